/*
 * Shows one bound mail account's messages, or all of them for the aggregate account, as a
 * pull-to-refresh list inside the mail session. doOnCreate builds the views, then initData reads
 * the intent, registers this activity as an observer of the message facade and the mail observer,
 * and checks whether the account is still bound. Facade notifications arrive in update, which
 * posts what codes to the main-looper handler, and handleMessage then calls refreshList.
 * refreshList filters and reverses the facade's message list, and it asks the facade for more
 * pages until enough messages match. Pull-to-refresh, the help-header logic and load-more on
 * scroll all use the same handler message chain.
 */
package com.tencent.biz.bindqqemail.activity;

import android.view.ViewGroup;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.biz.bindqqemail.BindQQEmailData;
import com.tencent.biz.bindqqemail.MailManager;
import com.tencent.biz.bindqqemail.MailObserver;
import com.tencent.biz.bindqqemail.adapter.MailListAdapter;
import com.tencent.biz.bindqqemail.mailsdk.MailSDKWrapper;
import com.tencent.mobileqq.activity.ChatActivityFacade;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.activity.messagesearch.QQMailMessageSearchDialog;
import com.tencent.mobileqq.app.message.QQMessageFacade;
import com.tencent.mobileqq.data.ChatMessage;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.data.PAMessage;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.statistics.ReportUtils;
import com.tencent.mobileqq.utils.MsgUtils;
import com.tencent.mobileqq.utils.SharedPreUtils;
import com.tencent.mobileqq.widget.PullRefreshHeader;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.EmailUtil;
import com.tencent.util.MqqWeakReferenceHandler;
import com.tencent.widget.AbsListView;
import com.tencent.widget.ListView;
import com.tencent.widget.OverScrollViewListener;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import mqq.os.MqqHandler;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountListListener;
import unnamed.MailAccountInfoListener;
import unnamed.MailObserverListener;
import unnamed.MailSdkListener;
import unnamed.SearchBarHideListener;
import unnamed.SearchBarShowListener;
import unnamed.SearchDialogDismissListener;

/**
 * Acts as its own handler callback, click listener, scroll and over-scroll listener, and
 * java.util.Observer of the message facade, so all UI events and data events meet in this class.
 */
