/*
 * Serializable city record that is passed between components as the "city" Intent extra. Two
 * cities are equal exactly when their codes are equal, and the hash also reads only the code, so
 * name, flags and the other fields never affect equality. The optional string fields start as
 * empty strings rather than null. The initial starts at 0, which means no initial has been
 * computed yet.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import java.io.Serializable;

public final class City implements Serializable {
	private String code;
	String name;
	private String altCode = "";
	private String type = "";
	private String extraCode = "";
	private String spelling = "";
	boolean selected = false;
	boolean pinned = false;
	private String remark = "";
	/**
	 * 0 marks an initial that has not been computed yet; CityInitialComparator fills it in on the
	 * first comparison and stores it here.
	 */
	private char initial = 0;

	public City() {
	}

	public City(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public final String getCode() {
		return this.code;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final String getName() {
		return this.name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getAltCode() {
		return this.altCode;
	}

	public final void setAltCode(String altCode) {
		this.altCode = altCode;
	}

	public final String getType() {
		return this.type;
	}

	public final void setType(String type) {
		this.type = type;
	}

	// Type "3" uses the alternative code instead of the own code
	public final String getEffectiveCode() {
		// A null type falls through to code, so only an exact "3" returns altCode.
		if (this.type != null && this.type.equals("3")) {
			return this.altCode;
		}
		return this.code;
	}

	public final String getSpelling() {
		return this.spelling;
	}

	public final void setSpelling(String spelling) {
		this.spelling = spelling;
	}

	public final char getInitial() {
		return this.initial;
	}

	public final void setInitial(char initial) {
		this.initial = initial;
	}

	public final boolean isSelected() {
		return this.selected;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	public final void markPinned() {
		this.pinned = true;
	}

	@Override
	public final int hashCode() {
		int result = 0;
		// The result is 31 plus the code's hash, and a null code gives 31; because only code is
		// read, this stays consistent with equals.
		if (code == null)
			result = 0;
		else
			result = code.hashCode();
		int i = 31 + result;
		return i;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		// Same code means equal even if the names differ, and two null codes also count as equal.
		City city = (City) obj;
		if (code == null) {
			if (city.code != null) {
				return false;
			}
		} else if (!code.equals(city.code)) {
			return false;
		}
		return true;
	}
}
