/*
 * Drives a personal album tab that runs inside a shell activity. On creation it reads the album
 * owner's uin from the intent, sets the subclass layout, builds the pull-to-refresh list with its
 * empty view and footer, shows cached data and can then start a refresh. Server replies come back
 * through onHandleMessage, which sends refresh replies to handleResult and load-more replies to
 * handleGetMoreResult according to the message code and reqType; both reload from cache and set
 * the footer from the hasMore flag. Another reply carries ad data, which handleShowBanner parses
 * into image, link and trace before showVipBanner inflates and sizes a banner. Subclasses supply
 * the layout, adapter, cache loading and tip text through abstract methods and the sub* hooks.
 */
package com.syteria.proxy.albumcomponent.controller.entrypage;

import BOSSStrategyCenter.tAdvDesc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.adapter.feedcomponent.ResultWrapper;
import com.syteria.album.ui.activity.QzoneAlbumTab;
import com.syteria.common.account.LoginData;
import com.syteria.network.qboss.QBossReportManager;
import com.syteria.proxy.albumcomponent.env.common.AlbumEnvCommon;
import com.syteria.proxy.albumcomponent.env.entrypage.AlbumEnvEntryPageSection;
import com.syteria.proxy.albumcomponent.manager.AlbumManager;
import com.syteria.proxy.feedcomponent.FLog;
import com.syteria.proxy.feedcomponent.ResDownloadManger;
import com.syteria.util.QZLog;
import com.syteria.util.ViewUtils;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.syteria.widget.AsyncImageView;
import com.syteria.widget.QZonePullToRefreshListView;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.widget.AbsListView;
import com.tencent.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Subclasses must not call findViewById-based helpers before onShellActivityCreate has set the
 * content view, because every lookup goes through the shell activity.
 */
public abstract class PersonalAlbumBaseTabSpecViewController extends AlbumBaseTabSpecViewController {
   private static final String TAG = "PersonalAlbumBaseTabSpecViewController";
   /**
    * Set only in initOpenVipBar, by looking up the same view id as mContentviewList, so it refers
    * to the same list once a banner has been sized.
    */
   protected QZonePullToRefreshListView listView;
   public AlbumManager mAlbumManager;
   /**
    * Holds the intent extras after parseIntent, or the saved bundle after a state restore; the
    * owner uin is read from whichever was set last.
    */
   protected Bundle mData;
   /**
    * mImg, mLink and mTrace are filled only by handleShowBanner, and needGetQbossVipBanner reports
    * true while any of them is still null.
    */
   private String mImg;
   private String mLink;
   private RelativeLayout mOpenVipBanner;
   protected ViewStub mOpenVipbarStub;
   /**
    * Distance from the end of the list at which the scroll listener asks for more; with 1 and 20
    * rows, load-more starts once the last visible position reaches 18.
    */
   protected int mRemainingItemsToGetMore = 1;
   private String mTrace;
   protected ImageView mVipBanner = null;
   /**
    * Album owner's uin, or 0 when the extras lack the key; isGuest and the save-state path unbox
    * it, so it must be set before either runs.
    */
   protected Long mUin;
   protected Object referBagObject;
   /**
    * Assigned by subclasses; hideLoadingImage hides it and sets it back to null.
    */
   protected ImageView loadingImage;
   /**
    * Set to true by hideLoadingImage; after that the download callbacks in setLoadingImage no
    * longer make the loading image visible.
    */
   protected boolean hasRefreshFinish = false;

   public PersonalAlbumBaseTabSpecViewController(Activity activity) {
      // The cast requires the hosting activity to be a QzoneAlbumTab; any other activity makes the
      // constructor throw ClassCastException.
      super(activity);
      this.mTabHostActivity = ((QzoneAlbumTab)activity).realActivity;
   }

