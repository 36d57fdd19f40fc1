package cn.com.pelrara.publicinspect_taiyuan.mycase;

import android.os.Handler;
import android.os.Message;

/**
 * Handler of the case history screen; it receives no messages.
 */
final class MyCaseHandler extends Handler
{
    final MyCaseHistroyActivity activity;

    MyCaseHandler(MyCaseHistroyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
    }
}
