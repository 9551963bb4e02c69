/*
 * Shows a feed's recommendation strip: a star rating or remark text on the left and an action
 * button on the right that can follow, download or open an app, or show server-supplied text.
 * Callers bind data through setFeedData, setRecommActionData, setCellOperationData and
 * setPackageNameStr before onUpdate runs. onUpdate then sets margins and background for the feed
 * style, picks the button state and report code, and fills the text. All clicks go through one
 * listener that forwards them to onFeedElementClickListener with an element kind and feedPosition.
 * updateActionDataWithAnimation fades the text while a container is swiped, and reset clears the
 * bound data and alpha so the view can be reused.
 */
package com.syteria.module.feedcomponent.ui;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.module.feedcomponent.ui.button.RecommActionButton;
import com.syteria.proxy.feedcomponent.FLog;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellOperationInfo;
import com.syteria.proxy.feedcomponent.model.CellRecommAction;
import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.syteria.proxy.feedcomponent.text.TextCell;
import com.syteria.proxy.feedcomponent.text.TextCellLayout;
import com.syteria.proxy.feedcomponent.text.UserNameCell;
import com.syteria.proxy.feedcomponent.ui.FeedElement;
import com.syteria.widget.AsyncImageView;

import java.util.ArrayList;

//超级推荐ITEM
public class FeedRecommAction extends BaseFeedView
{
    /**
     * Log tag, used when a click comes from a view id the listener does not handle.
     */
    final static String TAG = "FeedRecommAction";
    /**
     * Length of the stars array; setStarNum also clamps rankMax to this value.
     */
    static final int MAX_STAR_SIZE = 5;
    /**
     * Report codes. setupActonButton stores one of them in reportType, and most click callbacks
     * pass it on.
     */
    public static final int REPORT_DEFAULT = 0;
    public static final int REPORT_DOWNLOAD = 11;
    public static final int REPORT_OPEN = 22;
    public static final int REPORT_FOLLOW = 33;
    public static final int REPORT_UNFOLLOW = 44;
    public static final int REPORT_DOWNLOAD_IMMEDIATELY = 55;
    RecommActionButton mActionButton;
    RelativeLayout mActionArea;
    /**
     * Filled by initUI in the order STAR1 to STAR5, so index 0 is the leftmost star.
     */
    AsyncImageView[] stars = new AsyncImageView[MAX_STAR_SIZE];
    /**
     * The last alpha computed by updateActionDataWithAnimation. reset restores the views to opaque
     * only when this is below 1.
     */
    float tranAlpha = 1.0f;
    /**
     * Set by setupText to SHOW_DOWNLOAD_REMARK when stars show, otherwise SHOW_NOARML_REMARK, and
     * -1 after reset. updateActionDataWithAnimation uses it to choose which views to fade.
     */
    int showType = -1;
    /**
     * Index of the container item whose text the swipe path last loaded. Setting it to -1 forces a
     * reload on the next animation call.
     */
    int showIndex = -1;
    public static final int SHOW_DOWNLOAD_REMARK = 1;
    public static final int SHOW_NOARML_REMARK = 2;
    private static String BASE_URL = "http://cdn.example/res/";
    public static String[] STAR_IMAGE_URL_LIST = new String[] {
    BASE_URL + "qzone_icon_star_lighten.png",
    BASE_URL + "qzone_icon_star_lightening.png",
    BASE_URL + "qzone_icon_star_extinguish.png",};
    /**
     * Link colour read once in initUI. parseContent applies it to URLs found in the friend-list
     * text.
     */
    int color;

    /**
     * Holds the strip background that setBackground and clearActionAreaBackground change;
     * setUpWAH4ActionArea sets its height. mActionArea is a different view, the container of the
     * button.
     */
    RelativeLayout actionArea;
    ViewGroup mFeedRecommView;
    CellTextView mRemarkView;
    TextView mRemarkViewTemp;
    TextView mDownloadRemarkView;
    /**
     * When null, onUpdate returns at once and isEmptyData reports true.
     */
    CellRecommAction cellRecommAction;
    /**
     * Optional. It supplies the button type when cellRecommAction.actionType is 20, and
     * setupActonButton writes the installed state back into it.
     */
    CellOperationInfo cellOperation;
    /**
     * Text cells from the plain-remark path of setupText. A click on the rich remark view hands
     * them to the listener in place of reportType.
     */
    ArrayList<TextCell> remarkViewTextCell;
    /**
     * Package checked by checkHasInstallPackage to choose between open and download on app ads.
     */
    String packageName;
    /**
     * Chosen in setupActonButton for the current button state.
     */
    int reportType;//用来上报使用（行为上报）
    BusinessFeedData feedData;

