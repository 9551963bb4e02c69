/*
 * Builds the shared frame of a calendar screen and drives its subclass through a fixed order of
 * hooks. onCreateView stacks a top bar over the content from initUI, then calls initTopBar,
 * onInitView, onBindEvent(true), initDataSource and refreshData in that order. onDestroyView
 * undoes this with onBindEvent(false) and then onRelease. One ViewHolder is passed from initUI to
 * onInitView so those two steps share view references.
 */
package com.tencent.qqmail.calendar.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.qqmail.fragment.base.BaseFragment;
import com.tencent.qqmail.utilities.thread.Threads;
import com.tencent.qqmail.view.QMTopBar;

/**
 * A calendar screen shown in CalendarFragmentActivity: a top bar over the screen's content. The
 * screen builds its content (initUI), its top bar (initTopBar) and itself (onInitView), binds its
 * watchers while it is shown (onBindEvent), loads its data (initDataSource, refreshData) and
 * answers the back key (onBackPressed).
 */
public abstract class CalendarBaseFragment extends BaseFragment {
    /**
     * Slide-in-left and slide-out-right from the platform's own animations.
     */
    protected static final TransitionConfig DEFAULT_TRANSITION_CONFIG =
            new TransitionConfig(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

    private final boolean rootScreen;
    private QMTopBar topBar;

    /**
     * The animations a screen comes and goes with.
     */
    public static class TransitionConfig {
        public final int enter;
        public final int exit;

        public TransitionConfig(int enter, int exit) {
            this.enter = enter;
            this.exit = exit;
        }
    }

    /**
     * What a screen's build steps share.
     */
    public static class ViewHolder {
    }

    /**
     * rootScreen: the screen is the first of the calendar (false: it is pushed over another).
     */
    protected CalendarBaseFragment(boolean rootScreen) {
        this.rootScreen = rootScreen;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getHostActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        topBar = new QMTopBar(getHostActivity());
        root.addView(topBar);
        ViewHolder viewHolder = new ViewHolder();
        // Height 0 with weight 1 gives the content all the height the top bar leaves.
        root.addView(initUI(viewHolder), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // Runs after both children are added, so the hooks can reach the top bar and the content.
        initTopBar(root);
        onInitView(root, viewHolder, savedInstanceState);
        // Watchers are bound before initDataSource and refreshData, so they are in place for the
        // first load.
        onBindEvent(true);
        initDataSource();
        // refreshData's int result is not used here.
        refreshData();
        return root;
    }

    @Override
    public void onDestroyView() {
        // Unbinds first, so watchers are gone before onRelease runs.
        onBindEvent(false);
        onRelease();
        super.onDestroyView();
    }

    /**
     * The screen's content, in a FrameLayout under the top bar.
     */
    public View initUI(ViewHolder viewHolder) {
        return new FrameLayout(getHostActivity());
    }

    public abstract void initTopBar(View view);

    public abstract void onInitView(View view, ViewHolder viewHolder, Bundle savedInstanceState);

    public abstract void onBindEvent(boolean register);

    public abstract void initDataSource();

    public abstract int refreshData();

    public abstract void onRelease();

    public abstract TransitionConfig getTransitionConfig();

    public void onBackPressed() {
        popBackStack();
    }

    public QMTopBar getTopBar() {
        return topBar;
    }

    public CalendarFragmentActivity getHostActivity() {
        // A host of another class throws ClassCastException; before attach getActivity returns
        // null, and so does this.
        return (CalendarFragmentActivity) getActivity();
    }

    /**
     * Leaves the screen: back to the one under it, or out of the calendar when it is the first.
     */
    public void popBackStack() {
        // Counts FragmentManager back stack entries, so a screen not added to the back stack
        // finishes the activity.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            getHostActivity().finish();
        }
    }

    public void runOnMainThread(Runnable runnable) {
        Threads.runOnMainThread(runnable);
    }

    public void showKeyBoard() {
        View focus = getHostActivity().getCurrentFocus();
        // Nothing focused: no keyboard is asked for, since showSoftInput needs a view.
        if (focus != null) {
            ((InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideKeyBoard() {
        View view = getView();
        // The window token comes from the fragment's view, which is null before onCreateView and
        // after onDestroyView.
        if (view != null) {
            ((InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
