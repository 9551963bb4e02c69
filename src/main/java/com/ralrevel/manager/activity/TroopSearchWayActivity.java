/*
 * Shows one group's "can be found by search" setting as a switch, a search-way row and a hint, and
 * sends each change to the server through the app's manager handler. The switch, the action-sheet
 * choice and a returned selection result each record the old mode in lastSearchMode, set
 * searchMode, show a progress dialog and send the request. The observer then either saves the new
 * mode into the group info or rolls back to lastSearchMode, and calls updateUI to redraw. Calls
 * must go parseIntent, initView, then updateUI, since the views and the group info are read from
 * fields those steps fill.
 */
package com.ralrevel.manager.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.util.TroopReportor;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.widget.FormSwitchItem;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.widget.AbsListView;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.Switch;
import com.tencent.widget.XListView;
import com.tencent.widget.XSimpleListAdapter;
import com.ralrevel.manager.base.TroopManageBaseActivity;
import com.ralrevel.manager.base.TroopManagerHandler;
import com.ralrevel.manager.base.TroopManagerObserver;

/**
 * Search modes run 0 to 2 and double as indexes into wayDescriptions; a way index w maps to mode
 * MODE_KEYWORD - w, so way 0 gives mode 2 and way 1 gives mode 1.
 */
public class TroopSearchWayActivity extends TroopManageBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ActionSheet.OnButtonClickListener {
    public static final int MODE_OFF = 0;
    public static final int MODE_UIN_ONLY = 1;
    public static final int MODE_KEYWORD = 2;
    /**
     * Matched in onActivityResult to tell the selection result apart from other results.
     */
    private static final int REQUEST_CODE_SELECT = 1638;
    private View switchItemView;
    private View wayItemView;
    private TextView hintView;
    /**
     * Mode shown and sent last; lastSearchMode is the value it falls back to when the server
     * reports failure.
     */
    private int searchMode;
    private int lastSearchMode;
    /**
     * Index into wayNames; the radio buttons and the mode mapping both rely on wayNames keeping
     * this order.
     */
    private int selectedWay = 0;
    private final String[] wayNames = {"\u901a\u8fc7\u7fa4\u53f7\u6216\u5173\u952e\u8bcd", "\u4ec5\u53ef\u901a\u8fc7\u7fa4\u53f7"};
    /**
     * Indexed by search mode (0, 1, 2), not by way index, so it needs one entry per mode.
     */
    private final String[] wayDescriptions = {"\u5f00\u542f\u540e, \u4ed6\u4eba\u53ef\u901a\u8fc7\u7fa4\u53f7\u7b49\u65b9\u5f0f\u627e\u5230\u672c\u7fa4\u3002", "\u5728\u627e\u7fa4\u65f6, \u4ed6\u4eba\u4ec5\u53ef\u901a\u8fc7\u7fa4\u53f7\u627e\u5230\u672c\u7fa4\u3002", "\u5728\u627e\u7fa4\u65f6, \u4ed6\u4eba\u53ef\u901a\u8fc7\u7fa4\u53f7\u6216\u5173\u952e\u8bcd\u627e\u5230\u672c\u7fa4\u3002"};
    /**
     * Set only after a successful server reply, so finish reports RESULT_OK only when something
     * was really saved.
     */
    private boolean settingChanged = false;
    /**
     * Taken from the intent; it makes onCreate turn the switch on and lets the join-type prompt
     * appear at most once, since the observer clears it.
     */
    private boolean openSearchOnStart = false;
    private QQProgressDialog progressDialog;
    private ActionSheet actionSheet;
    private TroopInfo troopInfo;
    private String mTroopUin;
    private int mFrom;

