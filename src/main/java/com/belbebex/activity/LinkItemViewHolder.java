/*
 * Renders a favorite that carries a link summary as a list row and handles taps on it. bindData
 * takes the thumbnail from the first picture and fills the title, brief and publisher, using the
 * link's host when there is no publisher. It waits until the title has been laid out before
 * deciding whether to show the subtitle. When the link summary's type is 2, the thumbnail becomes
 * a play/stop toggle for the shared music player, and setThumbnail reads that player's state to
 * pick the icon. forwardFavorite shares the texts already shown in the title and summary views, so
 * it depends on bindData having run first.
 */
package com.belbebex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.belbebex.FavoriteDataReport;
import com.belbebex.data.FavoriteData;
import com.belbebex.protocal.VelneliaCommonMessage;
import com.belbebex.util.ActionSheetUtil;
import com.belbebex.util.TextUtils;
import com.belbebex.util.Util;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.music.SongInfo;
import com.tencent.qphone.base.util.QLog;

import cooperation.qqfav.QfavReport;

import java.net.URI;
import java.net.URISyntaxException;

import mqq.app.BaseActivity;

public class LinkItemViewHolder extends BaseItemViewHolder {
    private static final String TAG = "LinkItemViewHolder";
    public LinkItemViewHolder(BaseActivity activity, ItemViewFactory factory) {
        super(activity, factory);

    }

    /**
     * Set in bindData from a fixed prefix and the favorite's id, just before the thumbnail is
     * loaded.
     */
    String thumbTag = null;
    @Override
    protected void setThumbnail(String url, int sizePX,int bgResId, int failureResId) {
        // Music links draw the cover as the background and put a play or stop icon on top of it,
        // so the icon can change without reloading the cover.
        if (thumbView != null && isMusicType()) {
            thumbView.setContentDescription(activity.getResources().getString(
                    R.string.sb_link_item_voic_txt));
            // Loads the cover at the view's current width and height, not at sizePX.
            URLDrawable drawable = factory.loadThumbnail(url,
                    thumbView.getWidth(), thumbView.getHeight(),bgResId,failureResId);
            thumbView.setBackgroundDrawable(drawable);
            // The icon shows whether the shared player is playing this favorite's id at the time
            // of binding.
            if (qfavAppInterface.getMusicPlayer().isSongPlaying(favoriteData.getId())) {
                thumbView.setImageResource(R.drawable.qfav_list_music_stop);
                if (QLog.isDevelopLevel()) {
                    QLog.i(TAG, 4, "setdata,qfav_list_music_stop");
                }
            } else {
                thumbView.setImageResource(R.drawable.qfav_list_music_play);
                if (QLog.isDevelopLevel()) {
                    QLog.i(TAG, 4, "setdata,qfav_list_music_play");
                }
            }
        } else if (thumbView != null) {
            thumbView.setContentDescription(activity.getResources().getString(R.string.qfav_picfrom_link));
            // Links that are not music use the base thumbnail loading with a link-specific content
            // description.
            super.setThumbnail(url,sizePX, bgResId,failureResId);
        }

        // Only non-music thumbnails are made unfocusable; music thumbnails keep their focus
        // setting because they take clicks.
        if (thumbView != null && !isMusicType()) {
            thumbView.setFocusable(false);
        }
    }

