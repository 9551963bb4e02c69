package com.syteria.detail.ui.activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.syteria.common.account.LoginData;
import com.syteria.common.activities.FeedActionPanelActivity;
import com.syteria.common.activities.base.CustomListViewActivity;
import com.syteria.common.activities.base.ListScrollDistanceListener;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.common.event.Observer;
import com.syteria.detail.business.service.QZoneDetailService;
import com.syteria.detail.ui.component.FeedDetailViewManager;
import com.syteria.feed.business.model.DialogModel;
import com.syteria.feed.utils.QZoneFeedUtilInterface;
import com.syteria.friend.business.service.QzoneFriendService;
import com.syteria.homepage.business.model.BusinessUserInfoData;
import com.syteria.module.feedcomponent.ui.common.SuperLikeView;
import com.syteria.personalize.business.QzonePraiseDownloadService;
import com.syteria.plusunion.business.QzonePlusUnionService;
import com.syteria.plusunion.business.model.AppInfo;
import com.syteria.plusunion.ui.QZoneAppIntroActivity;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellReferInfo;
import com.syteria.proxy.feedcomponent.model.Comment;
import com.syteria.proxy.feedcomponent.model.CustomPraiseData;
import com.syteria.proxy.feedcomponent.model.Reply;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.proxy.feedcomponent.service.QzoneCustomPraiseService;
import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.syteria.proxy.feedcomponent.ui.CustomPraiseView;
import com.syteria.setting.ArchiveMemorySettingGuide;
import com.syteria.util.NickUtil;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.syteria.widget.EditPositionBag;
import com.syteria.widget.QZonePullToRefreshListView;
import com.syteria.widget.util.DialogUtils;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.widget.ActionMenuItem;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheetHelper;
import cooperation.qzone.QzoneJumpQBrowserInterface;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;
import cooperation.qzone.util.NetworkState;
import java.util.ArrayList;

