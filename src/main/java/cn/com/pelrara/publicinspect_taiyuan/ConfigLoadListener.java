/*
 * Callback that receives the navigation list produced by a city configuration load.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import java.util.List;

public interface ConfigLoadListener {
	@SuppressWarnings("rawtypes")
	void onLoaded(List cityConfig);
}
