/*
 * Builds the home page grid of recommended services from a GetHomePageRsp into a caller-supplied
 * LinearLayout, four cells per row, and manages the icon and corner-tag images those cells show.
 * updateRecommends first compares the new response with the stored one through the
 * isRecommendsChanged chain and rebuilds the rows only when something differs; createServiceView
 * fills each cell and starts image loads through loadImage and ImageDownloadManager. Every image
 * it starts is tracked in one of two lists, which recycleBitmaps empties before each rebuild:
 * drawables whose URL still appears in the new response are cached by URL hash so loadImage can
 * reuse them without downloading. onDestroy releases everything and should be the last call, since
 * it nulls the activity, handler and download manager.
 */
package com.dorrario.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrario.data.ImageDownloadManager;
import com.dorrario.data.ImageDownloadManager.ImageDownloadItem;
import com.dorrario.data.ImageDownloadManager.ImageDownloadListener;
import com.dorrario.protocol.Wallet.GetHomePageRsp;
import com.dorrario.protocol.Wallet.Public.App;
import com.dorrario.protocol.Wallet.Public.AppService;
import com.dorrario.protocol.Wallet.Public.Basic;
import com.dorrario.protocol.Wallet.Public.DateRange;
import com.dorrario.protocol.Wallet.Public.Folder;
import com.dorrario.protocol.Wallet.Public.Market;
import com.dorrario.protocol.Wallet.Public.Text;
import com.dorrario.utils.DorraRioUtils;
import com.dorrario.utils.RecommendUtils;
import com.tencent.mobileqq.util.DisplayUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import com.dorrario.activity.BaseActivity;

public class DorrarioMainPageController {
    /**
     * Tracks one image load for a cell. mImageUrl is also stored as the ImageView tag, so a
     * finished download can check that the view still wants that URL. itemView is set to null when
     * the entry is recycled, which makes a late download callback discard its result. service
     * stays null for the corner tag images that marketEventImages holds.
     */
    public static class RecommendServiceImage{
        public int mId = -1;
        public String mImageUrl = null;
        public Drawable mDrawable = null;
        public Boolean loading = false;
        public ImageView mImageView= null;
        public View itemView = null;
        public AppService service = null;
    }
    /**
     * The TAG constant is passed to every QLog call, and each of those calls runs only when
     * QLog.isColorLevel() is true.
     */
    private final String TAG="DorrarioMainPageController";
    protected SharedPreferences preferences;
    private BaseActivity activity;
    private ImageDownloadManager imageDownloadManager;
    public static final int COLUMN_COUNT = 4;
    private int mScreenWidth;
    /**
     * One quarter of the screen width in pixels, set once in the constructor and used as the width
     * of every cell; for example, a 1080 px wide screen gives 270 px per cell.
     */
    public int itemWidth = 0;//区域宽度

    /**
     * The last response accepted by updateRecommends, kept so the next response can be compared
     * against it.
     */
    GetHomePageRsp homePageRsp;
    /**
     * Same list object as homePageRsp.vecApps; createServiceView returns a bare cell when it is
     * null.
     */
    List<AppService> services;
    
    /**
     * Corner tag images (market type 5) started by createServiceView; highlightSelected never
     * searches this list.
     */
    List<RecommendServiceImage> marketEventImages = new ArrayList<RecommendServiceImage>();
    /**
     * Main icon images, one per built cell; findRecommendImage searches this list by app id.
     */
    List<RecommendServiceImage> recommendServiceImages = new ArrayList<RecommendServiceImage>();

    /**
     * Reassigned in the constructor; all pending callbacks and messages are dropped on each
     * rebuild and in onDestroy, and the field is nulled in onDestroy.
     */
    private Handler mHandler = new Handler();
    /**
     * Reads the display width once, so itemWidth does not follow later rotation or resizing. The
     * executor is handed to the ImageDownloadManager that performs every download this controller
     * requests.
     */
    public DorrarioMainPageController(BaseActivity activity, ExecutorService singleThreadExecutor) {
        this.activity = activity;
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager wm = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metric);
        mScreenWidth = metric.widthPixels;
        
