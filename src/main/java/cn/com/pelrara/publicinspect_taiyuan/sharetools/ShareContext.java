/*
 * Holds what one upload needs and starts it: callers set the public fields, especially content and
 * fileName, before calling upload(), and WeiboUploadTask receives this object itself, not a copy
 * of its values. showMessage can be called from any thread, because the Toast is built inside a
 * Runnable posted to the handler.
 */
package cn.com.pelrara.publicinspect_taiyuan.sharetools;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import org.apache.commons.httpclient.HttpClient;

/**
 * 上传任务的宿主：上下文、消息处理器、HTTP 客户端、要发送的文字和图片文件名；upload() 在新线程中上传
 */
public class ShareContext {
	public Context context;
	public Handler handler;
	/**
	 * One client per ShareContext, shared by every upload started from this object.
	 */
	public HttpClient client = new HttpClient();
	public String content;
	public String fileName;

	public ShareContext(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * Each call starts another thread with the same object, so changing content or fileName while
	 * a task runs changes what that task can read.
	 */
	public void upload() {
		new Thread(new WeiboUploadTask(this)).start();
	}

	public void showMessage(final String text) {
		handler.post(new Runnable() {
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
