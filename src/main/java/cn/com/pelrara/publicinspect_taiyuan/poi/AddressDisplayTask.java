/*
 * Runnable posted to a Handler that copies the activity's resolved address into both the address
 * text view and the dialog builder.
 */
package cn.com.pelrara.publicinspect_taiyuan.poi;

/**
 * 异步更改显示的地址
 * 
 */
final class AddressDisplayTask implements Runnable {
	final AddressResultListener listener;

	AddressDisplayTask(AddressResultListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.activity.addressText.setText(listener.activity.address);
		listener.activity.dialogBuilder.setAddress(listener.activity.address);
	}
}
