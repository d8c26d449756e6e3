/*
 * Draws a stroked rectangle over whichever view has focus, mapping that view's screen position
 * into this overlay's coordinates. onLayout sends the current focus down the same path as a focus
 * change, so a view focused before layout still gets framed. The overlay is neither focusable nor
 * clickable, so it never takes focus itself.
 */
package com.solvetia.ai.iplay.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * A full-screen overlay that draws a frame around the view holding the focus. Register it as the
 * window's global focus listener; the frame jumps to each newly focused view.
 */
public class FocusLayout extends View implements ViewTreeObserver.OnGlobalFocusChangeListener {

    private static final int FRAME_COLOR = 0xFFFFB300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private View focusedView;

    public FocusLayout(Context context) {
        super(context);
        setFocusable(false);
        setClickable(false);
        paint.setStyle(Paint.Style.STROKE);
        // 3 dp converted to pixels, for example 9 px at density 3.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(FRAME_COLOR);
    }

    /** The frame jumps to a newly focused view; the home screen asks for no sliding animation. */
    public void setUseAnime(boolean useAnime) {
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

    /** Focus given before the window was laid out is framed once it is. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        onGlobalFocusChanged(null, getRootView().findFocus());
    }

    private void moveFrame(View view) {
        frame.setEmpty();
        // A null or hidden target leaves the frame empty, which onDraw skips, so the frame
        // disappears instead of lingering.
        if (view != null && view.isShown()) {
            int[] viewLocation = new int[2];
            int[] ownLocation = new int[2];
            view.getLocationOnScreen(viewLocation);
            getLocationOnScreen(ownLocation);
            // Subtracting the overlay's own screen position keeps the frame right when the overlay
            // does not start at the screen corner. A view at (300, 200) under an overlay at (0,
            // 50) is drawn at (300, 150).
            int left = viewLocation[0] - ownLocation[0];
            int top = viewLocation[1] - ownLocation[1];
            frame.set(left, top, left + view.getWidth(), top + view.getHeight());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!frame.isEmpty()) {
            canvas.drawRect(frame, paint);
        }
    }
}
