/*
 * Converts between the note's HTML and Android spans in both directions. setHtml rewrites each
 * audio tag as an img with a qmaudio: source, so that android.text.Html keeps it as an ImageSpan,
 * and then swaps those spans for QMAudioSpans. getHtml does the reverse: it turns QMAudioSpans
 * back into qmaudio: images before Html.toHtml, then turns those back into audio tags. insertImage
 * and insertAudio add one placeholder character that carries the span. innerHtml caches the last
 * HTML read back from the editor.
 */
package com.tencent.qqmail.activity.compose.richeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.tencent.qqmail.utilities.common.CommUtils;
import com.tencent.qqmail.utilities.richeditor.QMAudioSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The note editor: rich text whose content is HTML. Pictures are <img src="..."> (a file:// path
 * is drawn from the file) and recordings are
 * <audio id="ID" src="PATH" data-length="MILLIS"></audio>, drawn as QMAudioSpans.
 */
public class QMUIRichEditor extends EditText {
    public interface UpdateInnerHtmlCallback {
        void onUpdated();
    }

    /**
     * Prefix added to saved picture sources; pictureOf strips it again to get the file path.
     */
    private static final String FILE_PREFIX = "file://localhost";
    /**
     * Marks a recording's temporary img form, which reads qmaudio:ID|LENGTH|PATH.
     */
    private static final String AUDIO_SOURCE = "qmaudio:";
    private static final Pattern AUDIO_TAG = Pattern.compile(
            "<audio id=\"([^\"]*)\" src=\"([^\"]*)\" data-length=\"(\\d+)\"></audio>");
    private static final Pattern CHAR_ENTITY = Pattern.compile("&#(\\d+);");
    /**
     * Matches the img that Html.toHtml writes for a qmaudio: span. The id may not contain '|' or a
     * quote, the length must be digits, and the path takes the rest up to the closing quote.
     */
    private static final Pattern AUDIO_IMG = Pattern.compile(
            "<img src=\"" + AUDIO_SOURCE + "([^\"|]*)\\|(\\d+)\\|([^\"]*)\">");

    private String innerHtml = "";

    public QMUIRichEditor(Context context) {
        super(context);
    }

