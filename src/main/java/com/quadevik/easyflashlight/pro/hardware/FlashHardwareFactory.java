/*
 * Gives code outside the hardware package a FlashHardware, whose constructor is package-private.
 */
package com.quadevik.easyflashlight.pro.hardware;

import android.content.Context;

public class FlashHardwareFactory {

	/**
	 * Opens the camera's flash. Where the camera can't be opened, the hardware is never on.
	 */
	public static FlashHardware create(Context context) {
		return new FlashHardware();
	}
}