   /**
    * Handles a load-more reply: the list is rebuilt from cache on success and on failure, and only
    * the footer and result banner depend on the outcome.
    */
   private void handleGetMoreResult(ResultWrapper wrapper) {
      this.hideProgressBar();
      if(wrapper == null) {
         FLog.e("PersonalAlbumBaseTabSpecViewController", "resultObject is null");
      } else {
         this.loadDataFromCache();
         if(wrapper.getSucceed()) {
            this.mContentviewList.showResultSucess(this.getString(2131632610));
            boolean hasMore = wrapper.getHasMore();
            // Stores the flag under the subclass key so the footer state can be restored later
            // without a new request.
            AlbumEnvEntryPageSection.g().saveFooterStateHasMore(this.getHasMoreKey(), hasMore);
            if(hasMore) {
               this.setFooterState(5);
            } else {
               // No more pages, so the footer text is picked from the current row count by
               // showFooterView.
               this.showFooterView(this.mContentViewListAdapter.getCount());
            }
         } else {
            this.mContentviewList.showResultFail(this.getString(2131632609), wrapper.getMessage());
            // On failure the footer goes back to the state it had before the request.
            this.setFooterState(this.footerPreState);
         }

         this.checkHideFooter();
      }
   }

   /**
    * Handles a refresh reply. A null wrapper shows the reload tip; a success shows the list, plus
    * the empty tip when nothing new arrived; a failure shows an error tip.
    */
   private void handleResult(ResultWrapper wrapper) {
      this.hideProgressBar();
      int defaultTipRes = 2131632461;
      if(wrapper == null) {
         this.showEmptyTip();
         // This is the same string the empty view's tap handler compares against, so showing it
         // makes a tap on the empty view retry the refresh.
         this.setEmptyTipText(2131632461);
         if(this.mContentviewList != null) {
            this.mContentviewList.onRefreshComplete();
         }

         this.setFooterState(this.footerPreState);
         FLog.e("PersonalAlbumBaseTabSpecViewController", "resultObject is null");
      } else {
         this.loadDataFromCache();
         int tipRes;
         if(wrapper.getSucceed()) {
            if(wrapper.getNewCnt() == 0L) {
               this.showEmptyTip();
               // A non-positive value from the subclass keeps whatever tip text is already shown.
               tipRes = this.getEmptyTipRes();
               if(tipRes > 0) {
                  this.setEmptyTipText(tipRes);
               }

               if(this.needShowEmptyOptButton()) {
                  this.showEmptyOptBtn();
                  this.setEmptyOptBtnText();
               }
            }

            if(this.mContentviewList != null) {
               this.mContentviewList.showResultSucess(this.getString(2131632610));
            }

            boolean hasMore = wrapper.getHasMore();
            AlbumEnvEntryPageSection.g().saveFooterStateHasMore(this.getHasMoreKey(), hasMore);
            if(hasMore) {
               this.setFooterState(5);
            } else {
               this.showFooterView(this.mContentViewListAdapter.getCount());
            }
         } else {
            this.showEmptyTip();
            // For this return code the tip differs from the reload text, so a tap on the empty
            // view does not start a retry; every other failure uses the reload text and can be
            // retried by tapping.
            if(wrapper.getReturnCode() == -10650) {
               tipRes = 2131628256;
            } else {
               tipRes = defaultTipRes;
            }

            this.setEmptyTipText(tipRes);
            this.mContentviewList.showResultFail(this.getString(2131632609), wrapper.getMessage());
            this.setFooterState(this.footerPreState);
         }

         this.checkHideFooter();
      }
   }

