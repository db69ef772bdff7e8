/*
 * Runnable posted on the pulse thread; each run forwards to its owner's tick.
 */
package com.quadevik.easyflashlight.pro.frequency;

class TickTask implements Runnable {
	final PulseState owner;

	TickTask(PulseState owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.tick();
	}
}
