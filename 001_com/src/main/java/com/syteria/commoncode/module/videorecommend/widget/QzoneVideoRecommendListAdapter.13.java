package com.syteria.commoncode.module.videorecommend.widget;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.module.feedcomponent.ui.button.RecommActionButton;
import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.syteria.proxy.feedcomponent.widget.FeedDate;
import com.syteria.widget.AsyncImageView;
import com.syteria.widget.AvatarImageView;
import com.syteria.widget.CommonLine;
import com.tencent.component.animation.rebound.Spring;
import com.tencent.mobileqq.qzoneplayer.ui.VideoControllerView;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideoManager;
import com.tencent.mobileqq.qzoneplayer.video.FeedAutoVideoFullFunc;
import com.tencent.mobileqq.qzoneplayer.video.FeedAutoVideoFullPaster;
import com.tencent.mobileqq.qzoneplayer.video.VideoExtendedAnimationView;
import com.tencent.mobileqq.utils.ViewUtils;

public class QzoneVideoRecommendListAdapter extends BaseAdapter implements View.OnClickListener {

    private boolean mDisplayFollowButtonInVideoLayer;

    /**
     * A non-static inner class, so each row holder can read the adapter's follow-button flag and
     * call checkConcernState and disableOperatemask.
     */
    public class Holder {
        public boolean isPreparePasterVideoPlay;
        public VideoItemData videoItemData;
        public VideoControllerView.OnControllerEventListener videoViewController;
        public VideoAdvPlaySort advPlaySort;
        public boolean isPreloadPasterAdv = false;
        public boolean isShownPopAdv = false;
        public SeekBar.OnSeekBarChangeListener videoSeekBarChangeListener;
        public BaseVideoManager.VideoPlayInfoListener videoPlayInfoListener;
        public VideoDataOperationHelperFull.VideoDataOperationControl videoDataOperationControl;
        public AvatarImageView headImage;
        public View mask;
        public QzoneVideoRecommendVideoView videoView;
        public Spring maskSpring;
        public LinearLayout descContainer;
        public LinearLayout rootContainer;
        public TextView moreDescBtn;
        public TextView browseNumText;
        public TextView praiseNumText;
        public TextView redBonusNumText;
        public CellTextView nickName;
        public CellTextView videoDesc;
        public CommonLine dividerLine;
        public FeedAutoVideoFullFunc videoFullFunc;
        public FeedDate feedDate;
        public TextView advertiseBannerDesc;
        public RecommActionButton advertiseBannerButton;
        public RelativeLayout advertiseBannerBelowVideo;
        public LinearLayout operationDetailContainer;
        public View.OnLayoutChangeListener rootContainerOnlayoutChangeListener;
        public LinearLayout videoYYTagsRootContainer;
        public VideoYYTagControlView videoYYTagControlView;

        public RelativeLayout videoViewContainer;
        public RelativeLayout topContainer;
        public RelativeLayout bottomContainer;
        public RelativeLayout tagBtn;
        public RelativeLayout operationContainer;
        public RelativeLayout likeContainer;
        public RelativeLayout commentContainer;
        public RelativeLayout redPocketContainer;
        public RelativeLayout forwardContainer;
        public RelativeLayout rapidForwardContainer;
        public VideoExtendedAnimationView videoExtendedAnimationView;
        public TextView likeText;
        public ImageView likeBtn;
        public TextView commentText;
        public TextView commentNumText;
        public ImageView commentBtn;
        public FeedAutoVideoFullPaster videoPasterView;
        public TextView redPocketText;
        public ImageView redPocketBtn;
        public TextView rapidForwardText;
        public ImageView rapidForwardBtn;
        public Button operationBtn;
        public TextView forwardText;
        public ImageView forwardBtn;
        public AsyncImageView videoPasterBottomAdvIcon;
        public TextView videoPasterBottomAdvDesc;
        public ImageView videoPasterBottomAdvButton;
        public FeedVideoPasterBottomAdvBanner videoPasterBottomAdvBanner;
        public AsyncImageView videoPasterDropdownAdvBannerIcon;
        public TextView videoPasterDropdownAdvBannerDesc;
        public ImageView videoPasterDropdownAdvBannerShow;
        public ImageView videoPasterDropdownAdvBannerButton;
        public FeedVideoPasterDropdownAdvBanner videoPasterDropdownAdvBanner;


        /**
         * Volatile so a report flag set on one thread is seen by the others.
         */
        public volatile boolean exposeReported;

        public Holder() {
            isPreparePasterVideoPlay = false;
            // A new holder always starts with an empty VideoItemData. The null checks still cover
            // a later reassignment to null.
            videoItemData = new VideoItemData();
            isPreloadPasterAdv = false;
            isShownPopAdv = false;
        }

        public void updateConcernState() {
            if (videoItemData != null && videoItemData.videoRecommendInfo != null) {

                VideoRecommendInfo mCellData = videoItemData.videoRecommendInfo;
                // The operation button is refreshed for brand UGC ad feeds, or when the adapter is
                // set to show the follow button in the video layer.
                if (mCellData.isBrandUgcAdvFeeds() || mDisplayFollowButtonInVideoLayer) {
                    updateOperateBtn(videoItemData.videoRecommendInfo); // 关注信息更新，则更新关注按钮
                }
                if (mCellData.hasAdvBannerBelowVideo) {
                    updateBtn(videoItemData.videoRecommendInfo, advertiseBannerButton); // 关注信息更新，则更新关注按钮
                }
            }
        }

