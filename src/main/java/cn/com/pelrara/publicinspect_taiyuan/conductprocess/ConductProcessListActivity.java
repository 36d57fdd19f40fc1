/*
 * Searchable, paged list of enforcement processes. The results list is shared by this activity,
 * its adapter and ListLoadCallback: the callback reads keyword and startId in the background, then
 * appends the page it got and moves startId to the last loaded id. A search or a clear resets
 * keyword, sets startId to 0, empties results in place and loads from the start. A load-more from
 * the list control fetches the next page with the same keyword, and tapping a row opens the detail
 * page with that row's record.
 */
package cn.com.pelrara.publicinspect_taiyuan.conductprocess;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.BackgroundTask;
import cn.com.pelrara.publicinspect_taiyuan.BaseActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.widget.XListView;
import cn.com.pelrara.publicinspect_taiyuan.widget.RefreshListener;

import java.util.ArrayList;
import java.util.List;

/*
 * 1.实现接口 ： 点击事件监听（OnClickListener）
 * 2.实现接口 ： 刷新事件监听（RefreshListener ）（此项目中的自定义类型）
 * 
 * 
 */
public class ConductProcessListActivity extends BaseActivity implements OnClickListener, RefreshListener{

	private static String TAG = "[ConductProcessListActivity]";//此类的名称
	private EditText searchEdit;//输入框
	
	private Button backButton;//返回按钮
	private Button searchButton;//搜索按钮
	ImageView clearButton;//清除按钮
	
	XListView listView;//定义下拉刷新控件的变量
	ConductProcessListAdapter adapter;//定义此控件对应的适配器变量
	
	/**
	 * Always the same list object that the adapter holds; resetSearch clears it in place instead
	 * of replacing it, so the adapter and ListLoadCallback keep seeing one list.
	 */
	List results = new ArrayList();//定义一个列表
	/**
	 * Set only by resetSearch, trimmed, so typing alone does not change the query until search or
	 * clear is pressed.
	 */
	String keyword = "";//输入框的值
	/**
	 * Example: if the last loaded record has id 57, the next page request sends startID 57; 0 asks
	 * for the first page.
	 */
	int startId = 0;//下次查询的起始Id（已加载的最后一条数据的Id）
	
	private BackgroundTask loadTask;//后台线程
	//====================重写方法，该方法为视图显示时调用，用于创建视图，根据视图的显示需求获取相应的资源，以及对视图进行相应的合理性设置
	
	@Override
	public void onCreate(Bundle savedInstanceState) {//重写方法，当创建Activity时第一个方法会调用
		super.onCreate(savedInstanceState);
		//显示了控制液晶屏怎么显示界面.方法的参数是R.layout.布局文件名。调用完此方法后系统就知道显示那个界面了。
		setContentView(R.layout.conductprocess_list_fragment);//设置显示界面
		
		//读取资源
		backButton = (Button) this.findViewById(R.id.back);//返回按钮
		searchButton = (Button) this.findViewById(R.id.btn_search);//搜索按钮
		clearButton = (ImageView) this.findViewById(R.id.btn_cancel);//清除按钮
		searchEdit = (EditText) this.findViewById(R.id.tel_edit);//输入框
		listView = (XListView) this.findViewById(R.id.list);//获取下拉刷新控件
		
		listView.setPullLoadEnable(true);//开启上拉功能
		
		/**设置监听器。
		 * 在XlistView刷新和加载更多时调用:
		 * onRefresh();刷新
		 * onLoadMore();加载
		 */
		listView.setXListViewListener(this);//当刷新是会调用当前类的刷新方法
		
		// The adapter keeps a reference to results, so items added to results show up after
		// notifyDataSetChanged.
		adapter = new ConductProcessListAdapter(this, results);//结果列表作为参数构建 适配器变量
		listView.setAdapter(adapter);//给下拉控件添加适配器
		/*为listView的子项添加点击事件*/
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()//定义事件监听器
		{		    
	    	public void onItemClick(AdapterView adapterview, View view, int position, long lon)//点击此事件时，会调用此方法。参数“position”代表当前点击的子项的下标
		    {
		    	if(position <= adapter.getCount())//当前项不能大于列表项的数量
		    	{
		    		// Position p reads item p-1, so with 3 items positions 1, 2 and 3 map to
		    		// indexes 0, 1 and 2.
		    		ConductProcessBO result = adapter.getItem(position-1);//根据子项下标取得该条目的对象信息（下标需减1）
		    		Intent intent = new Intent(ConductProcessListActivity.this,ConductProcessDetailActivity.class);//利用 ConductProcessDetailActivity 构建 意图
		    		// The detail page fetches the full record using this record's id, since list
		    		// rows carry only id and name.
		    		intent.putExtra("ConductProcessBO", result);//设置信息实体类对象 关联 ConductProcessBO（PS：在跳转后的页面，可利用ConductProcessBO 获取 此实体类对象）
		    		startActivity(intent);//利用此意图来跳转下一个activity
		    	}
		    }
		});
		
