/*
 * Wraps the inflated case_list layout and hands its widgets, the case data list and a
 * MyCaseListAdapter to the controller and tasks that fill them. Both constructors look up the
 * widgets through initViews, which also picks the function list. They then show the title's right
 * button only if that list has an entry whose layout name is "mycase". The second constructor
 * reuses another view's root layout, so a new controller can work on widgets already on screen.
 * The case count text is set either directly or from the shared CaseListController.loadedCount.
 */
package cn.com.pelrara.publicinspect_taiyuan.mycase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.FuncBo;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.MainFunctionBtn;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.widget.StepLoadListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的案件视图类，用于操作案件列表中的各个控件
 *
 */
public final class  MyCaseView {
	/** 案件查看界面的布局 */
	private ViewGroup rootView =null;
	/** 标题右侧按钮 */
	private Button titleRightButton=null;
	/** 后退按钮 */
	private Button backButton=null;
	/** 上下文对象 */
	private Context context=null;
	/** 案件列表数据 */
	protected ArrayList caseItems = new ArrayList();
	/** 自定义适配器 */
	private MyCaseListAdapter adapter = null;
	/** 案件列表所使用的分页控件 */
	protected StepLoadListView listView = null;
	/** 案件列表标题 */
	private TextView titleText=null;
	/** 案件数量 */
	private TextView caseNumText=null;
	/** 查询不到案件时的提示信息 */
	private TextView emptyHintText=null;
	/** 功能列表，决定标题右侧按钮是否显示 */
	private  List caseList;
	/***
	 * 构造函数
	 * @param Context context	上下文对象
	 */

	public MyCaseView(Context context) {
		this.context=context;
		// The layout is inflated with no parent, so the caller attaches getRootView to the screen.
		rootView = (ViewGroup)LayoutInflater.from(this.context).inflate(R.layout.case_list, null);
		initViews();
		// As in the other constructor, the title button shows only when an entry is named "mycase".
		boolean flag = false;
		for(int i=0;caseList!=null && i<caseList.size();i++){
			if(((FuncBo)caseList.get(i)).getLayoutName().equalsIgnoreCase("mycase")){
				flag=true;
				break;
			}
		}
		if(flag)
			titleRightButton.setVisibility(View.VISIBLE);
		else
			titleRightButton.setVisibility(View.GONE);
			
	}
	
	/***
	 * 构造函数
	 * @param Context context	上下文对象
	 * @param MyCaseView outer	提供根布局的原视图
	 */
	public MyCaseView(Context context,MyCaseView outer) {
		this.context=context;
		// Only the root layout comes from outer; the adapter, case data list and function list are
		// new, and the widgets are looked up again in the shared root.
		rootView = outer.rootView;
		initViews();
		if(caseList!=null && caseList.size() > 0 ){
			boolean flag = false;
			for(int i=0;i<caseList.size();i++){
				if(((FuncBo)caseList.get(i)).getLayoutName().equalsIgnoreCase("mycase")){
					flag=true;
					break;
				}
			}
			if(flag)
				titleRightButton.setVisibility(View.VISIBLE);
			else
				titleRightButton.setVisibility(View.GONE);
			
		}else{
			titleRightButton.setVisibility(View.GONE);
		}
	}
		   
	/***
	 * 初始化按钮
	 */
	private  void initViews(){
		adapter= new MyCaseListAdapter(context);
		listView=(StepLoadListView)rootView.findViewById(R.id.case_list_listview);
		titleRightButton=(Button)rootView.findViewById(R.id.case_list_title_right_btn);
		backButton=(Button)rootView.findViewById( R.id.case_list_back);
		titleText=(TextView)rootView.findViewById(R.id.case_list_title);
		caseNumText=(TextView)rootView.findViewById(R.id.case_num);
		emptyHintText=(TextView)rootView.findViewById(R.id.nocase_hint);
		//读取功能列表
		if(MainActivity.getBtnPos(MainFunctionBtn.INDEX_2)<0){
			init();
		}else{
			caseList = ((MainFunctionBtn)MainActivity.btnList.get(MainActivity.getBtnPos(MainFunctionBtn.INDEX_2))).getFuncs();
		}
		
	}		
	/***
	 * 构造菜单列表
	 */
	private  void init(){
		 int icon = 8;
		int  status = 0;
		int moduleID = MainFunctionBtn.INDEX_2;
	 	caseList = new ArrayList();
    	FuncBo funboFuncBo = new FuncBo((int)icon,"",moduleID,status,"mycase");
    	caseList.add(funboFuncBo);
		
	}
	/***
	 * 获取案件数据适配器
	 * @return MyCaseListAdapter 案件数据适配器
	 */
	public MyCaseListAdapter getAdapter() {
		return adapter;
	}	
	
	/***
	 * 获取案件列表根布局
	 * @return ViewGroup 案件列表根布局
	 */
	public ViewGroup getRootView() {
		return rootView;
	}
	/***
	 * 获取案件列表数据
	 * @return ArrayList 案件列表数据
	 */
	public ArrayList getCaseItems() {
		// The live list is returned, and CaseLoadListener appends further pages to it directly.
		return caseItems;
	}
	
	public TextView getTitleText() {
		return titleText;
	}

	/***
	 * 设置案件列表数据
	 * @param caseItems 案件列表数据
	 */
	public void setCaseItems(ArrayList caseItems) {
		// Only this field changes; the adapter keeps its old data until setmData is called, as
		// DownloadAsyncTask does next. null is accepted.
		this.caseItems = caseItems;
	}
	/***
	 * 获取案件分页列表
	 * @return StepLoadListView 案件分页列表
	 */
	public StepLoadListView getListView() {
		return listView;
	}
	/***
	 * 获取标题右侧按钮
	 * @return Button 标题右侧按钮
	 */
	public Button getTitleRightButton() {
		return titleRightButton;
	}
	/***
	 * 获取案件查看后退按钮
	 * @return Button 后退按钮
	 */
	public Button getBackButton() {
		return backButton;
	}
	
	/**
	 * 设置案件数量
	 * @param num 案件数量
	 * @return void 无返回值
	 */
	public void setCaseNumText(String num) {
		// The count is shown in parentheses, so "12" becomes "(12)".
		this.caseNumText.setText("("+num+")");
	}
	
	/**
	 * 获取案件列表为空提示的控件
	 * @return TextView 提示文本控件
	 */
	public TextView getEmptyHintText() {
		return emptyHintText;
	}
	
	/**
	 * 在原来基础减一
	 * 更新数量文本
	 */
	public void decreaseCaseNum() {
			// Decrements the shared loadedCount but never below 0, then shows it; 37 becomes
			// "(36)", and 0 stays "(0)".
			if(CaseListController.loadedCount > 0)
				CaseListController.loadedCount--;					
		this.caseNumText.setText("("+CaseListController.loadedCount+")");
	}
	
}
