/*
 * Serializable data bean for one server entry holding id, name, sort key, address and status.
 * Status starts at 0 and the other fields at Java defaults. ServerListLoadTask reads itemId or
 * sortKey from the last loaded entry as the next paging cursor.
 */
package cn.com.pelrara.publicinspect_taiyuan.serverprovider;

import java.io.Serializable;

public final class ServerItem2 implements Serializable 
{
	private int itemId;
	private String name;
	private int sortKey;
	private String address;
	private int status = 0;
	
	public int getItemId() 
	{
		return itemId;
	}
	public void setItemId(int itemId) 
	{
		this.itemId = itemId;
	}
	
	public String getName() 
	{
		return name;
	}
	public void setName(String name) 
	{
		this.name = name;
	}
	public int getSortKey() 
	{
		return sortKey;
	}
	public void setSortKey(int sortKey) 
	{
		this.sortKey = sortKey;
	}
	
	public String getAddress() 
	{
		return address;
	}
	public void setAddress(String address) 
	{
		this.address = address;
	}
	
	public int getStatus() 
	{
		return status;
	}
	public void setStatus(int status) 
	{
		this.status = status;
	}
	
}
