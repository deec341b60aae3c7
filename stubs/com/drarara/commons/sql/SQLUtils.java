// Stand-in for the maker's commons library (not to be had here): the SQL helpers that the plug-in calls.
package com.drarara.commons.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SQLUtils {
	// A quoted literal is matched first so that a :NAME inside it stays text.
	private static final Pattern sParameter = Pattern.compile("'[^']*'|(?<!:):([A-Za-z_]\\w*)");

	/**
	 * Runs the query with each :NAME that the bindings hold as a parameter, and gives the first
	 * column of the first row, read for the SQL type, or null when there is no row. SQL errors are
	 * thrown unchecked.
	 */
	public static Object querySingleValue(final Connection pConnection, final String pQuery, final int pSqlType,
			final Map<String, Object> pBindings) {
		final List<Object> lValues = new ArrayList<>();
		final Matcher lMatcher = sParameter.matcher(pQuery);
		final StringBuffer lSql = new StringBuffer();
		while (lMatcher.find()) {
			final String lName = lMatcher.group(1);
			if (lName != null && pBindings.containsKey(lName)) {
				lValues.add(pBindings.get(lName));
				lMatcher.appendReplacement(lSql, "?");
			}
		}
		lMatcher.appendTail(lSql);
		try (PreparedStatement lStatement = pConnection.prepareStatement(lSql.toString())) {
			for (int i = 0; i < lValues.size(); i++) {
				lStatement.setObject(i + 1, lValues.get(i));
			}
			try (ResultSet lResult = lStatement.executeQuery()) {
				if (!lResult.next()) {
					return null;
				}
				switch (pSqlType) {
				case Types.VARCHAR:
					return lResult.getString(1);
				case Types.BIGINT:
					return lResult.getBigDecimal(1);
				case Types.TIMESTAMP:
					return lResult.getTimestamp(1);
				case Types.DATE:
					return lResult.getDate(1);
				case Types.ROWID:
					return lResult.getBytes(1);
				default:
					return lResult.getObject(1);
				}
			}
		} catch (final SQLException pException) {
			throw new RuntimeException(pException);
		}
	}

	public static void close(final Connection pConnection) {
		if (pConnection != null) {
			try {
				pConnection.close();
			} catch (final SQLException pException) {
				// closed quietly
			}
		}
	}
}
