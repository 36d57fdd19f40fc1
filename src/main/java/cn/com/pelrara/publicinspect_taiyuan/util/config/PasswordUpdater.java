/*
 * Sends a password-change request through DataAccessFacade as an XML call and turns the service's
 * error code into a Hashtable. The table holds iSuccess and nCode, and for failures a strReason
 * message. UpdatePasswordTask calls this on a background thread and stores the table in its
 * fragment.
 */
package cn.com.pelrara.publicinspect_taiyuan.util.config;

import cn.com.pelrara.publicinspect.CommonResult;
import cn.com.pelrara.publicinspect.DataAccessFacade;

import java.util.Hashtable;

public final class PasswordUpdater
{
  /**
   * Returned again when callService yields null, so a call with no result reports the previous
   * outcome; it is null before any result.
   */
  private Hashtable lastResult;

  // Escapes XML special characters so the passwords cannot alter the request structure
  private static String escapeXml(String text)
  {
    // Null passes through and is later appended as the text "null".
    if (text == null)
      return null;
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
  }

  public final Hashtable updatePassword(String userId, String oldPassword, String newPassword)
  {
    DataAccessFacade facade = DataAccessFacade.getInstance();
    // userID is the stored user's phone. A null password becomes the text "null" when appended.
    StringBuilder request = new StringBuilder().append("<?xml version='1.0' encoding='gb2312'?><request><function name='updatHumanPassword'/><params><userID>").append(userId).append("</userID>").append("<userPasswordOld>").append(escapeXml(oldPassword)).append("</userPasswordOld>").append("<userPasswordNew>").append(escapeXml(newPassword)).append("</userPasswordNew>").append("</params></request>");
    CommonResult result = facade.callService(request.toString());
    if (result != null)
    {
      Hashtable resultTable = new Hashtable();
      if (result.getErrorCode() == -999)
      {
        resultTable.put("iSuccess", Boolean.valueOf(false));
        resultTable.put("nCode", Integer.valueOf(-999));
        resultTable.put("strReason", "网络连接错误,请检查手机数据连接是否有误.");
      }
      // The -999 case matches none of the branches below, so its entries stand. A code outside 0,
      // 1, 2, -1 and -999 leaves the table empty, with no iSuccess key.
      if (result.getErrorCode() == 0)
      {
        resultTable.put("iSuccess", Boolean.valueOf(true));
        resultTable.put("nCode", Integer.valueOf(0));
      }
      else if (result.getErrorCode() == 1)
      {
        resultTable.put("iSuccess", Boolean.valueOf(false));
        resultTable.put("nCode", Integer.valueOf(1));
        resultTable.put("strReason", "旧密码输入错误，请重新核对旧密码再次输入.");
      }
      else if (result.getErrorCode() == 2)
      {
        resultTable.put("iSuccess", Boolean.valueOf(false));
        resultTable.put("nCode", Integer.valueOf(2));
        resultTable.put("strReason", "数据库更新密码失败.");
      }
      else if (result.getErrorCode() == -1)
      {
        resultTable.put("iSuccess", Boolean.valueOf(false));
        resultTable.put("nCode", Integer.valueOf(-1));
        resultTable.put("strReason", "其它错误,请联系管理员之后重新修改密码.");
      }
      this.lastResult = resultTable;
    }
    return this.lastResult;
  }
}
