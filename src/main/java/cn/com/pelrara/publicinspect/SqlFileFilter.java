package cn.com.pelrara.publicinspect;

import java.io.File;
import java.io.FilenameFilter;

/**
 * <只接收sql后缀文件>
 */
final class SqlFileFilter implements FilenameFilter
{
    /**
     * 文件过滤。
     * @param dir 当前目录。
     * @param filename 文件名称。
     * @return 文件是否接收。
     */
    @Override
    public boolean accept(File dir, String filename)
    {
        // Matching ignores case, so "A.SQL" is accepted too.
        return filename.toLowerCase().endsWith(".sql");
    }
}
