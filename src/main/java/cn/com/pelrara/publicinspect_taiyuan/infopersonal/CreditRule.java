/*
 * Serializable value object for one exchange rule holding a code, name, description and per-unit
 * point cost. Only code and points have getters, and CreditRuleLoadTask and the Exchange listeners
 * multiply points by the amount.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import java.io.Serializable;

public final class CreditRule implements Serializable {
	private int points, code;
	private String name, description;

	/**
	 * @param m 规则代码
	 */
	public final void setCode(int m) {
		code = m;
	}

	/**
	 * @return 规则代码
	 */
	public final int getCode() {
		return code;
	}

	/**
	 * @param m 名称
	 */
	public final void setName(String m) {
		name = m;
	}

	public final void setDescription(String m) {
		description = m;
	}

	public final void setPoints(int m2) {
		points = m2;
	}

	public final int getPoints() {
		return points;
	}
}
