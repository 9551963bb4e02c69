/*
 * Draws a fixed-size card row from a CellBottomRecomm: a square picture on the left, a one-line
 * title with an optional icon after it, a one-line summary below, and on the right either an icon
 * or a text button. setData turns each present field of the record into a sub-area wrapped in a
 * SubAreaShell and appends the shell to a list. It then calls the private measure(), which sizes
 * and positions the shells in view coordinates. onDraw paints the background and then every shell
 * in list order, each translated to its origin. reset or onRecycled must empty the list before the
 * view is filled again, and clicks are routed by the record's anonymity type to the registered
 * OnFeedElementClickListener.
 */
package com.syteria.module.feedcomponent.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.adapter.feedcomponent.RecycleableWrapper;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellBottomRecomm;
import com.syteria.proxy.feedcomponent.ui.FeedElement;
import com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener;
import com.syteria.proxy.feedcomponent.util.FeedUIHelper;
import com.tencent.component.media.image.processor.NormalFeedImageProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文广告卡片
 */
public class FeedPicTextCardView extends View implements RecycleableWrapper {

    /**
     * These drawables are static, so one instance is shared by every card; onDraw sets the
     * background's alpha and the bounds on each pass for that reason.
     */
    private static Drawable BACKGROUND_DRAWABLE = new ColorDrawable(Color.parseColor("#f8f8f8"));
    private static Drawable LEFT_PIC_BACKGROUND_DRAWABLE = new ColorDrawable(Color.parseColor("#E0E0E0"));

    /**
     * Resolved once when the class loads, from the global context rather than this view's context,
     * and handed to every card's action button.
     */
    private static Drawable ACTION_BUTTON_BACKGROUND_DRAWABLE = FeedGlobalEnv.getContext().getResources().getDrawable(FeedResources.getDrawableId(FeedResources.DrawableID.FEED_ATTENTION_NORMAL_ICON));

    private static int VIEW_HEIGHT = FeedUIHelper.dpToPx(50);
    /**
     * Card width is the screen width minus the AreaManager side margins, fixed at class load;
     * onMeasure and every width formula in measure() use it.
     */
    private static int VIEW_WIDTH = FeedGlobalEnv.g().getScreenWidth() - AreaManager.MARGIN_LEFT - AreaManager.MARGIN_RIGHT;
    /**
     * Both text areas are capped at these line counts in setData.
     */
    private static int TITLE_LINES=1;
    private static int SUMMARY_LINES=1;

    private static int LEFT_PIC_SIZE = FeedUIHelper.dpToPx(50);
    private static int ADV_ICON_WIDTH = FeedUIHelper.dpToPx(25);
    private static int ADV_ICON_HEIGHT = FeedUIHelper.dpToPx(14);
    private static int ACTION_PIC_SIZE = FeedUIHelper.dpToPx(34);

    /**
     * Holds the shells in the order setData adds them, which is also the paint order; each
     * non-null shell field below is also in this list.
     */
    private List<SubAreaShell> mSubAreaShellLists = new ArrayList<SubAreaShell>();

    private DrawUrlPicArea mLeftPic = new DrawUrlPicArea();
    private DrawUrlPicArea mAdvTitleIcon = new DrawUrlPicArea();
    private DrawUrlPicArea mActionPic = new DrawUrlPicArea();

    private FeedTextArea mTitle = new FeedTextArea(0);
    private FeedTextArea mSummary = new FeedTextArea(0);
    /**
     * Text starts empty and is filled from buttontext in setData; the button is used only when no
     * button icon URL is present.
     */
    private TextButtonArea mActionButton = new TextButtonArea(0, 14, AreaManager.dp60, AreaManager.dp28, ACTION_BUTTON_BACKGROUND_DRAWABLE, "", FeedResources.getColor(FeedResources.ColorID.COLOR_T3));

    private SubAreaShell mLeftPicShell;
    private SubAreaShell mAdvTitleIconShell;

    private SubAreaShell mActionPicShell;
    private SubAreaShell mTitleShell;
    private SubAreaShell mSummaryShell;
    private SubAreaShell mActionButtonShell;

    private BusinessFeedData feedData;
    private CellBottomRecomm cellBottomRecomm;

