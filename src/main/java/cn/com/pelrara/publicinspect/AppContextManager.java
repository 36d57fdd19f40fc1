package cn.com.pelrara.publicinspect;

import android.app.ActivityThread;
import android.content.Context;

/**
 * <保存应用上下文，供公共库中需要 Context 的工具类使用>
 *
 */
public final class AppContextManager
{
    private static final AppContextManager instance = new AppContextManager();

    private Context context;

    private AppContextManager()
    {
    }

    public static AppContextManager getInstance()
    {
        return instance;
    }

    public void init(Context ctx)
    {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** init 给的上下文；进程未经登录页启动（如由定时器拉起的服务）时为本进程的 Application */
    public Context getContext()
    {
        return context != null ? context : ActivityThread.currentApplication();
    }
}
