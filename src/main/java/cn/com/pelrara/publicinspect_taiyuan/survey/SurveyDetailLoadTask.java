/*
 * Background job for the detail screen. It reads the survey id and the user's phone, then asks
 * SurveyDao.querySurveyInfo for the questions and the participation flag. It stores them in the
 * activity's fields, sorting the questions by order number. Finally it posts arg1 = 1 through the
 * static handler so the UI binds whatever was loaded.
 */
package cn.com.pelrara.publicinspect_taiyuan.survey;

import android.annotation.SuppressLint;
import android.os.Message;

import cn.com.pelrara.publicinspect_taiyuan.infopersonal.InfoPersonalDao;

import java.util.Collections;
import java.util.List;
import java.util.Map;

final class SurveyDetailLoadTask implements Runnable {
	
	final MySurVeyDetailActivity activity;

	SurveyDetailLoadTask(MySurVeyDetailActivity mysurveydetailactivity) {
		super();
		activity = mysurveydetailactivity;
	}

	@Override
	@SuppressLint("HandlerLeak") 
	public final void run() {
	    activity.surveyId=activity.surveyInfo.getSurveyId();
		InfoPersonalDao personaldao = new InfoPersonalDao();
		String phone = personaldao.loadUserInfo().getPhone();//电话号码
		Map result = SurveyDao.querySurveyInfo(phone,activity.surveyId);
		
		if(result!=null&&result.size()>0){
        	
        	activity.questions = (List)result.get("quesList");
        	// The DAO stores an Integer under this key whenever it returns a map, so this unboxing
        	// cast holds.
        	activity.takePartIn = (Integer)result.get("isTakePartIn");
        	
        	if(null!=activity.questions && activity.questions.size()>0){
            	activity.questionCount = activity.questions.size();
            	//初始化数据
            	activity.questionIndex = 0;
            	
            	Collections.sort(activity.questions,new QuestionComparator(activity));
        	}
        }
        // Sent whether or not the query returned data. When it did not, the handler binds a null
        // list, which the adapter shows as zero rows.
        Message msg = new Message();
        msg.arg1 = 1;
        MySurVeyDetailActivity.detailHandler.sendMessage(msg);
	}
}
