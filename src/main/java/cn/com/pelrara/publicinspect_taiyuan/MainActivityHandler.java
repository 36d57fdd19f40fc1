/*
 * Brings MainActivity's full frame to the front for a message whose what is 2, and its second
 * frame for any other message.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import android.os.Handler;
import android.os.Message;

final class MainActivityHandler extends Handler
{
    final MainActivity activity;
    
    MainActivityHandler(MainActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(Message message)
    {
        if (message.what == 2)
        {
            activity.frameFull.bringToFront();
        }
        else
        {
            activity.frameTwo.bringToFront();
        }
    }
}
