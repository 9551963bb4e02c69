/*
 * Draws the body of one feed item as a single custom View with no child views: titles, summaries,
 * picture-info text and picture or album blocks are each wrapped in a pooled SubAreaShell and
 * kept, top to bottom, in mAreasList. setContentInfo fills that list through setTextArea, then an
 * optional placeholder or comment-picture area, then setPicArea. onMeasure sums the area heights
 * and gives each shell its top. onDraw walks the same list, moving the canvas down after each
 * area. Touches and area callbacks are mapped to FeedElement events on the
 * OnFeedElementClickListener, and an ExploreByTouchHelper exposes the text and pictures as virtual
 * accessibility views. setContentInfo appends without clearing, so reset() must run before the
 * view is filled again.
 */
package com.syteria.module.feedcomponent.ui;

import android.app.TabActivity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import com.syteria.adapter.feedcomponent.AdapterConst;
import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.adapter.feedcomponent.RecycleableWrapper;
import com.syteria.module.feedcomponent.manage.FeedSpanManager;
import com.syteria.proxy.feedcomponent.FLog;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellAdvContainerAttach;
import com.syteria.proxy.feedcomponent.model.CellPictureInfo;
import com.syteria.proxy.feedcomponent.model.CellSummary;
import com.syteria.proxy.feedcomponent.model.CellTitleInfo;
import com.syteria.proxy.feedcomponent.model.ClickedLink;
import com.syteria.proxy.feedcomponent.model.ClickedPicture;
import com.syteria.proxy.feedcomponent.model.FeedPictureInfo;
import com.syteria.proxy.feedcomponent.model.PictureItem;
import com.syteria.proxy.feedcomponent.model.PictureUrl;
import com.syteria.proxy.feedcomponent.text.ColorTextCell;
import com.syteria.proxy.feedcomponent.text.TextCell;
import com.syteria.proxy.feedcomponent.text.UrlCell;
import com.syteria.proxy.feedcomponent.text.UserNameCell;
import com.syteria.proxy.feedcomponent.ui.FeedElement;
import com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener;
import com.syteria.proxy.feedcomponent.util.FeedUIHelper;
import com.tencent.component.media.image.ImageProcessor;
import com.tencent.component.media.image.RawImageProcessor;
import com.tencent.component.media.image.processor.CropByPivotRawProcessor;
import com.tencent.component.media.image.processor.FeedThumbnailProcessor;
import com.tencent.component.media.image.processor.MergeProcessor;
import com.tencent.component.media.image.processor.NormalFeedImageProcessor;
import com.tencent.component.media.image.processor.RoundCornerProcessor;
import com.tencent.component.media.image.processor.ScaleProcessor;
import com.tencent.component.media.image.processor.SingleFeedImageProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Besides drawing, the class receives multi-picture taps through onPicClicked and the host's
 * recycle signal through onRecycled. It also carries static sizing helpers
 * (getSingleDesiredPicSize, getPicSizeNormal) and the nested ImageProcessorSupplier that pick
 * picture dimensions and image processors.
 */
public class FeedContentView extends View implements RecycleableWrapper, FeedMultiPicArea.OnPicClickListener
{
    /**
     * Holds the same value as the literal 1.78f divisor that getPicSizeNormal uses to turn a width
     * into a height, e.g. width 1000 gives (int)(1000 / 1.78f) = 561.
     */
    public static final float GOLDEN_CUDGEL_RATIO = 1.78f;
    protected static final int LEFT_THUMB_TITLE_DEFAULT_MAX_LINE = 1;
    protected static final int LEFT_THUMB_TITLE_MAX_LINE = 3;
    protected static final int SUMMMARY_DEFAULT_MAX_LINE = 5;

    /**
     * Screen width read once, when the class loads, from the global environment; public and not
     * final.
     */
    public static int MAX_LONG_PIC_HEIGHT = FeedGlobalEnv.g().getScreenWidth();

    /**
     * Read from resources once, when the class loads, like the other static dimension constants
     * below.
     */
    protected static final int MAX_LINE = FeedResources.getInteger(FeedResources.IntegerID.FEED_LEFT_THUMB_SUMMARY_MAX_LINES);
    
    protected static final int MARGIN_TOP = (int) FeedResources.getDimension(FeedResources.DimensionID.DP_10);
    static float xdpi;
    
    protected static final int dp5 = (int) FeedResources.getDimension(FeedResources.DimensionID.DP_5);
    protected static final int dp7 = (int) FeedResources.getDimension(FeedResources.DimensionID.DP_7);

    /**
     * Base width for the single-picture sizing in getPicSizeNormal. It is read once when the class
     * loads, and nothing in this class reassigns it.
     */
    protected static int screenWidth = FeedGlobalEnv.g().getScreenWidth();
    /**
     * Static scratch values written by getPicSizeNormal in its normal-photo branch. They are
     * shared by every instance and call, so they hold whatever the most recent call computed.
     */
    protected static int maxPicWidth = 0;
    protected static int maxPicHeight = 0;

    public static final int MARGIN_LEFT = FeedResources.getDimensionPixelSize(FeedResources.DimensionID.FEED_ITEM_MARGIN_LEFT);
    public static final int MARGIN_RIGHT = FeedResources.getDimensionPixelSize(FeedResources.DimensionID.FEED_ITEM_MARGIN_RIGHT);
    /**
     * Created lazily in onMeasure, and only when accessibility is enabled. reset() sets it to null
     * so the next measure builds a fresh helper bound to the new areas.
     */
    protected FeedContentViewTouchHelper touchHelper;
    /**
     * When non-null, onTouchEvent offers each event to it first and returns at once if the
     * detector consumes it.
     */
    protected GestureDetector gestureDetector;
    /**
     * Compared in onFling against the absolute horizontal distance in pixels and the horizontal
     * velocity that GestureDetector reports in pixels per second.
     */
    static final int SWIPE_THRESHOLD = 100;
    static final int SWIPE_VELOCITY_THRESHOLD = 100;
    /**
     * List order is the vertical stacking order. onMeasure assigns tops in this order, onDraw
     * translates in this order, and findArea returns the first match in this order. Entries come
     * from SubAreaShell.obtain and go back to the pool through clearAreaList.
     */
    protected final ArrayList<SubAreaShell> mAreasList = new ArrayList<SubAreaShell>();

    /**
     * Points at the summary shell that is also inside mAreasList. onMeasure and onDraw compare
     * against it by identity to apply the special summary spacing, and setMultiPicAreaVideoPos
     * uses its height as the offset above the picture grid.
     */
    protected SubAreaShell summaryArea;

    /**
     * The area that got the most recent touch event. When a later event lands in a different area,
     * or outside all areas, this one is told to clear its touching state first.
     */
    SubAreaShell touchingArea;

    /**
     * Comment-area picture block taken from the CommentPicArea pool in setContentInfo; reset()
     * hands it back and clears the reference.
     */
    CommentPicArea picArea;

    /**
     * Static and shared by every instance, so it reads the listener and position from the view
     * passed in rather than from an enclosing instance. It returns true even without a listener,
     * so the long press is consumed either way.
     */
    protected static View.OnLongClickListener blankLongClickListener = new View.OnLongClickListener()
    {
        @Override
        public boolean onLongClick(View v)
        {
            // The instanceof test is already false for null, so the null check adds no extra case.
            if (v != null && v instanceof FeedContentView)
            {
                FeedContentView self = (FeedContentView) v;
                if (self.onFeedElementClickListener != null)
                {
                    self.onFeedElementClickListener.onClick(self,
                            FeedElement.FEED_CONTENT_BLANK_LONG_CLICKED, self.feedPosition,
                            self.feedPosition);
                }
            }
            return true;
        }
    };

    /**
     * Converted from dp once, when the class loads, and passed as defaults to the environment's
     * red-pocket frame width and height getters in getPicSizeNormal.
     */
    static final int SPACE_REDPOCKET_WIDTH = FeedUIHelper.dpToPx(200 + 10);
    static final int SPACE_REDPOCKET_HEIGHT = FeedUIHelper.dpToPx(200 + 50);

    /**
     * Upper scale limit handed to FeedThumbnailProcessor and, outside the big-photo rule, to
     * SingleFeedImageProcessor in ImageProcessorSupplier.supplySingle.
     */
    public static final float SINGLE_SMALL_PHOTO_MAX_SCALE = 2.0f;
    public static final float SINGLE_SMALL_PHOTO_MAX_WIDTH_PERCENT = 0.5f; // 宽度不能超过总宽度的一半
    public static final float SINGLE_SMALL_PHOTO_MIN_DPI = 163.80933f;

    /**
     * One anti-aliased Paint is passed to every area's draw call.
     */
    protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Source and destination rects are reused by the bitmap path of onDraw, so no Rect is
     * allocated per frame. Their left edges are never set, so they stay 0.
     */
    protected Rect rectDsc = new Rect();
    protected Rect rectSrc = new Rect();

    protected FeedVideoView mMultiPicAreaVideo;
    /**
     * -1 means no video overlay is bound; setMultiPicAreaVideoPos returns early for any negative
     * index.
     */
    protected int mMultiPicAreaVideoIndex = -1;

    /**
     * Both picture-area coordinates are zeroed in onRecycled; only the Y value has a getter here.
     */
    public int mPicAreaX;

    public int mPicAreaY;
    
    protected FeedMultiPicArea mMulitPicArea;

    protected FeedSinglePicArea mSinglePicArea;

    /** 主题相册 */
    protected final FeedThemeAlbumArea mThemeAlbumArea = new FeedThemeAlbumArea();

    /**
     * 动感影集
     */
    protected final FeedDynamicAlbumArea mDynamicAlbumArea = new FeedDynamicAlbumArea();

    /**
     * Created only when BitmapManager.OPEN_BITMAP was set during init; otherwise they stay null.
     * Every use in this class sits behind the same flag.
     */
    protected ArrayList<FeedBitmap> mBitmapList;

    /**
     * Areas that onDraw must still draw directly after drawBitmap has baked the leading ones into
     * bitmaps; rebuilt on every bitmap-path draw.
     */
    protected ArrayList<SubAreaShell> mSystemDrawList;

    protected float density;

    protected int isMore;

    /**
     * 内容区域的总高度
     */
    protected int mAreaHeight;
    /**
     * Copied from setPicArea's isCommentForward argument each time pictures are laid out.
     */
    private boolean isForward = false;
    /**
     * Text that the accessibility helper reports for virtual view 0.
     */
    public String desc = "";

    /**
     * Passed into every ClickedPicture this view reports.
     */
    protected boolean isShowFowardIcon;

    protected int mIndex;

    /**
     * Position reported with every click callback; set together with mIndex in setFeedPos.
     */
    protected int feedPosition;

    protected boolean hasUsed;
    // 是否隐藏summary
    protected boolean hideSummary;

    /**
     * Assigned by setContentInfo, even to null. onMeasure, onDraw and the click listeners read it
     * without a null check whenever areas exist.
     */
    protected BusinessFeedData mFeedData;

    protected OnFeedElementClickListener onFeedElementClickListener;

    /**
     * Set in onRecycled. While true, onDraw skips the bitmap path and draws areas directly.
     */
    boolean isRecycled;

    /**
     * Result of the last fold toggle, from a text cell of type 18.
     */
    protected boolean isSpan;

    /**
     * uniKey of the summary that setTextArea last added; it is the key used with FeedSpanManager
     * when the fold state is toggled.
     */
    protected String summaryKey;

