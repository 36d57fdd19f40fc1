package cn.com.pelrara.publicinspect;

import java.util.List;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import cn.com.pelrara.publicinspect_taiyuan.multimedia.MultimediaItem;

/**
 * 周边兴趣点（案件或机构）：名称、地址、电话、时间、内容、多媒体和位置（E6）。
 * 作为地图标注项显示在地图上。
 */
public class AddressItem extends OverlayItem implements CaseInfo
{
	private String number;
	private String unitID;
	private String name;
	private String address;
	private String phone;
	private String longTitude;
	private String roadID;
	private String divName;
	private String streetName;
	private String unitWeb;
	private double latTitude;
	private double lontitude;
	private String time;
	private String content;
	private List<MultimediaItem> mediaList;

	public AddressItem()
	{
		super(null, null, null);
	}

	public String getName()
	{
		return name;
	}

	public String getAddress()
	{
		return address;
	}

	public String getPhone()
	{
		return phone;
	}

	public String getTime()
	{
		return time;
	}

	public String getContent()
	{
		return content;
	}

	public List<MultimediaItem> getMediaList()
	{
		return mediaList;
	}

	public void setNumber(String number)
	{
		this.number = number;
	}

	public void setUnitID(String unitID)
	{
		this.unitID = unitID;
	}

	public void setUnitName(String unitName)
	{
		this.name = unitName;
	}

	public void setUnitAddress(String unitAddress)
	{
		this.address = unitAddress;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public void setUnitPhone(String unitPhone)
	{
		this.phone = unitPhone;
	}

	public void setLongTitude(String longTitude)
	{
		this.longTitude = longTitude;
	}

	public void setRoadID(String roadID)
	{
		this.roadID = roadID;
	}

	public void setDivName(String divName)
	{
		this.divName = divName;
	}

	public void setStreetName(String streetName)
	{
		this.streetName = streetName;
	}

	public void setUnitWeb(String unitWeb)
	{
		this.unitWeb = unitWeb;
	}

	/**
	 * 纬度（E6），同时更新标注位置
	 */
	public void setLatTitude(double latTitude)
	{
		this.latTitude = latTitude;
		setGeoPoint(new GeoPoint((int) latTitude, (int) lontitude));
	}

	/**
	 * 经度（E6），同时更新标注位置
	 */
	public void setLontitude(double lontitude)
	{
		this.lontitude = lontitude;
		setGeoPoint(new GeoPoint((int) latTitude, (int) lontitude));
	}
}
