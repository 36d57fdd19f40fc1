/*
 * Callback a host activity implements to receive the id of the type picked in SelectFragment.
 */
package cn.com.pelrara.publicinspect_taiyuan.report;

public interface SubTypeListener {
    void setSubTypeId(String subTypeId);
}
