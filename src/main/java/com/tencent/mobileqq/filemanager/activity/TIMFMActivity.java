/*
 * Runs a file-assistant screen that lists file entities in a pull list, with a popup tab menu, a
 * search header and an optional select mode. doOnCreate reads intent extras and saved selection
 * preferences, builds the tab menu, then initListView binds the adapter to displayList and calls
 * loadFiles, which runs LoadFilesRunnable on a sub thread. Helper classes for clicks, search and
 * observers call back through the static call* accessors and share displayList and fullList with
 * this activity. After any list change, updateListState refreshes the empty view, the search bar
 * and the adapter. The troop observers live from doOnResume to doOnPause, while the file-notify
 * observer and the broadcast receiver live from doOnCreate to doOnDestroy.
 */
package com.tencent.mobileqq.filemanager.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.activity.SplashActivity;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.BizTroopObserver;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.filemanager.activity.adapter.FMListAdapter;
import com.tencent.mobileqq.filemanager.activity.fileassistant.IBaseTabViewEvent;
import com.tencent.mobileqq.filemanager.app.FMObserver;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.data.ForwardFileInfo;
import com.tencent.mobileqq.filemanager.fileviewer.FileBrowserActivity;
import com.tencent.mobileqq.filemanager.util.FMToastUtil;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.filemanager.widget.PopupSelector;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.troop.utils.TroopFileError;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.PopupMenuDialog;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.TopBarClickListener;
import unnamed.SearchTextWatcher;
import unnamed.FooterClickListener;
import unnamed.SearchRunnable;
import unnamed.LoadFilesRunnable;
import unnamed.TroopFileObserver;
import unnamed.ItemClickListener;
import unnamed.OperationClickListener;
import unnamed.ItemLongClickListener;
import unnamed.FileManagerObserver;
import unnamed.FileActionReceiver;
import unnamed.RightButtonClickListener;
import unnamed.TabViewCallback;
import unnamed.TabDismissCallback;
import unnamed.MenuTouchInterceptor;
import unnamed.TabButtonClickListener;
import unnamed.SearchFilterCallback;
import unnamed.SearchResultCallback;
import unnamed.SearchEditorActionListener;
import unnamed.SearchCallback;

public class TIMFMActivity extends BaseFileAssistantActivity implements FMListAdapter.ActivityCallback {

    /**
     * Tab indexes, matching positions in tabTitles, tabIcons and the menuItems list that
     * initTabMenu builds from them.
     */
    protected static final int TAB_ALL = 0;
    protected static final int TAB_PIC_VIDEO = 1;
    protected static final int TAB_DOC = 2;
    protected static final int TAB_OTHER = 3;

    /**
     * initTabMenu reads tabTitles and tabIcons at the same index, so both arrays must keep the
     * same length and order.
     */
    String[] tabTitles = {"全部文件", "图片视频", "文档", "其他"};
    int[] tabIcons = {
            2130840134,
            2130840137,
            2130840135,
            2130840136
    };
    public final String logTag = "TIMFMActivity<FileAssistant>";

    XListView listView;
    /**
     * displayList is the list the adapter shows, and fullList is the list the background search
     * scans; removeEntities drops an entity from both.
     */
    public List displayList;
    public List fullList;
    public FMListAdapter adapter;
    private BroadcastReceiver fileReceiver;

    public String peerUin;
    String targetUin;
    int uinType;
    public boolean fromAio;
    int peerType;
    /**
     * Set in doOnCreate only when the activity was started for selection and the saved preferences
     * mark the last selection as both select-all and sent.
     */
    boolean restoreSelectAll = false;

    /**
     * Stays -1 when the intent carries no busiType extra.
     */
    int busiType = -1;

    /**
     * Receives resume, pause and restart events once setUiEvent has been called; every lifecycle
     * hook checks it for null first.
     */
    IBaseTabViewEvent uiEvent = null;

    /**
     * Created in doOnResume and set back to null in doOnPause, so a non-null value means the
     * observer is currently registered.
     */
    BizTroopObserver troopObserver = null;
    TroopFileError.TroopFileErrorObserver fileErrorObserver;

    /**
     * dispatchTouchEvent dismisses it on any touch while it is showing and then drops the
     * reference.
     */
    PopupSelector popupSelector = null;

