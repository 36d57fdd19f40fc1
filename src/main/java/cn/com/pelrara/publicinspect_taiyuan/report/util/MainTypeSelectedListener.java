/*
 * Reacts to a choice in the main event-type spinner by loading its sub-types into a second spinner
 * and writing the chosen ids into the shared ReportData. Each selected item is read as a HashMap;
 * its ID selects the sub-types, and its ID and EventTypeID are stored. Sub-type rows are shown by
 * their Name key.
 */
package cn.com.pelrara.publicinspect_taiyuan.report.util;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;

import cn.com.pelrara.publicinspect.EventTypeDao;
import cn.com.pelrara.publicinspect.ReportData;
import cn.com.pelrara.publicinspect_taiyuan.R;

import java.util.ArrayList;
import java.util.HashMap;

class MainTypeSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {
	final ReportMediaHelper helper;
	final Spinner typeSpinner;
	final ReportData data;
	final Spinner subSpinner;
	final EventTypeDao eventTypeDao;
	final Activity activity;

	MainTypeSelectedListener(ReportMediaHelper helper, Spinner typeSpinner, ReportData data, Spinner subSpinner,
			EventTypeDao eventTypeDao, Activity activity) {
		this.helper = helper;
		this.typeSpinner = typeSpinner;
		this.data = data;
		this.subSpinner = subSpinner;
		this.eventTypeDao = eventTypeDao;
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		@SuppressWarnings("unchecked")
		HashMap<String, Object> type =(HashMap<String, Object>) typeSpinner.getSelectedItem();
		// A null selection clears both ids to empty strings and removes the sub-type adapter, so
		// no sub-types from the old choice remain.
		if(type==null)
		{
			data.setMainTypeId("");
			data.setEventTypeId("");
			subSpinner.setAdapter(null);
		}
		else
		{
			// Sub-types are looked up through the static EventTypeDao call using the main type's
			// ID, not through the eventTypeDao field.
			ArrayList subTypes = EventTypeDao.getSubTypes((String)type.get("ID"));
			SimpleAdapter adapter=new SimpleAdapter(activity, subTypes, R.layout.simple_spinner_item, new String[]{"Name"}, new int[]{android.R.id.text1});
			adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			subSpinner.setAdapter(adapter);
			data.setMainTypeId((String) type.get("ID"));
			data.setEventTypeId((String) type.get("EventTypeID"));			
			// This comes after setAdapter so that selectItem works on the new sub-type rows, given
			// the sub-type id already saved in data.
			ReportMediaHelper.selectItem(subSpinner, data.getSubTypeId());
		}
	}
	/**
	 * Only the sub-type spinner is emptied here; the ids in data are left unchanged.
	 */
	public void onNothingSelected(AdapterView<?> arg0) {
		subSpinner.setAdapter(null);
	}
}
