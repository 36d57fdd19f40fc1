/*
 * Runs the vote screen's steps on the thread that owns the handler, switching on the message's
 * arg1. Code 1 shows the loaded vote, 2 shows registering, and 3 and 4 are submit success and
 * failure. Codes 5 and 6 are the other load outcomes. Unknown arg1 values do nothing beyond the
 * superclass call.
 */
package cn.com.pelrara.publicinspect_taiyuan.vote;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.pelrara.publicinspect_taiyuan.survey.MySurVeyDetailActivity;

final class VoteHandler extends Handler
{
	final VoteActivity activity;

	VoteHandler(VoteActivity activity)
	{
		this.activity = activity;
	}

	public final void handleMessage(Message message)
	{
		switch (message.arg1)
		{
			// The load succeeded: the vote views are built, the loading view is hidden and the
			// content is shown.
			case 1:
				this.activity.initVoteViews();
				this.activity.loadingView.setVisibility(View.GONE);
				this.activity.showVoteContent();
				break;
			
			case 2:
				this.activity.showRegistering();
				break;
			
			// The submit succeeded: a message is shown, any open dialog is dismissed and the
			// survey is refreshed. The detail screen is then opened with surveyRecord, and this
			// activity finishes.
			case 3:
				this.activity.showMessage("\u6295\u7968\u6210\u529f,\u611f\u8c22\u60a8\u7684\u53c2\u4e0e\u548c\u652f\u6301");
				if (this.activity.dialog != null && this.activity.dialog.isShowing())
				{
					this.activity.dialog.dismiss();
				}

				this.activity.refreshSurvey();
				Intent intent = new Intent();
				intent.setClass(this.activity, MySurVeyDetailActivity.class);
				intent.putExtra("surveyBO", this.activity.surveyRecord);
				this.activity.startActivity(intent);
				this.activity.finish();
				break;
			
			// The dialog is dismissed whatever the code. arg2 picks the message, and codes not
			// listed here show no message.
			case 4:
				if (this.activity.dialog != null && this.activity.dialog.isShowing())
				{
					this.activity.dialog.dismiss();
				}

				switch (message.arg2)
				{
					case -999:
						this.activity.showMessage("\u7f51\u7edc\u8fde\u63a5\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8fde\u63a5\u662f\u5426\u6b63\u5e38");
						break;
					
					case -5:
					case -4:
					case -400:
						this.activity.showMessage("\u5bf9\u4e0d\u8d77\uff0c\u6570\u636e\u975e\u6cd5\uff0c\u8bf7\u9000\u51fa\u540e\u518d\u8bd5");
						break;
					
					case -3:
						this.activity.showMessage("\u5bf9\u4e0d\u8d77\uff0c\u60a8\u5df2\u7ecf\u53c2\u4e0e\u8fc7\u6b64\u9879\u8c03\u67e5");
						break;
					
					case -2:
					case -1:
						this.activity.showMessage("\u5bf9\u4e0d\u8d77\uff0c\u6ca1\u6709\u5bf9\u5e94\u8c03\u67e5\u6216\u8005\u8c03\u67e5\u5df2\u7ed3\u675f");
						break;
					
					case -10:
						this.activity.showMessage("\u5bf9\u4e0d\u8d77\uff0c\u624b\u673a\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a");
						break;
				}
				break;
			
			
			// Codes 5 and 6 come from load states 0 and any other value. Both show a message and
			// refresh the survey.
			case 5:
				this.activity.showMessage("\u60a8\u5df2\u7ecf\u53c2\u4e0e\u8fc7\u6b64\u9879\u8c03\u67e5\uff0c\u53ef\u4ee5\u67e5\u770b\u7ed3\u679c");
				this.activity.refreshSurvey();
				break;
			case 6:
				this.activity.showMessage("\u5bf9\u4e0d\u8d77\uff0c\u672a\u77e5\u5f02\u5e38\uff0c\u53ea\u53ef\u4ee5\u67e5\u770b\u7ed3\u679c");
				this.activity.refreshSurvey();
				break;
		}

		super.handleMessage(message);
	}
}
