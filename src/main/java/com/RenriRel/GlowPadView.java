/*
 * Draws a ring of small dots, four coloured targets on it and a white handle, and turns a drag of
 * the handle from the centre onto a target into listener callbacks. Touch events set the handle
 * offset, and onDraw adds that offset to the view's centre. Releasing over a target reports that
 * target, and releasing anywhere else starts an eased slide back to the centre. The slide and the
 * ping share one self-reposting step, driven by uptime start times, which keeps posting itself
 * while either still runs. All geometry is recomputed from the current width and height on every
 * touch and draw.
 */
package com.RenriRel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Answer/decline pad: a handle at the centre that is dragged onto one of four targets on a ring
 * around it, target 0 to the right, 1 at the top, 2 to the left and 3 at the bottom.
 */
public class GlowPadView extends View {

    public interface OnTriggerListener {
        void onGrabbed(View v, int handle);

        void onReleased(View v, int handle);

        void onTrigger(View v, int target);

        void onGrabbedStateChange(View v, int handle);

        void onFinishFinalAnimation();
    }

    /**
     * Handle ids passed to onGrabbed, onReleased and onGrabbedStateChange; NO_HANDLE reports that
     * the handle was let go.
     */
    private static final int NO_HANDLE = 0;
    private static final int CENTER_HANDLE = 1;
    private static final int TARGET_COUNT = 4;
    /**
     * Fill colours indexed by target number, so their order follows the angles from angle(i,
     * TARGET_COUNT).
     */
    private static final int[] TARGET_COLORS = { Color.rgb(67, 160, 71), Color.rgb(30, 136, 229),
            Color.rgb(229, 57, 53), Color.rgb(255, 179, 0) };
    /** Points drawn on the ring for a multiplier of 1. */
    private static final int POINTS_PER_MULTIPLIER = 8;
    /**
     * Durations in milliseconds of the slide back to the centre and of one ping.
     */
    private static final long RESET_DURATION = 200;
    private static final long PING_DURATION = 1000;
    /**
     * Fallback frame interval, about 60 steps a second, used when postOnAnimation is not taken.
     */
    private static final long FRAME_DELAY = 16;

    private static final TimeInterpolator EASE_OUT = new TimeInterpolator() {
        @Override
        public float getInterpolation(float input) {
            // Quadratic ease-out that starts fast and slows to a stop: it maps 0 to 0 and 1 to 1,
            // and 0.5 to 1 - 0.25 = 0.75.
            return 1f - (1f - input) * (1f - input);
        }
    };

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTriggerListener mOnTriggerListener;
    private int mPointsMultiplier = 1;
    private boolean mGrabbed;
    /** The handle's offset from the centre. */
    private float mHandleX, mHandleY;
    /**
     * Handle offset captured when an animated reset begins; the slide scales this toward zero.
     */
    private float mResetFromX, mResetFromY;
    /** Start times of the running animations, or -1. */
    private long mResetStart = -1, mPingStart = -1;

    /**
     * A single instance, so removeCallbacks can find and drop a pending step.
     */
    private final Runnable mAnimationStep = new Runnable() {
        @Override
        public void run() {
            stepAnimations();
        }
    };

    public GlowPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTriggerListener(OnTriggerListener listener) {
        mOnTriggerListener = listener;
    }

    public int getPointsMultiplier() {
        return mPointsMultiplier;
    }

    /**
     * There is no range check: a multiplier of 0 or less makes onDraw draw no dots.
     */
    public void setPointsMultiplier(int multiplier) {
        mPointsMultiplier = multiplier;
        invalidate();
    }

    /** Runs one ring that expands from the handle to the targets and then ends. */
    public void ping() {
        // Calling this while a ping runs restarts the ring from the handle.
        mPingStart = SystemClock.uptimeMillis();
        scheduleAnimationStep();
    }

    /** Puts the handle back to the centre; onFinishFinalAnimation follows once it is there. */
    public void reset(boolean animate) {
        mGrabbed = false;
        if (animate) {
            // The slide starts from wherever the handle is now, so a reset during an earlier slide
            // carries on from the current offset.
            mResetFromX = mHandleX;
            mResetFromY = mHandleY;
            mResetStart = SystemClock.uptimeMillis();
            scheduleAnimationStep();
        } else {
            // Cancels any slide still running, so its pending step finds no reset to advance and
            // does not report a second finish.
            mResetStart = -1;
            mHandleX = mHandleY = 0;
            invalidate();
            // Without animation, the listener hears of the finish before reset returns.
            if (mOnTriggerListener != null) {
                mOnTriggerListener.onFinishFinalAnimation();
            }
        }
    }

    private void scheduleAnimationStep() {
        // One pending step at a time, however many animations run.
        removeCallbacks(mAnimationStep);
        // When Const.IS_JB holds, the step runs with the next display frame; otherwise it is
        // posted FRAME_DELAY ms ahead.
        if (Const.IS_JB) {
            postOnAnimation(mAnimationStep);
        } else {
            postDelayed(mAnimationStep, FRAME_DELAY);
        }
    }

