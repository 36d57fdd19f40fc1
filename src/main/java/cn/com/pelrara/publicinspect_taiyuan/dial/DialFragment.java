/*
 * Builds a quick-dial screen from the phone entries in the official data source. Each entry
 * becomes one tappable row showing its name and number. Tapping a row calls that number directly.
 * The whole view is built once in onCreate and is only handed back by onCreateView.
 */
package cn.com.pelrara.publicinspect_taiyuan.dial;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.DataSources;
import cn.com.pelrara.publicinspect.NameValueItem;
import cn.com.pelrara.publicinspect.OfficialDataDAO;
import cn.com.pelrara.publicinspect_taiyuan.NavAction;
import cn.com.pelrara.publicinspect_taiyuan.BaseFragment;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.MainFunctionBtn;
import cn.com.pelrara.publicinspect_taiyuan.R;

import java.util.List;

/**
 * 类说明: 拨号UI
 */
@SuppressLint("UseSparseArrays")
public class DialFragment extends BaseFragment
{

	/**
	 * Inflated in onCreate, before onCreateView runs, so onCreateView can return it without
	 * inflating again.
	 */
	ViewGroup contentView = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		contentView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.dial, null);

		buildTitle("快速拨号", MainActivity.getBtnBack(MainFunctionBtn.INDEX_4), contentView, R.id.dail_title, R.id.dail_back);
		
		// Pushes a navigation entry onto the main activity so the back button knows this screen is
		// open.
		getMainActivity().addBackButton(new NavAction("快速拨号", null));
		final LinearLayout mainLayout = (LinearLayout) contentView.findViewById(R.id.dial_list);
		// Each item's name is the label and its value is the phone number to dial.
		final List<NameValueItem> poiList = OfficialDataDAO.queryItems(DataSources.OFFICIAL_DATA, "OfficialDataDail");
		// With no entries, no rows are added and a toast tells the user that no numbers are set
		// up.
		if(poiList.size()>0){
			for (int i = 0; i < poiList.size(); i++)
			{
				final NameValueItem poiType = poiList.get(i);
				LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.page_list_item, null);
				// The view id is the row's index in the list.
				itemLayout.setId(i);
				TextView tvLeft = (TextView) itemLayout.findViewById(R.id.page_list_item_tvLeft);
				TextView tvRight = (TextView) itemLayout.findViewById(R.id.page_list_item_tvRight);
				// Rows get rounded-group backgrounds: the first row gets the top piece, the last
				// gets the bottom piece, and the rest get the middle piece. With a single entry,
				// only the top piece is used, because the i == 0 test is checked first.
				if (i == 0)
				{
					itemLayout.setBackgroundResource(R.drawable.setting_up);
				}
				else if (i == (poiList.size() - 1))
				{
					itemLayout.setBackgroundResource(R.drawable.setting_down);
				}
				else
				{
					itemLayout.setBackgroundResource(R.drawable.setting_middle);
				}

				itemLayout.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View arg0)
					{
						// An empty number shows a failure toast instead of starting a call.
						if(!"".equals(poiType.getValue())){
							Intent phone= new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+poiType.getValue()));
							// ACTION_CALL dials straight away rather than only opening the dialer.
							startActivity(phone);
						}else{
							Toast.makeText(getActivity(), "拨号失败!", 1).show();
						}
					}
				});
				tvLeft.setText(poiType.getName());
				tvRight.setText(poiType.getValue());
				
				mainLayout.addView(itemLayout);
			}
		}else{
			Toast.makeText(getActivity(), "没有增加相关电话号码!", 1).show();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		// Returns the view built in onCreate, so the rows are not rebuilt when the fragment's view
		// is recreated.
		return contentView;
	}

}
