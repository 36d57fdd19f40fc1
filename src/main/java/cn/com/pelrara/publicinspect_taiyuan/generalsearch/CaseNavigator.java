/*
 * Opens case screens from search results. The "all" item opens the public service website view.
 * Any other item opens the user's case list for its report type and passes the phone number from
 * locally saved personal info.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect.NumberParser;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.InfoPersonalDao;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.PersonalInfo;
import cn.com.pelrara.publicinspect_taiyuan.mycase.MyCaseActivity;
import cn.com.pelrara.publicinspect_taiyuan.website.SimpleServiceWebsiteActivity;

/**
 *  案件查询点击处理器
 *
 */
public final class CaseNavigator implements ItemClickListener {
	
	private Context context;
	
	public CaseNavigator(Context context){
		this.context = context;
	}

	@Override
	public final void onItemClick(SearchItem item) {
	    // There is no null check here, so the item and its type must be non-null.
	    String reportType = item.getType();
		if (item.getType().equalsIgnoreCase("all")) { //进入便民服务窗口
			Intent intent = new Intent(context,SimpleServiceWebsiteActivity.class);
			intent.putExtra("type", "public");
            context.startActivity(intent);
		} else { //点击单个菜单
			InfoPersonalDao infoPersonalDao = new InfoPersonalDao();
			PersonalInfo personalInfo = infoPersonalDao.loadUserInfo();
			
			String cellphone = null;
			// Without saved personal info, the "cellphone" extra is sent as null.
			if (personalInfo != null) {
				cellphone = personalInfo.getPhone();
			}
            // A type such as "3" is passed as 3; 0 is given to NumberParser as the default.
            int type = NumberParser.parseInt(reportType, 0);

			Intent intent = new Intent(context, MyCaseActivity.class);
			intent.putExtra("report_type", type);
			intent.putExtra("cellphone", cellphone);
			context.startActivity(intent);
		}
    }

}
