/*
 * Builds the home screen of the app, with a grid of service shortcuts, statistic tiles, chart
 * pages, an advert strip and a headline line, and sends each tap to the matching activity.
 * onCreate first rewrites the home tab's function list, so that a report block becomes a grid and
 * nearby and board blocks taken from the nearby tab are inserted. It then inflates one view per
 * function, looks up the optional widgets and starts the background tasks, each built with this
 * fragment. Grid items carry an integer code that the click switch maps to a screen. The category
 * codes fill the static subPageItems and currentCategory before SubHomeActivity starts. onStop
 * cancels the running tasks, onResume restarts the cancelled ones, and onDestroy also unregisters
 * the city receiver.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.NumberParser;
import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect_taiyuan.BaseFragment;
import cn.com.pelrara.publicinspect_taiyuan.CaseStatusNames;
import cn.com.pelrara.publicinspect_taiyuan.ContentConfigItem;
import cn.com.pelrara.publicinspect_taiyuan.FuncBo;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.MainFunctionBtn;
import cn.com.pelrara.publicinspect_taiyuan.NavAction;
import cn.com.pelrara.publicinspect_taiyuan.PublicInspectApp;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.NearBySearchActivity;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.SearchItem;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.InfoPersonalDao;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.InfoPersonalDetailActivity;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.InfoPersonalLoginActivity;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.PersonalInfo;
import cn.com.pelrara.publicinspect_taiyuan.mycase.MyCaseActivity;
import cn.com.pelrara.publicinspect_taiyuan.poi.ChoosePoiActivity;
import cn.com.pelrara.publicinspect_taiyuan.poi.PoiGridViewActivity;
import cn.com.pelrara.publicinspect_taiyuan.radar.MapRadarActivity;
import cn.com.pelrara.publicinspect_taiyuan.report.ReportActivity;
import cn.com.pelrara.publicinspect_taiyuan.service.SubHomeActivity;
import cn.com.pelrara.publicinspect_taiyuan.service.WebUrlShowActivity;
import cn.com.pelrara.publicinspect_taiyuan.survey.MySurVeyActivity;
import cn.com.pelrara.publicinspect_taiyuan.survey.SurveyInfo;
import cn.com.pelrara.publicinspect_taiyuan.update.UpdateService;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;
import cn.com.pelrara.publicinspect_taiyuan.vote.VoteActivity;
import cn.com.pelrara.publicinspect_taiyuan.widget.AdvertControl;
import cn.com.pelrara.publicinspect_taiyuan.widget.FusionCharts.ChartData;
import cn.com.pelrara.publicinspect_taiyuan.widget.FusionCharts.FusionCharts;
import cn.com.pelrara.publicinspect_taiyuan.widget.FusionCharts.MSColumn3DData;
import cn.com.pelrara.publicinspect_taiyuan.widget.HintImage;
import cn.com.pelrara.publicinspect_taiyuan.widget.HorizontalPager;
import cn.com.pelrara.publicinspect_taiyuan.widget.OnUserClickListener;
import cn.com.pelrara.publicinspect_taiyuan.widget.ProgressBarWithText;
import cn.com.pelrara.publicinspect_taiyuan.widget.XGridView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Serves as the click listener for the stat tiles, the bottom bar and the city text, and as the
 * user-click listener for the advert control. onCreate registers each of these only when its view
 * was found in the inflated blocks.
 */
