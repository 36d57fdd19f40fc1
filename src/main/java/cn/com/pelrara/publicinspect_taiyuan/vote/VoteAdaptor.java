/*
 * Holds the shared reference width for result bars, starting at 80% of the screen width.
 */
package cn.com.pelrara.publicinspect_taiyuan.vote;

import cn.com.pelrara.publicinspect_taiyuan.PublicInspectApp;

public final class VoteAdaptor
{
	/**
	 * 结果条的参考宽度，测量到实际宽度后会被更新
	 */
	public static int defaultBarWidth = (int)(0.8 * PublicInspectApp.getScreenWidth());
}
