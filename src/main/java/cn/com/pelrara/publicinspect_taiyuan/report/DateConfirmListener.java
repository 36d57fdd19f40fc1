/*
 * Inserts the picker's date-time text into the description at the cursor, then places the cursor
 * right after the inserted text.
 */
package cn.com.pelrara.publicinspect_taiyuan.report;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect_taiyuan.widget.datetimepicker.DateTimePicker;

/**
 * 时间选择框“确定”：把所选时间插入问题描述的光标处。
 */
final class DateConfirmListener implements DialogInterface.OnClickListener {
    final ReportActivity activity;
    final DateTimePicker picker;

    DateConfirmListener(ReportActivity activity, DateTimePicker picker) {
        this.activity = activity;
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String timeStr = picker.getDateTimeText();
        String originalStr = activity.descEdit.getText().toString();
        // getSelectionStart returns -1 when there is no selection, so the value is clamped to
        // 0..length; -1 becomes 0 and the time goes at the start.
        int cur = Math.max(0, Math.min(activity.descEdit.getSelectionStart(), originalStr.length()));
        String newStr = new StringBuffer(originalStr).insert(cur, timeStr).toString();
        activity.descEdit.setText(newStr);
        activity.descEdit.requestFocus();
        // For example, inserting a 16-character time at 5 puts the cursor at 21.
        activity.descEdit.setSelection(cur + timeStr.length());
    }
}
