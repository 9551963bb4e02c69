/*
 * Binds a picture favorite to a list row and forwards it. bindData takes the first picture of the
 * gallery summary, looks up its thumbnail path (null when there is no picture) and hides the
 * author line when there is no prefixed name; adjustItemHeight then sizes the row from the visible
 * child heights. forwardFavorite needs the full local file. If the file is missing, it marks this
 * favorite as the factory's playing id and shows a loading state, and when handleEvent type 3
 * later reports a matching picture path, forwardFavorite runs again.
 */
package com.belbebex.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbebex.FavoriteDataReport;
import com.belbebex.data.FavoriteData;
import com.belbebex.protocal.VelneliaCommonMessage;
import com.belbebex.util.ActionSheetUtil;
import com.belbebex.util.Util;
import com.tencent.qphone.base.util.QLog;

import cooperation.qqfav.QfavReport;
import cooperation.qqfav.QfavUtil;

import mqq.app.BaseActivity;

public class PictureItemViewHolder extends BaseItemViewHolder{
    private static final String TAG = "PictureItemViewHolder";
    private String thumbUrl = null;
    /**
     * The current row's first picture, or null. It is reset on every bind so a picture from an
     * earlier bind is not kept.
     */
    private VelneliaCommonMessage.PicInfo picInfo = null;

    public PictureItemViewHolder(BaseActivity activity, ItemViewFactory factory) {
        super(activity, factory);
    }

    @Override
    protected void bindData(FavoriteData data) {
        super.bindData(data);
        VelneliaCommonMessage.CollectionSummary summary = data.getCollectionSummary();
        VelneliaCommonMessage.GallerySummary gallerySummary = null;
        if(summary != null && summary.gallery_summary.has()){
            gallerySummary = summary.gallery_summary.get();
        }

        String thunmbUrl = null;
        picInfo = null;
        if(gallerySummary != null && gallerySummary.pic_list.size() != 0){
            picInfo = gallerySummary.pic_list.get(0);
            thunmbUrl = qfavAppInterface.getFavoriteService().getPicPath(data, picInfo, 280);
        }
        super.setThumbnail(thunmbUrl, 280, 0, 0);
        this.thumbUrl = thunmbUrl;

        String authorName = Util.getPrefixedName(qfavAppInterface, data.mAuthorType, data.mAuthorGroupId, data.mAuthorGroupName);
        if(TextUtils.isEmpty(authorName)){
            authorView.setVisibility(View.GONE);
        }else{
            authorView.setText(authorName);
            authorView.setVisibility(View.VISIBLE);
        }

        if(QLog.isDevelopLevel()){
            QLog.i("belbebex", 4, "PictureItemViewHolder.setData(" + data.getId() + "): thumb=" + thunmbUrl);
        }

    }

    @Override
    protected void adjustItemHeight(ViewGroup parent, View listItemView) {
        // Content height is the sum of the thumbnail, description and author layout heights, with
        // the author counted as 0 when hidden; for example 100 + 40 + 20 = 160. The row's minimum
        // height adds its top and bottom padding to that sum.
        int authorViewHeight =
                authorView.getVisibility() == View.GONE ? 0 : authorView.getLayoutParams().height;
        int contentHeight =
                thumbView.getLayoutParams().height + descView.getLayoutParams().height + authorViewHeight;
        contentView.setMinimumHeight(contentHeight);
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        lp.height = contentHeight;
        contentView.setLayoutParams(lp);
        listItemView.setMinimumHeight(listItemView.getPaddingTop() + listItemView.getPaddingBottom() + contentHeight);
    }

    @Override
    protected Intent createIntent() {
        Intent intent = new Intent(activity, RichMediaDetailActivity.class);
        super.fillIntent(intent);
        return intent;
    }

    @Override
    protected View inflate() {
        // If inflation yields null, null is returned and no views are set up.
        View contentView = activity.getLayoutInflater().inflate(R.layout.list_item_rich_media, null);
        if(contentView == null){
            return null;
        }
        super.initViews(contentView);
        thumbView = (ImageView) contentView.findViewById(R.id.list_item_thumbnail);
        authorView = (TextView) contentView.findViewById(R.id.list_item_author);
        return contentView;
    }

    @Override
    protected void forwardFavorite() {
        // There are three cases. If a fetch is pending for this favorite, it is cleared, and if
        // the file is still absent the forward is reported as cancelled. If nothing is pending and
        // there is no file, a fetch is marked pending and the method returns. Otherwise the file
        // is forwarded.
        String localPath = qfavAppInterface.getFavoriteService().getPicPathWithOptions(favoriteData, picInfo, 0, false, true);
        if(factory.isPlayingId(favoriteData.getId())){
            super.setLoading(false, 0);
            factory.setPlayingId(-1);
            if(TextUtils.isEmpty(localPath)){
                QfavUtil.showToast(activity, R.string.media_fetch_cancelled, 2);
                return;
            }
        }else if(TextUtils.isEmpty(localPath)){ // 强制发起拉取
            factory.setPlayingId(favoriteData.getId());
            super.setLoading(true, R.string.media_fetching);
            return;
        }

        QfavReport.report(null, "User_Forward", FavoriteDataReport.getReportType(favoriteData), 0, 1);
        ActionSheetUtil.forwardFile(activity, localPath, thumbUrl, super.buildForwardIntent());
    }

    @Override
    public void handleEvent(int type, Object... args) {
        // For type 3, args[4] must hold a path. It is compared with this favorite's picture path,
        // and only the favorite awaiting a fetch reacts by retrying the forward, which then either
        // finds the file or reports the cancellation.
        super.handleEvent(type, args);
        if(type == 3){
            if(this.factory.isPlayingId(this.favoriteData.getId())) {
                String thumbPath = this.qfavAppInterface.getFavoriteService().queryPicPath(this.favoriteData, this.picInfo, 0);
                if (thumbPath != null && thumbPath.equals((String) args[4])) {
                    this.forwardFavorite();
                }
            }
        }
    }
}