		/*设置控件点击监听器*/
		backButton.setOnClickListener(this);//返回按钮点击监听，实现OnClickListener
		searchButton.setOnClickListener(this);//搜索按钮点击监听，实现OnClickListener
		clearButton.setOnClickListener(this);//清除按钮点击监听，实现OnClickListener
		
		// SearchTextWatcher can only show the clear button; hiding it is done in onClick.
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));//输入框文本变化监听（显示清除按钮）

		this.listView.startLoadMore();//开始加载数据
	}
	
	public void onDestroy()//重写方法，当Activity被销毁时调用该方法
	{
		super.onDestroy();
	}
	
	public void onResume()//重写方法，当Activity被激活时调用（显示的时侯会调用）
	{
		super.onResume();
	}
	
	
	//按钮点击时执行
	public void onClick(View view)//调用此方法时，参数view代表此按钮视图对象，响应不同按钮，可以通过参数view区分
	{
		try
		{
			switch(view.getId())
			{
			case R.id.back://返回按钮
				exitPage();
				break;
			case R.id.btn_cancel://输入框右侧的叉按钮，清除输入框文本
				// Clearing the text also fires SearchTextWatcher, but it ignores empty text, so
				// the button is hidden explicitly on the next line.
				searchEdit.setText("");//清除输入框文本
				this.clearButton.setVisibility(View.GONE);//设置为不显示
				resetSearch();//重置查询
				break;
			case R.id.btn_search://搜索按钮
				// A search with unchanged text still drops all loaded pages and starts again from
				// startID 0.
				resetSearch();//重置查询
				break;
			}
		}
		catch (Exception e)
		{
		}
	}
	
	private void exitPage()
	{
		// Stops the list control's indicators before the task is cancelled and the page closes.
		this.listView.stopRefresh();//停止刷新
		this.listView.stopLoadMore();//停止加载数据
		cancelLoadTask();
		this.finish();//此方法用于销毁当前Activity，并从Activity堆中移除。
	}
	
	private void resetSearch(){//重置查询
		keyword = searchEdit.getText().toString().trim();//获取输入框值
		startId = 0;
		// Emptying results before startLoad means a page from the new query is not appended after
		// stale rows.
		results.clear();//清空结果list
		adapter.setData(results);//给适配器设置数据
		adapter.notifyDataSetChanged();//刷新当前界面
		startLoad();//开始加载数据
	}
	
	
	//取消当前任务线程
	private void cancelLoadTask(){
		if(loadTask!=null && !loadTask.isCancelled()){
			loadTask.cancel(true);
			loadTask = null;
		}
	}
	//开始加载数据
	private void startLoad()
	{
		cancelLoadTask();//取消线程
		loadTask = new BackgroundTask(this);
		loadTask.setCallback(new ListLoadCallback(this));
		loadTask.execute();
	}
	

	
	//****************  XListView的刷新和加载数据****************
	//下拉刷新事件 点击时执行
	public void onRefresh(){
		AppLog.log(TAG, "refresh");
		// A pull-down refresh only stops the indicators here; it does not reload results.
		listView.stopRefresh();//停止刷新
		listView.stopLoadMore();//停止加载数据
		//判断线程是不是非正常结束 
		if(loadTask!=null && loadTask.isCancelled()){
			loadTask.cancel(true);//强制结束任务
		}
	}
	//加载数据事件 点击时执行
	public void onLoadMore(){
		// Uses the current keyword and startId, so each call asks for the page after the last
		// loaded record.
		startLoad();
	}
	
	
	//重写方法。此方法在按键按下时调用
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch(keyCode)
		{
			case KeyEvent.KEYCODE_BACK://返回键
				exitPage();
				return true;
		}

		return super.onKeyDown(keyCode, event);//调用父方法。
	}
}
