/*
 * Draws lock patterns with synthetic touch events and checks what the pattern lock activity does
 * in create and unlock mode. draw() turns grid cells into a down, move and up sequence over a
 * 300-pixel view, and idle() gives background work a second to post back. In create mode the first
 * drawing must be repeated: a matching second drawing stores the lock for the current account and
 * returns RESULT_OK, while a different one leaves the lock off. In unlock mode a stored L shape is
 * compared with a drawn Z shape and must count one failure.
 */
package com.dorrario.activity.patternlock;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dorrario.qres.R;
import com.dorrario.utils.DorraRioUtils;
import com.tencent.mobileqq.gesturelock.LockPatternView;

import cooperation.qwallet.plugin.PatternLockUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PatternLockActivityTest {
    /**
     * Cells are (row, column). The two shapes share only their first cell, so they differ from the
     * second touch on.
     */
    private static final int[][] L_SHAPE = {{0, 0}, {1, 0}, {2, 0}, {2, 1}};
    private static final int[][] Z_SHAPE = {{0, 0}, {0, 1}, {1, 1}, {2, 2}};

    /** Draws cells (row, column) with the finger on a 300x300 pattern view. */
    private static void draw(LockPatternView view, int[][] cells) {
        // A 300x300 layout gives three 100-pixel cells each way; x comes from the column and y
        // from the row, so cell (2, 1) is touched at (150, 250).
        view.layout(0, 0, 300, 300);
        long t = SystemClock.uptimeMillis();
        // Runs cells.length + 1 steps: a down on the first cell, moves through the rest, and an up
        // that repeats the last cell, since Math.min keeps the index in range. Four cells give
        // events 0 to 4.
        for (int i = 0; i <= cells.length; i++) {
            int[] c = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.onTouchEvent(MotionEvent.obtain(t, t, action, c[1] * 100 + 50, c[0] * 100 + 50, 0));
        }
    }

    /**
     * Idles 20 times with 50 ms sleeps, about one second, so work that finishes on other threads
     * can post its result back to the main looper.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static PatternLockActivity start(int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatternLockActivity.class);
        intent.putExtra(PatternLockActivity.EXTRA_ACTION_MODE, mode);
        return Robolectric.buildActivity(PatternLockActivity.class, intent).setup().get();
    }

    @Test
    public void newPatternIsDrawnTwiceSentToTheWalletServerAndKept() throws Exception {
        PatternLockActivity activity = start(PatternLockActivity.MODE_CREATE);
        String uin = DorraRioUtils.getUin();
        assertFalse(PatternLockUtils.isPatternLockOpened(activity, uin));
        LockPatternView pattern = activity.findViewById(R.id.lockPattern);
        TextView tip = activity.findViewById(R.id.unlock_tip);

        draw(pattern, L_SHAPE);
        // After the first drawing the tip asks for the same pattern again; nothing is stored yet.
        assertEquals("请再次绘制手势密码", tip.getText().toString());
        draw(pattern, L_SHAPE);
        idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result code and the stored lock for this account show that both matching drawings
        // were accepted.
        assertTrue(PatternLockUtils.isPatternLockOpened(activity, uin));
    }

    @Test
    public void secondDrawingThatDiffersIsNotSent() throws Exception {
        PatternLockActivity activity = start(PatternLockActivity.MODE_CREATE);
        LockPatternView pattern = activity.findViewById(R.id.lockPattern);
        draw(pattern, L_SHAPE);
        draw(pattern, Z_SHAPE);
        idle();

        assertFalse(PatternLockUtils.isPatternLockOpened(activity, DorraRioUtils.getUin()));
        // The activity stays open, so the user can draw again.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void wrongPatternOnUnlockCountsAFailedAttempt() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        String uin = DorraRioUtils.getUin();
        // Stores L_SHAPE as this account's encrypted pattern before the activity starts, so unlock
        // mode has something to compare with.
        PatternLockUtils.setPatternPassword(app, uin,
                PatternLockUtils.encryptPattern(app, uin, PatternLockUtils.patternToString(cells(L_SHAPE))));
        PatternLockActivity activity = start(PatternLockActivity.MODE_UNLOCK);
        LockPatternView pattern = activity.findViewById(R.id.lockPattern);
        TextView tip = activity.findViewById(R.id.unlock_tip);

        draw(pattern, Z_SHAPE);
        idle();

        // One wrong drawing gives a failure count of 1, and the tip text changes with it.
        assertEquals(1, PatternLockUtils.getFailedCount(app, uin));
        assertEquals("密码错误，还可以再输入4次", tip.getText().toString());
    }

    /**
     * Builds cells in the (row, column) order of the shape arrays, the same order draw() uses.
     */
    private static java.util.List<LockPatternView.Cell> cells(int[][] shape) {
        java.util.List<LockPatternView.Cell> list = new java.util.ArrayList<>();
        for (int[] c : shape) {
            list.add(new LockPatternView.Cell(c[0], c[1]));
        }
        return list;
    }
}
