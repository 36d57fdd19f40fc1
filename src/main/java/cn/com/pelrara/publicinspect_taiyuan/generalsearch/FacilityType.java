/*
 * Lists the facility kinds that can be searched for, each with an English key and a Chinese label
 * for display.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

public enum FacilityType
{
	PART("Stop", "停车场"), CESUO("Toilet", "公厕"), SCHOOL("School", "学校"), HOSPITAL("Hospital", "医院");

	private String englishName = ""; // 英文名
	private String displayName = ""; // 中文显示名

	FacilityType(String englishName, String displayName)
	{
		this.englishName = englishName;
		this.displayName = displayName;
	}

	@Override
	public String toString()
	{
		return this.englishName;
	}

	public String getDisplayName()
	{
		return this.displayName;
	}

}