    /**
     * Advances both animations from the clock rather than a frame count, so a late frame just
     * jumps further ahead; it reposts itself only while one of them still needs frames.
     */
    private void stepAnimations() {
        long now = SystemClock.uptimeMillis();
        boolean running = false;
        if (mResetStart >= 0) {
            // Progress from 0 to 1. For example, 100 ms into the 200 ms slide t is 0.5 and the
            // eased value is 0.75, so the handle sits at a quarter of its starting offset.
            float t = Math.min(1f, (now - mResetStart) / (float) RESET_DURATION);
            float left = 1f - EASE_OUT.getInterpolation(t);
            mHandleX = mResetFromX * left;
            mHandleY = mResetFromY * left;
            if (t < 1f) {
                running = true;
            } else {
                // At t = 1, left is 0, so the handle is exactly at the centre before the listener
                // is told.
                mResetStart = -1;
                if (mOnTriggerListener != null) {
                    mOnTriggerListener.onFinishFinalAnimation();
                }
            }
        }
        if (mPingStart >= 0) {
            // The ping has nothing to advance here; onDraw derives its radius and alpha from the
            // same start time.
            if (now - mPingStart < PING_DURATION) {
                running = true;
            } else {
                mPingStart = -1;
            }
        }
        // Redraws every time, so the frame on which an animation ends is drawn too.
        invalidate();
        if (running) {
            scheduleAnimationStep();
        }
    }

    /** Radius of the handle and of each target. */
    private float unit() {
        // For a 500 by 300 view the unit is 30.
        return Math.min(getWidth(), getHeight()) / 10f;
    }

    /** Distance from the centre to each target. */
    private float ringRadius() {
        // Leaves one unit of margin so the targets fit inside the view: 500 by 300 gives 150 - 30
        // = 120, which is 0.4 of the shorter side.
        return Math.min(getWidth(), getHeight()) / 2f - unit();
    }

    /**
     * Angle of step i out of count equal steps, in radians, counter-clockwise from the positive x
     * axis.
     */
    private static double angle(int i, int count) {
        return 2 * Math.PI * i / count;
    }

    /** The target under the given offset from the centre, or -1. */
    private int targetAt(float x, float y) {
        // Returns the first target whose circle of radius unit holds the point. With the ring at
        // 0.4 and the unit at 0.1 of the shorter side, no two target circles overlap.
        for (int i = 0; i < TARGET_COUNT; i++) {
            double a = angle(i, TARGET_COUNT);
            float tx = (float) (ringRadius() * Math.cos(a));
            // Negated because screen y grows downward, which puts target 1 at 90 degrees above the
            // centre, at (0, -ring).
            float ty = (float) (-ringRadius() * Math.sin(a));
            if (Math.hypot(x - tx, y - ty) <= unit()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Converts the touch to an offset from the centre, the same frame that mHandleX and
        // mHandleY use.
        float x = event.getX() - getWidth() / 2f;
        float y = event.getY() - getHeight() / 2f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A press outside the handle's circle is refused; returning false on ACTION_DOWN
                // means the rest of that gesture is not delivered here.
                if (Math.hypot(x, y) > unit()) {
                    return false;
                }
                mGrabbed = true;
                // Grabbing stops a running slide, so the step no longer pulls the handle toward
                // the centre.
                mResetStart = -1;
                mHandleX = x;
                mHandleY = y;
                if (mOnTriggerListener != null) {
                    mOnTriggerListener.onGrabbed(this, CENTER_HANDLE);
                    mOnTriggerListener.onGrabbedStateChange(this, CENTER_HANDLE);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves that arrive without a grab are ignored but still consumed.
                if (mGrabbed) {
                    mHandleX = x;
                    mHandleY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mGrabbed) {
                    return false;
                }
                mGrabbed = false;
                mHandleX = x;
                mHandleY = y;
                // A cancelled gesture never triggers, even when it ends over a target.
                int target = event.getActionMasked() == MotionEvent.ACTION_UP ? targetAt(x, y) : -1;
                // Listener order is a state change to NO_HANDLE, then the trigger if there is one,
                // then onReleased.
                if (mOnTriggerListener != null) {
                    mOnTriggerListener.onGrabbedStateChange(this, NO_HANDLE);
                    if (target >= 0) {
                        mOnTriggerListener.onTrigger(this, target);
                    }
                    mOnTriggerListener.onReleased(this, CENTER_HANDLE);
                }
                // After a trigger the handle stays where it was dropped; only a miss slides it
                // back and later reports onFinishFinalAnimation.
                if (target < 0) {
                    reset(true);
                }
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws dots, then targets, then the ping ring, then the handle, so the handle paints over
        // the rest.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, unit = unit(), ring = ringRadius();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.LTGRAY);
        // The dot count grows with the multiplier: 32 gives 256 dots, each with a radius of a
        // tenth of the unit.
        int points = POINTS_PER_MULTIPLIER * mPointsMultiplier;
        for (int i = 0; i < points; i++) {
            double a = angle(i, points);
            canvas.drawCircle(cx + (float) (ring * Math.cos(a)), cy - (float) (ring * Math.sin(a)), unit / 10f, mPaint);
        }
        for (int i = 0; i < TARGET_COUNT; i++) {
            double a = angle(i, TARGET_COUNT);
            mPaint.setColor(TARGET_COLORS[i]);
            canvas.drawCircle(cx + (float) (ring * Math.cos(a)), cy - (float) (ring * Math.sin(a)), unit, mPaint);
        }
        if (mPingStart >= 0) {
            // Clamped because a last onDraw can come after PING_DURATION. At t = 0.5 the ring has
            // covered 0.75 of the way from the unit to the target ring, and its alpha is 127.
            float t = Math.min(1f, (SystemClock.uptimeMillis() - mPingStart) / (float) PING_DURATION);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(unit / 8f);
            mPaint.setColor(Color.argb((int) (255 * (1f - t)), 255, 255, 255));
            canvas.drawCircle(cx, cy, unit + (ring - unit) * EASE_OUT.getInterpolation(t), mPaint);
            // Switches the shared paint back to FILL for the handle drawn below.
            mPaint.setStyle(Paint.Style.FILL);
        }
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx + mHandleX, cy + mHandleY, unit, mPaint);
    }
}
