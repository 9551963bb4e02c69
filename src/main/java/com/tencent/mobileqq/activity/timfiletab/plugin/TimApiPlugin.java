/*
 * Bridges JavaScript calls made in the "tim" namespace to native file features. These include
 * opening file apps and pickers, and showing action sheets and dialogs whose choices return
 * through named JS callbacks. They also cover previewing, sending or thumbnailing recent files,
 * and creating and tracking cloud uploads. handleJsRequest receives a method name and one JSON
 * string, and each branch reads its fields and then starts an activity, calls the cloud-file SDK
 * wrapper or answers with callJs. SDK events come back through TimH5SDKCallbackCenter, which turns
 * them into JS events, filtered by the static task-id sets that handleJsRequest fills. Pinning a
 * local file to a team is two-phase: the upload starts first, and onUploadComplete sends the team
 * message, in-process or through the TimSpaceService QIPC module.
 */
package com.tencent.mobileqq.activity.timfiletab.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.dataline.activities.LiteActivity;
import com.tencent.cloudfile.CloudBase;
import com.tencent.cloudfile.CloudFile;
import com.tencent.cloudfile.CloudFileCallbackCenter;
import com.tencent.cloudfile.CloudHistoryInfo;
import com.tencent.cloudfile.CloudUploadFile;
import com.tencent.cloudfile.FileInfo;
import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.timfiletab.dialog.FileApplicationDialog;
import com.tencent.mobileqq.activity.timfiletab.fragment.TimFileWebViewFragment;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.cloudfile.CloudFileSDKCallback;
import com.tencent.mobileqq.cloudfile.CloudFileManager;
import com.tencent.mobileqq.cloudfile.CloudFileSDKWrapper;
import com.tencent.mobileqq.cloudfile.CloudFileUtils;
import com.tencent.mobileqq.cloudfile.FileShowListActivity;
import com.tencent.mobileqq.cloudfile.data.RecentFileInfo;
import com.tencent.mobileqq.cloudfile.recent.RecentWebNativeStorageManager;
import com.tencent.mobileqq.cloudfile.wps.WPSListActivity;
import com.tencent.mobileqq.cooperationspace.CooperationSpaceHandler;
import com.tencent.mobileqq.filemanager.activity.FMActivity;
import com.tencent.mobileqq.filemanager.app.FMObserver;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.data.provider.FileManagerProviderService;
import com.tencent.mobileqq.filemanager.fileviewer.QFileBrowserActivity;
import com.tencent.mobileqq.filemanager.util.FMToastUtil;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.mini.util.DisplayUtil;
import com.tencent.mobileqq.ocr.scan.activity.ScanActivity;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.mobileqq.qipc.QIPCClientHelper;
import com.tencent.mobileqq.qipc.QIPCModule;
import com.tencent.mobileqq.troop.utils.TroopFileUtils;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.webview.swift.JsBridgeListener;
import com.tencent.mobileqq.webview.swift.WebViewPlugin;
import com.tencent.mobileqq.widget.dialog.ActionItem;
import com.tencent.mobileqq.widget.dialog.ActionSheetParser;
import com.tencent.mobileqq.widget.dialog.GroupActionSheetController;
import com.tencent.mobileqq.widget.dialog.ListOperationDialog;
import com.tencent.mobileqq.widget.dialog.NormalActionItem;
import com.tencent.mobileqq.widget.dialog.TeamPlusDialog;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.tim.R;
import com.tencent.util.BinderWarpper;

import cooperation.qlink.QQProxyForQlink;
import cooperation.qqdataline.QQProxyForDataline;

import eipc.EIPCResult;

import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tencent.cloud.history_file_extension.history_file_extension;

/**
 * Each instance registers its own SDK callback center in onCreate and removes it in onDestroy. Its
 * dialogs are created on first use and then reused by later calls on the same instance, so they
 * stay bound to the activity current at creation.
 */
public class TimApiPlugin extends WebViewPlugin {

    public static final String TAG = "TimApiPlugin";
    /**
     * Passed to the FMActivity picker as max_select_count by the fileUpload action sheet.
     */
    private static final int MAX_SELECT_COUNT = 10;
    /**
     * Equals 1024 × 1024 × 1024 (2^30). It is passed to the picker as max_select_size next to
     * MAX_SELECT_COUNT.
     */
    private static final long MAX_SELECT_SIZE = 1073741824L;
    /**
     * These action names are matched with equals against the incoming method string. Renaming one
     * changes the JS-facing API, and a call whose name matches no branch just falls through to the
     * superclass.
     */
    private String openTimAppAction = "openTimApp";
    private String setTitleAction = "setTitle";
    private String pinFileToTeamAction = "pinFile2Team";
    private String chooseFileToTeamAction = "choosedFile2Team";
    private String localFilePreviewAction = "localFilePreview";//预览本地文件
    private String fileUploadAction = "fileUpload"; //上传文件
    private String showFileAppAction = "showFileApp"; //文件权限申请记录
    private String localFileSendToAioAction = "localFileSendToAio";//将本地文件发送到AIO
    private String localFileOpenInAction = "localFileOpenIn";//open in
    private String localFileUploadToCloudAction = "localFileUploadToCloud";//上传本地文件到云端
    private String localFileThumbnailAction = "localFileThumbnail";// 获取文件缩略图
    private String getTabBarHeightAction = "getTabBarHeight";// 获取底部导航高度
    /**
     * Created by the first showFileApp call and shown again by later ones. The activity it was
     * created with is kept even if mRuntime later returns another.
     */
    private FileApplicationDialog fileApplicationDialog;

    //open tim action 应用的名称
    private String uploadComputerApp = "upload_computer";
    /**
     * appName values accepted by openTimApp. A name matching none of them opens nothing and the
     * request falls through to the superclass.
     */
    private String docScanApp = "doc_scan";
    private String face2faceTransferApp = "face2face_transfer";
    private String phoneFileApp = "phone_file";
    private String computerFileApp = "computer_file";
    private String velneliaFileApp = "velnelia_file";
    private String wpsFileApp = "wps_file";
    private String[] cloudFileTypes = {uploadComputerApp, docScanApp, face2faceTransferApp, phoneFileApp, computerFileApp, velneliaFileApp, wpsFileApp};
    /**
     * One dialog is shared by showActionSheet and fileUpload. Each call dismisses it if showing,
     * then replaces its style, data and handlers before showing it again.
     */
    private ListOperationDialog actionSheetDialog;
    /**
     * Created in onCreate, registered with the SDK wrapper there, and removed again in onDestroy.
     */
    private TimH5SDKCallbackCenter callbackCenter;

    /**
     * Static, so it is shared by every plugin instance and read by TimH5SDKCallbackCenter. It
     * holds the task ids of pinFile2Team uploads. While an id is here its upload events are not
     * forwarded to JS, and onUploadComplete sends the team message and removes the id.
     */
    private static Set<Long> pendingUploadIds = new HashSet<>();

    /**
     * Keyed by the same task ids as pendingUploadIds. The message and thumbnail URL are stored at
     * pin time, docUrl is filled in by onCreateUploadFileComplete, and the entry is removed
     * together with the pending id in onUploadComplete.
     */
    private static HashMap<Long, UploadTaskInfo> uploadInfoMap = new HashMap<>();

    /**
     * Ids created through createUploadTask or localFileUploadToCloud. onStartUpload,
     * onGetUploadInfo, onUploadProgress and onUploadComplete only dispatch JS events for ids in
     * this set, and onUploadComplete removes the id.
     */
    private static Set<Long> uploadTaskIds = new HashSet<>();

    /**
     * Created on the first showPlusDialog call and reused afterwards.
     */
    private TeamPlusDialog teamPlusDialog;

