/*
 * Serializable menu entry with a name, a target string, a numeric type, an id and a row number.
 * WebsiteFragment turns its type into a string when the item is opened.
 */
package cn.com.pelrara.publicinspect_taiyuan.website;

import java.io.Serializable;

/**
 * 菜单项：名称与目标（网址、"other_app" 或相对 publicinspect_taiyuan 的界面类名）
 */
public class MenuItem2 implements Serializable
{
    private int id;
    private int rowNum;
    private String name;
    private String target;
    private int type;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setRowNum(int rowNum)
    {
        this.rowNum = rowNum;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getTarget()
    {
        return target;
    }

    /**
     * Stores into target, which getTarget returns.
     */
    public void setValue(String target)
    {
        this.target = target;
    }

    public int getType()
    {
        return type;
    }
}
