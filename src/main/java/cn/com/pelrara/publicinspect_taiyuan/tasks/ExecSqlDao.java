/*
 * Sends a SQL string to the remote service wrapped in an XML execSQL request and turns the XML
 * reply into a list of rows. The request goes through DataAccessFacade, and only error code 0
 * leads to parsing by XmlRowParser with a row mapper; ROW_MAPPER returns each row map unchanged. A
 * missing result, a nonzero error code or a parse exception each yield null rather than an empty
 * list.
 */
package cn.com.pelrara.publicinspect_taiyuan.tasks;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.CommonResult;
import cn.com.pelrara.publicinspect.DataAccessFacade;

import java.util.List;

public final class ExecSqlDao {
	static final ExecSqlDao INSTANCE = new ExecSqlDao();
	public static final RowMapper ROW_MAPPER = new MapRowMapper();

	private ExecSqlDao() {
	}

	public static ExecSqlDao getInstance() {
		return INSTANCE;
	}

	public static List execSql(final String sql) {
		final List result = _execSql(sql, ROW_MAPPER);
		return result;
	}

	private static List _execSql(final String sql, final RowMapper rowMapper) {
		final StringBuilder reqStr = new StringBuilder();
		reqStr.append("<?xml version='1.0' encoding='gb2312'?>");
		reqStr.append("<request>");
		reqStr.append("<function name='execSQL'/>");
		reqStr.append("<params>");
		// Escaping &, < and > keeps SQL such as "a < b" from breaking the element; quotes are left
		// as they are since they sit in text content.
		reqStr.append("<sSQL>").append(escapeXml(sql)).append("</sSQL>");
		reqStr.append("</params>");
		reqStr.append("</request>");
		final CommonResult cr = DataAccessFacade.getInstance().callService(
				reqStr.toString());
		if (null == cr) {
			return null;
		}
		switch (cr.getErrorCode()) {
		case 0:
			final String xml = cr.getResultStr();
			return mapRows(xml, rowMapper);
		default:
			return null;
		}
	}

	private static String escapeXml(final String s) {
		// A null SQL string comes back as null, and StringBuilder.append then writes "null" into
		// the element.
		if (s == null) {
			return s;
		}
		final StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			final char c = s.charAt(i);
			if (c == '&') {
				sb.append("&amp;");
			} else if (c == '<') {
				sb.append("&lt;");
			} else if (c == '>') {
				sb.append("&gt;");
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Parse failures are printed, logged under TAG and turned into null; on success the row count
	 * is logged.
	 */
	private static List mapRows(final String xml, final RowMapper mapper) {
		List rows;
		try {
			rows = XmlRowParser.instance.parse2(xml, mapper);
		} catch (final Exception e) {
			e.printStackTrace();
			AppLog.logError(TAG, "" + e.getMessage());
			return null;
		}
		AppLog.logInfo(TAG, "共获得数据" + rows.size() + "行");
		return rows;
	}

	private static final String TAG = "[ExecSqlDAO]";
}