        itemWidth = mScreenWidth / COLUMN_COUNT;
        mHandler = new Handler();
        preferences = activity.getSharedPreferences("dorrario", Context.MODE_PRIVATE);
        imageDownloadManager = new ImageDownloadManager(activity, singleThreadExecutor);
    }

    /**
     * Nothing happens if any argument or rsp.vecApps is null. The listener is attached to every
     * cell, and each cell carries its AppService as its view tag, so the click handler can tell
     * which item was tapped.
     */
    public void updateRecommends(LinearLayout root, GetHomePageRsp rsp, OnClickListener listener) {
        if (root == null || rsp == null || rsp.vecApps == null || listener == null) {
            return;
        }
        //skip rebuilding if unchanged
        if (this.homePageRsp != null && !isRecommendsChanged(rsp, this.homePageRsp)) {
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "isRecommendsChanged false");
            }
            // Even when nothing changed, the newer response is stored so that later comparisons
            // and lookups use its objects while the existing views stay untouched.
            this.homePageRsp = rsp;
            services = rsp.vecApps;
            return;
        }
        
        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, "mRsp " + ((homePageRsp != null) ? "not null" : "null"));
        }
        int i = 0;
        int folderCount = 0;
        int marginDip = 0;
        LinearLayout ll = null;

        //remove all children
        root.removeAllViews();
        // Downloads are cancelled and images released before homePageRsp is replaced.
        // recycleBitmaps is given the new list so that drawables whose URLs survive the update are
        // kept for reuse, and it nulls each itemView so any download callback still in flight
        // discards its result.
        imageDownloadManager.cancelAll();
        recycleBitmaps(rsp.vecApps);
        mHandler.removeCallbacksAndMessages(null);
        
        this.homePageRsp = rsp;
        services = rsp.vecApps;

        // The banner flag only changes cell heights and text margins for the top folder items.
        final boolean hasADBanner = rsp.vecADBanner != null && rsp.vecADBanner.size() > 0;

        //set recommends
        folderCount = 0;
        //count folders among the first items
        for (i = 0; i < 4; i++) {
            // Only indices 0 to 3 are inspected, and folders with at least one app are counted
            // wherever they fall among them. The count is then used as if those folders occupy the
            // first positions: indices below folderCount get the taller folder height, and the
            // grid rows are counted from folderCount.
            if (i >= services.size()) {
                break;
            }
            AppService appService = services.get(i);
            if (isFolderWithApps(appService)) {
                folderCount++;
            }
        }
        //lay out items in rows of COLUMN_COUNT
        View child;
        // Null entries are skipped but keep their index, so row boundaries are still computed from
        // the raw position in the list.
        for (i = 0; i < services.size(); i++) {
            AppService service = services.get(i);
            marginDip = 0;
            if (service == null) {
                continue;
            }
            LinearLayout.LayoutParams lp = createItemParams(hasADBanner, (i < folderCount) ? true: false, false, itemWidth);

            if (i < (folderCount - 1)) {
                child =createServiceView(rsp, i, lp, listener, false, false, false, hasADBanner);
            } else if (i < (folderCount + 4) && i >= folderCount) {
                // The last top folder item (index folderCount - 1) falls through to the final
                // branch and gets only a bottom separator. The four items right after the folders
                // get both bottom and right separators, and every later item gets a bottom
                // separator only.
                marginDip = 0;
                child =
                createServiceView(rsp, i, lp, listener, false, true, true, hasADBanner);
            } else {
                marginDip = 0;
                child =createServiceView(rsp, i, lp, listener, false, true, false, hasADBanner);
            }
            // A new row starts at index 0 and wherever (i - folderCount) is a multiple of
            // COLUMN_COUNT. For example, with folderCount 2, rows start at 0, 2, 6 and 10, so the
            // two folders share the first row and the remaining items fill rows of four. With
            // folderCount 0, rows start at 0, 4 and 8. Java's remainder is negative for i below
            // folderCount, so those indices never start a row.
            if (i == 0 || ((i - folderCount) % COLUMN_COUNT)== 0) {
                if (i == 0 && folderCount > 0) {
                    marginDip = DisplayUtil.dip2px(activity, 10);
                } else {
                    marginDip = 0;
                }
                //create linear layout
                ll = new LinearLayout(activity);
                // Only the bottom margin is set, because the argument order is left, right, top,
                // bottom. A 10 dp gap follows the first row only when it holds folders.
                LayoutParams params = createMarginParams(0, 0, 0, marginDip);
                ll.setLayoutParams(params);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                
                root.addView(ll);
            }
            if (ll != null) {
                ll.addView(child);
            }
        }
    }
    
    /**
     * Full width and wrapped height, with the four margins given in pixels in the order left,
     * right, top, bottom rather than Android's usual left, top, right, bottom.
     */
    private LayoutParams createMarginParams(int left,int right,int top,int bottom){
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                 LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin =left;
        lp.rightMargin=right;
        lp.topMargin = top;
        lp.bottomMargin = bottom;
        return lp;
    }
    
    /**
     * Takes the item from rsp.vecApps at index i, not from the services field. The three booleans
     * after the listener control the separators, and hasADBanner controls the folder text margins.
     * Each call adds entries to the tracking lists, which only recycleBitmaps empties.
     */
    private View createServiceView(GetHomePageRsp rsp, int i, LayoutParams lp,OnClickListener listener, boolean isFromMyRecommend, boolean bottomSeparate, boolean rightSeparate, boolean hasADBanner) {
        AppService service;
        View child = View.inflate(activity, R.layout.dorrario_recommend_item, null);
        child.setOnClickListener(listener);
        service = rsp.vecApps.get(i);
        child.setTag(service);
        child.setLayoutParams(lp);

        // Cells for folders among the first four positions get a 36 dp icon and raised text. The
        // bottom margins are larger when there is no banner (14 and 29.5 dp instead of 4.5 and 20
        // dp), which matches the taller 116.5 dp cell height set by createItemParams.
        boolean isFolder = isFolderWithApps(service);
        ImageView tag = (ImageView) child.findViewById(R.id.tag);
        ImageView icon = (ImageView) child.findViewById(R.id.icon);
        TextView name = (TextView) child.findViewById(R.id.text);
        ImageView selectedImage = (ImageView) child.findViewById(R.id.iv_item_selected);
        
        TextView promotionText1 = (TextView) child.findViewById(R.id.tv_advertisement_first);
        
        View infoTag = child.findViewById(R.id.cl_recommend_item_enter);

        if (isFolder && i < 4) {
            int iconSize = DisplayUtil.dip2px(activity, 36);
            RelativeLayout.LayoutParams ivParams = (RelativeLayout.LayoutParams) icon.getLayoutParams();
            ivParams.width = iconSize;
            ivParams.height = iconSize;
            icon.setLayoutParams(ivParams);
            
            RelativeLayout.LayoutParams textMarginForRedPointview = (RelativeLayout.LayoutParams) promotionText1.getLayoutParams();
            RelativeLayout.LayoutParams textMarginForItemText = (RelativeLayout.LayoutParams) name.getLayoutParams();
            
            textMarginForRedPointview.bottomMargin = DisplayUtil.dip2px(activity, 4.5f);
            textMarginForItemText.bottomMargin = DisplayUtil.dip2px(activity, 20f);
            if(!hasADBanner){
                textMarginForRedPointview.bottomMargin = DisplayUtil.dip2px(activity, 14);
                textMarginForItemText.bottomMargin = DisplayUtil.dip2px(activity, 29.5f);
            }
            promotionText1.setLayoutParams(textMarginForRedPointview);
            name.setLayoutParams(textMarginForItemText);
            
        }

        if (bottomSeparate) {
            child.findViewById(R.id.ll_bottom_separate).setVisibility(View.VISIBLE);
        }
        if (rightSeparate) {
            child.findViewById(R.id.ll_right_separate).setVisibility(View.VISIBLE);
        }
        // Optional decorations start hidden and are switched on below only when their data allows
        // it.
        selectedImage.setVisibility(View.GONE);
        tag.setVisibility(View.GONE);//market new icon
        promotionText1.setVisibility(View.GONE);
        infoTag.setVisibility(View.INVISIBLE);
        //set info
        if (services == null || service == null) {
            // A cell returned here keeps the layout's default name and icon and starts no image
            // load.
            return child;
        }
        String picUrl = null;
        String url = null;
        String appname = null;
        String promotionTxt = null;
        int appid = 0;
        int marketType = 0;
        DateRange marketRange = null, textRange = null;
        // Type 0 reads from service.app and type 1 from service.folder. Any other type, or a
        // missing app or folder, leaves the name and URLs null and the app id and market type 0.
        if (service.type == 0 && service.app != null) {
            picUrl = service.app.image;
            if (service.app.basic != null) {
                appname = service.app.basic.name;
                appid = service.app.basic.id;
            }
            if (service.app.market != null) {
                marketType = service.app.market.type;
                url = service.app.market.url;
                marketRange = service.app.market.range;
            }
            if (service.app.text != null) {
                promotionTxt = service.app.text.desc;
                textRange = service.app.text.range;
            }
        } else if (service.type == 1 && service.folder != null){
            picUrl = service.folder.image;
            if (service.folder.basic != null) {
                appname = service.folder.basic.name;
                appid = service.folder.basic.id;
            }
            if (service.folder.market != null) {
                marketType = service.folder.market.type;
                url = service.folder.market.url;
                marketRange = service.folder.market.range;
            }
            if (service.folder.text != null) {
                promotionTxt = service.folder.text.desc;
                textRange = service.folder.text.range;
            }
        }
        // An empty name keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(appname)) {
            name.setText(appname);
        }

        // A corner tag is shown only while the market date range is current. A built-in icon is
        // used when getPopIconRes returns a non-zero resource; otherwise type 5 loads the tag
        // picture from the market URL.
        boolean isTag = DorraRioUtils.isInTimeRange(marketRange);
        int iconId = RecommendUtils.getPopIconRes(marketType);

        if(isTag) {
            if (iconId != 0) {
                if (marketType == 6) {
                    String uin = DorraRioUtils.getAppRuntime().getCurrentAccountUin();
                    SharedPreferences pref = activity.getSharedPreferences("dorrario", Context.MODE_PRIVATE);
                    // Type 6 tags are governed by two per-account, per-app preference flags, keyed
                    // by a prefix followed by the uin and the app id with no separator. The first
                    // flag defaults to true and hides the tag only once it has been set to false.
                    // The second records that the show report was sent, so the report fires at
                    // most once for each account and app.
                    boolean should = pref != null?pref.getBoolean("is_recommend_corner_valid_" + uin + appid,true):true;
                    if (should) {
                        tag.setVisibility(View.VISIBLE);
                        tag.setImageResource(iconId);
                        boolean hasReported = pref != null?pref.getBoolean("is_recommend_corner_redpoint_report_" + uin + appid, false):false;
                        if (!hasReported) {
                            DorraRioUtils.report("", "newreddot.show", "wallet", 0, 0, "" + appid, "", "", "");
                            if (pref != null) {
                                pref.edit().putBoolean("is_recommend_corner_redpoint_report_" + uin + appid, true).commit();
                            }
                        }
                    }
                }else{
                    tag.setVisibility(View.VISIBLE);
                    tag.setImageResource(iconId);
                }
            } else if (marketType == 5 && !TextUtils.isEmpty(url)) {//bmp
                // The tag view gets the URL as its view tag before loading, so a download that
                // finishes after the view has moved to another URL is dropped in loadImage.
                tag.setVisibility(View.VISIBLE);
                RecommendServiceImage recommendServiceImage =
                        new RecommendServiceImage();
                recommendServiceImage.mId = appid;
                recommendServiceImage.mImageUrl = url;
                recommendServiceImage.loading = true;
                recommendServiceImage.mImageView = tag;
                recommendServiceImage.mImageView.setTag(recommendServiceImage.mImageUrl);
                recommendServiceImage.itemView = child;
                marketEventImages.add(recommendServiceImage);
                loadImage(recommendServiceImage);

            }
        }

        
        // Keeps the selection marker across rebuilds. Because appid defaults to 0, selecting id 0
        // marks every cell whose item lacks basic info.
        if (selectedId == appid) {
            selectedImage.setVisibility(View.VISIBLE);
        }
        // Promotion text needs both non-empty text and a current text date range. It is forced
        // onto one line with an end ellipsis.
        if (!TextUtils.isEmpty(promotionTxt) && DorraRioUtils.isInTimeRange(textRange)) {
            promotionText1.setVisibility(View.VISIBLE);
            
            setTextEllipsis(promotionText1, true);
            promotionText1.setText(promotionTxt);
        } else {
            promotionText1.setVisibility(View.GONE);
        }
        
        
        //download image
        RecommendServiceImage recommendServiceImage =
                new RecommendServiceImage();
        // Registered before loading so that a cached drawable or a later download can reach the
        // icon, and so that highlightSelected can find the cell by app id. With a null or empty
        // picUrl, loadImage returns at once.
        recommendServiceImage.mId = appid;
        recommendServiceImage.mImageUrl = picUrl;
        recommendServiceImage.loading = true;
        recommendServiceImage.mImageView = icon;
        recommendServiceImage.mImageView.setTag(recommendServiceImage.mImageUrl);
        recommendServiceImage.itemView = child;
        recommendServiceImage.service = service;
        recommendServiceImages.add(recommendServiceImage);
        loadImage(recommendServiceImage);
        name.setVisibility(View.VISIBLE);
        icon.setVisibility(View.VISIBLE);
        
        // The accessibility description is built from the app or the folder, matching the type
        // branches used above; other types get none.
        if (service.type == 0) {
            DorraRioUtils.setContentDescription(child, DorraRioUtils.getItemInfo(child, service.app));
        } else if (service.type == 1) {
            DorraRioUtils.setContentDescription(child, DorraRioUtils.getItemInfo(child, service.folder));
        }
        return child;
    }

   /**
    * True only for a type 1 service whose folder has a non-null, non-empty app list; empty folders
    * are laid out like ordinary items.
    */
   protected boolean isFolderWithApps(AppService appService) {
        return (appService != null && appService.folder != null && appService.folder.vecApp != null
              && appService.type == 1 && appService.folder.vecApp.size() > 0);
   }
    
    /**
     * Heights are in dp converted to pixels: 96 dp for a top folder with a banner, 116.5 dp for
     * one without, and 93 dp for every other cell. The fourth parameter is ignored.
     */
    private LayoutParams createItemParams(boolean hasADbanner,boolean isTopFolder,boolean isSecondFloder,int width){
        int height;
        if (isTopFolder) {
            height =hasADbanner?DisplayUtil.dip2px(activity, 96):DisplayUtil.dip2px(activity, 116.5f);
        } else {
            height =DisplayUtil.dip2px(activity, 93);
        }
        return new LinearLayout.LayoutParams(width, height);
    }
    
    /**
     * -1 means no selection. Both setters ignore -1, so once an id is set it cannot be cleared
     * back to -1 through them.
     */
    private int selectedId = -1;
    public void setSelectedId(int id) {
        if(id == -1){
            return;
        }
        selectedId = id;
    }

    /**
     * Stores the id for future rebuilds and marks the first tracked icon cell with that app id.
     * Only the matched cell is touched, so markers already visible on other cells stay as they
     * are. The content description is rebuilt from the view after the marker is shown.
     */
    public void highlightSelected(int id) {
        if(id == -1){
            return;
        }
        selectedId = id;
        RecommendServiceImage recommendServiceImage = findRecommendImage(id);
        if (recommendServiceImage != null) {
            ImageView iv = (ImageView) recommendServiceImage.itemView.findViewById(R.id.iv_item_selected);
            iv.setVisibility(View.VISIBLE);
            if (recommendServiceImage.service != null && recommendServiceImage.service.type == 0) {
                DorraRioUtils.setContentDescription(recommendServiceImage.itemView, DorraRioUtils.getItemInfo(recommendServiceImage.itemView, recommendServiceImage.service.app));
            } else if (recommendServiceImage.service != null && recommendServiceImage.service.type == 1) {
                DorraRioUtils.setContentDescription(recommendServiceImage.itemView, DorraRioUtils.getItemInfo(recommendServiceImage.itemView, recommendServiceImage.service.folder));
            }
        }
        
    }
    
    /**
     * Linear search returning the first match, so if several cells share an id, only the earliest
     * built one is found.
     */
    private RecommendServiceImage findRecommendImage(int appId) {
        if (recommendServiceImages == null) {
            return null;
        }
        for (int i = 0; i < recommendServiceImages.size(); i++) {
            if (appId == recommendServiceImages.get(i).mId) {
                return recommendServiceImages.get(i);
            }
        }
        return null;
    }

    /**
     * Matches the URL against the image URL and the market URL of each type 0 app or type 1 folder
     * in the list. A null list or URL gives false, so every drawable is treated as no longer
     * needed.
     */
    private boolean containsImageUrl(ArrayList<AppService> services, String url) {
        if (services == null || url == null) {
            return false;
        }
        for (int i = 0; i < services.size(); i++) {
            AppService service = services.get(i);
            if (service == null) {
                continue;
            }
            if (service.type == 0 && service.app != null) {
                if (service.app.image != null && service.app.image.equals(url)) {
                    return true;
                }
                if ((service.app.market != null) && (service.app.market.url != null) && (service.app.market.url.equals(url))) {
                    return true;
                }
            } else if (service.type == 1 && service.folder != null) {
                if (service.folder.image != null && service.folder.image.equals(url)) {
                    return true;
                }
                if ((service.folder.market != null) && (service.folder.market.url != null) && (service.folder.market.url.equals(url))) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Drawables kept across a rebuild, keyed by URL.hashCode(). SparseArray.append with an
     * existing key replaces the stored value. loadImage removes an entry when it hands it to a
     * view, and onDestroy recycles whatever remains.
     */
    SparseArray<Drawable> recycledDrawables = new SparseArray<Drawable>();

    /**
     * For each tracked image, the drawable is detached from its hidden view, then cached if the
     * new service list still uses its URL and recycled otherwise. A null URL never matches, so
     * hashCode is not called on it. Each item is wrapped in its own try so one failure does not
     * stop the loop. Both lists are cleared at the end.
     */
    private void recycleBitmaps(ArrayList<AppService> services) {
        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, "recycleBitmaps");
        }
        if (marketEventImages != null) {
            RecommendServiceImage img;
            int size = marketEventImages.size();
            for (int i = 0; i < size; i++) {
                img = marketEventImages.get(i);
                if (img == null || img.mImageView == null) {
                    continue;
                }
                Drawable drawable = null;
                try {
                    drawable = img.mImageView.getDrawable();
                    img.mImageView.setVisibility(View.GONE);
                    img.mImageView.setImageDrawable(null);
                    if (QLog.isColorLevel()) {
                        QLog.i(TAG, 2, "recycleBitmaps marketEventImages id:" + img.mImageView.getId());
                    }
                    if (containsImageUrl(services, img.mImageUrl)) {
                        recycledDrawables.append(img.mImageUrl.hashCode(), drawable);
                    } else {
                        DorraRioUtils.recycleDrawable(drawable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null itemView is the signal the download listener checks to drop a late
                // result.
                img.itemView = null;
                img.mDrawable = null;
                img.mImageUrl = null;
            }
            marketEventImages.clear();
        }

        if (recommendServiceImages != null) {
            RecommendServiceImage img;
            int size = recommendServiceImages.size();
            for (int i = 0; i < size; i++) {
                img = recommendServiceImages.get(i);
                if (img == null || img.mImageView == null) {
                    continue;
                }
                Drawable drawable = null;
                try {
                    drawable = img.mImageView.getDrawable();
                    img.mImageView.setVisibility(View.GONE);
                    img.mImageView.setImageDrawable(null);
                    if (QLog.isColorLevel()) {
                        QLog.i(TAG, 2, "recycleBitmaps recommendServiceImages id:" + img.mImageView.getId());
                    }
                    if (containsImageUrl(services, img.mImageUrl)) {
                        recycledDrawables.append(img.mImageUrl.hashCode(), drawable);
                    } else {
                        DorraRioUtils.recycleDrawable(drawable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                img.itemView = null;
                img.mDrawable = null;
                img.mImageUrl = null;
            }
            recommendServiceImages.clear();
        }
     
    }

    /**
     * Passing null makes containsImageUrl match nothing, so every tracked drawable is recycled
     * outright before the cache is emptied. The fields are nulled afterwards, and a callback that
     * arrives later sees the null activity and recycles its own item.
     */
    public void onDestroy() {
        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, "onDestroy");
        }
        recycleBitmaps(null);
        for (int i = 0; i < recycledDrawables.size(); i++) {
            DorraRioUtils.recycleDrawable(recycledDrawables.valueAt(i));
        }
        recycledDrawables.clear();
        activity = null;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        services = null;
        imageDownloadManager = null;
        homePageRsp = null;
    }

    
     /**
      * A cached drawable is reused only when its URL hash matches, and it is removed from the
      * cache so the view now owns it. Otherwise the image is downloaded into the app's files
      * directory, and when the manager is already gone nothing is requested.
      */
     public void loadImage(final RecommendServiceImage image) {
         final String url = image.mImageUrl;
         if (TextUtils.isEmpty(url))return;
         int key = url.hashCode();
         Drawable d = recycledDrawables.get(key);
         if (d != null ) {
             image.mDrawable = d;
             image.mImageView.setImageDrawable(d);
             recycledDrawables.remove(key);
             return;
         }
         ImageDownloadListener listener = new ImageDownloadListener() {
             @Override
             public void onItemReady(ImageDownloadItem item) {
                 image.loading = false;
                 if (item == null) return;
                 if (QLog.isColorLevel()) {
                     QLog.i(TAG, 2, "onImageDownloaded url:" + item.url);
                 }
                 // The result is discarded and recycled when the controller was destroyed or the
                 // entry was recycled during a rebuild.
                 if (activity == null || image.itemView == null) {
                     if (QLog.isColorLevel()) {
                         QLog.i(TAG, 2, "onImageDownloaded 1");
                     }
                     item.recyle();
                     return;
                 }
                 // The drawable is applied only on success and only if the ImageView's tag still
                 // equals this URL. A view that has been given another URL since the request
                 // started keeps its newer image, and the stale drawable is recycled.
                 if (item.success && item.drawable != null && ((String)(image.mImageView.getTag())).compareTo(url) == 0) {
                     if (QLog.isColorLevel()) {
                         QLog.i(TAG, 2, "onImageDownloaded 2");
                     }
                     image.mDrawable = item.drawable;
                     image.mImageView.setImageDrawable(image.mDrawable);
                 } else {
                     if (QLog.isColorLevel()) {
                         QLog.i(TAG, 2, "onImageDownloaded 3");
                     }
                     item.recyle();
                 }
             }
         };
         if (imageDownloadManager == null)return;
         ImageDownloadItem downloadItem = new ImageDownloadItem();
         downloadItem.listener = listener;
         downloadItem.url = url;
         downloadItem.customDir = activity.getFilesDir().getAbsolutePath();
         downloadItem.useSafeDrawable = true;
         imageDownloadManager.download(downloadItem);
     }
     
    /**
     * Single mode gives one line with an end ellipsis and a wrapped height. Multi-line mode fixes
     * the view height to one line measured from the font metrics.
     */
    protected void setTextEllipsis(TextView tv, boolean single) {
        if (tv == null) {
            return;
        }
        if(single){
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            ViewGroup.LayoutParams lp = tv.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tv.setLayoutParams(lp);
        }else {
            tv.setSingleLine(false);
            tv.setEllipsize(null);
            Paint paint = tv.getPaint();
            int height = 0;
            if (paint != null) {
                FontMetrics fm = paint.getFontMetrics();
                if (fm != null) {
                    // Height is computed as descent minus top, rounded up, plus 2 px; for example,
                    // top -40.3 and descent 10.2 give ceil(50.5) + 2 = 53.
                    height = (int) Math.ceil(fm.descent - fm.top) + 2;
                }
            }
            // Falls back to the line height plus 2 dp when metrics are missing or give no positive
            // height.
            if (height <= 0) {
                height = tv.getLineHeight() + DisplayUtil.dip2px(tv.getContext(), 2);
            }
            ViewGroup.LayoutParams lp = tv.getLayoutParams();
            lp.height = height;
            tv.setLayoutParams(lp);
        }
    }

    /**
     * Joins the strings with newlines and adds none after the last one, so ["a", "b", "c"] becomes
     * "a\nb\nc". A null or empty list gives "".
     */
    protected String join(ArrayList<String> array) {
        String text = "";
        if (array == null || array.size() <= 0) {
            return text;
        }
        for (int index = 0; index < array.size();) {
            text += array.get(index);
            if (++index < array.size()) {
                text += "\n";
            }
        }
        return text;
    }
    
    

    /**
     * Any null response or list counts as changed, as does a size difference. Otherwise items are
     * compared pairwise by position from last to first, and the first difference found stops the
     * check.
     */
    public boolean isRecommendsChanged(GetHomePageRsp newRsp,GetHomePageRsp oldRsp){
        if(newRsp == null || oldRsp == null || newRsp.vecApps ==null || oldRsp.vecApps == null ){
            return true;
        }
        if(newRsp.vecApps.size() != oldRsp.vecApps.size()){
            return true;
        }
        for (int i = newRsp.vecApps.size()-1; i >=0 ; i--) {
            AppService newService = newRsp.vecApps.get(i);
            AppService oldService = oldRsp.vecApps.get(i);
            if(isServiceChanged(newService, oldService)){
                return true;
            }
        }
        return false;
    }
  
 /**
  * Both the app and the folder are compared whatever the type. A missing sub-object on either
  * side, even on both, counts as a change, so a service lacking its app or its folder is always
  * reported as changed and the grid is rebuilt.
  */
 public boolean isServiceChanged(AppService newService,AppService oldService){
     if(newService == null || oldService == null){
         return true;
     }
     if(newService.type != oldService.type ){
         return true;
     }
     if(isAppChanged(newService.app, oldService.app)){
         return true;
     }
     if(isFolderChanged(newService.folder, oldService.folder)){
         return true;
     }
     return false;
 }
 /**
  * Compares basic info, image, market, text and appid. A null on either side of any nested object
  * makes it count as changed.
  */
 public boolean isAppChanged(App newApp,App oldApp){
     if(newApp == null || oldApp == null ){
         return true;
     }
     if(isBasicChanged(newApp.basic, oldApp.basic)){
         return true;
     }
     if(!stringEquals(newApp.image, oldApp.image)){
         return true;
     }
     if(isMarketChanged(newApp.market, oldApp.market)){
         return true;
     }
     if(isTextChanged(newApp.text, oldApp.text)){
         return true;
     }
     if(newApp.appid != oldApp.appid){
         return true;
     }
     return false;
 }
 
/**
 * Also compares the child app lists by size, treating null as 0, and then each child app at the
 * same index.
 */
public boolean isFolderChanged(Folder newFolder,Folder oldFolder){
    if(newFolder == null || oldFolder == null ){
        return true;
    }
    if(isBasicChanged(newFolder.basic, oldFolder.basic)){
        return true;
    }
    if(!stringEquals(newFolder.image, oldFolder.image)){
        return true;
    }
    if(isMarketChanged(newFolder.market, oldFolder.market)){
        return true;
    }
    if(isTextChanged(newFolder.text, oldFolder.text)){
        return true;
    }
    int newChildArraySize = (newFolder.vecApp == null) ?0:newFolder.vecApp.size();
    int oldChildArraySize = (oldFolder.vecApp == null) ?0:oldFolder.vecApp.size();
    if(newChildArraySize != oldChildArraySize){
        return true;
    }
    if(newFolder.vecApp != null && oldFolder.vecApp != null){
        for (int i = newFolder.vecApp.size()-1; i >= 0 ; i--) {
            App newApp = newFolder.vecApp.get(i);
            App oldApp = oldFolder.vecApp.get(i);
            if(isAppChanged(newApp, oldApp)){
                return true;
            }
        }
    }
    return false;
}
/**
 * Compares id, name, url and PV; strings are compared null-safely through stringEquals.
 */
public boolean isBasicChanged(Basic newBasic,Basic oldBasic){
    if(newBasic == null || oldBasic == null ){
        return true;
    }
    if(newBasic.id != oldBasic.id){
        return true;
    }
    if(!stringEquals(newBasic.name, oldBasic.name)){
        return true;
    }
    if(!stringEquals(newBasic.url, oldBasic.url)){
        return true;
    }
    if(!stringEquals(newBasic.PV, oldBasic.PV)){
        return true;
    }
    return false;
}
/**
 * Compares type, url and date range; a null range on either side counts as changed.
 */
public boolean isMarketChanged(Market newMarket,Market oldMarket){
    if(newMarket == null || oldMarket == null ){
        return true;
    }
    if(newMarket.type != oldMarket.type){
        return true;
    }
    if(!stringEquals(newMarket.url, oldMarket.url)){
        return true;
    }
    if(isRangeChanged(newMarket.range, oldMarket.range)){
        return true;
    }
    return false;
}

public boolean isTextChanged(Text newText,Text oldText){
    if(newText == null || oldText == null ){
        return true;
    }
    if(!stringEquals(newText.desc, oldText.desc)){
        return true;
    }
    if(isRangeChanged(newText.range, oldText.range)){
        return true;
    }
    return false;
}
/**
 * Two ranges are equal only when both begin and end match exactly.
 */
public boolean isRangeChanged(DateRange newRange,DateRange oldRange){
    if(newRange == null || oldRange == null ){
        return true;
    }
    if(newRange.begin != oldRange.begin ||  newRange.end != oldRange.end){
        return true;
    }
    return false;
}
/**
 * Two nulls count as equal, one null against a non-null counts as different, and otherwise
 * String.equals decides.
 */
protected boolean stringEquals(String strA, String strB) {
    if (strA == null && strB == null) {
        return true;
    } else if (strA != null && strB == null) {
        return false;
    } else if (strA == null && strB != null) {
        return false;
    } else {
        return strA.equals(strB);
    }
} 
 public static class ShakeAnimItem {
     int offsetX = 0;
     int offsetY = 0;
     int shakeCount = 0;
     boolean started = false;
     boolean finished = false;
 }

}
