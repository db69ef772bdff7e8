/*
 * Holds one FlashState at a time for the shared FlashHardware and handler. Start, stop and toggle
 * pass straight to it, and setLevel replaces it with the factory's mode for a new level.
 */
package com.quadevik.easyflashlight.pro.controller;

import android.content.Context;
import android.os.Handler;

import com.quadevik.easyflashlight.pro.frequency.FlashState;
import com.quadevik.easyflashlight.pro.frequency.FlashStateFactory;
import com.quadevik.easyflashlight.pro.hardware.FlashHardware;

/**
 * Runs the flash through the current light mode, which reports its changes to the handler.
 */
public class FlashController {

	private final FlashHardware hardware;
	private final Handler handler;
	private FlashState state;

	public FlashController(Context context, FlashHardware hardware, Handler handler) {
		this.hardware = hardware;
		this.handler = handler;
		// Level 0 is the first mode, and FlashStateFactoryTest shows it gives a SteadyState.
		state = FlashStateFactory.create(0, hardware, handler);
	}

	public void start() {
		state.start();
	}

	public void stop() {
		state.stop();
	}

	public void toggle() {
		state.toggle();
	}

	/**
	 * True while the hardware can light, lit or not.
	 */
	public boolean isActive() {
		return state.isOn();
	}

	/**
	 * Switches to the mode for value, keeping the lamp running if it was.
	 */
	public void setLevel(int value) {
		// Read before stop. The old mode is then stopped and released before the new one exists,
		// so only one mode uses the hardware at a time.
		boolean running = state.isActive();
		state.stop();
		state.release();
		state = FlashStateFactory.create(value, hardware, handler);
		if (running) {
			state.start();
		}
	}

	public void release() {
		// The mode is released before the hardware it drives.
		state.release();
		hardware.release();
	}
}
