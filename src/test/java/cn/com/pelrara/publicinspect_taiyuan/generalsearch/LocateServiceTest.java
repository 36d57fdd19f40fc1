package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.pelrara.publicinspect.AppContextManager;
import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.LoginActivity;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.report.LocationActivity;

/**
 * The location service as the app starts it: location fixes, the city centre lookup and the nearby place list.
 */
@RunWith(RobolectricTestRunner.class)
public class LocateServiceTest {

	/** each test starts with a new device and a new location service, in a process whose context is this test's */
	@Before
	public void newDevice() {
		LocationClient.deviceFix = null;
		AppHarness.services.remove(LocateService.class);
		AppContextManager.getInstance().init(RuntimeEnvironment.getApplication());
	}

	/** job: a fix of the device reaches the service and is saved as the located city */
	@Test
	public void fixReachesServiceAndIsSaved() {
		AppHarness.locateAt(37.8655, 112.5638, "山西省太原市迎泽区柳巷");
		AppHarness.start();
		BDLocation fix = MainActivity.locateService.getLocation();
		assertEquals("山西省太原市迎泽区柳巷", fix.getAddrStr());
		assertEquals("37865500", PreferenceUtil.getString("SP_LOCATE_CITY", "LOCATE_CITY_LATITUDE", ""));
		assertEquals("112563800", PreferenceUtil.getString("SP_LOCATE_CITY", "LOCATE_CITY_LONGITUDE", ""));
		assertEquals("太原", PreferenceUtil.getString("SP_LOCATE_CITY", "LOCATE_CITY_NAME", ""));
	}

	/** a device that cannot locate gives the failure toast once, and no fix */
	@Test
	public void failureCodeGivesToast() {
		BDLocation failed = new BDLocation();
		failed.setLocType(BDLocation.TypeServerError);
		LocationClient.deviceFix = failed;
		AppHarness.startServer();
		AppHarness.provideServices();
		Robolectric.buildActivity(LoginActivity.class).setup();
		AppHarness.idle(500);
		assertEquals("定位失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(null, ((LocateService) AppHarness.services.get(LocateService.class)).getLocation());
	}

	/** a satellite fix saves the position, but city code and name only come with a network fix */
	@Test
	public void satelliteFixSavesPositionOnly() {
		AppHarness.reset();
		AppHarness.locateAt(37.8552, 112.5527, "山西省太原市迎泽区迎泽大街");
		LocationClient.deviceFix.setLocType(BDLocation.TypeGpsLocation);
		AppHarness.startServer();
		AppHarness.provideServices();
		Robolectric.buildActivity(LoginActivity.class).setup();
		AppHarness.idle(500);
		assertEquals("37855200", PreferenceUtil.getString("SP_LOCATE_CITY", "LOCATE_CITY_LATITUDE", ""));
		assertEquals("", PreferenceUtil.getString("SP_LOCATE_CITY", "LOCATE_CITY_CODE", ""));
		assertEquals("", PreferenceUtil.getString("SP_LOCATE_CITY", "LOCATE_CITY_NAME", ""));
	}

	/** job: logging in to a city other than the located one looks up its centre ("市政府") and stores it */
	@Test
	public void cityCentreIsStoredOnLogin() {
		AppHarness.locateAt(40.0765, 113.3001, "山西省大同市平城区太和路");
		LocationClient.deviceFix.setCity("大同市");
		LocationClient.deviceFix.setCityCode("355");
		AppHarness.start();
		assertEquals("37870590", PreferenceUtil.getString("SP_CHOOSED_CITY", "CHOOSED_CITY_LATITUDE", ""));
		assertEquals("112556390", PreferenceUtil.getString("SP_CHOOSED_CITY", "CHOOSED_CITY_LONGITUDE", ""));
		assertEquals("太原市杏花岭区府西街69号", PreferenceUtil.getString("SP_CHOOSED_CITY", "CHOOSED_CITY_ADDR", ""));
	}

	/** job: the report's place picker lists the places near the fix, current position first, each keyword by distance */
	@Test
	public void nearbyPlacesSortedByDistance() {
		AppHarness.locateAt(37.8700, 112.5560, "山西省太原市杏花岭区府西街");
		MainActivity main = AppHarness.start();
		LocationActivity picker = Robolectric.buildActivity(LocationActivity.class, new Intent(main, LocationActivity.class)).setup().get();
		AppHarness.idle(7000);
		ListView list = (ListView) ((android.view.ViewGroup) MainActivity.locateService.createLocateView(picker)).getChildAt(1);
		List<MKPoiInfo> places = ((POILocationAdapter) list.getAdapter()).getmData();
		assertEquals("我的当前位置", places.get(0).name);
		assertEquals("山西省太原市杏花岭区府西街", places.get(0).address);
		GeoPoint here = new GeoPoint(37870000, 112556000);
		int food = 0;
		for (int i = 1; i < places.size(); i++) {
			boolean sameKeyword = i > 1 && places.get(i).hasCaterDetails == places.get(i - 1).hasCaterDetails;
			if (sameKeyword) {
				assertTrue(DistanceUtil.getDistance(here, places.get(i - 1).pt) <= DistanceUtil.getDistance(here, places.get(i).pt));
			}
			if (places.get(i).hasCaterDetails) {
				food++;
			}
			assertTrue(DistanceUtil.getDistance(here, places.get(i).pt) <= 5000);
		}
		assertEquals(5, food);
		assertEquals(10, places.size());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** nothing of either keyword near the fix: the search still ends, with the no-result toast */
	@Test
	public void nearbyPlacesEndWithoutResults() {
		AppHarness.locateAt(40.0765, 113.3001, "山西省大同市平城区太和路");
		MainActivity main = AppHarness.start();
		Robolectric.buildActivity(LocationActivity.class, new Intent(main, LocationActivity.class)).setup();
		AppHarness.idle(7000);
		assertEquals("搜索无结果", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
