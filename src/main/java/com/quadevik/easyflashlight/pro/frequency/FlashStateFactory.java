/*
 * Maps a numeric mode to a configured flash state and attaches the handler before returning it.
 */
package com.quadevik.easyflashlight.pro.frequency;

import android.os.Handler;

import com.quadevik.easyflashlight.pro.flash.FlashController;

public class FlashStateFactory {

	public static FlashState create(int type, FlashController controller, Handler handler) {
		FlashState state = null;
		switch (type) {
			case 0:
				state = new SteadyState(controller);
				break;
			// Cases 1 to 5 give fixed blinking, with the toggle period shrinking from 900 ms to
			// 100 ms; case 10 alternates around 200 ms.
			case 1:
				state = new FixedPulseState(controller, 900);
				break;
			case 2:
				state = new FixedPulseState(controller, 700);
				break;
			case 3:
				state = new FixedPulseState(controller, 500);
				break;
			case 4:
				state = new FixedPulseState(controller, 300);
				break;
			case 5:
				state = new FixedPulseState(controller, 100);
				break;
			case 10:
				state = new AlternatingPulseState(controller, 200);
				break;
			// Unknown types fall back to steady light, so the result is never null.
			default:
				state = new SteadyState(controller);
				break;
		}
		if (state != null)
			state.setHandler(handler);
		return state;
	}
}
