/*
 * A list row that can be swiped left to reveal a delete button lying beside an inner item layout.
 * Touches go to an inner SlideToDelete helper, which tracks velocity. A leftward drag narrows the
 * inner layout toward minWidth, which is the full width minus the button and its margins. A
 * rightward or mostly vertical drag widens it back to fullWidth. Both widths are measured on the
 * first accepted touch-down and then kept. Animated width changes go through one shared
 * ValueAnimator, whose AnimationHandler writes each value into the layout params. showDelete sets
 * the width directly, without animation.
 */
package com.renlador.confinedspaces.view.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlador.confinedspaces.R;

public class InboxItemView extends LinearLayout {

    private int delBtnWidthWithMargin;
    // Width of the inner layout while the delete button is shown
    private int minWidth;
    /**
     * fullWidth and minWidth stay 0 until the first touch-down inside the item, and are not
     * recomputed later, even if the view is resized.
     */
    private int fullWidth;

    private LinearLayout itemLayout;
    private TextView deleteBtn;
    private SlideToDelete slideToDelete = new SlideToDelete();
    /**
     * X of the last ACTION_DOWN, used both to detect a tap and to measure drag distance.
     */
    private float startPoint;
    private int innerItemWidth;
    private ValueAnimator valueAnimator;

    public InboxItemView(Context context) {
        super(context);
    }

    public InboxItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        itemLayout = (LinearLayout) findViewById(R.id.linear_item);
        deleteBtn = (Button) findViewById(R.id.btn_delete);