    private int titleMarginLeft=AreaManager.dp8;
    /**
     * Recomputed by measure() to centre the title and summary block vertically; the starting 0
     * only holds until then.
     */
    private int titleMarginTop=0;
    private int summaryMarginTop = AreaManager.dp2;


    private int advTitleIconMarginLeft = AreaManager.dp4;

    private int actionPicMarginLeft=AreaManager.dp8;
    private int actionPicMarginRight=AreaManager.dp12;
    /**
     * Recomputed by measure() to centre the picture vertically, as is the button's value below.
     */
    private int actionPicMarginTop=0;

    private int actionButtonMarginLeft=AreaManager.dp8;
    private int actionButtonMarginRight=AreaManager.dp12;
    private int actionButtonMarginTop=0;

    /**
     * Chooses the first report argument in setData and is passed through with each click.
     */
    private boolean isDetail=false;

    private int feedPosition;

    private OnFeedElementClickListener onFeedElementClickListener;
    /**
     * Only stored and returned by setUsed and hasUsed; nothing else in this class reads it.
     */
    private boolean used;

    public FeedPicTextCardView(Context context) {
        super(context);
    }

    public FeedPicTextCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedPicTextCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A null recomm returns at once and leaves every earlier field and shell untouched. Shells are
     * appended, not replaced, so the view must be reset or recycled before it takes a new record.
     * The click listener is installed on each call.
     */
    public void setData(BusinessFeedData data, CellBottomRecomm recomm, boolean isDetail) {
        if (recomm == null) {
            return;
        }

        this.feedData = data;
        this.cellBottomRecomm = recomm;
        this.isDetail=isDetail;
        setOnClickListener(clickListener);

        // Only advertisement records are reported; detail mode passes 3 as the first argument and
        // the feed list passes 0.
        if(cellBottomRecomm.anonymity==CellBottomRecomm.TYPE_ADV) {
            if (isDetail) {
                FeedEnv.g().doTTTReport(3, 65, 19, System.currentTimeMillis(), true);
            } else {
                FeedEnv.g().doTTTReport(0, 65, 19, System.currentTimeMillis(), true);
            }
        }

        if (recomm.picinfo != null && recomm.picinfo.currentUrl != null) {
            // The processor is sized to the square picture and gets the URL's pivot rates, so the
            // image is prepared at LEFT_PIC_SIZE on both sides.
            NormalFeedImageProcessor processor = new NormalFeedImageProcessor(LEFT_PIC_SIZE, LEFT_PIC_SIZE,recomm.picinfo.currentUrl.pivotXRate,recomm.picinfo.currentUrl.pivotYRate);
            mLeftPic.setData(recomm.picinfo.currentUrl.url,LEFT_PIC_SIZE,LEFT_PIC_SIZE,processor);
            mLeftPicShell = SubAreaShell.obtain(mLeftPic);
            mLeftPicShell.setParent(this);
            mSubAreaShellLists.add(mLeftPicShell);
        }

        if (!TextUtils.isEmpty(recomm.AdvIconUrl)) {
            mAdvTitleIcon.setData(recomm.AdvIconUrl, ADV_ICON_WIDTH, ADV_ICON_HEIGHT);
            mAdvTitleIconShell = SubAreaShell.obtain(mAdvTitleIcon);
            mAdvTitleIconShell.setParent(this);
            mSubAreaShellLists.add(mAdvTitleIconShell);
        }

        // The icon URL wins over the text: when both are set only the action picture is shown, and
        // when neither is set the right side stays empty.
        if (!TextUtils.isEmpty(recomm.buttonIconUrl)) {
            mActionPic.setData(recomm.buttonIconUrl, ACTION_PIC_SIZE, ACTION_PIC_SIZE);
            mActionPicShell = SubAreaShell.obtain(mActionPic);
            mActionPicShell.setParent(this);
            mSubAreaShellLists.add(mActionPicShell);
        } else if(!TextUtils.isEmpty(recomm.buttontext)){
            mActionButton.setEnablePressState(false);
            mActionButton.setNormalText(recomm.buttontext);
            mActionButtonShell=SubAreaShell.obtain(mActionButton);
            mActionButtonShell.setParent(this);
            mSubAreaShellLists.add(mActionButtonShell);
        }

        // The title needs only a non-null string, so an empty title still gets a shell, while the
        // summary below must be non-empty.
        if (recomm.title != null) {
            mTitle.setLineSpace(0);
            mTitle.setTextSize(14);
            mTitle.setTextColor(Color.parseColor("#000000"));
            mTitle.setMaxLine(TITLE_LINES);
            mTitle.setData(recomm.title, 0);
            mTitleShell = SubAreaShell.obtain(mTitle);
            mTitleShell.setParent(this);
            mSubAreaShellLists.add(mTitleShell);
        }
        if (!TextUtils.isEmpty(recomm.summary)) {
            mSummary.setLineSpace(0);
            mSummary.setTextSize(14);
            // The record's colour string is used when present; Color.parseColor throws
            // IllegalArgumentException on a string it cannot parse.
            if(!TextUtils.isEmpty(cellBottomRecomm.summaryColor)) {
                mSummary.setTextColor(Color.parseColor(cellBottomRecomm.summaryColor));
            }else{
                mSummary.setTextColor(Color.parseColor("#707070"));
            }
            mSummary.setMaxLine(SUMMARY_LINES);
            mSummary.setData(recomm.summary, 0);
            mSummaryShell = SubAreaShell.obtain(mSummary);
            mSummaryShell.setParent(this);
            mSubAreaShellLists.add(mSummaryShell);
        }
        // Layout runs at once because this view, not the framework's layout pass, fixes every
        // shell's position.
        measure();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's specs are ignored; the card always claims the class-wide width and height.
        setMeasuredDimension(VIEW_WIDTH, VIEW_HEIGHT);
    }

