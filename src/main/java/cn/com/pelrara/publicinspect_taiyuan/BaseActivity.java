/*
 * Gives activities a shared title-bar helper and a theme colour that is applied again on every
 * resume. buildTitle sets the title text and either shows a back button that finishes the activity
 * or hides that button. setTitleBackgroundColor takes the first colour of the theme saved under
 * "theme_index" and paints the first of five known title views that the layout contains. onResume
 * calls it after super.onResume(), so a theme chosen elsewhere appears when the user comes back.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.util.config.ActivityPreferences;
import cn.com.pelrara.publicinspect_taiyuan.util.config.ThemeConfig;

public abstract class BaseActivity extends Activity{

	private final String logTag = "[BaseTitleActivity]";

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
		// Both ids are looked up under viewTitle, not the whole window, so the caller must pass
		// ids of children of that group; a missing one gives null and the next call on it throws.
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
					// Back only closes this activity.
					finish();
				}
			});
		}
		else
		{
			// GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
			btnBack.setVisibility(View.GONE);
		}
    }
    
    public void setTitleBackgroundColor()
    {
		// The row is the saved theme index and column 0 is the colour resource id, resolved below
		// through getColor; an index outside the table's rows throws
		// ArrayIndexOutOfBoundsException.
		int color  = ThemeConfig.themeColors[ActivityPreferences.getInt("theme_index")][0];		
    	View pageTitle = findViewById(R.id.page_title);
    	
    	// Ids are tried in a fixed order and only the first one found is painted; e.g. a layout
    	// with both page_title and webview_title gets only page_title coloured, and a layout with
    	// none is left unchanged.
    	if(pageTitle != null)
    	{
    		pageTitle.setBackgroundColor(getResources().getColor(color));
    		return;
    	}
    	else 
    	{
    		pageTitle = findViewById(R.id.home_title_bar);
    		if(pageTitle != null)
        	{
        		pageTitle.setBackgroundColor(getResources().getColor(color));
        		return ;
        	}
    		else
    		{
    			pageTitle = findViewById(R.id.law_browser_top);
    			if(pageTitle != null)
    			{
    				pageTitle.setBackgroundColor(getResources().getColor(color));
    				return ;
    			}
    			else
    			{
    				pageTitle = findViewById(R.id.contact_title_bar);
        			if(pageTitle != null)
        			{
            			pageTitle.setBackgroundColor(getResources().getColor(color));
            			return ;
        			}
        			else
        			{
        				pageTitle = findViewById(R.id.webview_title);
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
	protected void onResume() {
    	super.onResume();
    	// Runs on every resume, not only at creation, so subclasses pick up the current theme
    	// without calling it themselves.
    	setTitleBackgroundColor();
	}
    
}
