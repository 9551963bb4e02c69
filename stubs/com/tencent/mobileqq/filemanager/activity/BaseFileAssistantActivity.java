// Stand-in for the host's file-assistant screen base (com.tencent.mobileqq.filemanager.activity.BaseFileAssistantActivity):
// the title bar, the tab type and pick mode it was started with ("tab_tab_type", "selectMode",
// "max_select_count"), the bar of picked files whose send button returns their paths
// ("select_file_paths"), a click throttle, and the pause hook.
package com.tencent.mobileqq.filemanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.filemanager.activity.fileassistant.QfileTabBarView;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;

import java.util.ArrayList;

public class BaseFileAssistantActivity extends IphoneTitleBarActivity {
    /** Clicks closer than this are dropped, ms. */
    static final long CLICK_INTERVAL = 500;

    protected int tabType = -1;
    protected boolean isSpecialTarget;
    protected QfileTabBarView tabView = new QfileTabBarView();
    private boolean startedForSelect;
    private boolean unknownUinType;
    private int maxSelectCount;
    private long lastClickTime = -CLICK_INTERVAL;
    private TextView selectBar;

    @Override
    protected boolean doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        Intent intent = getIntent();
        tabType = intent.getIntExtra("tab_tab_type", -1);
        startedForSelect = intent.getBooleanExtra("selectMode", false);
        maxSelectCount = intent.getIntExtra("max_select_count", Integer.MAX_VALUE);
        setTitle("本地文件");
        return true;
    }

    public boolean isStartedForSelect() {
        return startedForSelect;
    }

    public boolean isSelecting() {
        return startedForSelect;
    }

    public void setUnknownUinType(boolean unknownUinType) {
        this.unknownUinType = unknownUinType;
    }

    /** The screen's layout above the bar of picked files. */
    public void setContentLayout(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(getLayoutInflater().inflate(layoutResID, root, false),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        selectBar = new TextView(this);
        selectBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSelected();
            }
        });
        root.addView(selectBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getTitleBarHeight()));
        setContentView(root);
        refreshSelectBar();
    }

    /** "发送(n)" while picking; too many picked files can't be sent. */
    public void refreshSelectBar() {
        if (selectBar == null) {
            return;
        }
        long count = FMDataCache.getSelectedCount();
        selectBar.setVisibility(isSelecting() ? View.VISIBLE : View.GONE);
        selectBar.setText(count > maxSelectCount ? "最多选择" + maxSelectCount + "个文件" : "发送(" + count + ")");
        selectBar.setEnabled(count > 0 && count <= maxSelectCount);
    }

    private void sendSelected() {
        ArrayList<String> paths = new ArrayList<>();
        for (FileManagerEntity entity : FMDataCache.getSelected()) {
            paths.add(entity.getFilePath());
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_file_paths", paths));
        FMDataCache.clearSelected();
        finish();
    }

    public void onDataChanged() {
        refreshSelectBar();
    }

    public boolean canClick() {
        return SystemClock.uptimeMillis() - lastClickTime >= CLICK_INTERVAL;
    }

    public void recordClick() {
        lastClickTime = SystemClock.uptimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        doOnPause();
    }

    protected void doOnPause() {
    }
}
