package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

/**
 * 空类
 */
public final class EmptyPlaceholder {

}
