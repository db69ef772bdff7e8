/*
 * Draws a ring of colored, labeled discs and reports which one is pressed. Each layout pass
 * rebuilds itemCount RoundItem positions spaced evenly on a circle. onDraw paints a disc and a
 * label for each position, up to the number of colors set, plus a mark on selectedIndex.
 * onTouchEvent hit-tests each press, updates selectedIndex, notifies the listener and redraws.
 * Until colors are set and a layout has run, nothing is drawn and touches get the default
 * handling.
 */
package com.quadevik.easyflashlight.pro;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class DiyRoundView extends View {
	
	private Paint paint;
	private TextPaint textPaint;
	private Drawable selectedMark;
	private Rect textBounds;
	/**
	 * Number of positions laid out on the ring; with 8 the step between them is 45 degrees.
	 */
	private int itemCount = 8;
	/**
	 * In pixels, used both as the disc radius when drawing and as the half-width of each item's
	 * square touch area.
	 */
	private int itemRadius = 30;
	/**
	 * Starts at 0, so the first item carries the mark before any touch.
	 */
	private int selectedIndex;
	private int labelOffset = 2;
	private ArrayList<RoundItem> items;
	/**
	 * Its length caps how many items are drawn and can be selected, even when itemCount is larger.
	 */
	private int[] itemColors;
	private String[] itemLabels;
	private RoundItemSelectListener itemSelectListener;

	public DiyRoundView(Context context) {
		super(context);
		initPaints();
	}

	public DiyRoundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}
	
	public DiyRoundView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	private void initPaints() {
		
		itemLabels = new String[]{"0", "1", "2", "3", "4", "5", "SOS", "7"};
		
		paint = new Paint();  
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		
		textPaint = new TextPaint();
		textPaint.setColor(Color.parseColor("#434343"));
	    Resources res = getContext().getResources();    
	    float fontSize = res.getDimensionPixelSize(R.dimen.item_text_size);
	    textPaint.setTextSize(fontSize);
	    textPaint.setFakeBoldText(true);
	    
	    // Scratch rectangle reused by onDraw to measure each label.
	    textBounds = new Rect();
	    
	    selectedMark = res.getDrawable(R.drawable.item_selected_mark);
	    selectedMark.setBounds(0, 0, res.getDimensionPixelSize(R.dimen.item_selected_draw_width), 
	    		res.getDimensionPixelSize(R.dimen.item_selected_draw_height));
	}

	@Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);  
    }
	  
    @Override  
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {  
        super.onLayout(changed, left, top, right, bottom);  
        // Positions depend on the view size, so they are rebuilt on every layout pass.
        layoutItems();
    } 
	
	public void setItemColors(int[] colors) {
		itemColors = colors;
	}
	
	public void setItemRadius(int radius) {
		itemRadius = radius;
	}
	
	public void setOnItemSelectListener(RoundItemSelectListener listener) {
		itemSelectListener = listener;
	}
	
	@Override  
    protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (itemColors == null || itemColors.length <= 0 || items == null || items.isEmpty()) {
			return;
		}
		
		canvas.save(); 
		
		// Stops at whichever is smaller, itemCount or the number of colors; with 8 positions and 7
		// colors, the eighth disc and its label are not drawn.
		for (int i = 0; i < itemCount && i < itemColors.length; i++) {
			int color = itemColors[i];
			paint.setColor(color);
			RoundItem item = items.get(i);
			canvas.drawCircle(item.getCenter().x, item.getCenter().y, itemRadius, paint);
			
			String label = itemLabels[i];
			textPaint.getTextBounds(label, 0, label.length(), textBounds);
			// Centers the label: x moves left by half the text width plus labelOffset, and the
			// baseline moves down by half the text height.
			canvas.drawText(label, 
					item.getCenter().x - textBounds.width() / 2 - labelOffset, 
					item.getCenter().y + textBounds.height() / 2,
					textPaint);
			
			if (i == selectedIndex && selectedMark != null) {
				// Saved separately so the translate shifts only the mark, not the items drawn
				// after it.
				canvas.save();
				Rect selectedMarkBounds = selectedMark.getBounds();
				// Moves the origin so the mark's bounds, set at (0,0) in initPaints, end up
				// centered on the item.
				float dx = (getScrollX() + item.getCenter().x - selectedMarkBounds.width() / 2);
				int dy = getScrollY() + item.getCenter().y - selectedMarkBounds.height() / 2;
				canvas.translate(dx, dy);
				selectedMark.draw(canvas);
				canvas.restore();
			}
		}
		
		canvas.restore();
	}
	
	private void layoutItems() {
		items = new ArrayList<RoundItem>();
		// Keeps whole discs inside the smaller side: a 400x400 view with itemRadius 30 gives a
		// ring radius of 170 around (200, 200).
		int radius = Math.min(getWidth(), getHeight()) / 2 - itemRadius;
		int midX = getWidth() / 2;
		int midY = getHeight() / 2;
		// Whole degrees between items; itemCount 8 gives 45.
		int step = 360 / itemCount;
		int currentAngle = 0;
		
		for (int i = 0; i < itemCount; i++) {
			RoundItem item = new RoundItem(this);
			Point point = new Point();

        	double radian = (2 * Math.PI / 360) * currentAngle;
        	point.x = (int)(midX + (radius * Math.cos(radian)));
        	// Screen y grows downward, so subtracting the sine walks the items counterclockwise
        	// from the right: in the 400x400 example item 0 sits at (370, 200) and item 2, at 90
        	// degrees, at (200, 30).
        	point.y = (int)(midY - (radius * Math.sin(radian)));
        	item.setCenter(point);
        	item.setHitRadius(itemRadius);
        	
        	items.add(item);
			
			currentAngle += step;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if(items == null || items.isEmpty()) {
			return super.onTouchEvent(event);
		}
		
		// Only the press selects; other actions fall through to the default handling.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			for(RoundItem item : items) {
				// The first item in list order whose square contains the point wins.
				if (item != null && item.containsPoint(x, y)) {
					int index = items.indexOf(item);
					// Items without a color are skipped, so with 7 colors a press on the eighth
					// position selects nothing.
					if (itemColors == null || index >= itemColors.length) {
						continue;
					}
					
					selectedIndex = index;
					
					if (itemSelectListener != null) {
						itemSelectListener.onItemSelected(selectedIndex);
					}
					
					invalidate();
					// Returning true consumes the press; a press outside every item goes to super.
					return true;
				}
			}
		}
		return super.onTouchEvent(event);
	}
	
}
