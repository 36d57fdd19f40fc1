package cn.com.pelrara.publicinspect_taiyuan.serverprovider;

/**
 * Global switch read when a sub-type is tapped in ServerSubListActivity.
 */
public final class ServerMode {

	//0 选择子类型后打开 ServerItemListActivity
	//1 选择子类型后打开 ServicePOIItemListActivity
	public static int mode = 0;
}
