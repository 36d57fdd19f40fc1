/*
 * Feeds further pages into the case list. loadAction fetches a page the same way as the first
 * load, and dealLoadResult appends its rows to the controller view's shared caseItems list. The
 * controller's loading flag is raised when a load starts and cleared once rows are appended.
 */
package cn.com.pelrara.publicinspect_taiyuan.mycase;

import java.util.ArrayList;
import java.util.List;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;
import cn.com.pelrara.publicinspect_taiyuan.widget.PagedLoader;

/**
 * 案件加载事件监听类
 *
 */
final class CaseLoadListener  implements PagedLoader{
	/** 列表加载类 */
	final CaseListLoader loader;
	
	CaseLoadListener(CaseListLoader loader )
	{
		this.loader = loader;
	}

	@Override
	public boolean dealLoadResult(Object result) {
		boolean isOK = false;
		if( result != null){
			try {
				isOK = true;
				
				ArrayList list =(ArrayList)result;
				// An empty page returns false before loading is cleared, so the flag stays true;
				// rows already present by equals are skipped.
				if (list.size() <= 0) {
					return false;
				}

				if(list!=null){
					for(int i=0;i<list.size();i++){
						if(loader.controller.caseView.getCaseItems().contains(list.get(i))==false){
							loader.controller.caseView.getCaseItems().add(list.get(i));
						}
					}
				}
				loader.controller.loading = false;//加载完成
			} catch (Exception e) {
				// isOK was set before the cast, so a failure here is logged but still reported as
				// success.
				AppLog.log("[MyCaseDAO]", "[DealLoadResult]" + e.getMessage(), e);
			}
		}
		
		return isOK;			
	}

	@Override
	public Object loadAction(int pageNo, int opType) {
		List list = null;
		loader.controller.loading=true;
		try {
			if(AppConfig.isTestMode()){
				list = CaseDao.loadCasesByPhone(loader.typeId,loader.phone);
			}else{
				// pageNo goes on as an item position, and loadPublicReports turns it into a page
				// of ten; any exception yields null.
				list = CaseDao.loadPublicReports(pageNo,loader.typeId,loader.phone);
			}
		} catch (Exception e) {
			AppLog.log("[MyCaseDAO]", "[LoadAction]" + e.getMessage(), e);
		}
		
		return list;
	}	

}
