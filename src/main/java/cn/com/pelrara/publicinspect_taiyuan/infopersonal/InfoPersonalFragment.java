/*
 * Builds the personal-center screen and keeps it in step with the stored profile. onCreate
 * inflates the layout once, caches its views, decides whether the credit area is shown, and sends
 * every clickable row through one shared listener that opens other activities. onResume reloads
 * the profile from InfoPersonalDao, resets each field to placeholder text, fills in the name,
 * phone, credits, account bindings and head image, then restarts a FragmentInfoLoadTask.
 * onCreateView only hands back the view built in onCreate, so onCreate must run first, as the
 * fragment lifecycle ensures.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.ImageLoader;
import cn.com.pelrara.publicinspect.PageHooks;
import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect_taiyuan.BaseFragment;
import cn.com.pelrara.publicinspect_taiyuan.FuncBo;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.MainFunctionBtn;
import cn.com.pelrara.publicinspect_taiyuan.NavAction;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.home.HomeNewsDao;
import cn.com.pelrara.publicinspect_taiyuan.home.UserInfo;
import cn.com.pelrara.publicinspect_taiyuan.home.UserListActivity;

import java.io.File;
import java.util.List;

/**
 * 个人中心界面
 */
public class InfoPersonalFragment extends BaseFragment {
    private ViewGroup rootView;
    private RelativeLayout rankLayout;
    private RelativeLayout imageLayout;
    private RelativeLayout wechatLayout;
    private RelativeLayout sinaWeiboLayout;
    private RelativeLayout tencentWeiboLayout;
    private RelativeLayout sohuWeiboLayout;
    private RelativeLayout curCreditLayout; // 当前积分布局
    private RelativeLayout sumCreditLayout; // 总计积分布局
    private RelativeLayout exchangedCreditLayout; // 已兑换积分布局

    /* 获取对象的属性信息 */
    private TextView nameText;
    private ImageView headImage;
    private TextView phoneText;
    private TextView wechatText;
    private TextView sinaText;
    private TextView tencentText;
    private TextView sohuText;
    TextView curCreditText;
    TextView sumCreditText;
    TextView exchangedCreditText;

    private Button rightButton;
    Button loginButton;
    private View creditContent;

    /**
     * Holds the one background load task; onResume replaces it and onDestroy cancels it.
     */
    AsyncTask loadTask;

