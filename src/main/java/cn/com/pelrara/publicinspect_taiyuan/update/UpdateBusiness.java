/*
 * Downloads and applies one update item, dispatching on its file type: data files are unzipped or
 * moved under the root path, sql packages are unzipped and applied through DatabaseHelper, and APK
 * packages are saved and handed to the system installer. Progress goes out through one
 * progressIntent that the listeners and result paths share, overwriting its size extra; -10 marks
 * failure and -20 a finished data or sql update. APK and Law downloads reuse downloader instances
 * stored in UpdateService static fields. On success the item's version is recorded through
 * LocalUpdateDao.
 */
package cn.com.pelrara.publicinspect_taiyuan.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.DatabaseHelper;
import cn.com.pelrara.publicinspect.HttpBreakpointDownloader;
import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect.ZipUtil;
import cn.com.pelrara.publicinspect_taiyuan.LoginActivity;
import cn.com.pelrara.publicinspect_taiyuan.law.LawActivity;
import cn.com.pelrara.publicinspect_taiyuan.law.LawUpdateState;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

import java.io.File;

/**
 * 数据更新业务类
 */
public final class UpdateBusiness
{
	public static final String APK_FILE_NAME = StoragePaths.PRODUCT_NAME.toString() + ".apk";
	Context context;
	private UpdateItem item;
	/**
	 * Shared by every progress listener and result path of this instance; each broadcast
	 * overwrites its size extra, so receivers see only the latest value.
	 */
	Intent progressIntent;
	
	/**
	 * Picks the progress action from the file type, comparing apk case-insensitively; non-APK
	 * broadcasts also carry the item name as IntentUpdateName. The item's file type must be
	 * non-null.
	 */
	public UpdateBusiness(Context context, UpdateItem item)
	{
		this.context = context;
		this.item = item;
		
		// 初始化进度条广播数据
		if("apk".toUpperCase().equals(item.getFileType().toUpperCase()))
			progressIntent = new Intent("cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM_PROGRESS");
		else
		{
			progressIntent = new Intent("cn.com.pelrara.publicinspect_taiyuan.update.UPDATE_ITEM_PROGRESS");
			progressIntent.putExtra("IntentUpdateName", item.getItemName());
		}
	}
	
	/**
	 * 进行数据更新
	 */
	public final boolean update()
	{
		boolean result = false;
		
		// Only the apk test ignores case; data, sql and map must match exactly, and any other
		// type, including "DATA", falls through to updateData. The sql branch passes the item name
		// as the downloader type.
		if("apk".toUpperCase().equals(item.getFileType().toUpperCase()))
			result = updateApk();
		else if("data".equals(item.getFileType()))
			result = updateData();
		else if("sql".equals(item.getFileType()))
			result = updateSql(item.getItemName());
		else if("map".equals(item.getFileType()))
        {
        	// The map branch only records the version and leaves result false; local "4" with
        	// server "5" saves, while equal or lower versions are skipped. Both strings must parse
        	// as ints.
        	if(LocalUpdateDao.localVersion.equals("") || Integer.parseInt(item.getVersion()) > Integer.parseInt(LocalUpdateDao.localVersion))
        		LocalUpdateDao.saveVersion(item);
        }
		else
			result = updateData();
		return result;
	}
	
