/*
 * A five-star rating view that draws itself on the canvas and holds one value, starStep, clamped
 * to 0..5. onMeasure asks for 24dp per star, starSize derives the star edge from the laid-out
 * size, and onDraw and onTouchEvent both depend on that edge. onDraw rebuilds the shared star Path
 * for the current edge, then paints each star grey and clips the gold copy to the filled fraction.
 * A touch maps its x position to a half-star value and passes it through setStar, the one place
 * the value is clamped and a redraw is requested.
 */
package org.mj.zippo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars drawn on the canvas. The value (getStarStep) goes from 0 to 5 in half-star
 * steps; a touch or drag sets it from the touch position, and setStar sets it from code.
 */
public class RatingBar extends View {
    /**
     * Fixed count used for measuring, for the width of each star and for the upper bound of the
     * value.
     */
    private static final int STAR_COUNT = 5;
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One path reused for all five stars, rebuilt by makeStar on every draw so it matches the
     * current size.
     */
    private final Path star = new Path();
    private float starStep;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyPaint.setColor(Color.parseColor("#DDDDDD"));
        fillPaint.setColor(Color.parseColor("#FFB400"));
    }

    public float getStarStep() {
        return starStep;
    }

    public void setStar(float star) {
        // Clamps any input, so 7 becomes 5 and -1 becomes 0; invalidate then triggers onDraw with
        // the new fill.
        starStep = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With density 2 a star is 48px, so the wanted width is 240px plus horizontal padding;
        // resolveSize keeps this only if the parent's spec allows it.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        int width = resolveSize(size * STAR_COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float starSize() {
        // The edge is the smaller of a fifth of the inner width and the full inner height, so
        // stars stay square. With 300px width, 48px height and no padding: w = 60, h = 48, size =
        // 48, and the row fills only 240px from the left.
        float w = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0, Math.min(w, h));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        // Before layout or with padding larger than the view the edge is 0, and nothing is drawn.
        if (size <= 0) {
            return;
        }
        makeStar(size);
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * size;
            // save/restore scopes both the translate and the clip to one star, so the next star
            // starts from the untranslated, unclipped canvas.
            canvas.save();
            canvas.translate(left, getPaddingTop());
            canvas.drawPath(star, emptyPaint);
            // Fraction of star i that is filled. With starStep 2.5: stars 0 and 1 get 1, star 2
            // gets 0.5 (clipped to the left half), and stars 3 and 4 get 0 and stay grey.
            float fill = Math.max(0, Math.min(1, starStep - i));
            if (fill > 0) {
                canvas.clipRect(0, 0, size * fill, size);
                canvas.drawPath(star, fillPaint);
            }
            canvas.restore();
        }
    }

    /** A five-pointed star inside a size x size square, slightly inset. */
    private void makeStar(float size) {
        // Ten points alternate between outer and inner radius, 36 degrees apart, starting at -90
        // degrees so the first point is the top tip. The outer radius of 0.45 of the edge leaves a
        // 5% margin on each side, and the inner radius is 40% of the outer.
        star.reset();
        float c = size / 2;
        float outer = size * 0.45f;
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = c + (float) (r * Math.cos(angle));
            float y = c + (float) (r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false, so the touch goes on to other handlers.
        if (!isEnabled()) {
            return false;
        }
        float size = starSize();
        if (size <= 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The value is rounded up to the next half star. With size 30, no padding and x =
                // 40: 40 / 30 = 1.33, doubled is 2.67, ceil gives 3, so the value is 1.5. An x
                // left of the padding gives a value of 0 or less, which setStar clamps to 0.
                float value = (event.getX() - getPaddingLeft()) / size;
                setStar((float) Math.ceil(value * 2) / 2);
                if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
                    // On the first touch, the parent is asked not to take the gesture, so a drag
                    // inside a scrolling container keeps moving the rating.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning true for ACTION_DOWN is what makes the view receive the MOVE and UP
                // events that follow.
                return true;
            default:
                // Other actions, such as cancel, leave the value unchanged and are not consumed.
                return false;
        }
    }
}
