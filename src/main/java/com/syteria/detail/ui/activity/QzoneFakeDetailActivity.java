/*
 * Shows one feed item that arrives through the intent as the header of a pull-to-refresh list,
 * without fetching it, and lets the user delete the linked video. onCreate reads the extras,
 * creates the video caches for the uin, wires a refresh listener that mostly logs, and then calls
 * initView and render in that order. A DELETE_FEED message opens a confirm dialog. On confirm,
 * doDeleteVideo sends a batch delete through the activity's handler and shows a waiting dialog.
 * The reply comes back as message 1000082, which closes the dialog and then either finishes the
 * activity or shows a toast.
 */
package com.syteria.detail.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.syteria.album.business.QZoneVideoService;
import com.syteria.app.QZoneContant;
import com.syteria.common.activities.base.BaseActivity;
import com.syteria.common.activities.base.CustomListViewActivity;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.component.QZoneDialogUtil;
import com.syteria.config.BaseConfig;
import com.syteria.detail.ui.adapter.MergeListAdapter;
import com.syteria.detail2.controller.BusinessRequestController;
import com.syteria.detail2.ui.QzoneFeedElement;
import com.syteria.detail2.uibuilder.QzoneDetailFeedElementBuilder;
import com.syteria.module.feedcomponent.ui.AudioFeedBubble;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.util.QZLog;
import com.syteria.widget.QZonePullToRefreshListView;
import com.tencent.component.app.common.ParcelableWrapper;

import cooperation.qzone.util.NetworkState;

import java.util.ArrayList;

public class QzoneFakeDetailActivity extends CustomListViewActivity {
  public static final int DELETE_FEED = 24;
  
  private int appid;
  
  private String cellid;
  
  private QzoneFeedElement contentElement;
  
  private String mAlbumId;
  
  private BusinessFeedData mData;
  
  private QZoneVideoService mVideoService;
  
  private MergeListAdapter mergeListAdapter;
  
  private String subid;
  
  private long uin;
  
  private TextView viewWattingDialogMsg = null;
  
  /**
   * Built on first use by showWaittingDialog and reused afterwards; viewWattingDialogMsg is its
   * message view.
   */
  private Dialog viewWattingDialog = null;
  
  private String vid;
  
  /**
   * Dismisses only a dialog that is showing; any exception from dismiss is printed and swallowed
   * so the caller goes on.
   */
  void closeWaittingDialog() {
    try {
      if (this.viewWattingDialog != null && this.viewWattingDialog.isShowing())
        this.viewWattingDialog.dismiss(); 
      return;
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } 
  }
  
