/*
 * Builds its own view tree in code: a vertical column holding a single-line subject field, a
 * hidden catalog-and-date row and a QMUIRichEditor, all inside this scroll view. Editor focus
 * changes, text edits and taps on recordings go to one ComposeMailViewCallback. The other methods
 * are thin setters and getters that the owning screen uses to fill and read the note. Two flags
 * track the soft keyboard and the attachment board, and the board flag also decides whether a size
 * change is recorded as the original height.
 */
package com.tencent.qqmail.activity.compose;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.qqmail.activity.compose.richeditor.QMUIRichEditor;
import com.tencent.qqmail.utilities.richeditor.QMAudioSpan;

/**
 * The note editor's body: the note's subject, catalog and date over the rich-text editor.
 */
public class QMComposeNoteView extends ScrollView {
    /**
     * The view checks for null before every call, so these methods run only while a callback is
     * set.
     */
    public interface ComposeMailViewCallback {
        void onAudioClick(String filePath);

        void animateFooter(boolean show);

        void onComposeFocusChanged();

        void onComposeContentChanged();
    }

    private final EditText subjectView;
    private final TextView catalogView;
    private final TextView dateView;
    private final QMUIRichEditor editor;
    private ComposeCommUI.QMSendType sendType;
    private ComposeMailViewCallback callback;
    private int requestAccountId;
    /**
     * Set by editor focus changes and by setSoftKeyboardShow, and cleared by hideSoftKeyboard. It
     * follows focus and the owner's reports, not the keyboard itself.
     */
    private boolean softKeyboardShown;
    private boolean attachBoardShown;
    /**
     * The last height seen while the board was closed; it is zero until the first layout.
     */
    private int oriViewHeight;

    public QMComposeNoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        subjectView = new EditText(context);
        subjectView.setHint("标题");
        subjectView.setSingleLine(true);
        content.addView(subjectView);
        LinearLayout infoRow = new LinearLayout(context);
        catalogView = new TextView(context);
        // Zero width with weight 1 lets the catalog take all of the row's width that the date
        // leaves free.
        infoRow.addView(catalogView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        dateView = new TextView(context);
        infoRow.addView(dateView);
        // The row stays hidden until initNoteHeader runs, so a view never set up as a note shows
        // only the subject and the editor.
        infoRow.setVisibility(GONE);
        content.addView(infoRow);
        editor = new QMUIRichEditor(context);
        editor.setHint("内容");
        editor.setMinLines(8);
        content.addView(editor);
        addView(content);

        editor.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The flag is updated before the callback runs, so a callback that reads
                // isKeyboardShown sees the new state.
                softKeyboardShown = hasFocus;
                if (callback != null) {
                    callback.onComposeFocusChanged();
                    // The footer is shown while the editor has focus and hidden when the editor
                    // loses it.
                    callback.animateFooter(hasFocus);
                }
            }
        });
        editor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (callback != null) {
                    callback.onComposeContentChanged();
                }
            }
        });
        editor.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger's release is checked, so a drag that ends on a recording also
                // counts as a tap. The offset is the character under the touch point.
                if (event.getAction() == MotionEvent.ACTION_UP && callback != null) {
                    QMAudioSpan span = editor.audioAt(editor.getOffsetForPosition(event.getX(), event.getY()));
                    if (span != null) {
                        // Marks the span as playing and redraws it before handing off the file
                        // path; stopAudio undoes this. Returning true consumes the release, so the
                        // editor's own touch handling never sees it.
                        span.setPlaying(true);
                        editor.invalidate();
                        callback.onAudioClick(span.getFilePath());
                        return true;
                    }
                }
                // Every other event goes on to the editor's normal handling.
                return false;
            }
        });
    }

    /** The editor's height before the attachment board takes part of it. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // While the board is open, size changes are ignored. For example, a 1200-pixel view cut to
        // 700 by the board still reports 1200.
        if (!attachBoardShown) {
            oriViewHeight = h;
        }
    }

    public int getOriViewHeight() {
        return oriViewHeight;
    }

    /**
     * Must be set before the board changes the layout, or the shrunken height is recorded as the
     * original.
     */
    public void setAttachBoardShow(boolean shown) {
        attachBoardShown = shown;
    }

    public void setSoftKeyboardShow(boolean shown) {
        softKeyboardShown = shown;
    }

    public boolean isKeyboardShown() {
        return softKeyboardShown;
    }

    public void setSendType(ComposeCommUI.QMSendType sendType) {
        this.sendType = sendType;
    }

    public void setCallback(ComposeMailViewCallback callback) {
        this.callback = callback;
    }

    /** The account whose server the note's pictures are fetched from. */
    public void setRequestAccountId(int accountId) {
        this.requestAccountId = accountId;
    }

    public int getRequestAccountId() {
        return requestAccountId;
    }

    /** Shows the catalog and date row. */
    public void initNoteHeader() {
        ((View) catalogView.getParent()).setVisibility(VISIBLE);
    }

    public TextView getNoteDate() {
        return dateView;
    }

    public void setNoteDateString(String date) {
        dateView.setText(date);
    }

    public void setNoteCatalogString(String catalog) {
        catalogView.setText(catalog);
    }

    public void setNoteCatalogOnClickListener(View.OnClickListener listener) {
        catalogView.setOnClickListener(listener);
    }

    public String getNoteSubjString() {
        return subjectView.getText().toString();
    }

    public void setNoteSubjString(String subject) {
        subjectView.setText(subject);
    }

    /** The note's content as HTML. */
    public String getContentText() {
        return editor.getHtml();
    }

    public void setContentText(String html) {
        editor.setHtml(html);
    }

    public void updateInnerHtml(QMUIRichEditor.UpdateInnerHtmlCallback callback) {
        editor.updateInnerHtml(callback);
    }

    public void insertImage(String previewPath, String path) {
        editor.insertImage(previewPath, path);
    }

    public void insertAudio(String recordId, long length, String filePath) {
        editor.insertAudio(recordId, length, filePath);
    }

    public void stopAudio(QMAudioSpan span) {
        // The redraw lets the span show its stopped state.
        span.setPlaying(false);
        editor.invalidate();
    }

    public void requestEditorFocus() {
        editor.requestFocus();
    }

    public void clearEditorFocus() {
        editor.clearFocus();
    }

    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the editor's window token. The flag is cleared whether or not the keyboard was up.
        imm.hideSoftInputFromWindow(editor.getWindowToken(), 0);
        softKeyboardShown = false;
    }

    public void release() {
        callback = null;
        // The callback is dropped first, so the text watcher fired by clearing the text has no one
        // to tell.
        editor.setText("");
    }
}
