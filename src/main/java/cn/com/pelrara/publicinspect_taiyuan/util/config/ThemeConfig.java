/*
 * Theme lookup tables indexed by theme number: row 0 is green and row 1 is orange-red. Each style
 * row holds app, main and profile styles; each color row holds two shades.
 */
package cn.com.pelrara.publicinspect_taiyuan.util.config;

import cn.com.pelrara.publicinspect_taiyuan.R;

public final class ThemeConfig
{
  public static int[][] themeStyles = {
    { R.style.AppTheme_TopGreen, R.style.AppTheme_Main_TopGreen, R.style.AppTheme_Profile_TopGreen },
    { R.style.AppTheme_OrangeRed, R.style.AppTheme_Main_OrangeRed, R.style.AppTheme_Profile_OrangeRed } };
  public static int[][] themeColors = {
    { R.color.green_50, R.color.green_100 },
    { R.color.orange_50, R.color.orange_100 } };
}
