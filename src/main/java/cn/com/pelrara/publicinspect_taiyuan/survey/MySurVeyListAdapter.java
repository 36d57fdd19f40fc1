/*
 * Turns a List of SurveyInfo into survey_list_item rows. getView inflates a row only when there is
 * none to recycle, and it caches the found views in a SurveyItemHolder kept as the row's tag.
 * updateCaseListItemData then fills in the texts and binds the detail button, which opens
 * MySurVeyDetailActivity with that row's SurveyInfo under "surveyBO".
 */
package cn.com.pelrara.publicinspect_taiyuan.survey;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.R;

import java.io.Serializable;
import java.util.List;

/**
 * 活动列表适配器
 *
 */
@SuppressLint("UseSparseArrays")
public class MySurVeyListAdapter extends BaseAdapter {
    protected Context context = null;			//上下文对象
    /**
     * Set through setmData, where the list screen passes its own surveyList, so items appended
     * there show up here.
     */
    private List data; //数据集

	
	
	
	public List getmData() {
		return data;
	}

	public void setmData(List data) {
		this.data = data;
	}

	/**
	 * 构造函数
	 * @param context          上下文对象
	 */
	public MySurVeyListAdapter(Context context) {
		this.context = context;
		data = null;
	}
	
	@Override
	public int getCount() {
	    return data == null ? 0 : data.size();
	}

	@Override
	public SurveyInfo getItem(int id) {
		// A position at or past the count yields null instead of an exception.
		return id < getCount() ? (SurveyInfo) data.get(id) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void updateCaseListItemData(Context context, 
			SurveyItemHolder holder, SurveyInfo ca, final int position) {
		holder.titleView.setText(ca.getTitle());
		holder.startTimeView.setText("开始时间: "+ca.getCreateTime());
		holder.endTimeView.setText("截止时间: "+ca.getEndTime());
		holder.peopleView.setText("创建人:"+ca.getCreator());
		//查看详情
		holder.detailButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, MySurVeyDetailActivity.class);
				intent.putExtra("surveyBO", (Serializable)getmData().get(position));
				context.startActivity(intent);
			}
		});
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SurveyItemHolder holder;
		
		if (convertView == null) {
			holder = new SurveyItemHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.survey_list_item, null);
			
            holder.peopleView = (TextView)convertView.findViewById(R.id.people);
			holder.titleView = (TextView)convertView.findViewById(R.id.title);			
			holder.startTimeView = (TextView)convertView.findViewById(R.id.case_list_item_time_start_txt);
			holder.endTimeView = (TextView)convertView.findViewById(R.id.case_list_item_time_end_txt);
			
			
			holder.detailButton = (Button)convertView.findViewById(R.id.case_list_detail_click);
            
			convertView.setTag(holder);

		} else {
			// A recycled row already carries its holder as its tag, so no findViewById calls are
			// repeated.
			holder = (SurveyItemHolder) convertView.getTag();
		}	  
		
		SurveyInfo item = getItem(position);
		updateCaseListItemData(context, holder, item,position);
		return convertView;
	}

}
