package cn.com.pelrara.publicinspect_taiyuan.multimedia;

import java.io.File;
import java.util.Comparator;

final class FileModifiedComparator implements Comparator
{
	/** 外部调用者 */
	final FileMusicPickerActivity activity;
	
	FileModifiedComparator(FileMusicPickerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final int compare(Object arg0, Object arg1)
	{
		File file1 = (File) arg0;
		File file2 = (File) arg1;

		// Two directories are ordered by modification time, earlier first. Directories come before
		// non-directories; two non-directories are equal.
		boolean isDir1 = file1.isDirectory();
		boolean isDir2 = file2.isDirectory();
		if (isDir1 && isDir2) {
			long modified1 = file1.lastModified();
			long modified2 = file2.lastModified();
			return modified1 < modified2 ? -1 : (modified1 == modified2 ? 0 : 1);
		}
		if (isDir1 != isDir2) {
			return isDir1 ? -1 : 1;
		}

		return 0;
	}
}
