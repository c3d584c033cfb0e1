package app.ui.attrs;

/**
 * Constant holder only; reordering entries changes which attribute each array position refers to.
 */
public final class ThemeAttrs {
    // Attribute resource ids of a styleable, in declaration order
    public static final int[] attrIds = new int[] {
            16842948,
            16842987,
            16842993,
            2130968947,
            2130968948,
            2130968949,
            2130968950,
            2130968951,
            2130969074,
            2130969316,
            2130969374,
            2130969380

    };
}
