/*
 * Appends a location address to the description field of CheckTaskActivity when a dialog button is
 * clicked. When the configured city code differs from the stored located city code, the address is
 * the stored chosen-city address; otherwise it is the address string of the activity's locator.
 * The dialog is dismissed first, and the combined text then replaces the field's content.
 */
package cn.com.pelrara.publicinspect_taiyuan.tasks;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

final class AddressAppendListener implements
		android.content.DialogInterface.OnClickListener {
	final CheckTaskActivity activity;

	AddressAppendListener(final CheckTaskActivity activity) {
		this.activity = activity;

	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		final String desc = activity.descEdit.getText().toString();
		String addr = "";
		if (addr.equalsIgnoreCase("") || addr.equalsIgnoreCase("插入位置")) {
			if (!AppConfig.getCityCode().equalsIgnoreCase(
					PreferenceUtil.getPreference("SP_LOCATE_CITY",
							"LOCATE_CITY_CODE", ""))) {
				final String[] dicddr = PreferenceUtil.getPreferenceArray(
						"SP_CHOOSED_CITY", new String[] { "CHOOSED_CITY_ADDR",
								"CHOOSED_CITY_LATITUDE",
								"CHOOSED_CITY_LONGITUDE" });
				if (dicddr != null && dicddr[0] != null
						&& !dicddr[0].equals(""))
					addr = dicddr[0];
			} else {
				if (activity.locator != null
						&& activity.locator.getLocation() != null
						&& activity.locator.getLocation().getAddrStr() != null)
					addr = activity.locator.getLocation().getAddrStr();
			}
		}

		// The address is joined with no separator, e.g. "abc" and "X Road" give "abcX Road"; an
		// empty description yields just the address, and if no address was found addr stays "".
		final String result = desc == null || "".equalsIgnoreCase(desc) ? addr
				: desc + addr;
		activity.descEdit.setText(result);

	}
}