    public LinearLayout tabButton = null;
    public EditText searchEdit = null;
    RelativeLayout searchBar = null;
    public ImageButton clearButton = null;
    TextView searchHint = null;
    /**
     * The default of 0 matches the setSelectedTab(0) call in initTabMenu.
     */
    public int selectedTab = 0;
    List menuItems = null;
    public LinearLayout emptyView = null;
    public TextView emptyText = null;

    public TIMFMActivity() {
        boolean doVerifyClass = NotVerifyClass.DO_VERIFY_CLASS;
    }

    // Accessors used by the helper classes in the unnamed package.
    public static void callLoadFiles(TIMFMActivity activity) {
        activity.loadFiles();
    }

    public static void callSetSelectedTab(TIMFMActivity activity, int position) {
        activity.setSelectedTab(position);
    }

    /**
     * Returns true whether or not a search was started.
     */
    public static boolean callFilterEntities(TIMFMActivity activity, String keyword) {
        return activity.filterEntities(keyword);
    }

    public static void callUpdateListState(TIMFMActivity activity) {
        activity.updateListState();
    }

    @Override
    protected boolean doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);

        Intent intent = getIntent();
        busiType = intent.getIntExtra("busiType", -1);
        peerUin = intent.getStringExtra("uin");
        uinType = intent.getIntExtra("uintype", -1);
        fromAio = intent.getBooleanExtra("from_aio", false);
        peerType = intent.getIntExtra("peerType", -1);

        // The preference flags survive across launches. Select-all is restored only when the
        // screen is started for selection, tabType is not 5 and both flags are true. Otherwise the
        // last tab type is restored, but only while tabType is still -1 and the launch came from
        // AIO, used tab type 5 or carried an approval attachment id. For example, fromAio true,
        // tabType -1 and a saved tab type of 2 give tabType 2.
        SharedPreferences sp = this.app.getApplication().getSharedPreferences("aio_last_select_file", Context.MODE_PRIVATE);
        if (isStartedForSelect() && tabType != 5 && sp.getBoolean("last_select_All", false) && sp.getBoolean("last_select_send", false)) {
            this.restoreSelectAll = true;
        }
        else if ((this.fromAio || tabType == 5 || intent.getIntExtra("approval_attachment_customid", -1) != -1) && tabType == -1) {
            tabType = sp.getInt("last_select_tab_type", -1);
        }

        // Both flags are cleared once read, so a later launch restores select-all only if they are
        // written true again; commit writes synchronously.
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("last_select_All", false);
        editor.putBoolean("last_select_send", false);
        editor.commit();

        this.targetUin = getIntent().getStringExtra("targetUin");

        if (QLog.isColorLevel()) {
            QLog.d("TIMFMActivity<FileAssistant>", QLog.CLR, "doOnCreate type[" + tabType + "]," + "select[" + isStartedForSelect() + "]");
        }
        // A peer uin given without a uintype extra (-1) marks the uin type as unknown.
        if (!TextUtils.isEmpty(this.peerUin) && this.uinType == -1) {
            setUnknownUinType(true);
        }
        // equalsIgnoreCase is called on the constant, so a missing targetUin gives false rather
        // than throwing.
        this.isSpecialTarget = AppConstants.SPECIAL_TARGET_UIN.equalsIgnoreCase(this.targetUin);

        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        setContentLayout(2130903963);
        LinearLayout contentLayout = (LinearLayout) findViewById(2131300859);
        // The height is fixed to the screen height in pixels.
        contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenHeight));

        emptyView = (LinearLayout) findViewById(2131300901);
        emptyText = (TextView) findViewById(2131300902);
        emptyText.setText("正在加载文件");

        RelativeLayout topBar = (RelativeLayout) findViewById(2131297451);
        topBar.setOnClickListener(new TopBarClickListener(this));

        // From AIO, the right button gets its listener but both its view and the top bar are
        // hidden.
        if (fromAio) {
            setRightButton(2131366475, new RightButtonClickListener(this));
            TextView rightBtn = (TextView) findViewById(2131300860);
            rightBtn.setText(2131366475);
            rightBtn.setVisibility(View.GONE);
            topBar.setVisibility(View.GONE);
        }

        // prepare is paired with the release and reset calls in doOnDestroy.
        this.app.getFileManagerEngine().prepare();
        // menuItems is built here, so setSelectedTab calls made by the tab helpers only work after
        // this step.
        initTabMenu();
        initListView();

        // Removed again in doOnDestroy.
        this.app.getFileNotifyCenter().addObserver(this.fmObserver);
        registerFileReceiver();
        return true;
    }

    /**
     * These listeners are created during construction, before doOnCreate runs, so initListView can
     * hand them to the adapter.
     */
    public View.OnClickListener itemClickListener = new ItemClickListener(this);
    public View.OnClickListener operationClickListener = new OperationClickListener(this);
    public View.OnLongClickListener itemLongClickListener = new ItemLongClickListener(this);

    private void initListView() {
        // The adapter gets displayList itself, so helpers that change displayList and then call
        // updateListState notify the adapter about the same list.
        this.displayList = new ArrayList();
        this.fullList = new ArrayList();
        this.adapter = new FMListAdapter(getBaseContext(),
                this, this.displayList, this.itemClickListener, this.operationClickListener, this.itemLongClickListener);

        listView = (XListView) findViewById(2131297846);

        // The search header is added first, so it sits above every other header and all file rows.
        View searchHeader = createSearchHeader();
        listView.addHeaderView(searchHeader);

        // From AIO, a second header holding the hint view is added below the search header.
        if (fromAio) {
            View footer = createHintFooter();
            listView.addHeaderView(footer);
        }

        listView.setAdapter(this.adapter);

        // Returns at once; the list fills only when LoadFilesRunnable runs on the sub thread.
        loadFiles();
    }

    /**
     * Every item is first reset to an invisible check mark and a plain background, then only the
     * item at position is marked. position must lie within 0 to menuItems.size() - 1, or get
     * throws IndexOutOfBoundsException.
     */
    private void setSelectedTab(int position) {
        Iterator iterator = this.menuItems.iterator();
        while (iterator.hasNext()) {
            PopupMenuDialog.MenuItem menuItem = (PopupMenuDialog.MenuItem) iterator.next();
            menuItem.checkView.setVisibility(View.INVISIBLE);
            menuItem.itemView.setBackgroundColor(getResources().getColor(com.tencent.mobileqq.R.color.app_color_7f0b002e));
        }
        ((PopupMenuDialog.MenuItem) this.menuItems.get(position)).checkView.setVisibility(View.VISIBLE);
        ((PopupMenuDialog.MenuItem) this.menuItems.get(position)).itemView.setBackgroundResource(2130838310);
    }

    private void initTabMenu() {
        FrameLayout maskLayout = (FrameLayout) findViewById(2131300900);
        TextView tabTitleText = (TextView) findViewById(2131300899);

        this.menuItems = new ArrayList();
        // Each item's id equals its index, so menu ids line up with the TAB_ constants.
        for (int i = 0; i < this.tabTitles.length; i++) {
            PopupMenuDialog.MenuItem item = new PopupMenuDialog.MenuItem();
            item.id = i;
            item.title = this.tabTitles[i];
            item.contentDescription = this.tabTitles[i];
            item.iconId = this.tabIcons[i];
            this.menuItems.add(item);
        }

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The popup menu is as wide as the screen in pixels.
        PopupMenuDialog popupMenu = PopupMenuDialog.create(
                this,
                this.menuItems,
                new TabViewCallback(this, tabTitleText),
                new TabDismissCallback(this, maskLayout),
                screenWidth,
                false);
        // The same maskLayout goes to the touch interceptor, the dismiss callback and the tab
        // button listener, so all three act on one overlay.
        popupMenu.setTouchInterceptor(new MenuTouchInterceptor(this, popupMenu, maskLayout));

        this.tabButton = (LinearLayout) findViewById(2131300898);
        this.tabButton.setOnClickListener(new TabButtonClickListener(this, popupMenu, maskLayout));

        // The first tab starts checked and picture-tab mode starts off.
        setSelectedTab(0);
        tabView.setPicTab(false);
    }

    private boolean filterEntities(String keyword) {
        // An empty or null keyword changes nothing. Otherwise the adapter filter is set before the
        // search of fullList starts on a sub thread.
        if (!TextUtils.isEmpty(keyword)) {
            this.adapter.setFilter(new SearchFilterCallback(this, keyword));
            searchInBackground(keyword, this.fullList, new SearchResultCallback(this));
        }
        return true;
    }

    private View createSearchHeader() {
        View headerView = LayoutInflater.from(this).inflate(2130903968, null);
        this.searchEdit = (EditText) headerView.findViewById(2131300813);
        this.searchBar = (RelativeLayout) headerView.findViewById(2131300912);
        // The search bar stays hidden in AIO mode; updateListState also never shows it then.
        if (fromAio) {
            this.searchBar.setVisibility(View.GONE);
        }
        this.clearButton = (ImageButton) headerView.findViewById(2131300798);
        this.searchHint = (TextView) headerView.findViewById(2131300814);
        // The clear button starts hidden, and handleSearchBarTouch hides it again whenever the
        // text is empty.
        this.clearButton.setVisibility(View.GONE);
        // The field can take focus from a touch, but focus is cleared so the keyboard does not
        // open when the screen appears.
        this.searchEdit.setFocusableInTouchMode(true);
        this.searchEdit.clearFocus();
        this.searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        this.searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        this.searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        return headerView;
    }

    private View createHintFooter() {
        View footerView = LayoutInflater.from(this).inflate(2130903967, null);
        View notSaveHint = footerView.findViewById(2131300908);
        notSaveHint.setOnClickListener(new FooterClickListener(this));
        return footerView;
    }

    private void searchInBackground(String keyword, List entities, SearchCallback callback) {
        // The callback receives results produced on the sub thread, not on the UI thread.
        ThreadManager.executeOnSubThread(new SearchRunnable(this, entities, keyword, callback));
    }

    private void loadFiles() {
        ThreadManager.executeOnSubThread(new LoadFilesRunnable(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Any touch first dismisses a showing popupSelector, then the event is handled as usual.
        if (this.popupSelector != null && this.popupSelector.isShowing()) {
            this.popupSelector.dismiss();
            this.popupSelector = null;
        }
        // Only ACTION_DOWN goes through handleSearchBarTouch, which passes the event on to super
        // in all but the clear-button case; other actions go straight to super.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return handleSearchBarTouch(event, this.searchBar);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void doOnResume() {
        // The null checks mean repeated resumes register each observer only once.
        if (this.troopObserver == null) {
            this.troopObserver = createTroopObserver();
            addObserver(this.troopObserver);
        }
        if (this.fileErrorObserver == null) {
            this.fileErrorObserver = new TroopFileError.TroopFileErrorObserver(this, 0L, this.app);
            TroopFileError.registerErrorObserver(this.app, this.fileErrorObserver);
        }
        // The select bar is refreshed only when at least one entity is selected.
        if (FMDataCache.getSelectedCount() > 0L) {
            refreshSelectBar();
        }
        if (this.uiEvent != null) {
            this.uiEvent.onTabResume();
        }
        super.doOnResume();
    }

    @Override
    protected void doOnPause() {
        // Unregistering and setting the field to null lets the next doOnResume register a fresh
        // observer.
        if (this.troopObserver != null) {
            removeObserver(this.troopObserver);
            this.troopObserver = null;
        }
        if (this.fileErrorObserver != null) {
            TroopFileError.unregisterErrorObserver(this.app, this.fileErrorObserver);
            this.fileErrorObserver = null;
        }
        if (this.uiEvent != null) {
            this.uiEvent.onTabPause();
        }
        super.doOnPause();
    }

    public void setUiEvent(IBaseTabViewEvent event) {
        this.uiEvent = event;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (this.uiEvent != null) {
            this.uiEvent.onTabRestart();
        }
        else if (QLog.isColorLevel()) {
            QLog.w("TIMFMActivity<FileAssistant>", QLog.CLR, "onRestart but mUiEvent is null");
        }
    }

    private BizTroopObserver createTroopObserver() {
        return new TroopFileObserver(this);
    }

    @Override
    public void removeEntities(ArrayList removedList) {
        // A null list skips removal but still refreshes the view. List.remove drops the first
        // element equal to each entity.
        if (removedList != null) {
            for (FileManagerEntity entity : (ArrayList<FileManagerEntity>) removedList) {
                this.displayList.remove(entity);
                this.fullList.remove(entity);
            }
        }
        updateListState();
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
        updateListState();
    }

    @Override
    public void finish() {
        super.finish();
        // The custom transition is applied only when the screen was started for selection, right
        // after super.finish.
        if (isStartedForSelect()) {
            overridePendingTransition(2130968583, 2130968584);
        }
    }

    @Override
    protected void doOnActivityResult(int requestCode, int resultCode, Intent data) {
        // This branch runs only for RESULT_OK with a non-blank peerUin; in that case a result
        // without either flag does nothing, and every other case goes to the superclass.
        if (resultCode == RESULT_OK && this.peerUin != null && this.peerUin.trim().length() != 0) {
            if (data != null && data.getExtras() != null) {
                boolean shouldForward = data.getBooleanExtra("foward_editbar", false);
                boolean destroyLastActivity = data.getBooleanExtra("destroy_last_activity", false);
                // Either flag opens SplashActivity with an AIO intent, copies the result extras
                // into a new Bundle and closes this screen.
                if (shouldForward || destroyLastActivity) {
                    Intent forwardIntent = new Intent(this, SplashActivity.class);
                    forwardIntent = AIOUtils.setOpenAioIntent(forwardIntent, new int[]{2});
                    forwardIntent.putExtras(new Bundle(data.getExtras()));
                    startActivity(forwardIntent);
                    finish();
                }
            }
        }
        else {
            super.doOnActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void doOnDestroy() {
        super.doOnDestroy();
        if (QLog.isColorLevel() && !isFinishing()) {
            QLog.i("TIMFMActivity<FileAssistant>", QLog.CLR, "FMActiviy is called doOnDestroy But not finished!");
        }
        // The engine is released and reset, and the static selection cache is cleared, so the next
        // file screen starts with no selection.
        this.app.getFileManagerEngine().release();
        this.app.getFileManagerEngine().reset();
        FMDataCache.clearSelected();
        if (this.fmObserver != null) {
            this.app.getFileNotifyCenter().deleteObserver(this.fmObserver);
        }
        unregisterFileReceiver();
    }

    @Override
    public boolean isWrapContent() {
        return false;
    }

    /**
     * The transfer center is told about the user action before the click is handled in either
     * mode.
     */
    public void onEntityClicked(FileManagerEntity entity) {
        this.app.getFileTransferCenter().notifyUserOperation();
        if (isSelecting()) {
            // In select mode a click toggles the entity: selected becomes unselected and
            // unselected becomes selected.
            if (FMDataCache.isSelected(entity)) {
                FMDataCache.removeSelected(entity);
            }
            else {
                FMDataCache.addSelected(entity);
            }
            // From AIO, an entity with cloudType 3 whose local file is missing is dropped from the
            // selection after the toggle, with a toast saying it cannot be sent.
            if (fromAio && entity.cloudType == 3 && !FileUtil.fileExists(entity.strFilePath)) {
                FMToastUtil.showToast(FileManagerUtil.shortenFileName(entity.fileName) + "为空文件，无法发送！");
                FMDataCache.removeSelected(entity);
            }
            refreshSelectBar();
            updateListState();
        }
        else {
            // Clicks that come too fast are ignored; recordClick then marks the time of this
            // accepted click.
            if (!canClick()) {
                if (QLog.isColorLevel()) {
                    QLog.i("TIMFMActivity<FileAssistant>", QLog.CLR, "click too fast , wait a minute.");
                }
                return;
            }
            recordClick();

            // The browser receives a ForwardFileInfo of type 10001 built from the entity's ids,
            // name, size, uuid and local path.
            ForwardFileInfo fileInfo = new ForwardFileInfo();
            fileInfo.setCloudType(entity.getCloudType());
            fileInfo.setType(10001);
            fileInfo.setSessionId(entity.nSessionId);
            fileInfo.setUniseq(entity.uniseq);
            fileInfo.setFileName(entity.fileName);
            fileInfo.setFileSize(entity.fileSize);
            fileInfo.setUuid(entity.Uuid);
            fileInfo.setLocalPath(entity.getFilePath());

            Intent browserIntent = new Intent(this, FileBrowserActivity.class);
            browserIntent.putExtra("fileinfo", fileInfo);

            // The peer uin is added only when it is non-blank.
            if (this.peerUin != null && this.peerUin.trim().length() != 0) {
                browserIntent.putExtra("c2c_discussion_recentfile", this.peerUin);
            }

            // skipOpen is true when the local file exists. The browser opens when the file is
            // missing, or when getOpenType returns 3 for the existing file.
            boolean skipOpen = FileUtil.fileExists(entity.getFilePath());
            if ((!skipOpen) || FileManagerUtil.getOpenType(this, entity.getFilePath(), entity.nSessionId) == 0x3) {
                startActivityForResult(browserIntent, 102);
            }
        }
    }

    private void updateListState() {
        // A null or empty displayList shows the empty view with its text and hides the search bar.
        // Otherwise the empty view is hidden and the bar is shown unless fromAio. The adapter is
        // notified in both cases.
        if (this.displayList == null || this.displayList.size() == 0) {
            this.emptyView.setVisibility(View.VISIBLE);
            this.emptyText.setText("该分类没有文件");
            this.searchBar.setVisibility(View.GONE);
        }
        else {
            this.emptyView.setVisibility(View.GONE);
            if (!fromAio) {
                this.searchBar.setVisibility(View.VISIBLE);
            }
        }
        this.adapter.notifyDataSetChanged();
    }

    protected boolean handleSearchBarTouch(MotionEvent event, View searchBar) {
        // Without the search views the event is dispatched normally.
        if (this.searchEdit == null || searchBar == null) {
            return super.dispatchTouchEvent(event);
        }

        int[] location = new int[2];
        searchBar.getLocationOnScreen(location);
        // The rectangle starts at the bar's screen location, which matches getRawX and getRawY
        // since both use screen coordinates.
        Rect searchBarRect = new Rect(location[0], location[1], searchBar.getRight(), location[1] + searchBar.getBottom());

        if (searchBarRect.contains((int) event.getRawX(), (int) event.getRawY())) {
            this.clearButton.getLocationOnScreen(location);
            Rect clearBtnRect = new Rect(location[0], location[1], this.clearButton.getRight(), location[1] + this.clearButton.getBottom());

            // A tap on the clear button empties the text, hides the keyboard, shows the hint,
            // removes the filter and reloads the files, then consumes the event by returning true.
            if (clearBtnRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                this.searchEdit.setText("");
                this.searchEdit.clearFocus();
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                this.searchHint.setVisibility(View.VISIBLE);
                this.searchEdit.setVisibility(View.INVISIBLE);
                this.adapter.setFilter(null);
                loadFiles();
                return true;
            }

            // With no files, a tap in the bar does not open editing.
            if (this.displayList == null || this.displayList.size() == 0) {
                return super.dispatchTouchEvent(event);
            }

            // Otherwise the hint is swapped for the edit field, which takes focus and opens the
            // keyboard.
            this.searchHint.setVisibility(View.GONE);
            this.searchEdit.setVisibility(View.VISIBLE);
            this.searchEdit.requestFocus();
            ((InputMethodManager) this.searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.searchEdit, 0);
            return super.dispatchTouchEvent(event);
        }

        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
        this.searchEdit.clearFocus();
        // A touch outside the bar has already hidden the keyboard. If the text is empty, the hint
        // comes back and the filter is removed, and the list refreshes only when setFilter reports
        // that it changed.
        if (TextUtils.isEmpty(this.searchEdit.getText())) {
            this.searchHint.setVisibility(View.VISIBLE);
            this.searchEdit.setVisibility(View.INVISIBLE);
            this.clearButton.setVisibility(View.GONE);
            if (this.adapter.setFilter(null)) {
                updateListState();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean isSelectMode() {
        return isSelecting();
    }

    @Override
    public boolean onBackEvent() {
        return super.onBackEvent();
    }

    private FMObserver fmObserver = new FileManagerObserver(this);

    private void registerFileReceiver() {
        // The null check keeps a second call from registering twice. The receiver is registered on
        // the app context, so it stays registered until unregisterFileReceiver runs in
        // doOnDestroy.
        if (this.fileReceiver == null) {
            this.fileReceiver = new FileActionReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.gcloudfile.cancelselect");
            filter.addAction("com.gcloudfile.sendlselect");
            this.app.getAppContext().registerReceiver(this.fileReceiver, filter);
        }
    }

    private void unregisterFileReceiver() {
        // Setting the field to null after unregistering keeps a second call from unregistering the
        // same receiver again.
        if (this.fileReceiver != null) {
            this.app.getAppContext().unregisterReceiver(this.fileReceiver);
            this.fileReceiver = null;
        }
    }

}
