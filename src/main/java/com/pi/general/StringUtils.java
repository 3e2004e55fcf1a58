package com.pi.general;

public class StringUtils {

	/**
	 * Returns null instead of throwing when the text is no number.
	 */
	public static Double toDoubleSafe(String value) {
		try {
			return Double.valueOf(value);
		} catch (NumberFormatException | NullPointerException e) {
			return null;
		}
	}
}
