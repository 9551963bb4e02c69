// Stand-in for the host's input panel holder (com.tencent.widget.XPanelContainer): under a text
// field it shows either the soft keyboard (panel 1) or one panel (emoticons and the like) whose
// view its callback makes, and tells the callback when the panel changes.
package com.tencent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

public class XPanelContainer extends FrameLayout {
    public static final int PANEL_NONE = 0;
    public static final int PANEL_KEYBOARD = 1;

    public interface PanelCallback {
        View getPanelView(int panelId);

        void onPanelChange(int oldPanel, int newPanel);
    }

    private PanelCallback callback;
    private View inputView;
    private int currentPanel = PANEL_NONE;

    public XPanelContainer(Context context) {
        super(context);
    }

    public XPanelContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPanelChangeListener(PanelCallback callback) {
        this.callback = callback;
    }

    public void setInputView(View view) {
        this.inputView = view;
    }

    public int getCurrentPanel() {
        return currentPanel;
    }

    public void showPanel(int panelId) {
        int old = currentPanel;
        removeAllViews();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (panelId == PANEL_KEYBOARD) {
            if (inputView != null) {
                inputView.requestFocus();
                if (imm != null) imm.showSoftInput(inputView, 0);
            }
        } else {
            if (imm != null && inputView != null) imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
            View panel = callback == null ? null : callback.getPanelView(panelId);
            if (panel != null) addView(panel);
        }
        currentPanel = panelId;
        if (callback != null && old != panelId) callback.onPanelChange(old, panelId);
    }

    public void hideAllPanel() {
        int old = currentPanel;
        removeAllViews();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && inputView != null) imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        currentPanel = PANEL_NONE;
        if (callback != null && old != PANEL_NONE) callback.onPanelChange(old, PANEL_NONE);
    }
}
