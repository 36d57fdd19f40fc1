/*
 * Keeps the device's record of installed update versions: saveVersion writes an item's version row
 * into the Versions table, and getLocalItems builds the name and version list reported when asking
 * the server for updates.
 */
package cn.com.pelrara.publicinspect_taiyuan.update;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.com.pelrara.publicinspect.AppDateFormats;
import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.DatabaseHelper;
import cn.com.pelrara.publicinspect.PoiType;
import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 本地数据访问层
 */

public final class LocalUpdateDao {

    /**
     * Last known local map version as a decimal string; empty means none, which update() treats as
     * older than any server version.
     */
    public static String localVersion = "";

    /**
     * 保存更新的版本信息至数据库
     */
    public static void saveVersion(UpdateItem item) {
        try {
            SQLiteDatabase db = DatabaseHelper.getDatabase();

            ContentValues cv = new ContentValues();
            cv.put("Version", item.getVersion());
            String updateTime = (new SimpleDateFormat(AppDateFormats.DATA_FORMAT_YMDHMS_EN.toString())).format(new Date());
            cv.put("UpdateTime", updateTime);
            cv.put("ItemName", item.getItemName());
            cv.put("FileType", item.getFileType());
            cv.put("InstallPath", item.getInstallPath());
            cv.put("Remark", item.getRemark());

            // Upsert keyed on VerID: the existing row is updated first and a row carrying the id
            // is inserted only when nothing matched, so repeated saves of one item keep a single
            // row.
            int affectRows = db.update("Versions", cv, "VerID=" + item.getId(), null);
            if (affectRows == 0) {
                cv.put("VerID", item.getId());
                db.insert("Versions", null, cv);
            }
        } catch (Exception ex) {
            AppLog.logException("[UpdateLocalDAO]", "saveVersion", ex);
        }

    }

    /**
     * updateType 1 yields three entries, Law and eventtype with their stored rule versions ("0"
     * when unset) plus ExtendSQL always at "0"; any other value yields one Apk entry with the
     * running app version.
     */
    public static ArrayList getLocalItems(String cityCode, int updateType) {
        ArrayList<PoiType> items = new ArrayList<PoiType>();
        String version = "0";

        if (updateType == 1) {
            // 获取更新时的本地信息
            version = PreferenceUtil.getValue("SP_CUR_RULE" + cityCode, "APK_VERSION_ID", "0");
            items.add(new PoiType("Law", version));
            version = PreferenceUtil.getValue("SP_CUR_EVENTTYPE_RULE" + cityCode, "APK_VERSION_ID", "0");
            items.add(new PoiType("eventtype", version));
            items.add(new PoiType("ExtendSQL", "0"));
        } else {

            items.add(new PoiType("Apk", AppConfig.currentVersion));
        }
        return items;
    }

}
