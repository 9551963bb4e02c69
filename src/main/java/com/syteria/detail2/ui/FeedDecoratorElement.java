/*
 * Draws a skin banner above a feed in the detail page: a fixed colored strip with an image view
 * overlapping it, whose picture is the skin of the feed's user. getView builds the views lazily
 * through initUi and, because initUi reruns on every call, rebinds the click handler, margins and
 * image to whatever feed data was last set. When no skin applies the image is cleared and tucked
 * up behind the strip; otherwise it is loaded asynchronously and resized to the screen width once
 * it arrives.
 */
package com.syteria.detail2.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.config.BaseConfig;
import com.syteria.personalize.business.FeedSkinData;
import com.syteria.personalize.business.FeedSkinDataManager;
import com.syteria.util.jump.QZoneJumpUrlManager;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.syteria.widget.AsyncImageView;
import com.syteria.widget.AsyncImageable;
import com.tencent.mobileqq.utils.ViewUtils;

import cooperation.qzone.LocalMultiProcConfig;

public class FeedDecoratorElement extends AbstractFeedElement
{
  private View background;
  private LinearLayout container;
  private AsyncImageView decoratorView;

  public FeedDecoratorElement(Context context)
  {
    this(context, -1);
  }

  public FeedDecoratorElement(Context context, int priority)
  {
    super(context, priority);
  }

