package com.syteria.common.logic.clickprocessor;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.common.account.LoginData;
import com.syteria.common.activities.base.QZoneBaseFeedActivity;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.common.logic.FeedContract;
import com.syteria.common.logic.presenter.BaseFeedPresenter;
import com.syteria.common.logic.report.MiscReportUtils;
import com.syteria.module.feedcomponent.ui.common.SuperLikeView;
import com.syteria.network.report.ClickReport;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellDecorateInfo;
import com.syteria.proxy.feedcomponent.model.CellGoods;
import com.syteria.proxy.feedcomponent.model.CellLikeInfo;
import com.syteria.proxy.feedcomponent.model.CellPictureInfo;
import com.syteria.proxy.feedcomponent.model.CustomPraiseData;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.proxy.feedcomponent.service.QzoneCustomPraiseService;
import com.syteria.proxy.feedcomponent.ui.AbsFeedView;
import com.syteria.proxy.feedcomponent.ui.CustomPraiseView;
import com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener;
import com.syteria.util.QZLog;
import com.syteria.util.ToastUtil;
import com.syteria.util.html.HttpUtil;
import com.syteria.util.jump.QZoneJumpUrlManager;
import com.syteria.util.scheme.QZoneUrlCommUtils;
import com.tencent.mobileqq.activity.PayBridgeActivity;
import com.tencent.mobileqq.magicface.model.MagicfaceResLoader;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.open.base.MD5Utils;
import com.tencent.open.downloadnew.DownloadApi;
import com.tencent.open.downloadnew.DownloadConstants;
import com.tencent.open.downloadnew.DownloadInfo;
import com.tencent.qphone.base.util.BaseApplication;

import common.config.service.QzoneConfig;

