// Stand-in for the Google Mobile Ads video options and their builder.
package g8;

public class u_2 {
    public static class a_2 {
        public u_2 a() {
            return new u_2();
        }
    }
}
