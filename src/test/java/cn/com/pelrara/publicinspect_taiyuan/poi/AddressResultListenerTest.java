/*
 * Checks how AddressResultListener turns a reverse-geocode result into ChoosePoiActivity's address
 * and street fields. address() and place() build the Baidu search structs that the listener reads.
 * The test feeds the listener two results, one with no places and one with two, and reads the
 * activity's fields after each.
 */
package cn.com.pelrara.publicinspect_taiyuan.poi;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.os.Handler;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKGeocoderAddressComponent;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import cn.com.pelrara.publicinspect_taiyuan.AppHarness;

/**
 * A reverse-geocoded address without a house number gets the nearest place's name; with no place around it stays
 * as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressResultListenerTest {

	/**
	 * Builds a result at a fixed point in microdegrees, with a fixed district and street and the
	 * given places in the order passed; with no places, poiList is empty rather than null.
	 */
	static MKAddrInfo address(String text, MKPoiInfo... around) {
		MKAddrInfo info = new MKAddrInfo();
		info.strAddr = text;
		info.geoPt = new GeoPoint(37860000, 112560000);
		info.addressComponents = new MKGeocoderAddressComponent();
		info.addressComponents.district = "迎泽区";
		info.addressComponents.street = "五一路";
		info.poiList = new ArrayList<MKPoiInfo>();
		for (MKPoiInfo p : around) {
			info.poiList.add(p);
		}
		return info;
	}

	/**
	 * Every place has the address's longitude, so only latE6 sets its distance: 37861000 is 1000
	 * microdegrees (0.001°) from the address's 37860000, while 37890000 is 30000 away.
	 */
	static MKPoiInfo place(String name, int latE6) {
		MKPoiInfo p = new MKPoiInfo();
		p.name = name;
		p.pt = new GeoPoint(latE6, 112560000);
		return p;
	}

	@Test
	public void addressWithoutNumberTakesTheNearestPlaceOrStaysWithNone() {
		AppHarness.start();
		ChoosePoiActivity map = Robolectric.buildActivity(ChoosePoiActivity.class).setup().get();
		// With no places the text is kept as it is, and the street comes from addressComponents.
		new AddressResultListener(map, new Handler()).onAddrResult(address("太原市迎泽区五一路"));
		assertEquals("太原市迎泽区五一路", map.address);
		assertEquals("五一路", map.street);

		// The far place is listed first, so the expected suffix shows that the nearest place is
		// chosen by distance, not by its position in the list.
		new AddressResultListener(map, new Handler()).onAddrResult(
				address("太原市迎泽区五一路", place("远处商场", 37890000), place("五一广场", 37861000)));
		assertEquals("太原市迎泽区五一路五一广场附近", map.address);
	}
}
