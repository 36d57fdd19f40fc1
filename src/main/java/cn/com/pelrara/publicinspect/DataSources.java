package cn.com.pelrara.publicinspect;

/**
 * Prefs names of the stored official lists.
 */
public final class DataSources {
	/** The prefs file BasicDataService writes the official dial list to. */
	public static final String OFFICIAL_DATA = ConfigKeys.OFFICIAL_DIAL_PREFS;
}