public class HomeFragment extends BaseFragment implements OnClickListener,
		OnUserClickListener {
	/**
	 * Assigned from MainActivity.tabMap under key "0" in onCreate. Report clicks read entries 0, 1
	 * and 2 of this list as the report, complaint and consult configurations, so those taps need
	 * at least three entries.
	 */
	public static ArrayList reportItems;
	/**
	 * Rebuilt on each tap of a category grid item (codes 7, 16 and 31) just before SubHomeActivity
	 * starts. Because it is static, it holds the last category opened, shared across fragment
	 * instances.
	 */
	public static List subPageItems;

	static String logTag = "[HomeFragment]";
	public static int loadStage = 0;
	public static int selectedIndex = 0;
	/**
	 * Set together with subPageItems to the title of the category that was tapped.
	 */
	public static String currentCategory = "";

	HomePRListAdapter prListAdapter;

	// 四项统计处的项
	private LinearLayout statsShangbaoLayout;
	private LinearLayout statsToushuLayout;
	private LinearLayout statsZixunLayout;
	private LinearLayout statsPaihangLayout;
	TextView loadFailView;

	LinearLayout listView;
	ProgressBarWithText newsProgress;
	ProgressBarWithText caseProgress;
	ProgressBarWithText topProgress;
	TextView casePrompt;
	TextView topPrompt;

	private ViewGroup rootView = null;

	private FrameLayout headerLayout;
	AdvertControl advertControl; // 头部广告位控件
	ArrayList newsTextList = new ArrayList();
	/**
	 * This list and headViewList are handed to the advert control by reference at the end of
	 * onCreate.
	 */
	ArrayList viewTextList = new ArrayList();
	ArrayList headViewList = new ArrayList();
	ArrayList topicList = new ArrayList();
	private ArrayList pendingList = new ArrayList();
	/**
	 * Read by showOutageNotices, which picks the active notices of the outage categories from it.
	 */
	ArrayList outageList = new ArrayList();
	HomeSurveyLoadTask newsDownloadTask;
	private HomeDataTask newsRefreshTask;
	private HomeRecentCaseTask latestTask;
	private HomeRankTask topTask;

	private HorizontalPager chartPager;// 统计图分页控件
	TextView chartTitle;// 统计图标题
	/**
	 * 图表控件,代表了页面上的图表
	 **/
	private FusionCharts[] chartViews = new FusionCharts[33];
	// 设置统计图标题字符串数组
	String[] chartTitles = {
			"年度总数",
			"年度问题" + CaseStatusNames.REPORT_ITEM_1,
			"年度问题" + CaseStatusNames.REPORT_ITEM_2,
			"年度问题" + CaseStatusNames.REPORT_ITEM_3 };
	/**
	 * 图表水平标题
	 **/
	private String[] reportLabels = { "上报数", CaseStatusNames.REPORT_ITEM_1,
			CaseStatusNames.REPORT_ITEM_2, CaseStatusNames.REPORT_ITEM_3 };
	/**
	 * Names the second data series of each chart and is paired by index with reportLabels in
	 * showMonthlyChart. Both arrays hold four entries, so chart indexes must stay below 4.
	 */
	private String[] replyLabels = { "回复数", "回复", "回复", "回复" };
	/**
	 * Bounds the chart setup loop, which also indexes the four-entry hasData array, so this count
	 * must not exceed 4.
	 */
	private int chartCount = 4; // 统计图表数量

	private Handler uiHandler = new Handler();

	private final String outageTypeCodes = "2,3,4,5,7"; // 重大停水的类型编号

	private MainFunctionBtn nearbyTab;
	private MainFunctionBtn homeTab;
	private RelativeLayout moreBmLayout;// 周边通告的布局
	private RelativeLayout newsLayout;// 头条资讯的布局
	private RelativeLayout middleLayout;// 中间布局
	private RelativeLayout financeUpLayout; // 金融服务按钮
	private RelativeLayout financeDownLayout; // 市民调查按钮
	TextView newsTextView;// 头部newsTextView
	private ViewGroup contentContainer;
	private View backButton;
	private ImageView logoView;
	TextView cityText;
	private TextView titleLeftView;
	private BroadcastReceiver cityReceiver;

	private XGridView reportGrid;
	private XGridViewAdapter gridAdapter;
	List gridItems;
	private List contentViews = new ArrayList();
	LinearLayout bottomBar;

	// 九宫格中需要的预配置项
	List surveyList = null;// 调查问卷
	/**
	 * Parallel to lifeTitles and lifeTypes: entry i of each of the three arrays describes one life
	 * grid item, so all three must keep the same length, which is six now.
	 */
	private int[] topicIcons = new int[] { R.drawable.foreseen,
			R.drawable.news_around, R.drawable.conveniet_travel,
			R.drawable.citizen_service, R.drawable.img_toilet,
			R.drawable.img_survey };

	// 分别存放名称、点击跳转条目：9宫格数据
	private String[] lifeTitles = { "生活提示", "身边城事", "便捷出行", "便民服务",
			"附近公厕", "积分查询" };
	/**
	 * These codes decide the grid taps. 37 opens the news list, 7, 16 and 31 open sub pages, 24
	 * opens a web page and 34 opens the user list.
	 */
	private int[] lifeTypes = { 37, 7, 16, 31, 24, 34 };

	int[] travelIcons = { R.drawable.img_bus,
			R.drawable.img_near_bike, R.drawable.img_train, R.drawable.img_oil,
			R.drawable.img_gas, R.drawable.img_travel, R.drawable.img_park };
	/**
	 * The travel sub page loop runs over travelTitles.length, so travelIcons and travelTypes must
	 * hold at least as many entries (seven each).
	 */
	String[] travelTitles = { "太原公交", "公共自行车", "火车票查询", "加油站", "充电站", "旅行社",
			"停车场" };
	int[] travelTypes = { 9, 25, 16, 26, 27, 32, 29 };

	int[] serviceIcons = { R.drawable.img_phone, R.drawable.img_express,
			R.drawable.img_violation, R.drawable.img_service,
			R.drawable.img_supermarket, R.drawable.img_move,
			R.drawable.img_hospital, R.drawable.img_weather };
	/**
	 * The service sub page loop runs over serviceIcons.length. All three service arrays hold eight
	 * entries.
	 */
	String[] serviceTitles = { "便民电话", "快递查询", "违章查询", "家政服务", "附近超市",
			"搬家公司", "附近医院", "天气预报" };
	int[] serviceTypes = { 20, 21, 19, 31, 30, 33, 28, 23 };

	int[] cityNewsIcons = { R.drawable.img_news, R.drawable.news_feedback };
	String[] cityNewsTitles = { "城事新闻", "城事回音壁" };
	/**
	 * The city news loop runs over cityNewsIcons.length, which is two.
	 */
	int[] cityNewsTypes = { 7, 35 };

	private int[] weatherIcons = { R.drawable.img_weather,
			R.drawable.foreseen, };
	private String[] weatherTitles = { "天气预报", "先知先觉" };
	private int[] weatherTypes = { 23, 36 };

	int currentPage = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		rootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(
				R.layout.home, null);

		getMainActivity().addBackButton(new NavAction("首页", null));

		// 对功能列表按照配置文件进行重绘
		int nearbyIndex = MainActivity.getBtnPos(MainFunctionBtn.INDEX_1);
		if (nearbyIndex != -1)
			nearbyTab = (MainFunctionBtn) MainActivity.btnList.get(nearbyIndex);
		homeTab = (MainFunctionBtn) MainActivity.btnList
				.get(MainActivity.getBtnPos(MainFunctionBtn.INDEX_0));

		// Guarded by isLocked and followed by lock(), so once the tab reports locked, this rewrite
		// of its list is skipped and the list is used as already sorted.
		if (!homeTab.isLocked()) {
			// perso keeps the position of the last home_report block, or -1 if there is none. With
			// -1, every block moves up by two and the inserted blocks take positions 0 and 1.
			int perso = -1;
			List funcs = homeTab.getFuncs();
			for (FuncBo func : (List<FuncBo>) funcs) {
				if (func.getLayoutName().equals("home_report")) {
					perso = func.getPosition();
					func.setLayoutName("home_grid");
				}
			}

			// Frees positions perso+1 and perso+2 for the two inserted blocks. For example, with
			// home_report at 3, blocks at 4 and 5 move to 6 and 7, nearby takes 4 and the board
			// takes 5. The shift runs before the inserts, so the new blocks are not moved.
			for (FuncBo func : (List<FuncBo>) funcs) {
				if (func.getPosition() > perso)
					func.setPosition(func.getPosition() + 2);
			}

			if (nearbyTab != null) {
				List funcsN = nearbyTab.getFuncs();

				FuncBo funcNearby = new FuncBo();
				funcNearby.setLayoutName("show_nearby");
				// The probe object, with only its layout name set, is matched through contains. It
				// therefore finds an entry only if FuncBo's equals treats that entry as equal to a
				// bare object named show_nearby.
				if (funcsN != null && funcsN.contains(funcNearby)) {
					// The probe itself is renamed and inserted into the home list after it
					// matched.
					funcNearby.setLayoutName("home_nearby");
					funcNearby.setPosition(perso + 1);
					funcs.add(funcNearby);
				}

				FuncBo funcNews = new FuncBo();
				funcNews.setLayoutName("show_news");
				if (funcsN != null && funcsN.contains(funcNews)) {
					funcNews.setLayoutName("home_board");
					funcNews.setPosition(perso + 2);
					funcs.add(funcNews);
				}
			}

			// Sorted with ScoreComparator before locking. The inflate loop below adds the block
			// views in this list order.
			Collections.sort(funcs, new ScoreComparator(this));
			homeTab.lock();
		}
		reportItems = (ArrayList) MainActivity.tabMap.get("0");

		// Any exception in view setup is logged and not rethrown. Fields assigned before the
		// failure keep their values and later ones stay null, and the code after this block checks
		// for null before using most widgets.
		try {
			contentContainer = (ViewGroup) rootView
					.findViewById(R.id.home_content);
			List funcs = homeTab.getFuncs();
			if (funcs != null && funcs.size() > 0) {
				// One view is inflated per configured block. The findViewById calls below search
				// only the views attached to rootView, so a widget whose block is not configured
				// stays null.
				for (int i = 0; i < funcs.size(); i++) {
					FuncBo func = (FuncBo) funcs.get(i);
					View contentView = LayoutInflater.from(getActivity())
							.inflate(func.getLayoutId(), null);
					contentView.setVisibility(View.VISIBLE);
					contentViews.add(contentView);
					contentContainer.addView(contentView);
				}
			}

			moreBmLayout = (RelativeLayout) rootView.findViewById(R.id.rl_morebm); // 周边通告布局
			newsLayout = (RelativeLayout) rootView.findViewById(R.id.home_news);// 头条资讯布局
			middleLayout = (RelativeLayout) rootView.findViewById(R.id.rl_middle);// 中间布局
			financeUpLayout = (RelativeLayout) rootView.findViewById(R.id.home_finance_right_up); // 金融服务按钮
			financeDownLayout = (RelativeLayout) rootView.findViewById(R.id.home_finance_right_down); // 市民调查布局
			advertControl = (AdvertControl) rootView.findViewById(R.id.home_advert);
			newsProgress = (ProgressBarWithText) rootView
					.findViewById(R.id.news_data_overtimepross);
			loadFailView = (TextView) rootView
					.findViewById(R.id.news_load_data_fail);
			reportGrid = (XGridView) rootView
					.findViewById(R.id.home_report_xgView);
			newsTextView = (TextView) rootView.findViewById(R.id.tv_news);
			reportGrid.setSelector(new ColorDrawable(0)); // 去掉点击时的黄色背景现象
			bottomBar = (LinearLayout) rootView.findViewById(R.id.home_content_bottom);
			listView = (LinearLayout) rootView.findViewById(R.id.home_listview);
			topListView = (LinearLayout) rootView.findViewById(R.id.home_top_listview);
			caseProgress = (ProgressBarWithText) rootView
					.findViewById(R.id.home_casepross);
			casePrompt = (TextView) rootView
					.findViewById(R.id.home_case_prompt);
			topProgress = (ProgressBarWithText) rootView
					.findViewById(R.id.home_toppross);
			topPrompt = (TextView) rootView.findViewById(R.id.home_top_prompt);
			statsShangbaoLayout = (LinearLayout) rootView.findViewById(R.id.home_contents_shangbao);
			statsToushuLayout = (LinearLayout) rootView.findViewById(R.id.home_contents_toushu);
			statsZixunLayout = (LinearLayout) rootView.findViewById(R.id.home_contents_zixun);
			statsPaihangLayout = (LinearLayout) rootView.findViewById(R.id.home_contents_paihang);

			FrameLayout.LayoutParams layoutlp = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutlp.rightMargin = PublicInspectApp.dpToPx(10.0F) - 4;
			layoutlp.topMargin = PublicInspectApp.dpToPx(10.0F) - 4;
			layoutlp.gravity = 0x05;
			headerLayout = (FrameLayout) rootView
					.findViewById(R.id.home_head_newsandweather);
			// The header height is the screen width divided by the scale factor, for example 1080
			// px / 2 = 540 px.
			if (headerLayout != null) {
				headerLayout
						.setLayoutParams(new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								(int) (PublicInspectApp.getScreenWidth() / PublicInspectApp
										.getScaleFactor())));
			}

			backButton = rootView.findViewById(R.id.btn_back_home);
			logoView = (ImageView) rootView.findViewById(R.id.iv_logo);
			logoView.setClickable(false);

			AppLog.info(logTag,
					"SysConfig.themeColor:" + AppConfig.themeColor
							+ "R.color.green_50:2131034376");

			logoView.setBackgroundResource(R.drawable.logo_white);

			cityText = (TextView) rootView.findViewById(R.id.home_city_text);
			if (cityText != null)
				cityText.setText(AppConfig.getToken());
			// 注册广播监听
			{
				// 添加action
				IntentFilter filter = new IntentFilter();
				// CityChangedReceiver gets this fragment and listens for this action. The
				// registration is paired with the unregisterReceiver call in onDestroy.
				filter.addAction("cn.com.pelrara.publicinspect_taiyuan.home.ChooseCityActivity.cityend");
				// 创建broadcastReceiver
				cityReceiver = new CityChangedReceiver(this);
				// 注册broadcastReceiver
				getActivity().registerReceiver(cityReceiver, filter);
			}

			// 配置Advert属性:圆点底边距、图片高度、圆点大小
			if (advertControl != null) {
				advertControl.setFootViewHeight(35);
				// The strip height is the screen width in dp divided by the scale factor, minus
				// 10. For example, if pxToDp returns 360 and the factor is 2, the height is 170.
				advertControl
						.setViewHeight((int) (PublicInspectApp
								.pxToDp(PublicInspectApp.getScreenWidth()) / PublicInspectApp
								.getScaleFactor()) - 10);
				advertControl.setPointSize(5);
				advertControl.setTopSource(PublicInspectApp.getInstance()
						.getResources().getDrawable(R.drawable.headtopic));
				advertControl.setInterTime(4000);
			}
			// 设定统计图表相关属性，并初始化
			chartPager = (HorizontalPager) rootView
					.findViewById(R.id.home_chartpager);
			chartTitle = (TextView) rootView.findViewById(R.id.chart_title);
			chartTitle.setText(chartTitles[0]);
			HintImage hintImage = (HintImage) rootView
					.findViewById(R.id.home_hintimage);
			// 设置所使用的图表页数
			boolean[] hasData = { true, true, true, true };
			chartPager.setOnPageChangeListener(new HintIndexListener(this,
					hintImage));
			int count = 0;
			// Each page inflates an item whose first child is the chart. The page is the screen
			// width wide and a third of the screen height tall, and the chart is drawn 15 px
			// shorter. A HomeChartTask is started with the page index as its only parameter.
			for (int i = 0; i < chartCount; i++) {// 初始化四个图表
				if (hasData[i]) {
					ViewGroup chartItem = (ViewGroup) LayoutInflater
							.from(getActivity()).inflate(
									R.layout.home_pager_item, null);
					chartViews[i] = (FusionCharts) chartItem.getChildAt(0);
					chartPager.addPageView(chartItem,
							new LinearLayout.LayoutParams(PublicInspectApp
									.getScreenWidth(), (PublicInspectApp
									.getScreenHeight() / 3)));
					chartViews[i]
							.setSize(PublicInspectApp
									.pxToDp(PublicInspectApp.getScreenWidth() - 30),
									(PublicInspectApp.getScreenHeight() / 3) - 15);
					count++;
					new HomeChartTask(this).execute(new Integer[] { i });
				}
			}
			// The number of hint dots equals the number of chart pages actually built.
			hintImage.setSize(count);
			hintImage.setSelection(0);
		} catch (Exception e) {
			AppLog.error("[initViews]", e.getMessage(), e);
		}
		// 启动升级服务
		getActivity().startService(
				new Intent(getActivity(), UpdateService.class));
		// 初始化功能按钮列表
		populateGridItems();
		// 初始市民调查模块
		// The load tasks start in onCreate, each only when the layout it fills exists; onStop
		// cancels them and onResume starts them again.
		if (advertControl != null) {
			newsDownloadTask = new HomeSurveyLoadTask(this);
			newsDownloadTask.execute();
		}

		// 初始化头条信息
		if (newsTextView != null) {
			newsRefreshTask = new HomeDataTask(this);
			newsRefreshTask.execute();
		}
		// 各控件事件注册
		if (advertControl != null)
			advertControl.setOnUserClickListener(this);
		if (statsShangbaoLayout != null) {
			statsShangbaoLayout.setOnClickListener(this);
			statsToushuLayout.setOnClickListener(this);
			statsZixunLayout.setOnClickListener(this);
			statsPaihangLayout.setOnClickListener(this);
		}
		if (bottomBar != null)
			bottomBar.setOnClickListener(this);
		if (cityText != null)
			cityText.setOnClickListener(this);
		// Opens the nearby search with a SearchItem of type "ALL" and title "我的周边".
		OnClickListener moreBmListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getMainActivity(),
						NearBySearchActivity.class);
				SearchItem item = new SearchItem();
				item.setText("我的周边");
				item.setType("ALL");
				intent.putExtra("key", item);
				getMainActivity().startActivity(intent);
			}
		};
		if (moreBmLayout != null) {// 周边通告监听事件
			moreBmLayout.setOnClickListener(moreBmListener);
		}
		if (newsLayout != null) {// 头条资讯监听事件
			newsLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(getMainActivity(), NewsListActivity.class);
					getMainActivity().startActivity(intent);
				}
			});
		}
		if (financeUpLayout != null) {// 金融服务监听事件
			financeUpLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getMainActivity(),// 金融服务
							CGTelephoneActivity.class);
					getMainActivity().startActivity(intent);
				}
			});
		}
		if (financeDownLayout != null) {// 市民调查监听事件
			financeDownLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The phone in userInfo comes from onResume, which runs before any tap. With
					// no phone, the login screen opens with request code 2. Otherwise
					// redirectIfNotLoggedIn checks the profile age, and the survey list opens only
					// when the profile is complete and surveyList is not empty.
					if (userInfo.getPhone() == null
							|| "".equalsIgnoreCase(userInfo.getPhone())) {
						Toast.makeText(getMainActivity(), "请先登录！",
								Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(getMainActivity(),
								InfoPersonalLoginActivity.class);
						// After the login screen returns RESULT_OK, onActivityResult handles code
						// 2 by opening the survey list.
						startActivityForResult(intent, 2);
					} else {
						if (!redirectIfNotLoggedIn(2)) {
							Intent intent = new Intent();
							intent.setClass(getMainActivity(),
									MySurVeyActivity.class);
							if (surveyList == null || surveyList.size() <= 0) {
								Toast.makeText(getMainActivity(), "无调查问卷",
										Toast.LENGTH_SHORT).show();
							} else {
								intent.putExtra("surveyList",
										(Serializable) surveyList);
								getMainActivity().startActivity(intent);
							}
						}
					}
				}
			});
		}

		if (newsTextView != null)
			newsTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getMainActivity(),
						NewsListActivity.class);
				// Type 100 is the same extra that grid code 37 sends to the news list.
				intent.putExtra("type", 100);
				getMainActivity().startActivity(intent);
			}
		});

		if (advertControl != null) {
			advertControl.setViewTexts(viewTextList);
			advertControl.setHeadViews(headViewList);
		}

		// Starts the recent case and ranking tasks, each only when its target block exists.
		setListContent();

		titleLeftView = ((TextView) rootView
				.findViewById(R.id.home_title_lefttextview));
		titleLeftView.setText(R.string.title);
		// Runs after the listeners are set, so the surrounding-notice block keeps its listener
		// while hidden.
		initHiden();
	}

	public void initHiden() {// 用于隐藏第一页中没有的数据
		// 隐藏掉中间布局
		if (middleLayout != null)
			middleLayout.setVisibility(View.GONE);
		// 隐藏掉周边通告处
		if (moreBmLayout != null)
			moreBmLayout.setVisibility(View.GONE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Returns the tree built in onCreate, the same instance on every call.
		return rootView;
	}

	@Override
	public void OnUserClick(View v) {
		// Passes the tapped advert view, together with topicList and surveyList, to
		// HomeNewFragment.openSlide.
		HomeNewFragment.openSlide(this, v, topicList, surveyList);
	}

	/**
	 * Works in one of two modes. Without the grid view, it only writes the labels of the three
	 * stat tiles. With the grid view, it builds gridItems from the config entries and then the
	 * life items, and attaches the click switch.
	 */
	private void populateGridItems() {
		if (reportGrid == null) {
			if (statsShangbaoLayout != null) {
				TextView title = (TextView) statsShangbaoLayout
						.findViewById(R.id.home_contents_shangbao_title);
				TextView count = (TextView) statsShangbaoLayout
						.findViewById(R.id.home_contents_shangbao_count);
				title.setText(CaseStatusNames.REPORT_TITLE);
				count.setText(CaseStatusNames.REPORT_COUNT_TEXT);
				title = (TextView) statsToushuLayout
						.findViewById(R.id.home_contents_toushu_title);
				count = (TextView) statsToushuLayout
						.findViewById(R.id.home_contents_toushu_count);
				title.setText(CaseStatusNames.COMPLAINT_TITLE);
				count.setText(CaseStatusNames.COMPLAINT_COUNT_TEXT);
				title = (TextView) statsZixunLayout
						.findViewById(R.id.home_contents_zixun_title);
				count = (TextView) statsZixunLayout
						.findViewById(R.id.home_contents_zixun_count);
				title.setText(CaseStatusNames.CONSULT_TITLE);
				count.setText(CaseStatusNames.CONSULT_COUNT_TEXT);
			}
			return;
		}
		gridItems = new ArrayList();
		HomeMenuItem.getIconMap();

		HashSet existItems = new HashSet();
		// A start of 0 means every life item is considered.
		int start = 0;
		for (int i = 0; i < reportItems.size(); i++) {
			String value = ((ContentConfigItem) reportItems.get(i)).getValue();
			String name = ((ContentConfigItem) reportItems.get(i)).getName();
			// The config value becomes the item's code, with 0 as the fallback argument. Repeated
			// codes are skipped, so each code appears once in the grid.
			int reportKey = NumberParser.parseInt(value, 0);
			if (existItems.contains(Integer.valueOf(reportKey)))
				continue;
			existItems.add(reportKey);
			HomeMenuItem item = new HomeMenuItem();
			item.setCount(reportKey);
			// The sort order is the item's rank among distinct codes. For config values "1", "2",
			// "1" and "3", codes 1, 2 and 3 get orders 0, 1 and 2, and the first added life item
			// gets 3.
			item.setSortOrder(existItems.size() - 1);
			// Codes 1 to 3 get fixed titles and icons. Any other code keeps the config name and
			// gets no icon here.
			switch (reportKey) {
			case 1:
				item.setName(CaseStatusNames.REPORT_TITLE);
				item.setId(R.drawable.img_report);
				break;
			case 2:
				item.setName(CaseStatusNames.COMPLAINT_TITLE);
				item.setId(R.drawable.img_advice);
				break;
			case 3:
				item.setName(CaseStatusNames.CONSULT_TITLE);
				item.setId(R.drawable.img_suggest);
				break;
			default:
				item.setName(name);
				break;
			}
			gridItems.add(item);
		}

		// Life items are recorded in existItems by their lifeTypes code, so a config entry with
		// the same code stands in for that life item.
		for (int i = start; i < this.lifeTitles.length; i++) {
			// For example, a config entry with code 7 means the "身边城事" life item is not added a
			// second time.
			if (existItems.contains(Integer.valueOf(lifeTypes[i]))) {
				continue;
			}
			existItems.add(lifeTypes[i]);
			HomeMenuItem item = new HomeMenuItem();
			item.setName(this.lifeTitles[i]);
			item.setCount(this.lifeTypes[i]);
			item.setId(this.topicIcons[i]);
			item.setSortOrder(existItems.size() - 1);
			gridItems.add(item);
		}
		// The click listener reads gridItems by position, so the adapter must show the items in
		// list order.
		gridAdapter = new XGridViewAdapter(this, gridItems);
		reportGrid.setAdapter(gridAdapter);
		gridAdapter.notifyDataSetChanged();

		reportGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				AppLog.info(logTag, "九宫格position：" + position);
				// The item's count field holds its code, which selects the case below.
				int key = ((HomeMenuItem) gridItems.get(position)).getCount();
				Intent intent = new Intent();

				// For codes 1 to 3, a null stored phone sends the user to the login screen instead
				// of the report screen.
				String phone = PreferenceUtil.getString("SP_USER_INFO",
						"USER_INFO_PHONE", (String) null);

				switch (key) {
				// 点击上报功能
				case 1:
					if (phone != null) {
						intent.setClass(getMainActivity(), ReportActivity.class);
						// pageType comes from the first config entry's value, parsed with 0 as the
						// fallback.
						String value = ((ContentConfigItem) reportItems.get(0))
								.getValue();
						intent.putExtra("item", 1);
						intent.putExtra("pageType",
								NumberParser.parseInt(value, 0));
						intent.putExtra("title", CaseStatusNames.REPORT_TITLE);
					} else {
						intent.setClass(getMainActivity(),
								InfoPersonalLoginActivity.class);
					}

					getMainActivity().startActivity(intent);
					break;
				case 2:
					if (phone != null) {
						intent.setClass(getMainActivity(), ReportActivity.class);
						intent.putExtra("pageType", NumberParser.parseInt(
								((ContentConfigItem) reportItems.get(1))
										.getValue(), 0));
						intent.putExtra("item", 2);
						intent.putExtra("title",
								CaseStatusNames.COMPLAINT_TITLE);
					} else {
						intent.setClass(getMainActivity(),
								InfoPersonalLoginActivity.class);
					}

					getMainActivity().startActivity(intent);
					break;
				case 3:
					if (phone != null) {
						intent.setClass(getMainActivity(), ReportActivity.class);
						intent.putExtra("pageType", NumberParser.parseInt(
								((ContentConfigItem) reportItems.get(2))
										.getValue(), 0));
						intent.putExtra("item", 3);
						intent.putExtra("title", CaseStatusNames.CONSULT_TITLE);
					} else {
						intent.setClass(getMainActivity(),
								InfoPersonalLoginActivity.class);
					}
					getMainActivity().startActivity(intent);
					break;
				case 4:
					intent.setClass(getMainActivity(), UserListActivity.class);
					getMainActivity().startActivity(intent);
					break;
				case 6:
					// Follows the same login, profile and survey-list checks as the citizen survey
					// button.
					if (userInfo.getPhone() == null
							|| "".equalsIgnoreCase(userInfo.getPhone())) {
						Toast.makeText(getMainActivity(), "请先登录！",
								Toast.LENGTH_SHORT).show();
						Intent intent2 = new Intent(getMainActivity(),
								InfoPersonalLoginActivity.class);
						startActivityForResult(intent2, 2);
					} else {
						if (!redirectIfNotLoggedIn(2)) {
							Intent intent2 = new Intent();
							intent2.setClass(getMainActivity(),
									MySurVeyActivity.class);
							if (surveyList == null || surveyList.size() <= 0) {
								Toast.makeText(getMainActivity(), "无调查问卷",
										Toast.LENGTH_SHORT).show();
							} else {
								intent2.putExtra("surveyList",
										(Serializable) surveyList);
								getMainActivity().startActivity(intent2);
							}
						}
					}
					break;
				case 7:// 点击身边城事
					// Fills the shared sub page list with the two city news entries before
					// SubHomeActivity starts.
					subPageItems = new ArrayList();
					currentCategory = "身边城事";
					for (int i = 0; i < cityNewsIcons.length; i++) {
						HomeMenuItem item = new HomeMenuItem();
						item.setName(cityNewsTitles[i]);
						item.setCount(cityNewsTypes[i]);
						item.setId(cityNewsIcons[i]);
						subPageItems.add(item);
					}
					intent.setClass(getMainActivity(), SubHomeActivity.class);
					getMainActivity().startActivity(intent);
					break;
				case 8:
					intent.setClass(getMainActivity(),
							PoiGridViewActivity.class);
					getMainActivity().startActivity(intent);
					break;
				case 9:
					intent.setClass(getMainActivity(),
							WebUrlShowActivity.class);
					intent.putExtra("type", 9);
					getMainActivity().startActivity(intent);
					break;
				case 16:
					subPageItems = new ArrayList();
					currentCategory = "便捷出行";
					for (int i = 0; i < travelTitles.length; i++) {
						HomeMenuItem item = new HomeMenuItem();
						item.setName(travelTitles[i]);
						item.setCount(travelTypes[i]);
						item.setId(travelIcons[i]);
						subPageItems.add(item);
					}
					intent.setClass(getMainActivity(), SubHomeActivity.class);
					getMainActivity().startActivity(intent);
					break;
				case 17:
					// 已安装公共自行车应用则直接启动，否则从assets中拷贝安装包并安装
					Intent mIntent = new Intent("android.intent.action.MAIN");
					mIntent.addCategory("android.intent.category.LAUNCHER");
					ComponentName comp = new ComponentName(
							"com.thx.ty_publicbike",
							"com.thx.ty_publicbike.GuideActivity");
					mIntent.setComponent(comp);
					if (isIntentAvailable(getActivity(), mIntent))
						startActivity(mIntent);
					else {
						if (copyApkFromAssets(getActivity(), "bike.apk",
								StoragePaths.ROOT_PATH + "/" + "bike.apk")) {
							Intent mInstall = new Intent(Intent.ACTION_VIEW);
							mInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mInstall.setDataAndType(Uri.parse("file://"
									+ StoragePaths.ROOT_PATH + "/" + "bike.apk"),
									"application/vnd.android.package-archive");
							getActivity().startActivity(mInstall);
						}
					}
					break;
				case 19:
					intent.setClass(getMainActivity(),
							WebUrlShowActivity.class);
					intent.putExtra("type", 19);
					getMainActivity().startActivity(intent);
					break;
				case 20:
					intent.setClass(getMainActivity(),
							WebUrlShowActivity.class);
					intent.putExtra("type", 20);
					getMainActivity().startActivity(intent);
					break;
				case 21:
					intent.setClass(getMainActivity(),
							WebUrlShowActivity.class);
					intent.putExtra("type", 21);
					getMainActivity().startActivity(intent);
					break;
				case 22:
					intent.setClass(getMainActivity(), ChoosePoiActivity.class);
					getMainActivity().startActivity(intent);
					break;
				case 24:
					intent.setClass(getMainActivity(),
							WebUrlShowActivity.class);
					intent.putExtra("type", 24);
					getMainActivity().startActivity(intent);
					break;
				case 25:
					intent.setClass(getMainActivity(),
							WebUrlShowActivity.class);
					intent.putExtra("type", 25);
					getMainActivity().startActivity(intent);
					break;
				case 26:
					intent.setClass(getMainActivity(),
							WebUrlShowActivity.class);
					intent.putExtra("type", 26);
					getMainActivity().startActivity(intent);
					break;
				case 27:
					intent.setClass(getMainActivity(),
							WebUrlShowActivity.class);
					intent.putExtra("type", 27);
					getMainActivity().startActivity(intent);
					break;
				case 28:
					intent.setClass(getMainActivity(),
							WebUrlShowActivity.class);
					intent.putExtra("type", 28);
					getMainActivity().startActivity(intent);
					break;
				case 29:
					intent.setClass(getMainActivity(),
							WebUrlShowActivity.class);
					intent.putExtra("type", 29);
					getMainActivity().startActivity(intent);
					break;
				case 30:
					intent.setClass(getMainActivity(),
							WebUrlShowActivity.class);
					intent.putExtra("type", 30);
					getMainActivity().startActivity(intent);
					break;
				case 31:// 点击便民服务
					subPageItems = new ArrayList();
					currentCategory = "便民服务";
					for (int i = 0; i < serviceIcons.length; i++) {
						HomeMenuItem item = new HomeMenuItem();
						item.setName(serviceTitles[i]);
						item.setCount(serviceTypes[i]);
						item.setId(serviceIcons[i]);
						subPageItems.add(item);
					}
					intent.setClass(getMainActivity(), SubHomeActivity.class);
					getMainActivity().startActivity(intent);
					break;
				case 32:
					intent.setClass(getMainActivity(),
							WebUrlShowActivity.class);
					intent.putExtra("type", 32);
					getMainActivity().startActivity(intent);
					break;
				case 33:
					intent.setClass(getMainActivity(),
							WebUrlShowActivity.class);
					intent.putExtra("type", 33);
					getMainActivity().startActivity(intent);
					break;
				case 34:// 积分查询界面
					Intent intents = new Intent(getMainActivity(),
							UserListActivity.class);
					getMainActivity().startActivity(intents);
					break;
				case 37:
					intent.setClass(getMainActivity(), NewsListActivity.class);
					intent.putExtra("type", 100);
					getMainActivity().startActivity(intent);
					break;
				// Codes without a case, including 0 from an unparseable config value, do nothing.
				default:
					break;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Preset to ReportActivity for the three report tiles. The other cases replace or ignore
		// it.
		intent.setClass(getMainActivity(), ReportActivity.class);
		switch (v.getId()) {
		case R.id.home_content_bottom:
			intent = new Intent(getMainActivity(), MyCaseActivity.class);
			intent.putExtra("report_type", 0);
			getMainActivity().startActivity(intent);
			break;

		case R.id.home_contents_shangbao:
			String value = ((ContentConfigItem) reportItems.get(0))
					.getValue();
			intent.putExtra("item", 1);
			intent.putExtra("pageType", NumberParser.parseInt(value, 0));
			intent.putExtra("title", CaseStatusNames.REPORT_TITLE);
			startActivity(intent);

			break;
		case R.id.home_contents_toushu:
			intent.putExtra("pageType", NumberParser.parseInt(
					((ContentConfigItem) reportItems.get(1)).getValue(), 0));
			intent.putExtra("item", 2);
			intent.putExtra("title", CaseStatusNames.COMPLAINT_TITLE);
			startActivity(intent);

			break;
		case R.id.home_contents_zixun:
			intent.putExtra("pageType", NumberParser.parseInt(
					((ContentConfigItem) reportItems.get(2)).getValue(), 0));
			intent.putExtra("item", 3);
			intent.putExtra("title", CaseStatusNames.CONSULT_TITLE);
			startActivity(intent);
			break;
		case R.id.home_contents_statistics:
			Intent intent2 = new Intent(getMainActivity(),
					MapRadarActivity.class);
			getMainActivity().startActivity(intent2);
			break;
		case R.id.home_city_text:
			intent = new Intent(getMainActivity(), ChooseCityActivity.class);
			intent.putExtra(ChooseCityActivity.EXTRA_SHOW_BACK, true);
			startActivity(intent);
			break;
		case R.id.home_contents_paihang:
			intent = new Intent();
			intent.setClass(getMainActivity(), UserListActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	/**
	 * Each task is stored so that cancelLoadTasks and onResume can cancel and restart it.
	 */
	public void setListContent() {
		// 初始化最近更新数据
		if (bottomBar != null) {
			latestTask = new HomeRecentCaseTask(this);
			latestTask.execute();
		}
		// 初始化排行数据
		if (statsShangbaoLayout != null) {
			topTask = new HomeRankTask(this);
			topTask.execute();
		}
	}

	/**
	 * Sets the chart's base font size from a string resource and returns the same object, so it
	 * can wrap the data passed to setData.
	 */
	public ChartData setStyle(ChartData root) {
		root.setRootAttribute(
				"baseFontSize",
				getResources().getString(R.string.home_chart_textview));
		return root;
	}

	/**
	 * Draws chart page chartIndex: per month the reports (reportLabels) and the replies
	 * (replyLabels); with no data the page shows its text tip.
	 */
	void showMonthlyChart(int chartIndex, List list) {
		if (list == null || list.size() == 0) {
			chartViews[chartIndex].showTextTip();
			return;
		}
		MSColumn3DData mschart = new MSColumn3DData();
		List[] kvs = { new ArrayList(), new ArrayList() };
		// Each PageState adds one month category and one value to each series. For example, page
		// index 3 with 12 loaded and 9 total gives the category "3月", 12 in the report series and
		// 9 in the reply series.
		for (PageState pageState : (List<PageState>) list) {
			Element category = mschart.createElement("category");
			category.setAttribute("label", pageState.getPageIndex() + "月");
			mschart.findElement("categories").appendChild(category);
			kvs[0].add(String.valueOf(pageState.getLoadedCount()));
			kvs[1].add(String.valueOf(pageState.getTotalCount()));
		}
		mschart.addDataset(reportLabels[chartIndex], kvs[0]);
		mschart.addDataset(replyLabels[chartIndex], kvs[1]);
		chartViews[chartIndex].setData(setStyle(mschart));
		chartViews[chartIndex].setType("MSColumn2D");
		chartViews[chartIndex].show();
	}

	@Override
	public void onStop() {
		// 取消异步线程
		cancelLoadTasks();
		super.onStop();
	}

	/**
	 * Cancels, with interruption, only the tasks whose status is RUNNING. Pending and finished
	 * tasks are left alone. The chart tasks are not stored and are not cancelled here.
	 */
	private void cancelLoadTasks() {
		if (newsDownloadTask != null
				&& newsDownloadTask.getStatus() == AsyncTask.Status.RUNNING) {
			newsDownloadTask.cancel(true);
			AppLog.debug(logTag, "downLoadNews取消");
		}
		if (newsRefreshTask != null
				&& newsRefreshTask.getStatus() == AsyncTask.Status.RUNNING) {
			newsRefreshTask.cancel(true);
			AppLog.debug(logTag, "downLoadNews取消");
		}
		if (latestTask != null
				&& latestTask.getStatus() == AsyncTask.Status.RUNNING) {
			AppLog.debug(logTag, "downLoadLatest取消");
			latestTask.cancel(true);
		}
		if (topTask != null
				&& topTask.getStatus() == AsyncTask.Status.RUNNING) {
			topTask.cancel(true);
			AppLog.debug(logTag, "downLoadTop取消");
		}
	}

	@Override
	public void onDestroy() {
		// Cancels the tasks again and unregisters the receiver registered in onCreate.
		cancelLoadTasks();
		getActivity().unregisterReceiver(cityReceiver);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Forwards the pause to every chart that was built.
		for (int i = 0; i < chartViews.length; i++)
			if (chartViews[i] != null)
				chartViews[i].onPause();
	}

	@Override
	public void onResume() {
		logoView.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.logo_white));
		for (int i = 0; i < chartViews.length; i++)
			if (chartViews[i] != null)
				chartViews[i].onResume();

		// Reloads the user profile on every resume, so the click handlers see logins and profile
		// edits made in other screens.
		userInfo = new InfoPersonalDao().loadUserInfo();
		// Restarts only the tasks that onStop cancelled. Finished tasks are not run again, and a
		// null field means the task was never started because its block is absent.
		if (newsDownloadTask != null && newsDownloadTask.isCancelled()) {
			newsDownloadTask = new HomeSurveyLoadTask(this);
			newsDownloadTask.execute();
		}
		if (newsRefreshTask != null && newsRefreshTask.isCancelled()) {
			newsRefreshTask = new HomeDataTask(this);
			newsRefreshTask.execute();
		}
		if (latestTask != null && latestTask.isCancelled()) {
			latestTask = new HomeRecentCaseTask(this);
			latestTask.execute();
		}
		if (topTask != null && topTask.isCancelled()) {
			topTask = new HomeRankTask(this);
			topTask.execute();
		}
		super.onResume();
	}

	/**
	 * Returns true when the stored age is null, "" or "0". In that case it shows a toast and opens
	 * the profile detail screen with the caller's request code, and the caller then skips its own
	 * screen. For example, age "0" with code 2 opens the detail screen, and its result comes back
	 * to onActivityResult as code 2.
	 */
	final boolean redirectIfNotLoggedIn(int requestCode) {
		boolean flag = false;
		PersonalInfo userInfo = new InfoPersonalDao().loadUserInfo();
		if (userInfo.getAge() == null || "".equals(userInfo.getAge())
				|| "0".equals(userInfo.getAge())) {
			Toast.makeText(getMainActivity(), "请先完善基本信息！！",
					Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(getMainActivity(),
					InfoPersonalDetailActivity.class);
			startActivityForResult(intent, requestCode);
			flag = true;
		}
		return flag;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK result is handled, and the profile is checked again first. An
		// incomplete age opens the detail screen again with the same code. Code 1 opens voting
		// with the first survey's id when there is one. Code 2 opens the survey list whether or
		// not surveys exist.
		if (resultCode == Activity.RESULT_OK) {
			if (!redirectIfNotLoggedIn(requestCode))
				switch (requestCode) {
				case 1:
					Intent intent = new Intent(getMainActivity(),
							VoteActivity.class);
					if (surveyList != null && surveyList.size() > 0)
						intent.putExtra("surveyID",
								((SurveyInfo) surveyList.get(0)).getSurveyId());
					getMainActivity().startActivity(intent);
					break;
				case 2:
					Intent intent2 = new Intent();
					intent2.setClass(getMainActivity(), MySurVeyActivity.class);
					if (surveyList != null && surveyList.size() > 0)
						intent2.putExtra("surveyList",
								(Serializable) surveyList);
					getMainActivity().startActivity(intent2);
					break;
				}
		}
	}

	/**
	 * 将停水、停电、停气、修路、停暖等通告以图文形式显示在头部新闻栏
	 */
	static void showOutageNotices(HomeFragment fragment) {
		StringBuilder builder = new StringBuilder();
		for (HomeNewsItem outage : (ArrayList<HomeNewsItem>) fragment.outageList) {
			// Accepts only items with status 1 in categories 2, 3, 4, 5 and 7, the same codes held
			// in outageTypeCodes. For example, a category 3 item with summary S adds the power
			// icon followed by "停电消息:S".
			if (outage.getStatus() == 1
					&& (outage.getCategory() == 2 || outage.getCategory() == 3
							|| outage.getCategory() == 4 || outage.getCategory() == 5 || outage
							.getCategory() == 7)) {
				int iconId = 0;
				String label = "";
				switch (outage.getCategory()) {
				case 2:
					label = "停水消息:";
					iconId = R.drawable.out_of_water;
					break;
				case 3:
					label = "停电消息:";
					iconId = R.drawable.out_of_elec;
					break;
				case 4:
					label = "停气消息:";
					iconId = R.drawable.out_of_gas;
					break;
				case 5:
					label = "修路消息:";
					iconId = R.drawable.under_cons;
					break;
				case 7:
					label = "停暖消息:";
					iconId = R.drawable.out_of_warm;
					break;
				default:
					break;
				}
				if (iconId != 0) {
					// The src carries the drawable resource id as text. Html.fromHtml hands it to
					// fragment.imageGetter to supply the image.
					builder.append("<img src=\"" + iconId + "\" />");
				}
				builder.append("<p>").append(label)
						.append(outage.getSummary()).append("&nbsp&nbsp</p>");
			}
		}
		// When no notice matches, the headline text is hidden instead of left empty.
		if ("".equals(builder.toString())) {
			fragment.newsTextView.setVisibility(View.GONE);
		} else {
			fragment.newsTextView.setText(Html.fromHtml(builder.toString(),
					fragment.imageGetter, null));
		}
	}

	/**
	 * 检测Intent是不是可用
	 * 
	 * @param context
	 * @param intent
	 * @return
	 */
	public static boolean isIntentAvailable(Context context, Intent intent) {
		final PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
				PackageManager.GET_ACTIVITIES);
		// True when at least one installed activity resolves the intent.
		return list.size() > 0;
	}

	/**
	 * 拷贝apk到指定目录
	 * 
	 * @param context
	 * @param fileName
	 * @param filePath
	 * @return
	 */
	public boolean copyApkFromAssets(Context context, String fileName,
			String filePath) {
		// Copies the asset in 1 KB chunks until read returns -1. The method returns true only when
		// the copy and both closes in the try succeed. createNewFile leaves an existing file in
		// place, and opening the output stream then truncates it.
		boolean copyIsFinish = false;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			is = context.getAssets().open(fileName);
			File file = new File(filePath);
			file.createNewFile();
			fos = new FileOutputStream(file);
			byte[] temp = new byte[1024];
			int i = 0;
			while ((i = is.read(temp)) > 0) {
				fos.write(temp, 0, i);
			}
			fos.close();
			is.close();
			copyIsFinish = true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closes again in finally so that the streams are released when an exception skips the
			// closes in the try.
			try {
				if (fos != null)
					fos.close();
			} catch (IOException e) {
			}
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
			}
		}
		return copyIsFinish;
	}

	/**
	 * Found in onCreate from the home_top_listview id; null when that block is absent.
	 */
	LinearLayout topListView;

	HomeTopListAdapter topListAdapter;
	/**
	 * Set in onResume from the stored profile and read by the survey taps for the login check.
	 */
	PersonalInfo userInfo;
	/**
	 * Built with this fragment at field initialization and used by showOutageNotices to resolve
	 * the img tags.
	 */
	Html.ImageGetter imageGetter = new HomeImageGetter(this);
}
