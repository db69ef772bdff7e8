/*
 * Blinks the light with a toggle delay that switches between the base period and three times that
 * period, counting toggles to decide when to switch; start and stop reset the count and the phase.
 */
package com.quadevik.easyflashlight.pro.frequency;

import com.quadevik.easyflashlight.pro.flash.FlashController;

/**
 * 交替频率 每切换6次后在基本周期与3倍周期之间交替
 */
public class AlternatingPulseState extends PulseState {

	private boolean slowPhase = false;
	/**
	 * Counts toggles since the last phase switch; it wraps at 6, so it stays between 0 and 5 from
	 * one tick to the next.
	 */
	private int beats = 0;

	public AlternatingPulseState(FlashController controller, int period) {
		super(controller, period);
	}

	@Override
	public void start() {
		beats = 0;
		slowPhase = false;
		super.start();
	}

	@Override
	public void stop() {
		beats = 0;
		slowPhase = false;
		super.stop();
	}

	@Override
	public void tick() {
		try {
			if (controller == null)
				return;

			if (running) {
				if (controller.isLit()) {
					// 熄灭
					controller.turnOff();
					sendMessage(3);
				} else {
					// 点亮
					controller.turnOn();
					sendMessage(2);
				}
				beats++;

				int delay = periodMs;
				// 此处全部是 3:1 的频率比, 不符合则自己修改
				if (beats >= 6) {
					// With a period of 200, the first five toggles wait 200 ms and the next six
					// wait 600 ms; after that, each run of six toggles alternates between 200 ms
					// and 600 ms.
					beats = beats % 6;
					slowPhase = !slowPhase;
				}
				if (slowPhase)
					delay = periodMs * 3;
				// send next task
				if (tickHandler != null)
					tickHandler.postDelayed(tickTask, delay);
			} else {
				// stop
				controller.turnOff();
				sendMessage(3);
				beats = 0;
				slowPhase = false;
			}
		} catch (Exception e) {
			// No next tick is posted, so report the blinking as stopped.
			running = false;
			sendMessage(1);
		}
	}
}
