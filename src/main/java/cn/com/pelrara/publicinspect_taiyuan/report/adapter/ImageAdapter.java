package cn.com.pelrara.publicinspect_taiyuan.report.adapter;

import android.content.Context;

import cn.com.pelrara.publicinspect.ReportData;

/**
 * 案件列表里的多媒体网格，与 MediaAdapter 相同。
 */
public class ImageAdapter extends MediaAdapter {

	public ImageAdapter(Context context, ReportData report, int resId) {
		super(context, report, resId);
	}

	public void setSelectPos(int position) {
		setSelectedPosition(position);
	}
}
