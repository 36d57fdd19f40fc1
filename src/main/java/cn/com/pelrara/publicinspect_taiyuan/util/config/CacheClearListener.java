/*
 * Carries out the choice made in ConfigFragment's multi-select cache dialog: each checked position
 * is looked up in the parallel items list, and the code found there picks which of the fragment's
 * helpers clears it. checked and items must line up index for index, and items must hold Integer
 * values. In test mode nothing is cleared and the dialog stays open; otherwise the dialog closes,
 * a progress dialog covers the work, and a toast reports the outcome.
 */
package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import java.util.List;

final class CacheClearListener
  implements DialogInterface.OnClickListener
{
  final ConfigFragment fragment;
  final boolean[] checked;
  final List items;

  CacheClearListener(ConfigFragment fragment, boolean[] checked, List items)
  {
    this.fragment = fragment;
    this.checked = checked;
    this.items = items;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    if (AppConfig.isTestMode())
    {
      // Test mode counts as offline here, so the clearing is refused before the dialog is
      // dismissed.
      Toast.makeText(this.fragment.rootView.getContext(), "您处于离线状态，不建议清除缓存", Toast.LENGTH_SHORT).show();
    }
    else
    {
      dialog.dismiss();
      ProgressDialog progressDialog = ProgressDialog.show(this.fragment.rootView.getContext(), "正在清除缓存", "请稍候...");
      // selected records whether anything was selected, which decides the final message.
      int selected = 0;
      for (int index = 0; index < this.checked.length; index++)
        if (this.checked[index])
        {
          selected = 1;
          // -1 clears database tables, 0 case media, 1 news media, 2 law files.
          switch (((Integer)this.items.get(index)).intValue())
          {
          case -1:
            ConfigFragment.clearTables(this.fragment.dbTables);
            break;
          case 0:
            this.fragment.deleteFiles(this.fragment.caseMediaPaths);
            break;
          case 1:
            this.fragment.deleteFiles(this.fragment.newsMediaPaths);
            break;
          case 2:
            this.fragment.deleteFiles(this.fragment.lawPaths);
            break;
          }
        }
      // The helpers are called directly in the loop, and the progress dialog closes as soon as the
      // loop returns.
      progressDialog.dismiss();
      Toast.makeText(this.fragment.rootView.getContext(), selected != 0 ? "缓存清除完毕" : "没有选择清除的缓存项目", Toast.LENGTH_SHORT).show();
    }
  }
}
