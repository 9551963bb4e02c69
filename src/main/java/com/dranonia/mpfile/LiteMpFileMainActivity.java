/*
 * Drives a screen that connects to a paired PC, asks for a password when the PC requires one, then
 * fetches and shows the PC's top-level file list and starts file or thumbnail downloads from it.
 * onCreate wires the views, two broadcast receivers, a network-change handler and a PC-status
 * observer, then either shows a local password check or calls connectToPc, which retries on a
 * timer until the handler is ready and stores the request id returned by startTransfer.
 * hostInfoReceiver accepts only broadcasts carrying that request id and routes the result code to
 * the auth, password, change-password or error handlers. A successful auth or local check
 * downloads the list over a relay or a direct URL, and parseFileList parses the JSON off the UI
 * thread and rebuilds itemList on it. Shared state includes connectedToPc, requestId, channelMode
 * and one Timer, which onDestroy cancels.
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
import android.view.inputmethod.InputMethodManager;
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
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.QQCustomSingleButtonDialog;
import com.tencent.qphone.base.util.QLog;

import cooperation.plugin.PluginBaseActivity;
import cooperation.qqdataline.MpFileConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click listener for the retry button, the item-click listener for the file list,
 * and the thumbnail listener, so that finished thumbnails refresh the list.
 */
public class LiteMpFileMainActivity extends DranoNiaBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, HttpThumbnailDownload.HttpThumbnailDownloadListener, Observer
{
    private static final String TAG = "[MPFile]LiteMpFileMainActivity";
    /**
     * Result codes read from the "result" extra of a host-info broadcast whose connect status is
     * 0. hostInfoReceiver switches on them, and the four retry codes are shifted by 2000 before
     * showErrorState, so RESULT_RETRY_3 is shown as error 2003.
     */
    public static final int RESULT_OK = 0;
    public static final int RESULT_RETRY_1 = 1;
    public static final int RESULT_RETRY_2 = 2;
    public static final int RESULT_RETRY_3 = 3;
    public static final int RESULT_RETRY_4 = 4;
    public static final int RESULT_NEED_PWD = 5;
    public static final int RESULT_CHANGE_PWD = 6;
    public static final int RESULT_PC_OFFLINE = 7;
    public static final int RESULT_PC_DISCONNECT = 8;
    public static final int RESULT_INVALID_PC = 101;

    /**
     * Static, so one list is shared by every instance of this activity and lives as long as the
     * class is loaded.
     */
    public static ArrayList<FileInfo> selectedFiles = new ArrayList<FileInfo>();
    private DataLineHandler_MpFile dataLineHandler;
    /**
     * Id of the last list download started by downloadFileList or loadFileListByUrl. onDestroy
     * passes it to cancelDownload, so only the most recent list request is cancelled there.
     */
    public long downloadTaskId;
    private RelativeLayout failedLayout;
    private RelativeLayout loadingLayout;
    /**
     * Nonce taken from the "nonce" field of a need-password reply and handed to the data center as
     * the PC account.
     */
    String nonce;
    private RelativeLayout verifyPwdLayout;
    private Button retryButton;
    private TextView failedTipsView;
    QQCustomSingleButtonDialog errorDialog;
    private ListView fileListView;
    private MpfileMenuListAdapter listAdapter;
    /**
     * Backing list shared with listAdapter. It is cleared and refilled only inside a UI-thread
     * task in parseFileList, then passed to the adapter again before notifyDataSetChanged.
     */
    private List<MpfileItemInfo> itemList=new ArrayList<MpfileItemInfo>();
    /**
     * Arguments are host, port, offset and limit. With listOffset 0 and currentLimit 40 from
     * onCreate, the query ends in offset=0&limit=40.
     */
    private String fileListUrlFormat = "http://%s:%d/qqmpfile/?action=fileList&offset=%d&limit=%d";
    /**
     * Id of the current transfer or verify request. hostInfoReceiver drops any broadcast whose
     * session id differs, so a late reply to an older request cannot change this screen.
     */
    private long requestId = 0;
    /**
     * Set true by a successful connect status, an auth or a direct list reply. Cleared by PC
     * offline, channel disconnect, pc-disconnect results and any network change. It decides
     * whether a network change warns the user, and it is passed to the folder screen as "ConnPC".
     */
    private boolean connectedToPc = false;
    /**
     * Wall-clock times around a list request, copied into each data report so the report carries
     * the request duration.
     */
    private long requestStartTime = 0;
    private long requestEndTime = 0;
    private int listOffset=0;
    private int currentLimit=40;
    /**
     * Device id from the "sCurDIN" extra; 0 means unset. The value changes the loading and error
     * texts, adds a registration wait in connectToPc and picks between the last two group-title
     * texts.
     */
    private long curDin = 0;
    /**
     * Each counter allows 20 timer retries of 500 ms, about ten seconds, before connectToPc stops
     * waiting on its condition. resetRetryCounters restores both before each new connect attempt.
     */
    private int registerRetryCount = 20;
    private int connectRetryCount = 20;
    /**
     * One Timer serves all connect retries, and its thread runs connectToPc. Once it is cancelled,
     * in onDestroy or in a teardown dialog, no more retries can be scheduled.
     */
    private Timer timer = new Timer();
    /**
     * 1 when bit value 2 is set in the "power" extra of the latest reply, otherwise 0. It selects
     * the relay fields in onAuthSuccess and the new or old hint texts.
     */
    private int channelMode = 0;

    private boolean isDinUnset(){
        return curDin == 0;
    }
    private void resetRetryCounters(){
        registerRetryCount = 20;
        connectRetryCount = 20;
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qfile_mpfile_main);
        ReportController.reportClickEvent(null, "dc01331", "", "",
                MpFileConstant.REPORT_TAG_MAIN, MpFileConstant.REPORT_TAG_MAIN, 0, 0, "",
                "", "", "");

        Intent intent = getIntent();
        curDin = intent.getLongExtra("sCurDIN", 0);
        int defaultTitle = 0;
        // A missing or zero title id falls back to the mpfile_pcfile string.
        int titleid = intent.getIntExtra("sTitleID", defaultTitle);
        if(titleid==defaultTitle){
            titleid= R.string.mpfile_pcfile;
        }
        currentLimit = 40;
        listOffset=0;

        setTitle(titleid);
        setLeftViewName(R.string.mpfile_back);
        failedLayout = (RelativeLayout) findViewById(R.id.Layout_failed);
        failedLayout.setVisibility(View.GONE);
        failedTipsView = (TextView) findViewById(R.id.textView1);
        retryButton = (Button) findViewById(R.id.button1);
        retryButton.setOnClickListener(this);

        verifyPwdLayout = (RelativeLayout) findViewById(R.id.verifypwd);
        verifyPwdLayout.setVisibility(View.GONE);
        
        loadingLayout = (RelativeLayout) findViewById(R.id.Layout_loading);
        loadingLayout.setVisibility(View.VISIBLE);
        
        // The adapter holds itemList itself, so later setItems and notifyDataSetChanged calls in
        // parseFileList redraw the same list object.
        listAdapter = new MpfileMenuListAdapter(this);
        listAdapter.setItems(itemList);
        fileListView=(ListView)findViewById(R.id.filelist);
        fileListView.setAdapter(listAdapter);
        fileListView.setOnItemClickListener(this);
        fileListView.setVisibility(View.GONE);