public class QzoneDetailActivity extends CustomListViewActivity implements Observer, QZoneFeedUtilInterface,
        ArchiveMemorySettingGuide.ArchiveMemorySettingGuideView, QzoneJumpQBrowserInterface
{
    protected CustomPraiseView customPraiseView;
    private int[] windowPos = new int[2];//用于列表中获取positon的坐标，如果在加载动画前view有所移动，请注意设置
    private int statusBarHeight = 0;
    protected CustomPraiseHandler mCustomPraiseHandler;

    private QZoneDetailService detailService;
    private QZonePullToRefreshListView mMainContentListView;
    private FeedDetailViewManager vm;

    public int appid;
    public User targetAtUser;




    public long uin;

    public ActionSheet mDelConfirmActionSheet;


    private void handleShowQQBossDialog(QZoneResult data)
    {
        if (data != null && data.getSucceed())
        {
            Object obj = data.getData();
            if (obj != null && obj instanceof DialogModel)
            {
                final DialogModel dialogModel = (DialogModel) obj;
                if (dialogModel.isValid())
                {
                    ImageLoader.Options options = new ImageLoader.Options();
                    options.ifx = true;
                    options.ifo = true;
                    Drawable drawable = ImageLoader.getInstance().loadImage(dialogModel.picUrl,
                            new ImageLoader.ImageLoadListener()
                            {
                                @Override
                                public void onImageLoaded(String url, Drawable drawable, ImageLoader.Options param)
                                {
                                    showDialog(dialogModel, drawable);
                                }

                                @Override
                                public void onImageProgress(String url, float progress, ImageLoader.Options param)
                                {

                                }

                                @Override
                                public void onImageCanceled(String url, ImageLoader.Options param)
                                {

                                }

                                @Override
                                public void onImageFailed(String url, ImageLoader.Options param)
                                {

                                }
                            },
                            options );
                    // The loader may return a cached drawable synchronously. The dialog is shown
                    // here in that case, and from the callback otherwise. Failures and cancels
                    // show nothing.
                    if (drawable != null)
                    {
                        showDialog(dialogModel, drawable);
                    }

                }
            }

        }
    }



    private void saveUserInfo(final BusinessUserInfoData userInfo)
    {
        // Saving runs on the shared normal handler thread, not the UI thread.
        QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable()
        {

            @Override
            public void run()
            {
                QzoneFriendService service = QzoneFriendService.getInstance();
                if (service != null)
                {
                    service.saveUserInfo(userInfo);
                }
            }
        });
    }


    private int deleteConfirmAction = 0;
    private Comment commentForDelete = null;
    private Reply replyForDelete = null;


    private boolean networkAlert()
    {
        if (!NetworkState.isNetSupport())
        {
            // Returns true when there is no network, after showing a toast, so callers can stop
            // early.
            toast(2131632481);
            return true;
        }
        return false;
    }




    protected ListScrollDistanceListener listScrollDistanceListener = null;
    private int comboCount = 0;








    /**
     * The action and its target are stored before the sheet is shown, because the shared sheet's
     * click listener reads them. Action 0 deletes a comment and action 1 deletes a reply. The
     * sheet is built once and reused, so every later call only replaces these fields.
     */
    public ActionSheet getDeleteConfirmDialog(int action, Comment comment, Reply reply)
    {
        deleteConfirmAction = action;
        commentForDelete = comment;
        replyForDelete = reply;
        if (mDelConfirmActionSheet == null)
        {
            ArrayList<ActionMenuItem> menuList = new ArrayList<ActionMenuItem>();
            menuList.add(new ActionMenuItem(ActionSheetHelper.getMenuText(this, 2131632351),
                    0, 0));
            mDelConfirmActionSheet = ActionSheetHelper.createActionSheet(this, menuList,
                    mAciontSheetClickListener);
            mDelConfirmActionSheet.addCancelButton(2131625142);
        }
        ActionSheetHelper.showActionSheet(this, mDelConfirmActionSheet);
        return mDelConfirmActionSheet;
    }

    /**
     * 如果不是好友，不能删除，不能回复来的留言的处理
     */

    private void handleLongClick(Message msg)
    {
        final CellTextView.OnTextOperater onTextOperater = (CellTextView.OnTextOperater) msg.obj;

        // Appid 334 is a message-board feed. Unless the board or the message belongs to the
        // current user, only copying is offered.
        if (appid == 334)
        {
            if (!mIsMyMsgboard && !mIsMyLeaveMsg)
            {
                if (onTextOperater != null)
                    DialogUtils.showCopyAlert(this, onTextOperater);
                return;
            }
        }
        int position = msg.arg1;
        int type = msg.arg2;
    }

    private boolean mIsMyMsgboard = false;
    private boolean mIsMyLeaveMsg = false;

    public void onReplyLongClick(final Comment comment, final Reply reply, final CellTextView.OnTextOperater
            listener)
    {
        final BusinessFeedData busifeed = detailService.getCurrentDetailData();

        CellTextView.OnTextOperater onTextOperater = new CellTextView.OnTextOperater()
        {

            @Override
            public void onCopy()
            {
                if (listener != null)
                {
                    listener.onCopy();
                }
            }

            @Override
            public void onCancle()
            {
                if (listener != null)
                {
                    listener.onCancle();
                }
            }
        };
        // Without both a comment and a reply there is nothing to delete, so only copying is
        // offered. The busifeed owner check below runs only when both are present.
        if (comment == null || reply == null)
        {
            DialogUtils.showCopyAlert(this, onTextOperater);
            return;
        }

        // The reply's author or the feed's owner may delete. Anyone else may only copy.
        if (reply.user.uin == LoginData.getInstance().getUin() ||
                busifeed.getUser().uin == LoginData.getInstance().getUin())
        {
            DialogUtils.showDeleteAlert(this, onTextOperater, new DialogUtils.OnDelComfirm()
            {

                @Override
                public void onDel()
                {
                    getDeleteConfirmDialog(1, comment, reply).show();
                }
            });
        } else
        {
            DialogUtils.showCopyAlert(this, onTextOperater);
        }
    }

    public void onCommentLongClick(final Comment comment, final CellTextView.OnTextOperater listener)
    {
        CellTextView.OnTextOperater onTextOperater = new CellTextView.OnTextOperater()
        {

            @Override
            public void onCopy()
            {
                if (listener != null)
                {
                    listener.onCopy();
                }
            }

            @Override
            public void onCancle()
            {
                if (listener != null)
                {
                    listener.onCancle();
                }
            }
        };
        // A feed-level flag can forbid deletion for everyone, even the author.
        // getCurrentDetailData must be non-null here.
        if (!detailService.getCurrentDetailData().getLocalInfo().canDelComment)
        {
            DialogUtils.showCopyAlert(this, onTextOperater);
            return;
        }
        final BusinessFeedData busifeed = detailService.getCurrentDetailData();
        if (comment == null || comment.user == null)
        {
            DialogUtils.showCopyAlert(this, onTextOperater);
            return;
        }

        if (comment.user.uin == LoginData.getInstance().getUin() ||
                busifeed.getUser().uin == LoginData.getInstance().getUin())
        {
            // On a message board, the feed owner may delete others' comments only on their own
            // board. A user's own comments can always be deleted.
            if (appid == 334)
            {
                if (comment.user.uin != LoginData.getInstance().getUin())  // not me
                {
                    if (!mIsMyMsgboard)  // not mine msgboard
                    {
                        DialogUtils.showCopyAlert(this, onTextOperater);
                        return;
                    }
                }
            }

            DialogUtils.showDeleteAlert(this, onTextOperater, new DialogUtils.OnDelComfirm()
            {

                @Override
                public void onDel()
                {
                    getDeleteConfirmDialog(0, comment, null).show();
                }

            });
        } else
        {
            DialogUtils.showCopyAlert(this, onTextOperater);
        }
    }

    public void onReply(View v2, Comment comment, Reply reply, int position, int replyOrcomment)
    {
        // On someone else's message board, a reply is blocked unless the message is the user's
        // own.
        if (appid == 334)
        {
            if (!mIsMyMsgboard && !mIsMyLeaveMsg)
            {
                return;
            }
        }

        if (this.detailService != null
                && this.detailService.getCurrentDetailData()
                    .getCommentInfo().commments != null)
        {
            // Positions outside the current comment list are ignored, so a stale tap after the
            // list has shrunk does nothing.
            if (position > this.detailService.getCurrentDetailData()
                    .getCommentInfo().commments.size() - 1)
            {
                return;
            }

            // Code 101 on the user's own comment, or code 1 on the user's own reply, opens delete
            // confirmation instead of the reply panel.
            if (replyOrcomment == 101 && comment != null && comment.user != null &&
                    comment.user.uin == LoginData.getInstance().getUin())
            {
                getDeleteConfirmDialog(0, comment, reply).show();
                return;
            } else if (replyOrcomment == 1 && comment != null && reply != null && reply.user != null &&
                    reply.user.uin == LoginData.getInstance().getUin())
            {
                getDeleteConfirmDialog(1, comment, reply).show();
                return;
            }
            String title = "回复 :";
            String content = "";
            if (reply != null)
            {
                if (reply.user != null)
                {
                    title = "回复" + reply.user.nickName + ":";
                }
                // reply.user is passed even when it is null, so formatAtUsers must accept null.
                // The title stays "回复 :" in that case.
                content = NickUtil.formatAtUsers(reply.user) + " ";
                targetAtUser = reply.user;
            } else if (comment != null)
            {
                if (comment.user != null)
                {
                    title = "回复" + comment.user.nickName + ":";
                }
                content = NickUtil.formatAtUsers(comment.user) + " ";
                targetAtUser = comment.user;
            } else
            {
                title = "";
            }

            EditPositionBag epBag = vm.getEpBag();
            epBag.listView = mMainContentListView.getRefreshableView();
            epBag.qListView = mMainContentListView;
            epBag.type = 2;
            epBag.titleBarHeight = getTitleBarHeight();
            epBag.listViewPaddingTop = mMainContentListView.getPullPaddingTop();
            // The comment position is converted to a row in the merged list, and the list's header
            // views are added. The panel then lines up the edit box with the tapped row. Code 100
            // selects mode 1.
            epBag.beforeShow(vm.getMergeListAdapter().getPositionInMerge(
                    vm.getCommentAdapter(), position)
                    + mMainContentListView.getRefreshableView().getHeaderViewsCount(), v2,
                    replyOrcomment == 100 ? 1 : 0);

            // Replying to a private comment forces the private switch on. Replying to a public
            // comment hides it. With no comment, the switch is forced on.
            int privateBtnStatus = comment != null ? comment.isPrivate ? FeedActionPanelActivity.ONLY_SHOW_PRIVATE_OPEN : FeedActionPanelActivity.HIDE_PRIVATE_ICON : FeedActionPanelActivity.ONLY_SHOW_PRIVATE_OPEN;

            BusinessFeedData feed = this.detailService.getCurrentDetailData();
            if (feed == null || feed.getFeedCommInfo() == null)
            {
                return;
            }
            int iShowFontBtnType = FeedActionPanelActivity.showFontIcon(feed);
            QZoneDetailService.DetailFeedDataKeys feedkeysData = new QZoneDetailService.DetailFeedDataKeys(
                    feed.getFeedCommInfo().ugckey,
                    feed.getFeedCommInfo().feedskey);
            showFeedActionPanel(title, "", comment != null ? comment.commentid : null, reply != null ? reply.replyId : null, iShowFontBtnType,
                    privateBtnStatus, position, ParcelableWrapper.a(feedkeysData), 20121208, "", false);
        }
    }

    public void onCommentLikeClick(View view, Comment comment, Reply reply, int position,
                                   int type)
    {
        if (comment == null || detailService == null)
        {
            return;
        }
        targetAtUser = comment.user;
        final BusinessFeedData busifeed = detailService.getCurrentDetailData();

        QZoneWriteOperationService.CommentLikeParams params = new QZoneWriteOperationService.CommentLikeParams();
        params.appid = busifeed.getFeedCommInfo().appid;
        params.busi_param = busifeed.getOperationInfo().busiParam;
        params.feedkey = busifeed.getFeedCommInfo().feedskey;
        params.ugckey = busifeed.getFeedCommInfo().ugckey;
        params.unikey = busifeed.getFeedCommInfo().orglikekey;
        params.ownuin = busifeed.getUser().uin;
        params.commkey = comment.commentLikekey;
        params.commentid = comment.commentid;
        // The request toggles the like state. Each tap is sent with a combo of 1, and the custom
        // praise data is attached only when the feed allows it.
        params.like = !comment.isliked;
        params.user = comment.user;
        params.clickScene = 2;
        params.customPraiseData = busifeed.getFeedCommInfo().canCustomPraise() ? QzoneCustomPraiseService.getInstance().getCustomPraiseData() : null;
        params.comboCount = 1;
        QZoneWriteOperationService.getInstance().likeComment(getHandler(), params);
    }

    /**
     * 当点击大图下方的留言按钮时，底部弹出选项框。
     */
    private EditPositionBag epBag;

    private void onLeaveMessageReplayButtonClick()
    {
        if(detailService != null)
        {
            User user = detailService.getCurrentDetailData().getUser();
            String title = "";

            if(!TextUtils.isEmpty(user.nickName))
                title = "回复" + user.nickName + ":";

            targetAtUser = user;

            // The field is set only once. Inside the block the bag from vm is configured through a
            // local of the same name, so the field and the configured object can be different
            // bags.
            if (epBag == null) {
                epBag = EditPositionBag.getBag(hashCode());
                EditPositionBag epBag = vm.getEpBag();
                epBag.listView = mMainContentListView.getRefreshableView();
                epBag.qListView = mMainContentListView;
                epBag.type = 2;
                epBag.titleBarHeight = getTitleBarHeight();
                epBag.listViewPaddingTop = mMainContentListView.getPullPaddingTop();
            }

            // The mini-sized detail data supplies the keys here, unlike onReply, which uses the
            // full detail data.
            BusinessFeedData feed = detailService.getCurrentMiniSizedDetailData();
            if(feed == null || feed.getFeedCommInfo() == null)
            {
                return;
            }
            QZoneDetailService.DetailFeedDataKeys feedkeysData = new QZoneDetailService.DetailFeedDataKeys(feed.getFeedCommInfo().ugckey, feed.getFeedCommInfo().feedskey);
            showFeedActionPanel(title, "", null, null, 0, FeedActionPanelActivity.HIDE_PRIVATE_ICON, 0, ParcelableWrapper.a(feedkeysData), 20121207, "", false);
        }

    }

    public void jumpToRefer(CellReferInfo referInfo)
    {
        if (referInfo == null)
        {
            return;
        }
        AppInfo appInfo = null;
        try
        {
            // An appid that is not numeric, or any lookup failure, leaves appInfo null. That falls
            // back to the action URL when one exists.
            appInfo = QzonePlusUnionService.getInstance().getAppInfoById(Integer.valueOf(referInfo.appid));
        } catch (Exception e)
        {

        }
        if (appInfo == null && !TextUtils.isEmpty(referInfo.actionUrl))
        {
            QZoneSchemeManager.handleScheme(referInfo.actionUrl, this, null);
            return;
        }
        // An installed app is launched directly. Otherwise its intro page opens, with result code
        // 532.
        if (QzonePlusUnionService.getInstance().checkAppHasInstall(appInfo))
        {
            QzonePlusUnionService.getInstance().startApp(getActivity(), appInfo);
        } else
        {
            Intent intent = new Intent(this, QZoneAppIntroActivity.class);
            intent.putExtra(QZoneAppIntroActivity.INTENT_APPID_KEY, referInfo.appid);
            startActivityForResult(intent, 532);
        }
    }

    private void onCustomPraise(View likeView, BusinessFeedData feed)
    {
        initCustomPraiseView();

        //Combo自增
        comboCount++;
        SuperLikeView superLikeView = (SuperLikeView) likeView.findViewById(2131236460);
        final CustomPraiseData praiseData = QzoneCustomPraiseService.getInstance().getCustomPraiseData();
        if (praiseData == null)
        {
            return;
        }

        if (praiseData.praiseType == 0)
        {//当一般赞处理
            superLikeView.setAsyncImage(null);
        } else
        {
            superLikeView.setAsyncImage(praiseData.praiseIconUrl);
        }
        //计算显示的位置
        superLikeView.getLocationInWindow(windowPos);
        // The like list is refreshed right away. stateChanged is cleared first so the list is
        // updated as a local, optimistic change.
        feed.getLikeInfo().stateChanged = false;
        updateLikeList(feed, true);

        //开始计算view的移动量
        if (listScrollDistanceListener == null)
        {
            listScrollDistanceListener = new ListScrollDistanceListener(new ListScrollDistanceListener.ScrollDistanceListener()
            {
                @Override
                public void onScrollDistanceChanged(int top, int i)
                {
                    if (customPraiseView != null)
                    {
                        customPraiseView.setScrollBy(0, top);
                    }
                }
            });
        }
        // Centre of the like icon in the content area. x is icon left plus half its width. y is
        // icon top minus the praise view's top margin and the status bar offset, plus half the
        // icon's height. For example, a 40px icon at window (100, 500), with a 96px margin and a
        // zero status bar offset, centres at (120, 424).
        customPraiseView.setShowPos(windowPos[0] + superLikeView.getWidth() / 2, windowPos[1] - getResources().getDimensionPixelSize(
                2131101750) - statusBarHeight + superLikeView.getHeight() / 2);
        customPraiseView.setAnimationRes(praiseData.praiseZipUrl, praiseData.praiseComboZipUrl, praiseData.frameRate, praiseData.praiseType, feed.hashCode());

        customPraiseView.setComboCount(comboCount);
        customPraiseView.restartAnimation();
        mCustomPraiseHandler.setData(feed, superLikeView);
        // Dropping any pending message 100 before re-posting means taps within one second of each
        // other restart the same one-second wait. The handler therefore acts once, one second
        // after the last tap.
        mCustomPraiseHandler.removeMessages(100);
        mCustomPraiseHandler.sendEmptyMessageDelayed(100, 1000);
    }

    private void initCustomPraiseView()
    {
        // The praise view and its handler are created together on first use. onCustomPraise relies
        // on both being non-null after this call.
        if (customPraiseView == null)
        {
            customPraiseView = new CustomPraiseView(BaseApplicationImpl.getContext());
            //添加到整个activity上
            FrameLayout rootView = (FrameLayout) findViewById(android.R.id.content);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = getResources().getDimensionPixelSize(2131101750);
            layoutParams.gravity = Gravity.TOP;
            // The view is added over the whole content frame, below the same top margin used in
            // setShowPos, so it can draw anywhere over the list.
            rootView.addView(customPraiseView, layoutParams);

            mCustomPraiseHandler = new CustomPraiseHandler(Looper.getMainLooper());
            // Below SDK 19 the root's window y is read once and kept as the status bar offset,
            // which is then subtracted from every show position. On newer versions statusBarHeight
            // stays 0. windowPos is only scratch space here and is overwritten on each custom
            // praise.
            if(Build.VERSION.SDK_INT < 19) {
                //计算状态栏的高度
                rootView.getLocationInWindow(windowPos);
                statusBarHeight = windowPos[1];
            }
        }
    }

    @Override
    public void showArchiveMemorySettingGuide(CharSequence message)
    {
        showArchieveMemoryGuide(message);
    }

    public void onLikeClick(View likeView, BusinessFeedData feed, int comboCount)
    {
        //先触发下载personalizedPassivePraiseUrl
        if (feed != null && feed.getUser() != null && feed.getUser().personalizedPassivePraiseId != -1) {
            QzonePraiseDownloadService.getInstance().downloadZip(feed.getUser().personalizedPassivePraiseUrl);
        }
        // The custom praise animation is used only for a real, likeable, not yet liked feed that
        // allows custom praise, when custom praise data exists. Anything else, including a null
        // feed, goes to innerLikeClick.
        if (feed != null && !feed.getLocalInfo().isFake() && feed.getLocalInfo().canLike && !feed.getLikeInfo().isLiked
                && feed.getFeedCommInfo().canCustomPraise() && QzoneCustomPraiseService.getInstance().getCustomPraiseData() != null) {
            onCustomPraise(likeView, feed);
        } else {
            innerLikeClick(feed, comboCount);
        }

    }
}
