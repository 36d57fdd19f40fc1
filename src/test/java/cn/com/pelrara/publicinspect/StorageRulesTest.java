/*
 * Initializes AppContextManager with the Robolectric application before each test, then checks
 * preferences and files. putStrings pairs keys and values by index and skips a null key, and
 * getValues gives "" for a key never stored. getPoiTypes gives an empty list before anything is
 * stored and the same list of HashMaps after putList. FileUtils writes a file, reads it back as
 * text and as bytes, and gives null for a missing file.
 */
package cn.com.pelrara.publicinspect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** Preferences and files as the app stores its settings, lists and caches. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StorageRulesTest
{
    @Before
    public void setUp()
    {
        AppContextManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void preferenceArraysAndListsRoundTrip()
    {
        // The null key's value "x" is not stored under any key that is read back.
        PreferenceUtil.putStrings("SP_USER_INFO", new String[] { "USER_INFO_NAME", null, "USER_INFO_PHONE" },
            new String[] { "张三", "x", "13800138000" });
        // The absent age key reads as "", not null.
        assertArrayEquals(new String[] { "张三", "13800138000", "" },
            PreferenceUtil.getValues("SP_USER_INFO", new String[] { "USER_INFO_NAME", "USER_INFO_PHONE", "USER_INFO_AGE" }));

        // Nothing stored yet: an empty list, never null (WeiboFragment calls size() at once).
        assertEquals(0, PreferenceUtil.getPoiTypes(ConfigKeys.officialData, "OfficialDataWeiBo").size());
        List list = new ArrayList();
        HashMap item = new HashMap();
        item.put("name", "市长热线");
        item.put("value", "12345");
        list.add(item);
        // Written under OFFICIAL_WEIBO_PREFS and read under officialData, so the two must name the
        // same store for this to pass.
        PreferenceUtil.putList(ConfigKeys.OFFICIAL_WEIBO_PREFS, "OfficialDataWeiBo", list);
        List restored = PreferenceUtil.getPoiTypes(ConfigKeys.officialData, "OfficialDataWeiBo");
        assertEquals(list, restored);
        // Restored items must be HashMaps again, not another Map type.
        assertEquals(HashMap.class, restored.get(0).getClass());
    }

    @Test
    public void fileWriteCreatesFoldersAndReadsBack() throws Exception
    {
        // Deleted first, so the write below has to create the file itself.
        String path = StoragePaths.FILE_CITY_CONFIG + "176string.config";
        new File(path).delete();
        assertTrue(FileUtils.writeFile("城市配置", path, "UTF-8"));
        assertEquals("城市配置", FileUtils.readFile(path));
        // The byte read must equal the UTF-8 encoding of the written text.
        assertArrayEquals("城市配置".getBytes("UTF-8"), FileUtils.readFile(new File(path)));
        // A missing file gives null rather than throwing.
        assertNull(FileUtils.readFile(new File(path + ".missing")));
    }
}
