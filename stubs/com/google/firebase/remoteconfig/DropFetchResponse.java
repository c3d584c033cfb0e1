// Stand-in for the Firebase Remote Config continuation between fetch and activate, which drops
// the fetch response.
package com.google.firebase.remoteconfig;

public class DropFetchResponse {
    public static final DropFetchResponse INSTANCE = new DropFetchResponse();
}
