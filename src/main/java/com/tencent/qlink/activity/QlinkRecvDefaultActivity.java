/*
 * Drives a receive screen that discovers nearby senders, lets the user pick one to connect to, and
 * also offers a QR-code scan tab for pairing. Logic-engine callbacks (logicEngineListener) and
 * profile callbacks (loyalObserver) feed peer arrivals, departures, nicknames, avatars and
 * connection events into a small state machine held in connState and connectedUin. UI helpers keep
 * a searched-contacts map in step with the contact grid and switch between the searching,
 * nearby-list and connected views. A WiFi polling timer, two handler-posted tip timers and the
 * camera lifecycle run beside this and are torn down in onDestroy. A received file list, or a
 * successful QR scan, hands off to another activity and usually finishes this one.
 */
package com.tencent.qlink.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.tencent.av.camera.QavCameraUsage;
import com.tencent.biz.widgets.ScannerView;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.utils.AudioUtil;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qlink.activity.base.QlinkBaseActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.core.QlinkMessage;
import com.tencent.qlink.core.QlinkWifiSupplicant;
import com.tencent.qlink.engine.QlinkLogicEngineListenser;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkAppUtil.Log;
import com.tencent.qlink.util.QlinkUtil;
import com.tencent.qlink.widget.QlinkCommonAnim;
import com.tencent.qlink.widget.QlinkContactView;
import com.tencent.qlink.widget.QlinkContactsRelativeLayout;
import com.tencent.qlink.widget.QlinkWaveBgRelativeLayout;
import com.tencent.widget.immersive.ImmersiveUtils;

import cooperation.qlink.QlAndQQInterface;
import cooperation.qlink.QlinkHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Receive-side search screen: shows discovered senders in a grid plus one connected-peer view,
 * tracks the connection to that peer, and offers a second tab that scans a QR code to pair
 * directly; it is both ScannerView's scan listener and its file-decode listener.
 */
public class QlinkRecvDefaultActivity extends QlinkBaseActivity implements ScannerView.FileDecodeListener, ScannerView.ScannerListener {

    private static String TAG = QlinkRecvDefaultActivity.class.getSimpleName();

    /**
     * Connection states stored in connState. changeConnState maps each one to a status text and
     * animation; CONNECTING, PEER_CONNECTED, WAIT_PEER_SEND and RECEIVING count as an active
     * connection in several checks below.
     */
    static final int INIT = 0;
    static final int STATE_CONNECTING = 1;
    static final int STATE_PEER_CONNECTED = 2;
    static final int STATE_CONNECT_FAILED = 3;
    static final int STATE_WAIT_PEER_SEND = 4;
    static final int STATE_CONN_BROKEN = 5;
    static final int STATE_PEER_BUSY = 6;
    static final int STATE_PEER_LEFT = 7;
    static final int STATE_CONN_LOST = 8;
    static final int STATE_RECEIVING = 9;

    /**
     * Pixel bounds for the square scan viewfinder computed in getFramingRect.
     */
    private static final int MIN_SCAN_SIZE = 200;
    private static final int MAX_SCAN_SIZE = 640;

    private RelativeLayout searchingPanel;
    private TextView searchingText;
    /**
     * Tracks the cached pixel bounds for the QR-code viewfinder frame.
     */
    private String pendingUin_;
    private String pendingNick_;
    /**
     * Created in onCreate before initUI, because initUI ends in showSearchingView, which posts the
     * tips timer on this handler.
     */
    private Handler mHandler;
    /**
     * Both tip runnables null themselves when they run or are cancelled, so a non-null value means
     * a post is still pending.
     */
    private Runnable tipsHideTask;
    private Runnable tipsTimeoutTask;
    private QlinkContactsRelativeLayout contactsLayout;
    private QlinkContactView connectedView;
    private QlinkCommonAnim connAnim;
    private TextView wifiTipText;
    private TextView wifiOpenButton;
    /**
     * Uin of the peer shown in connectedView; 0 means no peer is selected.
     */
    private long connectedUin = 0;
    /**
     * One of the STATE_ constants; written only through changeConnState.
     */
    private int connState;
    private RelativeLayout connStatePanel;
    private TextView connStateText;
    /**
     * Uins reported gone while their connection was still active; their removal is deferred until
     * changeConnState reaches a failure state.
     */
    private Set<Long> pendingGoneUins = new HashSet<Long>();
    private RelativeLayout tipsPanel;
    private TextView searchingHint;
    private TextView nearbyHintText;
    private RelativeLayout scanTabButton;
    private TextView scanTabIcon;
    private TextView scanTabText;
    private RelativeLayout scanHintPanel;
    private LinearLayout topBarLayout;
    private RelativeLayout generateTabButton;
    private TextView generateTabIcon;
    private TextView generateTabText;
    private RelativeLayout scanOverlay;
    /**
     * Set by cameraCheckTask once the camera is free and the viewfinder is sized; onResume reopens
     * the camera only after that.
     */
    private boolean cameraReady = false;
    /**
     * True while the scan tab is shown; cameraCheckTask aborts when it is false, and onDestroy
     * only clears the search-page flag when it is false.
     */
    private boolean scanMode = false;
    private boolean windowFocusHandled = false;
    private TextView scanHintText;
    private ProgressBar searchProgress;
    private ScannerView scannerView;
    /**
     * Computed once in getFramingRect and reused, since it depends on view sizes that are only
     * valid after layout.
     */
    private Rect framingRect;
    /**
     * Pixel height reserved below the header for the tab controls; used in the viewfinder math.
     */
    private int scanBottomOffset;
    private boolean scanning = false;
    /**
     * Discovered senders shown in the grid, keyed by uin; the connected peer is kept out of this
     * map and shown in connectedView instead.
     */
    private HashMap<Long, ContactEntry> searchedContacts = new HashMap<Long, ContactEntry>();
    private RelativeLayout nearbyPanel;
    private RelativeLayout mainPanel;
    private TextView nearbyCountText;
    private TextView nearbyBackText;
    /**
     * Set once the first received file list is taken, so later onMessageList calls do nothing.
     */
    private boolean fileListHandled = false;
    /**
     * Set when the transfer page is launched while the app runs in the background;
     * onRunningForeground then finishes this activity.
     */
    private boolean inTransferBackground = false;
    private QQCustomDialog exitDialog;
    private TextView backButton;
    private Timer wifiCheckTimer = null;
    /**
     * Last WiFi state seen by the polling timer; the timer acts only when the state changes.
     */
    private boolean wifiEnabled = false;
    /**
     * True when the current connection was started automatically by a peer arriving;
     * changeConnState then shows alternate status texts.
     */
    private boolean peerAutoConnected = false;
    private LinearLayout wifiTipsLayout;
    private TextView settingsLinkText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Content view is set before any findViewById; the overridden setContentViewNoTitle may
        // also adjust margins for an immersive status bar.
        super.onCreate(savedInstanceState);
        setContentViewNoTitle(R.layout.activity_qlink_receive_default);
        initFileRecordView();

