/*
 * Shows two fixed WeChat account rows above a hidden QR image panel. Each row's click handler
 * makes the panel visible and picks its image from the row's value, and a tap on the panel hides
 * it again. The panel and image views are looked up in onCreate and held in fields that the click
 * handlers use.
 */
package cn.com.pelrara.publicinspect_taiyuan.weibo;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.PoiType;
import cn.com.pelrara.publicinspect_taiyuan.BaseFragment;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.MainFunctionBtn;
import cn.com.pelrara.publicinspect_taiyuan.NavAction;
import cn.com.pelrara.publicinspect_taiyuan.R;

import java.util.ArrayList;
import java.util.List;

public class WeixinFragment extends BaseFragment
{
	ImageView qrCodeView;
	ViewGroup rootView = null;
	LinearLayout imageLayout;
	LinearLayout  listLayout ;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		rootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_weixin, null);
		buildTitle("微信公众号",
				MainActivity.getBtnBack(MainFunctionBtn.INDEX_6),
				this.rootView, R.id.weibo_title, R.id.weibo_back);

		// The entries are built in code; the values "service" and "subscribe" are what the click
		// handler matches to choose an image.
		List<PoiType> poiTypes = new ArrayList<PoiType>();
		PoiType service = new PoiType();
		service.setName("微信服务号");
		service.setValue("service");
		poiTypes.add(service);

		PoiType subscribe = new PoiType();
		subscribe.setName("微信订阅号");
		subscribe.setValue("subscribe");
		poiTypes.add(subscribe);
		
		if(poiTypes.size() <= 0)
		{
			Toast.makeText(getActivity(), "目前没有微信公众号!", Toast.LENGTH_LONG).show();
		}
		else
		{
		    listLayout  = (LinearLayout) rootView.findViewById(R.id.weibo_list);
			qrCodeView = (ImageView) rootView.findViewById(R.id.iv_qrcode);
			imageLayout = (LinearLayout)rootView.findViewById(R.id.ll_img);
			// Tapping the panel only hides it; the image stays set for the next time it is shown.
			imageLayout.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					imageLayout.setVisibility(View.GONE);
				}
			});
		    for (int i = 0; i < poiTypes.size(); i++)
			{
		    	final PoiType poi = poiTypes.get(i);
			    TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.page_firstlevel_line_textview,null);
			    tv.setId(i);
			    // Every row uses the middle background, unlike the first and last rows of the
			    // weibo list.
			    tv.setBackgroundResource(R.drawable.setting_middle);
			    tv.setText(poi.getName());
			    Drawable[] drawables = tv.getCompoundDrawables();
			    tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_weixin), drawables[1],drawables[2], drawables[3]);
			    tv.setOnClickListener(new View.OnClickListener()
			    {		
					@Override
					public void onClick(View v)
					{
						// The panel is shown before the value is checked, so a value matching
						// neither name shows the image set by the previous tap, or no image if
						// none was set.
						imageLayout.setVisibility(View.VISIBLE);
						if(!"".equals(poi.getValue()))
						{
							if("service".equals(poi.getValue()))
							{
								qrCodeView.setBackgroundResource(R.drawable.img_weixin_service);//二维码
							}
							else if("subscribe".equals(poi.getValue()))
							{
								qrCodeView.setBackgroundResource(R.drawable.img_weixin_subscribe);//二维码
							}
							
						}
						else
						{
							// This toast appears with the panel already visible.
							Toast.makeText(getActivity(), "拨号失败!", Toast.LENGTH_LONG).show();
						}
					}
		        });
			    listLayout.addView(tv);
			 }
		}
		// The back-navigation entry is added whether or not any rows were built.
		this.getMainActivity().addBackButton(new NavAction("微信公众号", null));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}

}
