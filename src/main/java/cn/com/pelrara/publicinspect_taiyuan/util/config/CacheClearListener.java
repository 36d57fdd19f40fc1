package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import java.util.List;

/**
 * checked and items are parallel. items needs at least checked.length entries, each an Integer.
 */
final class CacheClearListener
  implements DialogInterface.OnClickListener
{
  final ConfigFragment fragment;
  final boolean[] checked;
  final List items;

  CacheClearListener(ConfigFragment paramConfigFragment, boolean[] paramArrayOfBoolean, List paramList)
  {
    this.fragment = paramConfigFragment;
    this.checked = paramArrayOfBoolean;
    this.items = paramList;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // In test mode the dialog stays open and nothing is cleared.
    if (AppConfig.isTestMode())
    {
      Toast.makeText(this.fragment.rootView.getContext(), "您处于离线状态，不建议清除缓存", Toast.LENGTH_SHORT).show();
    }
    else
    {
      paramDialogInterface.dismiss();
      ProgressDialog localProgressDialog = ProgressDialog.show(this.fragment.rootView.getContext(), "正在清除缓存", "请稍候...");
      // i records whether anything was selected, which decides the final message.
      int i = 0;
      for (int j = 0; j < this.checked.length; j++)
        if (this.checked[j])
        {
          i = 1;
          // -1 clears database tables, 0 case media, 1 news media, 2 law files.
          switch (((Integer)this.items.get(j)).intValue())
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
      // Clearing runs inline on this thread, so the progress dialog closes as soon as the loop
      // ends.
      localProgressDialog.dismiss();
      Toast.makeText(this.fragment.rootView.getContext(), i != 0 ? "缓存清除完毕" : "没有选择清除的缓存项目", Toast.LENGTH_SHORT).show();
    }
  }
}
