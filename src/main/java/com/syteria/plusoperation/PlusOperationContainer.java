/*
 * Builds and drives a full-screen overlay panel of operation entries: a dimmed backdrop plus a
 * white bar holding a close button and two rows of tappable icons. Construction fills
 * operationItems from PlusOperationService when its data is ready and non-empty, and from the
 * PlusOperationConstants defaults otherwise. Callers must set the click listeners and call
 * setActivity before initView, which inflates one view per item, tags each view with its item and
 * leaves the panel GONE. show reveals the panel with enter animations, refreshes red dots and
 * sends exposure reports. hide runs the exit animations, turns the plus button back, and the panel
 * becomes INVISIBLE when an animation ends.
 */
package com.syteria.plusoperation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.common.account.LoginData;
import com.syteria.config.LocalConfig;
import com.syteria.util.QZLog;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.utils.ViewUtils;

import cooperation.qzone.LocalMultiProcConfig;
import cooperation.qzone.report.lp.LpReportInfo_dc00321;
import cooperation.qzone.report.lp.LpReportInfo_pf00064;
import cooperation.qzone.report.lp.LpReportManager;

import java.util.ArrayList;

public class PlusOperationContainer extends RelativeLayout {
    public static final String TAG = PlusOperationContainer.class.getSimpleName();
    public Context context;
    public Activity mActivity;
    public ArrayList<PlusOperationItem> operationItems;
    public ArrayList<View> operationItemViews;
    RelativeLayout mContainer;
    View reminder;
    RotateAnimation rotateAniClockReverse;
    /**
     * Set by hide and cleared by the shared listener, so a second hide during the exit animation
     * is ignored.
     */
    private volatile boolean mIsPlusPannelAnimating = false;
    private View.OnClickListener mOnClickListener;
    private View.OnLongClickListener mOnLongClickListener;
    private Animation mHideBarAnimation;
    private Animation mHideBgAnimation;
    public ImageView mPlusButton;
    /**
     * Attached to both exit animations, so it runs as each one ends; the first end already makes
     * the panel INVISIBLE and lets hide run again.
     */
    Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {
        @Override // android.view.animation.Animation.AnimationListener
        public void onAnimationStart(Animation animation) {
        }

        @Override // android.view.animation.Animation.AnimationListener
        public void onAnimationEnd(Animation animation) {
            // INVISIBLE, unlike the GONE set by initView, keeps the panel's layout space.
            PlusOperationContainer.this.setVisibility(View.INVISIBLE);
            PlusOperationContainer.this.mIsPlusPannelAnimating = false;
        }

        @Override // android.view.animation.Animation.AnimationListener
        public void onAnimationRepeat(Animation animation) {
        }
    };
    /**
     * Prefix of the per-user red-dot counters; updateNewIcon appends the item index, giving keys
     * such as PlusOperationContainer_sp0.
     */
    public static String preSP = "PlusOperationContainer_sp";

    public void setActivity(Activity activity, ImageView imageView) {
        this.mActivity = activity;
        this.mPlusButton = imageView;
    }

