/*
 * Builds an XML request string for each of two server functions and sends it through
 * DataAccessFacade.callService. A CommonResult with error code 0 is turned into data. Any other
 * result, including null, is logged and gives a null return. In both calls the result's error
 * description carries an extra integer next to the business-object list.
 */
package cn.com.pelrara.publicinspect_taiyuan.survey;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.CommonResult;
import cn.com.pelrara.publicinspect.DataAccessFacade;
import cn.com.pelrara.publicinspect.NumberParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 调查表Dao
 */
public final class SurveyDao {

    /**
     * 查询调查表列表
     *  @param human 手机号码/用户号
     *  @param partake 参与手机号码/用户号
     *  @param cityCode 地市代码
     *  @param startTime 开始时间
     *  @param endTime 截止时间
     *  @param orderBy 排序字段
     *  @param pageNo 页码
     *  @param pageRecCount 每页记录数
     *  @param extendIn 扩展参数
     *
     *  @return 调查表列表
     */
    public static List querySurveyList(String human, String partake,
            int cityCode, String startTime, String endTime, String orderBy,
            int pageNo, int pageRecCount, String extendIn) {
        // Each argument is appended as-is between its tags, and a null String shows up as the text
        // null, as StringBuilder.append does.
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version='1.0' encoding='gb2312'?><request>");
        sb.append("<product name='11'/><function name='getPublicSurveyList'/><params>");
        sb.append("<human>").append(human).append("</human>");
        sb.append("<partake>").append(partake).append("</partake>");
        sb.append("<cityCode>").append(cityCode).append("</cityCode>");
        sb.append("<startTime>").append(startTime).append("</startTime>");
        sb.append("<endTime>").append(endTime).append("</endTime>");
        // partakeNum is sent as 0, and no parameter controls it.
        sb.append("<partakeNum>").append(0).append("</partakeNum>");
        sb.append("<orderBy>").append(orderBy).append("</orderBy>");
        sb.append("<pageNo>").append(pageNo).append("</pageNo>");
        sb.append("<pageRecCount>").append(pageRecCount).append("</pageRecCount>");
        sb.append("<extendIn>").append(extendIn).append("</extendIn>");
        sb.append("</params></request>");
        //调用服务
        List lstSurvey = null;
        CommonResult result= DataAccessFacade.getInstance().callService(sb.toString());
        if (result!=null && result.getErrorCode()==0) {
            lstSurvey = result.getBoList("getPublicSurveyList");
            // On success the error description is parsed as a number, defaulting to 0, and stored
            // as the status of the first survey only. A null or empty list skips this.
            if(lstSurvey!=null&&lstSurvey.size()>0){
                ((SurveyInfo)lstSurvey.get(0)).setStatus(NumberParser.parseInt(result.getErrorDesc(), 0));
            }
        } else {
        	AppLog.debug("[SurveyDAO]", "getPublicSurveyList 获取失败:" + result );
        }
        return lstSurvey;
    }

    /**
     * 获取调查表题目及参与状态
     * @param human 人员手机号码
     * @param surveyId 调查表编号
     * @return 题目列表和是否已参与
     */
    public static Map querySurveyInfo(String human, int surveyId){
        Map map=null;
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version='1.0' encoding='gb2312'?><request>");
        sb.append("<product name='11'/><function name='getPublicSurveyInfo'/><params>");
        sb.append("<human>").append(human).append("</human>");
        sb.append("<surveyID>").append(surveyId).append("</surveyID>");
        sb.append("<extendIn>").append((String)null).append("</extendIn>");
        sb.append("</params></request>");
        CommonResult result= DataAccessFacade.getInstance().callService(sb.toString());
        if (result!=null && result.getErrorCode()==0) {
             map=new HashMap();
             // SurveyDetailLoadTask reads these two keys. isTakePartIn is the error description as
             // an Integer, or -1 when it does not parse.
             map.put("quesList", result.getBoList("getPublicSurveyInfo"));
             map.put("isTakePartIn", NumberParser.parseInt(result.getErrorDesc(), -1));
        } else {
        	AppLog.debug("[SurveyDAO]", "getPublicSurveyInfo 获取失败:" + result );
        }
        // Null on failure, so callers check before reading any key.
        return map;
    }
}
