/*
 * Builds and runs a panel that drops down over the screen, with a row of shortcut buttons drawn
 * from `PlusOperationService` and a dimmed backdrop behind it. `initView` must run first: it
 * builds every child view, loads the animations and sets `isEveryThingOK`, which `canShow`
 * reports. `show` and `hide` play paired animations on the bar and the backdrop, and a shared
 * volatile flag blocks either call while a run is still going. A click on a button opens the
 * item's scheme, clears its unread count, caps its stored red-dot counter and sends a report;
 * every click, including the backdrop and the close button, then hides the panel.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.common.account.LoginData;
import com.syteria.config.LocalConfig;
import com.syteria.unread.QZoneFeedAlertService;
import com.syteria.util.QZLog;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.syteria.util.scheme.SchemeInfo;
import com.tencent.mobileqq.utils.ViewUtils;

import cooperation.qzone.report.lp.LpReportInfo_dc00321;
import cooperation.qzone.report.lp.LpReportInfo_pf00064;
import cooperation.qzone.report.lp.LpReportManager;

import java.util.ArrayList;

public class HeadMenuContainer extends RelativeLayout implements View.OnClickListener {
    public static final String TAG = HeadMenuContainer.class.getSimpleName();

    /**
     * Prefix for the per-user config keys; the item index is appended, so index 3 gives
     * "HeadMenuContainer_sp3", which holds how many times that item's new-icon was shown.
     */
    public static String preSP = "HeadMenuContainer_sp";

    /**
     * Filled in the same order as `operationItems`, so `updateNewIcon` can pair them by position.
     */
    public ArrayList<View> operationItemViews;
    public ArrayList<PlusOperationItem> operationItems;

    RelativeLayout mContainer;
    View reminder;

    /**
     * Set true by `show` and `hide`, and cleared only by the animation listeners, so a second call
     * made mid-animation is dropped.
     */
    private volatile boolean mIsPlusPannelAnimating = false;
    public Context context;
    public Activity mActivity;
    /**
     * Stays false until `initView` finishes; with fewer than two items it stays false and no child
     * views exist, so `show` and `hide` rely on it being true.
     */
    public boolean isEveryThingOK = false;

    private Animation mHideBgAnimation;
    private Animation mHideBarAnimation;
    private Animation mShowBgAnimation;
    private Animation mShowBarAnimation;

    Animation.AnimationListener mHideAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            QZLog.d(TAG, 1, "mHideAnimationListener:onAnimationStart");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Ends hidden as INVISIBLE, while `initView` leaves the panel GONE; `hide` ignores
            // both states because it needs VISIBLE.
            setVisibility(View.INVISIBLE);
            mIsPlusPannelAnimating = false;
            QZLog.d(TAG, 1, "mHideAnimationListener:onAnimationEnd");
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Attached only to the bar animation, so the bar's end alone clears the animating flag after
     * `show`.
     */
    Animation.AnimationListener mShowAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            QZLog.d(TAG, 1, "mShowAnimationListener:onAnimationStart");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            mIsPlusPannelAnimating = false;
            QZLog.d(TAG, 1, "mShowAnimationListener:onAnimationEnd");
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public boolean canShow() {
        return isEveryThingOK;
    }

    public HeadMenuContainer(Context context) {
        super(context);
        this.context = context;
    }

    public HeadMenuContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public HeadMenuContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void initView() {
        operationItems = PlusOperationService.getInstance().getHeadMenuItems();
        // Needs at least two items; fewer leaves the panel unbuilt.
        if (operationItems == null || operationItems.size() < 2) {
            isEveryThingOK = false;
            return;
        }

        reminder = new View(context);
        reminder.setId(R.id.head_menu_reminder);
        RelativeLayout.LayoutParams rLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        reminder.setLayoutParams(rLayoutParams);
        // The half-transparent black backdrop fills the whole container and catches clicks, so a
        // tap outside the bar closes the panel.
        reminder.setBackgroundColor(Color.parseColor("#7f000000"));
        addView(reminder);
        reminder.setOnClickListener(this);

        mContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams rParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mContainer.setLayoutParams(rParams);
        mContainer.setBackgroundColor(Color.parseColor("#ffffffff"));

        ImageView closeButton = new ImageView(context);
        closeButton.setId(R.id.close);
        closeButton.setContentDescription("关闭");
        RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(ViewUtils.dip2px(35), ViewUtils.dip2px(35));
        lparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        int statusBarHeight = (int) getResources().getDimension(com.syteria.R.dimen.titlebar_status_bar_height_immersive);
        // The top margin equals the status-bar height, so the button sits below an immersive
        // status bar rather than under it.
        lparams.setMargins(0, statusBarHeight, ViewUtils.dpToPx(10), 0);
        closeButton.setLayoutParams(lparams);
        closeButton.setPadding(ViewUtils.dpToPx(6), ViewUtils.dpToPx(6), 0, ViewUtils.dpToPx(6));
        closeButton.setScaleType(ImageView.ScaleType.CENTER);
        closeButton.setImageResource(R.drawable.head_menu_close);
        mContainer.addView(closeButton);
        closeButton.setOnClickListener(this);

        operationItemViews = new ArrayList<View>(operationItems.size());
        LinearLayout mButtonContainer = new LinearLayout(context);
        // The weight sum equals the item count and each child below gets width 0 and weight 1, so
        // 4 items take a quarter of the row each.
        float weight = operationItems.size();
        mButtonContainer.setWeightSum(weight);
        LayoutParams rlLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The button row is laid out below the close button, so the close button's top margin also
        // pushes the row down.
        rlLayoutParams.addRule(RelativeLayout.BELOW, R.id.close);
        mButtonContainer.setLayoutParams(rlLayoutParams);

        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < operationItems.size(); i++) {
            RelativeLayout mRelativeLayout = (RelativeLayout) mLayoutInflater.inflate(R.layout.plusoperation_layout_buttonitem, null);
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            lParams.setMargins(0, 0, 0, 5);
            ImageView iconView = (ImageView) mRelativeLayout.findViewById(R.id.item_icon);
            TextView titleView = (TextView) mRelativeLayout.findViewById(R.id.item_title);
            iconView.setImageDrawable(getImageViewStateListDrawable(operationItems.get(i).icon));
            titleView.setText(operationItems.get(i).title);
            titleView.setTextColor(operationItems.get(i).title_color);
            // The item is stored as the tag; `onClick` uses that tag to tell button clicks from
            // the backdrop and close button, which have none.
            mRelativeLayout.setTag(operationItems.get(i));
            mButtonContainer.addView(mRelativeLayout, lParams);
            operationItemViews.add(mRelativeLayout);
            mRelativeLayout.setOnClickListener(this);
        }

        mContainer.addView(mButtonContainer);
        addView(mContainer);

        // load animation
        mHideBarAnimation = AnimationUtils.loadAnimation(context, R.anim.plus_panel_bar_hide);
        // Both hide animations share one listener, so the first one to finish hides the panel and
        // clears the flag; a second call does the same again.
        mHideBarAnimation.setAnimationListener(mHideAnimationListener);
        mHideBgAnimation = AnimationUtils.loadAnimation(context, R.anim.plus_panel_bg_hide);
        mHideBgAnimation.setAnimationListener(mHideAnimationListener);
        mShowBarAnimation = AnimationUtils.loadAnimation(context, R.anim.plus_panel_bar_show);
        mShowBarAnimation.setAnimationListener(mShowAnimationListener);
        mShowBgAnimation = AnimationUtils.loadAnimation(context, R.anim.plus_panel_bg_show);
        // Starts GONE; `show` makes it VISIBLE before starting the animations so they can be seen.
        setVisibility(View.GONE);
        isEveryThingOK = true;
    }

    public void hide() {
        QZLog.d(TAG, 1, "hide");
        if (getVisibility() != View.VISIBLE) {
            QZLog.d(TAG, 1, "this.getVisibility() != VISIBLE");
            return;
        }
        if (mIsPlusPannelAnimating) {
            QZLog.d(TAG, 1, "animation is not end yet.");
            return;
        }
        // The flag is set before the animations start, and only the hide listener clears it.
        mIsPlusPannelAnimating = true;
        QZLog.d(TAG, 1, "mIsPlusPannelAnimating:true");
        mContainer.clearAnimation();
        mContainer.startAnimation(mHideBarAnimation);
        reminder.clearAnimation();
        reminder.startAnimation(mHideBgAnimation);
        QZLog.d(TAG, 1, "hide start");
    }

    public void show() {
        QZLog.d(TAG, 1, "show");
        if (mIsPlusPannelAnimating) {
            QZLog.d(TAG, 1, "animation is not end yet.");
            return;
        }
        mIsPlusPannelAnimating = true;
        QZLog.d(TAG, 1, "mIsPlusPannelAnimating:true");
        // The icons are refreshed before the panel becomes visible, so each show re-evaluates the
        // stored counters.
        updateNewIcon();
        setVisibility(View.VISIBLE);
        mContainer.clearAnimation();
        mContainer.startAnimation(mShowBarAnimation);
        reminder.clearAnimation();
        reminder.startAnimation(mShowBgAnimation);
        QZLog.d(TAG, 1, "show start");
    }

    /**
     * Decides, per item, whether to show the new-icon. An unread item always shows it and counts
     * the view up to 2. An item with `show_reddot` set shows it only while the count is below 2: 0
     * shows and stores 1, 1 shows and stores 2, and 2 hides it.
     */
    private void updateNewIcon() {
        for (int i = 0; i < operationItems.size(); i++) {
            PlusOperationItem plusOperationItem = operationItems.get(i);
            ImageView newIcon = (ImageView) operationItemViews.get(i).findViewById(R.id.new_icon);
            if (QZoneFeedAlertService.getInstance().getSingleUnreadCount(plusOperationItem.index) == 1) { //如果未读
                newIcon.setVisibility(View.VISIBLE);
                PlusOperationContainer.exposeReport(plusOperationItem);
                String keyName = preSP + plusOperationItem.index;
                int showTimes = LocalConfig.getInt4Uin(keyName, 0, LoginData.getInstance().getUin());
                if (showTimes < 2) {
                    showTimes++;
                    LocalConfig.putInt4Uin(keyName, showTimes, LoginData.getInstance().getUin());
                }
            } else if (plusOperationItem.show_reddot == 1) {
                String keyName = preSP + plusOperationItem.index;
                int showTimes = LocalConfig.getInt4Uin(keyName, 0, LoginData.getInstance().getUin());
                if (showTimes < 2) {
                    newIcon.setVisibility(View.VISIBLE);
                    PlusOperationContainer.exposeReport(plusOperationItem);
                    showTimes++;
                    LocalConfig.putInt4Uin(keyName, showTimes, LoginData.getInstance().getUin());
                } else {
                    newIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                newIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The empty state set matches any state, so it must come after the pressed entry; the list
     * picks the first match. The pressed copy uses alpha 255 × 0.26 = 66.3, truncated to 66.
     */
    private StateListDrawable getImageViewStateListDrawable(Drawable drawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // A new drawable from the constant state, made mutable, gets its own alpha, so the
        // normal-state drawable keeps full opacity.
        Drawable fadedDrawable = drawable.getConstantState().newDrawable().mutate();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            fadedDrawable = getDrawableWithSpecAlpha(fadedDrawable, (int) (255f * 0.26f));
        } else {
            fadedDrawable.setAlpha((int) (255f * 0.26f));
        }
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, fadedDrawable);
        stateListDrawable.addState(new int[]{}, drawable);
        return stateListDrawable;
    }

    /**
     * Only a BitmapDrawable is redrawn, onto a same-size ARGB_8888 bitmap through a paint with the
     * given alpha; any other drawable comes back unchanged and unfaded.
     */
    private Drawable getDrawableWithSpecAlpha(Drawable origin, int alpha) {
        Drawable newDrawable = origin;
        if (origin instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) origin).getBitmap();
            Bitmap spec = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(spec);
            Paint paint = new Paint();
            paint.setAlpha(alpha);
            canvas.drawBitmap(bitmap, 0, 0, paint);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), spec);
            newDrawable = bitmapDrawable;
        }
        return newDrawable;
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() != null && view.getTag() instanceof PlusOperationItem) {
            PlusOperationItem item = (PlusOperationItem) view.getTag();
            String scheme = item.schema;
            if (!TextUtils.isEmpty(scheme)) {
                // Each "{uin}" in the scheme becomes the logged-in user's uin string before the
                // scheme is handled.
                scheme = scheme.replace("{uin}", LoginData.getInstance().getUinString());
                SchemeInfo schemeInfo = new SchemeInfo(scheme);
                QZoneSchemeManager.handleScheme(mActivity, schemeInfo);
            }
            QZoneFeedAlertService.getInstance().clearSingleUnreadCount(item.index);
            // Setting the stored counter to 2 puts it at the cap `updateNewIcon` checks, so the
            // red dot stops appearing for this user after a click.
            if (item.show_reddot == 1) {
                item.show_reddot = 0;
                String keyName = preSP + item.index;
                int showTimes = LocalConfig.getInt4Uin(keyName, 0, LoginData.getInstance().getUin());
                if (showTimes < 2) {
                    showTimes = 2;
                    LocalConfig.putInt4Uin(keyName, showTimes, LoginData.getInstance().getUin());
                }
            }
            ImageView newIcon = (ImageView) view.findViewById(R.id.new_icon);
            // The flag passed to `reportClick` is true when the new-icon was visible at the time
            // of the click.
            if (newIcon != null && newIcon.getVisibility() == View.VISIBLE) {
                reportClick(item, true);
            } else {
                reportClick(item, false);
            }
        }
        // Runs for every click, so the close button and the backdrop only hide the panel.
        hide();
    }

    /**
     * A negative table type or a level of 0 or below skips reporting. Type 0 goes to the pf00064
     * report and type 5 to dc00321; any other type does nothing. Levels 1, 2 and 3 each pass a
     * different pair of flags to the report manager, and levels above 3 send nothing.
     */
    public static void reportClick(PlusOperationItem item, boolean isHasRead) {
        int report_table_type = item.report_table_type;
        int report_level = item.report_level;
        if (report_table_type < 0 || report_level <= 0) {
            return;
        }
        if (report_table_type == 0) {
            LpReportInfo_pf00064 reportInfo_pf00064 = new LpReportInfo_pf00064();
            reportInfo_pf00064.actionType = item.report_first_key;
            reportInfo_pf00064.subactionType = item.report_second_key;
            reportInfo_pf00064.reserves = item.report_third_key;
            if (isHasRead) {
                // The fourth field carries "1" or "0" from `isHasRead`; the dc00321 branch below
                // does the same.
                reportInfo_pf00064.reserves2 = "1";
            } else {
                reportInfo_pf00064.reserves2 = "0";
            }
            if (report_level == 1) {
                LpReportManager.getInstance().reportToPF00064(reportInfo_pf00064, true, false);
            } else if (report_level == 2) {
                LpReportManager.getInstance().reportToPF00064(reportInfo_pf00064, false, false);
            } else if (report_level == 3) {
                LpReportManager.getInstance().reportToPF00064(reportInfo_pf00064, false, true);
            }
        } else if (report_table_type == 5) {
            LpReportInfo_dc00321 reportInfo_dc00321 = new LpReportInfo_dc00321();
            reportInfo_dc00321.actiontype = item.report_first_key;
            reportInfo_dc00321.subactiontype = item.report_second_key;
            reportInfo_dc00321.reserves = item.report_third_key;
            if (isHasRead) {
                reportInfo_dc00321.reserves2 = "1";
            } else {
                reportInfo_dc00321.reserves2 = "0";
            }
            if (report_level == 1) {
                LpReportManager.getInstance().reportToDC00321(reportInfo_dc00321, true, false);
            } else if (report_level == 2) {
                LpReportManager.getInstance().reportToDC00321(reportInfo_dc00321, false, false);
            } else if (report_level == 3) {
                LpReportManager.getInstance().reportToDC00321(reportInfo_dc00321, false, true);
            }
        }
    }

}
