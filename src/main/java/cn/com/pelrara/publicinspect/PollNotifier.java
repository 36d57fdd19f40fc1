/*
 * The three public methods are one write under different names. Each stores updateTime under the
 * user's key, replacing whatever time was stored before.
 */
package cn.com.pelrara.publicinspect;

/**
 * <消息轮询记录：按用户保存最后一次取到消息的时间（SP_POLL_MESSAGE），下次轮询从该时间起取>
 *
 */
public final class PollNotifier
{
    private PollNotifier()
    {
    }

    public static void record(String user, String updateTime)
    {
        PreferenceUtil.putString("SP_POLL_MESSAGE", user, updateTime);
    }

    public static void notifyMessage(String user, String updateTime)
    {
        record(user, updateTime);
    }

    public static void markRead(String user, String updateTime)
    {
        record(user, updateTime);
    }
}