        // The delete button's width is taken from its layout params, including margins
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) deleteBtn
                .getLayoutParams();
        // lp.width is a pixel size only when the layout gives the button a fixed width.
        delBtnWidthWithMargin = lp.leftMargin + lp.width + lp.rightMargin;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The return value is SlideToDelete's active flag. A touch-down outside the item layout is
        // therefore not consumed, so the rest of that gesture is not delivered here.
        return slideToDelete.onTouch(event);
    }

    /**
     * Shows or hides the delete box by resizing the item layout
     */
    public void showDelete(boolean isShow) {
        if (itemLayout != null) {
            ViewGroup.LayoutParams layoutParams = itemLayout.getLayoutParams();
            // Before the first touch-down minWidth is still 0, so showing at that point collapses
            // the layout to zero width.
            if (isShow)
                layoutParams.width = minWidth;
            else
                layoutParams.width = LayoutParams.MATCH_PARENT;
            itemLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Entrance of the implementation of SlideToDelete
     */
    private class SlideToDelete {

        private VelocityTracker velocityTracker = null;
        // Define whether it is moving
        private boolean isMove;
        // Defined whether the event is in inner item view
        private boolean active = false;
        /**
         * Compared against velocities computed per 1000 ms, so the unit is pixels per second.
         */
        public static final int CANCELATION_SPEED = 15;

        public boolean onTouch(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startPoint = event.getX();
                    if (checkIsEventInView(event)) {
                        active = true;
                        dispatchSetPressed(true);
                    } else
                        active = false;
                    if (velocityTracker == null)
                        velocityTracker = VelocityTracker.obtain();
                    else
                        velocityTracker.clear();
                    velocityTracker.addMovement(event);
                    break;
                case MotionEvent.ACTION_UP:
                    // A tap means the finger moved under 10 px horizontally and was lifted inside
                    // the item. For example, down at x=100 and up at x=106 clicks, but up at x=112
                    // does not.
                    if (Math.abs(event.getX() - startPoint) < 10
                            && checkIsEventInView(event))
                        callOnClick();
                    dispatchSetPressed(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (velocityTracker != null)
                        velocityTracker.addMovement(event);
                    break;
                default:
                    dispatchSetPressed(false);
                    break;
            }

            if (active) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    actionOnDown(event);

                if (event.getAction() == MotionEvent.ACTION_MOVE)
                    actionOnMove(event);

                // On UP or any other non-move action, a drag whose last computed x velocity was
                // leftward or zero snaps open to minWidth. The UP event itself is never added to
                // the tracker.
                if (event.getAction() != MotionEvent.ACTION_MOVE
                        && event.getAction() != MotionEvent.ACTION_DOWN) {
                    // Slide left
                    if (velocityTracker.getXVelocity() <= 0 && isMove)
                        animateShowDeleteBox(event, minWidth);
                }

                // actionOnMove may clear active during this same call. The tracker is then
                // released, and the next ACTION_DOWN obtains a new one.
                if (!active && velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
            }

            return active;
        }

        /**
         * Check if the event is inside the item view.
         */
        private boolean checkIsEventInView(MotionEvent event) {
            Rect rect = new Rect();
            // The rect is in the item layout's own coordinates and is compared with event
            // coordinates relative to this view.
            itemLayout.getDrawingRect(rect);
            return rect.contains((int) event.getX(), (int) event.getY());
        }

        private void actionOnMove(MotionEvent event) {
            isMove = true;
            velocityTracker.computeCurrentVelocity(1000);
            // A mostly vertical move closes the box and drops the gesture. For example, x velocity
            // -100 and y velocity 200 cancel, since 100+15 < 200.
            if (Math.abs(velocityTracker.getXVelocity()) + CANCELATION_SPEED < Math
                    .abs(velocityTracker.getYVelocity())) {
                animateHideDeleteBox();
                active = false;
            } else if (itemLayout.getLayoutParams().width == fullWidth
                    && velocityTracker.getXVelocity() > CANCELATION_SPEED) {
                animateHideDeleteBox();
                active = false;
            } else {
                // On a leftward drag the target width shrinks by the distance dragged. With
                // fullWidth 600, start x 400 and current x 320, the target is 520, which
                // animateShowDeleteBox then clamps to at least minWidth.
                if (velocityTracker.getXVelocity() <= 0)
                    animateShowDeleteBox(event, fullWidth
                            - (int) (startPoint - event.getX()));
                else {
                    animateHideDeleteBox();
                    // Keeps the parent, such as a scrolling list, from taking over this rightward
                    // drag.
                    requestDisallowInterceptTouchEvent(true);
                }
            }
        }

        private void actionOnDown(MotionEvent event) {
            innerItemWidth = itemLayout.getWidth();
            isMove = false;
            // Computed only once, from the width at the first accepted touch-down.
            if (minWidth == 0)
                minWidth = innerItemWidth - delBtnWidthWithMargin;
            if (fullWidth == 0)
                fullWidth = innerItemWidth;
        }
    }

    /**
     * Applies the animated width to the item layout
     */
    private class AnimationHandler implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            ViewGroup.LayoutParams layoutParams = itemLayout.getLayoutParams();
            layoutParams.width = (Integer) animation.getAnimatedValue();
            itemLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * The space item will be moved to the left
     */
    private void animateShowDeleteBox(MotionEvent event, int endWidth) {
        innerItemWidth = itemLayout.getWidth();
        // Nothing happens once the layout is already at or below minWidth.
        if (innerItemWidth > minWidth) {
            if (endWidth < minWidth)
                endWidth = minWidth;
            if (endWidth > fullWidth)
                endWidth = fullWidth;

            // A running animator is kept and only given new start and end values. A new 400 ms
            // animator with its own AnimationHandler is built only when none is running.
            if (valueAnimator == null || !valueAnimator.isRunning()) {
                valueAnimator = ValueAnimator.ofInt(innerItemWidth, endWidth)
                        .setDuration(400);
                valueAnimator.addUpdateListener(new AnimationHandler());
            }
            valueAnimator.setIntValues(innerItemWidth, endWidth);
            if (!valueAnimator.isRunning())
                valueAnimator.start();
        }
    }

    private void animateHideDeleteBox() {
        innerItemWidth = itemLayout.getWidth();
        if (valueAnimator != null)
            valueAnimator.cancel();

        // Any running animation is cancelled, and a new 200 ms one widens the layout from its
        // current width back to fullWidth.
        valueAnimator = ValueAnimator.ofInt(innerItemWidth, fullWidth).setDuration(200);
        valueAnimator.addUpdateListener(new AnimationHandler());
        if (!valueAnimator.isRunning())
            valueAnimator.start();
    }
}