	/**
	 * 数据更新
	 */
	private boolean updateData() 
	{
		boolean result = false;
		// Saved under DIR_UPDATE as version_filename, e.g. version 12 with a remark ending law.zip
		// gives DIR_UPDATE + "12_law.zip".
		String savePath = StoragePaths.DIR_UPDATE.toString() + item.getVersion() + "_" + (new File(item.getRemark())).getName();
		HttpBreakpointDownloader dataDownloader = new HttpBreakpointDownloader();
		dataDownloader.setProgressListener(new ItemProgressListener(this));
		
		// 下载Data压缩包，并将下载后的文件保存到本地
		if(dataDownloader.downloadFile(savePath, item.getRemark()))
		{
			if(item.getRemark().endsWith(".zip"))
			{
				// Zips extract into the root path; the archive is removed and the version saved
				// only after a successful unzip.
				if(ZipUtil.unzip(savePath, StoragePaths.ROOT_PATH.toString(), null, null))
				{
					LocalUpdateDao.saveVersion(item);
					new File(savePath).delete();
					progressIntent.putExtra("size", -20);
					context.sendBroadcast(progressIntent);
					result = true;
				}
				else
				{
					progressIntent.putExtra("size", -10);
					context.sendBroadcast(progressIntent);
				}
			}
			else
			{
				// Non-zip files replace any existing file of the same name under the root path,
				// then the version is saved and success reported.
				File dataFile = new File(StoragePaths.ROOT_PATH.toString() + (new File(item.getRemark())).getName());
				if (dataFile.exists())
				{
					dataFile.delete();
				}
				new File(savePath).renameTo(dataFile);
				
				LocalUpdateDao.saveVersion(item);
				progressIntent.putExtra("size", -20);
				context.sendBroadcast(progressIntent);
				result = true;
			}
		}
		else
		{
			progressIntent.putExtra("size", -10);
			context.sendBroadcast(progressIntent);
		}
		
		return result;
	}
	