    /**
     * Steps run in dependency order: the left picture and right-hand item are sized first because
     * the text widths subtract them, then the text is sized, its height sets the vertical offset,
     * and only then are the title, summary and title icon placed.
     */
    private void measure() {

        if (mLeftPicShell != null) {
            mLeftPicShell.measure(0, 0);
            mLeftPicShell.setLeft(0);
            mLeftPicShell.setTop(0);
        }

        // The action picture is measured here, like the button, and centred with its measured
        // size.
        if (mActionPicShell != null) {
            mActionPicShell.measure(0, 0);
            actionPicMarginTop=(VIEW_HEIGHT-mActionPicShell.getHeight())/2;
            mActionPicShell.setLeft(VIEW_WIDTH- mActionPicShell.getWidth()-actionPicMarginRight);
            mActionPicShell.setTop(actionPicMarginTop);
        }

        if(mActionButtonShell!=null){
            mActionButtonShell.measure(0, 0);
            // Centring example: a 150 px card with an 84 px button gives a top of (150 - 84) / 2 =
            // 33.
            actionButtonMarginTop=(VIEW_HEIGHT-mActionButtonShell.getHeight())/2;
            mActionButtonShell.setLeft(VIEW_WIDTH- mActionButtonShell.getWidth()-actionButtonMarginRight);
            mActionButtonShell.setTop(actionButtonMarginTop);
        }

        // Title and summary are measured only when a left picture exists, since their x positions
        // come from its right edge; without one they stay unmeasured and unplaced.
        if (mTitleShell != null && mLeftPicShell != null) {
            int maxWidth;
            if (mAdvTitleIconShell != null) {
                if (mActionPicShell != null) {
                    // Worked width: with a 1000 px card, a 150 px picture, title and icon margins
                    // of 24 and 12, a 75 px icon, and a 102 px action picture with margins 24 and
                    // 36, the title may use 1000-150-24-12-75-24-102-36 = 577 px.
                    maxWidth = VIEW_WIDTH - mLeftPicShell.getWidth() - titleMarginLeft - advTitleIconMarginLeft - mAdvTitleIconShell.getWidth() - actionPicMarginLeft - mActionPicShell.getWidth()-actionPicMarginRight;
                }else if(mActionButtonShell!=null){
                    maxWidth = VIEW_WIDTH - mLeftPicShell.getWidth() - titleMarginLeft - advTitleIconMarginLeft - mAdvTitleIconShell.getWidth() - actionButtonMarginLeft - mActionButtonShell.getWidth()-actionButtonMarginRight;
                } else {
                    maxWidth = VIEW_WIDTH - mLeftPicShell.getWidth() - titleMarginLeft - advTitleIconMarginLeft-mAdvTitleIconShell.getWidth();
                }
            } else {
                if (mActionPicShell != null) {
                    maxWidth = VIEW_WIDTH - mLeftPicShell.getWidth() - titleMarginLeft - actionPicMarginLeft - mActionPicShell.getWidth()-actionPicMarginRight;
                }else if(mActionButtonShell!=null){
                    maxWidth = VIEW_WIDTH - mLeftPicShell.getWidth() - titleMarginLeft - actionButtonMarginLeft - mActionButtonShell.getWidth()-actionButtonMarginRight;
                } else {
                    maxWidth = VIEW_WIDTH - mLeftPicShell.getWidth() - titleMarginLeft;
                }
            }
            // setMaxWidth comes before measure so the single title line is measured against the
            // space left beside the icon and right-hand item.
            mTitleShell.setMaxWidth(maxWidth);
            mTitleShell.measure(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        }

        // The summary width leaves out the title icon, which sits on the title line only;
        // otherwise it matches the title's formula.
        if (mSummaryShell != null && mTitleShell != null && mLeftPicShell != null) {

            int maxWidth;
            if (mActionPicShell != null) {
                maxWidth = VIEW_WIDTH - mLeftPicShell.getWidth() - titleMarginLeft - actionPicMarginLeft - mActionPicShell.getWidth()-actionPicMarginRight;
            }else if(mActionButtonShell!=null){
                maxWidth = VIEW_WIDTH - mLeftPicShell.getWidth() - titleMarginLeft - actionButtonMarginLeft - mActionButtonShell.getWidth()-actionButtonMarginRight;
            } else {
                maxWidth = VIEW_WIDTH - mLeftPicShell.getWidth() - titleMarginLeft;
            }

            // Event-tag summaries are first cut to maxWidth with the record's joinListTruncateNum
            // through the FeedEnv helper, and the shortened text replaces what setData stored
            // before measuring.
            if(cellBottomRecomm!=null&& cellBottomRecomm.anonymity == CellBottomRecomm.TYPE_EVENT_TAG){
                String summary=FeedEnv.g().getTruncatedStringWithMaxWidth(mSummary.getPaint(),cellBottomRecomm.summary,cellBottomRecomm.joinListTruncateNum,maxWidth);
                mSummary.setData(summary, 0);
                mSummaryShell.setMaxWidth(maxWidth);
                mSummaryShell.measure(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
            }else {
                mSummaryShell.setMaxWidth(maxWidth);
                mSummaryShell.measure(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
            }
        }

        if (mTitleShell != null) {
            if (mSummaryShell != null) {
                // Title and summary are centred as one block: with a 150 px card, 42 px lines and
                // a 6 px gap, the title top is (150 - 90) / 2 = 30 and the summary top becomes 30
                // + 42 + 6 = 78.
                titleMarginTop=(VIEW_HEIGHT-(mTitleShell.getHeight()+summaryMarginTop+mSummaryShell.getHeight()))/2;
            }else{
                titleMarginTop=(VIEW_HEIGHT-(mTitleShell.getHeight()))/2;
            }

        }

        if (mTitleShell != null && mLeftPicShell != null) {
            mTitleShell.setLeft(mLeftPicShell.getRight() + titleMarginLeft);
            mTitleShell.setTop(titleMarginTop);
        }

        if (mSummaryShell != null && mTitleShell != null && mLeftPicShell != null) {
            mSummaryShell.setLeft(mLeftPicShell.getRight() + titleMarginLeft);
            mSummaryShell.setTop(mTitleShell.getBottom() + summaryMarginTop);
        }
        // The icon follows the title's measured right edge, so a short title pulls it left; it
        // sits dp0_5 below the title top.
        if (mAdvTitleIconShell != null && mTitleShell != null) {
            mAdvTitleIconShell.setLeft(mTitleShell.getRight() + advTitleIconMarginLeft);
            mAdvTitleIconShell.setTop(titleMarginTop+AreaManager.dp0_5);
        }

        // Requests a redraw, since setData may change the layout of a view that is already
        // attached.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //背景
        BACKGROUND_DRAWABLE.setAlpha(mTrans);
        // Alpha comes from mTrans and is set on each draw because the drawable is shared across
        // cards.
        BACKGROUND_DRAWABLE.setBounds(0, 0, VIEW_WIDTH, VIEW_HEIGHT);
        BACKGROUND_DRAWABLE.draw(canvas);

        // The placeholder is always drawn at the origin at picture size, so it shows under the
        // picture, or alone when no picture was set.
        LEFT_PIC_BACKGROUND_DRAWABLE.setBounds(0, 0, LEFT_PIC_SIZE, LEFT_PIC_SIZE);
        LEFT_PIC_BACKGROUND_DRAWABLE.draw(canvas);

        Paint painter = new Paint();
        // Shells paint in list order, so the title and summary draw over earlier items where they
        // overlap; each draws in its own coordinates after the canvas moves to its left and top,
        // and save/restore undoes the move before the next shell.
        for (SubAreaShell shell : mSubAreaShellLists) {
            if (shell != null) {
                canvas.save();
                canvas.translate(shell.getLeft(), shell.getTop());
                shell.draw(canvas, painter);
                canvas.restore();
            }
        }
    }


    /**
     * Drops the shell references and the record so the next setData starts from an empty list; the
     * listener, position, isDetail and used flag are kept.
     */
    public void reset(){
        mSubAreaShellLists.clear();
        mLeftPicShell=null;
        mAdvTitleIconShell=null;
        mActionPicShell=null;
        mTitleShell=null;
        mSummaryShell=null;
        mActionButtonShell=null;
        feedData=null;
        cellBottomRecomm =null;
    }

    public void setUsed(boolean used){
        this.used=used;
    }

    public boolean hasUsed(){
        return used;
    }

    /**
     * Passed back unchanged with every click.
     */
    public void setFeedPosition(int feedPosition) {
        this.feedPosition = feedPosition;
    }

    public void setOnFeedElementClickListener(OnFeedElementClickListener onFeedElementClickListener){
        this.onFeedElementClickListener = onFeedElementClickListener;
    }

    /**
     * Clears the same state as reset when the view is recycled through RecycleableWrapper.
     */
    @Override
    public void onRecycled(){
        mSubAreaShellLists.clear();
        mLeftPicShell=null;
        mAdvTitleIconShell=null;
        mActionPicShell=null;
        mTitleShell=null;
        mSummaryShell=null;
        mActionButtonShell=null;
        feedData=null;
        cellBottomRecomm=null;
    }

    /**
     * A Drawable alpha from 0 to 255, applied to the background only, at the next draw.
     */
    public void setTrans(int trans) {
        this.mTrans = trans;
    }

    /**
     * Starts at 255, fully opaque.
     */
    int mTrans = 255;

    /**
     * Clicks dispatch on the record's anonymity type: advertisement, event tag and photo each map
     * to their own FeedElement value, sent with the position and detail flag; any other type, or a
     * cleared record, does nothing. A listener must be registered before the card is clicked.
     */
    private OnClickListener clickListener=new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(cellBottomRecomm !=null){
                if (cellBottomRecomm.anonymity == CellBottomRecomm.TYPE_ADV) {
                    onFeedElementClickListener.onClick(FeedPicTextCardView.this, FeedElement.FEED_PIC_TEXT_CARD_VIEW_CLICK_ADV, feedPosition,isDetail);
                }else if(cellBottomRecomm.anonymity ==  CellBottomRecomm.TYPE_EVENT_TAG){
                    onFeedElementClickListener.onClick(FeedPicTextCardView.this, FeedElement.FEED_PIC_TEXT_CARD_VIEW_CLICK_EVENT_TAG, feedPosition,isDetail);
                }else if(cellBottomRecomm.anonymity ==  CellBottomRecomm.TYPE_PHOTO){
                    onFeedElementClickListener.onClick(FeedPicTextCardView.this, FeedElement.FEED_PIC_TEXT_CARD_VIEW_CLICK_PHOTO, feedPosition,isDetail);
                }

            }

        }
    };
}
