/*
 * Implements the lamp over one Camera held from construction until release. Torch mode plus a
 * running preview lights it, and off mode plus a stopped preview puts it out. Every public method
 * is synchronized on the instance, so callers on different threads, such as a pulse mode's thread,
 * see one camera state.
 */
package com.quadevik.easyflashlight.pro.hardware;

import android.hardware.Camera;
import android.util.Log;

import com.quadevik.easyflashlight.pro.flash.FlashController;

/**
 * The camera's flash LED, lit in torch mode. The camera is opened once and kept until release.
 */
@SuppressWarnings("deprecation")
public class FlashHardware implements FlashController {

	private Camera camera;

	/**
	 * Package-private, so FlashHardwareFactory is the way in from other packages.
	 */
	FlashHardware() {
		try {
			camera = Camera.open();
		} catch (RuntimeException e) {
			// No camera, or another app holds it: the lamp stays off.
			Log.w("FlashHardware", "camera can't be opened", e);
		}
	}

	@Override
	public synchronized void turnOn() {
		// The flash mode is set before startPreview, and with no camera neither step runs.
		if (setFlashMode(Camera.Parameters.FLASH_MODE_TORCH)) {
			camera.startPreview();
		}
	}

	@Override
	public synchronized void turnOff() {
		if (setFlashMode(Camera.Parameters.FLASH_MODE_OFF)) {
			camera.stopPreview();
		}
	}

	private boolean setFlashMode(String mode) {
		if (camera == null) {
			return false;
		}
		// Read, change, write back: the camera applies the new mode only on setParameters.
		Camera.Parameters parameters = camera.getParameters();
		parameters.setFlashMode(mode);
		camera.setParameters(parameters);
		return true;
	}

	@Override
	public synchronized boolean isOn() {
		return camera != null;
	}

	@Override
	public synchronized boolean isLit() {
		// Asks the camera for its current mode instead of keeping a flag, so it reports whatever
		// turnOn or turnOff last set.
		return camera != null
				&& Camera.Parameters.FLASH_MODE_TORCH.equals(camera.getParameters().getFlashMode());
	}

	public synchronized void release() {
		if (camera != null) {
			camera.release();
			// Clearing the field makes a second release, and any later turnOn or turnOff, do
			// nothing.
			camera = null;
		}
	}
}
