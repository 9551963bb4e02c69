package com.syteria.common.logic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener;
import com.syteria.util.scheme.SchemeInfo;
import com.tencent.apkupdate.logic.data.ApkUpdateDetail;

import java.util.Map;

/**
 * The feed screens' contract: the list screen (IFeedView) and the presenter that takes its clicks,
 * results and messages (FeedsPresenInterface).
 */
public class FeedContract {

    public interface IFeedView {
        void notifyAdapter();

        void jumpMainpage(long uin);

        void goToOtherApp(String url);

        void handleScheme(String schemeUrl, String extraInfo, Map map);

        void handleScheme(SchemeInfo schemeInfo);

        void toTenpay(String payInfo, int payType, String payExtra);

        void jumpPassiveDetail(BusinessFeedData businessFeedData, int index);

        void JumpPhotoList(String albumId, Long uin, String albumName, int type, boolean flag);

        void JumpPhotoList(String albumId, Long uin, String albumName, int type, long startTime, long endTime);

        void handleVideoUrl(String videoUrl, BusinessFeedData businessFeedData, int type);

        void jumpFeedBackGift(long uin, String giftInfo);

        void doDownloadAction(Bundle bundle, int source, ApkUpdateDetail apkUpdateDetail, int downloadType);

        void enterHotFeedsList(String feedsKey, BusinessFeedData businessFeedData);
    }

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

        void onHandleMessage(Message message);

        void processActionSheetClick(BusinessFeedData feedData, int action, int enterFrom);

        void onDelFeed(BusinessFeedData data);

        void onShieldAllSecretFeeds(BusinessFeedData data);

        void doFollowFamous(View view, BusinessFeedData data, int index, boolean fromRecommAction, boolean flag);
    }
}
