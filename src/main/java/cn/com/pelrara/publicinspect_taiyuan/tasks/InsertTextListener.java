/*
 * Inserts the date and time chosen in a DateTimePicker into the activity's contentEdit at the
 * cursor when the dialog button is clicked.
 */
package cn.com.pelrara.publicinspect_taiyuan.tasks;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect_taiyuan.widget.datetimepicker.DateTimePicker;

final class InsertTextListener implements DialogInterface.OnClickListener {
    final CheckTaskActivity activity ;
    final DateTimePicker picker;
    
    InsertTextListener(CheckTaskActivity pActivity,DateTimePicker mDateTimePicker) {
      activity = pActivity;
      picker = mDateTimePicker;
    }
    
    @Override
    public final void onClick(DialogInterface p1, int p2) {
      String timeStr = picker.getDateTimeText();
      String originalStr = activity.contentEdit.getText().toString();
      int cur = activity.contentEdit.getSelectionStart();
      // The cursor index counts every character of the text, leading spaces included,
      // so the time goes exactly where the cursor is.
      StringBuffer buf = new StringBuffer(originalStr);
      // 光标位置不能超出文本范围
      cur = Math.max(0, Math.min(cur, buf.length()));
      // For example, text "abc" with the cursor at 1 and picked text T becomes "aTbc".
      String newStr = buf.insert(cur, timeStr).toString();
      activity.contentEdit.setText(newStr);
      activity.contentEdit.requestFocus();
      // The cursor then moves to the end of the whole text, not to just after the inserted time.
      activity.contentEdit.setSelection(newStr.length());
    }
  }
