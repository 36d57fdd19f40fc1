package cn.com.pelrara.publicinspect;

/**
 * <BackgroundTask 的回调：后台取数据，界面线程处理结果>
 *
 */
public interface TaskCallback
{
    /** 在后台线程中执行，返回值交给 onPostExecute */
    Object doInBackground();

    /** 在界面线程中执行 */
    void onPostExecute(Object result);
}
