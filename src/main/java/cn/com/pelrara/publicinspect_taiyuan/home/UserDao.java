/*
 * Reads public users in two ways. The first is the local SQLite PublicUser table, ordered by mark
 * descending with an optional row limit, where each row is mapped column by column into a
 * UserInfo. The second is DataAccessFacade.callService with an XML getPublicUser request, ten
 * records per page, returning UserBO objects whose first element carries the total record count.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.CommonResult;
import cn.com.pelrara.publicinspect.DataAccessFacade;
import cn.com.pelrara.publicinspect.DatabaseHelper;
import cn.com.pelrara.publicinspect.NumberParser;

import java.util.ArrayList;
import java.util.List;

public final class UserDao {
    private static String tag = "[UserDAO]";
    /**
     * Static and shared; it is fetched again from DatabaseHelper on every query.
     */
    private static SQLiteDatabase database;
    /**
     * Rows are read by position, so cursor index i in queryUsers matches entry i here. Reordering
     * this array changes which value lands in which UserInfo field.
     */
    public static final String[] columns = { "USERID", "USERNAME", "GENDER", "PWD","CELLPHONE", "LASTLOGINTIME","CLIENTVER",  "MARK", "GRADE", "IMEI","HEADIMG" ,"CREATETIME" ,"REMARK"};
   private static String tableName = "PublicUser";
    protected ProgressDialog progressDialog = null;
   

    
    
    /**
     * Returns at most five users, highest mark first.
     */
    public static ArrayList getTopUsers() {
        return queryUsers("5");
    }

    public static ArrayList getAllUsers() {
        return queryUsers(null);
    }

    /**
     * limit is passed as the SQL LIMIT text, and null means no limit. Any exception is logged and
     * the rows read so far are returned, so callers get a possibly partial or empty list, never
     * null.
     */
    private static ArrayList queryUsers(String limit) {
        ArrayList users = new ArrayList();
        Cursor cursor = null;
        try {
            database = DatabaseHelper.getDatabase();
            
            cursor = database.query(tableName, columns, null, null, null, null, "mark desc", limit);
            while (cursor.moveToNext()) {
                UserInfo user = new UserInfo();
                int userId = cursor.getInt(0);
                user.setUserId(userId);
                String userName = cursor.getString(1);
                user.setUserName(userName);
                String gender = cursor.getString(2);
                user.setGender(gender);
                
                String password = cursor.getString(3);
                user.setPassword(password);
                
                String cellPhone = cursor.getString(4);
                user.setCellPhone(cellPhone);
                
                String lastLoginTime = cursor.getString(5);
                user.setLastLoginTime(lastLoginTime);
                
                String clientVersion = cursor.getString(6);
                user.clientVersion=clientVersion;
                
                int mark = cursor.getInt(7);
                user.setMark(mark);
                
                int grade = cursor.getInt(8);
                user.setGrade(grade);
                
                String imei = cursor.getString(9);
                user.imei=imei;
                
                // the avatar path is read from the HEADIMG column as well
                String headImg = cursor.getString(10);
                user.setHeadImg(headImg);
                user.setAvatarPath(headImg);
                
                
                String remark = cursor.getString(12);
                user.setRemark(remark);
                
                users.add(user);
            }

            return users;
        } catch (Exception e) {
            AppLog.error(tag, "[getUserList]", e);
        } finally {
            // The cursor is closed on success and on failure alike.
            if (cursor != null) {
                cursor.close();
            }
        }
        return users;
    }
    public static List fetchUserPage(String orderBy, int pageIndex, String cellPhone) {
        StringBuilder xmlReqBuilder = new StringBuilder();
        // pageIndex is treated as a 1-based item position with pages of ten: 1 to 10 give page 1,
        // and 11 gives page 2.
        int pageNo = (pageIndex - 1) / 10 + 1;
        if(orderBy==null)
        	orderBy="";
        // A null orderBy is sent as an empty element. Both values are escaped with
        // TextUtils.htmlEncode before being placed in the XML.
        xmlReqBuilder.append("<?xml version='1.0' encoding='gb2312'?><request><function name='getPublicUser'/><params><orderBy>").append(TextUtils.htmlEncode(orderBy)).append("</orderBy><pageNo>").append(pageNo).append("</pageNo><pageRecCount>10</pageRecCount><extendIn>")
                .append(TextUtils.htmlEncode(String.valueOf(cellPhone))).append("</extendIn></params></request>");
        DataAccessFacade facade = DataAccessFacade.getInstance();
        CommonResult result = facade.callService(xmlReqBuilder.toString());
        List models = null;
        if ((result != null) && (result.getErrorCode() == 0)) {
            models = result.getBoList("UserBO");
            if ((models != null) && (models.size() > 0)) {
                // The service reports the total record count in its error description field, and
                // non-numeric text gives 0. Only the first model of the page stores it.
                int totalNum = NumberParser.parseIntOrDefault(result.getErrorDesc(), 0);
                ((UserInfo) models.get(0)).setTotalNum(totalNum);
            }
        } else {
            AppLog.warn(tag, "getUserListData 获取失败:" + result);
        }
        // Null when the call fails or the result holds no UserBO list.
        return models;
    }
}
