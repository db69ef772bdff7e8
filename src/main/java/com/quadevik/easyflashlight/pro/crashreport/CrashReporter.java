/*
 * Installs itself as the process-wide default uncaught-exception handler and remembers the one it
 * replaced. On a crash it writes the time, the app version, the svn and uid values from AppInfo,
 * the total memory and the stack trace. It then forwards the same thread and exception to the old
 * handler. init must run once before a crash for anything to be recorded.
 */
package com.quadevik.easyflashlight.pro.crashreport;

import android.content.Context;
import android.util.Log;

import com.quadevik.easyflashlight.pro.sysinfo.AppInfo;
import com.quadevik.easyflashlight.pro.sysinfo.MemoryMonitor;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Writes crash.log in the app's files directory when an exception goes uncaught, then hands the
 * exception on to the handler that was there before.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {

	private Context context;
	private Thread.UncaughtExceptionHandler previousHandler;

	public void init(Context context) {
		// The application context outlives any activity, which suits a handler that stays
		// installed for the whole process.
		this.context = context.getApplicationContext();
		// Read before the swap; reading it after would make the reporter its own previous handler
		// and recurse.
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Any failure while writing is only logged, so the exception is still handed on below.
		try {
			writeReport(ex);
		} catch (Exception e) {
			Log.e("CrashReporter", "crash.log not written", e);
		}
		// With no earlier handler the exception stops here.
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, ex);
		}
	}

	private void writeReport(Throwable ex) throws IOException {
		// A FileWriter that doesn't append, so each crash overwrites the last report.
		PrintWriter out = new PrintWriter(new FileWriter(new File(context.getFilesDir(), "crash.log")));
		try {
			out.println("time: " + new Date());
			out.println("version: " + AppInfo.getAppVersion(context));
			out.println("svn: " + AppInfo.readSvnFile(context));
			out.println("uid: " + AppInfo.readUidFile(context));
			// MemoryMonitor starts and joins its own thread, so the crashing thread waits here
			// until /proc/meminfo is read.
			out.println("total memory: " + new MemoryMonitor().getTotalMemory() + " kB");
			ex.printStackTrace(out);
		} finally {
			// In finally so the file is flushed and closed even when an AppInfo call throws.
			out.close();
		}
	}
}
