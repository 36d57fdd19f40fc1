/*
 * Builds XML requests for registration, account management, community assignment and user lookup,
 * sends them through DataAccessFacade, and maps the returned error codes to strings or objects for
 * callers. It also stores and restores a PersonalInfo in the SP_USER_INFO preferences. The
 * positions in spKeys, the array built by saveUserInfo and the indexes read by loadUserInfo must
 * all match. sendIdentifyCode is the one call that goes by URL query instead of XML. Free-text
 * values pass through escapeXml before they are placed in request text.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.annotation.SuppressLint;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.CommonResult;
import cn.com.pelrara.publicinspect.DataAccessFacade;
import cn.com.pelrara.publicinspect.NumberParser;
import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.home.UserInfo;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

@SuppressLint("ParserError")
public final class InfoPersonalDao {
    /**
     * Fifteen field names, set once in the static initializer and shared as a public array.
     */
    public static final String[] infoFieldNames;

    /**
     * Thirteen preference keys; position i is the key for the i-th value in loadUserInfo and
     * saveUserInfo, so index 0 is the name and index 12 the head-image path. Adding a key means
     * updating both methods at the same index.
     */
    String[] spKeys;

    static {
        String[] param = {"UnitID", "PersonName", "PersonTel", "PersonWeiXin", "PersonWeiXinCode", "PersonWeiBoSina", "PersonWeiBoSinaCode", "PersonWeiBoTencent", "PersonWeiBoTencentCode", "PersonWeiBoSohu", "PersonWeiBoSohuCode", "Mark", "Ranking", "CurMark", "ExcMark"};
        infoFieldNames = param;
    }

    public InfoPersonalDao() {
        String[] keys ={"USER_INFO_NAME", "USER_INFO_PHONE", "USER_INFO_CERTIFICATENO", "USER_INFO_MARK", "USER_INFO_RANK", "USER_INFO_CURMARK", "USER_INFO_EXCMARK", "USER_INFO_AGE", "USER_INFO_SEX", "USER_INFO_DISTRICTID", "USER_INFO_STREETID", "USER_INFO_COMMUNITYID","USER_INFO_HEADIMGPATH"};
        spKeys = keys;
    }

    // Escapes XML special characters in values placed into request text
    static String escapeXml(String value) {
        // Null passes through as null, and StringBuilder.append then writes the text "null" into
        // the request.
        if (value == null) {
            return null;
        }
        // & is replaced first so the ampersands in the later entities are not escaped again. If it
        // ran last, "a<b" would become "a&lt;b" and then "a&amp;lt;b". With this order, "Tom &
        // Jerry's" becomes "Tom &amp; Jerry&apos;s".
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("'", "&apos;").replace("\"", "&quot;");
    }

    /**
     * Sends the phone and the three area IDs and returns the server error code as text, such as
     * "0", or null when no result came back.
     */
    public static String submitCommunityInfo(PersonalInfo userInfo) {
        StringBuilder builder = new StringBuilder();
        builder.append("<?xml version='1.0' encoding='gb2312'?>");
        builder.append("<request><product name='11'/><function name='submitCommunityInfo'/>");
        builder.append("<params>");
        builder.append("<cellPhone>").append(escapeXml(userInfo.getPhone())).append("</cellPhone>");
        builder.append("<districtID>").append(userInfo.getDistrictId()).append("</districtID>");
        builder.append("<streetID>").append(userInfo.getStreetId()).append("</streetID>");
        builder.append("<communityID>").append(userInfo.getCommunityId()).append("</communityID>");
        builder.append("</params></request>");
        AppLog.debug("[InfoPersonalDAO]", new StringBuilder("请求信息为：").append(builder.toString()).toString());
        CommonResult cn = DataAccessFacade.getInstance().callService(builder.toString());
        if (cn != null) {
            // Every error code, failures included, is returned as text, so callers must compare
            // the value themselves.
            return "" + cn.getErrorCode();
        }
        return null;
    }

    /**
     * Sends name, phone, password and certificate number with actionType 2 and maps the result:
     * error code 3 gives "sucess", code 0 gives "none", and anything else, including no result,
     * gives null.
     */
    public static String submitUserManage(PersonalInfo userInfo) {
        StringBuilder builder = new StringBuilder();
        builder.append("<?xml version='1.0' encoding='gb2312'?>");
        builder.append("<request><product name='11'/><function name='userManage'/>");
        builder.append("<params>");
        builder.append("<personName>").append(escapeXml(userInfo.getPersonName())).append("</personName>");
        builder.append("<cellPhone>").append(escapeXml(userInfo.getPhone())).append("</cellPhone>");
        builder.append("<password>").append(escapeXml(userInfo.getPassword())).append("</password>");
        builder.append("<certificateNo>").append(escapeXml(userInfo.getCertificateNo())).append("</certificateNo>");
        builder.append("<actionType>2</actionType>");
        builder.append("</params></request>");
        // The logged copy swaps the password element for asterisks. The replace must search for
        // the same escaped form that was appended, or the password would appear in the debug log.
        AppLog.debug("[InfoPersonalDAO]", new StringBuilder("请求信息为：").append(builder.toString().replace("<password>" + escapeXml(userInfo.getPassword()) + "</password>", "<password>***</password>")).toString());
        CommonResult cn = DataAccessFacade.getInstance().callService(builder.toString());
        if (cn != null && cn.getErrorCode() == 3) {
            return "sucess";
        }
        if (cn != null && cn.getErrorCode() == 0) {
            return "none";
        }
        // Only a missing result is logged; any error code other than 0 or 3 returns null without a
        // log entry.
        if (cn == null) {
            AppLog.error("[InfoPersonalDAO]", new StringBuilder("NewUser 上传失败:").append(cn).toString());
        }
        return null;
    }

    /**
     * Looks up users by phone in the first page of ten records and returns the first UserBO, or
     * null when the call fails or the list is empty.
     */
    public static UserInfo queryPublicUser(PersonalInfo userInfo) {
        StringBuilder builder = new StringBuilder();
        builder.append("<?xml version='1.0' encoding='gb2312'?>");
        builder.append("<request><product name='11'/><function name='getPublicUser'/>");
        builder.append("<params>");
        builder.append("<extendIn>").append(escapeXml(userInfo.getPhone())).append("</extendIn>");
        builder.append("<pageNo>1</pageNo>");
        builder.append("<pageRecCount>10</pageRecCount>");
        builder.append("</params></request>");
        AppLog.debug("[InfoPersonalDAO]", new StringBuilder("请求信息为：").append(builder.toString()).toString());
        CommonResult cn = DataAccessFacade.getInstance().callService(builder.toString());
        ArrayList<UserInfo> users = new ArrayList<UserInfo>();
        if (cn != null && cn.getErrorCode() == 0) {
            @SuppressWarnings("unchecked")
            ArrayList<UserInfo> userArray = (ArrayList<UserInfo>) cn.getBoList("UserBO");
            if (userArray != null && userArray.size() > 0) {
                return userArray.get(0);
            }
        }
        return null;
    }

    /**
     * Reads all thirteen keys in one call and maps them by index. Numeric fields go through
     * NumberParser.parseInt with 0 as its second argument.
     */
    public final PersonalInfo loadUserInfo() {
        String[] settingInfo;
        PersonalInfo personalInfo = new PersonalInfo();
        settingInfo = PreferenceUtil.getStrings("SP_USER_INFO", spKeys);
        // If the preference read returns null, the new PersonalInfo keeps its constructor defaults
        // of empty strings and zero IDs and marks.
        if (settingInfo != null) {
            personalInfo.setPersonName(settingInfo[0]);
            personalInfo.setPhone(settingInfo[1]);
            personalInfo.setCertificateNo(settingInfo[2]);
            personalInfo.setMark(NumberParser.parseInt(settingInfo[3], 0));
            personalInfo.setRank(NumberParser.parseInt(settingInfo[4], 0));
            personalInfo.setCurMark(NumberParser.parseInt(settingInfo[5], 0));
            personalInfo.setExcMark(NumberParser.parseInt(settingInfo[6], 0));
            personalInfo.setAge(settingInfo[7]);
            personalInfo.setSex(settingInfo[8]);
            personalInfo.setDistrictId(NumberParser.parseInt(settingInfo[9], 0));
            personalInfo.setStreetId(NumberParser.parseInt(settingInfo[10], 0));
            personalInfo.setCommunityId(NumberParser.parseInt(settingInfo[11], 0));
            personalInfo.setHeadImgPath(settingInfo[12]);
        }
        return personalInfo;
    }

    /**
     * Writes the thirteen values in spKeys order; numbers become text via + "" so loadUserInfo can
     * parse them back. Returns false only for null input.
     */
    public final boolean saveUserInfo(PersonalInfo personalInfo) {
        if (personalInfo != null) {
            String[] settingInfo = new String[]{personalInfo.getPersonName(),
                    personalInfo.getPhone(), personalInfo.getCertificateNo(),
                    personalInfo.getMark() + "",
                    personalInfo.getRank() + "",
                    personalInfo.getCurMark() + "",
                    personalInfo.getExcMark() + "",
                    personalInfo.getAge(),
                    personalInfo.getSex(),
                    personalInfo.getDistrictId() + "",
                    personalInfo.getStreetId() + "",
                    personalInfo.getCommunityId() + "",
                    personalInfo.getHeadImgPath()
            };
            // Only the age value, index 7, is traced.
            AppLog.trace("[InfoPersonalDAO]", new StringBuilder("values:").append(settingInfo[7]).toString());
            PreferenceUtil.putStrings("SP_USER_INFO", spKeys, settingInfo);
            return true;
        }
        return false;
    }

    /**
     * Registers a user with name, phone, password, age, sex and certificate number. Error code 0
     * returns the server's result string, 1 returns "already", 2 returns "2", and anything else
     * gives null. SubmitPersonDataTask treats "already", any other non-null string, and null as
     * three different outcomes.
     */
    public static String registerPublicUser(PersonalInfo userInfo) {
        StringBuilder builder = new StringBuilder();
        builder.append("<?xml version='1.0' encoding='gb2312'?>");
        builder.append("<request><product name='11'/><function name='publicNewUser'/>");
        builder.append("<params>");
        builder.append("<personName>").append(escapeXml(userInfo.getPersonName())).append("</personName>");
        builder.append("<cellPhone>").append(escapeXml(userInfo.getPhone())).append("</cellPhone>");
        builder.append("<password>").append(escapeXml(userInfo.getPassword())).append("</password>");
        builder.append("<age>").append(escapeXml(userInfo.getAge())).append("</age>");
        builder.append("<sex>").append(escapeXml(userInfo.getSex())).append("</sex>");
        builder.append("<certificateNo>").append(escapeXml(userInfo.getCertificateNo())).append("</certificateNo>");
        builder.append("</params></request>");
        AppLog.debug("[InfoPersonalDAO]", new StringBuilder("请求信息为：").append(builder.toString().replace("<password>" + escapeXml(userInfo.getPassword()) + "</password>", "<password>***</password>")).toString());
        CommonResult cn = DataAccessFacade.getInstance().callService(builder.toString());
        if (cn != null && cn.getErrorCode() == 0) {
            return cn.getResultStr();
        }
        if (cn != null && cn.getErrorCode() == 1) {
            return "already";
        } else if (cn != null && cn.getErrorCode() == 2) {
            return "2";
        }
        if (cn == null) {
            AppLog.error("[InfoPersonalDAO]", new StringBuilder("NewUser 上传失败:").append(cn).toString());
        }
        return null;
    }

    /**
     * Requests a verification code through a GET-style URL rather than XML. The phone number is
     * URL-encoded as UTF-8, and the raw value is used if that encoding is unsupported.
     */
    public static CommonResult sendIdentifyCode(String sendPhoneNumStr) {
        String serverUrl = AppConfig.getServerUrl();

        String phoneParam = sendPhoneNumStr;
        if (phoneParam != null) {
            try {
                phoneParam = URLEncoder.encode(phoneParam, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                phoneParam = sendPhoneNumStr;
            }
        }

        String url = null;
        // A slash is added only when serverUrl lacks a trailing one, so bases "x/api" and "x/api/"
        // both give "x/api/sendIdentifyCode?phoneNum=...".
        if (serverUrl.lastIndexOf("/") == serverUrl.length() - 1) {
            url = new StringBuilder().append(serverUrl).append("sendIdentifyCode").append("?").append("phoneNum").append("=").append(phoneParam).append("&").append("corName").append("=").append("samplecorp").toString();
        } else {
            url = new StringBuilder().append(serverUrl).append("/").append("sendIdentifyCode").append("?").append("phoneNum").append("=").append(phoneParam).append("&").append("corName").append("=").append("samplecorp").toString();
        }
        // Returns the raw CommonResult, possibly null, for the caller to inspect.
        return (DataAccessFacade.getInstance()).requestServer(url, null, false);
    }
}
