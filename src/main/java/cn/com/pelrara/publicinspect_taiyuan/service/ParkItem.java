/*
 * Read-only data for one parking lot: there are getters only, and no code here sets the fields;
 * ParkItemListType gives Gson the List<ParkItem> type for building these.
 */
package cn.com.pelrara.publicinspect_taiyuan.service;

/**
 * 停车场：名称、空闲车位、超出数、三行说明与坐标
 */
public class ParkItem
{
	private String name;
	private int freeCount;
	private int exceedCount;
	private String text3;
	private String text4;
	private String text5;
	private double coordinateX;
	private double coordinateY;

	public String getName()
	{
		return name;
	}
	public int getFreeCount()
	{
		return freeCount;
	}
	public int getExceedCount()
	{
		return exceedCount;
	}
	public String getText3()
	{
		return text3;
	}
	public String getText4()
	{
		return text4;
	}
	public String getText5()
	{
		return text5;
	}
	public double getCoordinateX()
	{
		return coordinateX;
	}
	public double getCoordinateY()
	{
		return coordinateY;
	}
}
