/*
 * Turns one row map built by XmlRowParser into a result object.
 */
package cn.com.pelrara.publicinspect_taiyuan.tasks;

import java.util.Map;

public abstract interface RowMapper
{
  public abstract Object mapRow(Map row);
}
