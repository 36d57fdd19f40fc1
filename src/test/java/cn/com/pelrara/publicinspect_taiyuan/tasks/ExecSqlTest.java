/*
 * Starts InspectorServer, points defaultServerUrl at it and calls ExecSqlDao.execSql directly: the
 * POI type select comes back as three maps keyed by column name, ordered by typeid, with string
 * values, and a delete comes back as null.
 */
package cn.com.pelrara.publicinspect_taiyuan.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;
import cn.com.pelrara.stubserver.InspectorServer;

/**
 * The radar's POI-type query answered as rows; other SQL is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ExecSqlTest {

	@Test
	public void poiTypeQueryGivesRowsAndOtherSqlIsRefused() {
		InspectorServer.start();
		AppConfig.defaultServerUrl = InspectorServer.url();
		List rows = ExecSqlDao.execSql("select typeid,typename from dlsys.tcDicPublicPOIType order by typeid");
		assertEquals(3, rows.size());
		assertEquals("1", ((Map) rows.get(0)).get("typeid"));
		assertEquals("公厕", ((Map) rows.get(0)).get("typename"));
		assertNull(ExecSqlDao.execSql("delete from dlsys.tcDicPublicPOIType"));
	}
}
