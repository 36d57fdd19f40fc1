/*
 * Paging callbacks for the survey list. loadAction fetches one page through SurveyDao for the
 * current user and city, newest first. dealLoadResult merges that page into the activity's
 * surveyList, skipping surveys whose id is already there.
 */
package cn.com.pelrara.publicinspect_taiyuan.survey;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.NumberParser;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.InfoPersonalDao;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;
import cn.com.pelrara.publicinspect_taiyuan.widget.PagedLoader;

import java.util.ArrayList;
import java.util.List;

final class SurveyLoadAction implements PagedLoader
{

    final MySurVeyActivity activity;

    SurveyLoadAction(MySurVeyActivity mysurveyactivity)
    {
        super();
        activity = mysurveyactivity;
    }

    @Override
    public final Object loadAction(int startPage, int pageRecCount)
    {
        String phone = new InfoPersonalDao().loadUserInfo().getPhone();//电话号码
        List surveyList;
			try {
				String currentCityCode=AppConfig.getCityCode();//城市代码
				// A city code that doesn't parse becomes -1 and is still sent.
				int cityCode= NumberParser.parseInt(currentCityCode, -1);
	            // The page is requested newest first, and empty strings are sent for partake, the
	            // time range and extendIn. The 1-based start position becomes a 1-based page number.
	            surveyList = SurveyDao.querySurveyList(phone, "", cityCode, "", "", " createTime desc", (startPage + 1) / pageRecCount + 1, pageRecCount, "");
			} catch (Exception e) {
				AppLog.error("mysurvey", "[LoadAction]" + e.getMessage(), e);
				surveyList = null;
			}

        return surveyList;
    }

    @Override
    public final boolean dealLoadResult(Object result){       
        boolean ret = false;        
        if (result != null) { 
        	try {
        		ArrayList surveyLst = (ArrayList) result;
        		// A null result or an empty page returns false. A non-empty page returns true
        		// after the merge, even if every item was a duplicate or the merge threw and was
        		// logged.
        		if (surveyLst.size() <=0) {
        			return ret;
        		}
        		if (surveyLst != null) {
        			for (int i = 0; i < surveyLst.size(); i++) {
        				// contains uses SurveyInfo.equals, so any survey whose id is already
        				// listed is skipped.
        				if (activity.surveyList.contains(surveyLst.get(i))) {
        					continue;
        				}
        				activity.surveyList.add(surveyLst.get(i));
        			}
        		}
        	} catch(Exception e) {
        		AppLog.error("mysurvey","[DealLoadResult]"+e.getMessage(),e);
        	}
            ret = true;  
        }  
          
        return ret;  
    }
}
