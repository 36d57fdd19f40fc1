/*
 * Pairs a title with the BoolAction callback to run for it.
 */
package cn.com.pelrara.publicinspect_taiyuan;

/**
 * @Description: 事项类
 */
public final class NavAction {
	public String title;
	public BoolAction callback;

	public NavAction(String title, BoolAction action) {
		this.title = title;
		this.callback = action;
	}
}
