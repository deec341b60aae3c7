// Stand-in for the maker's commons library (not to be had here): string checks.
package com.drarara.commons.util.lang;

public class StringUtils {
	public static boolean hasText(final String pText) {
		return pText != null && !pText.isBlank();
	}
}
