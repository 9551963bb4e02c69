/*
 * Builds and binds a favorites-list row for a rich-media item, and forwards that item. bindData
 * assembles title and subtitle text from the rich-media summary, decides whether the row uses
 * single-picture mode, and picks a publisher label. bindSummary then sets the thumbnail width and
 * the visibility and RelativeLayout rules of the title, subtitle and extra-text views.
 * singlePicMode and picUri are held on the holder and read later by adjustItemHeight,
 * forwardFavorite and handleEvent. A forward that needs a download marks the item as playing in
 * the factory, and handleEvent calls forwardFavorite again when a matching download event arrives,
 * which then completes the forward or shows a failure toast.
 */
package com.belbebex.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belbebex.FavoriteDataReport;
import com.belbebex.data.FavoriteData;
import com.belbebex.protocal.VelneliaCommonMessage;
import com.belbebex.util.ActionSheetUtil;
import com.belbebex.util.FavoriteFileUtil;
import com.belbebex.util.QfavText;
import com.belbebex.util.Util;
import com.tencent.mobileqq.activity.aio.item.TextItemBuilder;
import com.tencent.mobileqq.utils.NetworkUtil;

import cooperation.qqfav.QfavReport;
import cooperation.qqfav.QfavUtil;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import mqq.app.BaseActivity;

public class RichMediaViewHolder extends BaseItemViewHolder {
    /**
     * Uri of the first picture, recorded by the first single-picture forward attempt; forwarding
     * appends "140" or "280" to it, and handleEvent matches download events against it with "0"
     * appended.
     */
    private String picUri = "";
    /**
     * Set to true by bindData only when no title or subtitle text was built and the summary has
     * exactly one picture; it also drives the thumbnail width, text layout, row height and forward
     * path.
     */
    private boolean singlePicMode = false;

    public RichMediaViewHolder(BaseActivity activity, ItemViewFactory factory) {
        super(activity, factory);
    }

    @Override
    protected void adjustItemHeight(ViewGroup parent, View convertView) {
        // In single-picture mode the row height is the sum of its parts; for example picture 130 +
        // text 20 + a visible 24-pixel extra text gives 174, while a GONE extra text adds 0 and
        // gives 150.
        if (singlePicMode) {
            int height = picContainer.getLayoutParams().height;
            // 文本部分的高度
            height += textContainer.getLayoutParams().height;
            // 附加文案不显示时不计高度
            height += extraText.getVisibility() == View.GONE ? 0 : extraText
                    .getLayoutParams().height;
            itemContainer.setMinimumHeight(height);
            ViewGroup.LayoutParams params = itemContainer.getLayoutParams();
            params.height = height;
            itemContainer.setLayoutParams(params);
            // The convertView minimum also covers its own top and bottom padding, so the padded
            // row can still hold the item container at the summed height.
            convertView.setMinimumHeight(convertView.getPaddingTop()
                    + convertView.getPaddingBottom() + height);
        } else {
            super.adjustItemHeight(parent, convertView);
        }
    }

