/*
 * Settings page hosted by MainActivity. onCreate inflates the layout once, fills its labels from
 * AppConfig, records the file paths and table names that cache clearing uses, and routes each
 * row's clicks through one listener that switches on view id. clearCache builds a multi-choice
 * dialog whose labels show sizes measured by sizeInMb and fileSize, and passes the tick array and
 * row codes to CacheClearListener. exitSystem runs ExitTaskCallback inside a BackgroundTask kept
 * in progressTask. onCreateView hands back the view built in onCreate, so the view outlives view
 * teardown.
 */
package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.BackgroundTask;
import cn.com.pelrara.publicinspect.DatabaseHelper;
import cn.com.pelrara.publicinspect.HumanStats;
import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect_taiyuan.BaseFragment;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.MainFunctionBtn;
import cn.com.pelrara.publicinspect_taiyuan.NavAction;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.feedback.FeedbackActivity;
import cn.com.pelrara.publicinspect_taiyuan.selftest.SelfTestingActivity;
import cn.com.pelrara.publicinspect_taiyuan.widget.AlertDialogBuilder;

import com.tencent.mm.sdk.platformtools.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ConfigFragment extends BaseFragment {
	/**
	 * Holds at most one exit task: exitSystem cancels a running one before starting its
	 * replacement.
	 */
	BackgroundTask progressTask;
	private TextView exitText;
	private TextView helpText;
	private TextView exitHintText;
	private TextView helpHintText;

	private RelativeLayout themeItem;
	private RelativeLayout selfTestingItem;
	private RelativeLayout versionItem;
	private RelativeLayout clearCacheItem;
	private RelativeLayout voiceTypeItem;
	private RelativeLayout voiceHelperItem;
	private RelativeLayout voiceInputItem;
	private RelativeLayout feedbackItem;
	private RelativeLayout aboutItem;
	private RelativeLayout exitItem;
	private ImageView voiceHelperImg;
	private TextView voiceHelperDes;
	private ImageView voiceInputImg;
	private TextView voiceInputDes;
	private View.OnClickListener clickListener;
	/**
	 * Each path list backs one row of the clear-cache dialog, with code -1 here, 0 for case media,
	 * 1 for news media and 2 for law data; sizeInMb totals each list for its label.
	 */
	private ArrayList cacheDbPaths = new ArrayList();
	ArrayList newsMediaPaths = new ArrayList();

	ArrayList caseMediaPaths = new ArrayList();

	ArrayList lawPaths = new ArrayList();

	/**
	 * Table names for clearTables; each name is formatted directly into a delete statement.
	 */
	ArrayList dbTables = new ArrayList();

	/**
	 * Inflated once in onCreate and reused each time onCreateView asks for a view.
	 */
	ViewGroup rootView;
	TextView voiceTypeDes;

	// Cancels a running task and starts the exit task with a progress message
	void exitSystem() {
		if (getActivity() != null) {
			if (getActivity() != null && this.progressTask != null
					&& !this.progressTask.isCancelled()) {
				// cancel(true) may interrupt the running task; the old reference is cleared before
				// the new task replaces it.
				this.progressTask.cancel(true);
				this.progressTask = null;
			}
			this.progressTask = new BackgroundTask(getActivity());
			this.progressTask.setMessage("正在退出系统，请稍后...");
			this.progressTask.setListener(new ExitTaskCallback(this));
			this.progressTask.execute();
		}
	}

	/**
	 * Deletes each listed path through deleteFile; a null or empty list does nothing, and
	 * deleteFile skips paths that do not exist.
	 */
	void deleteFiles(ArrayList paths) {
		if ((paths != null) && (paths.size() > 0)) {
			for (int i = 0; i < paths.size(); ++i) {
				deleteFile(new File((String) paths.get(i)));
			}
		}
	}

	/**
	 * Runs "delete from <name>" on the shared database for each table in order. An exception logs
	 * and ends the loop, so later tables keep their rows. A null list also lands in the catch,
	 * because size() throws.
	 */
	static void clearTables(ArrayList tables) {
		try {
			SQLiteDatabase db = DatabaseHelper.getDatabase();
			for (int i = 0; i < tables.size(); ++i) {
				db.execSQL(String.format("delete from %s",
						tables.get(i)));
				AppLog.info("[ConfigFragment]", (String) tables.get(i)
						+ "已清空");
			}
		} catch (Exception e) {
			AppLog.error("[ConfigFragment]", "clearTables", e);
		}
	}

	/**
	 * The superclass result is ignored; rootView from onCreate is returned, so onCreate must have
	 * run first.
	 */
	public ViewGroup onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Back from a page shown over this one adds the same view again: the wrapper it was
		// last placed in gives it up first.
		if (this.rootView.getParent() != null)
			((ViewGroup) this.rootView.getParent()).removeView(this.rootView);
		return this.rootView;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Inflated without a parent, so the root's layout attributes take effect only once a
		// container adds the view.
		this.rootView = ((ViewGroup) LayoutInflater.from(getActivity())
				.inflate(R.layout.configpage, null));

		buildTitle("系统设置", MainActivity.getBtnBack(MainFunctionBtn.INDEX_7),
				this.rootView, R.id.config_title, R.id.config_back);
		getMainActivity().addBackButton(new NavAction("系统设置", null));
		this.themeItem = ((RelativeLayout) this.rootView
				.findViewById(R.id.config_item_theme));
		this.selfTestingItem = ((RelativeLayout) this.rootView
				.findViewById(R.id.config_item_selftesting_rlt));
		this.versionItem = ((RelativeLayout) this.rootView
				.findViewById(R.id.config_item_version_rlt));
		this.clearCacheItem = ((RelativeLayout) this.rootView
				.findViewById(R.id.config_item_clearcache_rlt));

		this.voiceTypeItem = ((RelativeLayout) this.rootView
				.findViewById(R.id.config_item_voicetype_rlt));
		this.voiceHelperItem = ((RelativeLayout) this.rootView
				.findViewById(R.id.config_item_voicehelper_rlt));
		this.voiceInputItem = ((RelativeLayout) this.rootView
				.findViewById(R.id.config_item_voiceinput_rlt));
		
		this.feedbackItem = ((RelativeLayout) this.rootView
				.findViewById(R.id.config_item_feedback_rlt));
		this.aboutItem = ((RelativeLayout) this.rootView
				.findViewById(R.id.config_item_about_rlt));
		this.exitItem = ((RelativeLayout) this.rootView
				.findViewById(R.id.config_item_exit_rlt));

		
		this.exitText = ((TextView) this.rootView.findViewById(R.id.exit));
		
		this.voiceHelperImg = ((ImageView) this.rootView
				.findViewById(R.id.voicehelper_img));
		// The helper checkbox and its text follow AppConfig.isOfflineMode.
		this.voiceHelperImg
				.setBackgroundResource(AppConfig.isOfflineMode() ? R.drawable.checkbox_yes
						: R.drawable.checkbox_no);
		this.voiceInputImg = ((ImageView) this.rootView
				.findViewById(R.id.voiceinput_img));

		this.voiceInputImg = ((ImageView) this.rootView
				.findViewById(R.id.voiceinput_img));
		// The input checkbox and its text follow AppConfig.isAutoUpdate.
		this.voiceInputImg
				.setBackgroundResource(AppConfig.isAutoUpdate() ? R.drawable.checkbox_yes
						: R.drawable.checkbox_no);

		this.voiceInputDes = ((TextView) this.rootView
				.findViewById(R.id.voiceinput_des));
		this.voiceInputDes
				.setText(AppConfig.isAutoUpdate() ? R.string.config_voiceInput_yes_des
						: R.string.config_voiceInput_no_des);

		this.voiceHelperDes = ((TextView) this.rootView
				.findViewById(R.id.voicehelper_des));
		this.voiceTypeDes = ((TextView) this.rootView
				.findViewById(R.id.voicetype_des));
		this.voiceHelperDes
				.setText(AppConfig.isOfflineMode() ? R.string.config_voicehelper_yes_des
						: R.string.config_voicehelper_no_des);

		// The three voice rows are hidden, so they cannot be tapped on screen even though
		// listeners are attached below.
		this.voiceTypeItem.setVisibility(View.GONE);
		this.voiceHelperItem.setVisibility(View.GONE);
		this.voiceInputItem.setVisibility(View.GONE);
		
		this.helpText = ((TextView) this.rootView.findViewById(R.id.help));
		this.helpHintText = ((TextView) this.rootView
				.findViewById(R.id.help_hint));
		this.exitHintText = ((TextView) this.rootView
				.findViewById(R.id.exit_hint));

		this.helpText.setText("关于" + AppConfig.getAppName());
		this.helpHintText.setText("查看" + AppConfig.getAppName() + "相关信息");
		this.exitHintText.setText("退出" + AppConfig.getAppName());

		// lawPaths covers the temp, multimedia and log folders under ROOT_PATH plus the update
		// directory; case media covers two folders under CACHE_PATH.
		this.cacheDbPaths.add(StoragePaths.FILE_DB.toString());
		this.newsMediaPaths.add(StoragePaths.CACHE_VIEWSIMAGE.toString());
		this.lawPaths.add(StoragePaths.ROOT_PATH + "temp");
		this.lawPaths.add(StoragePaths.ROOT_PATH + "multimedia");
		this.lawPaths.add(StoragePaths.ROOT_PATH + "log");
		this.lawPaths.add(StoragePaths.DIR_UPDATE.toString());
		this.caseMediaPaths.add(StoragePaths.CACHE_PATH.toString()
				+ "PublicCG/");
		this.caseMediaPaths
				.add(StoragePaths.CACHE_PATH.toString() + "multimedia");

		this.dbTables.add("PublicPOIs");
		this.dbTables.add("PublicUser");

		this.dbTables.add("toPublicNews");
		this.dbTables.add("toPublicReport");
		this.dbTables.add("toPublicReportMedia");
		// One listener serves every row; it dispatches on the clicked view's id, and ids with no
		// case do nothing.
		this.clickListener = new View.OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.config_item_theme:
					ColorDialogFragment.launch(getMainActivity());
					break;
				case R.id.config_item_selftesting_rlt:
					Intent selfTestingIntent = new Intent();
					selfTestingIntent.setClass(ConfigFragment.this.getActivity(),
							SelfTestingActivity.class);
					ConfigFragment.this.startActivity(selfTestingIntent);
					break;
					
				case R.id.config_item_version_rlt:
					Intent intent = new Intent(getActivity(),
							VersionCheckActivity.class);
					ConfigFragment.this.startActivity(intent);
					break;
				
				case R.id.config_item_feedback_rlt:
					Intent feedbackIntent = new Intent();
					feedbackIntent.setClass(ConfigFragment.this.getActivity(),
							FeedbackActivity.class);
					ConfigFragment.this.startActivity(feedbackIntent);
					break;
					
				case R.id.config_item_clearcache_rlt:
					ConfigFragment.this.clearCache();
					break;
				case R.id.config_item_server_rlt:
					// A new SettingsDAO is made per click to show the server dialog.
					new SettingsDAO(getActivity()).showServerDialog();
					break;
				case R.id.config_item_password_rlt:
					ConfigFragment.this.showConfigFragment(new UpdatePasswordFragment());
					break;
				
				case R.id.config_item_voicetype_rlt:
					String googleTitle = ConfigFragment.this
							.getString(R.string.voicetype_google_title);
					String xunfeiTitle = ConfigFragment.this
							.getString(R.string.voicetype_xunfei_title);
					// The chooser's two buttons each apply one voice input method through their
					// own listener classes.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							rootView.getContext())
							.setIcon(R.drawable.alert_dialog_icon)
							.setTitle(R.string.voicetype_select_title)
							.setMessage("请选择语音输入方式")
							.setPositiveButton(googleTitle,
									new VoiceGoogleListener(ConfigFragment.this))
							.setNegativeButton(xunfeiTitle,
									new VoiceXunfeiListener(ConfigFragment.this));

					builder.show();
					break;
				
				case R.id.config_item_about_rlt:
					ConfigFragment.this.showConfigFragment(new AboutFragment());
					break;
				case R.id.config_item_exit_rlt:
					// Exit asks for confirmation; OK goes to ConfigRestartListener and Cancel to
					// ConfigDismissListener.
					new AlertDialogBuilder(rootView.getContext())
							.useDefaultTitle().setMessage("是否退出？")
							.setOkButton(new ConfigRestartListener(ConfigFragment.this))
							.setCancelButton(new ConfigDismissListener(ConfigFragment.this))
							.create().show();
					break;
				default:
					break;
				}
			}
		};
		this.themeItem.setOnClickListener(this.clickListener);
		this.selfTestingItem.setOnClickListener(this.clickListener);
		this.versionItem.setOnClickListener(this.clickListener);
		this.clearCacheItem.setOnClickListener(this.clickListener);
		this.voiceTypeItem.setOnClickListener(this.clickListener);
		this.aboutItem.setOnClickListener(this.clickListener);
		this.exitItem.setOnClickListener(this.clickListener);
		this.voiceHelperImg.setOnClickListener(this.clickListener);
		this.voiceInputImg.setOnClickListener(this.clickListener);
		this.feedbackItem.setOnClickListener(this.clickListener);
		// The server and password rows are looked up here only to attach the listener and are not
		// kept in fields.
		this.rootView.findViewById(R.id.config_item_server_rlt).setOnClickListener(this.clickListener);
		this.rootView.findViewById(R.id.config_item_password_rlt).setOnClickListener(this.clickListener);

		HumanStats.isReady();
	}

	/**
	 * Builds the clear-cache dialog from three parallel lists: labels, initial ticks (all true)
	 * and codes naming the path group each row stands for. Local cache (-1) and law data (2)
	 * always appear. Case media (0) and news media (1) appear only when MainActivity.getBtnPos
	 * returns 0 or more for their function button. Example: with only the news button present, the
	 * rows are cache, news and law, with codes -1, 1 and 2.
	 */
	protected final void clearCache() {
		List labels = new ArrayList();
		List checks = new ArrayList();
		List codes = new ArrayList();
		// Sizes print with two decimals, so 1.5 MB shows as "1.50MB".
		labels.add(String.format("本地缓存(%.2fMB)", new Object[] { Double
				.valueOf(sizeInMb(this.cacheDbPaths)) }));
		checks.add(Boolean.valueOf(true));
		codes.add(Integer.valueOf(-1));

		String caseMediaLabel = String.format("案件多媒体(%.2fMB)", new Object[] { Double
				.valueOf(sizeInMb(this.caseMediaPaths)) });
		if (MainActivity.getBtnPos(MainFunctionBtn.INDEX_2) >= 0) {
			labels.add(caseMediaLabel);
			checks.add(Boolean.valueOf(true));
			codes.add(Integer.valueOf(0));
		}

		String newsMediaLabel = String.format("新闻多媒体(%.2fMB)", new Object[] { Double
				.valueOf(sizeInMb(this.newsMediaPaths)) });
		if (MainActivity.getBtnPos(MainFunctionBtn.INDEX_0) >= 0) {
			labels.add(newsMediaLabel);
			checks.add(Boolean.valueOf(true));
			codes.add(Integer.valueOf(1));
		}
		String lawLabel = String.format("法律法规数据(%.2fMB)", new Object[] { Double
				.valueOf(sizeInMb(this.lawPaths)) });
		labels.add(lawLabel);
		checks.add(Boolean.valueOf(true));
		codes.add(Integer.valueOf(2));
		// There are always at least two labels, so toArray returns a new String array of the
		// list's size; a String[] can be used as a CharSequence[].
		CharSequence[] items = (CharSequence[]) labels
				.toArray(new String[1]);
		// The same array goes to the dialog, which updates it as rows are ticked, and to
		// CacheClearListener, so the listener sees the final choices.
		boolean[] checked = new boolean[checks.size()];
		for (int i = 0; i < checked.length; ++i)
			checked[i] = ((Boolean) checks.get(i)).booleanValue();

		AlertDialog.Builder builder = new AlertDialog.Builder(
				rootView.getContext()).setTitle("请选择需要清除的缓存项目").setMultiChoiceItems(items,
				checked, new ConfigMultiChoiceListener(this));

		String okText = getString(R.string.button_positive);
		CacheClearListener clearListener = new CacheClearListener(
				this, checked, codes);
		String cancelText = getString(R.string.button_negative);
		builder.setPositiveButton(okText, clearListener)
				.setNegativeButton(cancelText, new CancelDialogListener(this)).show();
	}

	/**
	 * Sums the listed paths in megabytes (bytes / 1048576). A file counts its length, a directory
	 * its recursive fileSize, and a missing path 0. Example: a 524288-byte file plus a directory
	 * holding 1572864 bytes gives 0.5 + 1.5 = 2.0. A null or empty list gives 0.
	 */
	private double sizeInMb(ArrayList paths) {
		double total = 0.0D;
		if ((paths != null) && (paths.size() > 0)) {
			for (int i = 0; i < paths.size(); ++i) {
				String path = (String) paths.get(i);
				File file = new File(path);
				double size = 0.0D;
				if (file.exists()) {
					if (file.isFile()) {
						size = file.length() / 1048576.0D;
					} else {
						boolean isDirectory = file.isDirectory();
						size = 0.0D;
						if (isDirectory)
							size = fileSize(file) / 1048576.0D;
					}
				}
				total += size;
			}
		}
		return total;
	}

	/**
	 * Recursive byte count: a file's length, or the sum over a directory's children. A null file,
	 * a path that is neither a file nor a directory, or a directory whose listFiles returns null
	 * counts as 0.
	 */
	private long fileSize(File file) {
		long size = 0L;
		if (file != null)
			if (file.isFile()) {
				size = file.length();
			} else {
				boolean isDirectory = file.isDirectory();
				size = 0L;
				if (isDirectory) {
					File[] children = file.listFiles();
					if (children != null) {
						for (int i = 0; i < children.length; ++i) {
							size += fileSize(children[i]);
						}
					}
				}
			}
		return size;
	}

	/**
	 * Deletes depth-first, children before their directory, because File.delete removes only empty
	 * directories. The results of delete are not checked, and the log line is written whenever the
	 * path existed. If listFiles returns null, the exception is caught in that call, so a parent
	 * directory's loop still goes on to its other children.
	 */
	private void deleteFile(File file) {
		boolean exists = file.exists();
		try {
			if (exists) {
				if (file.isFile()) {
					file.delete();
				} else {
					boolean isDirectory = file.isDirectory();
					if (isDirectory) {
						File[] children = file.listFiles();
						for (int i = 0; i < children.length; ++i) {
							File child = children[i];
							deleteFile(child);
						}

						file.delete();
					}
				}

				AppLog.info("[ConfigFragment]", file.getName() + "文件已清除！");
			}
		} catch (Exception e) {
			AppLog.error("[ConfigFragment]", "deleteFile", e);
		}
	}

	/**
	 * Opens the given page full-screen through MainActivity; AboutFragment and
	 * UpdatePasswordFragment are opened this way.
	 */
	public void showConfigFragment(BaseFragment fragment) {
		getMainActivity().showFullFragment(fragment, true);
	}

	/**
	 * These lifecycle overrides only log the stage under the "config" tag and then call the
	 * superclass.
	 */
	public void onActivityCreated(Bundle savedInstanceState) {
		Log.d("config", "onActivityCreated");
		super.onActivityCreated(savedInstanceState);
	}

	public void onStart() {
		Log.d("config", "onStart");
		super.onStart();
	}

	public void onResume() {
		Log.d("config", "onResume");
		super.onResume();
	}

	public void onPause() {
		Log.d("config", "onPause");
		super.onPause();
	}

	public void onStop() {
		Log.d("config", "onStop");
		super.onStop();
	}

	public void onDestroyView() {
		Log.d("config", "onDestroyView");
		super.onDestroyView();
	}

	public void onDestroy() {
		Log.d("config", "onDestory");

		super.onDestroy();
	}

	public void onDetach() {
		Log.d("config", "onDetach");
		super.onDetach();
	}

	public void onAttach(Activity activity) {
		Log.d("config", "onAttach");
		super.onAttach(activity);
	}
}