    /**
     * Every constructor ends in init(), so listeners and picture areas exist before any content is
     * set.
     */
    public FeedContentView(Context context)
    {
        super(context);
        init();
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    /**
     * True only when feed data, its picture info and that info's busiParam map all exist, and the
     * entry under key 61 equals the string "1". onAreaClicked uses it to split taps on a single
     * picture into two regions.
     */
    public boolean isDirectAppDownloadFeed()
    {
        return (mFeedData != null && mFeedData.getPictureInfo() != null && mFeedData.getPictureInfo().busiParam != null && "1".equals(mFeedData.getPictureInfo().busiParam.get(61)));
    }

    public FeedContentView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public FeedContentView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Sets up per-instance state in a fixed order: optional bitmap lists, then the view-level
     * click and long-click listeners that report taps no area consumed, then the reusable picture
     * areas.
     */
    protected void init()
    {
        if (BitmapManager.OPEN_BITMAP)
        {
            mBitmapList = new ArrayList<FeedBitmap>();
            mSystemDrawList = new ArrayList<SubAreaShell>();
        }
        setOnClickListener(blankListener);
        setOnLongClickListener(blankLongClickListener);
        initPicArea();
    }

    /**
     * Both picture areas are created once per view and reused by every later setPicArea call;
     * reset() and onRecycled() clear their content, not the objects.
     */
    protected void initPicArea()
    {
        mMulitPicArea = new FeedMultiPicArea(false);
        mSinglePicArea = new FeedSinglePicArea(false);
    }

    /**
     * 获取单图区域在屏幕上的位置
     */
    public View getSinglePicAreaPos(Rect rect)
    {
        int multiAreaPicWidth = 0;
        int multiAreaPicHeight = 0;
        if (mSinglePicArea != null)
        {
            multiAreaPicWidth = mSinglePicArea.getWidth();
            multiAreaPicHeight = mSinglePicArea.getHeight();
        }

        int multiAreaWidth = getWidth();
        int multiAreaHeight = getHeight();

        int[] multiAreaLocation = new int[2];// 取feed的地址
        getLocationOnScreen(multiAreaLocation);
        if (rect == null)
        {
            rect = new Rect();
        }
        // Horizontal offset: the view's screen x, plus the view's left padding, plus the picture
        // area's own left padding.
        rect.left = multiAreaLocation[0] + getPaddingLeft();
        if (mSinglePicArea != null)
        {
            rect.left += mSinglePicArea.getPaddingLeft();
        }
        rect.top = multiAreaLocation[1] + multiAreaHeight - multiAreaPicHeight;
        rect.right = rect.left + multiAreaPicWidth;
        rect.bottom = rect.top + multiAreaPicHeight;
        return this;
    }

    /**
     * Ignores the incoming width spec and picks a fixed width from the feed's container type. The
     * height is the sum of area heights, with a few category-specific adjustments. Each shell's
     * top is set to the running total before its height is added, so the tops match the order in
     * which onDraw translates the canvas.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        mAreaHeight = 0;

        // For feedType 4098 the top padding is forced to zero before any height is summed.
        boolean isForwardFeed = mFeedData != null && mFeedData.feedType == 4098;

        // 转发区域paddingTop=0
        if (isForwardFeed)
        {
            setPadding(getPaddingLeft(), 0, getPaddingRight(), getPaddingBottom());
            mAreaHeight += getPaddingTop();
        }
        // Summary measured against AreaManager.feedWidth up front, except for multi-ad-container
        // children and business recommendation feeds.
        if (summaryArea != null && mFeedData != null)
        {
            if (!mFeedData.isSubOfMultiAdvContainerFeed() && !mFeedData.getFeedCommInfo().isBizRecomFeeds())
            {
                summaryArea.measure(AreaManager.feedWidth, heightMeasureSpec);
            }
        }
        // The loop reads mFeedData for every area, so a non-empty area list requires non-null feed
        // data by the time layout runs.
        for (SubAreaShell subAreaShell : mAreasList)
        {
            subAreaShell.setTop(mAreaHeight);
            // Birthday-container children skip every adjustment below and simply stack heights.
            if (mFeedData.isSubOfFriendBirthdayContainerFeed())
            {
                mAreaHeight += subAreaShell.getHeight();
                continue;
            }

            if (mFeedData.getFeedCommInfo().isPicUpLayout())
            {
                // In the picture-up layout, a one-line text summary reserves twice its height
                // minus dp3. For example, a 40px line with dp3 = 9 reserves 71px. onDraw applies
                // the same offset, and the two must change together.
                if (summaryArea != null && subAreaShell == summaryArea)
                {
                    if (summaryArea.getSubArea() != null && summaryArea.getSubArea() instanceof FeedTextArea)
                    {
                        if (((FeedTextArea) summaryArea.getSubArea()).getLineCount() == 1)
                        {
                            mAreaHeight += subAreaShell.getHeight() * 2 - AreaManager.dp3;
                        }
                        else
                        {
                            mAreaHeight += subAreaShell.getHeight();
                        }
                    }
                    else
                    {
                        mAreaHeight += subAreaShell.getHeight();
                    }
                    
                    // Left padding applied after this pass's height is counted, so it first
                    // affects the next measure and draw.
                    summaryArea.setPaddingLeft(AreaManager.dp12);
                    continue;
                }
            }

            // Non-ad summaries are re-measured to feedWidth on every pass before their height is
            // counted.
            if (subAreaShell == summaryArea && !mFeedData.isAdFeeds())
            {
                summaryArea.measure(AreaManager.feedWidth, heightMeasureSpec);
                mAreaHeight += subAreaShell.getHeight();
                continue;
            }

            mAreaHeight += subAreaShell.getHeight();
        }
        // A forwarded feed with a non-empty summary gets dp7 of extra space at the bottom; the
        // 4098 case above is excluded.
        if (mFeedData != null && !isForwardFeed)
        {
            if (mFeedData.isForwardFeed() && mFeedData.getCellSummaryV2() != null && !TextUtils.isEmpty(mFeedData.getCellSummaryV2().displayStr))
                mAreaHeight += AreaManager.dp7;
        }
        
        // Width comes from the first matching case: birthday container, old-style single ad
        // container, multi or new-style single ad container, business recommendation feed, and
        // otherwise the full screen width.
        if (mFeedData != null && mFeedData.isSubOfFriendBirthdayContainerFeed() && !mFeedData.isSubOfSingleAdvContainerNewStyle())
        {
            setMeasuredDimension(AreaManager.fbg_feedWidth_Rec, mAreaHeight);
        }
        else if (mFeedData != null && mFeedData.isSubOfSingleAdvContainerFeed() && !mFeedData.isSubOfSingleAdvContainerNewStyle())
        {
            setMeasuredDimension(AreaManager.commentWidth_Rec, mAreaHeight);
        }
        else if (mFeedData != null && (mFeedData.isSubOfMultiAdvContainerFeed() || mFeedData.isSubOfSingleAdvContainerNewStyle()))
        {
            // Card width minus one border line on each side, e.g. a 1000px card with 2px lines
            // gives 996. Square cards use their own container width.
            int cardMaxWith = AreaManager.cardContainerWidth;
            if (mFeedData.isSquareCardStyle())
                cardMaxWith = AreaManager.SQUARE_CARD_CONTAINER_WIDTH_IN_PX;
            setMeasuredDimension(cardMaxWith - AreaManager.CONTAINER_LINE_WIDTH * 2, mAreaHeight);
        }
        else if (mFeedData != null && mFeedData.getFeedCommInfo().isBizRecomFeeds())
        {
            setMeasuredDimension(AreaManager.feedWidth_Rec, mAreaHeight);
        }
        else
        {
            setMeasuredDimension(AreaManager.SCREEN_WIDTH, mAreaHeight);
        }
        // The helper is built only once per view until reset() clears it, and it is installed as
        // the accessibility delegate with this view marked important for accessibility.
        if (FeedEnv.g().isAccessibilityEnable() && touchHelper == null)
        {
            touchHelper = new FeedContentViewTouchHelper(this);
            ViewCompat.setAccessibilityDelegate(this, touchHelper);
            ViewCompat.setImportantForAccessibility(this, View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    /**
     * Areas draw at the canvas origin, so the stacking comes only from translating by each area's
     * height after drawing it. The offsets here must match the height increments in onMeasure, or
     * touch tops and drawn content will drift apart.
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        int yDrawed = 0;
        // Bitmap path: it needs the flag, at least one area (drawBitmap reads index 0), and a view
        // not yet recycled. It returns the previous frame's bitmaps, bakes the leading areas
        // again, blits them, then draws the rest directly.
        if (BitmapManager.OPEN_BITMAP && mAreasList.size() > 0 && !isRecycled)
        {
            recycleBitmap();
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());

            drawBitmap(mAreasList);

            for (FeedBitmap bitmap : mBitmapList)
            {
                // Each baked bitmap is copied at full BITMAP_WIDTH with its filled height,
                // heightOffset, and stacked under the previous one; yDrawed holds the running
                // total.
                rectDsc.right = rectSrc.right = FeedBitmap.BITMAP_WIDTH;
                rectSrc.bottom = bitmap.heightOffset;
                rectDsc.top = yDrawed;
                rectDsc.bottom = yDrawed + bitmap.heightOffset;
                canvas.drawBitmap(bitmap.getBitmap(), rectSrc, rectDsc, null);
                yDrawed += bitmap.heightOffset;
            }
            // Moves the canvas below all baked bitmaps so the remaining areas start where the
            // baked content ends.
            canvas.translate(0, yDrawed);
            int offsetY = 0;
            for (SubAreaShell subAreaShell : mSystemDrawList)
            {
                subAreaShell.draw(canvas, paint);
                // Same picture-up summary spacing as onMeasure: a one-line summary advances the
                // canvas by twice its height minus dp3, and every other area by its own height.
                if (mFeedData.getFeedCommInfo().isPicUpLayout())
                {
                    if (summaryArea != null && subAreaShell == summaryArea)
                    {
                        if (summaryArea.getSubArea() != null && summaryArea.getSubArea() instanceof FeedTextArea)
                        {
                            if (((FeedTextArea) summaryArea.getSubArea()).getLineCount() == 1)
                            {
                                offsetY = subAreaShell.getHeight() * 2 - AreaManager.dp3;
                                canvas.translate(0, offsetY);
                            }
                            else
                            {
                                canvas.translate(0, subAreaShell.getHeight());
                            }
                        }
                        else
                        {
                            canvas.translate(0, subAreaShell.getHeight());
                        }
                    }
                    else
                    {
                        canvas.translate(0, subAreaShell.getHeight());
                    }
                }
                else
                {
                    canvas.translate(0, subAreaShell.getHeight());
                }
            }
            canvas.restore();
        }
        else
        {

            // Direct path: every area in mAreasList is drawn onto the view's canvas with the same
            // translate rules as above.
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            int offsetY = 0;
            for (SubAreaShell subAreaShell : mAreasList)
            {
                subAreaShell.draw(canvas, paint);
                if (mFeedData.getFeedCommInfo().isPicUpLayout())
                {
                    if (summaryArea != null && subAreaShell == summaryArea)
                    {
                        if (summaryArea.getSubArea() != null && summaryArea.getSubArea() instanceof FeedTextArea)
                        {
                            if (((FeedTextArea) summaryArea.getSubArea()).getLineCount() == 1)
                            {
                                offsetY = subAreaShell.getHeight() * 2 - AreaManager.dp3;
                                canvas.translate(0, offsetY);
                            }
                            else
                            {
                                canvas.translate(0, subAreaShell.getHeight());
                            }
                        }
                        else
                        {
                            canvas.translate(0, subAreaShell.getHeight());
                        }
                    }
                    else
                    {
                        canvas.translate(0, subAreaShell.getHeight());
                    }
                }
                else
                {
                    canvas.translate(0, subAreaShell.getHeight());
                }
            }
            canvas.restore();
        }

    }

    /**
     * 当前是通过取canvas来进行绘制的。
     */
    protected void drawBitmap(ArrayList<SubAreaShell> subShells)
    {
        int index = 0;
        int bitmapAreaCount = 0;
        SubAreaShell textArea = mAreasList.get(0);
        // A type-5 first area is baked only when the pooled bitmap exists and is tall enough;
        // otherwise the bitmap goes back to the pool and textArea is set to null, which also skips
        // the next check.
        if (textArea.getType() == 5)
        {
            FeedBitmap bitmap = BitmapManager.getInstance().obtainBitmap(textArea.getHeight());
            if (bitmap != null && textArea.getHeight() <= bitmap.getHeight())
            {
                textArea.draw(bitmap.getCanvas(), paint, 0, 0);
                bitmapAreaCount++;
                mBitmapList.add(bitmap);
                // heightOffset records how much of the bitmap holds content; onDraw copies exactly
                // that many rows.
                bitmap.heightOffset += textArea.getHeight();
            }
            else
            {
                textArea = null;
                BitmapManager.getInstance().recyle(bitmap);
            }
        }

        // Checks the same index-0 area for type 6. If it was already baked as type 5, this test is
        // false, so at most one area is baked by this method.
        if (textArea != null && textArea.getType() == 6)
        {
            FeedBitmap bitmap = BitmapManager.getInstance().obtainBitmap(textArea.getHeight());
            if (bitmap != null && textArea.getHeight() <= bitmap.getHeight())
            {
                textArea.draw(bitmap.getCanvas(), paint, 0, 0);
                bitmapAreaCount++;
                mBitmapList.add(bitmap);
                bitmap.heightOffset += textArea.getHeight();
            }
            else
            {
                BitmapManager.getInstance().recyle(bitmap);
            }
        }

        // 已绘制到bitmap上的区域不再由系统绘制
        for (SubAreaShell subAreaShell : mAreasList)
        {
            index++;
            if (index <= bitmapAreaCount)
            {
                continue;
            }
            mSystemDrawList.add(subAreaShell);
        }

    }

    /**
     * The gesture detector gets first refusal. Then the event goes to the area under the pointer,
     * and finally to View.onTouchEvent, which fires the blank click and long-click listeners set
     * in init.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (gestureDetector != null)
        {
            boolean rst = gestureDetector.onTouchEvent(event);
            if (rst)
                return true;
        }

        SubAreaShell area = findArea(event.getX(), event.getY());
        // When the pointer moves into another area, or out of every area, the previous area's
        // touching state is cleared so it does not stay pressed.
        if (area != touchingArea)
        {
            if (touchingArea != null)
            {
                touchingArea.clearTouchingEvent();
            }
            touchingArea = area;
        }

        if (area != null)
        {
            // The area gets a copy whose y is shifted into area-local space: y 350 over an area
            // with top 300 becomes 50, while x is left as is. The copy is recycled right after
            // use, because obtain() takes it from the MotionEvent pool.
            MotionEvent areaEvent = MotionEvent.obtain(event);
            areaEvent.offsetLocation(0, area.getTop() * -1);
            boolean rst = area.onTouchEvent(areaEvent);
            areaEvent.recycle();

            if (rst)
            {
                return true;
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Normal mode matches only the vertical band. Passive (comment-area) mode also requires x
     * inside the area. The bounds are strict, so with areas spanning 0–100 and 100–250 a touch at
     * exactly y 100 matches neither and returns null.
     */
    SubAreaShell findArea(float x, float y)
    {
        if (!isPassive)
        {
            for (SubAreaShell area : mAreasList)
            {
                if (y > area.getTop() && y < area.getBottom())
                    return area;
            }
        }
        else
        {
            for (SubAreaShell area : mAreasList)
            {
                if (y > area.getTop() && y < area.getBottom() && x > area.getLeft() && x < area.getRight())
                    return area;
            }
        }

        return null;
    }

    /**
     * Appends up to three text areas in a fixed order: title, then summary (super-like or normal),
     * then picture-info text. textArea ends up referring to the last one added, which is where the
     * trailing bottom padding below is applied.
     */
    protected void setTextArea(BusinessFeedData feedData, boolean isForCommentArea, boolean isCommentForwardFeed, boolean shouldHaveBottomPadding)
    {
        SubAreaShell textArea = null;
        boolean hasTitle = false;
        CellTitleInfo title = feedData.getTitleInfoV2();
        boolean isBizRecomFeeds = feedData.getFeedCommInfo().isBizRecomFeeds();
        // title处理
        if (!isForCommentArea && title != null && !TextUtils.isEmpty(title.displayTitle) && !feedData.getFeedCommInfo().isPicUpLayout())
        {
            hasTitle = true;
            textArea = SubAreaShell.obtain(AreaManager.getInstance().getNormalTitleArea(title, isCommentForwardFeed, title.uniKey, isBizRecomFeeds));
            if (isCommentForwardFeed)
                textArea.setPaddingTop(AreaManager.dp9);

            textArea.setPaddingLeft(AreaManager.dp10);
            textArea.setOnClickListener(onClickListener);
            textArea.setOnLongClickListener(onLongClickListener);
            textArea.setParent(this);
            mAreasList.add(textArea);
        }
        CellSummary summary = feedData.getCellSummaryV2();
        // summary处理
        if (isForCommentArea && (feedData.getFeedCommInfo().feedsAttr & 0x80000) != 0 && !hideSummary && summary != null && !TextUtils.isEmpty(summary.displayStr))
        {
            textArea = SubAreaShell.obtain(AreaManager.getInstance().getSuperLikeArea(summary, isCommentForwardFeed, summary.uniKey + "superlike"));
            textArea.setPaddingLeft(AreaManager.dp10);
            textArea.setOnClickListener(onClickListener);
            textArea.setParent(this);
            mAreasList.add(textArea);
        }
        else if (!hideSummary && summary != null && !TextUtils.isEmpty(summary.displayStr))
        {
            // Normal summary: its uniKey becomes summaryKey, the key for fold-state toggling in
            // the click listener.
            summaryKey = summary.uniKey;
            textArea = SubAreaShell.obtain(AreaManager.getInstance().getNormalSummaryArea(summary, isCommentForwardFeed, summary.uniKey, feedData.getFeedCommInfo().isBizRecomFeeds(), feedData.feedType == 4097,
            													feedData.getFeedCommInfo().isVideoAdv() || feedData.getFeedCommInfo().isBrandUgcAdvFeeds()));
            // In the comment area the summary is measured once with fixed arguments. Otherwise
            // container children get their narrower width: birthday feeds use the birthday card
            // width minus two dp10 and one dp6, and ad containers use feedWidth_Rec minus two dp6.
            if (isForCommentArea)
            {
                textArea.measure(-2, 0);
            }
            else
            {
                if (feedData.isSubOfFriendBirthdayContainerFeed())
                {
                    textArea.measure(AreaManager.fbg_feedWidth_Rec - AreaManager.dp10 * 2 - AreaManager.dp6, 0);
                }
                else if (feedData.isSubOfMultiAdvContainerFeed() || feedData.isSubOfSingleAdvContainerFeed())
                {
                    textArea.measure(AreaManager.feedWidth_Rec - AreaManager.dp6 * 2, 0);
                }

                // Later setPaddingTop calls replace earlier ones, so the last matching rule wins:
                // ad dp6, then comment-forward without a title dp11, then birthday dp6. The
                // operations-feed dp9 below overrides all of them.
                if(feedData.isAdFeeds())
                {
                	textArea.setPaddingTop(AreaManager.dp6);
                }
                if(isCommentForwardFeed && !hasTitle)
                {
                    textArea.setPaddingTop(AreaManager.dp11);
                }
                if(feedData.isSubOfFriendBirthdayContainerFeed())
                {
                	textArea.setPaddingTop(AreaManager.dp6);
                }
                // Reads the field mFeedData instead of the feedData argument; setContentInfo
                // assigns the field just before calling, so both refer to the same data.
                if (mFeedData != null && mFeedData.getFeedCommInfo().isBizRecomFeeds()) {
                    if (mFeedData.getFeedCommInfo().isPicUpLayout()) {
                        textArea.measure(AreaManager.commentWidth_Rec - AreaManager.dp20, 0);
                    }
                }
            }
            textArea.setPaddingLeft(AreaManager.dp10);
            if (feedData.getFeedCommInfo().isYunYingFeeds()) {
                textArea.setPaddingTop(AreaManager.dp9);
            }
            textArea.setOnClickListener(onClickListener);
            textArea.setOnLongClickListener(onLongClickListener);
            textArea.setParent(this);
            // Recorded as summaryArea before being appended, so onMeasure and onDraw can pick out
            // this shell for the picture-up spacing.
            summaryArea = textArea;
            mAreasList.add(textArea);
        }

        // Picture处理
        CellPictureInfo pic = feedData.getPictureInfo();
        // The picture-info text area is added only when its display string is non-empty. Its shell
        // is built with a fixed false final argument.
        if (pic != null && !TextUtils.isEmpty(pic.displayStr))
        {
            textArea = SubAreaShell.obtain(AreaManager.getInstance().getNormalPictureInfoArea(pic, isCommentForwardFeed, pic.uniKey, false));
            textArea.setPaddingLeft(AreaManager.dp10);
            textArea.setOnClickListener(onClickListener);
            textArea.setOnLongClickListener(onLongClickListener);
            textArea.setParent(this);
            mAreasList.add(textArea);
        }
        // For comment-forward content the last text area gets dp3 below it when pictures follow,
        // otherwise dp10; shouldHaveBottomPadding is worked out in setContentInfo.
        if (isCommentForwardFeed && (textArea != null))
            textArea.setPaddingBottom(shouldHaveBottomPadding ? AreaManager.dp3 : AreaManager.dp10);
        if (feedData.isSubOfFriendBirthdayContainerFeed())
        {
            textArea.setPaddingBottom(AreaManager.dp3);
        }
    }
    /**
     * The single mThemeAlbumArea instance is refilled and wrapped in a fresh shell, so only one
     * theme album per view is possible at a time.
     */
    protected void setThemeAlbumArea(BusinessFeedData mFeedData, FeedPictureInfo[] pictureInfos, int displayType, boolean isCommentForward)
    {
        mThemeAlbumArea.setFeedData(mFeedData, pictureInfos, displayType, isCommentForward);
        SubAreaShell subArea = SubAreaShell.obtain(mThemeAlbumArea);
        subArea.setPaddingTop(isCommentForward ? AreaManager.dp5 : AreaManager.dp7);
        subArea.setParent(this);
        subArea.setOnClickListener(onClickListener);
        subArea.setOnLongClickListener(onLongClickListener);
        mAreasList.add(subArea);
    }

    /** 设置动感影集区域 */
    protected void setDynamicAlbumArea(BusinessFeedData mFeedData, FeedPictureInfo[] pictureInfos, boolean isCommentForward)
    {
        final FeedPictureInfo singleInfo = pictureInfos[0];
        mDynamicAlbumArea.setPicInfo(mFeedData, singleInfo, singleInfo.picWidth, singleInfo.picHeight, isCommentForward);
        SubAreaShell subArea = SubAreaShell.obtain(mDynamicAlbumArea);
        subArea.setPaddingTop(isCommentForward ? AreaManager.dp5 : AreaManager.dp7);
        subArea.setParent(this);
        subArea.setOnClickListener(onClickListener);
        subArea.setOnLongClickListener(onLongClickListener);
        if(isCommentForward)
        {
        	subArea.setPaddingLeft(AreaManager.dp10);
        	subArea.setPaddingBottom(AreaManager.dp15);
        }

        mAreasList.add(subArea);
    }

    /**
     * 设置图片区域
     * 
     * @param pictureInfos
     * @param isCommentForward
     */
    protected void setPicArea(BusinessFeedData mFeedData, FeedPictureInfo[] pictureInfos, int displayType, boolean isCommentForward, int uploadnum, boolean isForCommentArea)
    {
        isForward = isCommentForward;
        int pictureNum = getImageCount(pictureInfos);
        if (displayType != 3 && pictureNum > 0 && !mFeedData.isTouchFlipAdv())
        {
            if (pictureInfos != null && pictureInfos.length > 0)
            {
                if (mFeedData.isThemeAlbumFeed())
                {
                    setThemeAlbumArea(mFeedData, pictureInfos, displayType, isCommentForward);
                }
                else if (mFeedData.isDynamicAlbumFeed())
                {
                    setDynamicAlbumArea(mFeedData, pictureInfos, isCommentForward);
                }
                else
                {
                    if (pictureNum == 1)
                    {
                        FeedPictureInfo pictureInfo = pictureInfos[0];
                        mSinglePicArea.setCanAutoPlayGif(FeedEnv.g().canGifAutoPlay()); 
                        mSinglePicArea.setIsPassive(isForCommentArea);
                        // The final flag is true for business recommendation feeds and for both
                        // kinds of ad-container children.
                        mSinglePicArea.setPicInfo(mFeedData, pictureInfo, pictureInfo.picWidth, pictureInfo.picHeight, getContext(), this.mFeedData.getFeedCommInfo().isBizRecomFeeds() || this.mFeedData.isSubOfMultiAdvContainerFeed() || this.mFeedData.isSubOfSingleAdvContainerFeed());
                        if(this.mFeedData.isSubOfMultiAdvContainerFeed() || this.mFeedData.isSubOfSingleAdvContainerFeed())
                        {
                        	mSinglePicArea.setFlag(0);
                        }
                        SubAreaShell singlePicShell = SubAreaShell.obtain(mSinglePicArea);
                        // Top padding: in the comment area dp2 when forwarded, else dp8; outside
                        // it dp5 when forwarded, else dp6. Ad feeds then override this with 0 for
                        // the new-style single container and dp6 otherwise.
                        if (isForCommentArea)
                            singlePicShell.setPaddingTop(isCommentForward ? AreaManager.dp2 : AreaManager.dp8);
                        else
                            singlePicShell.setPaddingTop(isCommentForward ? AreaManager.dp5 : AreaManager.dp6);
                        if(this.mFeedData.isAdFeeds())
                        {
                        	if(this.mFeedData.isSubOfSingleAdvContainerNewStyle())
                        	{
                        		singlePicShell.setPaddingTop(0);
                        	}
                        	else
                        	{
                        		singlePicShell.setPaddingTop(AreaManager.dp6);
                        	}
                        }
                        
                        if (isCommentForward && !mFeedData.getFeedCommInfo().isYunYingFeeds()) {
                            singlePicShell.setPaddingLeft(AreaManager.dp10);
                        }
                        singlePicShell.setParent(this);
                        singlePicShell.setOnClickListener(onClickListener);
                        singlePicShell.setOnLongClickListener(onLongClickListener);
                        this.mAreasList.add(singlePicShell);

                        // Attach feeds centre the picture inside the enclosing FeedView, which
                        // must be this view's parent or grandparent. The view must already have a
                        // parent when this runs.
                        if (this.mFeedData.isAttach() && (this.getParent() instanceof FeedView || this.getParent().getParent() instanceof FeedView))
                        {
                            FeedView feedView = null;
                            if (this.getParent() instanceof FeedView)
                                feedView = (FeedView) this.getParent();
                            else if (this.getParent().getParent() instanceof FeedView)
                                feedView = (FeedView) this.getParent().getParent();
                            int height = feedView.getLayoutParams().height;

							// Vertical centring: (card height − picture − text gap − text height)
							// / 2, e.g. (600 − 300 − 20 − 40) / 2 = 120. Horizontal centring:
							// (1000 − 300) / 2 = 350 for a 1000px card. The same top value is
							// passed on as the text area's bottom padding, so the space above and
							// below is equal.
							int top = (height - (AreaManager.ATTACH_PIC_WIDTH_IN_PX + AreaManager.ATTACH_TEXT_MARGIN_TOP_IN_PX + AreaManager.ATTACH_TEXT_SIZIE_IN_PX)) / 2;
							int containwidth = mFeedData.isSquareCardStyle() ? AreaManager.SQUARE_CARD_CONTAINER_WIDTH_IN_PX : AreaManager.cardContainerWidth;
							singlePicShell.setPaddingLeft((containwidth - AreaManager.ATTACH_PIC_WIDTH_IN_PX) / 2);
							singlePicShell.setPaddingTop(top);
							setLogoAttachTextArea(mFeedData, top);
						}
					}
					else if (pictureNum > 1)
					{
						// The grid is measured with zeros before being wrapped in its shell, so
						// its height is known when onMeasure sums the areas.
						mMulitPicArea.setCanAutoPlayGif(FeedEnv.g().canGifAutoPlay());
						mMulitPicArea.setPicInfos(pictureInfos);
						mMulitPicArea.setPicUploadNum(uploadnum, pictureNum);
						mMulitPicArea.setQunFeed(FeedEnv.g().isQunFeed(mFeedData));
						mMulitPicArea.measure(0, 0);
						SubAreaShell multiPicShell = null;
						multiPicShell = SubAreaShell.obtain(mMulitPicArea);
						multiPicShell.setParent(this);
						multiPicShell.setOnClickListener(onClickListener);
						multiPicShell.setOnLongClickListener(onLongClickListener);
						multiPicShell.setPaddingTop(isCommentForward ? AreaManager.dp5 : AreaManager.dp6);
						if (isCommentForward) {
                            multiPicShell.setPaddingLeft(AreaManager.dp10);
                        }
                        mAreasList.add(multiPicShell);
                    }
                }
            }

        }
    }

    /**
     * mAreasList is final and initialised, so this is true exactly when no area has been added
     * since the last reset.
     */
    public boolean isAreaEmpty()
    {
        return (mAreasList == null || mAreasList.size() == 0);
    }

    /**
     * 设置别的地方的节点信息。
     * 
     * @param feedData
     * @param picInfos
     * @param displayType
     */
    public void setContentInfo(BusinessFeedData feedData, FeedPictureInfo[] picInfos, int displayType, boolean isForCommentArea, boolean hasSummaryPicture)
    {
        setContentInfo(feedData, picInfos, displayType, isForCommentArea, false, hasSummaryPicture);
    }

    /** {@code isCommentForward}: the content is a forwarded feed's, laid out inside the forward card. */
    public void setContentInfo(BusinessFeedData feedData, FeedPictureInfo[] picInfos, int displayType, boolean isForCommentArea, boolean isCommentForward, boolean hasSummaryPicture)
    {
        // The feed data and passive flag are stored before the null check, so a null feed still
        // replaces the previous data. Areas are only appended here, never cleared.
        this.mFeedData = feedData;
        this.isPassive = isForCommentArea;
        if (feedData == null)
            return;

        // Bottom padding after text is needed only when pictures will follow. For example,
        // displayType 2 with three pictures gives true, while displayType 3 gives false.
        boolean shouldHaveBottomPadding = displayType != 3 && (getImageCount(picInfos) > 0 || hasSummaryPicture);
        setTextArea(feedData, isForCommentArea, isCommentForward, shouldHaveBottomPadding);
        
        SubAreaShell textArea = null;
        // displayType 3 (outside business recommendation feeds) shows a placeholder instead of
        // pictures and returns early, skipping comment pictures and setPicArea. "NoVideoArea" is
        // used when only a summary picture exists, "NoPhotoArea" when picture infos exist. With
        // neither, control falls through, and setPicArea itself ignores displayType 3.
        if (displayType == 3 && !feedData.getFeedCommInfo().isBizRecomFeeds())
        {
            int picCount = getImageCount(picInfos);
            if (hasSummaryPicture && picCount == 0)
            {
                textArea = SubAreaShell.obtain(AreaManager.getInstance().getNoPhotoArea("NoVideoArea", true));
            }
            else if (picCount > 0)
            {
                textArea = SubAreaShell.obtain(AreaManager.getInstance().getNoPhotoArea("NoPhotoArea", false));
            }
            if (textArea != null)
            {
                textArea.setPaddingTop(dp5);
                textArea.setPaddingLeft(AreaManager.dp10);
                textArea.setParent(this);
                mAreasList.add(textArea);
                return;
            }
        }

        // Summary pictures are shown only in the comment area. The pooled CommentPicArea is kept
        // in picArea so reset() can return it.
        if (isForCommentArea && feedData.getCellSummaryV2() != null)
        {
            ArrayList<PictureItem> picList = feedData.getCellSummaryV2().summarypic;
            if (picList != null && picList.size() > 0)
            {
                picArea = CommentPicArea.obtain();
                picArea.setCanAutoPlayGif(FeedEnv.g().canGifAutoPlay());
                picArea.setData(picList, feedData.isInterestMessageFeeds());
                SubAreaShell commentPicShell = SubAreaShell.obtain(picArea);
                commentPicShell.setParent(this);
                commentPicShell.setPaddingTop(AreaManager.dp6);
                commentPicShell.setPaddingLeft(AreaManager.dp10);
                commentPicShell.setOnClickListener(onClickListener);
                commentPicShell.setPaddingBottom(AreaManager.dp8);
                mAreasList.add(commentPicShell);
            }
        }
        // The upload count is the picture info's uploadnum when that info exists, else the array
        // length, else 0.
        setPicArea(feedData, picInfos, displayType, isCommentForward, feedData.getPictureInfo() != null ? feedData.getPictureInfo().uploadnum : ((picInfos != null) ? picInfos.length : 0), isForCommentArea);
    }

    /**
     * Each shell goes back to the SubAreaShell pool before the list is cleared, so no caller may
     * keep using a shell from this list afterwards.
     */
    protected static void clearAreaList(ArrayList<SubAreaShell> areaList)
    {
        // 归还所有的SubAreaShell
        for (SubAreaShell subAreaShell : areaList)
        {
            SubAreaShell.recycle(subAreaShell);
        }
        areaList.clear();
    }

    public void setHideSummary(boolean isHide)
    {
        hideSummary = isHide;
    }

    /**
     * A null array counts as zero pictures.
     */
    public static int getImageCount(FeedPictureInfo[] picInfos)
    {
        return picInfos != null ? picInfos.length : 0;
    }

    /**
     * Same as the four-argument form with no feed data, so none of the feed-specific width rules
     * in getPicSizeNormal apply.
     */
    public static int[] getSingleDesiredPicSize(FeedPictureInfo picInfo, int displayType, boolean isCommentForward)
    {
        return getSingleDesiredPicSize(picInfo, displayType, isCommentForward, null);
    }

    /**
     * 
     * 
     * @param picInfo
     * @param displayType
     * @param isCommentForward
     * @return int[index 0 : width] [index 1 : height] [index 2, 3 : 固定为200]
     */
    public static int[] getSingleDesiredPicSize(FeedPictureInfo picInfo, int displayType, boolean isCommentForward, BusinessFeedData feedData)
    {
        int desiredPicWidth = 0;
        int desiredPicHeight = 0;

        if (picInfo.isVideo())
        {
            PictureUrl url = picInfo.getUrl();
            if (url != null)
            {
                desiredPicWidth = url.width;
                desiredPicHeight = url.height;
                if (desiredPicWidth == 0 || desiredPicHeight == 0)
                {
                    desiredPicWidth = displayType == 1 ? AdapterConst.UI.FEED_VIDEO_BIG_WIDTH : AdapterConst.UI.FEED_VIDEO_SMALL_WIDTH;
                    desiredPicHeight = displayType == 1 ? AdapterConst.UI.FEED_VIDEO_BIG_HEIGHT : AdapterConst.UI.FEED_VIDEO_SMALL_HEIGHT;
                }
            }
        }
        else if (picInfo.isMusic())
        {
            desiredPicWidth = AdapterConst.UI.FEED_MUSIC_WIDTH;
            desiredPicHeight = AdapterConst.UI.FEED_MUSIC_HEIGHT;
        }
        else
        {
            PictureUrl url = picInfo.getUrl();
            int[] size = getPicSizeNormal(url, isCommentForward, feedData);
            desiredPicWidth = size[0];
            desiredPicHeight = size[1];
        }

        return new int[] { desiredPicWidth, desiredPicHeight, 200, 200 };
    }

    /**
     * Works in two stages. First it picks the widest the picture may be from the feed's category
     * and display settings. Then it derives width and height from that limit and the source size.
     * Canvas ads return early at full width with height 0.56 × width, e.g. screen 1080 with 30px
     * margins gives 1020 × 571.
     */
    static int[] getPicSizeNormal(PictureUrl url, boolean isCommentForward, BusinessFeedData feedData)
    {
        int desiredPicWidth;
        int desiredPicHeight;

        int picLeftMargin = AreaManager.MARGIN_LEFT;
        int picRightMargin = AreaManager.MARGIN_RIGHT;
        // Operations feeds drop the side margins, so any width that subtracts margins below uses
        // the full screen width for them.
        if (feedData != null && feedData.getFeedCommInfo().isYunYingFeeds())
        {
            picLeftMargin = 0;
            picRightMargin = 0;
        }

        int paddingLeft = AreaManager.dp10;
        int singlePictureBigPictureModeCoefficient = FeedEnv.g().getFeedsSinglePictureBigPictureModeCoefficient();
        boolean isForward = (feedData != null && feedData.isForwardFeed());

        int desiredMaxWidthOfSinglePic = screenWidth;
        // 广告图片横向铺满
        if(feedData != null && feedData.isCanvasAd())
        {
            desiredPicWidth = screenWidth - picLeftMargin - picRightMargin;
            desiredPicHeight = (int) (desiredPicWidth * 0.56f);
            return new int[] { desiredPicWidth, desiredPicHeight };
        }
        else if(feedData!= null && feedData.isSubOfSingleAdvContainerFeed() && !feedData.isSubOfSingleAdvContainerNewStyle())
        {
            desiredMaxWidthOfSinglePic = AreaManager.commentWidth_Rec;
        }
        else if(feedData != null && (feedData.isSubOfMultiAdvContainerFeed() || feedData.isSubOfSingleAdvContainerNewStyle()))
        {
            int cardwith = AreaManager.cardContainerWidth;
            desiredMaxWidthOfSinglePic = cardwith - AreaManager.CONTAINER_LINE_WIDTH * 2; // 剪掉两边描边
        }
        else if (feedData != null && feedData.getFeedCommInfo().isPicUpLayout())
		{
			desiredMaxWidthOfSinglePic = AreaManager.feedWidth_Rec - 2;
		}
        else if (!isCommentForward)
        {
            if (feedData != null && feedData.isLiveVideoFeed() && !FeedEnv.g().isLiveFeedNewMode())
                desiredMaxWidthOfSinglePic = FeedEnv.g().isPicBigMode() ? screenWidth : screenWidth - picLeftMargin - picRightMargin;
            else if (feedData != null && feedData.isAdFeeds())
                desiredMaxWidthOfSinglePic = screenWidth;
            else if(feedData != null && feedData.getFeedCommInfo().isYunYingFeeds())
            {
                desiredMaxWidthOfSinglePic = screenWidth - picLeftMargin - picRightMargin;
            }
            else if (FeedEnv.g().isPicAutoMode() && feedData != null && feedData.isAdFeeds() && !feedData.isSingleAdvContainerFeed() && feedData.getLocalInfo().canLike && feedData.getLocalInfo().canShare
                    && feedData.getLocalInfo().canComment)
                desiredMaxWidthOfSinglePic = screenWidth - picLeftMargin - picRightMargin;
            else if (FeedEnv.g().isPicBigMode() && feedData != null && feedData.getSinglePicAdvStyle() == 4)
                desiredMaxWidthOfSinglePic = screenWidth - picLeftMargin - picRightMargin;
            else if (!FeedEnv.g().isPicAutoMode())
                desiredMaxWidthOfSinglePic = screenWidth;
            else
                // 普通图片需要用这个
                desiredMaxWidthOfSinglePic = screenWidth - picLeftMargin - picRightMargin;
        }
        else
        {
            desiredMaxWidthOfSinglePic = AreaManager.feedWidth_Rec + 2 - AreaManager.dp1;
        }

        // Ad-container children: attach feeds get a square ATTACH_PIC_WIDTH picture, square cards
        // a square of the card width minus borders, and other cards height = width / 1.78.
        if(feedData != null && (feedData.isSubOfMultiAdvContainerFeed() || feedData.isSubOfSingleAdvContainerFeed()))
        {
			if (feedData.isAttach())
			{
				desiredMaxWidthOfSinglePic = AreaManager.ATTACH_PIC_WIDTH_IN_PX;
				desiredPicHeight = desiredMaxWidthOfSinglePic;
			}
			else
			{
				if (feedData.isSquareCardStyle()){
					desiredMaxWidthOfSinglePic = AreaManager.SQUARE_CARD_CONTAINER_WIDTH_IN_PX - AreaManager.CONTAINER_LINE_WIDTH * 2;
					desiredPicHeight = desiredMaxWidthOfSinglePic;
				}
				else {
					desiredPicHeight = (int) (desiredMaxWidthOfSinglePic / 1.78f);
					if (feedData.isLiveVideoFeed())
						desiredPicHeight = (url.width > url.height? (int) (url.height * (desiredMaxWidthOfSinglePic / (1.0 * url.width))): desiredMaxWidthOfSinglePic);

				}
			}
            // Live video inside a container then takes height from the source ratio when
            // landscape, or a square when not. For example, 1920 × 1080 at width 996 gives 996 ×
            // 1080 / 1920 = 560.
            if (feedData.isLiveVideoFeed())
                desiredPicHeight = (url.width > url.height? (int) (url.height * (desiredMaxWidthOfSinglePic / (1.0 * url.width))): desiredMaxWidthOfSinglePic);
            desiredPicWidth = desiredMaxWidthOfSinglePic;

        }
        else if (feedData != null && (feedData.getFeedCommInfo().isYunYingFeeds()||feedData.isAdFeeds()))
        {
            // Operations and ad feeds always fill the allowed width and keep the source ratio.
            // A source with no width is shown as a square of that width.
            desiredPicHeight = url.width == 0 ? desiredMaxWidthOfSinglePic : (int) (url.height * (desiredMaxWidthOfSinglePic / (1.0 * url.width)));
            // Example: an 800 × 1200 source with a 1020 limit becomes 1020 × 1530.
            desiredPicWidth = desiredMaxWidthOfSinglePic;
        }
        else if (isCommentForward)
        {
            // Forward cards ignore the source size and use a fixed 1.78 ratio, e.g. 1000 × 561.
            desiredPicHeight = (int) ((desiredMaxWidthOfSinglePic) / 1.78f);
            desiredPicWidth = desiredMaxWidthOfSinglePic;
        }
        else if(url.width == 0 || url.height == 0) // 必须保证返回数据的宽高为非0
        {
            desiredPicWidth = desiredMaxWidthOfSinglePic;
            desiredPicHeight = desiredMaxWidthOfSinglePic;
        }
        else if ((!FeedEnv.g().isPicBigMode() || url.width * singlePictureBigPictureModeCoefficient < desiredMaxWidthOfSinglePic) && (feedData == null || !feedData.isLiveVideoFeed() || !FeedEnv.g().isPicBigMode()) && (feedData == null || !feedData.isAdFeeds()))
        {
            // 普通照片处理
            // 根据宽度做图片拉伸
            // 计算媒体区域的宽高
            if (feedData != null && feedData.getCellLuckyMoney() != null)
            {
                maxPicWidth = FeedEnv.g().getRedPocketMediaFrameWidth(SPACE_REDPOCKET_WIDTH);
                maxPicHeight = FeedEnv.g().getRedPocketMediaFrameHeight(SPACE_REDPOCKET_HEIGHT);
            }
            else
            {
                maxPicWidth = Math.round(desiredMaxWidthOfSinglePic * FeedEnv.g().getPicMediaFrameWidthRate());
                maxPicHeight = Math.round(maxPicWidth * FeedEnv.g().getPicMediaFrameHeightRate());
            }
            debugLog("maxPicWidth", String.valueOf(maxPicWidth));
            debugLog("maxPicHeight", String.valueOf(maxPicHeight));

            // 计算需要的拉伸比例
            float w = maxPicWidth * 1.0f / url.width;
            float h = maxPicHeight * 1.0f / url.height;
            debugLog("w", String.valueOf(w));
            debugLog("h", String.valueOf(h));

            if ((w < h && w > 1 && h > 1) || (w < h && w < 1 && h < 1) || (w < 1 && h > 1))
            {
                // 计算w
                debugLog("先计算", "w");
                // Example in a 714 × 714 frame: a 2000 × 1000 source gives w 0.357 and h 0.714, so
                // the width decides. With coefficient 2, 4000 ≥ 714, so the width is 714 and the
                // height 714 / 2000 × 1000 = 357. A source wider than five times its height is
                // clamped to a 5:1 box instead.
                if (url.width <= url.height * 5)
                {
                    boolean useMaxWidthAndDecreaseHeight = url.width * singlePictureBigPictureModeCoefficient >= maxPicWidth;
                    // A feed with a live cell always takes the full frame width.
                    if (feedData != null && feedData.getCellLive() != null)
                        useMaxWidthAndDecreaseHeight = true;

                    desiredPicWidth = useMaxWidthAndDecreaseHeight ? maxPicWidth : url.width * singlePictureBigPictureModeCoefficient;
                    desiredPicHeight = (int) (desiredPicWidth * 1.0f / url.width * url.height);
                }
                else
                // 宽高比超过5时一律做5比1
                {
                    desiredPicWidth = maxPicWidth;
                    desiredPicHeight = desiredPicWidth / 5;
                }

            }
            else
            {
                // 计算h
                debugLog("先计算", "h");
                // Example in the same frame: a 600 × 1200 source gives w 1.19 and h 0.595, so the
                // height decides. 2400 ≥ 714, so the size becomes 357 × 714. A source taller than
                // five times its width gets a 1:5 box at full frame height.
                if (url.height <= url.width * 5)
                {
                    boolean userMaxHeightAndDecreaseWidth = url.height * singlePictureBigPictureModeCoefficient >= maxPicHeight;
                    if (feedData != null && feedData.getCellLive() != null)
                        userMaxHeightAndDecreaseWidth = true;

                    desiredPicHeight = userMaxHeightAndDecreaseWidth ? maxPicHeight : url.height * singlePictureBigPictureModeCoefficient;
                    desiredPicWidth = (int) (desiredPicHeight * 1.0f / url.height * url.width);
                }
                else
                // 高宽比超过5时一律做5比1
                {
                    desiredPicHeight = maxPicHeight;
                    desiredPicWidth = desiredPicHeight / 5;
                }
            }

            debugLog("width", String.valueOf(desiredPicWidth));
            debugLog("height", String.valueOf(desiredPicHeight));
        }
        else
        {

            // Remaining (big-mode) cases. Live video and ads fill the width limit, keeping the
            // ratio when landscape and using a square otherwise.
            if ((feedData != null && (feedData.isLiveVideoFeed() || feedData.isAdFeeds())))
            {
                desiredPicHeight = (url.width > url.height? (int) (url.height * (desiredMaxWidthOfSinglePic / (1.0 * url.width))): desiredMaxWidthOfSinglePic);
                desiredPicWidth = desiredMaxWidthOfSinglePic;
            }
            else if (url.width < url.height) // 如果图片高大于宽
            {
                // 图片高超过宽的1.8倍时，高度最多为宽的1.6倍
                if(url.height > url.width * 1.8) {
                    desiredPicWidth = Math.min(url.width,desiredMaxWidthOfSinglePic - 2 * ((isForward) ? paddingLeft : picLeftMargin));
                    desiredPicHeight = Math.min(url.height,(int)(1.6 * desiredPicWidth));
                }
                else if(url.height <=  screenWidth * 1.02){
                    desiredPicHeight = url.height;
                    desiredPicWidth = url.width;
                }
                // 图片高超过屏宽的1.02倍时，高度压缩到屏宽
                else {
                    desiredPicHeight =  screenWidth;
                    desiredPicWidth = (int) (url.width * screenWidth * 1.0 / url.height);
                }

            }
            else
            {
                // Wide landscape: 4000 × 1000 keeps height 1000 and width min(limit, 3000). Other
                // landscapes fill the limit, e.g. 1600 × 1000 at 1080 becomes 1080 × 675.
                if (url.width > url.height * 3)
                {
                    // 图片宽超过高的3倍时，宽度不超过高的3倍
                    desiredPicWidth = Math.min(desiredMaxWidthOfSinglePic, url.height * 3);
                    desiredPicHeight = url.height;
                }
                else
                {
                    desiredPicHeight = (int) (url.height * (desiredMaxWidthOfSinglePic / (1.0 * url.width)));
                    desiredPicWidth = desiredMaxWidthOfSinglePic;
                }
            }
        }
        return new int[] { desiredPicWidth, desiredPicHeight };
    }

    /**
     * Logs at info level with the tag prefixed by "MEDIAFRAME-".
     */
    public static void debugLog(String tag, String log)
    {
        FLog.i("MEDIAFRAME-" + tag, log);
    }

    /**
     * Only FeedImageTagData tags are reported, as a PHOTO click carrying the tag's position. The
     * click listener must already be set when a grid tap arrives.
     */
    @Override
    public void onPicClicked(FeedMultiPicArea picArea, Object tag)
    {
        if (tag != null && tag instanceof FeedContent.FeedImageTagData)
        {
            FeedContent.FeedImageTagData tagData = (FeedContent.FeedImageTagData) tag;
            onFeedElementClickListener.onClick(this, FeedElement.PHOTO, feedPosition, new ClickedPicture(feedPosition, tagData.position, isShowFowardIcon));
        }

    }

    /**
     * Empties the system-draw list and returns every baked bitmap to the pool. The bitmap path of
     * onDraw calls this first, so areas are baked again on each frame.
     */
    protected void recycleBitmap()
    {
        mSystemDrawList.clear();
        for (FeedBitmap bitmap : mBitmapList)
        {
            BitmapManager.getInstance().recyle(bitmap);
        }

        mBitmapList.clear();
    }

    /**
     * Prepares the view for new content: pooled shells and the comment picture area go back to
     * their pools, and the summary, touch and accessibility references are dropped. setContentInfo
     * relies on this having run, because it only appends.
     */
    public void reset()
    {
        summaryArea = null;
        mMulitPicArea.reset();
        mSinglePicArea.reset();
        mThemeAlbumArea.reset();
        mDynamicAlbumArea.reset();
        mDynamicAlbumArea.reset();
        CommentPicArea.recycle(picArea);
        picArea = null;
        clearAreaList(mAreasList);
        touchingArea = null;
        touchHelper = null;
    }

    public void setOnFeedElementClickListener(OnFeedElementClickListener onFeedElementClickListener)
    {
        this.onFeedElementClickListener = onFeedElementClickListener;
    }

    /**
     * Unlike reset(), this keeps mAreasList. It sets isRecycled, which turns off the bitmap path
     * of onDraw, and tells each picture area to release its resources.
     */
    @Override
    public void onRecycled()
    {
        isRecycled = true;
        if (BitmapManager.OPEN_BITMAP)
        {
            recycleBitmap();
        }
        mPicAreaX = 0;
        mPicAreaY = 0;
        mMulitPicArea.onRecycled();
        mSinglePicArea.onRecycled();
        if (mThemeAlbumArea != null)
            mThemeAlbumArea.onRecycled();
        if (mDynamicAlbumArea != null)
            mDynamicAlbumArea.onRecycled();
        touchingArea = null;
        summaryArea = null;
    }

    /**
     * Passes the pause on to the single picture, the grid and any comment picture area; theme and
     * dynamic albums are not told.
     */
    public void onPause()
    {
        if (BitmapManager.OPEN_BITMAP)
        {
            recycleBitmap();
        }
        if (mSinglePicArea != null)
        {
            mSinglePicArea.onPause();
        }
        if (mMulitPicArea != null)
        {
            mMulitPicArea.onPause();
        }
        if (picArea != null)
        {
            picArea.onPause();
        }
    }

    /**
     * Passes the idle state on to every picture-type area; the comment picture area only if
     * present.
     */
    public void onStateIdle()
    {
        mMulitPicArea.onStateIdle();
        mSinglePicArea.onStateIdle();
        if (picArea != null)
        {
            picArea.onStateIdle();
        }
        if (mThemeAlbumArea != null)
            mThemeAlbumArea.onStateIdle();
        if (mDynamicAlbumArea != null)
            mDynamicAlbumArea.onStateIdle();
    }

    /**
     * True when content was set for the comment area. It makes findArea test x as well as y,
     * changes how summary taps are reported, and turns off summary long-clicks.
     */
    boolean isPassive;

    public void setFeedPos(int feedPosition, int beyondFeedPos)
    {
        this.feedPosition = feedPosition;
        this.mIndex = beyondFeedPos;
        // beyondFeedPos is also stored as a view tag under the REC_FEED_INDEX_KEY id so it can be
        // read from the view.
        this.setTag(FeedResources.getViewId(FeedResources.ViewID.REC_FEED_INDEX_KEY), Integer.valueOf(beyondFeedPos));
    }

    /**
     * An instance listener that is set on this same view, so self and this are the same object. It
     * reads this instance's mFeedData, which must be non-null, and reports LOGO_ATTACH for attach
     * feeds and NOTHING otherwise.
     */
    protected OnClickListener blankListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (v instanceof FeedContentView)
            {
                FeedContentView self = (FeedContentView) v;
                if (self.onFeedElementClickListener != null)
                {
                    self.onFeedElementClickListener.onClick(self, mFeedData.isAttach() ? FeedElement.LOGO_ATTACH : FeedElement.NOTHING, self.feedPosition, self.feedPosition);
                }
            }
        }

    };

    public int getPicAreaY()
    {
        return mPicAreaY;
    }

    /**
     * A long press on an area runs performLongClick first, which fires the view's long-click
     * listener and its FEED_CONTENT_BLANK_LONG_CLICKED event. Then ITEM_LONG_CLICKED is reported,
     * and finally a type-specific long click, so one press can produce three callbacks in that
     * order.
     */
    protected SubAreaShell.OnAreaLongClickListener onLongClickListener = new SubAreaShell.OnAreaLongClickListener()
    {
        @Override
        public void onLongClicked(SubAreaShell area)
        {
            performLongClick();
            if (onFeedElementClickListener != null)
            {
                onFeedElementClickListener.onClick(FeedContentView.this, FeedElement.ITEM_LONG_CLICKED, feedPosition, null);
                int index = 0;
                switch (area.getType())
                {
                // Types 20, 21, 56 and 57 report PHOTO long clicks: index 0 for 20, the grid's
                // ClickedPos for 21, and the area's Integer data as the index for 56 and 57. Type
                // 6 reports a SUMMARY long click unless the view is passive.
                case 20:
                    onFeedElementClickListener.onLongClick(FeedElement.PHOTO, new ClickedPicture(feedPosition, 0, isShowFowardIcon), FeedContentView.this, null);
                    break;
                case 21:
                    FeedMultiPicArea.ClickedPos clickedPos = (FeedMultiPicArea.ClickedPos) area.getData();
                    onFeedElementClickListener.onLongClick(FeedElement.PHOTO, new ClickedPicture(feedPosition, clickedPos.selectedPos, clickedPos.isMask, isShowFowardIcon), FeedContentView.this, null);
                    break;
                case 56:
                    index = (Integer) area.getData();
                    onFeedElementClickListener.onLongClick(FeedElement.PHOTO, new ClickedPicture(feedPosition, index, isShowFowardIcon), FeedContentView.this, null);
                    break;
                case 57:
                    index = (Integer) area.getData();
                    onFeedElementClickListener.onLongClick(FeedElement.PHOTO, new ClickedPicture(feedPosition, index, isShowFowardIcon), FeedContentView.this, null);
                    break;
                case 6:
                    if (isPassive)
                        break;
                    onFeedElementClickListener.onLongClick(FeedElement.SUMMARY, feedPosition, FeedContentView.this, null);
                    break;
                default:
                    break;
                }
            }
        }
    };
    protected SubAreaShell.OnAreaClickListener onClickListener = new SubAreaShell.OnAreaClickListener()
    {

        /*
         * 正常情况下，通过area的type判断，response对应的点击事件。
         */
        @Override
        public void onAreaClicked(SubAreaShell area, TextCell cell)
        {
            // A null cell means the tap hit an area rather than a text span, and the area's type
            // picks the event. With no listener set, nothing is reported.
            if (cell == null) {
                // 点击图片区域
                if (onFeedElementClickListener == null)
                    return;

                switch (area.getType())
                {
                // Type 6 reports CONTENT with false when passive, otherwise SUMMARY with the
                // position.
                case 6:
                    if (isPassive)
                        onFeedElementClickListener.onClick(FeedContentView.this, FeedElement.CONTENT, feedPosition, false);
                    else
                        onFeedElementClickListener.onClick(FeedContentView.this, FeedElement.SUMMARY, feedPosition, feedPosition);

                    break;
                case 5:
                    onFeedElementClickListener.onClick(FeedContentView.this, mFeedData.isAttach() ? FeedElement.LOGO_ATTACH : FeedElement.TITLE, feedPosition, feedPosition);
                    break;
                case 56:
                case 57:
                    int index = (Integer) area.getData();
                    onFeedElementClickListener.onClick(FeedContentView.this, FeedElement.PHOTO, feedPosition, new ClickedPicture(feedPosition, index, isShowFowardIcon));
                    break;
                case 20:
                    SubArea subArea = area.getSubArea();
                    //如果当前是应用类广告
                    if (isDirectAppDownloadFeed() && subArea != null && subArea instanceof FeedSinglePicArea)
                    {
                        FeedSinglePicArea singlePicArea = (FeedSinglePicArea) subArea;
                        float x = singlePicArea.getClickPosX();
                        double clickAreaWidth = singlePicArea.getWidth() * 0.78;

                        if (x >= clickAreaWidth && x <= singlePicArea.getWidth())
                        {
                            onFeedElementClickListener.onClick(FeedContentView.this, FeedElement.DOWNLOAD_APP, feedPosition, new ClickedPicture(feedPosition, 0, isShowFowardIcon));
                        }
                        else
                        {
                            onFeedElementClickListener.onClick(FeedContentView.this, mFeedData.isAttach() ? FeedElement.LOGO_ATTACH : FeedElement.PHOTO, feedPosition, new ClickedPicture(feedPosition, 0, isShowFowardIcon));
                        }
                    }
                    else
                    {
                        onFeedElementClickListener.onClick(FeedContentView.this, mFeedData.isAttach() ? FeedElement.LOGO_ATTACH : FeedElement.PHOTO, feedPosition, new ClickedPicture(feedPosition, 0, isShowFowardIcon));
                    }
                    break;
                case 21:
                    FeedMultiPicArea.ClickedPos clickedPos = (FeedMultiPicArea.ClickedPos) area.getData();
                    onFeedElementClickListener.onClick(FeedContentView.this, FeedElement.PHOTO, feedPosition, new ClickedPicture(feedPosition, clickedPos.selectedPos, clickedPos.isMask, isShowFowardIcon));
                    break;
                case 42:
                    onFeedElementClickListener.onClick(FeedContentView.this, FeedElement.SUPERLIKE, feedPosition, feedPosition);
                    break;
                // Type 3 passes the area's own data object through unchanged with the COMMENT_PIC
                // element.
                case 3:
                    onFeedElementClickListener.onClick(FeedContentView.this, FeedElement.COMMENT_PIC, feedPosition, area.getData());
                    break;

                default:
                    break;
                }
            }
            else {
                // 点击文本区域

                if (onFeedElementClickListener != null)
                {
                    // For attach feeds, any text tap is reported as a LOGO_ATTACH click and
                    // nothing else is reported.
                    if (mFeedData.isAttach())
                    {
                        onFeedElementClickListener.onClick(FeedContentView.this, FeedElement.LOGO_ATTACH, feedPosition, new ClickedPicture(feedPosition, 0, isShowFowardIcon));
                        return;
                    }
                    // The cell-type tests are separate ifs rather than else-ifs, so a cell
                    // matching more than one type fires each matching callback in turn.
                    if (cell instanceof UserNameCell) {
                        onFeedElementClickListener.onClick(FeedContentView.this, FeedElement.FRIEND_NICKNAME, feedPosition, ((UserNameCell) cell).getUin());
                    }

                    if (cell instanceof UrlCell)
                    {
                        UrlCell urlCell = (UrlCell) cell;
                        // A URL cell with action 2 opens the feed content; any other action
                        // reports an external-link click carrying the URL, its post data and the
                        // position.
                        if (urlCell.getAction() == 2)
                        {
                            onFeedElementClickListener.onClick(FeedContentView.this, FeedElement.CONTENT, feedPosition, feedPosition);
                        }
                        else
                        {
                            onFeedElementClickListener.onClick(FeedContentView.this, FeedElement.CONTENT_EXTERNAL_URL_CLICK, feedPosition, new ClickedLink(urlCell.getUrl(), urlCell.post, feedPosition));
                        }
                    }
                    if (cell instanceof ColorTextCell)
                    {
                        // Colour-text cells of type 5 report SUMMARY for business recommendation
                        // feeds, CONTENT with true when passive, and CONTENT with the position
                        // otherwise.
                        if (cell.getType() == 5)
                        {
                            if (mFeedData != null && mFeedData.getFeedCommInfo().isBizRecomFeeds())
                            {
                                onFeedElementClickListener.onClick(FeedContentView.this, FeedElement.SUMMARY, feedPosition, feedPosition);
                            }
                            else
                            if (isPassive)
                            {
                                onFeedElementClickListener.onClick(FeedContentView.this, FeedElement.CONTENT, feedPosition, true);
                            }
                            else
                            {
                                onFeedElementClickListener.onClick(FeedContentView.this, FeedElement.CONTENT, feedPosition, feedPosition);
                            }
                        }
                        else if (cell.getType() == 18)
                        {
                            // Type 18 reports the fold toggle and then flips the state kept for
                            // summaryKey: isSpan becomes the opposite of the stored state. A true
                            // result is saved under the key if absent; a false result removes the
                            // key if present.
                            onFeedElementClickListener.onClick(FeedContentView.this, FeedElement.SIGN_PACK_OR_UNPACK, feedPosition, feedPosition);
                            FeedSpanManager manager = FeedSpanManager.getInstance();
                            isSpan = !manager.getState(summaryKey);
                            if (isSpan)
                            {
                                if (!manager.isContainKey(summaryKey))
                                {
                                    manager.saveState(summaryKey, isSpan);
                                }
                            }
                            else
                            {
                                if (manager.isContainKey(summaryKey))
                                {
                                    manager.removeKey(summaryKey);
                                }
                            }
                        }
                        else if (cell.getType() == 18) {
                            onFeedElementClickListener.onClick(FeedContentView.this, FeedElement.SIGN_PACK_OR_UNPACK, feedPosition, feedPosition);
                            FeedSpanManager manager = FeedSpanManager.getInstance();
                            isSpan = !manager.getState(summaryKey);
                            if (isSpan) {
                                if (!manager.isContainKey(summaryKey)) {
                                    manager.saveState(summaryKey, isSpan);
                                }
                            }
                            else if (manager.isContainKey(summaryKey)) {
                                manager.removeKey(summaryKey);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Only onFling can consume an event; every other callback returns false, so taps and scrolls
     * reach the areas.
     */
    GestureDetector.OnGestureListener onGestureListener = new GestureDetector.OnGestureListener()
    {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            FLog.d("scrollxxx", "on adv scroll");
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            FLog.d("scrollxxx", "on adv fling");
            if (e1 != null && e2 != null)
            {
                float deltaX = e2.getX() - e1.getX();
                float deltaY = e2.getY() - e1.getY();
                // 向右的横向快速滑动
                if (Math.abs(deltaX) * 0.25 > Math.abs(deltaY) && Math.abs(deltaX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD && deltaX > 0)
                {
                    return getParent() == null || !(getParent() instanceof TabActivity);
                }
            }
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e)
        {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e)
        {}

        @Override
        public void onShowPress(MotionEvent e)
        {}

        @Override
        public boolean onSingleTapUp(MotionEvent e)
        {
            return false;
        }
    };

    /**
     * Plays the click sound, then, if the helper exists, refreshes the virtual view and announces
     * TYPE_VIEW_CLICKED for it.
     */
    protected void onFeedContentViewClick(int virtualViewId)
    {
        super.playSoundEffect(SoundEffectConstants.CLICK);
        if (touchHelper == null)
            return;
        touchHelper.invalidateVirtualView(virtualViewId);
        touchHelper.sendEventForVirtualView(virtualViewId, AccessibilityEvent.TYPE_VIEW_CLICKED);
    }

    /**
     * The helper exists only after an onMeasure run with accessibility enabled; before that, hover
     * events go straight to the View implementation.
     */
    @Override
    protected boolean dispatchHoverEvent(MotionEvent event)
    {
        // Always attempt to dispatch hover events to accessibility first.
        if (FeedEnv.g().isAccessibilityEnable() && touchHelper != null && touchHelper.dispatchHoverEvent(event))
        {
            return true;
        }
        return super.dispatchHoverEvent(event);
    }

    /**
     * Virtual id 0 is the type-6 text area and ids 1 to n are pictures. areaShells maps id 0 to
     * the text shell and id 1 to the picture shell, which the bounds and description lookups read
     * back.
     */
    public class FeedContentViewTouchHelper extends ExploreByTouchHelper
    {
        // virtualViewId 0：text
        // virtualViewId 1~n：图片
        HashMap<Integer, SubAreaShell> areaShells;

        public FeedContentViewTouchHelper(View forView)
        {
            super(forView);
            areaShells = new HashMap<Integer, SubAreaShell>(2);
        }

        /**
         * Hit-tests with findArea, then converts to area-local coordinates by subtracting the
         * shell's left and top plus its padding. Grid pictures give id 1 plus the cell index, e.g.
         * the third cell is id 3. Points in gaps or outside a picture give INVALID_ID.
         */
        @Override
        public int getVirtualViewAt(float x, float y)
        {
            int virtualId = ExploreByTouchHelper.INVALID_ID;
            SubAreaShell area = findArea(x, y);
            if (area != null)
            {
                SubArea subArea = area.getSubArea();
                int localX = Math.round(x) - area.getLeft() - area.getPaddingLeft();
                int localY = Math.round(y) - area.getTop() - area.getPaddingTop();

                if (subArea instanceof FeedTextArea)
                {
                    if (subArea.getType() == 6)
                    {
                        virtualId = 0;
                    }
                }
                else if (subArea instanceof FeedSinglePicArea)
                {
                    if (((FeedSinglePicArea) subArea).isInPicArea(localX, localY))
                    {
                        virtualId = 1;
                    }
                }
                else if (subArea instanceof FeedThemeAlbumArea)
                {
                    if (((FeedThemeAlbumArea) subArea).isInPicArea(localX, localY))
                    {
                        virtualId = 1;
                    }
                }
                else if (subArea instanceof FeedDynamicAlbumArea)
                {
                    if (((FeedDynamicAlbumArea) subArea).isInPicArea(localX, localY))
                    {
                        virtualId = 1;
                    }
                }
                else if (subArea instanceof FeedMultiPicArea)
                {
                    FeedMultiPicArea multiPicArea = (FeedMultiPicArea) subArea;
                    int index = multiPicArea.findPos(localX, localY, multiPicArea.getColumnNum(), multiPicArea.getSinglePicSize());
                    if (multiPicArea.isInRect(localX, localY, index))
                    {
                        virtualId = 1 + index;
                    }
                }
            }
            return virtualId;
        }

        @Override
        public void getVisibleVirtualViews(List<Integer> virtualViewIds)
        {
            // put replaces keys 0 and 1 on every pass, so the map always holds the latest text and
            // picture shells.
            if (areaShells.size() > 2)
            {
                areaShells.clear();
            }
            for (SubAreaShell area : mAreasList)
            {
                SubArea subArea = area.getSubArea();
                if (subArea instanceof FeedTextArea)
                {
                    if (subArea.getType() == 6)
                    {
                        virtualViewIds.add(0);
                        areaShells.put(0, area);
                    }
                }
                else if (subArea instanceof FeedSinglePicArea)
                {
                    virtualViewIds.add(1);
                    areaShells.put(1, area);
                }
                else if (subArea instanceof FeedThemeAlbumArea)
                {
                    virtualViewIds.add(1);
                    areaShells.put(1, area);
                }
                else if (subArea instanceof FeedDynamicAlbumArea)
                {
                    virtualViewIds.add(1);
                    areaShells.put(1, area);
                }
                else if (subArea instanceof FeedMultiPicArea)
                {
                    areaShells.put(1, area);
                    FeedMultiPicArea multiPicArea = (FeedMultiPicArea) subArea;
                    for (int i = 0; i < multiPicArea.getPicNum(); i++)
                    {
                        virtualViewIds.add(1 + i);
                    }
                }
            }
        }

        @Override
        public void onPopulateEventForVirtualView(int virtualViewId, AccessibilityEvent event)
        {
            event.setContentDescription(getDescriptionForIndex(virtualViewId));
        }

        /**
         * Id 0 returns desc. Every other id is described from the key-1 shell: "图1/1" for a single
         * picture, fixed labels for the two album kinds, and for grids the id over the upload
         * count, e.g. id 3 with upload count 9 gives "图3/9". No picture shell yields an empty
         * string.
         */
        public String getDescriptionForIndex(int virtualId)
        {
            String description = "";
            switch (virtualId)
            {
            case 0:
                description = desc;
                break;
            default:
                SubAreaShell area = areaShells.get(1);// 有图就一定会只有一个图集，所以key值为1
                if (area == null)
                    break;
                if (area.getSubArea() instanceof FeedSinglePicArea)
                {
                    description = "图1/1";
                }
                else if (area.getSubArea() instanceof FeedThemeAlbumArea)
                {
                    description = "主题相册封面";
                }
                else if (area.getSubArea() instanceof FeedDynamicAlbumArea)
                {
                    description = "动感影集封面";
                }
                else if (area.getSubArea() instanceof FeedMultiPicArea)
                {
                    FeedMultiPicArea multiPicArea = (FeedMultiPicArea) area.getSubArea();
                    description = "图" + virtualId + "/" + multiPicArea.mUPloadNum;
                }
                else
                {
                    break;
                }
            }
            return description;
        }

        @Override
        public void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node)
        {
            node.setContentDescription(getDescriptionForIndex(virtualViewId));
            node.addAction(AccessibilityNodeInfoCompat.ACTION_CLICK);
            // An empty rect is replaced by a 1 × 1 rect at the origin and logged before being set
            // as the node's bounds.
            Rect bounds = getBoundsForIndex(virtualViewId);
            if (bounds.isEmpty())
                bounds = new Rect(0, 0, 1, 1);
            if (bounds.left == 0 && bounds.top == 0 && bounds.right == 1 && bounds.bottom == 1)
            {
                FLog.i("FeedContentView", "virtual id = " + virtualViewId + " is Rect(0, 0, 1, 1)");
            }
            if (bounds.isEmpty())
            {
                FLog.i("FeedContentView", "virtual id = " + virtualViewId + " is Empty");
            }
            node.setBoundsInParent(bounds);
        }

        /**
         * Returns bounds in this view's coordinates. Text spans the full view width from 0 down to
         * the shell top plus the text height. Pictures are computed inside their area, then
         * shifted down by the shell's top and top padding; e.g. shell top 200, padding 18 and a
         * 600px picture give 218 to 818. INVALID_ID or a missing shell gives an empty rect.
         */
        public Rect getBoundsForIndex(int virtualId)
        {
            Rect bounds = new Rect();
            if (virtualId == INVALID_ID)
                return bounds;
            // virtualId == 0 说明是text
            if (virtualId == 0)
            {
                SubAreaShell area = areaShells.get(0);// 文本就一定会只有一个，所以key值为0
                if (area == null)
                    return bounds;
                SubArea subArea = area.getSubArea();
                if (subArea instanceof FeedTextArea)
                {
                    FeedTextArea textArea = (FeedTextArea) subArea;
                    bounds.left = 0;
                    bounds.top = 0;
                    bounds.right = FeedContentView.this.getWidth();
                    bounds.bottom = area.getTop() + textArea.getHeight();
                }
            }
            else
            {
                SubAreaShell area = areaShells.get(1);// 图片
                if (area == null)
                    return bounds;
                SubArea subArea = area.getSubArea();
                if (subArea instanceof FeedSinglePicArea)
                {
                    FeedSinglePicArea picArea = (FeedSinglePicArea) subArea;
                    bounds.left = picArea.getPaddingLeft();
                    bounds.top = picArea.getMarginTop();
                    bounds.right = bounds.left + picArea.getWidth();
                    bounds.bottom = bounds.top + picArea.getHeight();
                }
                else if (subArea instanceof FeedThemeAlbumArea)
                {
                    FeedThemeAlbumArea themeAlbumArea = (FeedThemeAlbumArea) subArea;
                    bounds.left = area.getLeft();
                    bounds.top = themeAlbumArea.getMarginTop();
                    bounds.right = bounds.left + themeAlbumArea.getWidth();
                    bounds.bottom = bounds.top + themeAlbumArea.getHeight();
                }
                else if (subArea instanceof FeedDynamicAlbumArea)
                {
                    FeedDynamicAlbumArea dynamicAlbumArea = (FeedDynamicAlbumArea) subArea;
                    bounds.left = area.getLeft();
                    bounds.top = dynamicAlbumArea.getMarginTop();
                    bounds.right = bounds.left + dynamicAlbumArea.getWidth();
                    bounds.bottom = bounds.top + dynamicAlbumArea.getHeight();
                }
                else if (subArea instanceof FeedMultiPicArea)
                {
                    FeedMultiPicArea multiPicArea = (FeedMultiPicArea) subArea;
                    // Grid cell bounds: the cell's position in the grid at index virtualId − 1,
                    // offset by the area's left padding and top margin, one cell size square.
                    int index = virtualId - 1;  // 数组索引从0开始，因此要-1
                    bounds.left = (int) FeedMultiPicArea.getPicLeft(index, multiPicArea.getColumnNum(), multiPicArea.getPicNum(), multiPicArea.getSinglePicSize()) + multiPicArea.getPaddingLeft();
                    bounds.top = (int) FeedMultiPicArea.getPicTop(index, multiPicArea.getColumnNum(), multiPicArea.getPicNum(), multiPicArea.getSinglePicSize()) + multiPicArea.getMarginTop();
                    bounds.right = bounds.left + multiPicArea.getSinglePicSize();
                    bounds.bottom = bounds.top + multiPicArea.getSinglePicSize();
                }
                bounds.top += area.getTop() + area.getPaddingTop();
                bounds.bottom += area.getTop() + area.getPaddingTop();
            }
            return bounds;
        }

        /**
         * Only ACTION_CLICK is handled; any other action returns false.
         */
        @Override
        public boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments)
        {
            switch (action)
            {
            case AccessibilityNodeInfoCompat.ACTION_CLICK:
                onFeedContentViewClick(virtualViewId);
                return true;
            default:
                break;
            }
            return false;
        }

    }

    public void setMultiPicAreaVideo(int index, FeedVideoView multiPicAreaVideo)
    {
        mMultiPicAreaVideoIndex = index;
        mMultiPicAreaVideo = multiPicAreaVideo;
    }

    /**
     * Puts the bound video overlay into mixed video-picture mode and clips it to one grid cell's
     * size.
     */
    public void setContentViewVideoMode()
    {
        if (mMultiPicAreaVideo != null)
        {
            mMultiPicAreaVideo.setVideoPicMixMode(true);
        }

        if (mMultiPicAreaVideo != null && mMulitPicArea != null)
        {
            mMultiPicAreaVideo.setVideoPicMixModeClipSize(mMulitPicArea.getSinglePicSize());
        }
    }

    /**
     * Places the video overlay over its grid cell. Left is the cell left, rounded to nearest when
     * positive (360.6 gives 361), plus the grid, shell and view left paddings. Top is the cell top
     * plus the grid margin, the summary height and the shell top padding; only the summary's
     * height is counted above the grid.
     */
    public void setMultiPicAreaVideoPos()
    {
        if (mAreasList == null || mAreasList.size() <= 0 || mMultiPicAreaVideoIndex < 0)
        {
            return;
        }

        SubAreaShell multiShell = null;
        FeedMultiPicArea multiArea = null;
        for (SubAreaShell subAreaShell : mAreasList)
        {
            if (subAreaShell != null && subAreaShell.getSubArea() != null && subAreaShell.getSubArea() instanceof FeedMultiPicArea)
            {
                multiShell = subAreaShell;
                multiArea = (FeedMultiPicArea) subAreaShell.getSubArea();
                break;
            }
        }
        if (multiArea == null)
        {
            return;
        }

        int viewTop = 0;
        if (summaryArea != null)
        {
            viewTop = summaryArea.getHeight();
        }

        float left = FeedMultiPicArea.getPicLeft(mMultiPicAreaVideoIndex, multiArea.getColumnNum(), multiArea.getPicNum(), multiArea.getSinglePicSize());
        int xLeft = 0;
        if (left > 0)
        {
            xLeft = (int) (left + 0.5f);
        }

        float top = FeedMultiPicArea.getPicTop(mMultiPicAreaVideoIndex, multiArea.getColumnNum(), multiArea.getPicNum(), multiArea.getSinglePicSize());
        int xTop = (int) top;

        xLeft += multiArea.getPaddingLeft();
        xLeft += multiShell.getPaddingLeft() + getPaddingLeft();
        xTop += multiArea.getMarginTop();
        xTop += viewTop;
        xTop += multiShell.getPaddingTop();

        setContentViewVideoPos(xLeft, xTop);
    }

    /**
     * Replaces the overlay's layout params with WRAP_CONTENT params carrying the computed margins
     * each time, and makes the overlay visible if it was not.
     */
    private void setContentViewVideoPos(int left, int top)
    {
        if (mMultiPicAreaVideo == null)
            return;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = left;
        params.topMargin = top;
        mMultiPicAreaVideo.setLayoutParams(params);

        if (mMultiPicAreaVideo.getVisibility() != View.VISIBLE)
        {
            mMultiPicAreaVideo.setVisibility(View.VISIBLE);
        }
    }

    public void setMyFeedContentInfo(BusinessFeedData feed, boolean originFeed)
    {}
    
    /**
     * Adds the attach remark text only when the remark is non-empty. The text is centred
     * horizontally in the card width, and its bottom padding is the picture's top offset, so the
     * space above the picture matches the space below the text.
     */
    void setLogoAttachTextArea(BusinessFeedData feedData, int paddingBottom) {

        CellAdvContainerAttach attachCell = feedData.getCellAdvContainerAttach();
        if (attachCell != null && !TextUtils.isEmpty(attachCell.remark)) {
            SubAreaShell attachTextArea = SubAreaShell.obtain(AreaManager.getInstance().getAttachTextArea(attachCell.remark, "attachText"));
            attachTextArea.setOnClickListener(onClickListener);
            attachTextArea.setParent(this);
            attachTextArea.setPaddingTop(AreaManager.ATTACH_TEXT_MARGIN_TOP_IN_PX);
            attachTextArea.setPaddingBottom(paddingBottom);
            int containwidth = feedData.isSquareCardStyle() ? AreaManager.SQUARE_CARD_CONTAINER_WIDTH_IN_PX : AreaManager.cardContainerWidth; 
            attachTextArea.setPaddingLeft((containwidth - attachTextArea.getSubArea().getWidth()) / 2);
            mAreasList.add(attachTextArea);
        }
    }

    /**
     * Static factories that pick the image processor for a feed picture from its display type,
     * kind and source size.
     */
    public static class ImageProcessorSupplier
    {
        public static ImageProcessor supplySingle(int displayType, FeedPictureInfo picInfo, int desiredPicWidth, int desiredPicHeight, int viewWidth, int viewHeight, boolean isCardStyle)
        {
            return supplySingle(displayType, picInfo, desiredPicWidth, desiredPicHeight, viewWidth, viewHeight, isCardStyle, false);
        }

        /**
         * Video and music get a plain NormalFeedImageProcessor. Small non-card thumbnails
         * (displayType 3) are fitted to the view with scale capped at 2. A source with either side
         * 0 gets SingleFeedImageProcessor, capped at 1000 under the big-photo rule and 2
         * otherwise. Other sources get a pivot-based NormalFeedImageProcessor.
         */
        public static ImageProcessor supplySingle(int displayType, FeedPictureInfo picInfo, int desiredPicWidth, int desiredPicHeight, int viewWidth, int viewHeight, boolean isCardStyle, boolean isBigPhotoRule)
        {
            ImageProcessor processor = null;
            if (picInfo.isVideo() || picInfo.isMusic())
            {
                processor = new NormalFeedImageProcessor(desiredPicWidth, desiredPicHeight);
            }
            else
            {
                PictureUrl url = picInfo.getUrl();
                float pointX = picInfo.getPivotXRate();
                float pointY = picInfo.getPivotYRate();
                if (displayType == 3 && !isCardStyle)
                {
                    processor = new FeedThumbnailProcessor(viewWidth, viewHeight, pointX, pointY);
                    ((FeedThumbnailProcessor) processor).setMaxScale(FeedContentView.SINGLE_SMALL_PHOTO_MAX_SCALE);
                }
                else
                {
                    if (url.width == 0 || url.height == 0)
                    {
                        processor = new SingleFeedImageProcessor(desiredPicWidth, desiredPicHeight, pointX, pointY, isBigPhotoRule ? 1000f : SINGLE_SMALL_PHOTO_MAX_SCALE);
                    }
                    else
                    {
                        NormalFeedImageProcessor normalProcessor = new NormalFeedImageProcessor(desiredPicWidth, desiredPicHeight, pointX, pointY);
                        normalProcessor.uO(10);
                        processor = normalProcessor;
                    }
                }

                // Auto-playing GIFs replace the choice above: SingleFeedImageProcessor only when
                // both source sides are 0, otherwise a ScaleProcessor to the desired size.
                if (picInfo.isAutoPlayGif() && picInfo.getImageType() == FeedPictureInfo.ImageType.IMAGE_GIF)
                {
                    if (picInfo.isAutoPlayGif() && picInfo.getImageType() == FeedPictureInfo.ImageType.IMAGE_GIF)
                    {
                        if (url.width == 0 && url.height == 0)
                        {
                            processor = new SingleFeedImageProcessor(desiredPicWidth, desiredPicHeight, pointX, pointY, isBigPhotoRule ? 1000f : SINGLE_SMALL_PHOTO_MAX_SCALE);
                        }
                        else
                        {
                            processor = new ScaleProcessor(desiredPicWidth, desiredPicHeight,true);
                        }
                    }

                }
            }
            return processor;
        }

        /**
         * Builds a MergeProcessor and hands it, in this order, the single-picture processor and a
         * RoundCornerProcessor built from roundCornerStyle.
         */
        public static ImageProcessor supplySingleMerge(int displayType, FeedPictureInfo picInfo, int desiredPicWidth, int desiredPicHeight, int viewWidth, int viewHeight, boolean isCardStyle, boolean isBigPhotoRule, float[] roundCornerStyle)
        {
            MergeProcessor mergeProcessor = new MergeProcessor();
            mergeProcessor.a(ImageProcessorSupplier.supplySingle(displayType, picInfo, desiredPicWidth, desiredPicHeight, viewWidth, viewHeight, isCardStyle, isBigPhotoRule));
            mergeProcessor.a(new RoundCornerProcessor(roundCornerStyle));
            return mergeProcessor;
        }

        /**
         * Same pairing as supplySingleMerge, but with the grid processor from supplyMulti first.
         */
        public static ImageProcessor supplyMultiMerge(int displayType, FeedPictureInfo picInfo, int desiredPicWidth, int desiredPicHeight, float[] roundCornerStyle)
        {
            MergeProcessor mergeProcessor = new MergeProcessor();
            mergeProcessor.a(ImageProcessorSupplier.supplyMulti(displayType, picInfo, desiredPicWidth, desiredPicHeight));
            mergeProcessor.a(new RoundCornerProcessor(roundCornerStyle));
            return mergeProcessor;
        }

        /**
         * Grid pictures always use a NormalFeedImageProcessor at the desired size, centred on the
         * picture's pivot rates; displayType is not read.
         */
        public static ImageProcessor supplyMulti(int displayType, FeedPictureInfo picInfo, int desiredPicWidth, int desiredPicHeight)
        {
            float pointX = picInfo.getPivotXRate();
            float pointY = picInfo.getPivotYRate();

            return new NormalFeedImageProcessor(desiredPicWidth, desiredPicHeight, pointX, pointY);
        }

        /**
         * Raw-bitmap variant for grid pictures: crops to the desired size around the picture's
         * pivot rates.
         */
        public static RawImageProcessor supplyMultiRaw(int displayType, FeedPictureInfo picInfo, int desiredPicWidth, int desiredPicHeight)
        {
            float pointX = picInfo.getPivotXRate();
            float pointY = picInfo.getPivotYRate();
            return new CropByPivotRawProcessor(desiredPicWidth, desiredPicHeight, pointX, pointY);
        }

        public static RawImageProcessor supplySingleRaw(int displayType, FeedPictureInfo picInfo, int desiredPicWidth, int desiredPicHeight)
        {
            return null;
        }
    }
}
