/*
 * Screen that shows a list of apps in a draggable, sectioned grid and lets the user reorder them.
 * Creating it builds the UI, takes the list from TroopAppMgr, registers an observer and reports an
 * exposure event. Edit mode is entered with the edit button or a long press. Saving sends the
 * flattened app id order to the manager and keeps a progress dialog up until the observer reports
 * the result. Back or cancel in edit mode throws away changes, asking for confirmation first if
 * the list changed. A one-time drag hint is shown on the first layout in which the grid has a
 * second item in its first section.
 */
package com.ralrevel.core.activity;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.fling.TopGestureLayout;
import com.tencent.mobileqq.activity.recent.cur.DragFrameLayout;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.app.TroopObserver;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.troop.utils.TroopAppMgr;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.widget.GuideViewBuilder;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.QQToast;
import com.ralrevel.core.data.DragGridViewAdapter;
import com.ralrevel.core.widget.DraggableGridView;

import java.util.ArrayList;
import java.util.List;

public class TroopAppActivity extends BaseTroopPluginActivity implements DraggableGridView.OnGridItemLongClickListener {

    static final String TAG = TroopAppActivity.class.getSimpleName();
    public final static int modeNone = 0;

    private DragGridViewAdapter gridAdapter;
    private QQProgressDialog progressDialog;

    private TopGestureLayout gestureLayout;
    private DraggableGridView gridView;
    private TextView editButton;
    private TextView cancelButton;
    private TroopAppMgr troopAppMgr;
    /**
     * Per-instance guard, because the global layout listener fires on every layout pass.
     */
    private boolean guideNotShown = true;

    /**
     * Stored as true by default, meaning show the hint. It is set to false once the hint has been
     * shown.
     */
    public final static String guidePrefKey = "TroopAppActivityGuide";

    /**
     * onTroopAppListChanged reloads from the manager on success. onTroopAppOrderUpdated ends the
     * save: on success it re-sets the current list and leaves edit mode, and on failure it shows a
     * toast and stays in edit mode.
     */
    TroopObserver troopObserver = new TroopObserver() {
        @Override
        public void onTroopAppListChanged(Boolean success) {
            if (success) {
                refreshList(false);
            }
        }

        @Override
        public void onTroopAppOrderUpdated(Boolean success) {
            progressDialog.dismiss();
            if (success) {
                gridAdapter.setAppList(gridAdapter.getAppList());
                setEditMode(false);
            } else {
                QQToast.makeText(TroopAppActivity.this, 2, "修改失败", Toast.LENGTH_SHORT).showWithYOffset(getTitleBarHeight());
            }
        }
    };

    @Override
    protected boolean doOnCreate(Bundle savedInstanceState) {
        // super runs first because it assigns app, which initData uses.
        super.doOnCreate(savedInstanceState);
        initUI();
        initData();
        report("exp");
        return true;
    }

    /**
     * Looks for the gesture layout as the first child of the decor view, or of the DragFrameLayout
     * if one wraps it. The result is cached, and the lookup is retried on every call until it is
     * found.
     */
    private void setGestureInterceptEnabled(boolean enable) {
        if (gestureLayout == null) {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            View contentView = decorView.getChildAt(0);
            if (contentView != null && contentView instanceof DragFrameLayout) {
                decorView = (ViewGroup) contentView;
            }

            View bottomView = decorView.getChildAt(0);
            if (bottomView instanceof TopGestureLayout) {
                gestureLayout = (TopGestureLayout) bottomView;
            }
        }
        if (gestureLayout != null) {
            gestureLayout.setInterceptTouchFlag(enable);
        }
    }

