package cn.com.pelrara.publicinspect;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * <后台任务：在后台线程执行回调的 doInBackground，在界面线程把结果交给 onPostExecute；
 * 设置了提示文字时执行期间显示进度对话框>
 *
 */
public class BackgroundTask extends AsyncTask<Void, Void, Object>
{
    private final Context context;

    private TaskCallback callback;

    private String message;

    private ProgressDialog dialog;

    public BackgroundTask(Context context)
    {
        this.context = context;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public void setCallback(TaskCallback callback)
    {
        this.callback = callback;
    }

    public void setListener(TaskCallback callback)
    {
        setCallback(callback);
    }

    @Override
    protected void onPreExecute()
    {
        if (message != null)
        {
            dialog = ProgressDialog.show(context, null, message, true, false);
        }
    }

    @Override
    protected Object doInBackground(Void... params)
    {
        return callback.doInBackground();
    }

    @Override
    protected void onPostExecute(Object result)
    {
        dismiss();
        callback.onPostExecute(result);
    }

    @Override
    protected void onCancelled()
    {
        dismiss();
    }

    private void dismiss()
    {
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }
        dialog = null;
    }
}
