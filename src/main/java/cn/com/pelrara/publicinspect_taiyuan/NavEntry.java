/*
 * Records a navigation entry's id, NavType and name together with the owning MainActivity.
 */
package cn.com.pelrara.publicinspect_taiyuan;

/**
 * @Description: 事项类
 */
final class NavEntry {
	final MainActivity activity;
	public int navId;
	public NavType type;
	public String name;

	NavEntry(MainActivity activity,int id, NavType type, String name) {
		this.activity=activity;
		this.navId = id;
		this.type = type;
		this.name = name;
	}
}