    private OnClickListener clickListener;
    /**
     * Reloaded on every resume and null when no profile is stored; the click handler reads it to
     * choose between the login and detail screens.
     */
    PersonalInfo userInfo;
    UserInfo homeData = new UserInfo();
    /**
     * Reused for every click; each branch assigns a fresh Intent before starting it.
     */
    Intent intent = new Intent();
    // 设置布局
    @Override
    public ViewGroup onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	// The view comes from onCreate, not from this inflater, so the super call's return value is
	// ignored.
	super.onCreateView(inflater, container, savedInstanceState);
	return rootView;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// No parent is passed, so the inflated tree is not attached here; onCreateView hands it to the
	// fragment manager.
	rootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.infopersonalfragment, null);
	getMainActivity().addBackButton(new NavAction("个人中心", null));

	rankLayout = (RelativeLayout) rootView.findViewById(R.id.rl_rank);
	imageLayout = (RelativeLayout) rootView.findViewById(R.id.infoperson_image_rlt);
	wechatLayout = (RelativeLayout) rootView.findViewById(R.id.infoperson_weixing_rlt);
	sinaWeiboLayout = (RelativeLayout) rootView.findViewById(R.id.infoperson_weibo_sina_rlt);
	tencentWeiboLayout = (RelativeLayout) rootView.findViewById(R.id.infoperson_weibo_tengxun_rlt);
	sohuWeiboLayout = (RelativeLayout) rootView.findViewById(R.id.infoperson_weibo_sohu_rlt);

	headImage = (ImageView) rootView.findViewById(R.id.img_head);
	nameText = (TextView) rootView.findViewById(R.id.infoperson_name);
	phoneText = (TextView) rootView.findViewById(R.id.infoperson_telephone);
	wechatText = (TextView) rootView.findViewById(R.id.infoperson_item_weixing_text);
	sinaText = (TextView) rootView.findViewById(R.id.infoperson_item_weibo_sina_text);
	tencentText = (TextView) rootView.findViewById(R.id.infoperson_item_weibo_tengxun_text);
	sohuText = (TextView) rootView.findViewById(R.id.infoperson_item_weibo_sohu_text);
	rightButton = (Button) rootView.findViewById(R.id.infoperson_title_right_btn);

	loginButton = (Button) rootView.findViewById(R.id.infoperson_title_login_btn);

	curCreditLayout = (RelativeLayout) rootView.findViewById(R.id.infoperson_item_curcredit);
	sumCreditLayout = (RelativeLayout) rootView.findViewById(R.id.infoperson_item_sumcredit);
	exchangedCreditLayout = (RelativeLayout) rootView.findViewById(R.id.infoperson_item_exchangedcredit);

	curCreditText = (TextView) rootView.findViewById(R.id.infoperson_item_curcredit_text);
	sumCreditText = (TextView) rootView.findViewById(R.id.infoperson_item_sumcredit_text);
	exchangedCreditText = (TextView) rootView.findViewById(R.id.infoperson_item_exchangedcredit_text);

	creditContent = (View) rootView.findViewById(R.id.credit_content);
	// 功能列表中含有积分兑换模块时才显示积分区域
	List<FuncBo> funcBoList = ((MainFunctionBtn) MainActivity.btnList.get(MainActivity.getBtnPos(MainFunctionBtn.INDEX_3))).getFuncs();
	boolean checkBool =false;
	if(null !=funcBoList && funcBoList.size() > 0){
	    for (int i = 0; i < funcBoList.size(); i++) {
		if(funcBoList.get(i).getLayoutName().equalsIgnoreCase("markconvert")){
		    checkBool =true;
		    break;
		}
	    }
	}
	if(checkBool){
	    creditContent.setVisibility(View.VISIBLE);
	}else{
	    creditContent.setVisibility(View.GONE);
	}
	buildTitle("个人中心", MainActivity.getBtnBack(MainFunctionBtn.INDEX_3), rootView, R.id.infoperson_title, R.id.infoperson_back);

	clickListener = new OnClickListener() {

	    @Override
	    public void onClick(View v) {
		switch (v.getId()) {
		case R.id.infoperson_title_login_btn:
		    intent = new Intent(getMainActivity(), InfoPersonalLoginActivity.class);
		    try {
			// Passes the button's current label, "登录" or "切换", which InfoPersonalLoginActivity
			// uses as its page title when it is not empty.
			intent.putExtra("title", loginButton.getText().toString());
		    } catch (Exception e) {
		    }
		    getMainActivity().startActivity(intent);
		    break;
		case R.id.infoperson_image_rlt:
		    // A profile counts as logged in only if it has a non-empty phone. Without one the user
		    // gets a toast and the login screen opens for a result with request code 1.
		    if (userInfo == null || userInfo.getPhone() == null || "".equalsIgnoreCase(userInfo.getPhone())) {
			Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
			intent = new Intent(getMainActivity(), InfoPersonalLoginActivity.class);
			startActivityForResult(intent, 1);
		    } else {
			intent = new Intent(getMainActivity(), InfoPersonalDetailActivity.class);
			getMainActivity().startActivity(intent);
		    }
		    break;
		case R.id.rl_rank:
		    intent = new Intent(getMainActivity(), UserListActivity.class);
		    getMainActivity().startActivity(intent);
		    break;
		case R.id.infoperson_item_curcredit:
		    try {
			intent = new Intent(getMainActivity(), CreditHuaFeiActivity.class);
			getMainActivity().startActivity(intent);
		    } catch (Exception e) {
		    }

		    break;
		case R.id.infoperson_item_sumcredit:
		    intent = new Intent(getMainActivity(), CreditHisListActivity.class);
		    getMainActivity().startActivity(intent);
		    break;
		case R.id.infoperson_item_exchangedcredit:
		    intent = new Intent(getMainActivity(), CreditExchangedListActivity.class);
		    getMainActivity().startActivity(intent);
		    break;
		}
	    }
	};
	imageLayout.setOnClickListener(clickListener);
	wechatLayout.setOnClickListener(clickListener);
	sinaWeiboLayout.setOnClickListener(clickListener);
	tencentWeiboLayout.setOnClickListener(clickListener);
	sohuWeiboLayout.setOnClickListener(clickListener);
	rightButton.setOnClickListener(clickListener);
	
	curCreditLayout.setOnClickListener(clickListener);
	sumCreditLayout.setOnClickListener(clickListener);
	exchangedCreditLayout.setOnClickListener(clickListener);
	loginButton.setOnClickListener(clickListener);
	rankLayout.setOnClickListener(clickListener);
	PageHooks.afterCreate();
    }


    @Override
    public void onDestroy() {
	// cancel(true) may interrupt a running load, and clearing the field drops the reference before
	// the fragment is destroyed.
	if (loadTask != null && !loadTask.isCancelled()) {
	    loadTask.cancel(true);
	    loadTask = null;
	}
	super.onDestroy();
    }

    @Override
    public void onResume() {
	super.onResume();
	// 个人中心信息的动画
	final AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
	animation.setDuration(500);
	animation.setInterpolator(new DecelerateInterpolator());
	rootView.startAnimation(animation);

	// Reloading here lets changes made on the login or edit screens show when the user comes back.
	userInfo = new InfoPersonalDao().loadUserInfo();
	// Every field is reset before it is filled, so values from an earlier profile can't remain
	// when the new one lacks them.
	rightButton.setText("积分兑换");
	curCreditText.setText("0");
	sumCreditText.setText("0");
	exchangedCreditText.setText("0");
	nameText.setText("");
	phoneText.setText("");
	wechatText.setText("");
	sinaText.setText("");
	tencentText.setText("");
	sohuText.setText("");
	if (userInfo == null) {
	    // With no stored profile the login button stays hidden. The "登录" label set further down
	    // does not make it visible.
	    loginButton.setVisibility(View.GONE);
	    nameText.setText("未填写");
	    phoneText.setText("未填写");
	    wechatText.setText("未绑定");
	    sinaText.setText("未绑定");
	    tencentText.setText("未绑定");
	    sohuText.setText("未绑定");

	} else {
	    loginButton.setText("切换");
	    loginButton.setVisibility(View.VISIBLE);
	    // Only positive values replace the "0" default, so a zero or negative mark still shows as
	    // 0.
	    if (userInfo.getMark() > 0) {
		sumCreditText.setText(userInfo.getMark() + "");
	    }
	    if (userInfo.getCurMark() > 0) {
		curCreditText.setText(userInfo.getCurMark() + "");
	    }
	    if (userInfo.getExcMark() > 0) {
		exchangedCreditText.setText(userInfo.getExcMark() + "");
	    }

	    // An empty or null name forces all three credits back to "0" even when they are positive.
	    // For example, curMark 30 with an empty name shows 0.
	    if ("".equals(userInfo.getPersonName()) || userInfo.getPersonName() == null) {
		nameText.setText("未填写");
		curCreditText.setText("0");
		sumCreditText.setText("0");
		exchangedCreditText.setText("0");
	    } else {
		nameText.setText(userInfo.getPersonName());
	    }

	    // A missing phone also zeroes the credits and skips the head image entirely, because the
	    // cache file name is built from the phone.
	    if ("".equals(userInfo.getPhone()) || userInfo.getPhone() == null) {
		phoneText.setText("未填写");
		curCreditText.setText("0");
		sumCreditText.setText("0");
		exchangedCreditText.setText("0");
	    }
	    
	    else {
		// The head image is cached at CACHE_HEADIMAGE + phone + ".jpg". If that file exists it is
		// decoded directly. If not, and headImgPath is set, ImageLoader fetches
		// HomeNewsDao.getMediaUrl(path) with a loading placeholder and a fallback image, and is
		// given that same path. If headImgPath is unset, the default head drawable is shown.
		phoneText.setText(userInfo.getPhone());
		// 判断是否存在缓存头像图片
		File bigImage = new File(StoragePaths.CACHE_HEADIMAGE + userInfo.getPhone() + ".jpg");
		if (!bigImage.exists()) {
		    // 如果不存在，则从网络下载
		    if (userInfo.getHeadImgPath() != null && !userInfo.getHeadImgPath().equals("")) {
			String imageName = userInfo.getHeadImgPath();
			ImageLoader.getInstance().loadImage(headImage, R.drawable.pic_loading_mini, 
				HomeNewsDao.getMediaUrl(imageName), StoragePaths.CACHE_HEADIMAGE + userInfo.getPhone() + ".jpg",
				R.drawable.img_head);
		    } else {
			// 从网络不下载图片，则用默认的；
			headImage.setBackgroundResource(R.drawable.img_head);
		    }
		} else {
		    // 如果存在，就取本地的
		    Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.CACHE_HEADIMAGE + userInfo.getPhone() + ".jpg");
		    headImage.setImageBitmap(bitmap);
		}

	    }

	    // Each binding row shows "未绑定" when its value is null or empty, and the stored value
	    // otherwise.
	    if ("".equals(userInfo.getWeiXin()) || userInfo.getWeiXin() == null) {
		wechatText.setText("未绑定");
	    } else {
		wechatText.setText(userInfo.getWeiXin());
	    }

	    if ("".equals(userInfo.getWeiBoSina()) || userInfo.getWeiBoSina() == null) {
		sinaText.setText("未绑定");
	    } else {
		sinaText.setText(userInfo.getWeiBoSina());
	    }

	    if ("".equals(userInfo.getWeiBoTencent()) || userInfo.getWeiBoTencent() == null) {
		tencentText.setText("未绑定");
	    } else {
		tencentText.setText(userInfo.getWeiBoTencent());
	    }

	    if ("".equals(userInfo.getWeiBoSohu()) || userInfo.getWeiBoSohu() == null) {
		sohuText.setText("未绑定");
	    } else {
		sohuText.setText(userInfo.getWeiBoSohu());
	    }
	}
	// Overrides the "切换" label set above whenever no phone is present, so the button reads "登录".
	if (userInfo == null || userInfo.getPhone() == null || "".equalsIgnoreCase(userInfo.getPhone())) {
	    loginButton.setText("登录");
	}
	// Any earlier load is cancelled first, so at most one load runs for this fragment.
	if (loadTask != null && !loadTask.isCancelled()) {
	    loadTask.cancel(true);
	    loadTask = null;
	}
	// A new task is built each time because an AsyncTask instance can execute only once.
	loadTask = new FragmentInfoLoadTask(this);
	loadTask.execute(new Void[0]);
    }

}
