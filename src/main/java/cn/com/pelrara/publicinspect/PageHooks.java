package cn.com.pelrara.publicinspect;

/**
 * <页面生命周期钩子；本版本没有需要在页面创建后执行的动作>
 *
 */
public final class PageHooks
{
    private PageHooks()
    {
    }

    public static void afterCreate()
    {
    }
}
