/*
 * Action kinds for configured items; toString gives the stored value, which ActionDispatcher
 * compares ignoring case.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

/**
 *  用户自定义操作类型
 *
 */
public enum ActionType {
	URL("url"),
	MSG("MSG"), 
	DIAL("dial"),
    VIEW("view");
	
	private String value = "";
	
	private ActionType(String value){
		this.value = value;
	}
	 
	 @Override
	 public final String toString() {  
	        return value;  
	    } 
}
