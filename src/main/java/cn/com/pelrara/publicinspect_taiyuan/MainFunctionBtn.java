/*
 * Holds one navigation-bar entry: an id, display name, target class name, NavType, icon resource
 * ids, a list of FuncBo functions, and one-way hidden and locked flags. MainFunctionDAO builds
 * entries through the no-arg constructor and setters when it parses the cached configuration. It
 * reads them back through the getters when it writes that configuration. setDrawableName also
 * resolves both icon ids from the app's resources.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import java.util.List;

public final class MainFunctionBtn {
	//@Description: 底部导航状态枚举值
	public static int INDEX_0 = 0;
	public static int INDEX_1 = 1;
	public static int INDEX_2 = 2;
	public static int INDEX_3 = 3;
	public static int INDEX_4 = 4;
	public static int INDEX_5 = 5;
	public static int INDEX_6 = 6;
	public static int INDEX_7 = 7;
	public static int INDEX_8 = 8;
	public static int INDEX_9 = 9;
	public static int INDEX_10 = 10;
	public static int UNSET_CODE = 9999;
	public static String HOME_FRAGMENT_CLASS = "home.HomeFragment";

	/**
	 * Stays -1 until setId or a constructor assigns it.
	 */
	private int id = -1;
	private String name;
	private String className;
	private NavType type;
	private int drawableId;
	private String drawableName;
	private int drawableIdMore;
	/**
	 * No setter exists, so this stays 0 and is read only by getVisibility and toString.
	 */
	private int visibility = 0;
	private boolean hidden = false;//功能是否已经隐藏
	private boolean locked = false;//功能是否锁定
	private List funcs;

	public MainFunctionBtn() {

	}

	/**
	 * hidden is a Boolean unboxed into the field, so passing null throws NullPointerException.
	 * locked and visibility keep their defaults, and drawableName stays null.
	 */
	@SuppressWarnings("rawtypes")
	public MainFunctionBtn(int id, String name, int drawableId, int drawableIdMore,
			NavType type, String className, List funcs, Boolean hidden) {
		this.id = id;
		this.className = className;
		this.type = type;
		this.drawableId = drawableId;
		this.hidden = hidden;
		this.funcs = funcs;
		this.name = name;
		this.drawableIdMore = drawableIdMore;
	}
	
	/**
	 * Same as the longer constructor, except that drawableIdMore stays 0.
	 */
	@SuppressWarnings("rawtypes")
	public MainFunctionBtn(int id, String name, int drawableId, NavType type,
			String className, List funcs, Boolean hidden) {
		this.id = id;
		this.className = className;
		this.type = type;
		this.drawableId = drawableId;
		this.hidden = hidden;
		this.funcs = funcs;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public NavType getType() {
		return type;
	}

	public void setType(NavType type) {
		this.type = type;
	}

	public int getDrawableId() {
		return drawableId;
	}

	public void setDrawableId(int drawableId) {
		this.drawableId = drawableId;
	}

	public int getVisibility() {
		return visibility;
	}

	public int getDrawableIdMore() {
		return drawableIdMore;
	}

	public void setDrawableIdMore(int drawableIdMore) {
		this.drawableIdMore = drawableIdMore;
	}

	public String getName() {
		return name;
	}

	public void setName(String text) {
		this.name = text;
	}

	public boolean isHidden() {
		return hidden;
	}

	/**
	 * hide and lock can only set their flags to true; nothing clears them on an existing instance.
	 */
	public void hide() {
		this.hidden = true;
	}

	@SuppressWarnings("rawtypes")
	public List getFuncs() {
		return funcs;
	}

	@SuppressWarnings("rawtypes")
	public void setFuncs(List funcs) {
		this.funcs = funcs;
	}

	public boolean isLocked() {
		return locked;
	}

	public void lock() {
		this.locked = true;
	}

	public String getDrawableName() {
		return drawableName;
	}

	/**
	 * Both icon ids are recomputed from the name, overwriting any set earlier. For example,
	 * "nav_home" looks up drawables "nav_home" and "nav_home_more", and a name with no matching
	 * resource gives 0.
	 */
	public void setDrawableName(String drawableName) {
		this.drawableName = drawableName;
		// 与FuncBo.setLayoutName相同，按名称取图标及更多列表中的图标
		android.content.res.Resources res = PublicInspectApp.getInstance().getResources();
		this.drawableId = res.getIdentifier(drawableName, "drawable", "cn.com.pelrara.publicinspect_taiyuan");
		this.drawableIdMore = res.getIdentifier(drawableName + "_more", "drawable", "cn.com.pelrara.publicinspect_taiyuan");
	}

	/**
	 * Leaves out hidden, locked and drawableName.
	 */
	@Override
	public String toString() {
		return "MainFunctionBtnBO [ID=" + id + ", className=" + className
				+ ", type_fun=" + type + ", drawableID=" + drawableId
				+ ", drawableIDmore=" + drawableIdMore + ", visibility="
				+ visibility + ", name=" + name + ", funcs=" + funcs + "]";
	}

}
