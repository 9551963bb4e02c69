/*
 * Replaces a recording's placeholder text with a one-line label: a play symbol, the record id and
 * the length in whole seconds. getSize and draw build the same label, so the measured width
 * matches what is drawn. setPlaying changes the symbol from the next measure and draw on.
 */
package com.tencent.qqmail.utilities.richeditor;

import android.text.style.ReplacementSpan;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A recording in the editor's text: drawn as a bar with its length, marked while it plays.
 */
public class QMAudioSpan extends ReplacementSpan {
    private final String recordId;
    private final long length;
    private final String filePath;
    private boolean playing;

    public QMAudioSpan(String recordId, long length, String filePath) {
        this.recordId = recordId;
        this.length = length;
        this.filePath = filePath;
    }

    public String getRecordId() {
        return recordId;
    }

    public long getLength() {
        return length;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    private String label() {
        // length is divided by 1000 with integer division, so 65400 shows as 65.
        return (playing ? "▶ " : "♪ ") + recordId + " " + (length / 1000) + "\"";
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The extra 16 gives 8 units of padding on each side; draw starts the text 8 units in.
        return (int) paint.measureText(label()) + 16;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        canvas.drawText(label(), x + 8, y, paint);
    }
}
