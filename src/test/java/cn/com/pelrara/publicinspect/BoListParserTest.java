/*
 * Feeds JSON result strings through getBoList. Objects tagged "@bo" become beans with string
 * fields converted to numbers, and untagged objects become maps whose values come back as strings.
 * Nested arrays become lists and plain strings stay as they are.
 */
package cn.com.pelrara.publicinspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.pelrara.publicinspect_taiyuan.update.UpdateItem;

/** The list format of resultStr: beans, maps, nested lists and plain values. */
@RunWith(RobolectricTestRunner.class)
public class BoListParserTest {

	/**
	 * Error code 0 and an empty description, so only the result string decides the outcome.
	 */
	private static CommonResult reply(String resultStr) {
		return new CommonResult(0, "", resultStr);
	}

	@Test
	public void listReplyGivesBeansMapsAndLists() {
		List list = reply("[[{\"@bo\":\"UpdateItem\",\"itemName\":\"apk\",\"sequence\":\"2048\",\"id\":7}],"
				+ "\"http://a,http://b\",{\"ISJSON\":false,\"PICWH\":600,\"sub\":[\"1\",{\"k\":\"v\"}]}]")
				.getBoList("LoginPelrara");
		UpdateItem item = (UpdateItem) ((List) list.get(0)).get(0);
		assertEquals("apk", item.getItemName());
		assertEquals(2048, item.getSequence());
		assertEquals(7, item.getId());
		// A string containing commas stays one element and is not split.
		assertEquals("http://a,http://b", list.get(1));
		Map map = (Map) list.get(2);
		// Booleans and numbers inside a map are returned as their text, "false" and "600".
		assertEquals("false", map.get("ISJSON"));
		assertEquals("600", map.get("PICWH"));
		assertEquals("v", ((Map) ((List) map.get("sub")).get(1)).get("k"));
	}

	@Test
	public void nullForANumberLeavesItsDefault() {
		// A JSON null for an int field leaves the bean's default of 0.
		UpdateItem item = (UpdateItem) reply("[{\"@bo\":\"UpdateItem\",\"itemName\":\"apk\",\"sequence\":null}]")
				.getBoList("X").get(0);
		assertEquals("apk", item.getItemName());
		assertEquals(0, item.getSequence());
	}

	@Test
	public void unknownBeanFailsTheList() {
		// One unknown bean name makes the whole list null, while an empty array gives an empty
		// list, not null.
		assertNull(reply("[{\"@bo\":\"NoSuchBean\"}]").getBoList("X"));
		assertEquals(0, reply("[]").getBoList("X").size());
	}
}