public class MailListActivity
  extends MailBaseActivity
  implements Handler.Callback, View.OnClickListener, AbsListView.OnScrollListener, OverScrollViewListener, Observer
{
  public static final String ALL_MAIL_ACCOUNT = "mail_all";
  private static final int MSG_HIDE_FOOTER = 114;
  private static final int MSG_PULL_REFRESH_DONE = 111;
  private static final int MSG_REFRESH_LIST = 110;
  private static final int MSG_SHOW_FOOTER = 113;
  private static final int MSG_STOP_REFRESH = 112;
  public static final String TAG = "MailListActivity";
  /**
   * Holds the messages shown, and its count is compared with the newly filtered size to decide
   * whether to load another page.
   */
  private MailListAdapter adapter;
  private BindQQEmailData accountData;
  /**
   * Set by onScroll when the last item is visible, and read by onScrollStateChanged to start
   * load-more once scrolling stops.
   */
  private boolean atListEnd;
  private View contentView;
  /**
   * True only until the first doOnResume, which is the only resume that lets refreshList start a
   * load-more.
   */
  private boolean firstResume;
  private boolean footerShown;
  /**
   * Guards MSG_SHOW_FOOTER so the help view is added at most once until MSG_HIDE_FOOTER removes
   * it.
   */
  private View footerView;
  /**
   * Built on the main looper with this activity as its callback, so every posted what code is
   * handled on the UI thread by handleMessage.
   */
  public final MqqHandler handler = new MqqWeakReferenceHandler(Looper.getMainLooper(), this, true);
  /**
   * The help* fields come from loadHelpConfig and drive the MSG_STOP_REFRESH counter that decides
   * when to show the help view.
   */
  private boolean helpEnabled;
  private int helpIntervalSeconds = 0;
  private int helpMaxCount = 0;
  private int helpShownCount = 0;
  private boolean isRefreshing;
  private XListView listView;
  private ImageView loadingImage;
  /**
   * Time of the last pull-refresh counted toward the help view, compared with helpIntervalSeconds.
   */
  private long lastHelpTime;
  /**
   * Time of the last pull-refresh that actually fetched mail, used to limit fetches to one per 60
   * seconds.
   */
  private long lastRefreshTime;
  /**
   * Time of the last accepted search-bar click, used to ignore repeat clicks within one second.
   */
  private long lastSearchClickTime;
  private String loginUrl = "https://w.mail.qq.com/cgi-bin/login?target=MOBILEQQWRITE&fun=from3g&_wv=7";
  private View mMailActionView;
  private boolean fromBindList = false;
  private MailManager mailManager;
  public MailSDKWrapper.OnMailSDKListener accountListListener = new AccountListListener(this);
  private String qqMailUin = "2010741172";
  /**
   * Shared with loadMoreMessages, and replaced by the context object that the facade hands back
   * through update.
   */
  protected QQMessageFacade.RefreshMessageContext refreshContext;
  private MailSDKWrapper.OnMailSDKListener sdkListener = new MailSdkListener(this);
  private int mailMessageType = 1008;
  private MailObserver mailObserver = new MailObserverListener(this);
  private PullRefreshHeader pullRefreshHeader;
  private QQMailMessageSearchDialog searchDialog;
  private SessionInfo sessionInfo;
  private View searchBarView;
  private String thirdPartyAccount = "";
  /**
   * Becomes false once the facade reports noMoreMessages, which stops both load-more paths and
   * hides the loading image instead of only making it invisible.
   */
  private boolean refreshAllowed = true;
  
  /**
   * The only statement reads a flag into a local variable that is never used, so the constructor
   * has no effect on this instance.
   */
  public MailListActivity()
  {
    boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
  }
  
  /**
   * These static accessors expose private state and actions to code outside the class that
   * receives the activity as a parameter.
   */
  public static View getContentView(MailListActivity activity)
  {
    return activity.contentView;
  }
  
  public static MailManager getMailManager(MailListActivity activity)
  {
    return activity.mailManager;
  }
  
  public static MailSDKWrapper.OnMailSDKListener getSdkListener(MailListActivity activity)
  {
    return activity.sdkListener;
  }
  
  public static QQMailMessageSearchDialog getSearchDialog(MailListActivity activity)
  {
    return activity.searchDialog;
  }
  
  public static String getThirdPartyAccount(MailListActivity activity)
  {
    return activity.thirdPartyAccount;
  }
  
  public static void openMailGuide(MailListActivity activity)
  {
    activity.showMailGuide();
  }
  
  public static boolean isPullRefreshing(MailListActivity activity)
  {
    return activity.isRefreshing;
  }
  
  /**
   * Returns the value just stored, so a caller can set the flag and test it in one expression.
   */
  public static boolean setPullRefreshing(MailListActivity activity, boolean refreshing)
  {
    activity.isRefreshing = refreshing;
    return refreshing;
  }
  
  /**
   * Called from initData and again when the guide activity (request code 6) returns. A special
   * active state first fetches account info through a listener, and the guide is shown directly
   * only when the manager wants the bind tip and no third-party mail has been added yet.
   */
  public void checkMailGuide()
  {
    if (mailManager.getActiveState() == 997)
    {
      mailManager.fetchMailAccountInfo(new MailAccountInfoListener(this));
      return;
    }
    if ((mailManager.shouldShowBindTip()) && (!mailManager.isSucAddThirdMail())) {
      showMailGuide();
    }
  }
  
  /**
   * Skipped only when no third-party account has been stored by queryThirdPartyAccountList. The
   * request's result code is only logged, and the mail itself comes back through sdkListener.
   */
  public void fetchThirdPartyMailMsg()
  {
    String account = this.thirdPartyAccount;
    if (account != null)
    {
      int i = mailManager.requestThirdPartyMail(account, sdkListener);
      if (QLog.isColorLevel()) {
        QLog.i("MailListActivity", 2, "fetchThirdPartyMailMsg result:" + i);
      }
    }
  }
  
  /**
   * Builds the list with an over-scroll pull header, a footer holding an animated loading image
   * padded 10dp above and below, the search bar as a list header, and a help view that is inflated
   * but not attached until MSG_SHOW_FOOTER.
   */
  private void initViews()
  {
    this.contentView = findViewById(2131298060);
    rightViewImg.setVisibility(View.VISIBLE);
    rightViewImg.setImageResource(2130838918);
    rightViewImg.setOnClickListener(this);
    rightViewImg.setContentDescription(getString(2131369752));
    this.listView = ((XListView)findViewById(2131298632));
    this.listView.setDivider(null);
    this.listView.setOnScrollListener(this);
    this.listView.setOverScrollListener(this);
    this.listView.setOverscrollHeader(getResources().getDrawable(2130838342));
    // Inflated with the list as parent but not attached, so the list's layout params apply while
    // setOverScrollHeader places it.
    this.pullRefreshHeader = ((PullRefreshHeader)LayoutInflater.from(this).inflate(2130903556, this.listView, false));
    this.listView.setOverScrollHeader(this.pullRefreshHeader);
    AbsListView.LayoutParams footerParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    RelativeLayout footerLayout = new RelativeLayout(this);
    footerLayout.setLayoutParams(footerParams);
    RelativeLayout.LayoutParams loadingImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    loadingImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    this.loadingImage = new ImageView(this);
    this.loadingImage.setLayoutParams(loadingImageParams);
    int padding = AIOUtils.dp2px(10.0F, getResources());
    this.loadingImage.setPadding(0, padding, 0, padding);
    Animatable localAnimatable = (Animatable)getResources().getDrawable(2130838347);
    this.loadingImage.setImageDrawable((Drawable)localAnimatable);
    this.loadingImage.setVisibility(View.VISIBLE);
    footerLayout.addView(this.loadingImage);
    this.listView.addFooterView(footerLayout);
    this.mMailActionView = findViewById(2131298630);
    this.mMailActionView.setOnClickListener(this);
    initSearchBar();
    // Kept detached here; handleMessage later adds it as a list header and removes it again.
    this.footerView = LayoutInflater.from(this).inflate(2130903445, this.listView, false);
    this.footerView.setOnClickListener(this);
  }
  
  /**
   * Must run after initViews because it sets the adapter on listView. The title depends on where
   * the screen was opened from: from the bind list it prefers the aggregate title, then the folder
   * name, then the account name, then a default.
   */
  private void initData()
  {
    this.firstResume = true;
    Intent localIntent = getIntent();
    entrance = localIntent.getIntExtra("entrance", 1);
    fromBindList = localIntent.getBooleanExtra("from_bind_list", false);
    accountData = ((BindQQEmailData)localIntent.getSerializableExtra("_bind_mail_data"));
    // Without account data nothing below can work, so the activity finishes before any observer is
    // registered.
    if (this.accountData == null)
    {
      if (QLog.isColorLevel()) {
        QLog.d("MailListActivity", 2, "mAccountData == null, finish");
      }
      finish();
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.d("MailListActivity", 2, "mAccountData = " + this.accountData.toString());
    }
    if (this.fromBindList)
    {
      if ("mail_all".equals(this.accountData.emailAccountName)) {
        setTitle(2131369842);
      } else if (!TextUtils.isEmpty(this.accountData.folderName)) {
        setTitle(this.accountData.folderName);
      } else if (!TextUtils.isEmpty(this.accountData.emailAccountName)) {
        setTitle(this.accountData.emailAccountName);
      } else {
        setTitle(2131369748);
      }
    }
    else if (this.entrance == 117) {
      setTitle(2131369769);
    } else {
      setTitle(2131369748);
    }
    // Registers for both mail events and facade events, and doOnDestroy removes both.
    addObserver(this.mailObserver);
    this.app.getMessageFacade().addObserver(this);
    this.mailManager = ((MailManager)this.app.getManager(180));
    this.refreshContext = new QQMessageFacade.RefreshMessageContext();
    // The adapter is told the account name, which may be the aggregate "mail_all" value.
    this.adapter = new MailListAdapter(this.app, this, this.entrance, this.accountData.emailAccountName);
    this.listView.setAdapter(this.adapter);
    // The session info names the fixed mail uin and message type that are used for the facade
    // queries, the search dialog and onEnterSession.
    this.sessionInfo = new SessionInfo();
    this.sessionInfo.friendUin = this.qqMailUin;
    this.sessionInfo.sessionType = this.mailMessageType;
    this.sessionInfo.friendName = this.accountData.emailAccountName;
    checkMailAccount();
    checkMailGuide();
    if (!this.fromBindList) {
      updateBackText();
    }
    loadHelpConfig();
  }
  
  /**
   * Reads a JSON string from per-account shared config. For example
   * {"count":"3","time":"60","show":"1"} gives helpMaxCount 3, helpIntervalSeconds 60 and
   * helpEnabled true. Missing keys keep their defaults, and an empty config leaves everything off.
   */
  private void loadHelpConfig()
  {
    String str = SharedPreUtils.getConfigString(this, this.app.getAccount(), "receive_email_help");
    if (TextUtils.isEmpty(str)) {
      return;
    }
    try
    {
      JSONObject localJSONObject = new JSONObject(str);
      if (localJSONObject.has("count"))
      {
        str = localJSONObject.getString("count");
        if (!TextUtils.isEmpty(str))
        {
          if (QLog.isColorLevel()) {
            QLog.d("MailListActivity", 2, "receive_email_help: count:" + str);
          }
          this.helpMaxCount = Integer.valueOf(str).intValue();
        }
      }
      if (localJSONObject.has("time"))
      {
        str = localJSONObject.getString("time");
        if (!TextUtils.isEmpty(str))
        {
          if (QLog.isColorLevel()) {
            QLog.d("MailListActivity", 2, "receive_email_help: time:" + str);
          }
          this.helpIntervalSeconds = Integer.valueOf(str).intValue();
        }
      }
      if (localJSONObject.has("show"))
      {
        str = localJSONObject.getString("show");
        if (!TextUtils.isEmpty(str))
        {
          if (QLog.isColorLevel()) {
            QLog.d("MailListActivity", 2, "receive_email_help: show:" + str);
          }
          // Only the exact string "1" enables the help view; any other value, such as "true",
          // disables it.
          this.helpEnabled = str.equals("1");
        }
      }
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
  
  /**
   * Finishes the activity when the account name is missing or the account is no longer among the
   * bound emails. The login account's own address and the aggregate account are accepted without a
   * lookup, and this also runs when the settings screen (request code 5) returns.
   */
  private void checkMailAccount()
  {
    if ((accountData == null) || (TextUtils.isEmpty(accountData.emailAccountName)))
    {
      finish();
      return;
    }
    if (accountData.emailAccountName.equals(this.app.getAccount() + "@qq.com")) {
      return;
    }
    if ("mail_all".equals(accountData.emailAccountName)) {
      return;
    }
    boolean stillBound = false;
    List localList = this.mailManager.loadBindEmails();
    if (localList != null)
    {
      Iterator localIterator = localList.iterator();
      while (localIterator.hasNext())
      {
        BindQQEmailData localBindQQEmailData = (BindQQEmailData)localIterator.next();
        // Null entries are skipped, and an entry whose account name is null would throw here
        // because equals is called on it.
        if ((localBindQQEmailData != null) && (localBindQQEmailData.emailAccountName.equals(accountData.emailAccountName)))
        {
          stillBound = true;
          break;
        }
      }
    }
    // the account is no longer bound
    if (!stillBound) {
      finish();
    }
  }
  
  /**
   * Skipped for entrance 117. Otherwise the back button shows the facade's unread count, capped at
   * "99+". For 150 unread the text ends in "(99+)", while the accessibility description still
   * states 150.
   */
  private void updateBackText()
  {
    if (entrance != 117)
    {
      QQMessageFacade localQQMessageFacade = this.app.getMessageFacade();
      if (localQQMessageFacade != null)
      {
        int unreadCount = localQQMessageFacade.getUnreadCount();
        String backText;
        String backDescription;
        if (unreadCount > 0)
        {
          String countText = "" + unreadCount;
          String shownCount = unreadCount > 99 ? "99+" : countText;
          backText = getString(2131366720) + "(" + shownCount + ")";
          backDescription = "返回" + getString(2131366720) + "界面，" + unreadCount + "条未读";
        }
        else
        {
          backText = getString(2131366720);
          backDescription = "返回" + getString(2131366720) + "界面";
        }
        this.leftView.setText(backText);
        this.leftView.setContentDescription(backDescription);
      }
    }
  }
  
  /**
   * Counts the showing before starting the guide for result with request code 6, so
   * doOnActivityResult can re-run checkMailGuide when it closes.
   */
  private void showMailGuide()
  {
    mailManager.increaseShowCount();
    Intent localIntent = new Intent(this, MailGuideActivityNew.class);
    localIntent.putExtra("entrance", entrance);
    startActivityForResult(localIntent, 6);
    overridePendingTransition(2130968799, 2130968590);
  }
  
  public static void setSoftwareLayer(View paramView)
  {
    // The API check skips setLayerType below level 11.
    if ((paramView != null) && (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)) {
      paramView.setLayerType(View.LAYER_TYPE_NONE, null);
    }
  }
  
  /**
   * Wraps the inflated search bar in a background layout of fixed dimension height and adds it as
   * the first list header. The edit text cannot take focus and only reacts to clicks, which
   * onClick turns into the search dialog.
   */
  public void initSearchBar()
  {
    this.searchBarView = View.inflate(this, 2130904781, null);
    RelativeLayout localRelativeLayout = new RelativeLayout(this);
    localRelativeLayout.setBackgroundResource(2130842933);
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(2131493007));
    localRelativeLayout.addView(this.searchBarView, localLayoutParams);
    this.listView.addHeaderView(localRelativeLayout);
    this.searchBarView.findViewById(2131297843).setVisibility(View.GONE);
    EditText localEditText = (EditText)this.searchBarView.findViewById(2131297844);
    localEditText.setFocusableInTouchMode(false);
    localEditText.setCursorVisible(false);
    localEditText.setOnClickListener(this);
    setSoftwareLayer(this.searchBarView);
  }
  
  /**
   * Rebuilds the adapter contents from the facade's list for the fixed mail uin and type, newest
   * first. Both branches produce the reverse of the facade order: filtering walks from the end,
   * and the other branch swaps in place.
   */
  public void refreshList(boolean allowLoadMore)
  {
    if (isFinishing()) {
      return;
    }
    List localList = this.app.getMessageFacade().getMessageList(this.qqMailUin, this.mailMessageType);
    List localArrayList = new ArrayList();
    // A specific account keeps only the messages whose item matches its email address; the
    // aggregate account, or an empty name, keeps every message.
    if ((!TextUtils.isEmpty(accountData.emailAccountName)) && (!"mail_all".equals(accountData.emailAccountName)))
    {
      long startTime = System.currentTimeMillis();
      for (int i = localList.size() - 1; i >= 0; i--)
      {
        ChatMessage localChatMessage = (ChatMessage)localList.get(i);
        PAMessage.Item localItem = MsgUtils.getPAMessageItem(this.app, localChatMessage);
        if (EmailUtil.matchesEmailAccount(this.app, accountData.emailAccountName, localItem)) {
          localArrayList.add(localChatMessage);
        }
      }
      long endTime = System.currentTimeMillis();
      if (QLog.isColorLevel()) {
        QLog.d("MailListActivity", 2, "refreshListAdapter filter once cost time = " + (endTime - startTime));
      }
      // too few matching messages yet, load more before showing
      if ((refreshAllowed) && (allowLoadMore))
      {
        int count = adapter.getCount();
        if (localArrayList.size() - count <= 20)
        {
          refreshContext.isFirstPage = false;
          refreshContext.isLoadMore = true;
          this.app.getMessageFacade().loadMoreMessages(this.qqMailUin, this.mailMessageType, 21, refreshContext);
          return;
        }
      }
      localList = localArrayList;
    }
    else
    {
      // reverse the list in place
      int half = localList.size() / 2;
      int last = localList.size() - 1;
      int i = 0;
      while (i < half)
      {
        ChatMessage localChatMessage = (ChatMessage)localList.get(i);
        localList.set(i, localList.get(last));
        localList.set(last, localChatMessage);
        i++;
        last--;
      }
    }
    // INVISIBLE keeps the footer's height reserved while more pages may come; GONE collapses it
    // once no more messages remain.
    if (refreshAllowed) {
      this.loadingImage.setVisibility(View.INVISIBLE);
    } else {
      this.loadingImage.setVisibility(View.GONE);
    }
    View localView = findViewById(2131298177);
    // An empty result swaps the list and action view for the empty view, whose two clickable
    // children onClick routes to the login page and the help page.
    if (localList.size() == 0)
    {
      this.mMailActionView.setVisibility(View.GONE);
      localView.setVisibility(View.VISIBLE);
      findViewById(2131298635).setOnClickListener(this);
      this.listView.setVisibility(View.GONE);
      localView.findViewById(2131298634).setOnClickListener(this);
    }
    else
    {
      this.mMailActionView.setVisibility(View.VISIBLE);
      localView.setVisibility(View.GONE);
      this.listView.setVisibility(View.VISIBLE);
    }
    adapter.setMessages(localList);
    this.contentView.invalidate();
  }
  
  /**
   * The dialog is created first, then the content slides up by the measured height over 200 ms and
   * fillAfter keeps it there. The listeners receive the view, the height and the return animation,
   * so dismissing the dialog can slide the content back.
   */
  void showSearchDialog()
  {
    View localView = findViewById(2131297472);
    int height = localView.getHeight();
    this.searchDialog = new QQMailMessageSearchDialog(this, this.app, this.sessionInfo);
    TranslateAnimation hideAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -height);
    hideAnimation.setDuration(200L);
    hideAnimation.setFillAfter(true);
    TranslateAnimation showAnimation = new TranslateAnimation(0.0F, 0.0F, -height, 0.0F);
    showAnimation.setDuration(200L);
    hideAnimation.setAnimationListener(new SearchBarHideListener(this, localView));
    showAnimation.setAnimationListener(new SearchBarShowListener(this, height));
    this.searchDialog.setOnDismissListener(new SearchDialogDismissListener(this, height, localView, showAnimation));
    this.contentView.startAnimation(hideAnimation);
  }
  
  @Override
  protected boolean doOnCreate(Bundle paramBundle)
  {
    // initViews must come before initData, because initData sets the adapter on the list that
    // initViews finds.
    super.doOnCreate(paramBundle);
    setContentView(2130903446);
    initViews();
    initData();
    return true;
  }
  
  @Override
  protected void doOnDestroy()
  {
    super.doOnDestroy();
    this.app.getMessageFacade().deleteObserver(this);
    removeObserver(this.mailObserver);
    if (this.app.getMessageFacade() != null) {
      this.app.getMessageFacade().onChatClosed();
    }
  }
  
  @Override
  protected void doOnResume()
  {
    super.doOnResume();
    // Only the first resume passes true, so returning to the screen redraws from loaded messages
    // without starting another page load.
    if (this.firstResume)
    {
      refreshList(true);
      this.firstResume = false;
    }
    else
    {
      refreshList(false);
    }
    ChatActivityFacade.onEnterSession(this.app, this.sessionInfo);
    // Entering the session and marking its messages read on every resume keeps the unread state
    // cleared while the list is visible.
    this.app.getMessageFacade().markMessagesRead(this.qqMailUin, this.mailMessageType, true, true);
  }
  
  @Override
  protected void doOnActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.doOnActivityResult(requestCode, resultCode, data);
    if (requestCode == 5) {
      checkMailAccount();
    } else if (requestCode == 6) {
      checkMailGuide();
    }
  }
  
  @Override
  public boolean handleMessage(Message paramMessage)
  {
    // Code 12 comes from update for new or notified messages and also refreshes the back-button
    // count. The other codes form chains: pull done leads to stop refresh after 500 ms, which may
    // lead to show footer after 300 ms.
    switch (paramMessage.what)
    {
    case 12: 
      refreshList(false);
      if (!fromBindList) {
        updateBackText();
      }
      break;
    case MSG_REFRESH_LIST: 
      refreshList(true);
      break;
    case MSG_PULL_REFRESH_DONE: 
      if (this.pullRefreshHeader != null)
      {
        // arg1 1 comes from a real fetch and arg1 0 from a throttled pull, and the header shows
        // the matching result before springing back.
        if (paramMessage.arg1 == 0) {
          this.pullRefreshHeader.showRefreshResult(0);
        } else {
          this.pullRefreshHeader.showRefreshResult(1);
        }
      }
      Message localMessage = new Message();
      localMessage.what = MSG_STOP_REFRESH;
      this.handler.sendMessageDelayed(localMessage, 500L);
      break;
    case MSG_STOP_REFRESH: 
      if (this.listView != null) {
        this.listView.springBackOverScrollHeaderView();
      }
      // show the help view after enough refreshes within the configured interval
      if (this.helpEnabled)
      {
        if (System.currentTimeMillis() - this.lastHelpTime >= this.helpIntervalSeconds * 1000)
        {
          this.helpShownCount = 1;
          this.lastHelpTime = System.currentTimeMillis();
          break;
        }
        this.helpShownCount += 1;
        this.lastHelpTime = System.currentTimeMillis();
        if (this.helpShownCount == this.helpMaxCount)
        {
          this.helpShownCount = 0;
          this.lastHelpTime = System.currentTimeMillis();
          Message localShowMessage = new Message();
          localShowMessage.what = MSG_SHOW_FOOTER;
          this.handler.sendMessageDelayed(localShowMessage, 300L);
        }
      }
      break;
    case MSG_SHOW_FOOTER: 
      // The help view is added as a list header, and footerShown keeps repeated posts from adding
      // it twice.
      if ((this.listView != null) && (this.footerView != null) && (!this.footerShown))
      {
        this.listView.addHeaderView(this.footerView);
        this.footerShown = true;
        ReportUtils.report(this.app, "dc01109", "OfficeApp", "Mail", "0X80080D9");
      }
      break;
    case MSG_HIDE_FOOTER: 
      if ((this.listView != null) && (this.footerView != null))
      {
        this.listView.removeHeaderView(this.footerView);
        this.footerShown = false;
      }
      break;
    default: 
      break;
    }
    return true;
  }
  
  @Override
  public void onClick(View paramView)
  {
    Intent localIntent;
    switch (paramView.getId())
    {
    // Opens settings with request code 5 so that, when it returns, checkMailAccount can close this
    // screen if the account was unbound. The reported value distinguishes entrance 117 (1) from
    // other entrances (2).
    case 2131297482: 
      localIntent = new Intent(this, MailSettingActivity.class);
      localIntent.putExtra("entrance", entrance);
      startActivityForResult(localIntent, 5);
      if (entrance == 117)
      {
        ReportUtils.reportWithValue(this.app, "dc01109", "OfficeApp", "Mail", "0X8006A28", 1);
        break;
      }
      ReportUtils.reportWithValue(this.app, "dc01109", "OfficeApp", "Mail", "0X8006A29", 2);
      break;
    case 2131297844: 
      // Clicks less than a second after the last accepted one do not open another dialog, but each
      // click is still reported.
      long currentTime = System.currentTimeMillis();
      if (currentTime - this.lastSearchClickTime > 1000L)
      {
        this.lastSearchClickTime = currentTime;
        showSearchDialog();
      }
      ReportUtils.report(this.app, "dc01109", "OfficeApp", "Mail", "0X8007AF1");
      break;
    // Opens the help page and removes the help header one second later, so the removal happens
    // after the browser has started.
    case 2131298628: 
      localIntent = new Intent(this, QQBrowserActivity.class);
      localIntent.putExtra("uin", this.app.getCurrentAccountUin());
      localIntent.putExtra("hide_more_button", true);
      localIntent.putExtra("hide_operation_bar", true);
      localIntent.putExtra("url", "https://kf.qq.com/touch/wxappfaq/170512m6N7fu170512rQJJ3I.html?_wv=0");
      startActivity(localIntent);
      Message localMessage = new Message();
      localMessage.what = MSG_HIDE_FOOTER;
      this.handler.sendMessageDelayed(localMessage, 1000L);
      ReportUtils.report(this.app, "dc01109", "OfficeApp", "Mail", "0X80080DC");
      break;
    // The action view and the empty view's button both open the login URL through openWebUrl.
    case 2131298630: 
    case 2131298635: 
      openWebUrl(this.loginUrl);
      if (entrance == 117)
      {
        ReportUtils.reportWithValue(this.app, "dc01109", "OfficeApp", "Mail", "0X8006A2A", 1);
        break;
      }
      ReportUtils.reportWithValue(this.app, "dc01109", "OfficeApp", "Mail", "0X8006A2A", 2);
      break;
    case 2131298634: 
      localIntent = new Intent(this, QQBrowserActivity.class);
      localIntent.putExtra("uin", this.app.getCurrentAccountUin());
      localIntent.putExtra("hide_more_button", true);
      localIntent.putExtra("hide_operation_bar", true);
      localIntent.putExtra("url", "https://kf.qq.com/touch/wxappfaq/170512m6N7fu170512rQJJ3I.html?_wv=0");
      startActivity(localIntent);
      ReportUtils.report(this.app, "dc01109", "OfficeApp", "Mail", "0X80080DA");
      break;
    default: 
      break;
    }
  }
  
  @Override
  public void onViewNotCompleteVisableAndReleased(int paramInt, View paramView, ListView paramListView) {}
  
  /**
   * The over-scroll callbacks drive the pull header's hint: pull, release, then refreshing once
   * released fully visible.
   */
  @Override
  public void onViewCompleteVisable(int paramInt, View paramView, ListView paramListView)
  {
    ((PullRefreshHeader)paramView).showReleaseHint(0L);
  }
  
  @Override
  public void onNotCompleteVisable(int paramInt, View paramView, ListView paramListView)
  {
    ((PullRefreshHeader)paramView).showPullHint(0L);
  }
  
  /**
   * Sets isRefreshing and returns true to keep the header open. A real fetch happens only when
   * more than 60000 ms have passed since the last one, and its done message waits 10 s with arg1
   * 1. Otherwise only a 2 s done message with arg1 0 is posted, so the header still closes.
   */
  @Override
  public boolean onViewCompleteVisableAndReleased(int paramInt, View paramView, ListView paramListView)
  {
    ((PullRefreshHeader)paramView).showRefreshing(0L);
    this.isRefreshing = true;
    if (System.currentTimeMillis() - this.lastRefreshTime > 60000L)
    {
      this.lastRefreshTime = System.currentTimeMillis();
      fetchThirdPartyMailMsg();
      Message localMessage = new Message();
      localMessage.what = MSG_PULL_REFRESH_DONE;
      localMessage.arg1 = 1;
      this.handler.sendMessageDelayed(localMessage, 10000L);
    }
    else
    {
      if (QLog.isColorLevel()) {
        QLog.d("MailListActivity", 2, "fetchThirdPartyMailMsg, refresh too fast, time=" + (System.currentTimeMillis() - this.lastRefreshTime) / 1000L);
      }
      Message localMessage = new Message();
      localMessage.what = MSG_PULL_REFRESH_DONE;
      localMessage.arg1 = 0;
      this.handler.sendMessageDelayed(localMessage, 2000L);
    }
    return true;
  }
  
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    // For example, first 10, visible 5, total 15 means the end is reached; an empty list never
    // counts as the end.
    if ((totalItemCount != 0) && (firstVisibleItem + visibleItemCount == totalItemCount)) {
      this.atListEnd = true;
    } else {
      this.atListEnd = false;
    }
  }
  
  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // Loads another 21-message page once scrolling stops at the end. The spinner is shown only
    // when the adapter has more than one item, and the result arrives through update.
    if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) && (this.atListEnd) && (this.refreshAllowed))
    {
      if ((this.adapter != null) && (this.adapter.getCount() > 1)) {
        this.loadingImage.setVisibility(View.VISIBLE);
      }
      this.refreshContext.isFirstPage = false;
      this.refreshContext.isLoadMore = true;
      this.app.getMessageFacade().loadMoreMessages(this.qqMailUin, this.mailMessageType, 21, this.refreshContext);
    }
  }
  
  /**
   * Opens the mail web page in the in-app browser with its extra buttons hidden. The email-key
   * flags and uin are added only when the app account is non-empty; paramString is reused to hold
   * that account after the URL has been stored.
   */
  public void openWebUrl(String paramString)
  {
    Intent localIntent = new Intent(this, QQBrowserActivity.class);
    localIntent.putExtra("uin", this.app.getCurrentAccountUin());
    localIntent.putExtra("hide_more_button", true);
    localIntent.putExtra("hide_operation_bar", true);
    localIntent.putExtra("url", paramString);
    localIntent.putExtra("hideRightButton", true);
    localIntent.putExtra("assignBackText", getResources().getString(2131366968));
    localIntent.putExtra("puin", this.qqMailUin);
    localIntent.putExtra("source_name", getString(2131369748));
    paramString = this.app.getAccount();
    if (!TextUtils.isEmpty(paramString))
    {
      localIntent.putExtra("Web_load_email_pskey", true);
      localIntent.putExtra("Web_load_email_uin", paramString);
    }
    startActivity(localIntent);
  }
  
  /**
   * May be called from the facade off the UI thread, so it only updates read state and fields, and
   * posts what codes for handleMessage to redraw on the main looper.
   */
  @Override
  public void update(Observable paramObservable, Object paramObject)
  {
    boolean bool = true;
    if ((paramObject instanceof MessageRecord))
    {
      // A new record while this screen is observing is marked read at once, and the manager's read
      // time is synced before the redraw.
      this.app.getMessageFacade().markMessagesRead(this.qqMailUin, this.mailMessageType, true, true);
      if (this.mailManager != null) {
        this.mailManager.syncReadTime();
      }
      Message localMessage = new Message();
      localMessage.what = 12;
      this.handler.sendMessage(localMessage);
    }
    else if ((paramObject instanceof QQMessageFacade.RefreshMessageContext))
    {
      this.refreshContext = ((QQMessageFacade.RefreshMessageContext)paramObject);
      // Partial progress is ignored. Only a finished load updates refreshAllowed, which becomes
      // false when noMoreMessages is set, and triggers refreshList(true).
      if (this.refreshContext.loadFinished)
      {
        this.refreshAllowed = (this.refreshContext.noMoreMessages ? false : bool);
        Message localMessage = new Message();
        localMessage.what = MSG_REFRESH_LIST;
        this.handler.sendMessage(localMessage);
      }
    }
    else if ((paramObject instanceof QQMessageFacade.MessageNotifyParam))
    {
      QQMessageFacade.MessageNotifyParam localParam = (QQMessageFacade.MessageNotifyParam)paramObject;
      // Only notifications for the fixed mail uin with state 0 trigger a redraw.
      if ((localParam != null) && (this.qqMailUin.equals(localParam.uin)) && (localParam.state == 0))
      {
        Message localMessage = new Message();
        localMessage.what = 12;
        this.handler.sendMessage(localMessage);
      }
    }
  }
  
  /**
   * Stores the account before querying, so a later fetchThirdPartyMailMsg uses the same account
   * even when no manager is present to query now.
   */
  public void queryThirdPartyAccountList(String account)
  {
    this.thirdPartyAccount = account;
    if (this.mailManager != null)
    {
      int i = this.mailManager.queryThirdPartyMailInfo(this.thirdPartyAccount, this.accountListListener);
      if (QLog.isColorLevel()) {
        QLog.i("MailListActivity", 2, "QueryThirdPartyEmailAccountList getMailListLstener result:" + i);
      }
    }
  }
}
