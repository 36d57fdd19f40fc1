/*
 * Dispatches the login screen's broadcasts by action string. It handles basic data stage changes,
 * the first-login city chooser, arrival of the supported city list and an available APK update. It
 * also handles connection, login and city info errors. Every branch works on the owning
 * LoginActivity. The update branch builds a dialog whose buttons are listener classes holding this
 * receiver to reach that activity.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.ChosenCitySaver;
import cn.com.pelrara.publicinspect_taiyuan.home.ChooseCityActivity;
import cn.com.pelrara.publicinspect_taiyuan.home.City;
import cn.com.pelrara.publicinspect_taiyuan.update.UpdateBusiness;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

import java.io.File;

/**
 * 注册一个用于处理发出通知的广播接收器
 */
final class LoginBroadcastReceiver extends BroadcastReceiver {
	final LoginActivity activity;
	/**
	 * @param loginActivity
	 */
	LoginBroadcastReceiver( LoginActivity loginActivity )
	{
		super();
		this.activity = loginActivity;
	}

	@Override
	public void onReceive( final Context context, final Intent intent )
	{
		final String action = intent.getAction();
		if ("cn.com.pelrara.publicinspect_taiyuan.BasicDataService.STAGE_CHANGE".equals(action))
		{
			Log.i("MainActivity", "BC_STAGE_CHANGE");
			// Only stage 2 or higher, the stage requested when the service connects, finishes
			// loading; earlier stage changes are ignored.
			if (activity.basicDataService != null
					&& activity.basicDataService.getStage() >= 2)
			{
				// 加载完成--
				if (activity.progressDialog != null)
				{
					activity.progressDialog.dismiss();
				}
				// 去根据城市id进行定位包含区县--
				String lastLocate = PreferenceUtil.getString("SP_LOCATE_CITY",
						"LOCATE_CITY_CODE", "");
				// The stored code defaults to empty, so with nothing stored any non-empty user ID
				// starts a POI search.
				boolean isChangeCity = !AppConfig.getUserId().equals(lastLocate);
				if (isChangeCity)
				{
					LoginActivity.locateService.getSearchListener().setPoiSelectCallback(new ChosenCitySaver());
					LoginActivity.locateService.getSearch().poiSearchInCity(AppConfig.getUserName(),
							"市政府");
				}
				AppConfig.isSyncEnabled();
				// 如果从SSO接入，则直接跳过登录窗体
				// 否则等待用户输入账号和密码
				if (activity.ssoRequestValue != null && !"".equals(activity.ssoRequestValue))
				{

					activity.initPersonInfo(activity.ssoRequestValue);
				}
				//这里显示二级广告,当加载基础数据完成后,出现广告
				if (activity.secondLayout != null)
					activity.secondLayout.setVisibility(View.VISIBLE);
				//延迟1s开始倒计时
				activity.handler.sendEmptyMessageDelayed(2,
						1000);
			}
		}
		else if ("cn.com.pelrara.publicinspect_taiyuan.loginactivity.choosecity".equals(action))
		{
			AppLog.log("LoginActivity", "首次登录");
			// The first-login flag plus finish hands the flow over to the city chooser.
			Intent intent2 = new Intent(activity, ChooseCityActivity.class);
			intent2.putExtra(ChooseCityActivity.EXTRA_FIRST_LOGIN, true);
			activity.startActivity(intent2);
			activity.finish();
		}
		else if ("cn.com.pelrara.publicinspect_taiyuan.loginactivity.getNeedCityInfo".equals(action))
		{
			//如果成城市信息获取成功，就直接进行登陆操作
			if (AppConfig.completedItems != null && AppConfig.completedItems.size() > 0)
			{
				AppLog.log("LoginActivity", "获取到城市支持列表");
				// 查找编码为176的城市，找不到时使用列表中最后一个
				City city = null;
				for (int i = 0; i < AppConfig.completedItems.size(); i++)
				{
					city = (City) AppConfig.completedItems.get(i);
					if (city.getCode().equals("176"))
					{
						break;
					}
				}
				activity.loadCityConfig(city);
			}
			else
			{
				//城市支持更新失败---
				AppLog.log("LoginActivity", "未获取到城市支持列表");

			}
		}
		else if ("cn.com.pelrara.mobileinspector.update.UPDATE_HAS_APKITEM".equals(intent.getAction()))
		{
			// A downloaded APK is reused only when its archive version matches the announced
			// apkVersion, ignoring case: 2.1 and 2.1 go straight to the install prompt, while any
			// mismatch deletes the file and shows the download dialog.
			String apkPath = StoragePaths.getApkPath();
			String oldVersionName = UpdateBusiness.getVersionName(activity);
			File file = new File(apkPath);
			String apkVersion = intent.getStringExtra("apkVersion");
			//如果安装包存在并且该安装包的版本号和提示版本号一致,则不需要提示更新
			if (file.exists()
					&& apkVersion != null
					&& apkVersion.equalsIgnoreCase(UpdateBusiness
							.getArchiveVersionName(activity, apkPath)))
			{
				activity.confirmInstallApk(oldVersionName, apkPath, file);
				return;
			}
			else
			{
				if (file.exists())
				{
					file.delete();
				}
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("");
			builder.setPositiveButton("下载", new UpdateDialogClickListener(this, intent, context));
			// A forceUpdate of 0 offers a cancel that continues login, any other value offers an
			// exit that quits, and a missing key gives a plain cancel.
			if (intent.getExtras().containsKey("forceUpdate"))
			{
				int forceUpdateValue = intent.getExtras().getInt("forceUpdate");
				if (forceUpdateValue == 0)
				{
					builder.setMessage("检测到客户端有更新，是否下载?");
					builder.setNegativeButton("取消", new OptionalUpdateCancelListener(this));
				}
				else
				{
					builder.setMessage("您的客户端需升级才能继续使用，是否下载?");
					builder.setNegativeButton("退出", new ExitUpdateClickListener(this));
				}
			}
			else
			{
				builder.setNegativeButton("取消", new UpdateCancelListener(this));
			}
			// Not cancelable, so the flow always continues through one of the two button
			// listeners.
			builder.setCancelable(false);
			builder.create().show();
		}
		else if ("cn.com.pelrara.publicinspect_taiyuan.BasicDataService.BC_CONNECT_ERROR".equals(action))
		{
			Toast.makeText(PublicInspectApp.getInstance(),
					"连接服务器失败，请检查您的网络是否开启！", Toast.LENGTH_LONG)
					.show();
			activity.handleStageEnd();
		}
		else if ("cn.com.pelrara.publicinspect_taiyuan.BasicDataService.BC_LOGIN_ERROR".equals(action))
		{
			Toast.makeText(PublicInspectApp.getInstance(),
					"登录失败，请稍候重试！", Toast.LENGTH_LONG).show();
			activity.handleStageEnd();

		}
		else if ("cn.com.pelrara.publicinspect_taiyuan.BasicDataService.BC_CITYINFO_ERROR".equals(action))
		{
			// Unlike the connection and login errors, this one only dismisses the dialog and shows
			// a toast; handleStageEnd is not called.
			if (activity.progressDialog != null && activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();
			Toast.makeText(PublicInspectApp.getInstance(), "获取城市配置信息失败，使用默认配置",
					Toast.LENGTH_SHORT).show();
		}
	}
}
