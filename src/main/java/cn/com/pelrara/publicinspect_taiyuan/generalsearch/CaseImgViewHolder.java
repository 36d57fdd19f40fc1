/*
 * Holds the ImageView of one case-image row along with the CGCaseImgAdapter that built it; the
 * view field is filled in after construction.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.widget.ImageView;

/**
 * 案件图片显示容器
 */

public final class CaseImgViewHolder {

    /**
     * 案件图片适配器
     */
    final CGCaseImgAdapter adapter;

    /**
     * 图片
     */
    ImageView imageView;

    /**
     * 构造函数
     * 
     * @param adapter 案件图片适配器
     */
    public CaseImgViewHolder(CGCaseImgAdapter adapter) {
        this.adapter = adapter;
    }

}
