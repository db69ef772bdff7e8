/*
 * Lamp interface that separates availability (isOn) from shining (isLit); FlashHardware implements
 * it over the camera.
 */
package com.quadevik.easyflashlight.pro.flash;

/**
 * The lamp that the states in frequency/ switch on and off.
 */
public interface FlashController {

	void turnOn();

	void turnOff();

	/**
	 * True while the lamp can be used, lit or not.
	 */
	boolean isOn();

	/**
	 * True while the lamp shines.
	 */
	boolean isLit();
}
