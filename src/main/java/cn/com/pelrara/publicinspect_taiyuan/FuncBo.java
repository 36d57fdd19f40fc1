/*
 * Holds one function entry: either a navigation item whose layout resource ID is looked up from
 * its layout name, or a tree node with a description, level, extra text and children. Equality and
 * hashCode use only layoutName. Two entries with the same layout name are therefore equal whatever
 * their ids. Entries built with the tree constructors, whose layoutName stays null unless set, are
 * all equal to each other.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import android.content.Context;
import android.content.res.Resources;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 功能实体类
 */
public final class FuncBo implements Serializable
{
	/**
	 * The value -1 marks an unset id or layoutId; layoutId stays -1 when a tree constructor is
	 * used.
	 */
	private int id = -1;
	private String funcName;
	private int position;
	private String layoutName;
	private int layoutId = -1;
	// 所属导航项
	private int naviBelongto = -1;
	private String desc;
	private String extra;
	private int level;
	private ArrayList children;
	private boolean visible = true;
	private String tag;
	private String note;
	public FuncBo()
	{
		this.id = -1;
	}
	public FuncBo(int id, String funcName, int naviBelongto,int position,String layoutName)
	{
		this.id = id;
		this.funcName = funcName;
		this.naviBelongto = naviBelongto;
		this.position = position;
		this.layoutName = layoutName;
		// The layout ID is resolved at once, so the application instance must already exist when
		// this constructor runs.
		resolveLayoutId();
	}
	public FuncBo(int id, String funcName, String desc, int level, String extra)
	{
		this.id = id;
		this.funcName = funcName;
		this.desc = desc;
		this.level = level;
		this.extra = extra;
	}
	public FuncBo(int id, String funcName, String desc, int level,
			String extra, ArrayList children)
	{
		this(id, funcName, desc, level, extra);
		this.children = children;
	}
	
	private void resolveLayoutId()
	{
		Context ctx = PublicInspectApp.getInstance();
		Resources res = ctx.getResources();
		// 获取layouId
		layoutId = res.getIdentifier(layoutName, "layout",
				"cn.com.pelrara.publicinspect_taiyuan");
	}
	public int getId()
	{
		return id;
	}
	public void setId(int id)
	{
		this.id = id;
	}
	public String getFuncName()
	{
		return funcName;
	}
	public void setFuncName(String funcName)
	{
		this.funcName = funcName;
	}
	
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public int getPosition()
	{
		return position;
	}
	public void setPosition(int position)
	{
		this.position = position;
	}
	
	public void setNaviBelongto(int naviBelongto)
	{
		this.naviBelongto = naviBelongto;
	}
	public int getLayoutId()
	{
		return layoutId;
	}
	public void setLayoutId(int layoutId)
	{
		this.layoutId = layoutId;
	}
	public String getLayoutName()
	{
		return layoutName;
	}
	public void setLayoutName(String layoutName)
	{
		this.layoutName = layoutName;
		// Changing the name re-resolves layoutId so the two stay in step; setLayoutId alone
		// changes the ID without touching the name.
		resolveLayoutId();
	}
	/**
	 * 获取功能描述
	 * 
	 * @return
	 */
	public String getDesc()
	{
		return desc;
	}
	/**
	 * 获取子功能
	 * 
	 * @return
	 */
	public ArrayList getChildren()
	{
		return children;
	}
	public int getLevel()
	{
		return level;
	}
	public String getExtra()
	{
		return extra;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getNote() {
		return note;
	}
	/**
	 * 不可见
	 */
	public void hide()
	{
		this.visible = false;
	}
	public String toString()
	{
		return "FuncBo [id=" + id + ", funcName=" + funcName + ", position="
				+ position + ", naviBelongto=" + naviBelongto + "]";
	}
	public int hashCode()
	{
		// Only layoutName feeds the hash, matching equals; a null name gives 31 * 1 + 0 = 31.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((layoutName == null) ? 0 : layoutName.hashCode());
		return result;
	}
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		FuncBo other = (FuncBo) obj;
		if (layoutName == null)
		{
			if (other.layoutName != null)
				return false;
		}
		else if (!layoutName.equals(other.layoutName))
			return false;
		return true;
	}
	
}
