/*
 * Shows one folder of a remote PC file share as a scrollable list and lets the user open
 * subfolders or download files from it. The folder listing is fetched as paged JSON from an HTTP
 * endpoint on the PC, either directly or through a relay. Creation registers broadcast receivers
 * for connection results and channel disconnects, a network-change handler and a PC-status
 * observer, then requests the first page, or starts a transfer when no connection exists yet. The
 * host-info receiver dispatches on the result code: success fetches the list, a password result
 * shows the verify view, and other codes become an error panel through showError. parseFileList
 * runs off the UI thread, appends to itemList, chains further page requests and refreshes the
 * adapter, while pcConnected, transferId and downloadTaskId are shared state that decide what each
 * request or retry does.
 */
package com.dranonia.mpfile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.dataline.activities.LiteActivity;
import com.dataline.mpfile.MpfileTaskInfo;
import com.dataline.util.DBNetworkUtil;
import com.dataline.util.DatalineMathUtil;
import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.dranonia.R;
import com.dranonia.activity.DranoNiaBaseActivity;
import com.dranonia.app.DataLineHandler_MpFile;
import com.dranonia.http.HttpThumbnailDownload;
import com.tencent.mobileqq.app.MessageObserver;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.filemanager.data.FileInfo;
import com.tencent.mobileqq.filemanager.util.FMToastUtil;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.msf.sdk.AppNetConnInfo;
import com.tencent.mobileqq.msf.sdk.handler.INetEventHandler;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomSingleButtonDialog;
import com.tencent.qphone.base.util.QLog;

import cooperation.plugin.PluginBaseActivity;
import cooperation.qqdataline.MpFileConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for one folder level. It handles the retry button through onClick, list rows through
 * onItemClick, and finished thumbnails through onThumbnailDone; opening a subfolder starts another
 * instance of this same class.
 */
public class LiteMpFileFileListActivity extends DranoNiaBaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,HttpThumbnailDownload.HttpThumbnailDownloadListener,Observer {

    private static final String TAG = "[MPFile]LiteMpFileFileListActivity" ;

    /**
     * Values of the "result" extra in the host-info broadcast, dispatched in hostInfoReceiver.
     * Codes 1 to 4 are passed to showError offset by 2000, so RESULT_AUTH_3 becomes error code
     * 2003.
     */
    public static final int RESULT_OK          = 0 ;
    public static final int RESULT_AUTH_1      = 1 ;
    public static final int RESULT_AUTH_2      = 2 ;
    public static final int RESULT_AUTH_3      = 3 ;
    public static final int RESULT_AUTH_4      = 4 ;
    /**
     * Routed to handlePwdError, which counts wrong inputs and shows the password panel.
     */
    public static final int RESULT_NEED_PWD    = 5 ;
    public static final int RESULT_CHANGE_PWD  = 6 ;
    public static final int RESULT_NO_ACCESS   = 7 ;
    /**
     * Routed to handlePcDisconnect, which only clears pcConnected.
     */
    public static final int RESULT_PC_OFFLINE  = 8 ;

    public static final int CODE_101 = 101;

    public static ArrayList<FileInfo> fileInfoList = new ArrayList<FileInfo>();

    private ListView fileListView ;
    private MpfileFileListAdapter adapter ;
    /**
     * Collects entries across every fetched page. parseFileList appends to it off the UI thread,
     * and refreshList hands the adapter a fresh copy on each refresh.
     */
    private List<MpfileItemInfo> itemList = new ArrayList<MpfileItemInfo>() ;

    /**
     * Loading, failed, no-file and password panels. showLoading, showContent, refreshList,
     * showVerifyPwd and showError switch these panels on and off.
     */
    private RelativeLayout loadingLayout ;
    private RelativeLayout failedLayout ;
    private RelativeLayout noFileLayout ;
    private RelativeLayout verifyPwdLayout ;
    /**
     * The text of this button decides what onClick does. If it reads the request-auth string, a
     * type-0 transfer is started; otherwise type 1 or 2 is started, depending on password expiry.
     */
    private Button        retryButton ;

    /**
     * Set in onCreate and nulled by the exit dialogs and by onDestroy. onDestroy unregisters the
     * receivers only while this is non-null, because the exit dialogs already unregister them
     * before nulling it.
     */
    private DataLineHandler_MpFile dataLineHandler ;
    private TextView tipTextView ;
    /**
     * The placeholders are host, port, offset, limit and folder id. For example, offset 40, limit
     * 40 and id "abc" yield a URL ending in "offset=40&limit=40&fileId=abc".
     */
    private String listUrlFormat = "http://%s:%d/qqmpfile/?action=fileList&offset=%d&limit=%d&fileId=%s" ;
    /**
     * Index of the next page to request. parseFileList moves it to the server's offset plus
     * currentcount when more items remain.
     */
    private int  offset = 0 ;
    /**
     * Page size sent with every list request.
     */
    private int currentLimit = 40 ;
    /**
     * Id of the transfer this screen waits for, taken from startTransfer or from the verify view.
     * hostInfoReceiver ignores broadcasts whose session id differs, apart from its pcConnected
     * update.
     */
    private long  transferId =0 ;

    /**
     * Start and end of the latest list request. These times are copied into every report about
     * that request.
     */
    private long startTime = 0 ;
    private long endTime = 0 ;

    /**
     * Id of the folder shown here. When it is empty, onCreate makes no initial list request.
     */
    String currentFileId = "";

    /**
     * Decides whether startFileListRequest downloads at once or first calls requestTransfer. It is
     * set by successful host-info results and cleared by offline, network-change,
     * channel-disconnect and PC-offline events.
     */
    private boolean pcConnected ;

    /**
     * Id of the most recent list download. onDestroy cancels it.
     */
    public long downloadTaskId ;

    /**
     * Set by setRelayMode to 1 or 0. It selects relay-parameter parsing in handleConnectSuccess
     * and picks tip and error texts.
     */
    private int relayMode ;

    /**
     * Taken from the password-result JSON and handed to setPcAccount. A failed parse leaves the
     * previous value in place.
     */
    private String nonce ;

    QQCustomSingleButtonDialog errorDialog ;

    /**
     * Device id from the launching intent. Zero makes isRootDir true, skips the online check in
     * onItemClick and selects different error texts in showError.
     */
    private long curDin = 0 ;

