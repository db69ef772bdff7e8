package com.quadevik.easyflashlight.pro.frequency;

import com.quadevik.easyflashlight.pro.flash.FlashController;

/**
 * 固定频率闪烁 亮灭紧挨着，不带无闪烁间隔
 */
public class FixedPulseState extends PulseState {

	public FixedPulseState(FlashController controller, int period) {
		super(controller, period);
	}

	@Override
	public void tick() {
		try {
			if (controller == null)
				return;
			if (running) {
				// Each tick flips the light, so a full on-off cycle takes two periods: 500 ms
				// gives 1 s.
				if (controller.isLit()) {
					// 熄灭
					controller.turnOff();
					sendMessage(3);
				} else {
					// 点亮
					controller.turnOn();
					sendMessage(2);
				}
				if (tickHandler != null) {
					tickHandler.postDelayed(tickTask, periodMs);
				}
			} else {
				// stop
				controller.turnOff();
				sendMessage(3);
			}
		} catch (Exception e) {
			// No next tick is posted, so report the blinking as stopped.
			running = false;
			sendMessage(1);
		}
	}
}
