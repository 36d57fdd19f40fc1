/*
 * Shows one help page in a WebView, chosen by the "helpType" intent extra, under a title bar with
 * a back button. onCreate maps helpType to a local HTML file path and a title. If that file is
 * absent, it unpacks the bundled help.zip asset into the storage root. It then loads the file, or
 * shows a dialog whose button closes the activity. HelpWebViewClient keeps link clicks inside the
 * view, HelpWebChromeClient feeds the window progress bar, and onKeyDown makes Back step through
 * page history before closing.
 */
package cn.com.pelrara.publicinspect_taiyuan.help;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.FileUtils;
import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect.ZipUtil;
import cn.com.pelrara.publicinspect_taiyuan.BaseActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;

import java.io.File;

public class HelpActivity extends BaseActivity {

	private WebView webView;
	private String helpType = "USE_EXPLAIN"; // 跳转帮助网页的栏目类别 默认是操作手册
	private int index=0;
	private String title;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		try {
			// 开启进度条
			this.getWindow().requestFeature(Window.FEATURE_PROGRESS);
			this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
			this.getWindow().setFeatureInt(Window.FEATURE_INDETERMINATE_PROGRESS,
					Window.PROGRESS_VISIBILITY_ON);
			this.setProgressBarVisibility(true);
			this.setProgressBarIndeterminateVisibility(true);
			// The content view is set only after the window features are requested, because
			// Android rejects feature requests once content has been set.
			setContentView(R.layout.help);
			AppLog.debug("[HelpActivity]", "Create HelpActivity");

			// 设置帮助类别
			Intent intent = this.getIntent();
			// getStringExtra returns null when the extra is absent, so the default initial value
			// must be restored here.
			helpType = intent.getStringExtra("helpType");
			if (helpType == null) {
				helpType = "USE_EXPLAIN";
			}		
			final Button buttonBack = (Button) findViewById(R.id.user_list_btnBack);
			final TextView tvTitle=(TextView) findViewById(R.id.tv_title);
			buttonBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});

			webView = (WebView) findViewById(R.id.help_wvContent);
			// 设置WebViewClient
			webView.setWebViewClient(new HelpWebViewClient(this));
			// 设置WebChromeCLient
			webView.setWebChromeClient(new HelpWebChromeClient(this));
			// 设置JavaScripte动作
			webView.getSettings().setJavaScriptEnabled(true);
			// 禁止FOCUS
			webView.getSettings().setNeedInitialFocus(false);
			// 滚动条覆盖在内容上
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			// USE_CULTURE and any unmatched helpType leave strFile empty; an unmatched one also
			// leaves title null.
			String strFile = "";
			
			//操作手册
			if ("USE_EXPLAIN".equals(helpType)) {
				strFile = StoragePaths.FILE_HELP.toString();
				title="操作手册";
			}
			else if ("1".equals(helpType)) {
				strFile = StoragePaths.FILE_HELP_SCORE.toString();
				title="积分奖励";
			}
			else if ("2".equals(helpType)) {
				strFile = StoragePaths.FILE_HELP_MANAGE.toString();
				title="受理范围";
			}
			else if ("3".equals(helpType)) {
				strFile = StoragePaths.FILE_HELP_RUBISH_TYPE.toString();
				title="垃圾分类";
			}
			else if ("4".equals(helpType)) {
				strFile = StoragePaths.FILE_HELP_RUBISH_RECOVER.toString();
				title="智能物回";
			}
			else if ("5".equals(helpType)) {
				strFile = StoragePaths.FILE_HELP_RUBISH_QILI.toString();
				title="垃圾气力收集";
			}
			// 企业文化
			else if ("USE_CULTURE".equals(helpType)) {
				title="企业文化";
				strFile = "";
			}
			// 工作流程
			else if ("USE_WORK".equals(helpType)) {
				title="工作流程";
				strFile = StoragePaths.FILE_HELP_WORK.toString();
			}
			tvTitle.setText(title);
			AppLog.debug("[HelpActivity]", "文件路径：strFile=" + strFile);
			// 如果没有系统帮助文件则释放
			if (!new File(strFile).exists()) {
				// The asset zip is copied to ROOT_PATH, unpacked there, and the copy is deleted. A
				// failure is only logged, and the second existence check below decides between
				// loading the page and showing the dialog.
				try {
					boolean bExtract = FileUtils.copyAsset(this.getAssets(),
							"help.zip", StoragePaths.ROOT_PATH+"help.zip");
					if (bExtract) {
						ZipUtil.unzip(StoragePaths.ROOT_PATH+"help.zip", StoragePaths.ROOT_PATH.toString(), null, null);
						new File(StoragePaths.ROOT_PATH+"help.zip").delete();
					}
				} catch (Exception e1) {
					AppLog.error("[HelpActivity]", "系统帮助加载失败. strFile="
							+ strFile, e1);
				}
			}

			// 加载系统帮助文件
			AppLog.debug("[HelpActivity]", "strFile:" + strFile);

			if (new File(strFile).exists()) {
				String strURL = "file://" + strFile;
				webView.loadUrl(strURL);
			} else {
				// The dialog's single button finishes the activity through
				// HelpDialogClickListener.
				HelpDialogClickListener dialogListener = new HelpDialogClickListener(
						this);
				AlertDialog.Builder helpDialog = new AlertDialog.Builder(this);
				helpDialog.setMessage(
						"加载系统帮助失败, 可退出并重新登录后再次尝试.").setNeutralButton(R.string.button_positive,
						dialogListener);

				helpDialog.create().show();
			}

		} catch (Exception e) {
			// Any failure in setup is logged and the activity stays open.
			AppLog.error("[HelpActivity]", "加载系统帮助失败: " + e.getMessage(), e);
		}
	}

	@Override
	public boolean onKeyDown(int iKeyCode, KeyEvent event) {
		// 按键是否已处理
		boolean iSkip = false;

		switch (iKeyCode) {
		case KeyEvent.KEYCODE_BACK: {
			AppLog.debug("[HelpActivity]", "Deal with BACK message");
			// 网页可后退时先后退
			WebBackForwardList webList = webView.copyBackForwardList();
			// The page goes back only from history index 1 or higher. For example, index 1 goes
			// back to index 0, while at index 0 Back falls through and closes the activity.
			if (webList != null && webList.getCurrentIndex() > 0
					&& webList.getSize() != 0) {
				webView.goBack();
				iSkip = true;
			}
			break;
		}
		}

		// Returning true consumes Back after a history step; other keys and Back at the first page
		// go to the default handling.
		if (iSkip == true) {
			return true;
		} else {
			return super.onKeyDown(iKeyCode, event);
		}
	}
}
