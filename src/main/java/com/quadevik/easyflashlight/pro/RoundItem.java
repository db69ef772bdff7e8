/*
 * Holds one ring position for DiyRoundView: its center and the square touch area around it.
 */
package com.quadevik.easyflashlight.pro;

import android.graphics.Point;
import android.graphics.Rect;

class RoundItem {

	private Rect hitBounds;
	private Point center;
	private int hitRadius;
	final DiyRoundView owner;
	
	RoundItem(DiyRoundView owner) {
		this.owner = owner;
	}
	
	/**
	 * 判断点是否属于Item热点区域
	 * @param x
	 * @param y
	 * @return
	 */
	public boolean containsPoint(int x, int y) {
		// Built on first use and then cached, so center and radius must be set before any hit
		// test; with no center the test returns false.
		if (hitBounds == null && center != null) {
			hitBounds = new Rect(
					center.x - hitRadius, 
					center.y - hitRadius, 
					center.x + hitRadius, 
					center.y + hitRadius);
		}
		return hitBounds != null ? hitBounds.contains(x, y) : false;
	}

	public Point getCenter() {
		return center;
	}

	public void setCenter(Point center) {
		this.center = center;
	}

	public void setHitRadius(int hitRadius) {
		this.hitRadius = hitRadius;
	}
	
}
