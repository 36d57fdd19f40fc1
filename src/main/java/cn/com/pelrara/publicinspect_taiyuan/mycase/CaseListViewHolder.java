/*
 * Plain holder for the views of one case row plus the owning adapter. Only the adapter reference
 * is set in the constructor; the view fields stay null until they are assigned from outside this
 * class.
 */
package cn.com.pelrara.publicinspect_taiyuan.mycase;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.widget.XGridView;

/**
 * ViewHolder of one case row
 */
final class CaseListViewHolder
{
    ImageView typeImg;
    ImageView shareImg;
    ImageView stateImg;
    TextView typeNameTxt;
    TextView eventTimeTxt;
    TextView contentTxt;
    TextView responseTxt;
    TextView stateNameTxt;
    TextView retrySendTxt;
    TextView delFailedTxt;
    TextView isSendTxt;
    LinearLayout responseLayout;
    XGridView imgGallery;

    final MyCaseListAdapter adapter;

    CaseListViewHolder(MyCaseListAdapter adapter)
    {
        this.adapter = adapter;
    }
}