  /**
   * Each view is created once and reused; later calls only rebind.
   */
  private void initUi()
  {
    if (this.container == null)
    {
      this.container = new LinearLayout(this.mContext);
      this.container.setOrientation(LinearLayout.VERTICAL);
    }
    if (this.background == null)
    {
      this.background = new View(this.mContext);
      this.background.setBackgroundColor(this.mContext.getResources().getColor(2131035177));
      LinearLayout.LayoutParams backgroundParams = new LinearLayout.LayoutParams(-1, ViewUtils.dip2px(15.0F));
      this.container.addView(this.background, backgroundParams);
    }
    if (this.decoratorView == null)
    {
      this.decoratorView = new AsyncImageView(this.mContext);
      // The image is the screen width divided by 10.7 tall and overlaps the strip by a third of
      // that: on a 1080 px screen this gives 100 px of height and a top margin of -33.
      LinearLayout.LayoutParams decoratorParams = new LinearLayout.LayoutParams(-1, (int)(BaseConfig.getScreenWidth() / 10.7F));
      decoratorParams.topMargin = (-(int)(BaseConfig.getScreenWidth() / 10.7F / 3.0F));
      this.container.addView(this.decoratorView, decoratorParams);
    }
    this.decoratorView.setScaleType(ImageView.ScaleType.FIT_XY);
    this.decoratorView.setAdjustViewBounds(true);
    String skinUrl = FeedEnv.g().getSkinUrlByUin(this.mFeedData.getUser().uin);
    // A nonzero per-user config value, a feed for which isQunFeed is true, an ad feed or ad
    // subtype 1 or 2 each suppress the skin by blanking the URL.
    if (LocalMultiProcConfig.getInt4Uin("key_personalize_prefix_18", 0, this.mFeedData.getUser().uin) != 0)
      skinUrl = "";
    if ((FeedEnv.g().isQunFeed(this.mFeedData)) || (this.mFeedData.isAdFeeds()) || (this.mFeedData.getFeedCommInfo().adv_subtype == 1L) || (this.mFeedData.getFeedCommInfo().adv_subtype == 2L))
      skinUrl = "";
    if (TextUtils.isEmpty(skinUrl))
    {
      // no skin: pull the decorator up so it collapses behind the background strip
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.decoratorView.getLayoutParams();
      // The margin is twice the overlap, -67 on a 1080 px screen, with height reset to 100 and no
      // bottom margin; the params are only written when they differ, since setLayoutParams asks
      // for a new layout.
      int margin = -(int)(BaseConfig.getScreenWidth() / 10.7F / 3.0F * 2.0F);
      int height = (int)(BaseConfig.getScreenWidth() / 10.7F);
      if ((layoutParams != null) && ((layoutParams.topMargin != margin) || (layoutParams.bottomMargin != 0) || (layoutParams.height != height)))
      {
        layoutParams.topMargin = margin;
        layoutParams.bottomMargin = 0;
        layoutParams.height = height;
        this.decoratorView.setLayoutParams(layoutParams);
      }
      // Clearing the listener and image keeps a reused view from showing or opening a previous
      // user's skin.
      this.decoratorView.setOnClickListener(null);
      this.decoratorView.setClickable(false);
      this.decoratorView.setImageDrawable(null);
      return;
    }
    this.decoratorView.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        // Skins whose type differs from 380 open the card preview page with the skin id and the
        // feedsdetails source; type 380 instead follows strMusicH5Url of the cached skin data, and
        // does nothing when none is cached for the user.
        if (FeedEnv.g().getSkinTypeByUin(FeedDecoratorElement.this.mFeedData.getUser().uin) != 380)
        {
          String skinId = FeedEnv.g().getSkinIdByUin(FeedDecoratorElement.this.mFeedData.getUser().uin);
          QZoneJumpUrlManager.JumpCardPreviewPage(FeedDecoratorElement.this.mContext, skinId, "feedsdetails", FeedDecoratorElement.this.mFeedData.getUser().uin);
        }
        else
        {
          FeedSkinData skinData = FeedSkinDataManager.getInstance().getFeddSkinDataByUin(FeedDecoratorElement.this.mFeedData.getUser().uin);
          if (skinData != null)
            QZoneSchemeManager.handleScheme(skinData.strMusicH5Url, FeedDecoratorElement.this.mContext, "");
        }
      }
    });
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.decoratorView.getLayoutParams();
    // With a skin the image overlaps by one third at both top and bottom, -33 each on a 1080 px
    // screen.
    int margin = -(int)(BaseConfig.getScreenWidth() / 10.7F / 3.0F);
    if ((layoutParams != null) && ((layoutParams.topMargin != margin) || (layoutParams.bottomMargin != margin)))
    {
      layoutParams.topMargin = margin;
      layoutParams.bottomMargin = margin;
      this.decoratorView.setLayoutParams(layoutParams);
    }
    this.decoratorView.setAsyncImageListener(new AsyncImageable.AsyncImageListener()
    {
      public void onImageFailed(AsyncImageable imageable)
      {
      }

      public void onImageLoaded(AsyncImageable imageable)
      {
        Drawable drawable = FeedDecoratorElement.this.decoratorView.getDrawable();
        if (drawable == null)
          return;
        int screenWidth = BaseConfig.getScreenWidth();
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        // A zero intrinsic width leaves the layout as it is instead of dividing by zero.
        if (intrinsicWidth == 0)
          return;
        // scale the skin image to the screen width, keeping its aspect ratio
        int height = (int)((float)screenWidth * intrinsicHeight / intrinsicWidth);
        // For a 750x100 skin on a 1080 px screen the height is 1080*100/750 = 144 px, which
        // replaces the fixed height set in initUi.
        ViewGroup.LayoutParams imageParams = FeedDecoratorElement.this.decoratorView.getLayoutParams();
        if (imageParams == null)
          imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imageParams.width = screenWidth;
        imageParams.height = height;
        FeedDecoratorElement.this.decoratorView.setLayoutParams(imageParams);
        drawable.setBounds(0, 0, screenWidth, height);
        FeedDecoratorElement.this.decoratorView.setImageDrawable(drawable);
      }

      public void onImageProgress(AsyncImageable imageable, float progress)
      {
      }

      public void onImageStarted(AsyncImageable imageable)
      {
      }
    });
    this.decoratorView.setAsyncImage(skinUrl);
  }

  public View getView()
  {
    // Without feed data initUi is skipped, since it reads the user from the feed, and the
    // container is returned as it stands, null if no valid call has built it yet.
    if (!isValid())
      return this.container;
    initUi();
    return this.container;
  }

  /**
   * Unlike the base class, the banner spans the full width with zero side margins.
   */
  public ViewGroup.LayoutParams getDefaultLayoutParams()
  {
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    params.leftMargin = 0;
    params.rightMargin = 0;
    return params;
  }

  public boolean isValid()
  {
    return this.mFeedData != null;
  }
}
