/*
 * Lookup table from SearchMode2 ordinal to a fixed case number: AUTO is 1, SEARCH is 2 and
 * SEARCH_RES is 3. The array is sized from the enum's constants. Each assignment catches
 * NoSuchFieldError, so a constant missing at run time leaves its slot at 0 instead of failing
 * class setup.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

/**
 * SearchMode2 的 switch 映射表
 */
final class SearchModeSwitchMap2 {

    static final int[] $SwitchMap$cn$com$pelrara$publicinspect_taiyuan$generalsearch$SearchMode2 = new int[SearchMode2.values().length];

    static {
        try {
            $SwitchMap$cn$com$pelrara$publicinspect_taiyuan$generalsearch$SearchMode2[SearchMode2.AUTO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$cn$com$pelrara$publicinspect_taiyuan$generalsearch$SearchMode2[SearchMode2.SEARCH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$cn$com$pelrara$publicinspect_taiyuan$generalsearch$SearchMode2[SearchMode2.SEARCH_RES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }

}
