package com.syteria.proxy.feedcomponent.text;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.syteria.config.BaseConfig;
import com.syteria.proxy.feedcomponent.text.font.FontManager;
import com.syteria.util.EmotcationUtils;
import com.syteria.util.QZLog;
import com.syteria.util.StringUtil;
import com.syteria.util.ToastUtil;
import com.syteria.widget.textwidget.touchbehavior.TouchAnalizer;
import com.tencent.component.media.utils.LruCache;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.qphone.base.util.BaseApplication;

import cooperation.qzone.QZoneCrashHandler;
import cooperation.qzone.font.FontInterface;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

public class TextCellLayout {
    public static final int FONT_TYPE_FULLTYPE = 1;
    public static final int FONT_TYPE_FULLTYPE_COLOR = 3;
    public static final int FONT_TYPE_TRUETYPE = 2;
    private static final long LONG_CLICK_TRIG_TIME = 600;
    private static final int MAX_CACHE_SIZE = 52428800;
    private static final int MONOSPACE = 3;
    private static final int SANS = 1;
    private static final int SERIF = 2;
    private static final int SUMMARY_MAX_PACK = 20;
    private static final int SUMMARY_MIN_PACK = 10;
    private static final int SUMMARY_PACK_OR_UNPACK_DIRECT = 1;
    private static final int SUMMARY_PACK_SHOW_LINE = 8;
    private static final int cacheMaxLineSize = 9;
    private static final int cacheMinLineSize = 0;
    private static final AtomicInteger allocLayoutId = new AtomicInteger(1);
    private static LruCache<Integer, Bitmap> ViewBitmapCacheMap = null;
    private static final Object LOCK_CacheMap = new Object();
    private static final int maxCharCount = 25;
    protected static final boolean MEASURE_NEED_SYS = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2;
    private static final int qzoneProcessCacheSize = 131072;
    protected static Object sLock = new Object();
    private static int defaultMaxMeasureCount = 100;
    private FontInterface.FullTypeResult fontResultListener;
    private LinearGradient foregroundLinearGradient;
    private int[] gradientColors;
    private GradientDrawable.Orientation gradientOrientation;
    private float[] gradientPostions;
    private int gradientTextWidth;
    private ArrayList<SideDrawable> leftSideDrawables;
    private Typeface mDefaultTypeface;
    private float mDensity;
    private int mFontHeight;

    private int mFontId;
    private QzoneFontManager.OnFontLoadListener mOnFontLoadListener;
    private int mShadowColor;
    private int mShadowRadius;
    private int mShadowX;
    private int mShadowY;
    private Typeface mTypeface;
    private PorterDuffXfermode mXfermode;
    private int measuredHeight;

    private OnCellClickListener onCellClickListener;
    private OnSideDrawableClickListener onSideDrawableClickListener;
    private InnerOperateTextCell packOrUnpackCell;
    private ReasignablePair<Integer, Integer> pairForClick;
    private ReasignablePair<Integer, Float> pairForMeasure;
    private ArrayList<SideDrawable> rightSideDrawables;
    private InnerOperateTextCell showMoreCell;
    private ArrayList<TextCell> text;
    private TextCell touchTarget;
    private ReasignablePair<Integer, Integer> touchedPos;

    private boolean isFakeFeed;
    private int linePos;
    private int verPos;
    private int lineSpace;
    private int linebreakSeq;
    private int minLine;
    private int maxLine;
    private int packOrUnpackDirect;
    private int maxPack;
    private int minPack;
    private int packShowLine;
    private boolean isShowPackOrUnpack;
    private int mMaxWidth;
    private boolean isLongClicked;
    private ArrayList<MeasuredLine> measuredLines;
    private ArrayList<Integer> lineHeights;
    private boolean contentChanged;
    private boolean forceRequestLayout;
    private boolean measuredTextCacheEnabled;
    private int measuredWidth;
    private int measuredTextWidth;
    private int measureTextHeight;
    private int textWidth;
    private int mTextColor;
    private int mTextColorLink;
    private int textColorLinkBackground;
    private boolean drawBackground;
    private int colorBackground;
    private ColorStateList textColorList;
    private ColorStateList textColorLinkList;
    private RectF highLightFrame;
    private ArrayList<TextCell> touchTargetEx;
    private float downX;
    private float downY;
    private boolean clickable;
    private boolean longclickable;
    private boolean cellClickable;
    private boolean isLineBreakNeeded;
    private boolean lineBreakInContent;
    private boolean isShowMore;
    private boolean hasMore;
    private int gravity;
    private boolean useSoftLineBreak;
    private float[] charWidths;
    private String ellipsisStr;
    private TextCell ellipsisCell;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    protected Paint paint;
    protected TextColorAnimation mCurrentAnimation = null;
    private boolean isSpan = false;
    protected Drawable mTextBg = null;
    public Boolean isNeedLineSpace = true;
    private int layoutId = -1;
    private boolean viewCacheInvalidate = true;
    private boolean allowToCache = true;
    private RecycleCacheTag recycleCacheTag = null;
    private int maxSideDrawableHeight = 0;
    private int sideDrawablePadding = ViewUtils.dip2px(5.0F);
    protected volatile boolean measureLock = false;

    private CellTextView.OnTextOperater textOperator = new CellTextView.OnTextOperater() {
        public void onCancle() {
            isLongClicked = false;
            view.invalidate();
        }

        public void onCopy() {
            copyText(getCopiedText());
            isLongClicked = false;
            view.invalidate();
        }
    };

    private int mLineNum = 0;

    private SideDrawable touchedSideDrawable = null;

    private Transformation trans;
    private TextLayoutBase view;

    public TextCellLayout(TextLayoutBase view, Paint paint) {
        this.isFakeFeed = false;
        this.linePos = 0;
        this.verPos = 0;
        this.lineSpace = ViewUtils.dip2px(2.0F);
        this.linebreakSeq = 1048576;
        this.minLine = -1;
        this.maxLine = -1;
        this.packOrUnpackDirect = 0;
        this.maxPack = 0;
        this.minPack = 0;
        this.packShowLine = 0;
        this.isShowPackOrUnpack = false;
        this.mMaxWidth = -1;
        this.isLongClicked = false;
        this.measuredLines = new ArrayList();
        this.lineHeights = new ArrayList();
        this.contentChanged = true;
        this.forceRequestLayout = false;
        this.measuredTextCacheEnabled = false;
        this.measuredWidth = 0;
        this.measuredTextWidth = 0;
        this.measureTextHeight = 0;
        this.textWidth = 0;
        this.mTextColor = Color.BLACK;
        this.mTextColorLink = 0;
        this.textColorLinkBackground = -2763307;
        this.drawBackground = true;
        this.colorBackground = -1710619;
        this.textColorList = null;
        this.textColorLinkList = null;
        this.highLightFrame = new RectF();
        this.touchTargetEx = new ArrayList();
        this.downX = -1.0F;
        this.downY = -1.0F;
        this.clickable = true;
        this.longclickable = true;
        this.cellClickable = true;
        this.isLineBreakNeeded = true;
        this.lineBreakInContent = true;
        this.isShowMore = false;
        this.hasMore = false;
        this.gravity = Gravity.CENTER_VERTICAL;
        this.useSoftLineBreak = true;
        this.charWidths = new float[26];
        this.ellipsisStr = "...";
        this.ellipsisCell = new TextCell(0, ellipsisStr);
        this.paddingLeft = 0;
        this.paddingTop = 0;
        this.paddingRight = 0;
        this.paddingBottom = 0;
        this.trans = new Transformation();
        this.paint = paint != null?paint:new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mTextColorLink = BaseApplication.getContext().getResources().getColor(2131035208);
        this.view = view;
    }

    private LruCache<Integer, Bitmap> getViewBitmapCacheMapCache() {
        if (ViewBitmapCacheMap == null) {
            synchronized(LOCK_CacheMap) {
                if (ViewBitmapCacheMap == null) {
                    ActivityManager manager = (ActivityManager) BaseApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
                    int maxSize = qzoneProcessCacheSize * manager.getMemoryClass();
                    if (maxSize > MAX_CACHE_SIZE) {
                        maxSize = MAX_CACHE_SIZE;
                    }

                    ViewBitmapCacheMap = new LruCache<Integer, Bitmap>(maxSize) {
                        protected int sizeOf(Integer key, Bitmap value) {
                            return value.getRowBytes() * value.getHeight();
                        }
                    };
                }
            }
        }

        return ViewBitmapCacheMap;
    }

    public void setIsSpan(boolean isspan) {
        isSpan = isspan;
    }

    public void setNinePatchBackground(int resID) {
        if (resID != 0) {
            mTextBg = BaseApplication.getContext().getResources().getDrawable(resID);
        } else {
            mTextBg = null;
        }

    }

    public void setIsNeedLineSpace(Boolean isneedlinespace) {
        isNeedLineSpace = isneedlinespace;
    }

    public TextCellLayout(TextLayoutBase view) {
        this(view, new Paint(Paint.ANTI_ALIAS_FLAG));
    }

    public void attachView(TextLayoutBase _view) {
        view = _view;
    }

    public void addLeftDrawable(Drawable drawable, int uniKey) {
        if (drawable != null) {
            if (!this.hasUniKey(this.leftSideDrawables, uniKey)) {
                if (this.leftSideDrawables == null) {
                    this.leftSideDrawables = new ArrayList();
                }

                this.leftSideDrawables.add(new TextCellLayout.SideDrawable(drawable, uniKey));
                this.maxSideDrawableHeight = Math.max(this.maxSideDrawableHeight, drawable.getBounds().height());
                this.requestLayout();
            }
        }
    }

