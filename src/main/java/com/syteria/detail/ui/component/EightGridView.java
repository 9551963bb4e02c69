/*
 * Builds a dialog whose vertical root holds one horizontally scrolling row per line number, kept
 * in ascending line order, and fills each row with item views built in code. Each item view
 * carries two tags: the plain tag holds a ShareActionSheetBuilder view holder whose sheet item
 * receives the item's action, and the eight_grid_menu_item key holds the DetailMenuItem itself.
 * bind copies an item's label, icon, visibility, enabled state and action onto its view, and the
 * add, change and update methods all end in it. Taps go through one shared listener to whatever
 * menu listener is set at that moment.
 */
package com.syteria.detail.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.detail.ui.menu.DetailMenuItem;
import com.tencent.mobileqq.utils.ShareActionSheetBuilder;

import java.util.TreeMap;

/**
 * The menu sheet of a feed (share, favourite, follow, ...): lines of items, each an icon over its
 * label. An item's view has the item's view id; a tap hands the view to the menu listener, its tag a
 * {@link ShareActionSheetBuilder.ActionSheetItemViewHolder} whose item carries the menu action.
 */
public class EightGridView extends Dialog {
    private final LinearLayout root;
    /**
     * Maps a line number to its row. The TreeMap's ordering decides the index at which a new row's
     * scroll view goes into root.
     */
    private final TreeMap<Integer, LinearLayout> lines = new TreeMap<Integer, LinearLayout>();
    private View.OnClickListener menuClickListener;
    /**
     * One listener serves every item view and reads the menu listener at tap time. The listener
     * may therefore be set before or after items are added, and with none set a tap does nothing.
     */
    private final View.OnClickListener itemClick = new View.OnClickListener() {
        public void onClick(View view) {
            if (EightGridView.this.menuClickListener != null) {
                EightGridView.this.menuClickListener.onClick(view);
            }
        }
    };

    public EightGridView(Context context) {
        // Theme 0 lets Dialog fall back to the context's default dialog theme.
        this(context, 0);
    }

    public EightGridView(Context context, int theme) {
        super(context, theme);
        this.root = new LinearLayout(context);
        this.root.setOrientation(LinearLayout.VERTICAL);
        setContentView(this.root);
        // A touch outside the sheet cancels the dialog, which runs the listener given to
        // setCancelListener.
        setCanceledOnTouchOutside(true);
    }

    public void setOnMenuClickListener(View.OnClickListener listener) {
        this.menuClickListener = listener;
    }

    public void setCancelListener(DialogInterface.OnCancelListener listener) {
        setOnCancelListener(listener);
    }

    public void addItem(DetailMenuItem item, int line) {
        addItem(item, item.getViewId(), line);
    }

    /** Adds the item at the end of line {@code line} (lines show in their order), as view {@code viewId}. */
    public void addItem(DetailMenuItem item, int viewId, int line) {
        if (item == null) {
            return;
        }
        // The item's view id is overwritten with the one given here, and onDetailMenuItemChange
        // later looks the view up by that id.
        item.setViewId(viewId, null);
        LinearLayout row = this.lines.get(line);
        if (row == null) {
            row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            this.lines.put(line, row);
            HorizontalScrollView scroll = new HorizontalScrollView(getContext());
            scroll.addView(row);
            this.root.addView(scroll, this.lines.headMap(line).size(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // An item is its icon over its label (the share panel greys both out for a disabled action).
        LinearLayout view = new LinearLayout(getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        icon.setId(com.syteria.R.id.id_7f08236b);
        view.addView(icon);
        TextView label = new TextView(getContext());
        label.setId(com.syteria.R.id.id_7f082372);
        view.addView(label);
        view.setOnClickListener(this.itemClick);
        ShareActionSheetBuilder.ActionSheetItemViewHolder holder = new ShareActionSheetBuilder.ActionSheetItemViewHolder();
        holder.sheetItem = new ShareActionSheetBuilder.ActionSheetItem();
        holder.labelView = label;
        view.setTag(holder);
        // The keyed tag holds the item so that updateMenusItem and updateUI can recover it from
        // the view. It is separate from the holder in the plain tag.
        view.setTag(com.syteria.R.id.eight_grid_menu_item, item);
        // With id 0 the view stays without an id, so onDetailMenuItemChange and updateMenusItem
        // cannot reach it; only updateUI still refreshes it.
        if (viewId != 0) {
            view.setId(viewId);
        }
        // This is 10 dp in pixels, truncated: at density 2.75 it gives 27 px on every side.
        int padding = (int) (10 * getContext().getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        row.addView(view);
        // bind reads the holder from the plain tag, so that tag must be set before this call.
        bind(view, item);
    }

    /** Adds the item with its own label (a pinned feed's "unpin", say). */
    public void addItem(DetailMenuItem item, int viewId, SpannableString label, int line) {
        if (item != null) {
            item.setLabel(label, null);
        }
        addItem(item, viewId, line);
    }

    /** Adds the item with its own label and icon. */
    public void addItem(DetailMenuItem item, int viewId, SpannableString label, int icon, int line) {
        if (item != null) {
            item.setLabel(label, null);
            item.setIcon(icon, null);
        }
        addItem(item, viewId, line);
    }

    /** A changed item shows its new label, icon, state and action. */
    public void onDetailMenuItemChange(DetailMenuItem item) {
        // An item without a view id (0) is skipped. If ids repeat, only the first view that
        // findViewById reaches in root is rebound.
        View view = item == null || item.getViewId() == 0 ? null : this.root.findViewById(item.getViewId());
        if (view != null) {
            bind(view, item);
        }
    }

    public void updateMenusItem(int viewId, SpannableString label, int icon) {
        View view = this.root.findViewById(viewId);
        // If no view has that id, or the view has no DetailMenuItem under the keyed tag, nothing
        // changes.
        Object item = view == null ? null : view.getTag(com.syteria.R.id.eight_grid_menu_item);
        if (item instanceof DetailMenuItem) {
            ((DetailMenuItem) item).setLabel(label, null);
            ((DetailMenuItem) item).setIcon(icon, null);
            bind(view, (DetailMenuItem) item);
        }
    }

    /** Shows every item's current state again. */
    public void updateUI() {
        // Walks rows in ascending line number and rebinds each item view from its stored item.
        // This picks up changes made to the items since they were added.
        for (LinearLayout row : this.lines.values()) {
            for (int i = 0; i < row.getChildCount(); i++) {
                View view = row.getChildAt(i);
                Object item = view.getTag(com.syteria.R.id.eight_grid_menu_item);
                if (item instanceof DetailMenuItem) {
                    bind(view, (DetailMenuItem) item);
                }
            }
        }
    }

    private static void bind(View view, DetailMenuItem item) {
        ((TextView) view.findViewById(com.syteria.R.id.id_7f082372)).setText(item.getLabel());
        ((ImageView) view.findViewById(com.syteria.R.id.id_7f08236b)).setImageResource(item.getIcon());
        view.setVisibility(item.getVisibility());
        // A disabled view takes no taps, so the menu listener is not called for it.
        view.setEnabled(item.isEnable());
        ((ShareActionSheetBuilder.ActionSheetItemViewHolder) view.getTag()).sheetItem.action = item.getAction();
    }
}