    /**
     * Stores the listener without calling super, so the container itself gets no click handler.
     * initView hands the listener to the backdrop, the close button and every item view, so it
     * must be set before initView.
     */
    @Override // android.view.View
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * Kept for the item views only; initView reads it once, so it must be set before that call.
     */
    @Override // android.view.View
    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.mOnLongClickListener = onLongClickListener;
    }

    public PlusOperationContainer(Context context) {
        super(context);
        this.context = context;
        initData();
    }

    public PlusOperationContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initData();
    }

    public PlusOperationContainer(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
        initData();
    }

    /**
     * Prefers the service-supplied items, and falls back to the defaults when the service data is
     * not ready or its list is null or empty.
     */
    public void initData() {
        if (PlusOperationService.getInstance().isPlusDataOk) {
            this.operationItems = PlusOperationService.getInstance().getPlusOperationItems();
            ArrayList<PlusOperationItem> arrayList = this.operationItems;
            if (arrayList == null || arrayList.size() == 0) {
                loadDefaultItems();
                return;
            }
            return;
        }
        loadDefaultItems();
    }

    /**
     * Rebuilds operationItems in place from the parallel default arrays, one item per index of
     * defaultIcon. The other arrays are read at the same index, so each needs at least as many
     * entries.
     */
    private void loadDefaultItems() {
        ArrayList<PlusOperationItem> arrayList = this.operationItems;
        if (arrayList != null && arrayList.size() > 0) {
            this.operationItems.clear();
        }
        if (this.operationItems == null) {
            this.operationItems = new ArrayList<>(PlusOperationConstants.defaultIcon.length);
        }
        for (int i = 0; i < PlusOperationConstants.defaultIcon.length; i++) {
            PlusOperationItem plusOperationItem = new PlusOperationItem();
            plusOperationItem.index = i;
            plusOperationItem.icon = getResources().getDrawable(PlusOperationConstants.defaultIcon[i]);
            plusOperationItem.title = PlusOperationConstants.defaultTitle[i];
            plusOperationItem.schema = PlusOperationConstants.defaultScheme[i];
            // Stop adding items once the live entry is reached while live is switched off for this user
            if (!TextUtils.isEmpty(plusOperationItem.schema) && plusOperationItem.schema.startsWith("mqzone://arouse/launchlive") && LocalMultiProcConfig.getInt4Uin("qzone_plus_live_show", 1, LoginData.getInstance().getUin()) == 0) {
                // Returning here drops this entry and every later default; if the live entry sat
                // at index 4 of six, the list would end with 4 items.
                return;
            }
            plusOperationItem.show_reddot = PlusOperationConstants.defaultShowNew[i];
            plusOperationItem.title_color = getResources().getColor(R.color.s1);
            plusOperationItem.report_table_type = PlusOperationConstants.defaultReportTableType[i];
            plusOperationItem.report_level = PlusOperationConstants.defaultReportLevel[i];
            plusOperationItem.report_first_key = PlusOperationConstants.defaultReportFirstKey[i];
            plusOperationItem.report_second_key = PlusOperationConstants.defaultReportSecondKey[i];
            plusOperationItem.report_third_key = PlusOperationConstants.defaultReportThirdKey[i];
            plusOperationItem.report_third_key_new = PlusOperationConstants.defaultReportThirdKeyNew[i];
            this.operationItems.add(plusOperationItem);
        }
    }

    /**
     * Builds the view tree from operationItems, which needs at least three entries because the
     * first row reads indices 0 to 2 unconditionally. operationItemViews is filled in item order,
     * so view i belongs to item i, and updateNewIcon depends on that.
     */
    public void initView() {
        this.reminder = new View(this.context);
        this.reminder.setId(R.id.uim);
        RelativeLayout.LayoutParams reminderParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.reminder.setLayoutParams(reminderParams);
        this.reminder.setBackgroundColor(Color.parseColor("#7f000000"));
        addView(this.reminder);
        // The backdrop shares the click listener, so a tap outside the bar reaches the same
        // handler as the close button.
        this.reminder.setOnClickListener(this.mOnClickListener);
        this.mContainer = new RelativeLayout(this.context);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.mContainer.setLayoutParams(containerParams);
        this.mContainer.setBackgroundColor(Color.parseColor("#ffffffff"));
        ImageView closeButton = new ImageView(this.context);
        closeButton.setId(R.id.uij);
        closeButton.setContentDescription("关闭");
        RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(ViewUtils.dip2px(35.0f), ViewUtils.dip2px(35.0f));
        closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButtonParams.setMargins(0, (int) getResources().getDimension(R.dimen.cuj), ViewUtils.dpToPx(10.0f), 0);
        closeButton.setLayoutParams(closeButtonParams);
        closeButton.setPadding(ViewUtils.dpToPx(6.0f), ViewUtils.dpToPx(6.0f), 0, ViewUtils.dpToPx(6.0f));
        closeButton.setScaleType(ImageView.ScaleType.CENTER);
        closeButton.setImageResource(R.drawable.close_plus_pannel_selector);
        this.mContainer.addView(closeButton);
        closeButton.setOnClickListener(this.mOnClickListener);
        this.operationItemViews = new ArrayList<>(this.operationItems.size());
        LinearLayout firstRow = new LinearLayout(this.context);
        firstRow.setId(R.id.uil);
        // A weight sum of 3 with a weight of 1 per child gives each item a third of the row width.
        firstRow.setWeightSum(3.0f);
        RelativeLayout.LayoutParams firstRowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The first row is placed under the close button.
        firstRowParams.addRule(RelativeLayout.BELOW, R.id.uij);
        firstRow.setLayoutParams(firstRowParams);
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < 3; i++) {
            RelativeLayout itemView = (RelativeLayout) layoutInflater.inflate(R.layout.cdf, null);
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            ImageView iconView = (ImageView) itemView.findViewById(R.id.uid);
            TextView titleView = (TextView) itemView.findViewById(R.id.uif);
            iconView.setImageDrawable(getImageViewStateListDrawable(this.operationItems.get(i).icon));
            titleView.setText(this.operationItems.get(i).title);
            titleView.setTextColor(this.operationItems.get(i).title_color);
            // The item is stored as the view tag, so the shared listeners can read the tapped
            // entry from the view.
            itemView.setTag(this.operationItems.get(i));
            firstRow.addView(itemView, itemParams);
            this.operationItemViews.add(itemView);
            itemView.setOnClickListener(this.mOnClickListener);
            itemView.setOnLongClickListener(this.mOnLongClickListener);
        }
        this.mContainer.addView(firstRow);
        LinearLayout secondRow = new LinearLayout(this.context);
        RelativeLayout.LayoutParams secondRowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        secondRowParams.addRule(RelativeLayout.BELOW, R.id.uil);
        secondRow.setWeightSum(3.0f);
        secondRow.setLayoutParams(secondRowParams);
        // Every item from index 3 onward goes into the second row; with six items that is three,
        // each a third wide.
        for (int i = 3; i < this.operationItems.size(); i++) {
            RelativeLayout itemView = (RelativeLayout) layoutInflater.inflate(R.layout.cdf, null);
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            ImageView iconView = (ImageView) itemView.findViewById(R.id.uid);
            TextView titleView = (TextView) itemView.findViewById(R.id.uif);
            iconView.setImageDrawable(getImageViewStateListDrawable(this.operationItems.get(i).icon));
            titleView.setText(this.operationItems.get(i).title);
            itemView.setTag(this.operationItems.get(i));
            secondRow.addView(itemView, itemParams);
            this.operationItemViews.add(itemView);
            itemView.setOnClickListener(this.mOnClickListener);
            itemView.setOnLongClickListener(this.mOnLongClickListener);
        }
        this.mContainer.addView(secondRow);
        addView(this.mContainer);
        // The exit animations are loaded once and reused by every hide, and both report to
        // mAnimationListener.
        this.mHideBarAnimation = AnimationUtils.loadAnimation(this.context, R.anim.dar);
        this.mHideBarAnimation.setAnimationListener(this.mAnimationListener);
        this.mHideBgAnimation = AnimationUtils.loadAnimation(this.context, R.anim.dao);
        this.mHideBgAnimation.setAnimationListener(this.mAnimationListener);
        // Hidden at first; show makes the panel visible.
        setVisibility(View.GONE);
    }

    /**
     * Does nothing when the panel is not visible or an exit animation is still running; otherwise
     * it starts both exit animations and the plus-button rotation.
     */
    public void hide() {
        if (getVisibility() != View.VISIBLE) {
            QZLog.d(TAG, 1, "this.getVisibility() != VISIBLE");
        } else if (this.mIsPlusPannelAnimating) {
            QZLog.d(TAG, 1, "animation is not end yet.");
        } else {
            this.mIsPlusPannelAnimating = true;
            this.mContainer.startAnimation(this.mHideBarAnimation);
            this.reminder.startAnimation(this.mHideBgAnimation);
            plusReverseRote();
        }
    }

    /**
     * Red dots are refreshed before the panel appears. The enter animations are loaded fresh on
     * each call, and initView must already have run.
     */
    public void show() {
        updateNewIcon();
        setVisibility(View.VISIBLE);
        this.mContainer.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.daq));
        this.reminder.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.dan));
        LpReportInfo_pf00064.report(309, 102, 1);
    }

    /**
     * For each item whose show_reddot is 1, reads a per-user count stored under preSP plus the
     * index and increments it. For example, a count of 0 shows the dot and stores 1, a count of 1
     * shows it and stores 2, and a count of 2 hides it and stores nothing. An exposure report is
     * sent only on the calls that show the dot.
     */
    private void updateNewIcon() {
        for (int i = 0; i < this.operationItems.size(); i++) {
            if (this.operationItems.get(i).show_reddot == 1) {
                String redDotKey = preSP + i;
                int shownCount = LocalConfig.getInt4Uin(redDotKey, 0, LoginData.getInstance().getUin());
                ImageView redDotView = (ImageView) this.operationItemViews.get(i).findViewById(R.id.uic);
                // The red dot is shown at most twice per user
                if (shownCount < 2) {
                    redDotView.setVisibility(View.VISIBLE);
                    LocalConfig.putInt4Uin(redDotKey, shownCount + 1, LoginData.getInstance().getUin());
                    exposeReport(this.operationItems.get(i));
                } else {
                    redDotView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Sends nothing when the table type is negative or the level is zero or less. Type 0 goes to
     * pf00064 and type 5 to dc00321; any other type sends nothing. The level picks the two flags:
     * 1 gives true,false, 2 gives false,false and 3 gives false,true; any other level sends
     * nothing. For example, type 5 with level 3 calls reportToDC00321(info, false, true).
     */
    public static void exposeReport(PlusOperationItem plusOperationItem) {
        LpReportInfo_pf00064 lpReportInfo_pf00064;
        LpReportInfo_dc00321 lpReportInfo_dc00321;
        int reportTableType = plusOperationItem.report_table_type;
        int reportLevel = plusOperationItem.report_level;
        if (reportTableType < 0 || reportLevel <= 0) {
            return;
        }
        if (reportTableType == 0) {
            lpReportInfo_pf00064 = new LpReportInfo_pf00064();
            lpReportInfo_pf00064.actionType = plusOperationItem.report_first_key;
            lpReportInfo_pf00064.subactionType = plusOperationItem.report_second_key;
            lpReportInfo_pf00064.reserves = plusOperationItem.report_third_key_new;
            if (reportLevel == 1) {
                LpReportManager.getInstance().reportToPF00064(lpReportInfo_pf00064, true, false);
            } else if (reportLevel == 2) {
                LpReportManager.getInstance().reportToPF00064(lpReportInfo_pf00064, false, false);
            } else if (reportLevel != 3) {
            } else {
                LpReportManager.getInstance().reportToPF00064(lpReportInfo_pf00064, false, true);
            }
        } else if (reportTableType != 5) {
        } else {
            lpReportInfo_dc00321 = new LpReportInfo_dc00321();
            lpReportInfo_dc00321.actiontype = plusOperationItem.report_first_key;
            lpReportInfo_dc00321.subactiontype = plusOperationItem.report_second_key;
            lpReportInfo_dc00321.reserves = plusOperationItem.report_third_key_new;
            if (reportLevel == 1) {
                LpReportManager.getInstance().reportToDC00321(lpReportInfo_dc00321, true, false);
            } else if (reportLevel == 2) {
                LpReportManager.getInstance().reportToDC00321(lpReportInfo_dc00321, false, false);
            } else if (reportLevel != 3) {
            } else {
                LpReportManager.getInstance().reportToDC00321(lpReportInfo_dc00321, false, true);
            }
        }
    }

    /**
     * Turns the plus button from -45 degrees back to 0 about its centre in 400 ms, and fillAfter
     * keeps the end angle. The animation is built once and reused; if setActivity has not supplied
     * a button, nothing is animated.
     */
    private void plusReverseRote() {
        if (this.rotateAniClockReverse == null) {
            this.rotateAniClockReverse = new RotateAnimation(-45.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            this.rotateAniClockReverse.setFillAfter(true);
            this.rotateAniClockReverse.setDuration(400L);
        }
        ImageView imageView = this.mPlusButton;
        if (imageView != null) {
            imageView.startAnimation(this.rotateAniClockReverse);
            this.mPlusButton.setPressed(false);
        }
    }

    /**
     * Returns a drawable that shows a faded copy for the listed state and the original otherwise.
     * The copy comes from the constant state and is mutated, so changing its alpha leaves the
     * original and other users of that state untouched. An alpha of 66 out of 255 is about 26
     * percent opacity.
     */
    private StateListDrawable getImageViewStateListDrawable(Drawable drawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable mutate = drawable.getConstantState().newDrawable().mutate();
        // Before Lollipop the fade is made by redrawing the bitmap; from Lollipop on, setAlpha is
        // used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mutate = getDrawableWithSpecAlpha(mutate, 66);
        } else {
            mutate.setAlpha(66);
        }
        // The specific state is added before the empty set because a StateListDrawable uses the
        // first matching entry, and the empty set matches every state.
        stateListDrawable.addState(new int[]{16842919}, mutate);
        stateListDrawable.addState(new int[0], drawable);
        return stateListDrawable;
    }

    /**
     * Draws the bitmap onto a new ARGB_8888 bitmap of the same size through a Paint carrying the
     * alpha, which gives a faded copy. A drawable that is not a BitmapDrawable is returned
     * unchanged and unfaded.
     */
    private Drawable getDrawableWithSpecAlpha(Drawable drawable, int alpha) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            Bitmap fadedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(fadedBitmap);
            Paint paint = new Paint();
            paint.setAlpha(alpha);
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
            return new BitmapDrawable(getResources(), fadedBitmap);
        }
        return drawable;
    }
}
