package cn.com.pelrara.publicinspect_taiyuan.conductprocess;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.R;

import java.util.List;

/*
 * 执法流程列表的适配器 BaseAdapter
 * 把 listView 的item 和 ConductProcessBO 对象绑定
 */
public class ConductProcessListAdapter extends BaseAdapter {

	/**
	 * Each row of the process list shows only the process name.
	 */
	private Context context;//上下文，用于加载布局
	/**
	 * Must be set, either by the two-argument constructor or by setData, before the list asks for
	 * the count, because getCount reads its size.
	 */
	private List data;//定义列表对象（对象可以指列表里的条目）
	
	/**
	 * 无参构造方法
	 */
	public ConductProcessListAdapter(){
	}
	
	/**
	 * 带参构造方法
	 * @param context
	 */
	public ConductProcessListAdapter(Context context){
		this.context = context;
	}
	
	/**
	 * 带参构造方法
	 * @param context
	 * @param data
	 */
	public ConductProcessListAdapter(Context context, List data) { 
		this.context = context;
		this.data = data;
	}
	
	//返回 listview 的item 的数量
	public int getCount(){
		return this.data.size();
	}
	
	//返回 listview 的 当前item 的 当前对象的数据
	public ConductProcessBO getItem(int position){
		return (ConductProcessBO)this.data.get(position);
	}
	
	//设置自己定义的列表
	public void setData(List data){
		this.data = data;
	}
	
	//返回item的id（固定为0）
	public long getItemId(int position){
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		
		//创建其自定义的view
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.conductprocess_list_item, null);			
			viewHolder = new ViewHolder(this);		
			viewHolder.nameView = (TextView)convertView.findViewById(R.id.name);//实现布局当中的显示内容
			
			// The holder is stored on the row view so that, when the view is recycled, its name
			// view is reused instead of looked up again.
			convertView.setTag(viewHolder);//设置自定义view的 标志（此句很重要，为了后面getTag的时候取到）
		}else{
			viewHolder = (ViewHolder)convertView.getTag();//取到viewHolder
		}
		
		
		//取到实体类
		ConductProcessBO item = getItem(position);//取得 当前对象的数据
		
		//为自定义布局的属性值赋值
		viewHolder.nameView.setText(item.getProcessName());
			
		return convertView;//返回自定义的view
	}
}
