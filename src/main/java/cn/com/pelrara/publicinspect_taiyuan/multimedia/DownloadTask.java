/*
 * Downloads one multimedia file in the background while a cancelable progress dialog is shown,
 * then reports the outcome to optional listeners. Construct it with a Context, set the message and
 * listeners, then execute it with two String arguments: the request parameter and the target path.
 * doInBackground skips the network when the target file already exists. Otherwise downloadFile
 * fetches bytes through DataAccessFacade and saves them with FileUtils. onPostExecute then
 * dismisses the dialog and calls the success or failure listener on the UI thread.
 */
package cn.com.pelrara.publicinspect_taiyuan.multimedia;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.DataAccessFacade;
import cn.com.pelrara.publicinspect.FileUtils;

import java.io.File;

public final class DownloadTask extends AsyncTask
{
	private DownloadSuccessListener successListener;
	private DownloadFailureListener failureListener;
	ProgressDialog progressDialog;
	private Context context;
	
	// 下载页面提示字
	private String message = "正在下载多媒体";
	
	public final void setMessage(String message)
	{
		this.message = message;
	}

	@Override
	protected final void onPreExecute()
	{
		// The dialog is indeterminate and cancelable. Cancelling it cancels this task, and
		// AsyncTask then calls onCancelled instead of onPostExecute, so neither listener fires.
		this.progressDialog = ProgressDialog.show(context, message, "请稍候...", true, true,new DownloadCancelListener(this));
	}

	@Override
	protected final Object doInBackground(Object[] params)
	{
		// Expects two String arguments: [0] is passed to requestBytes, [1] is the target file path.
		String[] paraArray = new String[] {(String) params[0], (String) params[1]};
		
		File file = new File(paraArray[1]);
		
		// An existing file counts as success, so a path that is already present is never fetched
		// again.
		if (file.exists())
		{
			return true;
		}
		
		return downloadFile(paraArray[0], paraArray[1]);
	}

	public final void setSuccessListener(DownloadSuccessListener listener)
	{
		this.successListener = listener;
	}
	
	public final void setFailureListener(DownloadFailureListener listener)
	{
		this.failureListener = listener;
	}
	
	/**
	 * Returns true only when more than one byte arrives and FileUtils.saveFile reports success. A
	 * null, empty or one-byte response, or any exception, gives false.
	 */
	public static boolean downloadFile(String httpParam, String filePath)
	{
		AppLog.info("[MultimediaListDAO]", "[download]httpParam=" + httpParam);
		
		boolean returnVal = false;
		
		try
		{
			byte[] data = (byte[]) DataAccessFacade.getInstance().requestBytes(httpParam);
			
			if (data != null && data.length > 0)
			{
				// A single-byte body is treated as a server-side error rather than as file
				// content.
				if (data.length == 1)
				{
					returnVal = false;
					
					AppLog.warn("[MultimediaListDAO]", "下载多媒体失败, 服务端错误.");
				}
				else
				{
					Log.i("[MultimediaListDAO]", "文件下载HTTP:" + httpParam + "文件存储" + filePath);
					returnVal = FileUtils.saveFile(data, filePath);
				}
			}
			else
			{
				returnVal = false;
				
				AppLog.warn("[MultimediaListDAO]", "因网络问题, 下载多媒体失败.");
			}
		}
		catch (Exception e)
		{
			AppLog.error("[MultimediaListDAO]", "[download]下载多媒体时异常，" + e.getMessage());
			returnVal = false;
		}
		
		return returnVal;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		// Unboxing relies on doInBackground returning a Boolean, which both of its paths do.
		boolean isOK = (Boolean) result;
		
		this.progressDialog.dismiss();
		
		if (isOK)
		{
			if (successListener != null)
			{
				successListener.onSuccess();
			}
		}
		else
		{
			if (failureListener != null)
			{
				failureListener.onFailure();
			}
		}
	}
	
	public DownloadTask(Context context)
	{
		this.context = context;
	}
}
