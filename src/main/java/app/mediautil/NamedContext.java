/*
 * Bundles an Android Context with a name string as a ContextProvider; both fields are fixed at
 * construction.
 */
package app.mediautil;

import android.content.Context;

import a4.ContextProvider;

public final class NamedContext implements ContextProvider {

    public final Context context;
    public final String name;

    public NamedContext(Context context, String name) {
        super();
        this.context = context;
        this.name = name;
    }
}
