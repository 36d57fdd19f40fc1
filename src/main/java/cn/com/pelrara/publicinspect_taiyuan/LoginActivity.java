/*
 * Runs the app's launch screen: it starts and binds the locate, update and basic data services,
 * listens for their broadcasts, and finally opens MainActivity and finishes itself. onCreate
 * restores the saved city values from preferences, configures java.util.logging, picks a layout
 * and then checks the network. Only with a network does initServices bind the update and basic
 * data services and register the receiver; otherwise a settings dialog is shown and onResume can
 * check again. firstTime, read from the APK_FIRST_TIME preference, separates the first launch from
 * later ones, and the stage reported by BasicDataService decides whether onResume requests city
 * info or goes straight to the main screen. exitApp and onDestroy undo the bindings, the service
 * starts and the receiver registration.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.AppContextManager;
import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.AppLogger;
import cn.com.pelrara.publicinspect.Base64Coder;
import cn.com.pelrara.publicinspect.ConsoleLogHandler;
import cn.com.pelrara.publicinspect.FileUtils;
import cn.com.pelrara.publicinspect.LogFormatter;
import cn.com.pelrara.publicinspect.NetworkUtil;
import cn.com.pelrara.publicinspect.NumberParser;
import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.LocateService;
import cn.com.pelrara.publicinspect_taiyuan.home.ChooseCityActivity;
import cn.com.pelrara.publicinspect_taiyuan.home.City;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.PersonalInfo;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.RegisterPhoneTask;
import cn.com.pelrara.publicinspect_taiyuan.multimedia.MultimediaTools;
import cn.com.pelrara.publicinspect_taiyuan.update.UpdateBusiness;
import cn.com.pelrara.publicinspect_taiyuan.update.UpdateService;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;
import cn.com.pelrara.publicinspect_taiyuan.util.config.ThemeConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.LogManager;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class LoginActivity extends Activity {

    /**
     * Written by GuideWidthListener from guideImageViewRight's width on each pre-draw.
     */
    int guideWidth;
    /**
     * Static; exitApp treats a non-null value as a live binding and then both unbinds and stops
     * LocateService.
     */
    static LocateService locateService;

    /**
     * Bound in initServices only when BasicDataService is not already running; onDestroy unbinds
     * it only while the service runs.
     */
    private ServiceConnection basicDataConnection = new BasicDataServiceConnection(this);
	
    private ServiceConnection locateConnection = new SearchServiceConnection(this);
	
	/**
	 * exitApp unbinds updateConnection only when this is non-null and bindingsStarted is true.
	 */
	static UpdateService updateService;
    private ServiceConnection updateConnection = new LoginUpdateConnection(this);
 
    /**
     * Taken from the launching intent's PassportSSORequestValue extra, or null when it has none;
     * only its presence is logged.
     */
    String ssoRequestValue;
 
    /**
     * Registered in initServices; handleStageEnd and exitApp set it back to null after
     * unregistering so onDestroy's null check skips a second unregister.
     */
    BroadcastReceiver receiver;
    
    /**
     * decreasePendingCount opens MainActivity only at exactly 0. Code that jumps straight to the
     * main screen sets it to 0, so any later decrement goes to -1 and does not launch it again.
     */
    int pendingCount = 5; //待处理的任务数，每完成一项任务减1，为0时进入主界面

    private int[] guideImages = new int[]{ R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3, R.drawable.guide_4 };
    private List pendingList = new ArrayList();
    private int guideIndex = 0;
    ImageView guideImageView;
    ImageView guideImageViewRight;
    TextView secondTextView;
    LinearLayout secondLayout;
    /**
     * Read for its stage in onResume and onDestroy; requestCityInfo calls it with no null check,
     * so it must be set before that path runs.
     */
    BasicDataService basicDataService;
    
    /**
     * Stays true unless the APK_FIRST_TIME preference parses to a positive number; onResume writes
     * "1" there once basicDataService is set.
     */
    boolean firstTime = true;
    /**
     * Set by initServices; exitApp unbinds the update and data connections only when it is true.
     */
    boolean bindingsStarted = false; //绑定服务是否已启动
    /**
     * Set by checkNetwork and NetworkCheckClickListener; onResume rechecks the network only while
     * this is true and networkRetryCount is above 0.
     */
    boolean networkUnavailable = false; 
    int networkRetryCount = 0; //如果无网络，检测次数
    
	Handler handler = new LoginHandler(this);
 
	/**
	 * Shared by loadCityConfig, NetworkCheckClickListener, handleStageEnd, onResume and onDestroy,
	 * so any of them may dismiss a dialog another one opened.
	 */
	ProgressDialog progressDialog;

	/**
	 * 获取到支持的城市列表后，加载所选城市的配置信息
	 */
	void loadCityConfig(City city) {
		// Set before the checks, so the city list counts as checked even when it came back empty.
		AppConfig.cityListChecked = true;
		// A null or empty completed list, or a null city, only logs; no config task starts.
		if (AppConfig.completedItems != null && AppConfig.completedItems.size() > 0 && city != null)
		{
			AppLog.info("LoginActivity", "获取到支持的城市信息列表");
			// Membership uses City's equals; a city outside the list gets a toast and nothing
			// more.
			if (!AppConfig.completedItems.contains(city))
			{
				Toast.makeText(this, "对不起，你选择的城市暂时不支持", Toast.LENGTH_SHORT).show();
			}
			else
			{
				// The task gets the city code as its only argument; CityListCallback holds the
				// City to act on when the result arrives.
				ConfigLoadTask task = new ConfigLoadTask();
				task.setListener(new CityListCallback(this, city));
				task.execute(new String[]{ city.getCode() });
				// A dialog that is already showing is kept, so repeated calls do not stack
				// dialogs.
				if (progressDialog == null || !progressDialog.isShowing())
				{
					progressDialog = new ProgressDialog(this);
					progressDialog.setMessage("正在获取城市配置信息，请稍候...");
					progressDialog.show();
				}
			}
		}
		else
		{
			AppLog.info("LoginActivity", "未获取到支持的城市信息列表");
		}
	}

	/**
	 * 比较下载的apk与当前版本，相同则删除，否则提示安装
	 */
	void confirmInstallApk(String curVersion, String archiveFilePath, File apkFile) {
		// The archive version is compared case-insensitively with the running version passed in.
		String archiveVersionName = UpdateBusiness.getArchiveVersionName(this, archiveFilePath);
		AppLog.error("LoginActivity", "当前版本号为：" + curVersion);
		AppLog.error("LoginActivity", "APK版本号为：" + archiveVersionName);
		// An empty string on either side counts as a mismatch, so an unreadable archive version
		// leads to the install prompt. Example: running 2.1 with archive 2.1 deletes the file and
		// continues with requestCityInfo, while 2.1 against 2.2 shows the prompt.
		if (!"".equals(curVersion) && !"".equals(archiveVersionName) && curVersion.equalsIgnoreCase(archiveVersionName))
		{
			apkFile.delete();
			requestCityInfo();
			AppLog.info("LoginActivity", "apk文件和当前运行的版本相同，直接删除掉");
		}
		else
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("");
			builder.setMessage("您已下载新版本软件，是否安装?");
			builder.setPositiveButton("安装", new InstallApkClickListener(this, apkFile));
			builder.setNegativeButton("退出", new LoginRetryClickListener(this));
			// Not cancelable, so the user has to choose one of the two buttons.
			builder.setCancelable(false);
			builder.create().show();
		}
	}

	/**
	 * 首次运行时关闭进度条并注销Receiver，否则请求城市信息
	 */
	void handleStageEnd() {
		// On the first launch no city request follows from here; only the dialog and the receiver
		// are released.
		if (firstTime)
		{
			if (progressDialog != null && progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}
			if (receiver != null)
			{
				// Nulled so that exitApp and onDestroy do not unregister it a second time.
				this.unregisterReceiver(receiver);
				receiver = null;
			}
		}
		else
		{
			// On later launches requestCityInfo either fetches version info or broadcasts the
			// choose-city action.
			requestCityInfo();
		}
	}

	/**
	 * 待处理任务数减1，为0时进入主界面
	 */
	int decreasePendingCount() {
		// Example: starting from 5, the fifth call reaches 0 and opens MainActivity; further calls
		// go negative and do nothing.
		pendingCount--;
		if (pendingCount == 0)
		{
			Intent mainPage = new Intent(LoginActivity.this, MainActivity.class);
			// SINGLE_TOP reuses MainActivity if it is already at the top of the task instead of
			// stacking a new one.
			mainPage.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			LoginActivity.this.startActivity(mainPage);
			AppLog.info("LoginActivity", "finish LoginActivity");
			LoginActivity.this.finish();
		}
		// Returns the count left after this decrement.
		return pendingCount;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// LocateService is both started and bound, so unbinding alone does not stop it; exitApp
		// stops it explicitly.
		Intent intent = new Intent();
        intent.setClass(this, LocateService.class);
        this.startService(intent);
        this.bindService(intent, locateConnection, Context.BIND_AUTO_CREATE);
		
        AppContextManager.getInstance().init(getApplicationContext());
        
        Intent intentFrom = this.getIntent();
        ssoRequestValue = (String)intentFrom.getSerializableExtra("PassportSSORequestValue"); 
       
        //获取当前版本号
		AppConfig.currentVersion = UpdateBusiness.getVersionName(this);
		AppLog.info("LoginActivity", "CURAPKVERSION"+AppConfig.currentVersion);

        //获取上次导入的区域信息
		AppConfig.setCityCode(PreferenceUtil.getString("SP_CHOOSED_CITY", "CHOOSED_CITY_CODE", ""));
		// Empty defaults mean nothing was saved; requestCityInfo treats an empty city code as no
		// city chosen.
		AppConfig.setToken(PreferenceUtil.getString("SP_CHOOSED_CITY", "CHOOSED_CITY_NAME", ""));
 
		//上次的定位城市信息
		AppConfig.setUserId(PreferenceUtil.getString("SP_CHOOSED_CITY", "CHOOSED_LOCATECITY_CODE", ""));
		AppConfig.setUserName(PreferenceUtil.getString("SP_CHOOSED_CITY", "CHOOSED_LOCATECITY_NAME", ""));
 
		try
		{		
	      	// Created when it is absent or when the path is not a directory.
	      	File logs = new File(StoragePaths.DIR_LOG.toString());
	      	if(!logs.exists() || !logs.isDirectory())
	      		logs.mkdirs();
	        LogManager logManager = LogManager.getLogManager();
	      	File logProperties = new File(StoragePaths.FILE_LOG_PROPERTY.toString()); 
	    	// The logging.properties asset is copied only when no copy exists on storage, so an
	    	// existing file is kept.
	    	if(!logProperties.exists())
	    		FileUtils.copyAsset(getAssets(), "logging.properties", StoragePaths.FILE_LOG_PROPERTY.toString()); 
	  		try 
	        {
	  			FileInputStream logPropertiesIn = new FileInputStream(logProperties);
	  			// The inner finally closes the stream even if readConfiguration throws; an
	  			// IOException is logged and logger setup carries on.
	  			try
	  			{
	  				logManager.readConfiguration(logPropertiesIn);
	  			}
	  			finally
	  			{
	  				logPropertiesIn.close();
	  			}
	  		} 
		    catch (IOException e)    
		    {
		       AppLog.error("LoginActivity", "LogManager.readConfiguration()", e); 
		    }
	        AppLogger logger = AppLogger.getInstance();
	        logManager.addLogger(logger);
	        ConsoleLogHandler handler = new ConsoleLogHandler();
	        handler.setFormatter(new  LogFormatter());
	        logger.addHandler(handler);
	  	}	 
	  	catch(Exception e)
	  	{
	  		// A failure anywhere in logging setup is only logged, and startup continues.
	  		Log.e("LoginActivity", "初始化Logger失败: " + e.getMessage(), e);
	  	}
		
        AppLog.info("LoginActivity", "获取到的字符串为：" + (ssoRequestValue == null ? "null" : "******"));
        
        // A missing or unparsable value falls back to -1; any positive number marks a launch after
        // the first.
        int apkFirstTime = NumberParser.parseInt(PreferenceUtil.getString("SP_APK", "APK_FIRST_TIME", "-1"), -1);
        if(apkFirstTime > 0)
        	firstTime = false;
        
		if(firstTime)
		{
			//是否开启自动同步
			if(AppConfig.isSyncEnabled())
			{
				
			}				
		}
		// City code 188 selects login_188, where secondLayout is never looked up and stays null,
		// so neither the theme background nor the skip listener is applied.
		boolean is188Convenience = false;
		if(AppConfig.getCityCode() != null && AppConfig.getCityCode().equals("188"))
			is188Convenience=true;

		if(is188Convenience)
		{
			setContentView(R.layout.login_188);
		}
		else
		{ 
			setContentView(R.layout.login);
			secondTextView = (TextView) findViewById(R.id.tv_second);
			secondLayout=(LinearLayout) findViewById(R.id.ll_second);
			// The skip panel starts out invisible.
			secondLayout.setVisibility(View.INVISIBLE);
			
			LinearLayout linearLayout=(LinearLayout) findViewById(R.id.ll_login);
			
			SharedPreferences sp = getSharedPreferences("activityhelper_key", Context.MODE_PRIVATE);
			// Theme index defaults to 1 when unset; column 0 of that ThemeConfig row is the theme
			// colour.
			int index  = sp.getInt("theme_index", 1);
	    	AppConfig.themeColor = ThemeConfig.themeColors[index][0];
	    	// Only green_50 gets the green welcome background; every other theme colour uses the
	    	// red one.
	    	if(AppConfig.themeColor == R.color.green_50)
	    	{
	    		linearLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.welcome_green));
	    	}
	    	else
	    	{
	    		linearLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.welcome_red));
	    	}
		}
		
		//跳过登录页，进入主页
		if(secondLayout != null)
		secondLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Zeroed so a later decreasePendingCount goes negative instead of opening
				// MainActivity again.
				pendingCount = 0;
				
				Intent mainPage = new Intent(LoginActivity.this,MainActivity.class);
				mainPage.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				LoginActivity.this.startActivity(mainPage);
				AppLog.info("LoginActivity", "finish LoginActivity");
				LoginActivity.this.finish();
				
			}
		});
 
		// Services are bound only when the network is up; otherwise the settings dialog is shown
		// instead.
		checkNetwork();
		MultimediaTools.appContext = getApplicationContext();   
	}
	
	private void checkNetwork() { 
		if(!NetworkUtil.isNetworkAvailable(this))
		{
			networkUnavailable = true;
			setNetworkMethod(this);
		}
		else
		{
			networkUnavailable = false;
			initServices();
		}
	}

	/**
	 * 初始化基础数据服务、更新服务和监听基础数据服务状态的Receiver
	 */
	final void initServices() {
		// Set first so exitApp knows the update and data connections may have been bound.
		bindingsStarted = true;
    	// In test mode, or when UpdateService is already running, it is neither started nor bound
    	// here.
    	if(!AppConfig.isTestMode() && !isServiceRunning(this, "cn.com.pelrara.publicinspect_taiyuan.update.UpdateService"))
    	{
     		Intent updateServerService = new Intent();
    		updateServerService.setClass(this, UpdateService.class);
     	    this.startService(updateServerService);
    		this.bindService(updateServerService, updateConnection,
					           Context.BIND_AUTO_CREATE);
    	}

    	
    	//检测下载的apk是否与当前版本相同，相同则删除
    	try
    	{
    		// Same version check as confirmInstallApk, but here only a matching leftover apk is
    		// acted on, by deleting it without a prompt; a mismatch is left alone.
    		final String fileName = StoragePaths.getApkFilePath();
    		String curVersion = UpdateBusiness.getVersionName(this);
    		File testApkFile = new File(fileName);
    		if (testApkFile.exists())
    		{
    			String archiveFilePath = fileName;
    			String archiveVersionName = UpdateBusiness.getArchiveVersionName(LoginActivity.this, archiveFilePath);
    			AppLog.error("LoginActivity", "当前版本号为：" + curVersion);
    			AppLog.error("LoginActivity", "APK版本号为：" + archiveVersionName);
    			if (!"".equals(curVersion) && !"".equals(archiveVersionName) && curVersion.equalsIgnoreCase(archiveVersionName))
    			{
    				testApkFile.delete();
    				AppLog.info("LoginActivity", "apk文件和当前运行的版本相同，直接删除掉");
    			}
    		}
    	}
    	catch(Exception ex)
    	{
    		 // Any failure in the apk check is logged and startup continues.
    		 Log.e("LoginActivity", "检查APK版本时出错：", ex);
    	}
    	
    	//注册广播接收器
		IntentFilter filter = new IntentFilter();
		// The receiver is registered for basic data stage changes and errors, locate end, a new
		// apk from the update service, and this activity's own choose-city and city-info actions.
		filter.addAction("cn.com.pelrara.publicinspect_taiyuan.BasicDataService.STAGE_CHANGE"); 
		filter.addAction("cn.com.pelrara.publicinspect_taiyuan.BasicDataService.BC_LOCATE_END");
		filter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_HAS_APKITEM");			 	
		if (AppConfig.isSyncEnabled())
		{
		}
		
		filter.addAction("cn.com.pelrara.publicinspect_taiyuan.loginactivity.getNeedCityInfo");
		filter.addAction("cn.com.pelrara.publicinspect_taiyuan.loginactivity.choosecity");
		        
        filter.addAction("cn.com.pelrara.publicinspect_taiyuan.BasicDataService.BC_CONNECT_ERROR");
        
        filter.addAction("cn.com.pelrara.publicinspect_taiyuan.BasicDataService.BC_LOGIN_ERROR");
        
        filter.addAction("cn.com.pelrara.publicinspect_taiyuan.BasicDataService.BC_CITYINFO_ERROR"); 
        // Created only here, so a receiver exists only after the network check has passed.
        receiver = new LoginBroadcastReceiver(this);;
		this.registerReceiver(receiver, filter);

		// 启动基础数据服务BasicDataService
		if (!isServiceRunning(this, "cn.com.pelrara.publicinspect_taiyuan.BasicDataService"))
		{
			// If the service is already running, nothing is bound at this point and
			// basicDataService is not filled through this connection.
			Intent serviceIntent = new Intent();
			serviceIntent.setClass(this, BasicDataService.class);
			this.bindService(serviceIntent, basicDataConnection
					, Context.BIND_AUTO_CREATE);
			this.startService(serviceIntent);
		}
		BasicDataService.configRequested = false;
	}

 
	
	/**
	 * 初始化资源包中原始资源
	 */
	public static boolean initAssets() {
		// 初始化程序运行期间要用到的原始资源文件
		AssetManager am = PublicInspectApp.getInstance().getAssets();
		File fileAssets = null;
		fileAssets = new File(StoragePaths.FILE_DB.toString());
		// database.db is copied only when absent, so this method does not overwrite an existing
		// database.
		if (!fileAssets.exists()) {
			FileUtils.copyAsset(am, "database.db", StoragePaths.FILE_DB.toString());
		}

		if (!new File(StoragePaths.FILE_CONFIG.toString()).exists()) {
			// mkdir creates only the last path segment and fails if the parent directory is
			// missing.
			new File(StoragePaths.FILE_CONFIG.toString()).mkdir();
		}

		// .nomedia is created here as a directory, not as a file.
		if (!new File(StoragePaths.ROOT_PATH.toString() + ".nomedia").exists()) {
			new File(StoragePaths.ROOT_PATH.toString() + ".nomedia").mkdir();
		}

		// Failure to create a cache directory is logged but does not stop the method.
		if (!new File(StoragePaths.CACHE_PATH.toString()).exists()) {
			if (!new File(StoragePaths.CACHE_PATH.toString()).mkdir()) {
				AppLog.info("LoginActivity", "创建缓存目录失败！");
			}
		}

		if (!new File(StoragePaths.CACHE_VIEWSIMAGE.toString()).exists()) {
			if (!new File(StoragePaths.CACHE_VIEWSIMAGE.toString()).mkdir()) {
				AppLog.info("LoginActivity", "创建新闻缓存文件目录失败");
			}
		}

		if (!new File(StoragePaths.CACHE_HEADIMAGE.toString()).exists()) {
			if (!new File(StoragePaths.CACHE_HEADIMAGE.toString()).mkdir()) {
				AppLog.info("LoginActivity", "创建头像缓存目录失败！");
			}
		}

		// Config is loaded only after the files and directories above are in place.
		AppConfig.loadConfig();
		
		// Returns true whenever it completes, so callers cannot tell a failed copy or mkdir from
		// the result.
		return true;
	}

	/**
	 * 窗口销毁方法，功能： 1.注销broadcast 2. 注销服务连接
	 */
	@Override
	protected void onDestroy() {
		// 关闭进度条
		if (progressDialog != null) {
			// Dismissed whether or not it is currently showing.
			progressDialog.dismiss();
		}

		try
		{
			//基础数据未加载完成时停止服务
			if(isServiceRunning(this, "cn.com.pelrara.publicinspect_taiyuan.BasicDataService"))
			{
				// Stage below 2 means basic data is not finished, so the service is stopped as
				// well as unbound. Example: stage 1 stops and unbinds, stage 2 only unbinds and
				// leaves the service running.
				if(basicDataService != null && basicDataService.getStage() < 2)
				{
					Intent serviceIntent = new Intent();
					serviceIntent.setClass(this, BasicDataService.class);
					this.stopService(serviceIntent);
				}
				// An exception here also skips the UpdateService unbind below, since both share
				// one try block.
				this.unbindService(basicDataConnection);				
			} 
			if(isServiceRunning(this, "cn.com.pelrara.publicinspect_taiyuan.update.UpdateService"))
				this.unbindService(updateConnection);
		}
		catch(Exception ex)
		{
			Log.d("LoginActivity", "unbind:" + ex.getMessage());
		}
		// A separate try, so a failure above still lets the locate connection be unbound.
		try
		{
			if(isServiceRunning(this, "cn.com.pelrara.publicinspect_taiyuan.generalsearch.LocateService"))
					this.unbindService(locateConnection);
		}
		catch(Exception ex)
		{
			Log.d("LoginActivity", "unbind:" + ex.getMessage());
		}
		
		// Not cleared here; it is already null when handleStageEnd or exitApp unregistered it
		// earlier.
		if(receiver != null)
			this.unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * 退出时完全注销服务连接
	 */
	final void exitApp()
	{
		try {
			// The service is stopped as well as unbound because onCreate also started it.
			if(locateService != null)
			{
				unbindService(locateConnection);
				Intent serviceIntent = new Intent();
				serviceIntent.setClass(LoginActivity.this, LocateService.class);
				LoginActivity.this.stopService(serviceIntent);				
			}
			// The update and data connections can only be bound after initServices, which sets
			// this flag.
			if (bindingsStarted)
			{
				if(updateService != null)
					this.unbindService(updateConnection);
	
				if(basicDataService != null)
					this.unbindService(basicDataConnection);
			}
			
			// Running services are stopped by class-name check even when this activity did not
			// start them.
			if(isServiceRunning(this, "cn.com.pelrara.publicinspect_taiyuan.update.UpdateService"))
			{
				Intent serviceIntent = new Intent();
				serviceIntent.setClass(LoginActivity.this, UpdateService.class);
				LoginActivity.this.stopService(serviceIntent);
			} 
			if(isServiceRunning(this, "cn.com.pelrara.publicinspect_taiyuan.BasicDataService"))
			{
				Intent serviceIntent = new Intent();
				serviceIntent.setClass(LoginActivity.this, BasicDataService.class);
				LoginActivity.this.stopService(serviceIntent);				
			}
			// Nulled so onDestroy, which follows finish, does not unregister it again.
			if(receiver != null)
			{
				this.unregisterReceiver(receiver);
				receiver = null;
			}
		} catch (Exception e) {
			AppLog.error("LoginActivity", "exit注销服务出错:", e);
		} 
		// Runs even after an exception above, which leads on to onDestroy.
		finish(); 
	}
	
	// 监听系统返回按钮
	@Override
	public boolean onKeyDown(int KeyCode, KeyEvent Msg) {
		// 返回键事件在此处理
		boolean flag = true;
		// Back is consumed and leaves the app through exitApp; other keys get the default
		// handling.
		if (KeyCode == KeyEvent.KEYCODE_BACK) {
			exitApp();
		} else {
			flag = super.onKeyDown(KeyCode, Msg);
		}
		return flag;
	}

    public void requestCityInfo()
    {
    	// Example: APK_FIRST_TIME "1" with a saved city code fetches version info; "-1" or an
    	// empty code broadcasts the choose-city action, which this activity's receiver is
    	// registered for.
    	int apkFirstTime = NumberParser.parseInt(PreferenceUtil.getString("SP_APK", "APK_FIRST_TIME", "-1"), -1);
		//已有城市信息则请求服务器数据，否则跳转选择城市
		if(apkFirstTime > 0 && AppConfig.getCityCode() != null  && !AppConfig.getCityCode().equals(""))
    	{
    		basicDataService.fetchVersionInfo();
    	} 
		else
		{
			Intent intent = new Intent("cn.com.pelrara.publicinspect_taiyuan.loginactivity.choosecity");
			// Asks the chooser to show a back button.
			intent.putExtra(ChooseCityActivity.EXTRA_SHOW_BACK, true);
			this.sendBroadcast(intent);
		}    	
    }
	@Override
	protected void onResume()
	{
		//如果无网络，处于检测状态，返回时，再次检测
		if(networkUnavailable && networkRetryCount > 0)
		{
			// Rechecks only while the network was down and a retry has been counted.
			checkNetwork();
		}
		else if(basicDataService!=null)
		{
	        // Marks the app as launched before, which firstTime and requestCityInfo read on later
	        // runs.
	        PreferenceUtil.putString("SP_APK", "APK_FIRST_TIME", "1");
	        
	    	// Stage 1 requests city info; stage 0 does nothing here.
	    	if(basicDataService.getStage()>0 && basicDataService.getStage() < 2)
	    	{
	    		requestCityInfo();
	        }
	    	
	    	//如果基础数据已加载完成，则跳过进度条，直接跳到主界面
	    	else if(basicDataService.getStage() >= 2)
	    	{
	    		// pendingCount is zeroed so later decrements do not open MainActivity a second
	    		// time.
	    		if(progressDialog!=null) progressDialog.dismiss();
				pendingCount = 0;

				Intent mainPage = new Intent(LoginActivity.this,MainActivity.class);
				mainPage.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				LoginActivity.this.startActivity(mainPage);
				AppLog.info("LoginActivity", "finish LoginActivity");
				LoginActivity.this.finish();
	    	}
		}
		// super.onResume is called last, after any finish above.
		super.onResume();
	}
	

	/**
	 * 判断当前服务是否正在运行
	 */
	public static boolean isServiceRunning(Context mContext, String className) {

		boolean isRunning = false;
		// On newer Android releases getRunningServices reports only the caller's own services.
		ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList 
		= activityManager.getRunningServices(Integer.MAX_VALUE);

		if (!(serviceList.size() > 0)) {
			return false;
		}

		for (int i = 0; i < serviceList.size(); i++) {
			// An exact match on the fully qualified class name is required.
			if (serviceList.get(i).service.getClassName().equals(className) == true) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	public void setNetworkMethod(Context context) {
		// 提示对话框
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context)
				.setTitle("网络设置提示")
				.setMessage(
						"您的网络连接不可用,无法使用"+AppConfig.getAppName()+"。是否进行设置?")
				.setPositiveButton("设置", new NetworkSettingClickListener(this, context))
				.setNegativeButton("退出",new LoginRetryClickListener(this));
		// The settings listener gets both this activity and the given context.
		alertDialog.show();
	}
	 
	private RegisterPhoneTask personInfoTask;
	
	public  void initPersonInfo(String transitionField)
	{
		// Null or empty input returns without touching anything.
		if(transitionField == null || "".equals(transitionField))
			return;
		String personName="";
		String paperName="";
		String mobile = "";
		try 
		{
			// The value is URL-decoded, then Base64-decoded, then decrypted with DESede in ECB
			// mode.
			transitionField = URLDecoder.decode(transitionField,"UTF-8");
	        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding"); 
	        // DESede needs a 24-byte key: the passphrase bytes are copied into a zero-filled
	        // 24-byte buffer and cut off if longer.
	        byte[] bytekey = new byte[24];
	        byte[] temp = "SysKey".getBytes("UTF-8");
	        if (bytekey.length > temp.length) 
	        {
	            System.arraycopy(temp, 0, bytekey, 0, temp.length);
	        } 
	        else 
	        {
	            System.arraycopy(temp, 0, bytekey, 0, bytekey.length);
	        } 
	        SecretKeySpec skey = new SecretKeySpec(bytekey, "DESede");
	        cipher.init(Cipher.DECRYPT_MODE, skey);
	        Base64Coder base = new Base64Coder();
	        byte[] src =  cipher.doFinal(Base64Coder.decode(transitionField.getBytes()));;
	    	        
	        String tempstr = new String(src,"UTF-8");
	        // Pattern.quote is needed because split takes a regex and a bare $ is an anchor; only
	        // the text before the first $ is used.
	        String[] s = tempstr.split(Pattern.quote("$"));
	        // split can return an empty array, for example for "$$", which lands in the else
	        // branch.
	        if(s!=null && s.length != 0)
	        {
	        	String temp1 = s[0];
	        	AppLog.info("LoginActivity", "解析后获取的串为："+(temp1 == null ? "null" : "******"));
	        	String[] temp2 = temp1.split("&");
	        	AppLog.info("LoginActivity", "解析后获取的串为："+temp2.length);
	        	// Fields are taken by position, each value being the text after its first '='.
	        	// Example: a=X&b=Y&c=123&d=W gives paper name X, person Y and mobile 123; a field
	        	// with no '=' is kept whole, since indexOf gives -1.
	        	if(temp2.length ==4)
	        	{
		        	int index = temp2[0].indexOf("=");
		        	paperName = temp2[0].substring(index +1);
		        	index = temp2[1].indexOf("=");
		        	personName = temp2[1].substring(index+1);
		        	index = temp2[2].indexOf("=");
		        	mobile = temp2[2].substring(index+1);
        	
		        	PersonalInfo person = new PersonalInfo();
		        	AppLog.info("LoginActivity", "获取的电话号码为："+mobile);
		        	person.setPersonName(personName);
		        	person.setPhone(mobile);
		        	// The task runs with the parsed name and phone, with its toasts disabled.
		        	personInfoTask = new RegisterPhoneTask(LoginActivity.this,person);
		        	personInfoTask.disableToast();
		        	personInfoTask.execute();
	        	}
	        }
	        else
	        {
	        	AppLog.info("LoginActivity", "未获取到解析的用户信息");
	        }
      
	    }
		catch(Exception e)
		{
			// Any decoding, decryption or parsing failure is logged and the method returns
			// normally.
			AppLog.error("LoginActivity", "解析传入参数时发生异常，"+ e.getMessage(), e);
		}

	}
}
