/*
 * Renders one chat row in the group video overlay and removes it by fading it out. The list calls
 * showMessage, which moves the row to the bottom of the list, fills its text from either a
 * prebuilt spannable or a name-plus-text span, and starts a ten-second fade; when the list is full
 * it also starts a short fade on the oldest row. The shared animListener reports fade start and
 * end to the OnMsgItemListener that the list sets, and the list uses the end event to detach and
 * recycle the row. On API 11 and later, onDraw clips drawing to a rounded rectangle.
 */
package com.dorvito.com.tencent.av.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvito.R;
import com.dorvito.com.tencent.av.VideoController;
import com.dorvito.com.tencent.av.app.GroupVideoAppInterface;
import com.dorvito.com.tencent.av.utils.SpannableStringHelper;
import com.dorvito.utils.DorviToUiUtils;
import com.tencent.av.service.RecvMsg;
import com.tencent.av.utils.TroopMemberUtil;
import com.tencent.mobileqq.activity.TroopMemberCardActivity;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.text.QQText;
import com.tencent.mobileqq.utils.StringUtil;

import java.lang.ref.WeakReference;

class DorviToMessageItem extends LinearLayout
{
  TextView messageText;
  /**
   * Message now shown in this row; cleared when the fade ends, while lastMsg keeps the last one
   * shown.
   */
  RecvMsg currentMsg;
  GroupVideoAppInterface appInterface;
  RecvMsg lastMsg;
  VideoController videoController;  // 管理对象
  /**
   * Reused by onDraw so that no draw call allocates a new rect or path.
   */
  RectF clipRect = new RectF(0,0,0,0);
  Path clipPath = new Path();

  View rootView;

  public static final int TYPE_NORMAL = 0;
  public static final int TYPE_GIFT = 1;
  public static final int TYPE_ENTRY = 2;
  /**
   * One of the TYPE_ constants, set for each message in showMessage and passed as text to the
   * member-card call.
   */
  int mMsgType;

  /**
   * Held weakly so the row does not keep the activity alive; get() can return null in the click
   * callback.
   */
  WeakReference<GroupVideoActivity> activityRef = null;

  AlphaAnimation fadeOutAnimation;
  AlphaAnimation fadeOutQuickAnimation;
  /**
   * Set by the pool after each showMessage; while it is null, animation events are ignored.
   */
  OnMsgItemListener listener;

  final int displayDurationMs = 10000;// 每条消息的显示时长

  float cornerRadius = 0;

  /**
   * Needs non-null values before showMessage, which reads session info from videoController; the
   * pool skips rows whose app or controller is null.
   */
  public void bindRuntime(GroupVideoAppInterface app, VideoController videoController)
  {
    appInterface = app;
    this.videoController = videoController;
  }

  public DorviToMessageItem(Context context)
  {
    super(context);
    initUI(context);
  }

  public DorviToMessageItem(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initUI(context);
  }

  public DorviToMessageItem(Context context, AttributeSet attrs,
      int defStyle)
  {
    super(context, attrs, defStyle);
    initUI(context);
  }

  void initUI(Context context)
  {
    setBackgroundResource(R.drawable.av_common_msg_bg);
    LayoutInflater.from(context).inflate(R.layout.qav_dorvito_msg_row, this);
    messageText = (TextView) findViewById(R.id.av_text_msg);

    // Half of 6 dp in pixels, that is 3 dp: at density 2.0, 6 * 2.0 / 2 = 6 px.
    cornerRadius = 6 * getResources().getDisplayMetrics().density / 2;

  }

