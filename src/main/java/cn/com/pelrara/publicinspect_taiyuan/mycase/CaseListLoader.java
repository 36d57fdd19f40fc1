package cn.com.pelrara.publicinspect_taiyuan.mycase;

/**
 * 案件列表加载类 集成了分页切换效果
 *
 */
public final class CaseListLoader {
	/** 案件列表控制器类 */
	final CaseListController controller;
	/** 页码 */
	private int pageNo =1;
	/** 页面大小 */
	int pageSize =10;
	/** 案件所属类型 */
	int typeId=0;
	/** 案件所属手机 */
	String phone;
	
	
	/**
	 * 构造函数
	 * @param outController 案件列表控制器
	 * @param typeId 案件所属类型
	 * @param phone 案件所属手机
	 * 
	 */
	public CaseListLoader(CaseListController outController,int typeId,String phone) {
		this.controller= outController;
		this.pageNo=1;
		this.pageSize=10;
		this.typeId=0;
		this.typeId=typeId;
		this.phone=phone;
	
	}
	/**
	 * 启动异步加载
	 * 
	 */
	public void loadCases(){
		
		DownloadAsyncTask task = new DownloadAsyncTask(controller,this.pageNo,this.pageSize,this.typeId,this.phone);
		task.execute();
		// Installed right after the first page starts, so later pages come through
		// CaseLoadListener with this loader's type and phone.
		controller.caseView.getListView().setStepLoadEvents(new CaseLoadListener(CaseListLoader.this));
	}
}
