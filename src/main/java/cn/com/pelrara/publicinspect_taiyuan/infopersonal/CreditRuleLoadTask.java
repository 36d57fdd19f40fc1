/*
 * Fetches the exchange rules from the service and fills the four recharge tiles of
 * CreditHuaFeiActivity. doInBackground sends a fixed XML request and returns the CreditGuiZeBO
 * list, or null on failure. onPostExecute stores the first rule as rateHelper, which the Exchange
 * listeners later read for the code and unit cost. It also labels each tile with its required
 * points and whether the user's score covers them.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.CommonResult;
import cn.com.pelrara.publicinspect.DataAccessFacade;

import java.util.ArrayList;

final class CreditRuleLoadTask extends AsyncTask {
	final CreditHuaFeiActivity activity;

	CreditRuleLoadTask(CreditHuaFeiActivity activity) {
		super();
		this.activity = activity;
	}

	protected final Object doInBackground(Object[] params) {
		ArrayList list = null;
		StringBuilder builder = new StringBuilder("");
		// The request is a constant gb2312 XML document calling getPublicMarkConvert of product 11
		// with type 2, so no user or activity data goes into it.
		builder
				.append("<?xml version='1.0' encoding='gb2312'?>")
				.append(
						"<request><product name='11'/><function name='getPublicMarkConvert'/><params><type>2</type></params></request>");
		CommonResult commonResult = DataAccessFacade.getInstance().callService(
				builder.toString());

		// A null result or any non-zero error code leaves list null. String.valueOf keeps the log
		// call working when commonResult itself is null.
		if (commonResult != null && commonResult.getErrorCode() == 0) {
			list = (ArrayList) commonResult.getBoList("CreditGuiZeBO");
		} else
			AppLog
					.debug(
							"[CreditGuiZeDAO]",
							"CreditGuiZe\u83b7\u53d6\u5931\u8d25:"
									+ String.valueOf(commonResult));

		return list;
	}

	protected final void onPostExecute(Object result) {
		ArrayList list = (ArrayList) result;
		if (activity.loadTask != null && !activity.loadTask.isCancelled()) {
			if (list != null && list.size() > 0) {
				// Only the first rule is used. Its points are the cost of one unit, so a tile's
				// required points are points times the tile amount; with points 100 the 10, 20, 30
				// and 50 tiles show 1000, 2000, 3000 and 5000.
				activity.rateHelper = ((CreditRule) list.get(0));
				activity.recharge10BottomText
						.setText("\u6240\u9700\u79ef\u5206:"
								+ activity.rateHelper.getPoints() * 10);
				activity.recharge20BottomText
						.setText("\u6240\u9700\u79ef\u5206:"
								+ activity.rateHelper.getPoints() * 20);
				activity.recharge30BottomText
						.setText("\u6240\u9700\u79ef\u5206:"
								+ activity.rateHelper.getPoints() * 30);
				activity.recharge50BottomText
						.setText("\u6240\u9700\u79ef\u5206:"
								+ activity.rateHelper.getPoints() * 50);
				// Each tile compares its cost with the score inclusively. With points 100 and
				// score 2500, the 10 and 20 tiles get the first label, and the 30 and 50 tiles, at
				// 3000 and 5000, get the second.
				if (activity.rateHelper.getPoints() * 10 <= activity.score) {
					activity.recharge10TopText
							.setText("\u53ef\u4ee5\u5151\u6362");
				} else {
					activity.recharge10TopText
							.setText("\u79ef\u5206\u4e0d\u8db3");
				}
				if (activity.rateHelper.getPoints() * 20 <= activity.score) {
					activity.recharge20TopText
							.setText("\u53ef\u4ee5\u5151\u6362");
				} else {
					activity.recharge20TopText
							.setText("\u79ef\u5206\u4e0d\u8db3");
				}
				if (activity.rateHelper.getPoints() * 30 <= activity.score) {
					activity.recharge30TopText
							.setText("\u53ef\u4ee5\u5151\u6362");
				} else {
					activity.recharge30TopText
							.setText("\u79ef\u5206\u4e0d\u8db3");
				}
				if (activity.rateHelper.getPoints() * 50 <= activity.score) {
					activity.recharge50TopText
							.setText("\u53ef\u4ee5\u5151\u6362");
				} else {
					activity.recharge50TopText
							.setText("\u79ef\u5206\u4e0d\u8db3");
				}
			} else {
				// With no rules returned, only the top labels change. The bottom cost labels and
				// rateHelper keep whatever values they held before.
				activity.recharge10TopText
						.setText(CreditHuaFeiActivity.noActivityText);
				activity.recharge20TopText
						.setText(CreditHuaFeiActivity.noActivityText);
				activity.recharge30TopText
						.setText(CreditHuaFeiActivity.noActivityText);
				activity.recharge50TopText
						.setText(CreditHuaFeiActivity.noActivityText);
			}
		}
	}
}
