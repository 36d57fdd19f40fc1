package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * setContext must be called before getInt or putInt, since both read the stored context.
 */
public final class ActivityPreferences
{
  private static Context context;

  public static void setContext(Context paramContext)
  {
    context = paramContext;
  }

  public static int getInt(String paramString)
  {
    // A missing key reads as 1, not 0.
    return context.getSharedPreferences("activityhelper_key", 0).getInt(paramString, 1);
  }

  public static void putInt(String paramString, int paramInt)
  {
    SharedPreferences.Editor localEditor = context.getSharedPreferences("activityhelper_key", 0).edit();
    localEditor.putInt(paramString, paramInt);
    // commit() writes synchronously on the calling thread.
    localEditor.commit();
  }
}
