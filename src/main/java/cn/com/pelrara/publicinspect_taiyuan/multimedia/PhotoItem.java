/*
 * One captured photo waiting to be written: the raw camera bytes, the target path, the rotation to
 * apply, and the index of the chosen capture size. PhotoCompressTask uses that size index to
 * compute its fallback sample size. Items start out pending, and PhotoCompressTask processes only
 * pending items. Once markDone clears the flag, the item's file is deleted when the camera screen
 * exits or is cancelled.
 */
package cn.com.pelrara.publicinspect_taiyuan.multimedia;

final public class PhotoItem
{

	/* 低版本机型 */
	private boolean lowVersion;
	/* 拍照时照片大小下标 */
	private int sizeIndex;
	/* 存储路径 */
	private String filePath;
	/* 旋转的角度 */
	private int rotation;
	/* 图片二进制流 */
	private byte[] imageData;
	private boolean pending = true;// true-未压缩，false-压缩标记

	/** 设置压缩标志 true-未压缩，false-已压缩 */
	public final void markDone()
	{
		pending = false;
	}

	/** true-未压缩，false-压缩标记 */
	public final boolean isPending()
	{
		return pending;
	}

	/** 是否低版本机型 */
	public final void setLowVersion(boolean lowVersion)
	{
		this.lowVersion = lowVersion;
	}

	/** 拍照时照片大小下标 */
	public final int getSizeIndex()
	{
		return sizeIndex;
	}

	/** 拍照时照片大小下标 */
	public final void setSizeIndex(int sizeIndex)
	{
		this.sizeIndex = sizeIndex;
	}

	/** 获取存储路径 */
	public final String getFilePath()
	{
		return filePath;
	}

	/** 设置存储路径 */
	public final void setFilePath(String filePath)
	{
		this.filePath = filePath;
	}

	/** 获取旋转的角度 */
	public final int getRotation()
	{
		return rotation;
	}

	/** 设置旋转的角度 */
	public final void setRotation(int rotation)
	{
		this.rotation = rotation;
	}

	/** 设置图片二进制流 */
	public final void setImageData(byte[] imageData)
	{
		this.imageData = imageData;
	}

	/** 获取图片二进制流 */
	public final byte[] getImageData()
	{
		return imageData;
	}

}
