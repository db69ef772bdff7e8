/*
 * Gets the device's total memory by running a MemoryInfoReader thread that writes totalMemory back
 * into this object, then joining that thread.
 */
package com.quadevik.easyflashlight.pro.sysinfo;

/**
 * Holds the device's total memory, as MemoryInfoReader reads it from /proc/meminfo.
 */
public class MemoryMonitor {

	/**
	 * Package-private so the reader can fill it; join makes that write visible to the caller.
	 */
	long totalMemory;

	/**
	 * Reads /proc/meminfo on a thread of its own and gives the total in kB, 0 if unread.
	 */
	public long getTotalMemory() {
		MemoryInfoReader reader = new MemoryInfoReader(this, "MemoryInfoReader");
		reader.start();
		try {
			reader.join();
		} catch (InterruptedException e) {
			// The interrupt flag is restored, and the total may then still be 0.
			Thread.currentThread().interrupt();
		}
		return totalMemory;
	}
}
