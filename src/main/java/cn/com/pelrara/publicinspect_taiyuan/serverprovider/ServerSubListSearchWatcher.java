/*
 * Makes the clear button of a ServerSubListActivity's search box visible as soon as an edit
 * begins; afterTextChanged and onTextChanged are left empty.
 */
package cn.com.pelrara.publicinspect_taiyuan.serverprovider;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ServerSubListSearchWatcher implements TextWatcher
{
	final ServerSubListActivity activity;

	public final void afterTextChanged(Editable s) 
	{

	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) 
	{
		// Returns early for null or for input equal to the empty String. Any other text shows the
		// button, and nothing in this class hides it again.
		if(s == null || "".equals(s))
			return;
		
		activity.clearButton.setVisibility(View.VISIBLE);
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) 
	{
		
	}
	
	ServerSubListSearchWatcher(ServerSubListActivity a)
	{
		activity = a;
	}
}
