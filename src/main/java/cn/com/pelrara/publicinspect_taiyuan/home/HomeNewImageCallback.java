/*
 * Listener for the image of one news slide built by HomeNewDataLoadTask. position is the carousel
 * slot and itemIdx the index into fragment.newsList; onImageLoaded writes that item's title, top
 * flag and the loaded view into that slot.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.widget.ImageView;

import cn.com.pelrara.publicinspect.ImageLoadListener;

final class HomeNewImageCallback implements ImageLoadListener{

	HomeNewImageCallback(HomeNewDataLoadTask task, int position, int itemIdx, ImageView iv){
		owner = task;
		this.position = position;
		this.itemIdx = itemIdx;
		this.view = iv;
	}

	@Override
	public final void onImageLoaded() {
		owner.fragment.advertControl.setViewText(position, ((HomeNewsItem)owner.fragment.newsList.get(itemIdx)).getTitle());
		boolean isTop = ((HomeNewsItem)owner.fragment.newsList.get(itemIdx)).getStatus() != 0;
		owner.fragment.advertControl.setViewTop(position, isTop);
		owner.fragment.advertControl.setHeadView(position, view);		
	}
	final int position;
	final int itemIdx;
	final ImageView view;
	final HomeNewDataLoadTask owner;

}
