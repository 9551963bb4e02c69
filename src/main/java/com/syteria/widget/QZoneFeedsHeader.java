/*
 * Builds the feed list's header view in code and keeps it in step with account data and the list's
 * gestures. attach must run first: it creates the header, the cover container, the avatar row, the
 * bubble and two banner places, and adds the header to the list. Before that, the other methods
 * find their fields null and do nothing. init and doRefresh fill in the avatar, nickname and VIP
 * dress, and onRefreshFinish applies cover and decoration data from a refresh result. Pulls,
 * pause, resume, destroy and handler messages are passed on to the cover container.
 */
package com.syteria.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.common.account.LoginData;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.event.Event;
import com.syteria.component.banner.manager.HotBannerManager;
import com.syteria.component.banner.manager.TopBannerManager;
import com.syteria.feed.business.model.BannerStruct;
import com.syteria.personalize.business.QzoneCustomService;
import com.syteria.personalize.model.CustomNaviCacheData;
import com.syteria.proxy.covercomponent.CoverComponentProxy;
import com.syteria.proxy.covercomponent.adapter.CoverResAdapter;
import com.syteria.proxy.covercomponent.ui.IQZoneCoverContainer;
import com.syteria.proxy.vipcomponent.VipComponentProxy;
import com.syteria.proxy.vipcomponent.model.QzoneVipInfo;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.tencent.widget.AbsListView;

import cooperation.qzone.model.CoverCacheData;

/**
 * The friend feed's header, the list's first row: the account's cover with its avatar (and VIP
 * dress) and nickname, a bubble over the cover, then the top and hot banner places (their
 * managers show the banners there). It follows the list's pull and the screen's life.
 */
public class QZoneFeedsHeader {
    /** The banner managers look their container up under this id in the place they are given. */
    static final int BANNER_CONTAINER_ID = 2131238107;

    private final Activity mActivity;
    /**
     * The logged-in account's uin, read once at construction; because the field is final, a later
     * account change is not seen here.
     */
    private final long mUin;
    private LinearLayout mHeader;
    private IQZoneCoverContainer mCoverContainer;
    private AvatarImageView mAvatar;
    private ImageView mAvatarVip;
    private TextView mNickName;
    private TextView mCoverBubble;
    /**
     * How far the list is pulled past its top, in pixels; a non-zero value tells onPullEnd that a
     * pull reached the cover.
     */
    private int mPullDistance;

    public QZoneFeedsHeader(Activity activity) {
        mActivity = activity;
        mUin = LoginData.getInstance().getUin();
    }

