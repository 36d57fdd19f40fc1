/*
 * Receives an untyped result object, which each implementation here casts to the shape it expects
 * before filling fragment rows.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

public abstract interface ResultCallback {
	public abstract void onResult(Object value);
}