    /**
     * Dispatches each click by view id. Each matched branch does nothing when no
     * onFeedElementClickListener is set.
     */
    View.OnClickListener recommActionOnClickListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            int id = v.getId();
            // A tap on the strip itself rather than on one of its children.
            if (id == FeedRecommAction.this.getId())
            {
                if (onFeedElementClickListener != null)
                    onFeedElementClickListener.onClick(FeedRecommAction.this, FeedElement.NOTHING, feedPosition, reportType);//点击区域触发余下区域的点击
            }
            else if (id == FeedResources.getViewId(FeedResources.ViewID.ID_RECOMM_ACTION_BUTTON))
            {
                if (onFeedElementClickListener != null)
                    onFeedElementClickListener.onClick(FeedRecommAction.this, FeedElement.ACTION_BUTTON, feedPosition, reportType);//点击下载按钮
            }
            else if (id == FeedResources.getViewId(FeedResources.ViewID.ID_RECOMM_ACTION_USER_LIST) || id == FeedResources.getViewId(FeedResources.ViewID.ID_RECOMM_ACTION_USER_LIST_TEMP) || id == FeedResources.getViewId(FeedResources.ViewID.ID_RECOMM_ACTION_REMAR))
            {
                // Three remark views share this branch. Only the rich user-list view sends
                // remarkViewTextCell; the temp and download-remark views report the more-friends
                // element with reportType.
                if (onFeedElementClickListener != null)
                {
                    if(id != FeedResources.getViewId(FeedResources.ViewID.ID_RECOMM_ACTION_USER_LIST)){
                        onFeedElementClickListener.onClick(FeedRecommAction.this, FeedElement.FEED_RECOMMEND_FRIENDS_CLICK_MORE_FRIEND, feedPosition, reportType);
                    }else{
                        onFeedElementClickListener.onClick(FeedRecommAction.this, FeedElement.RECOMM_ACTION_LEFT_TEXT, feedPosition, remarkViewTextCell);
                    }
                }
            }
            else if (id == FeedResources.getViewId(FeedResources.ViewID.ID_ACTION_STAR1) || id == FeedResources.getViewId(FeedResources.ViewID.ID_ACTION_STAR2)
                    || id == FeedResources.getViewId(FeedResources.ViewID.ID_ACTION_STAR3) || id == FeedResources.getViewId(FeedResources.ViewID.ID_ACTION_STAR4) || id == FeedResources.getViewId(FeedResources.ViewID.ID_ACTION_STAR5))
            {
                //星星图标
                if (onFeedElementClickListener != null)
                    onFeedElementClickListener.onClick(FeedRecommAction.this, FeedElement.RECOMMAD_ACTION_STAR, feedPosition, reportType);
            }
            else
            {
                // Only reached for a view that was given this listener but is not matched above.
                FLog.i(TAG, "recommActionOnClickListener mismatch viewID");
            }
        }
    };

    //点击昵称时回调好友昵称点击
    TextCellLayout.OnCellClickListener onCellClickListener = new TextCellLayout.OnCellClickListener()
    {
        // Cell clicks arrive here instead of going through the view listener. Only UserNameCell
        // clicks are forwarded, with the clicked view and the cell's uin, and any other cell type
        // is ignored.
        @Override
        public void onClick(TextCell cell, View v)
        {
            if (cell == null)
                return;
            if (onFeedElementClickListener != null && cell instanceof UserNameCell)
            {
                onFeedElementClickListener.onClick(v, FeedElement.FRIEND_NICKNAME, feedPosition, ((UserNameCell) cell).getUin());
            }
        }

        @Override
        public boolean onLongClick(View v, CellTextView.OnTextOperater operater)
        {
            // Returning false leaves long presses unconsumed.
            return false;
        }
    };

    /**
     * Must be called before onUpdate. onUpdate, setLayout4RemarkView and setupActonButton
     * dereference feedData without a null check.
     */
    public void setFeedData(BusinessFeedData feedData)
    {
        this.feedData = feedData;
    }

    public FeedRecommAction(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The child views must exist before anything else touches the fields that initUI assigns.
        initUI(context);
    }

    void initUI(Context context)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as the parent attaches the layout, so the findViewById calls below
        // search it.
        inflater.inflate(FeedResources.getLayoutId(FeedResources.LayoutID.LAYOUT_FEED_RECOMM_ACTION), this);

        actionArea = (RelativeLayout) findViewById(FeedResources.getViewId(FeedResources.ViewID.FEED_RECOMM_ACTION_DO));


        mFeedRecommView = (ViewGroup) findViewById(FeedResources.getViewId(FeedResources.ViewID.WIDGET_FEED_RECOMM_ACTION));

        mRemarkViewTemp = (TextView) findViewById(FeedResources.getViewId(FeedResources.ViewID.ID_RECOMM_ACTION_USER_LIST_TEMP));
        mRemarkView = (CellTextView) findViewById(FeedResources.getViewId(FeedResources.ViewID.ID_RECOMM_ACTION_USER_LIST));
        mDownloadRemarkView = (TextView) findViewById(FeedResources.getViewId(FeedResources.ViewID.ID_RECOMM_ACTION_REMAR));

        mActionButton = (RecommActionButton) findViewById(FeedResources.getViewId(FeedResources.ViewID.ID_RECOMM_ACTION_BUTTON));
        mActionArea = (RelativeLayout) findViewById(FeedResources.getViewId(FeedResources.ViewID.ID_RECOMM_ACTION_AREA));
        // The id order fixes each star's array index, which setStarNum relies on when it lights
        // stars from the left.
        stars[0] = (AsyncImageView) findViewById(FeedResources.getViewId(FeedResources.ViewID.ID_ACTION_STAR1));
        stars[1] = (AsyncImageView) findViewById(FeedResources.getViewId(FeedResources.ViewID.ID_ACTION_STAR2));
        stars[2] = (AsyncImageView) findViewById(FeedResources.getViewId(FeedResources.ViewID.ID_ACTION_STAR3));
        stars[3] = (AsyncImageView) findViewById(FeedResources.getViewId(FeedResources.ViewID.ID_ACTION_STAR4));
        stars[4] = (AsyncImageView) findViewById(FeedResources.getViewId(FeedResources.ViewID.ID_ACTION_STAR5));

        mActionButton.setOnClickListener(recommActionOnClickListener);
        //设置超推action的字体的大小setTextSize(int unit, float size) unit: 指定的单位
        mActionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        //点击消息监听
        mRemarkView.setOnClickListener(recommActionOnClickListener);
        // The rich text view gets two listeners: taps on a cell go to onCellClickListener, and
        // other taps go to the shared view listener.
        mRemarkView.setOnCellClickListener(onCellClickListener);
        mRemarkViewTemp.setOnClickListener(recommActionOnClickListener);
        mDownloadRemarkView.setOnClickListener(recommActionOnClickListener);
        stars[0].setOnClickListener(recommActionOnClickListener);
        stars[1].setOnClickListener(recommActionOnClickListener);
        stars[2].setOnClickListener(recommActionOnClickListener);
        stars[3].setOnClickListener(recommActionOnClickListener);
        stars[4].setOnClickListener(recommActionOnClickListener);

        // The strip itself also uses the shared listener and maps to FeedElement.NOTHING.
        setOnClickListener(recommActionOnClickListener);
        color = FeedResources.getColor(FeedResources.ColorID.LINK);

    }

    /**
     * Layout comes first, then the button, then the text. setupText must follow setupActonButton
     * because setLayout4RemarkView reserves room based on the button's current text length.
     */
    @Override
    protected void onUpdate()
    {
        // Nothing bound, so the view is left as it is.
        if (cellRecommAction == null)
            return;

        //首页大图页打开时，需规整大样式广告的全局边距
        if (FeedEnv.g().isPicBigMode())
        {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Big-picture mode: style 4 gets dp8 side margins, a dp7 bottom margin, the background
            // and a top-aligned button. Other positive styles only switch to grey text. Zero or
            // negative styles get zero margins.
            if (feedData.getSinglePicAdvStyle() == 4)
            {
                lp.setMargins(AreaManager.dp8, 0, AreaManager.dp8, AreaManager.dp7);
                setBackground();
                //按钮区域顶部对齐并留出上边距
                if (mActionArea != null)
                {
                    // Changes the existing params object of the button area in place rather than
                    // setting a new one.
                    RelativeLayout.LayoutParams relativeLp = (RelativeLayout.LayoutParams) mActionArea.getLayoutParams();
                    relativeLp.topMargin = AreaManager.dp10;
                    relativeLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                }
                mRemarkView.setTextColor(FeedResources.getColor(FeedResources.ColorID.LIGHTGREY));
            }
            else if (feedData.getSinglePicAdvStyle() > 0)
            {
                mRemarkView.setTextColor(FeedResources.getColor(FeedResources.ColorID.LIGHTGREY));
            }
            else//其它广告
            {
                lp.setMargins(0, 0, 0, 0);
            }
            setLayoutParams(lp);
        }
        //集合推、落地页推广样式
        else if (feedData.isSubOfMultiAdvContainerFeed())
        {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(AreaManager.dp1, 0, AreaManager.dp1, 0);
            setLayoutParams(lp);
        }
        else if (!feedData.isAdFeeds() || isAdvContainer(feedData)
                || feedData.isSingleAdvContainerFeed()
                || feedData.isSubOfMultiAdvContainerFeed()
                || feedData.isSubOfSingleAdvContainerNewStyle()   //单个合集新样式，统一不要有背景
                || !feedData.isSingleCardStyle())
        {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(AreaManager.FEED_INTERVAL, 0, AreaManager.FEED_INTERVAL, 0);
            setLayoutParams(lp);
            // Inside a single-ad container, the button's right margin and the download remark's
            // left margin shrink to dp2.
            if (feedData.getFeedCommInfo().isSubOfSingleAdvContainerFeed)
            {
                RelativeLayout.LayoutParams actionAreaLp = (RelativeLayout.LayoutParams) mActionArea.getLayoutParams();
                actionAreaLp.rightMargin = AreaManager.dp2;
                mActionArea.setLayoutParams(actionAreaLp);
                RelativeLayout.LayoutParams remarkLp = (RelativeLayout.LayoutParams) mDownloadRemarkView.getLayoutParams();
                remarkLp.leftMargin = AreaManager.dp2;
                mDownloadRemarkView.setLayoutParams(remarkLp);
            }
        }
        //其它普通广告，就需要规整边距加圆角背景
        else//卡片化样式
        {
            // Card style: dp8 margins on the sides and bottom, a background, and a top-aligned
            // button.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            //可互动的卡片底部不留白
            int bottomMargin = AreaManager.dp8;
            // A card that can engage gets no bottom margin.
            if(feedData.canEngage()){
                bottomMargin = 0;
            }
            lp.setMargins(AreaManager.dp8, 0, AreaManager.dp8, bottomMargin);
            if (actionArea != null)
            {
                setBackground();
            }
            //按钮区域顶部对齐并留出上边距
            if (mActionArea != null)
            {
                RelativeLayout.LayoutParams relativeLp = (RelativeLayout.LayoutParams) mActionArea.getLayoutParams();
                relativeLp.topMargin = AreaManager.dp10;
                relativeLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }

            mRemarkView.setTextColor(FeedResources.getColor(FeedResources.ColorID.LIGHTGREY));
            setLayoutParams(lp);
        }

        // A value of 1 hides the whole view and skips the button setup, though setupText and
        // setUpWAH4ActionArea below still run.
        if (cellRecommAction.isHideActionArea == 1)
        {
            setViewGone(this);   //整个超推区域都不展示
        }
        else if (cellRecommAction.actionType == 20)
        {
            // Type 20 defers to the operation data's action type, or uses 0 when there is no
            // operation data.
            int actionType = 0;
            if (cellOperation != null)
                actionType = cellOperation.actionType;

            setupActonButton(actionType);
        }
        else
        {
            setupActonButton(cellRecommAction.actionType);//设置button的样式
        }

        setupText(cellRecommAction);//设置文本信息
        setUpWAH4ActionArea();
    }

    /**
     * True when the feed is any one of five container kinds.
     */
    boolean isAdvContainer(BusinessFeedData feedData)
    {
        return feedData.isMultiAdvContainerFeed() || feedData.isSpecialCareInContainerFeed()
                || feedData.isFriendBirthdayContainerFeed() || feedData.isRecommendLiveShowContainerFeed()
                || feedData.isCardFriendsRecommendContainerFeed();
    }

    /**
     * 是否命中静默下载实验
     */
    boolean isDownloadImmediately(BusinessFeedData feedData)
    {
        // True only for an app ad whose A/B map has key 15 set to 1. A null feed, comm info or map
        // gives false.
        return feedData != null && feedData.getFeedCommInfo() != null && feedData.getFeedCommInfo().getStMapABTest() != null
                && feedData.getFeedCommInfo().getStMapABTest().containsKey(15) &&
                feedData.getFeedCommInfo().getStMapABTest().get(15) == 1 && feedData.getFeedCommInfo().isAppAdvFeed();
    }

    void setUpWAH4ActionArea(){
        // Only feeds with a parent get the fixed dp53 height. Other feeds leave the height
        // untouched.
        if(feedData.parentFeedData != null){
            RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) actionArea.getLayoutParams());
            params.height = AreaManager.dp53;
            actionArea.setLayoutParams(params);
        }
    }

    /**
     * 设定左边文字描述及是否显示星星
     * @param info
     */
    void setupText(CellRecommAction info)
    {
        //需要显示星星
        if (setStarNum(info.rankMax, info.rankCurrentWithHalfStar))
        {
            // Stars are showing. The download remark is filled and shown only when the remark is
            // non-empty, and the rich remark view is hidden.
            showType = SHOW_DOWNLOAD_REMARK;
            if (!TextUtils.isEmpty(info.remark))
            {
                mDownloadRemarkView.setText(info.remark);
                setViewVisbile(mDownloadRemarkView);
            }
            setViewGone(mRemarkView);
        }
        else
        {
            // No stars. The download remark is hidden and the rich view carries the text.
            showType = SHOW_NOARML_REMARK;
            setViewGone(mDownloadRemarkView);
            //有好友列表时，显示好友昵称 + remark
            if (info.userList != null && info.userList.size() > 0)
            {
                setViewVisbile(mRemarkView);
                mRemarkView.setCellClickable(true);
                // buildLikeString joins the names with the 、 separator, and the remark follows
                // directly with no separator.
                String userListString = FeedEnv.g().buildLikeString(info.userList, "、");
                String content = userListString + info.remark;
                // Parsed with URL detection in the link colour; cells stay clickable so names
                // reach onCellClickListener.
                parseContent(mRemarkView, content);
                setLayout4RemarkView(mRemarkView);
            }
            else
            {
                if (!TextUtils.isEmpty(info.remark))
                {
                    setViewVisbile(mRemarkView);
                    mRemarkView.setCellClickable(false);//remark
                    // Plain remark, with cells not clickable. The returned cells are kept for the
                    // click callback.
                    remarkViewTextCell = mRemarkView.setRichText(info.remark, false);
                    AreaManager.getInstance().netImageCellDp2Px(remarkViewTextCell);//服务端下发 dp，本地转换为 px 使用
                }
                //修改marginLeft以适应按钮数量变化
                setLayout4RemarkView(mRemarkView);
            }
        }
    }

    void setLayout4RemarkView(View textView)
    {
        // Assumes the parent gives this view margin-capable layout params.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) (textView.getLayoutParams());
        if (feedData.getFeedCommInfo().isSubOfSingleAdvContainerFeed)
        {
            // The right margin leaves room for the button: text length × dp14 + dp50. For example,
            // "下载" has 2 characters, giving 2 × dp14 + dp50. The left margin is dp2 inside a
            // single-ad container and dp10 elsewhere.
            layoutParams.setMargins(AreaManager.dp2, 0, mActionButton.getText().length() * AreaManager.dp14 + AreaManager.dp50, 0);
        }
        else
        {
            layoutParams.setMargins(AreaManager.dp10, 0, mActionButton.getText().length() * AreaManager.dp14 + AreaManager.dp50, 0);
        }
        textView.setLayoutParams(layoutParams);
    }

    void setupActonButton(int actionType)
    {
        //每次设置数据时先重置静默下载按钮，防止复用
        mActionButton.hidePercent();
        // The status listener is cleared here. Only the silent-download path below registers the
        // button again, through updateButtonStatus.
        mActionButton.setUpdateStausListener(null);
        // Type 21 is follow. When already followed, the button reads 已关注 and clicks report
        // REPORT_UNFOLLOW; otherwise it reads 关注 with REPORT_FOLLOW.
        if (actionType == 21) //follow
        {
            if (cellRecommAction.hasFollowed > 0)
            {
                mActionButton.setText("已关注");
                reportType = REPORT_UNFOLLOW;
            }
            else
            {
                reportType = REPORT_FOLLOW;
                mActionButton.setText("关注");
            }
            setViewVisbile(mActionButton);
        }
        else if (this.feedData.isAppAd())
        {
            if (FeedGlobalEnv.g().checkHasInstallPackage(getContext(), packageName))
            {
                reportType = REPORT_OPEN;
                // In the silent-download group, an installed app shows download status 5 at 100
                // instead of the open text.
                if(isDownloadImmediately(feedData)){
                    mActionButton.updateDownloadStatus(5,100);
                }else{
                    mActionButton.setText("打开");
                }
                // The installed flag is kept in step across this item's operation data and,
                // through setAppInstalledInfo, the sibling items.
                if(cellOperation!=null){
                    cellOperation.appInstalled=true;
                }
                setAppInstalledInfo(feedData,true);
            }
            else
            {
                //实验组把下载变成静默下载
                if(isDownloadImmediately(feedData)){
                    // Silent-download group, app not installed: the flags are cleared and the
                    // button runs download states instead of a fixed text.
                    if(cellOperation!=null){
                        cellOperation.appInstalled = false;
                    }
                    setAppInstalledInfo(feedData,false);
                    reportType = REPORT_DOWNLOAD_IMMEDIATELY;
                    // Status 0 becomes status 2 at 0 percent.
                    if(mActionButton.getDownloadStatus()==0){
                        mActionButton.updateDownloadStatus(2,0);
                    }
                    //已下载完成但本地判断未安装时，置为等待状态
                    if(mActionButton.getDownloadStatus()==5 &&
                            !FeedGlobalEnv.g().checkHasInstallPackage(getContext(), packageName)){
                        mActionButton.updateDownloadStatus(2,0);
                    }
                    // The button is linked to a tracked download only when operation data is set.
                    if (cellOperation != null)
                        FeedGlobalEnv.g().updateButtonStatus(cellOperation.actionUrl,mActionButton);
                }else{
                    // Control group, app not installed: a plain download button.
                    if(cellOperation!=null){
                        cellOperation.appInstalled = false;
                    }
                    setAppInstalledInfo(feedData,false);
                    //未实验时是下载
                    reportType = REPORT_DOWNLOAD;
                    mActionButton.setText("下载");
                }
            }
            setViewVisbile(mActionButton);
        }
        else
        {
            // Any other type shows the server button text, or hides the button when that text is
            // empty.
            reportType = REPORT_DEFAULT;
            if (!TextUtils.isEmpty(cellRecommAction.buttonText))
            {
                mActionButton.setText(cellRecommAction.buttonText);
                setViewVisbile(mActionButton);
            }
            else
            {
                setViewGone(mActionButton);
            }
        }
        // Style 1 gives a solid background with T5 text, and any other value a framed one. This
        // runs even when the button was hidden above.
        if (cellRecommAction.buttonStyle == 1)
        {
            mActionButton.setBackgroundResource(FeedResources.getDrawableId(FeedResources.DrawableID.BACKGROUND_FEED_RECOMM_ACTION_BUTTON_SOLID));
            mActionButton.setTextColor(FeedResources.getColor(FeedResources.ColorID.COLOR_T5));
        }
        else
        {
            mActionButton.setBackgroundResource(FeedResources.getDrawableId(FeedResources.DrawableID.BACKGROUND_FEED_RECOMM_ACTION_BUTTON_FRAME));
            mActionButton.setTextColor(FeedResources.getColor(FeedResources.ColorID.FEED_RECOMM_ACTION_DEFAULT_COLOR));
        }
    }

    /**
     * 列表广告、落地页广告，App按钮安装状态一致
     *
     * @param feedData   目前只传自身数据类
     * @param isInstalled
     */
    public void setAppInstalledInfo(BusinessFeedData feedData, boolean isInstalled) {
        // Only affects old-style items inside a single-ad container whose parent has a non-empty
        // recommended list. Every sibling with operation data gets the same installed flag.
        // Assumes parentFeedData is non-null whenever the first check holds.
        if (feedData.isSubOfSingleAdvContainerFeed() && !feedData.isSubOfSingleAdvContainerNewStyle()
                && feedData.parentFeedData.getRecBusinessFeedDatas() != null && feedData.parentFeedData.getRecBusinessFeedDatas().size() > 0) {
            for (BusinessFeedData data : feedData.parentFeedData.getRecBusinessFeedDatas()) {
                if (data.getOperationInfoV2() != null) {
                    data.getOperationInfoV2().appInstalled = isInstalled;
                }
            }
        }
    }


    @Override
    public boolean isEmptyData()
    {
        // The view counts as empty when either the action data or the feed is missing.
        return (cellRecommAction == null || feedData == null);
    }

    @Override
    public void reset()
    {
        // Clears the bound data. showIndex set to -1 makes the next swipe reload the text.
        cellRecommAction = null;
        cellOperation = null;
        showType = -1;
        showIndex = -1;
        remarkViewTextCell = null;
        // View.setAlpha exists only from Honeycomb, so on older versions nothing was faded and
        // nothing needs restoring.
        if (tranAlpha < 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            mDownloadRemarkView.setAlpha(1);
            for (int i = 0; i < MAX_STAR_SIZE; i++)
            {
                stars[i].setAlpha(1);
            }
            mRemarkView.setAlpha(1);
            tranAlpha = 1;
        }
        // Unlinks the button from download tracking, which updateButtonStatus may have set up.
        FeedGlobalEnv.g().removeButton(mActionButton);

        clearActionAreaBackground();
    }

    void clearActionAreaBackground()
    {
        // API 15 and below lack View.setBackground, so the older setBackgroundDrawable is used
        // there.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
            actionArea.setBackgroundDrawable(null);
        else
            actionArea.setBackground(null);
    }

    void setBackground()
    {
        // Applies the same drawable as the card and style-4 layouts, using the same API split as
        // clearActionAreaBackground.
        if (actionArea != null)
        {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
            {
                actionArea.setBackgroundDrawable(FeedResources.getDrawable(FeedResources.DrawableID.ADV_SINGLE_PIC_BACKGROUND_DOWN));
            }
            else
            {
                actionArea.setBackground(FeedResources.getDrawable(FeedResources.DrawableID.ADV_SINGLE_PIC_BACKGROUND_DOWN));
            }
        }
    }

    /**
     * Must be set before onUpdate, or onUpdate does nothing.
     */
    public void setRecommActionData(CellRecommAction cellAction)
    {
        this.cellRecommAction = cellAction;
    }

    public RecommActionButton getActionButton()
    {
        return mActionButton;
    }

    /**
     * Optional. When null, a type-20 action falls back to type 0, and the installed flags only
     * reach the siblings.
     */
    public void setCellOperationData(CellOperationInfo cellOpration)
    {
        this.cellOperation = cellOpration;
    }

    /**
     * Read by setupActonButton on app ads. Set it before onUpdate.
     */
    public void setPackageNameStr(String packageNameStr)
    {
        this.packageName = packageNameStr;
    }

    /**
     * rankMax is clamped to 0..5. A current rank outside 0..2×rankMax becomes 2×rankMax, meaning
     * all stars lit. For example, max 5 and current 7 gives stars 0–2 lit, star 3 half, star 4
     * grey, and returns true. Max 0 hides all five stars and returns false.
     */
    public boolean setStarNum(int rankMax, int rankCurrentWithHalfStar)
    {
        boolean showStar = false;
        getResources();

        if (rankMax > MAX_STAR_SIZE)
            rankMax = MAX_STAR_SIZE;
        if (rankMax < 0)
            rankMax = 0;
        if (rankCurrentWithHalfStar > 2 * rankMax || rankCurrentWithHalfStar < 0)
            rankCurrentWithHalfStar = 2 * rankMax;
        int lightenNum = rankCurrentWithHalfStar / 2;
        int i = 0;
        for (; i < lightenNum; i++)
        {
            stars[i].setVisibility(View.VISIBLE);
            stars[i].setBackgroundResource(FeedResources.getDrawableId(FeedResources.DrawableID.ICON_STAR_LIGHTEN));
        }
        if (rankCurrentWithHalfStar % 2 != 0)
        {
            //半星
            stars[i].setVisibility(View.VISIBLE);
            stars[i].setBackgroundResource(FeedResources.getDrawableId(FeedResources.DrawableID.ICON_STAR_LIGHTENING));
            i++;
        }
        for (; i < rankMax; i++)
        {
            //灰色星星
            stars[i].setVisibility(View.VISIBLE);
            stars[i].setBackgroundResource(FeedResources.getDrawableId(FeedResources.DrawableID.ICON_STAR_EXTINGUISH));
        }
        //设置剩下的星星为不显示
        for (; i < MAX_STAR_SIZE; i++)
        {
            stars[i].setVisibility(View.GONE);
        }
        if (rankMax > 0)
            showStar = true;
        return showStar;
    }

    void parseContent(CellTextView nickView, String remarkText)
    {
        // URL parsing and colour must be set before setRichText so the text is parsed with them.
        nickView.setParseUrl(true);
        nickView.setUrlColorRes(color);
        nickView.setRichText(remarkText);
    }

    /**
     * 设置 cell 的位置，对于有 recomm 区域的 feedview，需要此函数对同时设置
     *
     * @param position
     * @param positionInContainer 在容器类 feed 中的位置
     */
    public void setFeedPos(int position, int positionInContainer)
    {
        // Sets the inherited feed position and the index inside the container together.
        super.setFeedPosition(position);
        setIndexInContainer(positionInContainer);
    }

    public void setIndexInContainer(int indexInContainer)
    {
        // The index is stored as a view tag under REC_FEED_INDEX_KEY, so any holder of this view
        // can read it back with getTag and that key.
        setTag(FeedResources.getViewId(FeedResources.ViewID.REC_FEED_INDEX_KEY), indexInContainer);
    }

    /**
     * feedData must be set. The fade runs unless this feed's own action area is marked hidden.
     */
    public void updateActionDataWithAnimation(int curFocusedViewIndex, float viewLeftXOffsetScreenWidth,
                                              int dataSize, ArrayList<BusinessFeedData> feedDatas)
    {
        //超推隐藏情况下，无需下面的动画
        if (feedData.getRecommAction() == null || feedData.getRecommAction().isHideActionArea!=1)
        {
            //根据滑动偏移计算透明度，超过 0.5 时焦点切换到下一项
            float tempOffset;
            float alpha = 0;

            // Past halfway, focus moves to the next item and alpha grows from 0. For example,
            // offset 0.8 gives 0.3×2 = 0.6, which stays 0.6. Before halfway, offset 0.1 gives 0.8
            // (not above 0.8, so it stays), and 0.05 gives 0.9, which snaps to 1. At exactly 0.5
            // the text is fully transparent.
            if (viewLeftXOffsetScreenWidth > 0.5)
            {
                tempOffset = viewLeftXOffsetScreenWidth - 0.5f;
                curFocusedViewIndex++;
                alpha = tempOffset * 2;
                if (alpha > 0.7)
                    alpha = 1;
            }
            else
            {
                tempOffset = 0.5f - viewLeftXOffsetScreenWidth;
                alpha = tempOffset * 2;
                if (alpha > 0.8)
                    alpha = 1;
            }
            tranAlpha = alpha;
            //滑动 item 改变时，需要重新设置数据
            CellRecommAction recommAction = null;
            // Text is reloaded only when the focused index changes and that item has action data.
            // Otherwise showIndex stays the same, so the next call tries again.
            if (curFocusedViewIndex != showIndex)
            {

                if (feedDatas != null && feedDatas.size() > curFocusedViewIndex)
                {
                    BusinessFeedData data = feedDatas.get(curFocusedViewIndex);
                    if (data != null)
                    {
                        recommAction = data.getRecommAction();
                    }
                }
                if (recommAction != null)
                {
                    // Reuses the star and remark views. setLayout4RemarkView inside it still reads
                    // this view's own feedData, not the focused item's.
                    setupText(recommAction);//设置文本信息
                    showIndex = curFocusedViewIndex;
                }
            }

            // tranAlpha is stored before this check, so reset still sees the value on older
            // versions even though nothing was faded.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) return;

            // Only the views of the current showType are faded. All five stars get the alpha,
            // including hidden ones.
            switch (showType)
            {
                case SHOW_DOWNLOAD_REMARK:
                {
                    if (mDownloadRemarkView.getVisibility() == View.VISIBLE)
                    {
                        mDownloadRemarkView.setAlpha(alpha);
                    }
                    for (int i = 0; i < MAX_STAR_SIZE; i++)
                    {
                        stars[i].setAlpha(alpha);
                    }
                }
                break;
                case SHOW_NOARML_REMARK:
                {
                    if (mRemarkView.getVisibility() == View.VISIBLE)
                    {
                        mRemarkView.setAlpha(alpha);
                    }
                }
                break;
            }
        }
    }
}
