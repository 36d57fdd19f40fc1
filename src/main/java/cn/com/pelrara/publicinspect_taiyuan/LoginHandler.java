package cn.com.pelrara.publicinspect_taiyuan;

import android.os.Handler;
import android.os.Message;
import android.view.View;

// 处理UI变化的事件
// For handling UI changes: a log image visible, invisible, and the countdown display
final class LoginHandler extends Handler {
	final LoginActivity activity;
	/**
	 * @param loginActivity
	 */
	LoginHandler( LoginActivity loginActivity )
	{
		this.activity = loginActivity;
	}

	@Override
	public void handleMessage( Message msg )
	{
		// Message 0 shows the guide image, 1 hides it, and 2 runs one countdown tick.
		if (msg.what == 0x00)
			this.activity.guideImageView.setVisibility(View.VISIBLE);
		else if (msg.what == 0x01)
			this.activity.guideImageView.setVisibility(View.GONE);
		else if (msg.what == 0x02)
		{// 第二广告倒计时
			// The tick reposts itself every second while pendingCount is above zero. Otherwise
			// nothing is posted and the countdown chain stops.
			if (this.activity.pendingCount > 0)
			{
				int left = this.activity.decreasePendingCount();
				if (this.activity.secondTextView != null)
					this.activity.secondTextView.setText(left + "");
				// 发送事件
				this.activity.handler.sendEmptyMessageDelayed(0x02, 1000);
			}
			
		}
	}
}
