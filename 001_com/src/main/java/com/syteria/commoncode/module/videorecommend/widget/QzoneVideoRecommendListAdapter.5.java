package com.syteria.commoncode.module.videorecommend.widget;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.syteria.common.business.service.DownloadImmediatelyService;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.YYTag;
import com.syteria.util.SystemTools;
import com.syteria.widget.AsyncImageView;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.qzoneplayer.video.OperationContainer;
import com.tencent.mobileqq.qzoneplayer.video.TipFloatContainer;
import com.tencent.mobileqq.qzoneplayer.video.VideoExtendedAnimationView;
import com.tencent.mobileqq.utils.ViewUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Each row in mData is a VideoItemData whose itemType picks its layout: 1 is the blank head item,
 * 2 is a video and 3 is the blank tail item.
 */
public class QzoneVideoRecommendListAdapter extends BaseAdapter implements View.OnClickListener{
    List<VideoItemData> mData = new ArrayList();
    public static class VideoItemData
    {
        /**
         * setMaskViewHeight and setMaskViewVisible branch on this field using the values 1, 2 and
         * 3; any other value leaves the mask untouched.
         */
        public int itemType;
        //1:头部空白itemview, 2:视频itemview, 3:尾部空白itemview
        public int dataType;
        public VideoRecommendInfo videoRecommendInfo;
        public Rect rect;
        public int position;
        public boolean isShowAllDesc = false;
        public int descLineCount = 0;
        /**
         * The description's full line count is measured once per item and cached in descLineCount,
         * so rebinding a recycled row does not measure it again.
         */
        public boolean isInitDescLineCount = false;
        public boolean isVideoAdv = false;

        /**
         * Returns null when either the recommend info or its video cell is missing.
         */
        public String getVideoId(){
            if(videoRecommendInfo != null && videoRecommendInfo.mCellVideoInfo != null){
                return videoRecommendInfo.mCellVideoInfo.videoId;
            }
            return null;
        }
    }
    public boolean mIsFullScreen;
    private boolean mIsInFullScreenSpring;
    protected int mAdapterFirstEmptyItemHeight;
    protected int mAdapterLastEmptyItemHeight;
    protected Context mContext;
    protected QzoneVideoRecommendListHelper mHelper;


    protected int mVideoDescWidthPx;

    //首个ViewHolder是否被Inited
    protected boolean mIsFirstVideoHolderInited = false;

