package cn.com.pelrara.publicinspect;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * <确认对话框>
 *
 */
public final class ConfirmDialogs
{
    private ConfirmDialogs()
    {
    }

    /** 显示“确定/取消”对话框；cancel 为 null 时“取消”只关闭对话框 */
    public static void show(Activity activity, String message, DialogInterface.OnClickListener ok,
        DialogInterface.OnClickListener cancel)
    {
        new AlertDialog.Builder(activity).setTitle("提示").setMessage(message).setPositiveButton("确定", ok)
            .setNegativeButton("取消", cancel).show();
    }

    public static void showConfirm(Activity activity, String message, DialogInterface.OnClickListener ok,
        DialogInterface.OnClickListener cancel)
    {
        show(activity, message, ok, cancel);
    }

    /** 下载进行中要离开页面时确认：“确定”关闭页面（下载在后台继续），“取消”留在页面 */
    public static void showExitDialog(final Activity activity, String message)
    {
        show(activity, message + "，确定离开此页面吗？", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                activity.finish();
            }
        }, null);
    }
}
