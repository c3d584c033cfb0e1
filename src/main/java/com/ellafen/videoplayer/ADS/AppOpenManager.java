package com.ellafen.videoplayer.ADS;

/**
 * App-open ads, created once at process start. The ads stand-in serves no app-open ad, so there
 * is none to fetch or to show when the app comes to the front.
 */
public class AppOpenManager {
}
