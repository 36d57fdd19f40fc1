/*
 * Runs one keyword search per keyword through the locating service, all around the same point with
 * a fixed radius of 5000, pausing three seconds after each request.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import com.baidu.platform.comapi.basestruct.GeoPoint;

final class KeywordSearchTask implements Runnable
{
	KeywordSearchTask(LocateService service, String[] keywords, GeoPoint point)
	{
		this.service = service;
		this.keywords = keywords;
		this.point = point;
		this.searchRadius = 5000;
	}

	final LocateService service;
	final String[] keywords;

	public final void run()
	{
		for (int i = 0; i < keywords.length; i++)
		{
			System.out.println("这里来了么");
			service.searchKeyword(keywords[i], point, searchRadius);
			try
			{
				// The pause also follows the last keyword, so n keywords take about 3n seconds; an
				// interrupt only prints its trace and the loop goes on.
				Thread.sleep(3000L);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}

	final GeoPoint point;
	final int searchRadius;
}
