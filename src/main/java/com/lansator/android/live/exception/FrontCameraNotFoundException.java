/*
 * Declares a checked exception that carries only a caller-supplied message.
 */
package com.lansator.android.live.exception;

public class FrontCameraNotFoundException extends Exception {
	private static final long serialVersionUID = 8586634410398462074L;

	public FrontCameraNotFoundException (String message) {
		super(message);
	}
}