	/**
	 * 更新sql
	 */
	private boolean updateSql(String type)
	{
		boolean result = false;
		
		try
		{
			// Removes .sql files left in the sql directory by earlier updates before this package
			// is fetched.
			File sqlDir = new File(StoragePaths.DIR_UPDATE_SQL.toString());

			// 删除sql目录中所有sql文件
			File[] delFiles = sqlDir.listFiles(new SqlFileFilter(this));
			if (delFiles != null && delFiles.length > 0)
				for (File delFile : delFiles)
					delFile.delete();

			// 先下载sql更新包，再解压至临时Sql目录
			String jarPath;
			// Zip packages download into DIR_UPDATE as version_filename; plain scripts download
			// straight into the sql directory under their own name, the same paths isDownloaded
			// checks.
			if (item.getRemark().endsWith(".zip"))
			{
				jarPath = StoragePaths.DIR_UPDATE.toString() + item.getVersion() + "_" + (new File(item.getRemark())).getName();

				File[] sqlFiles = (new File(StoragePaths.DIR_UPDATE_SQL.toString())).listFiles();
				if (sqlFiles != null)
					for (File singleFile : sqlFiles)
						if (singleFile.getName().toLowerCase().endsWith(".sql"))
							singleFile.delete();
			}
			else
				jarPath = StoragePaths.DIR_UPDATE_SQL.toString() + (new File(item.getRemark())).getName();
			
			AppLog.error("[UpdateBusiness]", "filename" + type);
			// type is the item name; for apk or Law a missing shared downloader is created in
			// UpdateService first, while other names get a fresh downloader from getUpdater.
			if (UpdateDao.getUpdater(type) == null)
				if ("apk".equals(type))
					UpdateService.downloadTask = new HttpBreakpointDownloader();
				else if ("Law".equals(type))
					UpdateService.pendingTask = new HttpBreakpointDownloader();
			UpdateDao.getUpdater(type).start();
			UpdateDao.getUpdater(type).setProgressListener(new SpProgressListener(this, type));
			
			// After a completed download the law state stays at updating until the database step
			// ends on either path.
			if(UpdateDao.getUpdater(type).downloadFile(jarPath, item.getRemark()))
			{
				// 通知下载完成
				Intent intent=new Intent("cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS_DONE");
				context.sendBroadcast(intent);
				LawActivity.setLawUpdateState(LawUpdateState.STATE_UPDATING);
				// 解压下载下来的sql包至统一目录
				if(item.getRemark().endsWith(".zip") && !ZipUtil.unzip(jarPath, StoragePaths.ROOT_PATH.toString(), ".sql", StoragePaths.DIR_UPDATE_SQL.toString()))
				{
					progressIntent.putExtra("size", -10);
					context.sendBroadcast(progressIntent);
				}
				
				// 调用DatabaseHelper去修改数据库
				else if(new DatabaseHelper().updateDatabase())
				{
					// Copies the downloaded rule version, name and type from SP_NEW_RULE to
					// SP_CUR_RULE for the city, but only for the Law package.
					String spFileName = "SP_NEW_RULE" + AppConfig.getCityCode();
					String[] spKeys = {"APK_VERSION_ID", "APK_VERSION_NAME", "APK_VERSION_TYPE"};
					String[] spVals = PreferenceUtil.getValues(spFileName, spKeys);
					// 只有法规包更新当前法规版本，事件类型等其他sql包不改
					if ("Law".equals(type))
						PreferenceUtil.putValues("SP_CUR_RULE" + AppConfig.getCityCode(), spKeys, spVals);
					
					// For non-Law types this action is empty.
					String action = UpdateDao.getUpdateResultAction(type, true);
					Intent sendIntent = new Intent(action);
					LawActivity.setLawUpdateState(LawUpdateState.STATE_NORMAL);
					context.sendBroadcast(sendIntent);

					// 更新客户端配置后重新加载资源
					if ("clientconfig".equalsIgnoreCase(item.getItemName()))
					{
						LoginActivity.initAssets();
					}
					// 更新成功后删除sql包
					new File(jarPath).delete();
					// 更新成功后删除sql
					if(item.getRemark().endsWith(".zip"))
					{
						// Derives the extracted script name from the archive name, e.g.
						// .../12_law.zip becomes DIR_UPDATE_SQL + separator + "12_law.sql".
						String sqlName = StoragePaths.DIR_UPDATE_SQL.toString() + File.separator + jarPath.substring(jarPath.lastIndexOf(File.separator) + 1).replace(".zip", ".sql");
						AppLog.debug("[UpdateBusiness]", "delete sql=" + sqlName);
						new File(sqlName).delete();
					}
					progressIntent.putExtra("size", -20);
					context.sendBroadcast(progressIntent);
					result = true;
				}
				else
				{
					LawActivity.setLawUpdateState(LawUpdateState.STATE_NORMAL);
					String action = UpdateDao.getUpdateResultAction(type, false);
					Intent sendIntent = new Intent(action);
					context.sendBroadcast(sendIntent);
					progressIntent.putExtra("size", -10);
					context.sendBroadcast(progressIntent);
				}
			}
			else
			{
				// 通知下载未成功
				Intent intent=new Intent("cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS_UNDONE");
				context.sendBroadcast(intent);

				progressIntent.putExtra("size", -10);
				context.sendBroadcast(progressIntent);
				LawActivity.setLawUpdateState(LawUpdateState.STATE_NORMAL);
			}
		}
		catch(Exception ex)
		{
			// Any exception leaves result false without a progress broadcast.
			AppLog.error("[UpdateBusiness]", "下载sql文件出错,ex="+ex.getMessage());
		}
		return result;
	}

	/**
	 * 判断最新更新文件是否已下载
	 * 
	 */
	public static boolean isDownloaded(String tempDownloadUrl, String tempVersion)
	{
		// Returns false for null or empty inputs; otherwise checks for the file at the save path
		// updateSql uses for that URL and version.
		boolean result = false;
		if(tempDownloadUrl == null || tempDownloadUrl.equals("") || tempVersion == null || tempVersion.equals(""))
			return result;
		if (tempDownloadUrl.endsWith(".zip"))
		{
			String downloadPath = StoragePaths.DIR_UPDATE.toString() + tempVersion + "_" + (new File(tempDownloadUrl)).getName();
			result = new File(downloadPath).exists();
		}
		else
		{
			String downloadPath = StoragePaths.DIR_UPDATE_SQL.toString() + (new File(tempDownloadUrl)).getName();
			result = new File(downloadPath).exists();
		}
		return result;
	}

