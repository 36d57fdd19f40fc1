/*
 * Fetches one page of a user's point-gain records by building an XML request, sending it through
 * DataAccessFacade and unpacking the reply. When the reply carries error code 0, the list comes
 * from its "CreditAddBO" items and the static totalCount is refreshed from the reply. Otherwise
 * null is returned and the failure is logged.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.CommonResult;
import cn.com.pelrara.publicinspect.DataAccessFacade;
import cn.com.pelrara.publicinspect.NumberParser;

import java.util.ArrayList;

/**
 * 获取积分增加Bean
 */
public final class CreditAddDao
{   
    // 总数
    public static int totalCount = 0;
    
    /**
     * 获取增加积分列表
     * @param pageNo          页号
     * @param pageRecCount    每页数量
     * @param cellPhone       手机号
     * @return 积分列表，获取失败时为null
     */
    public static ArrayList queryCreditAdd(final int pageNo, final int pageRecCount, 
            final String cellPhone)
    {
        // Stays null unless the service answers with error code 0, so callers see null for a
        // failed call rather than an empty page.
        ArrayList list = null;
        
        StringBuilder sb = new StringBuilder();
        
        // 产品代码+函数名称
        sb.append("<?xml version='1.0' encoding='gb2312'?><request><product name='");
        sb.append("11").append("'");
        sb.append("/><function name='getPublicUserMark'/><params><cellPhone>");
        
        // 手机号
        sb.append(cellPhone).append("</cellPhone>");
        
        // 页号
        sb.append("<pageNo>").append(pageNo).append("</pageNo>");
        
        // 每页数量
        sb.append("<pageRecCount>").append(pageRecCount).append("</pageRecCount>");
        
        sb.append("</params></request>");
        
        // 提交数据，接受返回数据
        CommonResult response = DataAccessFacade.getInstance().callService(sb.toString());
        
        // A null response also lands in the error branch, where string concatenation logs it as
        // "null".
        if(response != null && response.getErrorCode() == 0)
        {
            // The total record count comes from the error description field. A missing or
            // non-numeric value gives 0, and totalCount keeps its previous value when the call
            // fails.
            list = (ArrayList) response.getBoList("CreditAddBO");
            
            // 返回总数
            totalCount = NumberParser.parseInt(response.getErrorDesc(), 0);
        }
        else
        {
            AppLog.error("[CreditAddDAO]", "CreditAdd" + " \u83b7\u53d6\u5931\u8d25:" + response);
        }
        
        return list;
    }
}
