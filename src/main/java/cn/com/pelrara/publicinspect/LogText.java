package cn.com.pelrara.publicinspect;

/**
 * Puts a multi-line text on one log line: line breaks become spaces, null becomes "null".
 */
public final class LogText {
	public static String format(String text) {
		if (text == null)
			return "null";
		return text.replace("\r\n", " ").replace('\r', ' ').replace('\n', ' ');
	}
}
