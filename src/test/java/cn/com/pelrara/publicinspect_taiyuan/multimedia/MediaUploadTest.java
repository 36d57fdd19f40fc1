/*
 * Uploads the pending photos of a stored report to the stub inspector server through
 * MultimediaUploader. It checks which files reach the server, and the status each item keeps in
 * the stored record. Each test builds a report, attaches photo items with a chosen status, and
 * saves the report before uploading. The uploader's progress is then read back from the stored
 * record.
 */
package cn.com.pelrara.publicinspect_taiyuan.multimedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Hashtable;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.pelrara.publicinspect.CommonResult;
import cn.com.pelrara.publicinspect.ReportData;
import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect_taiyuan.report.ReportDao;
import cn.com.pelrara.publicinspect_taiyuan.report.util.ReportRecordStore;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;
import cn.com.pelrara.stubserver.InspectorServer;
import cn.com.pelrara.stubserver.MycaseFunctions;

/**
 * Pending media of a stored report: only what is not yet uploaded is sent, the stored record keeps the progress,
 * and a report the server does not know marks its media as refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaUploadTest {

	/**
	 * Starts the stub server and points the app's default address at it. A city code of 176 is set
	 * only when none is stored, so an existing code is kept.
	 */
	@Before
	public void setUp() {
		InspectorServer.start();
		AppConfig.defaultServerUrl = InspectorServer.url();
		AppConfig.initAppName();
		if (AppConfig.getCityCode() == null) {
			AppConfig.setCityCode("176");
		}
	}

	/**
	 * Writes a small file under the camera folder whose contents are the file's own name, so each
	 * photo has distinct bytes. The file is wrapped in an item with the given upload status.
	 */
	static MultimediaItem photo(String name, int status) throws Exception {
		File f = new File(StoragePaths.SDCARD_PATH + "DCIM/Camera/" + name);
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write(name.getBytes("UTF-8"));
		out.close();
		MultimediaItem item = new MultimediaItem(f.getAbsolutePath(), 0);
		item.setStatus(status);
		return item;
	}

	static ReportData report(String uniqueId) {
		ReportData report = new ReportData();
		report.setUniqueId(uniqueId);
		report.setPhone("13800000002");
		report.setContent("小区门口垃圾未清运");
		report.setItemType(1);
		return report;
	}

	@Test
	public void onlyPendingMediaIsUploadedAndTheProgressIsStored() throws Exception {
		ReportData report = report("13800000002261216000001");
		// The report is submitted first so the server knows it. The reportID it returns is a
		// string, parsed into the id that the server's media keys start with.
		Hashtable result = new ReportDao().submitReport(RuntimeEnvironment.getApplication(), report);
		report.setReportId(Integer.parseInt((String) result.get("reportID")));
		// An item with status 2 is skipped as already uploaded and a status 0 item is sent, as the
		// assertions below show. The report is saved so the uploader has a stored record to
		// update.
		report.getImages().add(photo("done.jpg", 2));
		report.getImages().add(photo("pending.jpg", 0));
		report.save();

		List results = MultimediaUploader.uploadPendingMedia(report);

		// Only the pending photo is sent: one result with error code 0, and the server holds
		// pending.jpg under the report id but not done.jpg.
		assertEquals(1, results.size());
		assertEquals(0, ((CommonResult) results.get(0)).getErrorCode());
		String prefix = report.getReportId() + "/";
		assertNull(MycaseFunctions.media.get(prefix + "done.jpg"));
		assertNotNull(MycaseFunctions.media.get(prefix + "pending.jpg"));
		// The stored record's second image now has status 2, so a second run over that record
		// finds nothing to send.
		ReportData stored = ReportRecordStore.getRecord(report.getUniqueId());
		assertEquals(2, ((MultimediaItem) stored.getImages().get(1)).getStatus());
		assertEquals(0, MultimediaUploader.uploadPendingMedia(stored).size());
	}

	@Test
	public void mediaOfAReportTheServerDoesNotKnowIsMarkedRefused() throws Exception {
		ReportData report = report("13800000002261216000002");
		// Id 99999 was never submitted, so the server refuses the media: error code -1, and status
		// 10000 on the stored item.
		report.setReportId(99999);
		report.getImages().add(photo("lost.jpg", 0));
		report.save();

		List results = MultimediaUploader.uploadPendingMedia(report);

		assertEquals(-1, ((CommonResult) results.get(0)).getErrorCode());
		ReportData stored = ReportRecordStore.getRecord(report.getUniqueId());
		assertEquals(10000, ((MultimediaItem) stored.getImages().get(0)).getStatus());
	}
}
