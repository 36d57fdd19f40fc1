/*
 * Watches the search box and shows the clear button once it holds text.
 */
package cn.com.pelrara.publicinspect_taiyuan.conductprocess;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/*
 * 搜索输入框的文本变化监听：输入框有内容时显示清除按钮
 */
final class SearchTextWatcher implements TextWatcher{
	final ConductProcessListActivity activity;
	
	SearchTextWatcher(ConductProcessListActivity activity){
		this.activity = activity;
	}
	
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	
	public final void onTextChanged(CharSequence s, int start, int before, int count){
		
	}
	
	public final void afterTextChanged(Editable s) {
		
		// Only shows the button; deleting text by keyboard leaves it visible until the clear
		// button hides it.
		if(s!=null && s.length()>0){//文本框有值的时候
			activity.clearButton.setVisibility(View.VISIBLE);
		}
	}
}
