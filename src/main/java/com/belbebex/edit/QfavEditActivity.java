package com.belbebex.edit;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.belbebex.FavoriteDataReport;
import com.belbebex.activity.AbsFavoriteActivity;
import com.belbebex.activity.AddPhotosFavActivity;
import com.belbebex.activity.FavoritesListActivity;
import com.belbebex.activity.QfavBaseActivity;
import com.belbebex.activity.RichMediaXMLParser;
import com.belbebex.data.FavoriteData;
import com.belbebex.protocal.VelneliaCommonMessage;
import com.belbebex.util.FavoriteFactory;
import com.belbebex.util.TextUtils;
import com.belbebex.util.Util;
import com.tencent.mobileqq.emoticonview.EmoticonCallback;
import com.tencent.mobileqq.emoticonview.EmoticonInfo;
import com.tencent.mobileqq.emoticonview.SystemAndEmojiEmoticonInfo;
import com.tencent.mobileqq.emoticonview.SystemAndEmojiEmoticonPanel;
import com.tencent.mobileqq.util.DisplayUtil;
import com.tencent.mobileqq.utils.BubbleContextMenu;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenu;
import com.tencent.qphone.base.util.QLog;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.util.MqqWeakReferenceHandler;
import com.tencent.util.VersionUtils;
import com.tencent.widget.XEditTextEx;
import com.tencent.widget.XPanelContainer;

import cooperation.qqfav.QfavHelper;
import cooperation.qqfav.QfavReport;
import cooperation.qqfav.QfavUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;

import mqq.app.BaseActivity;
import mqq.app.QQPermissionDenied;
import mqq.app.QQPermissionGrant;

/**
 * Besides being the activity, the same instance is the handler callback, the click and focus
 * listener, the emoticon callback and the panel callback. All of those events therefore arrive
 * here and read and write the same fields.
 */
public class QfavEditActivity extends AbsFavoriteActivity implements Handler.Callback, View.OnClickListener, View.OnFocusChangeListener, EmoticonCallback, XPanelContainer.PanelCallback
{
    private static final String TAG = "belbebex.QfavEditActivity";

    /**
     * Wraps one image path for insertion into the page. The doubled percent sign is
     * String.format's escape, so the output reads max-width:100%. addPictures formats it once per
     * picture.
     */
    public static final String IMG_TEMPLATE = "<img src=\"%s\"  style=\"max-width:100%%\" onmousedown=\"javascript:onMouseDown();\"  onmouseup=\"javascript:onMouseUp();\" />";
    public static final String IMG_TEMPLATE_NAMED = "<img src=\"%s\"  style=\"max-width:100%%\" name=\"%s\" onmousedown=\"javascript:onMouseDown();\"  onmouseup=\"javascript:onMouseUp();\" />";
    /**
     * Sent by loadFavoriteHtml once the HTML is prepared. handleMessage turns it into loadData
     * only if the page has also finished loading.
     */
    private static final int MSG_LOAD_DATA = 1;

    /**
     * Panel ids passed to the panel container's showPanel and compared with its getCurrentPanel;
     * onPanelChange swaps the button icons on PANEL_KEYBOARD.
     */
    public final int PANEL_KEYBOARD = 1;
    public final int PANEL_PICTURE = 2;
    public final int PANEL_EMOTICON = 3;

    protected EditText mTitleEdit;
    private ImageButton mPanelButton;
    private ImageButton mEmoticonButton;
    protected EditWebView mWebView;
    protected TextView mCancelButton;
    protected TextView mCounterView;
    protected String mHtmlContent;
    protected String mEditedHtml;
    /**
     * Stays -1 in add mode, because only the edit path reads the lId extra; onSyncResult compares
     * incoming sync ids against it.
     */
    protected long mFavId = -1L; // 收藏id
    protected FavoriteData mFavorite;
    protected MqqWeakReferenceHandler mHandler = new MqqWeakReferenceHandler(this);

    /**
     * mPageFinished and mHtmlReady record the two halves of the load handshake, the page load and
     * the HTML preparation, and mDataLoaded makes sure loadData runs only once whichever half
     * completes last.
     */
    protected boolean mPageFinished;
    protected boolean mDataLoaded;
    protected boolean mHtmlReady;
    /**
     * Set in loadData from whether mHtmlContent is empty and later from enableRightBtn
     * notifications. Together with a blank title it disables Done for new favorites and makes the
     * getHtml branch delete the favorite.
     */
    protected boolean mContentEmpty; // 内容区域是否为空
    /**
     * Text length reported by the page. Above MAX_TEXT_LENGTH the right button is disabled and the
     * counter shows the overflow as a negative number.
     */
    protected int mInnerTextLength;
    protected final int MAX_TEXT_LENGTH = 40000; // 文字长度上限
    protected boolean mIsNewFav; // true=添加新收藏,false=编辑已有收藏
    protected int mTitleBarHeight;
    protected int mTitleEditHeight;
    /**
     * Set by loadData. Until then onSyncResult queues its scripts in mPendingScript instead of
     * loading them into a page that has no content yet.
     */
    private boolean mPageReady;
    /**
     * Scripts collected before the page is ready. They are concatenated in arrival order and run
     * once, at the end of loadData's content insertion.
     */
    protected String mPendingScript;
    protected XEditTextEx mEditTextEx;
    protected EditScrollView mScrollView;
    protected LinearLayout mWebContainer;

    protected int mContentWidth; // 编辑区内容真实宽度
    protected int mContentHeight; // 编辑区内容真实高度
    protected int mCursorLeft; // 鼠标光标相对于编辑区左侧坐标
    protected int mCursorTop; // 鼠标光标相对于页面顶部高度
    protected int mCursorRight; // 鼠标光标相对于编辑区右侧坐标
    /**
     * All six cursor and content values are in page units as the page reported them, before any
     * density scaling; restoreCursorScroll replays them through scrollToCursor.
     */
    protected int mCursorBottom;
    protected boolean mPageLoading;
    /**
     * Incremented once per domChange notification and never reset in this class. Any value above
     * zero counts as an edit in hasDomChanged.
     */
    protected int mDomChangeCount;
    protected XPanelContainer mPanelContainer;
    SystemAndEmojiEmoticonPanel mEmoticonPanel;
    private ImageButton mPhotoButton;
    private ImageButton mCameraButton;

