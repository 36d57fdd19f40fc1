/*
 * A plain serializable bean for one survey question: id, title, type, order number and its option
 * list, each read and written through a getter and setter with no checks.
 */
package cn.com.pelrara.publicinspect_taiyuan.survey;

import java.io.Serializable;
import java.util.List;

/**
 * 调查表中的一个问题及其选项
 */
public final class SurveyRecord implements Serializable {
	private int id;
	private String title;
	private int type;
	private int orderNo;
	/**
	 * A raw List, so its element type is not checked and readers must cast each element; it stays
	 * null until setItems is called.
	 */
	private List items;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(int orderNo) {
		this.orderNo = orderNo;
	}

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}
}