    /**
     * JSON key under which a request names the JS function that should receive the answer.
     */
    public static final String CALLBACK_KEY = "callback";
    private static final String SHOW_ACTION_SHEET_ACTION = "showActionSheet";
    private static final String SHOW_PLUS_DIALOG_ACTION = "showPlusDialog";

    public TimApiPlugin() {
        // handleJsRequest rejects any call whose pkgName differs from this namespace.
        this.mPluginNameSpace = PLUGIN_NAMESPACE;
    }

    public static final String PLUGIN_NAMESPACE = "tim";//前端调用插件时加上该前缀

    @Override
    public void onCreate() {
        super.onCreate();
        // The callback center only holds a weak reference to this plugin. SDK events therefore
        // stop reaching JS once the plugin is collected, even if removal never ran.
        callbackCenter = new TimH5SDKCallbackCenter(this);
        CloudFileSDKWrapper.getInstance().addCallback(callbackCenter);
    }

    @Override
    public void onAppRuntimeReady(AppInterface runtime) {
        super.onAppRuntimeReady(runtime);
    }

    @Override
    public void onActivityReady() {
        super.onActivityReady();
    }

    @Override
    public boolean handleJsRequest(final JsBridgeListener jsBridgeListener, String url, String pkgName, final String method, final String... args) {
        if (!PLUGIN_NAMESPACE.equals(pkgName)) {
            QLog.e(TAG, QLog.USR, "pkg is wrong");
            return false;
        }
        // A call with zero or two arguments is rejected with false before anything is parsed.
        if (args.length != 1) {
            QLog.e(TAG, QLog.USR, "args.length is wrong");
            return false;
        }
        // Runs before the JSON is parsed, so it happens even when the argument turns out to be
        // invalid JSON.
        addOpenApiListenerIfNeeded(method, jsBridgeListener);

        try {
            JSONObject jsonObject = new JSONObject(args[0]);

            QLog.i(TAG, QLog.USR, "call[" + method + "]");
            // Every key and value of the request is logged at user level before dispatch, so
            // request contents, including local paths, end up in the log.
            Iterator keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                QLog.i(TAG, QLog.USR, key + ":" + jsonObject.getString(key));
            }
            if (openTimAppAction.equals(method)) {
                // appName is required; if it is missing, getString throws and nothing is opened.
                String appName = jsonObject.getString("appName");
                Activity activity = mRuntime.getActivity();
                if (appName.equals(uploadComputerApp)) {
                    Intent intent = new Intent(activity, LiteActivity.class);
                    intent.putExtra("targetUin", AppConstants.ppQ);
                    activity.startActivity(intent);
                } else if (appName.equals(docScanApp)) {
                    ScanActivity.a(activity, 3, null);
                } else if (appName.equals(face2faceTransferApp)) {
                    QQProxyForQlink.a(activity, 2, null);
                } else if (appName.equals(phoneFileApp)) {
                    Intent intent = new Intent(activity, FMActivity.class);
                    intent.putExtra("tab_tab_type", 1);
                    intent.putExtra("qfile_selecter_entrance_type", -1);
                    intent.putExtra("bundle", new Bundle());
                    activity.startActivity(intent);
                } else if (appName.equals(computerFileApp)) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("string_from", false);
                    bundle.putBoolean("string_uin", false);
                    bundle.putLong("device_din", 0);
                    bundle.putInt("sTitleID", 0);
                    // Passes a bundle of false and zero values together with an activity class
                    // name string to QQProxyForDataline.b.
                    QQProxyForDataline.b(activity, bundle, "com.dranonia.mpfile.LiteMpFileMainActivity");
                } else if (appName.equals(velneliaFileApp)) {
                    AppInterface app = mRuntime.eQQ();
                    if(app instanceof QQAppInterface) {
                        ((QQAppInterface) app).getFileNotifyCenter().addObserver(fmObserver);
                        openCloudFileTab(((QQAppInterface) app), activity);
                    }
                } else if (appName.equals(wpsFileApp)) {
                    AppInterface app = mRuntime.eQQ();
                    Intent intent = new Intent(activity, WPSListActivity.class);
                    // Appending System.currentTimeMillis makes the URL differ on every open.
                    intent.putExtra("url", "https://drive.wps.cn?from=tim&timestamp=" + System.currentTimeMillis());
                    String currentUin = app.getCurrentAccountUin();
                    // The nickname comes from ContactUtils.bN only for a QQAppInterface runtime;
                    // otherwise the uin itself is sent as the nickname.
                    intent.putExtra("_nick_name_", app instanceof QQAppInterface ? ContactUtils.bN((QQAppInterface) app, currentUin) : currentUin);
                    intent.putExtra("_uin_", currentUin);
                    Bundle bundle = new Bundle();
                    FileManagerProviderService fMProvider = new FileManagerProviderService(currentUin);
                    // A binder for a FileManagerProviderService bound to the current uin is
                    // wrapped in BinderWarpper so it can travel as a Parcelable extra.
                    bundle.putParcelable("file_manager_provider", new BinderWarpper(fMProvider.asBinder()));
                    intent.putExtras(bundle);
                    // CLEAR_TOP together with SINGLE_TOP reuses an existing WPSListActivity on the
                    // task instead of stacking a second one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(intent);
                }
            } else if (SHOW_ACTION_SHEET_ACTION.equals(method)) {
                // The callback name is read before the dialog is touched, so a request without it
                // throws here and leaves any sheet already showing untouched.
                final String callbackName = jsonObject.getString(CALLBACK_KEY);
                // The raw argument string, not the parsed object, is given to the parser. A true
                // result selects style 2 with a flat item list; false selects style 1 with a
                // grouped controller.
                boolean isNormalStyle = ActionSheetParser.aDJ(args[0]);
                if (actionSheetDialog == null) {
                    actionSheetDialog = new ListOperationDialog(mRuntime.getActivity());
                    actionSheetDialog.setFullScreen(true);
                }
                // A sheet from an earlier call is closed before the new data and handlers are
                // installed on the same dialog.
                if (actionSheetDialog.isShowing()) {
                    actionSheetDialog.dismiss();
                }
                actionSheetDialog.setStyle( isNormalStyle ?  2 :  1);
                if (isNormalStyle) {
                    actionSheetDialog.setData(ActionSheetParser.aDK(args[0]));
                    actionSheetDialog.a(new ListOperationDialog.NormalItemHandler() {
                        @Override
                        public void a(RecyclerView.Adapter adapter, int position, NormalActionItem item) {
                            // The tapped item's payload is cast to String and returned to JS as
                            // {"data": payload}, and then the sheet is closed with eVz.
                            String data = (String) item.bsj();
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("data", data);
                            } catch (JSONException e) {
                                QLog.e(TAG, QLog.USR, "construct show action sheet normal ret msg failed", e);
                            }
                            callJs(callbackName, jsonObject.toString());
                            actionSheetDialog.eVz();
                        }
                    });

                    // The first handler is empty in the flat style, so only an item tap or the
                    // second handler answer JS.
                    actionSheetDialog.a(new ListOperationDialog.DialogHandler() {
                        @Override
                        public void a(ListOperationDialog dialog, int position) {

                        }

                        @Override
                        public void b(ListOperationDialog dialog, int position) {
                            // The second handler answers with "{}", which has no data key, unlike
                            // the answer to an item tap.
                            callJs(callbackName, "{}");
                            dialog.eVz();
                        }
                    });
                } else {
                    // The controller receives the parsed groups before initialize runs, and its
                    // output from eVG becomes the dialog data.
                    final GroupActionSheetController groupController = new GroupActionSheetController();
                    groupController.a(ActionSheetParser.aDL(args[0]));
                    groupController.initialize();
                    groupController.zU(false);
                    groupController.zV(false);
                    actionSheetDialog.setData(groupController.eVG());
                    actionSheetDialog.a(new ListOperationDialog.DialogHandler() {
                        @Override
                        public void a(ListOperationDialog dialog, int position) {
                            // In grouped style the first handler returns whatever JSON string
                            // groupController.eVJ builds, and then closes the dialog.
                            String json = groupController.eVJ();
                            callJs(callbackName, json);
                            dialog.eVz();
                        }

                        @Override
                        public void b(ListOperationDialog dialog, int position) {
                            callJs(callbackName, "{}");
                            dialog.eVz();
                        }
                    });
                    // The controller's eVF result is also registered on the dialog, after the data
                    // and the dialog handler.
                    actionSheetDialog.a(groupController.eVF());
                }
                actionSheetDialog.show();
                return true;
            } else if ("startDownloadFile".equals(method)) {
                // This and the following upload-task branches delegate to GeneralPluginHandler and
                // return true, so the superclass is not consulted.
                GeneralPluginHandler.a(jsonObject, mRuntime.getActivity());
                return true;
            } else if ("stopDownloadFile".equals(method)) {
                GeneralPluginHandler.al(jsonObject);
                return true;
            } else if (SHOW_PLUS_DIALOG_ACTION.equals(method)) {
                final String callbackName = jsonObject.getString(CALLBACK_KEY);
                if (teamPlusDialog == null) {
                    teamPlusDialog = new TeamPlusDialog(mRuntime.getActivity());
                    teamPlusDialog.setFullScreen(true);
                }
                if (teamPlusDialog.isShowing()) {
                    teamPlusDialog.dismiss();
                }
                // The listener is replaced on every call, so only the latest callbackName is
                // answered. The chosen action is sent as a decimal string, for example 3 becomes
                // "3".
                teamPlusDialog.a(new TeamPlusDialog.OnChooseActionListener() {
                    @Override
                    public void FC(int action) {
                        callJs(callbackName, String.valueOf(action));
                        if (teamPlusDialog != null) {
                            teamPlusDialog.eVz();
                        }
                    }
                });
                teamPlusDialog.show();

                return true;
            } else if ("createUploadTask".equals(method)) {
                String callbackName = jsonObject.getString(CALLBACK_KEY);
                // The ids returned by GeneralPluginHandler.ak are sent to JS as a JSON array, for
                // example [12,13]. They are then added to uploadTaskIds so the callback center
                // forwards events for them.
                List<Long> ids = GeneralPluginHandler.ak(jsonObject);
                JSONArray idArray = new JSONArray();
                for (long id : ids) {
                    idArray.put(id);
                }
                callJs(callbackName, idArray.toString());
                uploadTaskIds.addAll(ids);
                return true;
            } else if ("startUploadFile".equals(method)) {
                GeneralPluginHandler.aj(jsonObject);
                return true;
            } else if ("stopUploadFile".equals(method)) {
                GeneralPluginHandler.ah(jsonObject);
                return true;
            } else if ("deleteUploadFile".equals(method)) {
                GeneralPluginHandler.ai(jsonObject);
                return true;
            } else if ("fetchUploadTask".equals(method)) {
                GeneralPluginHandler.b(this, jsonObject);
                return true;
            } else if (localFilePreviewAction.equals(method)) {
                if (jsonObject.has("fileName")) {
                    // The request is copied through toString before
                    // RecentWebNativeStorageManager.av builds the history record. A null record
                    // means no preview and no JS reply.
                    CloudHistoryInfo fileHistoryInfo = RecentWebNativeStorageManager.av(new JSONObject(jsonObject.toString()));
                    if (fileHistoryInfo != null) {
                        // resolveRecentFileInfo answers synchronously for most source types, but
                        // later from an SDK callback for source type 4.
                        resolveRecentFileInfo(fileHistoryInfo, new OnRecentFileInfoReturn() {
                            @Override
                            public void onFileInfoReturned(RecentFileInfo fileInfoBean) {
                                // File type 0 opens QFileBrowserActivity with a one-item list; any
                                // other type calls k on the resolved info. JS receives
                                // onLocalFilePreview with an empty argument on both paths.
                                if (fileInfoBean.getFileType() == 0) {
                                    List<RecentFileInfo> imageList = new ArrayList<>();
                                    imageList.add(fileInfoBean);
                                    if (imageList.size() > 0) {
                                      openFileBrowser(fileInfoBean, imageList);
                                    }
                                }else {
                                    // Requires BaseActivity.sTopActivity to be a BaseActivity
                                    // whose app is a QQAppInterface; otherwise the casts throw.
                                    fileInfoBean.k((QQAppInterface) ((BaseActivity)(BaseActivity.sTopActivity)).app, mRuntime.getActivity());
                                }
                                callJs("onLocalFilePreview", "");
                            }
                        });
                    }
                }
            } else if (setTitleAction.equals(method)) {
                // title is required; setActivityTitle forwards it only to a live activity
                // implementing ITimFileWebApi.
                String title = jsonObject.getString("title");
                setActivityTitle(title);
            } else if (pinFileToTeamAction.equals(method)) {
                // teamId, message, file and file.image_url are all required. A missing one throws
                // before anything is sent, and the activity is then not finished.
                String teamId = jsonObject.getString("teamId");
                String message = jsonObject.getString("message");
                JSONObject fileObject = jsonObject.getJSONObject("file");
                String thumbUrl = fileObject.getString("image_url");
                if (fileObject.has("file_info")) {
                    JSONObject fileInfoObject = fileObject.getJSONObject("file_info");
                    // With local_info the file is uploaded first and the team message waits for
                    // onUploadComplete. Without it the JSON is sent as a message right away.
                    if (fileInfoObject.has("local_info")) {
                        FileInfo fileInfo = new FileInfo();
                        JSONObject localFileInfo = (JSONObject) fileInfoObject.get("local_info");
                        fileInfo.fileName = localFileInfo.getString("fileName");
                        fileInfo.fileSize = localFileInfo.getLong("fileSize");
                        // Width and height are read from file_info rather than local_info, with
                        // optInt giving 0 when absent.
                        fileInfo.width = fileInfoObject.optInt("width");
                        fileInfo.height = fileInfoObject.optInt("height");
                        fileInfo.localPath = localFileInfo.getString("localPath");
                        // The entity's uploadFile.taskId is the single key used for the start
                        // list, pendingUploadIds and uploadInfoMap.
                        FileManagerEntity fileEntity = CloudFileSDKWrapper.getInstance().a(teamId, null, fileInfo);
                        List<Long> taskIds = new ArrayList<>();
                        taskIds.add(fileEntity.uploadFile.taskId);
                        CloudFileSDKWrapper.getInstance().startUploadFile(taskIds);
                        // Marking the id pending keeps its progress events away from JS and makes
                        // onUploadComplete build and send the pin message.
                        pendingUploadIds.add(fileEntity.uploadFile.taskId);
                        UploadTaskInfo taskInfo = new UploadTaskInfo();
                        taskInfo.message = message;
                        taskInfo.thumbUrl = thumbUrl;
                        uploadInfoMap.put(fileEntity.uploadFile.taskId, taskInfo);
                    } else {
                        // In-process sending needs a QQAppInterface runtime. Otherwise the request
                        // is serialized under "params" and sent to the TimSpaceService module,
                        // whose onCall parses it and sends it.
                        if (mRuntime.eQQ() instanceof QQAppInterface) {
                            TimSpaceServiceQIPCModule.sendSpaceMessage(jsonObject, (QQAppInterface) mRuntime.eQQ());
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("params", jsonObject.toString());
                            QIPCClientHelper.getInstance().callServer(TimSpaceServiceQIPCModule.NAME, TimSpaceServiceQIPCModule.SEND_MSG, bundle, null);

                        }
                    }
                } else {
                    if (mRuntime.eQQ() instanceof QQAppInterface) {
                        TimSpaceServiceQIPCModule.sendSpaceMessage(jsonObject, (QQAppInterface) mRuntime.eQQ());
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("params", jsonObject.toString());
                        QIPCClientHelper.getInstance().callServer(TimSpaceServiceQIPCModule.NAME, TimSpaceServiceQIPCModule.SEND_MSG, bundle, null);
                    }
                }
                // The page's activity is closed once the request is handled, whether the message
                // was sent or only an upload was started.
                if (mRuntime.getActivity() != null) {
                    mRuntime.getActivity().finish();
                }
            } else if (chooseFileToTeamAction.equals(method)) {
                JSONArray fileList = jsonObject.getJSONArray("fileList");
                // teamId is optional and defaults to an empty string; fileList is required.
                String teamId = jsonObject.optString("teamId", "");
                sendFilesToTeam(teamId, fileList);
                return true;
            } else if ("checkDownloadStatus".equals(method)) {
                GeneralPluginHandler.a(this, jsonObject);
                return true;
            } else if (showFileAppAction.equals(method)) {
                showFileApplicationDialog(mRuntime.getActivity());
            } else if (fileUploadAction.equals(method)) {
                // folderId is required. A value that is "/" after trimming, such as " / ", is
                // replaced by an empty string.
                String folderId = jsonObject.getString("folderId");
                if (folderId.trim().equals("/")){
                    folderId = "";
                }
                if(actionSheetDialog == null) {
                    actionSheetDialog = new ListOperationDialog(mRuntime.getActivity());
                }
                if(actionSheetDialog.isShowing()) {
                    actionSheetDialog.dismiss();
                }
                // Style 2 with a single item whose payload is "1". The item handler compares
                // payloads, not positions.
                actionSheetDialog.setStyle(2);
                List<ActionItem> list = new ArrayList<ActionItem>();
                list.add(new NormalActionItem("手机文件", "1", 0));
                actionSheetDialog.setData(list);
                // The copy is needed because folderId is reassigned above, and the anonymous
                // handler can only capture an effectively final variable.
                final String finalFolderId = folderId;
                actionSheetDialog.a(new ListOperationDialog.NormalItemHandler() {
                    @Override
                    public void a(RecyclerView.Adapter adapter, int position, NormalActionItem item) {
                        Activity activity = mRuntime.getActivity();
                        // Payload "0" opens FileShowListActivity. Any other payload opens
                        // FMActivity in select mode, limited to MAX_SELECT_COUNT files and
                        // MAX_SELECT_SIZE, showing only the local tab and carrying the folder id.
                        if (((String) item.bsj()).equals("0")) {
                            activity.startActivity(new Intent(activity, FileShowListActivity.class));
                            activity.overridePendingTransition(R.anim.activity_2_enter_in, R.anim.activity_2_enter_out);
                        } else {
                            Intent intent = new Intent(activity, FMActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("selectMode", true);
                            intent.putExtra("busiType", 11);
                            intent.putExtra("peerType", 10006);
                            intent.putExtra("tab_tab_type", 1);
                            intent.putExtra("max_select_count", MAX_SELECT_COUNT);
                            intent.putExtra("max_select_size", MAX_SELECT_SIZE);
                            intent.putExtra("only_show_local_tab", true);// 只展示本地文件
                            intent.putExtra("key_from_web_import_docs_folderid", finalFolderId);
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.activity_2_enter_in, R.anim.activity_2_enter_out);
                        }
                        actionSheetDialog.eVz();
                    }
                });
                // Only the second handler acts, and it just closes the sheet without answering JS.
                actionSheetDialog.a(new ListOperationDialog.DialogHandler() {
                    @Override
                    public void a(ListOperationDialog dialog, int position) {
                    }

                    @Override
                    public void b(ListOperationDialog dialog, int position) {
                        dialog.eVz();
                    }
                });
                actionSheetDialog.show();

            } else if (localFileSendToAioAction.equals(method)) {
                // Resolves the file the same way as localFilePreview, calls fF with the activity
                // when a result exists, and then answers onLocalFilePreview.
                if (jsonObject.has("fileName")) {
                    CloudHistoryInfo fileHistoryInfo = RecentWebNativeStorageManager.av(new JSONObject(jsonObject.toString()));
                    if (fileHistoryInfo != null) {
                        resolveRecentFileInfo(fileHistoryInfo, new OnRecentFileInfoReturn() {
                            @Override
                            public void onFileInfoReturned(RecentFileInfo fileInfoBean) {
                                if(fileInfoBean != null) {
                                    fileInfoBean.fF(mRuntime.getActivity());
                                }
                                callJs("onLocalFilePreview", "");
                            }
                        });
                    }
                }
            } else if (localFileOpenInAction.equals(method)) {
                if (jsonObject.has("localPath")) {
                    String localPath = jsonObject.getString("localPath");
                    // A missing or empty localPath is ignored without any JS reply.
                    if (!TextUtils.isEmpty(localPath)) {
                        FileManagerUtil.openWithOtherApp(mRuntime.getActivity(),localPath, null);
                    }
                }
            } else if (localFileUploadToCloudAction.equals(method)) {
                // Each item in data is converted by parseUploadAioItem into one task. An empty
                // array still submits a request with an empty tasks list.
                if (jsonObject.has("data")) {
                    JSONArray dataJsonArray= jsonObject.getJSONArray("data");
                    JSONArray aioUploadTaskInfoArray = new JSONArray();
                    if (dataJsonArray != null && dataJsonArray.length() > 0) {
                        for (int i=0; i< dataJsonArray.length(); i++) {
                            JSONObject itemJson = dataJsonArray.getJSONObject(i);
                            aioUploadTaskInfoArray.put(parseUploadAioItem(itemJson));
                        }
                    }
                    JSONObject parseObject = new JSONObject();
                    parseObject.put("tasks", aioUploadTaskInfoArray);
                    // autoStart is set so the tasks created by GeneralPluginHandler.ak begin
                    // uploading without a separate startUploadFile call.
                    parseObject.put("autoStart", true); //通知SDK自动开始上传
                    List<Long> ids = GeneralPluginHandler.ak(parseObject);
                    // Recording the ids lets the callback center forward this upload's start,
                    // progress and completion events to JS.
                    uploadTaskIds.addAll(ids);
                }
            } else if (localFileThumbnailAction.equals(method)) {
                if (jsonObject.has("localPath")) {
                    String filePath = jsonObject.optString("localPath");
                    final String callbackName = jsonObject.optString("callback");
                    // The work runs on a ThreadManager thread, so the resolve and thumbnail
                    // callbacks start from there rather than from the bridge call.
                    ThreadManager.post(new Runnable() {
                        @Override
                        public void run() {
                            // A copy of the request is used for the history lookup. If copying
                            // fails, a null object is passed to av.
                            JSONObject fileInfoJSON = null;
                            try {
                                fileInfoJSON = new JSONObject(jsonObject.toString());
                            } catch (JSONException exception) {
                                exception.printStackTrace();
                            }
                            int fileType = jsonObject.optInt("fileType");
                            // Only fileType 2 or 4 produces a thumbnail. Any other value,
                            // including the 0 that optInt returns when the key is missing, gets no
                            // JS reply.
                            if (fileType == 2 || fileType == 4) {
                                // An empty localPath is resolved through the file history. The
                                // path is taken from CloudFileUtils.v when sWh is a
                                // FileManagerEntity; otherwise the empty path is passed on.
                                if (TextUtils.isEmpty(filePath)) {
                                    CloudHistoryInfo fileHistoryInfo = RecentWebNativeStorageManager.av(fileInfoJSON);
                                    if (fileHistoryInfo != null) {
                                        resolveRecentFileInfo(fileHistoryInfo, new OnRecentFileInfoReturn() {
                                            @Override
                                            public void onFileInfoReturned(RecentFileInfo fileInfoBean) {
                                                String localFilePath = filePath;
                                                if (fileInfoBean != null && fileInfoBean.sWh instanceof FileManagerEntity) {
                                                    localFilePath = CloudFileUtils.v((FileManagerEntity) fileInfoBean.sWh);
                                                }
                                                sendLocalFileThumbnail(localFilePath, callbackName);
                                            }
                                        });
                                    }
                                } else {
                                    sendLocalFileThumbnail(filePath, callbackName);
                                }
                            }
                        }
                    }, 16, null, false);
                }
            }else if (getTabBarHeightAction.equals(method)) {
                String callbackName = jsonObject.getString(CALLBACK_KEY);
                // The base is DisplayUtil.dip2px of 54.0f, and the navigation bar height is added
                // when DisplayUtil.hi returns true. For example 162 plus 126 answers "288".
                int tabHeight = DisplayUtil.dip2px(mRuntime.getActivity(), 54.0f);
                if (DisplayUtil.hi(mRuntime.getActivity())) {
                    tabHeight += DisplayUtil.getNavigationBarHeight(mRuntime.getActivity());
                }
               callJs(callbackName, String.valueOf(tabHeight));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Every branch that did not return earlier, including those that failed with a
        // JSONException, ends here.
        return super.handleJsRequest(jsBridgeListener, url, pkgName, method, args);
    }

    /**
     * Does nothing without an activity; otherwise it shows the dialog kept from the first call.
     */
    private void showFileApplicationDialog(Activity activity) {
        if (activity != null) {

            if (fileApplicationDialog == null) {
                fileApplicationDialog = new FileApplicationDialog(activity, mRuntime);
            }
            fileApplicationDialog.show();

        }
    }

    /**
     * Forwards the title through KI only when the activity is alive and implements ITimFileWebApi;
     * otherwise it is dropped silently.
     */
    private void setActivityTitle(String title) {
        Activity activity = mRuntime.getActivity();
        if (activity != null && !activity.isFinishing() && activity instanceof TimFileWebViewFragment.ITimFileWebApi) {
            ((TimFileWebViewFragment.ITimFileWebApi) activity).KI(title);
        }
    }

    /**
     * Same guard as setActivityTitle; the team id and raw file array are handed to the activity's
     * a method.
     */
    private void sendFilesToTeam(String teamId, JSONArray fileList){
        Activity activity = mRuntime.getActivity();
        if (activity != null && !activity.isFinishing() && activity instanceof TimFileWebViewFragment.ITimFileWebApi) {
            ((TimFileWebViewFragment.ITimFileWebApi) activity).a(teamId, fileList);
        }
    }


    @Override
    public boolean handleSchemaRequest(String url, String scheme) {
        return super.handleSchemaRequest(url, scheme);
    }

    @Override
    public boolean handleEvent(String url, long type, Map<String, Object> info) {
        return super.handleEvent(url, type, info);
    }

    @Override
    public Object handleEvent(String url, long type) {
        return super.handleEvent(url, type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the action sheet is closed here. Removing the callback center stops SDK events from
        // reaching this instance.
        if (actionSheetDialog != null && actionSheetDialog.isShowing()) {
            actionSheetDialog.dismiss();
        }
        CloudFileSDKWrapper.removeCallback(callbackCenter);
    }

    @Override
    public void onActivityResult(Intent intent, byte b, int i) {
        super.onActivityResult(intent, b, i);
    }

    @Override
    public void startActivityForResult(Intent intent, byte b) {
        super.startActivityForResult(intent, b);
    }

    /**
     * Receives cloud-file SDK events and re-dispatches them as JS events with renamed keys. Every
     * handler first checks that the plugin is still reachable through the weak reference and drops
     * the event if not.
     */
    public static class TimH5SDKCallbackCenter extends CloudFileCallbackCenter {

        /**
         * A weak reference, so registration with the SDK wrapper does not keep the plugin
         * reachable.
         */
        private WeakReference<WebViewPlugin> pluginRef;

        public TimH5SDKCallbackCenter(WebViewPlugin plugin) {
            pluginRef = new WeakReference<>(plugin);
        }

        @Override
        public void onStartTeamDownLoad(String domainId, String padId, long resumePos, long allSize) {
            WebViewPlugin plugin = pluginRef.get();
            if (plugin == null) {
                return;
            }
            JSONObject startDownloadData = new JSONObject();
            try {
                startDownloadData.put("domainId", domainId);
                startDownloadData.put("padId", padId);
                startDownloadData.put("resumePos", resumePos);
                startDownloadData.put("fileSize", allSize);
            } catch (JSONException e) {
                QLog.e(TAG, QLog.USR, "event callback failed", e);
            }
            // Download events are dispatched for every download, without any task-id filter.
            plugin.dispatchJsEvent("onStartDownload", startDownloadData, null);
        }

        @Override
        public void onStopTeamDownload(String domainId, String padId, int errCode, String errMsg) {
            WebViewPlugin plugin = pluginRef.get();
            if (plugin == null) {
                return;
            }
            JSONObject stopDownloadData = new JSONObject();
            try {
                stopDownloadData.put("domainId", domainId);
                stopDownloadData.put("padId", padId);
                stopDownloadData.put("errCode", errCode);
                stopDownloadData.put("errMsg", errMsg);
            } catch (JSONException e) {
                QLog.e(TAG, QLog.USR, "event callback failed", e);
            }
            plugin.dispatchJsEvent("onStopDownload", stopDownloadData, null);
        }

        @Override
        public void onTeamDownloadProgress(String domainId, String padId, long speed, long progressValue, long maxValue) {
            WebViewPlugin plugin = pluginRef.get();
            if (plugin == null) {
                return;
            }
            JSONObject downloadProgressData = new JSONObject();
            try {
                downloadProgressData.put("domainId", domainId);
                downloadProgressData.put("padId", padId);
                downloadProgressData.put("speedByByte", speed);
                downloadProgressData.put("progress", progressValue);
                downloadProgressData.put("progressMax", maxValue);
            } catch (JSONException e) {
                QLog.e(TAG, QLog.USR, "event callback failed", e);
            }
            plugin.dispatchJsEvent("onDownloadProgress", downloadProgressData, null);
        }

        @Override
        public void onTeamDownloadComplete(String domainId, String padId, String finalPath, int errCode, String errMsg) {
            WebViewPlugin plugin = pluginRef.get();
            if (plugin == null) {
                return;
            }
            JSONObject downloadProgressData = new JSONObject();
            try {
                downloadProgressData.put("domainId", domainId);
                downloadProgressData.put("padId", padId);
                downloadProgressData.put("finalPath", finalPath);
                downloadProgressData.put("errCode", errCode);
                downloadProgressData.put("errMsg", errMsg);
            } catch (JSONException e) {
                QLog.e(TAG, QLog.USR, "event callback failed", e);
            }
            plugin.dispatchJsEvent("onDownloadComplete", downloadProgressData, null);
        }



        @Override
        public void onStartUpload(byte[] idBytes, long taskId, int uType, int errCode, String errMsg, CloudUploadFile uploadFile) {
            WebViewPlugin plugin = pluginRef.get();
            if (plugin == null) {
                return;
            }
            // Forwarded only for ids created through the JS upload actions (uploadTaskIds) and not
            // for pinFile2Team uploads (pendingUploadIds). The same filter guards onGetUploadInfo
            // and onUploadProgress.
            if (!pendingUploadIds.contains(taskId) && uploadTaskIds.contains(taskId)) {
                JSONObject data = new JSONObject();
                try {
                    data.put("taskId", taskId);
                    data.put("errCode", errCode);
                    data.put("errMsg", errMsg);
                } catch (JSONException e) {
                    QLog.e(TAG, QLog.USR, "event callback failed", e);
                }
                plugin.dispatchJsEvent("onStartUpload", data, null);
            }
        }

        @Override
        public void onGetUploadInfo(long taskId, String teamId, String domainId, String padId) {
            WebViewPlugin plugin = pluginRef.get();
            if (plugin == null) {
                return;
            }
            if (!pendingUploadIds.contains(taskId) && uploadTaskIds.contains(taskId)) {
                JSONObject data = new JSONObject();
                try {
                    data.put("taskId", taskId);
                    data.put("teamId", teamId);
                    data.put("domainId", domainId);
                    data.put("padId", padId);
                } catch (JSONException e) {
                    QLog.e(TAG, QLog.USR, "event callback failed", e);
                }
                plugin.dispatchJsEvent("onGetUploadInfo", data, null);
            }
        }

        @Override
        public void onUploadProgress(byte[] idBytes, long taskId, int uType, long speed, long progressValue, long maxValue) {
            WebViewPlugin plugin = pluginRef.get();
            if (plugin == null) {
                return;
            }
            if (!pendingUploadIds.contains(taskId) && uploadTaskIds.contains(taskId)) {
                JSONObject uploadProgressData = new JSONObject();
                try {
                    uploadProgressData.put("taskId", taskId);
                    uploadProgressData.put("speedByByte", speed);
                    uploadProgressData.put("progress", progressValue);
                    uploadProgressData.put("progressMax", maxValue);
                } catch (JSONException e) {
                    QLog.e(TAG, QLog.USR, "event callback failed", e);
                }
                plugin.dispatchJsEvent("onUploadProgress", uploadProgressData, null);
            }
        }

        /**
         * 上传任务处理回调
         *
         * @param undoTaskCount 未处理上传任务数
         * @param loadTaskCount 正在上传任务数
         * @param progressValue 所有任务进度value
         * @param maxValue      所有任务进度max_value
         * @param speedByByte   所有任务平均总速度，单位：Byte/s
         */
        @Override
        public void onUploadTotalProgress(int undoTaskCount, int loadTaskCount, long progressValue, long maxValue, long speedByByte) {
            WebViewPlugin plugin = pluginRef.get();
            if (plugin == null) {
                return;
            }
            // Aggregate progress is forwarded without filtering, under renamed keys: undoTaskCount
            // becomes totalCount and loadTaskCount becomes uploadingCount.
            JSONObject uploadTotalProgressData = new JSONObject();
            try {
                uploadTotalProgressData.put("totalCount", undoTaskCount);
                uploadTotalProgressData.put("uploadingCount", loadTaskCount);
                uploadTotalProgressData.put("uProgress", progressValue);
                uploadTotalProgressData.put("uProgressMax", maxValue);
                uploadTotalProgressData.put("totalSpeed", speedByByte);
            } catch (JSONException e) {
                QLog.e(TAG, QLog.USR, "event callback failed", e);
            }
            plugin.dispatchJsEvent("onUploadTotalProgress", uploadTotalProgressData, null);
        }

        @Override
        public void onCreateUploadFileComplete(long taskId, Map<String, String> response) {
            // Only tasks started by pinFile2Team have an entry here; this runs without the plugin
            // check because it only updates static state.
            UploadTaskInfo uploadTaskInfo = uploadInfoMap.get(taskId);
            if (uploadTaskInfo != null) {
                String url = response.get("doc_url");
                // A scheme-relative doc_url starting with "//" gets "https:" prepended; any other
                // value, including null or empty, is stored as is.
                if (!TextUtils.isEmpty(url) && url.startsWith("//")) {
                    url = "https:" + url;
                }
                uploadTaskInfo.docUrl = url;
            }
        }


        /**
         * 上传完成回调
         *
         * @param idBytes   文件id
         * @param taskId    任务id
         * @param errCode   错误码
         * @param errMsg    错误信息
         * @param uFile     上传文件
         */
        @Override
        public void onUploadComplete(byte[] idBytes, long taskId, int uType, int errCode, String errMsg, CloudUploadFile uFile) {
            WebViewPlugin plugin = pluginRef.get();
            if (plugin == null) {
                return;
            }
            // Pinned uploads send a team message only when errCode is 0. Their ids are removed
            // from both static structures whatever the error code.
            if (pendingUploadIds.contains(taskId)) {
                if (errCode == 0) {
                    try {
                        JSONObject pinFileData = new JSONObject();
                        pinFileData.put("teamId", uFile.teamId);
                        UploadTaskInfo uploadTaskInfo = uploadInfoMap.get(taskId);
                        pinFileData.put("message", uploadTaskInfo.message);
                        pinFileData.put("docUrl", uploadTaskInfo.docUrl);

                        JSONObject fileData = new JSONObject();
                        pinFileData.put("file", fileData);
                        fileData.put("title", uFile.fileInfo.showName);
                        fileData.put("image_url", uploadTaskInfo.thumbUrl);
                        fileData.put("doc_url", uploadTaskInfo.docUrl);
                        // An id string like "d_p" splits into domain_id "d" and pad_id "p". Any
                        // other part count leaves both keys out, and sendSpaceMessage then fails
                        // on the missing domain_id.
                        String[] ids = uFile.fileInfo.getIdString().split("_");
                        if (ids != null && ids.length == 2) {
                            fileData.put("domain_id", ids[0]);
                            fileData.put("pad_id", ids[1]);
                        }
                        JSONObject fileInfo = new JSONObject();
                        fileData.put("file_info", fileInfo);
                        fileInfo.put("width", uFile.fileInfo.width);
                        fileInfo.put("height", uFile.fileInfo.height);

                        // Same routing as pinFile2Team: sent in-process for a QQAppInterface
                        // runtime, otherwise over QIPC to TimSpaceService.
                        if (plugin.mRuntime.eQQ() instanceof QQAppInterface) {
                            TimSpaceServiceQIPCModule.sendSpaceMessage(pinFileData, (QQAppInterface) plugin.mRuntime.eQQ());
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("params", pinFileData.toString());
                            QIPCClientHelper.getInstance().callServer(TimSpaceServiceQIPCModule.NAME, TimSpaceServiceQIPCModule.SEND_MSG, bundle, null);
                        }
                    } catch (JSONException e) {
                        if (QLog.isColorLevel()) {
                            QLog.e(TAG, QLog.CLR, e, new Object[0]);
                        }
                    }
                }
                pendingUploadIds.remove(taskId);
                uploadInfoMap.remove(taskId);
            } else if (uploadTaskIds.contains(taskId)) {
                JSONObject uploadCompleteData = new JSONObject();
                try {
                    uploadCompleteData.put("taskId", taskId);
                    uploadCompleteData.put("errCode", errCode);
                    uploadCompleteData.put("errMsg", errMsg);
                } catch (JSONException e) {
                    QLog.e(TAG, QLog.USR, "event callback failed", e);
                }
                plugin.dispatchJsEvent("onUploadComplete", uploadCompleteData, null);
                uploadTaskIds.remove(taskId);
            }
        }

        @Override
        public void onDeleteUpload(byte[] idBytes, long taskId, int uType, int errCode, String errMsg) {
            WebViewPlugin plugin = pluginRef.get();
            if (plugin == null) {
                return;
            }
            // Delete and stop events are dispatched for every task id, without the upload-set
            // filter.
            JSONObject deleteUploadData = new JSONObject();
            try {
                deleteUploadData.put("taskId", taskId);
                deleteUploadData.put("errCode", errCode);
                deleteUploadData.put("errMsg", errMsg);
            } catch (JSONException e) {
                QLog.e(TAG, QLog.USR, "event callback failed", e);
            }
            plugin.dispatchJsEvent("onDeleteUpload", deleteUploadData, null);
        }

        @Override
        public void onStopUpload(byte[] idBytes, long taskId, int uType, int errCode, String errMsg) {
            WebViewPlugin plugin = pluginRef.get();
            if (plugin == null) {
                return;
            }
            JSONObject stopUploadData = new JSONObject();
            try {
                stopUploadData.put("taskId", taskId);
                stopUploadData.put("errCode", errCode);
                stopUploadData.put("errMsg", errMsg);
            } catch (JSONException e) {
                QLog.e(TAG, QLog.USR, "event callback failed", e);
            }
            plugin.dispatchJsEvent("onStopUpload", stopUploadData, null);
        }
    }

    /**
     * Per-task data that a pinned upload needs to build its team message once the upload finishes.
     */
    static class UploadTaskInfo {
        private String message;
        private String docUrl;
        private String thumbUrl;

        private UploadTaskInfo() {
        }
    }

    /**
     * Accepts SEND_MSG calls over QIPC so a process without a QQAppInterface runtime can hand the
     * team message to one that has it.
     */
    public static class TimSpaceServiceQIPCModule extends QIPCModule {

        public static final String NAME = "TimSpaceService";
        public static final String SEND_MSG = "sendMsg";

        private static TimSpaceServiceQIPCModule instance;

        /**
         * Created lazily on first request, with a second null check inside the lock so concurrent
         * callers end up sharing one instance.
         */
        public static TimSpaceServiceQIPCModule getInstance() {
            if (instance == null) {
                synchronized (TimSpaceServiceQIPCModule.class) {
                    if (instance == null) {
                        instance = new TimSpaceServiceQIPCModule(NAME);
                    }
                }
            }
            return instance;
        }

        public TimSpaceServiceQIPCModule(String mName) {
            super(mName);
        }

        @Override
        public EIPCResult onCall(String method, Bundle bundle, int callbackId) {
            if (method.equals(SEND_MSG)) {
                String params = bundle.getString("params");
                try {
                    sendSpaceMessage(new JSONObject(params), getAppInterface());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Does nothing when app is null. Requires teamId, message and file with title, domain_id,
         * pad_id, image_url and doc_url; a missing key is caught and logged, and no message is
         * sent.
         */
        private static void sendSpaceMessage(JSONObject jsonObject, QQAppInterface app) {
            if (app == null) {
                return;
            }
            try {
                String teamId = jsonObject.getString("teamId");
                String message = jsonObject.getString("message");
                JSONObject fileInfo = jsonObject.getJSONObject("file");
                String title = fileInfo.getString("title");
                // Joins the two ids with "$", so domain_id "d" and pad_id "p" give "d$p".
                String domain_pad = fileInfo.getString("domain_id") + "$" + fileInfo.getString("pad_id");
                String image_url = fileInfo.getString("image_url");
                String doc_url = fileInfo.getString("doc_url");
                int width = 0;
                int height = 0;
                // file_info is optional, and the dimensions stay 0 without it. If it is present,
                // both width and height are required.
                if (fileInfo.has("file_info")) {
                    JSONObject fileInfoExtra = (JSONObject) fileInfo.get("file_info");
                    width = fileInfoExtra.getInt("width");
                    height = fileInfoExtra.getInt("height");
                }

                // The handler is looked up by number 111 and cast. If it is missing, nothing is
                // sent.
                CooperationSpaceHandler spaceHandler = (CooperationSpaceHandler) app.getBusinessHandler(111);
                if (spaceHandler != null) {
                    spaceHandler.sendFileMessage(teamId, message, domain_pad, title, doc_url, image_url, false, true, width, height);
                }
            } catch (JSONException e) {
                if (QLog.isColorLevel()) {
                    QLog.e(TAG, QLog.CLR, e, new Object[0]);
                }
            }

        }

        /**
         * Returns null when the application runtime is not a QQAppInterface; sendSpaceMessage then
         * returns without sending.
         */
        private QQAppInterface getAppInterface() {
            if (BaseApplicationImpl.getApplication().getRuntime() instanceof QQAppInterface) {
                return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
            }
            return null;
        }
    }

    /**
     * Renames snake_case keys to the task keys used by GeneralPluginHandler.ak, for example
     * team_id becomes teamID. Items without team_id become empty objects, and an exception partway
     * through returns the keys filled so far.
     */
    private JSONObject parseUploadAioItem(JSONObject aioUploadTaskInfo) {
        JSONObject parseObject = new JSONObject();
        if (aioUploadTaskInfo != null) {
            try {
                if (aioUploadTaskInfo.has("team_id")) {
                    parseObject.put("teamID", aioUploadTaskInfo.optString("team_id"));
                    parseObject.put("folderId", aioUploadTaskInfo.optString("folder_id"));
                    parseObject.put("fileName", aioUploadTaskInfo.getJSONObject("local_info").optString("fileName"));
                    parseObject.put("fileSize", aioUploadTaskInfo.getJSONObject("local_info").optLong("fileSize"));
                    parseObject.put("localPath", aioUploadTaskInfo.getJSONObject("local_info").optString("localPath"));
                    parseObject.put("width", aioUploadTaskInfo.getJSONObject("local_info").optLong("width"));
                    parseObject.put("height", aioUploadTaskInfo.getJSONObject("local_info").optLong("height"));
                }
            } catch (Exception ex) {
                QLog.e(TAG, QLog.USR, "parseUploadAioItem error = ", ex);
            }
        }
        return parseObject;
    }

    public interface OnRecentFileInfoReturn {
        void onFileInfoReturned(RecentFileInfo fileInfoBean);
    }

    /**
     * Chooses how to find the FileManagerEntity from sourceType, then wraps it with
     * FileManagerUtil.c and hands it to the callback. Null input means no callback at all. Source
     * type 4 answers asynchronously; all other types answer before returning.
     */
    private void resolveRecentFileInfo(final CloudHistoryInfo fileHistoryInfo, final OnRecentFileInfoReturn callback) {
        if (fileHistoryInfo == null || callback == null) {
            return;
        }
        history_file_extension.FileExtension file_ext = new history_file_extension.FileExtension();
        try {
            // If merging fails, file_ext keeps its defaults, so the has() checks below are false
            // and the lookups fall back to the local path.
            file_ext.mergeFrom(fileHistoryInfo.fileExtInfo);
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
        }
        // Assumes the top activity is a BaseActivity running a QQAppInterface; otherwise this cast
        // throws.
        QQAppInterface app = (QQAppInterface)((BaseActivity)BaseActivity.sTopActivity).app;
        switch (fileHistoryInfo.sourceType) {
            case 1:
                FileManagerEntity entity;
                // Source types 1 and 2 share the same logic: look up by session id when the
                // extension has one, otherwise by local path.
                if (file_ext.uint64_session_id.has()) {
                    long sessionId = file_ext.uint64_session_id.get();
                    entity = app.getFileManagerDataCenter().kN(sessionId);
                } else {
                    entity = findFileEntityByPath(fileHistoryInfo.localPath);
                }
                callback.onFileInfoReturned(FileManagerUtil.c(fileHistoryInfo, entity));
                break;
            case 2:
                FileManagerEntity cloudfileEntity;
                if (file_ext.uint64_session_id.has()) {
                    long sessionId = file_ext.uint64_session_id.get();
                    cloudfileEntity = app.getFileManagerDataCenter().kN(sessionId);
                } else {
                    cloudfileEntity = findFileEntityByPath(fileHistoryInfo.localPath);
                }
                callback.onFileInfoReturned(FileManagerUtil.c(fileHistoryInfo, cloudfileEntity));
                break;
            case 3:
                String fileName = fileHistoryInfo.fileName;
                // The file id bytes are decoded as UTF-8 text for the troop lookup.
                String fileId = new String(fileHistoryInfo.fileIdBytes, Charset.forName("UTF-8"));
                long uint64_groupe_code = -1;
                if (file_ext.aio_file_extension.uint64_groupe_code.has()) {
                    uint64_groupe_code = file_ext.aio_file_extension.uint64_groupe_code.get();
                }
                String str_group_file_path = null;
                if (file_ext.aio_file_extension.str_group_file_path.has()) {
                    str_group_file_path = file_ext.aio_file_extension.str_group_file_path.get();
                }
                int int32_group_busid = -1;
                if (file_ext.aio_file_extension.int32_group_busid.has()) {
                    int32_group_busid = file_ext.aio_file_extension.int32_group_busid.get();
                }
                // Falls back to the local path when the group code or bus id is still -1, or when
                // both the group path and the file id are empty. For example, a missing bus id
                // alone is enough.
                if (uint64_groupe_code == -1 || int32_group_busid == -1 || (TextUtils.isEmpty(str_group_file_path) && TextUtils.isEmpty(fileId))) {
                    callback.onFileInfoReturned(FileManagerUtil.c(fileHistoryInfo, findFileEntityByPath(fileHistoryInfo.localPath)));
                    break;
                }
                FileManagerEntity fileManagerEntity = FileManagerUtil.d(TroopFileUtils.a(app, uint64_groupe_code, str_group_file_path, fileId, fileName, fileHistoryInfo.fileSize, int32_group_busid));
                callback.onFileInfoReturned(FileManagerUtil.c(fileHistoryInfo, fileManagerEntity));
                break;
            case 4:
                final byte[] idBytes = fileHistoryInfo.fileIdBytes;
                // The callback fires when the SDK answers. A result that is not a CloudFile is
                // passed on as null.
                CloudFileSDKWrapper.getInstance().getCloudItemById(idBytes, new CloudFileSDKCallback() {
                    @Override
                    public void onGetCloudItemCallBack(CloudBase cloudBase) {
                        CloudFile mCloudFile = null;
                        if (cloudBase != null && cloudBase instanceof CloudFile) {
                            mCloudFile = (CloudFile) cloudBase;
                        }
                        callback.onFileInfoReturned(FileManagerUtil.c(fileHistoryInfo, mCloudFile));
                    }
                });
                break;
            case 5:
                // For source type 5 the id bytes are decoded as UTF-8 and used as the lookup path.
                String filePath = new String(fileHistoryInfo.fileIdBytes, Charset.forName("UTF-8"));
                FileManagerEntity mpcloudEntity = app.getFileManagerDataCenter().Wd(filePath);
                callback.onFileInfoReturned(FileManagerUtil.c(fileHistoryInfo, mpcloudEntity));
                break;
            case 6:
                // For source type 6 the SHA bytes are decoded as UTF-8 and looked up together with
                // the file name.
                String fileSHA1 = new String(fileHistoryInfo.fileSha, Charset.forName("UTF-8"));
                FileManagerEntity disasterEntity = app.getFileManagerDataCenter().hM(fileSHA1, fileHistoryInfo.fileName);
                callback.onFileInfoReturned(FileManagerUtil.c(fileHistoryInfo, disasterEntity));
                break;
            default:
                callback.onFileInfoReturned(FileManagerUtil.c(fileHistoryInfo, findFileEntityByPath(fileHistoryInfo.localPath)));
                break;
        }
    }

    /**
     * Returns null unless FileUtil.sy accepts the path, or if building the FileInfo throws
     * FileNotFoundException.
     */
    private FileManagerEntity findFileEntityByPath(String filePath) {
        if (FileUtil.sy(filePath)) {
            try {
                com.tencent.mobileqq.filemanager.data.FileInfo fileInfo = new com.tencent.mobileqq.filemanager.data.FileInfo(filePath);
                return FileManagerUtil.r(fileInfo);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The same entity is sent as the opened file and as the forwarded file, and the list is built
     * from imageList in order.
     */
    private void openFileBrowser(RecentFileInfo selectedItem, List<RecentFileInfo> imageList) {
        Intent intent = new Intent(mRuntime.getActivity(), QFileBrowserActivity.class);
        intent.putExtra("fileinfo", selectedItem.afh());
        intent.putExtra("qfile_browser_forward_file_info", selectedItem.afh());
        ArrayList<FileManagerEntity> fileManagerEntityList = new ArrayList<>();
        for (RecentFileInfo item : imageList) {
            fileManagerEntityList.add(item.afh());
        }
        intent.putExtra("qfile_browser_forward_file_list", fileManagerEntityList);
        //设置所点击的fileManagerEntity在列表中的序号
        intent.putExtra("qfile_browser_forward_file_index", 0);
        intent.putExtra("qfile_browser_entrance_type", 1);
        mRuntime.getActivity().startActivity(intent);

    }

    /**
     * The thumbnail arrives later through KL and is sent as {"thumb": value}. With an empty
     * callback name the result is dropped.
     */
    private void sendLocalFileThumbnail(String filePath, final String callbackName) {
        CloudFileUtils.a(filePath, new CloudFileUtils.FileThumbnailCallback() {
            @Override
            public void KL(String thumb) {
                if (!TextUtils.isEmpty(callbackName)) {
                    JSONObject callbackJson = new JSONObject();
                    try {
                        callbackJson.put("thumb", thumb);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callJs(callbackName,callbackJson.toString());
                    QLog.i(TAG, QLog.USR, "web_db_helper LOCAL_FILE_THUMBNAIL suc ");
                }
            }
        });
    }

    /**
     * When manager 184's cYH returns true only cYn is called. Otherwise FMActivity opens on tab 3
     * for result code 101 if the network check passes, or a network-failure toast is shown.
     */
    public static void openCloudFileTab(QQAppInterface app, Activity activity) {
        if (((CloudFileManager) app.getManager(184)).cYH()) {
            ((CloudFileManager) app.getManager(184)).cYn();
        } else {
            boolean isNetSupport = NetworkUtil.isNetSupport(BaseApplication.getContext());
            if (isNetSupport) {
                Intent intent = new Intent(activity, FMActivity.class);
                intent.putExtra("tab_tab_type", 3);
                intent.putExtra("from", "CloudFileTab");
                intent.putExtra("qfile_selecter_entrance_type", -1);
                activity.startActivityForResult(intent, 101);
            } else {
                FMToastUtil.showToast(BaseApplication.getContext().getString(R.string.netFailed));
            }
        }
    }

    /**
     * Registered by the openTimApp velnelia_file branch. Each of its callbacks removes it from the
     * notify center, so it reacts only once per registration.
     */
    private FMObserver fmObserver = new FMObserver() {

        @Override
        public void kp(final boolean isBusy) {
            // Exits when the runtime or activity is gone; the observer then stays registered until
            // aF or a later kp.
            if (mRuntime == null || mRuntime.getActivity() == null) {
                return;
            }
            final Activity activity = mRuntime.getActivity();
            // The start happens on the UI thread through runOnUiThread. The observer removal also
            // runs there, after the start.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // When isBusy is false the intent also carries a bundle with category 14 and
                    // exceptions are caught; otherwise the same tab 3 intent goes without the
                    // bundle.
                    if (!isBusy) {
                        try {
                            Intent intent = new Intent(
                                    activity, FMActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putLong(
                                    "category",
                                    14L);
                            intent.putExtra("bundle", bundle);
                            intent.putExtra("tab_tab_type",
                                    3);
                            intent.putExtra("from", "CloudFileTab");
                            intent.putExtra(
                                    "qfile_selecter_entrance_type",
                                    -1);
                            activity.startActivityForResult(intent, 101);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Intent intent = new Intent(activity, FMActivity.class);
                        intent.putExtra("tab_tab_type", 3);
                        intent.putExtra("from", "CloudFileTab");
                        intent.putExtra("qfile_selecter_entrance_type", -1);
                        activity.startActivityForResult(intent, 101);
                    }
                    ((QQAppInterface)mRuntime.eQQ()).getFileNotifyCenter().deleteObserver(fmObserver);
                }
            });
        }

        @Override
        public void aF(int errType, String content) {
            // Shows the reported text as a toast and unregisters, so a failure ends this
            // registration just as kp does.
            FMToastUtil.showToast(content);
            ((QQAppInterface)mRuntime.eQQ()).getFileNotifyCenter().deleteObserver(fmObserver);
        }
    };//end of FMObserver

}
