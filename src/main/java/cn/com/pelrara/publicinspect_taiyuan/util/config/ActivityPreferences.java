/*
 * Keeps integer settings in one private SharedPreferences file under a fixed name, and setContext
 * must run first because getInt and putInt both use the static context.
 */
package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.content.Context;
import android.content.SharedPreferences;

public final class ActivityPreferences
{
  private static Context context;

  public static void setContext(Context appContext)
  {
    context = appContext;
  }

  public static int getInt(String key)
  {
    // A key that was never written reads as 1, not 0.
    return context.getSharedPreferences("activityhelper_key", 0).getInt(key, 1);
  }

  public static void putInt(String key, int value)
  {
    SharedPreferences.Editor editor = context.getSharedPreferences("activityhelper_key", 0).edit();
    editor.putInt(key, value);
    editor.commit();
  }
}
