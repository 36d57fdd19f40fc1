/*
 * Reads saved report records from encrypted JSON files in a per-city folder under the report
 * storage path and turns them into ReportData objects. Listing walks the folder tree, decrypts
 * each file, parses it and filters by type. Single records are read or deleted by uniqueId through
 * <uniqueId>.json in that same folder. The largest report id is found by listing every record. All
 * reads share the static decrypt and parseRecord helpers.
 */
package cn.com.pelrara.publicinspect_taiyuan.report.util;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.CityCacheCipher;
import cn.com.pelrara.publicinspect.FileUtils;
import cn.com.pelrara.publicinspect.ReportData;
import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect_taiyuan.multimedia.MultimediaItem;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReportRecordStore {

	String recordName;

	public ReportRecordStore() {
		recordName = "ReportRecord";
	}

	public final List listAllRecords() {
		return listRecords(null);
	}

	/**
	 * Every file below the city folder, including files in subfolders, is treated as a record; a
	 * file whose bytes cannot be read is skipped.
	 */
	public final List listRecords(String typeId) {
		List recordList = new ArrayList();
		String filePath = StoragePaths.FILE_REPORT+AppConfig.getCityCode();
		File f = new File(filePath);
		// Creates the folder on first use so the walk below sees an empty tree rather than a
		// missing path.
		if(!f.exists()){
			f.mkdirs();
		}
		ArrayList files = new ArrayList();
		ReportData reportData = new ReportData();
		collectFiles(f, files);
		if (files.size() > 0) {
			Iterator iterator = files.iterator();
			while (iterator.hasNext()) {
				String recordPath = (String) iterator.next();
				reportData = new ReportData();
				String recordValue = decrypt(recordPath);
				if(recordValue != null){
					reportData = parseRecord(recordValue);
					// "".endsWith(typeId) is true only for an empty typeId, so null or empty keeps
					// every record. Otherwise a record is kept when its main type id or event type
					// id equals typeId, ignoring case.
					if(typeId == null ||  "".endsWith(typeId) ){
						recordList.add(reportData);
					} else if( typeId != null  &&  !"".endsWith(typeId)){
						if( reportData.getMainTypeId().equalsIgnoreCase(typeId) || reportData.getEventTypeId().equalsIgnoreCase(typeId))
						recordList.add(reportData);
					} else if( typeId != null  &&  !"".endsWith(typeId) && reportData.getStateId() == 0){
						if( reportData.getMainTypeId().equalsIgnoreCase(typeId) || reportData.getEventTypeId().equalsIgnoreCase(typeId))
							recordList.add(reportData);
					}
				}
			}
		}
		
		if(recordList.size() > 0){
			// The result is the collected order reversed; that order comes from File.listFiles,
			// which promises no sorting.
			Collections.reverse(recordList);
		}
		return recordList;
	}

	/**
	 * Returns null when the file's bytes cannot be read, otherwise the parsed record, which may be
	 * only partly filled if its JSON is incomplete.
	 */
	public static ReportData getRecord(String uniqueId) {
		ReportData record =  new ReportData();
		String filePath = StoragePaths.FILE_REPORT+AppConfig.getCityCode()+File.separator+uniqueId+".json";
		String recordValue = decrypt(filePath);
		if(recordValue != null){
			record = parseRecord(recordValue);
			return record;
		}
		return null;
	}

	/**
	 * Deletes <uniqueId>.json in the city folder if it exists and returns true in every case,
	 * including a missing file or a failed delete; exceptions are only logged.
	 */
	public static boolean deleteRecord(String uniqueId) {
		String filePath = StoragePaths.FILE_REPORT+AppConfig.getCityCode()+File.separator+uniqueId+".json";
		File file = new File(filePath);
		try {
			if (file.exists())
				file.delete();
		} catch (Exception e) {
			AppLog.debug("deleteRecord", e.getMessage());
		}
		return true;
	}



	/**
	 * Depth-first walk that adds the absolute path of each non-directory entry; a directory whose
	 * listFiles returns null adds nothing.
	 */
	private void collectFiles(File file, List pathList) {
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					collectFiles(files[i], pathList);
				}
			}
		} else {
			String path = file.getAbsolutePath();
			String name = path.substring(path.lastIndexOf("/") + 1);
			pathList.add(path);
		}
	}

	/**
	 * Reads the whole file, turns it into text with the platform default charset and decrypts it;
	 * returns null only when the read gives null.
	 */
	private static String decrypt(String filename) {
		File keyCode = new File(filename);
		byte[] recdByte = FileUtils.readFile(keyCode);
		if(recdByte != null){
			String recdString = new String(recdByte);
			CityCacheCipher cipher = new CityCacheCipher((byte) 0);
			try{
				// If decryption throws, the undecrypted file text is returned and goes to JSON
				// parsing as it is.
				recdString = cipher.decrypt(recdString);
			}catch (Exception e) {
				e.printStackTrace();
			}
			return recdString;
		}else{
			return null;
		}
	}
	
	/**
	 * Expects an object holding a report array, whose first element has the record fields, and a
	 * media array. Every key is required: a missing key or a wrong type throws JSONException,
	 * which is caught. The record then keeps only the fields set before the failure, and after a
	 * failure in the report part no media are read.
	 */
	private static ReportData parseRecord(String value){
		ReportData  record =  new ReportData();
		JSONObject allJson;
		try {
			allJson = new JSONObject(value);
			JSONArray reportArray = allJson.getJSONArray("report");
			if(reportArray != null && reportArray.length() > 0){
				JSONObject reportJson = reportArray.getJSONObject(0);
				record.setUniqueId(reportJson.getString("uniqueid"));
				record.setReportId(reportJson.getInt("reportid"));
				record.setContent(reportJson.getString("content"));
				record.setTypeId(reportJson.getInt("typeid"));
				record.setPersonName(reportJson.getString("personname"));
				record.setCellphone(reportJson.getString("cellphone"));
				record.setLatitude(reportJson.getDouble("latitude"));
				// The longitude is read from the key lontitude, which must match the stored JSON
				// exactly.
				record.setLongitude(reportJson.getDouble("lontitude"));
				record.setReportTime(reportJson.getString("reporttime"));
				record.setIsFeedback(reportJson.getInt("isfeedback"));
				record.setCheckOpinion(reportJson.getString("checkopinion"));
				record.setCheckHumanId(reportJson.getInt("checkhumanid"));
				record.setCheckTime(reportJson.getString("checktime"));
				record.setFeedbackContent(reportJson.getString("feedbackcontent"));
				record.setFeedbackHuman(reportJson.getString("feedbackhuman"));
				record.setFeedbackTime(reportJson.getString("feedbacktime"));
				record.setRecId(reportJson.getInt("recid"));
				record.setStage(reportJson.getInt("stage"));
				record.setNeedDelete(reportJson.getInt("needDelete"));
				record.setMonth(reportJson.getInt("month"));
				record.setStateId(reportJson.getInt("stateid"));
				record.setDistrict(reportJson.getString("district"));
				record.setStreet(reportJson.getString("street"));
				record.setMediaPath(reportJson.getString("mediaPath"));
				record.setTaskNum(reportJson.getString("taskNum"));
				record.setAnjianAddr(reportJson.getString("anjianAddr"));
				record.setMainTypeId(reportJson.getString("mainTypeID"));
				record.setEventTypeId(reportJson.getString("eventTypeID"));
				record.setSubTypeId(reportJson.getString("subTypeID"));
				record.setDesc(reportJson.getString("desc"));
				record.setVerifyId(reportJson.getInt("verifyID"));
				record.setCertificateNo(reportJson.getString("certificateNO"));
			}
			
			// Media are parsed even when the report array is empty, so they can attach to a record
			// with default fields.
			JSONArray mediaArray = allJson.getJSONArray("media");
			ArrayList images = record.getImages();
			ArrayList videos = record.getVideos();
			ArrayList sounds = record.getAudios();
			if(mediaArray != null && mediaArray.length() > 0){
				for (int i = 0; i < mediaArray.length(); i++) {
					MultimediaItem item = new MultimediaItem();
					JSONObject mediaJson = mediaArray.getJSONObject(i);
					item.setIndex(mediaJson.getInt("reportid"));
					item.setSequence(mediaJson.getInt("mediaid"));
					item.setLabel(mediaJson.getString("medianame"));
					item.setType(mediaJson.getInt("mediatype"));
					item.setKey(mediaJson.getString("mediapath"));
					item.setFlag(mediaJson.getInt("stage"));
					item.setQuantity(mediaJson.getInt("TotalParts"));
					item.setOrder(mediaJson.getInt("UploadedParts"));
					// Items are sorted by mediatype into the lists that getImages, getVideos and
					// getAudios return; a type other than 0, 1 or 2 is parsed but not added.
					switch (mediaJson.getInt("mediatype")) {
						// 图片
					case 0:
						images.add(item);
						break;
						// 声音
					case 2:
						sounds.add(item);
						break;
						// 视频
					case 1:
						videos.add(item);
						break;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return record;
	}
	
	/**
	 * Scans every record and keeps the largest reportId, starting from 0. With ids 3, 7 and 5 the
	 * result is 7; with no records, or only negative ids, it is 0.
	 */
	public static int getMaxId(){
		int id = 0;
		ReportRecordStore store = new ReportRecordStore();
		List recordList  = store.listRecords(null); 
		Iterator<ReportData> iterator = recordList.iterator();
		while (iterator.hasNext()) {
			ReportData reportData = (ReportData) iterator.next();
			id = id >= reportData.getReportId()?id:reportData.getReportId();
		}
		return id; 
	}

}
