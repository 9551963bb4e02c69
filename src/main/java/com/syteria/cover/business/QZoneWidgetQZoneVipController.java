/*
 * Draws a VIP badge panel for one user onto a Canvas and reports its size and click target to the
 * base widget controller. updateWidget stores a WidgetQzoneVipData and runs prepareResource, which
 * fills fields with bitmaps, icons and nameplate images, sizes the open-membership panel, posts
 * the member info to a background handler thread and creates the fade animation. onDraw then lays
 * everything out from those fields, so prepareResource must run before any drawing. When
 * comVipType is neither 0 nor 2 the panel shows a diamond icon, two text lines and a progress bar,
 * either plainly or beside a nameplate when mNameplateFlag is 1 to 3; otherwise it shows one
 * background bitmap. Async image loads write their results back into fields and call
 * requestLayout, and a per-user, per-day flag in LocalMultiProcConfig limits the icon fade.
 */
package com.syteria.cover.business;

import NS_MOBILE_COMM.combine_diamond_info;
import NS_MOBILE_COMM.star_info;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import com.syteria.cover.business.model.WidgetQzoneVipData;
import com.syteria.network.report.ClickReport;
import com.syteria.proxy.vipcomponent.VipComponentProxy;
import com.syteria.proxy.vipcomponent.adapter.VipResourcesListener;
import com.syteria.util.QZLog;
import com.syteria.util.image.ImageUtil;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.syteria.util.scheme.QZoneUrlCommUtils;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.mobileqq.utils.ViewUtils;

import cooperation.qzone.LocalMultiProcConfig;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * mContext, mHandler, mWidgetType and requestLayout come from QZoneWidgetBaseController; this
 * class only fills and reads them.
 */
public class QZoneWidgetQZoneVipController extends QZoneWidgetBaseController {
   /**
    * Number of dividers drawn across the plain progress bar; onDraw uses the same count as the
    * literal 4 in its loop.
    */
   private static final int PROGRESS_DIVIDER_NUM = 4;
   /**
    * Divider width in pixels, matching the literal 2 that prepareResource uses when loading and
    * scaling the divider bitmap.
    */
   private static final int PROGRESS_DIVIDER_WIDTH = 2;
   public static final String TAG = "QZoneWidgetQZoneVipController";
   /**
    * Preference group and key prefix for the last date the fade played; the full key is the prefix
    * followed by a uin, and drawVipIcon builds it from the same literal rather than from these
    * constants.
    */
   private static final String VIP_ANIMATION_PLAYED_TAG = "IS_VIP_ANIMATION_PLAYED";
   private static final String VIP_KEY_PRE = "PLAY_FLAG_1_";
   /**
    * Level at or above which the extra king icon row is counted in heights; the code compares
    * against the literal 8.
    */
   private static final int VIP_LEVEL_KING = 8;
   /**
    * Formatted once when the class loads, so it keeps the same date for the life of the process,
    * even across midnight.
    */
   private static String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
   /**
    * Fade shared by both drawVipIcon overloads; created in prepareResource and never restarted, so
    * once it ends every later draw takes the finished branch.
    */
   Animation animation;
   private int mDiamondIconHeight;
   private int mDiamondIconMarginTop;
   private int mDiamondIconWidth;
   private WidgetQzoneVipData mData;
   private Drawable mDiamondIcon;
   private int mGoldTextMarginLeft;
   private int mKingIconHeight;
   private int mKingIconMarginLeft;
   private int mKingIconWidth;
   private int mLevelIconHeight;
   private int mLevelIconMarginTop;
   private int mLevelIconWidth;
   /**
    * Called when the remote nameplate image requested in prepareResource arrives; it replaces
    * mNamePlateDrawable and asks for a new layout so onDraw picks it up. Failure, progress and
    * cancel leave the current drawable as it was.
    */
   private ImageLoader.ImageLoadListener mImageLoaderListener = new ImageLoader.ImageLoadListener() {
      public void onImageLoaded(String url, Drawable drawable, ImageLoader.Options options) {
         QZoneWidgetQZoneVipController.this.mNamePlateDrawable = drawable;
         QZoneWidgetQZoneVipController.this.requestLayout();
      }

      public void onImageFailed(String url, ImageLoader.Options options) {
      }

      public void onImageProgress(String url, float progress, ImageLoader.Options options) {
      }

      public void onImageCanceled(String url, ImageLoader.Options options) {
      }
   };
   private Paint mPaint;
   private int mNameplateBgHeight;
   private int mNameplateBgMarginLeft;
   private int mNameplateBgMarginTop;
   private int mNameplateBgWidth;
   private int mNameplateBronzeOffset;
   /**
    * Copied from the data in prepareResource only when comVipType is not 0 or 2; values 1 to 3
    * select the nameplate layout in sizing and drawing, and any other value selects the plain
    * layout.
    */
   private int mNameplateFlag;
   private int mNameplateHeight;
   private int mNameplateLevelIconMarginTop;
   private int mNameplateProgressHeight;
   private int mNameplateProgressMarginTop;
   private int mNameplateProgressWidth;
   private int mNameplateTextMargin;
   private int mNameplateWidth;
   private int mNameplateSpaceWidth;
   private int mNameplateSilerOffset;
   private int mWidgetOffsetLeft;
   private int mWidgetOffsetTop;
   private Bitmap mBmOpenBG;
   private Bitmap mBmProgressBG;
   private Bitmap mBmProgressDivider;
   private Bitmap mBmProgressValue;
   private Drawable mNamePlateDrawable;
   private Bitmap mNameplateBg;
   private int mOpenVipBgMarginBottom;
   private int mOpenVipBgMarginLeft;
   private Rect mRectProgressBG;
   private Rect mRectProgressValue;
   private NinePatch mNpProgressBG;
   private NinePatch mNpProgressValue;
   /**
    * -1 marks the open-membership size as not yet computed; prepareResource fills width and height
    * once, and the size getters report 0 until then.
    */
   private int mOpenVipHeight = -1;
   private int mOpenVipMarginLeft;
   private int mOpenVipMarginBottom;
   private int mOpenVipMarginRight;
   private int mOpenVipMarginTop;
   private int mOpenVipWidth = -1;
   private int mProgressHeight;
   private int mProgressMarginTop;
   private int mProgressMinWidth;
   private int mProgressValueTextMarginRight;
   private int mProgressWidth;
   private int mProgressDividerHeight;
   private int mStarVipIconSize;
   private int mStarVipMarginTop;
   private int mTextMarginLeft;
   /**
    * Opens the data's vipurl when a context exists and the URL is non-empty: the URL goes through
    * replaceWithQua, every "{pkUin}" placeholder becomes the data's uin, and the result is logged,
    * reported as a click and handed to QZoneSchemeManager. Otherwise only a warning is logged. It
    * reads mData directly, so updateWidget must have run first.
    */
   private View.OnClickListener mClickListener = new View.OnClickListener() {
      public void onClick(View view) {
         String url = QZoneWidgetQZoneVipController.this.mData.vipurl;
         if (QZoneWidgetQZoneVipController.this.mContext != null && !TextUtils.isEmpty(url)) {
            url = QZoneUrlCommUtils.replaceWithQua(url);
            url = url.replace("{pkUin}", String.valueOf(QZoneWidgetQZoneVipController.this.mData.uin));
            StringBuilder message = new StringBuilder();
            message.append("\u9ec4\u94bb\u6302\u4ef6 vipurl = ");
            message.append(url);
            QZLog.i("VipWidget", message.toString());
            ClickReport.report("", "", "", new int[]{308, 12});
            QZoneSchemeManager.handleScheme(url, QZoneWidgetQZoneVipController.this.mContext, (String)null);
         } else {
            QZLog.w("VipWidget", "\u9ec4\u94bb\u6302\u4ef6 vipurl is empty");
         }
      }
   };
   /**
    * Reusable holder that getTransformation fills with the current alpha on each animated frame.
    */
   Transformation trans;

