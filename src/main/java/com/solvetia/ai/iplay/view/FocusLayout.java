package com.solvetia.ai.iplay.view;

import android.animation.RectEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * A full-screen overlay that draws a frame around the view holding the focus. Register it as the
 * window's global focus listener; the frame either jumps to the new view or slides there.
 */
public class FocusLayout extends View implements ViewTreeObserver.OnGlobalFocusChangeListener {

    private static final int FRAME_COLOR = 0xFFFFB300;
    private static final long ANIME_DURATION_MS = 150;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private View focusedView;
    private boolean useAnime;
    private ValueAnimator animator;

    public FocusLayout(Context context) {
        super(context);
        setFocusable(false);
        setClickable(false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(FRAME_COLOR);
    }

    /** true: the frame slides to a newly focused view; false: it jumps there. */
    public void setUseAnime(boolean useAnime) {
        this.useAnime = useAnime;
    }

    /** Re-reads the bounds of the focused view, e.g. after it has moved. */
    public void refreshFocus() {
        moveFrame(focusedView);
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        focusedView = newFocus;
        moveFrame(newFocus);
    }

    private void moveFrame(View view) {
        Rect target = new Rect();
        if (view != null && view.isShown()) {
            int[] viewLocation = new int[2];
            int[] ownLocation = new int[2];
            view.getLocationOnScreen(viewLocation);
            getLocationOnScreen(ownLocation);
            int left = viewLocation[0] - ownLocation[0];
            int top = viewLocation[1] - ownLocation[1];
            target.set(left, top, left + view.getWidth(), top + view.getHeight());
        }
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (!useAnime || frame.isEmpty() || target.isEmpty()) {
            frame.set(target);
            invalidate();
            return;
        }
        animator = ValueAnimator.ofObject(new RectEvaluator(), new Rect(frame), target);
        animator.setDuration(ANIME_DURATION_MS);
        animator.addUpdateListener(animation -> {
            frame.set((Rect) animation.getAnimatedValue());
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!frame.isEmpty()) {
            canvas.drawRect(frame, paint);
        }
    }
}
