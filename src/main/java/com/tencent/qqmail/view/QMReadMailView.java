/*
 * Builds the read-mail screen as a frame layout: a lazily created dropdown web-view layout with a
 * header, an optional bottom action bar, and overlays such as the attachment bubble, a red dot, a
 * translate icon, a loading view and queued hint bubbles. Callers set a view type and call
 * resetBottomBarState, which picks the visible bottom buttons and the button the attachment bubble
 * points at; they then drive the screen through setStatus. Bottom buttons are looked up by
 * QMReadMailView$VIEW_ITEM ordinal, so the constructor's add order must match the enum. onMeasure
 * and onLayout place the attachment bubble, second bubble and red dot over bottom-bar slots,
 * counting only visible buttons. Translation progress lives in a lock-guarded field that only
 * updateTranslateState writes.
 */
package com.tencent.qqmail.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.androidqqmail.R$color;
import com.tencent.androidqqmail.R$dimen;
import com.tencent.androidqqmail.R$drawable;
import com.tencent.androidqqmail.R$id;
import com.tencent.androidqqmail.R$layout;
import com.tencent.androidqqmail.R$string;
import com.tencent.qqmail.model.uidomain.PendingAttachManager;
import com.tencent.qqmail.thirdpartycall.ThirdPartyCallHelper;
import com.tencent.qqmail.utilities.bitmap.BitmapUtil;
import com.tencent.qqmail.utilities.file.FileUtil;
import com.tencent.qqmail.utilities.keyboard.KeyboardUtil;
import com.tencent.qqmail.utilities.thread.AsyncExecutor;
import com.tencent.qqmail.utilities.tips.TipsConfig;
import com.tencent.qqmail.utilities.ui.DensityUtil;
import com.tencent.qqmail.utilities.ui.QMImageButton;
import com.tencent.qqmail.utilities.ui.TipsView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QMReadMailView extends QMBaseView {
    private static final String TAG = QMReadMailView.class.getSimpleName();
    /**
     * Label pieces for the attachment bubble. For one file, updateAttachBubble joins ADD_TEXT, an
     * optional bold file name and ATTACH_TEXT. For several files it joins ADD_TEXT, the count and
     * FILES_ATTACH_TEXT.
     */
    public static final StringBuffer ADD_TEXT = new StringBuffer("添加");
    public static final StringBuffer ATTACH_TEXT = new StringBuffer("为附件");
    public static final StringBuffer FILES_ATTACH_TEXT = new StringBuffer("个文件为附件");
    /**
     * Keys of the bubble queue. bubbleKeys keeps keys sorted ascending, so the lowest registered
     * key is the bubble that showBubbleAnimation and dismissBubble put on screen first. The
     * screenshot bubble (0) therefore goes ahead of keys 1 and 2.
     */
    public static int BUBBLE_KEY_SCREENSHOT = 0;
    public static int BUBBLE_KEY_SECOND = 1;
    public static int BUBBLE_KEY_THIRD = 2;

    private QMContentLoadingView loadingView;
    private ViewGroup headerView;
    /**
     * Created lazily by getDropdownLayout; setStatus adds a loading view only once it exists, and
     * destroy clears it.
     */
    DropdownWebViewLayout dropdownLayout;
    private ImageView bgImageView;
    /**
     * Created on the first switch to quick reply (status 3) and reused after that; status 4 reads
     * its height, so status 3 must come first.
     */
    QMQuickReplyView quickReplyView;

    /**
     * Stored by setItemListener for RELOAD and VERIFY. They are handed to the loading view only
     * when setStatus shows reload or lock tips, so they must be set before that call.
     */
    private View.OnClickListener reloadListener;
    private View.OnClickListener verifyListener;

    /**
     * When true, setBottomButtonsEnabled also disables the buttons in the first and third bar
     * slots, whatever it was asked to enable.
     */
    private boolean disableSideButtons = false;
    boolean hideBottomBar = false;
    /**
     * Read by resetBottomBarState to choose the visible buttons and the button the attachment
     * bubble sits over. Values 1, 2 and 5 have their own branches; every other value gets the
     * default layout.
     */
    private int viewType = 0;
    boolean extraFlag1 = false;
    boolean extraFlag2 = false;

    private RelativeLayout hintBubble;
    private LinearLayout attachBubble;
    private LinearLayout secondBubble;
    LinearLayout screenShotBubble;
    /**
     * Placed by layoutRedPoint; its tag holds the bottom-bar slot index it sits on.
     */
    private View redPoint;
    private TextView attachText;
    private ImageView attachIcon;

    private QMReadMailTranslateView translateView;
    private TipsView tipsView;

    /**
     * Last value given to setStatus; resetBottomBarState sets it back to 0 without running the
     * loading branch.
     */
    int mStatus = 0;

    /**
     * Parallel registry of pending bubbles: bubbleKeys marks which keys exist, in key order, and
     * bubbleViews maps each key to its view. Both must change together, as they do in
     * showScreenShotBubble, dismissBubble and removeBubble.
     */
    public Map<Integer, ViewGroup> bubbleViews = new HashMap<Integer, ViewGroup>();
    public SparseBooleanArray bubbleKeys = new SparseBooleanArray();
    /**
     * Lets dispatchTouchEvent also check ACTION_UP for dismissal; showScreenShotBubble resets it
     * to false.
     */
    boolean bubbleTouched = false;
    /**
     * Main-thread timer that dismisses the front bubble; only the latest one stays posted.
     */
    private Runnable bubbleDismissTask = null;
    private Runnable pendingTask = null;

    QMBottomBar bottomBar;

    /**
     * Guarded by translateLock and written only by updateTranslateState. The stored value is 0, 1,
     * 3, 4 or 5, because a failure (2) is stored as 0.
     */
    private int translateState = 0;
    private Object translateLock = new Object();

    ReadMailCallback readMailCallback;

    // flips the pull arrow of the dropdown layout
    static void rotatePullArrow(QMReadMailView view, boolean flip) {
        // With flip true the arrow turns from 0 to 180 degrees about its center; with false it
        // turns from 180 back to 0. Fill-after keeps the end angle, so the arrow stays turned
        // after the 200 ms run.
        Animation animation = new RotateAnimation(flip ? 0.0f : 180.0f, !flip ? 0.0f : 180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(200);
        animation.setFillAfter(true);
        view.dropdownLayout.findViewById(R$id.pull_arrow).startAnimation(animation);
    }

    // slides and fades in the content of the quick reply view
    static void showQuickReplyAnimation(QMReadMailView view) {
        // The view starts 30 dp above its place and fully transparent, and reaches its place and
        // full opacity together over 150 ms. The animated view is the quick reply child with id
        // 11, so that child must exist.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, -DensityUtil.dpToPx(30), 0.0f);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(150);
        view.quickReplyView.findViewById(11).startAnimation(animationSet);
    }

    public QMReadMailView(Context context, boolean hideBottomBar) {
        super(context);

        // The bar is built and filled even when hideBottomBar is true, so lookups by ordinal keep
        // working; it is just not added to this layout.
        bottomBar = new QMBottomBar(context);
        this.hideBottomBar = hideBottomBar;
        if (!this.hideBottomBar) {
            addView(bottomBar);
        }
        setBackgroundResource(R$color.qmui_config_color_white);

        // Buttons must be added in QMReadMailView$VIEW_ITEM order (MARK, DELETE, COMPOSE, EDIT,
        // CLOCK, MORE), because item lookups call bottomBar.getButton(item.ordinal()).
        QMImageButton flagButton = bottomBar.addButton(R$drawable.icon_bottombar_flag, null);
        flagButton.setId(R$id.bottom_flag_button);
        flagButton.setContentDescription(getResources().getString(R$string.markmail));

        QMImageButton deleteButton = bottomBar.addButton(R$drawable.icon_bottombar_delete, null);
        deleteButton.setId(R$id.bottom_delete_button);
        deleteButton.setContentDescription(getResources().getString(R$string.tb_delete_mail));

        QMImageButton replyButton = bottomBar.addButton(R$drawable.icon_bottombar_reply, null);
        replyButton.setId(R$id.bottom_reply_button);
        replyButton.setContentDescription(getResources().getString(R$string.tb_reply_and_forward));

        QMImageButton editButton = bottomBar.addButton(R$drawable.icon_bottombar_edit, null);
        editButton.setId(R$id.bottom_edit_button);

        QMImageButton clockButton = bottomBar.addButton(R$drawable.icon_bottombar_clock_send, null);
        clockButton.setId(R$id.bottom_clock_send);
        clockButton.setContentDescription(getResources().getString(R$string.tb_clock_send));

        QMImageButton moreButton = bottomBar.addButton(R$drawable.icon_bottombar_more, null);
        moreButton.setId(R$id.bottom_more_button);
        moreButton.setContentDescription(getResources().getString(R$string.tb_more_operation));
    }

    /**
     * After the normal pass, a visible attachment bubble is measured again. Its width is capped at
     * the space right of its left edge minus 16 dp, so it does not run past the right side. Its
     * tag must be the Integer slot index that addAttachBubble sets.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec,
            int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (attachBubble != null && attachBubble.isShown()) {
            int position = (Integer)attachBubble.getTag();

            // Only visible buttons are counted, because the slots split the bar width evenly among
            // them.
            int count = 0;
            for (int i = 0; i < bottomBar.getChildCount(); i++) {
                if (bottomBar.getChildAt(i).getVisibility() == View.VISIBLE) {
                    count++;
                }
            }
            // dx is the center of slot position among count equal slots, moved left by 30 dp for
            // slot 0 and by 90 dp for any other slot. Example: bar width 1080, count 3, position 1
            // at density 3 gives 3 * 1080 / 6 = 540, minus 270 = 270 px.
            if (count != 0) {
                //bubble尖角跟对应图片中心偏差为
                int dx = (position * 2 + 1) * bottomBar.getMeasuredWidth() / (count * 2) -
                        (position == 0 ? DensityUtil.dpToPx(30) : DensityUtil.dpToPx(90));
                // Continuing the example, a 1080 px wide view lets the bubble take at most 1080 -
                // 270 - 48 = 762 px.
                int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - dx - DensityUtil.dpToPx(16),
                        MeasureSpec.AT_MOST);
                int height = MeasureSpec.makeMeasureSpec(attachBubble.getMeasuredHeight(),
                        MeasureSpec.AT_MOST);
                attachBubble.measure(width, height);
            }
        }
    }

    /**
     * Runs the normal layout first, then replaces the positions of the attachment bubble, red dot
     * and second bubble, which the frame would otherwise place by gravity alone.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (attachBubble != null && attachBubble.isShown()) {
            int position = (Integer)attachBubble.getTag();

            int count = 0;
            for (int i = 0; i < bottomBar.getChildCount(); i++) {
                if (bottomBar.getChildAt(i).getVisibility() == View.VISIBLE) {
                    count++;
                }
            }
            if (count != 0) {
                //bubble尖角跟对应图片中心偏差为
                int dx = (position * 2 + 1) * bottomBar.getMeasuredWidth() / (count * 2) -
                        (position == 0 ? DensityUtil.dpToPx(30) : DensityUtil.dpToPx(90));
                int l = dx;
                // The bubble's bottom sits footbar_height minus
                // bubble_attach_negative_margin_bottom above this view's bottom, so it overlaps
                // the bar by that margin. Its top is one measured bubble height higher.
                int t = getHeight() - (getResources().getDimensionPixelSize(R$dimen.footbar_height) -
                        getResources().getDimensionPixelSize(R$dimen.bubble_attach_negative_margin_bottom) +
                        attachBubble.getMeasuredHeight());
                int r = l + attachBubble.getMeasuredWidth();
                int b = getHeight() - (getResources().getDimensionPixelSize(R$dimen.footbar_height) -
                        getResources().getDimensionPixelSize(R$dimen.bubble_attach_negative_margin_bottom));
                attachBubble.layout(l, t, r, b);
            }
        }

        // Runs on every layout, so the dot follows changes in which buttons are visible.
        layoutRedPoint();

        if (secondBubble != null && secondBubble.isShown()) {
            int count = 0;
            for (int i = 0; i < bottomBar.getChildCount(); i++) {
                if (bottomBar.getChildAt(i).getVisibility() == View.VISIBLE) {
                    count++;
                }
            }

            // Multiplying the bar width by 7 / (count * 2) gives the center of slot index 3, the
            // same formula the attachment bubble uses with position 3; the bubble is then moved
            // left by 90 dp.
            int l = bottomBar.getMeasuredWidth() * 7 / (count * 2) - DensityUtil.dpToPx(90);
            int t = getHeight() - (getResources().getDimensionPixelSize(R$dimen.footbar_height) -
                    getResources().getDimensionPixelSize(R$dimen.bubble_attach_negative_margin_bottom) +
                    secondBubble.getMeasuredHeight());
            int r = l + secondBubble.getMeasuredWidth();
            int b = getHeight() - (getResources().getDimensionPixelSize(R$dimen.footbar_height) -
                    getResources().getDimensionPixelSize(R$dimen.bubble_attach_negative_margin_bottom));
            secondBubble.layout(l, t, r, b);
        }
    }

    /**
     * Hides and detaches the hint bubble and drops its listener and reference; a second call does
     * nothing.
     */
    public final void removeHintBubble() {
        if (hintBubble != null) {
            hintBubble.setVisibility(View.GONE);
            hintBubble.setOnClickListener(null);
            removeView(hintBubble);
            hintBubble = null;
        }
    }

    /**
     * Builds a dark bubble with a hint text and a thumbnail of the image at imgPath, anchored
     * bottom right just above the bottom bar. It is not added here. It is registered under
     * BUBBLE_KEY_SCREENSHOT, replacing any view already there, and appears through
     * showBubbleAnimation. A 10 s main-thread task dismisses the front bubble.
     */
    public final void showScreenShotBubble(String imgPath, View.OnClickListener listener) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                Gravity.RIGHT | Gravity.BOTTOM);
        params.bottomMargin = getResources().getDimensionPixelSize(R$dimen.footbar_height);
        screenShotBubble = new LinearLayout(getContext());
        screenShotBubble.setLayoutParams(params);
        screenShotBubble.setOrientation(LinearLayout.VERTICAL);
        screenShotBubble.setGravity(Gravity.CENTER_HORIZONTAL);
        screenShotBubble.setBackgroundResource(R$drawable.s_icon_bubble_no_arrow_dark);

        LinearLayout.LayoutParams textIconParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        textIconParams.bottomMargin = DensityUtil.dpToPx(3);
        TextView textIcon = new TextView(getContext());
        textIcon.setGravity(Gravity.CENTER);
        textIcon.setText(getContext().getResources().getString(R$string.webview_screenshot_hint));
        textIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textIcon.setTextColor(getResources().getColor(R$color.text_white));
        textIcon.setLayoutParams(textIconParams);

        BitmapFactory.Options options = BitmapUtil.decodeBounds(imgPath);
        int desiredWidth = DensityUtil.dpToPx(92);

        BitmapFactory.Options sizeOptions = BitmapUtil.decodeBounds(imgPath);
        // Height per width comes from the file bounds. Example: a 1080 x 1920 image gives 1.78, so
        // a 92 dp width at density 3 (276 px) passes about 276 x 490 to computeSampleSize.
        float aspectRatio = sizeOptions.outHeight / (float) sizeOptions.outWidth;
        int desiredHeight = (int) (desiredWidth * aspectRatio);

        Bitmap bitmap = BitmapUtil.decodeFile(imgPath,
                BitmapUtil.computeSampleSize(options, desiredWidth, desiredHeight), 1.0f);
        bitmap = BitmapUtil.processBitmap(bitmap, 2.0f);
        QMReadMailScreenShotBubbleImageView imageView = new QMReadMailScreenShotBubbleImageView(getContext());
        // The thumbnail is 92 dp wide and as tall as the processed bitmap scaled to that width,
        // capped at 115 dp. If the bitmap keeps the example's shape, 490 px is cut to 345 px.
        int imgHeight = Math.min(DensityUtil.dpToPx(115), (int) ((desiredWidth / (float)bitmap.getWidth()) * bitmap.getHeight()));
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(desiredWidth, imgHeight);
        imageView.setLayoutParams(imageParams);
        imageView.setImageBitmap(bitmap);

        screenShotBubble.addView(textIcon);
        screenShotBubble.addView(imageView);

        screenShotBubble.setOnClickListener(listener);

        bubbleTouched = false;
        // Removing the old timer first leaves a single pending dismissal, restarted 10 s from this
        // call.
        if (bubbleDismissTask != null) {
            AsyncExecutor.removeCallbackOnMain(bubbleDismissTask);
        }
        bubbleDismissTask = new BubbleDismissTask(this);
        AsyncExecutor.runOnMainThread(bubbleDismissTask, 10000);
        int key = BUBBLE_KEY_SCREENSHOT;
        ViewGroup view = screenShotBubble;

        // append is fastest when the key is larger than every existing key; otherwise
        // SparseBooleanArray falls back to a normal put, so the keys stay sorted.
        bubbleKeys.append(key, true);
        bubbleViews.put(key, view);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children get the event first; the dismissal check below does not change the returned
        // result.
        boolean result = super.dispatchTouchEvent(ev);
        // On a press, or on a release after bubbleTouched is set, the front bubble is dismissed if
        // the touch's x is left of the bubble's window position or its y is above it. Touches at
        // or to the right of and below that point leave it in place.
        if ((screenShotBubble != null && ev.getAction() == MotionEvent.ACTION_DOWN) ||
                (screenShotBubble != null && ev.getAction() == MotionEvent.ACTION_UP && bubbleTouched)) {
            int[] postion = new int[2];
            screenShotBubble.getLocationInWindow(postion);
            if (ev.getX() < postion[0] || ev.getY() < postion[1]) {
                dismissBubble();
            }
        }
        return result;
    }

    /**
     * Replaces any earlier attachment bubble with a new icon-plus-label row. position is the
     * index, among visible bottom buttons, of the button it points to; it is stored as the tag
     * that onMeasure and onLayout read. Slot 0 gets the left-tipped background. The bubble stays
     * hidden unless PendingAttachManager reports pending attachments.
     */
    private void addAttachBubble(int position) {
        if (attachBubble != null) {
            removeView(attachBubble);
        }
        attachBubble = new LinearLayout(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        attachBubble.setLayoutParams(params);
        attachBubble.setOrientation(LinearLayout.HORIZONTAL);
        attachBubble.setGravity(Gravity.CENTER_VERTICAL);
        if (position == 0) {
            attachBubble.setBackgroundResource(R$drawable.icon_bubble_left_sel);
        } else {
            attachBubble.setBackgroundResource(R$drawable.icon_bubble_sel);
        }
        addView(attachBubble);

        attachIcon = new ImageView(getContext());
        int MIN_SIZE = getResources().getDimensionPixelSize(R$dimen.bubble_attach_imageview_size);
        FrameLayout.LayoutParams icon = new FrameLayout.LayoutParams(MIN_SIZE, MIN_SIZE);
        attachIcon.setLayoutParams(icon);
        attachBubble.addView(attachIcon);

        attachText = new TextView(getContext());
        LinearLayout.LayoutParams text = new LinearLayout.LayoutParams(
                0, LayoutParams.WRAP_CONTENT);
        // A zero width with weight 1 lets the label fill the rest of the row, and middle
        // ellipsizing keeps both ends of a long file name visible.
        text.weight = 1;
        text.setMargins(getResources().getDimensionPixelSize(R$dimen.bubble_attach_imageview_marginright), 0, 0, 0);
        attachText.setLayoutParams(text);
        attachText.setTextColor(getResources().getColor(R$color.bubble_attach_text_color));
        attachText.setTextSize(13);
        attachText.setSingleLine(true);
        attachText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        attachBubble.addView(attachText);

        if (PendingAttachManager.getInstance().hasPendingAttachments()) {
            updateAttachBubble(PendingAttachManager.getInstance().getPendingAttachments());
        } else {
            attachBubble.setVisibility(View.GONE);
        }
        attachBubble.setTag(position);
    }

    /**
     * Needs addAttachBubble to have run, because it writes to the bubble's icon and label. A null
     * or empty list hides the bubble. Otherwise the icon comes from the whole list, and the label
     * names the single file or counts several.
     */
    public final void updateAttachBubble(List<String> list) {
        if (list == null || list.size() == 0) {
            attachBubble.setVisibility(View.GONE);
        } else {
            Bitmap bitmap = ThirdPartyCallHelper.toBitmap(ThirdPartyCallHelper.getFileIcon(list, getContext()));
            attachIcon.setImageBitmap(bitmap);

            if (list.size() == 1) {
                String fileName = "";
                String pathName = list.get(0);
                String[] descriptions = pathName.split("/");
                // The name is the last '/' segment padded with one space on each side, used only
                // when the file exists. A missing file, or a path like "/" whose split is empty,
                // gives no name. Example: "docs/a.pdf" gives " a.pdf ".
                if (FileUtil.isFileExist(pathName)) {
                    fileName = (descriptions.length == 0 ? "" : " " + descriptions[descriptions.length - 1] + " ");
                }

                SpannableString style = new SpannableString(ADD_TEXT.toString() + fileName + ATTACH_TEXT.toString());
                StyleSpan fileSpan = new StyleSpan(Typeface.BOLD);
                // The bold span covers exactly the name, starting right after ADD_TEXT; with an
                // empty name the span is empty and nothing is bold.
                style.setSpan(fileSpan, ADD_TEXT.length(), ADD_TEXT.length() + fileName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                attachText.setText(style);
            } else {
                StringBuffer sb = new StringBuffer();
                // Example: three files give ADD_TEXT, then 3, then FILES_ATTACH_TEXT, as one
                // string.
                attachText.setText(sb.append(ADD_TEXT).append(list.size()).append(FILES_ATTACH_TEXT));
            }
        }
    }

    public final LinearLayout getAttachBubble() {
        return attachBubble;
    }

    /**
     * Creates the dot on first use and keeps it afterwards; hiding only sets it GONE. The tag 3 is
     * the slot index layoutRedPoint reads, so the dot goes over the fourth visible button.
     */
    public final void setRedPointVisible(int position, boolean visible) {
        if (!visible) {
            if (redPoint != null) {
                redPoint.setTag(3);
                redPoint.setVisibility(View.GONE);
            }
        } else {
            if (redPoint == null) {
                redPoint = new View(getContext());
                int MIN_SIZE = getResources().getDimensionPixelSize(R$dimen.red_point_8);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(MIN_SIZE, MIN_SIZE, Gravity.BOTTOM);
                redPoint.setLayoutParams(params);
                redPoint.setBackgroundResource(R$drawable.bg_red_point_8);
                addView(redPoint);
            }
            redPoint.setTag(3);
            redPoint.setVisibility(View.VISIBLE);
            layoutRedPoint();
        }
    }

    /**
     * Centers the dot on the top-right corner of the icon in the tagged slot, assuming the icon is
     * centered in its slot and in the bar. The reply icon's intrinsic size is used for every slot.
     * If too few buttons are visible to reach that slot, the dot is hidden instead.
     */
    private void layoutRedPoint() {
        if (redPoint != null && redPoint.isShown()) {
            int position = (Integer) redPoint.getTag();

            int count = 0;
            for (int i = 0; i < bottomBar.getChildCount(); i++) {
                if (bottomBar.getChildAt(i).getVisibility() == View.VISIBLE) {
                    count++;
                }
            }

            if (count != 0 && count > position) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) redPoint.getLayoutParams();
                Drawable drawable = getResources().getDrawable(R$drawable.icon_bottombar_reply);
                int w = drawable.getIntrinsicWidth();
                int h = drawable.getIntrinsicHeight();
                // Example: bar width 1080, count 4, slot 3 gives a slot center of 7 * 1080 / 8 =
                // 945. Adding half the icon width and subtracting half the dot width centers the
                // dot on the icon's right edge.
                int l = (position * 2 + 1) * bottomBar.getMeasuredWidth() / (count * 2) + w / 2
                        - params.width / 2;
                // The icon's top edge lies half the bar height plus half the icon height above the
                // bottom. b lowers that edge by half the dot height, so the dot straddles it, and
                // t is one dot height above b.
                int t = getHeight() - (getResources().getDimensionPixelSize(R$dimen.footbar_height) / 2
                        + h / 2 + redPoint.getMeasuredHeight() - params.height / 2);
                int r = l + redPoint.getMeasuredWidth();
                int b = getHeight() - (getResources().getDimensionPixelSize(R$dimen.footbar_height) / 2
                        + h / 2 - params.height / 2);
                redPoint.layout(l, t, r, b);
            } else {
                redPoint.setVisibility(View.GONE);
            }
        }
    }

    public final View getRedPoint() {
        return redPoint;
    }

    /**
     * The item's ordinal is used as the button index; a missing button is skipped.
     */
    public final void setItemClickable(QMReadMailView$VIEW_ITEM item, boolean flag) {
        if (bottomBar != null) {
            View v = bottomBar.getButton(item.ordinal());
            if (v != null) {
                v.setClickable(flag);
            }
        }
    }

    /**
     * Rebuilds the bottom area for the current viewType. It resets translation to 0, removes the
     * translate icon and second bubble, shows the buttons for the type, and re-creates the
     * attachment bubble over the type's extra button. It ends at status 0 with every button but
     * delete disabled, so setStatus(1) is needed to enable them.
     */
    public final void resetBottomBarState() {
        if (bottomBar != null) {
            View flag = bottomBar.getButton(QMReadMailView$VIEW_ITEM.MARK.ordinal());
            View compose = bottomBar.getButton(QMReadMailView$VIEW_ITEM.COMPOSE.ordinal());
            View edit = bottomBar.getButton(QMReadMailView$VIEW_ITEM.EDIT.ordinal());
            View clock_send = bottomBar.getButton(QMReadMailView$VIEW_ITEM.CLOCK.ordinal());
            View more = bottomBar.getButton(QMReadMailView$VIEW_ITEM.MORE.ordinal());

            // destroy translate args anyway
            updateTranslateState(0);
            if (translateView != null) {
                removeView(translateView);
                translateView = null;
            }
            if (secondBubble != null) {
                removeView(secondBubble);
                removeBubble(BUBBLE_KEY_SECOND);
                secondBubble = null;
            }

            // Delete is never hidden here and more is hidden below, so the visible buttons are
            // delete and clock send, and clock send is slot 1.
            if (this.viewType == 5) {
                flag.setVisibility(View.GONE);
                compose.setVisibility(View.GONE);
                edit.setVisibility(View.GONE);
                clock_send.setVisibility(View.VISIBLE);
                addAttachBubble(1);   //在定时发送按钮上面显示气泡
                attachBubble.setOnClickListener(new VerifyBubbleClickListener(this));
            } else if (this.viewType == 1 || this.viewType == 2) {
                flag.setVisibility(View.GONE);
                compose.setVisibility(View.GONE);
                edit.setVisibility(View.VISIBLE);
                clock_send.setVisibility(View.GONE);
                addAttachBubble(1);   //在编辑按钮上面显示气泡
                attachBubble.setOnClickListener(new EditBubbleClickListener(this));
            } else {
                // Flag, delete, compose and more are visible, so compose is slot 2. Only this
                // branch creates the translate icon and the tips view that updateTranslateState
                // needs.
                flag.setVisibility(View.VISIBLE);
                compose.setVisibility(View.VISIBLE);
                edit.setVisibility(View.GONE);
                clock_send.setVisibility(View.GONE);
                addAttachBubble(2);   //在转发按钮上面显示气泡
                attachBubble.setOnClickListener(new ComposeBubbleClickListener(this));

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                        Gravity.RIGHT | Gravity.BOTTOM);
                int bottomMargin = getResources().getDimensionPixelSize(R$dimen.footbar_height);
                int rightMargin = DensityUtil.dpToPx(18);
                // The translate icon sits 18 dp in from the right and 18 dp above the bottom bar.
                // It starts hidden and is shown by updateTranslateState(4).
                params.setMargins(rightMargin, 0, rightMargin, bottomMargin + DensityUtil.dpToPx(18));
                translateView = (QMReadMailTranslateView) inflate(this.getContext(), R$layout.readmail_translate_icon, null);
                translateView.setLayoutParams(params);
                addView(translateView);
                translateView.setVisibility(View.GONE);

                tipsView = new TipsView(getContext());
                tipsView.setCanceledOnTouchOutside(true);
                tipsView.setCallback(new TranslateDialogCallback(this));
            }

            if (this.viewType == 2 || this.viewType == 5) {
                more.setVisibility(View.GONE);
            } else {
                more.setVisibility(View.VISIBLE);
            }
            // The state is set directly here, so no loading view is shown until setStatus is
            // called.
            this.mStatus = 0;
            setBottomButtonsEnabled(false);
        }
    }

    /**
     * Sets buttons 0 to 5 by index; delete is enabled whatever the argument.
     */
    private void setBottomButtonsEnabled(boolean enabled) {
        if (bottomBar != null) {
            for (int i = 0; i < 6; i++) {
                View v = bottomBar.getButton(i);
                if (v != null && v instanceof QMImageButton) {
                    if (i == QMReadMailView$VIEW_ITEM.DELETE.ordinal()) {
                        // always enable delete button
                        ((QMImageButton) v).setEnabled(true);
                    } else {
                        ((QMImageButton) v).setEnabled(enabled);
                    }
                }
            }
            if (this.disableSideButtons) {
                // Assumes each bar child is a FrameLayout wrapping its button. Children 0 and 2
                // are the first and third slots in add order, whether or not they are visible.
                QMImageButton prev = (QMImageButton) ((FrameLayout) bottomBar.getChildAt(0)).getChildAt(0);
                if (prev != null) {
                    prev.setEnabled(false);
                }
                QMImageButton next = (QMImageButton) ((FrameLayout) bottomBar.getChildAt(2)).getChildAt(0);
                if (next != null) {
                    next.setEnabled(false);
                }
            }
        }
    }

    /**
     * Marks only the given button as selected and clears the rest.
     */
    public final void setSelectedView(View view) {
        if (bottomBar != null) {
            for (int i = 0; i < bottomBar.getChildCount(); i++) {
                View v = bottomBar.getButton(i);
                if (v == view) {
                    v.setSelected(true);
                } else {
                    v.setSelected(false);
                }
            }
        }
    }

    /**
     * Destroys any earlier loading view and adds a fresh one that fills the parent from its
     * top-left corner.
     */
    private void addLoadingView(ViewGroup parent) {
        if (loadingView != null) {
            loadingView.destroy();
        }
        loadingView = new QMContentLoadingView(this.getContext());
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
                0,
                0);
        parent.addView(loadingView, params);
    }

    /**
     * Switches from the bottom bar to the quick reply box. It hides the bar, attachment bubble and
     * dot, and drops the dropdown's bottom margin so content reaches the bottom. It then shows the
     * existing box or creates one at index 0 of the header's readmail_header group, so
     * getHeaderView must have run before the first call.
     */
    final void hideBottomBarShowQuickReply() {
        // show reply
        bottomBar.setVisibility(View.GONE);
        if (attachBubble != null && attachBubble.isShown()) {
            attachBubble.setVisibility(GONE);
        }
        if (redPoint != null) {
            redPoint.setVisibility(GONE);
        }

        FrameLayout.LayoutParams wrapParams = (FrameLayout.LayoutParams)dropdownLayout.getLayoutParams();
        wrapParams.bottomMargin = 0;
        if (quickReplyView != null) {
            quickReplyView.setVisibility(View.VISIBLE);
        } else {
            // The box height is the dropdown plus bar height minus the keyboard height; with no
            // known keyboard height, two thirds of the dropdown is used instead. Example: dropdown
            // 1500 and bar 150 with no keyboard height give 1650 - 1000 = 650 px.
            int minHeight = KeyboardUtil.getKeyboardHeight();
            if (minHeight == 0) {
                minHeight = dropdownLayout.getHeight() * 2 / 3;
            }
            minHeight = (dropdownLayout.getHeight() + bottomBar.getHeight() - minHeight);
            quickReplyView = new QMQuickReplyView(this.getContext(), minHeight);
            quickReplyView.setId(R$id.quick_reply_view_id);
            ViewGroup headerLayout = (ViewGroup) headerView.findViewById(R$id.readmail_header);
            headerLayout.addView(quickReplyView, 0);
        }
    }

    public final void setViewType(int type) {
        if (viewType != type) {
            this.viewType = type;
        }
    }

    public final int getViewType() {
        return this.viewType;
    }

    public final void setDisableSideButtons(boolean flag) {
        this.disableSideButtons = flag;
    }

    public final int getStatus() {
        return mStatus;
    }

    /**
     * Each call first hides the attachment bubble and, except for statuses 1 and 4, the dot, then
     * runs the matching branch. Statuses 0, 2, 5 and 6 create the loading view inside the dropdown
     * layout on demand, so they show nothing if getDropdownLayout has not run. These statuses also
     * disable every button but delete.
     */
    public final void setStatus(int status) {
        mStatus = status;

        if (attachBubble != null) {
            attachBubble.setVisibility(GONE);
        }

        //除了状态1和4，其他情况都不显示小红点
        if (status != 1 && status != 4 && redPoint != null) {
            redPoint.setVisibility(GONE);
        }

        switch (status) {
            case 0: // loading
                if (loadingView != null) {
                    loadingView.showLoading(true);
                } else if (dropdownLayout != null) {
                    DropdownWebViewLayout fwView = dropdownLayout;
                    if (fwView != null) {
                        addLoadingView(fwView);
                        loadingView.showLoading(true);
                    }
                }

                setBottomButtonsEnabled(false);
                break;
            case 1: // loaded
                if (loadingView != null) {
                    loadingView.hideLoading();
                }
                setBottomButtonsEnabled(true);
                // The bubble returns only while attachments are pending, and resetBottomBarState
                // must already have created it.
                if (PendingAttachManager.getInstance().hasPendingAttachments()) {
                    attachBubble.setVisibility(VISIBLE);
                }
                break;
            case 2: // reload
                if (loadingView != null) {
                    loadingView.showReloadTips(R$string.readmail_reload_tips, reloadListener);
                } else {
                    DropdownWebViewLayout fwView = dropdownLayout;
                    if (fwView != null) {
                        addLoadingView(fwView);
                        loadingView.showReloadTips(R$string.readmail_reload_tips, reloadListener);
                    }
                }
                setBottomButtonsEnabled(false);
                break;
            case 3: // quick reply
                hideBottomBarShowQuickReply();
                break;
            case 4: // back to bottom bar
                // The bar slides from one bar height below into place over 200 ms, and
                // BottomBarAnimationListener is told about the slide.
                bottomBar.setVisibility(View.VISIBLE);

                int height = bottomBar.getHeight();
                Animation animation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                        Animation.ABSOLUTE, height, Animation.ABSOLUTE, 0.0f);
                animation.setDuration(200);
                animation.setAnimationListener(new BottomBarAnimationListener(this));
                bottomBar.startAnimation(animation);

                // diff compares the quick reply height with the dropdown's header offset;
                // quickReplyView must already exist from status 3.
                int originHeight = dropdownLayout.getHeaderOffset();
                int diff = quickReplyView.getHeight() - originHeight;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)quickReplyView.getLayoutParams();
                // A box no taller than the offset is hidden at once and the content is scrolled by
                // -diff. Otherwise QuickReplySlideAnimation runs for 200 ms with the params and
                // diff.
                if (diff <= 0) {
                    quickReplyView.setVisibility(View.GONE);
                    params.topMargin = 0;
                    quickReplyView.setLayoutParams(params);

                    dropdownLayout.scrollContentBy(-diff);
                } else {
                    Animation replyAnimation = new QuickReplySlideAnimation(this, params, diff);
                    replyAnimation.setDuration(200);
                    quickReplyView.startAnimation(replyAnimation);
                }

                if (PendingAttachManager.getInstance().hasPendingAttachments()) {
                    attachBubble.setVisibility(VISIBLE);
                }
                break;
            case 5: // locked
                if (loadingView != null) {
                    loadingView.showLockTips(R$string.readmail_lock_tips, verifyListener);
                } else {
                    DropdownWebViewLayout fwView = dropdownLayout;
                    if (fwView != null) {
                        addLoadingView(fwView);
                        loadingView.showLockTips(R$string.readmail_lock_tips, verifyListener);
                    }
                }
                setBottomButtonsEnabled(false);
                break;
            case 6: // deleted
                if (loadingView != null) {
                    loadingView.showTips(R$string.readmail_mail_deleted_tips);
                } else {
                    DropdownWebViewLayout fwView = dropdownLayout;
                    if (fwView != null) {
                        addLoadingView(fwView);
                        loadingView.showTips(R$string.readmail_mail_deleted_tips);
                    }
                }
                setBottomButtonsEnabled(false);
                break;
        }
    }

    /**
     * The six bar items get the listener on their button right away. RELOAD and VERIFY have no
     * button, so their listeners are kept for the reload (2) and locked (5) statuses, which read
     * them when they show their tips.
     */
    public final void setItemListener(QMReadMailView$VIEW_ITEM item, View.OnClickListener listener) {
        switch (item) {
            case MARK:
            case COMPOSE:
            case EDIT:
            case CLOCK:
            case DELETE:
            case MORE:
                if (bottomBar != null && item.ordinal() < 6) {
                    View button = bottomBar.getButton(item.ordinal());
                    if (button != null) {
                        button.setOnClickListener(listener);
                    }
                }
                break;
            case RELOAD:
                reloadListener = listener;
                break;
            case VERIFY:
                verifyListener = listener;
                break;
        }
    }

    public final void clearCallbacks() {
        this.setReadMailCallback(null);
        if (loadingView != null) {
            loadingView.clearListeners();
        }
    }

    /**
     * Clears callbacks first, then listeners, child views and references. Afterwards bottomBar is
     * null, so the methods that check it do nothing, while lazy getters such as getDropdownLayout
     * would build new views.
     */
    public final void destroy() {
        clearCallbacks();
        if (dropdownLayout != null) {
            dropdownLayout.setScrollListener(null);
            dropdownLayout = null;
        }
        if (headerView != null) {
            headerView.removeAllViews();
            headerView = null;
        }
        if (quickReplyView != null) {
            quickReplyView.removeAllViews();
            quickReplyView = null;
        }
        if (loadingView != null) {
            loadingView.destroy();
            loadingView.removeAllViews();
            loadingView = null;
        }
        bottomBar = null;
        bgImageView = null;
        reloadListener = null;
        verifyListener = null;
        readMailCallback = null;
    }

    /**
     * Created once and inserted at index 0, so the bar, bubbles and other overlays are drawn above
     * it. Its margins keep it between the top bar and, unless hidden, the bottom bar.
     */
    public final DropdownWebViewLayout getDropdownLayout() {
        if (dropdownLayout == null) {
            dropdownLayout = new DropdownWebViewLayout(getContext());
            FrameLayout.LayoutParams wrapParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            wrapParams.topMargin = getResources().getDimensionPixelSize(R$dimen.topbar_height);
            wrapParams.gravity = Gravity.LEFT | Gravity.TOP;
            if (!this.hideBottomBar) {
                wrapParams.bottomMargin = getResources().getDimensionPixelSize(R$dimen.footbar_height);
            } else {
                wrapParams.bottomMargin = 0;
            }
            dropdownLayout.setBackgroundResource(R$color.windowBackground);
            addView(dropdownLayout, 0, wrapParams);

            WebViewScrollListener listener =  new WebViewScrollListener(this);
            dropdownLayout.setScrollListener(listener);
        }
        return dropdownLayout;
    }

    /**
     * Inflated once without a parent; the caller attaches it.
     */
    public final ViewGroup getHeaderView() {
        if (headerView == null) {
            headerView = (ViewGroup) LayoutInflater.from(this.getContext()).inflate(R$layout.readmail_header, null);
        }
        return headerView;
    }

    public final void setExtraFlag1(boolean flag) {
        extraFlag1 = flag;
    }

    public final void setExtraFlag2(boolean flag) {
        extraFlag2 = flag;
    }

    public final void setReadMailCallback(ReadMailCallback callback) {
        readMailCallback = callback;
    }

    /**
     * Created once, fitted between the top and bottom bars and scaled with FIT_XY; after
     * removeBgImageView the next call builds a new one.
     */
    public final ImageView getBgImageView() {
        if (bgImageView == null) {
            bgImageView = new ImageView(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.TOP);
            params.setMargins(0, getResources().getDimensionPixelSize(R$dimen.topbar_height), 0, getResources().getDimensionPixelSize(R$dimen.footbar_height));
            bgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(bgImageView, params);
        }
        return bgImageView;
    }

    public final void removeBgImageView() {
        if (bgImageView != null) {
            removeView(bgImageView);
            bgImageView = null;
        }
    }

    @Override
    public final void render() {
    }

    /**
     * Has an effect only after resetBottomBarState has created the translate icon in the default
     * view type.
     */
    public final void setTranslateClickListener(View.OnClickListener listener) {
        if (translateView != null) {
            translateView.setOnClickListener(listener);
        }
    }

    public final int getTranslateState() {
        synchronized (translateLock) {
            return translateState;
        }
    }

    /**
     * Uses error code -1, which takes the general failure message.
     */
    public final boolean updateTranslateState(int state) {
        return updateTranslateState(state, -1);
    }

    // states: 0 idle, 1 cancelled, 2 failed, 3 translating, 4 translated, 5 original shown
    public final boolean updateTranslateState(int state, int errorCode) {
        // Applies a change only when the transition is allowed, and returns whether it did. 0 is
        // accepted from any state and hides the icon; 3 needs the tips view; 1 and 2 only follow
        // 3. 4 follows 3, 5 or 0, 5 follows any state, and both need the icon not to be animating.
        synchronized (translateLock) {
            boolean flag = false;
            if (state == 0) {
                if (translateView != null && translateView.getVisibility() == View.VISIBLE) {
                    translateView.setVisibility(View.GONE);
                }
                translateState = state;
                flag = true;
            } else if (3 == state && tipsView != null) {
                tipsView.showLoading("翻译中", TipsConfig.getInstance().getLoadingParam());
                translateState = state;
                flag = true;
            } else if (1 == state && this.translateState == 3 && tipsView != null) {
                tipsView.showInfo("取消翻译");
                translateState = state;
                flag = true;
            } else if (2 == state && this.translateState == 3 && tipsView != null) {
                // -2: no network
                if (-2 == errorCode) {
                    // Example: state 2 with errorCode -2, coming from 3, shows the no-network
                    // message and leaves the state at 0.
                    tipsView.showInfo("无网络连接");
                } else {
                    tipsView.showInfo("翻译失败");
                }
                translateState = 0;
                flag = true;
            } else if (4 == state
                    && (this.translateState == 3
                        || this.translateState == 5
                        || this.translateState == 0) && translateView != null && tipsView != null && !translateView.isAnimating()) {
                if (translateView != null && translateView.getVisibility() == View.GONE) {
                    translateView.setVisibility(View.VISIBLE);
                }
                if (!tipsView.isHidden()) {
                    tipsView.hide();
                }
                // The label change animates only when toggling from 5 to 4, not on the first
                // result after translating.
                boolean animate = false;
                if (this.translateState == 5) {
                    animate = true;
                }
                translateView.setText("原文", animate);
                translateState = state;
                flag = true;
            } else if (5 == state && translateView != null && !translateView.isAnimating()) {
                // Likewise, switching back animates only when coming from 4.
                boolean animate = false;
                if (this.translateState == 4) {
                    animate = true;
                }
                translateView.setText("翻译", animate);
                translateState = state;
                flag = true;
            }
            return flag;
        }
    }

    /**
     * True for 3, 4 and 5, the only stored values besides 0 and 1.
     */
    public final boolean isTranslationActive() {
        synchronized (translateLock) {
            boolean flag = false;
            if (this.translateState != 0 &&
                    1 != translateState) {
                flag = true;
            }
            return flag;
        }
    }

    public final View getSecondBubble() {
        return secondBubble;
    }

    /**
     * Takes every registered bubble off the screen, then adds and animates only the first by key
     * order. That bubble rises from one own height below while fading in over 300 ms, and keeps
     * its end state.
     */
    public final void showBubbleAnimation() {
        for (int i = 0; i < bubbleKeys.size(); i++) {
            removeView(bubbleViews.get(bubbleKeys.keyAt(i)));
        }

        if (bubbleKeys.size() > 0) {
            ViewGroup v = bubbleViews.get(bubbleKeys.keyAt(0));
            addView(v);
            if (v != null) {
                /* 气泡从底部淡入 */
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(translateAnimation);
                animationSet.addAnimation(alphaAnimation);
                animationSet.setInterpolator(new DecelerateInterpolator());
                animationSet.setDuration(300);
                animationSet.setFillAfter(true);
                v.startAnimation(animationSet);
            }

        }
    }

    /**
     * Removes the front bubble from the screen and both registries, then adds the next one by key
     * order without animation; with no bubbles it does nothing.
     */
    public final void dismissBubble() {
        if (bubbleKeys.size() > 0) {
            int key = bubbleKeys.keyAt(0);
            removeView(bubbleViews.get(key));
            bubbleViews.remove(key);
            bubbleKeys.delete(key);
            if (bubbleKeys.size() > 0) {
                key = bubbleKeys.keyAt(0);
                addView(bubbleViews.get(key));
            }
        }
    }

    /**
     * Removes one bubble by key, whether or not it is on screen. Unlike dismissBubble it does not
     * bring in the next bubble; an unknown key does nothing.
     */
    public final void removeBubble(int key) {
        ViewGroup v = bubbleViews.get(key);
        if (v != null) {
            removeView(v);
            bubbleViews.remove(key);
            bubbleKeys.delete(key);
        }
    }
}
