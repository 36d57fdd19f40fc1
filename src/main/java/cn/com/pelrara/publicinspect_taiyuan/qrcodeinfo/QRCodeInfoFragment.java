/*
 * Screen that shows the app's download QR code and version. It reuses a cached per-city image file
 * when one exists; otherwise it downloads the image from the server into that file. Success and
 * failure listeners then display the image or hide the image view.
 */
package cn.com.pelrara.publicinspect_taiyuan.qrcodeinfo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.HumanStats;
import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect_taiyuan.BaseFragment;
import cn.com.pelrara.publicinspect_taiyuan.NavAction;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.multimedia.DownloadTask;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

import java.io.File;

public class QRCodeInfoFragment extends BaseFragment
{
	/**
	 * The cache path is the config directory plus the city code plus -qr.png, so each city keeps
	 * its own image.
	 */
	private String qrFilePath = StoragePaths.FILE_CONFIG + AppConfig.getCityCode() + "-qr.png";
	private ViewGroup rootView;
	private TextView leftInfoView;
	ImageView qrImageView;

	@Override
	public ViewGroup onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		// The view is inflated in onCreate, which the fragment lifecycle runs before onCreateView,
		// so rootView is already set here.
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		rootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.qrcodeinfo, null);
		buildTitle("二维码", true, rootView, R.id.qrcodeinfo_title, R.id.qrcodeinfo_back);
		getMainActivity().addBackButton(new NavAction("二维码",null));

		leftInfoView = (TextView) rootView.findViewById(R.id.curvertion_info_leftpart);
		leftInfoView.setText(leftInfoView.getText() + AppConfig.currentVersion);

		qrImageView = (ImageView) rootView.findViewById(R.id.qrcodeimg);
		File qrFile = new File(qrFilePath);
		if (qrFile.exists())
		{
			showQrCode();
		}
		else
		{

			DownloadTask downloadTask = new DownloadTask(getMainActivity());
			String qrUrl = AppConfig.getServerUrl() + "/view/publicinspect/download/apk/publicinspect.png";

			downloadTask.setMessage("正在生成二维码");
			downloadTask.setSuccessListener(new QrImageRefresher(this));
			downloadTask.setFailureListener(new QrGenerateFailureHandler(this));

			// The arguments are the source URL, then the destination path; the listeners set above
			// take over once the download ends.
			downloadTask.execute(qrUrl, qrFilePath);
		}

		HumanStats.isReady();

	}

	final void showQrCode()
	{
		// Existence is checked again because this also runs from the download success callback; if
		// there is no file, the image view is left unchanged.
		File qrFile = new File(qrFilePath);
		if (qrFile.exists())
		{
			Bitmap bt = null;
			try
			{
				bt = BitmapFactory.decodeFile(qrFilePath);
				qrImageView.setImageBitmap(bt);
			}
			catch (Exception e)
			{
				if (bt != null)
				{
					bt.recycle();
				}
			}
		}
	}

}
