/*
 * Renders each question (SurveyRecord) as a statistics row. getView inflates
 * adapter_sufrvey_statistic_item only when there is no row to recycle. updateCaseListItemData then
 * sets the question title and rebuilds one line per option, with the option title on the left and
 * its percentage on the right.
 */
package cn.com.pelrara.publicinspect_taiyuan.survey;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 调查统计列表适配器
 *
 */
@SuppressLint("UseSparseArrays")
public class TotalSurVeyListAdapter extends BaseAdapter {
    protected Context context = null;			//上下文对象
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
	public TotalSurVeyListAdapter(Context context) {
		this.context = context;
		data = null;
	}
	
	@Override
	public int getCount() {
	    return data == null ? 0 : data.size();
	}

	@Override
	public SurveyRecord getItem(int id) {
		return id < getCount() ? (SurveyRecord) data.get(id) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor") 
	public void updateCaseListItemData(Context context, 
			StatItemHolder holder, SurveyRecord ca, final int position) {
		List ListItems = ca.getItems();
		// 选项总人数
		int count = 0;
		int sum = 0;
		// 百分比的分母，总人数为0时取1
		int show = 0;
		
			for (int j = 0; j < ListItems.size(); j++) {
				SurveyItem sr = (SurveyItem) ListItems.get(j);
				int voteCount = sr.getVoteCount();
				int extraCount = sr.getExtraCount();
				sum += voteCount+extraCount;
			}
		
			count = sum;
		
		show = 0;
		// The divisor is the sum of votes plus extra counts over all options. A zero total becomes
		// 1, so nothing divides by zero and every option shows a zero percentage.
		if (count == 0) {
			show = 1;
		} else {
			show = count;
		}

		// 给title赋值
		holder.titleView.setText(ca.getTitle());
		// A recycled row still holds the previous question's option lines, so they are cleared
		// before rebuilding.
		holder.contentLayout.removeAllViews();
		for(int k = 0; k < ListItems.size(); k++) {
		    // 有内容的时候显示
			SurveyItem sr = (SurveyItem) ListItems.get(k);
			if(sr != null) {
				// 创建显示布局
			    RelativeLayout timeLayout = new RelativeLayout(context);
			    RelativeLayout.LayoutParams RelativeParams = 
			            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
			                    RelativeLayout.LayoutParams.WRAP_CONTENT);
			    
			    TextView sumText = new TextView(context);
				sumText.setText(sr.getTitle());
				RelativeLayout.LayoutParams layParams = 
						new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
				layParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				timeLayout.addView(sumText,layParams); 
				
			    TextView sumNumText = new TextView(context);
			    // The #.#% pattern multiplies by 100 and keeps at most one decimal place.
			    DecimalFormat df3 = new DecimalFormat("#.#%");
			    
			    // 单个选项所占百分比
			    sumNumText.setText(df3.format((sr.getVoteCount()+0.00) / show) + "");
			    sumNumText.setTextColor(context.getResources().getColor(R.color.red));
			    RelativeLayout.LayoutParams numParams = 
						new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
				numParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				timeLayout.addView(sumNumText,numParams); 
				
				// Each option line spans the full width, so its left- and right-aligned texts sit
				// at opposite ends.
				holder.contentLayout.addView(timeLayout, RelativeParams);
			}
		}
		
		
		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StatItemHolder holder;
		
		if (convertView == null) {
			holder = new StatItemHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_sufrvey_statistic_item, null);
			
			holder.contentLayout = (LinearLayout)convertView.findViewById(R.id.ll_content);
			holder.titleView = (TextView)convertView.findViewById(R.id.title);			
			convertView.setTag(holder);
		} else {
			holder = (StatItemHolder) convertView.getTag();
		}	  
		updateCaseListItemData(context, holder, getItem(position), position);
		
		return convertView;
	}

}
