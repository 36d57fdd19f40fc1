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

		// Two directories give 1 when the first was modified at the same time or later, and 0 when
		// earlier. Any pair with a non-directory gives -1.
		if (file1.isDirectory() && file2.isDirectory()) {
			long diff = file1.lastModified() - file2.lastModified();
			boolean isBigger = diff >= 0;
			return isBigger ? 1 : 0;
		}

		return -1;
	}
}
