// Stand-in for the Google Mobile Ads native ad options and their builder.
package j8;

import g8.u_2;

public class d_2 {
    public final u_2 videoOptions;

    private d_2(u_2 videoOptions) {
        this.videoOptions = videoOptions;
    }

    public static class a_2 {
        public u_2 e;

        public d_2 a() {
            return new d_2(e);
        }
    }
}
