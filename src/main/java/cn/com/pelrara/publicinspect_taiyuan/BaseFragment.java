/*
 * Fragment version of the title helpers: buildTitle wires the back button to pop the host's back
 * stack instead of finishing, and setTitleBackgroundColor searches this fragment's own view for
 * the same five title ids. It also stores the chosen colour in AppConfig.themeColor and logs it,
 * so other code can read the current theme colour. Both methods need the host to be a
 * MainActivity. The colour step also needs the fragment view to exist, which holds by onResume
 * when onCreateView returned a view.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect_taiyuan.util.config.ActivityPreferences;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;
import cn.com.pelrara.publicinspect_taiyuan.util.config.ThemeConfig;

public abstract class BaseFragment extends Fragment{

	/** 获取主活动 */
	public MainActivity getMainActivity()
	{
		// Plain cast: a host of any other activity type throws ClassCastException here, and before
		// attach or after detach getActivity() is null.
		return (MainActivity) getActivity();
	}

	
    /**
     * 带按钮的标题
     * @param	stringTitle
     * @param	isVisibleButton
     * @param	viewTitle
     * @param	textViewTitleKid
     * @param	buttonKid
     */
	public void buildTitle(String stringTitle, boolean isVisibleButton, final ViewGroup viewTitle,
			   int textViewTitleKid, int buttonKid)
    {
		TextView	textViewTitle   = (TextView)viewTitle.findViewById(textViewTitleKid);
		Button		btnBack			= (Button)viewTitle.findViewById(buttonKid);
		
		textViewTitle.setText(stringTitle);
		if(isVisibleButton)
		{
			btnBack.setVisibility(View.VISIBLE);
			btnBack.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// Pops the host's fragment back stack, so this fragment leaves while the
					// activity stays open.
					getMainActivity().popBackStack();
				}
			});
		}
		else
		{
			btnBack.setVisibility(View.GONE);
		}
    }
	public void setTitleBackgroundColor()
    {
        int color  = ThemeConfig.themeColors[ActivityPreferences.getInt("theme_index")][0];
		
    	// getView() is the root returned from onCreateView; it is null before that or after the
    	// view is destroyed.
    	View pageTitle = getView().findViewById(R.id.page_title);
    	// Stored before the search, so AppConfig.themeColor is updated even when no title view
    	// matches.
    	AppConfig.themeColor = color;
    	AppLog.debug("base", "SysConfig.themeColor:" + AppConfig.themeColor + "color:" + color);
    	// Same first-match order as the activity version: page_title, home_title_bar,
    	// law_browser_top, contact_title_bar, then webview_title.
    	if(pageTitle != null)
    	{
    		pageTitle.setBackgroundColor(getResources().getColor(color));
    		return;
    	}
    	else 
    	{
    		pageTitle = getView().findViewById(R.id.home_title_bar);
    		if(pageTitle != null)
        	{
        		pageTitle.setBackgroundColor(getResources().getColor(color));
        		return ;
        	}
    		else
    		{
    			pageTitle = getView().findViewById(R.id.law_browser_top);
    			if(pageTitle != null)
    			{
    				pageTitle.setBackgroundColor(getResources().getColor(color));
    				return ;
    			}
    			else
    			{
    				pageTitle = getView().findViewById(R.id.contact_title_bar);
        			if(pageTitle != null)
        			{
            			pageTitle.setBackgroundColor(getResources().getColor(color));
            			return ;
        			}
        			else
        			{
        				pageTitle = getView().findViewById(R.id.webview_title);
            			if(pageTitle != null)
            			{
                			pageTitle.setBackgroundColor(getResources().getColor(color));
                			return ;
            			}
        			}
    			}
    		}
    	}
	}
    
    @Override
    public void onResume()
    {
    	super.onResume();
    	setTitleBackgroundColor();
    }
}