  /**
   * Needs bindRuntime first and a groupId that parses as a long, or parseLong throws.
   */
  public void showMessage(GroupVideoActivity parent, DorviToMsgUI msgUI, RecvMsg msg)
  {
    if (msg == null)
    {
      return;
    }


    // Assumes the row already has LinearLayout params, such as the ones it kept from an earlier
    // parent; margins become 6 dp, for example 12 px at density 2.
    LinearLayout.LayoutParams lp = (LayoutParams) getLayoutParams();
    lp.leftMargin = lp.topMargin = (int) (6 * getResources().getDisplayMetrics().density);
    setLayoutParams(lp);

    // Removing and then adding places the row last, so the newest message sits at the bottom and
    // child 0 is the oldest row.
    msgUI.removeView(this);
    msgUI.addView(this);
    activityRef = new WeakReference<GroupVideoActivity>(parent);

    currentMsg = msg;
    lastMsg = msg;

    long TroopUin = Long.parseLong(videoController.getSessionInfo().groupId);
    int relationId = videoController.getSessionInfo().relationType;

    String nick = currentMsg.getSenderUin();
    String msgContent = currentMsg.getMsg();

    if (msgContent != null)
    {
      QQText qqtext = new QQText(msgContent, 3, 16);
      messageText.setText(qqtext);
    }

    // The entry check runs second, so an entry message overrides the gift type when both flags are
    // set.
    mMsgType = TYPE_NORMAL;
    if (msg.isGiftMsg)
    {
      mMsgType = TYPE_GIFT;
      ReportController.reportEvent(null, "dc01332", "Grp_video", "", "chat", "exp_gift", 0, 0,
          videoController.getSessionInfo().groupId, "", "", "");
    }
    if (msg.isEntryMsg)
    {
      mMsgType = TYPE_ENTRY;
      // 入群
      ReportController.reportEvent(null, "dc01332", "Grp_video", "", "chat", "exp_entry", 0, 0,
          videoController.getSessionInfo().groupId, "" + TroopMemberUtil.getMemberRole(appInterface, appInterface.getCurrentAccountUin(), videoController.getSessionInfo().groupId), "", "");
    }

    // A prebuilt spannable replaces the plain text set above; the image-span callback is stored on
    // the message so async images can refresh this TextView.
    if (msg.getSpannableMsg() != null)
    {
      msg.imageSpanCallback = new SpannableStringHelper.AsyncImageSpanCallbackProcessor(messageText, msg.getSpannableMsg());
      messageText.setVisibility(View.VISIBLE);
      messageText.setText(msg.getSpannableMsg());
      messageText.setOnTouchListener(new SpannableStringHelper.LinkMovementMethodWithoutScoll());
      messageText.setHighlightColor(Color.TRANSPARENT);
      if (msg.isEntryMsg)
      {
        // 入群消息样式特殊处理
        setBackgroundResource(R.drawable.av_system_msg_bg);
      }
      else
      {
        // 普通消息
        setBackgroundResource(R.drawable.av_common_msg_bg);
      }
    }
    else
    {
      setBackgroundResource(R.drawable.av_common_msg_bg);
      if (currentMsg.getMsg() != null)
      {
        String msgText = videoController.getDisplayName(currentMsg.getSenderUin(), String.valueOf(videoController.getSessionInfo().groupId), videoController.getSessionInfo().relationType);
        // The sender name passes through truncate with limit 20 and "..." and is followed by a
        // space before the message text.
        msgText = StringUtil.truncate(msgText, 0, 20, "...") + " ";
        QQText qqtext = new QQText(currentMsg.getMsg(), 3, 16);
        // Content type 3 shows the text alone in white with no sender name; the leading " [礼物]"
        // marker is five characters long, so substring(5) removes exactly that marker.
        if (currentMsg.contentType == 3)
        {
          String text = new String(qqtext.toString());
          if (text.startsWith(" [礼物]"))
          {
            text = text.substring(5);
          }
          SpannableString ss = SpannableStringHelper.buildColorText(new SpannableStringHelper.ColorSpan(text, Color.WHITE));
          messageText.setText(ss);
        }
        else
        {
          SpannableString ss = SpannableStringHelper.buildNameAndText(msgText, Color.parseColor("#f74f79"), qqtext, new SpannableStringHelper.ColorSpan.Callback()
          {

            @Override
            public void onClick()
            {
              // activityRef.get() can be null here if the activity has been collected; mMsgType is
              // sent as a string.
              DorviToUiUtils.openTroopMemberCard(appInterface,
                  activityRef.get(),
                  currentMsg.getSenderNick(),
                  currentMsg.getSenderUin(),
                  3,
                  "" + mMsgType);
            }
          });
          messageText.setText(ss);
        }
        messageText.setOnTouchListener(new SpannableStringHelper.LinkMovementMethodWithoutScoll());
        messageText.setHighlightColor(Color.TRANSPARENT);
      }
    }

    // The child count includes this row, which was just added, so reaching the limit means four
    // older rows are showing; the oldest one gets a 500 ms fade from half opacity, and its end
    // event lets the pool recycle it.
    if (msgUI.getChildCount() == msgUI.MAX_VISIBLE_ITEMS) // 群最多容纳5条消息并显示
    {
      final DorviToMessageItem oldMessageItem = (DorviToMessageItem) msgUI.getChildAt(0);
      // Created once on the first full list and reused on later calls; its listener is the
      // current oldest row's.
      if (fadeOutQuickAnimation == null)
      {
        fadeOutQuickAnimation = new AlphaAnimation(0.5f, 0f);
        fadeOutQuickAnimation.setDuration(500);
        fadeOutQuickAnimation.setFillAfter(true);
        fadeOutQuickAnimation.setInterpolator(new AccelerateInterpolator(2f));
      }
      // The end event runs the old row's listener, so the pool recycles the old row and not this
      // one.
      fadeOutQuickAnimation.setAnimationListener(oldMessageItem.animListener);
      if (oldMessageItem.getParent() != null)
      {
        oldMessageItem.startAnimation(fadeOutQuickAnimation);
      }
    }


    // Created once per row and reused for every later message shown in it.
    if (fadeOutAnimation == null)
    {
      fadeOutAnimation = new AlphaAnimation(1f, 0f);
      fadeOutAnimation.setDuration(displayDurationMs);
      fadeOutAnimation.setFillAfter(true);
      fadeOutAnimation.setAnimationListener(animListener);
      fadeOutAnimation.setInterpolator(new AccelerateInterpolator(2f));
    }
    // Replaces any fade still running on this row, so the ten seconds restart for the new message.
    super.startAnimation(fadeOutAnimation);
  }