    /** Builds the header and puts it at the top of {@code listView}. */
    public void attach(QZonePullToRefreshListView listView) {
        float density = mActivity.getResources().getDisplayMetrics().density;
        mHeader = new LinearLayout(mActivity);
        mHeader.setOrientation(LinearLayout.VERTICAL);
        // List rows need AbsListView layout params; the fully qualified framework class is used
        // because the imported AbsListView is a different class.
        mHeader.setLayoutParams(new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout coverPlace = new FrameLayout(mActivity);
        // The cover place is a fixed 200 dp tall; at density 3.0 that is 600 px.
        mHeader.addView(coverPlace, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (200 * density)));
        // The cover container is made for this place and account, and its attached view is set to
        // fill the place.
        mCoverContainer = CoverComponentProxy.g.getUiInterface().getCoverContainerInstance(mActivity, coverPlace, mUin,
                CoverResAdapter.getInstance());
        mCoverContainer.setActivity(mActivity);
        View coverView = mCoverContainer.getAttachView();
        coverView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout owner = new LinearLayout(mActivity);
        owner.setOrientation(LinearLayout.HORIZONTAL);
        owner.setGravity(Gravity.CENTER_VERTICAL);
        int avatarSize = (int) (56 * density);
        FrameLayout avatarPlace = new FrameLayout(mActivity);
        mAvatar = new AvatarImageView(mActivity);
        avatarPlace.addView(mAvatar, new FrameLayout.LayoutParams(avatarSize, avatarSize));
        mAvatarVip = new ImageView(mActivity);
        // The VIP dress overlays the avatar at the same size and stays hidden until
        // refreshAvatarVip finds a picture.
        mAvatarVip.setVisibility(View.GONE);
        avatarPlace.addView(mAvatarVip, new FrameLayout.LayoutParams(avatarSize, avatarSize));
        owner.addView(avatarPlace);
        mNickName = new TextView(mActivity);
        mNickName.setTextColor(0xFFFFFFFF);
        mNickName.setTextSize(16);
        mNickName.setPadding((int) (8 * density), 0, 0, 0);
        owner.addView(mNickName);
        FrameLayout.LayoutParams ownerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT);
        ownerParams.leftMargin = (int) (12 * density);
        ownerParams.bottomMargin = (int) (12 * density);
        // Pinned to the cover place's bottom left, 12 dp in from each edge.
        coverPlace.addView(owner, ownerParams);
        mAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap opens the account's own home page through the scheme handler, using the
                // uin read at construction.
                QZoneSchemeManager.handleScheme("mqzone://arouse/homepage?uin=" + mUin, mActivity, null);
            }
        });

        // The bubble sits at the cover place's top right, 56 dp down, and stays hidden until
        // handleCoverBubbleBanner gets a banner with text.
        mCoverBubble = new TextView(mActivity);
        mCoverBubble.setBackgroundColor(0xCC000000);
        mCoverBubble.setTextColor(0xFFFFFFFF);
        mCoverBubble.setPadding((int) (8 * density), (int) (4 * density), (int) (8 * density), (int) (4 * density));
        mCoverBubble.setVisibility(View.GONE);
        FrameLayout.LayoutParams bubbleParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        bubbleParams.topMargin = (int) (56 * density);
        bubbleParams.rightMargin = (int) (12 * density);
        coverPlace.addView(mCoverBubble, bubbleParams);

        // Each manager gets its own place holding a hidden container with BANNER_CONTAINER_ID; top
        // banners come first, then hot ones, all below the cover.
        TopBannerManager.get(mActivity).initUI(addBannerPlace());
        HotBannerManager.get(mActivity).initUI(addBannerPlace());
        // Added last, once all children exist; this list adds its pull header in its constructor,
        // so that header stays the first row.
        listView.addHeaderView(mHeader);
    }

    /**
     * Both banner places use the same container id, so a lookup by id must start from the place
     * returned here, not from the whole header.
     */
    private View addBannerPlace() {
        FrameLayout place = new FrameLayout(mActivity);
        FrameLayout container = new FrameLayout(mActivity);
        container.setId(BANNER_CONTAINER_ID);
        container.setVisibility(View.GONE);
        place.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeader.addView(place, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return place;
    }

    /** Fills the header for the account: its cover, avatar, nickname, VIP dress and decoration. */
    public void init() {
        if (mHeader == null) {
            return;
        }
        // Shows the cached cover before any network result; onRefreshFinish later replaces it with
        // a fresher one.
        mCoverContainer.setCacheCover(mUin);
        doRefresh();
        updateCustomDressUp(QzoneCustomService.getInstance().getNaviDeco(mUin));
    }

    /** Shows what the screen put off while it opened. */
    public void delayShow(boolean needRefresh) {
        if (mCoverContainer != null) {
            mCoverContainer.delayShow();
        }
    }

    /** Reads the account's avatar, nickname and VIP dress again. */
    public void doRefresh() {
        if (mHeader == null) {
            return;
        }
        mAvatar.loadAvatar(mUin);
        mNickName.setText(LoginData.getInstance().getNickName(String.valueOf(mUin)));
        refreshAvatarVip();
    }

    /** The avatar's VIP dress (the picture the VIP component keeps for the account). */
    public void refreshAvatarVip() {
        if (mAvatarVip == null) {
            return;
        }
        // The VIP info is read on the calling thread, while the bitmap is applied inside post so
        // the view change runs on the UI thread; a null info or bitmap hides the dress.
        final QzoneVipInfo info = VipComponentProxy.g.getServiceInterface().getVipInfo(LoginData.getInstance().getUinString());
        mAvatarVip.post(new Runnable() {
            @Override
            public void run() {
                Bitmap dress = info == null ? null : info.getBitMap();
                mAvatarVip.setImageBitmap(dress);
                mAvatarVip.setVisibility(dress == null ? View.GONE : View.VISIBLE);
            }
        });
    }

    /** The nickname takes the decoration's text color (the default without one). */
    public void updateCustomDressUp(CustomNaviCacheData naviData) {
        if (mNickName == null) {
            return;
        }
        // btnTextColor is narrowed to an int ARGB value and is read only after hasCustomNavi
        // accepts naviData.
        mNickName.setTextColor(QzoneCustomService.hasCustomNavi(naviData) ? (int) naviData.btnTextColor : 0xFFFFFFFF);
    }

    /** The bubble over the cover: its text; a tap opens its page and closes it. */
    public void handleCoverBubbleBanner(final BannerStruct bannerStruct) {
        // When the banner has no description nothing changes, so an earlier bubble stays as it
        // was.
        if (mCoverBubble == null || bannerStruct == null || bannerStruct.buAdBannerData == null
                || TextUtils.isEmpty(bannerStruct.buAdBannerData.description)) {
            return;
        }
        mCoverBubble.setText(bannerStruct.buAdBannerData.description);
        mCoverBubble.setVisibility(View.VISIBLE);
        // The listener holds this banner, so a later call replaces both the text and the target.
        // The bubble hides before the scheme is handled, and an empty jump url only closes it.
        mCoverBubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCoverBubble.setVisibility(View.GONE);
                String url = bannerStruct.buAdBannerData.strJmpUrl;
                if (!TextUtils.isEmpty(url)) {
                    QZoneSchemeManager.handleScheme(url, mActivity, null);
                }
            }
        });
    }

    /** The new cover and decoration a refresh of the feed brought. */
    public void onRefreshFinish(QZoneResult result) {
        if (mCoverContainer == null || result == null || result.getBundle() == null) {
            return;
        }
        // Each part is optional: a result without a cover keeps the current one, and one without
        // decoration keeps the nickname color.
        CoverCacheData cover = (CoverCacheData) result.getBundle().getParcelable("CoverCacheData");
        if (cover != null) {
            mCoverContainer.setCacheCover(mUin, cover);
        }
        CustomNaviCacheData navi = (CustomNaviCacheData) result.getBundle().getParcelable("CustomNaviCacheData");
        if (navi != null) {
            updateCustomDressUp(navi);
        }
    }

    public void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void onListViewScrollIdle() {
    }

    /** A pull past the list's top ({@code scrollY} below 0): the cover follows. */
    public void onListViewScrollChanged(int firstVisibleItem, int visibleCount, int totalCount, int scrollY) {
        // Only a pull at the list's top counts: scrollY -80 gives mPullDistance 80, and the
        // negative value is passed on as both arguments.
        if (mCoverContainer != null && firstVisibleItem == 0 && scrollY < 0) {
            mPullDistance = -scrollY;
            mCoverContainer.dispatchPullEvent(scrollY, scrollY);
        }
    }

    public void onPullEnd() {
        // Only tells the container when a pull was recorded, so releasing a plain scroll does
        // nothing; the distance is reset first.
        if (mCoverContainer != null && mPullDistance > 0) {
            mPullDistance = 0;
            mCoverContainer.onPullEnd();
        }
    }

    /** How opaque (0 to 255) the views over the cover are drawn. */
    public int getForegroundTrans() {
        // Before attach there is no cover, and fully opaque 255 is reported.
        return mCoverContainer == null ? 255 : mCoverContainer.getTransparency();
    }

    public View getFeedsHeader() {
        // Null until attach runs.
        return mHeader;
    }

    public void onHandleMessage(Message msg) {
        // Handler messages go to the cover container; before attach they are dropped.
        if (mCoverContainer != null) {
            mCoverContainer.onHandleMessage(msg);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNetStateChanged(boolean state) {
    }

    public void onEventUIThread(Event event) {
    }

    /**
     * The screen's lifecycle reaches the cover container through these three methods, and each
     * does nothing before attach.
     */
    public void onResume() {
        if (mCoverContainer != null) {
            mCoverContainer.onResume();
        }
    }

    public void onPause() {
        if (mCoverContainer != null) {
            mCoverContainer.onPause();
        }
    }

    public void onDestroy() {
        if (mCoverContainer != null) {
            mCoverContainer.onDestory();
        }
    }
}
