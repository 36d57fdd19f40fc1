/*
 * Sorts SurveyRecord questions by ascending order number for SurveyDetailLoadTask. Equal numbers
 * compare as 0, and because Collections.sort is stable, such questions keep the order the server
 * sent.
 */
package cn.com.pelrara.publicinspect_taiyuan.survey;

import java.util.Comparator;

final class QuestionComparator implements Comparator{
	
	final MySurVeyDetailActivity activity;

	QuestionComparator(MySurVeyDetailActivity mysurveydetailactivity) {
		super();
		activity = mysurveydetailactivity;
	}

	@Override
	public final int compare(Object lhs, Object rhs) {	
		SurveyRecord recode1 = (SurveyRecord) lhs;
		SurveyRecord recode2 = (SurveyRecord) rhs;
		if (recode1.getOrderNo() < recode2.getOrderNo()) {
			return -1;
		} else if (recode1.getOrderNo() > recode2.getOrderNo()) {
			return 1;
		}
		return 0;
	}
}