    @Override
    protected void bindData(FavoriteData data) {
        super.bindData(data);

        VelneliaCommonMessage.CollectionSummary summary = data.getCollectionSummary();
        // Items without a link summary keep whatever the base bindData set and get no
        // link-specific content.
        VelneliaCommonMessage.LinkSummary linkSummary = (summary == null || !summary.link_summary
                .has()) ? null : summary.link_summary.get();
        if (linkSummary == null)
            return;

        String url = null;
        // Only the first picture is used; with no pictures url stays null, and the link thumb
        // drawable serves as both background and failure image.
        if (linkSummary.pic_list.size() > 0) {
            VelneliaCommonMessage.PicInfo pic = linkSummary.pic_list.get(0);
            url = qfavAppInterface.getFavoriteService().getPicPath(data, pic, 140);
        }

        thumbTag = "2" + favoriteData.getId();
        setThumbnail(url, 140,R.drawable.qfav_list_link_thumb,R.drawable.qfav_list_link_thumb);

        String title = linkSummary.title.get();
        String subtitle = linkSummary.brief.get();
        String source = TextUtils.trim(linkSummary.publisher.get());
        // When both title and brief are empty, the raw link becomes the title so the row still has
        // a heading.
        if (android.text.TextUtils.isEmpty(title)
                && android.text.TextUtils.isEmpty(subtitle)) {
            title = linkSummary.uri.get();
        }

        if (android.text.TextUtils.isEmpty(source)) {
            try {
                String link = linkSummary.uri.get();
                link = (link.contains("://") ? link : "http://" + link);
                URI uri = new URI(link);
                source = uri.getHost();
            } catch (URISyntaxException e) {

                // On a malformed link, source keeps its empty value and the summary line shows
                // nothing.
                e.printStackTrace();
            }
        }

        // If only one of title and brief is present, that one text fills the title and the
        // subtitle row is hidden. For example, title "" and brief "Foo" shows "Foo" as the title.
        if (android.text.TextUtils.isEmpty(title)
                || android.text.TextUtils.isEmpty(subtitle)) {
            title = android.text.TextUtils.isEmpty(title) ? subtitle : title;
            titleView.setText(title);
            titleView.setMaxLines(2);
            subtitleView.setVisibility(View.GONE);
            summaryView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) summaryView
                    .getLayoutParams();
            // addRule with 0 removes the ALIGN_LEFT rule, so the summary is placed only by BELOW
            // and RIGHT_OF.
            params.addRule(RelativeLayout.ALIGN_LEFT, 0);
            params.addRule(RelativeLayout.BELOW, R.id.qfav_item_title);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.qfav_item_thumb);
            summaryView.setLayoutParams(params);
            summaryView.setMaxLines(1);
            summaryView.setText(source);
        } else {
            titleView.setText(title);
            titleView.setMaxLines(2);

            // Final copies are needed so the posted Runnable can read these values.
            final String text = source;
            final String subtext = subtitle;
            // the subtitle is only shown when the title fits in one line, which is known after layout
            subtitleView.post(new Runnable() {

                @Override
                public void run() {
                    RelativeLayout.LayoutParams params;
                    // The line count is only known after layout. A title that wraps to two lines
                    // hides the subtitle; any other count shows it.
                    int lines = titleView.getLineCount();
                    if (lines == 2) {
                        subtitleView.setVisibility(View.GONE);
                    } else {
                        subtitleView.setVisibility(View.VISIBLE);
                        params = (RelativeLayout.LayoutParams) subtitleView.getLayoutParams();
                        params.addRule(RelativeLayout.ALIGN_LEFT, 0);
                        params.addRule(RelativeLayout.BELOW,
                                R.id.qfav_item_title);
                        params.addRule(RelativeLayout.RIGHT_OF,
                                R.id.qfav_item_thumb);
                        subtitleView.setLayoutParams(params);
                        subtitleView.setTextColor(activity.getResources().getColor(
                                R.color.qfav_textcolor));
                        subtitleView.setMaxLines(1);
                        subtitleView.setText(subtext);
                    }

                    summaryView.setVisibility(View.VISIBLE);
                    params = (RelativeLayout.LayoutParams) summaryView.getLayoutParams();
                    params.addRule(RelativeLayout.ALIGN_LEFT, 0);
                    // The summary anchors under the subtitle only when the subtitle stayed
                    // visible; otherwise it anchors under the title.
                    params.addRule(
                            RelativeLayout.BELOW,
                            subtitleView.getVisibility() == View.GONE ? R.id.qfav_item_title
                                    : R.id.subtitle);
                    params.addRule(RelativeLayout.RIGHT_OF,
                            R.id.qfav_item_thumb);
                    summaryView.setLayoutParams(params);
                    summaryView.setMaxLines(1);
                    summaryView.setText(text);
                }
            });
        }

        if (QLog.isDevelopLevel()) {
            QLog.i("belbebex", 4, "LinkItemViewHolder.setData(" + data.getId()
                    + "): thumb=" + url + ", url=" + linkSummary.uri.get());
        }
    }

    @Override
    protected Intent createIntent() {
        // Opens the link directly and returns null, so the caller gets no intent to start.
        VelneliaCommonMessage.CollectionSummary summary = favoriteData.getCollectionSummary();
        VelneliaCommonMessage.LinkSummary linkSummary = (summary == null || !summary.link_summary
                .has()) ? null : summary.link_summary.get();
        if (linkSummary != null) {
            if (linkSummary != null && linkSummary.uri.has()) {
                String link = linkSummary.uri.get();
                if (link != null) {
                    // Uses the same scheme prefix as bindData so the browser gets an absolute URL.
                    link = (link.contains("://") ? link : "http://" + link);
                    Util.openInternalBrowser(activity, link, true, favoriteData.mShareAppId);
                    // Stops any voice playback before leaving for the browser.
                    AudioMsgPlayer.getInstance(qfavAppInterface).stop();
                }
            }
        }

        return null;
    }

    @Override
    protected View inflate() {
        View item = super.inflate();
        // Sends thumbnail taps to onClick so music items can toggle playback.
        if(thumbView!=null)
            thumbView.setOnClickListener(this);
        return item;
    }

    @Override
    public void onClick(View v) {
        if (v == thumbView && isMusicType()) {
            // Every string field starts as "" so that fields missing from the summary reach the
            // player empty rather than null.
            SongInfo currSongInfo = new SongInfo();
            currSongInfo.coverUrl = "";
            currSongInfo.detailUrl = "";
            currSongInfo.summary = "";
            currSongInfo.title = "";
            currSongInfo.url = "";
            VelneliaCommonMessage.CollectionSummary summary = favoriteData.getCollectionSummary();
            VelneliaCommonMessage.LinkSummary linkSummary = (summary == null || !summary.link_summary
                    .has()) ? null : summary.link_summary.get();

            if (linkSummary != null) {
                if (linkSummary.pic_list.size() > 0) {
                    VelneliaCommonMessage.PicInfo pic = linkSummary.pic_list.get(0);
                    // The cover URL is the first picture's uri with a fixed suffix appended.
                    currSongInfo.coverUrl = pic.uri.get() + "0";
                }
                if (linkSummary.uri.has()) {
                    currSongInfo.detailUrl = linkSummary.uri.get();
                }
                if (linkSummary.title.has()) {
                    currSongInfo.title = linkSummary.title.get();
                }
                if (linkSummary.brief.has()) {
                    currSongInfo.summary = linkSummary.brief.get();
                }
                if (linkSummary.resource_uri.has()) {
                    currSongInfo.url = linkSummary.resource_uri.get();
                }
                // The publisher is compared against two fixed strings to set type 6 or 4; any
                // other publisher leaves type at its SongInfo default.
                if (linkSummary.publisher.has()) {
                    if ("企鹅FM".equals(linkSummary.publisher.get())) {
                        currSongInfo.type = 6;
                    } else if ("QQ音乐".equals(linkSummary.publisher.get())) {
                        currSongInfo.type = 4;
                    }
                }
            }
            // Tapping the thumbnail toggles playback: it stops the song if this id is playing,
            // otherwise it starts it.
            if (qfavAppInterface.getMusicPlayer().isSongPlaying(favoriteData.getId())) {
                qfavAppInterface.getMusicPlayer().stopPlay();
            } else {
                qfavAppInterface.getMusicPlayer().play(favoriteData.getId(), currSongInfo);
            }
        } else if (v == deleteView) {
            // Deleting stops playback only when this item's song is the one playing.
            if (qfavAppInterface.getMusicPlayer().isSongPlaying(favoriteData.getId())) {
                qfavAppInterface.getMusicPlayer().stopPlay();
            }
            super.onClick(v);
        } else if (v == detailView) {
            // 点击文字区域时候不应该停止播放音乐
            super.onClick(v);
        } else {
            // A tap on any other view stops the player no matter which song is playing.
            qfavAppInterface.getMusicPlayer().stopPlay();
            super.onClick(v);
        }
    }
    /**
     * Recomputed from the summary on each call: true only when the link type field is present and
     * equals 2.
     */
    private boolean isMusicType() {
        VelneliaCommonMessage.CollectionSummary summary = favoriteData.getCollectionSummary();
        VelneliaCommonMessage.LinkSummary linkSummary = (summary == null || !summary.link_summary
                .has()) ? null : summary.link_summary.get();
        if (linkSummary != null && linkSummary.type.has()
                && linkSummary.type.get() == 2) {
            return true;
        }
        return false;
    }
    @Override
    protected void forwardFavorite() {
        VelneliaCommonMessage.CollectionSummary summary = favoriteData.getCollectionSummary();
        VelneliaCommonMessage.LinkSummary linkSummary = (summary == null || !summary.link_summary
                .has()) ? null : summary.link_summary.get();
        if (linkSummary == null)
            return;

        // Reads the displayed texts, so the forward carries the fallbacks bindData applied;
        // content is the source or host shown in the summary view.
        String title = titleView.getText().toString();
        String content = summaryView.getText().toString();
        String imgUrl = "";
        if (linkSummary.pic_list.size() > 0) {
            VelneliaCommonMessage.PicInfo picInfo = (VelneliaCommonMessage.PicInfo) linkSummary.pic_list
                    .get(0);
            // The image URL is the first picture's uri with a fixed suffix; it stays "" when there
            // are no pictures.
            imgUrl = picInfo.uri.get() + "140";
        }

        // Reports the forward before opening the share sheet.
        QfavReport.report(null, "User_Forward", FavoriteDataReport.getReportType(favoriteData), 0, 1);
        ActionSheetUtil.shareStructMsg(activity, content, title, imgUrl, linkSummary.uri.get(),
                content, this.buildForwardIntent());
    }

}
