/*
 * Uploads a status text plus one image as a multipart POST with HTTP Basic credentials, taking all
 * state from the ShareContext owner. It reads the saved account through the owner's context, sends
 * through its client, takes the payload from content and fileName, and gives feedback through
 * handler or showMessage. Steps run in a fixed order: read credentials, stop if both are blank,
 * configure authentication, encode the text, locate the image on external storage, build the
 * parts, then execute. Every early exit reports to the user except a failed URL encoding, which
 * returns silently.
 */
package cn.com.pelrara.publicinspect_taiyuan.sharetools;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;

final class WeiboUploadTask implements Runnable {
	final ShareContext owner;  
	WeiboUploadTask(ShareContext somecontext){
		this.owner = somecontext;
	}

	@Override
	public final void run()
	{
		// BASIC authentication credentials referring to actual Sohu account.
		SharedPreferences nictinfo = owner.context.getSharedPreferences("sohu_account_setting",
				Context.MODE_PRIVATE);
		// Missing keys default to the empty string, which the next check treats as unset.
		String username = nictinfo.getString("sohu_user_name", "");
		String password = nictinfo.getString("sohu_password", "");

		// The notice is sent only when both values are empty; a saved name with an empty password
		// still goes on to the request.
		if (username.equals("") && password.equals("")) {
			// 通知界面提示先设置账号
			Message msg = new Message();
			// The handler receives the text under the "MSG" key of the message's data bundle.
			Bundle bundle = new Bundle();
			bundle.putString("MSG", "你还没有设置默认搜狐微博账号，请先设置微博账号");
			msg.setData(bundle);
			owner.handler.sendMessage(msg);
			return;
		}

		String content = owner.content;

		// Preemptive mode sends the Basic header with the first request instead of waiting for a
		// 401 challenge; the credentials are scoped to the API host on any port and realm.
		owner.client.getParams().setAuthenticationPreemptive(true);
		owner.client.getState().setCredentials(
				new AuthScope("api.t.sohu.com", AuthScope.ANY_PORT, AuthScope.ANY_REALM),
				new UsernamePasswordCredentials(username, password));
		PostMethod method = new PostMethod("https://api.t.sohu.com/statuses/upload.xml");
		method.setDoAuthentication(true);

		String string;
		try {
			// The status is URL-encoded before it goes into the multipart part, so "a b" is sent
			// as "a+b".
			string = URLEncoder.encode(content, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			return;
		}

		// Choose image

		File file = null;
		// The image is resolved against the external storage root, so fileName must be relative to
		// it; without mounted storage the send fails at once.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			file = new File(Environment.getExternalStorageDirectory(), owner.fileName);
		} else {
			owner.showMessage("发送失败");
			return;
		}

		// put into FilePart and multipart entity
		StringPart contentPart = new StringPart("status", string);
		FilePart filePart = null;
		try {
			// If the image cannot be opened, this shows the failure message and returns.
			filePart = new FilePart("pic", file.getName(), file, "application/octet-stream", "UTF-8");
		} catch (FileNotFoundException e2) {
			owner.showMessage("发送失败");
			return;
		}
		// Binary transfer encoding sends the file bytes unchanged inside the multipart body.
		filePart.setTransferEncoding("binary");
		
		Part[] parts = {contentPart, filePart };
		// The body is built from the status part followed by the file part, using the method's own
		// params.
		MultipartRequestEntity entity = new MultipartRequestEntity(parts, method.getParams());

		method.setRequestEntity(entity);

		// Execute the method.

		try {
			// Exceptions and responses with a non-success status lead to the failure message.
			int status = owner.client.executeMethod(method);
			// Only 2xx codes count as success; other codes show the failure message but still fall
			// through to releaseConnection, which the exception branches return before.
			if (status < HttpStatus.SC_OK || status >= HttpStatus.SC_MULTIPLE_CHOICES) {
				owner.showMessage("发送失败");
			}
		} catch (HttpException e) {
			owner.showMessage("发送失败");
			return;
		} catch (IOException e) {
			owner.showMessage("发送失败");
			return;
		}

		// Release the connection.
		method.releaseConnection();
	}
}
