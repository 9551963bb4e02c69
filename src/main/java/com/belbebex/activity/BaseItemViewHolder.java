package com.belbebex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbebex.QfavAppInterface;
import com.belbebex.data.FavoriteData;
import com.belbebex.util.Util;
import com.tencent.image.URLDrawable;
import com.tencent.widget.ActionSheet;

import cooperation.qqfav.QfavUtil;

import mqq.app.BaseActivity;

/**
 * One row of the favourites list. A holder inflates its row (the common rich item row unless
 * the kind has its own), binds a favourite to it, opens the favourite's detail on a tap, and
 * offers forwarding, or a re-upload for a favourite that never reached the server, on a long
 * press. Events from the favourites service reach the holder of the favourite they concern.
 */
public abstract class BaseItemViewHolder implements View.OnClickListener, View.OnLongClickListener {
    /** The favourite whose content is being fetched for an action the user started. */
    public static long pendingFavoriteId = -1L;

    protected BaseActivity activity;
    protected Context context;
    protected ItemViewFactory factory;
    protected QfavAppInterface qfavAppInterface;
    public FavoriteData favoriteData;
    public View itemView;
    protected View actionView;
    protected float mDensity;

    protected View contentView;
    protected ViewGroup itemContainer;
    protected ViewGroup picContainer;
    protected ViewGroup textContainer;
    protected ImageView thumbView;
    protected ImageView statusIcon;
    protected TextView titleView;
    protected TextView subtitleView;
    protected TextView summaryView;
    protected TextView extraText;
    protected TextView authorView;
    protected TextView descView;
    protected View deleteView;
    protected View detailView;
    protected boolean loading = false;

    public BaseItemViewHolder(BaseActivity activity, ItemViewFactory factory) {
        this.activity = activity;
        this.context = activity;
        this.factory = factory;
        this.qfavAppInterface = (QfavAppInterface) activity.getAppRuntime();
        this.mDensity = activity.getResources().getDisplayMetrics().density;
    }

    public View createView(FavoriteData favorite, ViewGroup parent) {
        View view = inflate();
        if (view == null) {
            return null;
        }
        this.itemView = view;
        view.setTag(this);
        if (this.actionView == null) {
            this.actionView = view;
        }
        this.actionView.setOnClickListener(this);
        return bindView(view, favorite);
    }

    public View bindView(View view, FavoriteData favorite) {
        if (favorite == null) {
            return view;
        }
        this.favoriteData = favorite;
        bindData(favorite);
        refreshStatus();
        updateContentDescription(favorite);
        adjustItemHeight((ViewGroup) view.getParent(), view);
        return view;
    }

    /** The common rich item row. */
    protected View inflate() {
        View view = activity.getLayoutInflater().inflate(R.layout.list_item_rich_media, null);
        if (view == null) {
            return null;
        }
        initViews(view);
        return view;
    }

    protected void initViews(View view) {
        View content = view.findViewById(R.id.fav_img_content);
        this.actionView = content != null ? content : view;
        this.contentView = view.findViewById(R.id.content_view);
        this.itemContainer = (ViewGroup) view.findViewById(R.id.fav_item_container);
        this.picContainer = (ViewGroup) view.findViewById(R.id.fav_pic_container);
        this.textContainer = (ViewGroup) view.findViewById(R.id.fav_text_container);
        this.thumbView = (ImageView) view.findViewById(R.id.fav_thumb_view);
        this.statusIcon = (ImageView) view.findViewById(R.id.fav_status_icon);
        this.titleView = (TextView) view.findViewById(R.id.title_view);
        this.subtitleView = (TextView) view.findViewById(R.id.subtitle);
        this.summaryView = (TextView) view.findViewById(R.id.qfav_item_summary);
        this.extraText = (TextView) view.findViewById(R.id.fav_extra_text);
        this.authorView = (TextView) view.findViewById(R.id.list_item_author);
        this.descView = (TextView) view.findViewById(R.id.fav_desc_view);
    }

    /** Shows the favourite; kinds add their own content. */
    protected void bindData(FavoriteData data) {
        this.favoriteData = data;
        if (this.authorView != null) {
            String author = Util.getPrefixedName(qfavAppInterface, data.mAuthorType, data.mAuthorGroupId, data.mAuthorGroupName);
            this.authorView.setText(author);
        }
    }

    /** A favourite kept only on this device (status 3) shows the failed-upload mark. */
    protected void refreshStatus() {
        if (this.statusIcon == null || this.favoriteData == null) {
            return;
        }
        this.statusIcon.setVisibility(this.favoriteData.mStatus == 3 || this.loading ? View.VISIBLE : View.GONE);
    }

    protected void updateContentDescription(FavoriteData data) {
        if (this.itemView != null && this.titleView != null) {
            this.itemView.setContentDescription(this.titleView.getText());
        }
    }

