/*
 * Runs the main flashlight screen and ties the other classes together. onCreate builds the views,
 * the state handler and a FlashController that reports back through that handler, then applies the
 * launch settings. The listener classes call back into package-visible members such as
 * flashController, screenFrame, brightness, playClickSound and applyLevel. The wake lock and
 * battery receiver follow onResume and onPause, while the time receiver, sound pool and controller
 * live from onCreate to onDestroy.
 */
package com.quadevik.easyflashlight.pro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadevik.easyflashlight.pro.controller.FlashController;
import com.quadevik.easyflashlight.pro.hardware.FlashHardware;
import com.quadevik.easyflashlight.pro.hardware.FlashHardwareFactory;
import com.quadevik.easyflashlight.pro.setttings.AppSettings;
import com.quadevik.easyflashlight.pro.setttings.SettingsProvider;
import com.quadevik.easyflashlight.pro.sysinfo.ScreenBrightnessHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class MainActivity extends Activity {
	
	boolean screenOn = false;
	/**
	 * Brightness read in onCreate before the screen light may raise it to 1; the close, back and
	 * low-battery paths all restore this value.
	 */
	float brightness;
	FlashController flashController;
	// 闪光灯开关按钮
	RoundImageView flashSwitch;
	// 亮屏开关按钮
	private RoundImageView screenSwitch;
	// 亮屏控制面板
	View screenFrame;
	// 关闭亮屏按钮
	private ImageView screenCloseButton;
	private RelativeLayout bottomLayout;
	private ImageView settingsButton;
	private DiyRoundView roundView;
	private SoundPool soundPool;
	private int soundId;
	private PowerManager.WakeLock wakeLock;
	// 屏幕上面的当前时间
	private TextView timeText;
	private TextView amText;
	private TextView pmText;
	// 闪光灯状态接收者
	private Handler flashHandler;
	/**
	 * Maps ring index to the level passed to the controller: indices 0 to 5 pass through and index
	 * 6 maps to 10. Its seven entries match the seven ring colors.
	 */
	private int[] levelValues = new int[] { 0, 1, 2, 3, 4, 5, 10 };
	// 系统时间更新广播接收器
	private BroadcastReceiver timeReceiver;
	// 电池电量监听对话框
	private AlertDialog lowBatteryDialog;
	// 电池电量消息回调接收器
	private BroadcastReceiver batteryReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// hide title bar
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// full screen
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);
		// 保持CPU唤醒
		acquireWakeLock();
		Context appContext = getApplicationContext();
		// 初始化页面
		bindViews();
		// 初始化闪光灯状态Handler
		createFlashHandler();
		// 获取配置
		AppSettings settings = SettingsProvider.getInstance(
				getApplicationContext()).getSettings();
		//初始化控制器
	    FlashHardware flashHardware = FlashHardwareFactory.create(appContext);
	    // createFlashHandler ran above so that a non-null handler is passed to the controller
	    // here.
	    flashController = new FlashController(appContext, flashHardware, flashHandler);
	    //启动时打开闪光灯
	    if (settings.isFlashOnLaunch()) {
	    	 flashController.start();
	    }
	    // 初始化声音池
	    soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 0);
		// soundId is the handle playClickSound plays later; the pool allows up to 10 streams at
		// once.
		soundId = soundPool.load(getApplicationContext(), R.raw.switch_click, 1);
		// 初始化亮度配置
		brightness = ScreenBrightnessHelper.getBrightness(this);
		//启动时打开亮屏手电
		if (settings.isScreenOnLaunch()) {
			screenFrame.setVisibility(View.VISIBLE);
			// Brightness was saved just above, so raising it to full here can be undone later.
			ScreenBrightnessHelper.setBrightness(1f, this);
		}
		// Registered for the whole activity lifetime and unregistered in onDestroy.
		registerTimeReceiver();
		MobclickAgent.updateOnlineConfig(appContext);
		UmengUpdateAgent.update(this);
	}
	
	private void registerTimeReceiver() {
		timeReceiver = new TimeChangeReceiver(this);    
		IntentFilter filter = new IntentFilter();  
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        // Sent every minute, and only to receivers registered in code like this one.
        filter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(timeReceiver, filter);
	}

	/**
	 * Called from onResume only when the battery alert setting is on; onPause unregisters it.
	 */
	private void registerBatteryReceiver() {
		batteryReceiver = new BatteryReceiver(this);
		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(batteryReceiver, filter);
	}
	
	private void createFlashHandler() {
		flashHandler = new FlashStateHandler(this);
	}

	private void bindViews() {
		// bind views and events
		flashSwitch = (RoundImageView) findViewById(R.id.flashlight_switch);
		flashSwitch.setOnClickListener(new FlashSwitchClickListener(this));
		flashSwitch.setFillColor(Color.argb(255, 83, 83, 83));
		roundView = (DiyRoundView) findViewById(R.id.roundView);
		// Seven colors, so DiyRoundView draws and accepts only seven of its eight positions; the
		// order lines up with levelValues.
		int[] itemColors = { 
				Color.argb(200, 245, 245, 245),
				Color.argb(200, 245, 101, 69),
				Color.argb(200, 255, 187, 34),
				Color.argb(200, 238, 238, 34),
				Color.argb(200, 187, 229, 53),
				Color.argb(200, 102, 204, 221),
				Color.argb(200, 119, 221, 187)
		};
		roundView.setItemColors(itemColors);
		// The same radius also serves as each item's touch half-width.
		roundView.setItemRadius(getResources().getDimensionPixelSize(R.dimen.round_view_item_draw_radius));
		roundView.setOnItemSelectListener(new RoundViewSelectListener(this));
		screenSwitch = (RoundImageView) findViewById(R.id.screen_switch);
		screenSwitch.setOnClickListener(new ScreenSwitchClickListener(this));
		screenSwitch.setFillColor(Color.argb(255, 34, 170, 217));
		screenFrame = findViewById(R.id.screen_frame_layout);
		screenCloseButton = (ImageView) findViewById(R.id.screen_close_button);
		screenCloseButton.setOnClickListener(new ScreenCloseClickListener(this));
		bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
		settingsButton = (ImageView) findViewById(R.id.settingsButton);
		settingsButton.setOnClickListener(new SettingsClickListener(this));
		timeText = (TextView) findViewById(R.id.time);
		amText = (TextView) findViewById(R.id.am);
		pmText = (TextView) findViewById(R.id.pm);
		// update clock
		updateClock();
	}
	
	/**
	 * Shows HH:mm in 24-hour mode and hides both markers; otherwise shows hh:mm and exactly one of
	 * the AM or PM markers. Returns early if any of the three views is missing.
	 */
	final void updateClock() {
		if (timeText == null || amText == null || pmText == null) {
			return;
		}
		if (DateFormat.is24HourFormat(getApplicationContext())) {
			timeText.setText(formatTime(true));
			amText.setVisibility(View.GONE);
			pmText.setVisibility(View.GONE);
		} else {
			String time = formatTime(false);
			timeText.setText(time);
			Calendar calendar = Calendar.getInstance();
			if (calendar.get(Calendar.AM_PM) == Calendar.AM) {
				amText.setVisibility(View.VISIBLE);
				pmText.setVisibility(View.GONE);
			} else {
				amText.setVisibility(View.GONE);
				pmText.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private String formatTime(boolean is24Hour) {
		Locale locale = Locale.getDefault();
		// In 12-hour form 13:05 becomes 01:05, and the PM marker supplies the rest.
		String format = is24Hour ? "HH:mm" : "hh:mm";
		SimpleDateFormat formatter = new SimpleDateFormat(format, locale);
		Date date = new Date(System.currentTimeMillis());
		return formatter.format(date);
	}
	
	/**
	 * Builds the dialog once and reuses it; the isShowing check keeps repeated calls from
	 * reopening it while it is visible.
	 */
	final void showLowBatteryDialog() {
		if (lowBatteryDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.low_battery_dialog_title);
			builder.setMessage(R.string.low_battery_dialog_message);
			builder.setNegativeButton(R.string.low_battery_dialog_close, new LowBatteryCloseListener(this));
			builder.setPositiveButton(R.string.low_battery_dialog_continue, new LowBatteryContinueListener(this));
			lowBatteryDialog = builder.create();
		}
		
		if (!lowBatteryDialog.isShowing()) {
			lowBatteryDialog.show();
		}
	}
	
	final void dismissLowBatteryDialog() {
		if (lowBatteryDialog != null && lowBatteryDialog.isShowing()) {
			// dismiss keeps the dialog so showLowBatteryDialog can show it again. hide would leave
			// its window hidden, and the dismiss that the dialog's buttons add keeps it so.
			lowBatteryDialog.dismiss();
		}
	}
	
	final void playClickSound() {
		if (soundPool != null) {
			float volume = 0.05F;// 0 ~ 1.0F
			// Plays once (loop 0) at normal rate with priority 1, at the same low volume on left
			// and right.
			soundPool.play(soundId, volume, volume, 1, 0, 1f);
		}
	}
	
	/**
	 * Out-of-range indices are ignored, as are calls before the controller exists or after
	 * onDestroy clears it; index 6 sends 10.
	 */
	void applyLevel(int level) {
		if (levelValues == null || flashController == null
				|| level < 0 || level >= levelValues.length) {
			return;
		}
		int modeValue = levelValues[level];
		flashController.setLevel(modeValue);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		flashHandler = null;
		if (flashController != null) {
			flashController.stop();
			flashController.release();
			// Cleared after stop and release so later listener calls see null and return early.
			flashController = null;
		}
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		if (timeReceiver != null) {
			unregisterReceiver(timeReceiver);
			timeReceiver = null;
		}
		// Dismissed so the dialog's window is not left attached to a finished activity.
		dismissLowBatteryDialog();
		releaseWakeLock();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Taken again each time the activity returns to the front, matching the release in
		// onPause.
		acquireWakeLock();
		AppSettings settings = SettingsProvider.getInstance(getApplicationContext()).getSettings();
		// Read on every resume, so a change made in the settings screen applies on return.
		if (settings.isBatteryAlertEnabled()) {
			registerBatteryReceiver();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		releaseWakeLock();
		// The null check and reset keep unregisterReceiver from running when onResume registered
		// nothing.
		if (batteryReceiver != null) {
			unregisterReceiver(batteryReceiver);
			batteryReceiver = null;
		}
	}
	
	@Override
	public void onBackPressed() {
		// The first back press closes the screen light and restores the saved brightness; back
		// does the default only when the panel is hidden.
		if (screenFrame != null && screenFrame.getVisibility() == View.VISIBLE) {
			// 关闭亮屏
			screenFrame.setVisibility(View.GONE);
			ScreenBrightnessHelper.setBrightness(brightness, this);
		} else {
			super.onBackPressed();
		}
	}

	private void acquireWakeLock() {
		// Skips while a lock object is kept, so the calls from onCreate and the first onResume
		// take only one lock.
		if (wakeLock == null) {
			Context context = getApplicationContext();
			PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			// Keeps the screen on, though it may dim, while the activity is in front: released in
			// onPause and taken again in onResume.
			int flags = PowerManager.SCREEN_DIM_WAKE_LOCK;
			wakeLock = powerManager.newWakeLock(flags, getClass().getCanonicalName());
			wakeLock.acquire();
		}
	}
	
	private void releaseWakeLock() {
		// The field is cleared only after a release, so acquireWakeLock builds a new lock next
		// time.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
	}
	
}