    public QMUIRichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtml(String html) {
        Matcher matcher = AUDIO_TAG.matcher(html == null ? "" : html);
        StringBuffer prepared = new StringBuffer();
        while (matcher.find()) {
            // For example, <audio id="r1" src="/a.amr" data-length="3000"></audio> becomes <img
            // src="qmaudio:r1|3000|/a.amr">. quoteReplacement keeps any '$' or '\' in a path
            // literal.
            matcher.appendReplacement(prepared, Matcher.quoteReplacement(
                    "<img src=\"" + AUDIO_SOURCE + matcher.group(1) + "|" + matcher.group(3) + "|" + matcher.group(2) + "\">"));
        }
        matcher.appendTail(prepared);
        Spanned spanned = Html.fromHtml(prepared.toString(), Html.FROM_HTML_MODE_LEGACY, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // Recordings get an empty placeholder drawable here; the loop below replaces their
                // spans with real QMAudioSpans.
                return source.startsWith(AUDIO_SOURCE) ? new ColorDrawable(0) : pictureOf(source);
            }
        }, null);
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        // Html keeps a paragraph's closing line breaks; the editor shows none after the last one.
        while (text.length() > 0 && text.charAt(text.length() - 1) == '\n') {
            text.delete(text.length() - 1, text.length());
        }
        for (ImageSpan span : text.getSpans(0, text.length(), ImageSpan.class)) {
            String source = span.getSource();
            if (source != null && source.startsWith(AUDIO_SOURCE)) {
                // The limit of 3 keeps any '|' in the path inside the third part.
                String[] parts = source.substring(AUDIO_SOURCE.length()).split("\\|", 3);
                int start = text.getSpanStart(span);
                int end = text.getSpanEnd(span);
                text.removeSpan(span);
                // The new span covers the same character range as the image span it replaces.
                text.setSpan(new QMAudioSpan(parts[0], Long.parseLong(parts[1]), parts[2]), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(text);
        // innerHtml holds the form read back from the editor, which may differ from the argument.
        innerHtml = getHtml();
    }

    /** The content as HTML. */
    public String getHtml() {
        Editable editable = getText();
        // Empty text gives an empty string instead of whatever Html.toHtml writes for nothing.
        if (editable == null || editable.length() == 0) {
            return "";
        }
        // Works on a copy, so swapping spans for export leaves the editor's own spans untouched.
        SpannableStringBuilder text = new SpannableStringBuilder(editable);
        for (QMAudioSpan span : text.getSpans(0, text.length(), QMAudioSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new ImageSpan(new ColorDrawable(0),
                            AUDIO_SOURCE + span.getRecordId() + "|" + span.getLength() + "|" + span.getFilePath()),
                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Consecutive lines become separate paragraphs, and trim drops surrounding whitespace such
        // as the closing newline.
        String html = Html.toHtml(text, Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE).trim();
        // Html writes each character past ASCII as a numeric entity; the note keeps the text as it
        // is, and only markup characters stay escaped.
        Matcher entity = CHAR_ENTITY.matcher(html);
        StringBuffer plain = new StringBuffer();
        while (entity.find()) {
            int codePoint = Integer.parseInt(entity.group(1));
            // For example, &#20320; becomes the single character it names, while &#60; (60 is not
            // above 0x7e) stays an entity. toChars also handles code points above 0xFFFF, which
            // need two chars.
            entity.appendReplacement(plain, Matcher.quoteReplacement(codePoint > 0x7e
                    ? new String(Character.toChars(codePoint)) : entity.group()));
        }
        entity.appendTail(plain);
        Matcher matcher = AUDIO_IMG.matcher(plain);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            // The reverse of setHtml: <img src="qmaudio:r1|3000|/a.amr"> becomes <audio id="r1"
            // src="/a.amr" data-length="3000"></audio>.
            matcher.appendReplacement(result, Matcher.quoteReplacement("<audio id=\"" + matcher.group(1) + "\" src=\""
                    + matcher.group(3) + "\" data-length=\"" + matcher.group(2) + "\"></audio>"));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    /** The HTML last taken from the editor by updateInnerHtml (or set). */
    public String getInnerHtml() {
        return innerHtml;
    }

    /** Takes the editor's HTML, then calls back. */
    public void updateInnerHtml(UpdateInnerHtmlCallback callback) {
        innerHtml = getHtml();
        if (callback != null) {
            callback.onUpdated();
        }
    }

    /** Puts a picture at the cursor: drawn from the preview file, saved with the path src. */
    public void insertImage(String previewPath, String src) {
        // The picture is drawn from previewPath, but the span's source, and so the saved HTML,
        // uses src behind FILE_PREFIX.
        insertSpan(new ImageSpan(pictureOf(previewPath), FILE_PREFIX + src));
    }

    public void insertAudio(String recordId, long length, String filePath) {
        insertSpan(new QMAudioSpan(recordId, length, filePath));
    }

    private void insertSpan(Object span) {
        Editable editable = getText();
        // A negative selection start, which means there is no cursor, falls back to the start of
        // the text.
        int at = Math.max(0, getSelectionStart());
        // U+FFFC is the object replacement character that the span is laid over. Exclusive flags
        // keep text typed next to it out of the span.
        editable.insert(at, "\uFFFC");
        editable.setSpan(span, at, at + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** The recording shown at this character, or null. */
    public QMAudioSpan audioAt(int offset) {
        // Looks at the one character after offset; if several spans overlap there, the first one
        // returned wins.
        QMAudioSpan[] spans = getText().getSpans(offset, offset + 1, QMAudioSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }

    private Drawable pictureOf(String source) {
        String path = source.startsWith(FILE_PREFIX) ? source.substring(FILE_PREFIX.length()) : source;
        Bitmap bitmap = CommUtils.getBitmap(path, 512);
        // When getBitmap returns null, a 64-by-64 grey box is drawn instead, so the text still
        // shows a placeholder.
        Drawable drawable = bitmap != null ? new BitmapDrawable(getResources(), bitmap) : new ColorDrawable(0xffcccccc);
        int width = bitmap != null ? bitmap.getWidth() : 64;
        int height = bitmap != null ? bitmap.getHeight() : 64;
        // A drawable without bounds has no size, so its size is set here from the bitmap's pixels
        // or the fallback box.
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }
}