    @Override
    protected void bindData(FavoriteData data) {
        // The base binding runs first; if there is no rich-media summary the method returns here
        // and leaves the rich-media views unchanged.
        super.bindData(data);

        VelneliaCommonMessage.CollectionSummary summary = data.getCollectionSummary();
        if (summary == null || !summary.rich_media_summary.has())
            return;

        VelneliaCommonMessage.RichMediaSummary richMediaSummary = summary.rich_media_summary.get();
        if (richMediaSummary == null)
            return;

        // 图文 title + subtitle、brief
        final StringBuilder title = new StringBuilder();
        final StringBuilder subtitle = new StringBuilder();

        // Items from another business put title, sub_title and brief into subtitle, one per line,
        // and leave title empty. The row then shows this text in titleView through the one-text
        // branch.
        if (data.isFromOtherBiz()) {
            if (richMediaSummary.title.has()) {
                subtitle.append(com.belbebex.util.TextUtils.trim(richMediaSummary.title.get()));
            }
            if (richMediaSummary.sub_title.has()) {
                if (subtitle.length() > 0) {
                    subtitle.append("\n");
                }
                subtitle.append(com.belbebex.util.TextUtils.trim(richMediaSummary.sub_title.get()));
            }
            if (richMediaSummary.brief.has()) {
                if (subtitle.length() > 0) {
                    subtitle.append("\n");
                }
                subtitle.append(com.belbebex.util.TextUtils.trim(richMediaSummary.brief.get()));
            }
        } else {
            // For the item's own content the title stays separate; sub_title and brief are joined
            // in subtitle, and a newline is added only when subtitle already has text, so a
            // missing sub_title leaves no blank first line.
            if (richMediaSummary.title.has()) {
                title.append(com.belbebex.util.TextUtils.trim(richMediaSummary.title.get()));
            }
            if (richMediaSummary.sub_title.has()) {
                subtitle.append(com.belbebex.util.TextUtils.trim(richMediaSummary.sub_title.get()));
            }
            if (richMediaSummary.brief.has()) {
                if (subtitle.length() > 0) {
                    subtitle.append("\n");
                }
                subtitle.append(com.belbebex.util.TextUtils.trim(richMediaSummary.brief.get()));
            }
        }

        // 单图显示样式, title和副标题都为空 && 有单个缩略图
        singlePicMode = false;
        // Worked cases with no title and no subtitle text: 3 pictures gives a subtitle of "3"
        // followed by the picture-count string; exactly 1 picture turns on single-picture mode; 0
        // pictures leaves both empty.
        if ((title.length() == 0) && (subtitle.length() == 0)) {
            if (richMediaSummary.pic_list.size() > 1) {
                // 有多个缩略图，在副标题后面加上 共几张
                subtitle.append(richMediaSummary.pic_list.size()).append(
                        activity.getString(R.string.qfav_item_picture_num));
            } else if (richMediaSummary.pic_list.size() == 1) {
                singlePicMode = true;
            }
        }
        String publisher = null;
        // Items from another business always show a fixed label. Otherwise, for any category other
        // than 4, the publisher is reduced to its URI host; category 4 keeps the raw string.
        if (data.isFromOtherBiz()) {
            publisher = activity.getString(R.string.belbebex_dataline);
        } else if (richMediaSummary.publisher.has()) {
            publisher = richMediaSummary.publisher.get();
            try {
                if (4 != favoriteData.mCategory) {
                    if (!publisher.contains("://")) {
                        // 缺少 scheme 时补上，避免 URI 创建异常
                        publisher = "http://" + publisher;
                    }
                    publisher = (new URI(publisher)).getHost();
                }
            } catch (URISyntaxException e1) {
                e1.printStackTrace();
            }
        }
        // An empty or null publisher, including a null host, falls back to the prefixed author
        // name built from the author type and group fields.
        if (TextUtils.isEmpty(publisher)) {
            publisher = Util
                    .getPrefixedName(qfavAppInterface, data.mAuthorType, data.mAuthorGroupId, data.mAuthorGroupName);
        }

        bindSummary(richMediaSummary, title.toString(), subtitle.toString(), publisher);
    }

