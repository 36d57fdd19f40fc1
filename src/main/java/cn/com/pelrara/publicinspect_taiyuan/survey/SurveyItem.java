/*
 * A plain serializable bean for one option of a survey question, made of an id, a title, vote and
 * extra counts, a selected value and a free-text answer, each with its own getter and setter. No
 * field is checked or derived, so any combination of values can be stored.
 */
package cn.com.pelrara.publicinspect_taiyuan.survey;

import java.io.Serializable;

/**
 * 调查问题的选项，填空题的答案也放在选项中
 */
public final class SurveyItem implements Serializable {
	private int id;
	private String title;
	private int voteCount;
	private int extraCount;
	/**
	 * Stored as an int, not a boolean, and this class sets no meaning or range for it.
	 */
	private int selected;
	private String answer;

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

	public int getVoteCount() {
		return voteCount;
	}

	public void setVoteCount(int voteCount) {
		this.voteCount = voteCount;
	}

	public int getExtraCount() {
		return extraCount;
	}

	public void setExtraCount(int extraCount) {
		this.extraCount = extraCount;
	}

	public int getSelected() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}
}