    private boolean hasUniKey(ArrayList<TextCellLayout.SideDrawable> sideDrawables, int uniKey) {
        if (sideDrawables != null && !sideDrawables.isEmpty()) {
            Iterator iterator = sideDrawables.iterator();

            TextCellLayout.SideDrawable sideDrawable;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                sideDrawable = (TextCellLayout.SideDrawable)iterator.next();
            } while(sideDrawable.uniKey != uniKey);

            return true;
        } else {
            return false;
        }
    }

    public void addRightDrawable(Drawable drawable, int uniKey) {
        if (drawable != null) {
            if (!this.hasUniKey(this.rightSideDrawables, uniKey)) {
                if (this.rightSideDrawables == null) {
                    this.rightSideDrawables = new ArrayList();
                }

                this.rightSideDrawables.add(new TextCellLayout.SideDrawable(drawable, uniKey));
                this.maxSideDrawableHeight = Math.max(this.maxSideDrawableHeight, drawable.getBounds().height());
                this.requestLayout();
            }
        }
    }

    public void resetSideDrawables() {
        if (this.leftSideDrawables != null) {
            this.leftSideDrawables.clear();
        }

        if (this.rightSideDrawables != null) {
            this.rightSideDrawables.clear();
        }

        this.requestLayout();
    }

    public void setDrawablePadding(int drawablePadding) {
        this.sideDrawablePadding = drawablePadding;
    }

    public void setOnSideDrawableClickListener(OnSideDrawableClickListener onSideDrawableClickListener) {
        this.onSideDrawableClickListener = onSideDrawableClickListener;
    }

    private int getSideDrawableWidth(ArrayList<TextCellLayout.SideDrawable> sideDrawables) {
        int sideDrawableWidth = 0;
        if (sideDrawables != null && !sideDrawables.isEmpty()) {
            Iterator iterator = sideDrawables.iterator();

            while(iterator.hasNext()) {
                TextCellLayout.SideDrawable sideDrawable = (TextCellLayout.SideDrawable)iterator.next();
                sideDrawableWidth += sideDrawable.boundRect.width() + this.sideDrawablePadding;
            }
        }

        return sideDrawableWidth;
    }

    private void onSideDrawableClick(TextCellLayout.SideDrawable sideDrawable) {
        if (this.onSideDrawableClickListener != null && sideDrawable != null) {
            this.onSideDrawableClickListener.onClick(sideDrawable.drawable, sideDrawable.uniKey);
        }
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public void setDrawBackground(boolean b) {
        drawBackground = b;
    }

    public int getMeausredWidth() {
        return measuredWidth;
    }

    public int getTextWidth() {
        if(measuredLines.size()>0)
        {
            int listsize=measuredLines.get(0).measuredRectList.size();
            if(listsize>0)
                textWidth = measuredLines.get(0).measuredRectList.get(listsize-1).right;
        }

        return textWidth;
    }

    public int getMeausredHeight() {
        return measuredHeight;
    }

    public void setOnTextOperateListener(CellTextView.OnTextOperater onTextOperater) {
        textOperator = onTextOperater;
    }

    public static void setCanCopy(ArrayList<TextCell> text, boolean canCopy) {
        if (text != null) {
            Iterator iterator = text.iterator();

            while(iterator.hasNext()) {
                TextCell cell = (TextCell)iterator.next();
                cell.setCanCopy(canCopy);
            }

        }
    }

    public void setShowMore(boolean showMore) {
        isShowMore = showMore;
    }

    public void setShowPackOrUnpack(boolean showPackOrUnpack) {
        isShowPackOrUnpack = showPackOrUnpack;
    }

    public void setCellClickable(boolean b) {
        cellClickable = b;
    }

    public void setLineBreakNeeded(boolean b) {
        isLineBreakNeeded = b;
    }

    public void setLineBreakInContent(boolean lineBreak) {
        lineBreakInContent = lineBreak;
    }

    public void setClickable(boolean b) {
        clickable = b;
    }

    public void setLongclickable(boolean b) {
        longclickable = b;
    }

    public void setOnCellClickListener(TextCellLayout.OnCellClickListener listener) {
        onCellClickListener = listener;
    }

    public void copyText(String string) {
        try {
            ClipboardManager myClipboard = (ClipboardManager)BaseApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            myClipboard.setText(string);
            ToastUtil.showToast("已复制", 3);
        } catch (Exception e) {
            ToastUtil.showToast("复制失败", 2);
        }

    }

    public void setMinLine(int MinLine) {
        minLine = MinLine;
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }

    public void setSummaryPackOrUnpackDirect(int packOrUnpackDirect) {
        this.packOrUnpackDirect = packOrUnpackDirect;
    }

    public void setSummaryMaxPack(int summaryMaxPack) {
        maxPack = summaryMaxPack;
    }

    public void setSummaryMinPack(int summaryMinPack) {
        minPack = summaryMinPack;
    }

    public void setSummaryPackShowLine(int summaryPackShowLine) {
        packShowLine = summaryPackShowLine;
    }

    public void setText(int resId) {
        setText(BaseApplication.getContext().getResources().getString(resId));
    }

    public void setText(String string) {
        text = new ArrayList();
        text.add(new TextCell(0, string));
        requestLayout();
    }

    public void setText(ArrayList<TextCell> texts) {
        text = texts;
        requestLayout();
    }

    public void setText(TextCell cell) {
        text = new ArrayList();
        text.add(cell);
        requestLayout();
    }

    public void setTextBold(boolean bold) {
        paint.setFakeBoldText(bold);
    }

    public void setTextGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setTypefaceFromAttrs(String familyName, int typefaceIndex, int style) {
        Typeface tf = null;
        if (familyName != null) {
            tf = Typeface.create(familyName, style);
            if (tf != null) {
                setTypeface(tf);
                return;
            }
        }

        switch(typefaceIndex) {
            case 1:
                tf = Typeface.SANS_SERIF;
                break;
            case 2:
                tf = Typeface.SERIF;
                break;
            case 3:
                tf = Typeface.MONOSPACE;
        }

        setTypeface(tf, style);
    }

    public void setTypeface(Typeface tf, int style) {
        if (style > 0) {
            if (tf == null) {
                tf = Typeface.defaultFromStyle(style);
            } else {
                tf = Typeface.create(tf, style);
            }

            setTypeface(tf);
            int typefaceStyle = tf != null ? tf.getStyle() : 0;
            int need = style & ~typefaceStyle;
            paint.setFakeBoldText((need & 1) != 0);
            paint.setTextSkewX((need & 2) != 0?-0.25F:0.0F);
        } else {
            paint.setFakeBoldText(false);
            paint.setTextSkewX(0.0F);
            setTypeface(tf);
        }

    }

    private void setTypeface(Typeface tf) {
        if (paint.getTypeface() != tf) {
            paint.setTypeface(tf);
            mDefaultTypeface = tf;
            requestLayout();
        }
    }

    public static String getPlainText(ArrayList<TextCell> texts) {
        if (texts == null) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            Iterator iterator = texts.iterator();

            while(iterator.hasNext()) {
                TextCell tc = (TextCell)iterator.next();
                String txt = tc.getText();
                if (txt != null) {
                    sb.append(txt);
                }
            }

            return sb.toString();
        }
    }

    public String getCopiedText() {
        if (text == null) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            int sizeLine = measuredLines.size();

            for(int l = 0; l < sizeLine; ++l) {
                TextCellLayout.MeasuredLine line = measuredLines.get(l);
                int sizeCell = line.getSize();

                for(int c = 0; c < sizeCell; ++c) {
                    TextCell cell = line.getCell(c);
                    if (touchTarget != null && !touchTarget.canCopy() && touchTarget.type == 3) {
                        if (cell.linebreakSeq == touchTarget.linebreakSeq) {
                            sb.append(cell.getText());
                        }
                    } else if (cell.canCopy()) {
                        sb.append(cell.getText());
                    }
                }
            }

            return sb.toString();
        }
    }

    public String getDisplayedText() {
        if (text == null) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder();
            int sizeLine = measuredLines.size();

            for(int l = 0; l < sizeLine; ++l) {
                TextCellLayout.MeasuredLine line = measuredLines.get(l);
                int sizeCell = line.getSize();

                for(int c = 0; c < sizeCell; ++c) {
                    TextCell cell = line.getCell(c);
                    sb.append(cell.getText());
                }
            }

            return sb.toString();
        }
    }

    public void setTextSize(float textSize) {
        paint.setTextSize(textSize);
        setFontHeight(textSize);
        requestLayout();
    }

    private void setFontHeight(float textSize) {
        paint.setTextSize(textSize);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        mFontHeight = (int)Math.ceil((double)(metrics.descent - metrics.top));
    }

    public int getFontHeight(float textSize) {
        if (mFontHeight == 0) {
            setFontHeight(textSize);
        }

        return mFontHeight;
    }

    public float getTextSize() {
        return paint.getTextSize();
    }

    public void setTextColor(int color) {
        mTextColor = color;
        viewCacheInvalidate = true;
    }

    public void setLineSpace(int lineSpace) {
        this.lineSpace = lineSpace;
    }

    public void setTextColorLink(int color) {
        mTextColorLink = color;
    }

    public void setTextColor(ColorStateList colors) {
        textColorList = colors;
    }

    public void setTextColorLink(ColorStateList colors) {
        textColorLinkList = colors;
    }

    public void setTextColorLinkBackground(int color) {
        textColorLinkBackground = color;
    }

    public void requestLayout() {
        contentChanged = true;
        viewCacheInvalidate = true;
    }

    public void forceRequestLayout() {
        forceRequestLayout = true;
        requestLayout();
    }

    public void setMeasuredTextCacheEnabled(boolean enable) {
        measuredTextCacheEnabled = enable;
    }

    public String getText() {
        if (text == null) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            Iterator iterator = text.iterator();

            while(iterator.hasNext()) {
                TextCell tc = (TextCell)iterator.next();
                String txt = tc.getText();
                if (txt != null) {
                    sb.append(txt);
                }
            }

            return sb.toString();
        }
    }

    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        synchronized(this) {
            measureLock = true;
            this.measureImpl(widthMeasureSpec, heightMeasureSpec);
            measureLock = false;
            if (needViewCache()) {
                this.draw(view,null);
            }

        }
    }

    protected void measureImpl(int widthMeasureSpec, int heightMeasureSpec) {
        if (MEASURE_NEED_SYS) {
            synchronized(sLock) {
                measureText(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            measureText(widthMeasureSpec, heightMeasureSpec);
        }

    }

    protected void measureText(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        if (widthSize <= 0) {
            widthSize = BaseConfig.getScreenWidth();
        }

        if (mMaxWidth > 0 && mMaxWidth < widthSize) {
            widthSize = mMaxWidth;
        }

        if (contentChanged || measuredWidth != widthSize) {
            contentChanged = false;
            int sideDrawablesWidth = getSideDrawableWidth(leftSideDrawables) + getSideDrawableWidth(rightSideDrawables);
            int textAvailableWidth = widthSize - sideDrawablesWidth - paddingLeft - paddingRight;
            UiElementFixedCache.MeasuredTextResult result;
            if (measuredTextCacheEnabled) {
                result = UiElementFixedCache.getInstance().getMeasuredLines(textAvailableWidth, (int)paint.getTextSize(), getText());
                if (result != null && !forceRequestLayout) {
                    lineHeights = result.lineHeights;
                    measuredLines = result.measuredLines;
                    measuredWidth = result.measuredWidth;
                } else {
                    measureText(textAvailableWidth);
                    UiElementFixedCache.getInstance().putMeasuredCells(textAvailableWidth, (int)paint.getTextSize(), getText(), new UiElementFixedCache.MeasuredTextResult(measuredLines, lineHeights, measuredWidth));
                    forceRequestLayout = false;
                }
            } else {
                measureText(textAvailableWidth);
            }

            int realHeight = lineSpace * 0;
            if (isNeedLineSpace) {
                realHeight += lineSpace;
            }

            measuredTextWidth = measuredWidth;

            int i;
            for(i = lineHeights.size() - 1; i >= 0; --i) {
                realHeight += lineHeights.get(i) + lineSpace;
            }

            int that;
            if (minLine > lineHeights.size() && packOrUnpackDirect != 0) {
                if (maxPack <= minLine && maxPack >= 0) {
                    that = maxPack;
                } else {
                    that = minLine;
                }

                realHeight += (that - lineHeights.size()) * ((lineHeights.get(lineHeights.size() - 1) + lineSpace));
            } else if (minLine > lineHeights.size() && packOrUnpackDirect == 0) {
                if (maxLine <= minLine && maxLine >= 0) {
                    that = maxLine;
                } else {
                    that = minLine;
                }

                realHeight += (that - lineHeights.size()) * ((lineHeights.get(lineHeights.size() - 1) + lineSpace));
            }

            measureTextHeight = realHeight + paddingTop + paddingBottom;
            if (widthMode != View.MeasureSpec.EXACTLY && (widthMode != View.MeasureSpec.UNSPECIFIED || widthSize <= 0)) {
                measuredWidth = measuredWidth + paddingRight + paddingLeft + sideDrawablesWidth;
            } else {
                measuredWidth = widthSize;
            }

            measuredHeight = Math.max(measureTextHeight, maxSideDrawableHeight);
            this.mLineNum = measuredLines.size();
        }

    }

    public int preMeasuewLine(int width) {
        measureText(width);
        return measuredLines != null?measuredLines.size():0;
    }

    public int getLineCount()
    {
        if(minLine>0)
        {
            if (maxLine < minLine) {
                return maxLine;
            } else {
                return minLine;
            }
        }
        return mLineNum;
    }

    private void pressTouchTarget(ReasignablePair<Integer, Integer> pair) {
        if (touchTarget != null) {
            int lineSize = measuredLines.size();

            int lineIndex;
            int sizeCell;
            int cellIndex;
            for(lineIndex = pair.first; lineIndex >= 0; --lineIndex) {
                TextCellLayout.MeasuredLine line = measuredLines.get(lineIndex);
                sizeCell = line.getSize();

                for(cellIndex = sizeCell - 1; cellIndex >= 0; --cellIndex) {
                    TextCell cell = line.getCell(cellIndex);
                    if (touchTarget.linebreakSeq != cell.linebreakSeq) {
                        break;
                    }

                    cell.isPresseding = true;
                    touchTargetEx.add(cell);
                }
            }

            for(lineIndex = pair.first; lineIndex < lineSize; ++lineIndex) {
                TextCellLayout.MeasuredLine line = measuredLines.get(lineIndex);
                sizeCell = line.getSize();

                for(cellIndex = lineIndex == pair.first ? pair.second : 0; cellIndex < sizeCell; ++cellIndex) {
                    TextCell cell = line.getCell(cellIndex);
                    if (touchTarget.linebreakSeq != cell.linebreakSeq) {
                        break;
                    }

                    cell.isPresseding = true;
                    touchTargetEx.add(cell);
                }
            }

            view.invalidate();
        }
    }

    public void invalidate() {
        if (view != null) {
            view.invalidate();
        }

    }

    public void postInvalidate() {
        if (view != null) {
            view.postInvalidate();
        }

    }

    public void clearTouchTarget() {
        isLongClicked = false;
        view.setPressed(false);
        view.postInvalidate();
        if (touchTarget != null) {
            Iterator iterator = touchTargetEx.iterator();

            while(iterator.hasNext()) {
                TextCell cell = (TextCell)iterator.next();
                cell.isPresseding = false;
            }

            touchTargetEx.clear();
            touchTarget = null;
            downX = downY = -1.0F;
        }
    }

    private TextCellLayout.SideDrawable findTouchedSideDrawable(ArrayList<TextCellLayout.SideDrawable> sideDrawables, float x, float y) {
        if (sideDrawables != null && !sideDrawables.isEmpty()) {
            int lastWidth = 0;
            Iterator iterator = sideDrawables.iterator();

            while(iterator.hasNext()) {
                TextCellLayout.SideDrawable sideDrawable = (TextCellLayout.SideDrawable)iterator.next();
                if (this.isInRect(x - (float)lastWidth, y, sideDrawable.boundRect)) {
                    return sideDrawable;
                }

                lastWidth += sideDrawable.boundRect.width() + this.sideDrawablePadding;
            }
        }

        return null;
    }

    private boolean handleSideDrawableTouchEvent(MotionEvent event) {
        if (this.onSideDrawableClickListener == null) {
            return false;
        } else {
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.touchedSideDrawable = this.findTouchedSideDrawable(this.leftSideDrawables, event.getX(), event.getY());
                    if (this.touchedSideDrawable == null) {
                        int drawableWidth = this.getSideDrawableWidth(this.leftSideDrawables) + this.measuredTextWidth + this.sideDrawablePadding;
                        this.touchedSideDrawable = this.findTouchedSideDrawable(this.rightSideDrawables, event.getX() - (float)drawableWidth, event.getY());
                    }

                    this.viewCacheInvalidate = true;
                    return this.touchedSideDrawable != null;
                case MotionEvent.ACTION_UP:
                    if (this.touchedSideDrawable != null) {
                        this.onSideDrawableClickListener.onClick(this.touchedSideDrawable.drawable, this.touchedSideDrawable.uniKey);
                        this.touchedSideDrawable = null;
                        this.viewCacheInvalidate = true;
                        return true;
                    }

                    return false;
                case MotionEvent.ACTION_MOVE:
                    TextCellLayout.SideDrawable sideDrawable = this.findTouchedSideDrawable(this.leftSideDrawables, event.getX(), event.getY());
                    if (sideDrawable == null) {
                        int drawableWidth = this.getSideDrawableWidth(this.leftSideDrawables) + this.measuredTextWidth + this.sideDrawablePadding;
                        sideDrawable = this.findTouchedSideDrawable(this.rightSideDrawables, event.getX() - (float)drawableWidth, event.getY());
                    }

                    return sideDrawable == this.touchedSideDrawable;
                case MotionEvent.ACTION_CANCEL:
                    this.touchedSideDrawable = null;
                default:
                    return false;
            }
        }
    }

    private void onCellClick(TextCell cell) {
        if (cell != null && cell.type == 18) {
            if (packOrUnpackCell == null) {
                packOrUnpackCell = new InnerOperateTextCell(18,"展开");
                packOrUnpackCell.setCanCopy(false);
                packOrUnpackCell.useDefaultFont = true;
            }

            packOrUnpackCell.setDefaultShadowLayer(this.mShadowRadius, this.mShadowX, this.mShadowY, this.mShadowColor);
            packOrUnpackCell.setLinkColor(this.mTextColorLink);
            if (!isSpan) {
                packOrUnpackCell.setText("收起");
                isSpan = true;
            } else {
                packOrUnpackCell.setText("展开");
                isSpan = false;
            }

            forceRequestLayout();
            view.requestLayout();
        }

        view.performCellClick(cell);
    }

    public boolean onTouchEvent(MotionEvent event, Handler mHandler) {
        event.offsetLocation((float)this.paddingLeft, 0.0F);
        if (this.handleSideDrawableTouchEvent(event)) {
            return true;
        } else {
            event.offsetLocation((float)this.getSideDrawableWidth(this.leftSideDrawables), 0.0F);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                clearTouchTarget();
                downX = event.getX();
                downY = event.getY();
                if (longclickable && !mHandler.hasMessages(0)) {
                    view.setLongClickTrig(false);
                    view.performCellLongClick();
                }

                if (cellClickable) {
                    ReasignablePair<Integer, Integer> index = findCellIndex(event.getX(), event.getY());
                    if (index.first != -1) {
                        touchedPos = index;
                        TextCellLayout.MeasuredLine line = measuredLines.get(index.first);
                        TextCell cell = line.getCell(index.second);
                        if (cell.clickable()) {
                            touchedPos = index;
                            touchTarget = cell;
                            pressTouchTarget(touchedPos);
                            return true;
                        }
                    }
                }

                if (clickable) {
                    view.setPressed(true);
                    view.invalidate();
                    return true;
                } else if (longclickable) {
                    return true;
                } else {
                    mHandler.removeMessages(0);
                    return false;
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (view.isLongClickTrig()) {
                    return true;
                } else {
                    boolean isOutside = checkClickOutside(event.getX(), event.getY());
                    if (touchTarget != null) {
                        if (this.isInRect(event.getX(), event.getY(), measuredLines.get(touchedPos.first).getRect(touchedPos.second))) {
                            return true;
                        } else {
                            clearTouchTarget();
                            mHandler.removeMessages(0);
                            view.setLongClickTrig(false);
                            return false;
                        }
                    } else {
                        return !isOutside && (clickable || !view.isLongClickTrig());
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                view.setPressed(false);
                if (view.isLongClickTrig()) {
                    clearTouchTarget();
                    return true;
                } else {
                    mHandler.removeMessages(0);
                    view.setLongClickTrig(false);
                    if (touchTarget != null) {
                        if (this.isInRect(event.getX(), event.getY(), measuredLines.get(touchedPos.first).getRect(touchedPos.second))) {
                            this.onCellClick(touchTarget);
                            clearTouchTarget();
                            return true;
                        } else {
                            this.onCellClick(null);
                            clearTouchTarget();
                            return false;
                        }
                    } else {
                        this.onCellClick(null);
                        clearTouchTarget();
                        return true;
                    }
                }
            } else {
                view.setPressed(false);
                view.setLongClickTrig(false);
                mHandler.removeMessages(0);
                clearTouchTarget();
                return false;
            }
        }
    }

    private boolean checkClickOutside(float x, float y) {
        if (downX < 0.0F || downY < 0.0F) {
            return true;
        }
        boolean result = (downX - x) * (downX - x) + (downY - y) * (downY - y) > TouchAnalizer.CLICK_AREA;
        if (result) {
            downX = downY = -1.0F;
        }
        return result;
    }

    protected int getCellHeight(TextCell cell) {
        return cell.getHeight(paint);
    }

    protected float getCellWidth(TextCell cell) {
        return cell.getWidth(paint);
    }

    private ReasignablePair<Integer, Integer> findCellIndex(float x, float y) {
        if (pairForClick == null) {
            pairForClick = new ReasignablePair<>(-1, -1);
        }

        int lineSize = measuredLines.size();

        for(int l = 0; l < lineSize; ++l) {
            TextCellLayout.MeasuredLine line = measuredLines.get(l);
            int sizeCell = line.getSize();

            for(int c = 0; c < sizeCell; ++c) {
                if (this.isInRect(x, y, line.getRect(c))) {
                    return pairForClick.reasign(l, c);
                }
            }
        }

        return pairForClick.reasign(-1, -1);
    }

    private boolean isInRect(float x, float y, Rect rect) {
        if (rect == null) {
            return false;
        } else {
            float MARGIN = 4.0F * mDensity;
            return x >= (float)rect.left - MARGIN && x <= (float)rect.right + MARGIN && y >= (float)rect.top - MARGIN && y <= (float)rect.bottom + MARGIN;
        }
    }

    private ReasignablePair<Integer, Float> breakText2(TextCell cell, int limitWidth) {
        if (pairForMeasure == null) {
            pairForMeasure = new ReasignablePair<>(-1, -1.0F);
        }

        if (!cell.canBreak()) {
            return pairForMeasure.reasign(cell.getLength(), cell.getWidth(this.paint));
        } else {
            int brkIndex = cell.getText().indexOf('\n');
            String text = brkIndex >= 0? cell.getText().substring(0, brkIndex + 1) : cell.getText();
            int atatLen = text.length();
            float lineWidth = 0.0F;
            int sizeBuffer = 25;

            int i;
            for(i = 0; i < atatLen; i += sizeBuffer) {
                sizeBuffer = 25;
                // keep a surrogate pair inside the same chunk
                if (i + 25 < atatLen && Character.isHighSurrogate(text.charAt(i + 25 - 1))) {
                    sizeBuffer = 26;
                }

                if (i + sizeBuffer >= atatLen) {
                    sizeBuffer = atatLen - i;
                }

                QZoneCrashHandler.lastCrashedMeasuredText = text;
                int validSize = cell.getWidths(this.paint, i, sizeBuffer, this.charWidths);
                QZoneCrashHandler.lastCrashedMeasuredText = null;
                int j = 0;

                while(j < validSize) {
                    float width = this.charWidths[j];
                    if (lineWidth + width <= (float)limitWidth) {
                        lineWidth += width;
                        ++j;
                    } else {
                        return pairForMeasure.reasign(j + i, lineWidth);
                    }
                }

                if (validSize < sizeBuffer || sizeBuffer == 0) {
                    return pairForMeasure.reasign(atatLen, lineWidth);
                }
            }

            return pairForMeasure.reasign(atatLen, lineWidth);
        }
    }

    private int breakText(TextCell cell, int limitWidth) {
        if (!cell.canBreak()) {
            return 1;
        } else {
            int res;
            if (cell.text.length() >= defaultMaxMeasureCount) {
                String measured = QZoneCrashHandler.lastCrashedMeasuredText = cell.text.substring(0, defaultMaxMeasureCount);
                res = paint.breakText(measured, true, (float) limitWidth, null);
            } else {
                QZoneCrashHandler.lastCrashedMeasuredText = cell.text;
                res = paint.breakText(cell.text, true, (float) limitWidth, null);
            }

            if (res == 0) {
                cell.text = EmotcationUtils.replaceUnsportedChars(cell.text);
                QZoneCrashHandler.lastCrashedMeasuredText = cell.text;
                res = breakTextSafe(cell, limitWidth);
                QZoneCrashHandler.lastCrashedMeasuredText = null;
                return res;
            } else {
                QZoneCrashHandler.lastCrashedMeasuredText = null;
                return StringUtil.getIndexByCodePoint(cell.text, res);
            }
        }
    }
    private int breakTextSafe(TextCell cell, int limitWidth) {
        if (!cell.canBreak()) {
            return 1;
        } else {
            if (TextUtils.isEmpty(cell.text)) {
                return 0;
            }

            float totalWidth = 0;
            int totalLen = cell.text.length();
            int index = 0;
            while (index < totalLen) {
                int codePoint = cell.text.codePointAt(index);
                int length = Character.charCount(codePoint);
                totalWidth += paint.measureText(cell.text, index, index + length);
                if (totalWidth > limitWidth)
                    break;
                index += length;
            }
            return index;
        }
    }

    private TextCell addCellToLine(TextCell from, int realEndIndex, TextCellLayout.MeasuredLine line, float cellWidth, int remainWidth) {
        if (realEndIndex == 0 && linePos != 0) {
            return from;
        } else {
            TextCell ret = from.copy();
            if (from.canBreak()) {
                int lineCanEnd = from.getLength();
                if (realEndIndex > lineCanEnd) {
                    realEndIndex = lineCanEnd;
                }

                ret.text = from.getText().substring(0, realEndIndex);
                if (cellWidth <= 0.0F) {
                    cellWidth = this.getCellWidth(ret);
                }
            }

            if (realEndIndex == 0 && linePos == 0) {
                this.addCellToLineInternal(line, ret, cellWidth);
                return null;
            } else if (!from.canBreak() && cellWidth > (float)remainWidth && linePos != 0) {
                return from;
            } else {
                this.addCellToLineInternal(line, ret, cellWidth);
                if (realEndIndex >= from.getLength()) {
                    return null;
                } else {
                    TextCell newCell = from.copy();
                    newCell.text = from.text.substring(realEndIndex);
                    return newCell;
                }
            }
        }
    }

    private void addCellToLineInternal(TextCellLayout.MeasuredLine line, TextCell ret, float cellWidth) {
        int cellheight = this.getCellHeight(ret);
        int lineHeight = lineHeights.get(measuredLines.size() - 1);
        if (cellheight > lineHeight) {
            lineHeight = cellheight;
        }

        lineHeights.set(measuredLines.size() - 1, lineHeight);
        Rect bound = new Rect(linePos, verPos, (int)((float)linePos + cellWidth), verPos + lineHeight);
        linePos = (int)((float)linePos + cellWidth);
        measuredWidth = linePos > measuredWidth ? linePos : measuredWidth;
        line.add(ret, bound);
    }

    private boolean measureCell(int widthMeasureSpec) {
        this.linebreakSeq = 0;
        this.measuredWidth = 0;
        this.measuredLines.clear();
        this.lineHeights.clear();
        TextCellLayout.MeasuredLine newline = new TextCellLayout.MeasuredLine();
        measuredLines.add(newline);

        for (TextCell cell : this.text) {
            cell.text = EmotcationUtils.replaceEmojiText(cell.text);
            int lineHeight = this.getCellHeight(cell);
            if (this.lineHeights.isEmpty()) {
                this.lineHeights.add(0);
            }

            if (cell.isEmo()) {
                EmoObjectPool.getInstance().refreshEmoDrawable((EmoCell)cell, view);
            }

            this.linebreakSeq += 1048576;
            TextCell from = cell;

            while(!TextUtils.isEmpty(from.getText())) {
                if (from.canBreak()) {
                    from.linebreakSeq = this.linebreakSeq;
                }

                if (( packOrUnpackDirect != 0 && measuredLines.size() > maxPack) || (packOrUnpackDirect == 0 && maxLine > 0 && measuredLines.size() > maxLine)) {
                    int index = lineHeights.size() - 1;
                    int lastHeight = lineHeights.get(index);
                    lastHeight -= lineSpace;
                    lineHeights.set(index, lastHeight);
                    return false;
                }

                int remainWidth = widthMeasureSpec - linePos;
                ReasignablePair<Integer, Float> answer = breakText2(from, remainWidth);
                int breakEnd = answer.first;
                float cellWidth = answer.second;
                int realEnd;
                if (this.useSoftLineBreak) {
                    realEnd = this.reMeasureForEnglishWords(from.getText(), breakEnd);
                    if (this.linePos != 0 && realEnd == 0) {
                        breakEnd = 0;
                    }
                } else {
                    realEnd = breakEnd;
                }

                // the end moved back to a word start, so the width has to be measured again
                boolean wordMoved = realEnd != 0 && realEnd != breakEnd;
                if (!wordMoved) {
                    realEnd = breakEnd;
                }

                from = this.addCellToLine(from, realEnd, newline, wordMoved?0.0F:cellWidth, remainWidth);
                if (from != null && !TextUtils.isEmpty(from.getText())) {
                    newline = this.addNewLine(lineHeight);
                    continue;
                }

                if (from == null && this.getCharSafe(cell.getText(), cell.getLength() - 1) == '\n') {
                    newline = this.addNewLine(lineHeight);
                }
                break;
            }
        }

        return true;
    }

    private TextCellLayout.MeasuredLine addNewLine(int lineHeight) {
        linePos = 0;
        int index = measuredLines.size();
        if (index > 0) {
            lineHeight = lineHeights.get(index - 1);
        }

        verPos += lineSpace + lineHeight;
        TextCellLayout.MeasuredLine newLine = new TextCellLayout.MeasuredLine();
        measuredLines.add(newLine);
        lineHeights.add(0);
        return newLine;
    }

    private void deleteOneLine(int index) {
        verPos -= lineHeights.get(index) + lineSpace;
        measuredLines.remove(index);
        lineHeights.remove(index);
    }

    private void measureText(int widthMeasureSpec) {
        lineHeights.clear();
        linePos = 0;
        verPos = lineSpace;
        if (text == null) {
            return;
        } else {
            paint.setTypeface(this.mTypeface);
            if (packOrUnpackDirect < 0) {
                packOrUnpackDirect = 1;
            }

            if (packOrUnpackDirect != 0) {
                if (maxPack <= 0) {
                    maxPack = 20;
                }

                if (minPack <= 0) {
                    minPack = 10;
                }

                if (packShowLine <= 0) {
                    packShowLine = 8;
                }
            }

            boolean isMeseureFinished = measureCell(widthMeasureSpec);
            if (hasMore && isMeseureFinished) {
                this.addNewLine(0);
            }

            if (packOrUnpackDirect != 0) {
                if (isMeseureFinished && !hasMore) {
                    if (measuredLines.size() > minPack && measuredLines.size() <= maxPack) {
                        this.addNewLine(0);
                        this.newPackOrUnpackCell();
                        if (!isSpan) {
                            for(int i = measuredLines.size() - 1; i >= packShowLine; --i) {
                                this.deleteOneLine(i);
                            }

                            for(int i = packShowLine; i < lineHeights.size() - 1; ++i) {
                                verPos -= lineHeights.get(i) + lineSpace;
                            }

                            TextCellLayout.MeasuredLine line = this.addNewLine(0);
                            float cellWidth = this.getCellWidth(packOrUnpackCell);
                            linePos = 0;
                            this.addCellToLineInternal(line, packOrUnpackCell, cellWidth);

                            return;
                        }
                    }
                } else {
                    for(int i = measuredLines.size() - 1; i >= packShowLine; --i) {
                        this.deleteOneLine(i);
                    }

                    verPos -= lineHeights.get(lineHeights.size() - 1) + lineSpace;
                    this.addNewLine(0);
                    this.showMoreDetail(isMeseureFinished);
                }
            } else {
                if (!isMeseureFinished || hasMore) {
                    this.addEllipsis(widthMeasureSpec);
                }

                this.showMoreDetail(isMeseureFinished);
            }

        }
    }

    private void newPackOrUnpackCell() {
        if (packOrUnpackCell == null) {
            packOrUnpackCell = new InnerOperateTextCell(18, "收起");
            packOrUnpackCell.setCanCopy(false);
            packOrUnpackCell.useDefaultFont = true;
        }

        packOrUnpackCell.setDefaultShadowLayer(this.mShadowRadius, this.mShadowX, this.mShadowY, this.mShadowColor);
        packOrUnpackCell.setLinkColor(this.mTextColorLink);
        if (isSpan) {
            packOrUnpackCell.setText("收起");
        } else {
            packOrUnpackCell.setText("展开");
        }

        linebreakSeq += 1048576;
        packOrUnpackCell.linebreakSeq = linebreakSeq;
        if (cellClickable) {
            if (!isFakeFeed) {
                packOrUnpackCell.setTextColor(BaseApplication.getContext().getResources().getColor(2131035208));
                packOrUnpackCell.setClickable(true);
            } else {
                packOrUnpackCell.setTextColor(BaseApplication.getContext().getResources().getColor(2131035186));
                packOrUnpackCell.setClickable(false);
            }
        }

        TextCellLayout.MeasuredLine line = measuredLines.get(measuredLines.size() - 1);
        float cellWidth = this.getCellWidth(packOrUnpackCell);
        linePos = 0;
        verPos += lineSpace;
        this.addCellToLineInternal(line, packOrUnpackCell, cellWidth);
    }

    private void showMoreDetail(boolean isMeseureFinished) {
        if (isShowMore && !isMeseureFinished || hasMore) {
            if (showMoreCell == null) {
                showMoreCell = new InnerOperateTextCell(5,"查看全文");
                showMoreCell.useDefaultFont = true;
                showMoreCell.setCanCopy(false);
            }

            showMoreCell.setDefaultShadowLayer(this.mShadowRadius, this.mShadowX, this.mShadowY, this.mShadowColor);
            showMoreCell.setLinkColor(this.mTextColorLink);
            linebreakSeq += 1048576;
            showMoreCell.linebreakSeq = linebreakSeq;
            if (cellClickable) {
                if (!isFakeFeed) {
                    showMoreCell.setTextColor(BaseApplication.getContext().getResources().getColor(2131035208));
                    showMoreCell.setClickable(true);
                } else {
                    showMoreCell.setTextColor(BaseApplication.getContext().getResources().getColor(2131035186));
                    showMoreCell.setClickable(false);
                }
            }

            TextCellLayout.MeasuredLine line = measuredLines.get(measuredLines.size() - 1);
            float cellWidth = this.getCellWidth(showMoreCell);
            linePos = 0;
            verPos += lineSpace;
            this.addCellToLineInternal(line, showMoreCell, cellWidth);
        }
    }

    private void addEllipsis(int widthMeasureSpec) {
        if (measuredLines.size() < 2) {
            this.addNewLine(0);
        }

        TextCellLayout.MeasuredLine line = measuredLines.get(measuredLines.size() - 2);
        float cellWidth = this.getCellWidth(ellipsisCell);
        linePos = 0;
        boolean overflow = false;
        int cellSize = line.getSize();

        int cellIndex;
        for(cellIndex = 0; cellIndex < cellSize; ++cellIndex) {
            TextCell cell = line.getCell(cellIndex);
            int remainWidth = (int)((float)widthMeasureSpec - cellWidth - (float)linePos);
            if (remainWidth <= 0) {
                return;
            }

            ReasignablePair<Integer, Float> answer = breakText2(cell, remainWidth);
            int realEnd = answer.first;
            Rect rect = line.getRect(cellIndex);
            float width = rect.width();
            if (width <= (float)remainWidth) {
                linePos += width;
            } else {
                if (cell.canBreak()) {
                    if (this.getCharSafe(cell.text, realEnd - 1) == '\n') {
                        --realEnd;
                    }

                    Rect last;

                    if ("...".equals(ellipsisStr)) {
                        cell.text = cell.text.substring(0, realEnd) + ellipsisStr;
                        line.removeToEnd(cellIndex + 1);
                        linePos = (int)((float)linePos + answer.second);
                    } else {
                        cell.text = cell.text.substring(0, realEnd);
                        line.removeToEnd(cellIndex + 1);
                        line.getRect(line.getSize() - 1).right = linePos + answer.second.intValue();
                        last = new Rect(line.getRect(line.getSize() - 1));
                        TextCell ell = line.getCell(line.getSize() - 1);
                        if (ell.canBreak()) {
                            if (ell.text.endsWith("\n")) {
                                ell.text = ell.text.substring(0, ell.text.length() - 1);
                            }
                        }

                        last.left = last.right = linePos + answer.second.intValue();
                        last.right = last.right + (int)cellWidth;
                        line.add(ellipsisCell, last);
                    }

                    overflow = true;
                    break;
                }

                line.removeToEnd(cellIndex);
                break;
            }
        }

        linePos += (int)cellWidth;
        if (measuredLines.size() == 2 && measuredLines.get(1).getCell(0) == null) {
            measuredWidth = linePos;
            if (!overflow && "...".equals(ellipsisStr)) {
                TextCell cell = line.getCell(line.getSize() - 1);
                if (cell != null && cell.canBreak()) {
                    cell.text = cell.text + ellipsisStr;
                    overflow = true;
                }
            }
        } else {
            measuredWidth = linePos > measuredWidth ? linePos : measuredWidth;
        }

        if (!overflow) {
            Rect rect = new Rect(line.getRect(line.getSize() - 1));
            TextCell cell = line.getCell(line.getSize() - 1);
            if (cell.canBreak()) {
                int len = cell.text.length();
                if (this.getCharSafe(cell.text, len - 1) == '\n') {
                    cell.text = cell.text.substring(0, len - 1);
                }
            }

            rect.left = rect.right;
            rect.right = linePos;
            line.add(ellipsisCell, rect);
        }

    }

    public Paint getPaint() {
        return paint;
    }

    public void setMeasuredLineLinkColor(int color) {
        if (measuredLines != null) {
            int sizeLine = measuredLines.size();

            for(int l = 0; l < sizeLine; ++l) {
                TextCellLayout.MeasuredLine line = measuredLines.get(l);
                int sizeCell = line.getSize();

                for(int c = 0; c < sizeCell; ++c) {
                    TextCell cell = line.getCell(c);
                    if (cell instanceof ColorTextCell) {
                        ((ColorTextCell)cell).setTextColor(color);
                    }
                }
            }
        }

    }

    public void setMeasuredLineLinkColor(int color, int position) {
        if (measuredLines != null) {
            boolean hasColor = false;
            int posCount = 0;
            int sizeLine = measuredLines.size();

            for(int l = 0; l < sizeLine; ++l) {
                TextCellLayout.MeasuredLine line = measuredLines.get(l);
                int sizeCell = line.getSize();

                for(int c = 0; c < sizeCell; ++c) {
                    TextCell cell = line.getCell(c);
                    if (cell instanceof ColorTextCell) {
                        if (posCount < position) {
                            hasColor = true;
                        } else {
                            ((ColorTextCell)cell).setTextColor(color);
                        }
                    } else if (hasColor) {
                        hasColor = false;
                        ++posCount;
                    }
                }
            }
        }

    }

    private void drawLeftSideDrawable(Canvas canvas) {
        if (this.leftSideDrawables != null && !this.leftSideDrawables.isEmpty()) {
            int translateX = 0;
            Iterator iterator = this.leftSideDrawables.iterator();

            while(iterator.hasNext()) {
                TextCellLayout.SideDrawable sideDrawable = (TextCellLayout.SideDrawable)iterator.next();
                int translateY = (this.measuredHeight - sideDrawable.boundRect.height()) / 2;
                canvas.translate(0.0F, (float)translateY);
                this.resetSideDrawableBounds(sideDrawable);
                sideDrawable.drawable.draw(canvas);
                canvas.translate(0.0F, (float)(-translateY));
                int width = sideDrawable.boundRect.width() + this.sideDrawablePadding;
                canvas.translate((float)width, 0.0F);
                translateX += width;
            }

            canvas.translate((float)(-translateX), 0.0F);
        }
    }

    private void resetSideDrawableBounds(TextCellLayout.SideDrawable sideDrawable) {
        if (!sideDrawable.drawable.getBounds().equals(sideDrawable.boundRect)) {
            sideDrawable.drawable.setBounds(sideDrawable.boundRect);
        }

    }

    private void drawRightSideDrawable(Canvas canvas) {
        if (this.rightSideDrawables != null && !this.rightSideDrawables.isEmpty()) {
            int translateX = this.getSideDrawableWidth(this.leftSideDrawables) + this.measuredTextWidth + this.sideDrawablePadding;
            canvas.translate((float)translateX, 0.0F);
            int lastWidth = translateX;
            Iterator iterator = this.rightSideDrawables.iterator();

            while(iterator.hasNext()) {
                TextCellLayout.SideDrawable sideDrawable = (TextCellLayout.SideDrawable)iterator.next();
                int translateY = (this.measuredHeight - sideDrawable.boundRect.height()) / 2;
                canvas.translate(0.0F, (float)translateY);
                this.resetSideDrawableBounds(sideDrawable);
                sideDrawable.drawable.draw(canvas);
                canvas.translate(0.0F, (float)(-translateY));
                int width = sideDrawable.boundRect.width() + this.sideDrawablePadding;
                canvas.translate((float)width, 0.0F);
                lastWidth += width;
            }

            canvas.translate((float)(-lastWidth), 0.0F);
        }
    }

    private void removeViewCache() {
        if (layoutId > 0) {
            Bitmap old = this.getViewBitmapCacheMapCache().remove(this.getLayoutId());
            if (old != null) {
                old.recycle();
            }
        }

    }

    private Bitmap getViewCache(TextLayoutBase base) {
        if (!viewCacheInvalidate) {
            Bitmap findBigMap = this.getViewBitmapCacheMapCache().get(this.getLayoutId());
            if (findBigMap != null) {
                return findBigMap;
            }
        }

        return null;
    }

    private void markRecycleCache() {
        if (recycleCacheTag == null && layoutId > 0) {
            recycleCacheTag = new TextCellLayout.RecycleCacheTag(layoutId);
        }

    }

    private Bitmap allocCacheBitmap() {
        Bitmap ret;
        try {
            this.removeViewCache();
            ret = Bitmap.createBitmap(this.measuredWidth, this.measuredHeight, Bitmap.Config.ARGB_8888);
            this.getViewBitmapCacheMapCache().put(this.getLayoutId(), ret);
            this.markRecycleCache();
            return ret;
        } catch (Throwable e) {
            allowToCache = false;
            QZLog.e("TextCellLayout", "allocCacheBitmap OutOfMemoryError.errMsg = " + e.getMessage());
            return null;
        }
    }

    private boolean needViewCache() {
        return !allowToCache || !(paint instanceof ETPaint) || !FontManager.enableTrueTypeFontViewCache() || measuredLines.size() > cacheMaxLineSize || measuredLines.size() < cacheMinLineSize?false:true;
    }

    private int getLayoutId() {
        if (layoutId < 0) {
            layoutId = allocLayoutId.addAndGet(1);
        }

        return layoutId;
    }

    private boolean drawFromCache(Bitmap findBigMap, Canvas canvas) {
        Paint paint = null;
        if (canvas != null) {
            canvas.drawBitmap(findBigMap, 0.0F, 0.0F, paint);
        }

        return true;
    }

    public void setShadowLayer(int mShadowRadius, int mShadowX, int mShadowY, int mShadowColor) {
        this.mShadowRadius = mShadowRadius;
        this.mShadowX = mShadowX;
        this.mShadowY = mShadowY;
        this.mShadowColor = mShadowColor;
    }

    public void setGradientColor(int[] colors, float[] gradientPostions, GradientDrawable.Orientation gradientOrientation) {
        this.foregroundLinearGradient = null;
        this.gradientColors = colors;
        this.gradientPostions = gradientPostions;
        this.gradientOrientation = gradientOrientation;
    }

    private void updateForegroundLinearGradient() {
        if (this.gradientColors != null && this.gradientPostions != null) {
            if (this.foregroundLinearGradient == null || this.gradientTextWidth != this.measuredTextWidth) {
                this.gradientTextWidth = this.measuredTextWidth;
                Rect maxRect = new Rect(0, 0, this.gradientTextWidth, this.measuredHeight);
                float x0 = 0.0F;
                float y0 = 0.0F;
                float x1 = 0.0F;
                float y1 = 0.0F;
                switch(this.gradientOrientation) {
                    case TOP_BOTTOM:
                        x0 = (float)maxRect.left;
                        y0 = (float)maxRect.top;
                        x1 = (float)maxRect.left;
                        y1 = (float)maxRect.bottom * 1.0F;
                        break;
                    case BL_TR:
                        x0 = (float)maxRect.left;
                        y0 = (float)maxRect.bottom;
                        x1 = (float)maxRect.right * 1.0F;
                        y1 = (float)maxRect.top * 1.0F;
                        break;
                    case BOTTOM_TOP:
                        x0 = (float)maxRect.left;
                        y0 = (float)maxRect.bottom;
                        x1 = (float)maxRect.left;
                        y1 = (float)maxRect.top * 1.0F;
                        break;
                    case BR_TL:
                        x0 = (float)maxRect.right;
                        y0 = (float)maxRect.bottom;
                        x1 = (float)maxRect.left * 1.0F;
                        y1 = (float)maxRect.top * 1.0F;
                        break;
                    case RIGHT_LEFT:
                        x0 = (float)maxRect.right;
                        y0 = (float)maxRect.top;
                        x1 = (float)maxRect.left * 1.0F;
                        y1 = (float)maxRect.top;
                        break;
                    case TR_BL:
                        x0 = (float)maxRect.right;
                        y0 = (float)maxRect.top;
                        x1 = (float)maxRect.left * 1.0F;
                        y1 = (float)maxRect.bottom * 1.0F;
                        break;
                    case LEFT_RIGHT:
                        x0 = (float)maxRect.left;
                        y0 = (float)maxRect.top;
                        x1 = (float)maxRect.right * 1.0F;
                        y1 = (float)maxRect.top;
                        break;
                    case TL_BR:
                        x0 = (float)maxRect.left;
                        y0 = (float)maxRect.top;
                        x1 = (float)maxRect.right * 1.0F;
                        y1 = (float)maxRect.bottom * 1.0F;
                }

                this.foregroundLinearGradient = new LinearGradient(x0, y0, x1, y1, this.gradientColors, this.gradientPostions, Shader.TileMode.CLAMP);
            }
        }
    }

    public boolean draw(TextLayoutBase textLayoutBase, Canvas canvas) {
        if (measureLock) {
            return false;
        } else {
            synchronized(this) {
                if (measureLock) {
                    return false;
                } else {
                    paint.setTypeface(this.mTypeface);
                    int curTextColor = this.mTextColor;
                    int curTextColorLink = this.mTextColorLink;

                    if (this.mCurrentAnimation != null) {
                        if (this.mCurrentAnimation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), this.trans)) {
                            this.postInvalidateOnAnimation();
                        }

                        this.mTextColor = this.mCurrentAnimation.getCurColor();
                        this.mTextColorLink = this.mCurrentAnimation.getCurColor();
                    }

                    paint.setTypeface(this.mTypeface);
                    paint.setShadowLayer((float)this.mShadowRadius, (float)this.mShadowX, (float)this.mShadowY, this.mShadowColor);
                    this.updateForegroundLinearGradient();
                    if (this.foregroundLinearGradient != null) {
                        paint.setShader(this.foregroundLinearGradient);
                    }

                    this.innerDraw(textLayoutBase, canvas);
                    if (this.foregroundLinearGradient != null) {
                        paint.setShader((Shader)null);
                    }

                    this.mTextColor = curTextColor;
                    this.mTextColorLink = curTextColorLink;
                    return true;
                }
            }
        }
    }

    private boolean innerDraw(TextLayoutBase textLayoutBase, Canvas canvas1) {
        boolean needCache = this.needViewCache();
        Bitmap cacheMap = this.getViewCache(textLayoutBase);
        if (needCache && cacheMap != null && canvas1 != null) {
            return this.drawFromCache(cacheMap, canvas1);
        } else if (canvas1 == null && cacheMap != null && !this.viewCacheInvalidate) {
            return false;
        } else {
            Canvas canvas = canvas1;
            if (needCache) {
                cacheMap = this.allocCacheBitmap();
                if (cacheMap != null) {
                    canvas = new Canvas(cacheMap);
                } else {
                    allowToCache = false;
                    needCache = false;
                }
            } else if (cacheMap != null) {
                this.removeViewCache();
                cacheMap = null;
            }

            if (canvas1 == null && canvas == null) {
                return false;
            } else {
                canvas.translate((float)paddingLeft, (float)paddingTop);
                drawLeftSideDrawable(canvas);
                drawRightSideDrawable(canvas);
                if (gravity == Gravity.BOTTOM) {
                    canvas.translate((float)(getSideDrawableWidth(leftSideDrawables)), (float)(measuredHeight - measureTextHeight));
                } else {
                    canvas.translate((float)getSideDrawableWidth(leftSideDrawables), 0.0F);
                }
                int color;
                if (drawBackground && textLayoutBase.isPressed()) {
                    color = paint.getColor();
                    paint.setColor(colorBackground);
                    Shader shader = paint.getShader();
                    paint.setShader((Shader)null);
                    canvas.drawRect(0.0F, 0.0F, (float)measuredWidth, (float)measuredHeight, paint);
                    paint.setShader(shader);
                    paint.setColor(color);
                }

                Rect rect;
                TextCell cell;
                int size1;
                MeasuredLine line;
                int lineCount = measuredLines.size();
                size1 = lineHeights.size();
                for (int l = 0; l < lineCount; l++)
                {
                    line = measuredLines.get(l);
                    int sizeCell = line.getSize();

                    if (gravity == Gravity.CENTER_HORIZONTAL) {
                        int offset = measuredWidth - line.getMeasuredLineWidth();
                        offset /= 2;
                        line.setHorizontalCenterOffset(offset);
                        canvas.translate(offset, 0);
                    }

                    if (mTextBg != null && line.getRect(0) != null) {
                        rect = line.getRect(0);
                        int height = rect.bottom - rect.top;
                        canvas.translate(-ViewUtils.dip2px(3), 0);
                        rect = new Rect(0, rect.top + height / 4, line.getMeasuredLineWidth() + ViewUtils.dip2px(6), rect.top + 3 * height / 4);
                        mTextBg.setBounds(rect);
                        mTextBg.draw(canvas);
                        canvas.translate(ViewUtils.dip2px(3), 0);
                    }

                    for (int c = 0; c < sizeCell; c++)
                    {
                        cell = line.getCell(c);
                        rect = line.getRect(c);

                        int cellheight ;
                        if (l < size1)
                        {
                            cellheight = lineHeights.get(l);
                        }
                        else
                        {
                            cellheight = TextCellHelper.DEFAULT_EMOJI_HEIGHT;
                        }

                        if (cell.isEmo() && !cell.isDrawableLoaded)
                        {
                            EmoCell eCell = (EmoCell)cell;
                            eCell.reloadDrawable(textLayoutBase);
                        }

                        if (!this.isLongClicked || this.touchTarget == null || this.touchTarget.canCopy() || this.touchTarget.type != 3) {
                            if (cell.isPresseding && this.cellClickable || this.isLongClicked && cell.canCopy()) {
                                paint.setColor(this.textColorLinkBackground);
                                this.highLightFrame.set((float)rect.left - this.mDensity, (float)rect.top - this.mDensity, (float)rect.right + this.mDensity, (float)rect.top + (float)cellheight + this.mDensity);
                                Shader shader = paint.getShader();
                                paint.setShader(null);
                                canvas.drawRect(this.highLightFrame, this.paint);
                                paint.setShader(shader);
                            }

                            cell.draw(canvas, paint, cellheight, rect, mTextColor, mTextColorLink, cacheMap);
                        } else {
                            if (cell.linebreakSeq == this.touchTarget.linebreakSeq) {
                                paint.setColor(this.textColorLinkBackground);
                                this.highLightFrame.set((float)rect.left - this.mDensity, (float)rect.top - this.mDensity, (float)rect.right + this.mDensity, (float)rect.top + (float)cellheight + this.mDensity);
                                Shader shader = paint.getShader();
                                paint.setShader(null);
                                canvas.drawRect(this.highLightFrame, this.paint);
                                paint.setShader(shader);
                            }

                            cell.draw(canvas, paint, cellheight, rect, mTextColor, mTextColorLink, cacheMap);
                            if (this.gravity == Gravity.CENTER_HORIZONTAL && line.getHorizontalCenterOffset() != 0) {
                                canvas.translate((float)(-line.getHorizontalCenterOffset()), 0.0F);
                            }
                        }
                    }

                    if (this.gravity == Gravity.CENTER_HORIZONTAL && line.getHorizontalCenterOffset() != 0) {
                        canvas.translate((float)(-line.getHorizontalCenterOffset()), 0.0F);
                    }
                }

                if (gravity == Gravity.BOTTOM) {
                    canvas.translate((float)(-(paddingLeft + getSideDrawableWidth(leftSideDrawables))), (float)(-paddingTop - measuredHeight + measureTextHeight));
                } else {
                    canvas.translate((float)(-(paddingLeft + getSideDrawableWidth(leftSideDrawables))), (float)(-paddingTop));
                }

                if (needCache && canvas1 != null) {
                    this.drawFromCache(cacheMap, canvas1);
                }

                this.viewCacheInvalidate = false;
                return true;
            }
        }
    }

    private int findWordStartPos(String text, int pos) {
        int i = pos;

        while(i >= 0) {
            char chs = text.charAt(i);
            if (chs != 32 && this.isEnglishChar(chs)) {
                --i;
                continue;
            }

            // skip the blanks in front of the word
            while (--i >= 0 && text.charAt(i) == 32) {
            }

            return i + 2;
        }

        return 0;
    }

    private char getCharSafe(String text, int pos) {
        if (pos >= 0 && text != null && pos < text.length()) {
            return text.charAt(pos);
        } else {
            return '\u0000';
        }
    }

    private int reMeasureForEnglishWords(String text, int rightPoint) {
        if (this.getCharSafe(text, rightPoint - 1) == '\n') {
            return rightPoint;
        }

        if (this.isEnglishChar(this.getCharSafe(text, rightPoint - 1)) && this.isEnglishChar(this.getCharSafe(text, rightPoint))) {
            return this.findWordStartPos(text, rightPoint - 1);
        }

        if (this.getCharSafe(text, rightPoint) != ' ' && this.getCharSafe(text, rightPoint) != '\n') {
            return rightPoint;
        }

        return rightPoint + 1;
    }

    private int getLineBreakIndex(TextCell cell, int maxCheckLength) {
        int maxLength = cell.getLength();
        if (maxLength > maxCheckLength) {
            maxLength = maxCheckLength;
        }

        for(int i = 0; i < maxLength; ++i) {
            if (this.getCharSafe(cell.getText(), i) == '\n') {
                return i;
            }
        }

        return -1;
    }

    public void setFakeFeed(boolean isfake) {
        isFakeFeed = isfake;
    }

    public void setHasMore(boolean hasmore) {
        hasMore = hasmore;
    }

    public void setUseSoftLineBreak(boolean use) {
        useSoftLineBreak = use;
    }

    public void setMaxWidth(int maxWidth) {
        mMaxWidth = maxWidth;
    }

    public void setEllipsisStr(String string) {
        if (string == null) {
            return;
        }

        ellipsisStr = string;
        ellipsisCell = new TextCell(0, ellipsisStr);
    }

    public void setTextColorAnimation(int begin, int end, int duration) {
        ArrayList<Integer> colorList = new ArrayList(2);
        colorList.add(begin);
        colorList.add(end);
        this.setTextColorAnimation(colorList, duration);
    }

    public void setTextColorAnimation(ArrayList<Integer> colorList, int duration) {
        if (this.mCurrentAnimation != null) {
            this.mCurrentAnimation.cancel();
        }

        if (colorList != null && colorList.size() >= 2 && duration != 0) {
            this.mCurrentAnimation = new TextColorAnimation(this, colorList);
            this.mCurrentAnimation.setFillAfter(true);
            this.mCurrentAnimation.setRepeatCount(-1);
            this.mCurrentAnimation.setRepeatMode(2);
            this.mCurrentAnimation.setInterpolator(new LinearInterpolator());
            this.mCurrentAnimation.setDuration((long)duration);
            this.mCurrentAnimation.setStartTime(0L);
        } else {
            this.mCurrentAnimation = null;
        }

    }

    public void postInvalidateOnAnimation() {
        if (this.view != null) {
            View subView = view.getAttachedView();
            if (subView != null) {
                subView.postInvalidateDelayed(33L);
            }
        }

    }

    public void setFont(int fontId, String path, int fontType) {
        if (FontManager.isFontEnable(fontType)) {
            switch(fontType) {
                case 1:
                case 2:
                    this.setTrueTypeFont(fontId, path);
                    break;
                case 3:
                    this.setFullTypeFont(fontId, path);
                    break;
                default:
                    this.resetDefaultFont();
            }
        }
    }

    public void resetDefaultFont() {
        if (this.paint instanceof ETPaint) {
            this.paint = ((ETPaint)this.paint).getDefaultPaint();
        }

        this.mFontId = 0;
        this.mTypeface = this.mDefaultTypeface;
    }

    public void setTrueTypeFont(final int fontId, String path)
    {
        if (this.paint instanceof ETPaint)
        {
            this.paint = ((ETPaint)this.paint).getDefaultPaint();
        }

        if (TextUtils.isEmpty(path))
        {
            this.mFontId = 0;
            this.mTypeface = this.mDefaultTypeface;
            return;
        }

        if (this.mFontId == fontId)
        {
            return;
        }

        this.mFontId = fontId;
        {
            this.mOnFontLoadListener = new QzoneFontManager.OnFontLoadListener()
            {
                public void onResult(final Typeface typeface)
                {
                    if (mFontId != fontId)
                    {
                        return;
                    }

                    if (typeface != null)
                    {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                mTypeface = typeface;
                                View attachedView = view.getAttachedView();
                                if (attachedView != null) {
                                    forceRequestLayout();
                                    attachedView.requestLayout();
                                }
                            }
                        });
                    }
                }
            };
        }

        Typeface typeface = QzoneFontManager.getInstance().loadFont(fontId, path, this.mOnFontLoadListener);
        if (typeface != null)
        {
            this.mTypeface = typeface;
        }
    }

    public void setFullTypeFont(final int fontId, String path)
    {
        if (TextUtils.isEmpty(path))
        {
            if (this.paint instanceof ETPaint)
            {
                this.paint = ((ETPaint)this.paint).getDefaultPaint();
            }

            this.mFontId = 0;
            this.mTypeface = this.mDefaultTypeface;
            return;
        }
        else
        {
            if (this.paint instanceof ETPaint && path.equals(((ETPaint) this.paint).getFontPath()))
            {
                return;
            }

            this.mFontId = fontId;
            {
                this.fontResultListener = new FontInterface.FullTypeResult()
                {
                    public void result(int i, final String fontPath, String savePath)
                    {
                        QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {
                            public void run() {
                                internalSetFullTypeFont(fontId, fontPath);
                            }
                        });
                    }
                };
            }

            String fontPath = FontInterface.getFullTypeFont(fontId, path, null, this.fontResultListener);
            if(!TextUtils.isEmpty(fontPath))
            {
                this.internalSetFullTypeFont(fontId, fontPath);
            }
        }
    }

    private void internalSetFullTypeFont(int fontId, final String path)
    {
        if (TextUtils.isEmpty(path))
        {
            return;
        }

        if (fontId != this.mFontId)
        {
            return;
        }

        ETPaint font = null;
        if (this.paint instanceof ETPaint)
        {
            font = (ETPaint)this.paint;
        }

        if (font == null)
        {
            font = new ETPaint(1);
        }

        if (!font.setFont(fontId, path, this.paint))
        {
            if (this.paint instanceof ETPaint)
            {
                this.paint = ((ETPaint)this.paint).getDefaultPaint();
            }

        }
        else
        {
            this.paint = font;
            final View attachedView = view.getAttachedView();
            if (attachedView != null)
            {
                attachedView.post(new Runnable() {
                    public void run() {
                        forceRequestLayout();
                        attachedView.requestLayout();
                    }
                });
            }

        }
    }


    public static int fontType2native(int fontType) {
        byte byte_type;
        switch(fontType) {
            case 1:
                byte_type = 1;
                break;
            case 2:
                byte_type = 2;
                break;
            case 3:
                byte_type = 3;
                break;
            default:
                byte_type = 2;
        }

        return byte_type;
    }

    private String getModeStr(int mode) {
        String strMode = "";
        switch(mode) {
            case View.MeasureSpec.AT_MOST:
                strMode = "AT_MOST";
                break;
            case View.MeasureSpec.UNSPECIFIED:
                strMode = "UNSPECIFIED";
                break;
            case View.MeasureSpec.EXACTLY:
                strMode = "EXACTLY";
        }

        return strMode;
    }

    private boolean isEnglishChar(char chs) {
        return chs >= 'a' && chs <= 'z' || chs >= 'A' && chs <= 'Z' || chs >= '0' && chs <= '9' || chs == '\'' || chs == ';' || chs == ',' || chs == '.' || chs == '?' || chs == '!' || chs == '"' || chs == '_' || chs == '-' || chs == ':' || chs == '@';
    }

    public interface OnSideDrawableClickListener {
        void onClick(Drawable drawable, int uniKey);
    }

    public interface OnCellClickListener {
        void onClick(TextCell cell, View view);

        boolean onLongClick(View view, CellTextView.OnTextOperater textOperater);
    }

    public static class MeasuredLine {
        private int horizontalCenterOffset;
        private ArrayList<Rect> measuredRectList;
        private ArrayList<TextCell> measuredText;
        private int measuredWidth;

        private void initList() {
            if (this.measuredText == null) {
                this.measuredText = new ArrayList(1);
            }

            if (this.measuredRectList == null) {
                this.measuredRectList = new ArrayList(1);
            }

        }

        public void add(TextCell cell, Rect rect) {
            this.initList();
            this.measuredText.add(cell);
            this.measuredRectList.add(rect);
            if (rect != null) {
                this.measuredWidth += rect.width();
            }

        }

        public TextCell getCell(int index) {
            if (index < 0) {
                return null;
            } else {
                return this.measuredText != null ? this.measuredText.get(index) : null;
            }
        }

        public Rect getRect(int index) {
            if (index < 0) {
                return null;
            } else {
                return this.measuredRectList != null ? this.measuredRectList.get(index) : null;
            }
        }

        public void removeToEnd(int startIndex) {
            if (this.measuredText == null) {
                return;
            }

            int count = this.measuredText.size();
            if (startIndex >= count) {
                return;
            }

            for(int i = 0; i < count - startIndex; ++i) {
                this.measuredText.remove(count - i - 1);
                Rect r = this.measuredRectList.remove(count - i - 1);
                if (r != null) {
                    this.measuredWidth -= r.width();
                }
            }

        }

        public int getMeasuredLineWidth() {
            return this.measuredWidth;
        }

        public int getHorizontalCenterOffset() {
            return this.horizontalCenterOffset;
        }

        public void setHorizontalCenterOffset(int offset) {
            this.horizontalCenterOffset = offset;
        }

        public int getSize() {
            if (this.measuredText != null && this.measuredRectList != null) {
                int size = this.measuredText.size();
                int sizeRect = this.measuredRectList.size();
                return size >= sizeRect ? sizeRect : size;
            } else {
                return 0;
            }
        }
    }

    class RecycleCacheTag
    {
        public int key = -1;

        public RecycleCacheTag(int key)
        {
            this.key = key;
        }

        @Override
        public void finalize()
        {
            if (this.key > 0)
            {
                Bitmap old = TextCellLayout.this.getViewBitmapCacheMapCache().remove(this.key);
                if (old != null)
                {
                    old.recycle();
                }
            }

        }
    }

    class SideDrawable {
        Drawable drawable;
        Rect boundRect;
        int uniKey;

        public SideDrawable(Drawable drawable, int uniKey) {
            this.drawable = drawable;
            this.uniKey = uniKey;
            this.boundRect = drawable.copyBounds();
        }

        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (o != null && o instanceof TextCellLayout.SideDrawable) {
                TextCellLayout.SideDrawable that = (TextCellLayout.SideDrawable)o;
                return this.uniKey == that.uniKey;
            } else {
                return false;
            }
        }
    }
}
