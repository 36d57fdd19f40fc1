/*
 * Serves home-page news from two sources: a local SQLite table read through DatabaseHelper, and a
 * remote service called with hand-built XML requests through DataAccessFacade. List methods return
 * a Hashtable with the keys bPass, errorcode and result. Static state is shared across calls.
 * newsCount holds the total from whichever listing call ran last. HomeNewsItem.EMPTY_TEXT receives
 * the server time that describeTimeAgo measures against. newsCounts caches per-news read and good
 * counts, filled by setCount and NewsCountCacheThread. The liked flag is kept in the
 * SharedPreferences file newsSP, while the like count itself is kept in the table.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.CommonResult;
import cn.com.pelrara.publicinspect.DataAccessFacade;
import cn.com.pelrara.publicinspect.DatabaseHelper;
import cn.com.pelrara.publicinspect.NumberParser;
import cn.com.pelrara.publicinspect_taiyuan.PublicInspectApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public final class HomeNewsDao {
    /**
     * Log tag, also used by NewsCountCacheThread.
     */
    static String tag = "[HomeNewsDAO]";
    /**
     * Reassigned from DatabaseHelper.getDatabase() at the start of every database method rather
     * than opened once.
     */
    private static SQLiteDatabase db;
    /**
     * Query projection whose positions the cursor reads depend on, e.g. index 5 is goodCount and
     * index 7 is setTop, so reordering this array changes every read below.
     */
    public static final String[] NEWS_COLUMNS = new String[]{"newsid", "title", "content", "createtime", "picpath", "goodCount", "readCount", "setTop"};
    private static String tableName = "toPublicNews";
    /**
     * Query part only; getMediaUrl appends the media name to it.
     */
    private static String mediaUrlPrefix = "product=11&reqType=downloadMedia&mediaName=";

    /**
     * Total news count reported by getNewsCount, overwritten by each listing call.
     */
    private static int newsCount = 0;
    /**
     * Maps newsId (boxed Integer) to NewsCounts; written by setCount and NewsCountCacheThread and
     * handed out live by getCountCache.
     */
    static ConcurrentHashMap newsCounts = new ConcurrentHashMap();

    // reads up to count cached news, top news first
    public static Hashtable getTopNews(int count) {

        Cursor cursor = null;
        List arrayList = new ArrayList();
        Hashtable hashtable = new Hashtable();
        try {
            db = DatabaseHelper.getDatabase();
            // Pinned rows (setTop 1) come first, newest first, then unpinned rows; count is one
            // budget shared by both loops, so pinned rows use it up first.
            cursor = db.query(tableName, NEWS_COLUMNS, "setTop=?", new String[]{"1"}, null, null, "createtime desc");
            // newsCount ends as the total of both groups whatever count is; e.g. 2 pinned and 10
            // unpinned rows give 12 even when count is 5, and the result then holds both pinned
            // rows plus the 3 newest unpinned ones.
            newsCount = cursor.getCount();

            // moveToNext runs before the count test, so the cursor steps one row past the last one
            // taken; the cursor is closed right after, so nothing reads that extra row.
            while (cursor.moveToNext() && count > 0) {
                HomeNewsItem homeNewsItem = new HomeNewsItem();
                homeNewsItem.setNewsId(cursor.getInt(0));
                homeNewsItem.setTitle(cursor.getString(1));
                homeNewsItem.setSummary(cursor.getString(2));
                homeNewsItem.setDate(cursor.getString(3));
                homeNewsItem.setImageName(cursor.getString(4));
                homeNewsItem.setMarkCount(cursor.getInt(5));
                homeNewsItem.setReplyCount(cursor.getInt(6));
                homeNewsItem.setStatus(cursor.getInt(7));
                arrayList.add(homeNewsItem);
                count--;
            }
            // Closed here because cursor is reassigned next; the finally block only sees the
            // second cursor.
            cursor.close();
            cursor = db.query(tableName, NEWS_COLUMNS, "setTop=?", new String[]{"0"}, null, null, "createtime desc");

            newsCount += cursor.getCount();

            while (cursor.moveToNext() && count > 0) {
                HomeNewsItem homeNewsItem = new HomeNewsItem();
                homeNewsItem.setNewsId(cursor.getInt(0));
                homeNewsItem.setTitle(cursor.getString(1));
                homeNewsItem.setSummary(cursor.getString(2));
                homeNewsItem.setDate(cursor.getString(3));
                homeNewsItem.setImageName(cursor.getString(4));
                homeNewsItem.setMarkCount(cursor.getInt(5));
                homeNewsItem.setReplyCount(cursor.getInt(6));
                homeNewsItem.setStatus(cursor.getInt(7));
                arrayList.add(homeNewsItem);
                count--;
            }
        } catch (Exception e) {
            AppLog.logError(tag, "[getLearViews]", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Reached after a caught exception too, so a failed read still reports bPass true and
        // errorcode 0 with whatever rows were read before the error.
        hashtable.put("bPass", Boolean.valueOf(true));
        hashtable.put("errorcode", Integer.valueOf(0));
        hashtable.put("result", arrayList);
        return hashtable;

    }

    // skips the first offset rows (top news first), then reads up to count rows
    public static Hashtable getNormalNews(int offset, int count) {
        Cursor cursor = null;
        List arrayList = new ArrayList();
        Hashtable hashtable = new Hashtable();
        try {
            db = DatabaseHelper.getDatabase();
            // skipped counts across both queries, so offset spans pinned and unpinned rows as one
            // ordered list. Example: offset 2, count 3, one pinned and five unpinned rows: the
            // pinned row and the first unpinned row are skipped, then unpinned rows two to four
            // are returned.
            int skipped = 0;

            cursor = db.query(tableName, NEWS_COLUMNS, "setTop=?", new String[]{"1"}, null, null, "createtime desc");
            // As in getTopNews, newsCount becomes the total of both groups, independent of offset
            // and count.
            newsCount = cursor.getCount();

            while (cursor.moveToNext() && count > 0) {
                if (skipped >= offset) {
                    HomeNewsItem homeNewsItem = new HomeNewsItem();
                    homeNewsItem.setNewsId(cursor.getInt(0));
                    homeNewsItem.setTitle(cursor.getString(1));
                    homeNewsItem.setSummary(cursor.getString(2));
                    homeNewsItem.setDate(cursor.getString(3));
                    homeNewsItem.setImageName(cursor.getString(4));
                    homeNewsItem.setMarkCount(cursor.getInt(5));
                    homeNewsItem.setReplyCount(cursor.getInt(6));
                    homeNewsItem.setStatus(cursor.getInt(7));
                    arrayList.add(homeNewsItem);
                    count--;
                } else {
                    skipped++;
                }
            }
            cursor.close();

            cursor = db.query(tableName, NEWS_COLUMNS, "setTop=?", new String[]{"0"}, null, null, "createtime desc");
            newsCount += cursor.getCount();
            while (cursor.moveToNext() && count > 0) {
                if (skipped >= offset) {
                    HomeNewsItem homeNewsItem = new HomeNewsItem();
                    homeNewsItem.setNewsId(cursor.getInt(0));
                    homeNewsItem.setTitle(cursor.getString(1));
                    homeNewsItem.setSummary(cursor.getString(2));
                    homeNewsItem.setDate(cursor.getString(3));
                    homeNewsItem.setImageName(cursor.getString(4));
                    homeNewsItem.setMarkCount(cursor.getInt(5));
                    homeNewsItem.setReplyCount(cursor.getInt(6));
                    homeNewsItem.setStatus(cursor.getInt(7));
                    arrayList.add(homeNewsItem);
                    count--;
                } else {
                    skipped++;
                }
            }
        } catch (Exception e) {
            AppLog.logError(tag, "[getLearViews]", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        hashtable.put("bPass", Boolean.valueOf(true));
        hashtable.put("errorcode", Integer.valueOf(0));
        hashtable.put("result", arrayList);
        return hashtable;
    }

    public static boolean isAvailable() {
        return true;
    }

    /**
     * Changes one column of the cached row with this newsid; nothing is written if no such row
     * exists, and any exception is only logged.
     */
    public static boolean updateNews(int newsId, String column, String value) {
        Cursor cursor = null;
        try {
            db = DatabaseHelper.getDatabase();
            cursor = db.query(tableName, NEWS_COLUMNS, "newsid=?", new String[]{newsId + ""}, null, null, "newsid");
            if (cursor != null && cursor.moveToNext()) {
                // goodCount, readCount and setTop are written as integers: value goes through
                // NumberParser.parseInt(value, 0) and is formatted with %d; any other column gets
                // value as a bound argument.
                if (column.equals("goodCount") || column.equals("readCount") || column.equals("setTop")) {
                    db.execSQL(String.format("update %s set %s=%d where newsid=%d", new Object[]{tableName, column, Integer.valueOf(NumberParser.parseInt(value, 0)), Integer.valueOf(newsId)}));
                } else {
                    db.execSQL(String.format("update %s set %s=? where newsid=%d", new Object[]{tableName, column, Integer.valueOf(newsId)}), new Object[]{value});
                }
            }
        } catch (Exception e) {
            AppLog.logError(tag, "[updateNews]", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // false is returned on every path, including after a successful update.
        return false;
    }

    public static Hashtable getNewsPage(int pageNo, int pageSize) {
        // The main list always sends category "1".
        return requestNewsList(pageNo, pageSize, "1");
    }

    public static Hashtable getNewsByCategory(int pageNo, int pageSize, String categoryId) {
        return requestNewsList(pageNo, pageSize, categoryId);
    }

    private static Hashtable requestNewsList(int pageNo, int pageSize, String categoryId) {
        int pageRecCount;
        // pageSize 0 means 100 records per page, and also adds the extendIn element when a
        // category is sent.
        if (pageSize == 0) {
            pageRecCount = 100;
        } else {
            pageRecCount = pageSize;
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<?xml version='1.0' encoding='gb2312'?>");
        stringBuilder.append("<request>");
        stringBuilder.append("<product name='11'/>");
        stringBuilder.append("<function name='getPublicNews'/>");
        stringBuilder.append("<params>");
        stringBuilder.append("<pageNo>").append(pageNo).append("</pageNo>");
        stringBuilder.append("<pageRecCount>").append(pageRecCount).append("</pageRecCount>");
        // categoryId "0" sends no category filter at all.
        if (!"0".equals(categoryId)) {
            stringBuilder.append("<categoryId>").append(categoryId).append("</categoryId>");
            if (pageSize == 0) {
                stringBuilder.append("<extendIn>").append(categoryId).append("</extendIn>");
            }
        }
        stringBuilder.append("</params>");
        stringBuilder.append("</request>");
        CommonResult commonResult = DataAccessFacade.getInstance().callService(stringBuilder.toString());
        Hashtable hashtable = new Hashtable();
        List arrayList = new ArrayList();
        if (commonResult.getErrorCode() == 0) {
            List boList = (ArrayList) commonResult.getBoList("HomeNewsBO");
            // error description carries "<total count>,<server time>"
            String[] split = commonResult.getErrorDesc().split(",");
            // Only a two-part description is used; e.g. "57,<time>" sets newsCount to 57 and
            // stores the time in HomeNewsItem.EMPTY_TEXT for describeTimeAgo, while any other
            // shape leaves both unchanged.
            if (!(split == null || split.length != 2)) {
                newsCount = NumberParser.parseInt(split[0], 0);
                HomeNewsItem.EMPTY_TEXT = split[1];
            }

            hashtable.put("bPass", Boolean.valueOf(true));
            hashtable.put("errorcode", Integer.valueOf(0));
            // A missing HomeNewsBO list becomes an empty one, so callers can always iterate
            // result.
            if (boList == null) {
                boList = new ArrayList();
            }
            hashtable.put("result", boList);
        } else if (commonResult.getErrorCode() == -999) {
            hashtable.put("bPass", Boolean.valueOf(false));
            hashtable.put("errorcode", Integer.valueOf(-999));
            hashtable.put("result", arrayList);
        } else {
            hashtable.put("bPass", Boolean.valueOf(false));
            hashtable.put("errorcode", Integer.valueOf(commonResult.getErrorCode()));
            hashtable.put("result", arrayList);
        }
        return hashtable;
    }

    /**
     * Posts one action for a news item. It returns the service result string on code 0, "already"
     * on -3 and "empty" on -10. On other codes or a null result it logs a warning and returns
     * null.
     */
    public static String sendNewsAction(int newsId, int actionType, String human) {
        String result = null;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<?xml version='1.0' encoding='gb2312'?>");
        stringBuilder.append("<request>");
        stringBuilder.append("<product name='11'/>");
        stringBuilder.append("<function name='newsAction'/>");
        stringBuilder.append("<params>");
        stringBuilder.append("<newsID>").append(newsId).append("</newsID>");
        stringBuilder.append("<actionType>").append(actionType).append("</actionType>");
        stringBuilder.append("<human>").append(human).append("</human>");
        stringBuilder.append("</params>");
        stringBuilder.append("</request>");
        CommonResult commonResult = DataAccessFacade.getInstance().callService(stringBuilder.toString());
        if (commonResult != null && commonResult.getErrorCode() == 0) {
            result = commonResult.getResultStr();
        } else if (commonResult != null && commonResult.getErrorCode() == -3) {
            return "already";
        } else {
            if (commonResult != null && commonResult.getErrorCode() == -10) {
                return "empty";
            }
            AppLog.logWarn(tag, "setNewsInfoByService失败:" + String.valueOf(commonResult));
        }
        return result;
    }

    public static String getMediaUrl(String mediaName) {
        // Plain concatenation with no encoding of mediaName and no host.
        return mediaUrlPrefix + mediaName;
    }

    /**
     * Total from the most recent getTopNews or getNormalNews call, or from a requestNewsList whose
     * description split into two parts; 0 before any of these.
     */
    public static int getNewsCount() {
        return newsCount;
    }

    /**
     * Reads goodCount (column 5) of the cached row; 0 when the row is missing or the query fails.
     */
    public static int getNewsGoodCount(int newsId) {
        int goodCount = 0;
        Cursor cursor = null;
        try {
            db = DatabaseHelper.getDatabase();
            cursor = db.query(tableName, NEWS_COLUMNS, "newsid=?", new String[]{"" + newsId}, null, null, "newsid");
            if (cursor.moveToNext()) {
                goodCount = cursor.getInt(5);
            }
        } catch (Exception e) {
            AppLog.logError(tag, "[getNewsGoodCount]", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return goodCount;
    }

    /**
     * Marks the news as liked in newsSP, keyed by the id in decimal, with a synchronous commit. It
     * then writes the cached goodCount plus one back to the table, e.g. a stored 4 becomes 5.
     */
    public static void addGood(int newsId) {
        SharedPreferences.Editor edit = PublicInspectApp.getInstance().getSharedPreferences("newsSP", 0).edit();
        edit.putBoolean(String.format("%d", new Object[]{Integer.valueOf(newsId)}), true);
        edit.commit();
        updateNews(newsId, "goodCount", (getNewsGoodCount(newsId) + 1) + "");
    }

    public static boolean isGood(int newsId) {
        // Reads the flag addGood stores; an id never liked on this device gives false.
        return PublicInspectApp.getInstance().getSharedPreferences("newsSP", 0).getBoolean(newsId + "", false);
    }

    // turns a "yyyy-MM-dd HH:mm:ss" time of today into a relative text, measured against the last server time
    public static String describeTimeAgo(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            // The input is split by hand on '-', ' ' and ':'. If a separator is missing, indexOf
            // returns -1 and substring throws, and the catch then returns the input unchanged.
            int indexOf = time.indexOf("-");
            int year = NumberParser.parseInt(time.substring(0, indexOf), 0);
            String substring = time.substring(indexOf + 1);
            indexOf = substring.indexOf("-");
            int month = NumberParser.parseInt(substring.substring(0, indexOf), 0);
            substring = substring.substring(indexOf + 1);
            indexOf = substring.indexOf(" ");
            int day = NumberParser.parseInt(substring.substring(0, indexOf), 0);
            substring = substring.substring(indexOf + 1);
            indexOf = substring.indexOf(":");
            int hour = NumberParser.parseInt(substring.substring(0, indexOf), 0);
            substring = substring.substring(indexOf + 1);
            indexOf = substring.indexOf(":");
            int minute = NumberParser.parseInt(substring.substring(0, indexOf), 0);
            int second = NumberParser.parseInt(substring.substring(indexOf + 1), 0);
            Calendar instance = Calendar.getInstance();
            // Fields are read in GMT+8. The reference instant is the server time left in
            // HomeNewsItem.EMPTY_TEXT; if that text cannot be parsed, parse throws and the input
            // is returned unchanged.
            instance.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
            Date parse = simpleDateFormat.parse(HomeNewsItem.EMPTY_TEXT);
            if (parse != null) {
                instance.setTime(parse);
            }
            // Calendar field numbers: 1 year, 2 month (zero-based, hence +1), 5 day of month, 11
            // hour of day, 12 minute, 13 second.
            int nowYear = instance.get(1);
            int nowMonth = instance.get(2) + 1;
            int nowDay = instance.get(5);
            int nowHour = instance.get(11);
            int nowMinute = instance.get(12);
            int nowSecond = instance.get(13);
            // Only same-day times are rewritten; other days keep the original text. The first
            // differing unit wins by plain subtraction: 10:50:00 against 11:05:00 gives 1 hour and
            // 11:02:00 against 11:05:00 gives 3 minutes. 11:04:40 against 11:04:55 gives 15
            // seconds, and a gap of 10 seconds or less gives the just-now text.
            if (year == nowYear && month == nowMonth && day == nowDay) {
                if (hour != nowHour) {
                    time = (nowHour - hour) + "个小时前";
                } else if (minute != nowMinute) {
                    time = (nowMinute - minute) + "分钟前";
                } else if (second != nowSecond && nowSecond - second > 10) {
                    time = (nowSecond - second) + "秒前";
                } else {
                    time = "刚刚";
                }
            }
        } catch (Exception e) {
            AppLog.logError(tag, "getNeedTime", e);
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Runs NewsCountCacheThread on the app thread pool, so the cache fills asynchronously and may
     * not be updated yet when this returns.
     */
    public static void refreshCountCache(List list) {
        Thread newsCountCacheThread = new NewsCountCacheThread(" update news scan and zan times", list);
        PublicInspectApp.getInstance();
        PublicInspectApp.getThreadPool().execute(newsCountCacheThread);
    }

    // type 0 sets the read count, type 1 the good count
    public static void setCount(int newsId, int type, int count) {
        // Ids of 0 or below are ignored; a type other than 0 or 1 still creates an empty entry but
        // sets neither count.
        if (newsId > 0) {
            NewsCounts newsCounts = (NewsCounts) HomeNewsDao.newsCounts.get(newsId);
            if (newsCounts == null) {
                newsCounts = new NewsCounts();
                HomeNewsDao.newsCounts.put(newsId, newsCounts);
            }
            if (type == 0) {
                newsCounts.readCount = count;
            } else if (type == 1) {
                newsCounts.goodCount = count;
            }
        }
    }

    /**
     * Returns the live map, not a copy, so callers see later updates.
     */
    public static ConcurrentHashMap getCountCache() {
        return newsCounts;
    }
}
