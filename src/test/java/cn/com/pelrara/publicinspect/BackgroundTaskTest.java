/*
 * Runs a BackgroundTask whose callback records the thread each step runs on. The test then pumps
 * the main looper until the result arrives and checks that the work ran away from the UI thread
 * and the result came back on it.
 */
package cn.com.pelrara.publicinspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;

/** The task runs the callback's work off the UI thread and hands its result back on the UI thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BackgroundTaskTest
{
    private Thread workThread;
    private Thread resultThread;
    private Object result;

    @Test
    public void deliversTheResultOnTheUiThread() throws Exception
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BackgroundTask task = new BackgroundTask(activity);
        // A progress message is set as it would be in the app, before execute.
        task.setMessage("正在退出系统，请稍后...");
        task.setCallback(new TaskCallback()
        {
            public Object doInBackground()
            {
                workThread = Thread.currentThread();
                return "done";
            }

            public void onPostExecute(Object value)
            {
                resultThread = Thread.currentThread();
                result = value;
            }
        });
        task.execute();
        // The result is posted to the main looper, which runs only when idled here; the wait is up
        // to 200 rounds of 10 ms, about 2 s, before the assertions fail.
        for (int i = 0; i < 200 && result == null; i++)
        {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("done", result);
        // onPostExecute must run on the main looper's thread.
        assertSame(Looper.getMainLooper().getThread(), resultThread);
        // The work must have run on another thread than the one receiving the result.
        assertNotSame(resultThread, workThread);
    }
}
