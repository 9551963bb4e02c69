/*
 * Shows a favorited file in a preview screen. onCreate checks the launch extras and loads the
 * favorite by its id. It then hands a FavFileModel factory to a FileBrowserManager, which builds
 * the preview inside the root_fileview container. The manager reports back through the
 * IFileViewListener field, which refreshes the file name when the file or page changes and hides
 * or shows the title area on full-screen changes. updateShareButton turns the manager's menu items
 * into a share action sheet, lifecycle callbacks are forwarded to the manager, and a gesture
 * detector sees every touch first so that a rightward fling from the left edge acts as back.
 */
package com.belbebex.file.activity;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.belbebex.activity.QfavBaseActivity;
import com.belbebex.data.FavoriteData;
import com.belbebex.file.model.FavFileModel;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.data.ForwardFileInfo;
import com.tencent.mobileqq.filemanager.fileviewer.FileBrowserManager;
import com.tencent.mobileqq.filemanager.fileviewer.IFileBrowser;
import com.tencent.mobileqq.filemanager.fileviewer.IFileViewListener;
import com.tencent.mobileqq.filemanager.fileviewer.model.FileBrowserModelBase;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.filemanager.widget.HorizontalListViewAdapter;
import com.tencent.mobileqq.msf.sdk.AppNetConnInfo;
import com.tencent.mobileqq.msf.sdk.handler.INetEventHandler;
import com.tencent.mobileqq.utils.ShareActionSheetBuilder;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.immersive.ImmersiveUtils;

import java.util.ArrayList;
import java.util.List;

public class QfavFileBrowserActivity extends QfavBaseActivity implements View.OnClickListener, IFileBrowser
{
    public static final String TAG = "QfavFileBrowserActivity";
    
    /**
     * Set once in initFileBrowser, and only after the favorite has loaded. updateTitle,
     * rebuildFileView and updateShareButton use it without a null check, so they assume that setup
     * succeeded.
     */
    private FileBrowserManager fileBrowserManager;
    
    protected TextView fileNameView;

    protected TextView titleView;

    protected ImageView shareButton;

    protected ViewGroup contentContainer;

    /**
     * Rebuilt each time updateShareButton finds menu items. It stays null until then, in which
     * case onClick shows nothing.
     */
    private ShareActionSheetBuilder shareSheetBuilder;

    /**
     * Holds the last value passed to onFullScreenChanged, and isFullScreen reads it back.
     */
    private boolean fullScreen = false;

