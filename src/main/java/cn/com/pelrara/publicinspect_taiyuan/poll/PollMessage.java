package cn.com.pelrara.publicinspect_taiyuan.poll;

import java.io.Serializable;

/**
 * 消息实体类
 * 
 */
public final class PollMessage implements Serializable {
	private static String LOG_TAG = "[PollMessageBO]";
	/**
	 * Fields start at 0 or an empty string, so getters return no null unless a setter was given
	 * null.
	 */
	private int msgType = 0;
	private String title = "";
	private String content = "";
	/**
	 * PollMessageTask records the first message's value through PollNotifier.
	 */
	private String updateTime = "";
	private int priority = 0;
	private int status = 0;

	/**
	 * 设置消息类型
	 * 
	 * @param msgType
	 *            消息类型
	 */
	public final void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 *            标题
	 */
	public final void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 取得内容
	 * 
	 * @return 内容
	 */
	public final String getContent() {
		return content;
	}

	/**
	 * 设置内容
	 * 
	 * @param content
	 *            内容
	 */
	public final void setContent(String content) {
		this.content = content;
	}

	/**
	 * 取得更新时间
	 * 
	 * @return 更新时间
	 */
	public final String getUpdateTime() {
		return updateTime;
	}

	/**
	 * 设置更新时间
	 * 
	 * @param updateTime
	 *            更新时间
	 */
	public final void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * 设置优先级
	 * 
	 * @param priority
	 *            优先级
	 */
	public final void setPriority(int priority) {
		this.priority = priority;
	}

	/**
	 * 设置状态
	 * 
	 * @param status
	 *            状态
	 */
	public final void setStatus(int status) {
		this.status = status;
	}
}
