/*
 * Runs the app's main screen: a bottom tab bar built from the shared btnList, an overflow "更多"
 * list, and three fragment slots (left, right, full) whose navigation history it tracks itself.
 * onCreate schedules a repeating polling alarm, binds the locate, update and basic-data services,
 * and registers broadcast receivers. It then calls initTabs, which builds the buttons
 * (doSwitchData), builds the bar (fillNavbar) and opens the first tab. Tab changes go through
 * switchTab, which unwinds the history, blocks overlapping switches with the switching flag and
 * posts a NavigateTask; afterNavigate clears the flag. Every back press goes through popBackStack,
 * which tries in order the stacked NavAction back buttons, the registered back listeners, and then
 * the history kept in backStack and backStackCounts alongside the FragmentManager's own back
 * stack.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.BackgroundTask;
import cn.com.pelrara.publicinspect.HumanStats;
import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.LocateService;
import cn.com.pelrara.publicinspect_taiyuan.poll.PollingService;
import cn.com.pelrara.publicinspect_taiyuan.update.UpdateBusiness;
import cn.com.pelrara.publicinspect_taiyuan.update.UpdateService;
import cn.com.pelrara.publicinspect_taiyuan.util.config.ActivityPreferences;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;
import cn.com.pelrara.publicinspect_taiyuan.util.config.ThemeConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

public class MainActivity extends FragmentActivity { 
    public static HashMap tabMap;
	
	/**
	 * Buttons for every function, held statically so they outlive this activity. A button's
	 * position in this list is also its tab view id and its index in tabViews; doSwitchData fills
	 * or extends the list.
	 */
	public static ArrayList<MainFunctionBtn> btnList ;
     
    public static LocateService locateService;
    
    public static UpdateService updateService;
    
    /**
     * Tabs that fit in the bar: screen width in dp divided by 72 and floored, but never below 5. A
     * 360 dp screen gives 360/72 = 5; a 480 dp screen gives 6.67, floored to 6.
     */
    private static final int maxVisibleTabs = Math.max(5, (int)Math.floor(PublicInspectApp.pxToDp(PublicInspectApp.getScreenWidth()) / 72));
    
    /**
     * Position in tabViews of the tab whose class is MainFunctionBtn.HOME_FRAGMENT_CLASS, set in
     * createTabView; switchTab falls back to it when it is given a negative id.
     */
    private static int mycaseTabIndex = 0;
    
    /**
     * Set by exitApp so that onStop skips the stats upload while the app is closing.
     */
    public static boolean isExiting = false;
    	
	private FragmentManager fragmentManager; 
	
    /**
     * Holds StageState entries, one for each backable fragment shown by showFragment; popBackStack
     * pops them in step with the FragmentManager back stack.
     */
    private Stack backStack;  
    
    /**
     * Slot of the fragment shown last (0 left, 1 right, 2 full); popBackStack removes the fragment
     * in this slot.
     */
    private int backStackPos; 
     
    ViewGroup topBar;
    
    private BroadcastReceiver dataReceiver; 
    
    private BroadcastReceiver packageReceiver;  
     
	ViewGroup frameFull; 
	 
	private ViewGroup frameLeft;
	
	private ViewGroup frameRight;
	
	private String switchTabDisableHint;
	 
	/**
	 * True from the start of a tab switch until afterNavigate runs; while it is set, switchTab
	 * refuses new switches.
	 */
	volatile boolean switching;

	Runnable switchTabTask;
	
	/**
	 * Built while the view fields are still null, so these entries stay null until initTabs fills
	 * them in. All three arrays share indices: 0 left, 1 right, 2 full.
	 */
	private ViewGroup[] frames = { frameLeft, frameRight, frameFull }; 
	 
	private String[] fragmentTags = {"left", "right", "full"};
	
	private int[] frameIds = { R.id.frameleft, R.id.frameright, R.id.framefull };
	
	Handler handler = new MainActivityHandler(this);
 
	/**
	 * Newest first, because addOnBackListener inserts at index 0.
	 */
	private List onBackListeners = new LinkedList();
	
	/**
	 * For each backable stage, the number of back buttons present when that stage was shown,
	 * newest first. The 0 added in onCreate is the base level, so get(0) always has a value.
	 * popBackStack only removes a back button when there are more buttons than this count.
	 */
	private List backStackCounts = new LinkedList();
	
	/**
	 * NavAction back entries, newest first; popBackStack consumes them one at a time.
	 */
	public List backButtons = new LinkedList();
	
	public void setSwitchTabDisableHint(String hint)
	{
		switchTabDisableHint = hint;
	}
	
	public ViewGroup getFrameFull()
	{
		return frameFull;
	}
	
	public void addOnBackListener(BoolAction target)
	{
		onBackListeners.add(0, target);
	}
	
	public void removeOnBackListener(BoolAction target)
	{
		onBackListeners.remove(target);
	}
	
	/**
	 * Puts btn at the front, except when the front is the overflow "更多" button. In that case btn
	 * goes second, so the overflow button stays first and the next back press closes the list.
	 * Returns the former front button, or null if the list was empty.
	 */
	public NavAction addBackButton(NavAction btn)
	{
		NavAction lastButton = null;
		if (!backButtons.isEmpty())
		{
			lastButton = (NavAction)backButtons.get(0);
		}
		if (lastButton != null && "更多".equals(lastButton.title))
		{
			backButtons.add(1, btn);
		}
		else 
		{
			backButtons.add(0, btn);
		}
		return lastButton;
	}
	
	public boolean removeBackButton(NavAction btn)
	{
		return backButtons.remove(btn);
	}
	
	public NavAction getCurrentBackButton()
	{
		if (!backButtons.isEmpty())
		{
			return (NavAction)backButtons.get(0);
		}
		return null;
	}
	
	/**
	 * The button that becomes current once the front one is removed; null when there are fewer
	 * than two.
	 */
	public NavAction getLastBackButton()
	{
		if (backButtons.size() > 1)
		{
			return (NavAction)backButtons.get(1);
		}
		return null;
	}
	//找不到可见的对应功能按钮时返回－1
	public static int getBtnPos(int id) {
		// Linear scan in which a null btnList counts as empty; a button with a matching id that is
		// invisible is skipped.
		int i = 0;
		while (btnList != null && i < btnList.size()) {
			if (((MainFunctionBtn) btnList.get(i)).getId() == id && ((MainFunctionBtn) btnList.get(i)).getVisibility() == View.VISIBLE) {
				return i;
			}
			i++;
		}
		return -1;
	}
	/**
	 * Same search as getBtnPos, but returns the matching button's isHidden flag; false when no
	 * visible button matches.
	 */
	public static boolean getBtnBack(int id) {
		int i = 0;
		while (btnList != null && i < btnList.size()) {
			if (((MainFunctionBtn) btnList.get(i)).getId() == id && ((MainFunctionBtn) btnList.get(i)).getVisibility() == View.VISIBLE) {	
				return ((MainFunctionBtn) btnList.get(i)).isHidden();
			}
			i++;
		}
		return false;
	}
	private NavAction moreButton;
	
	private ServiceConnection basicDataConnection;
	
	private ServiceConnection locateConnection;
	
	private ServiceConnection updateConnection;
	
	public BasicDataService basicDataService;
	
	/**
	 * 是否显示顶层栏
	 */
	private boolean topbarShown;
	
	/**
	 * 是否显示底栏更多列表
	 */
	boolean navbarShown;
	
	/**
	 * -2 matches no tab id, since the ids passed in are -1 or greater, so the first switchTab
	 * always goes through.
	 */
	int currentTab = -2;
	
	/**
	 * True when the current tab lies in the overflow list; clicking the overflow tab then steps
	 * back instead of opening the list.
	 */
	boolean currentInMore = false;
	
	/**
	 * While true, highlightTab does nothing. popBackStack sets it when it returns home from an
	 * overflow tab; restoreMoreTab clears it.
	 */
	boolean restoringMore = false;
	
	List tabViews;
	
	private ViewGroup tabItemView;
	
	ViewGroup frameTwo;  
	
	private ViewGroup moreTabView;
	
	ViewGroup navbarMoreList;
	
	Runnable pendingSwitchTask;
	
	BackgroundTask exitTask;
	
	protected Runnable initTask = new RefreshRunnable(this);
  
	public void onCreate(Bundle saveInstanceState) {
		AppLog.info("[MainActivity]", "这里是主程序");
		
		Log.i("[MainActivity]", "主程序");   
		
		
		super.onCreate(saveInstanceState);
		
		ActivityPreferences.setContext(this);
		// finish() only schedules this instance to close; the rest of onCreate still runs, and
		// this instance becomes the registered main activity.
		if (PublicInspectApp.getInstance().getMainActivity() != null) {
			finish();
		}
		PublicInspectApp.getInstance().setMainActivity(this);
		setContentView(R.layout.main);	 
		
		// Base level for backStackCounts; it must exist before popBackStack first reads get(0).
		backStackCounts.add(0);
		moreButton = new NavAction("更多", new NavbarSwitchAction(this));
 
		basicDataConnection = new MainServiceConnection(this);  
		locateConnection = new GeneralSearchServiceConnection(this);
		updateConnection = new UpdateServiceConnection(this);
		topbarShown = true;

        // Schedule the polling service:  
        // Set the alarm here.  
        System.out.println("Start polling service...");   
        // maxRetry is used as the polling interval in seconds: with 30, the alarm fires every 30 *
        // 1000 = 30000 ms, starting now. ELAPSED_REALTIME alarms do not wake the device.
        int pollFreq = AppConfig.maxRetry;      
        AlarmManager alarmTask = (AlarmManager) getSystemService(ALARM_SERVICE);  
        Intent serviceIntent = new Intent(this, PollingService.class);   
        // exitApp builds an Intent with the same component, the same action and request code 0;
        // that match is what lets AlarmManager.cancel find this PendingIntent.
        serviceIntent.setAction("cn.com.pelrara.publicinspect_taiyuan.poll.PollingService");
        PendingIntent pending = PendingIntent.getService(this, 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);  
        alarmTask.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(),  pollFreq * 1000, pending);  
 
		Intent intentLocator = new Intent();
		intentLocator.setClass(this, cn.com.pelrara.publicinspect_taiyuan.generalsearch.LocateService.class);
		bindService(intentLocator, locateConnection, Context.BIND_AUTO_CREATE);
		
		Intent intentUpdate = new Intent();
		intentUpdate.setClass(this, UpdateService.class);
		bindService(intentUpdate, updateConnection, Context.BIND_AUTO_CREATE);   
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.com.pelrara.publicinspect_taiyuan.BasicDataService.STAGE_CHANGE");
		filter.addAction("cn.com.pelrara.publicinspect_taiyuan.BasicDataService.INITIAL_END");
		filter.addAction("cn.com.pelrara.publicinspect_taiyuan.BasicDataService.LOGIN_END");
		filter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_HAS_APKITEM");
		filter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS");
		filter.addAction("cn.com.pelrara.publicinspect_taiyuan.home.ChooseCityActivity.cityend");
		dataReceiver = new MainBroadcastReceiver(this);
		registerReceiver(dataReceiver, filter);
		
		IntentFilter packageFilter = new IntentFilter();
		packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);  
		packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		packageFilter.addDataScheme("package");   
		packageReceiver = new PackageChangeReceiver(this); 
		registerReceiver(packageReceiver, packageFilter); 
		 
		// The service is started as well as bound, so it keeps running apart from the binding;
		// onDestroy stops it explicitly.
		Intent intentBasicData = new Intent();
		intentBasicData.setClass(this, BasicDataService.class);
		startService(intentBasicData);
		bindService(intentBasicData, basicDataConnection, Context.BIND_AUTO_CREATE); 
		
		initTabs();
	}
	
	protected void onNewIntent(Intent intent) {
		AppLog.info("[MainActivity]", "这里onNewIntent");
		super.onNewIntent(intent);
		
		// A new intent jumps to the visible INDEX_2 button. If that button is not visible,
		// getBtnPos gives -1 and switchTab falls back to mycaseTabIndex.
		switchTab(getBtnPos(MainFunctionBtn.INDEX_2));
	}
	
	/**
	 * 停止轮询并在后台执行退出任务
	 */
	void exitApp()
	{
		try {
			// Cancelling needs a PendingIntent equal to the one scheduled, hence the same action
			// and request code as in onCreate.
			AlarmManager alarmTask = (AlarmManager) getSystemService(ALARM_SERVICE);
			Intent serviceIntent = new Intent(this, PollingService.class);
			serviceIntent.setAction("cn.com.pelrara.publicinspect_taiyuan.poll.PollingService");
			alarmTask.cancel(PendingIntent.getService(this, 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT));
			// Deletes the downloaded update package. An exception anywhere in this block, not only
			// in the delete, is logged under the apk message and skips the steps after it.
			String apkPath = StoragePaths.DIR_UPDATE.toString() + UpdateBusiness.APK_FILE_NAME;
			new File(apkPath).delete();
			HumanStats.finishStats();
			// Set before the exit task starts, so onStop, which may run during exit, does not
			// upload stats after finishStats.
			isExiting = true;
			// Cancels any earlier exit task that is still running, so only one runs at a time.
			if (exitTask != null && !exitTask.isCancelled())
			{
				exitTask.cancel(true);
				exitTask = null;
			}
			exitTask = new BackgroundTask(this);
			exitTask.setMessage("正在退出系统，请稍后...");
			exitTask.setCallback(new TaskResultCallback(this));
			exitTask.execute();
		}
		catch (Exception err)
		{
			AppLog.error("[MainActivity]", "删除apk出错:", err);
		}
	}
	
	synchronized final void initTabs()
	{
		Log.i("[MainActivity]", "enterresInitFinish");
		// Only fillNavbar sets topBar, so this block runs once per activity instance and later
		// calls do nothing.
		if ( topBar == null ) {  
			Log.i("[MainActivity]", "resInitFinish");
		    		doSwitchData();
		    		fillNavbar();
		    		this.frameFull = (ViewGroup)findViewById(this.frameIds[2]);
		    		this.frameTwo = (ViewGroup)findViewById(R.id.frametwo);
		    		this.frameLeft = (ViewGroup)findViewById(this.frameIds[0]);
		    		this.frameRight = (ViewGroup)findViewById(this.frameIds[1]);
		    		this.frames[0] = frameLeft;
		    		this.frames[1] = frameRight;
		    		this.frames[2] = frameFull;

		    		this.fragmentManager = getSupportFragmentManager();
		    		this.backStack = new Stack();
			 
		    		Intent intent = getIntent();
		    		int pos = -1;
		    		Bundle data = null;
		    		// A missing extra leaves pos at -1. A positive value is a button id, mapped to
		    		// its visible position, or to -1 if no visible button matches. A zero or
		    		// negative value is passed on unchanged as a position.
		    		if (intent != null && (pos = intent.getIntExtra("function", -1)) > 0) 
		    		{
		    			pos = getBtnPos(pos);
		    			data = intent.getExtras();
		    			if (pos > 0)
		    			{
		    				this.switchTopbar(false);
		    			}
		    		}
		    		
		    		// wait=false posts the NavigateTask at once instead of after 500 ms.
		    		this.switchTab(pos, data, false);
		    		// Highlights position 0, whichever tab was actually opened.
		    		this.highlightTab(0);
					
		    	}
		 }
	
	
 

 
	/**
	 * 根据btnList重新填充导航栏和更多列表
	 */
	synchronized void fillNavbar()
	{
		    		// Rebuilds the bar and list from btnList; btnList must be non-null, which is
		    		// why doSwitchData runs first.
		    		topBar = (ViewGroup)this.findViewById(R.id.topbar);
		    		topBar.removeAllViews();
		    		// A fresh list: createTabView uses its size as the next tab's view id, which
		    		// keeps tabViews indices equal to btnList indices.
		    		tabViews = new ArrayList();
		 
		    		int visibleCount = 0;
		    		for (int i = 0; i < btnList.size(); i++)
		    		{
		    			// Every button gets a view, including invisible ones, so indices stay
		    			// aligned; only visible ones are counted.
		    			ViewGroup tabView = createTabView((MainFunctionBtn)btnList.get(i));
		    			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, PublicInspectApp.dpToPx(50.0F));
		    			lp.weight = 1; 
		    			tabView.setLayoutParams(lp);
		    			
		    			if (tabView.getVisibility() == View.VISIBLE)
		    			{
		    				visibleCount++; 
		    			}
		    			
		    		}
		    		
		    		// Slots left in the bar. When visible tabs exceed maxVisibleTabs, one slot is
		    		// kept for the overflow tab. With 5 allowed and 9 visible, 4 tabs go in the
		    		// bar, the other 5 go into the list, and the overflow tab becomes the fifth in
		    		// the bar.
		    		int remaining = visibleCount;
		    		if (visibleCount > maxVisibleTabs)
		    		{
		    			remaining = maxVisibleTabs - 1;
		    		}

		    		navbarMoreList = (ViewGroup)findViewById(R.id.navbar_more_list);
		    		navbarMoreList.removeAllViews();
		    		for (int i = 0; i < tabViews.size(); i++)
		    		{
		    			if (((ViewGroup)tabViews.get(i)).getVisibility() == View.VISIBLE)
		    			{
		    				if (remaining > 0)
		    				{
		    					topBar.addView((ViewGroup)tabViews.get(i));
		    				}
		    				else
		    				{
		    					TextView moreTab = (TextView)LayoutInflater.from(this).inflate(R.layout.page_firstlevel_line_textview, null);
		    					// List items reuse the tab's index as their id, so
		    					// tabClickListener handles them like bar tabs and switches to
		    					// btnList entry i.
		    					moreTab.setId(i);
		    					moreTab.setOnClickListener(tabClickListener);
		    					moreTab.setBackgroundResource(R.drawable.setting_middle);
		    					moreTab.setText(((MainFunctionBtn)btnList.get(i)).getName());
		    					if (((MainFunctionBtn)btnList.get(i)).getDrawableIdMore() > 0)
		    					{
		    						Drawable[] drawables = moreTab.getCompoundDrawables();
		    						moreTab.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(((MainFunctionBtn)btnList.get(i)).getDrawableIdMore()), drawables[1], drawables[2], drawables[3]);
		    					}
		    					// After it is added to the list, the button is marked hidden,
		    					// which getBtnBack then reports.
		    					navbarMoreList.addView(moreTab);
		    					
		    					((MainFunctionBtn)btnList.get(i)).hide();
		    				}
		    				// Counts down for visible tabs only; invisible ones take no slot and
		    				// do not go into the list.
		    				remaining--;
		    			}
		    		}
		    		
		    		if (visibleCount > maxVisibleTabs)
		    		{
		    			// The overflow tab is created last, so its id equals btnList.size();
		    			// tabClickListener recognises it by that out-of-range id. It copies tab
		    			// 0's layout params so all tabs get equal width.
		    			moreTabView = createTabView(new MainFunctionBtn(MainFunctionBtn.UNSET_CODE, "更多", R.drawable.topbar_more, NavType.FUNCTION, "more", null ,false));
		    			moreTabView.setLayoutParams(((ViewGroup)tabViews.get(0)).getLayoutParams());
		    			topBar.addView(moreTabView);
		    		}
		// Reapplies the highlight to the rebuilt views; right after doSwitchData currentTab is -2,
		// which highlights nothing.
		highlightTab(currentTab);
	}

	/**
	 * 准备导航按钮：没有服务器配置时使用默认按钮，否则补上微信和软件下载；切换城市时重置当前标签和更多列表
	 */
	void doSwitchData()
	{
		// Closes the overflow list and resets currentTab, so the next switchTab is never treated
		// as a repeat of the old tab.
		switchNavbar(false);
		currentTab = -2;
		    // A null or empty list gets the built-in nine buttons; the last five are created with
		    // the final argument true.
		    if (btnList == null || btnList.size() == 0) {
                ArrayList btns = new ArrayList();
            List subItems= new ArrayList();
            subItems.add(new FuncBo(0, "", MainFunctionBtn.INDEX_0, 0, "home_news"));
            subItems.add(new FuncBo(1, "", MainFunctionBtn.INDEX_0, 1, "home_report"));
            subItems.add(new FuncBo(2, "", MainFunctionBtn.INDEX_0, 2, "home_nearby"));
            subItems.add(new FuncBo(3, "", MainFunctionBtn.INDEX_0, 3, "home_board"));
        btns.add(new MainFunctionBtn(MainFunctionBtn.INDEX_0, "首页", R.drawable.topbar_homepage, NavType.FRAGMENT, "home.HomeFragment", subItems ,false));
        subItems=new ArrayList();
        
        subItems.add(new FuncBo(4, "", MainFunctionBtn.INDEX_1, 0, "show_news"));
        subItems.add(new FuncBo(5, "", MainFunctionBtn.INDEX_1, 1, "show_report"));
        subItems.add(new FuncBo(6, "", MainFunctionBtn.INDEX_1, 2, "show_nearby"));
        subItems.add(new FuncBo(7, "", MainFunctionBtn.INDEX_1, 3, "show_law"));
        btns.add(new MainFunctionBtn(MainFunctionBtn.INDEX_1, "分类", R.drawable.topbar_search, R.drawable.topbar_search_more, NavType.FRAGMENT, "generalsearch.GeneralSearchFragment", subItems , false));
        
        subItems = new ArrayList();
        subItems.add(new FuncBo(8, "", MainFunctionBtn.INDEX_2,0,"mycase"));//我的上报
        btns.add(new MainFunctionBtn(MainFunctionBtn.INDEX_2, "我的案件", R.drawable.topbar_mycase, NavType.FRAGMENT, "mycase.MycaseFragment", subItems, false));
        subItems = new ArrayList();
        subItems.add(new FuncBo(9, "", MainFunctionBtn.INDEX_3,0,"markconvert"));//积分兑换
        btns.add(new MainFunctionBtn(MainFunctionBtn.INDEX_3, "个人信息", R.drawable.topbar_userinfo, R.drawable.topbar_userinfo_more, NavType.FRAGMENT, "infopersonal.InfoPersonalFragment", subItems, false));
        btns.add(new MainFunctionBtn(MainFunctionBtn.INDEX_4, "快速拨号", R.drawable.topbar_dial, R.drawable.topbar_dial_more, NavType.FRAGMENT, "dial.DialFragment", null, true));
        btns.add(new MainFunctionBtn(MainFunctionBtn.INDEX_5, "官方微博", R.drawable.topbar_weibo, R.drawable.topbar_weibo_more, NavType.FRAGMENT, "weibo.WeiboFragment", null, true));
        btns.add(new MainFunctionBtn(MainFunctionBtn.INDEX_6, "官方微信", R.drawable.topbar_weibo, R.drawable.topbar_weixin_more, NavType.FRAGMENT, "weibo.WeixinFragment", null, true));
        btns.add(new MainFunctionBtn(MainFunctionBtn.INDEX_7, "系统设置", R.drawable.topbar_setting, R.drawable.topbar_setting_more, NavType.FRAGMENT, "util.config.ConfigFragment", null, true));
        btns.add(new MainFunctionBtn(MainFunctionBtn.INDEX_9, "分享", R.drawable.topbar_share, R.drawable.topbar_share, NavType.FUNCTION, "share", null, true));    
       
         		
                  	 btnList= btns;
	
		    		}
		    		else if (((MainFunctionBtn)btnList.get(btnList.size() - 1)).getId() != MainFunctionBtn.INDEX_10)
		    		{
		    			btnList.add(new MainFunctionBtn(MainFunctionBtn.INDEX_6, "微信", R.drawable.topbar_weibo, R.drawable.topbar_weixin_more, NavType.FRAGMENT, "weibo.WeixinFragment", null, true));
		    			btnList.add(new MainFunctionBtn(MainFunctionBtn.INDEX_10, "软件下载", R.drawable.topbar_weibo, R.drawable.img_download_tip, NavType.FRAGMENT, "weibo.DownLoadFragment", null, true));
		    		}
		    		
	}

	/**
	 * 页面已打开，允许再次切换标签
	 */
	void afterNavigate()
	{
		// Clears the guard set in switchTab, allowing the next switch.
		switching = false;
		switchTabTask = null;
	}

	/**
	 * 更多列表已重新打开
	 */
	void restoreMoreTab()
	{
		// Lets highlightTab update the bar again.
		restoringMore = false;
	}

	protected void onResume() {
    	super.onResume(); 
	}
	
	public synchronized void switchTopbar(boolean show)
	{ 
		// Toggles only when the requested state differs from topbarShown.
		if (show && !topbarShown)
		{
			this.switchTopbar();
		}
		else if (!show && topbarShown)
		{
			this.switchTopbar();
		}
	}
	
	public synchronized void switchTopbar()
	{
	}
	
	public synchronized void switchNavbar(boolean show)
	{
		// Calls with the current state do nothing, so moreButton is added to backButtons at most
		// once.
		if (show != navbarShown)
		{
			// Any pending switch task is dropped whenever the list opens or closes.
			if (pendingSwitchTask != null)
			{
				this.handler.removeCallbacks(pendingSwitchTask);
			}
			
			if (show)
			{
				AlphaAnimation anim = new AlphaAnimation(0f, 1f);
			    anim.setDuration(200);
			    anim.setInterpolator(new DecelerateInterpolator());
				
			    findViewById(R.id.navbar_more).startAnimation(anim);
				findViewById(R.id.navbar_more).setVisibility(View.VISIBLE);
				
			 
				// While the list is open, moreButton is at the front of backButtons, so the back
				// key reaches it first.
				addBackButton(moreButton);
			}
			else 
			{
				AlphaAnimation anim = new AlphaAnimation(1f, 0f);
			    anim.setDuration(200);
			    anim.setInterpolator(new AccelerateInterpolator());
				
			    findViewById(R.id.navbar_more).startAnimation(anim);
			    findViewById(R.id.navbar_more).setVisibility(View.GONE);
			    
				removeBackButton(moreButton);
			}
			
			navbarShown = show;
		}
	}
	
	private ViewGroup createTabView(MainFunctionBtn tab)
	{
		// Kept in a field as well as returned; the field holds the view created last.
		tabItemView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.home_bottom_bar_item, null); 
		TextView tabText = (TextView) tabItemView.findViewById(R.id.home_bottom_bar_text); 
		RadioButton tabRadio = (RadioButton) tabItemView.findViewById(R.id.home_bottom_bar_image);
		// Records this tab's position for switchTab's fallback on negative ids.
		if (MainFunctionBtn.HOME_FRAGMENT_CLASS.equals(tab.getClassName()))
		{
			mycaseTabIndex = tabViews.size();
			
		}   
 
		// Labels come from position, not from the button's name: in the built-in list, the button
		// at position 1, named 分类, shows 发现. Positions past 4 keep the layout's own text, and a
		// button named 更多 always shows 更多.
		if(!tab.getName().equals("更多"))
		{
		switch (tabViews.size())
		{
		case 0:
			tabText.setText("首页");
			break; 
		case 1:
			tabText.setText("发现");
			break; 
		case 2:
			tabText.setText("我的上报");
			break;
		case 3:
			tabText.setText("我");
			break;
		case 4:
			tabText.setText("更多");
			break;
		default:
			break;
		}}
		else
		{
		tabText.setText("更多");	
		}
		tabRadio.setBackgroundResource(tab.getDrawableId());
		tabRadio.setButtonDrawable(android.R.color.transparent);  
		// The id is the position in tabViews; click handling and the NavEntry tag both rely on it.
		tabItemView.setId(tabViews.size());
		tabItemView.setPadding(0, 0, 0, 0);
		tabItemView.setTag(new NavEntry(this, tabItemView.getId(), tab.getType(), tab.getClassName()));
		tabItemView.setOnClickListener(this.tabClickListener);
		// Visibility comes from the button, and fillNavbar counts it.
		tabItemView.setVisibility(tab.getVisibility());
		tabViews.add(tabItemView); 
		return tabItemView;
	}  
	
	private View.OnClickListener tabClickListener = new View.OnClickListener() 
	{
		public void onClick(final View v) 
		{
			AppLog.info("[MainActivity]", "v.getId:" + v.getId() +"btnList.size"+ btnList.size());
			AppLog.info("[MainActivity]","btnList:"+btnList.toString());
			// Only the overflow tab has an id at or beyond btnList.size(). Inside an overflow page
			// it acts as back; otherwise it opens the list and highlights itself.
			if (v.getId() >= btnList.size())
			{
				AppLog.info("[MainActivity]", "isFragmentInMore" + currentInMore);
				if (currentInMore)
				{
					popBackStack();
				}
				else
				{
					switchNavbar(true);		
					if (navbarShown)
					{
						highlightTab(v.getId());
					}
					else
					{
						highlightTab(currentTab);
					}
				}
			}
			else if (((NavEntry)((ViewGroup)tabViews.get(v.getId())).getTag()).name.equalsIgnoreCase("share"))
			{
				
				HumanStats.isReady();
                Intent intent=new Intent(); 
                intent.setAction(Intent.ACTION_SEND);   
                intent.putExtra(Intent.EXTRA_TEXT,"分享一款集爆料、生活、服务于一体的app-市民通，下载地址为："+AppConfig.getServerUrl()+"/update/publicinspect/PublicInspect.apk");  
                intent.setType("text/plain");   
                startActivity(intent); 
			}
				else
				{
				// For position 0, a successful switch also drops any pending switch task.
				if (switchTab(v.getId()))
				{
					if (v.getId() > 0)
					{
						switchTopbar();
					}
					else if (MainActivity.this.pendingSwitchTask != null)
					{
						MainActivity.this.handler.removeCallbacks(MainActivity.this.pendingSwitchTask);
					}
				}
			}
		}
	};
	
	
	public void hideInputMethod()
	{
		 InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		 View focus = this.getCurrentFocus();
		 // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
		 if (focus != null)
		 {
			 imm.hideSoftInputFromWindow(focus.getWindowToken(),  
			                        InputMethodManager.HIDE_NOT_ALWAYS);
		 }
	}
	
	void highlightTab(int tabId)
	{
		// Only the tab at tabId is checked and selected; an id out of range, such as -2, clears
		// every tab.
		if (tabViews != null && !restoringMore)
		{	 
			for (int i = 0; i < tabViews.size(); i++)
			{
				ViewGroup tabItem = (ViewGroup)tabViews.get(i);
				 
				RadioButton tabIcon = (RadioButton) tabItem.findViewById(R.id.home_bottom_bar_image);
				TextView tabText = (TextView) tabItem.findViewById(R.id.home_bottom_bar_text);
				tabIcon.setChecked(tabId == i);
				if(tabId == i){	
					tabText.setSelected(true);
				}else{
					tabText.setSelected(false);
				}
					
				tabItem.refreshDrawableState();
			}
		}
	}
	public synchronized boolean switchTab(int tabId)
	{ 
        // Defaults to no data and a navigation delay of 500 ms.
        return this.switchTab(tabId, null);  
	} 
	
	public synchronized boolean switchTab(int tabId, Bundle data)
	{ 
		 return this.switchTab(tabId, data, true);
	}
	
	public synchronized boolean switchTab(int tabId, Bundle data, boolean wait)
	{ 
		// A switch already in progress wins: the highlight goes back to the current tab and this
		// call fails.
		if (switching)
		{			
			highlightTab(currentTab);
			return false;
		} 
		
		try {  
			switching = true;
		 
			// Proceeds for a different tab, or for the same tab when data is given, which reopens
			// it with that data.
			if (currentTab != tabId || data != null)
			{ 
				// A non-empty hint from setSwitchTabDisableHint blocks every switch and is shown
				// as a toast.
				if (switchTabDisableHint != null && switchTabDisableHint.length() > 0)
				{
					Toast.makeText(MainActivity.this, switchTabDisableHint, Toast.LENGTH_LONG).show();
					
					highlightTab(currentTab);
					switching = false;
					
					return false;
				}
				
			    int cntBack = 0;
			    // Unwinds every backable stage first. If a pop leaves backButtons at the same
			    // non-zero size, the current page's back handling kept it, and the switch is
			    // refused; a size of 0 is not treated as stuck.
			    while (backStack.size() > 0)
			    {
				    cntBack = backButtons.size();
				    popBackStack();
			    	if (cntBack > 0 && cntBack == backButtons.size())
				    {
				    	// failed to pop back stack
				    	Toast.makeText(MainActivity.this, "当面界面阻止切换的操作", Toast.LENGTH_SHORT).show();
						highlightTab(currentTab);
						switching = false;
						
						return false;
				    }
				}
				
				// A negative id, as when getBtnPos finds no button, opens the tab at
				// mycaseTabIndex.
				currentTab = tabId;				 
				if (currentTab < 0)
				{
					currentTab = mycaseTabIndex;
				}				
				// 清空backStack
				if (fragmentManager.getBackStackEntryCount() > 0)
				{
					// Drops every FragmentManager back stack entry; backStack and backButtons are
					// then cleared, so all history starts empty for the new tab.
					fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
				}
				backStack.clear(); 
				backButtons.clear();	
				
				// With maxVisibleTabs 5, ids 4 and up count as overflow tabs.
				if (tabId >= maxVisibleTabs - 1)
				{
					currentInMore = true;
				}
				else
				{
					currentInMore = false;
				}
  
				highlightTab(currentTab);
				
				if (switchTabTask != null)
				{
					handler.removeCallbacks(switchTabTask);
				}
				// NavigateTask carries the data; any earlier task that had not run yet was removed
				// just above.
				switchTabTask = new NavigateTask(MainActivity.this, data);
				if (!wait)
				{
					handler.post(switchTabTask);
				}
				else
				{
					handler.postDelayed(switchTabTask, 500);
				} 
				
				// On this path the switching flag stays set until NavigateTask calls afterNavigate.
				return true;
			}
		 
			// Same tab without data: an open overflow list is closed, then, if any history
			// remains, one back step is taken, so tapping the current tab moves back toward its
			// first page.
			highlightTab(currentTab);
			if (navbarShown)
			{
				if (tabId >= maxVisibleTabs - 1)
				{
					currentInMore = true;
				}
				else
				{
					currentInMore = false;
				}
				
				switchNavbar(false);
			}
			
			if ((fragmentManager.getBackStackEntryCount() > 0 || backButtons.size() > 1) && !navbarShown)
			{
				popBackStack();
			}
			switching = false;
	    }
	    catch (Exception err) {
	    	AppLog.error("[MainActivity]", "switchTab error.", err);
	    	switching = false;
	    }
	    
		return false;
	}
	
	/**
	 * 重写onKeydown方法，完善返回键的功能
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
        // Every back key press goes to popBackStack and is consumed, so the system never closes
        // the activity on back; exit happens only through the dialog there.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
        	popBackStack();
        	return true;
        }
        else
        {
        	return super.onKeyDown(keyCode, event);
        } 
	}

	synchronized public void showLeftFragment(BaseFragment fragment, boolean backable, boolean clearRight)
	{ 
		this.showFragment(0, fragment, backable, clearRight);
	}
	
	synchronized public void showRightFragment(BaseFragment fragment, boolean backable, boolean clearRight)
	{ 
		this.showFragment(1, fragment, backable, clearRight);
	}
	
	synchronized public void showFullFragment(BaseFragment fragment, boolean backable)
	{ 
		this.showFragment(2, fragment, backable, false);
	}
	
	/**
	 * Pending transactions run first, so findFragmentByTag sees fragments from earlier commits.
	 */
	synchronized public void showFragment(int pos, BaseFragment fragment, boolean backable, boolean clearRight)
	{	 
		this.fragmentManager.executePendingTransactions();
		 
		FragmentTransaction t = this.fragmentManager.beginTransaction();
		  
		// 删除要被替换的fragment
		Fragment f = this.fragmentManager.findFragmentByTag(this.fragmentTags[pos]);	 
		if (f != null && f.isAdded()) 
		{
			try {
				t.remove(f);
			}
			catch (Exception err)
			{
				AppLog.error("[MainActivity]", "Error:", err); 
			}
			
			// Replacing an existing right fragment with clearRight set adds no history step.
			if (pos == 1 && backable && clearRight)
			{
				backable = false;
			}
		}
		// A new left fragment with clearRight also removes the right one.
		if (pos == 0 && clearRight)
		{
			// remove right
			f = this.fragmentManager.findFragmentByTag(this.fragmentTags[1]);	 
			if (f != null && f.isAdded()) 
			{ 
				t.remove(f);
			}			
		}
		// The full slot replaces both halves and is raised above the two-pane container; a left or
		// right fragment removes the full one and raises frameTwo.
		if (pos == 2)
		{
			// remove left
			f = this.fragmentManager.findFragmentByTag(this.fragmentTags[0]);	 
			if (f != null && f.isAdded()) 
			{ 
				t.remove(f);
			}
			// remove right
			f = this.fragmentManager.findFragmentByTag(this.fragmentTags[1]);	 
			if (f != null && f.isAdded()) 
			{ 
				t.remove(f);
			}
			
			this.frameFull.bringToFront();
		}
		else
		{ 
			// remove full
			f = this.fragmentManager.findFragmentByTag(this.fragmentTags[2]);	 
			if (f != null && f.isAdded()) 
			{ 
				t.remove(f);
			}
			
			frameTwo.bringToFront();
		}

		// 替换为新的fragment
		t.add(this.frameIds[pos], fragment, this.fragmentTags[pos]);
		// A backable step records, in backStack, the slot shown before this one together with
		// clearRight, and in backStackCounts the current backButtons size, so popBackStack can
		// restore both.
		if (backable)
		{			
			t.addToBackStack(null);  
			backStack.push(new StageState(this, backStackPos, clearRight)); 
			backStackCounts.add(0, this.backButtons.size());
		}
		
		// Updated whether or not the step is backable, so the next history entry records this
		// slot.
		this.backStackPos = pos;		
		t.commit();
		
	}
	
	public synchronized void popBackStack()
	{
		// check if button back stack
		if (backButtons.size() > (Integer)backStackCounts.get(0))
		{
			// Back buttons added since the current stage was shown are undone first, newest first.
			// A button with a callback consumes the back press; one without a callback is simply
			// dropped, and handling continues.
			NavAction btn = (NavAction)backButtons.remove(0);
			if (btn.callback != null)
			{
				btn.callback.execute();
				return;
			}
		}			
		
		// Any listener takes over: only the newest one runs, and nothing else happens on this
		// press.
		if (onBackListeners != null)
		{
			for (Iterator it = onBackListeners.iterator(); it.hasNext();)
			{
				BoolAction target = (BoolAction)it.next();
				target.execute();
				return;
			}
		}

		// With no fragment history left, go to the INDEX_0 tab; if already there, ask whether to
		// exit. restoringMore keeps the bar highlight unchanged when leaving an overflow tab.
		if (fragmentManager != null && fragmentManager.getBackStackEntryCount() <= 0)
		{
			
			if ( currentTab!=getBtnPos(MainFunctionBtn.INDEX_0)) {
				restoringMore = currentInMore;
				switchTab(getBtnPos(MainFunctionBtn.INDEX_0));
			}
            else {
			new AlertDialog.Builder(this)
			.setIcon(R.drawable.alert_dialog_icon)
			.setTitle(R.string.alert_dialog_title)
			.setMessage("是否退出？")
			.setPositiveButton(R.string.alert_dialog_ok, new ConfirmClickListener(this))
			.setNegativeButton(R.string.alert_dialog_cancel, new NoOpDialogListener(this)) 
			.show();
			}
		}
		else
		{
			// The fragment in the current slot is removed explicitly before the FragmentManager
			// pops its own entry.
			this.fragmentManager.executePendingTransactions();
			 
			// 删除fragment		
			Fragment f = this.fragmentManager.findFragmentByTag(this.fragmentTags[this.backStackPos]);	 
			if (f != null && f.isAdded()) 
			{
				try {
					FragmentTransaction t = this.fragmentManager.beginTransaction();
					t.remove(f);
					t.commit();
				}
				catch (Exception err)
				{
					AppLog.error("[MainActivity]", "Error:", err); 
				}
			}
			this.fragmentManager.popBackStack();
			// A pending message whose what code is the slot being left is cancelled; one for the
			// slot being returned to is sent 2000 ms later.
			handler.removeMessages(backStackPos);
						
			try { 
				// backStack and backStackCounts are popped together, so each count stays paired
				// with its stage.
				StageState stage = ((StageState)backStack.pop());
				backStackCounts.remove(0);
				handler.sendEmptyMessageDelayed(stage.stage, 2000); 

				// Returning to the left slot from a stage flagged loaded also removes the right
				// fragment, unless the slot being left was the right one.
				if (stage.stage == 0 && stage.loaded && this.backStackPos != 1)
				{
					// remove right
					f = this.fragmentManager.findFragmentByTag(this.fragmentTags[1]);	 
					if (f != null && f.isAdded()) 
					{ 
						FragmentTransaction t = this.fragmentManager.beginTransaction();
						t.remove(f);
						t.commit();
					}	
				}
				// The restored slot becomes current for the next pop.
				this.backStackPos = stage.stage;
			}
			catch (Exception err)
			{
				// An empty backStack while the FragmentManager still had entries throws here and
				// leaves backStackPos unchanged.
				AppLog.error("[MainActivity]", "backStackPos error.", err); 
			} 
 	
		}
	}
	
	protected void onDestroy() 
	{
		// Clears the registration that onCreate checks, so a later instance does not finish
		// itself.
		PublicInspectApp.getInstance().setMainActivity(null);

		// Each service is unbound and stopped; BasicDataService was started explicitly, so
		// stopService is what ends it.
		unbindService(basicDataConnection);
		Intent intentBasicData = new Intent();
		intentBasicData.setClass(this, BasicDataService.class);
		stopService(intentBasicData);
		
		unbindService(updateConnection);
		Intent intentUpdate = new Intent();
		intentUpdate.setClass(this, UpdateService.class);
		this.stopService(intentUpdate);
		
		unbindService(locateConnection);
		Intent intentLocator = new Intent();
		intentLocator.setClass(this, LocateService.class);
		this.stopService(intentLocator);
			
		// The fields are nulled after unregistering, so these checks skip receivers already
		// removed.
		if (dataReceiver != null)
		{
			this.unregisterReceiver(dataReceiver);
			dataReceiver = null;
		}
		
		if (packageReceiver != null)
		{
			this.unregisterReceiver(packageReceiver);
			packageReceiver = null;
		}
		Log.d("[MainActivity]", "MainActivity 执行清理完毕"); 
 		super.onDestroy();
 
	}
	
	/**
	 * 设置主题颜色
	 */
	public void setTitleBackgroundColor()
	{
		// theme_index selects a row of ThemeConfig.themeColors; column 0 is a colour resource id,
		// resolved through getColor, and it is also stored in AppConfig.themeColor.
		int color = ThemeConfig.themeColors[ActivityPreferences.getInt("theme_index")][0];
		View view = this.findViewById(R.id.page_title);
		AppConfig.themeColor = color;
		
		AppLog.info("[MainActivity]", "SysConfig.themeColor:" + AppConfig.themeColor + "color:" + color);
		if (view != null)
		{
			view.setBackgroundColor(this.getResources().getColor(color));
		}
	}
	
	public void setMoreTitleColor()
	{
		// Same colour, applied only to the title inside the overflow list; navbar_more must exist
		// in the layout.
		int color = ThemeConfig.themeColors[ActivityPreferences.getInt("theme_index")][0];
		View view = this.findViewById(R.id.navbar_more).findViewById(R.id.page_title);
		if (view != null)
		{
			view.setBackgroundColor(this.getResources().getColor(color));
		}
	}
	
	@Override
	protected void onStart()
	{ 
		super.onStart();
		
		// Stats restart each time the activity becomes visible.
		HumanStats.initStats();			
		
		setMoreTitleColor();
	}
	
	@Override
	protected void onStop()
	{ 
		// Uploads on every stop except during exit, when exitApp has already called finishStats.
		if (!isExiting)
		{
			HumanStats.uploadStats();	
		}
		
		super.onStop();
	}
}