    /**
     * Registered in onCreate and unregistered in onDestroy; its callback ignores the connectivity
     * flag.
     */
    private INetEventHandler netEventHandler = new INetEventHandler()
    {
        @Override
        public void onNetChangeEvent(boolean bool)
        {
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
        {
            ShareActionSheetBuilder.ActionSheetItemViewHolder holder;
            
            // Views without a tag are ignored. For the others, the sheet is closed first and the
            // click goes to the listener that toActionSheetItems copied from the MenuData.
            if(view.getTag() == null)
            {
                return;
            }
            
            if(shareSheetBuilder.isShowing())
            {
                shareSheetBuilder.dismiss();
            }
            
            holder = (ShareActionSheetBuilder.ActionSheetItemViewHolder)view.getTag();

            holder.sheetItem.listener.onClick(view);
        }
    };
    
    /**
     * 触屏事件
     */
    private GestureDetector mGestureDetector;

    /**
     * 校验intent传入的文件显示信息, 并初始化文件浏览界面
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration happens before the extras check, so the handler is still removed in
        // onDestroy when onCreate calls finish below.
        AppNetConnInfo.registerNetChangeReceiver(getApplication(), netEventHandler);
        
        if (initFileBrowser(getIntent().getExtras()) == false)
        {
            finish();
            // Returning here skips gesture and title bar setup for a screen that is already
            // closing.
            return;
        }
        
        // 初始化滑动手势事件
        initGestureDetector();

        initViews();
    }
    
    /**
     * 初始化滑动手势事件
     */
    private void initGestureDetector()
    {
        //传递一个滑动的阈值， 决定触发操作的滑动距离
        int scrollThreshold = getResources().getDisplayMetrics().widthPixels / 6;
        
        // onFling returns true only when onBackEvent consumes the fling. In every other case the
        // gesture is left to normal dispatch.
        mGestureDetector = new GestureDetector(null, new GestureDetector.SimpleOnGestureListener()
        {  
            @Override  
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
            {
                if(e1 != null && e2 != null) {
                    // 判断，只在从左到右滑动的时候触发
                    float deltaX = e1.getX() - e2.getX();
                    // Worked example for a 1080-pixel-wide screen: the threshold is 180, so the
                    // fling must start within 18 pixels of the left edge (integer division by 10).
                    // It must also travel at least 180 pixels to the right, and its vertical drift
                    // must be under half its horizontal distance. deltaX is negative for rightward
                    // motion, which is why it is compared with -scrollThreshold.
                    float tanA = Math.abs((e1.getY() - e2.getY()) / deltaX);   
                    
                    // 滑动事件的起始点，必须在边界范围内
                    if (e1.getX() < scrollThreshold / 10 && deltaX <= -scrollThreshold && tanA < 0.5F)
                    {
                        // Back is only taken when the manager is present and allows the back gesture.
                        // Otherwise the fling is not consumed.
                        if (fileBrowserManager != null && fileBrowserManager.isBackGestureEnabled()) {
                            return onBackEvent();
                        }
                    }   
                }
                
                return false;
                
            }  
            
        });
        
        // With long press on, GestureDetector does not report a fling after a long press. Turning
        // it off keeps a slow edge swipe eligible.
        mGestureDetector.setIsLongpressEnabled(false);
    }
    
    /**
     * Returns false, which makes onCreate finish, in three cases: the extras are null, the
     * favorite with id lId cannot be loaded, or the manager cannot create a preview view. The
     * layout is set before the favorite check, so it exists even on the failure paths.
     */
    private boolean initFileBrowser(Bundle arguments) {
        if (arguments == null)
            return false;
        setContentViewNoTitle(R.layout.browser_main);

        // lId defaults to -1 when absent, and lsIDs may be null. Both reach FavFileModel unchanged
        // through the model creator.
        long lId = arguments.getLong("lId", -1);
        long[] lsIDs = arguments.getLongArray("lsIDs");

        if (null == qfavAppInterface.getFavoriteService().loadFavorite(lId, false)) {
            return false;
        }

        if (fileBrowserManager == null) {
            fileBrowserManager = new FileBrowserManager(this, this, createModelCreator(lId, lsIDs));
            fileBrowserManager.setFileViewListener(fileViewListener);
        }
        // The preview fills the root_fileview container in both directions.
        if (!fileBrowserManager.createFileView(getFileViewContainer(), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))) {
            if (QLog.isColorLevel()) {
                QLog.w(TAG, 2, "error. can not create a fileviewer from FileBrowserManager");
            }
            return false;
        }

        //沉浸状态栏的显示实现
        if (ImmersiveUtils.isSupporImmersive() == 1) {
            RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.root);
            relativeLayout.setFitsSystemWindows(true);
            relativeLayout.setPadding(0, ImmersiveUtils.getStatusBarHeight(QfavFileBrowserActivity.this), 0, 0);
        }
        return true;
    }

    /**
     * 返回文件预览的容器
     */
    public RelativeLayout getFileViewContainer() {
        return (RelativeLayout) findViewById(R.id.root_fileview);
    }

    private FileBrowserManager.IModelCreater createModelCreator(final long lId, final long[] lsIDs) {
        // The creator captures both ids. Whenever the manager calls createModel, it gets a new
        // FavFileModel bound to this screen and qfavAppInterface.
        return new FileBrowserManager.IModelCreater() {
            @Override
            public FileBrowserModelBase createModel() {
                FavFileModel model = new FavFileModel(QfavFileBrowserActivity.this, qfavAppInterface);
                model.setFavoriteIds(lId, lsIDs);
                return model;
            }
        };
    }


    /**
     * Runs only after initFileBrowser succeeded. The share button starts visible, and
     * updateShareButton hides it again when the manager offers no menu items.
     */
    private void initViews() {
        contentContainer = (ViewGroup) findViewById(R.id.title_container);

        // titleBar
        titleView = (TextView) findViewById(R.id.phone);
        fileNameView = (TextView) findViewById(R.id.fileName);
        shareButton = (ImageView) findViewById(R.id.ivTitleBtnRightImage);
        shareButton.setImageResource(R.drawable.qfav_share_icon_selector);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(this);

        if (fileBrowserManager != null) {
            fileNameView.setText(fileBrowserManager.getFileName());
            updateShareButton();
        }
    }

    /**
     * Called from the listener when the file changes or a page is selected. It reapplies a 19 dip
     * text size along with the current file name.
     */
    private void updateTitle() {
        if (fileNameView != null) {
            fileNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19f);
            fileNameView.setText(fileBrowserManager.getFileName());
        }
    }

    /**
     * Returns -1 for a null favorite. Otherwise it returns the type FileManagerUtil derives from
     * the source file name in the collection summary.
     */
    public int getFileType(FavoriteData fileData) {
        if (fileData == null) {
            return -1;
        } else {
            return FileManagerUtil.getFileType(fileData.getCollectionSummary().file_summary.src_file_info.name.get());
        }
    }

    // forward functions.
    @Override
    public void onResume() {
        // Each lifecycle callback reaches the manager only when the manager exists, which is not
        // the case after an early finish in onCreate.
        if (fileBrowserManager != null) {
            fileBrowserManager.doOnResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (fileBrowserManager != null) {
            fileBrowserManager.doOnPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Unregistering is unconditional, matching the registration that onCreate makes before any
        // check.
        AppNetConnInfo.unregisterNetEventHandler(netEventHandler);
        if (fileBrowserManager != null) {
            fileBrowserManager.doOnDestroy();
        }
        super.onDestroy();
    }

    /**
     * Set on the manager in initFileBrowser. File changes and page selection refresh the title,
     * and the other callbacks do nothing.
     */
    IFileViewListener fileViewListener = new IFileViewListener() {
        @Override
        public void onFileChanged() {
            updateTitle();
        }

        @Override
        public void onFileViewCreated() {
        }

        @Override
        public void onFullScreenChanged(boolean isFullScreen) {
            // Entering full screen hides the title container and, on immersive devices, paints the
            // status bar black. Leaving full screen restores the container and the title bar
            // background colour.
            fullScreen = isFullScreen;
            if (!isFullScreen) {
                contentContainer.setVisibility(View.VISIBLE);
                if (ImmersiveUtils.isSupporImmersive() == 1 && mSystemBarComp != null) {
                    int titleBarBgColor = getResources().getColor(R.color.title_bar_bg);
                    mSystemBarComp.setStatusBarColor(titleBarBgColor);
                    mSystemBarComp.setStatusBarColor(titleBarBgColor);
                }
            } else {
                contentContainer.setVisibility(View.GONE);
                if (ImmersiveUtils.isSupporImmersive() == 1 && mSystemBarComp != null) {
                    mSystemBarComp.setStatusBarColor(Color.BLACK);
                    mSystemBarComp.setStatusBarColor(Color.BLACK);
                }
            }
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }


        @Override
        public void onPageScrolled(int pageIndex) {
        }


        @Override
        public void onPageSelected(int newPageIndex) {
            updateTitle();
        }
    };

    /**
     * 重新生成File Preview视图
     */
    public void rebuildFileView() {
        // Recreates the preview in the same container, then rebuilds the share sheet from the
        // manager's current menu items, file name and size.
        fileBrowserManager.recreateFileView(getFileViewContainer(), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        updateShareButton();
    }

    @Override
    public void onPageChanged(int newPageIndex) {
    }

    public void dx(boolean enabled) {
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * afb, adp, afd, afe and afh return fixed values (null, 0, false, false, null), and dx ignores
     * its argument.
     */
    public QQAppInterface afb() {
        return null;
    }

    public int adp() {
        return 0;
    }

    public boolean afd() {
        return false;
    }

    public boolean afe() {
        return false;
    }

    public ForwardFileInfo afh() {
        return null;
    }

    public void updateShareButton() {
        // With a non-empty list, the button is shown and a new sheet is titled with the file name
        // followed by the formatted size in parentheses. With a null or empty list, the button is
        // hidden, so no earlier sheet can be opened from it.
        ArrayList<HorizontalListViewAdapter.MenuData> list = fileBrowserManager.getMenuItems();
        if (list != null && list.size() > 0) {
            shareButton.setVisibility(View.VISIBLE);

            shareSheetBuilder = new ShareActionSheetBuilder(this);
            shareSheetBuilder.setActionSheetTitle(fileBrowserManager.getFileName() + "(" + FileUtil.formatFileSize(fileBrowserManager.getFileSize()) + ")");
            shareSheetBuilder.setActionSheetItems(toActionSheetItems(list));
            shareSheetBuilder.setItemClickListener(itemClickListener);
        } else {
            shareButton.setVisibility(View.GONE);
        }
    }

    /**
     * Copies label, icon and listener from each MenuData into a new item, in list order, with fTx
     * set to an empty string. The result is a single row: a one-element array holding the whole
     * list.
     */
    public static List<ShareActionSheetBuilder.ActionSheetItem>[] toActionSheetItems(ArrayList<HorizontalListViewAdapter.MenuData> list) {
        List<ShareActionSheetBuilder.ActionSheetItem> menuList = new ArrayList<ShareActionSheetBuilder.ActionSheetItem>();
        for (int i = 0; i < list.size(); i++) {
            HorizontalListViewAdapter.MenuData menuData = list.get(i);
            ShareActionSheetBuilder.ActionSheetItem actionSheetItem = new ShareActionSheetBuilder.ActionSheetItem();
            actionSheetItem.label = menuData.label;
            actionSheetItem.icon = menuData.icon;
            actionSheetItem.listener = menuData.listener;
            actionSheetItem.fTx = "";
            menuList.add(actionSheetItem);
        }
        // The array is raw because Java cannot create an array of a generic type.
        List<ShareActionSheetBuilder.ActionSheetItem> sheetItems[] = new ArrayList[1];
        sheetItems[0] = menuList;
        return sheetItems;
    }

    /**
     * Returns the title bar height reported by the base activity.
     */
    public int afg() {
        return getTitleBarHeight();
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's right image opens the sheet, and only after updateShareButton has
        // built one.
        if(v.getId() == R.id.ivTitleBtnRightImage){

            if(shareSheetBuilder != null){
                shareSheetBuilder.show();
            }
        }
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        
        // The detector sees each event before the views do. A consumed edge fling stops dispatch
        // here, and the detector is null when onCreate finished early.
        if(mGestureDetector != null && mGestureDetector.onTouchEvent(ev)){
            return true;
        }
        
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public Resources getResources() {
        // Each call passes the superclass resources to SplitInstallHelper.loadResources before
        // returning them.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }
}
