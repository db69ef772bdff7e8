/*
 * Keeps the light on continuously and holds no state of its own: whether it is active is read
 * directly from whether the controller is lit.
 */
package com.quadevik.easyflashlight.pro.frequency;

import com.quadevik.easyflashlight.pro.flash.FlashController;

/**
 * @description 常亮状态机
 */
public class SteadyState extends BaseFlashState {

	public SteadyState(FlashController controller) {
		super(controller);
	}

	@Override
	public boolean isOn() {
		return controller != null ? controller.isOn() : false;
	}

	@Override
	public void start() {
		if (controller != null) {
			controller.turnOn();
			// Start sends 0 then 2, and stop sends 1 then 3, the same pairs the pulse states send.
			sendMessage(0);
			sendMessage(2);
		}
	}

	@Override
	public void stop() {
		if (controller != null) {
			controller.turnOff();
			sendMessage(1);
			sendMessage(3);
		}
	}

	@Override
	public void toggle() {
		// After release clears the controller, toggle, start and stop do nothing.
		if (controller != null) {
			if (controller.isLit()) {
				stop();
			} else {
				start();
			}
		}
	}

	@Override
	public boolean isActive() {
		return controller != null ? controller.isLit() : false;
	}

	@Override
	public void setActive(boolean active) {
		if (active) {
			start();
		} else {
			stop();
		}
	}
}
