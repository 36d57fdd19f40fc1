/*
 * Read-only lookups of offline category and administrative-region data in the local SQLite
 * database supplied by DatabaseHelper. The list lookups other than getRegionNames go through
 * queryTable, which runs a query ordered by ID and turns each row into a HashMap from requested
 * column name to string value. getRegionNames and getSubTypeName run their own queries. On an
 * exception these methods log, close the shared database handle and return what they had
 * collected, usually an empty list or an empty name.
 */
package cn.com.pelrara.publicinspect;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <离线事件分类DAO>
 */
public final class EventTypeDao {

    /**
     * 本地“事件分类”数据的版本号
     */
    private static String dataVersion = "2";

    /**
     * 市民互动事件的离线配置类型
     */
    public static int eventType20211 = 20211;
    public static int eventType20212 = 20212;
    public static int eventType20604 = 20604;
    public static int eventType20408 = 20408;
    public static int eventType20405 = 20405;

    /**
     * 获取子分类
     *
     * @param mainTypeID 主分类ID
     * @return 子分类
     */
    public static ArrayList getSubTypes(String mainTypeID) {
        String queryStr = "";
        String[] queryArgs = null;

        // A null or blank ID leaves the selection empty, so every SubType row is returned.
        if (mainTypeID != null && !"".equals(mainTypeID.trim())) {
            if (!"".equals(queryStr)) {
                queryStr += " and ";
            }

            queryStr += " MainTypeID=?";
            // The ID is trimmed and bound as an argument, so " 12 " is bound as 12.
            queryArgs = new String[]{mainTypeID.trim()};
        }

        return queryIdNames("SubType", queryStr, queryArgs);
    }

    /**
     * This overload passes no bind arguments, so its selection must not contain ? placeholders.
     */
    private static ArrayList queryIdNames(String table, String queryStr) {
        return queryTable(table, new String[]{"ID", "Name"}, queryStr);
    }

    private static ArrayList queryIdNames(String table, String queryStr, String[] queryArgs) {
        return queryTable(table, new String[]{"ID", "Name"}, queryStr, queryArgs);
    }


    /**
     * 获取分类列表
     *
     * @param table 表名
     * @param columnNames 列名
     * @param queryStr 查询条件
     * @return ArrayList(HashMap)
     */
    public static ArrayList queryTable(String table, String[] columnNames, String queryStr) {
        return queryTable(table, columnNames, queryStr, null);
    }

    /**
     * Column i of the cursor matches columnNames[i] because the same array is the projection.
     * Ordering is always by ID, so any table queried here needs an ID column.
     */
    private static ArrayList queryTable(String table, String[] columnNames, String queryStr, String[] queryArgs) {
        SQLiteDatabase db = null;
        Cursor c = null;
        ArrayList list = new ArrayList();
        HashMap map = null;

        try {
            db = DatabaseHelper.getDatabase();
            c = db.query(table, columnNames, queryStr, queryArgs, null, null, "ID");

            while (c.moveToNext()) {
                map = new HashMap(columnNames.length);

                for (int i = 0; i < columnNames.length; i++) {
                    // Values are read as text, so numeric IDs come back as strings.
                    map.put(columnNames[i], c.getString(i));
                }

                list.add(map);
            }
        } catch (Exception ex) {
            AppLog.debug("[EventTypeDAO]", "[getTypeList]table=" + table + "; queryStr=" + queryStr, ex);

            // The handle closed here is the shared one; getDatabase reopens it on next use.
            if (db != null && db.isOpen()) {
                db.close();
            }
        } finally {
            // The cursor is always closed, but after a successful query the database handle stays
            // open for other callers.
            if (c != null) {
                c.close();
            }
        }

        return list;
    }

    /**
     * 获取区划名称
     *
     * @param districtID 区县ID
     * @param streetID 街道ID
     * @param communityID 社区ID
     * @return ArrayList(HashMap)
     */
    public static ArrayList getRegionNames(int districtID, int streetID, int communityID) {

        Cursor c = null;
        ArrayList list = new ArrayList();
        SQLiteDatabase db = null;

        try {
            db = DatabaseHelper.getDatabase();
            String[] columns = new String[]{"DistrictName", "StreetName", "CommunityName"};
            // The three tables are not joined to each other; each is filtered by its own ID, bound
            // as a string. A missing ID in any table therefore yields no row at all.
            c = db.rawQuery("select a.name as DistrictName,b.name as StreetName,c.name as CommunityName from district a,street b, community c where a.id=? and b.id=? and c.id=?", new String[]{districtID + "", streetID + "", communityID + ""});
            HashMap map = null;

            while (c.moveToNext()) {
                map = new HashMap(columns.length);

                for (int i = 0; i < columns.length; i++) {
                    map.put(columns[i], c.getString(i));
                }

                list.add(map);
            }
        } catch (Exception ex) {
            AppLog.debug("[EventTypeDAO]", "[getName]", ex);

            if (db != null && db.isOpen()) {
                db.close();
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return list;
    }

    /**
     * 通过子分类id获取子分类名称
     *
     * @param subTypeID 子分类ID
     * @return String
     */
    public static String getSubTypeName(String subTypeID) {
        SQLiteDatabase db = null;
        Cursor c = null;
        String strName = "";

        try {
            db = DatabaseHelper.getDatabase();
            // With limit 1 the loop runs at most once, so an unknown ID yields the empty string. A
            // null ID makes the bind throw, which is caught and also gives the empty string.
            c = db.query("SubType", new String[]{"Name"}, "ID=?", new String[]{subTypeID}, null, null, null, "1");

            while (c.moveToNext()) {
                strName = c.getString(0);
            }
        } catch (Exception ex) {
            AppLog.debug("[EventTypeDAO]", "[getSubTypeName]", ex);

            if (db != null && db.isOpen()) {
                db.close();
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return strName;
    }

    /**
     * 获取行政区划列表
     *
     * @return districtsList
     */
    public static ArrayList getDistricts() {
        // A null selection returns every District row.
        return queryIdNames("District", null);
    }

    /**
     * 获取街道列表
     *
     * @param districtID 区县ID
     * @return 街道列表
     */
    public static ArrayList getStreets(String districtID) {
        String queryStr = "";
        String[] queryArgs = null;

        // A null or blank district ID leaves the selection empty and returns every street.
        if (districtID != null && !"".equals(districtID.trim())) {
            queryStr = " DistrictID =?";
            queryArgs = new String[]{districtID.trim()};
        }

        return queryIdNames("Street", queryStr, queryArgs);
    }

    /**
     * 获取小区列表
     *
     * @param districtID 区县ID
     * @param streetID 街道ID
     * @return 小区列表
     */
    public static ArrayList getCommunities(String districtID, String streetID) {
        // " 1=1 " is a valid selection that each filter can extend with and. With IDs 3 and 7 it
        // becomes " 1=1  and DistrictID = ? and StreetID =?" with arguments [3, 7].
        String queryStr = " 1=1 ";
        ArrayList<String> queryArgs = new ArrayList<String>();

        if (districtID != null && !"".equals(districtID.trim())) {
            queryStr = " 1=1 " + " and DistrictID = ?";
            queryArgs.add(districtID.trim());
        }

        if (streetID != null && !"".equals(streetID.trim())) {
            queryStr += " and StreetID =?";
            queryArgs.add(streetID.trim());
        }

        // When no filter applies, the arguments are passed as null rather than as an empty array.
        return queryIdNames("Community", queryStr,
                queryArgs.isEmpty() ? null : queryArgs.toArray(new String[queryArgs.size()]));

    }
}
