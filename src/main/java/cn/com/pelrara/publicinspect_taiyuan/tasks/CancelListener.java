/*
 * Dialog click listener whose click does nothing; it only keeps the CheckTaskActivity passed to
 * its constructor.
 */
package cn.com.pelrara.publicinspect_taiyuan.tasks;

import android.content.DialogInterface;

final class CancelListener  implements
  DialogInterface.OnClickListener {
    CancelListener(CheckTaskActivity activity2) {
     activity = activity2;
    }
    final CheckTaskActivity activity  ;
    
    @Override
    public final void onClick(DialogInterface p1, int p2) {
      
    }
  }
