// Stand-in for the host's bottom action sheet (com.tencent.widget.ActionSheet): a dialog with a
// title, buttons (plain, radio or menu entries) and a cancel button; a click reports the button's
// index to the listener.
package com.tencent.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ActionSheet extends Dialog {
    private final LinearLayout content;
    private final TextView mainTitle;
    private final List<View> buttons = new ArrayList<>();
    private final List<ActionMenuItem> menuItems = new ArrayList<>();
    private OnButtonClickListener onButtonClickListener;
    private OnDismissListener onDismissListener;
    private WatchDismissActions watchDismissActions;

    protected ActionSheet(Context context) {
        super(context, android.R.style.Theme_Material_Light_Dialog);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        mainTitle = new TextView(context);
        mainTitle.setVisibility(View.GONE);
        content.addView(mainTitle);
        setContentView(content);
        setOnDismissListener(d -> {
            if (onDismissListener != null) onDismissListener.onDismiss();
            if (watchDismissActions != null) watchDismissActions.onDismissOperations();
        });
    }

    /** How long the sheet takes to slide in and out, in ms. */
    public int animationTime;

    public void setAnimationTime(int time) {
        animationTime = time;
    }

    public static ActionSheet create(Context context) {
        return new ActionSheet(context);
    }

    public void setMainTitle(CharSequence title) {
        mainTitle.setText(title);
        mainTitle.setVisibility(View.VISIBLE);
    }

    public void setMainTitle(int titleId) {
        setMainTitle(getContext().getText(titleId));
    }

    /**
     * Android's Dialog.setTitle sets the title of the dialog window. This override instead shows
     * the text in the sheet's own title line, just as setMainTitle does.
     */
    @Override
    public void setTitle(CharSequence title) {
        setMainTitle(title);
    }

    private void add(TextView button) {
        final int index = buttons.size();
        buttons.add(button);
        content.addView(button);
        button.setOnClickListener(v -> {
            if (onButtonClickListener != null) onButtonClickListener.OnClick(v, index);
        });
    }

    /** type is the host's button look (normal, warning, ...): one look here. */
    public void addButton(CharSequence text, int type) {
        Button button = new Button(getContext());
        button.setText(text);
        add(button);
    }

    public void addButton(CharSequence text) {
        addButton(text, 0);
    }

    public void addButton(int textId) {
        addButton(getContext().getText(textId), 0);
    }

    public void addButton(ActionMenuItem item) {
        Button button = new Button(getContext());
        button.setText(item.content);
        button.setId(item.id);
        button.setVisibility(item.visibility);
        menuItems.add(item);
        add(button);
    }

    public void addRadioButtonText(CharSequence text, boolean checked) {
        RadioButton button = new RadioButton(getContext());
        button.setText(text);
        button.setChecked(checked);
        add(button);
    }

    public void addRadioButton(int textId, boolean checked) {
        addRadioButtonText(getContext().getText(textId), checked);
    }

    public void setRadioButtonChecked(int index) {
        for (int i = 0; i < buttons.size(); i++) {
            if (buttons.get(i) instanceof RadioButton) ((RadioButton) buttons.get(i)).setChecked(i == index);
        }
    }

    public void addCancelButton(CharSequence text) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(v -> dismiss());
        content.addView(button);
    }

    public void addCancelButton(int textId) {
        addCancelButton(getContext().getText(textId));
    }

    public ActionMenuItem getMenuItem(int index) {
        return index >= 0 && index < menuItems.size() ? menuItems.get(index) : null;
    }

    public ActionMenuItem getActionMenuItem(int index) {
        return getMenuItem(index);
    }

    public View getActionContentView() {
        return content;
    }

    public void clear() {
        content.removeViews(1, content.getChildCount() - 1);
        buttons.clear();
        menuItems.clear();
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        onButtonClickListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }

    public void setWatchDismissActions(WatchDismissActions actions) {
        watchDismissActions = actions;
    }

    public void setActionSheetDismissListener(WatchDismissActions actions) {
        watchDismissActions = actions;
    }

    public interface OnButtonClickListener {
        void OnClick(View view, int which);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public interface WatchDismissActions {
        void onDismissOperations();
    }
}
