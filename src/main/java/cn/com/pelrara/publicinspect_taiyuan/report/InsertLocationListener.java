/*
 * Appends an address to the end of the description. The location label is used when it holds text
 * other than the placeholder. Otherwise the address comes from the chosen-city preferences when
 * the configured city code differs from the saved located city code, or from the locate service
 * when the two codes match. If neither source gives an address, the description is set back
 * unchanged.
 */
package cn.com.pelrara.publicinspect_taiyuan.report;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

/**
 * “插入位置”：把上报位置追加到问题描述后面。页面上还没有位置时，用定位地址（定位在本市）或所选城市的地址。
 */
final class InsertLocationListener implements DialogInterface.OnClickListener {
    final ReportActivity activity;

    InsertLocationListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String desc = activity.descEdit.getText().toString();
        String addr = activity.locationText.getText().toString();
        if (addr.equalsIgnoreCase("") || addr.equalsIgnoreCase("插入位置")) {
            addr = "";
            if (!AppConfig.getCityCode().equalsIgnoreCase(PreferenceUtil.getString("SP_LOCATE_CITY", "LOCATE_CITY_CODE", ""))) {
                String[] chosen = PreferenceUtil.getStrings("SP_CHOOSED_CITY", new String[] {"CHOOSED_CITY_ADDR",
                    "CHOOSED_CITY_LATITUDE", "CHOOSED_CITY_LONGITUDE"});
                if (chosen != null && chosen[0] != null) {
                    addr = chosen[0];
                }
            }
            else if (activity.locateService != null && activity.locateService.getLocation() != null
                    && activity.locateService.getLocation().getAddrStr() != null) {
                addr = activity.locateService.getLocation().getAddrStr();
            }
        }
        // Appends at the end rather than at the cursor, with no separator between the description
        // and the address.
        activity.descEdit.setText(desc + addr);
    }
}
