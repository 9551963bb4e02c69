/*
 * Shows incoming group-video chat messages as a vertical list of fading rows drawn from a fixed
 * pool. The rows come from the inflated layout; the pool removes them from the view and keeps them
 * in a free queue. Messages go into a FIFO pending queue, and showNext hands them one at a time to
 * the pool, which shows each one in a free row and keeps draining until the queue is empty or no
 * row is free. Rows report fade start and end back to the pool, which returns finished rows to the
 * free queue and calls showNext again.
 */
package com.dorvito.com.tencent.av.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.dorvito.R;
import com.dorvito.com.tencent.av.VideoController;
import com.dorvito.com.tencent.av.app.GroupVideoAppInterface;
import com.tencent.av.service.RecvMsg;
import com.tencent.av.ui.GVideoQQBrowserActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public class DorviToMsgUI extends LinearLayout
{

  GroupVideoAppInterface appInterface;

  WeakReference<GroupVideoActivity> activityRef = null;
  MsgItemPool itemPool = new MsgItemPool();

  VideoController videoController;  // 管理对象

  /**
   * Message taken from pendingMsgs but not shown yet; while it is non-null it is retried before
   * anything else is polled.
   */
  RecvMsg currentMsg;

  Context mContext;

  /**
   * Row count at which the newest row starts a quick fade on the oldest one.
   */
  public static final int MAX_VISIBLE_ITEMS = 5;

  public DorviToMsgUI(Context context)
  {
    super(context);
    initUI(context);
  }

  public DorviToMsgUI(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initUI(context);
  }

  void initUI(Context context)
  {
    mContext = context;
    LayoutInflater.from(context).inflate(R.layout.qav_dorvito_msg, this);
    setOrientation(VERTICAL);
    itemPool.initItems(this);
  }

  public void enqueueMessage(RecvMsg msg)
  {
    if (msg == null)
    {
      return;
    }
    // Messages with both a positive sequence and a positive time are dropped; all others are
    // queued as type 0.
    if (msg.msgSeq > 0 && msg.msgTime > 0)
    {
      return;
    }
    msg.setMsgType(0);
    pendingMsgs.offer(msg);// 先进先出语义
    showNext();
  }

  /**
   * Nothing can show until this runs, because the pool refuses rows without a bound app and
   * controller; the final showNext retries whatever was waiting.
   */
  public void setRuntime(GroupVideoAppInterface app, VideoController videoController, GroupVideoActivity parentActivity)
  {
    appInterface = app;
    this.videoController = videoController;
    itemPool.bindRuntime(app, videoController);
    activityRef = new WeakReference<GroupVideoActivity>(parentActivity);
    showNext();
  }

  Queue<RecvMsg> pendingMsgs = new LinkedList<RecvMsg>();

  public void addMessage(String message, String nick, String uin, boolean isGift)
  {
    RecvMsg item = new RecvMsg();
    item.setSenderNick(nick);
    item.setMsg(message);
    item.setSenderUin(uin);
    item.setMsgType(isGift ? 1 : 0);
    pendingMsgs.offer(item);// 先进先出语义
    showNext();
  }

  public void addMessageWithExtra(String message, String nick, String uin, String linkContentStr, boolean isGift)
  {
    RecvMsg item = new RecvMsg();
    item.setSenderNick(nick);
    item.setMsg(message);
    item.setSenderUin(uin);
    item.setMsgType(isGift ? 1 : 0);
    item.setLinkContent(linkContentStr);
    pendingMsgs.offer(item);// 先进先出语义
    showNext();
  }

  void showNext()
  {
    // A message held in currentMsg is shown before anything is polled; returning on an empty queue
    // leaves currentMsg null.
    if (currentMsg == null)
    {
      currentMsg = pendingMsgs.poll();
      if (currentMsg == null)
      {
        return;
      }
    }
    itemPool.showMessage(currentMsg);
  }

  class MsgItemPool implements DorviToMessageItem.OnMsgItemListener
  {
    Queue<DorviToMessageItem> recycledItems = new LinkedList<DorviToMessageItem>();
    /**
     * Every pooled row, kept so bindRuntime reaches rows that are on screen as well as free ones.
     */
    ArrayList<DorviToMessageItem> allItems = new ArrayList<DorviToMessageItem>();

    public void initItems(LinearLayout messageListView)
    {
      // Iterates this list's own children, the rows from the inflated layout, each of which must
      // be a DorviToMessageItem; the runtime fields are still null here, so setRuntime binds them
      // again.
      for (int i = 0; i < getChildCount(); i++)
      {
        DorviToMessageItem item = (DorviToMessageItem) getChildAt(i);
        item.bindRuntime(appInterface, videoController);
        allItems.add(item);
        recycledItems.offer(item);// 先进先出语义
      }
      // Rows start off-screen; showMessage adds one back for each message.
      removeAllViews();
    }

    public void bindRuntime(GroupVideoAppInterface app, VideoController videoController)
    {
      for (int i = 0; i < allItems.size(); i++)
      {
        DorviToMessageItem item = allItems.get(i);
        item.bindRuntime(app, videoController);
      }
    }

    public void showMessage(RecvMsg msg)
    {
      if (msg == null)
      {
        return;
      }

      // Peek comes before poll, so an unbound row stays queued and currentMsg stays set for a
      // later retry.
      DorviToMessageItem msgItem = recycledItems.peek();
      if (msgItem != null)
      {
        if (msgItem.appInterface == null)
        {
          return;
        }
        if (msgItem.videoController == null)
        {
          return;
        }
        recycledItems.poll();
        msgItem.showMessage(activityRef.get(), DorviToMsgUI.this, msg);
        msgItem.listener = this;
        // Clearing currentMsg before recursing lets showNext poll the next message; the recursion
        // stops when the queue or the free rows run out.
        currentMsg = null;
        showNext();
      }
      else // 没有item可以显示了，就打断第一个的动画吧
      {
        // With no free row, the first child's started fade is cleared; currentMsg stays set, so
        // the message is shown once a row comes back.
        if (getChildCount() > 0)
        {
          DorviToMessageItem firstItem = ((DorviToMessageItem) getChildAt(0));
          if (firstItem == null)
          {
            return;
          }
          Animation ani = firstItem.getAnimation();
          if (ani != null && ani.hasStarted())
          {
            firstItem.clearAnimation();
          }
        }
      }
    }

    @Override
    public void onItemStart(DorviToMessageItem item, Animation ani)
    {
      // A row whose fade starts while it is detached gets its animation cleared; showNext runs in
      // either case.
      if (item.getParent() == null)
      {
        item.clearAnimation();
      }
      showNext();
    }

    @Override
    public void onItemEnd(DorviToMessageItem item, Animation ani)
    {
      item.clearAnimation();
      removeView(item);
      // The contains check stops a row from being queued twice if it gets more than one end event.
      if (!recycledItems.contains(item))
      {
        recycledItems.offer(item);
      }
      showNext();
    }

    @Override
    public void onMsgClick(RecvMsg msg)
    {
      if (msg == null)
      {
        return;
      }
      // Only clickAction 0 has an action.
      if (clickAction == 0)
      {
        if (mContext == null)
        {
          return;
        }
        Intent intent = new Intent(mContext, GVideoQQBrowserActivity.class);
        String myUin = appInterface.getCurrentAccountUin();
        String tarUin = msg.getSenderUin();
        String url = "";
        // The user's own messages open a detail page for their uin; other senders open a
        // comparison page that carries both uins.
        if (tarUin.equals(myUin))
        {
          url = "http://levels.example/mobile/client/level/detail.html?_bid=2176&uin=" + myUin;
        }
        else
        {
          url = "http://levels.example/mobile/client/level/pk.html?_bid=2176&my=" + myUin + "&pk=" + tarUin;
        }
        intent.putExtra("url", url);
        intent.putExtra("uin", myUin); // 将用户QQ号告知网页
        intent.putExtra("portraitOnly", true);
        intent.putExtra("hide_more_button", true);
        intent.putExtra("hide_operation_bar", true);
        intent.putExtra("isShowAd", false);
        getContext().startActivity(intent);
      }
    }
  }

  public int clickAction = 0;

}
