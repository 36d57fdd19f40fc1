/*
 * Holds two public constant integer arrays of attribute identifiers for use elsewhere.
 */
package cn.com.pelrara.publicinspect;

public final class StyleableIds {
    public static final int[] attrIds = { 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978 };
    public static final int[] androidAttrIds = { 16842828 };
}
