/*
 * Declares the two sides of the feed list screens. IFeedView is what the screen can be told to do:
 * redraw the adapter, navigate, and open panels, dialogs and sheets. FeedsPresenInterface is what
 * the presenter accepts from the screen: card clicks through OnFeedElementClickListener, activity
 * results and handler messages. BaseFeedPresenter implements the presenter side and calls back
 * into the IFeedView it is given. That split keeps the Android views in the screen and the feed
 * logic in the presenter.
 */
package com.syteria.common.logic;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;

import com.syteria.common.business.result.QZoneResult;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener;
import com.syteria.util.scheme.SchemeInfo;
import com.syteria.widget.EditPositionBag;
import com.tencent.apkupdate.logic.data.ApkUpdateDetail;

import java.io.Serializable;
import java.util.Map;

/**
 * The feed screens' contract: the list screen (IFeedView) and the presenter that takes its clicks,
 * results and messages (FeedsPresenInterface).
 */
public class FeedContract {

    /**
     * Implemented by the feed screen; the presenter calls these methods after a click or after an
     * operation's result comes back.
     */
    public interface IFeedView {
        void notifyAdapter();

        void jumpMainpage(long uin);

        void goToOtherApp(String url);

        /**
         * One overload takes a raw schema url with optional extra maps, and BaseFeedPresenter
         * passes null for both maps; the other takes a SchemeInfo.
         */
        void handleScheme(String schemeUrl, Map<String, Object> extraInfo, Map map);

        void handleScheme(SchemeInfo schemeInfo);

        void toTenpay(String payInfo, int payType, String payExtra);

        void jumpPassiveDetail(BusinessFeedData businessFeedData, int index);

        void JumpPhotoList(String albumId, Long uin, String albumName, int type, boolean flag);

        void JumpPhotoList(String albumId, Long uin, String albumName, int type, long startTime, long endTime);

        void handleVideoUrl(String videoUrl, BusinessFeedData businessFeedData, int type);

        void jumpFeedBackGift(long uin, String giftInfo);

        void doDownloadAction(Bundle bundle, int source, ApkUpdateDetail apkUpdateDetail, int downloadType);

        void enterHotFeedsList(String feedsKey, BusinessFeedData businessFeedData);

        void JumpDetail(BusinessFeedData businessFeedData, int index, long time);

        void jumpToQZoneAdCanvas(BusinessFeedData businessFeedData, Rect rect);

        void showFeedOpActionSheet(BusinessFeedData businessFeedData, int enterFrom);

        /**
         * The EditPositionBag comes from the presenter's click processor. requestCode tells the
         * screen which presenter method gets the typed text back, for example REQUEST_REPLY for
         * doReply.
         */
        void showFeedActionPanel(String panelTitle, String panelHint, String panelText, String panelExtra, int panelFlag, int panelMode, Serializable serializable, Parcelable parcelable, int requestCode, String panelKey, EditPositionBag editPositionBag, boolean panelOption);

        void showActionSheet(BusinessFeedData businessFeedData, int enterFrom);

        /**
         * BaseFeedPresenter sends the delete request from this listener's onClick, so no request
         * leaves before the dialog is clicked.
         */
        void showDeleteDialog(BusinessFeedData businessFeedData, DialogInterface.OnClickListener onClickListener);

        void onGetOutShareUrl(QZoneResult qZoneResult);

        void showArchieveMemoryGuide(CharSequence charSequence);

        void showDropDown(View view, BusinessFeedData businessFeedData, int position, Object extra);

        void refreshFeedView();
    }

    /**
     * The screen forwards to the presenter its activity results (onShare, onForward, doneComment,
     * doReply, the red packet ones and onDetailReq) and its handler messages.
     */
    public interface FeedsPresenInterface extends OnFeedElementClickListener {
        void onShare(Intent intent);

        void onForward(Intent intent);

        void doneComment(Intent intent);

        void doReply(Intent intent);

        void OnRedPocket(int resultCode, Intent intent);

        void OnGrapHB(int resultCode, Intent intent);

        void onDestroy();

        void addInterestedThing();

        void itemClick(BusinessFeedData data, int position, boolean flag);

        void onFeedClickReport(View view, BusinessFeedData data, int position, int clickType, int actionType, int subType);

        /**
         * Receives the messages that write operations post to the screen's handler;
         * BaseFeedPresenter.onHandleMessage reacts only to some of them.
         */
        void onHandleMessage(Message message);

        void processActionSheetClick(BusinessFeedData feedData, int action, int enterFrom);

        void onDelFeed(BusinessFeedData data);

        void onShieldAllSecretFeeds(BusinessFeedData data);

        void doFollowFamous(View view, BusinessFeedData data, int index, boolean fromRecommAction, boolean flag);

        void onDetailReq(Intent data);
    }
}