        // Both receivers use priority 190 and are registered as not exported, so broadcasts from
        // other apps are not delivered to them. onDestroy unregisters them only while
        // dataLineHandler is still set.
        IntentFilter titleIntentFilter = new IntentFilter();
        titleIntentFilter.addAction("com.tencent.tim.MPFILE_ACTION_HOST_INFO_UPDATE");
        titleIntentFilter.setPriority(190);
        ContextCompat.registerReceiver(this, hostInfoReceiver, titleIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
       
        
        IntentFilter channelIntentFilter = new IntentFilter();
        channelIntentFilter.addAction("com.tencent.tim.MPFILE_ACTION_CHANNEL_DISCONNECT");
        channelIntentFilter.setPriority(190);
        ContextCompat.registerReceiver(this, disconnectReceiver, channelIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        
        // Network changes reach netEventHandler, which warns about a mobile or Wi-Fi switch while
        // a PC connection is up.
        AppNetConnInfo.registerNetChangeReceiver(getActivity(), netEventHandler);
        
        // Registers pcStatusObserver so that PC offline events clear connectedToPc. The handler
        // cast on the next line is the one the retry, teardown and thumbnail code use.
        appInterface.addObserver(pcStatusObserver, true);
        dataLineHandler = (DataLineHandler_MpFile)appInterface.getDranoNiaHandler();
        showLoadingTip(this, curDin);
        // The history button on the right starts hidden and is shown only by showFileList once a
        // list is on screen. Its click opens the download activity for the same device id.
        rightViewText.setVisibility(View.GONE);
        rightViewImg.setVisibility(View.GONE);
        rightViewImg.setImageResource(2131169309);
        rightViewImg.setContentDescription(getString(R.string.mpfile_history));
        rightViewImg.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
                Intent intent = new Intent(LiteMpFileMainActivity.this, LiteMpFileDownloadActivity.class);
                Bundle bundle = new Bundle();
                
                bundle.putLong("sCurDIN", curDin);
                intent.putExtras(bundle);
                startActivity(intent);
                ReportController.reportClickEvent(null, "dc01331", "", "",
                        "0X800421B", "0X800421B", 0, 0, "",
                        "", "", "");
            }
        });
        resetRetryCounters();
        // When the PC wrapper is not reported destroyed and the data center's relayFlag is
        // nonzero, the local password view is shown, and a successful check loads the list by
        // direct URL. Otherwise a transfer is started with mode 1.
        if(!dataLineHandler.checkPCWrapperDestory() && dataLineHandler.getDataCenter().relayFlag!=0){
            showLocalVerifyPwd();
        }else{
            connectToPc(1);
        }
    }

    /**
     * Replaces the loading texts only when a device id is set. With din 0, the layout's own texts
     * stay.
     */
    public void showLoadingTip(PluginBaseActivity activity, long din){
        TextView stringText;
        if (din !=0 ) {
            //for dataline
            stringText = (TextView)activity.findViewById(R.id.textView3);
            stringText.setText(R.string.datalinerouter_file_loading);
            stringText = (TextView)activity.findViewById(R.id.textView4);
            stringText.setVisibility(View.GONE);
        }
    }
    /**
     * Called after a successful auth, so channelMode already holds the value parsed from that
     * reply. The image is always replaced, but the two texts change only for mode 0 or 1.
     */
    public void showConnectingState(PluginBaseActivity activity, long din) {
        TextView stringText;
        ImageView imgeView;
        imgeView = (ImageView)activity.findViewById(R.id.imageView2);
        imgeView.setImageResource(R.drawable.qfile_mpfile_connecting);
        if(this.channelMode == 1){
            stringText = (TextView)activity.findViewById(R.id.textView3);
            stringText.setText(R.string.mpfile_loading);
            stringText = (TextView)activity.findViewById(R.id.textView4);
            stringText.setText(R.string.mpfile_loading_tips_new);
        }else if(this.channelMode == 0){
            stringText = (TextView)activity.findViewById(R.id.textView3);
            stringText.setText(R.string.mpfile_loading);
            stringText = (TextView)activity.findViewById(R.id.textView4);
            stringText.setText(R.string.mpfile_loading_tips_old);
        }
    }

    /**
     * Shows the loading view, then waits in 500 ms steps, first for the handler to be ready and,
     * when no device id is set, for the register handler to be initialised. Each wait uses one
     * retry from its counter, and once a counter reaches 0 that wait is skipped. Example: a
     * handler that never becomes ready delays the transfer by 20 retries, about ten seconds, after
     * which startTransfer runs anyway.
     */
    public void connectToPc(final int mode){
        // Retries run on the Timer thread, which is why showLoading posts its view changes to the
        // UI thread.
        showLoading();
        if(connectRetryCount >0 && !appInterface.getDranoNiaHandler().isReady()){
            timer.schedule(new TimerTask() {
                public void run()
                {
                    connectToPc(mode);
                }
            }, 500);
            // The counter drops after scheduling, so the scheduled call already sees the lowered
            // value.
            connectRetryCount--;
            return;
        }
        if(isDinUnset() && registerRetryCount>0  && !appInterface.getRegisterProxySvcPackHandler().isInited()){
            timer.schedule(new TimerTask() {
                public void run()
                {
                    connectToPc(mode);
                }
            }, 500);
            registerRetryCount--;
            return;
        }
        // Stored so that hostInfoReceiver handles only the broadcast carrying this session id.
        requestId = dataLineHandler.getDataCenter().startTransfer(mode, curDin);
    }
    
    /**
     * Touches views directly, so it must run on the UI thread. Its caller in parseFileList posts
     * it there.
     */
    public void showFileList(){
        failedLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        fileListView.setVisibility(View.VISIBLE);
        rightViewImg.setVisibility(View.VISIBLE);
    }
    /**
     * Posts its changes to the UI thread, so it can be called from the Timer thread in
     * connectToPc.
     */
    public void showLoading(){
        runOnUiThread(new Runnable() {
            public void run()
            {
                failedLayout.setVisibility(View.GONE);

                loadingLayout.setVisibility(View.VISIBLE);
                fileListView.setVisibility(View.GONE);
                verifyPwdLayout.setVisibility(View.GONE);
                rightViewImg.setVisibility(View.GONE);
            }
        });

    }
    /**
     * The current password view, or null. onPwdResponse builds a new one only when this is null,
     * and the success callbacks set it back to null.
     */
    VerifyPwdView verifyPwdView = null;
    /**
     * Builds the remote password view inside verifyPwdLayout. onRequestStarted copies the verify
     * request id into requestId, so the next host-info broadcast for that request is accepted.
     */
    private void showVerifyPwdView(){
        failedLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        rightViewImg.setVisibility(View.GONE);
        verifyPwdView = new VerifyPwdView(this);
        verifyView = verifyPwdView.createVerifyView(verifyPwdLayout, new VerifyPwdView.VerifyPswEvent() {
            @Override
            public void onSuccess() {
                // Removes the view and drops the reference, so a later need-password reply creates
                // a fresh view instead of reusing this one.
                verifyView.setVisibility(View.GONE);
                verifyPwdLayout.removeView(verifyView);
                verifyPwdLayout.setVisibility(View.GONE);
                verifyPwdView.finish();
                verifyPwdView = null;
            }
            @Override
            public void onRequestStarted(long requestId) {
                LiteMpFileMainActivity.this.requestId = requestId;
            }
        });
        // startVerify runs before the view is attached. The layout params are set after addView so
        // the view fills verifyPwdLayout.
        verifyPwdView.startVerify();
        verifyPwdLayout.setVisibility(View.VISIBLE);
        verifyPwdLayout.addView(verifyView);
        verifyView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }
    View verifyView = null;
    /**
     * Like showVerifyPwdView, but the view checks the password locally. On local success the
     * keyboard is hidden, the view is torn down and the first page of the list is fetched by
     * direct URL from the data center's stored server address.
     */
    private void showLocalVerifyPwd(){
        failedLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        rightViewImg.setVisibility(View.GONE);
        verifyPwdView = new VerifyPwdView(this);
        verifyView = verifyPwdView.createLocalVerifyView(verifyPwdLayout, new VerifyPwdView.VerifyPswEvent() {
            @Override
            public void onSuccess() {
                verifyView.setVisibility(View.GONE);
            }
            @Override
            public void onRequestStarted(long requestId) {
                LiteMpFileMainActivity.this.requestId = requestId;
            }
        }, new VerifyPwdView.LocalVerifyPsw() {
            @Override
            public void onSuccess() {

                // Hides the soft keyboard for both the view and its container before they are
                // removed, while their window tokens are still attached.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    //如果开启
                     imm.hideSoftInputFromWindow(verifyView.getWindowToken(), 0);
                    imm.hideSoftInputFromWindow(verifyPwdLayout.getWindowToken(), 0); //强制隐藏键盘
                }
                verifyPwdView.stopLoading();
                verifyPwdLayout.removeView(verifyView);
                verifyPwdLayout.setVisibility(View.GONE);
                verifyPwdView.finish();
                verifyPwdView = null;

                // Uses MpfileDataCenter's static server ip and port with the offset and limit set
                // in onCreate.
                String url = String.format(fileListUrlFormat, MpfileDataCenter.serverIp,
                        MpfileDataCenter.serverPort,listOffset,currentLimit);
                loadFileListByUrl(url);
            }
            @Override
            public void onFailed() {
                 // Only a toast is shown on a failed local check; the password view stays in place
                 // for another attempt.
                 FMToastUtil.showToast(2131628119);
            }
        });
        verifyPwdView.startVerify();
        verifyPwdLayout.setVisibility(View.VISIBLE);
        verifyPwdLayout.addView(verifyView);
        verifyView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Picks an image, a main tip, a second line and a button text for an error code. It then shows
     * the failure layout and hides loading, the list, the no-file layout and the history button.
     * The defaults are mpfile_need_auth with the mpfile_requir_auth button, whose label onClick
     * checks to choose connect mode 0; most cases switch the button to mpfile_retry. Codes come
     * from broadcast errors, from result codes shifted by 2000 or 2100, and from codes 12 and 3104
     * passed by the download listeners.
     */
    public void showErrorState(PluginBaseActivity activity, long din, int error) {
        // Stops the spinner on an open password view, because the request it waits for has ended
        // in an error.
        if( verifyPwdView != null){
            verifyPwdView.stopLoading();
        }
        TextView tip = null;
        TextView errorString = null;
        TextView tip_request = null;
        ImageView errorImge = null;
        int tipString = R.string.mpfile_pc_refuse_auth_old;
        int errorButtonInfo = R.string.mpfile_requir_auth;
        int errorInfo = R.string.mpfile_need_auth;
        int errorImgSrc =R.drawable.qfile_mpfile_require_authentication;
        int tip_request_string = R.string.mpfile_pc_refuse_auth_two_new;
        int tip_view = View.VISIBLE;

        errorImge = (ImageView)activity.findViewById(R.id.imageView1);
        tip = (TextView)activity.findViewById(R.id.textView1);
        errorString = (TextView)activity.findViewById(R.id.textView2);
        tip_request = (TextView)activity.findViewById(R.id.textView_request_tips);
        tip_request.setVisibility(View.GONE);

        // Example: RESULT_RETRY_2 arrives as 2002 and takes the mpfile_server_control_bit_on
        // branch, with a retry button and the host-error image. A list reply with result 5 arrives
        // as 2105 and shows mpfile_http_not_exist.
        switch (error) {
            case 2001:
                errorInfo = R.string.mpfile_pc_refuse_auth_old;
                tip_view = View.GONE;
                break;
            case 2002:
            case 2107:
                tipString = R.string.mpfile_server_control_bit_on;
                errorInfo = R.string.mpfile_pc_refuse_auth_two_new;
                tip_view = View.GONE;
                errorButtonInfo = R.string.mpfile_retry;
                errorImgSrc = R.drawable.qfile_mpfile_pc_host_error;
                break;
            case 2003:
                tipString = R.string.mpfile_pc_refuse_auth_one_new;
                errorInfo = R.string.mpfile_pc_refuse_auth_two_new;
                tip_view = View.VISIBLE;
                break;
            case 12:
            case 1004:
            case 2004:
                // With a device id set, these codes show the not-same-wifi text. Without one, the
                // timeout hint is chosen by channelMode.
                if (din != 0) {
                    tipString = R.string.datalinerouter_file_error_not_same_wifi;
                    errorInfo = R.string.mpfile_pc_refuse_auth_two_new;
                    tip_view = View.GONE;
                } else {
                    if (this.channelMode == 1) {
                        tip_request_string = R.string.mpfile_http_timeout_tips_new;
                    } else if (this.channelMode == 0) {
                        tip_request_string = R.string.mpfile_http_timeout_tips_old;
                    }
                    tipString = R.string.mpfile_http_timeout;
                    errorInfo = tip_request_string;
                    tip_view = View.VISIBLE;
                }
                errorButtonInfo = R.string.mpfile_retry;
                errorImgSrc = R.drawable.qfile_mpfile_local_network_error;
                break;
            case 2105:
            case 2108:
            case 2102:
            case 2103:
            case 2104:
                // 不存在
                tipString = R.string.mpfile_http_not_exist;
                tip_view = View.GONE;
                errorButtonInfo = R.string.mpfile_retry;
                errorImgSrc = R.drawable.qfile_mpfile_pc_host_error;
                break;
            case 2101:
            case 2106:
                // 错误
                tipString = R.string.mpfile_http_load_error;
                tip_view = View.GONE;
                errorButtonInfo = R.string.mpfile_retry;
                errorImgSrc = R.drawable.qfile_mpfile_pc_host_error;
                break;
            case 2110:
                // In channelMode 1 this uses the same texts as 2003. In mode 0 only the second
                // line is hidden, and the default tip and button stay.
                if(this.channelMode == 1){
                    tipString = R.string.mpfile_pc_refuse_auth_one_new;
                    errorInfo = R.string.mpfile_pc_refuse_auth_two_new;
                    tip_view = View.VISIBLE;
                }else{
                    tip_view = View.GONE;
                    if(this.channelMode != 0){
                        tipString = R.string.mpfile_loading;
                        errorInfo = R.string.mpfile_pc_refuse_auth_two_new;
                    }
                }
                break;
            case 1010:
                // The same string id is used for both lines, with the retry button and the
                // local-network image.
                tipString = 2131628270;
                errorInfo = 2131628270;
                tip_view = View.GONE;
                errorButtonInfo = R.string.mpfile_retry;
                errorImgSrc = R.drawable.qfile_mpfile_local_network_error;
                break;
            case 1001: // req timeout
                // With a device id set, the tip uses the request-timeout text for that case;
                // otherwise both lines use mpfile_req_timeout, with the second line hidden.
                if (din!=0) {
                    tipString = R.string.datalinerouter_file_error_req_timeout;
                    errorInfo = R.string.mpfile_pc_refuse_auth_two_new;
                }else{
                    errorInfo = R.string.mpfile_req_timeout;
                    tipString = R.string.mpfile_req_timeout;
                }
                tip_view = View.GONE;
                errorButtonInfo = R.string.mpfile_retry;
                errorImgSrc = R.drawable.qfile_mpfile_pc_host_error;
                break;
            case 1003:
            case 2109:
                errorInfo = R.string.mpfile_pc_qq_not_login;
                tipString = R.string.mpfile_pc_qq_not_login;
                tip_view = View.GONE;
                errorButtonInfo = R.string.mpfile_retry;
                errorImgSrc = R.drawable.qfile_mpfile_pc_offline;
                break;
            case 1101:
                tipString = R.string.datalinerouter_file_error_no_support;
                errorInfo = R.string.mpfile_pc_refuse_auth_two_new;
                tip_view = View.GONE;
                // An image id of 0 makes setImageResource below show no image for this code.
                errorImgSrc = 0;
                errorButtonInfo = R.string.mpfile_retry;
                break;
            // Any other code, including 3104 from the download listeners, falls through to this
            // branch. With a device id set, the tip uses a fixed string id and the second line is
            // hidden; otherwise the timeout hint follows channelMode.
            default:
                if (din!=0) {
                    tipString = 2131625975;
                    errorInfo = R.string.mpfile_pc_refuse_auth_two_new;
                    tip_view = View.GONE;
                } else {
                    if(this.channelMode == 1){
                        tip_request_string = R.string.mpfile_http_timeout_tips_new;
                    }else if(this.channelMode == 0){
                        tip_request_string = R.string.mpfile_http_timeout_tips_old;
                    }
                    tipString = R.string.mpfile_http_timeout;
                    errorInfo = tip_request_string;
                    tip_view = View.VISIBLE;
                }
                errorButtonInfo = R.string.mpfile_retry;
                errorImgSrc = R.drawable.qfile_mpfile_local_network_error;
                break;

        }

        View failLayout = activity.findViewById(R.id.Layout_failed);
        failLayout.setVisibility(View.VISIBLE);
        errorImge.setImageResource(errorImgSrc);

        tip.setText(tipString);
        tip.setVisibility(View.VISIBLE);
        errorString.setText(errorInfo);
        errorString.setVisibility(tip_view);

        tip_request.setVisibility(View.GONE);
        retryButton.setText(errorButtonInfo);
        // Error 7 hides the retry button.
        if (7 == error) {
            retryButton.setVisibility(View.GONE);
        }

        RelativeLayout loadingLayout = (RelativeLayout)activity.findViewById(R.id.Layout_loading);
        RelativeLayout noFileLayout = (RelativeLayout)activity.findViewById(R.id.Layout_NoFile);
        ListView content=(ListView)activity.findViewById(R.id.filelist);

        loadingLayout.setVisibility(View.GONE);
        if(noFileLayout!=null)
            noFileLayout.setVisibility(View.GONE);
        content.setVisibility(View.GONE);

        // Error 1006 shows the no-file layout in place of the failure layout.
        if (1006 == error){
            noFileLayout.setVisibility(View.VISIBLE);
            failLayout.setVisibility(View.GONE);
        }
        rightViewImg.setVisibility(View.GONE);
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    /**
     * The receivers and handlers are unregistered only while dataLineHandler is set. The teardown
     * dialogs clear it after doing their own unregistering, which keeps onDestroy from
     * unregistering them a second time. A fresh handler is then fetched so the last list download
     * and this screen's thumbnail tasks are cancelled and the timer stopped before destryOperator
     * runs.
     */
    @Override
    public void onDestroy()
    {
        if (dataLineHandler != null)
        {
            unregisterReceiver(hostInfoReceiver);
            unregisterReceiver(disconnectReceiver);
            AppNetConnInfo.unregisterNetEventHandler(netEventHandler);
            appInterface.removeObserver(this.pcStatusObserver);
        }
        dataLineHandler = (DataLineHandler_MpFile)appInterface.getDranoNiaHandler();
        dataLineHandler.cancelDownload(downloadTaskId);
        dataLineHandler.getDataCenter().cancelThumbTasks(this);
        timer.cancel();
        dataLineHandler.destryOperator();

        dataLineHandler = null;
        super.onDestroy();
    }
    
    public void update(Observable observable, Object data)
    {
        runOnUiThread(new Runnable()
        {
            
            @Override
            public void run()
            {
                
            }
        });
    }

    /**
     * The button label records what the last error offered. The mpfile_requir_auth label
     * reconnects in mode 0. Any other label reconnects in mode 1 when the stored password is
     * expired, and in mode 2 otherwise. The reconnect is posted to the button's queue, so the
     * failure layout is hidden and loading shown first. The counters are reset so each retry gets
     * the full 20 waits.
     */
    public void onClick(View v) {
        if (v == retryButton) {
            if(retryButton.getText().toString().equalsIgnoreCase(
                    getResources().getString(R.string.mpfile_requir_auth)))
            {
                ReportController.reportClickEvent(null, "dc01331", "", "",
                        "0X8004219", "0X8004219", 0, 0, "",
                        "", "", "");
                retryButton.post(new Runnable() {
                    @Override
                    public void run()
                    {
                        resetRetryCounters();
                        connectToPc(0);
                    }
                });
            } else {
                ReportController.reportClickEvent(null, "dc01331", "", "",
                        "0X800421A", "0X800421A", 0, 0, "",
                        "", "", "");
                retryButton.post(new Runnable() {
                    @Override
                    public void run()
                    {
                        resetRetryCounters();
                        if(dataLineHandler.getDataCenter().isPasswordExpired()){
                            connectToPc(1);
                        }else{
                            connectToPc(2);
                        }
                    }
                });
            }
            failedLayout.setVisibility(View.GONE);
            showLoading();
        }
    }
    
    /**
     * Compares the clicked folder name with the localized folder names. A name that matches none
     * of them is reported under the last event id.
     */
    private void reportFolderClick(String type)
    {
        if (type.equalsIgnoreCase(getResources().getString(R.string.mpfile_desktop)))
        {
            ReportController.reportClickEvent(null, "dc01331", "", "",
                    "0X8004212", "0X8004212", 0, 0, "",
                    "", "", "");
        }
        else if (type.equalsIgnoreCase(getResources().getString(R.string.mpfile_download)))
        {
            ReportController.reportClickEvent(null, "dc01331", "", "",
                    "0X8004211", "0X8004211", 0, 0, "",
                    "", "", "");
        }
        else if (type.equalsIgnoreCase(getResources().getString(R.string.mpfile_recentdoc)))
        {
            ReportController.reportClickEvent(null, "dc01331", "", "",
                    "0X8004213", "0X8004213", 0, 0, "",
                    "", "", "");
        }        
        else if (type.equalsIgnoreCase(getResources().getString(R.string.mpfile_pic)))
        {
            ReportController.reportClickEvent(null, "dc01331", "", "",
                    "0X8004214", "0X8004214", 0, 0, "",
                    "", "", "");
        }    
        else if (type.equalsIgnoreCase(getResources().getString(R.string.mpfile_document)))
        {
            ReportController.reportClickEvent(null, "dc01331", "", "",
                    "0X8004215", "0X8004215", 0, 0, "",
                    "", "", "");
        }    
        else if (type.equalsIgnoreCase(getResources().getString(R.string.mpfile_video)))
        {
            ReportController.reportClickEvent(null, "dc01331", "", "",
                    "0X8004216", "0X8004216", 0, 0, "",
                    "", "", "");
        }    
        else if (type.equalsIgnoreCase(getResources().getString(R.string.mpfile_music)))
        {
            ReportController.reportClickEvent(null, "dc01331", "", "",
                    "0X8004217", "0X8004217", 0, 0, "",
                    "", "", "");
        }
        else
        {
            ReportController.reportClickEvent(null, "dc01331", "", "",
                    "0X8004218", "0X8004218", 0, 0, "",
                    "", "", "");
        }
    }    

    /**
     * Requires network support and an online device before doing anything else. A folder entry
     * (type 0) opens the folder list screen with its file id, name, connection flag and device id.
     * Any other type reuses an existing download task for the same file id, or builds a waiting
     * one, then starts it on the handler.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if(QLog.isColorLevel()){
            QLog.d("[MPFile]LiteMpFileMainActivity",1,"onItemClick,index:"+position);

        }
        if(!NetworkUtil.isNetSupport(this)){
            FMToastUtil.showToast(2131628270);
            return;
        }
        if(!appInterface.getQQRouterHandler().isDeviceOnline(curDin)){
            FMToastUtil.showToast(2131625974);
            return;
        }
        
        MpfileItemInfo info=(MpfileItemInfo) listAdapter.getItem(position);
        if(info!=null){
            // A missing or empty file id stops here with a toast, because both the folder screen
            // and the download need it.
            if(info.fileId==null || info.fileId.equalsIgnoreCase("")){
                Toast.makeText(getApplicationContext(), "fileId为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if(QLog.isColorLevel()){
                QLog.d("[MPFile]LiteMpFileMainActivity", 1, "onItemClick,info.type:" + info.type);
            }                
            if(info.type==0){
                Bundle b=new Bundle();
                b.putString("fileId", info.fileId);
                b.putString("name", info.name);
                b.putBoolean("ConnPC", connectedToPc);
                
                b.putLong("sCurDIN",curDin);
                Intent newIntent=new Intent(this,
                        LiteMpFileFileListActivity.class);
                newIntent.putExtras(b);
                startActivity(newIntent);
                reportFolderClick(info.name);
            }else{
                DataLineHandler_MpFile handler = (DataLineHandler_MpFile)appInterface.getDranoNiaHandler();
                // Looking the task up by file id first means a repeated tap on the same file
                // passes the existing task to startDownload instead of building another.
                MpfileTaskInfo taskInfo = handler.getDataCenter().findTaskByFileId(info.fileId);
                if(taskInfo==null){
                    // Only the last path part of the server name is used, so the file lands
                    // directly in the download directory. A name whose last part is empty, "." or
                    // ".." is not downloaded.
                    String localName = localFileName(info.name);
                    if(localName == null){
                        return;
                    }
                    taskInfo = new MpfileTaskInfo();
                    taskInfo.fileName=info.name;
                    taskInfo.totalSize=info.size;
                    // Example: the name "docs/report.pdf" gives report.pdf inside
                    // MpfileDataCenter.getDownloadDir().
                    taskInfo.filePath = String.format("%s/%s", MpfileDataCenter.getDownloadDir(), localName);
                    taskInfo.fileId=info.fileId;
                    taskInfo.status=MpfileTaskInfo.STATUS_WAITING;
                }
                handler.startDownload(taskInfo, curDin);
            }
        }
    }
    private MessageObserver pcStatusObserver = new MessageObserver(){
        // Status 0 clears connectedToPc, with a toast only while the screen is resumed. Other
        // status values and the product argument are ignored.
        public void onPcStatusChanged(int status, int product) {
            if(status == 0){
                if(QLog.isColorLevel()){
                    QLog.d(TAG, 2, "PC offline!");
                }
                connectedToPc = false;
                if(isResume()){
                    FMToastUtil.showToast(2131628109);
                }
            }
        }
    };
    

    /**
     * On any network change while the screen is resumed and connected, mobile data brings up a
     * dialog whose confirm tears the screen down, and Wi-Fi shows a toast. connectedToPc is
     * cleared afterwards in every case, so only the first change after a connect warns.
     */
    private INetEventHandler netEventHandler = new INetEventHandler()
    {

        @Override
        public void onNetChangeEvent(boolean isConnected)
        {
            if (isResume() && connectedToPc)//本地已连上pc，进行提示
            {
                if(AppNetConnInfo.isMobileConn()){
                    DialogInterface.OnClickListener onCancelListener=new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }};

                    DialogInterface.OnClickListener onConfirmListner=new DialogInterface.OnClickListener(){
                        // Undoes what onCreate registered and closes the channel. It clears
                        // dataLineHandler so onDestroy skips a second unregister, then returns to
                        // LiteActivity with CLEAR_TOP, which removes the activities above it in
                        // the task.
                        public void onClick(DialogInterface dialog, int which) {
                            unregisterReceiver(hostInfoReceiver);
                            unregisterReceiver(disconnectReceiver);
                            AppNetConnInfo.unregisterNetEventHandler(netEventHandler);
                            appInterface.removeObserver(pcStatusObserver);
                            timer.cancel();
                            dataLineHandler.closeChannel();
                            dataLineHandler = null;
                            Intent intent = new Intent(getApplicationContext(), LiteActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            dialog.dismiss();
                        }};
                    DialogUtil.createCustomDialog(
                            LiteMpFileMainActivity.this,
                            230,
                            getString(2131626952),
                            getString(R.string.mpfile_continue_3G_waring),
                            2131625142,
                            R.string.lite_ok,
                            onCancelListener,
                            onConfirmListner).show();
                }
                else if(AppNetConnInfo.isWifiConn()){
                    FMToastUtil.showToast(2131628090);
                }
            }
            connectedToPc = false;
            if(QLog.isColorLevel()){
                QLog.d("[MPFile]LiteMpFileMainActivity", 1, "onNetChangeEvent,mConnPCSuc:"
                        + connectedToPc);
            }            
        }
    };

    /**
     * Clears connectedToPc on a channel-disconnect broadcast without changing what the screen
     * shows.
     */
    private BroadcastReceiver disconnectReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent == null)
            {
                return;
            }

            String action = intent.getAction();

            if (action == null)
            {
                return;
            }
            if (action.equals("com.tencent.tim.MPFILE_ACTION_CHANNEL_DISCONNECT")){
                connectedToPc = false;
                if(QLog.isColorLevel()){
                    QLog.d(TAG, 1, "channelReceiver MPFILE_ACTION_CHANNEL_DISCONNECT!");
                }
            }
        }
    };

    private int wrongPwdCount = 0;
    /**
     * Handles connect replies. connectedToPc is set from status and result before the session
     * check, and replies for other requests are then dropped. With status 0, the "result" field
     * selects the handler after server ip, port, the "bytes_json" payload and "power" have been
     * read. Nonzero statuses 1013 and 1014 only show a toast; any other is reported and shown as
     * an error.
     */
    private BroadcastReceiver hostInfoReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent == null)
            {
                return;
            }
            String action = intent.getAction();
            MpfileDataReportInfo info = null;
            if (action == null)
            {
                return;
            }
            if (action.equals("com.tencent.tim.MPFILE_ACTION_HOST_INFO_UPDATE"))
            {
                Bundle bundle = intent.getExtras();
                // A missing status or result reads as 0 from the Bundle, which counts as success.
                int error = bundle.getInt(MpFileConstant.KEY_CONNECT_STATUS);
                int arg = bundle.getInt("result");
                if(error == 0 && arg == 0){ // connected to PC successfully
                    connectedToPc = true;
                }
                long requestId = intent.getLongExtra(MpFileConstant.KEY_SESSION_ID, 0);
                if(LiteMpFileMainActivity.this.requestId != requestId){
                    return ;//ignore not this request response
                }
                if (0 == error)
                {
                    int resultCode = bundle.getInt("result");
                    long serverIP = bundle.getLong("ip");
                    String serverIpStr = DatalineMathUtil.ipToString(serverIP);
                    int serverPort = bundle.getInt("port");
                    byte[] serverNonce = bundle.getByteArray("bytes_json");

                    int power = bundle.getInt("power");
                    // Parsed before the switch so that onAuthSuccess and the error texts use this
                    // reply's mode.
                    parseChannelMode(power);
                    boolean inputPwdError = bundle.getBoolean("inputPwdError", false);
                    info = new MpfileDataReportInfo();
                    info.result = resultCode;
                    info.reportType = 1;
                    info.networkType = DBNetworkUtil.getNetworkType();
                    info.serverIp = serverIpStr;
                    info.serverPort = serverPort;

                    switch(resultCode){
                        case RESULT_OK:
                            onAuthSuccess(serverNonce);
                            break;
                        case RESULT_CHANGE_PWD:
                            onChangePwdResponse(serverNonce);
                            break;
                        case RESULT_NEED_PWD:
                            onPwdResponse(serverNonce, inputPwdError);
                            break;
                        case RESULT_PC_OFFLINE:
                            onPcOfflineNotice();
                            break;
                        case RESULT_PC_DISCONNECT:
                            onPcDisconnected();
                            break;
                        case RESULT_RETRY_1:
                        case RESULT_RETRY_2:
                        case RESULT_RETRY_3:
                        case RESULT_RETRY_4:
                            // Example: RESULT_RETRY_1 becomes 2001. That shows the default
                            // mpfile_pc_refuse_auth_old tip with the second line hidden and the
                            // require-auth button kept, so the next retry uses mode 0.
                            resultCode += 2000;
                            showErrorState(LiteMpFileMainActivity.this, LiteMpFileMainActivity.this.curDin, resultCode);
                            break;
                        default:
                            // Unknown result codes are only logged, and the screen keeps its
                            // current state.
                            QLog.d(TAG, 1, "andorid 6.3.0 accept valid C2C response:" + resultCode);
                    }
                }else{
                    // Statuses 1013 and 1014 show a toast and leave the current view in place.
                    if(error == 1013){
                        FMToastUtil.showToast(2131628088);
                    }else if(error == 1014){
                        FMToastUtil.showToast(2131628110);
                    }else{
                        info = new MpfileDataReportInfo();
                        info.result = error;
                        info.networkType = DBNetworkUtil.getNetworkType();
                        info.reportType = 1;
                        MpFileDataReportCenter.report(appInterface, info);
                        showErrorState(LiteMpFileMainActivity.this, LiteMpFileMainActivity.this.curDin, error );
                    }
                }
            }
        }
    };
    /**
     * Example: power 3 has bit value 2 set and gives mode 1; power 1 or 4 gives mode 0.
     */
    public void parseChannelMode(int power){
        if((power & 2) == 2){
            channelMode = 1;
        }else{
            channelMode = 0;
        }
    }

    /**
     * Clears the wrong-password count, hides the password view and shows the connecting texts,
     * then fetches the first page of the list. In channelMode 1, the payload is JSON with chnid,
     * sig, key, svrip, svrport and roomno for the relay. On a parse error, the fields read so far
     * stay and the download still starts. In mode 0, relayInfo stays unfilled.
     */
    public void onAuthSuccess(byte[] nonce){
        connectedToPc = true;
        if(verifyPwdView != null){
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                //如果开启
                imm.hideSoftInputFromWindow(verifyView.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(verifyPwdLayout.getWindowToken(), 0); //强制隐藏键盘
            }
            verifyPwdView.stopLoading();
        }

        wrongPwdCount = 0;
        verifyPwdLayout.setVisibility(View.GONE);
        showConnectingState(LiteMpFileMainActivity.this, LiteMpFileMainActivity.this.curDin);
        showLoading();
        String url = String.format(fileListUrlFormat, MpfileDataCenter.serverIp,
                MpfileDataCenter.serverPort,listOffset,currentLimit);
        RelayHttpMgrInfo relayInfo = new RelayHttpMgrInfo();

        if(channelMode == 1){
            // new String decodes the bytes with the platform default charset.
            String json = new String(nonce);
            try
            {
                JSONObject jsonObject = new JSONObject(json);
                relayInfo.chnid = jsonObject.getInt("chnid");
                relayInfo.sig = jsonObject.getString("sig");
                relayInfo.key = jsonObject.getString("key");
                relayInfo.svrip = jsonObject.getString("svrip");
                relayInfo.svrport = jsonObject.getInt("svrport");
                relayInfo.roomno = jsonObject.getInt("roomno");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        DataLineHandler_MpFile handler = (DataLineHandler_MpFile)appInterface.getDranoNiaHandler();
        downloadFileList(url, channelMode, relayInfo, handler);
    }

    /**
     * Stores the server nonce as the PC account and shows the password view if none is open. A
     * reply flagged as wrong input raises wrongPwdCount. At 3 or more a dialog ends the session;
     * below that a toast reports the wrong password. Example: the third wrong entry makes the
     * count 3, so the dialog appears and no toast is shown. A successful auth resets the count to
     * 0.
     */
    public void onPwdResponse(byte[] nonce, boolean inputPwdError){
        String json = new String(nonce);
        try
        {
            JSONObject jsonObject = new JSONObject(json);
            // On a parse failure, this.nonce keeps its earlier value, and that value is still
            // passed to setPcAccount below.
            this.nonce = jsonObject.getString("nonce");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        if (inputPwdError) {
            wrongPwdCount++;
        }
        if(wrongPwdCount >= 3){
            errorDialog = new QQCustomSingleButtonDialog(this, 2131690651);
            errorDialog.setContentView(2131427768);
            errorDialog.setTitle(R.string.mpfile_errorpwd_over_title);
            errorDialog.setMessage(R.string.mpfile_errorpwd_over_tips);
            errorDialog.setExtraButton(0, 0, null);
            errorDialog.setButton(R.string.lite_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    // Same teardown as the confirm button of the mobile-data dialog.
                    unregisterReceiver(hostInfoReceiver);
                    unregisterReceiver(disconnectReceiver);
                    AppNetConnInfo.unregisterNetEventHandler(netEventHandler);
                    appInterface.removeObserver(pcStatusObserver);
                    timer.cancel();
                    dataLineHandler.closeChannel();
                    dataLineHandler = null;
                    Intent intent = new Intent(getApplicationContext(), LiteActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    dialog.dismiss();
                }

            });
            errorDialog.show();
        }
        if(inputPwdError && wrongPwdCount<3){
            FMToastUtil.showToast(2131628119);
        }
        DataLineHandler_MpFile handler = (DataLineHandler_MpFile)appInterface.getDranoNiaHandler();
        handler.getDataCenter().setPcAccount(this.nonce);
        if(verifyPwdView == null){
            showVerifyPwdView();
        }
    }

    /**
     * Reads changePwd from the payload. Only 1 counts as success, so a missing key or a parse
     * error leads to the failure toast. Both paths tell an open password view that the change is
     * finished.
     */
    public void onChangePwdResponse(byte[] nonce){
        String json = new String(nonce);
        int changePwd = 0;
        try
        {
            JSONObject jsonObject = new JSONObject(json);
            changePwd = jsonObject.getInt("changePwd");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        if(changePwd == 1){ // 改密成功
            FMToastUtil.showToast(2131628087);
            if(verifyPwdView!=null){
                verifyPwdView.onChangePwdFinished();
            }
        }else{ // 改密失败
            FMToastUtil.showToast(2131628086);
            if(verifyPwdView!=null){
                verifyPwdView.onChangePwdFinished();
            }
        }
    }

    /**
     * Clears only the connection flag; the screen keeps its current view.
     */
    public void onPcDisconnected(){
        connectedToPc = false;
        if(QLog.isColorLevel()){
            QLog.d(TAG, 1, "pc disconnect!");
        }
    }

    public void onPcOfflineNotice(){
    }

    /**
     * Strips any directory part with File.getName. Example: "a/b/c.txt" gives "c.txt", while ""
     * and "a/.." give null, so callers skip the download or thumbnail.
     */
    private static String localFileName(String name) {
        if (name == null) {
            return null;
        }
        String fileName = new File(name).getName();
        if (fileName.length() == 0 || fileName.equals(".") || fileName.equals("..")) {
            return null;
        }
        return fileName;
    }

    /**
     * A boxed Long; the == 0 check unboxes it.
     */
    private Long taskIdSeed = 0l;
    /**
     * Seeds from the clock on first use and pre-increments, so ids rise by one per call: a first
     * call at time 1000 ms returns 1001, and the next returns 1002. List and thumbnail downloads
     * share this sequence.
     */
    private Long nextTaskId() {
        if(taskIdSeed == 0){
            taskIdSeed = System.currentTimeMillis();
        }
        return ++taskIdSeed;
    }
    /**
     * Starts the list download through the data center's relay path; errorInfo carries the relay
     * fields parsed in onAuthSuccess. Callbacks after finish() are ignored. A failure reports
     * result 254 with the request times and shows error 3104. A reply goes to parseFileList. A
     * cancel shows error 12, but only while the screen is resumed.
     */
    private void downloadFileList(String url, int channelMode, RelayHttpMgrInfo errorInfo, DataLineHandler_MpFile handler) {
        requestStartTime = System.currentTimeMillis();
        downloadTaskId = nextTaskId();
        handler.getDataCenter().relayDownload(downloadTaskId, null, channelMode, errorInfo, url, new MpFileHttpDownloadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(boolean success, int status, int errorCode, int errorCode_msf) {
                if (isFinishing()) {
                    return;
                }
                if (!success) {
                    requestEndTime = System.currentTimeMillis();
                    // The report and error view are posted to the UI thread because showErrorState
                    // changes views.
                    LiteMpFileMainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MpfileDataReportInfo info = new MpfileDataReportInfo();
                            info.result = 254;
                            info.reportType=1;
                            info.serverIp = MpfileDataCenter.serverIp;
                            info.networkType = DBNetworkUtil.getNetworkType();
                            info.serverPort = MpfileDataCenter.serverPort;
                            info.startTime = requestStartTime;
                            info.endTime = requestEndTime;
                            MpFileDataReportCenter.report(appInterface, info);
                            showErrorState(LiteMpFileMainActivity.this, LiteMpFileMainActivity.this.curDin, 3104);
                        }
                    });
                }

            }

            @Override
            public void onProcReply(String content) {
                if (isFinishing()) {
                    return;
                }
                requestEndTime = System.currentTimeMillis();
                parseFileList(content);
            }
            @Override
            public void onProgress(long downloadSize, long totalSize) {

            }
        }, new CancelDownloadListener() {
            @Override
            public void onCancel() {
                if(isResume()){
                    showErrorState(LiteMpFileMainActivity.this, curDin, 12);
                }
            }
        });
    }
    /**
     * Direct HTTP fetch used after a local password check. It differs from downloadFileList in two
     * ways: a failure shows error 12 instead of 3104, and a reply marks the PC as connected before
     * parsing.
     */
    private void loadFileListByUrl(String url){
        requestStartTime = System.currentTimeMillis();
        downloadTaskId = nextTaskId();
        DataLineHandler_MpFile handler = (DataLineHandler_MpFile)appInterface.getDranoNiaHandler();
        handler.getDataCenter().directDownload(downloadTaskId, null, url, new MpFileHttpDownloadListener() {
            @Override
            public void onStart()
            {

            }

            @Override
            public void onError(boolean success, int status, int errorCode, int errorCode_msf)
            {
                if (isFinishing()) {
                    return;
                }
                if (!success) {
                    requestEndTime = System.currentTimeMillis();
                    LiteMpFileMainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MpfileDataReportInfo info = new MpfileDataReportInfo();
                            info.result = 254;
                            info.reportType=1;
                            info.serverIp = MpfileDataCenter.serverIp;
                            info.networkType = DBNetworkUtil.getNetworkType();
                            info.serverPort = MpfileDataCenter.serverPort;
                            info.startTime = requestStartTime;
                            info.endTime = requestEndTime;
                            MpFileDataReportCenter.report(appInterface, info);
                            showErrorState(LiteMpFileMainActivity.this, LiteMpFileMainActivity.this.curDin, 12);
                        }
                    });
                }
            }
            @Override
            public void onProcReply(String content)
            {
                if (isFinishing()) {
                    return;
                }
                requestEndTime = System.currentTimeMillis();
                connectedToPc = true;
                parseFileList(content);
            }

            @Override
            public void onProgress(long downloadSize, long totalSize) {

            }
        }, new CancelDownloadListener() {
            @Override
            public void onCancel() {
                if(isResume()){
                    showErrorState(LiteMpFileMainActivity.this, curDin, 12);
                }
            }
        });
    }

    /**
     * Parses on a ThreadManager thread and touches views and itemList only in tasks posted to the
     * UI thread. Result 0 with an items array rebuilds the list and reports the item count. Any
     * other result is shown as error result+2100, so result 5 becomes 2105. Invalid JSON reports
     * 253 and shows error 3104. A reply without a result key is dropped with no view change.
     */
    private void parseFileList(final String content) {
        ThreadManager.post(new Runnable() {
            @Override
            public void run() {
                JSONObject json;
                try {
                    json = new JSONObject(content);
                    if (json.has("result")) {
                        final int result = json.getInt("result");

                        MpfileDataReportInfo info = new MpfileDataReportInfo();
                        info.reportType=1;
                        info.serverIp = MpfileDataCenter.serverIp;
                        info.networkType = DBNetworkUtil.getNetworkType();
                        info.serverPort = MpfileDataCenter.serverPort;
                        info.startTime = requestStartTime;
                        info.endTime = requestEndTime;
                        // 这里 result==0 表示成功
                        if (result == 0) {
                            if (json.has("items")) {
                                JSONArray items = (JSONArray) json.get("items");
                                if (items != null) {
                                    int length = items.length();
                                    final JSONArray finalItems = items;
                                    final int finalLength = length;
                                    LiteMpFileMainActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Rebuilt from scratch on each reply, so a new page
                                            // replaces the old list rather than being appended to
                                            // it.
                                            itemList.clear();
                                            for (int i = 0; i < finalLength; ++i) {
                                                boolean needAddGrouptitle = false;
                                                MpfileItemInfo item = new MpfileItemInfo();
                                                try {
                                                    JSONObject object = (JSONObject) finalItems.get(i);
                                                    item.name = object.getString("name");
                                                    item.fileId = object.getString("fileid");
                                                    String extension = FileUtil.getExtension(item.name);
                                                    String localName = localFileName(item.name);
                                                    // file type 0: picture, which gets a thumbnail
                                                    if(extension!=null
                                                            &&FileManagerUtil.getFileType(extension)==0
                                                            && localName!=null
                                                            && MpfileDataCenter.serverIp!=null
                                                            && MpfileDataCenter.serverIp.length()>0){
                                                        // Thumbnails are made only for file-type-0 names
                                                        // with a usable last path part and a known server
                                                        // ip. Each is cached under the shared directory by
                                                        // file name and downloaded only when that file does
                                                        // not exist yet; onThumbnailDone then refreshes the
                                                        // list.
                                                        item.thumbnailPath = String.format("%s/%s", MpfileDataCenter.getSharedDir(), localName);
                                                        File file = new File(item.thumbnailPath);
                                                        if(!file.exists() ){
                                                            String thumbnailUrl = String.format("http://%s:%d/qqmpfile/?action=thumbnail&fileid=%s",
                                                                    MpfileDataCenter.serverIp, MpfileDataCenter.serverPort,item.fileId);
                                                            long taskId = nextTaskId();
                                                            String fileId = item.fileId;
                                                            String filePath = item.thumbnailPath;
                                                            // dataLineHandler is null after a teardown dialog,
                                                            // and in that case no thumbnail download starts.
                                                            if(dataLineHandler!=null){
                                                                dataLineHandler.getDataCenter().startThumbDownload(taskId, fileId, thumbnailUrl, filePath, LiteMpFileMainActivity.this);
                                                            }
                                                        }
                                                    }
                                                    item.type = object.getInt("type");
                                                    item.group = object.getInt("group");
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    return;
                                                }
                                                // A title row goes before the first item and
                                                // wherever the group changes from the previous item.
                                                // Example: groups A, A, B give title, item, item,
                                                // title, item. The title text depends on the group,
                                                // and the last two choices split on whether a device
                                                // id is set.
                                                if(itemList.size()!=0){
                                                    int size = itemList.size();
                                                    MpfileItemInfo lastInfo=(MpfileItemInfo) itemList.get(size-1);
                                                    // lastInfo is never a title here, because every
                                                    // title is followed by its item in the same pass.
                                                    if(lastInfo.group!=item.group && lastInfo.group!=MpfileItemInfo.GROUP_TITLE){
                                                        needAddGrouptitle = true;
                                                    }
                                                }else{
                                                    needAddGrouptitle = true;
                                                }
                                                if(needAddGrouptitle){
                                                    MpfileItemInfo title = new MpfileItemInfo();
                                                    if (item.group == MpfileItemInfo.GROUP_PRIMARY) {
                                                        title.name = getResources().getString(2131628096);
                                                    } else if (item.group == MpfileItemInfo.GROUP_SECONDARY) {
                                                        title.name = getResources().getString(2131628103);
                                                    } else if (isDinUnset()) {
                                                        title.name = getResources().getString(2131628089);
                                                    } else {
                                                        title.name = getResources().getString(2131625969);
                                                    }
                                                    title.group = MpfileItemInfo.GROUP_TITLE;
                                                    itemList.add(title);
                                                }
                                                itemList.add(item);
                                            }
                                            // Posted again from the UI thread, so the adapter
                                            // refresh runs after the task that built the list has
                                            // finished.
                                            LiteMpFileMainActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    listAdapter.setItems(itemList);
                                                    listAdapter.notifyDataSetChanged();
                                                    showFileList();
                                                }
                                            });
                                        }
                                    });
                                    // These report fields are set on the parse thread right after
                                    // posting the UI task, so the report does not wait for the
                                    // list to be built.
                                    info.result = result;
                                    info.itemCount = length;
                                    MpFileDataReportCenter.report(appInterface, info);
                                }

                            }
                        } else {
                            // Example: result 1 becomes 2101, which shows mpfile_http_load_error
                            // with a retry button.
                            final int errorString = result + 2100;
                            LiteMpFileMainActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showErrorState(LiteMpFileMainActivity.this, LiteMpFileMainActivity.this.curDin, errorString);
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // 这里表示json解析失败
                    LiteMpFileMainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MpfileDataReportInfo info = new MpfileDataReportInfo();
                            info.result = 253;
                            info.reportType=1;
                            info.serverIp = MpfileDataCenter.serverIp;
                            info.networkType = DBNetworkUtil.getNetworkType();
                            info.serverPort = MpfileDataCenter.serverPort;
                            info.startTime = requestStartTime;
                            info.endTime = requestEndTime;
                            MpFileDataReportCenter.report(appInterface, info);
                            showErrorState(LiteMpFileMainActivity.this, LiteMpFileMainActivity.this.curDin, 3104);
                        }
                    });
                }
            }
        }, null, true);
    }

    /**
     * Refreshes the list so that newly written thumbnail files in the shared directory are picked
     * up. Failures, and callbacks while the screen is not resumed, are ignored.
     */
    @Override
    public void onThumbnailDone(boolean success) {
        if(success && isResume()){
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    listAdapter.notifyDataSetChanged();
                }
            });
        }
    }
    /**
     * Calls SplitInstallHelper.loadResources on the base resources before each lookup, so
     * resources from installed splits resolve for every getResources caller here, including
     * reportFolderClick and the group titles.
     */
    @Override
    public Resources getResources() {
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }
}
