package cn.com.pelrara.publicinspect;

import java.util.List;

import cn.com.pelrara.publicinspect_taiyuan.multimedia.MultimediaItem;

/**
 * 带多媒体的案件信息，供案件图片宫格显示
 */
public interface CaseInfo
{
	/**
	 * 案件的多媒体列表（key 为本地路径，path 为远程地址）
	 */
	List<MultimediaItem> getMediaList();
}
