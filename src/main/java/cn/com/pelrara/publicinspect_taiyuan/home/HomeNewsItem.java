/*
 * Serializable bean for one news entry, holding its id, title, summary, date, image name, counts,
 * sort order, category and status. Most members are plain accessors. The exceptions are the two
 * count getters: when HomeNewsDao's count cache has an entry for this newsId, getMarkCount returns
 * its read count and getReplyCount its good count, and otherwise each returns the stored field. An
 * instance initializer sets the string fields to empty and the numeric fields to 0 before any
 * setter runs.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import java.io.Serializable;

public final class HomeNewsItem implements Serializable{
	public HomeNewsItem()
	{
	}

	public final void setNewsId(int i)
	{
		newsId = i;
	}

	public final int getNewsId()
	{
		return newsId;
	}

	public final void setTitle(String s)
	{
		title = s;
	}

	public final String getTitle()
	{
		return title;
	}

	public final void setSummary(String s)
	{
		summary = s;
	}

	public final void setMarkCount(int i)
	{
		markCount = i;
	}

	public final String getSummary()
	{
		return summary;
	}

	public final void setDate(String s)
	{
		date = s;
	}

	public final void setReplyCount(int i)
	{
		replyCount = i;
	}

	public final String getDate()
	{
		return date;
	}

	public final void setImageName(String s)
	{
		imageName = s;
	}

	public final void setStatus(int i)
	{
		status = i;
	}

	public final String getImageName()
	{
		return imageName;
	}

	public final void setCategory(int i)
	{
		category = i;
	}

	/**
	 * A cached value wins over the setter's value; for example, a stored markCount of 3 with a
	 * cached read count of 10 returns 10.
	 */
	public final int getMarkCount()
	{
		NewsCounts cnt = (NewsCounts)HomeNewsDao.getCountCache().get(newsId);
		if(cnt != null)
			return cnt.getReadCount();
		else
			return markCount;
	}

	public final void setSortOrder(int i)
	{
		sortOrder = i;
	}

	public final int getReplyCount()
	{
		NewsCounts cnt = (NewsCounts)HomeNewsDao.getCountCache().get(newsId);
		if(cnt != null)
			return cnt.getGoodCount();
		else
			return replyCount;
	}

	/**
	 * The carousel tasks treat any non-zero status as a top item.
	 */
	public final int getStatus()
	{
		return status;
	}

	public final int getCategory()
	{
		return category;
	}

	private static String LOG_TAG = "[HomeNewsBO]";
	private int newsId;
	private String title;
	private String summary;
	private String date;
	private String imageName;
	private int markCount;
	private int replyCount;
	private int sortOrder;
	private int category;
	private int status;
	public static String EMPTY_TEXT = "";


	{
		// Runs before the constructor body; sortOrder and category are not set here and keep their
		// default of 0.
		newsId = 0;
		title = "";
		summary = "";
		date = "";
		imageName = "";
		markCount = 0;
		replyCount = 0;
		status = 0;
	}
}
