/*
 * Keeps the name, image, grid, address and distance views of one NearByCGJiguanAdapter row
 * together with that adapter; the view fields are assigned after construction.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.widget.XGridView;

/**
 * 周边机构列表项视图容器
 */
final class NearByCGJiguanViewHolder {

    TextView nameView; // 机构名称

    /**
     * 图片
     */
    ImageView imageView;

    /**
     * 宫格
     */
    XGridView gridView;

    /**
     * 地址
     */
    TextView addressView;

    /**
     * 距离
     */
    TextView distanceView;

    /**
     * NearByCGJiguanAdapter
     */
    final NearByCGJiguanAdapter adapter;

    /**
     * Only the adapter is set here.
     */
    NearByCGJiguanViewHolder(NearByCGJiguanAdapter inner) {
        this.adapter = inner;
    }

}
