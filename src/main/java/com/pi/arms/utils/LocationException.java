/*
 * Checked exception that carries only a text message.
 */
package com.pi.arms.utils;

public class LocationException extends Exception {

	public LocationException(String message) {
		super(message);
	}

}
