/*
 * Background service that brings app data up through numbered stages and announces each new stage
 * with a STAGE_CHANGE broadcast. A StageWorkerThread drives it: at stage 0 it runs initResources,
 * which reaches 1; at stage 1 it runs loginAndSync, which stores the city list, system config and
 * apk update info and reaches 2 only once city buttons are loaded; at stage 2 it runs loadData,
 * which reaches 3. onCreate starts a worker that aims at stage 1, and requestStage raises the
 * target and starts another. currentStage is guarded by the service monitor, while workers queue
 * on lock; results reach the UI through broadcasts and static fields.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.CommonResult;
import cn.com.pelrara.publicinspect.ConfigKeys;
import cn.com.pelrara.publicinspect.DataAccessFacade;
import cn.com.pelrara.publicinspect.ImageLoader;
import cn.com.pelrara.publicinspect.NumberParser;
import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect.ReportData;
import cn.com.pelrara.publicinspect_taiyuan.home.HomeFragment;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.InfoPersonalDao;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.PersonalInfo;
import cn.com.pelrara.publicinspect_taiyuan.mycase.CaseDao;
import cn.com.pelrara.publicinspect_taiyuan.report.util.ReportRecordStore;
import cn.com.pelrara.publicinspect_taiyuan.update.UpdateItem;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BasicDataService extends Service {

	public static boolean ready = false;
	/**
	 * Set at the start of loginAndSync; the worker only calls loginAndSync while this is false.
	 */
	public static boolean configRequested = false;
	public static boolean assetsReady;
	/**
	 * Filled from the login update list with the last apk entry seen, and set to null when the
	 * list is present but empty.
	 */
	public static UpdateItem apkUpdate  = null;
	
	private IBinder binder  = new BasicDataServiceBinder(this);
    /**
     * Highest stage reached: 1 once assets are ready, 2 after city config loads, 3 once loadData
     * starts; read and written only through the synchronized getStage and setStage.
     */
    private int currentStage  = 0; 
    /**
     * Stage the workers run up to; starts at 1 in onCreate and requestStage only raises it.
     */
    int targetStage;
	/**
	 * Each StageWorkerThread holds this for its whole run, so two workers never step stages at the
	 * same time.
	 */
	public Object lock  = new Object();
	
	/**
	 * True while a worker is inside its loop; requestStage reads it to decide whether to start a
	 * worker for a stage that has not been reached.
	 */
	public boolean running;

	{
		running = false;
	}
	
	@Override
	public void onCreate()
	{
		Log.d("[BasicDataService]", "onCreate");
		// Set before startWorker so the first worker stops after initResources.
		targetStage = 1;
		super.onCreate();
		
		startWorker();
	}
	
	@Override 
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.d("[BasicDataService]", "onStart");
	} 

	public final synchronized int getStage()
	{
		return currentStage;
	}
	
	public final void reloadData()
	{
	    // Only moves forward: at stage 3 this does nothing, because isFirst is false and 2 is not
	    // above 3; at stage 0 or 1 it jumps to 2 and broadcasts.
	    setStage(2, false);		
	}
	
	public final synchronized void setStage(int newStage, boolean isFirst)
	{
		// isFirst forces the value, which can lower a stage or announce it again; otherwise only a
		// higher stage is stored and broadcast, so setStage(2, false) at stage 3 is silent.
		if(isFirst == true || newStage > currentStage)
		{
			currentStage = newStage;
			Intent mIntent = new Intent("cn.com.pelrara.publicinspect_taiyuan.BasicDataService.STAGE_CHANGE"); // 发送广播给出去 View
			mIntent.putExtra("result", newStage);
			sendBroadcast(mIntent); 
		}
		Log.i("[BasicDataService]", "currentStage:" + currentStage);
	}
	
	public final synchronized void requestStage(int stage)
	{
		// Example: with target 1, current 1 and no worker running, requestStage(3) raises the
		// target to 3 and starts a worker. A repeat call with target 3 and current 2 starts a new
		// worker only if none is running, and that worker then waits on lock.
		if(targetStage < stage || (currentStage < stage && running == false))
		{
			targetStage = stage > targetStage ? stage : targetStage;
			startWorker();
		}
	}
	
	private void startWorker()
	{
		// Each call starts a new thread; the lock makes them run one after another.
		new StageWorkerThread(this).start();
	}
	

	public final boolean initResources() {
		Log.i("basicData", "initRes");
		// Stage 1 is only reached when the assets initialise; INITIAL_END is broadcast with the
		// result either way, and a false return ends the worker loop.
		assetsReady = LoginActivity.initAssets();
		if(assetsReady == true)
		{
			setStage(1, false);
		}
		Intent mIntent = new Intent("cn.com.pelrara.publicinspect_taiyuan.BasicDataService.INITIAL_END"); 
		mIntent.putExtra("result", assetsReady);
		sendBroadcast(mIntent);
		return assetsReady;
	}

	public final void loginAndSync() {
		// Set before the request, so a failed login is not retried by later workers.
		configRequested = true;
		
		HashMap loginVerResult = null;
		InfoPersonalDao dal = new InfoPersonalDao();
		PersonalInfo info = dal.loadUserInfo();
		// Missing user info or empty fields become empty strings, so the login is sent without a
		// stored identity.
		String userName = (info == null || info.getPersonName() == null || "".equalsIgnoreCase(info.getPersonName())) ? "" : info.getPersonName();
		String mobile = (info == null || info.getPhone() == null || "".equalsIgnoreCase(info.getPhone())) ? "" : info.getPhone();			
		String deviceId = "";
		try
		{
			// A failed or refused device-id lookup is swallowed and the empty id is sent.
			TelephonyManager tm = (TelephonyManager) BasicDataService.this.getSystemService(TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
		}
		catch(Exception e){}
		String version = AppConfig.currentVersion;
		String sysCfgVer = AppConfig.getCachedVersion("curSysCfgVer");
		String cityListVer = AppConfig.getCachedVersion("curCityListVer");
		UpdateItem cityListItem = null;
		UpdateItem sysCfgItem = null;
		loginVerResult = LoginDao.loginWithVersions(userName, mobile, deviceId, "", version, sysCfgVer, cityListVer);
		if(loginVerResult != null)
		{
			// This error code takes the connection-error path: the cached city list is loaded only
			// if none is present, BC_CONNECT_ERROR is broadcast, and the stage stays at 1.
			if(((Integer) loginVerResult.get("errorCode")).intValue() == -999)
			{
				if(AppConfig.completedItems == null)
				{
					AppConfig.completedItems = LoginDao.getCachedCityList();
					AppLog.info("[BasicDataService]", "网络连接错误，使用缓存的支持城市列表");
				}
				sendBroadcast(new Intent("cn.com.pelrara.publicinspect_taiyuan.BasicDataService.BC_CONNECT_ERROR"));
			}
			else
			{
				List<UpdateItem> updateList = null;
				if(loginVerResult.containsKey("updateList"))
				{
					updateList = (List<UpdateItem>)loginVerResult.get("updateList");
					UpdateItem temp = null;
					if(updateList != null && updateList.size() > 0)
						for(int i  = 0; i < updateList.size(); ++i)
						{
							temp = (UpdateItem)updateList.get(i);
							// Item names match ignoring case, and the last entry of each kind
							// wins.
							if(temp.getItemName().equalsIgnoreCase("apk"))
								apkUpdate = temp;
							else if(temp.getItemName().equalsIgnoreCase("CityList"))
								cityListItem = temp;
							else if(temp.getItemName().equalsIgnoreCase("SysCfg"))
								sysCfgItem = temp;
						} // end for
					else{
						apkUpdate = null;
					}
				}
				//处理支持城市列表信息
				if(cityListItem != null && cityListItem.getVersion() != null)
				{
					// The version is recorded only if caching succeeds, but the list is installed
					// in AppConfig even when saving fails.
					if(LoginDao.cacheCityList((List)loginVerResult.get("cityList")) == true)
						AppConfig.setCachedVersion("curCityListVer", cityListItem.getVersion());
					else
						AppLog.warn("[BasicDataService]", "保存城市列表缓存失败");
					AppConfig.completedItems = (List)loginVerResult.get("cityList");
				}
				// Falls back to the cached list when neither the response nor earlier state gave a
				// non-empty one.
				if(AppConfig.completedItems == null || AppConfig.completedItems.size() == 0)
				{
					AppConfig.completedItems = LoginDao.getCachedCityList();
					AppLog.info("[BasicDataService]", "获取城市列表为空，使用缓存的支持城市列表");
				}
				//处理系统设置信息
				if(loginVerResult.containsKey(LoginDao.sysConfigKey))
				{
					AppConfig.saveConfig((Map)loginVerResult.get(LoginDao.sysConfigKey));
					// The config is saved whenever it is present, but its version only advances
					// when the update list carried a SysCfg version.
					if(sysCfgItem != null && sysCfgItem.getVersion() != null)
						AppConfig.setCachedVersion("curSysCfgVer", sysCfgItem.getVersion());
				}
				//处理apk更新信息
				if(apkUpdate !=null && !apkUpdate.getVersion().equalsIgnoreCase(AppConfig.currentVersion)) // 有新版本
				{
					PreferenceUtil.putStrings("SP_APK",
									 new String[] {"APK_VERSION_ID", "APK_VERSION_NAME", "APK_VERSION_SIZE", "APK_VERSION_REMARK"},
									 new String[] {apkUpdate.getVersion(), apkUpdate.getItemName(), apkUpdate.getSequence()+"", apkUpdate.getExtraInfo()}); // 保存apk更新信息

					Intent intent = new Intent("cn.com.pelrara.mobileinspector.update.UPDATE_HAS_APKITEM");
					intent.putExtra("apkVersion", apkUpdate.getVersion());
					intent.putExtra("forceUpdate", apkUpdate.getState());
					sendBroadcast(intent);
				}
				else if(NumberParser.parseInt(PreferenceUtil.getString("SP_APK", "APK_FIRST_TIME", "-1"), -1) > 0
						&& AppConfig.getCityCode() != null && (!AppConfig.getCityCode().equals(""))) 
				{
					// City buttons are published through MainActivity.btnList; a null result keeps
					// the old list and broadcasts BC_CITYINFO_ERROR, and the stage still advances
					// to 2.
					List<Map<String, String>> listButton = MainFunctionDAO.loadCityConfig(AppConfig.getCityCode()); // 加载配置
					AppConfig.useDefaultServer  = false;									// 是否使用默认服务器 
					if(listButton != null)
					{
						MainActivity.btnList = (ArrayList) listButton;
					}
					else
					{
						sendBroadcast(new Intent("cn.com.pelrara.publicinspect_taiyuan.BasicDataService.BC_CITYINFO_ERROR"));	// 广播出去
					}
					setStage(2, false);
				}
				else
				{
					AppConfig.isSyncEnabled();
					// The receiver of getNeedCityInfo takes over from here, and the stage stays at
					// 1.
					sendBroadcast(new Intent("cn.com.pelrara.publicinspect_taiyuan.loginactivity.getNeedCityInfo"));	// 广播出去
				}
			}
		}
		else{
			// A null login result means failure: the cached cities are used if none are loaded,
			// and BC_LOGIN_ERROR is broadcast.
			if(AppConfig.completedItems == null || AppConfig.completedItems.size() == 0){
				AppConfig.completedItems = LoginDao.getCachedCityList();
				AppLog.info("[BasicDataService]", "登录失败，使用缓存的支持城市列表");
			}
			sendBroadcast(new Intent("cn.com.pelrara.publicinspect_taiyuan.BasicDataService.BC_LOGIN_ERROR"));
		}
	}
	
	public final boolean fetchVersionInfo()
    {
        // Runs ConfigLoadTask for the current city code with CityInfoCallback as listener and
        // returns true at once, before the task ends.
        ConfigLoadTask task = new ConfigLoadTask();
        task.setListener(new CityInfoCallback(this));
        task.execute(new String[] {
            AppConfig.getCityCode()
        });
        return true;
    }
	
	protected final boolean loadData() {
		Log.i("basicData", "获取数据");
		ImageLoader.clearCache();
		// Stage 3 is set before any fetching, so the stage change is broadcast even if the
		// requests below fail.
		setStage(3, false);
		new ReportData();
		ReportData reportDataCase = null;
		if(!AppConfig.isTestMode())
		{
			CommonResult cResult  = null;
			StringBuilder xmlBuilder = new StringBuilder();
			// Asks getReportNum with an empty cellPhone element.
			xmlBuilder.append("<?xml version='1.0' encoding='gb2312'?><request><function name='getReportNum'/><params><cellPhone>")
					  .append("").append("</cellPhone></params></request>");
			cResult  = DataAccessFacade.getInstance().callService(xmlBuilder.toString());
			if(cResult != null && cResult.getErrorCode() == 0)
			{
				List reportDataList   = cResult.getBoList("CaseNumData");
				if(reportDataList != null && reportDataList.size() > 0)
					reportDataCase = (ReportData) reportDataList.get(0);
			}
			else
			{
				AppLog.error("[CaseDAO]", "CaseBasicData 获取失败:" + cResult);
			}
			// The report total and processed count are published through HomeFragment.loadStage
			// and HomeFragment.selectedIndex; both keep their old values when the call fails or
			// returns no data.
			if(reportDataCase != null){
				HomeFragment.loadStage = reportDataCase.getReportNum();
				HomeFragment.selectedIndex = reportDataCase.getProcessedNum();
			}
			String key = "OfficialDataVer";
			String officialDataVer = PreferenceUtil.getString(ConfigKeys.OFFICIAL_VER_PREFS, key, "");
			// Sends the stored official-data version; on nCode 0 with an oDataList, the version
			// found under "data" replaces it.
			java.util.HashMap map = LoginDao.loginCityServer("", "", "", "", officialDataVer);
			if(map.containsKey("nCode") && ((Integer)map.get("nCode")).intValue() == 0 && map.containsKey("oDataList"))
			{
				if(map.containsKey("data"))
				{
					key = "OfficialDataVer";
					PreferenceUtil.putString(ConfigKeys.OFFICIAL_VER_PREFS, key, map.get("data").toString());
				}
				List list = (List)map.get("oDataList");
				if(list != null && list.size() > 0)
				{
					// Only the first map of the list is read; its keys are parsed as numbers, 1
					// goes to OFFICIAL_DIAL_PREFS, 2 to OFFICIAL_WEIBO_PREFS, and any other key is
					// ignored.
					Map hashmap = (Map)list.get(0);
					String key1;
					Iterator iterator = hashmap.keySet().iterator();
					// The hasNext check at the top turns this do/while(true) into a plain walk
					// over every key.
					do
					{
						if(!iterator.hasNext())
							break;
						key1 = (String)iterator.next();
						switch(NumberParser.parseInt(key1, -1))
						{
						case 1: // '\001'
							PreferenceUtil.putList(ConfigKeys.OFFICIAL_DIAL_PREFS, "OfficialDataDail", (List)hashmap.get(key1));
							break;

						case 2: // '\002'
							PreferenceUtil.putList(ConfigKeys.OFFICIAL_WEIBO_PREFS, "OfficialDataWeiBo", (List)hashmap.get(key1));
							break;
						}
					} while(true);
				}
			}
		}
		else
		{
			// 查询符合条件的案件
			List<ReportData> caseListTemp = new ArrayList<ReportData>();
			// Test mode counts stored records instead, leaving out statuses 0 and 9; e.g. records
			// with statuses 0, 1, 9 and 3 give loadStage 2.
			ReportRecordStore reportDal = new ReportRecordStore();
			List<ReportData> listAllCases = (ArrayList) reportDal.listAllRecords();
			if(listAllCases != null && listAllCases.size() > 0) 
			{
				for(ReportData reportItem : listAllCases)
					if(reportItem.getStatus() != 0 &&
					   reportItem.getStatus() != 9)
						caseListTemp.add(reportItem);
			}
			HomeFragment.loadStage = caseListTemp.size();
			HomeFragment.selectedIndex = CaseDao.countProcessedCases();

		}
		
		// 查找出Mobile未上传包
		InfoPersonalDao dal = new InfoPersonalDao();
		// 个人信息
		PersonalInfo info = new PersonalInfo();
		info = dal.loadUserInfo();
		// Pending uploads are only looked for when a non-empty phone is stored; records with flag
		// 1 for that phone go to a ReportUploadThread, which runs apart from the stage worker.
		if(info != null && info.getPersonName() != null && info.getPhone() != null
				&& "".equalsIgnoreCase(info.getPhone()) == false)
		{
			CaseDao caseDal = new CaseDao();
			List<ReportData> reportCaseList = caseDal.filterReportsByFlag(info.getPhone(), 1);
			if(reportCaseList != null && reportCaseList.size() > 0)
			{
				Thread thr = new ReportUploadThread(this, reportCaseList);
				thr.start();
			}
		}
		return true;
	}
	
	@Override
	public IBinder onBind(Intent intent)
	{
		Log.d("[BasicDataService]", "onBind");
		return binder;
	}
	
	@Override
	public void onDestroy()
	{
		Log.d("[BasicDataService]", "onDestroy");
		ImageLoader.clearCache();
		PublicInspectApp.getInstance().cleanup();
		// Ends the whole app process after the image cache and the application's pools and cache
		// have been cleared.
		Process.killProcess(Process.myPid());
		super.onDestroy();
	}

}
