/*
 * Listener for the image of one slide built by HomeSurveyLoadTask. When onImageLoaded runs, it
 * writes the title and top flag of fragment.topicList item itemIdx, together with the loaded view,
 * into carousel slot position of advertControl.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.widget.ImageView;

import cn.com.pelrara.publicinspect.ImageLoadListener;

final class HomeSurveyImageCallback implements ImageLoadListener{
	
	HomeSurveyImageCallback(HomeSurveyLoadTask task, int position, int itemIdx, ImageView iv){
		owner = task;
		this.position = position;
		this.itemIdx = itemIdx;
		this.view = iv;
	}

	@Override
	public final void onImageLoaded() {
		owner.fragment.advertControl.setViewText(position, ((HomeNewsItem)owner.fragment.topicList.get(itemIdx)).getTitle());
		boolean isTop = ((HomeNewsItem)owner.fragment.topicList.get(itemIdx)).getStatus() != 0;
		owner.fragment.advertControl.setViewTop(position, isTop);
		owner.fragment.advertControl.setHeadView(position, view);		
	}

	final int position;
	final int itemIdx;
	final ImageView view;
	final HomeSurveyLoadTask owner;

}