  private void deleteFeed() {
    // The network is checked here before the confirm dialog opens, and again in onClick, because
    // the connection can drop while the dialog is open.
    if (networkAlert())
      return; 
    (new QZoneDialogUtil()).showCustomAlertDialog(this, 230, getString(2131632368), getString(2131632367), getString(2131626055), getString(2131624944), new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            if (!QzoneFakeDetailActivity.this.checkNetworkConnect()) {
              BaseActivity.toast(2131632481);
              return;
            } 
            QzoneFakeDetailActivity.this.doDeleteVideo();
          }
        },  null);
  }
  
  /**
   * Shows the list's result banner, success or failure, and hides both progress indicators.
   */
  private void stopRefresh(boolean succeeded, String failMessage) {
    if (succeeded) {
      this.viewList.showResultSucess(getString(2131632610));
    } else {
      this.viewList.showResultFail(getString(2131632609), failMessage);
    } 
    hideEmptyTipProgressBar();
    hideProgressBar();
  }

  /**
   * Returns true after showing a toast when there is no network, so callers can simply return.
   */
  private boolean networkAlert() {
    if (!NetworkState.isNetSupport()) {
      toast(2131632481);
      return true;
    } 
    return false;
  }

  /**
   * Deletes the one video vid from album mAlbumId; the reply is posted to getHandler() and handled
   * in onHandleMessage.
   */
  private void doDeleteVideo() {
    ArrayList<String> vids = new ArrayList();
    if (QZLog.isColorLevel())
      QZLog.d(this.TAG, 2, "delete vid:" + this.vid);
    vids.add(this.vid);
    this.mVideoService.batchDeleteVideo(this.mAlbumId, this.uin, vids, getHandler());
    showWaittingDialog(getString(2131632548));
  }
  
  /**
   * Without extras, every field keeps its default (0 or null), and render then shows nothing.
   */
  private void getDataFromIntent() {
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      this.uin = bundle.getLong("uin");
      this.appid = bundle.getInt("appid");
      this.cellid = bundle.getString("cellid");
      this.subid = bundle.getString("subid");
      this.mData = (BusinessFeedData)ParcelableWrapper.getDataFromBundle(bundle, "feedData");
      this.vid = bundle.getString("vid");
      this.mAlbumId = bundle.getString("albumId");
    } 
  }
  
  /**
   * initView must run before render because render installs mergeListAdapter, which is created
   * here.
   */
  private void initView() {
    if (QZoneContant.SCREEN_WIDTH == 0)
      QZoneContant.SCREEN_WIDTH = BaseConfig.getScreenWidth(); 
    initUIFooter(true);
    this.viewListFooter.setState(3);
    this.mergeListAdapter = new MergeListAdapter();
  }
  
  /**
   * stopRefresh(true) runs even when nothing is rendered; data with no user, or a user uin of 0,
   * leaves the list unchanged.
   */
  private void render(BusinessFeedData businessFeedData) {
    stopRefresh(true, "");
    if (businessFeedData == null)
      return; 
    if (businessFeedData.getUser() == null || businessFeedData.getUser().uin == 0L)
      return; 
    // Passes the field mData rather than the parameter; from onCreate they are the same object.
    BusinessRequestController.getInstance().initData(this, getHandler(), this.uin, "", false, 0, this.cellid, this.subid, this.uin, this.mData);
    // The header view is added only the first time; later calls rebuild into the existing element
    // so the header is not added twice.
    if (this.contentElement == null) {
      this.contentElement = QzoneDetailFeedElementBuilder.buildFeedContent(this, businessFeedData, this.contentElement);
      View view = this.contentElement.getView();
      this.viewList.getRefreshableView().addHeaderView(view);
    } else {
      QzoneDetailFeedElementBuilder.buildFeedContent(this, businessFeedData, this.contentElement);
      this.contentElement.getView();
    } 
    this.viewList.setVisibility(View.VISIBLE);
    this.viewList.getRefreshableView().setAdapter(this.mergeListAdapter);
    notifyAdapter(this.mergeListAdapter);
  }
  
  private void showWaittingDialog(String message) {
    // Returns early while the dialog is showing, so its text is not replaced in that case.
    if (this.viewWattingDialog != null && this.viewWattingDialog.isShowing())
      return; 
    if (this.viewWattingDialog == null) {
      this.viewWattingDialog = new Dialog(getActivity(), 2131690734);
      this.viewWattingDialog.setContentView(2131429302);
      this.viewWattingDialogMsg = (TextView)this.viewWattingDialog.findViewById(2131233098);
      this.viewWattingDialog.findViewById(2131240956).setVisibility(View.GONE);
      this.viewWattingDialog.findViewById(2131234102).setVisibility(View.VISIBLE);
    } 
    this.viewWattingDialogMsg.setText(message);
    this.viewWattingDialog.show();
  }

  public Resources getResources() {
    // Loads the split module's resources into this context before every return, so lookups also
    // find that module's resources.
    SplitInstallHelper.loadResources(this, super.getResources());
    return super.getResources();
  }
  
  public void initData() {
    getDataFromIntent();
  }
  
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2131429169);
    // initData must come first because the video caches below are keyed by the uin it reads.
    initData();
    this.viewList = (QZonePullToRefreshListView)findViewById(2131235769);
    this.mVideoService = new QZoneVideoService();
    this.mVideoService.initAlbumCache(this.uin);
    this.mVideoService.initVideomCache(this.uin);
    this.viewList.setOnRefreshListener(new QZonePullToRefreshListView.OnRefreshListener() {
          public void onGetMore() {
            if (QZLog.isColorLevel())
              QZLog.d(QzoneFakeDetailActivity.this.TAG, 2, "onGetMore"); 
          }
          
          public void onPullEnd() {}
          
          public void onPullStart() {
            if (QZLog.isColorLevel())
              QZLog.d(QzoneFakeDetailActivity.this.TAG, 2, "onPullStart"); 
            QzoneFakeDetailActivity.this.notifyRefreshLastTimestamp();
          }
          
          public void onRefresh() {
            if (QZLog.isColorLevel())
              QZLog.d(QzoneFakeDetailActivity.this.TAG, 2, "onRefresh"); 
            AudioFeedBubble.stopAll();
          }
          
          public void onRefreshComplete() {
            if (QZLog.isColorLevel())
              QZLog.d(QzoneFakeDetailActivity.this.TAG, 2, "onRefreshComplete"); 
            QzoneFakeDetailActivity.this.hideProgressBar();
          }
        });
    this.viewList.setRefreshing(false);
    initView();
    render(this.mData);
    hideEmptyTipProgressBar();
    hideProgressBar();
    getWindow().setSoftInputMode(3);
  }
  
  public void onDestroy() {
    super.onDestroy();
    this.mVideoService.clear();
  }
  
  /**
   * The isFinishing guard keeps dialogs and toasts from opening on a closing activity.
   */
  public void onHandleMessage(Message msg) {
    super.onHandleMessage(msg);
    if (isFinishing())
      return; 
    switch (msg.what) {
      // DELETE_FEED only asks for confirmation; code 1000082 breaks out of the switch into the
      // result handling below, and every other code returns.
      case DELETE_FEED:
        deleteFeed();
        return;
      case 1000082:
        break;
      default:
        return;
    } 
    closeWaittingDialog();
    QZoneResult result = QZoneResult.unpack(msg);
    // A successful delete closes the screen; a failure shows the server message, or a fallback
    // string when that message is empty.
    if (result.getSucceed()) {
      finish();
    } else if (!TextUtils.isEmpty(result.getMessage())) {
      toast(result.getMessage(), 2);
    } else {
      toast(2131632522, 2);
    } 
  }
}
