/*
 * Checks that an uncaught exception on a new thread produces crash.log with the time, AppInfo's
 * version, svn and uid, the host's MemTotal and the stack trace. It also checks that the exception
 * still reaches the handler installed before the app's reporter, and checks AppInfo's version
 * lookups.
 */
package com.quadevik.easyflashlight.pro.crashreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.quadevik.easyflashlight.pro.sysinfo.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

	@Test
	public void uncaughtExceptionIsReportedAndHandedOn() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
		AtomicReference<Throwable> handedOn = new AtomicReference<>();
		// Installed before app.onCreate, this recorder becomes the reporter's previous handler, so
		// handedOn shows that the exception was forwarded.
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn.set(ex));
		try {
			// The app installs its reporter once a process, as Android creates it.
			app.onCreate();
			RuntimeException crash = new IllegalStateException("lamp exploded");
			// A real thread lets the exception reach the default handler; join then waits until
			// the report is written and forwarded.
			Thread thread = new Thread(() -> {
				throw crash;
			});
			thread.start();
			thread.join();
			assertSame(crash, handedOn.get());
		} finally {
			// Restored even if an assertion fails, so later tests keep the JVM's handler.
			Thread.setDefaultUncaughtExceptionHandler(original);
		}

		String report = new String(Files.readAllBytes(new File(app.getFilesDir(), "crash.log").toPath()));
		// Under Robolectric this is the host's /proc/meminfo, the file MemoryMonitor's reader
		// reads, so its MemTotal should match the report.
		Matcher memTotal = Pattern.compile("MemTotal:\\s+(\\d+)").matcher(
				new String(Files.readAllBytes(Paths.get("/proc/meminfo"))));
		assertTrue(memTotal.find());
		assertTrue(report, report.startsWith("time: "));
		// These three lines must be consecutive and in this order.
		assertTrue(report, report.contains("version: 1.0\nsvn: 1\nuid: 0\n"));
		assertTrue(report, report.contains("total memory: " + memTotal.group(1) + " kB\n"));
		// The stack trace follows, starting with the exception's toString and then its first
		// frame.
		assertTrue(report, report.contains("java.lang.IllegalStateException: lamp exploded\n\tat "));
	}

	@Test
	public void appInfoGivesNullForAPackageNotInstalled() {
		Application app = RuntimeEnvironment.getApplication();
		assertEquals("1.0", AppInfo.getAppVersion(app));
		// A package that isn't installed gives null rather than an exception.
		assertNull(AppInfo.getPackageVersion(app, "com.example.not.installed"));
	}
}
