// Stand-in for the host's gesture pattern widget (com.tencent.mobileqq.gesturelock.LockPatternView):
// a 3x3 grid of dots; dragging across them builds a pattern that the listener receives.
package com.tencent.mobileqq.gesturelock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Touches build a pattern on a 3x3 grid. A press clears the old pattern, and each touch point that
 * falls inside a cell's circle adds that cell once; the circle's radius is a third of the smaller
 * cell side. On release the listener gets a copy of the pattern, or a cleared call when no cell
 * was hit. Wrong mode only turns the chosen dots red. The gap-filling and tactile-feedback setters
 * ignore their argument in this stub.
 */
public class LockPatternView extends View {

    public enum DisplayMode { Correct, Wrong }

    public static class Cell {
        public final int row;
        public final int column;

        public Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Cell> pattern = new ArrayList<>();
    private final boolean[][] selected = new boolean[3][3];
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;

    public LockPatternView(Context context) {
        super(context);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setFillInGapCell(boolean fill) {
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : selected) {
            java.util.Arrays.fill(row, false);
        }
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    /** The cell under (x, y), or null between cells. */
    Cell cellAt(float x, float y) {
        float w = getWidth() / 3f;
        float h = getHeight() / 3f;
        if (w <= 0 || h <= 0) {
            return null;
        }
        int column = (int) (x / w);
        int row = (int) (y / h);
        if (row < 0 || row > 2 || column < 0 || column > 2) {
            return null;
        }
        float dx = x - (column + 0.5f) * w;
        float dy = y - (row + 0.5f) * h;
        float r = Math.min(w, h) / 3f;
        return dx * dx + dy * dy <= r * r ? new Cell(row, column) : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                if (listener != null) {
                    listener.onPatternStart();
                }
                addCell(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                addCell(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                addCell(event.getX(), event.getY());
                if (listener != null) {
                    if (pattern.isEmpty()) {
                        listener.onPatternCleared();
                    } else {
                        listener.onPatternDetected(new ArrayList<>(pattern));
                    }
                }
                return true;
            default:
                return false;
        }
    }

    private void addCell(float x, float y) {
        Cell cell = cellAt(x, y);
        if (cell == null || selected[cell.row][cell.column]) {
            return;
        }
        selected[cell.row][cell.column] = true;
        pattern.add(cell);
        invalidate();
        if (listener != null) {
            listener.onPatternCellAdded(new ArrayList<>(pattern));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / 3f;
        float h = getHeight() / 3f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                boolean on = selected[row][column];
                paint.setColor(!on ? Color.LTGRAY : displayMode == DisplayMode.Wrong ? Color.RED : Color.rgb(18, 183, 245));
                canvas.drawCircle((column + 0.5f) * w, (row + 0.5f) * h, Math.min(w, h) / 6f, paint);
            }
        }
    }
}
