/*
 * Base class for blinking modes. Each instance runs its own HandlerThread, and a TickTask posted
 * to that thread calls the subclass tick, which toggles the light and reposts itself while running
 * is true; start and stop set running and manage the pending task, and release ends the thread.
 */
package com.quadevik.easyflashlight.pro.frequency;

import android.os.Handler;
import android.os.HandlerThread;

import com.quadevik.easyflashlight.pro.flash.FlashController;

/**
 * @description 状态机基本闪烁状态
 */
public abstract class PulseState extends BaseFlashState {

	protected boolean running = false;
	protected int periodMs = 500;
	// 单独启动一个闪烁频率的线程,别影响闪烁的频率
	protected HandlerThread thread;
	protected Handler tickHandler;
	protected Runnable tickTask;

	public PulseState(FlashController controller, int period) {
		super(controller);
		periodMs = period;
		
		// The thread starts in the constructor, so every pulse state keeps a live thread until
		// release quits it.
		thread = new HandlerThread("FreqState");
		thread.start();
		tickHandler = new Handler(thread.getLooper());
	}

	@Override
	public boolean isOn() {
		return controller != null ? controller.isOn() : false;
	}

	@Override
	public void start() {
		running = true;
		if (tickHandler != null) {
			// The task is created once and reused; removing it first stops a repeated start from
			// leaving two pending ticks.
			if (tickTask == null) {
				tickTask = new TickTask(this);
			} else {
				tickHandler.removeCallbacks(tickTask);
			}
			tickHandler.postDelayed(tickTask, periodMs);
			sendMessage(0);
		}
	}

	@Override
	public void stop() {
		running = false;
		if (tickHandler != null && tickTask != null) {
			tickHandler.removeCallbacks(tickTask);
		}
		if (controller != null)
			controller.turnOff();
		sendMessage(1);
		sendMessage(3);
	}

	@Override
	public void toggle() {
		if (running) {
			stop();
		} else {
			start();
		}
	}

	@Override
	public boolean isActive() {
		return running;
	}

	@Override
	public void setActive(boolean active) {
		this.running = active;
		if (running) {
			start();
		} else {
			stop();
		}
	}

	@Override
	public void release() {
		super.release();
		if (tickHandler != null) {
			if (tickTask != null)
				tickHandler.removeCallbacks(tickTask);
			tickHandler = null;
		}
		tickTask = null;
		if (thread != null) {
			thread.quit();
			thread = null;
		}
	}

	// abstract
	public abstract void tick();
}
