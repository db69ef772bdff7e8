/*
 * Holds the flash controller and an optional Handler for the state classes; sendMessage is skipped
 * when no handler is set or after release has cleared it.
 */
package com.quadevik.easyflashlight.pro.frequency;

import android.os.Handler;

import com.quadevik.easyflashlight.pro.flash.FlashController;

/**
 * @description 状态机基类
 */
public abstract class BaseFlashState implements FlashState {

	protected FlashController controller;
	protected Handler handler;

	public BaseFlashState(FlashController controller) {
		this.controller = controller;
	}

	@Override
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void sendMessage(int message) {
		if (handler != null)
			handler.sendEmptyMessage(message);
	}

	@Override
	public void release() {
		controller = null;
		handler = null;
	}
}
