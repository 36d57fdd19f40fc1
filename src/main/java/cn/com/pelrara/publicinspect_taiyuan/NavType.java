package cn.com.pelrara.publicinspect_taiyuan;

/**
 * @Description: 事项类型
 */
public enum NavType {
	/**
	 * In parsed config, only "FUNCTION", ignoring case, becomes FUNCTION; any other text becomes
	 * FRAGMENT.
	 */
	FRAGMENT,// 表示对应的是一个fragment的入口
	FUNCTION// 表示对应的是一个事件的入口
}
