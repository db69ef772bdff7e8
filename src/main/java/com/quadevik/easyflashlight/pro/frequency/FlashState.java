/*
 * Contract that each flash mode implements, so callers can start, stop, toggle and release any
 * mode the same way.
 */
package com.quadevik.easyflashlight.pro.frequency;

import android.os.Handler;

public interface FlashState {
	void start();

	void setHandler(Handler handler);

	void setActive(boolean active);

	boolean isOn();

	boolean isActive();

	void stop();

	void toggle();

	void release();
}