    /**
     * Non-null while the password panel exists. handlePwdError builds a new panel only when
     * verifyPwdView is null, and onSuccess resets both fields to null or removes the view.
     */
    View verifyPwdContentView = null ;
    VerifyPwdView verifyPwdView = null ;

    /**
     * PC-status callback. A status of 0 clears pcConnected so that the next list request goes
     * through requestTransfer; the toast appears only while the screen is resumed.
     */
    private MessageObserver offlineObserver = new MessageObserver() {
        @Override
        public void onPcStatusChanged(int i, int extra) {
            if (i == 0) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "PC offline!");
                }
                pcConnected = false;
                if (isResume()) {
                    FMToastUtil.showToast(2131628109);
                }
            }
        }
    };

    /**
     * Reacts only while resumed and connected. On mobile data it offers to stay or leave; on Wi-Fi
     * it shows a toast.
     */
    private INetEventHandler netChangeHandler = new INetEventHandler() {

        public void onNetChangeEvent(boolean connected) {
            if (isResume() && pcConnected) {
                if (AppNetConnInfo.isMobileConn()) {
                    DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                    // Undoes the same registrations as onDestroy, closes the channel and nulls the
                    // handler so onDestroy does not unregister a second time. It then returns to
                    // LiteActivity with CLEAR_TOP, which closes the activities stacked above it.
                    DialogInterface.OnClickListener exitListener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            unregisterReceiver(hostInfoReceiver);
                            unregisterReceiver(channelReceiver);
                            AppNetConnInfo.unregisterNetEventHandler(netChangeHandler);
                            appInterface.removeObserver(offlineObserver);
                            dataLineHandler.closeChannel();
                            dataLineHandler = null;
                            Intent intent = new Intent(getApplicationContext(), LiteActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    };
                    // dismissListener keeps this screen open, and exitListener leaves it as
                    // described above.
                    DialogUtil.createCustomDialog(LiteMpFileFileListActivity.this, 230, getString(2131626952),
                            getString(R.string.mpfile_continue_3G_waring),
                            2131625142, R.string.lite_ok, dismissListener, exitListener).show();
                } else if (AppNetConnInfo.isWifiConn()) {
                    FMToastUtil.showToast(2131628090);
                }
            }
            // The flag is cleared on every network change, whatever branch ran, so the next list
            // request must first obtain a new transfer.
            pcConnected = false;
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 1, "onNetChangeEvent,mConnPCSuc: " + pcConnected);
            }
        }
    };

    /**
     * Only clears pcConnected. The visible panel is left as it is until the next request or retry.
     */
    private BroadcastReceiver channelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast with no intent or no action is ignored.
            if(intent == null){
                return;
            }
            String action = intent.getAction();
            if(action == null){
                return;
            }

            if(action.equals("com.tencent.tim.MPFILE_ACTION_CHANNEL_DISCONNECT")){
                pcConnected  = false;
                if (QLog.isColorLevel()){
                    QLog.d(TAG, 1, "channelReceiver MPFILE_ACTION_CHANNEL_DISCONNECT!");
                }
            }
        }
    };

    private int pwdErrorCount = 0 ;

    /**
     * Receives connection results. Only broadcasts for the transfer in transferId go on to the
     * result dispatch; anything else is dropped after the pcConnected update.
     */
    private BroadcastReceiver hostInfoReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null){
                return;
            }
            String action = intent.getAction();
            if(action == null){
                return;
            }

            if(action.equals("com.tencent.tim.MPFILE_ACTION_HOST_INFO_UPDATE"))
            {
                Bundle extras = intent.getExtras();
                int cmd_result = extras.getInt(MpFileConstant.KEY_CONNECT_STATUS);
                int result = extras.getInt("result");
                // This runs before the session check, so a successful result for any session marks
                // the PC connected.
                if(cmd_result==0 && result ==0){  //回包错误码为 0
                    pcConnected = true ;
                }
                long din = intent.getLongExtra(MpFileConstant.KEY_SESSION_ID,0) ;
                // The session id defaults to 0 when absent. Such a broadcast passes only while
                // transferId is still 0.
                if(transferId!=din) {
                    return ;
                }
                // A cmd_result of 0 means the command itself went through, and the inner result
                // then picks the outcome. Any other value is handled by the branches below.
                if (cmd_result == 0) {
                    result = extras.getInt("result");
                    String serverIp = DatalineMathUtil.ipToString(extras.getLong("ip"));
                    int serverPort = extras.getInt("port");
                    byte[] bytes_json = extras.getByteArray("bytes_json");
                    int power = extras.getInt("power");
                    // Must run before handleConnectSuccess, because relay parsing and the tip text
                    // read relayMode.
                    setRelayMode(power);
                    boolean inputPwdError = extras.getBoolean("inputPwdError", false);
                    MpfileDataReportInfo reportInfo = new MpfileDataReportInfo();
                    reportInfo.result = result;
                    reportInfo.reportType = 1;
                    reportInfo.networkType = DBNetworkUtil.getNetworkType();
                    reportInfo.serverIp = serverIp;
                    reportInfo.serverPort = serverPort;
                    // For example, result 5 with inputPwdError true adds one to pwdErrorCount in
                    // handlePwdError.
                    switch (result) {
                        case RESULT_OK:   //连接成功
                            handleConnectSuccess(bytes_json);
                            break;
                        case RESULT_AUTH_1:
                        case RESULT_AUTH_2:
                        case RESULT_AUTH_3:
                        case RESULT_AUTH_4:
                            // RESULT_AUTH_2 becomes 2002, which showError draws as a host-error
                            // panel with a retry button.
                            showError(LiteMpFileFileListActivity.this, curDin, result + 2000);
                            break;
                        case RESULT_NEED_PWD:
                            handlePwdError(bytes_json, inputPwdError);
                            break;
                        case RESULT_CHANGE_PWD:
                            handleChangePwd(bytes_json);
                            break;
                        case RESULT_NO_ACCESS:
                            onNoAccess();
                            break;
                        case RESULT_PC_OFFLINE:
                            handlePcDisconnect();
                            break;
                        default:
                            // Unknown results are only logged, and the panel stays as it was.
                            QLog.d(TAG, 1, "andorid 6.3.0 accept valid C2C response:" + result);
                            break;
                    }
                } else if (cmd_result == 1013) {
                    FMToastUtil.showToast(2131628088);
                } else if (cmd_result == 1014) {
                    FMToastUtil.showToast(2131628110);
                } else {
                    // Other command failures are reported and shown directly. For example, 1001
                    // selects the request-timeout texts in showError.
                    MpfileDataReportInfo reportInfo = new MpfileDataReportInfo();
                    reportInfo.result = cmd_result;
                    reportInfo.networkType = DBNetworkUtil.getNetworkType();
                    reportInfo.reportType = 1;
                    MpFileDataReportCenter.report(appInterface, reportInfo);
                    showError(LiteMpFileFileListActivity.this, curDin, cmd_result);
                }
            }
        }
    };

    /**
     * Seed for nextSessionId. It is 0 until the first id is handed out.
     */
    private Long sessionId = 0L ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.qfile_mpfile_folder_list);

        // Assumes the launching intent carries extras. onItemClick always supplies them for
        // subfolders.
        String currentFileId = getIntent().getExtras().getString("fileId");
        String currentFileTitle = getIntent().getExtras().getString("name");
        boolean connPC = getIntent().getExtras().getBoolean("ConnPC");
        pcConnected = connPC ;
        curDin = getIntent().getExtras().getLong("sCurDIN",0);
        setLeftViewName(R.string.mpfile_back);
        this.currentFileId = currentFileId;
        // Only an empty title falls back to the generic PC-files title. A null title is passed to
        // setTitle as is.
        if (currentFileTitle != null && currentFileTitle.length() == 0) {
            setTitle(getResources().getString(R.string.mpfile_pcfile));
        } else {
            setTitle(currentFileTitle);
        }

        failedLayout = (RelativeLayout)findViewById(R.id.Layout_failed);
        failedLayout.setVisibility(View.GONE);

        noFileLayout = (RelativeLayout)findViewById(R.id.Layout_NoFile);
        noFileLayout.setVisibility(View.GONE);

        verifyPwdLayout = (RelativeLayout)findViewById(R.id.verifypwd);
        verifyPwdLayout.setVisibility(View.GONE);

        loadingLayout = (RelativeLayout)findViewById(R.id.Layout_loading);
        loadingLayout.setVisibility(View.VISIBLE);

        tipTextView = (TextView)findViewById(R.id.textView1);

        retryButton = (Button)findViewById(R.id.button1);
        retryButton.setOnClickListener(this);

        adapter = new MpfileFileListAdapter(this);
        adapter.setItemList(itemList);

        fileListView = (ListView)findViewById(R.id.filelist);
        fileListView.setVerticalFadingEdgeEnabled(false);
        fileListView.setAdapter(adapter);
        fileListView.setOnItemClickListener(this);

        // Changes the loading texts only when curDin is non-zero.
        showConnecting(this, curDin);

        dataLineHandler = (DataLineHandler_MpFile) appInterface.getDranoNiaHandler();
        IntentFilter intentFilterHostInfo = new IntentFilter();
        intentFilterHostInfo.addAction("com.tencent.tim.MPFILE_ACTION_HOST_INFO_UPDATE");
        // Priority matters only for ordered broadcasts. RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts sent from within this app.
        intentFilterHostInfo.setPriority(190);
        ContextCompat.registerReceiver(this, hostInfoReceiver, intentFilterHostInfo, ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter intentFilterChannel = new IntentFilter();
        intentFilterChannel.addAction("com.tencent.tim.MPFILE_ACTION_CHANNEL_DISCONNECT");
        intentFilterChannel.setPriority(190);
        ContextCompat.registerReceiver(this, channelReceiver, intentFilterChannel, ContextCompat.RECEIVER_NOT_EXPORTED);


        AppNetConnInfo.registerNetChangeReceiver(getActivity(), netChangeHandler);
        appInterface.addObserver(offlineObserver, true);
        dataLineHandler = (DataLineHandler_MpFile) appInterface.getDranoNiaHandler();
        // When connected, this downloads the page at once. Otherwise requestTransfer starts a
        // transfer, and the page is fetched later from handleConnectSuccess.
        if (currentFileId != null && currentFileId.length() != 0) {
            String urlString = String.format(listUrlFormat, MpfileDataCenter.serverIp,MpfileDataCenter.serverPort,this.offset, this.currentLimit, this.currentFileId);
            showLoading();
            startFileListRequest(urlString,this.currentFileId);
        }

        // The history button stays hidden until showContent shows it. Tapping it opens
        // LiteMpFileDownloadActivity for the same device.
        rightViewText.setVisibility(View.GONE);
        rightViewImg.setVisibility(View.GONE);
        rightViewImg.setImageResource(2131169309);
        rightViewImg.setContentDescription(getString(R.string.mpfile_history));
        rightViewImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LiteMpFileFileListActivity.this,LiteMpFileDownloadActivity.class) ;
                Bundle bundle = new Bundle() ;
                bundle.putLong("sCurDIN",curDin);
                intent.putExtras(bundle);
                startActivity(intent);
                ReportController.report(null, "dc01331", "", "", "0X800421B", "0X800421B", 0, 0, "", "", "", "");
            }
        });
        // refreshList binds the still-empty list, and showLoading then covers it. The loading
        // panel stays on top until the first page arrives or an error is shown.
        refreshList();
        showLoading() ;
    }

    /**
     * Only a non-zero sDin changes anything: the loading text is replaced and the second tip line
     * is hidden. For zero, the layout's own texts remain.
     */
    public void showConnecting(PluginBaseActivity activity, long sDin) {
        if (sDin != 0) {
            TextView textView = (TextView)activity.findViewById(R.id.textView3);
            textView.setText(R.string.datalinerouter_file_loading);
            ((TextView)activity.findViewById(R.id.textView4)).setVisibility(View.GONE);
            return;
        }
    }


    /**
     * Shows the connecting icon and the relay or direct tip. A relayMode other than 0 or 1 leaves
     * the texts unchanged.
     */
    public void showConnectingTip(PluginBaseActivity activity, long sDin) {
        ImageView imageView = (ImageView)activity.findViewById(R.id.imageView2);
        imageView.setImageResource(R.drawable.qfile_mpfile_connecting);
        if (relayMode == 1) {
            TextView textView = (TextView)activity.findViewById(R.id.textView3);
            textView.setText(R.string.mpfile_loading);
            ((TextView)activity.findViewById(R.id.textView4)).setText(R.string.mpfile_loading_tips_new);
        } else if (relayMode == 0) {
            TextView textView = (TextView)activity.findViewById(R.id.textView3);
            textView.setText(R.string.mpfile_loading);
            ((TextView)activity.findViewById(R.id.textView4)).setText(R.string.mpfile_loading_tips_old);
        }
    }

    /**
     * Hides every state panel and shows the list together with the history button.
     */
    public void showContent() {
        noFileLayout.setVisibility(View.GONE);
        failedLayout.setVisibility(View.GONE);;
        loadingLayout.setVisibility(View.GONE);
        fileListView.setVisibility(View.VISIBLE);
        rightViewImg.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the no-file panel instead of the list when nothing has been loaded. The adapter gets a
     * copy, so later appends are seen only on the next refresh.
     */
    public void refreshList() {
        showContent() ;
        if (itemList.size() == 0) {
            noFileLayout.setVisibility(View.VISIBLE);
            fileListView.setVisibility(View.GONE);
        } else {
            noFileLayout.setVisibility(View.GONE);
        }
        adapter.setItemList(new ArrayList<MpfileItemInfo>(itemList));
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a new password panel inside verifyPwdLayout. onSuccess removes it and drops the
     * reference, so the next password result builds a fresh one. onRequestStarted stores the new
     * task id, so that task's host-info broadcast passes the session check.
     */
    private void showVerifyPwd() {
        failedLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        rightViewImg.setVisibility(View.GONE);
        verifyPwdView = new VerifyPwdView(this);
        verifyPwdContentView = verifyPwdView.createVerifyView(verifyPwdLayout, new VerifyPwdView.VerifyPswEvent() {
            @Override
            public void onSuccess() {
                verifyPwdContentView.setVisibility(View.GONE);
                verifyPwdLayout.removeView(verifyPwdContentView);
                verifyPwdLayout.setVisibility(View.GONE);
                verifyPwdView.finish();
                verifyPwdView = null ;
            }

            @Override
            public void onRequestStarted(long taskId) {
                transferId = taskId ;
            }
        });
        // Verification starts before the view is attached. The layout params set after addView
        // make it fill verifyPwdLayout.
        verifyPwdView.startVerify() ;
        verifyPwdLayout.setVisibility(View.VISIBLE);
        verifyPwdLayout.addView(verifyPwdContentView) ;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        verifyPwdContentView.setLayoutParams(layoutParams);
    }

    /**
     * Hides the list, the state panels and the history button, and leaves only the loading panel
     * visible.
     */
    public void showLoading() {
        noFileLayout.setVisibility(View.GONE);
        failedLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        fileListView.setVisibility(View.GONE);
        verifyPwdLayout.setVisibility(View.GONE);

        rightViewImg.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        if (dataLineHandler != null) {
            unregisterReceiver(hostInfoReceiver);
            unregisterReceiver(channelReceiver);
            AppNetConnInfo.unregisterNetEventHandler(netChangeHandler);
            appInterface.removeObserver(offlineObserver);
        }
        DataLineHandler_MpFile handler = (DataLineHandler_MpFile) appInterface.getDranoNiaHandler();
        handler.cancelDownload(downloadTaskId);
        handler.getDataCenter().cancelThumbTasks(this) ;
        dataLineHandler = null ;
        super.onDestroy();
    }

    @Override
    public void update(Observable observable, Object o) {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == retryButton) {
            ReportController.report(null, "dc01331", "", "", "0X800421A", "0X800421A", 0, 0, "", "", "", "");
            showLoading();
            // Error panels for codes 2001, 2003 and 2110 keep the request-auth text, so a retry
            // after them starts transfer type 0.
            if (retryButton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.mpfile_requir_auth))) {
                retryButton.post(new Runnable() {
                    @Override
                    public void run() {
                        DataLineHandler_MpFile dataLineHandler = (DataLineHandler_MpFile) appInterface.getDranoNiaHandler();
                        transferId = dataLineHandler.getDataCenter().startTransfer(0, curDin);
                    }
                });
            } else {
                retryButton.post(new Runnable() {
                    @Override
                    public void run() {
                        DataLineHandler_MpFile dataLineHandler = (DataLineHandler_MpFile) appInterface.getDranoNiaHandler();
                        // Same choice as requestTransfer: type 1 when the password has expired,
                        // type 2 otherwise.
                        if (dataLineHandler.getDataCenter().isPasswordExpired()) {
                            transferId = dataLineHandler.getDataCenter().startTransfer(1, curDin);
                        } else {
                            transferId = dataLineHandler.getDataCenter().startTransfer(2, curDin);
                        }
                    }
                });
            }

        }
    }

    /**
     * A device id of zero stands for the root level in this class.
     */
    private boolean isRootDir() {
        return curDin == 0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MpfileDataReportInfo reportInfo = new MpfileDataReportInfo();
        reportInfo.reportType = 0;
        reportInfo.serverIp = MpfileDataCenter.serverIp;
        reportInfo.networkType = DBNetworkUtil.getNetworkType();
        reportInfo.serverPort = MpfileDataCenter.serverPort;
        if (!isRootDir() && !appInterface.getQQRouterHandler().isDeviceOnline(curDin)) {
            FMToastUtil.showToast(2131625974);
            return;
        }
        MpfileItemInfo info = (MpfileItemInfo) adapter.getItem(position);
        if (info != null) {
            // Rows without an id are reported with result 253 and show a short toast. Duration 0
            // is LENGTH_SHORT.
            if (info.fileId == null || info.fileId.equalsIgnoreCase("")) {
                reportInfo.result = 253 ;
                MpFileDataReportCenter.report(appInterface,reportInfo);
                Toast.makeText(getApplicationContext(),"fileId为空",0).show();
                return;
            }

            //文件夹
            if (info.type == 0) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 1, "onItemClick,info.type:" + info.type);
                }

                Bundle bundle = new Bundle();
                bundle.putString("fileId", info.fileId);
                bundle.putString("name", info.name);
                // Passing pcConnected lets the child request its page at once instead of starting
                // a new transfer.
                bundle.putBoolean("ConnPC", this.pcConnected);
                bundle.putLong("sCurDIN",curDin);
                Intent subFileListIntent = new Intent(this, LiteMpFileFileListActivity.class);
                subFileListIntent.putExtras(bundle);
                startActivity(subFileListIntent);
            } else {//文件
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 1, "onItemClick,info.type:" + info.type);
                }

                DataLineHandler_MpFile dataLineHandler = (DataLineHandler_MpFile) appInterface.getDranoNiaHandler();
                // A running or finished task for the same file id is reused, so tapping twice does
                // not create a second task.
                MpfileTaskInfo taskInfo = dataLineHandler.getDataCenter().findTaskByFileId(info.fileId);
                if (taskInfo == null) {
                    // Names that are not plain, such as "../a.txt", are reported with 253 and not
                    // downloaded.
                    if (!isPlainFileName(info.name)) {
                        reportInfo.result = 253 ;
                        MpFileDataReportCenter.report(appInterface,reportInfo);
                        return;
                    }
                    taskInfo = new MpfileTaskInfo();
                    taskInfo.fileName = info.name;
                    taskInfo.totalSize = info.size;
                    // The local path is the download directory joined with the server-provided
                    // name, which isPlainFileName has already checked.
                    taskInfo.filePath = String.format("%s/%s", MpfileDataCenter.getDownloadDir(), info.name);
                    taskInfo.fileId = info.fileId;
                    taskInfo.status = MpfileTaskInfo.STATUS_WAITING;
                }
                dataLineHandler.startDownload(taskInfo,curDin) ;
            }
        } else {
            reportInfo.result = 253 ;
            MpFileDataReportCenter.report(appInterface,reportInfo);
        }

    }


    /**
     * Returns false for null, empty, "." and "..", and for names containing '/', the platform
     * separator or a NUL character. This way, a name joined to a directory refers to an entry
     * directly inside it. For example, "a.txt" gives true and "sub/a.txt" gives false.
     */
    private static boolean isPlainFileName(String name) {
        if (name == null || name.length() == 0 || name.equals(".") || name.equals("..")) {
            return false;
        }
        return name.indexOf('/') < 0 && name.indexOf(File.separatorChar) < 0 && name.indexOf('\0') < 0;
    }

    /**
     * Bit value 2 of power selects relay mode. For example, power 3 gives 3 & 2 = 2, so relayMode
     * is 1; power 1 gives 0.
     */
    public void setRelayMode(int power) {
        if ((power & 2) == 2){
            relayMode = 1;
        }else{
            relayMode = 0;
        }
    }

    /**
     * Resets the password error count, hides the password panel and requests the page at the
     * current offset. The request always goes through startRelayRequest, passing relayMode.
     */
    public void handleConnectSuccess(byte[] bytes_json) {
        pwdErrorCount = 0 ;
        pcConnected = true ;
        if (verifyPwdView != null) {
            verifyPwdView.stopLoading() ;
        }
        verifyPwdLayout.setVisibility(View.GONE);
        showConnectingTip(this, curDin);
        showLoading();
        String urlString = String.format(listUrlFormat, MpfileDataCenter.serverIp,MpfileDataCenter.serverPort,this.offset, this.currentLimit, this.currentFileId);
        RelayHttpMgrInfo relayHttpMgrInfo = new RelayHttpMgrInfo() ;
        // Relay mode needs channel, signature, key, server and room values from the result JSON.
        // If parsing fails, the exception is printed and the fields already read before the
        // failure are kept.
        if (relayMode == 1) {
            String jsonString = new String(bytes_json);
            try {
                JSONObject jo = new JSONObject(jsonString);
                relayHttpMgrInfo.chnid = jo.getInt("chnid") ;
                relayHttpMgrInfo.sig = jo.getString("sig") ;
                relayHttpMgrInfo.key = jo.getString("key") ;
                relayHttpMgrInfo.svrip = jo.getString("svrip") ;
                relayHttpMgrInfo.svrport = jo.getInt("svrport") ;
                relayHttpMgrInfo.roomno = jo.getInt("roomno") ;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        DataLineHandler_MpFile dataLineHandler = (DataLineHandler_MpFile) appInterface.getDranoNiaHandler();
        startRelayRequest(urlString, relayMode, relayHttpMgrInfo, dataLineHandler);
    }


    /**
     * Handles a password-required result. The nonce is stored as the PC account, wrong inputs are
     * counted, and the password panel is shown if it is not already up.
     */
    public void handlePwdError(byte[] bytes_json, boolean inputPwdError) {
        String jsonString = new String(bytes_json);
        try {
            JSONObject jo = new JSONObject(jsonString);
            nonce = jo.getString("nonce");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(inputPwdError){
            pwdErrorCount++;
        }
        // With three or more wrong inputs, a single-button dialog ends the session. For example,
        // the third wrong input sets the count to 3, so this dialog appears and no toast is shown.
        if (pwdErrorCount >= 3) {
            errorDialog =  new QQCustomSingleButtonDialog(this, 2131690651);
            errorDialog.setContentView(2131427768);
            errorDialog.setTitle(R.string.mpfile_errorpwd_over_title );
            errorDialog.setMessage(R.string.mpfile_errorpwd_over_tips );
            errorDialog.setExtraButton(0 , 0, null) ;
            errorDialog.setButton(R.string.lite_ok,new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    unregisterReceiver(hostInfoReceiver);
                    unregisterReceiver(channelReceiver);
                    AppNetConnInfo.unregisterNetEventHandler(netChangeHandler);
                    appInterface.removeObserver(offlineObserver);
                    // This dataLineHandler is the field, because the local variable of the same
                    // name is declared only after the listener.
                    dataLineHandler.closeChannel();
                    dataLineHandler = null;
                    Intent intent = new Intent(getApplicationContext(), LiteActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
            errorDialog.show() ;
        }
        // Wrong inputs below the limit get a toast instead of the dialog.
        if(inputPwdError && pwdErrorCount<3){
            FMToastUtil.showToast(2131628119) ;
        }
        DataLineHandler_MpFile dataLineHandler = (DataLineHandler_MpFile) appInterface.getDranoNiaHandler();
        dataLineHandler.getDataCenter().setPcAccount(nonce);

        if (verifyPwdView == null) {
            showVerifyPwd();
        }
    }

    /**
     * A changePwd value of 1 and any other value show different toasts. A parse failure leaves 0.
     * In both cases the verify view is told that the change has finished.
     */
    public void handleChangePwd(byte[] bytes_json) {
        String json = new String(bytes_json);
        int changePwd = 0;
        try {
            JSONObject jsonObject = new JSONObject(json);
            changePwd = jsonObject.getInt("changePwd");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (changePwd == 1) {
            FMToastUtil.showToast(2131628087);
            if (verifyPwdView != null) {
                verifyPwdView.onChangePwdFinished() ;
            }
        } else {
            FMToastUtil.showToast(2131628086);
            if (verifyPwdView != null) {
                verifyPwdView.onChangePwdFinished() ;
            }
        }
    }

    public void onNoAccess() {
    }

    /**
     * Only clears the flag and logs. The visible panel is left unchanged.
     */
    public void handlePcDisconnect() {
        pcConnected = false;
        if (QLog.isColorLevel()){
            QLog.d(TAG, 1, "pc disconnect!");
        }
    }

    /**
     * Fills the failed panel from an error code. The defaults describe an auth-required state, and
     * each case overrides title, subtitle, icon and button text. Codes come from command results,
     * from 2000 plus auth results, from 2100 plus list results, from 12 on cancel, and from 3104
     * on request failure.
     */
    public void showError(PluginBaseActivity activity, long sDin, int errorCode) {
        if (verifyPwdView != null) {
            verifyPwdView.stopLoading() ;
        }

        ImageView  icon = (ImageView)activity.findViewById(R.id.imageView1);
        TextView title = (TextView)activity.findViewById(R.id.textView1);
        TextView subTitle = (TextView)activity.findViewById(R.id.textView2);
        TextView tipsTitle = (TextView)activity.findViewById(R.id.textView_request_tips);
        tipsTitle.setVisibility(View.GONE);

        // Cases that leave res_button unchanged keep the request-auth text, and that text changes
        // what the next retry does in onClick.
        int res_subTitle = R.string.mpfile_need_auth;
        int res_button = R.string.mpfile_requir_auth;
        int res_title = R.string.mpfile_pc_refuse_auth_old;
        int res_icon = R.drawable.qfile_mpfile_require_authentication;
        int res_timeoutTips = R.string.mpfile_pc_refuse_auth_two_new;
        boolean showSubTitle = false;

        switch (errorCode) {
            case 12:
            case 1004:
            case 2004:
                // At the root, the timeout tip follows relayMode. Elsewhere, a different title is
                // shown and the subtitle stays hidden.
                if (sDin == 0) {
                    if (relayMode == 1) {
                        res_timeoutTips = R.string.mpfile_http_timeout_tips_new;
                    } else if (relayMode == 0) {
                        res_timeoutTips = R.string.mpfile_http_timeout_tips_old;
                    }
                    res_title = R.string.mpfile_http_timeout;
                    res_subTitle = res_timeoutTips;
                    showSubTitle = true;
                } else {
                    res_title = R.string.datalinerouter_file_error_not_same_wifi;
                    res_subTitle = R.string.mpfile_pc_refuse_auth_two_new;
                }
                res_icon = R.drawable.qfile_mpfile_local_network_error;
                res_button = R.string.mpfile_retry;
                break;
            case 1001:
                if (sDin == 0) {
                    res_title = R.string.mpfile_req_timeout;
                    res_subTitle = R.string.mpfile_req_timeout;
                } else {
                    res_title = R.string.datalinerouter_file_error_req_timeout;
                    res_subTitle = R.string.mpfile_pc_refuse_auth_two_new;
                }
                res_icon = R.drawable.qfile_mpfile_pc_host_error;
                res_button = R.string.mpfile_retry;
                break;
            case 1010:
                res_title = 2131628270;
                res_subTitle = 2131628270;
                res_icon = R.drawable.qfile_mpfile_local_network_error;
                res_button = R.string.mpfile_retry;
                break;
            case 1101:
                res_title = R.string.datalinerouter_file_error_no_support;
                res_subTitle = R.string.mpfile_pc_refuse_auth_two_new;
                // An icon resource of 0 makes setImageResource clear the image.
                res_icon = 0;
                res_button = R.string.mpfile_retry;
                break;
            case 1003:
            case 2109:
                res_icon = R.drawable.qfile_mpfile_pc_offline;
                res_title = R.string.mpfile_pc_qq_not_login;
                res_subTitle = R.string.mpfile_pc_qq_not_login;
                res_button = R.string.mpfile_retry;
                break;
            case 2001:
                res_subTitle = R.string.mpfile_pc_refuse_auth_old;
                break;
            case 2002:
            case 2107:
                res_title = R.string.mpfile_server_control_bit_on;
                res_subTitle = R.string.mpfile_pc_refuse_auth_two_new;
                res_icon = R.drawable.qfile_mpfile_pc_host_error;
                res_button = R.string.mpfile_retry;
                break;
            case 2003:
                res_title = R.string.mpfile_pc_refuse_auth_one_new;
                res_subTitle = R.string.mpfile_pc_refuse_auth_two_new;
                showSubTitle = true;
                break;
            case 2101:
            case 2106:
                res_title = R.string.mpfile_http_load_error;
                res_icon = R.drawable.qfile_mpfile_pc_host_error;
                res_button = R.string.mpfile_retry;
                break;
            // A list result of 3 arrives as 2103 and selects the not-exist title.
            case 2102:
            case 2103:
            case 2104:
            case 2105:
            case 2108:
                res_title = R.string.mpfile_http_not_exist;
                res_icon = R.drawable.qfile_mpfile_pc_host_error;
                res_button = R.string.mpfile_retry;
                break;
            case 2110:
                if (relayMode == 1) {
                    showSubTitle = true;
                    res_subTitle = R.string.mpfile_pc_refuse_auth_two_new;
                    res_title = R.string.mpfile_pc_refuse_auth_one_new;
                } else if (relayMode != 0) {
                    res_subTitle = R.string.mpfile_pc_refuse_auth_two_new;
                    res_title = R.string.mpfile_loading;
                }
                break;
            // Unlisted codes, including 3104 from a failed request, get network-error texts and a
            // retry button. At the root with relayMode 1, for example, the title is the HTTP
            // timeout text with the new-style tip.
            default:
                if (sDin == 0) {
                    if (relayMode == 1) {
                        res_timeoutTips = R.string.mpfile_http_timeout_tips_new;
                    } else if (relayMode == 0) {
                        res_timeoutTips = R.string.mpfile_http_timeout_tips_old;
                    }
                    res_title = R.string.mpfile_http_timeout;
                    res_subTitle = res_timeoutTips;
                    showSubTitle = true;
                } else {
                    res_title = 2131625975;
                    res_subTitle = R.string.mpfile_pc_refuse_auth_two_new;
                }
                res_icon = R.drawable.qfile_mpfile_local_network_error;
                res_button = R.string.mpfile_retry;
                break;
        }

        View failedLayout = activity.findViewById(R.id.Layout_failed);
        failedLayout.setVisibility(View.VISIBLE);
        icon.setImageResource(res_icon);
        title.setText(res_title);
        title.setVisibility(View.VISIBLE);
        subTitle.setText(res_subTitle);
        subTitle.setVisibility(showSubTitle ? View.VISIBLE : View.GONE);
        tipsTitle.setVisibility(View.GONE);

        retryButton.setText(res_button);
        if (RESULT_NO_ACCESS == errorCode) {
            retryButton.setVisibility(View.GONE);
        }

        RelativeLayout loadingLayout = (RelativeLayout)activity.findViewById(R.id.Layout_loading);
        RelativeLayout noFileLayout = (RelativeLayout)activity.findViewById(R.id.Layout_NoFile);
        ListView fileListView = (ListView)activity.findViewById(R.id.filelist);
        loadingLayout.setVisibility(View.GONE);
        if (noFileLayout != null) {
            noFileLayout.setVisibility(View.GONE);
        }
        fileListView.setVisibility(View.GONE);
        // Code 1006 shows the no-file panel in place of the failed panel.
        if (1006 == errorCode) {
            noFileLayout.setVisibility(View.VISIBLE);
            failedLayout.setVisibility(View.GONE);
        }

        // The history button stays hidden while an error is displayed.
        rightViewImg.setVisibility(View.GONE);
    }

    /**
     * Seeds from the current time on the first call and then counts up. The first id is that time
     * plus 1, and later calls add 1 each. The same sequence is used for list and thumbnail
     * downloads, so ids stay distinct within this instance.
     */
    private Long nextSessionId(){
        if(sessionId == 0){
            sessionId = System.currentTimeMillis() ;
        }
        sessionId = sessionId+1 ;
        return sessionId ;
    }

    /**
     * Downloads the page directly when connected. Otherwise it starts a transfer, and the page is
     * requested again from handleConnectSuccess once the host-info broadcast arrives.
     */
    private void startFileListRequest(String url,String fileId){
        if(pcConnected){
            startTime = System.currentTimeMillis() ;
            downloadTaskId = nextSessionId() ;
            long downloadId = downloadTaskId ;
            ((DataLineHandler_MpFile) appInterface.getDranoNiaHandler()).getDataCenter().directDownload(downloadId, fileId,
                    url, new MpFileHttpDownloadListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onProgress(long current, long total) {

                        }

                        @Override
                        public void onProcReply(String content) {
                            //解析文件列表
                            if (isFinishing()) {
                                return;
                            }
                            endTime = System.currentTimeMillis();
                            parseFileList(content);
                        }

                        @Override
                        public void onError(boolean success, int errorCode, int httpCode, int requestCode) {
                            if (isFinishing()) {
                                return;
                            }
                            // Only failures are handled. They are reported with result 254 and
                            // shown as error 3104 on the UI thread.
                            if (!success) {
                                endTime = System.currentTimeMillis();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MpfileDataReportInfo reportInfo = new MpfileDataReportInfo();
                                        reportInfo.result = 254;
                                        reportInfo.reportType = 0;
                                        reportInfo.serverIp = MpfileDataCenter.serverIp;
                                        reportInfo.serverPort = MpfileDataCenter.serverPort;
                                        reportInfo.networkType = DBNetworkUtil.getNetworkType();
                                        reportInfo.startTime = startTime;
                                        reportInfo.endTime = endTime;
                                        MpFileDataReportCenter.report(appInterface, reportInfo);
                                        showError(LiteMpFileFileListActivity.this, curDin, 3104);
                                    }
                                });
                            }
                        }
                    },new CancelDownloadListener() {
                        @Override
                        public void onCancel() {
                            // A cancelled download shows error 12 only while the screen is
                            // resumed.
                            if (isResume()) {
                                showError(LiteMpFileFileListActivity.this, curDin, 12);
                            }
                        }
                    });
        }else{
            requestTransfer();
        }

    }

    /**
     * Picks transfer type 1 when the password has expired and 2 otherwise. The resulting id
     * becomes the transferId that hostInfoReceiver matches against.
     */
    private void requestTransfer() {
        if (dataLineHandler.getDataCenter().isPasswordExpired()) {
            transferId = dataLineHandler.getDataCenter().startTransfer(1, curDin);
        } else {
            transferId = dataLineHandler.getDataCenter().startTransfer(2, curDin);
        }
    }

    /**
     * Same flow as the direct request, but through relayDownload with the relay mode and
     * parameters. Failure reports use reportType 1 instead of 0.
     */
    private void startRelayRequest(String url,int relayMode, RelayHttpMgrInfo relayHttpMgrInfo,final DataLineHandler_MpFile dataLineHandler) {
        startTime = System.currentTimeMillis();
        downloadTaskId = nextSessionId();
        long downloadId = downloadTaskId ;
        dataLineHandler.getDataCenter().relayDownload(downloadId, currentFileId, relayMode, relayHttpMgrInfo,
                url,new MpFileHttpDownloadListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onProgress(long current, long total){

                    }

                    @Override
                    public void onProcReply(String content) {
                        //解析文件列表
                        if (isFinishing()) {
                            return;
                        }
                        endTime = System.currentTimeMillis();
                        parseFileList(content);
                    }

                    @Override
                    public void onError(boolean success, int errorCode, int httpCode, int requestCode) {
                        if (isFinishing()) {
                            return;
                        }
                        if (!success) {
                            endTime = System.currentTimeMillis();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MpfileDataReportInfo reportInfo = new MpfileDataReportInfo();
                                    reportInfo.result = 254;
                                    reportInfo.reportType = 1;
                                    reportInfo.serverIp = MpfileDataCenter.serverIp;
                                    reportInfo.networkType = DBNetworkUtil.getNetworkType();
                                    reportInfo.serverPort = MpfileDataCenter.serverPort;
                                    reportInfo.startTime = startTime;
                                    reportInfo.endTime = endTime;
                                    MpFileDataReportCenter.report(appInterface, reportInfo);
                                    showError(LiteMpFileFileListActivity.this, curDin, 3104);
                                }
                            });
                        }
                    }
                },new CancelDownloadListener() {
                    @Override
                    public void onCancel() {
                        if (isResume()) {
                            showError(LiteMpFileFileListActivity.this, curDin, 12);
                        }
                    }
                });

    }

    /**
     * Parses one page on a worker thread posted through ThreadManager. Items are appended to
     * itemList, and the adapter is refreshed on the UI thread after each page. Items appended
     * before a parse error stay in the list.
     */
    private void parseFileList(String json){
        final String content = json ;
        ThreadManager.post(new Runnable(){
            public void run() {
                try {
                    JSONObject jo = new JSONObject(content);
                    // A reply without "result" changes nothing, so the loading panel stays
                    // visible.
                    if (jo.has("result")) {
                        final int resultCode = jo.getInt("result");
                        if (resultCode == 0) {
                            if (jo.has("items")) {
                                JSONArray  ja = (JSONArray)jo.get("items");
                                int itemCount = 0;
                                if (ja != null) {
                                    //解析文件列表
                                    itemCount = ja.length();
                                    for (int i = 0; i < itemCount; i++) {
                                        // 解析每个文件的信息
                                        JSONObject item = (JSONObject) ja.get(i);
                                        MpfileItemInfo info = new MpfileItemInfo();
                                        info.name = item.getString("name");
                                        info.fileId = item.getString("fileid");
                                        String extension = FileUtil.getExtension(info.name);
                                        // Thumbnails are fetched only for names whose extension
                                        // maps to file type 0, that pass isPlainFileName, and when
                                        // a server IP is known.
                                        if(extension!=null && FileManagerUtil.getFileType(extension) == 0 && isPlainFileName(info.name)){
                                            if(MpfileDataCenter.serverIp!=null && MpfileDataCenter.serverIp.length()>0) {
                                                info.thumbnailPath = String.format("%s/%s", MpfileDataCenter.getSharedDir(), info.name);
                                                File file = new File(info.thumbnailPath);
                                                // An existing thumbnail file is reused. Otherwise a
                                                // download is started with this activity as the
                                                // listener.
                                                if(file.exists() == false) {
                                                    String thumbnailUrl = String.format("http://%s:%d/qqmpfile/?action=thumbnail&fileid=%s", MpfileDataCenter.serverIp, MpfileDataCenter.serverPort,info.fileId);
                                                    long thumbDownloadId = nextSessionId();
                                                    String fileId = info.fileId;
                                                    String thumbPath = info.thumbnailPath;
                                                    if(dataLineHandler!=null)
                                                        dataLineHandler.getDataCenter().startThumbDownload(thumbDownloadId,fileId,thumbnailUrl,thumbPath,LiteMpFileFileListActivity.this);
                                                }
                                            }
                                        }
                                        // "size" is optional and defaults to 0. The missing
                                        // "type", "group" or "time" fields raise JSONException and
                                        // send the whole page to the error path.
                                        if (item.has("size")) {
                                            info.size = item.getLong("size");
                                        } else {
                                            info.size = 0;
                                        }
                                        info.type = item.getInt("type");
                                        info.group = item.getInt("group");
                                        info.time = item.getString("time");
                                        itemList.add(info);
                                    }
                                    MpfileDataReportInfo reportInfo = new MpfileDataReportInfo();
                                    reportInfo.result = 0;
                                    reportInfo.reportType = 0;
                                    reportInfo.serverIp = MpfileDataCenter.serverIp;
                                    reportInfo.networkType = DBNetworkUtil.getNetworkType();
                                    reportInfo.serverPort = MpfileDataCenter.serverPort;
                                    reportInfo.startTime = startTime;
                                    reportInfo.endTime = endTime;
                                    // The report counts only the items of this page.
                                    reportInfo.itemCount = itemCount;
                                    MpFileDataReportCenter.report(appInterface,reportInfo);
                                }

                                if (jo.has("offset") && jo.has("currentcount") && jo.has("totalcount")) {
                                    int tempOffset = jo.getInt("offset");
                                    int currentcount = jo.getInt("currentcount");
                                    int totalcount = jo.getInt("totalcount");
                                    // Requests the next page while items remain. For example, with
                                    // a total of 95 and pages of 40, offsets go 0, 40 and 80;
                                    // after that 80 + 15 is not below 95, so fetching stops.
                                    if(currentcount>0 && (tempOffset + currentcount < totalcount)){
                                        offset = tempOffset + currentcount ;
                                        String urlString = String.format(listUrlFormat, MpfileDataCenter.serverIp,MpfileDataCenter.serverPort,offset, LiteMpFileFileListActivity.this.currentLimit, LiteMpFileFileListActivity.this.currentFileId);
                                        startFileListRequest(urlString, LiteMpFileFileListActivity.this.currentFileId);
                                    }
                                }
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    refreshList();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A non-zero list result is shown as 2100 plus that result.
                                    showError(LiteMpFileFileListActivity.this, curDin, resultCode + 2100);
                                }
                            });
                        }
                    }
                }catch (JSONException e){
                    // Unparsable replies are reported with 253 and shown as error 3104.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MpfileDataReportInfo reportInfo = new MpfileDataReportInfo();
                            reportInfo.result = 253;
                            reportInfo.reportType = 0;
                            reportInfo.serverIp = MpfileDataCenter.serverIp;
                            reportInfo.networkType = DBNetworkUtil.getNetworkType();
                            reportInfo.serverPort = MpfileDataCenter.serverPort;
                            reportInfo.startTime = startTime;
                            reportInfo.endTime = endTime;
                            MpFileDataReportCenter.report(appInterface,reportInfo);
                            showError(LiteMpFileFileListActivity.this, curDin, 3104);
                        }
                    });
                }

            }

        },null,true);
    }


    @Override
    public void onThumbnailDone(boolean success) {
        if(success){
            if (isResume()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }


    @Override
    public Resources getResources() {
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }
}
