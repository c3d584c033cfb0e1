// Stand-in for the Google Mobile Ads mediation adapter creator of the inlined native ad loader.
package l9;

public class bb_2 {
}
