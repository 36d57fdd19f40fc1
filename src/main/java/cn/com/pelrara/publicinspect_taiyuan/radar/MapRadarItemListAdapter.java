/*
 * Lays out the radar items in rows of four cells, one row per list position. Each cell's views are
 * found by ids named with a prefix plus the column index 0 to 3, and the cell shows item number
 * column + position * 4. Cells past the end of the list are blanked. A filled cell shows the
 * item's keyword, icon, result count and running light, and a click calls
 * activity.gotoMapRadarItem with its item index. RadarResultUpdater and RadarPointRefreshTask call
 * notifyDataSetChanged after they change an item's progress, stopped or running state.
 */
package cn.com.pelrara.publicinspect_taiyuan.radar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.R;

import java.util.List;

/**
 * 
 * 雷达列表项
 */
public class MapRadarItemListAdapter extends BaseAdapter {
	private final float  alphaEnabled  = 1.0F;
	private final float  alphaDisabled = 0.50F;
	private final String logTag        = "[MapRadarItemListAdapter]";
	/**
	 * Number of cells per row; it must match the number of numbered cell ids in
	 * map_radar_list_item.
	 */
	private final int    columns       = 4;
	/** 上下文 */
	private Context      context;
	/** 搜索项列表 */
	private java.util.List items;
	/** Activity类 */
	MapRadarActivity activity;
	public MapRadarItemListAdapter(Context context,
			java.util.List items,MapRadarActivity mrArg) {
		this.context = context;
		this.items   = items;
		activity = mrArg;
	}
	
	public int getCount() {
		// Ceiling division: 9 items give (9 + 3) / 4 = 3 rows, 8 give 2 and 0 give 0.
		return (items.size() + columns - 1) / columns;
	}
	 
	public Object getItem(int position) {
		// The row position itself serves as the item; the data for a row is read from items inside
		// getView.
		return position;
	}
	 
	public long getItemId(int position) {
		return position;
	}
	 
	public View getView(int position, View resultView, ViewGroup parent) {
		if (resultView == null) {
			// A recycled row is reused as is; every cell below gets its text, icon, light and
			// click listener set again, so old content is overwritten.
			resultView = LayoutInflater.from(context).inflate(R.layout.map_radar_list_item, parent, false);
		}
		for (int i = 0; i < columns; i++) {
			// Ids are resolved by name at run time, for example column 2 uses
			// "map_radar_item_name2" and "map_radar_item_no2".
			int radarItemResId = context.getResources().getIdentifier("map_radar_item"+i,"id", context.getPackageName());
			int radarItemNameResId = context.getResources().getIdentifier("map_radar_item_name"+i,"id", context.getPackageName());
			//查询的数据个数
			int radarItemNumResId = context.getResources().getIdentifier("map_radar_item_no"+i,"id", context.getPackageName());
			//相对应查询项的图标
			int radarItemIconResId = context.getResources().getIdentifier("map_radar_item_icon"+i,"id", context.getPackageName());
			//相对应查询项是否正在执行中的呼吸灯效果
			int radarItemLightResId = context.getResources().getIdentifier("map_radar_item_cat_light"+i,"id", context.getPackageName());
			TextView radarItemName = (TextView)resultView.findViewById(radarItemNameResId);
			TextView radarItemNum = (TextView)resultView.findViewById(radarItemNumResId);
			ImageView radarItemIcon = (ImageView)resultView.findViewById(radarItemIconResId);
			ImageView radarItemLight = (ImageView)resultView.findViewById(radarItemLightResId);
			RelativeLayout radarItemBgView = (RelativeLayout)resultView.findViewById(radarItemResId);
			
			// Example: row 2, column 1 shows item 1 + 2 * 4 = 9.
			final int itemIndex = i + position * columns;
			if (itemIndex < items.size()) {
				RadarSearchRequest radarItem = (RadarSearchRequest)items.get(itemIndex);
				radarItemName.setText(radarItem.getKeyword());
				radarItemIcon.setImageResource(radarItem.getIconResId());
				int progress = radarItem.getProgress();
				// Progress is the count set by RadarResultUpdater; 0, as left by resetRadar, hides
				// the number and disables the cell.
				if (progress <= 0) {
					radarItemNum.setVisibility(View.GONE);
					setItemEnabled(radarItemBgView,radarItemNum,false);
					radarItemBgView.setEnabled(false);
				} else {
					radarItemNum.setText(progress + "");
					radarItemNum.setVisibility(View.VISIBLE);
					setItemEnabled(radarItemBgView,radarItemNum,true);
				}
				//仅当前项执行搜索时，图标以呼吸灯效果显示
				if (((RadarSearchRequest)items.get(itemIndex)).isRunning())
					radarItemLight.setVisibility(View.VISIBLE);
				else
					radarItemLight.setVisibility(View.GONE);
				radarItemBgView.setBackgroundResource(R.drawable.map_radar_item_bg);
				// A new listener is set on each bind, so a recycled cell always opens the item it
				// now shows.
				radarItemBgView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						activity.gotoMapRadarItem(itemIndex);
					}
				});		
				radarItemBgView.setClickable(true);
			} 
			else 
			{
				//空白项
				radarItemName.setText("");
				radarItemIcon.setImageDrawable(null);
				radarItemLight.setVisibility(View.GONE);
				setItemEnabled(radarItemBgView,radarItemNum,false);
				// A blank cell gets an empty listener, replacing any listener left over from a
				// recycled row.
				radarItemBgView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
					}
				});
			}
		}
		return resultView;
	}
	
	/**
	 * Disabling also hides the count; enabling leaves the count's visibility to the caller, which
	 * sets it just before.
	 */
	private static void setItemEnabled(RelativeLayout view,TextView radarItemNum,boolean enabled){
		if(enabled){
			view.setEnabled(true);
		}else{
			view.setEnabled(false);
			radarItemNum.setVisibility(View.GONE);
		}
	}

}
