/*
 * Opens the map screen the way the park list does, passing a position as two coordinate strings,
 * and checks that the map centres on that point and carries the 地图 title.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;

/**
 * The map screen as the park list opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

	/** job: a park's position opens the map centred on it */
	@Test
	public void parkPositionIsTheCentre() {
		MainActivity main = AppHarness.start();
		Intent intent = new Intent(main, MapActivity.class);
		// coordinateX carries the longitude and coordinateY the latitude, both as decimal-degree
		// strings.
		intent.putExtra("coordinateX", "112.5527");
		intent.putExtra("coordinateY", "37.8552");
		MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
		AppHarness.idle(300);
		GeoPoint centre = map.mapView.getMapCenter();
		// The map stores degrees times one million, so 37.8552 becomes 37855200; the delta of 1
		// allows for rounding when the string is converted.
		assertEquals(37855200, centre.getLatitudeE6(), 1);
		assertEquals(112552700, centre.getLongitudeE6(), 1);
		assertEquals("地图", ((TextView) map.findViewById(R.id.map_title_txt)).getText().toString());
	}
}
