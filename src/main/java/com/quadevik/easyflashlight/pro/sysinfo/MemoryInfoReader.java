/*
 * Background thread that reads the first line of /proc/meminfo and stores its second
 * whitespace-separated field in the monitor's totalMemory.
 */
package com.quadevik.easyflashlight.pro.sysinfo;

import android.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * 用来专门读取内存大小
 */
class MemoryInfoReader extends Thread {
final MemoryMonitor monitor;

MemoryInfoReader(MemoryMonitor monitor, String name) {
	super(name);
	this.monitor = monitor;
}

@Override
public void run() {
	super.run();

	try {
		BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"), 4096);
		String content = reader.readLine();
		reader.close();

		if (content != null) {
			// A line like "MemTotal: 3891234 kB" splits into MemTotal:, 3891234 and kB, so index 1
			// holds the number; on a parse or I/O failure it only logs.
			String[] array = content.split("\\s+");
			if (array != null && array.length >= 1) {
				monitor.totalMemory = Long.parseLong(array[1]);
			}
		}
	} catch (NumberFormatException ex) {
		Log.d("taskManager", "getTotalMemory error");
	} catch (FileNotFoundException ex) {
		Log.d("taskManager", "getTotalMemory error");
	} catch (IOException e) {
		Log.d("taskManager", "getTotalMemory error");
	}
}
}