    /**
     * Receives the reply to every sendSetFingerprintOption call and is the only place that closes
     * the progress dialog opened by the senders.
     */
    TroopManagerObserver observer = new TroopManagerObserver() {
        @Override
        public void onResult(boolean success, byte curType) {
            super.onResult(success, curType);
            dismissProgressDialog();
            if (success) {
                settingChanged = true;
                // Writes the new mode into the group info before the prompt below, which may
                // finish this screen.
                saveSearchMode();

                // The prompt needs cGroupOption to be 1 and isOnlyTroopMemberInviteOption to be
                // false; in every other case the switch change just ends here.
                if (openSearchOnStart && troopInfo.cGroupOption == 1 && !troopInfo.isOnlyTroopMemberInviteOption()) {
                    openSearchOnStart = false;
                    QQCustomDialog dialog = DialogUtil.createCustomDialog(context, 230);
                    dialog.setTitle("\u662f\u5426\u8981\u4fee\u6539\u52a0\u7fa4\u65b9\u5f0f\uff1f").setMessage("\u5f53\u524d\u7fa4\u5141\u8bb8\u4efb\u4f55\u4eba\u52a0\u5165\uff0c\u5f00\u542f\u201c\u5141\u8bb8\u88ab\u641c\u7d22\u201d\u540e\uff0c\u4ed6\u4eba\u627e\u5230\u672c\u7fa4\u540e\u53ef\u76f4\u63a5\u52a0\u5165\u3002").setNegativeButton("\u4e0d\u9700\u8981", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("\u53bb\u4fee\u6539", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Opens the join-type screen for the same group and closes this one,
                            // so the user lands there instead of coming back.
                            Intent intent = new Intent(TroopSearchWayActivity.this, TroopSetJoinTypeActivity.class);
                            intent.putExtra("leftViewText", TroopSearchWayActivity.this.getTitle());
                            intent.putExtra("troop_uin", mTroopUin);
                            intent.putExtra("param_plugin_gesturelock", false);
                            startActivity(intent);
                            finish();
                        }
                    });
                    dialog.show();
                }
            } else {
                // Only searchMode is restored; updateUI below then puts the switch and hint back
                // to the pre-change state.
                searchMode = lastSearchMode;
                QQToast.makeText(context, 2, "\u8bbe\u7f6e\u5931\u8d25", 1).showWithYOffset(getTitleBarHeight());
            }
            updateUI();
        }
    };

    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);

        // Registered before parseIntent so the observer is in place for any request; it is removed
        // in doOnDestroy.
        addObserver(observer);

        // parseIntent has already called finish on failure, so returning here just skips building
        // the views.
        if (!parseIntent(getIntent())) {
            return true;
        }

        initView();
        updateUI();

        // Turning the switch on here can start the same enable request a user tap would, which is
        // how the screen opens with search on.
        if (openSearchOnStart && switchItemView != null) {
            FormSwitchItem formSwitchItem = switchItemView.findViewById(R.id.j3x);
            if (formSwitchItem != null) {
                formSwitchItem.setChecked(openSearchOnStart);
            }
        }

        return true;
    }

    /**
     * Returns false and finishes when the group number is empty, the app is missing or no group
     * info is stored; otherwise it derives the starting mode from the stored flags.
     */
    protected boolean parseIntent(Intent intent) {
        boolean ret = true;
        if (intent != null) {
            mTroopUin = intent.getStringExtra("troop_uin");
            mFrom = intent.getIntExtra("troop_info_from", -1);
            openSearchOnStart = intent.getBooleanExtra("extra_default_open_search", false);

            if (TextUtils.isEmpty(mTroopUin) || app == null) {
                ret = false;
            } else {
                troopInfo = app.getTroopInfo2(mTroopUin);
                if (troopInfo == null) {
                    ret = false;
                } else {
                    // Search counts as off for a new troop without name or avatar, or when no search way is allowed
                    boolean searchEnabled = true;
                    if (troopInfo.isNewTroop() && (!troopInfo.hasSetTroopName() || !troopInfo.hasSetTroopHead())) {
                        searchEnabled = false;
                    }
                    if (!troopInfo.mCanSearchByKeywords && !troopInfo.mCanSearchByTroopUin) {
                        searchEnabled = false;
                    }
                    if (searchEnabled) {
                        // Way 0 only when both flags are set, so keyword-only without number
                        // search still shows as way 1, giving mode 1.
                        selectedWay = troopInfo.mCanSearchByKeywords && troopInfo.mCanSearchByTroopUin ? 0 : 1;
                        lastSearchMode = MODE_KEYWORD - selectedWay;
                    } else {
                        lastSearchMode = MODE_OFF;
                    }
                    // Both fields start equal so a failed first request rolls back to the loaded
                    // state.
                    searchMode = lastSearchMode;
                }
            }
            if (!ret) {
                finish();
            }
        }
        return ret;
    }

    private void initView() {
        LinearLayout container = new LinearLayout(this);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        container.setBackgroundResource(R.drawable.em);
        container.setLayoutParams(params);
        container.setOrientation(LinearLayout.VERTICAL);

        // The view id (0, 1, 2) of each row is what onClick and onCheckedChanged test, so these
        // numbers must stay unique.
        switchItemView = createSwitchItem(0, "\u5141\u8bb8\u88ab\u641c\u7d22", 1, false);
        container.addView(switchItemView);

        wayItemView = createWayItem(1, "\u67e5\u627e\u65b9\u5f0f", wayNames[selectedWay], R.drawable.en);
        container.addView(wayItemView);

        hintView = createTipView(2, "\u5f00\u542f\u540e\uff0c\u53ef\u901a\u8fc7\u7fa4\u641c\u7d22\u627e\u5230\u672c\u7fa4\u3002");
        container.addView(hintView);

        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.lg, null);
        view.setFocusable(false);
        view.setFocusable(false);

        XListView xListView = (XListView) view;
        xListView.setVerticalScrollBarEnabled(false);
        xListView.setDivider(null);
        xListView.setFocusable(false);
        // The single container becomes the only row of the list, so the page scrolls as one block.
        xListView.setAdapter(new XSimpleListAdapter(container));
        setContentView(xListView);

        setTitle("\u67e5\u627e\u65b9\u5f0f");
        setLeftViewName(2131634767);
    }

    private TextView createTipView(int id, String name) {
        TextView tv = new TextView(this);
        tv.setId(id);
        tv.setText(name);
        tv.setContentDescription(name);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(params);
        int padding = AIOUtils.dp2px(15, getResources());
        tv.setPadding(padding, padding, padding, padding);
        tv.setTextColor(getResources().getColor(R.color.nh));
        return tv;
    }

    /**
     * The row's id is also set as its tag and the activity listens for clicks, which onClick
     * filters by id 1.
     */
    private View createWayItem(int id, String name, String way, int resId) {
        View rootView = View.inflate(this, R.layout.ky, null);
        TextView tv = rootView.findViewById(R.id.s);
        tv.setText(name);
        tv.setContentDescription(name);

        tv = rootView.findViewById(R.id.k);
        tv.setText(way);
        tv.setContentDescription(way);

        rootView.setId(id);
        rootView.setTag(id);
        rootView.setOnClickListener(this);
        rootView.setBackgroundResource(resId);
        return rootView;
    }

    /**
     * The tag on the inner switch is what onCheckedChanged reads to accept the event.
     */
    private View createSwitchItem(int id, String name, int bgType, boolean checked) {
        View rootView = View.inflate(this, R.layout.kz, null);
        FormSwitchItem formSwitchItem = rootView.findViewById(R.id.j3x);
        formSwitchItem.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
        formSwitchItem.setText(name);
        formSwitchItem.setContentDescription(name);
        formSwitchItem.setBgType(bgType);
        Switch switchCompat = formSwitchItem.getSwitch();
        switchCompat.setTag(id);
        // The listener is cleared while the starting state is applied so building the view does
        // not send a request.
        switchCompat.setOnCheckedChangeListener(null);
        switchCompat.setChecked(checked);
        switchCompat.setOnCheckedChangeListener(this);
        switchCompat.setContentDescription(name);
        TextView textView = rootView.findViewById(R.id.c9_);
        textView.setVisibility(View.GONE);
        return rootView;
    }

    /**
     * May run from the observer when parseIntent failed and no views exist, hence the null checks
     * before touching anything.
     */
    private void updateUI() {
        if (switchItemView == null || wayItemView == null) {
            return;
        }
        TextView way = wayItemView.findViewById(R.id.k);
        FormSwitchItem formSwitchItem = switchItemView.findViewById(R.id.j3x);
        if (way == null || formSwitchItem == null) {
            return;
        }
        if (searchMode == MODE_OFF) {
            wayItemView.setVisibility(View.GONE);
            formSwitchItem.setBgType(0);
            // Detaching around setChecked keeps this redraw from being reported back to
            // onCheckedChanged as a user change and sending another request.
            formSwitchItem.setOnCheckedChangeListener(null);
            formSwitchItem.setChecked(false);
            formSwitchItem.setOnCheckedChangeListener(this);
        } else if (searchMode == MODE_UIN_ONLY || searchMode == MODE_KEYWORD) {
            wayItemView.setVisibility(View.VISIBLE);
            way.setText(wayNames[selectedWay]);
            way.setContentDescription(wayNames[selectedWay]);
            formSwitchItem.setBgType(1);
            formSwitchItem.setOnCheckedChangeListener(null);
            formSwitchItem.setChecked(true);
            formSwitchItem.setOnCheckedChangeListener(this);
        }
        // Guards the array index, so a mode outside 0 to 2 leaves the hint text as it was.
        if (searchMode > -1 && searchMode < wayDescriptions.length) {
            if (hintView != null) {
                hintView.setText(wayDescriptions[searchMode]);
                hintView.setContentDescription(wayDescriptions[searchMode]);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == 1) {
            showWayMenu();
        }
    }

    /**
     * Any sheet still showing is closed first so only one sheet is open; the current way is shown
     * checked.
     */
    private void showWayMenu() {
        if (actionSheet != null && actionSheet.isShowing()) {
            actionSheet.dismiss();
        }
        actionSheet = ActionSheet.create(this);
        for (int i = 0; i < wayNames.length; i++) {
            String name = wayNames[i];
            actionSheet.addRadioButtonText(name, selectedWay == i);
        }
        actionSheet.addCancelButton(R.string.cancel);
        actionSheet.setOnButtonClickListener(this);
        actionSheet.show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Accepts only a tag that parses to 0, the switch row's id; anything else, or a tag that
        // is not a number, is ignored.
        Object tag = buttonView.getTag();
        if (tag == null) {
            return;
        }
        int tagId;
        try {
            tagId = Integer.valueOf(tag.toString());
        } catch (NumberFormatException e) {
            return;
        }
        if (tagId != 0) {
            return;
        }
        lastSearchMode = searchMode;
        if (isChecked) {
            // Turning search on always picks way 0 (mode 2, keyword and number), whatever way was
            // chosen before it was turned off.
            selectedWay = 0;
            searchMode = MODE_KEYWORD - selectedWay;
        } else {
            searchMode = MODE_OFF;
        }

        showProgressDialog();
        TroopManagerHandler handler = app.getManagerHandler();
        if (handler != null) {
            handler.sendSetFingerprintOption(mTroopUin, searchMode);
        }

        // Logged as soon as the request is sent, before the server reply, so failed attempts are
        // logged too.
        report("search_mode", isChecked ? "clk_open" : "clk_close", 0, 0, mTroopUin, "", TroopReportor.a(troopInfo, app), "");
    }

    /**
     * Sheet callback: which is the button index, and the radio buttons were added in wayNames
     * order, so it maps straight onto the way index; indexes outside wayNames do nothing.
     */
    @Override
    public void OnClick(View v, int which) {
        if (actionSheet != null && actionSheet.isShowing()) {
            actionSheet.dismiss();
        }
        if (which > -1 && which < wayNames.length) {
            selectedWay = which;
            lastSearchMode = searchMode;
            // Picking way 1 gives mode 1, way 0 gives mode 2; the request is sent even when the
            // same way is picked again.
            searchMode = MODE_KEYWORD - selectedWay;

            showProgressDialog();
            TroopManagerHandler handler = app.getManagerHandler();
            if (handler != null) {
                handler.sendSetFingerprintOption(mTroopUin, searchMode);
            }

            report("search_mode", which == 0 ? "switch_keyword" : "switch_uinOnly", 0, 0, mTroopUin, "", TroopReportor.a(troopInfo, app), "");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Search is enabled in keyword mode only when the result
        // reports both a picture and a non-empty name.
        if (requestCode == REQUEST_CODE_SELECT && data != null) {
            boolean hasPic = data.getBooleanExtra("hasPic", false);
            String name = data.getStringExtra("name");
            if (hasPic && !TextUtils.isEmpty(name)) {
                showProgressDialog();

                // Reloaded so that saveSearchMode, run from the observer, writes onto the group
                // info as it stands after the returned change.
                troopInfo = app.getTroopInfo2(mTroopUin);

                lastSearchMode = searchMode;
                selectedWay = 0;
                searchMode = MODE_KEYWORD - selectedWay;

                TroopManagerHandler handler = app.getManagerHandler();
                if (handler != null) {
                    handler.sendSetFingerprintOption(mTroopUin, searchMode);
                }
            }
        }
    }

    /**
     * Mode 1 sets only number search, mode 2 sets both, mode 0 clears both, then stores the
     * updated info through the app.
     */
    private void saveSearchMode() {
        troopInfo.mCanSearchByTroopUin = searchMode > 0;
        troopInfo.mCanSearchByKeywords = searchMode == MODE_KEYWORD;
        app.saveTroopInfo(troopInfo);
    }

    /**
     * One dialog is created lazily and reused; showing it again while open does nothing, so
     * overlapping requests share it.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new QQProgressDialog(this);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void doOnDestroy() {
        // The observer is removed before the base teardown so no reply reaches this activity after
        // it is gone.
        removeObserver(observer);
        dismissProgressDialog();
        super.doOnDestroy();
    }

    @Override
    public void finish() {
        // Runs for every exit, including the failed parseIntent and the join-type prompt, so
        // callers see RESULT_OK only after a save.
        if (settingChanged) {
            setResult(RESULT_OK);
        }
        super.finish();
    }
}
