/*
 * Download success callback that makes the fragment decode and show the QR image just written to
 * its cache file.
 */
package cn.com.pelrara.publicinspect_taiyuan.qrcodeinfo;

import cn.com.pelrara.publicinspect_taiyuan.multimedia.DownloadSuccessListener;

final class QrImageRefresher implements DownloadSuccessListener
{
	final QRCodeInfoFragment fragment;

	QrImageRefresher(QRCodeInfoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess()
	{
		fragment.showQrCode();
	}
}
