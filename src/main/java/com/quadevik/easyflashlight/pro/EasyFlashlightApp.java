/*
 * At process start, creates a CrashReporter and initializes it with the application, before any
 * activity runs.
 */
package com.quadevik.easyflashlight.pro;

import android.app.Application;

import com.quadevik.easyflashlight.pro.crashreport.CrashReporter;

public class EasyFlashlightApp extends Application {
	
	@Override  
    public void onCreate() {  
        super.onCreate();
        CrashReporter crashReporter = new CrashReporter();
        crashReporter.init(this);
    }

}
