/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

public abstract interface SearchStateListener
{
}
