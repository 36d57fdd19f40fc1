/*
 * Shows a single download image inside the shared weixin layout. onCreate inflates the layout
 * once, sets the title and back button, moves the image container from its frame into the list
 * container with a fixed size, and registers a back-navigation entry. onCreateView returns that
 * same root view.
 */
package cn.com.pelrara.publicinspect_taiyuan.weibo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.pelrara.publicinspect_taiyuan.BaseFragment;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.MainFunctionBtn;
import cn.com.pelrara.publicinspect_taiyuan.NavAction;
import cn.com.pelrara.publicinspect_taiyuan.PublicInspectApp;
import cn.com.pelrara.publicinspect_taiyuan.R;

public class DownLoadFragment extends BaseFragment
{
	ImageView qrCodeView;
	ViewGroup rootView = null;
	LinearLayout imageLayout;
	LinearLayout  listLayout ;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Inflated with no parent in onCreate, so the view tree is built once and handed back by
		// onCreateView rather than rebuilt.
		rootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_weixin, null);
		buildTitle("软件下载", MainActivity.getBtnBack(MainFunctionBtn.INDEX_10), this.rootView, R.id.weibo_title, R.id.weibo_back);
		listLayout  = (LinearLayout) rootView.findViewById(R.id.weibo_list);
		
		FrameLayout  flayout = (FrameLayout) rootView.findViewById(R.id.fl_parent);
		qrCodeView = (ImageView) rootView.findViewById(R.id.iv_qrcode);		
		imageLayout = (LinearLayout)rootView.findViewById(R.id.ll_img);
		imageLayout.setVisibility(View.VISIBLE);
		// 280 by 566 dp is converted to pixels; FIT_XY then stretches the image to fill exactly
		// that box.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(PublicInspectApp.dpToPx(280.0F),PublicInspectApp.dpToPx(566.0F));
		
		qrCodeView.setScaleType(ImageView.ScaleType.FIT_XY);
		
		qrCodeView.setLayoutParams(layoutParams);
		qrCodeView.setBackgroundResource(R.drawable.img_download);//二维码
		// The container must leave its current parent before it is added to the list, because a
		// view attached to two parents throws IllegalStateException.
		flayout.removeView(imageLayout);
		listLayout.addView(imageLayout);
		this.getMainActivity().addBackButton(new NavAction("软件下载", null));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}

}
