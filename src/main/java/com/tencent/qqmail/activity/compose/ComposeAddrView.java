/*
 * Lays out an address list (MailAddrsViewControl, taking all spare width) beside an add-contact
 * image, and forwards the list's events to one ComposeAddrViewCallback. init must run before any
 * events flow, since it installs the list listener, the input's focus listener and the image's
 * click listener. A callback set after init still receives events, because each listener reads the
 * callback field when it fires. Losing focus, whether by the user or through setFocused(false),
 * commits the typed text before the screen hears of it.
 */
package com.tencent.qqmail.activity.compose;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.qqmail.model.qmdomain.MailContact;

import java.util.ArrayList;

/**
 * An address field of the compose screens: its addresses (MailAddrsViewControl) and the button
 * that picks contacts; it tells its callback of focus, typing, addresses added and removed, and
 * the pick button.
 */
public class ComposeAddrView extends LinearLayout {
    private final MailAddrsViewControl addrsViewControl;
    private final ImageView mContactImage;
    /**
     * May be null; every forward checks it, so events that arrive before setCallback are dropped.
     */
    private ComposeAddrViewCallback callback;
    private int totalWidth;
    private int iType;

    /**
     * What an address field tells the screen holding it.
     */
    public interface ComposeAddrViewCallback {
        void onFocusChanged(ComposeAddrView addrView, boolean focused);

        void onExpandChanged(ComposeAddrView addrView, boolean expanded);

        void onAddrViewClick(ComposeAddrView addrView);

        void onInputTextChanged(ComposeAddrView addrView, String filterText);

        void onAddrAdded(ComposeAddrView addrView);

        void onAddrRemoved(ComposeAddrView addrView);

        void onAddContactClick(ComposeAddrView addrView);

        void onItemCountChanged(int itemCount);
    }

    public ComposeAddrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        addrsViewControl = new MailAddrsViewControl(context, null);
        // Width 0 with weight 1 lets the list take whatever width the image leaves.
        addView(addrsViewControl, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mContactImage = new ImageView(context);
        mContactImage.setImageResource(android.R.drawable.ic_input_add);
        mContactImage.setContentDescription("添加联系人");
        addView(mContactImage);
    }

    public void setTotalWidth(int totalWidth) {
        this.totalWidth = totalWidth;
    }

    /**
     * Wires the field; withFocus asks for the input's focus at once.
     */
    public void init(boolean withFocus) {
        // The list reports adds and removes through one flag. After the matching callback, the
        // screen also gets the new count and the input's text at that moment. On a commit that is
        // still the typed text, and the clearing that follows reports an empty text separately.
        addrsViewControl.setListener(new MailAddrsViewControl.Listener() {
            @Override
            public void onAddrsChanged(boolean added) {
                if (callback != null) {
                    if (added) {
                        callback.onAddrAdded(ComposeAddrView.this);
                    } else {
                        callback.onAddrRemoved(ComposeAddrView.this);
                    }
                    callback.onItemCountChanged(addrsViewControl.getMailAddrs().size());
                    callback.onInputTextChanged(ComposeAddrView.this, addrsViewControl.getInputATV().getText().toString());
                }
            }

            @Override
            public void onInputChanged(String text) {
                if (callback != null) {
                    callback.onInputTextChanged(ComposeAddrView.this, text);
                }
            }
        });
        addrsViewControl.getInputATV().setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Committing on blur turns text that was never ended with a separator or Enter
                // into an address. It runs before onFocusChanged, so the screen sees the list
                // already updated.
                if (!hasFocus) {
                    addrsViewControl.commitInput();
                }
                if (callback != null) {
                    callback.onFocusChanged(ComposeAddrView.this, hasFocus);
                }
            }
        });
        mContactImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onAddContactClick(ComposeAddrView.this);
                }
            }
        });
        // Requested after the listeners are set, so the focus listener is already installed when
        // the input gains focus.
        if (withFocus) {
            addrsViewControl.getInputATV().requestFocus();
        }
    }

    public MailAddrsViewControl getAddrsViewControl() {
        return addrsViewControl;
    }

    public void setiType(int iType) {
        this.iType = iType;
    }

    public void setHasAddImage(boolean hasAddImage) {
        // GONE rather than INVISIBLE, so the list then takes the full width.
        mContactImage.setVisibility(hasAddImage ? VISIBLE : GONE);
    }

    public void setCallback(ComposeAddrViewCallback callback) {
        this.callback = callback;
    }

    /**
     * Unfocusing commits the typed text as an address.
     */
    public void setFocused(boolean focused) {
        if (focused) {
            addrsViewControl.getInputATV().requestFocus();
        } else {
            // Commits even when the input isn't focused. If it was focused, clearFocus makes the
            // focus listener commit again, but it finds the text already empty, so nothing is
            // added twice.
            addrsViewControl.commitInput();
            addrsViewControl.getInputATV().clearFocus();
        }
    }

    /**
     * The field's addresses (MailContact).
     */
    public ArrayList<Object> getContactList() {
        // A new list, so changes to it don't touch the field; the contacts in it are the same
        // objects.
        return new ArrayList<Object>(addrsViewControl.getMailAddrs());
    }

    public ImageView getmContactImage() {
        return mContactImage;
    }
}
