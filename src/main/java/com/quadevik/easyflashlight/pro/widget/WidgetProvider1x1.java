/*
 * Draws every instance of the widget with one RemoteViews: the flash image picked by the on flag,
 * and a tap that starts MainActivity. The system's onUpdate always draws the off image. The tests
 * expect launching MainActivity and toggling its switch to redraw the widget with the lamp's
 * state.
 */
package com.quadevik.easyflashlight.pro.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.quadevik.easyflashlight.pro.MainActivity;
import com.quadevik.easyflashlight.pro.R;

/**
 * One-cell home screen widget that shows whether the lamp is lit and opens the main screen.
 */
public class WidgetProvider1x1 extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager manager, int[] ids) {
		// System updates know nothing of the lamp, so they always show it off.
		updateWidgets(context, manager, ids, false);
	}

	public static void updateWidgets(Context context, AppWidgetManager manager, int[] ids, boolean on) {
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_1x1);
		views.setImageViewResource(R.id.widget_image,
				on ? R.drawable.btn_flash_img_open : R.drawable.btn_flash_img_normal);
		Intent intent = new Intent(context, MainActivity.class);
		views.setOnClickPendingIntent(R.id.widget_image,
				PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
		// Every id given gets the same views at once.
		manager.updateAppWidget(ids, views);
	}
}
