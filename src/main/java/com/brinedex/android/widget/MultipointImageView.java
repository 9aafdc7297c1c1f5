/*
 * ImageView that shows a bitmap fitted to the view width and lets the user pan with one finger and
 * pinch-zoom with two. setImageBitmap computes fitScale and the initial centred offset. The inner
 * touch listener tracks the gesture mode and passes drag deltas to onDrag and scale factors to
 * onZoom. Both update the shared matrix and the center field. center tracks the image's top-left
 * position in view coordinates, and currentScale the zoom relative to the fitted size.
 */
package com.brinedex.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class MultipointImageView extends ImageView {


    /**
     * Upper bound for currentScale in onZoom; the lower bound there is the literal 0.5.
     */
    private final float maxScale = 3f;
    private final float minScale = .5f;
    float viewWidth = 0, viewHeight = 0;
    float currentScale = 1;
    float imageWidth = 0, imageHeight = 0;
    float scaledWidth = 0, scaledHeight = 0;
    float fitScale = 1;
    /**
     * Despite its name, holds the displayed image's top-left corner, moved in step with the
     * translations and scalings applied to matrix.
     */
    PointF center;
    Matrix matrix;

    public MultipointImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    public MultipointImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public MultipointImageView(Context context) {
        super(context);
        initialize();
    }


    private void initialize() {
        setOnTouchListener(new MultiPointTouchListener());
        matrix = new Matrix();
        center = new PointF();
        setScaleType(ImageView.ScaleType.MATRIX);
    }


    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (bm != null) {
            // The view size is cached on first use. If the view has not been laid out yet (size
            // 0), the bitmap is shown without the fit matrix.
            if (viewWidth * viewHeight == 0) {
                viewWidth = getWidth();
                viewHeight = getHeight();
            }
            if (viewWidth * viewHeight == 0) {
                return;
            }
            matrix.reset();
            imageWidth = bm.getWidth();
            imageHeight = bm.getHeight();
            // Fits to width only. A 1080px-wide view and a 540x960 bitmap give fitScale 2, a
            // scaled size of 1080x1920, and center (0, (viewHeight-1920)/2).
            fitScale = viewWidth / imageWidth;
            currentScale = 1;
            scaledWidth = imageWidth * fitScale;
            scaledHeight = imageHeight * fitScale;
            center.set((viewWidth - scaledWidth) / 2, (viewHeight - scaledHeight) / 2);
            // Scale first, then translate, so the offset is in view pixels and is not scaled.
            matrix.postScale(fitScale, fitScale);
            matrix.postTranslate(center.x, center.y);
            super.setImageMatrix(matrix);
        }
    }


    private class MultiPointTouchListener implements View.OnTouchListener {
        private final int NONE = 0;
        private final int DRAG = 1;
        private final int ZOOM = 2;
        private float oldDist, newDist;
        private PointF start;
        private PointF oldP1, oldP2, newP1, newP2;
        private PointF mid;
        /**
         * ACTION_DOWN sets DRAG. A second finger switches to ZOOM only when the fingers are more
         * than 10px apart. Lifting a finger while others stay down returns to NONE.
         */
        private int mode = NONE;

        public MultiPointTouchListener() {
            super();
            start = new PointF();
            oldP1 = new PointF();
            oldP2 = new PointF();
            newP1 = new PointF();
            newP2 = new PointF();
            mid = new PointF();
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Masking strips the pointer index, so POINTER_DOWN and POINTER_UP are recognised for
            // any finger.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    start.set(event.getX(), event.getY());
                    mode = DRAG;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    mode = NONE;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    oldDist = spacing(event);
                    midPoint(mid, event);
                    if (oldDist > 10f) {
                        oldP1.set(event.getX(0), event.getY(0));
                        oldP2.set(event.getX(1), event.getY(1));
                        mode = ZOOM;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    switch (mode) {
                        case DRAG:
                            float dx = event.getX() - start.x;
                            float dy = event.getY() - start.y;
                            // Starts from the matrix currently on the view, then adds the clamped
                            // translation.
                            matrix.set(getImageMatrix());
                            // The image moves 0.3 of the finger motion: a 100px swipe shifts it
                            // 30px.
                            onDrag(matrix, dx, dy, .3f);
                            setImageMatrix(matrix);
                            // Resetting start makes each MOVE contribute only the motion since the
                            // previous event.
                            start.set(event.getX(), event.getY());
                            break;
                        case ZOOM:
                            newDist = spacing(event);
                            newP1.set(event.getX(0), event.getY(0));
                            newP2.set(event.getX(1), event.getY(1));
                            float diff = newDist - oldDist;
                            float scale;
                            // Both branches give newDist/oldDist: a spread from 100 to 120 gives
                            // 1.2, and 100 to 80 gives 0.8.
                            if (diff > 0) {
                                scale = diff / oldDist + 1;
                            } else {
                                scale = newDist / oldDist;
                            }
                            onZoom(matrix, mid, scale);
                            setImageMatrix(matrix);
                            // oldDist advances on each move, so the small per-event factors
                            // compound into currentScale.
                            oldDist = newDist;
                            oldP1.set(newP1);
                            oldP2.set(newP2);
                            break;
                        case NONE:
                            break;
                    }
                    break;
            }
            return true;
        }

        private float spacing(MotionEvent event) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }

        private void midPoint(PointF point, MotionEvent event) {
            float x = event.getX(0) + event.getX(1);
            float y = event.getY(0) + event.getY(1);
            point.set(x / 2, y / 2);
        }
    }


    /**
     * Clamps each axis separately. Movement is zeroed when the image is no larger than the view on
     * that axis. It is also zeroed when the step would move the left or top edge past 0, or the
     * right or bottom edge inside the view. Example: width 2000 in a 1080 view with center.x -10
     * drops dx 20, because -10+20 > 0.
     */
    private void onDrag(Matrix matrix, float dx, float dy, float moveScale) {
        float height = fitScale * imageHeight * currentScale;
        float width = fitScale * imageWidth * currentScale;
        if (width <= viewWidth) {
            dx = 0;
        } else if (dx > 0 && center.x + dx > 0) {
            dx = 0;
        } else if (dx < 0 && (center.x + dx + width) < viewWidth) {
            dx = 0;
        }

        if (height <= viewHeight) {
            dy = 0;
        } else if (dy > 0 && center.y + dy > 0) {
            dy = 0;
        } else if (dy < 0 && (center.y + dy + height) < viewHeight) {
            dy = 0;
        }
        matrix.postTranslate(dx * moveScale, dy * moveScale);
        // center moves by the same scaled amount as the matrix so the two stay in sync.
        center.offset(dx * moveScale, dy * moveScale);
    }

    /**
     * Multiplies currentScale by scale. Reaching 0.5 or maxScale clamps currentScale and returns
     * without changing the matrix.
     */
    private void onZoom(Matrix matrix, PointF p, float scale) {
        currentScale *= scale;
        if (currentScale <= .5) {
            currentScale = .5f;
            return;
        } else if (currentScale >= maxScale) {
            currentScale = maxScale;
            return;
        }
        // Sizes use the already updated currentScale.
        float width = currentScale * fitScale * imageWidth;
        float height = currentScale * fitScale * imageHeight;
        // Before scaling, the image is shifted horizontally depending on where its edges sit
        // relative to the view's vertical midline, then vertically relative to the horizontal
        // midline. center is offset by the same amounts as the matrix.
        if ((width + center.x > viewWidth / 2) && (center.x < viewWidth / 2)) {
            matrix.postTranslate((viewWidth / 2 - width - center.x), 0);
            center.offset((viewWidth / 2 - width - center.x), 0);
        } else if ((width + center.x - viewWidth / 2 < viewWidth / 2) && ((width + center.x) > viewWidth / 2)) {
            matrix.postTranslate(viewWidth / 2, 0);
            center.offset(viewWidth / 2, 0);
        }
        if ((height + center.y > viewHeight / 2) && (center.y < viewHeight / 2)) {
            matrix.postTranslate(0, (viewHeight / 2 - height - center.y));
            center.offset(0, (viewHeight / 2 - height - center.y));
        } else if ((height + center.y - viewHeight / 2 < viewHeight / 2) && ((height + center.y) > viewHeight / 2)) {
            matrix.postTranslate(0, viewHeight / 2 - height - center.y);
            center.offset(0, viewHeight / 2 - height - center.y);
        }
        // Scales about the image centre derived from center and the new size. center is then moved
        // back by half the size times (scale-1) so it again marks the top-left.
        matrix.postScale(scale, scale, center.x + width / 2, center.y + height / 2);
        center.set(center.x - width / 2 * (scale - 1), center.y - height / 2 * (scale - 1));
    }
}
