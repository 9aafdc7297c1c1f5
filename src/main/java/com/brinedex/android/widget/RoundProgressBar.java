/*
 * Draws a circular progress indicator as a pie. It paints a grey disc, then a yellow sector
 * clockwise from the top covering the progress fraction, then a white disc 10px smaller on top,
 * leaving a ring. The radius comes from setProgressWidth; while it is 0 the view draws nothing.
 */
package com.brinedex.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RoundProgressBar extends View {
	private float density;
	private int max=100;
	private float sweepAngle=0;
	private int strokeWidth=0;
	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public RoundProgressBar(Context context) {
		super(context);
		initialize();
	}

	private void initialize(){
		density = getContext().getResources().getDisplayMetrics().density;
	}
	
	public int getMax() {
		return max;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint p = new Paint(); 
		p.setColor(Color.GRAY);
		p.setFlags(Paint.ANTI_ALIAS_FLAG);
		// All circles are centred at (strokeWidth, strokeWidth), so the ring sits in the top-left
		// square of side 2×strokeWidth.
		canvas.drawCircle(strokeWidth, strokeWidth, strokeWidth, p);
		p.setColor(Color.YELLOW);
		p.setFlags(Paint.ANTI_ALIAS_FLAG);
		// -90 starts the sector at the top, and true joins its ends to the centre.
		canvas.drawArc(new RectF(0, 0, strokeWidth * 2, strokeWidth * 2), -90, sweepAngle, true, p);
		p.setColor(Color.WHITE);
		p.setFlags(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(strokeWidth, strokeWidth, strokeWidth-10, p);
	}


	
	public void setMax(int max) {
		if(max>0){
			this.max=max;
		}
	}

	
	public void setProgress(int s) {
		if(s>=0&&s<=max){
			// Progress 25 of max 100 gives 90 degrees; values outside 0..max are ignored.
			sweepAngle = ((float)s/max)*360;
			invalidate();
		}
	}
	
	public void setProgressWidth(int width) {
		// Takes a diameter in dp and stores the radius in pixels. The halving is integer division,
		// so width 41 at density 2 gives 20*2+0.5, stored as 40.
		strokeWidth = (int)(width/2*density+0.5f);
	}
}
