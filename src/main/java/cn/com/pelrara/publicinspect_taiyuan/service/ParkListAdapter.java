/*
 * Adapter that turns a List of ParkItem objects into park_item rows. getView fills in the name,
 * the free and exceeded counts and three text fields. It gives the title an icon through keyword
 * matching in setParkNameIcon and opens MapActivity with the park's coordinates when the row's top
 * area is tapped. A null or empty list counts as zero rows.
 */
package cn.com.pelrara.publicinspect_taiyuan.service;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.MapActivity;

import java.util.List;

public class ParkListAdapter extends BaseAdapter
{
	Context context;
	/**
	 * May be null; every accessor checks isListEmpty before touching it. The reference is held as
	 * given, so later changes to the caller's list show up here.
	 */
	private List items;
	private LayoutInflater inflater;
	
	//根据停车场名称显示不同的图标
	public final static String[] schoolKeywords = { "学校", "小学", "中学",
			"高中", "大学", "学院" };
	/**
	 * The arrays are tried in the order set in setParkNameIcon, not in the order declared here;
	 * schoolKeywords is checked third.
	 */
	public final static String[] marketKeywords = { "商场", "商厦", "购物" };
	public final static String[] hospitalKeywords = { "医院" };
	public final static String[] cinemaKeywords = { "影院", "剧院" };
	public final static String[] houseKeywords = { "小区", "家园", "社区" };
	public final static String[] restroomKeywords = { "饭店", "酒店" };
	public final static String[] sportKeywords = { "体育", "运动", "足球", "篮球" };
	public final static String[] parkKeywords = { "公园", "花园" };
	
	public ParkListAdapter(Context c, List l)
	{
		context = c;
		items = l;
	}
	
	private boolean isListEmpty()
	{
		return items == null || items.isEmpty();
	}
	
	public int getCount() 
	{
		return isListEmpty() ? 0 : items.size();
	}

	public Object getItem(int index) 
	{
		// Returns null for an empty list; otherwise an out-of-range index throws from List.get.
		return isListEmpty() ? null :(ParkItem) items.get(index);
	}

	public long getItemId(int index) 
	{
		// The row position doubles as the id, so ids shift when the list changes.
		return index;
	}

	public View getView(int index, View view, ViewGroup parent) 
	{
		if(isListEmpty())
			return null;
		
		final ParkItem item = (ParkItem) items.get(index);
		
		// The inflater is created on the first row and reused after that.
		if(inflater == null)
			inflater = LayoutInflater.from(context);
		
		// A recycled row is reused as is. Inflating with a null parent means the layout root's own
		// layout parameters are not applied.
		if(view == null)
			view = inflater.inflate(R.layout.park_item, null);
        
        // Views are looked up again on every call because the tag holds the ParkItem rather than a
        // view holder.
        ViewGroup topLayout = (ViewGroup) view.findViewById(R.id.park_top);
        TextView titleText = (TextView) view.findViewById(R.id.tvTitle);
        TextView text1 = (TextView) view.findViewById(R.id.tvText1);
        TextView text2 = (TextView) view.findViewById(R.id.tvText2);
        TextView text3 = (TextView) view.findViewById(R.id.tvText3);
        TextView text4 = (TextView) view.findViewById(R.id.tvText4);
        TextView text5 = (TextView) view.findViewById(R.id.tvText5);
       
       titleText.setText(item.getName());
       // Must follow setText, because setParkNameIcon picks the icon from the text already in the
       // view.
       setParkNameIcon(titleText); //根据停车场名称，显示与之相符合的图标
       String Temp_free = Integer.toString(item.getFreeCount());
       // Negative exceeded counts are shown as 0: -3 becomes "0", while 5 stays "5".
       String Temp_exceed = Integer.toString((item.getExceedCount()>0)? item.getExceedCount():0);
       text1.setText(Temp_free);  
       text2.setText(Temp_exceed);
       text3.setText(item.getText3());
       text4.setText(item.getText4());
       text5.setText(item.getText5());
       
        // A new listener is attached on every bind, so a recycled row opens the coordinates of the
        // item it now shows.
        topLayout.setOnClickListener(new View.OnClickListener()
        {
			public void onClick(View v) 
			{
				Intent intent = new Intent(context, MapActivity.class);
				intent.putExtra("coordinateX", item.getCoordinateX());
				intent.putExtra("coordinateY", item.getCoordinateY());
				context.startActivity(intent);
			}
		});
		view.setTag(item);
		
		return view;
	}
	
	/**
	 * Categories are tried in a fixed order and the first match wins. A name containing both 医院
	 * and 学院, such as 医学院附属医院, gets the hospital icon because hospital is checked before school. A
	 * name with both 体育 and 公园 gets the sport icon. With no match, the default icon stays.
	 */
	public static void setParkNameIcon(TextView titleText) 
	{
		String name = titleText.getText().toString(); //获取停车场名称
		int imageResID = R.drawable.park_default;
		if (containsAny(marketKeywords, name)) {
			// 设置该地点的图标为商场
			imageResID = R.drawable.park_market;
		} else if (containsAny(hospitalKeywords, name)) {
			imageResID = R.drawable.park_hospital;
		} else if (containsAny(schoolKeywords, name)) {
			imageResID = R.drawable.park_school;
		} else if (containsAny(cinemaKeywords, name)) {
			imageResID = R.drawable.park_cinema;
		} else if (containsAny(houseKeywords, name)) {
			imageResID = R.drawable.park_house;
		} else if (containsAny(restroomKeywords, name)) {
			imageResID = R.drawable.park_restroom;
		} else if (containsAny(sportKeywords, name)) {
			imageResID = R.drawable.park_sport;
		} else if (containsAny(parkKeywords, name)) {
			imageResID = R.drawable.park_park;
		} 
		// Places the icon to the left of the text; the zeros leave the other three sides without a
		// drawable.
		titleText.setCompoundDrawablesWithIntrinsicBounds(imageResID, 0, 0, 0);
	}
	
	/**
	 * Plain substring search that stops at the first hit; an empty keyword array gives false.
	 */
	private static boolean containsAny(String[] keywords, String element) {
		boolean result = false;
		for (String keyword : keywords) {
			if (element.contains(keyword)) {
				result = true;
				break;
			}
		}
		return result;
	}
}