import cooperation.qzone.LocalMultiProcConfig;
import cooperation.qzone.QzoneGiftFullScreenViewController;
import cooperation.qzone.cache.CacheManager;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseFeedClickProcessor implements OnFeedElementClickListener {
    @Deprecated
    QZoneBaseFeedActivity baseFeedActivity;
    BaseFeedPresenter baseFeedPresenter;
    FeedContract.IFeedView iFeedView;
    protected CustomPraiseView customPraiseView;

    // 连续赞数值
    private int comboCount = 0;
    // 屏幕 x,y 坐标
    private int[] windowPos = new int[2];
    // 通知栏高度
    private int statusBarHeight = 0;
    // 当前正在连续赞的feed
    private BusinessFeedData currentLikeFeedData = null;
    private QzoneGiftFullScreenViewController giftController;
    private float praiseY;
    protected CustomPraiseHandler mCustomPraiseHandler;

    private void onPhotoDownloadAppClick(CellPictureInfo photoCell) {
        if (photoCell.busiParam != null && "1".equals(photoCell.busiParam.get(61))) {
            try {
                JSONObject obj = new JSONObject(photoCell.exActionUrl);
                Bundle params = new Bundle();
                params.putString(DownloadConstants.HeJ, obj.getString("appid"));
                params.putString(DownloadConstants.PARAM_URL, obj.getString("url"));
                params.putString(DownloadConstants.HeN, obj.getString("packageName"));
                params.putString(DownloadConstants.HeQ, obj.getString("via"));
                params.putString(DownloadConstants.GEf, obj.getString("appname"));
                params.putString(DownloadConstants.HeK, obj.getString("myAppId"));
                params.putInt(DownloadConstants.HeM, obj.getInt("versionCode"));
                params.putInt(DownloadConstants.HeR, 2);
                params.putBoolean(DownloadConstants.HeY, false);
                params.putInt(DownloadConstants.HeT, obj.getInt("toPageType"));
                params.putBoolean(DownloadConstants.HeO, obj.getBoolean("isAutoDownload"));
                params.putBoolean(DownloadConstants.HeP, obj.getBoolean("isAutoInstall"));
                DownloadInfo downloadInfo = new DownloadInfo();
                downloadInfo.appId = obj.getString("appid");
                List<DownloadInfo> infoList = new ArrayList<>();
                infoList.add(downloadInfo);
                DownloadApi.a(infoList, null);
                this.iFeedView.doDownloadAction(params, 6, null, obj.getInt("myAppConfig"));
            } catch (JSONException e) {
                e.printStackTrace();
                QZLog.e("FeedClickProcessor", "黄钻运营App下载feed参数错误：" + e);
            }
        }
    }

    protected void onLikeFeed(AbsFeedView feedView, BusinessFeedData data, boolean isLike) {
        if (data != null) {
            data.getLikeInfo().isLiked = isLike;
            updateLikeList(feedView, data, isLike);
        }
    }

    public void onLikeClick(View anchor, BusinessFeedData data, int comboCount) {
        if (data != null && !data.getLocalInfo().isFake() && data.getLocalInfo().canLike) {
            boolean oldState = data.getLikeInfo().isLiked;
            if (anchor != null && (anchor instanceof AbsFeedView)) {
                onLikeFeed((AbsFeedView) anchor, data, !oldState);
            }
            QZoneWriteOperationService.LikeParams params = new QZoneWriteOperationService.LikeParams();
            params.ugckey = data.getFeedCommInfo().ugckey;
            params.curkey = data.getFeedCommInfo().curlikekey;
            params.unikey = data.getFeedCommInfo().orglikekey;
            params.like = !oldState;
            params.likeType = User.getLikeType(0, params.like);
            params.appid = data.getFeedCommInfo().appid;
            params.busi_param = data.getOperationInfo().busiParam;
            params.index = -1;
            params.isTodayInHisFeed = data.getFeedCommInfo().isTodayInHistoryFeed();
            params.sceneType = baseFeedActivity.getCurFeedService().mFeedType;
            params.clickScene = 0;
            params.comboCount = comboCount;
            params.customPraiseData = data.getFeedCommInfo().canCustomPraise() ? QzoneCustomPraiseService.getInstance().getCustomPraiseData() : null;
            QZoneWriteOperationService.getInstance().likeFeed(this.baseFeedPresenter.getHandler(), params);
            String type;
            // 被动赞特效：资源已缓存时全屏播放，点击可跳转到对应装扮
            if (LocalMultiProcConfig.getBool("qzone_passive_praise_enabled", true) && !oldState && data.getUser().personalizedPassivePraiseId != -1 && !TextUtils.isEmpty(data.getUser().personalizedPassivePraiseUrl)) {
                String url = data.getUser().personalizedPassivePraiseUrl.replace("sbig", MagicfaceResLoader.getVideoPath());
                String md5Url = CacheManager.hDh() + File.separator + MD5Utils.toMD5(url) + File.separator;
                File cacheFile = new File(md5Url);
                if (cacheFile.exists() && cacheFile.isDirectory() && QzoneGiftFullScreenViewController.dna()) {
                    if (this.giftController == null) {
                        this.giftController = new QzoneGiftFullScreenViewController(getActivity());
                    }
                    if (this.baseFeedActivity.getCurFeedService().mFeedType == 0) {
                        type = "1";
                    } else {
                        type = "3";
                    }
                    ClickReport.report("633", "1", type);
                    final String feedType = type;
                    View giftView = this.giftController.a(data.getUser().personalizedPassivePraiseUrl + "", md5Url, true, new QzoneGiftFullScreenViewController.GiftFullScreenPlayListener() {
                        public void giftFullScreenPlayEnd() {
                        }
                    });
                    if (giftView != null) {
                        giftView.setClickable(true);
                        giftView.setOnTouchListener(new View.OnTouchListener() {
                            public boolean onTouch(View v2, MotionEvent event) {
                                if (event.getAction() == 0) {
                                    BaseFeedClickProcessor.this.praiseY = event.getY();
                                    QZLog.i("FeedClickProcessor", "praise praiseY ：" + BaseFeedClickProcessor.this.praiseY);
                                }
                                if (event.getAction() == 1) {
                                    QZLog.i("FeedClickProcessor", "praise Math.abs(praiseY - event.getY() ：" + Math.abs(BaseFeedClickProcessor.this.praiseY - event.getY()) + ",ViewUtils.dip2px(5):" + ViewUtils.dip2px(5.0f));
                                    if (Math.abs(BaseFeedClickProcessor.this.praiseY - event.getY()) < com.syteria.util.ViewUtils.dip2px(5.0f)) {
                                        QZoneJumpUrlManager.jumpToPassivePraiseItem(BaseFeedClickProcessor.this.getActivity(), data.getUser().personalizedPassivePraiseId + "");
                                        ClickReport.report("633", "2", feedType);
                                    }
                                }
                                return false;
                            }
                        });
                    }
                }
            }
            if (!oldState && data.getFeedCommInfo().recomtype == 7) {
                FeedEnv env = FeedEnv.g();
                int mRecomIndex = this.baseFeedPresenter.getmRecomIndex();
                FeedEnv.g();
                env.reportBusinessPhotoFeed(mRecomIndex, "3");
            }
            if (!(data.getFeedCommInfo() == null || !data.getFeedCommInfo().isLikeRecommFamousFeed())) {
                ClickReport.report(580, 7, "", true, new String[0]);
            }
            MiscReportUtils.reportInteractive(data, true);
        }
    }

    public void onLikeClick(View anchor, BusinessFeedData data, int comboCount, int commentIndex) {
        if (data != null && !data.getLocalInfo().isFake() && data.getLocalInfo().canLike) {
            boolean oldState = data.getLikeInfo().isLiked;
            if (anchor != null && (anchor instanceof AbsFeedView)) {
                onLikeFeed((AbsFeedView) anchor, data, !oldState);
            }
            QZoneWriteOperationService.LikeParams params = new QZoneWriteOperationService.LikeParams();
            params.ugckey = data.getFeedCommInfo().ugckey;
            params.curkey = data.getFeedCommInfo().curlikekey;
            params.unikey = data.getFeedCommInfo().orglikekey;
            params.like = !oldState;
            params.appid = data.getFeedCommInfo().appid;
            params.busi_param = data.getOperationInfo().busiParam;
            params.index = commentIndex;
            params.isTodayInHisFeed = data.getFeedCommInfo().isTodayInHistoryFeed();
            params.sceneType = baseFeedActivity.getCurFeedService().mFeedType;
            params.clickScene = 0;
            params.comboCount = comboCount;
            params.customPraiseData = QzoneCustomPraiseService.getInstance().getCustomPraiseData();
            QZoneWriteOperationService.getInstance().likeFeed(this.baseFeedPresenter.getHandler(), params);
            if (!oldState && data.getFeedCommInfo().recomtype == 7) {
                FeedEnv env = FeedEnv.g();
                int mRecomIndex = this.baseFeedPresenter.getmRecomIndex();
                FeedEnv.g();
                env.reportBusinessPhotoFeed(mRecomIndex, "3");
            }
            if (!(data.getFeedCommInfo() == null || !data.getFeedCommInfo().isLikeRecommFamousFeed())) {
                ClickReport.report(580, 7, "", true, new String[0]);
            }
            MiscReportUtils.reportInteractive(data, true);
        }
    }

    private void onBuyButtonClick(final View anchor, int index, final BusinessFeedData data) {
        if (data == null || data.getGoods() == null) {
            QZLog.w("FeedClickProcessor", "buyButton click , data is null");
            return;
        }
        boolean isLike = data.getLikeInfo().isLiked;
        if (!isLike && data.getFeedCommInfo().isQbossPurchaseFeeds()) {
            onLikeClick(anchor, data, 0);
        }
        String url = data.getGoods().btnUrl;
        if (data.getGoods().btnActionType == 2) {
            this.iFeedView.handleScheme(url, null, null);
        } else if (data.getGoods().btnActionType == 25 || data.getGoods().btnActionType == 26) {
            final CellGoods cellGood = data.getGoods();
            if (cellGood == null) {
                return;
            }
            if (cellGood.isVipType()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    if (cellGood.getVipType() == 1) {
                        jsonObject.put("serviceCode", "xxjzgw");
                        jsonObject.put("serviceName", "黄钻");
                    } else if (cellGood.getVipType() == 2) {
                        jsonObject.put("serviceCode", "XXZXYY");
                        jsonObject.put("serviceName", "绿钻");
                    } else {
                        jsonObject.put("serviceCode", "");
                        jsonObject.put("serviceName", "");
                    }
                    if (cellGood.openMonth > 0) {
                        jsonObject.put("openMonth", cellGood.openMonth);
                        boolean z;
                        if (cellGood.canChange == 1) {
                            z = true;
                        } else {
                            z = false;
                        }
                        jsonObject.put("isCanChange", z);
                    }
                    if (TextUtils.isEmpty(cellGood.payOfferId)) {
                        ToastUtil.showToast("payOfferId is null");
                        return;
                    }
                    if (cellGood.getVipType() == 1) {
                        jsonObject.put("aid", "feeds");
                        jsonObject.put("pf", cellGood.pf);
                    } else {
                        jsonObject.put("aid", cellGood.pf);
                    }
                    jsonObject.put("offerId", cellGood.payOfferId);
                    jsonObject.put("userId", LoginData.getInstance().getUinString());
                    jsonObject.put("remark", cellGood.payRemark);
                    this.iFeedView.toTenpay(jsonObject.toString(), 4, "购买feed");
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    QZLog.e("FeedClickProcessor", "buygoods fail: " + e);
                    return;
                }
            } else if (cellGood.goodsType == 4) {
                final String goodId = cellGood.goodId;
                final int goodNum = cellGood.buyCount;
                final String payOfferid = cellGood.payOfferId;
                QzoneHandlerThreadFactory.getHandlerThread("RealTime_HandlerThread").post(new Runnable() {
                    public void run() {
                        try {
                            String sid = URLEncoder.encode(LoginData.getInstance().getSid(), "UTF-8");
                            String iteminfo = goodId + "*" + goodNum;
                            String strUrl = QzoneConfig.getInstance().getConfig("H5Url", "BuyFeedUrl", "http://playzone.example/fcg-bin/fcg_get_orders_midas?t=0.032533612567931414&g_tk=5381&callback=order_Callback&userid={userid}&userkey={sid}&type=uin&appid=YOUR_APP_ID&zoneid=1&iteminfo={iteminfo}&pfkey=pfkey&login_type=2&login_key={login_key}&_=1411374419460&true=order_Callback");

                            strUrl = QZoneUrlCommUtils.replaceUrlParam(strUrl, "{userid}", LoginData.getInstance().getUinString());
                            strUrl = QZoneUrlCommUtils.replaceUrlParam(strUrl, "{login_key}", sid);
                            strUrl = QZoneUrlCommUtils.replaceUrlParam(strUrl, "{sid}", sid);
                            strUrl = QZoneUrlCommUtils.replaceUrlParam(strUrl, "{userkey}", sid);
                            strUrl = QZoneUrlCommUtils.replaceUrlParam(strUrl, "{iteminfo}", iteminfo);
                            HttpResponse response = HttpUtil.executeHttpGet(BaseApplication.getContext(), strUrl);
                            if (response.getStatusLine().getStatusCode() == 200) {
                                String res = EntityUtils.toString(response.getEntity());
                                // 返回内容为 JSONP，截取回调括号中的 JSON
                                String jsonStr = res.substring(res.indexOf("{"), res.lastIndexOf(")"));
                                String tokenUrl = new JSONObject(jsonStr).getJSONObject("data").getString("url_params");
                                final JSONObject json = new JSONObject();
                                json.put("offerId", payOfferid);
                                json.put("userId", LoginData.getInstance().getUinString());
                                json.put("tokenUrl", tokenUrl);
                                json.put("zoneId", 1);
                                BaseFeedClickProcessor.this.baseFeedPresenter.getHandler().post(new Runnable() {
                                    public void run() {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("json", json.toString());
                                        bundle.putInt("pay_requestcode", 7);
                                        Intent intent = new Intent();
                                        intent.putExtras(bundle);
                                        intent.setClass(BaseApplication.getContext(), PayBridgeActivity.class);
                                        BaseFeedClickProcessor.this.startActivity(intent);
                                    }
                                });
                                return;
                            }
                            QZLog.e("buygood", "faliure");
                        } catch (Exception e) {
                            QZLog.e("buygood", "faliure: " + e);
                        }
                    }
                });
            }
        } else if (data.getGoods().btnActionType == 2) {
            if (!TextUtils.isEmpty(data.getGoods().btnUrl)) {
                this.iFeedView.handleScheme(data.getGoods().btnUrl, null, null);
            }
        } else if (data.getGoods().btnActionType == 5) {
            this.iFeedView.jumpMainpage(data.getUser().uin);
        } else if (data.getGoods().btnActionType == 22) {
            if (!TextUtils.isEmpty(data.getGoods().btnUrl)) {
                this.iFeedView.goToOtherApp(data.getGoods().btnUrl);
            }
        } else if (data.getGoods().btnActionType == 21) {
            this.baseFeedPresenter.doFollowFamous(null, data, index, false, false);
        } else if (data.getGoods().btnActionType == 23) {
            this.iFeedView.handleScheme(data.getGoods().btnUrl, null, null);
        }
    }

    private void onCustomPraise(View anchor, final BusinessFeedData data) {
        initCustomPraiseView();
        if (!(this.currentLikeFeedData == null || this.currentLikeFeedData == data)) {
            this.mCustomPraiseHandler.sendLikeReq();
        }
        this.currentLikeFeedData = data;
        int comboCount = this.comboCount + 1;
        this.comboCount = comboCount;
        SuperLikeView bgView = (SuperLikeView) anchor.findViewWithTag("praise_click_tag");
        if (bgView == null) {
            return;
        }
        CustomPraiseData customPraiseData = QzoneCustomPraiseService.getInstance().getCustomPraiseData();
        if (customPraiseData == null) {
            return;
        }
        if (customPraiseData.praiseType == 0) {
            bgView.setAsyncImage(null);
        } else {
            bgView.setAsyncImage(customPraiseData.praiseIconUrl);
        }
        bgView.getLocationInWindow(this.windowPos);
        data.getLikeInfo().stateChanged = false;
        if (anchor instanceof AbsFeedView) {
            updateLikeList((AbsFeedView) anchor, data, true);
        }
        showCustomPraiseAnimation(true, data, this.windowPos[0] + (bgView.getWidth() / 2), (this.windowPos[1] - this.statusBarHeight) - getResources().getDimensionPixelSize(2131101750) + (bgView.getHeight() / 2), comboCount);
        this.customPraiseView.restartAnimation();
        this.mCustomPraiseHandler.setData(anchor, data, bgView);
        this.mCustomPraiseHandler.removeMessages(100);
        this.mCustomPraiseHandler.sendEmptyMessageDelayed(100, 1000L);
    }

    protected void updateLikeList(AbsFeedView feedView, BusinessFeedData data, boolean isAdd) {
        if (data != null) {
            ArrayList<CellLikeInfo.LikeMan> likeList = data.getLikeInfo().likeMans;
            if (isAdd) {
                User user = new User();
                user.uin = LoginData.getInstance().getUin();
                user.nickName = LoginData.getInstance().getNickName(null);
                if (likeList != null && likeList.size() > 0) {
                    for (CellLikeInfo.LikeMan man : likeList) {
                        if (man.user.uin == LoginData.getInstance().getUin()) {
                            return;
                        }
                    }
                } else {
                    likeList = new ArrayList<>();
                    data.getLikeInfo().likeMans = likeList;
                }
                CustomPraiseData customPraiseData = QzoneCustomPraiseService.getInstance().getCustomPraiseData();
                if (customPraiseData != null) {
                    likeList.add(0, new CellLikeInfo.LikeMan(user, 0, null));
                    CellDecorateInfo cellDecorateInfo = data.getCellDecorateInfo();
                    if (cellDecorateInfo == null) {
                        cellDecorateInfo = new CellDecorateInfo();
                    }
                    cellDecorateInfo.cellCustomPraise = customPraiseData.toCellCustomPraise();
                    data.cellDecorateInfo = cellDecorateInfo;
                } else {
                    if (!(data.cellDecorateInfo == null || data.cellDecorateInfo.cellCustomPraise == null)) {
                        data.cellDecorateInfo.cellCustomPraise = null;
                    }
                    likeList.add(0, new CellLikeInfo.LikeMan(user, 0, null));
                }
                data.getLikeInfo().likeNum++;
                data.getLikeInfo().calculateDisplayStr(data.getFeedCommInfo().feedskey, data.getFeedCommInfo().isQbossPurchaseFeeds());
            } else if (likeList != null) {
                for (int i = 0; i < likeList.size(); i++) {
                    if (likeList.get(i).user.uin == LoginData.getInstance().getUin()) {
                        likeList.remove(i);
                        data.getLikeInfo().likeNum--;
                        data.getLikeInfo().calculateDisplayStr(data.getFeedCommInfo().feedskey, data.getFeedCommInfo().isQbossPurchaseFeeds());
                        break;
                    }
                }
            }
            if (data.getFeedCommInfo().isBizRecomFeeds() && data.getCellCount() != null && data.getCellCount().type == 1) {
                if (isAdd) {
                    data.getCellCount().num++;
                } else {
                    data.getCellCount().num--;
                }
            }
            feedView.updateLikeInfo(data);
        }
    }

    @Deprecated
    <T extends View> T findViewById(int id) {
        return this.baseFeedActivity.findViewById(id);
    }

    @Deprecated
    Resources getResources() {
        return this.baseFeedActivity.getResources();
    }
}