    @Override
    public void onFavoriteEvent(boolean success, final FavoriteData favorite)
    {
        // Failed events and events that arrive before a favorite is loaded leave the editor
        // untouched.
        if (!success)
        {
            return;
        }
        if (favorite == null || mFavorite == null)
        {
            return;
        }
        // Only events for the favorite being edited matter. The new modify time is copied so that
        // later saves from this editor carry it.
        if (favorite.getId() == mFavorite.getId())
        {
            QLog.i(TAG, 1, "onItemModify|update modifytime. favId=" + mFavorite.getId() + ",old=" + mFavorite.mModifyTime + ",new="
                    + favorite.mModifyTime + ",isModified=" + hasDomChanged() + ", hasDraft=" + (mFavorite.getDraftsInfo() != null));
            mFavorite.mModifyTime = favorite.mModifyTime;
            // With a pending draft, a draft that still holds title or DOM edits is stamped with
            // the new modify time, and a draft without edits is dropped.
            if (mFavorite.getDraftsInfo() != null)
            {
                if (hasDomChanged() || QfavEditHelper.hasTitleChanged(mFavorite, mTitleEdit.getText().toString()))
                {
                    mFavorite.getDraftsInfo().collection.modify_time.set(favorite.mModifyTime);
                }
                else
                {
                    mFavorite.clearDraftsInfo();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mNeedStatusTrans = false;
        Intent intent = this.getIntent();
        // The mode comes from the bAdd extra. Edit mode loads the favorite named by the lId extra
        // and closes at once if it cannot be found. Add mode takes the service's current draft,
        // which may be null until loadData creates a favorite.
        mIsNewFav = intent.getBooleanExtra("bAdd", false);
        if (!mIsNewFav)
        {
            Bundle bundle = intent.getExtras();
            mFavId = bundle.getLong("lId");
            mHtmlContent = bundle.getString("HtmlContent");
            mFavorite = qfavAppInterface.getFavoriteService().loadFavorite(mFavId, true);
            if (mFavorite == null)
            {
                // finish() makes isFinishing true, so onStop will not call saveDraft on the
                // missing WebView. onDestroy null-checks every view it releases.
                finish();
                return;
            }
        }
        else
        {
            mFavorite = qfavAppInterface.getFavoriteService().getCurrentDraft();
        }
        // Resize mode keeps the editing area above the soft keyboard. The keyboard starts hidden;
        // loadData opens it later through the panel container.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(2131428607);
        TextView tvTitle = findViewById(R.id.ivTitleName);
        tvTitle.setVisibility(View.GONE);
        mCancelButton = findViewById(R.id.leftView);
        mCancelButton.setVisibility(View.VISIBLE);
        mCancelButton.setText(2131631258);
        mCancelButton.setOnClickListener(this);
        mTitleBarHeight = getTitleBarHeight();
        setTitle(2131631268);
        // The right button shows different text in add and edit mode. In both modes its clicks
        // reach onClick, where it acts as Done.
        if (mIsNewFav)
        {
            setRightButton(2131626693, this);
        }
        else
        {
            setRightButton(2131631302, this);
        }
        mScrollView = findViewById(R.id.scroll_view);
        mScrollView.setActivity(this);
        mWebContainer = (LinearLayout)findViewById(R.id.weblayout);
        mCounterView = findViewById(R.id.text_counter);
        // initWebView must run before the panel container receives mWebView as its input view,
        // otherwise setInputView would get null.
        initWebView();
        mEditTextEx = findViewById(R.id.input);
        mPanelContainer = findViewById(R.id.panel_container);
        mPanelContainer.setOnPanelChangeListener(this);
        mPanelContainer.setInputView(mWebView);
        View imageAction = findViewById(R.id.imageaction);
        // Below KitKat, when the EditWebView availability check fails, the image action row is
        // hidden and the counter is pinned to the bottom of its parent instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        {
            if (!EditWebView.isX5WebViewAvailable(qfavAppInterface.getApplication()))
            {
                imageAction.setVisibility(View.GONE);
                // 放在底部
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mCounterView.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                mCounterView.setLayoutParams(layoutParams);
            }
            else
            {
                imageAction.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            imageAction.setVisibility(View.VISIBLE);
        }
        mPanelButton = findViewById(R.id.add_faceentry);
        mPanelButton.setImageResource(2131169134);
        mPanelButton.setOnClickListener(this);
        mEmoticonButton = findViewById(R.id.emoticon_faceentry);
        mEmoticonButton.setOnClickListener(this);
        setTouchBlocked(false);

        mPhotoButton = findViewById(R.id.photo_faceentry);
        mPhotoButton.setOnClickListener(this);
        mCameraButton = (ImageButton)findViewById(R.id.camera_faceentry);
        mCameraButton.setOnClickListener(this);

        // restoreTitle runs after setRightButton and after the counter view lookup, because
        // filling in the title fires the text watcher, which updates both. loadFavoriteHtml starts
        // the content preparation last.
        restoreTitle();
        loadFavoriteHtml();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Pause and resume are forwarded to the WebView. The null check covers the period after
        // onDestroy has cleared the field.
        if (mWebView != null)
        {
            mWebView.onResume();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (mWebView != null)
        {
            mWebView.onPause();
        }
    }

    protected void initWebView()
    {
        LinearLayout parent = (LinearLayout)findViewById(R.id.weblayout);
        // The WebView is created in code and added to the weblayout container with 15dp side
        // margins. Its scrollbars, overscroll and scroll-container behaviour are turned off
        // because the outer EditScrollView does all scrolling, driven by scrollToCursor.
        mWebView = new EditWebView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin = DisplayUtil.dip2px(this, 15.0F);
        params.rightMargin = DisplayUtil.dip2px(this, 15.0F);
        parent.addView(mWebView, params);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setFocusable(true);
        mWebView.setOnFocusChangeListener(this);
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebView.setScrollContainer(false);
        // JavaScript must be on, since every instruction to the editor page goes through a
        // javascript: URL.
        mWebView.getSettings().setJavaScriptEnabled(true);
        if (VersionUtils.isHoneycomb())
        {
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        mWebView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap)
            {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s)
            {
                super.onPageFinished(webView, s);
                // If the HTML was already prepared, this is the last of the two load conditions
                // and the data loads here. Otherwise the MSG_LOAD_DATA handler loads it when the
                // HTML arrives.
                mPageFinished = true;
                if (!mDataLoaded && mHtmlReady)
                {
                    mDataLoaded = true;
                    loadData();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                if (QLog.isDevelopLevel())
                {
                    QLog.d(TAG, 4, "shouldOverrideUrlLoading|" + url);
                }
                if (url.startsWith("qfavnotify://"))
                {
                    int end = url.length();
                    int hIndex = url.indexOf('?');
                    if (hIndex != -1)
                    {
                        end = hIndex;
                    }
                    final String notifyId = url.substring("qfavnotify://".length(), end);
                    // getHtml is the reply to Done. If the page reported empty content and the
                    // trimmed title is blank, nothing is kept: the favorite is deleted, its id is
                    // returned in del_fav_id, and the activity finishes without reading the
                    // payload.
                    if (notifyId.equals("getHtml"))
                    {
                        // 完成
                        if (mContentEmpty && android.text.TextUtils.isEmpty(TextUtils.trim(mTitleEdit.getText().toString())))
                        {
                            // 如果内容和标题都为空,则不允许收藏,直接丢弃
                            setResult(Activity.RESULT_OK, getIntent().putExtra("del_fav_id", mFavorite.getId()));
                            qfavAppInterface.getFavoriteService().deleteFavorite(mFavorite.getId());
                            finish();
                            return true;
                        }
                        // The payload after '?' is the page's HTML. It passes through
                        // QfavEditHelper.decode and then replaceImgWithFaces before it is stored.
                        mEditedHtml = url.substring(end + 1);
                        mEditedHtml = QfavEditHelper.decode(mEditedHtml);
                        mEditedHtml = QfavEditHelper.replaceImgWithFaces(mEditedHtml);
                        mFavorite.mDraftStatu = 0;
                        // A change counts if the DOM reported any change or the title differs from
                        // the favorite's title according to QfavEditHelper.hasTitleChanged.
                        boolean isModified = hasDomChanged() || QfavEditHelper.hasTitleChanged(mFavorite, mTitleEdit.getText().toString());
                        boolean isNewAddAndValid = (mIsNewFav || mFavorite.mDraftStatu == 1)
                                && (!android.text.TextUtils.isEmpty(mEditedHtml) || !android.text.TextUtils.isEmpty(TextUtils.trim(mTitleEdit.getText().toString())));
                        boolean hasDraft = mFavorite.getDraftsInfo() != null;
                        QLog.i(TAG, 1, "shouldOverrideUrlLoading|getHtml. isModified=" + isModified + ",isNewAddAndValid=" + isNewAddAndValid
                                + ",hasDraft=" + hasDraft);

                        // Any one of the three conditions leads to persisting. A missing draft is
                        // first initialised from the favorite, then filled with the current title
                        // and HTML. Compatible content is cleared, the favorite is modified in the
                        // service, and a sync is requested.
                        if (isModified || isNewAddAndValid || hasDraft)
                        {
                            if (!hasDraft)
                            {
                                QLog.i(TAG, 1, "shouldOverrideUrlLoading|getHtml. draft info null, need copy");
                                QfavEditHelper.initDraftsInfo(mFavorite);
                            }
                            QfavEditHelper.buildDraftsInfo(mFavorite, mTitleEdit.getText().toString(), mEditedHtml);
                            mFavorite.setCompatibleContent(null);
                            qfavAppInterface.getFavoriteService().modifyFavorite(mFavorite);
                            QfavHelper.syncFavorites(QfavBaseActivity.currentActivity, null, true, null, true);
                        }
                        else
                        {
                            // With nothing to keep, a new favorite is deleted, but only when its
                            // id is above -1. An existing favorite is saved unchanged.
                            if (mIsNewFav)
                            {
                                if (QLog.isColorLevel())
                                {
                                    QLog.i(TAG, 2, "shouldOverrideUrlLoading|getHtml. new add no modify, drop it. favId=" + mFavorite.getId());
                                }
                                if (mFavorite.getId() > -1)
                                {
                                    qfavAppInterface.getFavoriteService().deleteFavorite(mFavorite.getId());
                                }
                            }
                            else
                            {
                                qfavAppInterface.getFavoriteService().saveFavorite(mFavorite, false);
                            }
                        }
                        // The caller learns which favorite was edited from the modify_fav_id
                        // extra.
                        setResult(Activity.RESULT_OK, getIntent().putExtra("modify_fav_id", mFavorite.getId()));
                        finish();
                    }
                    else if (notifyId.equals("saveDraft"))
                    {
                        // 中途退出保存草稿
                        if (mIsNewFav)
                        {
                            // Draft status 1 marks a draft of a new favorite and 2 a draft of an
                            // existing one. hasUnsavedChanges reads both values back when the user
                            // tries to leave.
                            mFavorite.mDraftStatu = 1;
                        }
                        else
                        {
                            mFavorite.mDraftStatu = 2;
                        }
                        mEditedHtml = url.substring(end + 1);
                        mEditedHtml = QfavEditHelper.decode(mEditedHtml);
                        mEditedHtml = QfavEditHelper.replaceImgWithFaces(mEditedHtml);

                        // Drafts info is rebuilt only when the title or DOM changed. Every
                        // existing favorite is stored, but a new one only when the page returned
                        // non-empty HTML, and that flag is passed on to saveFavorite.
                        boolean isModified = hasDomChanged() || QfavEditHelper.hasTitleChanged(mFavorite, mTitleEdit.getText().toString());
                        boolean isNewAddAndValid = mIsNewFav && !android.text.TextUtils.isEmpty(mEditedHtml);
                        QLog.i(TAG, 1, "shouldOverrideUrlLoading|saveDraft. isModified=" + isModified + ",isNewAddAndValid=" + isNewAddAndValid);
                        if (isModified)
                        {
                            if (mFavorite.getDraftsInfo() == null)
                            {
                                QLog.i(TAG, 1, "shouldOverrideUrlLoading|saveDraft. draft info null, need copy");
                                QfavEditHelper.initDraftsInfo(mFavorite);
                            }
                            QfavEditHelper.buildDraftsInfo(mFavorite, mTitleEdit.getText().toString(), mEditedHtml);
                        }
                        if (!mIsNewFav || isNewAddAndValid)
                        {
                            qfavAppInterface.getFavoriteService().saveFavorite(mFavorite, isNewAddAndValid);
                        }
                    }
                    else if (notifyId.equals("onMouseDown"))
                    {
                        // A press queues a what=2 message due after one second, and a release
                        // removes it. The message is therefore delivered only for presses held at
                        // least a second.
                        mHandler.sendEmptyMessageDelayed(2, 1000);
                    }
                    else if (notifyId.equals("onMouseUp"))
                    {
                        mHandler.removeMessages(2);
                    }
                    else if (!notifyId.equals("longPressImageFromJs"))
                    {
                        if (notifyId.equals("enableRightBtn")) // 更新右上角按钮状态
                        {
                            // Both values are reset first. The payload is read by position and its
                            // keys are ignored: ?x=120&y=0 gives mInnerTextLength 120 and, since 0
                            // is not above 0, mContentEmpty true. A malformed number falls back to
                            // non-empty and zero length.
                            mContentEmpty = false;
                            mInnerTextLength = 0;
                            if (end != -1)
                            {
                                String parameterStr = url.substring(end + 1);
                                String[] tempParams = parameterStr.split("&");
                                if (tempParams != null && tempParams.length > 1)
                                {
                                    try
                                    {
                                        int parameter = 0;
                                        parameter = Integer.valueOf(tempParams[0].split("=")[1]);
                                        mInnerTextLength = parameter;
                                        parameter = Integer.valueOf(tempParams[1].split("=")[1]);
                                        mContentEmpty = parameter <= 0;
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                        mContentEmpty = false;
                                        mInnerTextLength = 0;
                                    }
                                }
                            }
                            updateRightButtonState();
                        }
                        else if (notifyId.equals("selectionRectChangedFromJs"))
                        {
                            // Exactly six values are expected, in order: content width and height,
                            // then cursor left, top, right and bottom. Each is rounded by adding
                            // 0.5 before the int cast, so 12.6 becomes 13 and 12.4 becomes 12. Any
                            // other count is ignored, and a parse failure only logs.
                            String parameterStr = url.substring(end + 1);
                            String[] tempParams = parameterStr.split("&");
                            if (tempParams != null && tempParams.length == 6)
                            {
                                try
                                {
                                    float parameter = 0;
                                    parameter = Float.valueOf(tempParams[0].split("=")[1]);
                                    int contentWidth = (int)(parameter + 0.5f);
                                    parameter = Float.valueOf(tempParams[1].split("=")[1]);
                                    int contentHeight = (int)(parameter + 0.5f);
                                    parameter = Float.valueOf(tempParams[2].split("=")[1]);
                                    int cursorLeft = (int)(parameter + 0.5f);
                                    parameter = Float.valueOf(tempParams[3].split("=")[1]);
                                    int cursorTop = (int)(parameter + 0.5f);
                                    parameter = Float.valueOf(tempParams[4].split("=")[1]);
                                    int cursorRight = (int)(parameter + 0.5f);
                                    parameter = Float.valueOf(tempParams[5].split("=")[1]);
                                    int cursorBottom = (int)(parameter + 0.5f);
                                    scrollToCursor(contentWidth, contentHeight, cursorLeft, cursorTop, cursorRight, cursorBottom, true);
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                        else if (notifyId.equals("domChange"))
                        {
                            // Each notification is one DOM edit on the page. Only the fact that
                            // the count is non-zero is used later.
                            mDomChangeCount ++;
                            if (QLog.isDevelopLevel())
                            {
                                QLog.d(TAG, 4, "shouldOverrideUrlLoading|domChage. count=" + mDomChangeCount);
                            }
                        }
                        else if (notifyId.equals("onClickQfavEditor"))
                        {
                            // Carries the same six values as selectionRectChangedFromJs, but they
                            // are only stored here; no scroll happens until restoreCursorScroll
                            // replays them.
                            String parameterStr = url.substring(end + 1);
                            String[] tempParams = parameterStr.split("&");
                            if (tempParams != null && tempParams.length == 6)
                            {
                                try
                                {
                                    float parameter = 0;
                                    parameter = Float.valueOf(tempParams[0].split("=")[1]);
                                    mContentWidth = (int)(parameter + 0.5f);
                                    parameter = Float.valueOf(tempParams[1].split("=")[1]);
                                    mContentHeight = (int)(parameter + 0.5f);
                                    parameter = Float.valueOf(tempParams[2].split("=")[1]);
                                    mCursorLeft = (int)(parameter + 0.5f);
                                    parameter = Float.valueOf(tempParams[3].split("=")[1]);
                                    mCursorTop = (int)(parameter + 0.5f);
                                    parameter = Float.valueOf(tempParams[4].split("=")[1]);
                                    mCursorRight = (int)(parameter + 0.5f);
                                    parameter = Float.valueOf(tempParams[5].split("=")[1]);
                                    mCursorBottom = (int)(parameter + 0.5f);
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // Every URL, qfavnotify or not, is consumed, so the WebView never navigates
                    // away from the editor page.
                    return true;
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage)
            {
                // Page console output reaches the log only at develop level. Returning true marks
                // each message as handled.
                if (QLog.isDevelopLevel())
                {
                    QLog.d(TAG + ".js", 4, consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of "
                            + consoleMessage.sourceId());
                }
                return true;
            }
        });
        // The onPageFinished callback for this asset load is one half of the load handshake.
        mWebView.loadUrl("file:///android_asset/qfav_editor/qfav_editor.html");
    }

    protected boolean hasDomChanged()
    {
        // Title changes are checked separately through QfavEditHelper.hasTitleChanged wherever an
        // overall change is needed.
        return mDomChangeCount > 0;
    }

    protected void scrollToCursor(int contentWidth, int contentHeight, int cursorLeft, int cursorTop, int cursorRight,
            int cursorBottom, boolean doLayout)
    {
        // The page-unit values are saved before scaling, so restoreCursorScroll can later replay
        // exactly the same rectangle.
        mContentWidth = contentWidth;
        mContentHeight = contentHeight;
        mCursorLeft = cursorLeft;
        mCursorTop = cursorTop;
        mCursorRight = cursorRight;
        mCursorBottom = cursorBottom;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        // On Lollipop and later, the non-public DisplayMetrics field noncompatDensity is read by
        // reflection. If that lookup or parse fails, the public density stays in use.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            try
            {
                Field field = Class.forName("android.util.DisplayMetrics").getField("noncompatDensity");
                Object native_density = field.get(dm);
                density = Float.parseFloat(native_density.toString());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // This 100 px padding is kept above or below the cursor when scrolling, and added below
        // the content when sizing the WebView.
        int height_padding = 100;
        // Page units become pixels, with top and left rounded down and bottom and right rounded
        // up, so the rectangle can only grow. At density 3, top 100 gives (int)299.5 = 299 and
        // bottom 120 gives (int)360.5 = 360.
        cursorTop = (int)(cursorTop * density - 0.5f);
        cursorBottom = (int)(cursorBottom * density + 0.5f);
        cursorLeft = (int)(cursorLeft * density - 0.5f);
        cursorRight = (int)(cursorRight * density + 0.5f);
        contentHeight = (int)(contentHeight * density + 0.5f);
        contentWidth = (int)(contentWidth * density + 0.5f);
        ViewGroup.LayoutParams params = mWebView.getLayoutParams();
        Util.logDebug(TAG, "scrollToCursor|layout=" + doLayout + ",webview.height=" + params.height + ",webview.width=" + params.width
                + "content.height=" + contentHeight + "content.width=" + contentWidth + ",height.padding=" + height_padding);
        // With doLayout the WebView is only ever enlarged, to the content height plus padding and
        // to the content width. The outer scroll view then covers all of the page, and the panel
        // container is laid out again.
        if (doLayout)
        {
            if (params.height < contentHeight + height_padding || params.width < contentWidth)
            {
                params.height = contentHeight + height_padding;
                params.width = contentWidth;
                mWebView.setLayoutParams(params);
                mPanelContainer.requestLayout();
            }
        }
        // Whatever sits above the WebView in its container, such as the title field, shifts the
        // cursor inside the scroll view by this height.
        int title_height = mWebContainer.getHeight() - mWebView.getHeight();
        int sHeight = mScrollView.getHeight();
        int sWidth = mScrollView.getWidth();
        int scrollX = mScrollView.getScrollX();
        int scrollY = mScrollView.getScrollY();

        Util.logDebug(TAG, "scrollToCursor|title.height=" + title_height + ",titlebar.height=" + mTitleBarHeight + "scrollview.height=" + sHeight
                + "scrollview.width=" + sWidth + ",scrolly=" + scrollY + ",scrollx=" + scrollX);
        Util.logDebug(TAG, "scrollToCursor|cursor, top=" + cursorTop + ",bottom=" + cursorBottom + ",left=" + cursorLeft
                + ",right=" + cursorRight);
        // A cursor below the viewport scrolls so its bottom plus padding is visible, and one above
        // it scrolls so its top sits padding below the view's top. With height 1000, title 150,
        // scrollY 0 and bottom 1200: 1350 > 1000, so scrollY = 1200 + 150 - 1000 + 100 = 450.
        if (cursorBottom + title_height > scrollY + sHeight)
        {
            scrollY = cursorBottom + title_height - sHeight + height_padding;
        }
        else if (cursorTop + title_height < scrollY)
        {
            scrollY = cursorTop + title_height - height_padding;
        }
        // The bound allows scrolling to the end of the content plus title and padding. With
        // contentHeight 2000 in the example, the maximum is 2000 - 1000 + 150 + 100 = 1250, so 450
        // stays.
        scrollY = Math.min(scrollY, contentHeight - sHeight + title_height + height_padding); // 滚动不能超过页面大小
        scrollY = Math.max(scrollY, 0); // 滚动不能小于0

        // Horizontal scrolling follows the same rule without padding, bounded by contentWidth
        // minus the view width and by 0.
        if (cursorRight > scrollX + sWidth)
        {
            scrollX = cursorRight - sWidth;
        }
        else if (cursorLeft < scrollX)
        {
            scrollX = cursorLeft;
        }
        scrollX = Math.min(scrollX, contentWidth - sWidth); // 滚动不能超过页面大小
        scrollX = Math.max(scrollX, 0); // 滚动不能小于0
        final int toX = scrollX;
        final int toY = scrollY;
        Util.logDebug(TAG, "scrollToCursor|scroll, toX=" + toX + ",toY=" + toY);
        // The scroll is applied 200 ms later, after the layout request above, rather than
        // immediately.
        mHandler.postDelayed(new Runnable()
        {
            public void run()
            {
                mScrollView.scrollTo(toX, toY);
            }
        }, 200);
    }

    private TextWatcher mTitleTextWatcher = new TextWatcher()
    {

        private boolean hasReported = false;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // Every title change updates the right button. The first change reports code 8 once
            // per watcher, and a non-empty title set by restoreTitle also counts as that first
            // change.
            updateRightButtonState();
           if (!hasReported)
            {
                FavoriteDataReport.reportModifyBtnClick(qfavAppInterface, 8); // 通过输入框输入文字
                hasReported = true;
            }
        }
    };

    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
    {
        @Override
        public void onGlobalLayout()
        {
            // Only logs the title field height at develop level.
            if (QLog.isDevelopLevel())
            {
                QLog.d(TAG, 4, "onGlobalLayout|title edit. height=" + mTitleEditHeight);
            }
        }
    };

    public void restoreTitle()
    {
        // Listeners are attached before any title is set, so a restored title runs the watcher
        // just as typing would.
        mTitleEdit = (EditText)findViewById(R.id.edit_title);
        mTitleEdit.setOnFocusChangeListener(this);
        mTitleEdit.addTextChangedListener(mTitleTextWatcher);
        mTitleEdit.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        // Without a favorite, as in add mode with no current draft, the title field stays empty.
        if (mFavorite == null)
        {
            return;
        }
        // A draft title takes precedence over the saved summary title. An empty title is never
        // written, so the field keeps whatever text it already had.
        VelneliaCommonMessage.CollectionFullInfo draftsInfo = mFavorite.getDraftsInfo();
        if (draftsInfo != null)
        {
            if (draftsInfo.collection.summary.rich_media_summary.title.has())
            {
                String title = draftsInfo.collection.summary.rich_media_summary.title.get();
                if (!android.text.TextUtils.isEmpty(title))
                {
                    mTitleEdit.setText(title);
                }
            }
        }
        else
        {
            VelneliaCommonMessage.CollectionSummary summary = mFavorite.getCollectionSummary();
            if (summary == null)
            {
                return;
            }
            if (summary.rich_media_summary.has())
            {
                if (summary.rich_media_summary.title.has())
                {
                    String title = summary.rich_media_summary.title.get();
                    if (!android.text.TextUtils.isEmpty(title))
                    {
                        mTitleEdit.setText(title);
                    }
                }
            }
        }
    }

    protected void showTextMenu(int x, int y, final String text)
    {
        // The items carry android.R.id.copy and android.R.id.cut, the ids onClick switches on,
        // because this activity is passed in as the listener.
        QQCustomMenu menu = new QQCustomMenu();
        menu.add(android.R.id.copy, "copy");
        menu.add(android.R.id.cut, "cut");
        BubbleContextMenu.show(mWebView, x, y, menu, this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Leaving without finishing, as when the activity goes to the background, asks the page
        // for a draft save, which is handled by the saveDraft branch of shouldOverrideUrlLoading.
        // When finishing, the Done, cancel and back paths have already decided what to keep.
        if (!isFinishing())
        {
            saveDraft();
        }
    }

    @Override
    public void onDestroy()
    {
        // Listeners are removed and views are released before super.onDestroy. The emoticon panel
        // exists only if getPanelView ever created it.
        if (mEmoticonPanel != null)
        {
            mEmoticonPanel.destory();
        }
        if (mTitleEdit != null)
        {
            mTitleEdit.setOnFocusChangeListener(null);
            mTitleEdit.removeTextChangedListener(mTitleTextWatcher);
            // removeOnGlobalLayoutListener only exists from Jelly Bean (API 16), so older versions
            // use the deprecated removeGlobalOnLayoutListener.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN)
            {
                mTitleEdit.getViewTreeObserver().removeGlobalOnLayoutListener(mGlobalLayoutListener);
            }
            else
            {
                mTitleEdit.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
            }
            mTitleEdit = null;
        }
        mEditTextEx = null;
        if (mWebView != null)
        {
            mWebView.setOnFocusChangeListener(null);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    protected void loadData()
    {
        // Runs once, from onPageFinished or handleMessage. Marking the page ready first lets
        // onSyncResult load its scripts directly from now on.
        mPageReady = true;
        mPageLoading = true;
        initTitle();
        mWebView.requestFocus();
        // mHtmlContent goes inside a double-quoted JS string. The background path in
        // loadFavoriteHtml escaped it with escapeJsString, and the empty path set it to an empty
        // string.
        String js = "javascript:QfavEditor.insertHTML(\"" + mHtmlContent + "\", true, true);";
        mWebView.loadUrl(js);
        mWebView.requestFocus();
        mWebView.loadUrl("javascript:QfavEditor.setFirstFocus();");
        // The keyboard panel is shown 200 ms later and focus is requested again. The null check is
        // there because onDestroy may clear mWebView before the delay runs out.
        mHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                mPanelContainer.showPanel(PANEL_KEYBOARD);
                if (mWebView != null)
                {
                    mWebView.requestFocus();
                }
            }
        }, 200);
        // Image source updates that arrived from onSyncResult before the page was ready run now,
        // after the content they refer to has been inserted.
        if (!android.text.TextUtils.isEmpty(mPendingScript))
        {
            mWebView.loadUrl("javascript:" + mPendingScript);
        }
        // A new favorite without a current draft gets a fresh FavoriteData here, placed in the
        // group from the custom_group_id extra (0 when that extra is absent), so the getHtml and
        // saveDraft branches have a favorite to fill.
        if (mIsNewFav && mFavorite == null)
        {
            mFavorite = FavoriteFactory.createFavoriteWithTimes(qfavAppInterface, 8,
                    -1, 2L, getIntent().getLongExtra("custom_group_id", 0));
        }
        // Starts the button state from the injected HTML alone. Later enableRightBtn notifications
        // from the page replace this value.
        mContentEmpty = android.text.TextUtils.isEmpty(mHtmlContent);
        updateRightButtonState();
    }

    private void initTitle()
    {
        // Sets the title from the drafts info. Each nested message is checked with has(), and a
        // missing level or an empty title leaves the field as it is.
        if (mFavorite == null || mFavorite.getDraftsInfo() == null)
        {
            return;
        }
        VelneliaCommonMessage.CollectionFullInfo fullInfo = mFavorite.getDraftsInfo();
        if (!fullInfo.collection.has())
        {
            return;
        }
        if (!fullInfo.collection.summary.has())
        {
            return;
        }
        if (!fullInfo.collection.summary.rich_media_summary.has())
        {
            return;
        }
        VelneliaCommonMessage.RichMediaSummary summary = fullInfo.collection.summary.rich_media_summary.get();
        if (mTitleEdit != null && summary.title.has())
        {
            if (!android.text.TextUtils.isEmpty(summary.title.get()))
            {
                mTitleEdit.setText(summary.title.get());
            }
        }
    }

    protected void updateRightButtonState()
    {
        // trim() here and TextUtils.trim in getHtml both treat a whitespace-only title as blank.
        boolean titleIsEmpty = android.text.TextUtils.isEmpty(mTitleEdit.getText().toString().trim());
        if (QLog.isDevelopLevel())
        {
            QLog.d(TAG, 4, "enableRightViewText|contentEmpty=" + mContentEmpty + ",titleEmpty=" + titleIsEmpty + ",innerTextLen="
                    + mInnerTextLength);
        }
        // A new favorite with empty content and a blank title cannot be completed. Otherwise, in
        // either mode, the button is enabled only while the text length is at most
        // MAX_TEXT_LENGTH.
        if (mIsNewFav)
        {
            if (mContentEmpty && titleIsEmpty)
            {
                rightViewText.setEnabled(false);
            }
            else
            {
                rightViewText.setEnabled(mInnerTextLength > MAX_TEXT_LENGTH ? false : true);
            }
        }
        else
        {
            rightViewText.setEnabled(mInnerTextLength > MAX_TEXT_LENGTH ? false : true);
        }
        // The counter appears only on overflow and shows the excess as a negative number: a length
        // of 40012 shows -12. INVISIBLE keeps its layout space when hidden.
        if (mInnerTextLength > MAX_TEXT_LENGTH)
        {
            mCounterView.setText("" + (MAX_TEXT_LENGTH - mInnerTextLength));
            mCounterView.setVisibility(View.VISIBLE);
        }
        else
        {
            mCounterView.setVisibility(View.INVISIBLE);
        }
    }

    protected void requestHtml()
    {
        // The getHtml branch of shouldOverrideUrlLoading handles the reply, saving the favorite
        // and finishing.
        mWebView.loadUrl("javascript:QfavEditor.getHtml();");
    }

    protected void saveDraft()
    {
        // The saveDraft branch of shouldOverrideUrlLoading handles the reply and stores the draft
        // without finishing.
        mWebView.loadUrl("javascript:QfavEditor.saveDraft();");
    }

    protected void loadFavoriteHtml()
    {
        // No HTML is prepared in three cases: add mode with no favorite, no collection summary, or
        // neither collection nor compatible content. The content is then set to empty and
        // MSG_LOAD_DATA is sent at once.
        if (mIsNewFav && mFavorite == null || mFavorite.getCollectionSummary() == null
                || mFavorite.getCollectionContent() == null && mFavorite.getCompatibleContent() == null)
        {
            mHtmlContent = "";
            mHtmlReady = true;
            mHandler.sendEmptyMessage(MSG_LOAD_DATA);
            return;
        }
        // Otherwise a centre animation runs while an AsyncTask builds the HTML off the main
        // thread, from what Util.convertToRichMedia returns for mFavorite.
        startCenterAnim();
        new AsyncTask<FavoriteData, Void, String>()
        {
            @Override
            protected String doInBackground(FavoriteData... params)
            {
                FavoriteData data = params[0];
                if (data != null)
                {
                    // Drafts info is applied before the HTML is read, so the editor opens with the
                    // draft content and not the saved one.
                    if (data.getDraftsInfo() != null)
                    {
                        QfavEditHelper.applyDraftsInfo(data);
                    }
                }
                String html = QfavEditHelper.getInnerHtml(qfavAppInterface, data, false);
                // Line breaks and tabs are removed, and the rest is escaped for a double-quoted JS
                // string; a"b becomes a\"b.
                html = escapeJsString(html.replaceAll("(\r\n|\r|\n|\t)", ""));
                return html;
            }

            @Override
            protected void onPostExecute(String html)
            {
                super.onPostExecute(html);
                // onPostExecute runs on the main thread, so the handshake fields are updated there
                // before the message asks handleMessage to load.
                mHtmlReady = true;
                mHtmlContent = html;
                mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                stopCenterAnim();
            }
        }.execute(new FavoriteData[] { Util.convertToRichMedia(mFavorite, false) });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Key events that arrive without window focus are ignored and not consumed.
        if (!hasWindowFocus())
        {
            return false;
        }
        // Back behaves like the cancel button: a confirmation appears when hasUnsavedChanges says
        // so, otherwise the activity finishes. The key is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (hasUnsavedChanges())
            {
                showExitConfirmDialog();
            }
            else
            {
                finish();
            }
            return true;
        }
        else
        {
            // The delete key is forwarded to the editor page's delete and consumed, so it never
            // reaches super.onKeyDown.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DEL)
            {
                delete();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void discardChanges()
    {
        if (QLog.isDevelopLevel())
        {
            QLog.d(TAG, 4, "onUserCancel|edit cancel, isNewFav=" + mIsNewFav + ",fav:" + mFavorite.toSimpleString());
        }
        // A new favorite is deleted outright. An existing one loses its drafts info and draft
        // status and is saved back as it was before editing.
        if (mIsNewFav)
        {
            if (qfavAppInterface != null && qfavAppInterface.getFavoriteService() != null && mFavorite != null)
            {
                qfavAppInterface.getFavoriteService().deleteFavorite(mFavorite.getId());
            }
        }
        else
        {
            mFavorite.clearDraftsInfo();
            mFavorite.mDraftStatu = 0;
            qfavAppInterface.getFavoriteService().saveFavorite(mFavorite, false);
        }
        finish();
    }

    private void showExitConfirmDialog()
    {
        // The negative button keeps the user in the editor, and the positive button calls
        // discardChanges, which finishes the activity.
        QQCustomDialog dlg = DialogUtil.createCustomDialog(this, 230);
        dlg.setMessage(2131631273);
        dlg.setNegativeButton(getString(2131631271), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // 取消,留在编辑页
            }
        });
        dlg.setPositiveButton(getString(2131631270), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                discardChanges();
            }
        });
        dlg.show();
    }

    private boolean hasUnsavedChanges()
    {
        // 未保存退出时的提示
        if (hasDomChanged() || QfavEditHelper.hasTitleChanged(mFavorite, mTitleEdit.getText().toString())) // 如果修改了内容或更换了标题
        {
            return true;
        }
        else if ((mIsNewFav || mFavorite.mDraftStatu == 1) && !mContentEmpty)
        {
            // 新增或草稿为新建状态,且内容不为空
            return true;
        }
        else if (mFavorite.mDraftStatu == 2)
        {
            // 草稿为已修改状态
            return true;
        }
        // No edits, no non-empty content in a new favorite or new-favorite draft, and no edited
        // draft: leaving needs no confirmation.
        return false;
    }

    @Override
    public void onClick(View v)
    {
        // Cancel checks for unsaved changes just like the back key.
        if (v == mCancelButton)
        {
            // 点击取消
            if (hasUnsavedChanges())
            {
                showExitConfirmDialog();
            }
            else
            {
                finish();
            }
        }
        else if (v == rightViewText)
        {
            // 点击完成
            requestHtml();
            // Done only asks the page for HTML here. Saving and finishing happen when the getHtml
            // notification comes back.
            FavoriteDataReport.reportModifyBtnClick(qfavAppInterface, 1);
        }
        else
        {
            boolean hasFocus = mTitleEdit.hasFocus(); // 记录标题框是否有焦点,操作后恢复
            switch (v.getId())
            {
                // Cut runs the clipboard action and then deletes the selection through the page.
                case android.R.id.cut:
                    onClipboardAction();
                    delete();
                    break;
                case android.R.id.copy:
                    onClipboardAction();
                    break;
                case R.id.emoticon_faceentry: // 表情输入
                    // The emoticon entry toggles between the emoticon panel and the keyboard and
                    // reports which way it went.
                    if (PANEL_KEYBOARD == mPanelContainer.getCurrentPanel())
                    {
                        mPanelContainer.showPanel(PANEL_EMOTICON);
                        FavoriteDataReport.reportModifyBtnClick(qfavAppInterface, 4);
                    }
                    else
                    {
                        mPanelContainer.showPanel(PANEL_KEYBOARD);
                        FavoriteDataReport.reportModifyBtnClick(qfavAppInterface, 5);
                    }
                    break;
                case R.id.add_faceentry: // 文本输入
                    // 1 is PANEL_KEYBOARD's value: tapping while the keyboard is current hides all
                    // panels, and any other state opens the keyboard.
                    if (1 == mPanelContainer.getCurrentPanel())
                    {
                        mPanelContainer.hideAllPanel();
                        FavoriteDataReport.reportModifyBtnClick(qfavAppInterface, 7);
                    }
                    else
                    {
                        mPanelContainer.showPanel(PANEL_KEYBOARD);
                        FavoriteDataReport.reportModifyBtnClick(qfavAppInterface, 6);
                    }
                    break;
                case R.id.photo_faceentry: // 点击了相册按钮,启动图片选取
                    EditPhotosActivity.startPhotoPicker(this);
                    FavoriteDataReport.reportModifyBtnClick(qfavAppInterface, 3);
                    break;
                case R.id.camera_faceentry: // 启动相机
                	// On Android 6.0 and later, camera and both storage permissions must all be
                	// granted. Below that, permissions are granted at install time and
                	// hasPermission stays true.
                	boolean hasPermission = true;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    	int ret1 = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        boolean hasA1 = ret1 == PackageManager.PERMISSION_GRANTED;

                        int ret2 = checkSelfPermission(Manifest.permission.CAMERA);
                        boolean hasA2 = ret2 == PackageManager.PERMISSION_GRANTED;

                        int ret3 = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                        boolean hasA3 = ret3 == PackageManager.PERMISSION_GRANTED;
                        if (!hasA1 || !hasA2 || !hasA3) {
                            hasPermission = false;
                        } else {
                            hasPermission = true;
                        }
                    }
                    QLog.d("CheckPermission", 1, "CheckPermission qfav camera edit is = " + hasPermission);
                    // Request code 1 matches the grant and denied handlers. grant starts the
                    // capture that this tap skipped, and denied shows the permission settings
                    // dialog.
                    if (!hasPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                        break;
                    }

                    // The returned path is kept for onActivityResult, which opens the photo editor
                    // with it.
                    mCameraPhotoPath = AddPhotosFavActivity.startCameraCapture(this, 1);
                    FavoriteDataReport.reportModifyBtnClick(qfavAppInterface, 2);
                    break;
                default:
                    break;
            }
            // Focus returns to where it was before the tap: the title if it had focus, otherwise
            // the WebView.
            if (!hasFocus)
            {
                mWebView.requestFocus();
            }
            else
            {
                mTitleEdit.requestFocus();
            }
        }
    }

    private void onClipboardAction()
    {

    }

    /**
     * Set when the camera is launched and read in onActivityResult. It is not saved in instance
     * state, so a recreated activity sees null and falls back to the camera_photo_path preference.
     */
    private String mCameraPhotoPath = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the camera capture. Cancelled captures and other requests are ignored.
        if (1 == requestCode && Activity.RESULT_OK == resultCode)
        {
            if (mCameraPhotoPath == null)
            {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                mCameraPhotoPath = prefs.getString("camera_photo_path", null);
                if (mCameraPhotoPath == null)
                {
                    return;
                }
                if (!mCameraPhotoPath.startsWith("file://"))
                {
                    mCameraPhotoPath = "file://" + mCameraPhotoPath;
                }
            }
            EditPhotosActivity.startEditWithPhoto(this, mCameraPhotoPath);
        }
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        // The load handshake: loadData runs only when both the page and the HTML are ready, the
        // data is not yet loaded, and the WebView still exists. A message that arrives too early
        // does nothing, and onPageFinished loads the data later.
        if (msg.what == MSG_LOAD_DATA && mPageFinished && !mDataLoaded && mHtmlReady && mWebView != null)
        {
            mDataLoaded = true;
            loadData();
        }
        return false;
    }

    public void onEmoticonPanelShow()
    {

    }

    public void send()
    {

    }

    public void send(EmoticonInfo delEmoticonInfo)
    {
        if (delEmoticonInfo instanceof SystemAndEmojiEmoticonInfo)
        {
            SystemAndEmojiEmoticonInfo info = (SystemAndEmojiEmoticonInfo)delEmoticonInfo;
            // An emoticon with type 2 and code -1 inserts nothing.
            if (info.emotionType == 2 && info.code == -1)
            {
                // 删除按钮
                return;
            }
            String emoticonTag = 1 == info.emotionType ? "\u0014" + com.tencent.mobileqq.text.TextUtils.getSysEmotionText(info.code)
                    : com.tencent.mobileqq.text.TextUtils.getEmojiText(info.code);
            emoticonTag = TextUtils.buildFaceHtml(emoticonTag, 22, "<img src=\"%s\" height=\"%d\" width=\"%d\" id=\"%s\\|%s\\|%s\"/>");
            // Double quotes are escaped so the tag fits in the double-quoted JS string passed to
            // insertHTML.
            emoticonTag = "javascript:QfavEditor.insertHTML(\"" + emoticonTag.replace("\"", "\\\"") + "\", false, false);";
            mWebView.loadUrl(emoticonTag);
        }
    }

    public void setting()
    {

    }

    public void emoticonMall()
    {

    }

    public boolean onLongClick(EmoticonInfo delEmoticonInfo)
    {
        return false;
    }

    public void onHidePopup(EmoticonInfo emoticonInfo)
    {

    }

    public void onShowPopup(EmoticonInfo emoticonInfo, EmoticonInfo emoticonInfo1, Drawable drawable)
    {

    }

    public void addPictures(ArrayList<String> picturePaths)
    {
        if (picturePaths == null)
        {
            return;
        }
        // A single file that is too large rejects the whole batch: a report is sent, a toast is
        // shown, and no picture is inserted.
        for (String path : picturePaths)
        {
            if (QfavUtil.isFileTooLarge(path, -1L))
            {
                if (QLog.isColorLevel())
                {
                    QLog.i("belbebex", 2, "addPictures|picture too big [" + path + "]");
                }
                QfavReport.report(null, "Net_AddFav", 3, 3, -3);
                QfavUtil.showToast(this, 2131628651, 2);
                return;
            }
        }
        String desc = "";
        String html = "";
        for (String path : picturePaths)
        {
            desc = desc + path + "|";
            if (!path.startsWith("file://"))
            {
                path = "file://" + path;
            }
            html = html + String.format(IMG_TEMPLATE, path);
        }
        if (QLog.isColorLevel())
        {
            QLog.i("belbebex", 2, "Picture paths:" + desc);
        }
        // All tags are inserted in one insertHTML call. Only double quotes are escaped for the JS
        // string.
        String js = "javascript:QfavEditor.insertHTML(\"" + html.replace("\"", "\\\"") + "\", false, false);";
        mWebView.loadUrl(js);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Focus in the title hides the camera, photo and emoticon buttons and routes the panel
        // container's input to the title. Any other focus change, including the title losing
        // focus, shows the buttons again and routes input to the WebView.
        if (v == mTitleEdit && hasFocus)
        {
            mCameraButton.setVisibility(View.INVISIBLE);
            mPhotoButton.setVisibility(View.INVISIBLE);
            mEmoticonButton.setVisibility(View.INVISIBLE);
            mPanelContainer.setInputView(mTitleEdit);
            if (QLog.isDevelopLevel())
            {
                QLog.d(TAG, 4, "onFocusChange|title edit has focus");
            }
        }
        else
        {
            mCameraButton.setVisibility(View.VISIBLE);
            mPhotoButton.setVisibility(View.VISIBLE);
            mEmoticonButton.setVisibility(View.VISIBLE);
            if (QLog.isDevelopLevel())
            {
                QLog.d(TAG, 4, "onFocusChange|class=" + v.getClass() + ",focus=" + hasFocus);
            }
            mPanelContainer.setInputView(mWebView);
        }
    }

    public View getPanelView(int panelType)
    {
        // The emoticon panel is created on first request and reused afterwards. Other panel types
        // return null.
        if (PANEL_EMOTICON == panelType)
        {
            if (null != mEmoticonPanel)
            {
                return mEmoticonPanel;
            }
            mEmoticonPanel = new SystemAndEmojiEmoticonPanel(this, this);
            mEmoticonPanel.setVisibility(View.VISIBLE);
            return mEmoticonPanel;
        }
        return null;
    }

    public void onPanelChange(int oldPanel, int newPanel)
    {
        if (QLog.isColorLevel())
        {
            QLog.i("belbebex|QfavEditActivity", 2, "oldPanel to newPanel:" + oldPanel + " to " + newPanel);
        }

        // The icons depend on the container's current panel rather than on the newPanel argument.
        if (PANEL_KEYBOARD == mPanelContainer.getCurrentPanel())
        {
            mEmoticonButton.setImageResource(2131170586);
            mPanelButton.setImageResource(2131169134);
        }
        else
        {
            mEmoticonButton.setImageResource(2131165400);
            mPanelButton.setImageResource(2131169135);
        }
    }

    public void delete()
    {
        // Used for the delete key and for cut; the page deletes its current selection or
        // character.
        mWebView.loadUrl("javascript:QfavEditor.delete();");
    }

    @Override
    public void onSyncResult(boolean success, long uiniq, long rootKey, final String serverUrl, final String localPath)
    {
        String desc = "";
        if (!success || mFavId != uiniq || android.text.TextUtils.isEmpty(serverUrl))
        {
            desc = "";
        }
        else
        {
            desc = localPath;
        }
        // Both values are escaped because they go into single-quoted JS strings. The image name
        // comes from RichMediaXMLParser.getImageName at width 640.
        String name = escapeJsString(RichMediaXMLParser.getImageName(mFavorite, serverUrl, 640));
        desc = escapeJsString("file://" + desc);
        String js = "javascript:QfavEditor.setImgSrc('" + name + "','" + desc + "',true)";
        // Before loadData has run, the call is appended to mPendingScript so that several syncs
        // queue up in order. loadData runs them all in one javascript: URL.
        if (mPageReady)
        {
            mWebView.loadUrl(js);
        }
        else
        {
            if (mPendingScript == null)
            {
                mPendingScript = "";
            }
            mPendingScript += "QfavEditor._editor.setImgSrc('" + name + "','" + desc + "',true);";
        }
    }

    private static String escapeJsString(String value)
    {
        // String.valueOf makes a null input become the text null instead of throwing.
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                // Backslash comes first in the mapping, so the escapes added for other characters
                // are never escaped twice; a\b becomes a\\b.
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '%': sb.append("\\x25"); break;
                case '<': sb.append("\\x3c"); break;
                case '>': sb.append("\\x3e"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c); break;
            }
        }
        return sb.toString();
    }

    public static void startForAdd(BaseActivity activity)
    {
        Intent fullIntent = new Intent(activity, QfavEditActivity.class);
        // bAdd true selects add mode in onCreate, which then takes the current draft instead of
        // loading by id.
        fullIntent.putExtra("bAdd", true);

        // When started from the favorites list, its displayController adds the group extras, such
        // as the custom_group_id that loadData reads for new favorites.
        if (activity instanceof FavoritesListActivity)
        {
            ((FavoritesListActivity)activity).displayController.putGroupExtras(fullIntent);
        }
        activity.startActivity(fullIntent);
    }

    public void restoreCursorScroll()
    {
        // Nothing is replayed until a click or selection report has stored a positive content
        // size. The replay skips re-layout and only scrolls.
        if (mContentWidth > 0 && mContentHeight > 0)
        {
            scrollToCursor(mContentWidth, mContentHeight, mCursorLeft, mCursorTop, mCursorRight, mCursorBottom, false);
        }
    }

    @Override
    public Resources getResources() {
        // Resources from installed split modules are loaded into this activity on every call
        // before the resources are returned.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }

    @QQPermissionGrant(1)
    public void grant(){
        QLog.d("CheckPermission", 1, "CheckPermission qfav edit camera grant = ");
        // Runs after the user grants the request made from the camera button, and starts the same
        // capture and report that a granted tap would have.
        mCameraPhotoPath = AddPhotosFavActivity.startCameraCapture(this, 1);
        FavoriteDataReport.reportModifyBtnClick(qfavAppInterface, 2);
    }

    @QQPermissionDenied(1)
    public void denied(){
        QLog.d("CheckPermission", 1, "CheckPermission qfav edit camera denied = ");
        // Refused permissions lead to the settings dialog. No capture is started.
        DialogUtil.showPermissionSettingDialog(this, null);
    }
}
