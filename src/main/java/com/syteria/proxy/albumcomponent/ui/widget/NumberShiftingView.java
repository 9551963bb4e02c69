/*
 * Draws a non-negative integer as a row of one-character text units, and animates increases:
 * changed digits rise and fade out while new ones drop in from below. show() rebuilds
 * mNormalShowingList at once. rollingTo() asks update() to compare old and new digits into
 * mUpdateList and mUpdateNormalUnit. A ValueAnimator then feeds elapsed milliseconds to
 * setProgress, and onAnimationEnd calls reset() to fold the new digits into mNormalShowingList.
 * Positions are filled by initUnitParams on the first onDraw after mIsInitPos is cleared, because
 * they need the laid-out size.
 */
package com.syteria.proxy.albumcomponent.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class NumberShiftingView extends View implements View.OnClickListener {

    /**
     * Last laid-out size, read in initUnitParams; -1 means not yet known, and the position helpers
     * then give up.
     */
    private int mWidth = -1;
    private int mHeight = -1;

    /**
     * Derived as the average glyph width of mCurShowingText; digit k sits k widths right of the
     * first, and new digits are placed whole widths beside existing ones.
     */
    private float mSingleUnitWidth = -1f;  // 为等宽字体设计， 所以这里只有这一个Width
    private float mSingleUnitHeight = -1f;
    /**
     * mCentralY is the baseline of resting text and mBottomY the baseline new digits start from;
     * their difference is the distance every animated unit travels.
     */
    private float mCentralY = -1f;
    private float mBottomY = -1f;

    /**
     * Cleared whenever the content changes shape; onDraw then recomputes every unit position
     * before drawing.
     */
    private boolean mIsInitPos = false;

    /**
     * Measure modes saved by onMeasure so measureWidth and measureHeight can branch on them.
     */
    private int mMeasureModeWidth = -1;
    private int mMeasureModeHeight = -1;

    public static final int DEFAULT_TEXT_SIZE = 32;
    private int mTextSize = DEFAULT_TEXT_SIZE;
    public static final int DEFAULT_TEXT_COLOR = 0xff000000;
    private int mTextColor = DEFAULT_TEXT_COLOR;
    private Typeface mTypeface = Typeface.DEFAULT;
    public static final int DEFAULT_TEXT_DISABLE_COLOR = 0xFF888888;
    private int mTextDisableColor = DEFAULT_TEXT_DISABLE_COLOR;

    /**
     * Per-unit animation length and stagger in milliseconds, used by rollingTo to size the
     * animator and by the recalculate methods to time each unit.
     */
    public static final int DEFAUL_ANIMATION_DURATION = 550;
    private int mAnimationDuration = DEFAUL_ANIMATION_DURATION;
    public static final int DEFAUL_ANIMATION_DELAY = 200;
    private int mAnimationDelay = DEFAUL_ANIMATION_DELAY;

    /**
     * Drawn in onDraw; holds one unit per digit plus an optional trailing suffix unit, or a single
     * suffix unit when over the threshold.
     */
    private ArrayList<ShowingUnit> mNormalShowingList;              // 当前解析好的数字字符串 按次序排列，末尾index为个位

    private Paint mAlphaPaint;
    private Paint mNormalPaint;

    private String mCurShowingText;             // 当前正在显示的String， mNormalShowingList 是它的解析后的结构

    /**
     * Filled by update() from mNormalShowingList without suffix units; the indices in
     * mUpdateNormalUnit point into this list, and reset() clears both.
     */
    private ArrayList<ShowingUnit> mPureReversedShowingList;  // 逆序， 不含后缀，按次序排列，首位为个位 // 坐标缓存模型
    /**
     * Units in the order update() compared the new digits, ones digit first; entry i starts moving
     * at i * mAnimationDelay.
     */
    private ArrayList<ShowingUnit> mUpdateList;    // 更新后的 逆序 字符链
    /**
     * Indices into mPureReversedShowingList of old digits whose character changes;
     * resetOnRightFillUp pairs entry j with the mUpdateList entry at the appended-digit count plus
     * j.
     */
    private ArrayList<Integer> mUpdateNormalUnit;    // 可能需要移动的位置缓存

    private Rect mTextRect;

    /**
     * Value last passed to show() or committed by reset(); during a roll it still holds the old
     * value, which update() compares against.
     */
    private int mUnAnalyzedNumber;          // 待解析的数字

    public static final int DEFAULT_COUNT_SHRESHOLD = 10000;
    /**
     * With a positive threshold, values at or above it are shown as value / threshold followed by
     * mShresholdText.
     */
    private int mCountShreshold = DEFAULT_COUNT_SHRESHOLD;          // 数值上限，超出显示大于该数的整数部分
    public static final String DEFAULT_COUNT_SHRESHOLD_POSTFIX = "w+";
    private String mShresholdText = DEFAULT_COUNT_SHRESHOLD_POSTFIX;
    /**
     * Space placed between the digits or threshold text and mPostFix; it is also counted in the
     * suffix width used for positioning.
     */
    private static final String POSTFIX_PADDING = " ";
    private String mPostFix = null;

    /**
     * Never reassigned here, so only the right fill-up branches run: extra digits of a larger
     * number are added to the right of the old ones digit.
     */
    private int mTextFillUpDirection = FILL_UP_FROM_RIGHT;                            // 低位从参考线的0开始   0 左， 1  右

    private static final int FILL_UP_FROM_LEFT = 0;
    private static final int FILL_UP_FROM_RIGHT = 1;

    /**
     * Never reassigned here, so calculateNumberXPos always uses the left-aligned start of half a
     * unit width.
     */
    private int mContentGravity = GRAVITY_LEFT;

    private static final int GRAVITY_LEFT = 0;
    private static final int GRAVITY_CENTER_HORIZONTAL = 1;
    private static final int GRAVITY_RIGHT = 2;

    /**
     * Pixels added to the drop-in baseline in calculateBottomY so new digits start slightly lower.
     */
    private static final float UPDATE_NUMBER_PADDING_TOP = 5f ;

    /**
     * Set by the animator's start callback and cleared at its end or by show(); rollingTo ignores
     * calls while it is set.
     */
    private boolean isAnimating = false;
    /**
     * Whether mUnAnalyzedNumber reached the threshold, set by checkInput; update() uses a local of
     * the same name instead.
     */
    private boolean isExceedShreshold = false;

    /**
     * Kept so show() can detach its listeners and cancel it; initAnimator replaces it on each
     * roll.
     */
    private ValueAnimator mAnimator;

    /**
     * Chains setters on a view created with the listener constructor; build() returns that same
     * instance.
     */
    public static class NumberShiftingViewBuilder {

        private NumberShiftingView mInstance;

        public NumberShiftingViewBuilder(Context context, NumberShiftingViewClickListener listener) {
            mInstance = new NumberShiftingView(context, listener);
        }

        public NumberShiftingViewBuilder textSize(int size) {
            if (mInstance != null) {
                mInstance.setmTextSize(size);
            }
            return this;
        }

        public NumberShiftingViewBuilder textColor(int color) {
            if (mInstance != null) {
                mInstance.setmTextColor(color);
            }
            return this;
        }

        public NumberShiftingViewBuilder testTypeFace(Typeface typeface) {
            if (mInstance != null) {
                mInstance.setmTextTypeface(typeface);
            }
            return this;
        }

        public NumberShiftingViewBuilder countShreshold(int countShreshold) {
            if (mInstance != null) {
                mInstance.setmCountShreshold(countShreshold);
            }
            return this;
        }

        public NumberShiftingViewBuilder shresholdText(String text) {
            if (mInstance != null) {
                mInstance.setmShresholdText(text);
            }
            return this;
        }

        public NumberShiftingViewBuilder postFix(String postFix) {
            if (mInstance != null) {
                mInstance.setmPostFix(postFix);
            }
            return this;
        }

        public NumberShiftingView build() {
            return mInstance;
        }

    }

    /**
     * Receives clicks only when the view's tag is a String, which is passed back as source.
     */
    public interface NumberShiftingViewClickListener {

        /**
         * onClick
         *
         * @param source  object to tell in callback
         * @param number  number to show
         * @param self    NumberShiftingView object
         */
        void onNumberShiftingViewClicked(String source, int number, NumberShiftingView self);

    }

    private NumberShiftingViewClickListener mClickListener;

    /**
     * Inflation constructor: mClickListener stays null here, so onClick has nothing to forward to.
     */
    public NumberShiftingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public NumberShiftingView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }

    /**
     * init() runs before any setter, because the setters only reach the paints once the paints
     * exist.
     */
    public NumberShiftingView(Context context, NumberShiftingViewClickListener clickListener) {
        super(context);
        init();
        mClickListener = clickListener;
    }


    @Override
    public void onClick(View v) {
        // Forwards mUnAnalyzedNumber, which during a roll is still the previous value until
        // reset() commits the new one.
        Object tag = getTag();
        if (tag != null && tag instanceof String) {
            String tagString = (String)tag;
            if (mClickListener != null) {
                mClickListener.onNumberShiftingViewClicked(tagString, mUnAnalyzedNumber, this);
            }
        }
    }

    /**
     * One drawn string: xPos is its horizontal centre because both paints use centred alignment,
     * yPos is its baseline, and alpha applies only when isNeedMoving routes it to mAlphaPaint in
     * onDraw.
     */
    public static class ShowingUnit {

        public int alpha;       // 字符当前显示透明度
        public String content;  // 字符串值
        public float xPos;      // 当前显示X坐标
        public float yPos;      // 当前显示Y坐标

        boolean isPostFix = false;
        boolean isNeedMoving = false; // 完全相同的数字字符无需移动 低效实现方法见 reset

    }

    /**
     * Also registers this view as its own click listener, so clicks reach onClick only after this
     * setter has been called.
     */
    public void setmTextSize(int textSize) {
        mTextSize = textSize;
        if (mAlphaPaint != null && mNormalPaint != null) {
            mAlphaPaint.setTextSize(mTextSize);
            mNormalPaint.setTextSize(mTextSize);
        }
        setOnClickListener(this);
    }

    public void setmTextTypeface(Typeface typeface) {
        mTypeface = typeface;
        if (mAlphaPaint != null && mNormalPaint != null) {
            mAlphaPaint.setTypeface(mTypeface);
            mNormalPaint.setTypeface(mTypeface);
        }
    }

    public void setmTextColor(int color) {
        mTextColor = color;
        if (mAlphaPaint != null && mNormalPaint != null) {
            mAlphaPaint.setColor((mTextColor));
            mNormalPaint.setColor(mTextColor);
        }
    }

    public void setmShresholdText(String shresholdText) {
        mShresholdText = shresholdText;
    }

    /**
     * Zero maps back to the default, so the threshold stays non-zero through this setter.
     */
    public void setmCountShreshold(int countShreshold) {
        if (countShreshold == 0) {
            mCountShreshold = DEFAULT_COUNT_SHRESHOLD;
        } else {
            mCountShreshold = countShreshold;
        }
    }

    public void setmPostFix(String postFix) {
        mPostFix = postFix;
    }

    /**
     * public method
     */

    public void show(int number) {

        // Shows the number immediately with no animation; negative values are ignored and leave
        // the display unchanged.
        if (number < 0) { return; }

        // A running roll is dropped, so its end does not overwrite the value shown here.
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
        // The roll's units are dropped as well, so onDraw stops drawing falling digits of the
        // cancelled roll.
        isAnimating = false;
        if (mUpdateList != null) {
            mUpdateList.clear();
        }

        mUnAnalyzedNumber = number;                 // 不处理数字

        checkInput();  // 检查是否超出阈值
        // checkInput must run first because formulateInput branches on isExceedShreshold.
        mNormalShowingList = formulateInput();      // 将数字拆分，高->低
        // The digit count, and with it the wrap_content width, may have changed, so positions are
        // recomputed on the next draw and layout is requested.
        mIsInitPos = false;
        requestLayout();
        invalidate();
    }


    /**
     * Animates from the shown value to a larger one; update() shows decreases and values over the
     * threshold directly. If nothing was shown yet the call does nothing, and if sizes are not
     * known formulateUpdateList yields null and the value is shown directly.
     */
    public void rollingTo(int number) {

        if (isAnimating) { return; }            // 动画是否开始执行（执行取决于数值是否发生变化）

        if (update(number)) {                   // 查看数值是否更新
            if (mUpdateList != null && mUpdateList.size() > 0) {
                // Example: three units in mUpdateList give 550 + 2 * 200 = 950 ms, enough for the
                // last unit, which starts at 400 ms, to finish.
                int animationTotolDuration = mAnimationDuration + (mUpdateList.size() - 1) * mAnimationDelay ;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    initAnimator(animationTotolDuration, number);
                    mAnimator.start();
                } else {
                    // Without ValueAnimator the units are moved straight to their final-frame
                    // positions.
                    setProgress(animationTotolDuration);
                }
            } else {
                show(number);
            }
        }

    }

    private void initAnimator(int animationTotalDuration, final int newValue) {
        // Animating from 0 to the duration over that same duration makes each animated value the
        // elapsed milliseconds, which setProgress compares with the per-unit start times.
        mAnimator = ValueAnimator.ofInt(0, animationTotalDuration);
        mAnimator.setTarget(this);
        mAnimator.setDuration(animationTotalDuration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progressPos = Integer.valueOf(animation.getAnimatedValue().toString());
                setProgress(progressPos);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Commits the new value into mNormalShowingList before another roll is allowed.
                reset(newValue);
                isAnimating = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isAnimating = true;
            }
        });

    }


    /**
     * private method
     */


    // 帧动画回调来reset每一帧动画
    private void setProgress(int currentPos) {
        // Skips frames until both baselines are known and a roll has been prepared.
        if (mCentralY != -1f &&
                mBottomY != -1f &&
               mNormalShowingList != null &&
               mNormalShowingList.size() != 0 &&
               mUpdateList != null &&
               mUpdateList.size() != 0) {

            // With the numbers from calculateBottomY this is 71 - 46 = 25; new digits rise by it
            // to the resting line, and old digits rise the same amount above it.
            float moveDistance = mBottomY - mCentralY;

            boolean isNormalRecalculateSuccess = recalculateNormalUnitPosition(moveDistance, currentPos);
            boolean isUpdateRecalculateSuccess = recalculateUpdateUnitPosition(moveDistance, currentPos);

            if (isNormalRecalculateSuccess || isUpdateRecalculateSuccess) {
                invalidate();
            }

        }

    }


    // 重新生成当前显示字符队列
    private void reset(int newNumberValue) {

        // The current text and number now match what the animation ended on.
        mUnAnalyzedNumber = newNumberValue;
        mCurShowingText = String.valueOf(newNumberValue);

        // Folding only happens when update() prepared a roll and positions exist; otherwise the
        // lists stay as they were.
        if (mPureReversedShowingList != null &&
                mUpdateList != null &&
                mUpdateNormalUnit != null &&
                mCentralY != -1f &&
                mSingleUnitWidth != -1 &&
                mNormalShowingList != null &&
                mNormalShowingList.size() > 0) {

            if (mTextFillUpDirection == FILL_UP_FROM_LEFT) {
                resetOnLeftFillUp();
            } else {
                resetOnRightFillUp();
            }

            // Cleared after folding so onDraw no longer draws the update units on top of the
            // reused ones.
            mPureReversedShowingList.clear();
            mUpdateList.clear();
            mUpdateNormalUnit.clear();


            // The layout pass lets a wrap_content width follow the longer text; mIsInitPos stays
            // set, so the folded positions are kept.
            requestLayout();
            invalidate();
        }

    }

    /**
     * Left fill-up counterpart: reuses changed units in order, and for each extra digit prepends a
     * unit one width left of the current leftmost.
     */
    private void resetOnLeftFillUp() {
        for (int i = 0; i< mUpdateList.size() ; i++) {

            ShowingUnit reuseUnit;
            if (i < mUpdateNormalUnit.size()) {             // 复用一个元素
                int index = mUpdateNormalUnit.get(i);           // index 代表需要重用的元素在 PureReversedShowingList 里的index
                reuseUnit = mPureReversedShowingList.get(index);
            } else {                                    // 迭代出一个新的 normal unit
                reuseUnit = new ShowingUnit();
                reuseUnit.xPos = mNormalShowingList.get(0).xPos - mSingleUnitWidth;
                mNormalShowingList.add(0, reuseUnit);
            }

            reuseUnit.isNeedMoving = false;
            reuseUnit.alpha = 255;
            reuseUnit.yPos = mCentralY;
            reuseUnit.isPostFix = false;
            reuseUnit.content = mUpdateList.get(i).content;

        }
    }

    private void resetOnRightFillUp() {

        // 逆序爬，首先复用符合条件的元素，新元素追加到 mNormalShowingList 末尾
        int unChangedStartIndex = mUpdateList.size() - mUpdateNormalUnit.size();
        // This start index equals the number of appended digits, since mUpdateList holds those
        // first and then one unit per entry of mUpdateNormalUnit; for 99 to 100 it is 3 - 2 = 1.
        ArrayList<ShowingUnit> appendList = new ArrayList<>();
        for (int i = 0; i< mUpdateList.size() ; i++) {
            ShowingUnit reusedUnit;
            // Entries from that index on pair in order with mUpdateNormalUnit, and the old unit is
            // reused in place with the new character.
            if (i >= unChangedStartIndex) {
                int index = mUpdateNormalUnit.get(i - unChangedStartIndex);
                reusedUnit = mPureReversedShowingList.get(index);  // 复用元素
            } else {
                reusedUnit = new ShowingUnit();
                // New units are placed to the right of the current ones digit, one width further
                // for each earlier update index.
                reusedUnit.xPos = mPureReversedShowingList.get(0).xPos + mSingleUnitWidth * (unChangedStartIndex - i);
                appendList.add(0, reusedUnit);
            }

            reusedUnit.isNeedMoving = false;      // 非可移动元素， 不会被重用到
            // Each unit ends at rest: full opacity on the resting baseline, drawn with
            // mNormalPaint.
            reusedUnit.alpha = 255;
            reusedUnit.yPos = mCentralY;
            reusedUnit.isPostFix = false;
            reusedUnit.content = mUpdateList.get(i).content;
        }
        // appendList is built by prepending, so the farthest-right unit ends up last in the list.
        // New digits go before the suffix, which moves right by their width.
        int insertIndex = mNormalShowingList.size();
        // mNormalShowingList has at least one unit here because reset() checks its size first.
        ShowingUnit lastUnit = mNormalShowingList.get(insertIndex - 1);
        if (lastUnit.isPostFix) {
            insertIndex--;
            // Example: two appended digits with unit width 18 move the suffix 36 pixels right.
            lastUnit.xPos += mSingleUnitWidth * appendList.size();
        }
        mNormalShowingList.addAll(insertIndex, appendList);
    }


    // 数字更新
    private boolean update(int newValue) {

        // Equal or negative values are rejected without changing anything, so rollingTo does
        // nothing for them.
        if (newValue < 0 ||
                newValue == mUnAnalyzedNumber) { return false; }

        // For a positive threshold the quotient is above zero exactly when newValue is at least
        // the threshold; such values and any decrease are shown at once, and false stops rollingTo
        // from animating. A shown value over the threshold can only grow past it, so a roll always
        // starts from plain digits.
        boolean isExceedShreshold = (mCountShreshold != 0 && (newValue / mCountShreshold) > 0);
        if (isExceedShreshold || newValue < mUnAnalyzedNumber) {
            mIsInitPos = false;
            show(newValue);
            return false;
        }

        String text = String.valueOf(newValue);

        // Requires a prior show() that produced units to compare against.
        if (mNormalShowingList == null ||
                mNormalShowingList.size() < 1 ||
                TextUtils.isEmpty(mCurShowingText) ||
                mTextRect == null ||
                mNormalPaint == null) {
            return false;
        }

        if (mPureReversedShowingList == null) {
            mPureReversedShowingList = new ArrayList<>();
        }
        mPureReversedShowingList.clear();

        // 逆序拷贝
        for (int i = mNormalShowingList.size() - 1; i >= 0 ; i--) {       // 小->大
            ShowingUnit unit = mNormalShowingList.get(i);

            if (!unit.isPostFix) {                      // 后缀需要特殊处理
                mPureReversedShowingList.add(unit);
            }
        }

        if (mPureReversedShowingList.size() > 0) {

            ArrayList<String> newInput = new ArrayList<>();     // 将新文字分割

            // The new text is split in the same reversed order, so index i of both lists is the
            // same place value.
            for (int i = text.length() - 1; i >= 0; i--) {
                char charS = text.charAt(i);
                newInput.add(String.valueOf(charS));
            }

            mUpdateList = formulateUpdateList(mPureReversedShowingList, newInput);
            // True even when formulateUpdateList returned null; rollingTo then falls back to
            // show().
            return true;
        }


        return false;

    }

    // 回调中各种位置信息以及视图尺寸信息尚未就绪， 初始化 要放到 initUnitParams 里
    private void init() {

        // Both paints centre text on its x coordinate; onDraw overwrites mAlphaPaint's alpha for
        // each unit before drawing.
        mAlphaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAlphaPaint.setStyle(Paint.Style.FILL);
        mAlphaPaint.setTextAlign(Paint.Align.CENTER);
        mAlphaPaint.setAlpha(0);
        mAlphaPaint.setTextSize(mTextSize);

        mNormalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mNormalPaint.setAlpha(255);
        mNormalPaint.setStyle(Paint.Style.FILL);
        mNormalPaint.setTextAlign(Paint.Align.CENTER);
        mNormalPaint.setTextSize(mTextSize);

        mTextRect = new Rect();

    }

    // 判断当前数值是否超出阈值
    private void checkInput() {

        // Zero never counts as exceeding, and a zero threshold disables the check.
        isExceedShreshold = (mCountShreshold != 0 && mUnAnalyzedNumber != 0) ? (mUnAnalyzedNumber / mCountShreshold > 0) : false;

    }

    // 生成需要更新文字的List
    private ArrayList<ShowingUnit> formulateUpdateList(ArrayList<ShowingUnit> normalList, ArrayList<String> beUpdatedList) {

        if (normalList == null ||
                beUpdatedList == null ||
                normalList.size() <= 0 ||
                beUpdatedList.size() <= 0) {
            return null;
        }

        // mBottomY is computed once and then cached, so it reflects the size at the first roll.
        calculateBottomY();

        // A negative baseline other than -1 is clamped to the view's bottom edge when the height
        // is known.
        if (mBottomY == -1f) {
            return null;
        } else if (mBottomY < 0 && mBottomY != -1f) {
            if (mHeight != -1) {
                mBottomY = mHeight;
            } else {
                return null;
            }
        }

        if (mTextFillUpDirection == FILL_UP_FROM_LEFT) {    // 从左侧补位满（以...999为例）
            return formulateUpdateListFromLeftDirection(normalList, beUpdatedList);
        } else {                                            // 从右侧补位满
            return formulateUpdateListFromRightDirection(normalList, beUpdatedList);
        }

    }

    private ArrayList<ShowingUnit> formulateUpdateListFromRightDirection(ArrayList<ShowingUnit> normalList,
                                                                         ArrayList<String> beUpdatedList) {

        // Rolling needs at least as many new digits as old ones.
        if (beUpdatedList.size() < normalList.size()) {
            return null;
        }

        ArrayList<ShowingUnit> list = new ArrayList<>();

        // normal list 是逆序的，也就是一位数 在 index 0 处，前面 shifting 的新元素需要按normal list 的顺序从第一位开始补充
         int offSet = beUpdatedList.size() - normalList.size();
        // offSet is the count of extra digits, and with right fill-up the lowest offSet new digits
        // are the appended ones. Trace 99 to 100: reversed new digits 0,0,1 against old 9,9 give
        // offSet 1. The first 0 is appended one width right of the old ones digit, and the second
        // 0 and the 1 replace the old ones and tens units, recording indices 0 and 1.
        ShowingUnit startUnit = normalList.get(0);

        if (mUpdateNormalUnit != null) {
            mUpdateNormalUnit.clear();
        } else {
            mUpdateNormalUnit = new ArrayList<>();
        }

        for (int i = 0; i < beUpdatedList.size(); i++) {

            boolean isNewAppendUnit = false;        // 有需要new 的字
            ShowingUnit fillUnit;

            if (i < offSet) {
                isNewAppendUnit = true;
                fillUnit = startUnit;
            } else {
                fillUnit = normalList.get(i - offSet); // 在数字递增时，当前屏幕上显示的右侧长度<= 需要显示的长度
            }

            String newVal = beUpdatedList.get(i);
            String oldVal = fillUnit.content;
            ShowingUnit newUnit = null;
            if (isNewAppendUnit) {                   //  头部插入，仅在数字递增时进入 RightDirection 时调用
                // An appended digit starts offSet - i widths right of the ones digit, so the
                // lowest new digit lands farthest right.
                newUnit = createUpdateShowingUnit(true, offSet - i, mBottomY, fillUnit, newVal);
            } else if (!newVal.equals(oldVal)) {
                newUnit = createUpdateShowingUnit(false, 0, mBottomY, fillUnit, newVal);
                // Marking the old unit moves it to mAlphaPaint so it can fade while rising;
                // identical digits are not marked and stay put.
                fillUnit.isNeedMoving = true;
                mUpdateNormalUnit.add(i - offSet);
            }

            if (newUnit != null) {
                list.add(newUnit);
            }
        }

        return list;
    }

    /**
     * Left fill-up comparison: new digit i replaces old digit i, and extra high digits go left of
     * the old highest digit, keeping place values aligned. For 99 to 100 both 9s change, and the 1
     * is placed one width left of the tens unit.
     */
    private ArrayList<ShowingUnit> formulateUpdateListFromLeftDirection(ArrayList<ShowingUnit> normalList,
                                                                        ArrayList<String> beUpdatedList) {
        ArrayList<ShowingUnit> list = new ArrayList<>();

        int lastPos = normalList.size() - 1;
        ShowingUnit startUnit = normalList.get(normalList.size() - 1);
        int offSet = 0;

        if (beUpdatedList.size() < normalList.size()) {
            return null;
        }

        if (mUpdateNormalUnit != null) {
            mUpdateNormalUnit.clear();
        } else {
            mUpdateNormalUnit = new ArrayList<>();
        }

        for (int i = 0; i < beUpdatedList.size(); i++) {

            boolean isNewAppendUnit = false;
            ShowingUnit fillUnit;

            if (i > lastPos) {
                 offSet = i- lastPos;
                 isNewAppendUnit = true;
                 fillUnit = startUnit;
            } else {
                fillUnit = normalList.get(i);
            }

            String newVal = beUpdatedList.get(i);
            String oldVal = fillUnit.content;

            ShowingUnit newUnit = null;
            if (isNewAppendUnit) {
                newUnit = createUpdateShowingUnit(true, offSet, mBottomY, fillUnit, newVal);
            } else if (!newVal.equals(oldVal)) {
                newUnit = createUpdateShowingUnit(false, 0, mBottomY, fillUnit, newVal);
                fillUnit.isNeedMoving = true;
                mUpdateNormalUnit.add(i);
            }

            if ( newUnit != null) {
                list.add(newUnit);
            }
        }
        return list;
    }

    // 生成直接显示字符list
    private ArrayList<ShowingUnit> formulateInput() {

        ArrayList<ShowingUnit> list = new ArrayList<>();

        // Guards the divisions below; an empty list leaves onDraw with nothing to draw.
        if (mCountShreshold == 0) {return list;}

        if (isExceedShreshold) {
            // Example with the default text: 25000 and threshold 10000 give 2 followed by w+, plus
            // a space and mPostFix when one is set.
            String bigValue = String.valueOf(mUnAnalyzedNumber / mCountShreshold);

            String archiveString;
            if (mPostFix == null) {
                archiveString = bigValue + mShresholdText;
            } else  {
                archiveString = bigValue + mShresholdText + POSTFIX_PADDING + mPostFix;     // add space padding;
            }

            ShowingUnit textUnit = new ShowingUnit();
            textUnit.alpha = 255;
            textUnit.content = archiveString;
            textUnit.xPos = 0;
            textUnit.yPos = 0;
            // Marked as suffix so update() never copies this text as a digit.
            textUnit.isPostFix = true;
            textUnit.isNeedMoving = false;
            mCurShowingText = archiveString;            // mCurShowingText 的作用是在 calculateNumberXPos 方法中， 标识 average text width 的文字

            list.add(textUnit);
        } else {
            String showNum = String.valueOf(mUnAnalyzedNumber);

            if (!TextUtils.isEmpty(showNum) && showNum.length() > 0) {
                mCurShowingText = showNum;
                // One unit per character, highest digit first, so the last digit unit is the ones
                // digit.
                for (int i = 0; i < showNum.length(); i++) {
                    ShowingUnit singleUnit = new ShowingUnit();
                    singleUnit.content = String.valueOf(showNum.charAt(i));
                    singleUnit.alpha = 255;
                    singleUnit.xPos = 0;
                    singleUnit.yPos = 0;
                    singleUnit.isPostFix = false;
                    singleUnit.isNeedMoving = false;
                    list.add(singleUnit);
                }

                // The suffix goes last, where calculateNumberXPos and resetOnRightFillUp look for
                // it.
                if (mPostFix != null) {
                    ShowingUnit postFixUnit = new ShowingUnit();
                    postFixUnit.content = POSTFIX_PADDING + mPostFix;
                    postFixUnit.alpha = 255;
                    postFixUnit.xPos = 0;  // 在 initUnitParams 中被填好
                    postFixUnit.yPos = 0;
                    postFixUnit.isPostFix = true;
                    postFixUnit.isNeedMoving = false;
                    list.add(postFixUnit);
                }
            }
        }
        return list;
    }

    /**
     * Builds an invisible unit on the drop-in baseline, either above fromUnit or, for appended
     * digits, moveUnit whole widths beside it. Returns null if the baseline is negative or the
     * width is not measured, and callers then skip that digit.
     */
    private ShowingUnit createUpdateShowingUnit(boolean needMove, int moveUnit, float yPos, ShowingUnit fromUnit, String content) {

        if (fromUnit == null || yPos < 0) {return null; }

        ShowingUnit unit = new ShowingUnit();
        unit.isPostFix = false;
        unit.yPos = yPos;
        unit.alpha = 0;

        unit.content = content;
        unit.isNeedMoving = true;

        if (needMove && moveUnit > 0) {
            if (mSingleUnitWidth == -1) {return null;}
            unit.xPos = mTextFillUpDirection == FILL_UP_FROM_LEFT ? fromUnit.xPos - moveUnit * mSingleUnitWidth : fromUnit.xPos + moveUnit * mSingleUnitWidth;
        } else {
            unit.xPos = fromUnit.xPos;
        }

        return unit;
    }

    // 在动画进度回调中重新计算 update item 的位置， 不重新构建队列
    private boolean recalculateUpdateUnitPosition(float totalDistance, long currentProgress) {  // 注意参数类型

        if (mUpdateList == null || mUpdateList.size() == 0 || mBottomY == -1f) {   // 末尾条件必须判断
            return false;
        }

        // Unit i moves during [i * delay, i * delay + duration]; factor runs from 0 to 1 across
        // that window, lifting the unit from mBottomY to mCentralY while alpha rises to 255.
        // Example: unit 1 at 475 ms has factor (475 - 200) / 550 = 0.5, so it is halfway up at
        // alpha 127.
        for (int i = 0; i < mUpdateList.size(); i++) {
            ShowingUnit unit = mUpdateList.get(i);

            long startTime = i * mAnimationDelay;
            long endTime = startTime + mAnimationDuration;

            if (startTime > currentProgress) {
                // Later units start later, so the first unit not yet started ends the loop.
                break;
            } else if (endTime >= currentProgress) {

                float factor = (float)(currentProgress - startTime) / (float)mAnimationDuration;

                unit.yPos = mBottomY - factor * totalDistance;
                // The last frame may not land exactly on the window's end, so units within 3
                // pixels are snapped to the resting baseline.
                if (unit.yPos - mCentralY <= 3) {unit.yPos = mCentralY;}  // 下落末端处理
                unit.alpha = (int)(factor * 255);
            }
        }
        return  true;
    }

    // 在动画进度回调中重新计算 不 update的位置 ， 不重新构建队列
    private boolean recalculateNormalUnitPosition(float totalDistance, int currentProgress) {

        if (mNormalShowingList == null ||
                mUpdateNormalUnit == null ||
                mPureReversedShowingList == null ||
                mPureReversedShowingList.size() == 0 ||
                mNormalShowingList.size() == 0 ||
                mUpdateNormalUnit.size() == 0 ||
                mCentralY == -1f) { return false;}

        // The old unit at position j of mUpdateNormalUnit uses the window starting at j * delay,
        // rising from mCentralY by the same distance while fading from 255 to 0; after its window
        // it keeps its last computed spot until reset() reuses it.
        for (int i = 0; i < mUpdateNormalUnit.size(); i++) {

            int index = mUpdateNormalUnit.get(i);

            ShowingUnit unit = mPureReversedShowingList.get(index);

            long startTime = i * mAnimationDelay;
            long endTime = startTime + mAnimationDuration;

            if (startTime > currentProgress) {
                break;
            } else if (endTime >= currentProgress) {
                float factor = (float)(currentProgress - startTime) / (float)mAnimationDuration;

                unit.yPos = mCentralY - factor * totalDistance;
                unit.alpha = 255 - (int) (factor * 255);
            }
        }

        return true;
    }

    // 垂直居中的理论逻辑是 ，上下留相同空间  parentHeight : 2  = textHeight / 2 : textEnd;
    private void calculateCentralY() {

        // Example: height 72 with text bounds 24 high and bottom 2 gives 36 + 12 - 2 = 46, so the
        // glyphs span 24 to 48 around the middle at 36.
        if (mWidth != -1 && mHeight != -1) {
            mNormalPaint.getTextBounds(mCurShowingText, 0, mCurShowingText.length(), mTextRect);
            float centerY = ((float) mHeight) / 2f + ((float) mTextRect.height()) / 2f - (float)mTextRect.bottom;   // - textStartHeight

            // This text height is what calculateBottomY waits for before it computes the drop-in
            // line.
            mSingleUnitHeight = mTextRect.height();
            mCentralY = centerY;
        } else {
            mCentralY = -1f;
        }

    }

    private void calculateBottomY() {
        if (mWidth != -1 &&
                mHeight != -1 &&
                mSingleUnitHeight != -1f){

            // Returns early once computed, so later size changes keep the first value.
            if (mBottomY != -1f) {
                return;
            }

            if (mCentralY != -1f) {
                // Example with calculateCentralY's numbers: 3 * 46 - 72 + 5 = 71, so new digits
                // start 25 pixels below the resting baseline, near the bottom of a view three text
                // heights tall.
                mBottomY = 3f * mCentralY - (float)mHeight + UPDATE_NUMBER_PADDING_TOP;
            } else {
                mBottomY = -1f;
            }

        } else {
            mBottomY = -1f;
        }

    }

    // 0 处装 单元字宽度，  1 处装后缀字宽度，  2处装初始x 坐标
    private float[] calculateNumberXPos() {

        float[] result = new float[3];

        // 因为postFix 文字内容固定，可以通过 TextPaint 的measure text 方法，也可以在ShowingUnit 内生成时生成宽高,但绘制时出到width 1/4 左右
        // mSingleUnitWidth 可以当做中值
        if (mWidth != -1 && mHeight != -1) {

            // Average over the whole current text; for digit text this is the per-digit step, so a
            // text 54 wide with 3 digits gives 18.
            mSingleUnitWidth = mNormalPaint.measureText(mCurShowingText) / (float)mCurShowingText.length();    // 当前字符串平均宽度
            result[0] = mSingleUnitWidth;

            if (mNormalShowingList != null && mNormalShowingList.size() > 0) {
                // Slot 1 holds the suffix unit's measured width, including its leading space, or
                // -1 when the last unit is not a suffix.
                if (mPostFix != null) {
                    ShowingUnit postFixUnit = mNormalShowingList.get(mNormalShowingList.size() - 1); // 后缀就在最后
                    if (postFixUnit.isPostFix && postFixUnit.content != null && !postFixUnit.content.equals("")) {
                        float postFixWidth = mNormalPaint.measureText(postFixUnit.content) ;
                        result[1] = postFixWidth;
                    } else {
                        result[1] = -1f;
                    }
                } else {
                    result[1] = -1f;
                }
            } else {
                result[1] = -1f;
            }

            StringBuilder builder = new StringBuilder();
            builder.append(mCurShowingText);
            if (mPostFix != null) {
                builder.append(POSTFIX_PADDING).append(mPostFix);
            }

            String text = builder.toString();
            // Width of the digits plus the suffix, used for centre and right alignment; each start
            // value adds half a unit width because xPos is a glyph centre.
            float totalWidth = mNormalPaint.measureText(text);

            if (mContentGravity == GRAVITY_CENTER_HORIZONTAL) {
                // measureText 返回的是相对长度，不包含自身的xPos；文字居中绘制，所以加上半个字宽
                float centerHorizontalX = (float) mWidth / 2 - totalWidth / 2 +  mSingleUnitWidth / 2;
                result[2] = centerHorizontalX;
            } else if (mContentGravity == GRAVITY_LEFT) {
                result[2] = 0 + mSingleUnitWidth / 2;   // xPos， 0 plus 半个字宽
            } else {
                float rightStartX = mWidth - totalWidth + mSingleUnitWidth / 2;
                result[2] = rightStartX;
            }

        } else {
            return null;
        }

        return result;
    }

    /**
     * Computes every unit's resting position from the current size. onDraw calls it whenever
     * mIsInitPos is false, and it sets the flag only when every step succeeds, so an early return
     * retries on the next draw.
     */
    private void initUnitParams() {

        if (mNormalPaint == null || TextUtils.isEmpty(mCurShowingText) || mNormalShowingList == null || mNormalShowingList.size() == 0 || mTextRect == null) {
            return;
        }

        mWidth = getWidth();
        mHeight = getHeight();

        calculateCentralY();
        if (mCentralY == -1f) {
            return;
        }

        if (!isExceedShreshold) {
            float[] initParams = calculateNumberXPos();
            if (initParams == null || initParams.length != 3) {
                return;
            }

            float ementalWidth = initParams[0];
            float postFixStartX = initParams[1];
            float startX = initParams[2];

            // 初始化 平均字宽 ， 单个字位置
            for (int i = 0; i < mNormalShowingList.size(); i++) {
                ShowingUnit unit = mNormalShowingList.get(i);
                if (unit.isPostFix && postFixStartX != -1f) {

                    if (i - 1 >= 0) {
                        // The suffix centre sits half its width past the right edge of the
                        // previous digit. Example: start 9, width 18, and a suffix at index 3 with
                        // width 30 give 9 + 36 + 9 + 15 = 69, so the suffix spans 54 to 84, right
                        // after the last digit.
                        unit.xPos = startX + (i - 1) * ementalWidth + ementalWidth / 2 + postFixStartX / 2 ;
                        unit.yPos = mCentralY;
                    }
                } else {
                    // Digit i is centred i widths right of the first, for example at 9, 27 and 45
                    // for width 18.
                    unit.xPos = startX + i * ementalWidth;
                    unit.yPos = mCentralY;
                }
            }
        } else {  // 超出阈值时只有一个显示单元，水平居中
            // The single threshold unit is centred because its text is drawn centred on xPos.
            ShowingUnit unit = mNormalShowingList.get(0);
            unit.xPos = mWidth / 2f;
            unit.yPos = mCentralY;
        }

        mIsInitPos = true;

    }

    /**
     * A wrap_content width is the drawn text plus suffix, capped at the offered size; exact sizes
     * are used as given, and unspecified sizes reuse the last laid-out width or the suggested
     * minimum.
     */
    private int measureWidth(int width) {

        int minimumWidth = getSuggestedMinimumWidth();

        switch (mMeasureModeWidth) {
            case MeasureSpec.AT_MOST:        // 当控件的width属性设置成了wrap_content，描述 can be as big as
                break;
            case MeasureSpec.EXACTLY:        // 当控件的width属性是具体的值，比如说100dp，或者是match_parent，描述为 this is exactly
                return width;
            default:                         // UNSPECIFIED，用于测量view
                if (mWidth > 0) {
                    return mWidth;
                }
                return minimumWidth;
        }

        if (mNormalPaint == null || mTextRect == null) {
            return minimumWidth;
        }

        int textWidth;
        if (isExceedShreshold) {
            textWidth = (int) (mNormalPaint.measureText(mCurShowingText));
        } else {


            StringBuilder builder = new StringBuilder();
            builder.append(mCurShowingText);
            if (mPostFix != null) {
                builder.append(POSTFIX_PADDING).append(mPostFix);
            }
            String showingText = builder.toString();
            textWidth = (int)mNormalPaint.measureText(showingText);
        }

        return textWidth > width ? width : textWidth;
    }

    private int measureHeight(int height) {

        int minimumHeight = getSuggestedMinimumHeight();

        switch (mMeasureModeHeight) {
            case MeasureSpec.AT_MOST:
                break;
            case MeasureSpec.EXACTLY:
                return height;
            default:
                if (mHeight > 0) {
                    return mHeight;
                }
                return minimumHeight;
        }

        if (mNormalPaint == null || mTextRect == null || TextUtils.isEmpty(mCurShowingText)) {
            return minimumHeight;
        }

        int textHeight;
        mNormalPaint.getTextBounds(mCurShowingText, 0,mCurShowingText.length(), mTextRect);
        // Three text heights leave one text height above and one below the centred digits for the
        // rising and falling units.
        textHeight = (mTextRect.height()) * 3;

        return textHeight > height ? height : textHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        mMeasureModeWidth = MeasureSpec.getMode(widthMeasureSpec);

        int height = MeasureSpec.getSize(heightMeasureSpec);
        mMeasureModeHeight = MeasureSpec.getMode(heightMeasureSpec);

        width = measureWidth(width);
        height = measureHeight(height);
        setMeasuredDimension(width, height);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // onDraw 和动画都会驱动这个方法

        if (!mIsInitPos) {
            // Positions need the laid-out size, so they are computed here rather than in show().
            initUnitParams();
        }

        if (mAlphaPaint == null || mNormalPaint == null || mNormalShowingList == null) { return; }

        for (ShowingUnit unit: mNormalShowingList) {
            // Units marked for moving are drawn with their own alpha, which lets the replaced
            // digits fade out during a roll.
            if (unit.isNeedMoving) {
                mAlphaPaint.setAlpha(unit.alpha);
                canvas.drawText(unit.content, unit.xPos, unit.yPos, mAlphaPaint);
            } else {
                canvas.drawText(unit.content, unit.xPos, unit.yPos, mNormalPaint);
            }

        }

        // Update units are drawn last, over the old digits, until reset() clears the list.
        if (mUpdateList != null && mUpdateList.size() > 0) {
            for (ShowingUnit unit: mUpdateList) {
                mAlphaPaint.setAlpha(unit.alpha);
                canvas.drawText(unit.content, unit.xPos, unit.yPos, mAlphaPaint);
            }
        }

    }

}
