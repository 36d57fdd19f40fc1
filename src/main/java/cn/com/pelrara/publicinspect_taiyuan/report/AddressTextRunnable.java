/*
 * Shows the activity's current addressDesc in its addressText view. GeocodeResultListener posts it
 * through a Handler after a reverse geocode result has been stored.
 */
package cn.com.pelrara.publicinspect_taiyuan.report;

final class AddressTextRunnable implements Runnable {
    final GeocodeResultListener geocodeListener;

    AddressTextRunnable(GeocodeResultListener geocodeListener) {
        this.geocodeListener = geocodeListener;
    }

    @Override
    public void run() {
        geocodeListener.activity.addressText.setText(geocodeListener.activity.addressDesc);
    }
}
