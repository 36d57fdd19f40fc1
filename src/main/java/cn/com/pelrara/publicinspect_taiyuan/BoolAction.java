/*
 * Single-method callback whose execute() reports a boolean outcome.
 */
package cn.com.pelrara.publicinspect_taiyuan;

/**
* @Description: 
* 实现一个简单的事件管理类，适合绝大多数情况
* 任何界面元素和业务，可以通过一个方法来实现
*/
public interface BoolAction {
	boolean execute();
}
