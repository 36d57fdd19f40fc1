/*
 * Shows case statistics as four column charts, each paired with a pie chart, in two horizontal
 * pagers. initViews fills the charts array with the column charts first and their pies chartCount
 * slots later, and the pie pager follows the column pager through ChartPageListener. Each onResume
 * and each filter choice runs loadAllCharts, which starts one ChartDataTask per chart index.
 * Results come back through showMonthlyChart and showPieChart, which build chart data and post a
 * ChartShowTask to the handler. The month range in startMonth and endMonth, set in onCreate and by
 * the filter popup, decides which months the column charts cover and which entry the pie reads.
 */
package cn.com.pelrara.publicinspect_taiyuan.statistics;

import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.TextChecker;
import cn.com.pelrara.publicinspect_taiyuan.BaseActivity;
import cn.com.pelrara.publicinspect_taiyuan.CaseStatusNames;
import cn.com.pelrara.publicinspect_taiyuan.PublicInspectApp;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.home.PageState;
import cn.com.pelrara.publicinspect_taiyuan.widget.FusionCharts.ChartData;
import cn.com.pelrara.publicinspect_taiyuan.widget.FusionCharts.FusionCharts;
import cn.com.pelrara.publicinspect_taiyuan.widget.FusionCharts.MSColumn3DData;
import cn.com.pelrara.publicinspect_taiyuan.widget.FusionCharts.Pie2DData;
import cn.com.pelrara.publicinspect_taiyuan.widget.HintImage;
import cn.com.pelrara.publicinspect_taiyuan.widget.HorizontalPager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class StatisticsActivity extends BaseActivity implements OnClickListener {
	String logTag = "[StatisticsActivity]";
	RelativeLayout pageTitle;
	Button filterButton;
	PopupWindow filterPopup;
	/**
	 * Pager of the column charts; its page changes drive the title, the indicator and the pie
	 * pager.
	 */
	private HorizontalPager chartPager;
	/**
	 * statistics by pie chart
	 */
	HorizontalPager pieChartPager;
	/**
	 * 柱状图与饼状图，饼状图位于柱状图之后
	 */
	FusionCharts[] charts = new FusionCharts[33];
	/**
	 * 图表标题
	 */
	String[] titles = new String[] { "年度总数", "" + CaseStatusNames.statusName1, "" + CaseStatusNames.statusName2,"" + CaseStatusNames.statusName3};
	/**
	 * Legend names, by chart index, of the first column series, which holds each month's loaded
	 * count.
	 */
	String[] seriesNames = new String[] { "上报数",CaseStatusNames.statusName1, CaseStatusNames.statusName2,CaseStatusNames.statusName3 };
	/**
	 * Legend names of the second series, which holds each month's total count.
	 */
	String[] replyNames = new String[] {"回复数", "回复", "回复","回复"};
	/**
	 * 按图表序号缓存的统计数据
	 */
	Map dataByMonth = new HashMap();
	/**
	 * 实际从后台获取到的描述信息
	 */
	String[] descriptions = new String[4];
	/**
	 * 每组图表数量
	 */
	int chartCount = 4;
	/**
	 * Reassigned by each call in loadAllCharts, so it ends up referring to the last task started.
	 */
	private AsyncTask loadTask;
	/**
	 * Created on the activity's main thread, so posted ChartShowTasks run there.
	 */
	Handler handler = new Handler();
	TextView titleText;
	/**
	 * Full display width in pixels, set by initPopwindow; the filter popup takes a quarter of it
	 * plus 15.
	 */
	private int popupWidth;
	private SimpleAdapter filterAdapter;
	private ListView filterList;
	/**
	 * 开始月份，0 为全年（打开时与筛选的“全年”相同）
	 */
	int startMonth = 0;
	/**
	 * 截至月份
	 */
	int endMonth = 0;
	/**
	 * One map per filter row with a "title" entry; row position equals the month number, with row
	 * 0 for the whole year.
	 */
	List filterItems = new ArrayList();

	/**
	 * Used as the uptime for postAtTime; 0 is already past, so posted tasks run at the next turn
	 * of the main loop.
	 */
	final synchronized long getDelayMillis() {
		return 0;
	}

	/**
	 * 显示饼状图
	 * @param chartIndex 图表序号
	 * @param errorDesc 后台返回的统计描述数据
	 */
	void showPieChart(int chartIndex,String errorDesc){
		// A null description skips the pie entirely, leaving the chart as it was.
		if (errorDesc != null) {
			Map chartData = new HashMap();
			AppLog.info(logTag, "errorDesc:" + errorDesc);
			// 取第一个“/”之后的数据，按“#”拆分
			String temp = errorDesc.substring(errorDesc.indexOf("/") + 1);
			String[] formatDatas = temp.split("#");
			String[] temArr;
			String[] allData;
			int index;
			// Without a part after "#", chartData stays empty and the pie is drawn with no slices.
			if (formatDatas != null && formatDatas.length > 1) {
				allData = formatDatas[1].split(",");
				temArr = formatDatas[0].split(",");
				index = 0;
				if (allData == null) {
					allData = new String[] { formatDatas[1] };
				}
				for (int i = 0; i < allData.length; i++) {
					Map s_summary = new HashMap();
					String[] per_statusData = allData[i].split(";");
					String[] s_content = null;
					String[] s_amount = null;
					// An entry needs at least three ";" fields: the first lists labels, the third
					// lists amounts and the second is not read; labels without a matching amount
					// get "0".
					if (per_statusData.length > 2) {
						s_content = per_statusData[0].split(":");
						s_amount = per_statusData[2].split(":");
					}
					// An entry with fewer fields becomes a single label with amount "0".
					if (s_content == null) {
						s_content = new String[] { per_statusData[0] };
						s_amount = new String[0];
					}
					int j = 0;
					for (String s : s_content) {
						s_summary.put(s, j < s_amount.length ? s_amount[j] : "0");
						j++;
					}
					// temArr needs at least as many keys as there are entries, since index walks
					// it alongside allData.
					chartData.put(temArr[index], s_summary);
					index += 1;
				}
			}
			ChartData mschart = new Pie2DData();
			// 起始月份对应的统计数据
			Map date_chartData = new HashMap();
			// The key is startMonth minus one, so month 1 reads key "0" and the whole year
			// (startMonth 0) reads key "-1".
			if (chartData.containsKey((startMonth - 1) + "")) {
				date_chartData.putAll((Map) chartData.get((startMonth - 1) + ""));
				for (Iterator it = date_chartData.entrySet().iterator(); it.hasNext();) {
					Map.Entry entity = (Map.Entry) it.next();
					String label = (String) entity.getKey();
					// Keys "1" to "3" get the case status names, other keys that TextChecker.check
					// accepts are labelled 其他, and the rest keep their raw text.
					if ("1".equals(entity.getKey())) {
						label = CaseStatusNames.statusName1;
					} else if ("2".equals(entity.getKey())) {
						label = CaseStatusNames.statusName2;
					} else if ("3".equals(entity.getKey())) {
						label = CaseStatusNames.statusName3;
					} else if (TextChecker.check((String) entity.getKey())) {
						label = "其他";
					}
					// Each slice label carries its value; status 1 with "5" becomes statusName1
					// followed by ":5".
					mschart.addSet(label+":"+(String) entity.getValue(), (String) entity.getValue());
				}
			}
			mschart = setStyle(mschart);
			// The pie for chart index i lives chartCount slots after its column chart; index 2
			// uses charts[6].
			charts[chartCount + chartIndex].setData(mschart);
			charts[chartCount + chartIndex].setType("Pie3D");
			handler.postAtTime(new ChartShowTask(this, charts[chartCount
					+ chartIndex]), getDelayMillis());
			// 统计点击按钮监听
			charts[chartCount + chartIndex]
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
						}
					});
				}
			
	}

	/**
	 * 显示按月统计的柱状图：上报数、回复数
	 */
	@SuppressWarnings({ "unchecked" })
	void showMonthlyChart(int chartIndex, List list) {
		// 获取当前月份
		Date date = new Date();
		int currentMonth = date.getMonth();
		currentMonth =  endMonth>startMonth?endMonth:currentMonth;
		// 补全起止月份内缺失的数据
		List statusList=new ArrayList();
		// Builds one entry per month from startMonth to endMonth inclusive, e.g. 3..5 gives three
		// entries; the whole year (startMonth 0) starts from month 1. A month already present is
		// reused, and a missing one gets an empty PageState.
		for (int i = startMonth == 0 ? 1 : 0; i <= endMonth-startMonth; i++) {
			PageState state = new PageState(i+startMonth,chartIndex);
			boolean used = false;
			// 查找该月份是否已有数据
			for (Iterator it = list.iterator(); it.hasNext();) {
				PageState temp = (PageState) it.next();
				if (temp.getPageIndex() == i+startMonth) {
					statusList.add(temp);
					used = true;
					break;
				}
			}
			if(!used){
				statusList.add(state);
			}
		}
		// Replacing the contents in place also updates the list cached in dataByMonth, since
		// ChartDataTask stores this same object; the list must therefore be mutable.
		list.clear();
		list.addAll(statusList);
		MSColumn3DData mschart = new MSColumn3DData();		
		// Two value lists, one per series, filled in month order so each value lines up with its
		// category label.
		List[] kvs = new ArrayList[2];
		for (int i = 0; i < kvs.length; i++) {
			kvs[i] = new ArrayList(list.size());
		}
		for (Iterator it = list.iterator(); it.hasNext();) {
			PageState pageState = (PageState) it.next();
			String label = pageState.getPageIndex() + "月";
			// Each month adds one category labelled like "3月" under the chart's categories
			// element.
			Element cat = mschart.findElement("categories");
			Element subcat = mschart.createElement("category");
			subcat.setAttribute("label", label);
			cat.appendChild(subcat);
			kvs[0].add(String.valueOf(pageState.getLoadedCount()));
			kvs[1].add(String.valueOf(pageState.getTotalCount()));
		}
		// chartIndex picks the legend names, so it must be 0 to 3.
		mschart.addDataset(seriesNames[chartIndex], kvs[0]);
		mschart.addDataset(replyNames[chartIndex], kvs[1]);
		// setStyle returns the object it was given, so the cast back to MSColumn3DData holds.
		mschart = (MSColumn3DData) setStyle(mschart);
		charts[chartIndex].setData(mschart);
		charts[chartIndex].setType("MSColumn2D");

		handler.postAtTime(new ChartShowTask(this, charts[chartIndex]),
				getDelayMillis());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistic_chart);
		// 默认为当月数据
		endMonth = new Date().getMonth()+1;
		// endMonth now holds getMonth()+1, the calendar month since getMonth() is zero-based, so
		// with startMonth 0 the first load covers January through the current month; views are
		// built here before onResume starts any ChartDataTask, whose results index into charts.
		initViews();
		initPopwindow();
	}

	private void initViews() {
		pageTitle=(RelativeLayout)findViewById(R.id.page_title);
		chartPager = (HorizontalPager) findViewById(R.id.home_chartpager);
		pieChartPager = (HorizontalPager) findViewById(R.id.ll_pie_chart);
		titleText=(TextView)findViewById(R.id.chart_title);
		filterButton=(Button)findViewById(R.id.btn_filter);
		filterButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				rightTVClick(v);

			}
		});
		titleText.setText(titles[0]);
		HintImage hintImage = (HintImage) findViewById(R.id.home_hintimage);
		// Every flag is true, so all four indices get a column page and a pie page; a false entry
		// would skip both for that index.
		boolean[] arrays = new boolean[] {true,true,true,true};
		Button btnBack = (Button) findViewById(R.id.user_list_btnBack);
		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		chartPager.setOnPageChangeListener(new ChartPageListener(this,
				hintImage));
		// Scrolling is turned off on the pie pager; it moves through ChartPageListener's
		// jumpToPage when the column pager changes.
		pieChartPager.setScrollState(false);
		int pageIndex = 0;
		for (int i = 0; i < chartCount; i++) {
			if (!arrays[i]) {
				continue;
			}
			ViewGroup groupChart = (ViewGroup) LayoutInflater.from(
					StatisticsActivity.this).inflate(
					R.layout.home_pager_item, null);
			// The chart view is the first child of the inflated page layout.
			charts[i] = (FusionCharts) groupChart.getChildAt(0);

			// Each page is a third of the screen height. The chart inside is 15 px shorter and 30 px
			// narrower, both converted to dp.
			chartPager.addPageView(groupChart, new LayoutParams(
					PublicInspectApp.getScreenWidth(), PublicInspectApp
							.getScreenHeight() / 3));

			charts[i].setSize(
					PublicInspectApp.pxToDp(PublicInspectApp.getScreenWidth() - 30),
					PublicInspectApp.pxToDp(PublicInspectApp.getScreenHeight() / 3 -15));
			pageIndex++;

			// 创建饼状图
			ViewGroup pieChart = (ViewGroup) LayoutInflater.from(
					StatisticsActivity.this).inflate(
					R.layout.view_statistic_piechart_item, null);

			// The pie for index i is stored at i + chartCount, slots 4 to 7, leaving the rest of
			// the array null.
			charts[i + chartCount] = (FusionCharts) pieChart.getChildAt(0);
			pieChartPager.addPageView(pieChart, new LayoutParams(
					PublicInspectApp.getScreenWidth(), PublicInspectApp
							.getScreenHeight() / 3));
			charts[i + chartCount].setBackgroundColor(getResources().getColor(R.color.red));

			charts[i + chartCount].setSize(
					PublicInspectApp.pxToDp(PublicInspectApp.getScreenWidth() - 30),
					PublicInspectApp.pxToDp(PublicInspectApp.getScreenHeight() /3 -15));
		}
		// pageIndex counts the column pages added, so the indicator gets one dot per page.
		hintImage.setSize(pageIndex);
		hintImage.setSelection(0);
	}

	/**
	 * 装载所有chart图表
	 */
	final void loadAllCharts() {
		// Starts four independent tasks, one per chart index; each writes only its own slots, so
		// the order in which they finish does not matter.
		loadTask = new ChartDataTask(this).execute(new Integer[] { 0 });
		loadTask = new ChartDataTask(this).execute(new Integer[] { 1 });
		loadTask = new ChartDataTask(this).execute(new Integer[] { 2 });
		loadTask = new ChartDataTask(this).execute(new Integer[] { 3 });
	}

	public ChartData setStyle(ChartData mschart) {
		mschart.setRootAttribute("baseFontSize",
				getResources().getString(R.string.home_chart_textview));
		return mschart;
	}

	@Override
	public void onResume() {
		// Resumes every chart view that was created, skipping null slots, then reloads the data so
		// a returning screen shows fresh statistics.
		for (int i = 0; i < charts.length; i++) {
			if (charts[i] != null) {
				charts[i].onResume();
			}
		}
		loadAllCharts();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
	}
	public void rightTVClick(View thisView)  {
		Log.v("sjb","sjb---rightTVClick-----");
		View view = LayoutInflater.from(this).inflate(
				R.layout.view_statistic_filter, null);
		// Width is a quarter of the display plus 15 px, so 1080 px gives 285; height wraps the
		// list.
		filterPopup = new PopupWindow(view,
				popupWidth/4+15,
				  LayoutParams.WRAP_CONTENT, false);
		filterList = (ListView) view.findViewById(R.id.lv_filter);
				
		// The list reuses the title bar's background drawable.
		filterList.setBackground(pageTitle.getBackground());
		// Each row shows its map's "title" value.
		filterAdapter=new SimpleAdapter(StatisticsActivity.this, filterItems, R.layout.adapter_view_filter, new String[]{"title"}, new int[]{R.id.tv_name});
		filterList.setAdapter(filterAdapter);
		filterList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The whole-year filter (start 0) shows the year's pies and months 1 to the current
				// month. Choosing month n sets both start and end to n, a single-month range.
				titles[0] = (position==0)?"年度总数":(String)((Map)filterItems.get(position)).get("title")+"总数";
				titleText.setText(titles[0]);
				// Position is stored directly as the month, relying on filterItems row n being
				// month n.
				startMonth=position;
				endMonth=(position==0)?(new Date().getMonth()+1):position;
				if (filterPopup.isShowing()) {
					filterPopup.dismiss();
				}
				// Reloading all four indices redraws both the column and pie charts for the new
				// range.
				loadAllCharts();
			}
		});
		// A background drawable together with outside-touchable and focusable lets a touch outside
		// the popup dismiss it.
		filterPopup.setBackgroundDrawable(new BitmapDrawable());
		filterPopup.setOutsideTouchable(true);
		filterPopup.setFocusable(true);
		if (filterPopup.isShowing()) {
			filterPopup.dismiss();
		} else {
			// Shown below the filter button, shifted right by the same width-based amount and 15
			// px down.
			filterPopup.showAsDropDown(thisView, popupWidth/4+15, 15);
		}

	}
	public void initPopwindow() {
		// Must be set before the popup is built, since the popup's width and offset derive from
		// it.
		this.popupWidth = getWindowManager().getDefaultDisplay().getWidth();
		Date date=new Date();
		AppLog.info(logTag, "当前月份："+date.getMonth());
		// Runs through getMonth()+1 inclusive: in April (getMonth() 3) the rows are 全年 then 1月 to
		// 4月, five rows.
		for(int i=0;i<=date.getMonth()+1;i++){
			Map nav=new HashMap<String, String>();
			if(i==0){
				nav.put("title", "全年");
			}else{
				nav.put("title",i+"月");
			}
			filterItems.add(nav);
		}
	}

}
