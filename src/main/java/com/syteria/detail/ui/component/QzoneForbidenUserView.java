/*
 * Shows a placeholder panel with a user's avatar, nickname, a message and one button, built from
 * an inflated layout that fills this frame. Every constructor runs init, which adds the layout and
 * caches the four child views, so the setters can be called right after construction. Each setter
 * passes its value straight to one cached child; loadUserIcon also keeps the number in mUin before
 * asking the avatar to load it.
 */
package com.syteria.detail.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syteria.widget.AsyncRichTextView;
import com.syteria.widget.AvatarImageView;

public class QzoneForbidenUserView extends FrameLayout
{
  private AvatarImageView mUserIcon = null;
  private TextView mNoDataMsg = null;
  private Button mNoDataBtn = null;
  private AsyncRichTextView nickNameText = null;
  long mUin = 0L;

  public QzoneForbidenUserView(Context context)
  {
    super(context);
    init();
  }

  public QzoneForbidenUserView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init();
  }

  public QzoneForbidenUserView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    init();
  }

  private void init()
  {
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    params.gravity = 1;
    // The inflater gets no parent, so the layout is attached by addView with the match-parent
    // params rather than by the inflater.
    addView(View.inflate(getContext(), 2131429087, null), params);
    this.mUserIcon = ((AvatarImageView)findViewById(2131234113));
    this.mNoDataMsg = ((TextView)findViewById(2131234114));
    this.mNoDataBtn = ((Button)findViewById(2131234112));
    this.nickNameText = ((AsyncRichTextView)findViewById(2131234115));
  }

  public void setMessage(String message)
  {
    this.mNoDataMsg.setText(message);
  }

  public void setBtnOnClickListener(View.OnClickListener listener)
  {
    this.mNoDataBtn.setOnClickListener(listener);
  }

  public Button getNoDataBtn()
  {
    return this.mNoDataBtn;
  }

  public void loadUserIcon(long uin)
  {
    this.mUin = uin;
    this.mUserIcon.loadAvatar(this.mUin);
  }

  public void setNickName(String nickName)
  {
    this.nickNameText.setText(nickName);
  }

  public void setButtonVisiable(int visibility)
  {
    this.mNoDataBtn.setVisibility(visibility);
  }
}