        // Both observers are registered before startForAutoDiscover, so callbacks raised once
        // discovery starts find them in place.
        appInterface.getLogicEngine().addObserver(logicEngineListener);
        appInterface.getLoyalObs().addObserver(loyalObserver);
        appInterface.getLoyalObs().setInSearchPage(true);
        mHandler = new Handler();
        initUI();
        appInterface.getLogicEngine().startForAutoDiscover();
        // WiFi is polled every 1500 ms, with the first check after the same delay.
        startWifiCheckTimer(1500);
    }

    @Override
    public void setContentViewNoTitle(int layoutResID) {

         // In immersive mode the layout is inflated by hand so margins can be shifted by the
         // status-bar height before it is attached.
         if( mNeedStatusTrans && ImmersiveUtils.isSupporImmersive()==1){
             mDensity = getResources().getDisplayMetrics().density;

             requestWindowFeature(Window.FEATURE_NO_TITLE);
             View view = LayoutInflater.from(this).inflate(layoutResID, null, false);
             int statusHeight = ImmersiveUtils.getStatusBarHeight(this);
             ImageView mask = (ImageView) view.findViewById(R.id.statusbar_bg_img);
             RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mask.getLayoutParams();
             // The status-bar mask moves up and grows by the bar height, so it also paints behind
             // the transparent status bar; e.g. with a 72 px bar, topMargin drops by 72 and height
             // grows by 72.
             lp.topMargin -= statusHeight;
             lp.height += statusHeight;
             mask.setLayoutParams(lp);
             mask.invalidate();

             RelativeLayout node = (RelativeLayout) view.findViewById(R.id.searching_panel_layout);
             RelativeLayout.LayoutParams nodeLP = (RelativeLayout.LayoutParams) node.getLayoutParams();
             // The searching panel and main content are pushed down by the same height so they
             // start below the status bar.
             nodeLP.topMargin += statusHeight;
             node.setLayoutParams(nodeLP);
             node.invalidate();

             node = (RelativeLayout) view.findViewById(R.id.main_content_layout);
             nodeLP = (RelativeLayout.LayoutParams) node.getLayoutParams();
             nodeLP.topMargin += statusHeight;
             node.setLayoutParams(nodeLP);
             node.invalidate();

             setContentViewOriginal(view);
             // Called here because this path bypasses the base class's own setContentViewNoTitle.
             init(getIntent());
         }else{
             super.setContentViewNoTitle(layoutResID);
         }
    }

    /**
     * Binds every view, wires the tab, contact, back, WiFi and settings click handlers, sets the
     * scan tab as selected, and ends in INIT state with the searching view shown.
     */
    private void initUI() {
        ImmersiveUtils.setStatusBarDarkMode(getWindow(), true);

        searchingPanel = (RelativeLayout)findViewById(R.id.searching_panel);
        searchProgress = (ProgressBar)findViewById(R.id.progressBar_searching);
        searchingText = (TextView)findViewById(R.id.textView_searching);
        contactsLayout = (QlinkContactsRelativeLayout)findViewById(R.id.contacts_layout);
        connectedView = (QlinkContactView)findViewById(R.id.connected_contact_view);
        tipsPanel = (RelativeLayout)findViewById(R.id.tips_panel);
        searchingHint = (TextView)findViewById(R.id.tips_searching);
        wifiTipText = (TextView)findViewById(R.id.textview_wifi_off);
        wifiOpenButton = (TextView)findViewById(R.id.button_wifi_open);
        connStateText = (TextView)findViewById(R.id.textView_connstate);
        connStatePanel = (RelativeLayout)findViewById(R.id.conn_state_panel);
        connAnim = (QlinkCommonAnim)findViewById(R.id.conn_anim);
        nearbyHintText = (TextView)findViewById(R.id.tips_nearby);
        scanTabButton = (RelativeLayout)findViewById(R.id.button_scan);
        scanTabIcon = (TextView)findViewById(R.id.tab_icon_scan);
        scanTabText = (TextView)findViewById(R.id.tab_text_scan);
        wifiOpenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the WiFi is closed
                int tag = (Integer)wifiOpenButton.getTag();
                if (1 == tag) {
                    wifiOpenButton.setVisibility(View.INVISIBLE);
                    wifiTipText.setVisibility(View.INVISIBLE);
                    QlinkWifiSupplicant.setWifiEnabled(true);
                }
            }
        });
        nearbyPanel = (RelativeLayout)findViewById(R.id.RelativeLayout_pending_list);
        mainPanel = (RelativeLayout)findViewById(R.id.RelativeLayout_main_panel);
        nearbyCountText = (TextView)findViewById(R.id.TextView_nearby_count);
        nearbyCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hide the main panel and show nearby contact panel
                mainPanel.setVisibility(View.GONE);
                nearbyPanel.setVisibility(View.VISIBLE);
                nearbyBackText.setVisibility(View.VISIBLE);
                QlinkProxyForQQ.getInstance().reportAction("0X8005CCA", 1);
            }
        });

        // Bound after the listener above that references it; that listener only runs on a click,
        // long after this line.
        nearbyBackText = (TextView)findViewById(R.id.TextView_pending_list_title);
        nearbyBackText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hide the nearby contact panel and show main panel
                nearbyPanel.setVisibility(View.GONE);
                mainPanel.setVisibility(View.VISIBLE);
            }
        });

        // Start on the main panel with the nearby count hidden until addContact finds someone.
        nearbyPanel.setVisibility(View.GONE);
        mainPanel.setVisibility(View.VISIBLE);

        nearbyCountText.setVisibility(View.GONE);

        backButton = (TextView)findViewById(R.id.button_back);

        topBarLayout = (LinearLayout)findViewById(R.id.header_layout);
        scanHintPanel = (RelativeLayout)findViewById(R.id.scan_hint_panel);
        generateTabButton = (RelativeLayout)findViewById(R.id.button_generate);
        generateTabIcon = (TextView)findViewById(R.id.tab_icon_generate);
        generateTabText = (TextView)findViewById(R.id.tab_text_generate);
        scanOverlay = (RelativeLayout)findViewById(R.id.scan_overlay);
        scanHintText = (TextView)findViewById(R.id.textview_scan_hint);
        scannerView = (ScannerView)findViewById(com.tencent.qlink.activity.R.id.activity_qlink_scan_scannerView);
        scannerView.setScanListener(this);
        scannerView.setFileDecodeListener(this);
        // Read once here and used by getFramingRect for the space below the header.
        scanBottomOffset = getResources().getDimensionPixelOffset(R.dimen.scan_control_offset);

        // Despite its field names, this tab shows the searching panel and leaves scan mode; the
        // tab's own button is made unclickable while it is selected.
        scanTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImmersiveUtils.setStatusBarDarkMode(getWindow(), true);
                scanMode = false;
                scanOverlay.setVisibility(View.GONE);
                searchingPanel.setVisibility(View.VISIBLE);
                scanTabButton.setClickable(false);
                scanTabIcon.setVisibility(View.VISIBLE);
                scanTabText.setVisibility(View.GONE);
                scanTabButton.setBackgroundResource(R.drawable.tab_left_checked);
                scanHintPanel.setVisibility(View.GONE);
                generateTabButton.setClickable(true);
                generateTabIcon.setVisibility(View.GONE);
                generateTabText.setVisibility(View.VISIBLE);
                generateTabButton.setBackgroundResource(R.drawable.tab_right);
                topBarLayout.setBackgroundColor(getResources().getColor(R.color.header_background_color));
                QlinkProxyForQQ.getInstance().reportAction("0X8005CC9", 1);
            }
        });
        // Switches to the QR scan view: hides the searching panel, darkens nothing in the status
        // bar, and recolors the header for scanning.
        generateTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImmersiveUtils.setStatusBarDarkMode(getWindow(), false);
                scanMode = true;
                searchingPanel.setVisibility(View.GONE);
                scanTabButton.setClickable(true);
                scanTabIcon.setVisibility(View.GONE);
                scanTabText.setVisibility(View.VISIBLE);
                scanTabButton.setBackgroundResource(R.drawable.tab_left);
                scanHintPanel.setVisibility(View.VISIBLE);
                generateTabButton.setClickable(false);
                generateTabIcon.setVisibility(View.VISIBLE);
                generateTabText.setVisibility(View.GONE);
                generateTabButton.setBackgroundResource(R.drawable.tab_right_checked);
                topBarLayout.setBackgroundColor(getResources().getColor(R.color.header_background_color_2));
                scanHintText.setText("请扫描对方发文件时生成的二维码");

                // The first time scan mode opens, the overlay covers the viewfinder and the camera
                // is checked after 200 ms; later switches reuse the ready camera.
                if (!cameraReady) {
                    scanOverlay.setVisibility(View.VISIBLE);
                    scannerView.postDelayed(cameraCheckTask, 200);
                }
                QlinkProxyForQQ.getInstance().reportAction("0X8005CC8", 1);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackEvent();
            }
        });

        // Initial tab state matches the scanTabButton click handler: scan tab checked, generate
        // tab clickable.
        scanTabButton.setClickable(false);
        scanTabIcon.setVisibility(View.VISIBLE);
        scanTabText.setVisibility(View.GONE);
        scanTabButton.setBackgroundResource(R.drawable.tab_left_checked);
        generateTabButton.setClickable(true);
        generateTabIcon.setVisibility(View.GONE);
        generateTabText.setVisibility(View.VISIBLE);
        generateTabButton.setBackgroundResource(R.drawable.tab_right);
        scanOverlay.setVisibility(View.GONE);

        contactsLayout.setContactViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QlinkProxyForQQ.getInstance().reportAction("0X8005CCB", 1);
                // Each contact view carries its ContactData as its tag, set by
                // QlinkContactsRelativeLayout.
                QlinkContactsRelativeLayout.ContactData data = (QlinkContactsRelativeLayout.ContactData)v.getTag();
                long uin = data.getUin();
                // Tapping the peer that is already connecting or connected is ignored; tapping it
                // after a failure reconnects.
                if (uin == connectedUin && (STATE_CONNECTING == connState ||
                        STATE_PEER_CONNECTED == connState ||
                        STATE_WAIT_PEER_SEND == connState ||
                        STATE_RECEIVING == connState)) {
                    return;
                }

                nearbyPanel.setVisibility(View.GONE);
                mainPanel.setVisibility(View.VISIBLE);

                // A manual choice switches changeConnState to the manual status texts.
                peerAutoConnected = false;
                connectPeer(uin);
            }
        });

        // This view is made clickable only in failure states by changeConnState, so a click here
        // means retrying the same peer.
        connectedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry connect
                QlinkProxyForQQ.getInstance().reportAction("0X8005CCE", 1);
                peerAutoConnected = false;
                connectPeer(connectedUin);
            }
        });

        connectedView.setClickable(false);
        connectedView.setDefaultPortrait();

        wifiTipsLayout = (LinearLayout)findViewById(R.id.layout_wifi_tips);
        settingsLinkText = (TextView)findViewById(R.id.tips_settings);
        settingsLinkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system location settings; the tips layout holding this link is shown
                // only by showSearchingView for the matching device.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });
        wifiTipsLayout.setVisibility(View.GONE);

        // INIT hides the status panel and animation before the searching view appears.
        changeConnState(INIT);
        showSearchingView();
    }

    @Override
    public void onDestroy() {
        // Stops the animation and unhooks both observers so no callback reaches this finished
        // activity; the camera, WiFi timer and both tip posts are also released.
        connAnim.stopAnim();
        appInterface.getLogicEngine().deleteObserver(logicEngineListener);
        appInterface.getLoyalObs().deleteObserver(loyalObserver);
        scannerView.closeCamera();
        stopWifiCheckTimer();
        cancelTipsHideTimer();
        cancelTipsTimer();
        // When leaving from scan mode the search-page flag is left as it is.
        if (!scanMode) {
            appInterface.getLoyalObs().setInSearchPage(false);
        }
        super.onDestroy();
    }

    /**
     * Moves a peer from the grid into the connected view and starts connecting. Example: connected
     * A, tap B; B leaves the grid, connectedUin becomes B, A returns to the grid, then connect(B).
     * On a retry (same uin) the grid is not touched again.
     */
    private void connectPeer(long uin) {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: connectPeer: " + uin + " before:" + connectedUin);
        connectedView.setTips(null, false);
        long connPrev_ = connectedUin;
        // Removing before addConnContact keeps the uin out of searchedContacts while it is the
        // connected peer.
        delContact(uin);
        addConnContact(uin);
        if (connPrev_ != uin) {
            // addContact ignores 0, so nothing is added when no peer was connected before.
            addContact(connPrev_);
        }
        changeConnState(STATE_CONNECTING);
        // connectedUin is read after addConnContact, which has just set it to uin.
        appInterface.getLogicEngine().connect(connectedUin);
    }

    private QlinkLogicEngineListenser logicEngineListener = new QlinkLogicEngineListenser() {

        @Override
        public void cancelMessages(Set<Long> newUins) {
            // With no peer selected, the first uin the set's iterator yields is connected
            // automatically; connectPeer sets connectedUin, so the loop below skips it.
            if (0 == connectedUin) {
                long uin = newUins.iterator().next();
                Log.i(TAG, Log.USR, "UI_LOG: onUserCome autoconn" + uin);
                peerAutoConnected = true;
                connectPeer(uin);
            }

            for (long uin: newUins) {
                Log.i(TAG, Log.USR, "UI_LOG: onUserCome " + uin);
                // A user who comes back is dropped from the deferred-gone set so a later failure
                // does not remove them.
                pendingGoneUins.remove(uin);
                if (connectedUin != uin) {
                    addContact(uin);
                }
            }
        }

        @Override
        public void deleteMessages(Set<Long> uins) {
            if (uins == null) {
                Log.e(TAG, Log.USR, "UI_LOG: onUserGone uins=null");
                return;
            }
            for (Long uin: uins) {
                if (uin == null) {
                    Log.e(TAG, Log.USR, "UI_LOG: onUserGone uin=null");
                    continue;
                }
                Log.i(TAG, Log.USR, "UI_LOG: onUserGone " + uin);
                delContact(uin);
                // Long unboxes here, so the comparison is by value.
                if (uin == connectedUin) {
                    // 如果正则连接disconnected, 不立刻删除, 等disconnected消息.
                    if (STATE_PEER_CONNECTED == connState ||
                            STATE_CONNECTING == connState ||
                            STATE_WAIT_PEER_SEND == connState ||
                            STATE_RECEIVING == connState) {
                        Log.i(TAG, Log.USR, "UI_LOG: onUserGone:" + connectedUin + " but is ing. mConnState:" + connState);
                        // Deferred: changeConnState removes this peer when a failure state
                        // arrives.
                        pendingGoneUins.add(uin);
                    } else {
                        delConnContact();
                    }
                }
            }
        }

        @Override
        public void onEventNameAndText22(long uin, String nick) {
            changeConnState(STATE_PEER_CONNECTED);
            String sUin = String.valueOf(uin);
            if (nick != null && !nick.equalsIgnoreCase(sUin)) {
                refreshContactNick(sUin, nick);
            }
        }

        @Override
        public void onEventWithBundle(long uin, int retCode, Bundle bundle) {
            if (0 == connectedUin) {
                connectedUin = uin;
            }
            if (connectedUin != uin) {
                Log.e(TAG, Log.USR, "UI_LOG: onDisposeUser:" + connectedUin + " peerUin is:" + uin);
                return;
            }
            String strUin = String.valueOf(uin);
            int pairKey = bundle.getInt("_new_pair_key");
            String ssid = bundle.getString("_ssid_");
            String nick = bundle.getString("_nick_");
            // A zero pair key aborts before any state change, so the UI stays in its current
            // state.
            if (0 == pairKey) {
                Log.e(TAG, Log.USR, "UI_LOG: onDisposeUser pairyKey = 0");
                return;
            }
            if (nick != null && !nick.equalsIgnoreCase(strUin)) {
                // Stored before startRecv, which reads the nickname back through getNickOf.
                appInterface.getLoyalObs().setNickOf(strUin, nick);
            }

            changeConnState(STATE_WAIT_PEER_SEND);
            // Discovery stops before receiving begins.
            appInterface.getLogicEngine().stop();
            appInterface.getLoyalObs().startRecv(String.valueOf(uin), appInterface.getLoyalObs().getNickOf(String.valueOf(uin)),
                    false, pairKey, ssid, null);
        }

        @Override
        public void onEventVoid8() {
            changeConnState(STATE_PEER_BUSY);
        }

        @Override
        public void onEventCode20(int connCount) {
            changeConnState(STATE_CONNECT_FAILED);
        }

        @Override
        public void onEventId21(long uin) {
            changeConnState(STATE_CONN_BROKEN);
        }

        @Override
        public void onEventId12(long uin) {
            // The head path is taken from getHeadPath rather than from the event, and
            // refreshContactHead ignores it unless the file exists.
            refreshContactHead(String.valueOf(uin), appInterface.getLoyalObs().getHeadPath(String.valueOf(uin)));
        }

        @Override
        public void onEventId10(long uin) {
            changeConnState(STATE_CONN_LOST);
        }

        @Override
        public void onEventCode9(int connCount) {
            changeConnState(STATE_PEER_LEFT);
        }

        @Override
        public void onEventVoid7() {
            changeConnState(STATE_RECEIVING);
        }

        @Override
        public void onMessageList(boolean isFinished, ArrayList<QlinkMessage> curList) {
            // Only the first received file list opens the transfer page
            if (fileListHandled) {
               return;
            }

            if (0 == connectedUin) {
                Log.e(TAG, Log.USR, "UI_LOG: recv file. connuin = 0");
                return;
            }

            fileListHandled = true;
            String strUin = String.valueOf(connectedUin);
            String imsgUin = null;
            // The first engine message's session id must equal the connected uin as text; e.g.
            // connectedUin 12345 and sessionId 12345 give "12345" on both sides. No messages, or a
            // zero session id, leave imsgUin null and return.
            List<QlinkMessage> msgList = appInterface.getLogicEngine().getMessages();
            if ((null != msgList) && 0 < msgList.size()) {
                QlinkMessage msg = msgList.get(0);
                if (null != msg && 0 != msg.getSessionId()) {
                    imsgUin = String.valueOf(msg.getSessionId());
                }
            }

            if (!strUin.equalsIgnoreCase(imsgUin)) {
                Log.e(TAG, Log.USR, "UI_LOG: recv file. err2");
                return;
            }
            Log.i(TAG, Log.USR, "UI_LOG: recv file. curCount:" + (curList != null ? curList.size() : 0) + " from:" + QlinkAppUtil.identity(strUin));

            boolean media_recv = false;
            if (null != curList) {
                // Scans for the first file whose type from FileManagerUtil is 0 or 2; any one
                // match sets the media flag passed to the transfer page.
                for(QlinkMessage msg : curList) {
                    QlinkMessage.NBFileSendInfo sendInfo = msg.getFileSendInfo();
                    if (null != sendInfo) {
                        int fType = FileManagerUtil.getFileType(sendInfo.getFilePath());
                        if (0 == fType ||
                                2 == fType) {
                            media_recv = true;
                            break;
                        }
                    }
                }
            }

            Intent intent = new Intent(QlinkRecvDefaultActivity.this, QlinkTransferActivity.class);
            intent.putExtra("_MODE_", 0);
            intent.putExtra("_UIN_", strUin);
            intent.putExtra("_FROM_SEARCH_PAGE_", true);
            intent.putExtra("_RECV_MEDIAFILE_", media_recv);
            intent.putExtra("_FROM_QLINK_START_", true);

            // In the background this activity stays alive and the transfer page is flagged as
            // started from the background; onRunningForeground later finishes this one.
            if (appInterface.isBackgroundRuning()) {
                Log.e(TAG, Log.USR, "UI_LOG: onMessageStoreChanged isBackgroundRuning set inTransPage");
                intent.putExtra("_BACKGROUND_START_", true);
                appInterface.getLoyalObs().setInTransPage(true);
                inTransferBackground = true;
                startActivity(intent);
                overridePendingTransition(R.anim.slide_still, R.anim.slide_still_2);
            } else {
                Log.i(TAG, Log.USR, "UI_LOG: recv msg enter transfer page");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_still, R.anim.slide_still_2);
                finish();
            }
        }
    };


    /**
     * Single place that changes connState and updates the status panel, animation and retry
     * affordance to match. Every state is handled in the switch; peerAutoConnected picks the text
     * for auto-started connections.
     */
    private void changeConnState(int state) {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: changeConnState:" + connState + "->" + state);
        connState = state;
        switch (connState) {
            case INIT:
                connStatePanel.setVisibility(View.INVISIBLE);
                connAnim.stopAnim();
                connAnim.setVisibility(View.GONE);
                break;

            case STATE_CONNECTING:
                connStatePanel.setVisibility(View.VISIBLE);
                // Only manual connections show the spinner animation; auto connections go straight
                // to the waiting text.
                if (!peerAutoConnected) {
                    connStateText.setText("连接中...");
                    connAnim.setVisibility(View.VISIBLE);
                    connAnim.startAnim();
                } else {
                    connStateText.setText("发现好友，等待对方发送");
                }
                break;

            case STATE_PEER_CONNECTED:
            case STATE_WAIT_PEER_SEND:
                connStatePanel.setVisibility(View.VISIBLE);
                if (!peerAutoConnected) {
                    connStateText.setText("等待对方发送");
                } else {
                    connStateText.setText("发现好友，等待对方发送");
                }
                connAnim.stopAnim();
                connAnim.setVisibility(View.GONE);
                break;

            case STATE_CONNECT_FAILED:
            case STATE_PEER_LEFT:
                connStatePanel.setVisibility(View.VISIBLE);
                if (!peerAutoConnected) {
                    connStateText.setText("连接失败");
                } else {
                    connStateText.setText("对方离开");
                }
                // Overridden by the reset below; clickability is restored afterwards only when a
                // peer is selected.
                connectedView.setClickable(true);
                connAnim.stopAnim();
                connAnim.setVisibility(View.GONE);
                break;

            case STATE_CONN_BROKEN:
            case STATE_CONN_LOST:
                connStatePanel.setVisibility(View.VISIBLE);
                if (!peerAutoConnected) {
                    connStateText.setText("连接断开");
                } else {
                    connStateText.setText("对方离开");
                }
                connAnim.stopAnim();
                connAnim.setVisibility(View.GONE);
                break;

            case STATE_PEER_BUSY:
                connStatePanel.setVisibility(View.VISIBLE);
                connStateText.setText("对方忙碌");
                connAnim.stopAnim();
                connAnim.setVisibility(View.GONE);
                break;

            case STATE_RECEIVING:
                connStatePanel.setVisibility(View.VISIBLE);
                if (!peerAutoConnected) {
                    connStateText.setText("开始收文件");
                } else {
                    connStateText.setText("发现好友，等待对方发送");
                }
                connAnim.stopAnim();
                connAnim.setVisibility(View.GONE);
                break;
        }

        // Every state first clears the tip and the retry click, so only failure states below can
        // turn them back on.
        connectedView.setTips(null, false);
        connectedView.setClickable(false);

        // Failure states offer a tap-to-retry on the connected view and remove a peer whose
        // departure was deferred in deleteMessages.
        if (STATE_CONN_BROKEN == connState ||
                STATE_CONN_LOST == connState ||
                STATE_CONNECT_FAILED == connState ||
                STATE_PEER_LEFT == connState) {
            if (0 != connectedUin) {
                connectedView.setTips("点击重试", false);
                connectedView.setClickable(true);
            }

            if (pendingGoneUins.contains(connectedUin)) {
                QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: is failed delConnContact:" + connectedUin);
                pendingGoneUins.remove(connectedUin);
                delConnContact();
            }
        }
    }

    /**
     * Hides the searching indicator and cancels the pending tips post; the tips panel itself is
     * not hidden here.
     */
    private void hideSearchingView() {
        searchingText.setVisibility(View.GONE);
        searchProgress.setVisibility(View.INVISIBLE);
        searchingHint.setVisibility(View.INVISIBLE);
        cancelTipsTimer();
        wifiTipsLayout.setVisibility(View.GONE);
    }

    /**
     * Restarts the 22-second tips countdown, so it always counts from the most recent time
     * searching was shown, and cancels a pending hide of an already visible tips panel.
     */
    private void showSearchingView() {
        wifiTipText.setVisibility(View.INVISIBLE);
        wifiOpenButton.setVisibility(View.INVISIBLE);
        searchingText.setVisibility(View.VISIBLE);
        searchProgress.setVisibility(View.VISIBLE);
        searchingHint.setVisibility(View.VISIBLE);
        cancelTipsTimer();
        startTipsTimer();
        cancelTipsHideTimer();
        // The WiFi and location tips are shown only on the device and SDK matched by
        // isVivoY67Device.
        if(isVivoY67Device()){
            wifiTipsLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showTipsAfterTimeout() {
        // Clears any fade left by fadeTips(true), whose fill-after would otherwise keep the panel
        // transparent.
        tipsPanel.clearAnimation();
        tipsPanel.setVisibility(View.VISIBLE);
        // The panel is hidden again 20 seconds later.
        startTipsHideTimer();
    }

    /**
     * With anim true the panel fades over 2 s and, through fillAfter, stays transparent while
     * still VISIBLE; with false it is simply hidden.
     */
    private void fadeTips(boolean anim) {
        if (anim) {
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(2000);
            animation.setFillAfter(true);
            tipsPanel.startAnimation(animation);
        } else {
            tipsPanel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the tips panel 22 seconds after searching starts. Only one post is pending at a time;
     * a second call while one is pending is logged and ignored.
     */
    private void startTipsTimer() {
        Log.i(TAG, Log.USR, "UI_LOG: set TipsSSTimer");
        if (null != tipsTimeoutTask) {
            Log.w(TAG, Log.USR, "UI_LOG: TipsSSTimer had be setted");
            return;
        }
        tipsTimeoutTask = new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, Log.USR, "UI_LOG: TipsSSTimer running...");
                showTipsAfterTimeout();
                // Clearing the field lets a later showSearchingView schedule the timer again.
                tipsTimeoutTask = null;
            }
        };

        mHandler.postDelayed(tipsTimeoutTask, 22000L);
    }

    private void cancelTipsTimer() {
        if (null != tipsTimeoutTask) {
            Log.i(TAG, Log.USR, "UI_LOG: cancel setted TipsSSTimer");
            mHandler.removeCallbacks(tipsTimeoutTask);
            tipsTimeoutTask = null;
        }
    }


    /**
     * Hides the tips panel 20 seconds after it appears; same single-pending rule as
     * startTipsTimer.
     */
    private void startTipsHideTimer() {
        Log.i(TAG, Log.USR, "UI_LOG: set TipsSSDisappearTimer");
        if (null != tipsHideTask) {
            Log.w(TAG, Log.USR, "UI_LOG: TipsSSDisappearTimer had be setted");
            return;
        }
        tipsHideTask = new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, Log.USR, "UI_LOG: TipsSSDisappearTimer running...");
                fadeTips(false);
                tipsHideTask = null;
            }
        };

        mHandler.postDelayed(tipsHideTask, 20000L);
    }

    private void cancelTipsHideTimer() {
        if (null != tipsHideTask) {
            Log.i(TAG, Log.USR, "UI_LOG: cancel setted TipsSSDisappearTimer");
            mHandler.removeCallbacks(tipsHideTask);
            tipsHideTask = null;
        }
    }

    /**
     * Fills connectedView for uin and makes it the connected peer. A uin of 0 returns at once,
     * leaving connectedUin unchanged.
     */
    private void addConnContact(long uin) {
        if (0 == uin) {
            return;
        }
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: addConnContact " + uin);
        hideSearchingView();
        wifiTipText.setVisibility(View.INVISIBLE);
        wifiOpenButton.setVisibility(View.INVISIBLE);
        nearbyHintText.setVisibility(View.GONE);
        connectedUin = uin;
        connectedView.setBoundCircle(R.color.qlink_main_color, 5);
        String sUin = String.valueOf(connectedUin);
        // The nickname comes from the logic engine; when it is null or just the uin, the uin is
        // shown instead.
        String nick = appInterface.getLogicEngine().getFileName(connectedUin);
        if (null != nick && !nick.equalsIgnoreCase(sUin)) {
            connectedView.setNick(nick);
        } else {
            connectedView.setNick(sUin);
        }
        QlinkProxyForQQ.getInstance().requestUserInfo(sUin);
        // The default portrait is set first so the previous peer's picture never lingers while the
        // new one loads.
        connectedView.setDefaultPortrait();
        String head = appInterface.getLoyalObs().getContactHead(sUin);
        if (null != head) {
            connectedView.setPortrait(head);
        } else {
            // A missing head is fetched asynchronously; the result arrives through onHeadChanged
            // or onEventId12 and refreshContactHead.
            appInterface.getLoyalObs().fetchAvatarAsync(sUin);
        }
    }

    /**
     * Clears the connected peer. If no other senders remain, the searching view comes back;
     * otherwise the nearby list opens directly with its count.
     */
    private void delConnContact() {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: delConnContact ");
        connAnim.stopAnim();
        connAnim.setVisibility(View.GONE);
        connStatePanel.setVisibility(View.INVISIBLE);
        connectedUin = 0;
        if (0 == searchedContacts.size()) {
            nearbyHintText.setVisibility(View.GONE);
            connStatePanel.setVisibility(View.INVISIBLE);
            nearbyCountText.setText("");
            nearbyCountText.setVisibility(View.GONE);
            showSearchingView();
        } else {
            nearbyHintText.setVisibility(View.VISIBLE);
            nearbyHintText.setText("请点击查看附近其他发送方");
            nearbyCountText.setVisibility(View.VISIBLE);
            nearbyCountText.setText("查看附近其他发送方(" + searchedContacts.size() + "人)");
            mainPanel.setVisibility(View.GONE);
            nearbyPanel.setVisibility(View.VISIBLE);
            // The back text is hidden because there is no connected peer on the main panel to
            // return to.
            nearbyBackText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Adds a sender to the grid once per uin and refreshes the nearby count and hint. Example:
     * with two senders already in the map, a new uin makes the text end in (3人); a repeated uin
     * keeps it at (2人).
     */
    private void addContact(long uin) {
        if (0 == uin) {
            return;
        }
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: addContact: " + uin);
        hideSearchingView();
        wifiTipText.setVisibility(View.INVISIBLE);
        wifiOpenButton.setVisibility(View.INVISIBLE);
        // Duplicate uins only refresh the count and hint text below.
        if (!searchedContacts.containsKey(uin)) {
            boolean reqImg = false;
            String sUin = String.valueOf(uin);
            QlinkContactsRelativeLayout.ContactData data = new QlinkContactsRelativeLayout.ContactData();
            data.setUin(uin);
            String nick = appInterface.getLoyalObs().getNickOf(sUin);
            if (null != nick && !nick.equalsIgnoreCase(sUin)) {
                data.setNick(nick);
                appInterface.getLoyalObs().setNickOf(sUin, nick);
            } else {
                data.setNick(sUin);
            }

            String headPath = appInterface.getLoyalObs().getContactHead(sUin);
            if (null != headPath) {
                data.setHeadPath(headPath);
            } else {
                reqImg = true;
            }

            contactsLayout.showContact(data);
            // Every entry is created with key 0; the key is only logged later.
            searchedContacts.put(uin, new ContactEntry(0, data));
            contactsLayout.setTips("点击头像选择发送方");
            // A user-info request is sent for every new contact; replies come back through
            // onUserInfoChanged.
            QlinkProxyForQQ.getInstance().requestUserInfo(sUin);
            if (reqImg) {
                appInterface.getLoyalObs().fetchAvatarAsync(sUin);
            }
        }
        nearbyCountText.setVisibility(View.VISIBLE);
        nearbyCountText.setText("查看附近其他发送方(" + searchedContacts.size() + "人)");
        // The hint to view other senders appears only while no peer is selected.
        if (0 == connectedUin) {
            nearbyHintText.setVisibility(View.VISIBLE);
            nearbyHintText.setText("请点击查看附近其他发送方");
        } else {
            nearbyHintText.setVisibility(View.GONE);
        }

    }

    /**
     * Removes a sender from the map and grid; an unknown uin, such as the connected peer, is just
     * logged. When the map becomes empty, the nearby panel closes and searching resumes if no peer
     * is selected.
     */
    private void delContact(long uin) {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: delContact " + uin);
        ContactEntry cEntry = searchedContacts.remove(uin);
        if (null != cEntry) {
            contactsLayout.removeContact(uin);
        } else {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "UI_LOG: no viewinfo of " + uin);
        }

        if (0 == searchedContacts.size()) {
            contactsLayout.setTips("");
            nearbyCountText.setText("");
            nearbyCountText.setVisibility(View.GONE);
            nearbyHintText.setVisibility(View.GONE);
            nearbyPanel.setVisibility(View.GONE);
            mainPanel.setVisibility(View.VISIBLE);

            if (0 == connectedUin) {
                connStatePanel.setVisibility(View.INVISIBLE);
                showSearchingView();
            }
        } else {
            nearbyCountText.setVisibility(View.VISIBLE);
            nearbyCountText.setText("查看附近其他发送方(" + searchedContacts.size() + "人)");
        }
    }

    /**
     * Clears the connected peer and every grid contact, then shows the searching view; used when
     * WiFi turns off.
     */
    private void delAllContacts() {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: delAllContacts");
        // Runs while the map is still filled, so delConnContact takes its non-empty branch here.
        delConnContact();
        for (long key : searchedContacts.keySet())
            contactsLayout.removeContact(key);

        searchedContacts.clear();
        nearbyCountText.setText("");
        nearbyCountText.setVisibility(View.GONE);
        contactsLayout.setTips("");
        nearbyHintText.setVisibility(View.GONE);

        showSearchingView();
    }

    /**
     * Updates a nickname in the connected view and in the grid entry for the same uin. Null values
     * or a nick equal to the uin are ignored.
     */
    private void refreshContactNick(String sUinStr, String nickStr) {
        if ((null == sUinStr) || (null == nickStr) || sUinStr.equalsIgnoreCase(nickStr)) {
            return;
        }

        // The uin string must be decimal digits to parse here.
        long uin = Long.valueOf(sUinStr);
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: refreshContactNick uin:" + uin + " nick:" + nickStr);
        if (uin == connectedUin) {
            connectedView.setNick(nickStr);
        }

        ContactEntry contactEntry;
        if (searchedContacts.containsKey(uin)) {
            contactEntry = searchedContacts.get(uin);
            int key = contactEntry.key;
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: refreshContactNick. key:" + key + " uin:" + uin);
            if (null != nickStr) {
                contactEntry.contactData.setNick(nickStr);
                // ContactData objects are shared with the grid, so changing one and calling
                // refreshViews redraws it.
                contactsLayout.refreshViews();
            } else {
                Log.e(TAG, Log.USR, "UI_LOG: refreshContactNick uin:" + uin + " nick=nlll");
            }

        } else {
            Log.w(TAG, Log.USR, "UI_LOG: refreshContactNick no find in mSearchedUin2Key. uin:" + uin);
        }
    }

    /**
     * Applies a new avatar path only when the file exists; both the connected view and a matching
     * grid entry are updated.
     */
    private void refreshContactHead(String sUinStr, String headPath) {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: refreshContactHead " + QlinkAppUtil.identity(sUinStr) + " path:" + headPath);
        if (FileUtil.fileExists(headPath)) {
            // file exist
            long uin = Long.valueOf(sUinStr);
            if (uin == connectedUin) {
                connectedView.setPortrait(headPath);
            }

            ContactEntry contactEntry;
            if (searchedContacts.containsKey(uin)) {
                contactEntry = searchedContacts.get(uin);
                int key = contactEntry.key;
                QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: refreshContactHead. key:" + key + " uin:" + uin);
                contactEntry.contactData.setHeadPath(headPath);
                contactsLayout.refreshViews();
            } else {
                Log.w(TAG, Log.USR, "UI_LOG: refreshContactHead no find in mSearchedUin2Key. uin:" + uin);
            }
        } else {
            Log.e(TAG, Log.USR, "UI_LOG: refreshContactHead path is err ");
        }
    }


    @Override
    public boolean onBackEvent() {
        if (STATE_PEER_CONNECTED == connState ||
                STATE_WAIT_PEER_SEND == connState ||
                STATE_RECEIVING == connState) {
            showExitConfirm();
            return true;
        }
        appInterface.getLoyalObs().stop();
        gotoDefaultPage();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through onBackEvent; other keys return false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackEvent();
                return true;
        }
        return false;
    }


    // *************************** QlinkScannerView.ScannerListener **********************************
    @Override
    public void onCameraReady() {
        // Camera callbacks that arrive after pause or while finishing are dropped.
        if (isFinishing() || !isResume()) {
            return;
        }

        scanOverlay.setVisibility(View.GONE);
        Log.i(TAG, Log.USR, "UI_LOG: QlinkScanerView onCameraReady");
        // Decoding starts only once the camera reports ready.
        scanning = true;
        scannerView.startDecode();
    }

    @Override
    public void onCameraError() {
        Log.i(TAG, Log.USR, "UI_LOG: QlinkScanerView onCameraError");
        // On a camera error only the hint text changes; nothing retries here.
        scanHintText.setText(R.string.recv_scan_hint_error);
    }

    @Override
    public void onScanSucceed(String content) {
        if (isFinishing() || !isResume()) {
            return;
        }

        Log.i(TAG, Log.USR, "UI_LOG: QlinkScanerView onScanSucceed result:" + content);
        handleScanResult(content);
    }

    /**
     * A failed frame restarts decoding, so scanning continues until a result or pause.
     */
    @Override
    public void onScanFailed() {
        if (isFinishing() || !isResume()) {
            return;
        }

        scannerView.startDecode();
    }

    /**
     * Result from decoding a file rather than a camera frame; it goes through the same handling as
     * a live scan.
     */
    @Override
    public void onDecodeSucceed(String content) {
        if (isFinishing() || !isResume()) {
            return;
        }

        Log.i(TAG, Log.USR, "UI_LOG: QlinkScanerView onDecodeSucceed");
        handleScanResult(content);
    }

    @Override
    public void onDecodeFailed() {
        Log.i(TAG, Log.USR, "UI_LOG: QlinkScanerView onDecodeFailed");

        QQCustomDialog dialog = DialogUtil.createCustomDialog(QlinkRecvDefaultActivity.this, 230);
        dialog.setMessage(R.string.recv_scan_fail);
        QQDialogCancelListener cancelListener = new QQDialogCancelListener() {
            @Override
            public void onDialogCancel() {
                scannerView.openCamera();
            }
        };
        dialog.setPositiveButton(R.string.ok, cancelListener);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
    }

    /**
     * Computes and caches the square viewfinder. Example: a 1080x1920 view, density 3 and a 300 px
     * offset give headerH 180, controlAreaH 480, viewfinderH min(1080,1440)=1080, scanSize
     * 1080*5/7=771 capped to 640, left 220, top (1920-640-480)/2=400, and with a shorter hint a
     * rect of (220,700,860,1340).
     */
    protected Rect getFramingRect() {

        if (framingRect == null) {
            int screenW = scannerView.getWidth();
            int screenH = scannerView.getHeight();

            // 60 dp header height converted to pixels with rounding.
            int headerH = (int) (60 * getResources().getDisplayMetrics().density + 0.5);
            int controlAreaH = scanBottomOffset + headerH;
            int viewfinderH = Math.min(screenW, screenH - controlAreaH);

            // Integer math runs left to right: the multiply comes before the divide.
            int scanSize = viewfinderH * 5/7;
            // Restrict the size of viewfinder.
            if (scanSize < MIN_SCAN_SIZE) {
                scanSize = Math.min(viewfinderH, MIN_SCAN_SIZE);
            } else if (scanSize > MAX_SCAN_SIZE) {
                scanSize = MAX_SCAN_SIZE;
            }

            int leftOffset = (screenW - scanSize) / 2;
            int topOffset = (screenH - scanSize - controlAreaH) /2;

            int hintH = scanHintText.getHeight();
            // When the hint is taller than the gap above the frame, the frame moves down to fit it
            // if space allows; otherwise the hint is hidden.
            if (hintH > topOffset) {
                if (hintH <= (screenH - controlAreaH - scanSize)) {
                    topOffset = hintH;
                } else {
                    scanHintText.setVisibility(View.GONE);
                }
            }
            // The hint fills the space above the frame, so the frame's top lines up with the
            // hint's bottom.
            scanHintText.setHeight(topOffset);

            topOffset = topOffset + scanBottomOffset;
            framingRect = new Rect(leftOffset, topOffset, leftOffset + scanSize, topOffset + scanSize);
        }
        return framingRect;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera is reopened only after cameraCheckTask has found it free once.
        if (cameraReady) {
            scannerView.openCamera();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released on every pause so other apps can use it.
        scannerView.closeCamera();
        scanning = false;
    }

    /**
     * Validates a scanned or decoded QR string, plays a sound if the ringer allows it, and opens
     * the prepare activity in one of two pairing modes.
     */
    protected void handleScanResult(String str) {
        str = str.trim();
        // Anything without the expected scheme prefix gets an error dialog whose button resumes
        // decoding.
        if (!str.startsWith("qqf2f://qf/")) {
            final QQCustomDialog dialog = DialogUtil.createConfirmDialog(this, 230, getString(R.string.recv_scan_incorrect_title),
                    getString(R.string.recv_scan_incorrect_tips), R.string.recv_dialog_cancel, R.string.recv_dialog_cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            scannerView.startDecode();
                            dialog.dismiss();
                        }
                    }, null);
            dialog.show();
            return;
        }

        // The scan sound plays only when the phone is not in vibrate or silent mode and the volume
        // is not muted.
        if (!(QlinkUtil.isVibrateMode(appInterface.getApp()) ||
                QlinkUtil.isSilentMode(appInterface.getApp()) ||
                QlinkUtil.isVolumeMuted(appInterface.getApp()))) {
            AudioUtil.playSound(R.raw.qfqr, false);
        }
        final QlinkHelper.QRScanInfo qrScanInfo = QlinkHelper.parseQRScanInfo(str);

        if (qrScanInfo == null) {
            final QQCustomDialog dialog = DialogUtil.createConfirmDialog(this, 230, getString(R.string.recv_exit_reminder),
                    getString(R.string.recv_scan_invalid_tips), R.string.recv_dialog_cancel, R.string.recv_dialog_cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            scannerView.startDecode();
                            dialog.dismiss();
                        }
                    }, null);
            dialog.show();
            return;
        }

        int pairKey = Integer.valueOf(qrScanInfo.key);
        // Mode "2" joins the sender's network with the SSID and pre-shared key taken from the
        // code.
        if ("2".equalsIgnoreCase(qrScanInfo.connectMode)) {
            // 连别人
            appInterface.getLogicEngine().stop();
            Intent intent = new Intent(QlinkRecvDefaultActivity.this, QlinkRecvPrepareActivity.class);
            intent.putExtra("_DEVICE_", 0);
            intent.putExtra("string_from", 17);

            intent.putExtra("_PEER_UIN_", qrScanInfo.peerUin);
            intent.putExtra("_PEER_NICK_", qrScanInfo.peerNick);
            intent.putExtra("_SSID_", qrScanInfo.ssid);
            intent.putExtra("_PRE_SHARED_KEY_", qrScanInfo.preSharedKey);
            intent.putExtra("_PAIR_KEY_", pairKey);
            intent.putExtra("_FROM_QLINK_START_", true );
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        } else if ("1".equalsIgnoreCase(qrScanInfo.connectMode)) {
            // 别人连我
            appInterface.getLogicEngine().stop();
            Intent intent = new Intent(QlinkRecvDefaultActivity.this, QlinkRecvPrepareActivity.class);
            intent.putExtra("_DEVICE_", 1);
            intent.putExtra("string_from", 17);
            intent.putExtra("_PEER_UIN_", qrScanInfo.peerUin);
            intent.putExtra("_PEER_NICK_", qrScanInfo.peerNick);
            String model = Build.MODEL;
            // SSID is "QQ_" plus the first two characters of Build.MODEL (the whole model if
            // shorter) plus "_" and the encoded own uin; e.g. model "AB123" gives "QQ_AB_"
            // followed by the encoding.
            intent.putExtra("_SSID_", "QQ_" + model.substring(0, model.length() < 2 ? model.length() : 2) + "_" + QlinkUtil.encodeLongToString(appInterface.getLongAccountUin()));
            intent.putExtra("_PAIR_KEY_", pairKey);
            intent.putExtra("_FROM_QLINK_START_", true );
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        } else {
            // Any other mode is treated as an invalid code, and scanning resumes from the dialog.
            final QQCustomDialog dialog = DialogUtil.createConfirmDialog(this, 230, getString(R.string.recv_exit_reminder),
                    getString(R.string.recv_scan_invalid_tips), R.string.recv_dialog_cancel, R.string.recv_dialog_cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            scannerView.startDecode();
                            dialog.dismiss();
                        }
                    }, null);
            dialog.show();
        }
    }

    // 循环监视WiFi的状态
    private void startWifiCheckTimer(long interval) {
        // An existing timer is only logged; a new one is still created below.
        if (null != wifiCheckTimer) {
            Log.e(TAG, Log.USR, "UI_LOG: start wifiCheckTimer, but wifiCheckTimer is not nul");
        }
        Log.i(TAG, Log.USR, " UI_LOG: startwifiCheckTimer. interval:" + interval);
        wifiCheckTimer = new Timer();
        // Runs on the Timer's background thread; only a change in WiFi state posts UI work to the
        // main thread.
        wifiCheckTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                final boolean wifi= QlinkWifiSupplicant.isWifiEnabled();
                if (wifiEnabled != wifi) {
                    wifiEnabled = wifi;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (wifi) {
                                wifiTipText.setVisibility(View.INVISIBLE);
                                wifiOpenButton.setVisibility(View.INVISIBLE);
                                // With WiFi back on, searching is shown again only if nothing is
                                // connected or discovered.
                                if (0 == connectedUin && 0 == searchedContacts.size()) {
                                    showSearchingView();
                                }
                            } else {
                                // WiFi off clears all contacts, hides searching and shows the
                                // enable prompt; the tag 1 lets the button's click handler turn
                                // WiFi on.
                                delAllContacts();
                                hideSearchingView();
                                wifiTipText.setVisibility(View.VISIBLE);
                                wifiOpenButton.setVisibility(View.VISIBLE);
                                wifiOpenButton.setTag(1);
                                wifiOpenButton.setText("开启WiFi");
                                wifiTipText.setText("WiFi未开启将无法搜索，请开启");
                            }
                        }
                    });
                }
            }
        }, interval, interval);
    }

    /**
     * Safe to call repeatedly; the field is nulled after cancel.
     */
    private void stopWifiCheckTimer() {
        if (null != wifiCheckTimer) {
            Log.i(TAG, Log.USR, "UI_LOG: stopWifiCheckTimer");
            wifiCheckTimer.cancel();
            wifiCheckTimer = null;
        }
    }

    /**
     * Only one exit dialog exists at a time; the field is cleared on dismiss, so a later back
     * press can show a new one.
     */
    private void showExitConfirm() {
        if (null != exitDialog) {
            return;
        }

        exitDialog = DialogUtil.createConfirmDialog(this, 230, getString(R.string.recv_exit_reminder),
                getString(R.string.recv_exit_confirm), R.string.recv_dialog_ok, R.string.recv_dialog_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming stops the receive session and leaves; cancelling only
                        // dismisses.
                        dismissExitDialog();
                        appInterface.getLoyalObs().stop();
                        gotoDefaultPage();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissExitDialog();
                    } }
        );

        exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                exitDialog = null;
            }
        });
        exitDialog.show();
    }

    private void dismissExitDialog() {
        if (null != exitDialog) {
            exitDialog.dismiss();
            exitDialog = null;
        }
    }

    /**
     * Returns to the default page and finishes this one; the transition uses two animation
     * resource ids given directly as numbers.
     */
    private void gotoDefaultPage() {
        Intent backIntent = new Intent(QlinkRecvDefaultActivity.this, QlinkDefaultActivity.class);
        startActivity(backIntent);
        finish();
        overridePendingTransition(2130771994, 2130771995);
    }

    /**
     * Profile and app-state callbacks: nickname and avatar updates are applied to the contacts,
     * and a return to the foreground closes this activity when the transfer page was started in
     * the background.
     */
    private QlinkLoyalObs.Cb loyalObserver = new QlinkLoyalObs.Cb() {

        @Override
        public void onUserInfoChanged(QlAndQQInterface.UserInfo userInfo) {
            // 获取到对方昵称
            refreshContactNick(userInfo.uin, userInfo.nick);
        }

        @Override
        public void onRunningForeground() {
            if(inTransferBackground) {
                // finished this activity when running foreground send by backgroup
                finish();
            }
        }

        @Override
        public void onHeadChanged(String uin, String headPath) {
            // The given headPath is ignored; the path is read again from getHeadPath.
            refreshContactHead(String.valueOf(uin), appInterface.getLoyalObs().getHeadPath(String.valueOf(uin)));
        }

    };

    /**
     * Adapter that funnels both a dialog button click and a dialog cancel into one onDialogCancel
     * callback.
     */
    public abstract static class QQDialogCancelListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
        protected QQDialogCancelListener() {
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            onDialogCancel();
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            onDialogCancel();
        }

        public abstract void onDialogCancel();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Runs once, on the first focus gain, to set the header color on the scan layout, its
        // wrapper and the header bar.
        if (!windowFocusHandled && hasFocus) {
            windowFocusHandled = true;
            QlinkWaveBgRelativeLayout waveLayout = (QlinkWaveBgRelativeLayout)findViewById(R.id.layout_scan);
            waveLayout.setBackgroundColor(getResources().getColor(R.color.header_background_color));
            waveLayout.invalidate();
            RelativeLayout scanPanel = (RelativeLayout)findViewById(R.id.surfaceview_wraper);
            scanPanel.setBackgroundColor(getResources().getColor(R.color.header_background_color));
            scanPanel.invalidate();
            LinearLayout llButton = (LinearLayout)findViewById(R.id.header_layout);
            llButton.setBackgroundColor(getResources().getColor(R.color.header_background_color));
            llButton.invalidate();
        }
    }

    /**
     * Value kept in searchedContacts: the ContactData shared with the grid plus a key that every
     * call site sets to 0.
     */
    class ContactEntry {
        int key;
        QlinkContactsRelativeLayout.ContactData contactData;

        ContactEntry(int key, QlinkContactsRelativeLayout.ContactData contactData) {
            this.key = key;
            this.contactData = contactData;
        }
    }


    /**
     * Posted 200 ms after entering scan mode. It does nothing if the user left scan mode; if
     * another AV session holds the camera, it shows a wait hint and hides the overlay without
     * retrying; otherwise it marks the camera ready, sizes the viewfinder and opens the camera,
     * which leads to onCameraReady.
     */
    protected Runnable cameraCheckTask = new Runnable() {
        @Override
        public void run() {
            if (!scanMode) return;
            if (cameraReady) {
                scanOverlay.setVisibility(View.GONE);
                return;
            }

            if (QavCameraUsage.checkAVCameraUsed(BaseApplicationImpl.getContext())) {
                // Always true here, since the ready case returned above.
                if (!cameraReady) {
                    topBarLayout.setBackgroundColor(getResources().getColor(R.color.header_background_color));
                }
                scanHintText.setText("摄像头被占用，请稍候");
                scanOverlay.setVisibility(View.GONE);
                return;
            }
            cameraReady = true;

            // 重新设置下扫描框高度
            Rect rect = getFramingRect();
            scannerView.setViewFinder(rect.left, rect.top, rect.right, rect.bottom);

            // 重新开始扫描
            scannerView.openCamera();
        }
    };


    /**
     * True only when AppSetting.devicesInfo matches one of two model strings, ignoring case, and
     * the SDK level is exactly M (API 23); a null info string gives false.
     */
    public boolean isVivoY67Device() {
        if (AppSetting.devicesInfo != null) {
            return (AppSetting.devicesInfo.equalsIgnoreCase("vivo-vivo Y67") || AppSetting.devicesInfo.equalsIgnoreCase("vivo-vivo Y67A"))
                   && (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.M);
        }
         return false;
    }

    @Override
    public Resources getResources() {
        // Loads split-install resources into the base Resources on every call before returning
        // them.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }
}
