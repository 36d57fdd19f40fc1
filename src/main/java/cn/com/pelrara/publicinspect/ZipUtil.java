/*
 * Extracts every entry of a zip archive to disk, and can divert files with a given suffix into one
 * flat folder. Any IOException stops the extraction, is logged and makes the method return false;
 * this includes an entry whose path would leave destDir. Files already written stay in place. The
 * archive is closed in every case.
 */
package cn.com.pelrara.publicinspect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * <解压 zip 文件>
 *
 */
public final class ZipUtil
{
    private ZipUtil()
    {
    }

    /**
     * 把 zipPath 解压到 destDir；suffix 不为 null 时，以 suffix 结尾的文件改放到 suffixDestDir（只取文件名）。
     * 成功为 true。
     */
    public static boolean unzip(String zipPath, String destDir, String suffix, String suffixDestDir)
    {
        ZipFile zip = null;
        try
        {
            zip = new ZipFile(zipPath);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements())
            {
                ZipEntry entry = entries.nextElement();
                File target;
                // Diverted entries keep only their base name. If a.sql sits in two folders of the
                // archive, both land on the same file and the later entry overwrites the earlier.
                if (suffix != null && suffixDestDir != null && entry.getName().endsWith(suffix))
                {
                    target = new File(suffixDestDir, new File(entry.getName()).getName());
                }
                else
                {
                    target = new File(destDir, entry.getName());
                    // Canonical paths resolve ".." before the prefix test, and the appended
                    // separator makes a sibling such as /sd/dest2 fail the test. For example,
                    // entry ../x.txt under /sd/dest resolves to /sd/x.txt and is rejected.
                    if (!target.getCanonicalPath().startsWith(new File(destDir).getCanonicalPath() + File.separator))
                    {
                        throw new IOException("entry outside " + destDir + ": " + entry.getName());
                    }
                }
                // Directory entries only create folders. File entries also create their parent
                // folders below, because an archive need not list its directories.
                if (entry.isDirectory())
                {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                InputStream in = zip.getInputStream(entry);
                OutputStream out = new FileOutputStream(target);
                try
                {
                    byte[] buf = new byte[8192];
                    int n;
                    // Copies in 8 KiB chunks until read reports the end of the stream.
                    while ((n = in.read(buf)) > 0)
                    {
                        out.write(buf, 0, n);
                    }
                }
                finally
                {
                    // Both streams are closed even when copying throws, before the exception
                    // reaches the catch below.
                    out.close();
                    in.close();
                }
            }
            return true;
        }
        catch (IOException ex)
        {
            AppLog.error("[ZipUtil]", "[unzip]" + zipPath, ex);
            return false;
        }
        finally
        {
            if (zip != null)
            {
                try
                {
                    zip.close();
                }
                catch (IOException ex)
                {
                    // A failure to close is only logged at debug level and does not change the
                    // result.
                    AppLog.debug("[ZipUtil]", "[unzip]close", ex);
                }
            }
        }
    }
}
