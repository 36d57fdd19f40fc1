/*
 * Shows the user's stored profile and lets each field be opened for editing or the avatar be
 * replaced. onResume reloads the stored record every time the screen returns and fills the name,
 * phone, region, avatar, age and sex views. It then writes the record back through InfoPersonalDao
 * and restarts a LoadPersonalInfoTask. Row taps start InfoPersonalEditActivity or
 * CommunityQueryActivity. The avatar row starts a chain of activity results: choice (1), camera
 * (2) or gallery (3), crop (4), then an UploadAvatarTask. The avatar and community actions need a
 * non-empty phone, and the avatar action also needs a non-empty name.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.EventTypeDao;
import cn.com.pelrara.publicinspect.FileUtils;
import cn.com.pelrara.publicinspect.ImageLoader;
import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect_taiyuan.BaseActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.home.HomeNewsDao;
import cn.com.pelrara.publicinspect_taiyuan.home.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class InfoPersonalDetailActivity extends BaseActivity{
	private RelativeLayout imageLayout;
	private RelativeLayout nameLayout;
	private RelativeLayout telephoneLayout;
	private RelativeLayout ageLayout;
	private RelativeLayout sexLayout;
	private RelativeLayout communityLayout;
	private Button backButton;
	private Button saveButton;
	TextView nameText;
	TextView telephoneText;
	TextView ageText;
	TextView sexText;
	TextView communityText;
	private ImageView avatarView;
	private TextView communityDetailText;
	private View.OnClickListener clickListener;
	/**
	 * Replaced on every onResume; the click handlers read whatever the latest load returned.
	 */
	PersonalInfo userInfo;
	AsyncTask loadTask;
	AsyncTask uploadTask;
	/**
	 * Set in onResume to the cache directory plus phone plus ".jpg", and only when a phone is
	 * stored; the camera and crop steps both write their output here.
	 */
	String imagePath;
	private ProgressDialog waitDialog; 
	ProgressDialog uploadDialog;
	private String logTag5 = "[InfoPersonalDetailActivity]"; 
	UserInfo personalInfoHelper = new UserInfo();
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.infoperson_detail);
		
		backButton = (Button) this.findViewById(R.id.backButton);
		saveButton =(Button) this.findViewById(R.id.saveButton);
		imageLayout = (RelativeLayout) this.findViewById(R.id.infoperson_image);
		nameLayout = (RelativeLayout) this.findViewById(R.id.infoperson_name);
		telephoneLayout = (RelativeLayout) this.findViewById(R.id.infoperson_telephone);
		// The telephone row is left out of the listener registrations below, so with clickable off
		// a tap on it does nothing.
		telephoneLayout.setClickable(false);
		ageLayout = (RelativeLayout) this.findViewById(R.id.infoperson_age);
		sexLayout = (RelativeLayout) this.findViewById(R.id.infoperson_sex);
		communityLayout = (RelativeLayout) this.findViewById(R.id.infoperson_community);		
		avatarView = (ImageView) this.findViewById(R.id.image);
		nameText= (TextView) this.findViewById(R.id.name);
		telephoneText=(TextView) this.findViewById(R.id.telephone);
		ageText= (TextView) this.findViewById(R.id.age);
		sexText= (TextView) this.findViewById(R.id.sex);
		communityText=(TextView) this.findViewById(R.id.community);
		communityDetailText = (TextView) this.findViewById(R.id.infoperson_detail_community);
		waitDialog = new ProgressDialog(this); 
	    waitDialog.setTitle("请稍后..."); 
		waitDialog.setMessage("正在处理中,请稍后..."); 
		// Loaded once and reused to shake the name or phone text when registration is incomplete.
		final Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
		clickListener=new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				int id = v.getId();
				switch(id){
				case R.id.backButton:	
					// Back reports RESULT_CANCELED and save reports RESULT_OK; save writes nothing
					// itself, since onResume already stored the reloaded record.
					setResult(Activity.RESULT_CANCELED);
					finish();
					break;
				case R.id.saveButton:	
					setResult(Activity.RESULT_OK);
					finish();
					break;
				case R.id.infoperson_image:
					// Changing the avatar needs both a phone and a name. Example: with the phone
					// set and the name empty, the toast shows and only the name text shakes.
					if (userInfo.getPhone() != null && !"".equalsIgnoreCase(userInfo.getPhone())) {
						if (userInfo.getPersonName() != null && !"".equalsIgnoreCase(userInfo.getPersonName())) {
						Intent intent = new Intent(InfoPersonalDetailActivity.this, InfoPersonalImageActivity.class);
						// Request code 1 returns to onActivityResult, which reads a "choice" extra
						// from the result.
						startActivityForResult(intent, 1);
						}
						else {
							Toast.makeText(getApplicationContext(), "请先完成注册!", Toast.LENGTH_SHORT).show();
							if (userInfo.getPersonName() == null || "".equalsIgnoreCase(userInfo.getPersonName())) {
								nameText.startAnimation(shakeAnimation);
							}
							if (userInfo.getPhone() == null || "".equalsIgnoreCase(userInfo.getPhone())) {
								telephoneText.startAnimation(shakeAnimation);
							}
						}
					}
					else {
						// Without a phone, the toast shows and each empty field shakes; if a name
						// is present, only the phone text shakes.
						Toast.makeText(getApplicationContext(), "请先完成注册!", Toast.LENGTH_SHORT).show();
						if (userInfo.getPersonName() == null || "".equalsIgnoreCase(userInfo.getPersonName())) {
							nameText.startAnimation(shakeAnimation);
						}
						if (userInfo.getPhone() == null || "".equalsIgnoreCase(userInfo.getPhone())) {
							telephoneText.startAnimation(shakeAnimation);
						}
					}
					
					break;
				case R.id.infoperson_name:
					// Opened with startActivity rather than for a result; a stored change shows up
					// on return because onResume reloads the record.
					Intent intent1 = new Intent(InfoPersonalDetailActivity.this, InfoPersonalEditActivity.class);
					intent1.putExtra("个人信息","姓名");
					intent1.putExtra("个人信息内容",(String)nameText.getText());
					startActivity(intent1);
					break;
				case R.id.infoperson_telephone:
					Intent intent2 = new Intent(InfoPersonalDetailActivity.this, InfoPersonalEditActivity.class);
					intent2.putExtra("个人信息","电话");
					intent2.putExtra("个人信息内容",(String)telephoneText.getText());
					startActivity(intent2);
					break;
				case R.id.infoperson_age:
					Intent intent3 = new Intent(InfoPersonalDetailActivity.this, InfoPersonalEditActivity.class);
					intent3.putExtra("个人信息","年龄");
					intent3.putExtra("个人信息内容",(String)ageText.getText());
					startActivity(intent3);
					break;
				case R.id.infoperson_sex:
					Intent intent4 = new Intent(InfoPersonalDetailActivity.this, InfoPersonalEditActivity.class);
					intent4.putExtra("个人信息","性别");
					intent4.putExtra("个人信息内容",(String)sexText.getText());
					startActivity(intent4);
					break;
				case R.id.infoperson_community:			
					// The community picker needs a registered phone; it receives its origin tag
					// and the region text currently shown.
					if (userInfo.getPhone() != null && !"".equalsIgnoreCase(userInfo.getPhone())) {
						
					
					Intent intent5 = new Intent(InfoPersonalDetailActivity.this, CommunityQueryActivity.class);
					intent5.putExtra("from", "infopersondetail");
					intent5.putExtra("community", communityText.getText());
					startActivity(intent5);
					}
					else { 
						Toast.makeText(InfoPersonalDetailActivity.this, "未注册", Toast.LENGTH_SHORT).show();;
					}
					break;
				}
			}
		};
		backButton.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		imageLayout.setOnClickListener(clickListener);
		nameLayout.setOnClickListener(clickListener);
		ageLayout.setOnClickListener(clickListener);
		sexLayout.setOnClickListener(clickListener);
		communityLayout.setOnClickListener(clickListener);
	}

	@Override
	protected void onResume() {
		super.onResume();	
		// Reloading here rather than in onCreate picks up whatever was stored while other screens
		// were on top.
		userInfo = new InfoPersonalDao().loadUserInfo();
		if(userInfo != null){
			if (userInfo.getPersonName() != null && !"".equalsIgnoreCase(userInfo.getPersonName())) {
				nameText.setText(userInfo.getPersonName());
			}
			if (userInfo.getPhone() != null && !"".equalsIgnoreCase(userInfo.getPhone())) {
				EventTypeDao eventTypeDao = new EventTypeDao();
				// Region names are looked up from the three stored ids. Only the first row is
				// used, joined as district-street-community, and the detail hint is hidden once a
				// region is found.
				ArrayList<HashMap<String, String>> regionList = eventTypeDao.getRegionNames(userInfo.getDistrictId(), userInfo.getStreetId(), userInfo.getCommunityId());
				if ((regionList != null) && (regionList.size() > 0)) 
				{
					HashMap<String, String> regionHash = regionList.get(0);
					communityText.setText(regionHash.get("DistrictName") + "-" + regionHash.get("StreetName") + "-" + regionHash.get("CommunityName"));
					communityDetailText.setVisibility(View.GONE);
				} 
				else
				{
					communityText.setText("未填写");
					communityDetailText.setVisibility(View.VISIBLE);
				}
				
				telephoneText.setText(userInfo.getPhone());
				// The cached avatar file is keyed by phone number, giving one cache file per
				// number.
				imagePath = StoragePaths.CACHE_HEADIMAGE +userInfo.getPhone() + ".jpg";
				File iamgeFile = new File(imagePath);
				
				// On a cache miss with a remote path, the loader gets the loading drawable, the
				// media URL, this same cache path and img_head; with no remote path, the default
				// head image is set as the background.
				if (!iamgeFile.exists()) {
					if (userInfo.getHeadImgPath() != null && !userInfo.getHeadImgPath().equals(""))
					{
						String imageURL = userInfo.getHeadImgPath();
						ImageLoader instance = ImageLoader.getInstance();
						instance.display(avatarView, 
							R.drawable.pic_loading_mini, 
							HomeNewsDao.getMediaUrl(imageURL), 
							StoragePaths.CACHE_HEADIMAGE+userInfo.getPhone() + ".jpg",
							R.drawable.img_head);
						
					} 
					else
					{
						avatarView.setImageBitmap(null);
						avatarView.setBackgroundResource(R.drawable.img_head);
					}
				} 
				else
				{
					// On a cache hit, the file is decoded directly on the calling thread.
					Bitmap bmp = BitmapFactory.decodeFile(imagePath);
					avatarView.setImageBitmap(bmp);
				}
				
			}else{
				// With no phone stored, only the detail hint is changed here; the other
				// phone-dependent views keep their current values.
				communityDetailText.setVisibility(View.VISIBLE);
			}
			// An age of "0" counts as unset, the same as null or empty.
			if (userInfo.getAge() != null && !"".equals(userInfo.getAge())&& !"0".equals(userInfo.getAge())) {
				ageText.setText(userInfo.getAge());
			}
			else {
				ageText.setText("未填写");
			}
			// "0" shows female, "1" male and anything else unset; a null sex leaves the text as it
			// was.
			if (userInfo.getSex() != null){
				if ("0".equals(userInfo.getSex())) {
					sexText.setText("女");
				}
				else if ("1".equals(userInfo.getSex())) {
					sexText.setText("男");
				}
				else {
					sexText.setText("未填写");
				}
			}
			
			AppLog.info(logTag5, "onResume: infopersonalBo.getage:" + userInfo.getAge());
			InfoPersonalDao infoPersonalDao=new InfoPersonalDao();
			// The record just loaded is written back; this method makes no change to it.
			infoPersonalDao.saveUserInfo(userInfo);
		}
		// Any earlier load is cancelled before a fresh one starts, so each resume leaves one task
		// running.
		if (loadTask != null && !loadTask.isCancelled()) {
	        loadTask.cancel(true);
	        loadTask = null;
		}
		loadTask = new LoadPersonalInfoTask(this);
		loadTask.execute();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override 
	protected void onDestroy(){
		// Dialogs are dismissed and tasks cancelled with interruption before super.onDestroy, and
		// each field is cleared afterwards.
		if (waitDialog != null) {
			waitDialog.dismiss();
			waitDialog = null; 
		}
		
		if(loadTask != null && !loadTask.isCancelled()){
			loadTask.cancel(true);
			loadTask = null;
		}
		
		if (uploadDialog != null) {
			uploadDialog.dismiss();
			uploadDialog = null;
		}
		
		if (uploadTask != null && !uploadTask.isCancelled()) {
			uploadTask.cancel(true);
			uploadTask = null;
		}
		
		super.onDestroy();
	}
	

	
	@Override
	public void onBackPressed()
	{
		// Matches the back button: RESULT_CANCELED, then finish.
		setResult(Activity.RESULT_CANCELED);
		finish();
	}
	
	//处理头像的拍照、选图、裁剪和上传
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A step that returns without RESULT_OK ends the chain silently, and an exception in any
		// step is only logged.
		if (resultCode == Activity.RESULT_OK) {
			try {
				int sdkVersion = Build.VERSION.SDK_INT;
				// ACTION_OPEN_DOCUMENT exists from API 19; on those versions the returned document
				// URI is also turned into a file path before cropping.
				boolean useOpenDocument = sdkVersion >= 19;
				if (requestCode == 1) {
					// A missing or empty choice, or any value other than camera or photos, ends
					// the chain.
					String choice = data.getStringExtra("choice");
					if (choice != null && !"".equalsIgnoreCase(choice)) {
						if (choice.equals("camera")) {
							Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
							// The camera writes to imagePath, so its code 2 result may come back
							// without data; the crop step then falls back to that file.
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
							startActivityForResult(intent, 2);
						} 
						else if (choice.equals("photos")) {
							Intent intent = null;
							if ( useOpenDocument)
								intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
							else
								intent = new Intent(Intent.ACTION_GET_CONTENT);
							intent.addCategory(Intent.CATEGORY_OPENABLE);
							intent.setType("image/*");
							Intent wrapperIntent = Intent.createChooser(intent, "选择照片");
							startActivityForResult(wrapperIntent, 3);
						}
					}
				} 	
				else if (requestCode == 2 || requestCode == 3) {
					Intent intent = new Intent("com.android.camera.action.CROP");
					
					//data有可能是空
					if (data != null && data.getData() != null)
					{
						if (useOpenDocument) {
							intent.setDataAndType(Uri.parse("file:///" + FileUtils.getPath(this, data.getData())), "image/*");
						}
						else {
							intent.setDataAndType(data.getData(), "image/*");
						}
					}
					else {
						intent.setDataAndType(Uri.fromFile(new File(imagePath)), "image/*");
					}
					// The crop asks for a square 1:1 area scaled to 130 by 130, written to
					// imagePath and, because of return-data, also returned as a bitmap in the
					// "data" extra.
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
					intent.putExtra("crop", "true");
					intent.putExtra("aspectX", 1);
					intent.putExtra("aspectY", 1);
					intent.putExtra("outputX", 130);
					intent.putExtra("outputY", 130);
					intent.putExtra("noFaceDetection", true);
					intent.putExtra("return-data", true);
					startActivityForResult(intent, 4);
				}
				else if (requestCode == 4) {
					// The cropped bitmap replaces the image, and the placeholder background is
					// cleared before the upload starts.
					Bitmap bmp = (Bitmap)data.getParcelableExtra("data");
					avatarView.setBackgroundDrawable(null);
					avatarView.setImageBitmap(bmp);
					// The dialog can be cancelled, and its cancel listener receives this activity;
					// onDestroy later dismisses the dialog and cancels the task.
					uploadDialog = ProgressDialog.show(InfoPersonalDetailActivity.this, null, "正在上传头像，请稍候...", true, true, new DetailTaskCancelListener(InfoPersonalDetailActivity.this));
					uploadDialog.show();
					uploadTask = new UploadAvatarTask(InfoPersonalDetailActivity.this);
					uploadTask.execute();
				}
			} 
			catch (Exception e) {
				AppLog.error(logTag5, e.getMessage());
			}
		}
	}
}
