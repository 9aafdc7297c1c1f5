/*
 * Draws a user's icon as a circle inside a coloured ring. setIcon and setUserSex store the state
 * and invalidate the view. onDraw then clips the bitmap to an inner circle and strokes the ring
 * over its edge.
 */
package com.brinedex.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A user's icon cut to a circle, inside a ring whose colour marks the sex: 1 male (blue), 2 female
 * (pink), anything else grey.
 */
public class UserIconView extends View {
	private Bitmap icon;
	private int sex;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	public UserIconView(Context context) {
		super(context);
	}

	public UserIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIcon(Bitmap icon, int sex) {
		this.icon = icon;
		setUserSex(sex);
	}

	public void setUserSex(int sex) {
		this.sex = sex;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// r is half the shorter side and ring is a tenth of r. For example, a 100x80 view gives r
		// 40 and ring 4, so the photo is clipped to radius 36 and the 4-wide stroke at radius 38
		// covers 36 to 40.
		float x = getWidth() / 2f, y = getHeight() / 2f, r = Math.min(x, y), ring = r / 10;
		// A missing or recycled bitmap draws only the ring.
		if (icon != null && !icon.isRecycled()) {
			Path circle = new Path();
			circle.addCircle(x, y, r - ring, Path.Direction.CW);
			canvas.save();
			canvas.clipPath(circle);
			// The bitmap is scaled to the full 2r square, and the clip trims it to the inner
			// circle.
			canvas.drawBitmap(icon, null, new RectF(x - r, y - r, x + r, y + r), paint);
			canvas.restore();
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(ring);
		paint.setColor(sex == 1 ? 0xff3d9be9 : sex == 2 ? 0xffff6f9c : 0xffcccccc);
		canvas.drawCircle(x, y, r - ring / 2, paint);
	}
}
