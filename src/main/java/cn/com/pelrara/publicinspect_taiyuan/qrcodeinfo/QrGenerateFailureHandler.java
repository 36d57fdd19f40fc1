/*
 * Download failure callback that hides the QR image view with GONE, so it takes no layout space,
 * and shows a long toast to the user.
 */
package cn.com.pelrara.publicinspect_taiyuan.qrcodeinfo;

import android.view.View;
import android.widget.Toast;

import cn.com.pelrara.publicinspect_taiyuan.multimedia.DownloadFailureListener;

/**
 * 二维码生成失败异常处理
 * 
 */
final class QrGenerateFailureHandler implements DownloadFailureListener
{
	final QRCodeInfoFragment fragment;

	QrGenerateFailureHandler(QRCodeInfoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onFailure()
	{
		fragment.qrImageView.setVisibility(View.GONE);
		Toast.makeText(fragment.getMainActivity(), "生成二维码失败！", Toast.LENGTH_LONG).show();
	}
}