   /**
    * Reads every dimension once from resources. When the context is null all sizes stay 0 and
    * mPaint stays null, which makes onDraw and getRealWidth do nothing. The values set here for
    * mStarVipMarginTop and mProgressHeight are overwritten by prepareResource.
    */
   public QZoneWidgetQZoneVipController(Context context, Handler handler) {
      super(context, handler);
      this.mHandler = handler;
      this.mWidgetType = 1000;
      this.mContext = context;
      if (this.mContext != null) {
         this.mKingIconWidth = this.mContext.getResources().getDimensionPixelSize(2131101891);
         this.mKingIconHeight = this.mContext.getResources().getDimensionPixelSize(2131101889);
         this.mKingIconMarginLeft = this.mContext.getResources().getDimensionPixelSize(2131101890);
         this.mDiamondIconWidth = this.mContext.getResources().getDimensionPixelSize(2131101887);
         this.mDiamondIconHeight = this.mContext.getResources().getDimensionPixelSize(2131101885);
         this.mDiamondIconMarginTop = this.mContext.getResources().getDimensionPixelSize(2131101886);
         this.mLevelIconWidth = this.mContext.getResources().getDimensionPixelSize(2131101894);
         this.mLevelIconHeight = this.mContext.getResources().getDimensionPixelSize(2131101892);
         this.mLevelIconMarginTop = this.mContext.getResources().getDimensionPixelSize(2131101893);
         this.mProgressWidth = this.mContext.getResources().getDimensionPixelSize(2131101928);
         this.mProgressHeight = this.mContext.getResources().getDimensionPixelSize(2131101921);
         this.mProgressMinWidth = this.mContext.getResources().getDimensionPixelSize(2131101923);
         this.mProgressMarginTop = this.mContext.getResources().getDimensionPixelSize(2131101922);
         this.mProgressDividerHeight = this.mContext.getResources().getDimensionPixelSize(2131101920);
         this.mTextMarginLeft = this.mContext.getResources().getDimensionPixelSize(2131101929);
         this.mProgressValueTextMarginRight = this.mContext.getResources().getDimensionPixelSize(2131101925);
         this.mNameplateWidth = this.mContext.getResources().getDimensionPixelSize(2131101905);
         this.mNameplateHeight = this.mContext.getResources().getDimensionPixelSize(2131101905);
         this.mWidgetOffsetLeft = this.mContext.getResources().getDimensionPixelSize(2131101930);
         this.mWidgetOffsetTop = this.mContext.getResources().getDimensionPixelSize(2131101931);
         this.mGoldTextMarginLeft = this.mContext.getResources().getDimensionPixelSize(2131101888);
         this.mNameplateProgressMarginTop = this.mContext.getResources().getDimensionPixelSize(2131101902);
         this.mNameplateProgressWidth = this.mContext.getResources().getDimensionPixelSize(2131101903);
         this.mNameplateProgressHeight = this.mContext.getResources().getDimensionPixelSize(2131101901);
         this.mNameplateBgMarginTop = this.mContext.getResources().getDimensionPixelSize(2131101897);
         this.mNameplateBgMarginLeft = this.mContext.getResources().getDimensionPixelSize(2131101896);
         this.mNameplateBgWidth = this.mContext.getResources().getDimensionPixelSize(2131101898);
         this.mNameplateBgHeight = this.mContext.getResources().getDimensionPixelSize(2131101895);
         this.mNameplateSilerOffset = this.mContext.getResources().getDimensionPixelSize(2131101904);
         this.mNameplateBronzeOffset = this.mContext.getResources().getDimensionPixelSize(2131101899);
         this.mNameplateLevelIconMarginTop = this.mContext.getResources().getDimensionPixelSize(2131101900);
         this.mNameplateTextMargin = this.mContext.getResources().getDimensionPixelSize(2131101907);
         this.mNameplateSpaceWidth = this.mContext.getResources().getDimensionPixelSize(2131101906);
         this.mOpenVipBgMarginBottom = this.mContext.getResources().getDimensionPixelSize(2131101912);
         this.mOpenVipBgMarginLeft = this.mContext.getResources().getDimensionPixelSize(2131101913);
         this.mOpenVipMarginLeft = this.mContext.getResources().getDimensionPixelSize(2131101916);
         this.mOpenVipMarginRight = this.mContext.getResources().getDimensionPixelSize(2131101916);
         this.mOpenVipMarginTop = this.mContext.getResources().getDimensionPixelSize(2131101916);
         this.mOpenVipMarginBottom = this.mContext.getResources().getDimensionPixelSize(2131101916);
         this.mStarVipMarginTop = 0;
         this.mStarVipIconSize = this.mContext.getResources().getDimensionPixelSize(2131101877);
         this.mPaint = new Paint();
         this.mPaint.setAntiAlias(true);
         // Everything drawn through mPaint gets a 1 px shadow offset down and to the right.
         this.mPaint.setShadowLayer(1.0F, 1.0F, 1.0F, this.mContext.getResources().getColor(2131035293));
      }

   }

