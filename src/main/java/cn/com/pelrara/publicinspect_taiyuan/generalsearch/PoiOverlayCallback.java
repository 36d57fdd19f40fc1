/*
 * Lets PoiLoadTask hand results back: buildOverlay runs in the background, showOverlay on the UI
 * thread.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import com.baidu.mapapi.map.Overlay;

import java.util.List;

public abstract interface PoiOverlayCallback
{
    public abstract Overlay buildOverlay(List poiList);

    public abstract void showOverlay(Overlay overlay);
    
}
