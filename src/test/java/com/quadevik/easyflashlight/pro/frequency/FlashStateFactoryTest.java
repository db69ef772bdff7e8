/*
 * Checks which FlashState the factory builds for each level. 0 is steady light, 1 to 5 are fixed
 * pulses whose period drops 200 ms per level, and 10 is an alternating SOS pulse of 200 ms. An
 * unlisted level such as 7 falls back to steady light.
 */
package com.quadevik.easyflashlight.pro.frequency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlashStateFactoryTest {

	@Test
	public void levelsGiveSteadyLightPulsesAndSos() {
		// Null hardware and handler are enough because no state is started.
		assertTrue(FlashStateFactory.create(0, null, null) instanceof SteadyState);
		int[] periods = { 900, 700, 500, 300, 100 };
		for (int level = 1; level <= 5; level++) {
			PulseState state = (PulseState) FlashStateFactory.create(level, null, null);
			assertEquals(FixedPulseState.class, state.getClass());
			// Example: level 3 reads periods[2], which is 500 ms.
			assertEquals(periods[level - 1], state.periodMs);
			// Each pulse state is released once it has been checked.
			state.release();
		}
		PulseState sos = (PulseState) FlashStateFactory.create(10, null, null);
		assertEquals(AlternatingPulseState.class, sos.getClass());
		assertEquals(200, sos.periodMs);
		sos.release();
		assertTrue(FlashStateFactory.create(7, null, null) instanceof SteadyState);
	}
}