        /**
         * Unlike updateOperateBtn, this edits the button's existing LayoutParams in place, so the
         * parent's rules and margins stay as they are. Only width and height change.
         */
        private void updateBtn(VideoRecommendInfo rowData, TextView btn) {

            if (btn != null && btn.getText() != null) {
                // The label itself is the state check: only a button now showing exactly "关注" or
                // "已关注" is updated, so any other call-to-action text is left alone. These strings
                // must match the ones set below, or the button is never refreshed again.
                if (!(btn.getText().equals("关注") || btn.getText().equals("已关注"))) {
                    return;
                }

                boolean bFollow = false;
                if (rowData.mCellUserInfo != null && checkConcernState(rowData.mCellUserInfo.getUser().uin)) {
                    bFollow = true;
                }
                btn.setSelected(bFollow);
                if (bFollow) {
                    btn.setText("已关注");
                    {//修改按钮大小
                        ViewGroup.LayoutParams para;
                        para = btn.getLayoutParams();
                        // The followed label gets 77dp of width against 60dp for "关注", and both
                        // are 28dp high.
                        para.width = ViewUtils.dpToPx(77.0f);
                        para.height = ViewUtils.dpToPx(28.0f);
                        btn.setLayoutParams(para);
                    }

                } else {
                    btn.setText("关注");
                    ViewGroup.LayoutParams para;
                    {//修改按钮大小
                        para = btn.getLayoutParams();
                        para.width = ViewUtils.dpToPx(60.0f);
                        para.height = ViewUtils.dpToPx(28.0f);
                        btn.setLayoutParams(para);
                    }
                }
                btn.invalidate();
            }
        }

        private void updateOperateBtn(VideoRecommendInfo rowData) {

            if (operationBtn != null && operationBtn.getText() != null) {
                // Same guard as updateBtn. A button showing any label other than the two follow
                // texts is not touched, made visible or moved.
                if (!(operationBtn.getText().equals("关注") || operationBtn.getText().equals("已关注"))) {
                    return;
                }

                boolean bFollow = false;
                if (rowData.mCellUserInfo != null && checkConcernState(rowData.mCellUserInfo.getUser().uin)) {
                    bFollow = true;
                }
                operationBtn.setSelected(bFollow);
                RelativeLayout.LayoutParams para;
                if (bFollow) {
                    operationBtn.setText("已关注");
                    // 修改按钮大小
                    para = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(77.0f), ViewUtils.dpToPx(28.0f));
                } else {
                    operationBtn.setText("关注");
                    para = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(60.0f), ViewUtils.dpToPx(28.0f));
                }

                // With the tag button not visible, the follow button takes the right edge with a
                // 12dp margin. Otherwise it sits just left of tagBtn with no margin, which needs
                // tagBtn to carry a view id.
                if (tagBtn.getVisibility() != View.VISIBLE) {
                    para.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    // -1 is RelativeLayout.TRUE, the value the one-argument addRule uses for verbs
                    // like ALIGN_PARENT_RIGHT.
                    para.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                    para.setMargins(0, 0, ViewUtils.dpToPx(12.0f), 0);
                } else {
                    para.addRule(RelativeLayout.LEFT_OF, tagBtn.getId());
                    para.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                    para.setMargins(0, 0, 0, 0);
                }

                // A button that passes the label check is always made visible, even if it was
                // hidden before.
                operationBtn.setVisibility(View.VISIBLE);
                operationBtn.setLayoutParams(para);

                operationBtn.invalidate();
            }
        }

        /**
         * 如果视频广告是关注型广告，刷新用户关注状态时需要同时修改操作屏蔽位。若是已经关注将操作屏蔽位置为1
         */
        public void updateConcernOpmask() {
            // Runs only for items with itemType 2 whose user and feed-common info are present, and
            // only when checkConcernState reports the user as followed.
            if (videoItemData != null
                    && videoItemData.itemType == 2
                    && videoItemData.videoRecommendInfo != null
                    && videoItemData.videoRecommendInfo.mCellUserInfo != null
                    && videoItemData.videoRecommendInfo.mFeedCommInfo != null
                    && QzoneVideoRecommendListAdapter.this.checkConcernState(videoItemData.videoRecommendInfo.mCellUserInfo.getUser().uin)) {
                //已经关注
                videoItemData.videoRecommendInfo.mFeedCommInfo.operatemask = disableOperatemask(
                        videoItemData.videoRecommendInfo.mFeedCommInfo.operatemask,
                        1);

            }
        }

    }

    public static class VideoItemData {
        public VideoRecommendInfo videoRecommendInfo;
        public int dataType;
        public int itemType;
        public int position;
        public Rect rect;
        public boolean isShowAllDesc = false;
        public int descLineCount = 0;
        public boolean isInitDescLineCount = false;
        public boolean isVideoAdv = false;

        /**
         * Returns null when the item has no recommend info or no video info.
         */
        public String getVideoId() {
            if (videoRecommendInfo == null || videoRecommendInfo.mCellVideoInfo == null)
                return null;
            return videoRecommendInfo.mCellVideoInfo.videoId;
        }
    }
}
