// Stand-in for the Google Mobile Ads AdLoader (context and loader binder).
package g8;

import android.content.Context;

import l9.fl2;

public class e_2 {
    public final Context a;
    public final fl2 b;

    public e_2(Context context, fl2 loader) {
        this.a = context;
        this.b = loader;
    }
}
