/*
 * Assembles styled chat text by appending ColorSpan pieces to one builder. Each piece's character
 * range gets its colour and, when the piece has a callback, a clickable span. The touch listener
 * at the end turns a tap position into a character offset and fires the ClickableSpan found there.
 * That is how the callbacks attached by build run when a text view uses this listener.
 */
package com.dorvito.com.tencent.av.utils;

import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/** Builds the room's chat lines from coloured pieces, some of which answer a tap. */
public class SpannableStringHelper {
    /** A piece of text in one colour, with what a tap on it does (or nothing). */
    public static class ColorSpan {
        public interface Callback {
            void onClick();
        }

        final CharSequence text;
        final int color;
        final Callback callback;

        public ColorSpan(CharSequence text, int color) {
            this(text, color, null);
        }

        public ColorSpan(CharSequence text, int color, Callback callback) {
            // A null text becomes empty, so append never receives null and the piece covers a
            // zero-length range.
            this.text = text == null ? "" : text;
            this.color = color;
            this.callback = callback;
        }
    }

    /** The pieces one after another, each in its colour. */
    public static SpannableString build(ColorSpan... spans) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (ColorSpan span : spans) {
            // start and end bracket exactly this piece: appending "Bob" and then ": hi" gives the
            // ranges 0-3 and 3-7.
            int start = builder.length();
            builder.append(span.text);
            int end = builder.length();
            // Exclusive at both ends, so text inserted later at a boundary does not take on this
            // colour.
            builder.setSpan(new ForegroundColorSpan(span.color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (span.callback != null) {
                // Captured per piece, so each clickable span runs its own piece's callback and
                // colour.
                final ColorSpan.Callback callback = span.callback;
                final int color = span.color;
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        callback.onClick();
                    }

                    @Override
                    public void updateDrawState(TextPaint paint) {
                        // Reapplies the piece's colour and removes the underline that
                        // ClickableSpan draws by default, so tappable names look like the rest of
                        // the text.
                        paint.setColor(color);
                        paint.setUnderlineText(false);
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // The spans are carried into the returned SpannableString along with the text.
        return new SpannableString(builder);
    }

    public static SpannableString buildColorText(ColorSpan span) {
        return build(span);
    }

    /** The sender's name in its colour (a tap runs the callback), then the message in white. */
    public static SpannableString buildNameAndText(String name, int nameColor, CharSequence text, ColorSpan.Callback callback) {
        // 0xffffffff is opaque white in ARGB.
        return build(new ColorSpan(name, nameColor, callback), new ColorSpan(text, 0xffffffff));
    }

    /** Keeps the images of a styled line: the text view shows it again once they are in. */
    public static class AsyncImageSpanCallbackProcessor {
        final TextView textView;
        final CharSequence text;

        public AsyncImageSpanCallbackProcessor(TextView textView, CharSequence text) {
            this.textView = textView;
            this.text = text;
        }
    }

    /** Runs the tapped piece's callback without scrolling the text view. */
    public static class LinkMovementMethodWithoutScoll implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Only the finger's release is handled; returning false leaves every other action to
            // the view's own handling.
            if (!(view instanceof TextView) || event.getAction() != MotionEvent.ACTION_UP) {
                return false;
            }
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            Layout layout = textView.getLayout();
            if (!(text instanceof Spannable) || layout == null) {
                return false;
            }
            // Removes the padding and adds the scroll offset, so a point maps to the same
            // character even when the text is scrolled.
            int x = (int) event.getX() - textView.getTotalPaddingLeft() + textView.getScrollX();
            int y = (int) event.getY() - textView.getTotalPaddingTop() + textView.getScrollY();
            // getOffsetForHorizontal picks the character nearest x on that line, so a tap past the
            // end of a line resolves to its last character.
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            // A zero-width query returns the spans that cover the offset, including spans that end
            // exactly there.
            ClickableSpan[] links = ((Spannable) text).getSpans(offset, offset, ClickableSpan.class);
            if (links.length == 0) {
                return false;
            }
            // Only the first span found runs. Returning true consumes the event, and since this
            // listener never moves the text, nothing scrolls.
            links[0].onClick(textView);
            return true;
        }
    }
}