   private static final String OPEN_VIP_TEXT = "\u5f00\u901a\u9ec4\u94bb";

   // Plays the fade animation on the icon at most once per day for the given uin.
   private void drawVipIcon(Canvas canvas, Drawable drawable, int left, int top, boolean animate, long uin) {
      // The key is PLAY_FLAG_1_ followed by the uin; a stored value equal to today means the fade
      // already ran for this uin today.
      StringBuilder key = new StringBuilder();
      key.append("PLAY_FLAG_1_");
      key.append(uin);
      String playedDate = this.getVipPlayed(key.toString());
      // The translation moves the drawable by left and top without touching its own bounds; the
      // opposite translation at the end restores the canvas for the caller's later draws.
      canvas.translate((float)left, (float)top);
      // Fades only when the caller asks (onDraw passes showLeftDays) and today is not yet recorded
      // for this uin.
      if (!playedDate.equals(today) && animate) {
         // getTransformation returns true while runs remain: with a 1000 ms duration and a repeat
         // count of 4 the fade spans five seconds from the first frame, and each run takes the
         // alpha from 255 down to about 127.
         if (this.animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), this.trans)) {
            drawable.setAlpha((int)(this.trans.getAlpha() * 255));
            drawable.draw(canvas);
            this.mHandler.sendEmptyMessage(1000055);
         } else {
            // Restores full opacity, because the drawable keeps the last alpha set on it.
            drawable.setAlpha(255);
            drawable.draw(canvas);
            this.mHandler.sendEmptyMessage(1000055);
            key = new StringBuilder();
            key.append("PLAY_FLAG_1_");
            key.append(uin);
            // Recording today stops further fades for this uin until the date string changes.
            this.setVipPlayed(key.toString(), today);
         }
      } else {
         drawable.draw(canvas);
      }

      canvas.translate((float)(-left), (float)(-top));
   }

   /**
    * Same once-a-day fade as the Drawable overload, but it draws at left and top directly and
    * applies the alpha through the shared mPaint instead of the drawable.
    */
   private void drawVipIcon(Canvas canvas, Bitmap bitmap, int left, int top, boolean animate, long uin) {
      StringBuilder key = new StringBuilder();
      key.append("PLAY_FLAG_1_");
      key.append(uin);
      if (!this.getVipPlayed(key.toString()).equals(today) && animate) {
         if (this.animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), this.trans)) {
            float alpha = this.trans.getAlpha();
            this.mPaint.setAlpha((int)(alpha * 255.0F));
            canvas.drawBitmap(bitmap, (float)left, (float)top, this.mPaint);
            this.mHandler.sendEmptyMessage(1000055);
         } else {
            canvas.drawBitmap(bitmap, (float)left, (float)top, this.mPaint);
            this.mHandler.sendEmptyMessage(1000055);
            StringBuilder playedKey = new StringBuilder();
            playedKey.append("PLAY_FLAG_1_");
            playedKey.append(uin);
            this.setVipPlayed(playedKey.toString(), today);
         }
      } else {
         canvas.drawBitmap(bitmap, (float)left, (float)top, this.mPaint);
      }
   }

   /**
    * Returns the stored date for the key, or the empty default when none is stored; that default
    * never equals a formatted date, so the fade is then due.
    */
   private String getVipPlayed(String key) {
      return LocalMultiProcConfig.getString("IS_VIP_ANIMATION_PLAYED", key, "");
   }

   /**
    * Persists the date under the same group and key that getVipPlayed reads.
    */
   private void setVipPlayed(String key, String value) {
      LocalMultiProcConfig.putString("IS_VIP_ANIMATION_PLAYED", key, value);
   }

   /**
    * Returns true for any non-null WidgetQzoneVipData, whatever its contents, so updateWidget
    * rebuilds resources on every such update.
    */
   public boolean isDataChanged(Object data) {
      return data != null && data instanceof WidgetQzoneVipData;
   }

   /**
    * Returns the same fixed wording as OPEN_VIP_TEXT, whatever the data or VIP state.
    */
   public String getContentDescription() {
      return "\u5f00\u901a\u9ec4\u94bb";
   }

   /**
    * The nameplate layout (flag 1 to 3) takes the fixed nameplate height. Otherwise heights stack:
    * an optional king row when vipLevel is at least 8, then the diamond icon, the level icon with
    * its top margin, and the bar with its top margin. For example, king 10, margin 2, diamond 20,
    * level 12, level margin 4, bar margin 6 and bar 8 give 62. mProgressHeight here is the 6 or 8
    * dp value set by prepareResource.
    */
   public int getRealHeight() {
      WidgetQzoneVipData data = this.mData;
      int height = 0;
      if (data != null) {
         int flag;
         if (data.isVip) {
            flag = this.mNameplateFlag;
            if (flag > 0 && flag < 4) {
               height = this.mNameplateHeight;
            } else {
               if (this.mData.vipLevel >= 8) {
                  height = 0 + this.mKingIconHeight + this.mDiamondIconMarginTop;
               }

               height = height + this.mDiamondIconHeight + this.mLevelIconHeight + this.mLevelIconMarginTop + this.mProgressMarginTop + this.mProgressHeight;
            }
         } else {
            // Non-members get mOpenVipHeight only once it has been computed; before that, and for
            // null data, the height is 0.
            flag = this.mOpenVipHeight;
            if (flag > 0) {
               height = flag;
            }
         }
      }

      return height;
   }

   /**
    * Returns 0 when data, context or paint is missing. Members get the nameplate space width for
    * flag 1 to 3, or else the progress bar width. Non-members get mOpenVipWidth once
    * prepareResource has computed it, or else 0.
    */
   public int getRealWidth() {
      if (this.mData != null && this.mContext != null && this.mPaint != null) {
         int width;
         if (this.mData.isVip) {
            width = this.mNameplateFlag;
            if (width > 0 && width < 4) {
               width = this.mNameplateSpaceWidth;
            } else {
               width = this.mProgressWidth;
            }

            return width;
         }

         width = this.mOpenVipWidth;
         if (width > 0) {
            return width;
         }
      }

      return 0;
   }

   public int getWidgetType() {
      return this.mWidgetType;
   }

   /**
    * False when no data has been set yet.
    */
   public boolean isVip() {
      WidgetQzoneVipData data = this.mData;
      return data != null ? data.isVip : false;
   }

   public View.OnClickListener getOnClickListener() {
      return this.mClickListener;
   }

   /**
    * Does nothing until both data and context exist. It runs on the caller's thread from
    * updateWidget and on the background handler thread from refreshUI, writing the same fields in
    * both cases.
    */
   protected void prepareResource() {
      if (this.mData != null && this.mContext != null) {
         int comVipType = this.mData.comVipType;
         int comVipLevel = this.mData.comViplevel;
         String personalizedUrl = this.mData.personalizedYellowVipUrl;
         boolean isComAnnualVip = this.mData.isComAnnualVip;
         boolean isComAnnualVipEver = this.mData.isComAnnualVipEver;
         Bitmap bitmap;
         Resources resources;
         int progressHeight;
         // Star types get a 6 dp bar and a 1.5 dp star margin; all other types get an 8 dp bar,
         // replacing the constructor's resource value.
         if (this.isStarVip(comVipType)) {
            this.mStarVipMarginTop = ViewUtils.dip2px(1.5F);
            this.mProgressHeight = ViewUtils.dip2px(6.0F);
         } else {
            this.mStarVipMarginTop = 0;
            this.mProgressHeight = ViewUtils.dip2px(8.0F);
         }

         // Types 0 and 2 take the open-membership path; every other type prepares the badge.
         if (comVipType != 0 && comVipType != 2) {
            this.mNameplateFlag = this.mData.nameplateFlag;
            // Flags 1..3 are bronze, silver and gold nameplates.
            if (this.mNameplateFlag > 0 && this.mNameplateFlag < 4) {
               // The image is clipped to the nameplate size. The drawable returned now is stored,
               // and onImageLoaded replaces it when the load completes.
               ImageLoader.Options options = ImageLoader.Options.obtain();
               options.clipWidth = this.mNameplateWidth;
               options.clipHeight = this.mNameplateHeight;
               int flag = this.mNameplateFlag;
               // Each flag loads a fixed remote image through the shared ImageLoader with the same
               // listener and options.
               if (flag != 1) {
                  if (flag != 2) {
                     if (flag == 3) {
                        this.mNamePlateDrawable = ImageLoader.getInstance().loadImage("http://qzonestyle.gtimg.cn/qzone/phone/n/QQ-Qzone-Android/qzone_widget_vip_gold_nameplate.png", this.mImageLoaderListener, options);
                     }
                  } else {
                     this.mNamePlateDrawable = ImageLoader.getInstance().loadImage("http://qzonestyle.gtimg.cn/qzone/phone/n/QQ-Qzone-Android/qzone_widget_vip_silver_nameplate.png", this.mImageLoaderListener, options);
                  }
               } else {
                  this.mNamePlateDrawable = ImageLoader.getInstance().loadImage("http://qzonestyle.gtimg.cn/qzone/phone/n/QQ-Qzone-Android/qzone_widget_vip_bronze_nameplate.png", this.mImageLoaderListener, options);
               }

               // The background is rescaled to exactly the nameplate background size on every call
               // that reaches here.
               bitmap = ImageUtil.getBitmapFromResource(this.mContext.getResources(), 2131171431);
               if (bitmap != null) {
                  this.mNameplateBg = Bitmap.createScaledBitmap(bitmap, this.mNameplateBgWidth, this.mNameplateBgHeight, false);
               }
            }

            // The returned icon is used at once; if the proxy delivers one later, onLoaded
            // replaces it and requests a new layout.
            this.mDiamondIcon = VipComponentProxy.g.getUiInterface().getComVipIcon(comVipLevel, comVipType, isComAnnualVip, isComAnnualVipEver, 7, personalizedUrl, new VipResourcesListener() {
               public void onLoaded(Drawable drawable) {
                  QZoneWidgetQZoneVipController.this.mDiamondIcon = drawable;
                  QZoneWidgetQZoneVipController.this.requestLayout();
               }

               public void onFailed() {
               }
            });
            if (this.isStarVip(comVipType)) {
               ClickReport.report("446", "2", "1");
            }

            // Created only on the first call and then reused, so its height is the mProgressHeight
            // of that call; the NinePatch built from the bitmap's chunk lets onDraw stretch it to
            // any rect.
            if (this.mBmProgressBG == null) {
               resources = this.mContext.getResources();
               progressHeight = this.mProgressHeight;
               this.mBmProgressBG = ImageUtil.getBitmapFromResource(resources, 2131171437, progressHeight, progressHeight);
               bitmap = this.mBmProgressBG;
               if (bitmap != null) {
                  this.mNpProgressBG = new NinePatch(bitmap, bitmap.getNinePatchChunk(), (String)null);
               }

               this.mRectProgressBG = new Rect();
            }

            if (this.mBmProgressValue == null) {
               // Star types get their own fill bitmap, chosen only on the first call, as with the
               // background.
               if (this.isStarVip(comVipType)) {
                  resources = this.mContext.getResources();
                  progressHeight = this.mProgressHeight;
                  this.mBmProgressValue = ImageUtil.getBitmapFromResource(resources, 2131170860, progressHeight, progressHeight);
               } else {
                  resources = this.mContext.getResources();
                  progressHeight = this.mProgressHeight;
                  this.mBmProgressValue = ImageUtil.getBitmapFromResource(resources, 2131171439, progressHeight, progressHeight);
               }

               bitmap = this.mBmProgressValue;
               if (bitmap != null) {
                  this.mNpProgressValue = new NinePatch(bitmap, bitmap.getNinePatchChunk(), (String)null);
               }

               this.mRectProgressValue = new Rect();
            }

            // The divider is scaled to exactly 2 px wide and the divider height, whatever size the
            // resource decodes to.
            if (this.mBmProgressDivider == null) {
               bitmap = ImageUtil.getBitmapFromResource(this.mContext.getResources(), 2131171438, 2, this.mProgressDividerHeight);
               if (bitmap != null) {
                  this.mBmProgressDivider = Bitmap.createScaledBitmap(bitmap, 2, this.mProgressDividerHeight, false);
               }
            }
         } else if (this.mData.loginUin == this.mData.uin) {
            // Reached only when the viewer is looking at their own profile; types 0 and 2 use
            // different backgrounds, each loaded once.
            if (this.mBmOpenBG == null) {
               if (comVipType == 0) {
                  this.mBmOpenBG = ImageUtil.getBitmapFromResource(this.mContext.getResources(), 2131171432);
               } else {
                  this.mBmOpenBG = ImageUtil.getBitmapFromResource(this.mContext.getResources(), 2131171441);
               }
            }

            // Width is computed once from both side margins, the background indent and the bitmap
            // width, for example 8 + 4 + 120 + 8 = 140; a missing bitmap counts as 0 wide.
            if (this.mOpenVipWidth <= 0) {
               bitmap = this.mBmOpenBG;
               int bgWidth = 0;
               if (bitmap != null) {
                  bgWidth = bitmap.getWidth();
               }

               this.mOpenVipWidth = this.mOpenVipMarginLeft + this.mOpenVipBgMarginLeft + bgWidth + this.mOpenVipMarginRight;
            }

            // Height waits for a loaded bitmap, for example 8 + 40 + 8 = 56 with a 40 px
            // background.
            if (this.mOpenVipHeight <= 0 && this.mBmOpenBG != null) {
               this.mOpenVipHeight = this.mOpenVipMarginTop + this.mBmOpenBG.getHeight() + this.mOpenVipMarginBottom;
            }
         }

         // Logs uin, type, level and annual state only when colour-level logging is on.
         if (QZLog.isColorLevel()) {
            String tag = TAG;
            StringBuilder message = new StringBuilder();
            message.append("WidgetQzoneVipData uin: ");
            message.append(this.mData.uin);
            message.append("type: ");
            message.append(comVipType);
            message.append("level: ");
            message.append(this.mData.vipLevel);
            message.append("isAnnualVip:");
            message.append(this.mData.isAnnualVip);
            QZLog.d(tag, 2, message.toString());
         }

         // 0 for non-members, 1 for members and 2 for super members; the value is fixed here so
         // the runnable below captures it.
         final int yellowVipType;
         if (this.mData.isVip) {
            if (this.mData.isSuperVip) {
               yellowVipType = 2;
            } else {
               yellowVipType = 1;
            }
         } else {
            yellowVipType = 0;
         }

         // The runnable reads mData when it runs, so a newer data object set in between supplies
         // every field except yellowVipType, which was captured above. Booleans are packed as
         // bytes 1 or 0, and isAnnualVip becomes true when it is nonzero.
         QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {
            public void run() {
               star_info starInfo = new star_info(QZoneWidgetQZoneVipController.this.mData.starVipStatus, QZoneWidgetQZoneVipController.this.mData.starVipLevel, (byte)(QZoneWidgetQZoneVipController.this.mData.isStarAnnualVip ? 1 : 0), (byte)(QZoneWidgetQZoneVipController.this.mData.isHighStarVip ? 1 : 0));
               combine_diamond_info diamondInfo = new combine_diamond_info(QZoneWidgetQZoneVipController.this.mData.comVipType, QZoneWidgetQZoneVipController.this.mData.comViplevel, (byte)(QZoneWidgetQZoneVipController.this.mData.isComAnnualVip ? 1 : 0), (byte)(QZoneWidgetQZoneVipController.this.mData.isComAnnualVipEver ? 1 : 0));
               VipComponentProxy.g.getServiceInterface().updateVipInfo(String.valueOf(QZoneWidgetQZoneVipController.this.mData.uin), yellowVipType, QZoneWidgetQZoneVipController.this.mData.vipLevel, QZoneWidgetQZoneVipController.this.mData.isAnnualVip != 0, starInfo, diamondInfo, QZoneWidgetQZoneVipController.this.mData.personalizedYellowVipUrl, true);
            }
         });
         // Made once: alpha goes from 1.0 to 0.5, and the fade repeats 4 times after the first
         // run, giving five one-second runs. A start time of -1 makes it begin on the first
         // getTransformation call from drawVipIcon.
         if (this.animation == null) {
            this.animation = new AlphaAnimation(1.0F, 0.5F);
            this.animation.setRepeatCount(4);
            this.animation.setDuration(1000L);
            this.animation.setStartTime(-1L);
         }

         if (this.trans == null) {
            this.trans = new Transformation();
         }

      }
   }

   /**
    * Does nothing without canvas, data, paint and context. Coordinates start at the widget's own
    * 0,0. The badge path draws nameplate, icon, two text lines and bar, while types 0 and 2 draw
    * only the open background.
    */
   public void onDraw(Canvas canvas) {
      if (canvas != null && this.mData != null && this.mPaint != null) {
         if (this.mContext != null) {
            // Remaining days are shown only for the viewer's own profile with a non-empty value,
            // and the same flag enables the icon fade.
            boolean showLeftDays = false;
            if (this.mData.vipLeftDays != null && this.mData.vipLeftDays.length() > 0 && this.mData.loginUin == this.mData.uin) {
               showLeftDays = true;
            }

            int comVipType = this.mData.comVipType;
            int comVipLevel = this.mData.comViplevel;
            boolean isComAnnualVip = this.mData.isComAnnualVip;
            boolean isComAnnualVipEver = this.mData.isComAnnualVipEver;
            int offsetLeft = 0;
            int offsetTop = 0;
            if (comVipType != 0 && comVipType != 2) {
               int flag = this.mNameplateFlag;
               if (flag > 0 && flag < 4) {
                  // Bronze (1) and silver (2) move the nameplate down by their own offsets, and
                  // gold (3) stays at 0; the plate is always drawn from x 0.
                  int bgTop = this.mNameplateBgMarginTop;
                  int plateTop = 0;
                  if (flag == 1) {
                     plateTop = 0 + this.mNameplateBronzeOffset;
                  }

                  if (this.mNameplateFlag == 2) {
                     plateTop += this.mNameplateSilerOffset;
                  }

                  Bitmap nameplateBg = this.mNameplateBg;
                  if (nameplateBg != null) {
                     canvas.drawBitmap(nameplateBg, (float)this.mNameplateBgMarginLeft, (float)bgTop, this.mPaint);
                  }

                  Drawable nameplate = this.mNamePlateDrawable;
                  if (nameplate != null) {
                     nameplate.setBounds(0, plateTop, this.mNameplateWidth + 0, this.mNameplateHeight + plateTop);
                     this.mNamePlateDrawable.draw(canvas);
                  }

                  // In the nameplate layout the icon and the text positions below are shifted by
                  // the widget offsets.
                  offsetLeft = this.mWidgetOffsetLeft;
                  offsetTop = this.mWidgetOffsetTop;
               }

               Drawable diamondIcon = this.mDiamondIcon;
               if (diamondIcon != null) {
                  // The fade is keyed on loginUin, the viewer, rather than on the displayed uin.
                  this.drawVipIcon(canvas, diamondIcon, offsetLeft, offsetTop, showLeftDays, this.mData.loginUin);
               }

               int textBottom;
               // Yellow types with level 8 or more reserve the king icon row above the diamond.
               if (this.isYellowVip(comVipType) && comVipLevel >= 8) {
                  textBottom = offsetTop + this.mKingIconHeight + this.mDiamondIconMarginTop;
               } else {
                  textBottom = offsetTop;
               }

               // textBottom is the bottom of the text block, for example 0 + 20 + 4 + 12 = 36 with
               // no king row and no offset.
               textBottom = textBottom + this.mDiamondIconHeight + this.mLevelIconMarginTop + this.mLevelIconHeight;
               flag = this.mNameplateFlag;
               if (flag > 0 && flag < 4) {
                  // The nameplate layout removes the widget top offset again and uses a different
                  // text colour.
                  textBottom -= this.mWidgetOffsetTop;
                  this.mPaint.setColor(this.mContext.getResources().getColor(2131035295));
               } else {
                  this.mPaint.setColor(this.mContext.getResources().getColor(2131035159));
               }

               this.mPaint.setFakeBoldText(true);
               this.mPaint.setTextSize((float)this.mContext.getResources().getDimensionPixelSize(2131101926));
               // ascent is negative, so the difference is the full line height.
               int lineHeight = (int)(this.mPaint.getFontMetrics().descent - this.mPaint.getFontMetrics().ascent);
               int textLeft;
               int firstLineY;
               int padding;
               String speedText;
               String scorePrefix;
               flag = this.mNameplateFlag;
               if (flag > 0 && flag < 4) {
                  // Nameplate text sits right of the nameplate, with the first baseline one line
                  // below the widget top offset and no vertical padding.
                  textLeft = this.mNameplateWidth + this.mGoldTextMarginLeft;
                  firstLineY = this.mWidgetOffsetTop + lineHeight;
                  speedText = String.format(this.mContext.getResources().getString(2131632758), this.mData.vipSpeed);
                  scorePrefix = String.format(this.mContext.getResources().getString(2131632757));
                  padding = 0;
               } else {
                  // The plain layout spreads spare height in four parts around two lines:
                  // textBottom 60 and lineHeight 20 give padding 5, a first baseline of 25 and a
                  // second baseline of 55 minus the descent.
                  if (textBottom > lineHeight * 2) {
                     padding = (textBottom - lineHeight * 2) / 4;
                  } else {
                     padding = 0;
                  }

                  // Plain text starts right of the diamond icon plus the text margin.
                  textLeft = offsetLeft + (this.mDiamondIconWidth + this.mTextMarginLeft);
                  speedText = String.format(this.mContext.getResources().getString(2131632760), this.mData.vipSpeed);
                  scorePrefix = String.format(this.mContext.getResources().getString(2131632759));
                  firstLineY = lineHeight + padding;
               }

               // The score line is the prefix template followed by vipScore.
               StringBuilder scoreText = new StringBuilder();
               scoreText.append(scorePrefix);
               scoreText.append(this.mData.vipScore);
               float textX = (float)textLeft;
               canvas.drawText(scoreText.toString(), textX, (float)firstLineY, this.mPaint);
               // The second line always uses the plain text colour, even in the nameplate layout.
               this.mPaint.setColor(this.mContext.getResources().getColor(2131035159));
               int secondLineY;
               flag = this.mNameplateFlag;
               if (flag > 0 && flag < 4) {
                  // In the nameplate layout the second baseline sits one line plus the text margin
                  // below the first.
                  secondLineY = firstLineY + (this.mNameplateTextMargin + lineHeight);
               } else {
                  secondLineY = (int)((float)(textBottom - padding) - this.mPaint.getFontMetrics().descent);
               }

               if (showLeftDays) {
                  // A value of exactly "0" shows a separate string; any other value is formatted
                  // into the days template.
                  if (this.mData.vipLeftDays.equals("0")) {
                     canvas.drawText(this.mContext.getResources().getString(2131632756), textX, (float)secondLineY, this.mPaint);
                  } else {
                     canvas.drawText(String.format(this.mContext.getResources().getString(2131632755), this.mData.vipLeftDays), textX, (float)secondLineY, this.mPaint);
                  }
               } else {
                  canvas.drawText(speedText, textX, (float)secondLineY, this.mPaint);
               }

               int progressTop;
               Rect rect;
               flag = this.mNameplateFlag;
               if (flag > 0 && flag < 4) {
                  // The nameplate bar starts under the second line, at the text's left edge.
                  progressTop = secondLineY + this.mNameplateProgressMarginTop;
                  if (this.mBmProgressBG != null && this.mNpProgressBG != null && this.mRectProgressBG != null) {
                     rect = this.mRectProgressBG;
                     rect.left = textLeft;
                     rect.top = progressTop;
                     rect.right = this.mNameplateProgressWidth + textLeft;
                     rect.bottom = this.mNameplateProgressHeight + progressTop;
                     this.mNpProgressBG.draw(canvas, rect);
                  }

                  if (this.mBmProgressValue != null && this.mRectProgressValue != null && this.mNpProgressValue != null) {
                     rect = this.mRectProgressValue;
                     rect.left = textLeft;
                     rect.top = progressTop;
                     // Fill width is vipRatio percent of the bar, multiplied before dividing:
                     // width 200 and ratio 37 give 74. It never drops below mProgressMinWidth, so
                     // ratio 0 still shows a stub.
                     rect.right = this.mNameplateProgressWidth * this.mData.vipRatio / 100 + textLeft;
                     if (this.mRectProgressValue.right < textLeft + this.mProgressMinWidth) {
                        this.mRectProgressValue.right = textLeft + this.mProgressMinWidth;
                     }

                     rect = this.mRectProgressValue;
                     rect.bottom = progressTop + this.mNameplateProgressHeight;
                     this.mNpProgressValue.draw(canvas, rect);
                  }
               } else {
                  // The plain bar spans the full progress width from x 0, below the text block
                  // plus its margin.
                  progressTop = textBottom + this.mProgressMarginTop;
                  if (this.mBmProgressBG != null && this.mNpProgressBG != null && this.mRectProgressBG != null) {
                     rect = this.mRectProgressBG;
                     rect.left = 0;
                     rect.top = progressTop;
                     rect.right = this.mProgressWidth + 0;
                     rect.bottom = this.mProgressHeight + progressTop;
                     this.mNpProgressBG.draw(canvas, rect);
                  }

                  if (this.mBmProgressValue != null && this.mNpProgressValue != null && this.mRectProgressValue != null) {
                     rect = this.mRectProgressValue;
                     rect.left = 0;
                     rect.top = progressTop;
                     // Same percent and minimum rule as the nameplate bar, applied to
                     // mProgressWidth.
                     rect.right = this.mProgressWidth * this.mData.vipRatio / 100 + 0;
                     if (this.mRectProgressValue.right < this.mProgressMinWidth + 0) {
                        this.mRectProgressValue.right = this.mProgressMinWidth + 0;
                     }

                     rect = this.mRectProgressValue;
                     rect.bottom = this.mProgressHeight + progressTop;
                     this.mNpProgressValue.draw(canvas, rect);
                  }

                  if (this.mBmProgressDivider != null) {
                     // Four dividers split the bar into fifths, and subtracting 1 centres each 2
                     // px divider on its boundary; width 250 gives x 49, 99, 149 and 199.
                     for(int index = 0; index < 4; ++index) {
                        int dividerX = this.mProgressWidth * (index + 1) / 5 - 1;
                        canvas.drawBitmap(this.mBmProgressDivider, (float)dividerX, (float)progressTop, this.mPaint);
                     }
                  }

                  this.mPaint.setFakeBoldText(false);
                  // The percent label uses normal weight and a separate size for star types.
                  if (this.isStarVip(comVipType)) {
                     this.mPaint.setTextSize(this.mContext.getResources().getDimension(2131101878));
                  } else {
                     this.mPaint.setTextSize(this.mContext.getResources().getDimension(2131101927));
                  }

                  this.mPaint.setColor(this.mContext.getResources().getColor(2131035294));
                  int ratioHeight = (int)(this.mPaint.getFontMetrics().descent - this.mPaint.getFontMetrics().ascent);
                  String ratioText = this.mData.vipRatio + "%";
                  int ratioWidth = (int)this.mPaint.measureText(ratioText);
                  // The label ends mProgressValueTextMarginRight before the fill's end: ratio 60
                  // on width 250 with a 30 px label and margin 4 gives x 116. A short fill would
                  // push it below 0, so x is clamped to 0.
                  int ratioX = this.mData.vipRatio * this.mProgressWidth / 100 - ratioWidth - this.mProgressValueTextMarginRight;
                  if (ratioX < 0) {
                     ratioX = 0;
                  }

                  int ratioPadding;
                  // When the bar is taller than the text, the text is centred vertically;
                  // otherwise its baseline is placed so the descent ends at the bar bottom.
                  if (this.mProgressHeight > ratioHeight) {
                     ratioPadding = (this.mProgressHeight - ratioHeight) / 2;
                  } else {
                     ratioPadding = 0;
                  }

                  int ratioOffset;
                  if (ratioHeight >= this.mProgressHeight) {
                     ratioOffset = this.mProgressHeight + ratioPadding;
                  } else {
                     ratioOffset = ratioHeight + ratioPadding;
                  }

                  canvas.drawText(ratioText, (float)ratioX, (float)(progressTop + ratioOffset) - this.mPaint.getFontMetrics().descent, this.mPaint);
               }
            } else {
               Bitmap openBg = this.mBmOpenBG;
               if (openBg != null) {
                  // mOpenVipHeight already holds the top margin, the bitmap height and the bottom
                  // margin, so the background's top lands at mOpenVipMarginTop minus the
                  // background bottom margin.
                  canvas.drawBitmap(openBg, (float)(this.mOpenVipMarginLeft + this.mOpenVipBgMarginLeft), (float)(this.mOpenVipHeight - openBg.getHeight() - this.mOpenVipBgMarginBottom - this.mOpenVipMarginBottom), this.mPaint);
               }
            }

         }
      }
   }

   /**
    * Rebuilds resources from the current data on the background handler thread, then requests
    * layout; updateWidget does the same rebuild on the caller's thread without the layout request.
    */
   public void refreshUI() {
      QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {
         public void run() {
            QZoneWidgetQZoneVipController.this.prepareResource();
            QZoneWidgetQZoneVipController.this.requestLayout();
         }
      });
   }

   /**
    * Replaces the data only for a non-null WidgetQzoneVipData and rebuilds resources immediately;
    * any other value leaves the previous data in place.
    */
   public void updateWidget(Object data) {
      if (data != null && data instanceof WidgetQzoneVipData && this.isDataChanged(data)) {
         this.mData = (WidgetQzoneVipData)data;
         this.prepareResource();
      }

   }

   /**
    * Star types 3, 4 and 6 change the bar height, fill bitmap and label size, and trigger a click
    * report in prepareResource.
    */
   private boolean isStarVip(int comVipType) {
      return comVipType == 3 || comVipType == 4 || comVipType == 6;
   }

   /**
    * Yellow types 1, 2 and 5; onDraw checks this only when deciding whether to reserve the king
    * row.
    */
   private boolean isYellowVip(int comVipType) {
      return comVipType == 1 || comVipType == 2 || comVipType == 5;
   }
}
