/*
 * Builds a pop-up panel over a container view that shows the apps of a folder-type service in a
 * three-column grid, and animates it growing out of the tapped source view. show() resets earlier
 * state, works out sizes and positions, builds one row of cells per three apps through
 * createAppView, then starts a scale-and-move animation. Every icon and URL-loaded corner badge is
 * tracked in a list so that loadImage can fill it asynchronously and clearImages can release its
 * drawable. Tapping the container outside the panel tears everything down through onDestroy, which
 * nulls the handler that show dereferences, so each instance serves only until it is first
 * dismissed.
 */
package com.dorrario.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrario.adapter.DorrarioMainPageController.RecommendServiceImage;
import com.dorrario.data.ImageDownloadManager;
import com.dorrario.protocol.Wallet.Public.App;
import com.dorrario.protocol.Wallet.Public.AppService;
import com.dorrario.utils.DorraRioUtils;
import com.dorrario.utils.RecommendUtils;
import com.tencent.mobileqq.util.DisplayUtil;
import com.tencent.mobileqq.widget.BounceScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import com.dorrario.activity.BaseActivity;

public class DorrarioFolderController
{
  public static final int COLUMN_COUNT = 3;
  
  /* 加入热点图标和右上角图标 */
  List<RecommendServiceImage> cornerImages = new ArrayList();
  /**
   * cornerImages holds only badges loaded from a URL, and iconImages holds one entry per cell
   * whose app has a basic block. findImageById searches only iconImages, and clearImages empties
   * both.
   */
  List<RecommendServiceImage> iconImages = new ArrayList();
  
  /**
   * The service whose folder.vecApp is on screen. createAppView fills a cell only while this is
   * non-null, and onDestroy clears it.
   */
  AppService folderService;

  private int mScreenWidth;
  /**
   * Nothing in this class posts to this handler. It is only used to drop pending callbacks before
   * a new show and on destroy.
   */
  private Handler mHandler = new Handler();
  
  /**
   * The value -1 means no selection. setSelectedId and markSelected both ignore -1, so once an id
   * is set these methods cannot clear it.
   */
  private int selectedId = -1;
  
  private BaseActivity activity;
  private RelativeLayout folderLayout;
  
  private ImageDownloadManager imageDownloader;
  
