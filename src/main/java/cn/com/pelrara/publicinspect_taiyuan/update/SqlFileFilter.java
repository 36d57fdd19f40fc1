/*
 * Filename filter that accepts names ending in .sql regardless of case; UpdateBusiness uses it to
 * clear the sql directory.
 */
package cn.com.pelrara.publicinspect_taiyuan.update;

import java.io.File;
import java.io.FilenameFilter;

final class SqlFileFilter implements FilenameFilter
{
	final UpdateBusiness owner;

	SqlFileFilter(UpdateBusiness updatebusiness)
	{
		super();
		owner = updatebusiness;
	}

	@Override
	public final boolean accept(File file, String s)
	{
		return s.toLowerCase().endsWith(".sql");
	}
}
