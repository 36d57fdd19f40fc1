/*
 * Keeps the ReportData sub-type id in step with the sub-type spinner, storing the selected row's
 * ID, or an empty string when there is no row. Losing the selection also removes the spinner's
 * adapter.
 */
package cn.com.pelrara.publicinspect_taiyuan.report.util;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import cn.com.pelrara.publicinspect.ReportData;

import java.util.HashMap;

class SubTypeSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {
	final ReportMediaHelper helper;
	final Spinner spinner;
	final ReportData data;

	SubTypeSelectedListener(ReportMediaHelper helper, Spinner spinner, ReportData data) {
		this.helper = helper;
		this.spinner = spinner;
		this.data = data;
	}

	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		@SuppressWarnings("unchecked")
		HashMap<String, Object> type=(HashMap<String, Object>) spinner.getSelectedItem();			
		// A null selected item maps to an empty id rather than null.
		if(type==null)
		{				
			data.setSubTypeId("");
		}
		else
		{				
			data.setSubTypeId((String) type.get("ID"));
		}
	}

	public void onNothingSelected(AdapterView<?> arg0) {
		spinner.setAdapter(null);
		data.setSubTypeId("");
	}
}
