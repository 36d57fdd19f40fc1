/*
 * Mutable row model with a free-form value, a type string and display text. The result handlers
 * set all three to empty strings on padding rows, so click listeners see "" rather than null for
 * blank rows.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import java.io.Serializable;

/**列表中的单项，包含值、类型、文字
 * ***/
public final class SearchItem implements Serializable {
	Object value;
	String type;
	String text;
	
	public SearchItem(){
		super();
	}
	
	public Object getValue() {
		return value;
	}
	public void setValue(Object value) {
		this.value = value;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	
}