    /**
     * titleView, subtitleView and extraText share layout params across binds. Every branch sets
     * visibility and rules again so no state from a previous item remains.
     */
    private void bindSummary(VelneliaCommonMessage.RichMediaSummary summary, final String title, final String subtitle, final String publisher) {
        // 有发布者时在文本下方显示发布者
        final boolean hasPublisher = !TextUtils.isEmpty(publisher);

        String thumbPath = null;
        try {
            // thumbPath stays null when the returned index is not inside the list; 140 is passed
            // as the size for both the path lookup and the thumbnail.
            int index = FavoriteFileUtil.findLargestPicIndex(summary.pic_list.get());
            if (index < summary.pic_list.size()) {
                thumbPath = qfavAppInterface.getFavoriteService().getPicPath(favoriteData, summary.pic_list.get(index),
                        140);
            }

            // The picture container is hidden only for an item of its own with no pictures; items
            // from another business always show it, using the fixed icon for both the default and
            // the failure image.
            if ((summary.pic_list.size() <= 0) && (!favoriteData.isFromOtherBiz())) {
                picContainer.setVisibility(View.GONE);
            } else {
                picContainer.setVisibility(View.VISIBLE);
                int defaultResId = R.drawable.qfav_default_thumb;
                int failedResId = R.drawable.qfav_pic_load_fail;
                // 来自其他业务的收藏使用固定图标
                if (favoriteData.isFromOtherBiz()) {
                    defaultResId = R.drawable.qfav_image_info_dataline;
                    failedResId = R.drawable.qfav_image_info_dataline;
                }
                DisplayMetrics dm = activity.getResources().getDisplayMetrics();
                // Widths are density-independent units converted to pixels and rounded by adding
                // 0.5; at density 2.0, 130 becomes 260.5 and truncates to 260, and 65 becomes
                // 130.5 and truncates to 130.
                if (singlePicMode) {
                    // 单图比例不一样，需要单独设置宽度
                    ViewGroup.LayoutParams params = picContainer.getLayoutParams();
                    params.width = (int) (130 * dm.density + 0.5f);
                    picContainer.setLayoutParams(params);
                } else {
                    ViewGroup.LayoutParams params = picContainer.getLayoutParams();
                    params.width = (int) (65 * dm.density + 0.5f);
                    picContainer.setLayoutParams(params);
                }
                super.setThumbnail(thumbPath, 140, defaultResId, failedResId);
            }
        } catch (Exception e) {
            // Any failure while setting up the thumbnail hides the picture container, so the text
            // part of the row is still bound.
            e.printStackTrace();
            picContainer.setVisibility(View.GONE);
        }

        // Single-picture mode hides both text views and shows only the publisher, if there is one,
        // in one line below the thumbnail and aligned with its left edge.
        if (singlePicMode) {
            // 单图模式
            titleView.setVisibility(View.GONE);
            subtitleView.setVisibility(View.GONE);
            // 发布者
            if (!TextUtils.isEmpty(publisher)) {
                try {
                    extraText.setVisibility(View.VISIBLE);
                    extraText.setMaxLines(1);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) extraText
                            .getLayoutParams();
                    // An anchor of 0 removes the RIGHT_OF rule that the other layout may have set
                    // on this shared view during an earlier bind.
                    lp.addRule(RelativeLayout.RIGHT_OF, 0);
                    lp.addRule(RelativeLayout.BELOW, R.id.fav_thumb_view);
                    lp.addRule(RelativeLayout.ALIGN_LEFT, R.id.fav_thumb_view);
                    extraText.setLayoutParams(lp);
                    extraText.setText(publisher);
                } catch (Exception e) {
                    extraText.setVisibility(View.GONE);
                }
            } else {
                extraText.setVisibility(View.GONE);
            }

        } else {
            // 非单图样式
            titleView.setVisibility(View.VISIBLE);
            try {
                // With both texts present the title gets up to 2 lines, and how the subtitle and
                // publisher fit is decided after layout in the posted runnable.
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(subtitle)) {
                    // title、subtitle均不为空

                    // 设置title 2行
                    titleView.setMaxLines(2);
                    titleView.setText(new QfavText(com.belbebex.util.TextUtils.encodeSysFaces(title), 3, 20));

                    // Posted so titleView has been laid out first, because getLineCount is only
                    // reliable after layout. The title, subtitle and publisher together stay
                    // within three lines.
                    subtitleView.post(new Runnable() {
                        @Override
                        public void run() {
                            int lines = titleView.getLineCount();
                            if (hasPublisher) {
                                // With a publisher, a title that fills 2 lines leaves no room and
                                // the subtitle is hidden; a 1-line title leaves room for a gray
                                // 1-line subtitle, so the row stays at 3 lines.
                                if (lines == 2) {
                                    subtitleView.setVisibility(View.GONE);
                                } else {
                                    // subtitle显示1行
                                    subtitleView.setVisibility(View.VISIBLE);
                                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) subtitleView
                                            .getLayoutParams();
                                    lp.addRule(RelativeLayout.ALIGN_LEFT, 0);
                                    lp.addRule(RelativeLayout.BELOW, R.id.title_view);
                                    lp.addRule(RelativeLayout.RIGHT_OF, R.id.fav_thumb_view);
                                    subtitleView.setLayoutParams(lp);
                                    subtitleView.setTextColor(activity.getResources()
                                            .getColor(R.color.qfav_item_title_color_gray));
                                    subtitleView.setMaxLines(1);
                                    subtitleView.setText(new QfavText(com.belbebex.util.TextUtils
                                            .encodeSysFaces(subtitle), 3, 20));
                                }
                                // 显示发布者
                                extraText.setVisibility(View.VISIBLE);
                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) extraText
                                        .getLayoutParams();
                                lp.addRule(RelativeLayout.ALIGN_LEFT, 0);
                                // The publisher sits directly below the title when the subtitle is
                                // hidden, otherwise below content_view.
                                lp.addRule(RelativeLayout.BELOW,
                                        (subtitleView.getVisibility() == View.GONE) ? R.id.title_view
                                                : R.id.content_view);
                                lp.addRule(RelativeLayout.RIGHT_OF, R.id.fav_thumb_view);
                                extraText.setLayoutParams(lp);
                                extraText.setMaxLines(1);
                                extraText.setText(publisher);
                            } else {
                                extraText.setVisibility(View.GONE);
                                // subtitle按title行数显示1行或2行
                                subtitleView.setVisibility(View.VISIBLE);
                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) subtitleView
                                        .getLayoutParams();
                                lp.addRule(RelativeLayout.ALIGN_LEFT, 0);
                                lp.addRule(RelativeLayout.BELOW, R.id.title_view);
                                lp.addRule(RelativeLayout.RIGHT_OF, R.id.fav_thumb_view);
                                subtitleView.setLayoutParams(lp);
                                subtitleView.setTextColor(activity.getResources().getColor(
                                        R.color.qfav_item_title_color_black));
                                subtitleView.setMaxLines(lines == 2 ? 1 : 2);
                                subtitleView.setText(new QfavText(com.belbebex.util.TextUtils
                                        .encodeSysFaces(subtitle), 3, 20));
                            }
                        }
                    });

                } else {
                    // Reached when at most one of title and subtitle has text. That single text
                    // goes into titleView with up to 2 lines when a publisher follows or 3 lines
                    // when none does, and formatText is applied only on this path.
                    subtitleView.setVisibility(View.GONE);
                    titleView.setMaxLines(hasPublisher ? 2 : 3);
                    // Items from another business have an empty title, so their joined title,
                    // sub_title and brief text is shown here.
                    String text = TextUtils.isEmpty(title) ? subtitle : title;
                    text = TextItemBuilder.formatText(text, false);
                    titleView.setText(new QfavText(com.belbebex.util.TextUtils.encodeSysFaces(text), 3, 20));
                    if (!hasPublisher) {
                        extraText.setVisibility(View.GONE);
                    } else {
                        extraText.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) extraText
                                .getLayoutParams();
                        lp.addRule(RelativeLayout.ALIGN_LEFT, 0);
                        lp.addRule(RelativeLayout.BELOW, R.id.title_view);
                        lp.addRule(RelativeLayout.RIGHT_OF, R.id.fav_thumb_view);
                        extraText.setLayoutParams(lp);
                        extraText.setMaxLines(1);
                        extraText.setText(publisher);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void forwardFavorite() {
        // Two phases. If the factory marks this item as playing, this is a resume after a
        // download: the loading state and playing id are cleared, then the item is forwarded or a
        // failure toast is shown. Otherwise this is the first attempt, which forwards at once or
        // starts waiting.
        if (factory.isPlayingId(favoriteData.getId())) {
            super.setLoading(false, 0);
            factory.setPlayingId(-1L);
            if (singlePicMode) {
                // Single-picture mode was set only when the list had exactly one picture, so index
                // 0 is the picture the row shows.
                VelneliaCommonMessage.PicInfo info = favoriteData.getCollectionSummary().rich_media_summary.pic_list
                        .get(0);
                String defaultPath = qfavAppInterface.getFavoriteService()
                        .getPicPathWithOptions(favoriteData, info, 0, false, true);
                // Still no local path after the download finished means the download failed, so a
                // toast is shown instead of a forward.
                if (TextUtils.isEmpty(defaultPath)) {
                    QfavUtil.showToast(activity, R.string.belbebex_download_failed, 2);
                } else {
                    QfavReport.report(null, "User_Forward", 3, 0, 1);
                    ActionSheetUtil.forwardFile(activity, defaultPath, picUri + "280",
                            buildForwardIntent());
                    // The static forwarding flag is set after each forward is handed to
                    // ActionSheetUtil.
                    ItemViewFactory.mForwarding = true;
                }
                return;
            }
            // A non-single-picture item that still has no share url after the wait shows the
            // failure toast; with a url it falls through to the struct-message share below.
            if (TextUtils.isEmpty(favoriteData.mShare_url)) {
                QfavUtil.showToast(activity, R.string.belbebex_download_failed, 2);
                return;
            }
        } else {
            if (singlePicMode) {
                VelneliaCommonMessage.PicInfo info = favoriteData.getCollectionSummary().rich_media_summary.pic_list
                        .get(0);
                // picUri is recorded here so handleEvent can later match this picture's download
                // event against picUri + "0".
                picUri = info.uri.get();
                String defaultPath = qfavAppInterface.getFavoriteService()
                        .getPicPathWithOptions(favoriteData, info, 0, false, true);
                // With no local copy, the item is only marked as playing and set to loading when
                // the network is usable; the method returns and a later event for this id calls it
                // again.
                if (TextUtils.isEmpty(defaultPath)) {
                    if (!NetworkUtil.isNetSupport(qfavAppInterface.getApplication().getApplicationContext())) {
                        QfavUtil.showToast(activity, R.string.qfav_set_network, 2);
                    } else {
                        factory.setPlayingId(favoriteData.getId());
                        super.setLoading(true, R.string.belbebex_pic_downloading);
                    }
                    return;
                }
                QfavReport.report(null, "User_Forward", 3, 0, 1);
                ActionSheetUtil.forwardFile(activity, defaultPath, picUri + "140",
                        buildForwardIntent());
                ItemViewFactory.mForwarding = true;
                return;
            }
            // Without a share url the favorite file is downloaded first. For the item's own
            // content a false result undoes the playing and loading state and shows a failure
            // toast; the result is ignored for items from another business.
            if (TextUtils.isEmpty(favoriteData.mShare_url)) {
                if (!NetworkUtil.isNetSupport(qfavAppInterface.getApplication().getApplicationContext())) {
                    QfavUtil.showToast(activity, R.string.qfav_set_network, 2);
                } else {
                    factory.setPlayingId(favoriteData.getId());
                    super.setLoading(true, R.string.belbebex_pic_downloading);
                    if (favoriteData.isFromOtherBiz()) {
                        qfavAppInterface.getFavoriteService().downloadFavoriteFile(favoriteData, true);
                    } else {
                        if (!qfavAppInterface.getFavoriteService().downloadFavoriteFile(favoriteData, true)) {
                            super.setLoading(false, 0);
                            factory.setPlayingId(-1L);
                            QfavUtil.showToast(activity, R.string.belbebex_download_failed, 2);
                        }
                    }
                }
                return;
            }
        }
        // The first summary text is used as the title and the second, if present, as the
        // description; the publisher is read from extraText only while it is visible. A null or
        // empty list forwards nothing and reports nothing.
        List<String> summaryList = Util.getSummaryTexts(favoriteData, activity);
        if (summaryList != null && summaryList.size() > 0) {
            QfavReport.report(null, "User_Forward", FavoriteDataReport.getReportType(favoriteData), 0, 1);
            String title = summaryList.get(0);
            String publiser = extraText.getVisibility() == View.VISIBLE ? extraText.getText().toString()
                    : "";
            String desc = summaryList.size() > 1 ? summaryList.get(1) : "";
            ActionSheetUtil.shareStructMsg(activity, publiser, title, "", favoriteData.mShare_url,
                    desc,
                    buildForwardIntent());
            ItemViewFactory.mForwarding = true;
        }
    }

    @Override
    protected Intent createIntent() {
        Intent intent = new Intent(activity,
                RichMediaDetailActivity.class);
        // The base fillIntent adds the item's data to the intent that opens the detail screen.
        super.fillIntent(intent);
        return intent;
    }

    @Override
    public void handleEvent(int eventId, Object... args) {
        // The base class handles the event first. In case 3, args[0] is success, args[1] the id
        // and args[3] the uri. The forward resumes only when all four checks match; with picUri
        // "u" the expected uri is "u0".
        super.handleEvent(eventId, args);
        boolean success;
        switch (eventId) {
            case 3:
                success = (Boolean) args[0];
                if (success && (Long) args[1] == favoriteData.getId()
                        && (picUri + "0").equals((String) args[3])
                        && factory.isPlayingId(favoriteData.getId())) {
                    forwardFavorite();
                }
                break;
            // On success the thumbnail is refreshed from the FavoriteData in args[1]. Whether or
            // not it succeeded, a playing item calls forwardFavorite again, which then forwards or
            // shows a failure toast.
            case 6:
                success = (Boolean) args[0];
                if (success) {
                    FavoriteData data = (FavoriteData) args[1];
                    super.updateThumb(thumbView, data);
                }
                if (factory.isPlayingId(favoriteData.getId())) {
                    forwardFavorite();
                }

                break;

            case 9:
                success = (Boolean) args[0];
                if (success) {
                    // Unlike case 6, the data is loaded again from the favorite service by the id
                    // in args[1] before the thumbnail is refreshed.
                    FavoriteData data = qfavAppInterface.getFavoriteService().loadFavorite((Long) args[1], false);
                    super.updateThumb(thumbView, data);
                }
                if (factory.isPlayingId(favoriteData.getId())) {
                    forwardFavorite();
                }
                break;

            default:
                break;
        }
    }
}
