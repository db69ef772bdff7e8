/*
 * Applies flash state codes on the thread whose looper the handler is bound to, which is the main
 * thread for a handler created in MainActivity.onCreate. Codes 0 and 1 set the flash switch image
 * to on or off and push the same state to every 1x1 widget. Codes 2 and 3 change only the switch
 * image, and other codes are ignored.
 */
package com.quadevik.easyflashlight.pro;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;

import com.quadevik.easyflashlight.pro.widget.WidgetProvider1x1;

class FlashStateHandler extends Handler {
	
	final MainActivity activity;
	
	FlashStateHandler(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Guards against a null message before reading its code.
		if (msg == null) {
			return;
		}
		switch (msg.what) {
		case 0:
			// flash on: update the switch and the widgets
			if (activity.flashSwitch != null) {
				activity.flashSwitch.setImageResource(R.drawable.btn_flash_img_open);
			}
			AppWidgetManager manager = AppWidgetManager.getInstance(activity.getApplicationContext());
			ComponentName provider = new ComponentName(activity.getApplicationContext(), WidgetProvider1x1.class);
			// Looks up every placed 1x1 widget so each one is redrawn with the on state.
			int[] ids = manager.getAppWidgetIds(provider);
			WidgetProvider1x1.updateWidgets(activity.getApplicationContext(), manager, ids, true);
			break;
		case 1:
			// flash off: update the switch and the widgets
			if (activity.flashSwitch != null) {
				activity.flashSwitch.setImageResource(R.drawable.btn_flash_img_normal);
			}
			AppWidgetManager manager2 = AppWidgetManager.getInstance(activity.getApplicationContext());
			ComponentName provider2 = new ComponentName(activity.getApplicationContext(), WidgetProvider1x1.class);
			int[] ids2 = manager2.getAppWidgetIds(provider2);
			WidgetProvider1x1.updateWidgets(activity.getApplicationContext(), manager2, ids2, false);
			break;
		case 2:
			if (activity.flashSwitch != null) {
				activity.flashSwitch.setImageResource(R.drawable.btn_flash_img_open);
			}
			break;
		case 3:
			if (activity.flashSwitch != null) {
				activity.flashSwitch.setImageResource(R.drawable.btn_flash_img_normal);
			}
			break;
		}
	}
	
}
