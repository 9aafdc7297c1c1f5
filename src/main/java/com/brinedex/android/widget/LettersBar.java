/*
 * Vertical index bar of '#' and A–Z that reports the letter under the finger. onMeasure splits the
 * height into one slot per letter. onTouchEvent maps the touch y to a slot through indexAt,
 * notifies the TextListener when the slot changes, and redraws. onDraw paints the letters, a
 * tinted background while touched, and a marker bitmap positioned from the selected slot.
 */
package com.brinedex.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brinedex.android.activity.R;
import com.brinedex.android.listener.TextListener;

/**
 * 字母索引条
 */
public class LettersBar extends View {

    public final static String[] LETTERS = new String[]{"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private int letterCount;
    private int selectedIndex;
    private int viewHeight;
    private int viewWidth;
    private int letterHeight;
    /**
     * Per-letter text bounds are measured once in initialize and used to centre each glyph in its
     * slot.
     */
    private int[] letterWidths;
    private int[] letterHeights;
    private int offsetX, offsetY;

    private Paint paint;
    private Bitmap hitPoint;
    private TextListener listener;
    private boolean touched;

    public LettersBar(Context context) {
        super(context);
        initialize();
    }

    public LettersBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    public LettersBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    /**
     * Returns i when y lies strictly between i*letterHeight and (i+1)*letterHeight, checking i
     * from 1 up. With letterHeight 20, y 45 gives 2 ('B'). A y on a boundary, inside the first
     * slot, or below the last slot falls back to 0.
     */
    private int indexAt(float y) {
        for (int i = 1; i < letterCount; i++) {
            if (y > letterHeight * (i) && y < letterHeight * (i + 1)) {
                return i;
            }
        }
        return 0;
    }

    private void initialize() {
        letterCount = LETTERS.length;
        letterWidths = new int[letterCount];
        letterHeights = new int[letterCount];
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        touched = false;
        paint.setColor(Color.BLUE);
        // Text size is in raw pixels and is not scaled by density.
        paint.setTextSize(20f);
        Rect rect;
        for (int i = 0; i < letterCount; i++) {
            rect = new Rect();
            paint.getTextBounds(LETTERS[i], 0, 1, rect);
            letterWidths[i] = rect.width();
            letterHeights[i] = rect.height();
        }
        // Must be loaded here because onMeasure reads the marker's size for its offsets.
        hitPoint = BitmapFactory.decodeResource(getResources(), R.drawable.ic_hit_point);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touched) {
            canvas.drawARGB(50, 72, 233, 95);
        }
        for (int i = 0; i < letterCount; i++) {
            // x centres the glyph horizontally. The baseline y is the bottom of slot i plus half
            // of the slot height left over by the glyph.
            canvas.drawText(LETTERS[i], (viewWidth - letterWidths[i]) / 2, (i + 1) * letterHeight + (letterHeight - letterHeights[i]) / 2, paint);
        }
        // The marker's top is the selected slot's top shifted by offsetY, and its left edge uses
        // offsetX; both are computed in onMeasure from the marker's size.
        canvas.drawBitmap(hitPoint, offsetX, (float) selectedIndex * letterHeight - offsetY, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getWidth();
        viewHeight = getHeight();
        // Integer division: a 540px-high view gives 20px slots for the 27 letters.
        letterHeight = viewHeight / letterCount;
        offsetX = (viewWidth - hitPoint.getWidth()) / 2;
        offsetY = (letterHeight - hitPoint.getHeight()) / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touched = true;
                int index = indexAt(event.getY());
                // Fires only when the slot changes, so moving within one slot notifies once.
                // selectedIndex is updated only while a listener is set.
                if (listener != null && index != selectedIndex) {
                    selectedIndex = index;
                    listener.onText(LETTERS[selectedIndex]);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touched = false;
                invalidate();
                break;
        }
        // Returning true keeps MOVE and UP events coming to this view for the whole gesture.
        super.onTouchEvent(event);
        return true;
    }

    public void setOnletterSelectedListener(TextListener listener) {
        this.listener = listener;
    }

    public void setSelectedLetter(String letter) {
        // The loop starts at 1, so '#' or a string not in LETTERS leaves the selection unchanged.
        for (int i = 1; i < letterCount; i++) {
            if (LETTERS[i].equals(letter)) {
                selectedIndex = i;
                invalidate();
                break;
            }
        }
    }
}
