/*
 * Row mapper that hands each parsed row back as its own Map.
 */
package cn.com.pelrara.publicinspect_taiyuan.tasks;

import java.util.Map;

final class MapRowMapper implements RowMapper {

	@Override
	public final Object mapRow(final Map row) {
		return row;
	}
}
