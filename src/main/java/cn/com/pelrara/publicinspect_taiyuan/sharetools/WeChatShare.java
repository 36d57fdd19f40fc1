/*
 * Sends shares through the WeChat SDK. getApi lazily builds one IWXAPI from the stored context.
 * shareText and shareImage each wrap their payload in a WXMediaMessage inside a
 * SendMessageToWX.Req aimed at the chat-session scene. shareToTimeline instead sends a SendAuth
 * request asking for the timeline scope. A send that reaches the SDK returns sendReq's result, and
 * isAvailable reports the public available flag, which starts false.
 */
package cn.com.pelrara.publicinspect_taiyuan.sharetools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;

import java.io.ByteArrayOutputStream;
import java.io.File;

public final class WeChatShare implements ShareSender {
	/**
	 * Created on the first getApi call and reused for every later request.
	 */
	private IWXAPI api = null;
	public Context context = null;
	public Boolean available = false;
	public WeChatShare(Context context) {
		super();
		this.context = context;
	}
	/**
	 * Creation is deferred, so the context given to the constructor is what the API is built from;
	 * changing context after the first send does not affect an API already created.
	 */
	public IWXAPI getApi() {
		if(api==null){
			api = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID_PLACEHOLDER",false);
		}
		return api;
	}

	@Override
	public Boolean shareToTimeline() {
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "post_timeline"; // 只增加朋友圈授权
		req.state = "none";
		boolean ret = getApi().sendReq(req);
		return ret ? true : false;
	}
	/**
	 * Registers the same app id with the API; the boxed result mirrors registerApp's boolean.
	 */
	public Boolean registerApp2() {
		boolean ret = getApi().registerApp("WECHAT_APP_ID_PLACEHOLDER");// 更改为自己的appid
		return ret ? true : false;

	}
	/**
	 * Only null and the empty string count as empty; a blank string such as " " passes.
	 */
	private static Boolean isNotEmpty(String src) {
		return src != null && !src.equals("");
	}
	/**
	 * Produces a tag such as "img" followed by System.currentTimeMillis(); a null type yields just
	 * the digits.
	 */
	private static String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * 将位图压缩为PNG字节数组，并回收该位图
	 */
	private static byte[] toPngBytes(Bitmap src) {
		// The bitmap is recycled right after compressing, so callers must not draw or reuse it
		// afterwards; PNG is lossless, so the quality of 100 has no effect.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		src.compress(Bitmap.CompressFormat.PNG, 100, baos);
		src.recycle();
		byte[] scaled = baos.toByteArray();
		try {
			// A failed close is only logged; the bytes already copied are still returned.
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return scaled;

	}
	
	// 分享文字
	@Override
	public Boolean shareText(String text, String description, String picpath) {
		// Empty text is rejected before any SDK object is built, returning false.
		if (!isNotEmpty(text))
			return false;

		WXTextObject textobj = new WXTextObject();
		textobj.text = text;

		WXMediaMessage message = new WXMediaMessage();
		message.mediaObject = textobj;
		message.description = description;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("text");
		req.message = message;
		// WXSceneSession targets a chat conversation rather than the timeline.
		req.scene = SendMessageToWX.Req.WXSceneSession;
		boolean ret = getApi().sendReq(req);

		return ret ? true : false;
	}

	// 分享图片
	@Override
	public Boolean shareImage(String imgpath, String description, String title) {
		// An empty path returns false silently, while a missing file also shows a toast.
		if (!isNotEmpty(imgpath))
			return false;
		File file = new File(imgpath);
		if (!file.exists()) {
			Toast.makeText(this.context, "对不起,所分享的图片文件不存在", Toast.LENGTH_SHORT).show();
			return false;
		}
		WXImageObject imgobj = new WXImageObject();
		imgobj.setImagePath(imgpath);
		WXMediaMessage message = new WXMediaMessage();
		message.mediaObject = imgobj;
		message.description = description;
		message.title = title;
			// The full image is decoded only to make a 100×100 thumbnail for thumbData; the
			// message itself points to the file through setImagePath.
			Bitmap bitmap = BitmapFactory.decodeFile(imgpath);
			Bitmap scale = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
			message.thumbData = toPngBytes(scale);
			bitmap.recycle();

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("img");
			req.message = message;
			req.scene = SendMessageToWX.Req.WXSceneSession;
			boolean ret = getApi().sendReq(req);
			return ret ? true : false;
	}
	@Override
	public Boolean isAvailable() {
		return this.available;
	}
}
