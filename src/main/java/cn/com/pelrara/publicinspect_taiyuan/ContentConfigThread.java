/*
 * Named thread that loads one city's content configuration and stores it in MainActivity.tabMap.
 */
package cn.com.pelrara.publicinspect_taiyuan;

final class ContentConfigThread extends Thread {

	final String cityCode;

	ContentConfigThread(String string, String cityCode) {
		super(string);
		this.cityCode = cityCode;
	}

	@Override
	public void run() {
		MainActivity.tabMap = ContentConfigLoader.loadContentConfig(cityCode);
	}

}