  /**
   * Shared by this row's own fade and by the quick fades that newer rows start on it.
   */
  Animation.AnimationListener animListener = new Animation.AnimationListener()
  {

    @Override
    public void onAnimationStart(Animation animation)
    {
      if (listener != null)
      {
        listener.onItemStart(DorviToMessageItem.this, animation);
      }
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
      if (listener != null)
      {
        listener.onItemEnd(DorviToMessageItem.this, animation);
      }
      // Marks the row as holding no message once its fade has finished.
      currentMsg = null;
    }
  };

  public interface OnMsgItemListener
  {
    void onItemStart(DorviToMessageItem item, Animation animation);

    void onItemEnd(DorviToMessageItem item, Animation animation);

    void onMsgClick(RecvMsg msg);
  }

  /**
   * Opens the member card for memberUin in the current group; does nothing for an empty uin or a
   * missing context.
   */
  private void openMemberCard(String memberUin)
  {
    if (TextUtils.isEmpty(memberUin))
    {
      return;
    }
    if (getContext() == null)
    {
      return;
    }
    Context context = getContext();
    Intent troopMemberCard = new Intent(context, TroopMemberCardActivity.class);
    troopMemberCard.putExtra("troopUin", String.valueOf(videoController.getSessionInfo().groupId));
    troopMemberCard.putExtra("memberUin", memberUin);
    context.startActivity(troopMemberCard);
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
    {
      // The path is rebuilt from the current size on each draw, so the clip follows resizes.
      clipRect.set(0, 0, getWidth(), getHeight());
      clipPath.reset();
      clipPath.addRoundRect(clipRect, cornerRadius, cornerRadius, Path.Direction.CW);
      // A software layer is used because older Android releases do not support path clipping on
      // hardware-accelerated canvases.
      setLayerType(LAYER_TYPE_SOFTWARE, null);
      canvas.clipPath(clipPath);
      canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));// 去掉锯齿
    }
    super.onDraw(canvas);
  }
}
