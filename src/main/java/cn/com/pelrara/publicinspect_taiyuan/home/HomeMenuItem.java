/*
 * Serializable model of one home-screen menu entry, plus a shared map from menu ids 1 to 7 to
 * their button drawable resources that is filled on first use.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.annotation.SuppressLint;

import cn.com.pelrara.publicinspect_taiyuan.R;

import java.io.Serializable;
import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public final class HomeMenuItem implements Serializable {
	/**
	 * Static, so all items share it; it stays empty until the first getIconMap() call fills it.
	 */
	private static HashMap iconMap = new HashMap();
    private int id;
    private String name;
    private int count;
    private int sortOrder;
    private int flag;
    /**
     * sortOrder starts at -1 and flag at 0; id and count default to 0 and name to null until set.
     */
    public HomeMenuItem() {
        this.sortOrder = -1;
        this.flag = 0;
    }

    public final int getId() {
        return this.id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }





    public final void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    /**
     * Fills the map only while it is empty, so later calls return the same populated map. Keys are
     * boxed Integers, so lookups need Integer keys: get(3) yields R.drawable.home_btn_toilet,
     * while a missing id yields null.
     */
    public static HashMap getIconMap() {
        if (iconMap.size() == 0) {
            iconMap.put(1, Integer.valueOf(R.drawable.home_btn_cg));
            iconMap.put(2, Integer.valueOf(R.drawable.home_btn_map));
            iconMap.put(3, Integer.valueOf(R.drawable.home_btn_toilet));
            iconMap.put(4, Integer.valueOf(R.drawable.home_btn_park));
            iconMap.put(5, Integer.valueOf(R.drawable.home_btn_grid));
            iconMap.put(6, Integer.valueOf(R.drawable.home_btn_community));
            iconMap.put(7, Integer.valueOf(R.drawable.home_btn_sort));
        }

        return iconMap;
    }
}