	private boolean updateApk()
	{
		boolean result = false;

		// APK downloads land in DIR_UPDATE as version_filename first, and the install path is
		// later taken from StoragePaths.getApkPath.
		String apkFileName = StoragePaths.DIR_UPDATE.toString() + item.getVersion() + "_" + (new File(item.getRemark())).getName();
		// The shared downloader is created once and reused, with start called and a new listener
		// set before each download.
		if(UpdateService.downloadTask == null)
			UpdateService.downloadTask = new HttpBreakpointDownloader();
		UpdateService.downloadTask.start();
		UpdateService.downloadTask.setProgressListener(new ApkProgressListener(this));
		
		if (!UpdateService.downloadTask.downloadFile(apkFileName, item.getRemark(), AppConfig.defaultServerUrl))
		{
			Intent intent = new Intent("cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM_UNDONE");
			context.sendBroadcast(intent);
			progressIntent.putExtra("size", -10);
			context.sendBroadcast(progressIntent);
			
			Log.e("[UpdateBusiness]", "下载不成功,返回失败");
		}
		else
		{
			Intent intent = new Intent("cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM_DONE");
			context.sendBroadcast(intent);
			
			if (item.getRemark().endsWith(".zip"))
			{
				String apkJarName = StoragePaths.DIR_UPDATE.toString() + AppConfig.getCityCode() + "/";
				// 开始解压缩
				if (!ZipUtil.unzip(apkFileName, StoragePaths.DIR_UPDATE.toString(), ".apk", apkJarName))
				{
					progressIntent.putExtra("size", -10);
					context.sendBroadcast(progressIntent);

					AppLog.debug("[UpdateBusiness]", "fail to unzip apk zip file.");
					return result;
				}
				new File(apkFileName).delete(); // 解压后删除压缩包
				apkFileName = StoragePaths.getApkPath(); // 重置apk路径
			}
			else
			{
				File apkFile = new File(apkFileName);
				apkFile.renameTo(new File(StoragePaths.getApkPath()));
				apkFile.delete();
				apkFileName = StoragePaths.getApkPath(); // 重置apk路径
			}
			
			try
			{
				// 判断更新下来的apk包是否存在
				File apkFile = new File(apkFileName);
				// The version is saved before the installer starts, so it is recorded even if
				// installation is later cancelled.
				if(apkFile.exists())
				{
					LocalUpdateDao.saveVersion(item);
					installApk(context, apkFile);
					result=true;
				}
				else
				{
					progressIntent.putExtra("size", -10);
					context.sendBroadcast(progressIntent);
				}
			}
			catch (Exception ex)
			{
				AppLog.logException("[UpdateBusiness]", "安装apk文件", ex);
				progressIntent.putExtra("size", -10);
				context.sendBroadcast(progressIntent);
				result=false;
			}
		}
		return result;
	}

	/**
	 * 安装apk文件
	 */
	public static void installApk(Context context, File file)
	{
		// Hands the file to the system viewer with a MIME type taken from its extension;
		// FLAG_ACTIVITY_NEW_TASK lets a non-activity context such as a service start it.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getPath())));
		context.startActivity(intent);
		
		// Resets APK_FIRST_TIME to "0" in SP_APK once the installer has been launched.
		PreferenceUtil.putValue("SP_APK", "APK_FIRST_TIME", "0");
		AppLog.info("[UpdateBusiness]", "开始安装apk");
	}
	
	/**
	 * 获取当前程序版本名
	 */
	public static String getVersionName(Context context)
	{
		String serviceVersion = "";
		try {
			// Returns an empty string when the package lookup fails.
			serviceVersion=context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException ex) {
			AppLog.logException("[UpdateBusiness]", "getVersionName",ex);
		}
		return serviceVersion;
	}
	
	public static String getArchiveVersionName(Context context, String sContent)
	{
		String serviceVersion = "";
		// Reads the version name of the APK file at path sContent without installing it; empty
		// when the package manager cannot parse it.
		PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(sContent, PackageManager.GET_ACTIVITIES);
		if (packageInfo != null)
			serviceVersion = packageInfo.versionName;
		return serviceVersion;
	}
}
