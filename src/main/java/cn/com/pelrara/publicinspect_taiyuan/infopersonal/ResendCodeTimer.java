/*
 * Counts down 60 seconds in one-second ticks after a verification code is sent. While it runs, the
 * activity's send button stays disabled and grey and shows the seconds left; when it finishes, the
 * button is restored.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.graphics.Color;
import android.os.CountDownTimer;

/**
 * 重发验证码倒计时
 * 
 */
final class ResendCodeTimer extends CountDownTimer
{
    final InfoPersonalSetPwdActivity activity;

    public ResendCodeTimer(InfoPersonalSetPwdActivity activity)
    {
        // Total length 60000 ms with a tick every 1000 ms.
        super(60000L, 1000L);
        
        this.activity = activity;
    } 
    
    
    
    @Override
    public final void onFinish()
    {
        this.activity.sendCodeButton.setText("\u91cd\u65b0\u53d1\u9001");
        this.activity.sendCodeButton.setTextColor(Color.BLACK);
        // Re-enabling happens only here, so the button stays unclickable for the whole countdown.
        this.activity.sendCodeButton.setClickable(true);
    }
    
    
    @Override
    public final void onTick(long millisUntilFinished)
    {
        this.activity.sendCodeButton.setClickable(false);
        this.activity.sendCodeButton.setTextColor(Color.parseColor("#FF999999"));
        // Integer division truncates: 59000 ms left shows 59 and 58500 ms shows 58.
        this.activity.sendCodeButton.setText("\u5df2\u53d1\u9001" + millisUntilFinished / 1000L + "\u79d2");
    }
}
