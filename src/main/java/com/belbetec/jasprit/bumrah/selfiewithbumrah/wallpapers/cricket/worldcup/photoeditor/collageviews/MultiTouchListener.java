/*
 * Keeps a gesture's start values between events. When a second finger goes down, it records the
 * spread and angle of the two fingers and the view's scale and rotation; each later two-finger
 * move sets scale and rotation from those values, so small errors do not pile up. A one-finger
 * move instead adds the change since the last event to the translation. Every event is copied and
 * mapped with the view's matrix before it is read, and the copy is recycled at the end.
 */
package com.belbetec.jasprit.bumrah.selfiewithbumrah.wallpapers.cricket.worldcup.photoeditor.collageviews;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view it is attached to: one finger drags it, two fingers pinch to scale it and twist
 * to turn it. Touches are read in the parent's coordinates, which do not move with the view.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private float lastX, lastY;
    private boolean dragging;
    private float startDistance, startAngle, startScale, startRotation;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        MotionEvent inParent = MotionEvent.obtain(event);
        // getMatrix holds the view's translation, scale and rotation but not its left and top, so
        // points end up off from the parent's frame by a fixed amount. That offset cancels in
        // every difference taken here.
        inParent.transform(view.getMatrix());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(inParent);
                startAngle = angle(inParent);
                startScale = view.getScaleX();
                startRotation = view.getRotation();
                break;
            case MotionEvent.ACTION_MOVE:
                if (inParent.getPointerCount() > 1) {
                    // Example: fingers 20 apart at the start and 40·√2 ≈ 56.57 apart now give
                    // startScale × 2.83, and an angle going from 0° to 135° turns the view by
                    // 135°.
                    float scale = startScale * distance(inParent) / startDistance;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    view.setRotation(startRotation + angle(inParent) - startAngle);
                } else if (dragging) {
                    view.setTranslationX(view.getTranslationX() + inParent.getX() - lastX);
                    view.setTranslationY(view.getTranslationY() + inParent.getY() - lastY);
                }
                break;
        }
        // The drag goes on from wherever the finger left on the view is now, so a lifted second
        // finger does not make it jump.
        dragging = inParent.getPointerCount() == 1 && event.getActionMasked() != MotionEvent.ACTION_UP;
        lastX = inParent.getX();
        lastY = inParent.getY();
        inParent.recycle();
        // Consuming ACTION_DOWN is what makes the view receive the rest of the gesture.
        return true;
    }

    /**
     * Reads pointers 0 and 1 only, so a third finger changes nothing.
     */
    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    /**
     * Screen y grows downward, so a positive angle is clockwise, the same sense as
     * View.setRotation.
     */
    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
