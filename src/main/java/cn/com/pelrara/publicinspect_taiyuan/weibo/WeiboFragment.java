/*
 * Lists the official weibo accounts kept in preferences as tappable rows, each opening its account
 * address. onCreate inflates the layout, adds one row per stored PoiType to the list container,
 * and registers a back-navigation entry. onCreateView returns the root built there.
 */
package cn.com.pelrara.publicinspect_taiyuan.weibo;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.ConfigKeys;
import cn.com.pelrara.publicinspect.PoiType;
import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.BaseFragment;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.MainFunctionBtn;
import cn.com.pelrara.publicinspect_taiyuan.NavAction;
import cn.com.pelrara.publicinspect_taiyuan.R;

import java.util.List;

public class WeiboFragment extends BaseFragment
{
	ViewGroup rootView = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		rootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.weibo, null);
		buildTitle("官方微博", MainActivity.getBtnBack(MainFunctionBtn.INDEX_5), this.rootView, R.id.weibo_title, R.id.weibo_back);
		// The size check below assumes getPoiTypes returns a list; an empty list gives only a
		// toast and no rows.
		List<PoiType> poiTypes = PreferenceUtil.getPoiTypes(ConfigKeys.officialData, "OfficialDataWeiBo");
		if(poiTypes.size() <= 0)
		{
			Toast.makeText(getActivity(), "目前没有微博账号!", Toast.LENGTH_LONG).show();
		}
		else
		{
		    LinearLayout linearlayout  = (LinearLayout) rootView.findViewById(R.id.weibo_list);
		    for (int i = 0; i < poiTypes.size(); i++)
			{
		    	final PoiType poi = poiTypes.get(i);
			    TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.page_firstlevel_line_textview,null);
			    tv.setId(i);
			    // With three entries the backgrounds run top, middle, bottom; with a single entry
			    // only the top background is used.
			    if (i == 0)
				{
					tv.setBackgroundResource(R.drawable.setting_up);
				}
			    else if(i==poiTypes.size()-1)
			    {
			    	tv.setBackgroundResource(R.drawable.setting_down);
			    }
			    else
			    {
			    	tv.setBackgroundResource(R.drawable.setting_middle);
			    }
			    tv.setText(poi.getName());
			    // Only the left drawable is replaced by the weibo icon; the top, right and bottom
			    // drawables are kept.
			    Drawable[] drawables = tv.getCompoundDrawables();
			    tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_weibo), drawables[1],drawables[2], drawables[3]);
			    tv.setOnClickListener(new View.OnClickListener()
			    {		
					@Override
					public void onClick(View v)
					{
						// An empty value skips straight to the failure toast, as does any
						// exception from parsing the URI or starting the activity.
						if(!"".equals(poi.getValue()))
						{
							try
							{
								Uri uri = Uri.parse(poi.getValue());
								Intent it = new Intent(Intent.ACTION_VIEW, uri);
								// Targets the stock browser explicitly. If it is missing, any
								// browser is used; a failed launch falls through to the toast.
								it.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
								if (it.resolveActivityInfo(getActivity().getPackageManager(), 0) == null)
								{
									it.setComponent(null);
								}
								startActivity(it);
								// Returning here is what stops the failure toast from showing
								// after a successful launch.
								return;
							}
							catch(Exception e)
							{
								// fall through to the failure message
							}
						}
						Toast.makeText(getActivity(), "拨号失败!", Toast.LENGTH_LONG).show();
					}
		        });
			    linearlayout.addView(tv);
			 }
		}
		this.getMainActivity().addBackButton(new NavAction("官方微博", null));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}
}
