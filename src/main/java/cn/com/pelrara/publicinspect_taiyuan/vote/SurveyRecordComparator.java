package cn.com.pelrara.publicinspect_taiyuan.vote;

import cn.com.pelrara.publicinspect_taiyuan.survey.SurveyRecord;

import java.util.Comparator;

final class SurveyRecordComparator implements Comparator
{
	final VoteActivity activity;

	SurveyRecordComparator(VoteActivity activity)
	{
		this.activity = activity;
	}

	public final int compare(Object first, Object second)
	{
		SurveyRecord firstRecord = (SurveyRecord)first;
		SurveyRecord secondRecord = (SurveyRecord)second;
		// Orders records by ascending orderNo, with equal values comparing as 0.
		return firstRecord.getOrderNo() < secondRecord.getOrderNo() ? -1 : firstRecord.getOrderNo() > secondRecord.getOrderNo() ? 1 : 0;
	}
}