   /**
    * The adapter is created first because it is attached to the list near the end of this method,
    * after the footer has been set up.
    */
   private void initListView() {
      this.initContentAdapter();
      this.mContentviewList = (QZonePullToRefreshListView)this.findViewById(2131231093);
      this.mContentviewList.getLoadingLayoutHeader().setHeaderLayoutBackgroundColor(Color.parseColor("#ececec"));
      this.mContentviewList.getLoadingLayoutHeader().setTextColor(Color.parseColor("#777777"));
      this.mContentviewList.setOnRefreshListener(new QZonePullToRefreshListView.OnRefreshListener() {
         public void onGetMore() {
         }

         public void onPullEnd() {
         }

         public void onPullStart() {
         }

         public void onRefresh() {
            // Offline with content already shown gives a toast, but the refresh below still runs
            // in every case.
            if(PersonalAlbumBaseTabSpecViewController.this.hasContent() && !AlbumEnvEntryPageSection.g().baseTabSpecActivityCheckNetworkConnect(PersonalAlbumBaseTabSpecViewController.this.shellActivity)) {
               PersonalAlbumBaseTabSpecViewController.this.showToast(2131632481);
            }

            PersonalAlbumBaseTabSpecViewController.this.onRefresh();
         }

         public void onRefreshComplete() {
            PersonalAlbumBaseTabSpecViewController.this.hideProgressBar();
         }
      });
      // Only this one subclass gets item clicks wired here; for the others onListViewItemClick is
      // not called from this listener.
      if(this instanceof AlbumRecentTabSpecViewController) {
         this.mContentviewList.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               PersonalAlbumBaseTabSpecViewController.this.onListViewItemClick(parent, view, position, id);
            }
         });
      }

      this.mContentviewList.setOnScrollListener(new AbsListView.OnScrollListener() {
         public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
         }

         public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Load-more fires only for scroll states 0 and 2, and only while the pull header is
            // hidden and the last visible row is within mRemainingItemsToGetMore of the end.
            if((scrollState == 0 || scrollState == 2) && !PersonalAlbumBaseTabSpecViewController.this.mContentviewList.isOverscrollHeadVisiable() && PersonalAlbumBaseTabSpecViewController.this.mContentviewList.getRefreshableView().getLastVisiblePosition() >= PersonalAlbumBaseTabSpecViewController.this.mContentviewList.getRefreshableView().getCount() - 1 - PersonalAlbumBaseTabSpecViewController.this.mRemainingItemsToGetMore) {
               PersonalAlbumBaseTabSpecViewController.this.onGetMore();
            }

            // The subclass hook sees every scroll state change, whether or not load-more was
            // triggered.
            PersonalAlbumBaseTabSpecViewController.this.subOnScrollStateChanged(view, scrollState);
         }
      });
      ViewStub emptyStub = (ViewStub)this.findViewById(2131236628);
      if(emptyStub != null) {
         // The inflate listener must be set before setEmptyView below, so that it is already in
         // place when the list inflates the stub.
         emptyStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            public void onInflate(ViewStub stub, View inflated) {
               TextView tipView = (TextView)inflated.findViewById(2131233397);
               if(tipView != null) {
                  PersonalAlbumBaseTabSpecViewController.this.mEmptyTipTextView = tipView;
                  // The starting tip text depends on whether the network is reachable when the
                  // stub is inflated.
                  if(AlbumEnvEntryPageSection.g().baseTabSpecActivityCheckNetworkConnect(PersonalAlbumBaseTabSpecViewController.this.shellActivity)) {
                     PersonalAlbumBaseTabSpecViewController.this.setEmptyTipText(2131632689);
                  } else {
                     PersonalAlbumBaseTabSpecViewController.this.setEmptyTipText(2131624603);
                  }
               }

               TextView optView = (TextView)inflated.findViewById(2131240671);
               if(optView != null) {
                  PersonalAlbumBaseTabSpecViewController.this.mEmptyOptTextView = optView;
                  PersonalAlbumBaseTabSpecViewController.this.mEmptyOptTextView.setOnClickListener(new View.OnClickListener() {
                     public void onClick(View view) {
                        PersonalAlbumBaseTabSpecViewController.this.doEmptyOpt();
                     }
                  });
                  // Starts hidden; handleResult shows it for an empty result when
                  // needShowEmptyOptButton allows.
                  PersonalAlbumBaseTabSpecViewController.this.hideEmptyOptBtn();
               }

               AsyncImageView emptyImage = (AsyncImageView)inflated.findViewById(2131233390);
               // The placeholder image is decoded as ARGB_8888 and loaded asynchronously from a
               // fixed remote address.
               emptyImage.setDecodeConfig(Bitmap.Config.ARGB_8888);
               emptyImage.setAsyncImage("http://static.example/qzone/phone/n/QQ-Qzone-Android/qzone_photolist_empty_img_bg.png");
               ProgressBar reloadBar = (ProgressBar)inflated.findViewById(2131233400);
               if(reloadBar != null) {
                  PersonalAlbumBaseTabSpecViewController.this.mEmptyTipReloadProgressBar = reloadBar;
                  PersonalAlbumBaseTabSpecViewController.this.hideEmptyTipProgressBar();
               }

               // The whole inflated empty view acts as a retry target.
               inflated.setOnClickListener(new View.OnClickListener() {
                  public void onClick(View view) {
                     try {
                        if(PersonalAlbumBaseTabSpecViewController.this.mEmptyTipTextView != null) {
                           String reloadTip = PersonalAlbumBaseTabSpecViewController.this.getResources().getString(2131632461);
                           // A tap retries only when the tip shows the reload text and the reload
                           // spinner is not already visible. This keeps
                           // repeated taps from starting overlapping updates.
                           if(PersonalAlbumBaseTabSpecViewController.this.mEmptyTipTextView.getText().toString().equals(reloadTip) && PersonalAlbumBaseTabSpecViewController.this.mEmptyTipReloadProgressBar.getVisibility() != View.VISIBLE) {
                              // The tip is hidden and its own spinner shown before update, and the
                              // normal progress display is switched off; onHandleMessage switches
                              // it back on when a refresh reply arrives.
                              PersonalAlbumBaseTabSpecViewController.this.hideEmptyTip();
                              PersonalAlbumBaseTabSpecViewController.this.showEmptyProgressBar();
                              PersonalAlbumBaseTabSpecViewController.this.setNeedShowProgress(false);
                              PersonalAlbumBaseTabSpecViewController.this.update();
                           }
                        }
                     } catch (Exception e) {
                        e.printStackTrace();
                     }

                  }
               });
            }
         });
         this.mContentviewList.setEmptyView(emptyStub);
      }

      // The footer must exist before updateFooterTips sets its text at the end of this method.
      this.initUIFooter(true);
      if(this.mContentViewListAdapter != null) {
         this.mContentviewList.getRefreshableView().setAdapter(this.mContentViewListAdapter);
      }

      this.mContentviewList.setSupportPullUp(true);
      this.updateFooterTips();
   }

   /**
    * With no intent nothing is read, so mUin stays null and subParseIntent is not called.
    */
   private void parseIntent() {
      Intent intent = this.getIntent();
      if(intent != null) {
         this.mData = intent.getExtras();
         if(this.mData != null) {
            this.mUin = Long.valueOf(this.mData.getLong("key_album_owner_uin", 0L));
         }

         // The refer bag is built from the same intent and kept for subclasses.
         this.referBagObject = AlbumEnvEntryPageSection.g().albumBaseTabSpecCreateReferBag(this.shellActivity, intent);
         this.subParseIntent(intent);
      }
   }

   protected void doEmptyOpt() {
   }

   public abstract int generateContentView();

   protected abstract int getEmptyTipRes();

   protected abstract String getHasMoreKey();

   protected abstract void initContentAdapter();

   /**
    * Only the album owner requests the banner; the manager gets the shell activity's handler so
    * that the result comes back as a message.
    */
   public void getQbossVipBanner() {
      if(!this.isGuest()) {
         this.mAlbumManager.getQbossForAlbumVipBanner(AlbumEnvEntryPageSection.g().baseActivityGetHandler(this.shellActivity));
      }

   }

   /**
    * The controller is not itself an Activity, so the intent and view lookups are delegated to the
    * shell activity.
    */
   public Intent getIntent() {
      return this.shellActivity.getIntent();
   }

   public String getmImg() {
      return this.mImg;
   }

   public String getmLink() {
      return this.mLink;
   }

   public String getmTrace() {
      return this.mTrace;
   }

   public View findViewById(int id) {
      return this.shellActivity.findViewById(id);
   }

   /**
    * The flag is set at once on the calling thread, before the view work is posted, so a download
    * callback that runs in between already sees it.
    */
   protected void hideLoadingImage() {
      this.hasRefreshFinish = true;
      this.runOnUiThread(new Runnable() {
         public void run() {
            if(PersonalAlbumBaseTabSpecViewController.this.loadingImage != null && PersonalAlbumBaseTabSpecViewController.this.loadingImage.getVisibility() == View.VISIBLE) {
               PersonalAlbumBaseTabSpecViewController.this.loadingImage.setVisibility(View.GONE);
               PersonalAlbumBaseTabSpecViewController.this.loadingImage.setBackgroundDrawable((Drawable)null);
               PersonalAlbumBaseTabSpecViewController.this.loadingImage = null;
            }

         }
      });
   }

   /**
    * Scales the banner to the screen width while keeping its aspect ratio, for example 750x100 on
    * a 1080-pixel screen gives 1080*100/750 = 144; bannerWidth must be non-zero or the integer
    * division throws.
    */
   protected void initOpenVipBar(int bannerHeight, int bannerWidth) {
      int screenWidth = ViewUtils.getScreenWidth();
      int scaledHeight = screenWidth * bannerHeight / bannerWidth;
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, scaledHeight);
      if(this.mVipBanner != null) {
         this.mVipBanner.setLayoutParams(params);
         this.listView = (QZonePullToRefreshListView)this.findViewById(2131231093);
         if(this.listView != null) {
            // The list's bottom margin is set to the banner height so the list ends where the
            // banner begins; this cast expects the list to sit in a RelativeLayout.
            params = (RelativeLayout.LayoutParams)this.listView.getLayoutParams();
            if(params != null) {
               params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, this.mVipBanner.getLayoutParams().height);
               this.listView.setLayoutParams(params);
            }
         }

         if(this.mOpenVipBanner != null) {
            this.mOpenVipBanner.setVisibility(View.VISIBLE);
         }
      }

   }

   /**
    * Compares the owner uin with the logged-in uin; any mismatch, including an owner uin of 0,
    * counts as a guest.
    */
   protected final boolean isGuest() {
      return this.mUin.longValue() != AlbumEnvCommon.getInstance().getLoginUin();
   }

   protected boolean needRefreshListAtFirst() {
      return true;
   }

   protected boolean needShowEmptyOptButton() {
      return true;
   }

   protected abstract void onListViewItemClick(AdapterView<?> parent, View view, int position, long id);

   /**
    * Order matters: the intent is parsed before the layout is set, the layout is set before any
    * view lookup, and initData creates mAlbumManager before the list is built. Cached rows are
    * shown before the first refresh starts; the trace calls mark off each phase.
    */
   public void onShellActivityCreate(Activity activity) {
      AlbumEnvEntryPageSection.g().albumBaseTabSpecOnCreateTraceStart();
      this.parseIntent();
      AlbumEnvEntryPageSection.g().albumBaseTabSpecOnCreateTraceParseIntent();
      activity.setContentView(this.generateContentView());
      this.initData();
      this.initListView();
      this.subInitUI();
      AlbumEnvEntryPageSection.g().albumBaseTabSpecOnCreateTraceInitUI();
      this.loadDataFromCache();
      if(this.needRefreshListAtFirst()) {
         this.mContentviewList.setRefreshing(false);
      }

      this.checkHideFooter();
      AlbumEnvEntryPageSection.g().albumBaseTabSpecOnCreateTraceEnd();
   }

   public void onShellActivityRestoreInstanceState(Activity activity, Bundle savedState) {
      super.onShellActivityRestoreInstanceState(activity, savedState);
      // The saved bundle replaces the intent extras as mData, and the owner uin is read again from
      // it.
      this.mData = savedState;
      if(this.mData != null) {
         this.mUin = Long.valueOf(this.mData.getLong("key_album_owner_uin", 0L));
      }

   }

   public void onShellActivitySaveInstanceState(Activity activity, Bundle outState) {
      super.onShellActivitySaveInstanceState(activity, outState);
      // Unboxes mUin, so saving state requires parseIntent or a restore to have set it first.
      outState.putLong("key_album_owner_uin", this.mUin.longValue());
   }

   /**
    * The superclass handles every message first, then the result is routed by message code.
    */
   public void onHandleMessage(ResultWrapper wrapper, int what) {
      FLog.d("PersonalAlbumBaseTabSpecViewController", "onHandleMessage, what: " + what);
      super.onHandleMessage(wrapper, what);
      switch(what) {
      case 999914:
      case 1000080:
         // The tip spinner is hidden and progress re-enabled before the reqType check, so this
         // happens even for replies that are then dropped.
         this.hideEmptyTipProgressBar();
         this.setNeedShowProgress(true);
         // A reply whose reqType does not match returns early, so subOnHandleMessage is not called
         // for it.
         if(this.reqType != 1) {
            return;
         }

         this.handleResult(wrapper);
         break;
      case 999916:
      case 1000081:
         if(this.reqType != 2) {
            return;
         }

         this.handleGetMoreResult(wrapper);
         break;
      case 1000149:
         // The banner case continues into default so the progress bar is also hidden.
         this.handleShowBanner(wrapper);
         // falls through to hide the progress bar
      default:
         // Every code that reaches here hides the progress bar, except 87.
         if(what != 87) {
            this.hideProgressBar();
         }
         break;
      }

      this.subOnHandleMessage(wrapper, what);
   }

   public void shellActivityFinish() {
      super.shellActivityFinish();
      // The transition is overridden on the tab host activity after the shell finishes.
      AlbumEnvEntryPageSection.g().baseTapSpecActivityOverridePendingTransition(this.mTabHostActivity);
   }

   /**
    * Chooses the final footer state by row count: 3 or more rows give state 7, and 0 to 2 rows
    * give state 6; without a footer view nothing changes.
    */
   protected void showFooterView(int count) {
      if(this.viewListFooter != null) {
         new Rect();
         if(count > 2) {
            this.setFooterState(7);
         } else {
            this.setFooterState(6);
         }
      }

   }

   /**
    * Requests the loading image as resource type 7 with RGB_565 decoding; a drawable already
    * available is shown at once, otherwise the view stays hidden until a callback arrives.
    */
   protected void setLoadingImage(String url) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inPreferredConfig = Bitmap.Config.RGB_565;
      Drawable drawable = ResDownloadManger.getmInstance().getDrawableAsync(7, url, new ResDownloadManger.ResLoadListener() {
         public void onDownloaded(int type, String name, final Bitmap bitmap) {
            QZLog.d("PersonalAlbumBaseTabSpecViewController", 2, "subInitUI getBitmapDrawable onDownLoaded hasRefreshFinish:" + PersonalAlbumBaseTabSpecViewController.this.hasRefreshFinish);
            PersonalAlbumBaseTabSpecViewController.this.runOnUiThread(new Runnable() {
               public void run() {
                  // A download that finishes after hideLoadingImage has run is ignored.
                  if(!PersonalAlbumBaseTabSpecViewController.this.hasRefreshFinish) {
                     PersonalAlbumBaseTabSpecViewController.this.loadingImage.setImageDrawable(new BitmapDrawable(bitmap));
                     PersonalAlbumBaseTabSpecViewController.this.loadingImage.setScaleType(ImageView.ScaleType.FIT_XY);
                     PersonalAlbumBaseTabSpecViewController.this.loadingImage.setVisibility(View.VISIBLE);
                  }

               }
            });
         }

         public void onFailed(int type, String name) {
            FLog.w("PersonalAlbumBaseTabSpecViewController", "subInitUI getBitmapDrawable onFailed");
            PersonalAlbumBaseTabSpecViewController.this.runOnUiThread(new Runnable() {
               public void run() {
                  PersonalAlbumBaseTabSpecViewController.this.loadingImage.setImageDrawable((Drawable)null);
                  PersonalAlbumBaseTabSpecViewController.this.loadingImage.setVisibility(View.GONE);
               }
            });
         }
      }, options);
      if(drawable != null && !this.hasRefreshFinish) {
         this.loadingImage.setImageDrawable(drawable);
         this.loadingImage.setScaleType(ImageView.ScaleType.FIT_XY);
         this.loadingImage.setVisibility(View.VISIBLE);
      } else {
         this.loadingImage.setVisibility(View.GONE);
      }

   }

   /**
    * Shows the banner only when both the image address and the link are non-null; the trace may be
    * null.
    */
   public void showVipBanner(final String imageUrl, final String link, final String trace) {
      if(imageUrl != null && link != null) {
         this.mOpenVipbarStub = (ViewStub)this.findViewById(2131236629);
         // After a ViewStub inflates it leaves the view hierarchy, so on later calls this lookup
         // returns null and the banner is not inflated a second time.
         if(this.mOpenVipbarStub != null) {
            this.mOpenVipbarStub.inflate();
         }

         this.mOpenVipBanner = (RelativeLayout)this.findViewById(2131236423);
         this.mVipBanner = (ImageView)this.findViewById(2131237609);
         if(this.mVipBanner != null) {
            // The banner stays cleared and hidden until an image is available, either from the
            // cache or from the load callback.
            this.mVipBanner.setImageDrawable((Drawable)null);
            this.mVipBanner.setVisibility(View.GONE);
            Drawable cached = ImageLoader.getInstance().loadImage(imageUrl, new ImageLoader.ImageLoadListener() {
               public void onImageCanceled(String url, ImageLoader.Options options) {
               }

               public void onImageFailed(String url, ImageLoader.Options options) {
               }

               public void onImageLoaded(String url, final Drawable drawable, ImageLoader.Options options) {
                  // The load callback posts to the banner view so that the image and sizing are
                  // applied on the UI thread.
                  PersonalAlbumBaseTabSpecViewController.this.mVipBanner.post(new Runnable() {
                     public void run() {
                        PersonalAlbumBaseTabSpecViewController.this.mVipBanner.setImageDrawable(drawable);
                        final int height = drawable.getIntrinsicHeight();
                        final int width = drawable.getIntrinsicWidth();
                        PersonalAlbumBaseTabSpecViewController.this.mVipBanner.setVisibility(View.VISIBLE);
                        PersonalAlbumBaseTabSpecViewController.this.initOpenVipBar(height, width);
                     }
                  });
               }

               public void onImageProgress(String url, float progress, ImageLoader.Options options) {
               }
            });
            // A drawable returned directly from the cache is applied at once, with the same steps
            // the load callback uses.
            if(cached != null) {
               this.mVipBanner.setImageDrawable(cached);
               int height = cached.getIntrinsicHeight();
               int width = cached.getIntrinsicWidth();
               this.mVipBanner.setVisibility(View.VISIBLE);
               this.initOpenVipBar(height, width);
            }

            this.mVipBanner.setOnClickListener(new View.OnClickListener() {
               public void onClick(View view) {
                  // A tap opens the link through the scheme manager and reports the click with the
                  // trace and the logged-in uin.
                  QZoneSchemeManager.handleScheme(link, PersonalAlbumBaseTabSpecViewController.this.mTabHostActivity.getBaseContext(), (HashMap)null);
                  QBossReportManager.getInstance().reportClick(trace, String.valueOf(LoginData.getInstance().getUin()));
               }
            });
         }
      }

   }

   public boolean needGetQbossVipBanner() {
      // True until handleShowBanner has stored image, link and trace.
      return this.mImg == null || this.mLink == null || this.mTrace == null;
   }

   protected abstract void loadDataFromCache();

   protected void subInitData() {
   }

   protected void subInitUI() {
   }

   protected void subOnHandleMessage(ResultWrapper wrapper, int what) {
   }

   protected void subOnScrollStateChanged(AbsListView view, int scrollState) {
   }

   protected void subParseIntent(Intent intent) {
   }

   protected abstract void updateFooterTips();

   /**
    * The manager is fetched before subInitData so that subclasses can use it there.
    */
   private void initData() {
      this.mAlbumManager = AlbumManager.getInstance();
      this.subInitData();
   }

   /**
    * Expects the object data to be a HashMap whose entry under Integer 2516 is a list with a
    * tAdvDesc first; res_data is parsed as JSON for "img" and "link".
    */
   private void handleShowBanner(final ResultWrapper wrapper) {
      if(wrapper != null && wrapper.getSucceed() && wrapper.getObjectData() instanceof HashMap) {
         try {
            ArrayList advList = (ArrayList)((HashMap)wrapper.getObjectData()).get(Integer.valueOf(2516));
            // A missing, empty or null-first list ends here without changing the banner.
            if(advList == null || advList.size() == 0 || advList.get(0) == null) {
               return;
            }

            final tAdvDesc advDesc = (tAdvDesc)advList.get(0);
            if(advDesc != null) {
               this.mTrace = advDesc.res_traceinfo;
               JSONObject resData = new JSONObject(advDesc.res_data);
               this.mImg = resData.optString("img");
               this.mLink = resData.optString("link");
               this.showVipBanner(this.mImg, this.mLink, this.mTrace);
               return;
            }
         } catch (Exception e) {
            FLog.e("PersonalAlbumBaseTabSpecViewController", "onHandleMessage MSG_ALBUM_LIST_QBOSS_VIPBANNER Exception");
         }
      }

   }
}
