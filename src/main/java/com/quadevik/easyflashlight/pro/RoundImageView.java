/*
 * An ImageView that paints a filled circle behind its image. onDraw draws the disc first, centered
 * and as wide as the smaller side, then lets ImageView draw the image on top. setFillColor changes
 * the disc color and requests a redraw.
 */
package com.quadevik.easyflashlight.pro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {

	private Paint fillPaint;
	
	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public RoundImageView(Context context) {
		super(context);
		initPaint();
	}
	
	private void initPaint() {
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setFilterBitmap(true);//过滤位图，增强效果
		fillPaint.setColor(Color.BLACK);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		int width = getWidth();
		int height = getHeight();
		canvas.drawCircle(width / 2, height / 2, (Math.min(width , height) / 2), fillPaint);
		canvas.restore();
		// Called after the circle so the image is drawn over it.
		super.onDraw(canvas);
	}

	public void setFillColor(int color) {
		if (fillPaint != null) {
			this.fillPaint.setColor(color);
			invalidate();
		}
	}
	
}
