/*
 * Parses a comma-separated string of four counts and writes them into the titles of the nearby
 * group's rows, whose values are ContentConfigItem objects. It then posts a PoiNumsNotifyTask to
 * refresh that adapter. Input with any other number of fields is logged and ignored, and no
 * refresh is posted.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.os.Handler;

import java.util.List;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.NumberParser;
import cn.com.pelrara.publicinspect_taiyuan.ContentConfigItem;

final class PoiNumsHandler implements ResultCallback{
	
	@Override
	public void onResult(final Object result) {	
		if (result != null) {
			String[] PoiNums = ((String)result).split(",");
			if (PoiNums.length != 4) {
				AppLog.debug(fragment.logTag, "获取在线poi数量失败，数据的长度不为PUBLIC_POI_NUMS_LENGTH4");								
				return;
			}
			List<SearchItem> serverProviderItems = fragment.searchItems.get(GeneralSearchFragment.nearbyIndex).items;			
			// Each row's value is cast to ContentConfigItem so that its name can prefix the count.
			for (SearchItem item : serverProviderItems) {
				ContentConfigItem configItem = (ContentConfigItem) item.getValue();
				// CG_ANJIAN shows the sum of the second and third fields, with 0 as the parse
				// fallback, so "9,3,4,6" gives name（7）. CG_JIGUAN shows the fourth field as given,
				// PUBLIC_REPORT keeps its title, and every other type shows （0）.
				if (item.getType().equalsIgnoreCase("CG_ANJIAN"))
					item.setText((configItem.getName()
							+ "（" + (NumberParser.parseInt(PoiNums[1], 0) + NumberParser.parseInt(PoiNums[2], 0)) + "）"));
				else if (item.getType().equalsIgnoreCase("CG_JIGUAN"))
					item.setText(configItem.getName() + "（" 
							+ PoiNums[3] + "）");
				else if (item.getType().equals("PUBLIC_REPORT"))
					continue;
				else
					item.setText(configItem.getName() + "（" 
							+ "0" + "）");
			}
			// Posted only after the whole row list has been updated.
			handler.post(new PoiNumsNotifyTask(this));	
		}
	}

	final Handler handler;	
	final GeneralSearchFragment fragment;
	
	PoiNumsHandler(GeneralSearchFragment fragment, Handler handler) {
		super();
		this.fragment = fragment;
		this.handler = handler;
	}
}
