/*
 * Created on the main thread, so its messages are handled there. A message whose arg1 (not what)
 * is 1, as SurveyDetailLoadTask sends, hands the loaded questions to statAdapter and attaches that
 * adapter to the list. Other values do nothing.
 */
package cn.com.pelrara.publicinspect_taiyuan.survey;

import android.os.Handler;
import android.os.Message;

final class SurveyDetailHandler extends Handler {
	
	final MySurVeyDetailActivity activity;

	SurveyDetailHandler(MySurVeyDetailActivity mysurveydetailactivity) {
		super();
		activity = mysurveydetailactivity;
	}

	@Override
	public final void handleMessage(Message message) {
	    int what = message.arg1;
	    switch (what) {
        case 1:
            activity.statAdapter.setmData(activity.questions);
            activity.listView.setAdapter(activity.statAdapter);
        default:
            break;
        }
	    super.handleMessage(message);
	}
}
