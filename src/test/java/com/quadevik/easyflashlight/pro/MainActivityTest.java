/*
 * Robolectric tests that launch MainActivity and check what its controls change: the camera's
 * flash mode, click sounds counted on the shadow SoundPool, the wake lock, window brightness, the
 * clock, the low battery dialog and the widget. Clicks, touches and broadcasts take effect only
 * once the main looper is idled, which the helpers do after each action. Pulse modes flip the lamp
 * from their own thread, so awaitFlips mixes looper time with real sleeps. One test changes the
 * default time zone, so the zone is captured per instance and restored after every test.
 */
package com.quadevik.easyflashlight.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.hardware.Camera;
import android.media.SoundPool;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadevik.easyflashlight.pro.setttings.SettingsActivity;
import com.quadevik.easyflashlight.pro.widget.WidgetProvider1x1;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.time.Duration;
import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class MainActivityTest {

	/**
	 * JUnit makes a new instance for each test, so this holds the zone from before that test.
	 */
	private final TimeZone timeZone = TimeZone.getDefault();

	@After
	public void restoreTimeZone() {
		TimeZone.setDefault(timeZone);
	}

	private static MainActivity launch() {
		// setup runs create, start, postCreate, resume and visible, so the views are attached and
		// laid out, which tapItem needs for their sizes.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void idle() {
		// Runs everything queued on the main looper now.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean lit() {
		// Lit means the camera's flash mode is torch, the same check that FlashHardware.isLit
		// makes.
		return Camera.Parameters.FLASH_MODE_TORCH.equals(Camera.open().getParameters().getFlashMode());
	}

	private static int clicks(MainActivity activity) {
		// soundPool is a private field of the activity, reached by reflection.
		ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(activity, "soundPool"));
		// Counts playbacks of switch_click, so it counts actions that clicked, not taps made.
		return pool.getResourcePlaybacks(R.raw.switch_click).size();
	}

	private static int imageOf(ImageView view) {
		// The resource id the drawable was created from, which can be compared with R.drawable
		// values.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private static void click(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private static void touch(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is sent, at coordinates local to the view, with the down time and event
		// time both set to now.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		idle();
	}

	/** Taps ring item index where DiyRoundView lays it out: 45 degrees apart, counter-clockwise. */
	private static void tapItem(MainActivity activity, int index) {
		View ring = activity.findViewById(R.id.roundView);
		int itemRadius = activity.getResources().getDimensionPixelSize(R.dimen.round_view_item_draw_radius);
		// Items sit on a circle inset by their own draw radius. Example: a 400 px square ring with
		// a 40 px item radius gives a radius of 160, and index 2 (90 degrees) lands at x = 200 +
		// 160 · 0 = 200 and y = 200 − 160 = 40, since screen y grows downward.
		int radius = Math.min(ring.getWidth(), ring.getHeight()) / 2 - itemRadius;
		double radian = Math.toRadians(45 * index);
		touch(ring, (float) (ring.getWidth() / 2 + radius * Math.cos(radian)),
				(float) (ring.getHeight() / 2 - radius * Math.sin(radian)));
	}

	/** Runs the clock until the lamp has changed count times, as a pulse mode's thread flips it. */
	private static void awaitFlips(int count) throws InterruptedException {
		boolean last = lit();
		// At most 1000 rounds. Each round advances the looper 10 ms and sleeps 5 ms of real time
		// so the pulse thread can run. A change of lit() against the last value seen counts as one
		// flip.
		for (int i = 0; count > 0 && i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(5);
			if (lit() != last) {
				last = !last;
				count--;
			}
		}
		// Fails when the flips didn't all arrive within the rounds.
		assertEquals("flips left", 0, count);
	}

	private static void sendBattery(MainActivity activity, int level, int scale) {
		// BatteryReceiver reads only these two extras and takes level * 100 / scale as the
		// percent.
		Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
		intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
		intent.putExtra(BatteryManager.EXTRA_SCALE, scale);
		// Delivered to registered receivers on the next idle.
		activity.sendBroadcast(intent);
		idle();
	}

	@Test
	public void startsFullScreenWithViewsBoundAndEachTapClicks() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		// The manifest's application class must be EasyFlashlightApp.
		assertTrue(RuntimeEnvironment.getApplication() instanceof EasyFlashlightApp);
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// A wake lock is held while the activity is resumed.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		// The screen light starts hidden because screen on launch defaults to off.
		assertEquals(View.GONE, activity.screenFrame.getVisibility());
		// Seven ring items. The level test uses index 0 as steady light, 5 as 100 ms pulses and 6
		// as SOS.
		assertEquals(7, ((int[]) ReflectionHelpers.getField(activity.findViewById(R.id.roundView), "itemColors")).length);
		assertTrue(((TextView) activity.findViewById(R.id.time)).getText().toString().matches("\\d\\d:\\d\\d"));
		String log = ShadowLog.getLogs().toString();
		// Both strings come from the stubs' log lines: the first from
		// MobclickAgent.updateOnlineConfig, the second as UmengUpdateAgent's tag. Together they
		// show both calls were made at start.
		assertTrue(log.contains("updateOnlineConfig") && log.contains("UmengUpdateAgent"));

		click(activity, R.id.flashlight_switch);
		click(activity, R.id.screen_switch);
		click(activity, R.id.screen_close_button);
		click(activity, R.id.settingsButton);
		tapItem(activity, 1);
		// Each of the five actions, the settings button and the ring item included, plays the
		// click once.
		assertEquals(5, clicks(activity));

		// The screen may time out while the app is in the background.
		controller.pause().stop();
		// Released on stop and taken again once resumed.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.restart().start().resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void flashSwitchTogglesTheTorchAndClosingPutsItOut() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		// Lets work posted during launch, such as lighting the lamp, run first.
		idle();
		// Flash on launch is on by default.
		assertTrue(lit());
		// The switch image follows the lamp on each toggle.
		assertEquals(R.drawable.btn_flash_img_open, imageOf(activity.flashSwitch));
		click(activity, R.id.flashlight_switch);
		assertFalse(lit());
		assertEquals(R.drawable.btn_flash_img_normal, imageOf(activity.flashSwitch));
		click(activity, R.id.flashlight_switch);
		assertTrue(lit());
		assertEquals(R.drawable.btn_flash_img_open, imageOf(activity.flashSwitch));

		// Destroying the activity must put the lamp out and drop the controller.
		controller.pause().stop().destroy();
		assertFalse(lit());
		assertNull(activity.flashController);
	}

	/**
	 * Shadow that makes every Camera.open throw, so FlashHardware keeps no camera and its isOn
	 * stays false.
	 */
	@Implements(Camera.class)
	public static class UnavailableCamera {
		@Implementation
		protected static Camera open() {
			throw new RuntimeException("camera in use");
		}
	}

	@Test
	@Config(shadows = UnavailableCamera.class)
	public void withoutCameraATapOnlyClicks() {
		MainActivity activity = launch();
		// The tap still clicks, but with no camera the controller reports inactive.
		click(activity, R.id.flashlight_switch);
		assertEquals(1, clicks(activity));
		assertFalse(activity.flashController.isActive());
	}

	@Test
	public void levelRingSelectsPulsesSosAndSteadyLight() throws InterruptedException {
		MainActivity activity = launch();
		View ring = activity.findViewById(R.id.roundView);
		// A tap at the centre hits no item: there is no click, the selection stays 0, and the lamp
		// stays lit from flash on launch.
		touch(ring, ring.getWidth() / 2, ring.getHeight() / 2);
		assertEquals(0, clicks(activity));
		assertEquals(0, (int) ReflectionHelpers.getField(ring, "selectedIndex"));
		assertTrue(lit());

		tapItem(activity, 5); // pulses of 100 ms
		assertEquals(5, (int) ReflectionHelpers.getField(ring, "selectedIndex"));
		// Four changes show that the pulse thread is toggling the lamp.
		awaitFlips(4);
		tapItem(activity, 6); // SOS
		// Three flips in SOS mode before leaving it.
		awaitFlips(3);
		tapItem(activity, 0); // steady light, still running
		// One click per ring tap.
		assertEquals(3, clicks(activity));
		assertTrue(lit());
		// setLevel restarted the new steady mode because the old one was running. The lamp is
		// still lit 300 ms later, so no pulse thread is left flipping it.
		Thread.sleep(300);
		assertTrue(lit());
	}

	@Test
	public void settingsAreStoredAndActedOn() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		click(activity, R.id.settingsButton);
		// The settings button starts SettingsActivity.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());

		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
		// These keys are SettingsProvider's constants.
		CheckBoxPreference flash = (CheckBoxPreference) settings.findPreference("flash_on_launch");
		CheckBoxPreference screen = (CheckBoxPreference) settings.findPreference("screen_on_launch");
		CheckBoxPreference battery = (CheckBoxPreference) settings.findPreference("battery_alert");
		// Defaults: flash on launch on, screen on launch off, battery alert on.
		assertTrue(flash.isChecked() && !screen.isChecked() && battery.isChecked());
		flash.setChecked(false);
		screen.setChecked(true);
		// setChecked writes each change to the default shared preferences right away.
		battery.setChecked(false);

		// The alert is read again on resume; the launch options on the next start.
		controller.pause().resume();
		// 5 % is under the threshold, yet no dialog appears because the alert is now off.
		sendBattery(activity, 5, 100);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		controller.pause().stop().destroy();
		// A new activity reads the changed launch options: no torch, and the screen light shown at
		// full brightness.
		MainActivity next = launch();
		assertFalse(lit());
		assertEquals(View.VISIBLE, next.screenFrame.getVisibility());
		assertEquals(1f, next.getWindow().getAttributes().screenBrightness, 0f);
		// The camera opened, so the switch still lights the lamp.
		click(next, R.id.flashlight_switch);
		assertTrue(lit());
	}

	@Test
	public void screenLightShowsAtFullBrightnessAndCloses() {
		// 51 of 255 gives a system brightness of 0.2.
		Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, 51);
		MainActivity activity = launch();
		click(activity, R.id.screen_switch);
		assertEquals(View.VISIBLE, activity.screenFrame.getVisibility());
		// The screen light forces full brightness on the window.
		assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0f);
		click(activity, R.id.screen_close_button);
		assertEquals(View.GONE, activity.screenFrame.getVisibility());
		// Closing it restores the system value, 51 / 255 = 0.2.
		assertEquals(0.2f, activity.getWindow().getAttributes().screenBrightness, 0.001f);

		click(activity, R.id.screen_switch);
		// While the screen light shows, back only closes it and restores the brightness; the
		// second back finishes the activity.
		activity.onBackPressed();
		assertEquals(View.GONE, activity.screenFrame.getVisibility());
		assertEquals(0.2f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void clockShowsTwelveOrTwentyFourHoursAndFollowsTimeTicks() {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// Asks for the 12-hour format before launch.
		Settings.System.putString(resolver, Settings.System.TIME_12_24, "12");
		MainActivity activity = launch();
		TextView time = activity.findViewById(R.id.time);
		// Whether it is afternoon now decides which marker should show.
		boolean pm = Calendar.getInstance().get(Calendar.AM_PM) == Calendar.PM;
		// Two-digit hours from 00 to 12 in 12-hour mode.
		assertTrue(time.getText().toString().matches("(0\\d|1[0-2]):\\d\\d"));
		assertEquals(pm ? View.GONE : View.VISIBLE, activity.findViewById(R.id.am).getVisibility());
		assertEquals(pm ? View.VISIBLE : View.GONE, activity.findViewById(R.id.pm).getVisibility());

		// Moves the clock by five and a half hours.
		Settings.System.putString(resolver, Settings.System.TIME_12_24, "24");
		// The default zone is now GMT+05:30, which the after-test hook undoes.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		// Formatted after the zone change. A minute may roll over before the broadcast arrives, so
		// either this string or a fresh formatting is accepted.
		String before = format.format(new Date());
		// TIME_TICK reaches TimeChangeReceiver, whose updateClock must pick up both the 24-hour
		// setting and the new zone.
		activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		idle();
		String shown = time.getText().toString();
		assertTrue(shown, shown.equals(before) || shown.equals(format.format(new Date())));
		// In 24-hour mode both markers hide.
		assertEquals(View.GONE, activity.findViewById(R.id.am).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.pm).getVisibility());
	}

	@Test
	public void lowBatteryDialogClosesTheLightsOrContinues() {
		// Brightness 51 lets the restored value be checked as 0.2.
		Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, 51);
		MainActivity activity = launch();
		// 80 % is above the threshold, so no dialog shows.
		sendBattery(activity, 80, 100);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		click(activity, R.id.screen_switch);
		// 10 % with the screen light on raises the dialog.
		sendBattery(activity, 10, 100);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.low_battery_dialog_title), shadowOf(dialog).getTitle().toString());
		assertEquals(activity.getString(R.string.low_battery_dialog_message), shadowOf(dialog).getMessage().toString());
		assertEquals(activity.getString(R.string.low_battery_dialog_continue),
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// The negative button closes both lights: the frame is hidden, brightness goes back to
		// 0.2, and the torch goes out.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertEquals(View.GONE, activity.screenFrame.getVisibility());
		assertEquals(0.2f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
		assertFalse(lit());

		click(activity, R.id.flashlight_switch);
		sendBattery(activity, 30, 200); // 15 %, Android's low level

		// The same dialog object shows again, so the activity reuses it.
		assertTrue(dialog.isShowing());
		// Continue leaves the torch lit.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertTrue(lit());
	}

	@Test
	public void widgetShowsTheLampAndOpensTheMainScreen() {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
		// Creating the widget runs onUpdate, which draws the off image.
		int id = widgets.createWidget(WidgetProvider1x1.class, R.layout.widget_1x1);
		assertEquals(R.drawable.btn_flash_img_normal, imageOf((ImageView) widgets.getViewFor(id)));

		MainActivity activity = launch();
		idle();
		// Launch lights the lamp by default and the widget follows; toggling the switch turns it
		// back.
		assertEquals(R.drawable.btn_flash_img_open, imageOf((ImageView) widgets.getViewFor(id)));
		click(activity, R.id.flashlight_switch);
		assertEquals(R.drawable.btn_flash_img_normal, imageOf((ImageView) widgets.getViewFor(id)));

		// The click sends the PendingIntent set in updateWidgets.
		widgets.getViewFor(id).performClick();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(started);
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
	}
}
