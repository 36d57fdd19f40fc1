/*
 * Finds public points of interest in one of two places. The local PublicPOIs table is filtered by
 * distance from a center point, and a server is asked through XML requests sent via
 * DataAccessFacade. Local queries return an empty or partial list on error, while remote ones
 * return null on failure.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.database.Cursor;

import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

import cn.com.pelrara.publicinspect.AddressItem;
import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.CommonResult;
import cn.com.pelrara.publicinspect.DatabaseHelper;
import cn.com.pelrara.publicinspect.DataAccessFacade;

/**
 * 处理公共POI相关的查询操作
 *
 */
public final class PublicPOIDao {

	/**
	 * 从本地数据中查询周边的POI数量
	 * @return 返回周边的POI的数量
	 */
	public static int countPOIsNearby(String typeIDs,GeoPoint centerPoint,double radius){
		// Passing -1 disables the record cap, so every row within the radius is counted.
		List<AddressItem> pois = queryPOIsNearby(typeIDs,centerPoint,radius,-1);
		return pois.size();
	}
	
	/**
	 * 从本地数据中查询周边的POI
	 * @return 返回周边的POI的列表
	 */
	public static List<AddressItem> queryPOIsNearby(String typeIDs, GeoPoint centerPoint,double radius,int maxRecord){
		List<AddressItem> list = new ArrayList<AddressItem>();
		
		Cursor tmp = null;
		try {
			// typeIDs goes into the IN list as written, so it must be a comma-separated list such
			// as "1,2". A malformed list makes the query throw, and the catch returns an empty
			// list.
			tmp = DatabaseHelper.getDatabase().rawQuery("select * from PublicPOIs where POITYPE in ("+typeIDs+")", null);
			while(tmp.moveToNext()){
				AddressItem item = new AddressItem();
				// Columns are read by position, and 5 and 8 are skipped, so the table's column
				// order must match this mapping.
				item.setNumber(tmp.getString(0));
				item.setUnitID(tmp.getString(1));
				item.setUnitName(tmp.getString(2));
				item.setUnitAddress(tmp.getString(3));
				item.setUnitPhone(tmp.getString(4));
				item.setLongTitude(tmp.getString(6));
				item.setRoadID(tmp.getString(7));
				item.setDivName(tmp.getString(9));
                item.setStreetName(tmp.getString(10));
                item.setUnitWeb(tmp.getString(11));
				item.setLatTitude(tmp.getDouble(12));
				item.setLontitude(tmp.getDouble(13));
				
				// The double coordinates are truncated toward zero to build the GeoPoint.
				item.setGeoPoint(new GeoPoint((int)tmp.getDouble(12),(int)tmp.getDouble(13)));
				
				// With no center point, every matching row is kept, and both radius and maxRecord
				// are ignored.
				if(centerPoint==null){
					list.add(item);
				}else{
					double d = DistanceUtil.getDistance(centerPoint, item.getPoint());
					if(d<=radius){
						list.add(item);
						// A positive maxRecord stops the scan early. With maxRecord 3, the loop
						// breaks as soon as the third in-range row is added.
						if(maxRecord>0){
							if(list.size()>=maxRecord){
								break;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Errors are logged, and the rows collected so far are returned.
			AppLog.error("[PublicPOIDAO]", "查询周边案件错误", e);
		}finally{
			if(tmp!=null){
				tmp.close();
			}
		}
		return list;
	}
	
	/**
	 * 从服务器上查询周边的POI列表
	 * @return 返回周边的POI的列表
	 */
	public static List searchPOIsRemote(String typeIDs,int radius,
			 int maxRecord,double centerLatTitude,
			 double centerLongTitile){
		StringBuilder xmlStr=new StringBuilder();
		xmlStr.append("<?xml version='1.0' encoding='gb2312'?>");
		xmlStr.append("<request><function name='searchPublicPOI'/>");
		xmlStr.append("<params><typeIDs>");
		xmlStr.append(typeIDs);
		xmlStr.append("</typeIDs>");
		xmlStr.append("<latitude>");
		xmlStr.append(centerLatTitude);
		xmlStr.append("</latitude>");
		xmlStr.append("<lontitude>");
		xmlStr.append(centerLongTitile);
		xmlStr.append("</lontitude>");
		xmlStr.append("<searchR>");
		xmlStr.append(radius);
		xmlStr.append("</searchR>");
		xmlStr.append("<maxCount>");
		xmlStr.append(maxRecord);
		xmlStr.append("</maxCount>");
		xmlStr.append("</params></request>");
		
		CommonResult result = DataAccessFacade.getInstance().callService(xmlStr.toString());
		// Only error code 0 counts as success; a null result or any other code logs and returns
		// null.
		if(result!=null&&result.getErrorCode()==0){
			return result.getBoList("publicPOIData");
		}else{
			AppLog.d("[PublicPOIDAO]", "searchPublicPOI 获取失败:" + result);
			return null;
		}
	}
	
	/**
	 * 从服务器上查询周边的POI的数量
	 * @return 返回周边的POI的数量
	 */
	public static String fetchPOICount(int radius,double centerLatTitude, double centerLongTitile){
		StringBuilder xmlStr=new StringBuilder();
		xmlStr.append("<?xml version='1.0' encoding='gb2312'?>");
		xmlStr.append("<request><function name='getPublicPOINum'/>");
		xmlStr.append("<params><latitude>");
		xmlStr.append(centerLatTitude);
		xmlStr.append("</latitude>");
		xmlStr.append("<lontitude>");
		xmlStr.append(centerLongTitile);
		xmlStr.append("</lontitude>");
		xmlStr.append("<searchR>");
		xmlStr.append(radius);
		xmlStr.append("</searchR>");
		xmlStr.append("</params></request>");
		
		CommonResult result = DataAccessFacade.getInstance().callService(xmlStr.toString());
		if(result!=null&&result.getErrorCode()==0){
			List l=result.getBoList("publicPOIDataNums");
			// The count is the first element of "publicPOIDataNums", returned as a String; an
			// absent or empty list gives null.
			return l!=null&&l.size()!=0?(String)l.get(0):null;
		}else{
			AppLog.d("[PublicPOIDAO]", "searchPublicPOI 获取失败:" + result);
			return null;
		}
	}
	
}
