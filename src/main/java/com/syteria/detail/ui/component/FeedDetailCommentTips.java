/*
 * A footer row that setState switches among loading, no-more, has-more and hidden looks. The tips
 * text shows every state's message except no-more, which swaps in its own text view with id
 * list_no_more. Both loading messages can be replaced, and the change shows at once when that
 * state is current. isLoading reports the two loading states, and the row starts hidden.
 */
package com.syteria.detail.ui.component;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.R;

/**
 * The footer under a list: what the list is doing at its end. State 1 loads more, 3 loads the
 * first data, 4 has no more, 5 has more, 6 shows nothing, 7 keeps an empty line.
 */
public class FeedDetailCommentTips extends LinearLayout {
    public static final int STATE_LOADING_MORE = 1;
    public static final int STATE_LOADING_DATA = 3;
    public static final int STATE_NO_MORE = 4;
    public static final int STATE_HAS_MORE = 5;
    public static final int STATE_GONE = 6;
    public static final int STATE_BLANK = 7;

    private final LinearLayout root;
    private final TextView tips;
    private final TextView noMore;
    /**
     * These are the texts of the two loading states, kept so that setState can apply them again
     * after each state change.
     */
    private String loadingDataText = "正在加载";
    private String loadingMoreDataText = "正在加载更多";
    private int state;

    public FeedDetailCommentTips(Context context, Handler handler) {
        super(context);
        setOrientation(VERTICAL);
        root = new LinearLayout(context);
        root.setOrientation(VERTICAL);
        root.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        tips = new TextView(context);
        tips.setGravity(Gravity.CENTER);
        root.addView(tips, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        noMore = new TextView(context);
        noMore.setId(R.id.list_no_more);
        noMore.setGravity(Gravity.CENTER);
        noMore.setText("没有更多了");
        root.addView(noMore, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Starts in STATE_GONE, so the footer takes no space until a state is set.
        setState(STATE_GONE);
    }

    /**
     * Returns the inner container, not this view. setState sets its visibility, so any visibility
     * set on it elsewhere is overwritten by the next setState.
     */
    public View getFooterRootView() {
        return root;
    }

    public void setLoadingDataText(String text) {
        loadingDataText = text;
        // Rewrites the shown text only when that state is current; otherwise the new text appears
        // the next time setState enters that state.
        if (state == STATE_LOADING_DATA) {
            tips.setText(text);
        }
    }

    public void setLoadingMoreDataText(String text) {
        loadingMoreDataText = text;
        if (state == STATE_LOADING_MORE) {
            tips.setText(text);
        }
    }

    /** Whether the row shows that it is loading (more, or the first data). */
    public boolean isLoading() {
        return state == STATE_LOADING_MORE || state == STATE_LOADING_DATA;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        // STATE_GONE removes the row from layout and STATE_BLANK hides it but keeps its height.
        // Every other value, including 2 or unknown ones, shows it.
        root.setVisibility(state == STATE_GONE ? GONE : state == STATE_BLANK ? INVISIBLE : VISIBLE);
        noMore.setVisibility(state == STATE_NO_MORE ? VISIBLE : GONE);
        // Exactly one of the two text views shows: noMore for STATE_NO_MORE, tips for every other
        // state.
        tips.setVisibility(state == STATE_NO_MORE ? GONE : VISIBLE);
        switch (state) {
            case STATE_LOADING_MORE:
                tips.setText(loadingMoreDataText);
                break;
            case STATE_LOADING_DATA:
                tips.setText(loadingDataText);
                break;
            case STATE_HAS_MORE:
                tips.setText("查看更多");
                break;
            // States 4, 6, 7 and any other value clear the tips text. For STATE_BLANK this leaves
            // an empty line that still takes its height.
            default:
                tips.setText("");
                break;
        }
    }
}