    protected void adjustItemHeight(ViewGroup parent, View convertView) {
    }

    /** While content is fetched for an action, the row says so. */
    protected void setLoading(boolean show, int textId) {
        this.loading = show;
        if (this.subtitleView != null && show && textId != 0) {
            this.subtitleView.setVisibility(View.VISIBLE);
            this.subtitleView.setText(textId);
        }
        refreshStatus();
    }

    protected void setThumbnail(String url, int size, int loadingResId, int failedResId) {
        if (this.thumbView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (loadingResId != 0) {
                this.thumbView.setImageResource(loadingResId);
            }
            return;
        }
        URLDrawable drawable = this.factory.loadThumbnail(url, size, size, loadingResId, failedResId);
        this.thumbView.setImageDrawable(drawable);
    }

    /** Shows the favourite's first picture, when it has one on this device. */
    protected void updateThumb(ImageView view, FavoriteData data) {
        if (view == null || data == null || data.getPicInfoList() == null || data.getPicInfoList().isEmpty()) {
            return;
        }
        String path = this.qfavAppInterface.getFavoriteService().getPicPath(data, data.getPicInfoList().get(0), 0);
        if (!TextUtils.isEmpty(path)) {
            view.setImageDrawable(this.factory.loadThumbnail(path, view.getWidth(), view.getHeight(), 0, 0));
        }
    }

    /** The detail screen of the favourite, or null when the kind has none. */
    protected abstract Intent createIntent();

    /** The favourite's id and kind for the screen that opens it. */
    protected void fillIntent(Intent intent) {
        intent.putExtra("lId", this.favoriteData.getId());
        intent.putExtra("nType", this.favoriteData.mType);
        intent.putExtra("category", (int) this.favoriteData.mCategory);
    }

    /** Where a forwarded favourite goes: the chat of a session list, else the user's pick. */
    protected Intent buildForwardIntent() {
        Intent intent = new Intent();
        if (this.factory.isSessionMode()) {
            intent.putExtra("uin", this.factory.getSessionUin());
            intent.putExtra("uintype", this.factory.getSessionType());
            intent.putExtra("troop_uin", this.factory.getTroopUin());
        }
        intent.putExtra("lId", this.favoriteData.getId());
        return intent;
    }

    protected void forwardFavorite() {
        QfavUtil.showToast(this.activity, R.string.qfav_item_forward_unsupported, 1);
    }

    /** The favourite's content was fetched again (event 5) or its upload moved on. */
    public void handleEvent(int eventCode, Object... args) {
        if (this.favoriteData == null) {
            return;
        }
        if (eventCode == 5 && args.length > 1 && args[1] instanceof Long && ((Long) args[1]) == this.favoriteData.getId()) {
            setLoading(false, 0);
        }
        refreshStatus();
    }

    /** A result for the favourite (event 2) ends the re-upload the row showed as loading. */
    public void handleMessage(int event, Message msg) {
        if (event == 2) {
            setLoading(false, 0);
        }
        refreshStatus();
    }

    /** Called when a re-upload the user asked for has started. */
    public void onReuploadStarted() {
        this.favoriteData.mStatus = 3;
        this.loading = true;
        refreshStatus();
    }

    /** Fetches the favourite's content again after a failed download. */
    protected void retryDownload() {
        this.qfavAppInterface.getFavoriteService().downloadFavoriteFile(this.favoriteData, true);
    }

    public void onClick(View v) {
        if (this.favoriteData == null) {
            return;
        }
        if (this.factory.clickCallback != null && this.factory.clickCallback.isSelectionMode()) {
            this.factory.toggleItemSelection(this.itemView, this.favoriteData.getId());
            return;
        }
        Intent intent = createIntent();
        if (intent != null) {
            this.activity.startActivity(intent);
        }
    }

    /** The long-press sheet: re-upload for a favourite not on the server, else forward. */
    public boolean onLongClick(View v) {
        if (this.favoriteData == null) {
            return false;
        }
        final ActionSheet sheet = ActionSheet.create(this.activity);
        if (this.favoriteData.mStatus == 3) {
            sheet.addButton(R.string.qfav_process_item_resume);
            sheet.addCancelButton(R.string.cancel);
            sheet.setOnButtonClickListener(new BaseItemViewHolderActionListener(this, sheet));
        } else {
            sheet.addButton(R.string.qfav_item_forward);
            sheet.addCancelButton(R.string.cancel);
            sheet.setOnButtonClickListener(new ActionSheet.OnButtonClickListener() {
                public void OnClick(View view, int which) {
                    if (which == 0) {
                        forwardFavorite();
                    }
                    sheet.dismiss();
                }
            });
        }
        sheet.show();
        return true;
    }
}
