/*
 * Runs one points-exchange request off the UI thread and then updates the owning activity's
 * balance, labels and stored preferences. onPreExecute shows the activity's progress dialog.
 * doInBackground builds a markConvert XML request from the constructor values and sends it through
 * DataAccessFacade. onPostExecute dismisses the dialog and applies the result. A non-null result
 * string means success; null means the request was skipped or failed. The activity's score,
 * userCode, labels and rateHelper are read and written directly, which works because onPreExecute
 * and onPostExecute run on the UI thread.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.CommonResult;
import cn.com.pelrara.publicinspect.DataAccessFacade;
import cn.com.pelrara.publicinspect.PreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public final class CreditExchangeTask extends AsyncTask<Object, Integer, Object> {
    final CreditHuaFeiActivity activity;
    private int convertType;
    private int convertNum;
    /**
     * Points charged for this exchange; on success they are subtracted from the activity's score
     * and added to its userCode.
     */
    private int mark;
    private String human;

    public CreditExchangeTask(CreditHuaFeiActivity activity, int convertType, int convertNum, int mark, String human) {
        this.activity = activity;
        this.convertType = convertType;
        this.convertNum = convertNum;
        this.mark = mark;
        this.human = human;
    }

    protected final Object doInBackground(Object... params) {
        String result = null;
        // Nothing is sent when human is null or empty; the task then returns null and
        // onPostExecute reports failure.
        if (human != null && !human.equals("")) {
            // convertType must be positive and convertNum non-zero; otherwise the request is
            // skipped the same way.
            if (convertType > 0 && convertNum != 0) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyMMddHHmmss");
                String dateStr = formatter.format(new Date());
                int num = new Random().nextInt(10000);
                String numStr = String.format("%04d", num);
                // uniqueID is human, then a 12-digit yyMMddHHmmss timestamp, then a 4-digit
                // zero-padded random number (a draw of 42 becomes "0042"), so it is always 16
                // characters longer than human.
                String uniqueID = human + dateStr + numStr;

                StringBuilder sb = new StringBuilder();
                sb.append("<?xml version='1.0' encoding='gb2312'?>");
                sb.append("<request><product name='11'/><function name='markConvert'/><params>");
                sb.append("<convertType>").append(convertType).append("</convertType>");
                sb.append("<convertNum>").append(convertNum).append("</convertNum>");
                sb.append("<mark>").append(mark).append("</mark>");
                // Only the free-text values pass through escapeXml; the three numeric fields
                // cannot contain markup.
                sb.append("<human>").append(InfoPersonalDao.escapeXml(human)).append("</human>");
                sb.append("<uniqueID>").append(InfoPersonalDao.escapeXml(uniqueID)).append("</uniqueID>");
                sb.append("</params></request>");

                CommonResult cn = DataAccessFacade.getInstance().callService(sb.toString());
                // Only error code 0 counts as success; a null result or any other code is logged
                // and leaves result null.
                if (cn != null && cn.getErrorCode() == 0) {
                    result = cn.getResultStr();
                } else {
                    AppLog.error("[CreditGuiZeDAO]", "sendExchangedToServer失败:" + cn);
                }
            }
        }
        return result;
    }

    protected final void onPostExecute(Object result) {
        // When refreshTask is missing or cancelled the result is dropped entirely: no dialog
        // dismissal, no balance change and no toast.
        if (activity.refreshTask == null || activity.refreshTask.isCancelled()) {
            return;
        }
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        if (result != null) {
            // Example: with score 500 and mark 100, score becomes 400 and userCode grows by 100;
            // both are saved as text in SP_USER_INFO so later reads of the stored profile see the
            // new values.
            activity.score -= mark;
            activity.userCode += mark;
            activity.scoreText.setText("当前可用积分:" + activity.score);
            PreferenceUtil.putString("SP_USER_INFO", "USER_INFO_CURMARK", activity.score + "");
            PreferenceUtil.putString("SP_USER_INFO", "USER_INFO_EXCMARK", activity.userCode + "");

            if (activity.rateHelper != null) {
                // Each label compares the new score with getPoints() times a tier of 10, 20, 30 or
                // 50. With getPoints() 10 and score 250, the 10 and 20 tiers read available, and
                // the 30 and 50 tiers read insufficient.
                if (activity.score < activity.rateHelper.getPoints() * 10) {
                    activity.recharge10TopText.setText("积分不足");
                } else {
                    activity.recharge10TopText.setText("可以兑换");
                }
                if (activity.score < activity.rateHelper.getPoints() * 20) {
                    activity.recharge20TopText.setText("积分不足");
                } else {
                    activity.recharge20TopText.setText("可以兑换");
                }
                if (activity.score < activity.rateHelper.getPoints() * 30) {
                    activity.recharge30TopText.setText("积分不足");
                } else {
                    activity.recharge30TopText.setText("可以兑换");
                }
                if (activity.score < activity.rateHelper.getPoints() * 50) {
                    activity.recharge50TopText.setText("积分不足");
                } else {
                    activity.recharge50TopText.setText("可以兑换");
                }
            }

            Toast.makeText(activity, "兑换成功", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(activity, "兑换失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog is shown here, before the background work starts, and dismissed in onPostExecute.
     */
    protected final void onPreExecute() {
        if (activity.progressDialog != null) {
            activity.progressDialog.show();
        }
    }
}