  /**
   * The screen width is read once here and later scaled by getFolderWidth. The executor goes to
   * the downloader that serves loadImage.
   */
  public DorrarioFolderController(BaseActivity activity, ExecutorService executor)
  {
    this.activity = activity;
    DisplayMetrics displayMetrics = new DisplayMetrics();
    ((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
    this.mScreenWidth = displayMetrics.widthPixels;
    mHandler = new Handler();
    imageDownloader = new ImageDownloadManager(activity, executor);
  }

  /**
   * The panel takes three quarters of the screen width. For example, a 1080 px screen gives 1080 /
   * 4.0 * 3.0 = 810 px.
   */
  public int getFolderWidth()
  {
    return (int)(mScreenWidth / 4.0 * 3.0);
  }
    
  public int getItemHeight()
  {
    return DisplayUtil.dip2px(activity, 90);
  }
  
  /**
   * Returns silently if the container, the service or the listener is null, if the service type is
   * 0 (the type createAppView gives to a single app), or if the folder has no apps. sourceView and
   * sourceParent are not checked and must already be laid out, because their on-screen positions
   * drive the animation.
   */
  public void show(View sourceView, RelativeLayout sourceParent, RelativeLayout folderContainer, AppService AppService, View.OnClickListener itemClickListener) {

    // 判断参数合法性
    if ((folderContainer == null) || (AppService == null) || (AppService.type == 0) || (AppService.folder == null) || (AppService.folder.vecApp == null) || AppService.folder.vecApp.size() < 1 || itemClickListener == null) {
      return;
    }
    
    // 初始化操作
    folderContainer.removeAllViews();
    // Releases the drawables of any previous panel before the lists fill again.
    clearImages();
    mHandler.removeCallbacksAndMessages(null);

    // 一些必要数据的计算
    this.folderService = AppService;
    int itemSpace = DisplayUtil.dip2px(activity, 1.5f);// 1.5dp
    int internalSpace = DisplayUtil.dip2px(activity, 3.0f);// 3.0dp
    // The folder width minus the side padding, split into three columns. At density 3, an 810 px
    // folder gives (810 - 2 * 9) / 3.0 = 264 px.
    int itemWidth = (int)((getFolderWidth() - internalSpace * 2) / 3.0);
    int itemHeight = getItemHeight();// 90.0dp
    // Rounds the app count up to whole rows. For example, 7 apps give 2 + 1 = 3 rows.
    int rowCount = this.folderService.folder.vecApp.size() / 3 + (this.folderService.folder.vecApp.size() % 3 == 0 ? 0 : 1);
    // With two rows or fewer, the height fits exactly two rows plus their gaps and 15 dp above and
    // below, even when there is only one row. With more rows, the panel shows two and a half rows
    // and the rest scrolls. For example, itemHeight 270 px at density 3 gives 270 * 2.5 + 90 = 765
    // px.
    int folderRealHeight = rowCount <= 2 ? itemSpace * 2 + 2 * itemHeight + 2 * DisplayUtil.dip2px(activity, 15.0f) : (int)(itemHeight * 2.5 + 2 * DisplayUtil.dip2px(activity, 15.0f));  //  15dp上下margin 
    
    // 获取一些位置数据
    int[] location = new int[2];
    sourceView.getLocationOnScreen(location);
    int[] parentLocation = new int[2];
    sourceParent.getLocationOnScreen(parentLocation);
    // The panel is expected to sit centered on sourceParent's on-screen center, so folderLeft and
    // folderTop are its assumed top-left corner.
    int parentCenterX = parentLocation[0] + sourceParent.getWidth() / 2;
    int parentCenterY = parentLocation[1] + sourceParent.getHeight() / 2;
    int folderLeft = parentCenterX - getFolderWidth() / 2;
    int folderTop = parentCenterY - folderRealHeight / 2;
    // Despite the names, these are the center of the source view, not its edges.
    int sourceLeft = location[0] + sourceView.getWidth() / 2;
    int sourceTop = location[1] + sourceView.getHeight() / 2;

    // 动画的移动数据
    int translateX = (int)((int)(sourceLeft - getFolderWidth() * 0.05) - folderLeft - getFolderWidth() * 0.45);
    int translateY = (int)((int)(sourceTop - folderRealHeight * 0.05) - folderTop - folderRealHeight * 0.45);
    
    // 初始化 folderLayout
    folderLayout = new RelativeLayout(activity);
    // A white rounded-rectangle background with a corner radius of 15.
    folderLayout.setBackgroundDrawable(DorraRioUtils.createRoundRectDrawable(activity, 15.0f, 0xFFFFFFFF, 5.0f, 0xFFFFFFFF));

    // 根据不同的折叠项数目使用不同的Layout
    RelativeLayout.LayoutParams folderParam = new RelativeLayout.LayoutParams(getFolderWidth(), folderRealHeight);
    folderParam.addRule(RelativeLayout.CENTER_IN_PARENT);
      
    // The scroll container is inflated from a layout resource, but it is only attached when there
    // are more than two rows.
    BounceScrollView scrollView = (BounceScrollView)((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2131429040, null);
    
    RelativeLayout.LayoutParams scrollParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    scrollParam.setMargins(0, DisplayUtil.dip2px(activity, 15.0F), 0, DisplayUtil.dip2px(activity, 15.0F));
    scrollView.setLayoutParams(scrollParam);
    
    // BEGIN 动态添加View
    LinearLayout rowLayout1 = new LinearLayout(activity);
    rowLayout1.setOrientation(LinearLayout.VERTICAL);
    RelativeLayout.LayoutParams folderParms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    if (rowCount <= 2) {
      folderParms.setMargins(0, DisplayUtil.dip2px(activity, 15.0f), 0, DisplayUtil.dip2px(activity, 15.0f));
      folderLayout.addView(rowLayout1, folderParms);
    } else {
      scrollView.addView(rowLayout1);
      folderLayout.addView(scrollView, scrollParam);
      
      // A 45 dp strip at the panel's bottom with a gradient from transparent to white. It is added
      // after the scroll view, so it is drawn over the scroll view's lower edge.
      LinearLayout bottomLayout = new LinearLayout(activity);
      RelativeLayout.LayoutParams bottomRLLayoutParms = new RelativeLayout.LayoutParams(getFolderWidth() - internalSpace - DisplayUtil.dip2px(activity, 1.0f), DisplayUtil.dip2px(activity, 45.0f));
      bottomRLLayoutParms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      bottomLayout.setBackgroundDrawable(DorraRioUtils.createGradientDrawable(activity, 0x00FFFFFF, 0xAFFFFFFF, 0xFFFFFFFF, 0.0f, 15.0f));
      folderLayout.addView(bottomLayout, bottomRLLayoutParms);
    }
    folderContainer.addView(folderLayout, folderParam);
    
    for (int row = 0; row < rowCount; row++) {
      LinearLayout rowLayout = new LinearLayout(activity);
      // Each row has internalSpace on both sides and itemSpace between rows, with none above the
      // first row or below the last.
      rowLayout.setLayoutParams(createMarginParams(internalSpace, internalSpace, row == 0 ? 0 : itemSpace, row == rowCount - 1 ? 0 : itemSpace));
      rowLayout.setOrientation(LinearLayout.HORIZONTAL);
      // j is the last of this row's three slots. Slots past the end of vecApp are skipped, so the
      // last row may hold one or two cells.
      int j = row * 3 + 2;
      for (int k = row * 3; k <= j; k++)
      {
        if (k < this.folderService.folder.vecApp.size())
        {
          // The width is cut by both side margins, so a cell plus its margins takes exactly
          // itemWidth.
          LinearLayout.LayoutParams cellParams = createCellParams(itemWidth - itemSpace * 2, itemHeight, itemSpace, itemSpace);
          View appView = createAppView(this.folderService.folder.vecApp.get(k), cellParams, itemClickListener);
          rowLayout.addView(appView);
        }
      }
      rowLayout1.addView(rowLayout);
    }
    // END 动态添加View
    
   folderLayout.setClickable(true);
    // The panel is made clickable with a listener that does nothing, so taps inside it never reach
    // the container's dismiss listener below.
    folderLayout.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v) {}
    });
    folderContainer.setVisibility(View.VISIBLE);
    folderContainer.setClickable(true);
    // A tap on the container outside the panel stops the animation, hides and empties both views,
    // then releases images and references.
    folderContainer.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        DorrarioFolderController.this.stopAnimation();
        DorrarioFolderController.this.folderLayout.setVisibility(View.GONE);
        DorrarioFolderController.this.folderLayout.removeAllViews();
        folderContainer.setVisibility(View.GONE);
        folderContainer.removeAllViews();
        DorrarioFolderController.this.onDestroy();
      }
    });
    AnimationSet animationSet = new AnimationSet(true);
    TranslateAnimation translateAnimation = new TranslateAnimation(translateX, 0.0F, translateY, 0.0F);
    // Scales from 10% to full size around the panel's own center while the move runs from the
    // computed offset to 0. Both run together for 350 ms, and fillAfter keeps the final state.
    ScaleAnimation scaleAnimation = new ScaleAnimation(0.1F, 1.0F, 0.1F, 1.0F, 1, 0.5F, 1, 0.5F);
    animationSet.addAnimation(scaleAnimation);
    animationSet.addAnimation(translateAnimation);
    animationSet.setFillAfter(true);
    animationSet.setDuration(350L);
    animationSet.setAnimationListener(new Animation.AnimationListener()
    {
      public void onAnimationEnd(Animation animation) {}
      
      public void onAnimationRepeat(Animation animation) {}
      
      public void onAnimationStart(Animation animation) {}
    });
    folderLayout.startAnimation(animationSet);
  }
  
  /**
   * Does nothing before the first show has created the panel.
   */
  public void stopAnimation()
  {
    if (this.folderLayout != null) {
      this.folderLayout.clearAnimation();
    }
  }
  
  /**
   * Full width with content height, for each grid row.
   */
  private LinearLayout.LayoutParams createMarginParams(int left, int right, int top, int bottom)
  {
       LinearLayout.LayoutParams marginParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    marginParams.leftMargin = left;
    marginParams.rightMargin = right;
    marginParams.topMargin = top;
    marginParams.bottomMargin = bottom;
    return marginParams;
  }
  
  /**
   * Each cell is tagged with a new type-0 AppService wrapping its app, so the shared click
   * listener can tell which app was tapped. The marker, badge and extra text start hidden. If
   * folderService or app.basic is missing, the cell comes back blank apart from its tag and click
   * listener.
   */
  private View createAppView(App app, LinearLayout.LayoutParams layoutParams, View.OnClickListener onClickListener)
  {
    View convertView = View.inflate(activity, 2131429035, null);
    convertView.setOnClickListener(onClickListener);
    AppService appService = new AppService();
    appService.type = 0;
    appService.app = app;
    convertView.setTag(appService);
    convertView.setLayoutParams(layoutParams);
    
    ImageView cornerImage = (ImageView)convertView.findViewById(2131238021);
    ImageView icon = (ImageView)convertView.findViewById(2131238013);
    TextView desc = (TextView)convertView.findViewById(2131238022);
    ImageView selected = (ImageView)convertView.findViewById(2131238016);
    TextView extraDesc = (TextView)convertView.findViewById(2131238015);
    selected.setVisibility(View.GONE);
    cornerImage.setVisibility(View.GONE);
    extraDesc.setVisibility(View.GONE);
    if ((folderService != null) && (app != null) && (app.basic != null))
    {
      if (!TextUtils.isEmpty(app.basic.name)) {
        desc.setText(app.basic.name);
      }
      // A corner badge shows only inside the market time range. If the type maps to a resource
      // icon, that icon is used. Otherwise a type-5 entry with a URL downloads its badge.
      if ((app.market != null) && (DorraRioUtils.isInTimeRange(app.market.range)))
      {
        int i = RecommendUtils.getPopIconRes(app.market.type);
        if (i != 0)
        {
          if (app.market.type == 6)
          {
            // Preference keys join the prefix, the account uin and the app id with no separator,
            // so each flag is per account and per app.
            String currentAccountUin = DorraRioUtils.getAppRuntime().getCurrentAccountUin();
            SharedPreferences sharedPreferences = activity.getSharedPreferences("dorrario", Context.MODE_PRIVATE);
            boolean bool = true;
            if (sharedPreferences != null) {
              bool = sharedPreferences.getBoolean("is_recommend_corner_valid_" + currentAccountUin + app.basic.id, true);
            }
            if (bool)
            {
              cornerImage.setVisibility(View.VISIBLE);
              cornerImage.setImageResource(i);
              boolean reported = false;
              if (sharedPreferences != null) {
                reported = sharedPreferences.getBoolean("is_recommend_corner_redpoint_report_" + currentAccountUin + app.basic.id, false);
              }
              // 红点曝光只上报一次
              if (!reported)
              {
                // The exposure report is sent only while the stored flag is false. commit then
                // writes the flag synchronously, so later builds skip the report.
                long appId = app.basic.id;
                DorraRioUtils.report("", "newreddot.show", "wallet", 0, 0, appId + "", "", "", "");
                if (sharedPreferences != null) {
                  sharedPreferences.edit().putBoolean("is_recommend_corner_redpoint_report_" + currentAccountUin + app.basic.id, true).commit();
                }
              }
            }
          }
          else
          {
            cornerImage.setVisibility(View.VISIBLE);
            cornerImage.setImageResource(i);
          }
        }
        else if ((app.market.type == 5) && (!TextUtils.isEmpty(app.market.url)))
        {
          cornerImage.setVisibility(View.VISIBLE);
          RecommendServiceImage recommendServiceImage = new RecommendServiceImage();
          recommendServiceImage.mId = app.basic.id;
          recommendServiceImage.mImageUrl = app.market.url;
          recommendServiceImage.loading = true;
          recommendServiceImage.mImageView = cornerImage;
          // The view's tag is set to the URL so that loadImage's callback can check the view still
          // expects this image before setting it.
          recommendServiceImage.mImageView.setTag(recommendServiceImage.mImageUrl);
          recommendServiceImage.itemView = convertView;
          cornerImages.add(recommendServiceImage);
          loadImage(recommendServiceImage);
        }
      }
      // The marker is set at build time from selectedId. markSelected updates cells that are
      // already built.
      if (selectedId == app.basic.id) {
        selected.setVisibility(View.VISIBLE);
      }
      if ((app.text != null) && (!TextUtils.isEmpty(app.text.desc)) && (DorraRioUtils.isInTimeRange(app.text.range)))
      {
        extraDesc.setVisibility(View.VISIBLE);
        // Limits the text to one line with an end ellipsis and a wrap-content height.
        setSingleLineMode(extraDesc, true);
        extraDesc.setText(app.text.desc);
      }
      // An icon entry is always tracked, even with an empty image URL. In that case loadImage
      // returns at once and the icon is left as inflated.
      RecommendServiceImage recommendServiceImage = new RecommendServiceImage();
      recommendServiceImage.mId = app.basic.id;
      recommendServiceImage.mImageUrl = app.image;
      recommendServiceImage.loading = true;
      recommendServiceImage.mImageView = icon;
      recommendServiceImage.mImageView.setTag(recommendServiceImage.mImageUrl);
      recommendServiceImage.itemView = convertView;
      iconImages.add(recommendServiceImage);
      loadImage(recommendServiceImage);
      desc.setVisibility(View.VISIBLE);
      icon.setVisibility(View.VISIBLE);
      DorraRioUtils.setContentDescription(convertView, DorraRioUtils.getItemInfo(convertView, app));
    }
    return convertView;
  }
  
  private LinearLayout.LayoutParams createCellParams(int width, int height, int leftMargin,int rightMargin) {
    LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(width, height);
    cellParams.leftMargin = leftMargin;
    cellParams.rightMargin = rightMargin;
    return cellParams;
  }
  
  /**
   * For each tracked image, hides its view, detaches the drawable and recycles it, then drops its
   * references. Exceptions are only printed, so one bad entry does not stop the loop. show and
   * onDestroy both call this.
   */
  private void clearImages()
  {
    if (cornerImages != null)
    {
      int size = cornerImages.size();
      for (int i = 0; i < size; i++)
      {
        RecommendServiceImage recommendImage = cornerImages.get(i);
        if ((recommendImage != null) && (recommendImage.mImageView != null))
        {
          try
          {
            Drawable drawable = recommendImage.mImageView.getDrawable();
            recommendImage.mImageView.setVisibility(View.GONE);
            recommendImage.mImageView.setImageDrawable(null);
            DorraRioUtils.recycleDrawable(drawable);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
          recommendImage.itemView = null;
          recommendImage.mDrawable = null;
          recommendImage.mImageUrl = null;
        }
      }
      cornerImages.clear();
    }
    if (iconImages != null)
    {
      for (int i = 0; i < iconImages.size(); i++)
      {
        RecommendServiceImage recommendImage = iconImages.get(i);
        if ((recommendImage != null) && (recommendImage.mImageView != null))
        {
          try
          {
            Drawable drawable = recommendImage.mImageView.getDrawable();
            recommendImage.mImageView.setVisibility(View.GONE);
            recommendImage.mImageView.setImageDrawable(null);
            DorraRioUtils.recycleDrawable(drawable);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
          recommendImage.itemView = null;
          recommendImage.mDrawable = null;
          recommendImage.mImageUrl = null;
        }
      }
      iconImages.clear();
    }
  }
  
  /**
   * After this, pending loadImage callbacks see a null activity and recycle their items. show
   * cannot run again on this instance.
   */
  public void onDestroy()
  {
    clearImages();
    activity = null;
    if (mHandler != null) {
      mHandler.removeCallbacksAndMessages(null);
    }
    mHandler = null;
    folderService = null;
    imageDownloader = null;
  }
  
  /**
   * Only records the id for cells built later. Use markSelected to also update a cell already on
   * screen.
   */
  public void setSelectedId(int id)
  {
    if (id == -1) {
      return;
    }
    selectedId = id;
  }
  
  public void markSelected(int id)
  {
    if (id == -1) {
      return;
    }
    selectedId = id;
    // The marker is found by the same view id that createAppView hides. Markers on other cells are
    // left as they are.
    RecommendServiceImage recommendServiceImage = findImageById(id);
    if (recommendServiceImage != null) {
      ((ImageView)recommendServiceImage.itemView.findViewById(2131238016)).setVisibility(View.VISIBLE);
    }
  }
  
  /**
   * A linear search of iconImages that returns the first entry with a matching id, or null when
   * none matches.
   */
  private RecommendServiceImage findImageById(int id) {
    if ((iconImages != null) && (iconImages.size() > 0)) {
      for (int i = 0; i < iconImages.size(); i++) {
        if (id == ((RecommendServiceImage)iconImages.get(i)).mId) {
          return (RecommendServiceImage)iconImages.get(i);
        }
      }
    }
    return null;
  }
  
  /**
   * Returns early for an empty URL or after onDestroy has nulled the downloader. The callback
   * always clears the loading flag. It sets the drawable only if the download succeeded and the
   * view's tag still equals the requested URL; otherwise it recycles the item. Files go under the
   * activity's files directory.
   */
  public void loadImage(final RecommendServiceImage image) {
    final String imageUrl = image.mImageUrl;
    if (TextUtils.isEmpty(imageUrl)) {
      return;
    }
    ImageDownloadManager.ImageDownloadListener imageDownloadListener = new ImageDownloadManager.ImageDownloadListener() {
      @Override
      public void onItemReady(ImageDownloadManager.ImageDownloadItem item) {
        image.loading = false;
        if (item == null) {
          return;
        }
        if (activity == null) {
          item.recyle();
          return;
        }
        // The tag check keeps a late result from landing on a view that now expects a different
        // URL.
        if ((item.success) && (item.drawable != null) && (((String) image.mImageView.getTag()).compareTo(imageUrl) == 0)) {
          image.mDrawable = item.drawable;
          image.mImageView.setImageDrawable(image.mDrawable);
          return;
        }
        item.recyle();
      }
    };
    if (imageDownloader == null) {
      return;
    }

    ImageDownloadManager.ImageDownloadItem item = new ImageDownloadManager.ImageDownloadItem();
    item.listener = imageDownloadListener;
    item.url = imageUrl;
    item.useSafeDrawable = true;
    item.customDir = activity.getFilesDir().getAbsolutePath();
    imageDownloader.download(item); // 下载图片
  }
  
  /**
   * When enabled, the text is one line with an end ellipsis and a wrap-content height (-2). When
   * disabled, the height is set from font metrics: for example, top -30 and descent 8 give
   * ceil(38) + 2 = 40. If metrics are unavailable, it falls back to line height plus 2 dp. The
   * view's layout params must already be set.
   */
  protected void setSingleLineMode(TextView tv, boolean enable){
    if (tv == null) {
      return;
    }
    if (enable) {
      tv.setSingleLine(true);
      tv.setEllipsize(TextUtils.TruncateAt.END);
      ViewGroup.LayoutParams param = tv.getLayoutParams();
      param.height = -2;
      tv.setLayoutParams(param);
    } else {
      tv.setSingleLine(false);
      tv.setEllipsize(null);
      int height = 0;
      Paint paint = tv.getPaint();
      if (paint != null) {
        Paint.FontMetrics fontMetric = paint.getFontMetrics();
        if (fontMetric != null) {
          height = (int)Math.ceil(fontMetric.descent - fontMetric.top) + 2;
        }
      }
      if (height <= 0) {
        height = tv.getLineHeight() + DisplayUtil.dip2px(tv.getContext(), 2.0f);
      }
      ViewGroup.LayoutParams param = tv.getLayoutParams();
      param.height = height;
      tv.setLayoutParams(param);
    }
  }

  /**
   * Joins the items with a newline between them and none at the end, so ["a", "b"] becomes "a\nb".
   * A null or empty list gives an empty string.
   */
  protected String joinLines(ArrayList<String> helpNews){
    String text = ""; 
    if ((helpNews != null) && (helpNews.size() > 0)) {
      for (int i = 0; i < helpNews.size(); i++) {
        text += helpNews.get(i);
        if (i + 1 < helpNews.size()) {
          text += "\n";
        }
      }
    }
    return text;
  }

  /* 对QWalletMainPageController.java中的RecommendServceImage进行使用 */
}
