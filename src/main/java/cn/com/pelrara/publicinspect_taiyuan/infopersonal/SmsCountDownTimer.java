/*
 * Drives a 60-second resend lock on the edit activity's sendRandomButton. Each one-second tick
 * greys the button out, disables clicks and shows the seconds left; onFinish restores a red,
 * clickable resend label.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.graphics.Color;
import android.os.CountDownTimer;

final class SmsCountDownTimer extends CountDownTimer
{
  final InfoPersonalEditActivity activity;

 
	public SmsCountDownTimer(InfoPersonalEditActivity activity)
	{
		super(60000L, 1000);
		this.activity = activity;
	}

  public final void onFinish()
  {
	  activity.sendRandomButton.setText("重新发送");
	  activity.sendRandomButton.setTextColor(Color.RED);
	  activity.sendRandomButton.setClickable(true);
  }

  public final void onTick(long millisUntilFinished)
  {	  
	  activity.sendRandomButton.setClickable(false);
	  activity.sendRandomButton.setTextColor(Color.parseColor("#FF999999"));
	  // Integer division truncates, so 59400 ms remaining shows 59.
	  activity.sendRandomButton.setText("已发送"+(millisUntilFinished/1000)+"秒");
  }
}
