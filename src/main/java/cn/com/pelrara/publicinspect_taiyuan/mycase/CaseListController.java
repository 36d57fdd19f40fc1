package cn.com.pelrara.publicinspect_taiyuan.mycase;

import android.app.ProgressDialog;
import android.content.Context;

import cn.com.pelrara.publicinspect_taiyuan.infopersonal.InfoPersonalDao;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.PersonalInfo;

/**
 * 案件列表控制类
 *
 */
public final class CaseListController {
	/** 普通模式 */
	public static  int MODE_NORMAL =0;
	/** 自动查询模式 */
	public static  int MODE_SEARCH =1;
	/** 案件数量 */
	public static int loadedCount=0;
	/** 上下文 */
	Context context=null;
	/** 是否正在刷新 */
	protected boolean refreshing = false;
	/** 是否正在载入数据 */
	protected boolean loading = false;
	/** 列表显示界面类 */
	MyCaseView caseView = null;
	/** 进度对话框 */
	protected ProgressDialog progressDialog = null;
	/** 列表模式（自动查询或普通）*/
	int mode =0;
	
	/***
	 * 构造函数
	 * @param Context context　上下文对象
	 * @param int mode　模式
	 * @param MycaseView caseView　案件查看的视图类
	 */
	public CaseListController(Context context,int mode,MyCaseView caseView){
		this.context=context;
		this.mode =mode;
		// A null view inflates a new layout. Otherwise the new view reuses the given view's root
		// layout.
		if(caseView==null){
			this.caseView = new MyCaseView(context);
		}else{
			this.caseView = new MyCaseView(context,caseView);
		}
	}
	
	/***
	 * 获取案件列表视图类
	 * @return MyCaseView 案件查看的视图类
	 */
	public MyCaseView getCaseView(){
			return caseView;
	}
	
	/***
	 * 获取当前用户的手机号码
	 */
	public static String getUserPhone() {
		// Returns null when no personal info is stored, so callers must handle a null phone.
		String cellPhone = null;
		InfoPersonalDao infoPersonalDao = new InfoPersonalDao();
		PersonalInfo pi = infoPersonalDao.loadUserInfo();
		if (pi != null) {
			cellPhone = pi.getPhone();
		}
		return cellPhone;
	}
	
	/***
	 * 加载案件列表
	 * @param int typeId 案件类型
	 * @param String cellPhone 手机号码
	 */
	public void loadCaseList(int typeId,String cellPhone){
		// Each call creates a new loader starting at page 1 and replaces the list's step-load
		// listener.
		new CaseListLoader(this,typeId,cellPhone).loadCases();
		
	}
}
