/*
 * Reads a ShareBo from the "ShareBO" intent extra, shows its text and photo count, and wires the
 * buttons. Three buttons go to WeChat (text, image, timeline), one uploads to Sohu through
 * ShareContext, and one opens the system share chooser. In the code here, only the first local
 * photo is used, and an empty string stands in when there are no photos. The back button finishes
 * the activity.
 */
package cn.com.pelrara.publicinspect_taiyuan.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.sharetools.ShareContext;
import cn.com.pelrara.publicinspect_taiyuan.sharetools.WeChatShare;

import java.io.File;

/**
 * 案件分享界面：显示分享的文字和图片数，发给微信（文字、第一张图片、朋友圈）、上传搜狐微博或交给系统发送
 */
public class ShareActivity extends Activity
{
	ShareBo shareBo;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_case);
		// The starter must supply this extra; every click handler below reads shareBo.
		shareBo = (ShareBo) getIntent().getSerializableExtra("ShareBO");
		TextView textView = (TextView) findViewById(R.id.share_text);
		TextView photoView = (TextView) findViewById(R.id.share_photo_num);
		textView.setText(shareBo.text);
		photoView.setText("图片: " + shareBo.localPaths.size() + "张");
		((Button) findViewById(R.id.share_back)).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
			}
		});
		final WeChatShare weChat = new WeChatShare(this);
		// Registers once here, before any button can send through weChat.
		weChat.registerApp2();
		View.OnClickListener shareClick = new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// With no photos, photo is "", and that empty string is passed to WeChat or Sohu.
				String photo = shareBo.localPaths.size() > 0 ? (String) shareBo.localPaths.get(0) : "";
				if (v.getId() == R.id.share_weixin_text)
					weChat.shareText(shareBo.text, shareBo.description, photo);
				else if (v.getId() == R.id.share_weixin_image)
					weChat.shareImage(photo, shareBo.description, shareBo.title);
				else if (v.getId() == R.id.share_weixin_timeline)
					weChat.shareToTimeline();
				else
				{
					// The Handler is created in onClick on the UI thread, so upload messages are
					// toasted there using their "MSG" string.
					ShareContext sohu = new ShareContext(ShareActivity.this, new Handler()
					{
						public void handleMessage(Message msg)
						{
							Toast.makeText(ShareActivity.this, msg.getData().getString("MSG"), Toast.LENGTH_SHORT).show();
						}
					});
					sohu.content = shareBo.text;
					// Strips the external storage root: <root>/DCIM/a.jpg becomes /DCIM/a.jpg;
					// replace removes every occurrence, not only a leading one.
					sohu.fileName = photo.replace(Environment.getExternalStorageDirectory().getPath(), "");
					sohu.upload();
				}
			}
		};
		findViewById(R.id.share_weixin_text).setOnClickListener(shareClick);
		findViewById(R.id.share_weixin_image).setOnClickListener(shareClick);
		findViewById(R.id.share_weixin_timeline).setOnClickListener(shareClick);
		findViewById(R.id.share_sohu).setOnClickListener(shareClick);
		((Button) findViewById(R.id.share_system)).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent send = new Intent(Intent.ACTION_SEND);
				send.putExtra(Intent.EXTRA_TEXT, shareBo.text);
				// An image is attached only when the first photo file exists; otherwise the share
				// is plain text.
				if (shareBo.localPaths.size() > 0 && new File((String) shareBo.localPaths.get(0)).exists())
				{
					send.setType("image/*");
					send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File((String) shareBo.localPaths.get(0))));
				}
				else
				{
					send.setType("text/plain");
				}
				startActivity(Intent.createChooser(send, "分享"));
			}
		});
	}
}
