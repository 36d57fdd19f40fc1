/*
 * Immutable value holding one menu entry's item code, icon resource, title, hint and page type.
 * All fields are final and set once in the constructor.
 */
package cn.com.pelrara.publicinspect_taiyuan.report;

/**
 * “新上报”菜单的一项：类别、图标、标题、提示和上报页面类型。
 */
final class ReportMenuItem {
    final int item;
    final int iconResId;
    final String title;
    final String hint;
    final int pageType;

    ReportMenuItem(int item, int iconResId, String title, String hint, int pageType) {
        this.item = item;
        this.iconResId = iconResId;
        this.title = title;
        this.hint = hint;
        this.pageType = pageType;
    }
}
