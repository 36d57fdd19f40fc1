/*
 * Declares a share channel: isAvailable reports whether the channel can be used, and each share
 * call returns a Boolean outcome for text, image or timeline posting.
 */
package cn.com.pelrara.publicinspect_taiyuan.sharetools;

/**
 * 分享通道：文字、图片、朋友圈
 */
public interface ShareSender {
	Boolean shareToTimeline();

	Boolean shareText(String text, String description, String picpath);

	Boolean shareImage(String imgpath, String description, String title);

	Boolean isAvailable();
}