    @Override
    public void onBackPressed() {
        if (gridAdapter.mEditMode) {
            // With changes present, confirming leaves edit mode and reverts the adapter without
            // reloading from the manager. Cancelling keeps the user in edit mode.
            if (gridAdapter.checkListChanged(false)) {
                QQCustomDialog dialog = DialogUtil.createCustomDialog(TroopAppActivity.this, 230);
                dialog.setTitle(R.string.editlist_not_save);
                dialog.setMessage(null);
                dialog.setPositiveButton(getString(R.string.dialog_confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        setEditMode(false);
                        refreshList(true);
                    }
                });
                dialog.setNegativeButton(this.getString(R.string.dialog_cancel), new DialogUtil.DialogOnClickAdapter());
                dialog.show();
            } else {
                setEditMode(false);
            }
        } else {
            super.onBackPressed();
        }
    }

    private void initUI() {
        getOutActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Resolves to the base class's setContentView, so the layout is wrapped with the title bar
        // that centerView and setRightButton below rely on.
        super.setContentView(R.layout.activity_troop_apps);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        gridAdapter = new DragGridViewAdapter(this);
        gridAdapter.mEditMode = false;

        gridView = (DraggableGridView) findViewById(R.id.gridview_dragable);
        gridView.setOnGridItemLongClickListener(this);
        gridView.setAdapter(gridAdapter);
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                showGuideIfNeeded();
            }
        });

        centerView.setText(R.string.my_app);
        super.setRightButton(R.string.edit, editClickListener);
        editButton = (TextView) this.findViewById(R.id.ivTitleBtnRightText);
        editButton.setVisibility(View.VISIBLE);
        cancelButton = (TextView) this.findViewById(R.id.ivTitleBtnLeftButton);
        cancelButton.setText(R.string.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        cancelButton.setVisibility(View.GONE);

        progressDialog = new QQProgressDialog(this, getTitleBarHeight());
    }

    private void initData() {
        // The cast assumes the manager at this index is a TroopAppMgr. The observer is registered
        // before the first load so that list-change callbacks are not missed.
        troopAppMgr = (TroopAppMgr) app.getManager(109);
        app.addObserver(troopObserver);
        refreshList(false);
    }

    /**
     * true only reverts and redraws the adapter's own state. false reloads from the manager first,
     * and does nothing at all when the manager is null.
     */
    private void refreshList(boolean withoutMgr) {
        if (!withoutMgr) {
            if (troopAppMgr == null) {
                return;
            }
            List troopAppInfoList = troopAppMgr.getAppInfoList(troopAppMgr.getAppIdList());
            gridAdapter.setAppList(troopAppInfoList);
        }

        gridAdapter.revertToSaved();
        gridAdapter.notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        // Repeated calls with the same mode return early, so buttons and gesture interception
        // change only on a real switch.
        if (gridAdapter.mEditMode == editMode) {
            return;
        }
        gridAdapter.mEditMode = editMode;
        // Gesture interception is turned off during editing so that dragging grid items is not
        // caught by the gesture layout.
        setGestureInterceptEnabled(!editMode);
        if (editMode) {
            super.setRightButton(R.string.save, saveClickListener);
            editButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            super.setRightButton(R.string.edit, editClickListener);
            cancelButton.setVisibility(View.GONE);
            editButton.setVisibility(View.VISIBLE);
        }
        gridAdapter.notifyDataSetChanged();
    }


    private void showGuideIfNeeded() {
        if (!guideNotShown) {
            return;
        }
        // Waits until the second item of section 0 has been laid out. Until then the guard stays
        // set and the next layout pass tries again.
        View groupItem = gridView.getItemView(0, 1);
        if (groupItem == null) {
            return;
        }
        guideNotShown = false;

        boolean showGuide = app.getPreferences().getBoolean(guidePrefKey, true);
        if (showGuide) {
            // The preference is cleared on a background thread, so the hint shows at most once
            // across launches.
            ThreadManager.getSubThreadHandler().post(new Runnable() {
                @Override
                public void run() {
                    app.getPreferences().edit().putBoolean(guidePrefKey, false).commit();
                }
            });

            GuideViewBuilder guideViewBuilder = new GuideViewBuilder(this);
            guideViewBuilder.setAnchorView(groupItem, 0);

            DisplayMetrics dm = getResources().getDisplayMetrics();
            View iv = new View(this);
            iv.setBackgroundResource(R.drawable.guide_arrow);
            // The arrow is 17 by 31 dp. For example, at density 2 with an item height of 200 px it
            // is 34 by 62 px with offsetY 218, and the text sits below it by the arrow height plus
            // 18.
            GuideViewBuilder.GuideLayoutParams ivlp = new GuideViewBuilder.GuideLayoutParams((int) (17 * dm.density), (int) (31 * dm.density), Gravity.TOP);
            ivlp.offsetX = 100;
            ivlp.offsetY = groupItem.getMeasuredHeight() + 18;

            TextView tv = new TextView(this);
            GuideViewBuilder.GuideLayoutParams tvlp = new GuideViewBuilder.GuideLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
            tv.setText("长按可以拖动排序");
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv.setGravity(Gravity.CENTER);
            tv.setMaxWidth((int) (240 * dm.density));
            tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.guide_bubble, 0, 0, 0);
            tvlp.offsetX = 50;
            tvlp.offsetY = ivlp.offsetY + ivlp.height + 18;

            guideViewBuilder.addGuideView(0, iv, ivlp);
            guideViewBuilder.addGuideView(0, tv, tvlp);
            guideViewBuilder.show(null);
        }
    }



    @Override
    protected void doOnDestroy() {
        // Unregisters the observer before the base class cleanup.
        app.removeObserver(troopObserver);
        super.doOnDestroy();
    }

    View.OnClickListener saveClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Unchanged lists just leave edit mode. Changed lists are flattened section by section
            // in display order, so sections [A,B] and [C] send the app ids of A, B, C.
            if (gridAdapter.checkListChanged(true)) {
                List<Integer> list = new ArrayList<>();
                for (int section = 0; section < gridAdapter.getGroupCount(); section++) {
                    for (int pos = 0; pos < gridAdapter.getChildCount(section); pos++) {
                        list.add(gridAdapter.getAppInfo(section, pos).appid);
                    }
                }
                if (troopAppMgr != null) {
                    troopAppMgr.updateAppOrder(list);
                }
                progressDialog.setMessage("正在提交");
                // The dialog stays up until onTroopAppOrderUpdated dismisses it.
                progressDialog.show();
            } else {
                setEditMode(false);
            }
        }
    };

    View.OnClickListener editClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            setEditMode(true);
        }
    };

    /**
     * Sends a click report with the given action name, such as "exp" on creation.
     */
    public static void report(String name) {
        ReportController.reportClickEvent(null, "dc01332", "Grp_open", "", "my_app", name, 0, 0, "", "", "", "");
    }


    @Override
    public void onGridItemLongClick(int section, int position) {
        // A long press both enters edit mode and turns dragging on.
        setEditMode(true);
        gridView.setDraggable(true);
    }

    public void onItemTouchStart(View item) {
        if (gridAdapter.mEditMode) {
            // The item is marked pressed only around createDragImage, so anything that call reads
            // from the view sees the pressed state.
            item.setPressed(true);
            gridView.createDragImage((View) item.getParent(), item);
            item.setPressed(false);
        }
    }

    public void onItemTouchEnd(View item) {
        // A touch that ends without a drag starting removes the drag image and makes the item
        // visible again.
        if (gridAdapter.mEditMode && !gridView.isDragging()){
            gridView.removeDragImage();
            item.setVisibility(View.VISIBLE);
        }
    }
}