    /**
     * Returns true as soon as any non-null tag has a scene equal to queryTag; a null list, null
     * entries or no match give false.
     */
    private boolean checkYYTagScene(ArrayList<YYTag> tags, int queryTag)
    {
        boolean ret = false;
        if(tags != null)
        {
            //只要视频流的tag里面有一个有状态
            for(YYTag tag: tags)
            {
                if(tag != null)
                {
                    if(tag.scene == queryTag)
                    {
                        ret = true;
                        break;
                    }
                }
            }
        }
        return ret;
    }
    /**
     * 设置关注按钮样式
     */
    private void setFollowBtnStyle(Holder h,Boolean isConcerned){
        // The followed state gets a wider button (77dp against 60dp) to fit its longer label; the
        // height is always 28dp.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewUtils.dpToPx(isConcerned?77.0f:60.0f),
                ViewUtils.dpToPx(28.0f)
        );
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        // When the tag button is shown, the follow button sits just left of it with no margin, so
        // tagBtn needs a valid id. Otherwise it aligns to the parent's right edge with a 12dp gap.
        if(h.tagBtn.getVisibility()==View.VISIBLE){
            layoutParams.addRule(RelativeLayout.LEFT_OF,h.tagBtn.getId());
            layoutParams.setMargins(0,0,0,0);
        }else{
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.setMargins(0,0,ViewUtils.dpToPx(12.0f),0);
        }
        h.operationBtn.setLayoutParams(layoutParams);
    }

    //设置关注按钮状态
    private void setFollowBtn(VideoRecommendInfo data, Holder holder) {
        BusinessFeedData.createBusinessFeedData(data);
        //已关注则显示已关注，否则显示关注
        if(data.mCellUserInfo!=null&&checkConcernState(data.mCellUserInfo.getUser().uin)){
            holder.operationBtn.setText("已关注");
            holder.operationBtn.setSelected(true);
            setFollowBtnStyle(holder,true);
        }else{
            holder.operationBtn.setText("关注");
            holder.operationBtn.setSelected(false);
            setFollowBtnStyle(holder,false);
        }
    }

    private static boolean isVideoExtendedAnimationNeadAppear(Holder holder){
        if(holder != null && holder.videoView != null && holder.videoView.isNeedVideoExtendedAnimation())
            return true;
        else
            return false;
    }

    private static boolean isPasterVideoPlayExpected(Holder holder){
        if(holder != null && holder.videoPasterView != null && holder.isPreparePasterVideoPlay)
            return true;
        else
            return false;
    }

    private void setExtendedAnimationData(final Holder holder, final VideoRecommendInfo data, final int position) {
        if (holder == null || data == null) {
            return;
        }
        VideoExtendedAnimationView extendedAnimationView = this.getVideoExtendedAnimationView(holder.videoView);
        if (extendedAnimationView == null) {
            return;
        }
        AsyncImageView logo = new AsyncImageView(mContext);
        if (data.mCellUserInfo != null && data.mCellUserInfo.getUser() != null) {
            // An ad feed with uin 0 uses the user's logo URL. Any other user gets an avatar URI
            // built from the uin, and a uin of 0 or less gets no image.
            if (data.mCellUserInfo.getUser().uin == 0L && data.isAdFeeds()) {
                logo.setAsyncImage(data.mCellUserInfo.getUser().logo);
            }else {
                long uin = data.mCellUserInfo.getUser().uin;
                logo.setAsyncImage(uin > 0L ? "avatar://" + uin : null);
            }
            extendedAnimationView.setTv_user_name(data.mCellUserInfo.getUser().nickName);
        }
        LinearLayout container = extendedAnimationView.getContainer_user_portrait();
        ViewGroup.LayoutParams params = container.getLayoutParams();
        if (params != null) {
            params.width = com.syteria.util.ViewUtils.dpToPx(57.0F);
            params.height = com.syteria.util.ViewUtils.dpToPx(57.0F);
        }

        // Clearing the container first keeps a rebound holder from stacking a new logo on top of
        // the old one.
        container.removeAllViews();
        container.addView(logo, params);
        logo.setCornerRadius((float)com.syteria.util.ViewUtils.dpToPx(10.0F));
        // An installed target app takes precedence, and the button reads "打开" instead of the
        // action's own button text.
        if (data.mCellOperationInfo != null && SystemTools.checkAppInstalled(BaseApplicationImpl.getContext(), data.mCellOperationInfo.appid)) {
            extendedAnimationView.setBtn_jump_to_target("打开");
        } else if (data.mCellRecommAction != null) {
            extendedAnimationView.setBtn_jump_to_target(data.mCellRecommAction.buttonText);
        }

        extendedAnimationView.setShowUpWaveBtnCountDownSecond(3);
        if (data.mCellVideoInfo != null) {
            extendedAnimationView.setCoutndown(data.mCellVideoInfo.advDelayTime);
        }
        extendedAnimationView.setOnExtendedAnimationClickedListener(new VideoExtendedAnimationView.OnExtendedAnimationClicked() {
            public void doClickOnHead() {
                if (data.mCellRecommAction != null) {
                    // Each click target passes its own code to the helper: 15 for the head, 16 for
                    // the name, 17 for the button and 18 for the empty area.
                    mHelper.onNewAdvStyleButtonClick(null, data, position, 1, 15, data.mCellRecommAction.actionType);
                }

            }

            public void doClickOnName() {
                if (data.mCellRecommAction != null) {
                    mHelper.onNewAdvStyleButtonClick(null, data, position, 1, 16, data.mCellRecommAction.actionType);
                }

            }

            public void doClickOnButton() {
                if (data.mCellRecommAction != null) {
                    mHelper.onNewAdvStyleButtonClick(null, data, position, 1, 17, data.mCellRecommAction.actionType);
                }

            }

            public void doClickOnEmptyArea() {
                if (data.mCellRecommAction != null) {
                    mHelper.onNewAdvStyleButtonClick(null, data, position, 1, 18, data.mCellRecommAction.actionType);
                }

            }
        });
        extendedAnimationView.setOnJumpToNextVideoListener(this.getOnJumpToNextVideoListener(holder));
        // The view is kept on the holder so that later steps use the configured instance.
        holder.videoExtendedAnimationView = extendedAnimationView;
    }


    /**
     * 视频重新布局为包裹内容，操作容器和提示容器恢复为撑满
     */
    private void resetVideoViewLayout(Holder holder){
        if(holder == null)
            return;
        if(holder.videoView != null)
        {
            ViewGroup.LayoutParams params = holder.videoView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.videoView.setLayoutParams(params);
            OperationContainer operationContainer =  holder.videoView.getOperationContainer();
            if(operationContainer != null){
                operationContainer.setContainerDimensionOverride(0, 0, false);
                ViewGroup.LayoutParams layoutParams = operationContainer.getLayoutParams();
                if(layoutParams != null){
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    operationContainer.setLayoutParams(layoutParams);
                }
            }
            TipFloatContainer tipFloatContainer =  holder.videoView.getTipFloatContainer();
            if(tipFloatContainer != null){
                tipFloatContainer.setContainerDimensionOverride(0, 0, false);
                ViewGroup.LayoutParams layoutParams = tipFloatContainer.getLayoutParams();
                if(layoutParams != null){
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    tipFloatContainer.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * 视频贴片下拉Banner带动画显示或隐藏，隐藏完成后显示小按钮
     */
    private static void setVideoPasterDropdownAdvBannerVisibilityWithAnimation(final FeedVideoPasterDropdownAdvBanner videoPasterDropdownAdvBanner, final ImageView videoPasterDropdownAdvBannerShow, int visibility){
        if(videoPasterDropdownAdvBanner == null)
            return;
        // The height is read before any animation starts. A banner that has not been laid out yet
        // has a height of 0, so it slides no distance.
        int topMarginPx = videoPasterDropdownAdvBanner.getHeight();
        // Nothing happens when the banner already has the requested visibility. Only VISIBLE and
        // GONE are handled; INVISIBLE is ignored.
        if(videoPasterDropdownAdvBanner.getVisibility() != visibility){
            if(visibility == View.VISIBLE){
                // Slides down from one banner height above its place over 300ms, and the banner is
                // marked VISIBLE when the slide ends.
                TranslateAnimation andIn = new TranslateAnimation(0, 0, -topMarginPx, 0);
                andIn.setDuration(300);
                andIn.setRepeatCount(0);
                videoPasterDropdownAdvBanner.setAnimation(andIn);
                andIn.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }
                    public void onAnimationEnd(Animation animation) {
                        setViewVisibility(videoPasterDropdownAdvBanner, View.VISIBLE );
                    }
                });
                andIn.start();
            }else if(visibility == View.GONE){
                //直接隐藏组件自己
                setViewVisibility(videoPasterDropdownAdvBanner,View.GONE);
                // The banner is hidden first and then slides up over 300ms. The small show button
                // appears only when this animation ends.
                TranslateAnimation andOut = new TranslateAnimation(0, 0, 0, -topMarginPx);
                andOut.setDuration(300);
                andOut.setRepeatCount(0);
                videoPasterDropdownAdvBanner.setAnimation(andOut);
                andOut.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {

                    }

                    public void onAnimationRepeat(Animation animation) {
                    }
                    public void onAnimationEnd(Animation animation) {
                        //隐藏完成后再显示小按钮
                        setViewVisibility(videoPasterDropdownAdvBannerShow, View.VISIBLE );
                    }
                });
                andOut.start();
            }
        }
    }

    /**
     * Any style value in the AB-test map shows the banner; -1 means no style entry was found.
     */
    private boolean needShowVideoAdvBanner(VideoRecommendInfo data){
        int advStyleType = getVideoAdvStyle(data);
        if(advStyleType == -1)
            return false;
        else{
            return true;
        }
    }

    /**
     * Reads the ad style from key 7 of the AB-test map. The result is -1 when the holder, its item
     * data, the map or the entry is missing.
     */
    private static int getVideoAdvStyle(Holder h){
        int advStyle = -1;
        if(h != null && h.videoItemData != null && h.videoItemData.videoRecommendInfo != null)
        {
            VideoRecommendInfo info = h.videoItemData.videoRecommendInfo;
            if(info.mFeedCommInfo != null && info.mFeedCommInfo.stMapABTest != null){
                Integer style = info.mFeedCommInfo.stMapABTest.get(7);
                if(style != null){
                    advStyle = style;
                }
            }
        }
        return advStyle;
    }

    public static int getVideoAdvStyle(VideoRecommendInfo info){
        int advStyle = -1;
        if(info != null && info.mFeedCommInfo != null && info.mFeedCommInfo.stMapABTest != null){
            Integer style = info.mFeedCommInfo.stMapABTest.get(7);
            if(style != null){
                advStyle = style;
            }
        }
        return advStyle;
    }

    private void setAdvertiseBannerData(Holder holder, VideoRecommendInfo data){
        if(data != null && data.mCellRecommAction != null)
        {
            if(holder.advertiseBannerDesc != null)
            {
                holder.advertiseBannerDesc.setText(data.mCellRecommAction.remark);
            }
            if(holder.advertiseBannerButton != null)
            {
                if(TextUtils.isEmpty(data.mCellRecommAction.buttonText))
                {
                    holder.advertiseBannerButton.setVisibility(View.GONE);
                }else
                {
                    //按钮文案刷新前，一般先进行重置
                    holder.advertiseBannerButton.setVisibility(View.VISIBLE);
                    holder.advertiseBannerButton.hidePercent();
                    holder.advertiseBannerButton.setUpdateStausListener(null);
                    //如果安装了应用的话优先显示打开
                    if (SystemTools.checkAppInstalled(BaseApplicationImpl.getContext(), data.mCellOperationInfo.appid)) {
                        holder.advertiseBannerButton.setText("打开");
                    }else if(DownloadImmediatelyService.isDownloadImmediately(data.mFeedCommInfo))//若配置的是直接下载，则判断下载状态
                    {
                        // The download status is adjusted before the percent is shown and before
                        // updateButtonStatus syncs the button with the action URL, so keep this
                        // order.
                        if (holder.advertiseBannerButton.getDownloadStatus() == 0) {
                            holder.advertiseBannerButton.updateDownloadStatus(2, 0);
                        }
                        //若已安装但是没有检测到，则更改成下载状态
                        if (holder.advertiseBannerButton.getDownloadStatus() == 5 && !FeedGlobalEnv.g().checkHasInstallPackage(mContext,data.mCellOperationInfo.appid)) {
                            holder.advertiseBannerButton.updateDownloadStatus(2, 0);
                        }
                        if (holder.advertiseBannerButton.getProgress() > 0) {
                            holder.advertiseBannerButton.showPercent();
                        }
                        FeedGlobalEnv.g().updateButtonStatus(data.mCellOperationInfo.actionUrl, holder.advertiseBannerButton);
                    }
                    else{
                        holder.advertiseBannerButton.setText(data.mCellRecommAction.buttonText);
                    }
                }
            }
            //有图标或文案时标记视频下方有广告banner
            if(!TextUtils.isEmpty(data.mCellRecommAction.tipsIconUrl) || !TextUtils.isEmpty(data.mCellRecommAction.remark) || !TextUtils.isEmpty(data.mCellRecommAction.buttonText))
            {
                data.hasAdvBannerBelowVideo = true;
            }
        }

        // Brand UGC ad feeds never show the banner below the video, even when the flag is set.
        if(data != null && data.hasAdvBannerBelowVideo && !data.isBrandUgcAdvFeeds()){
            setViewVisibility(holder.advertiseBannerBelowVideo,View.VISIBLE);
        }else{
            setViewVisibility(holder.advertiseBannerBelowVideo,View.GONE);
        }
    }

    /**
     * 视频底部banner曝光上报，并累计曝光次数
     */
    public void reportVideoBannerExposeToGDT(VideoRecommendInfo data, int position){
        // The exposure is reported first, and then the per-info counter is increased.
        exposureReport(data, position);
        data.mCellOperationInfo.hasReportExposure++;
    }


    /**
     * setVisibility is skipped when nothing would change, which avoids extra layout passes; a null
     * view is ignored.
     */
    private static void setViewVisibility(View view, int visibility)
    {
        if(view == null)
            return;

        if(view.getVisibility() != visibility)
        {
            view.setVisibility(visibility);
        }
    }
    private View.OnLayoutChangeListener getRootContainerLayoutChangeListener(final Holder holder)
    {
        if(holder != null)
        {
            return new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top,
                                           int right, int bottom, int oldLeft,
                                           int oldTop, int oldRight, int oldBottom) {

                    // Layout changes during full screen or the full-screen spring animation are
                    // ignored, so row heights are never recorded at full-screen size.
                    if(mIsFullScreen || mIsInFullScreenSpring)
                    {
                        return;
                    }

                    if(holder != null && holder.rootContainer != null)
                    {
                        if(left != oldLeft || right != oldRight || top != oldTop || bottom != oldBottom)
                        {
                            int newHeight = bottom - top;

                            // If the new layout height differs from the measured height, the mask
                            // is resized to it. If they match, the height is recorded, and the
                            // mask is resized again only when the recorded height fails the check.
                            if(newHeight != holder.rootContainer.getMeasuredHeight()){
                                //视频设置尺寸了，那么父容器必须重新设置尺寸
                                setMaskViewHeight(holder,true,newHeight);
                            }
                            else{
                                //尺寸一致时记录高度，记录有误再重新设置
                                if(holder.videoItemData != null){
                                    setItemHeightInMap(holder.videoItemData.position,newHeight,-1,-1);
                                    if(!checkItemHeightRight(holder.videoItemData.position)){
                                        setMaskViewHeight(holder,true,newHeight);//重新设置一次
                                    }
                                }
                            }
                        }
                    }
                }
            };
        }else
        {
            return null;
        }
    }

    /**
     * Needs a holder with a mask and item data. Head and tail rows use the adapter's stored blank
     * heights. A video row uses autoVideoHeight when isAutoVideo is true, and otherwise uses -1
     * (MATCH_PARENT) and records -1 as its height.
     */
    protected void setMaskViewHeight(Holder holder, boolean isAutoVideo, int autoVideoHeight){
        if(holder == null)
        {
            return;
        }
        ViewGroup.LayoutParams params = holder.mask.getLayoutParams();
        int itemType = holder.videoItemData.itemType;
        if(itemType == 1){
            params.height = mAdapterFirstEmptyItemHeight;
            holder.mask.setLayoutParams(params);
            setItemHeightInMap(holder.videoItemData.position,params.height,-1,-1);
        }else if(itemType == 3){
            // getLastEmptyViewHeight runs before mAdapterLastEmptyItemHeight is read, so keep this
            // order.
            getLastEmptyViewHeight();
            params.height = mAdapterLastEmptyItemHeight;
            holder.mask.setLayoutParams(params);
            setItemHeightInMap(holder.videoItemData.position,params.height,-1,-1);
        }else if(itemType == 2){
            if(isAutoVideo){
                params.height = autoVideoHeight;
            } else{
                params.height = -1;
            }
            holder.mask.setLayoutParams(params);
            setItemHeightInMap(holder.videoItemData.position,isAutoVideo?params.height:-1,-1,-1);
        }
    }

    protected void setMaskViewVisible(Holder holder){
        if(holder == null)
        {
            return;
        }
        holder.mask.getLayoutParams();
        int itemType = holder.videoItemData.itemType;
        if(itemType == 1){
            //头部
            ViewUtils.setAlpha(holder.mask,0.0f);
        }else if(itemType == 3){
            //尾部
            ViewUtils.setAlpha(holder.mask,0.0f);
        }
        else if(itemType == 2){
            // For the video at position 1, the black mask stays transparent until the first video
            // holder has been initialised.
            if(holder.videoItemData.position == 1 && !mIsFirstVideoHolderInited){
                //首个视频的holder未初始化时不显示黑色背景遮罩
                ViewUtils.setAlpha(holder.mask,0.0f);
            }
            else{
                ViewUtils.setAlpha(holder.mask,0.95f);
            }

        }
    }

    protected void setVideoDesc(Holder holder){
        if(holder == null)
        {
            return;
        }

        if(!holder.videoItemData.isInitDescLineCount)
        {
            // With no line limit, measure(0,0) lays the text out with UNSPECIFIED specs, so
            // getLineCount reports the full line count. This has to happen before any max-line
            // limit is applied.
            holder.videoDesc.setMaxLine(-1);
            holder.videoDesc.measure(0,0);
            holder.videoItemData.isInitDescLineCount = true;
            holder.videoItemData.descLineCount = holder.videoDesc.getLineCount();
        }
        ViewGroup.LayoutParams params = holder.videoDesc.getLayoutParams();
        // Brand UGC ads show one line at the fixed description width with the "more" button. Other
        // ads wrap to two lines with no button.
        if(holder.videoItemData.isVideoAdv){
            if(holder.videoItemData.videoRecommendInfo.isBrandUgcAdvFeeds()){
                params.width = mVideoDescWidthPx;
                holder.moreDescBtn.setVisibility(View.VISIBLE);
                holder.videoDesc.setMaxLine(1);
            }
            else{
                params.width = -2;
                holder.moreDescBtn.setVisibility(View.GONE);
                holder.videoDesc.setMaxLine(2);
            }
            holder.videoDesc.setLayoutParams(params);
        }else if(!holder.videoItemData.isShowAllDesc && holder.videoItemData.descLineCount != 1)
        {
            params.width = mVideoDescWidthPx;
            holder.videoDesc.setMaxLine(1);
            holder.videoDesc.setLayoutParams(params);
            holder.moreDescBtn.setVisibility(View.VISIBLE);
        }else
        {
            params.width = -2;
            holder.videoDesc.setMaxLine(-1);
            holder.videoDesc.setLayoutParams(params);
            holder.moreDescBtn.setVisibility(View.GONE);
        }
    }

    protected void setDividerLineVisible(Holder holder){
        if(holder == null)
        {
            return;
        }
        if(holder.dividerLine != null){
            // The divider shows only on video rows, and only when mData has more than 3 entries;
            // the blank head and tail rows count toward that size.
            if((mData != null)&&(mData.size() > 3)&& (holder.videoItemData != null) && (holder.videoItemData.itemType == 2)){
                holder.dividerLine.setVisibility(View.VISIBLE);
            }else{
                holder.dividerLine.setVisibility(View.GONE);
            }
        }
    }
}
