/*
 * One relation-feed row built in code as a vertical stack of five text views: name, content,
 * summary, media and time. An adapter fills it through separate setters on each bind. setPosition
 * and setUser store what the click listeners report: a name tap passes the user's uin as a Long,
 * and a row tap passes FeedElement.NOTHING with no payload. setPicture hides the summary line, so
 * setSummary must come after it if the summary should show.
 */
package com.syteria.feed.ui.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.proxy.feedcomponent.model.PictureItem;
import com.syteria.proxy.feedcomponent.model.PictureUrl;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.proxy.feedcomponent.ui.FeedElement;
import com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener;

import java.util.ArrayList;

/**
 * One row of the relation feeds: who did it, what (title and words), when, and what it shows (the
 * pictures, or the kind of media: 2 music, 3 video, 5 voice). A tap on the name opens the user; a
 * tap on the row opens the row's feed.
 */
public class FeedRelationListItemView extends LinearLayout {
    private final TextView mName;
    private final TextView mContent;
    private final TextView mSummary;
    private final TextView mMedia;
    private final TextView mTime;
    private User mUser;
    private int mPosition;
    /**
     * Stays null until set, and taps are ignored while it is null.
     */
    private OnFeedElementClickListener mListener;

    public FeedRelationListItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mName = addText(context);
        mContent = addText(context);
        mSummary = addText(context);
        mMedia = addText(context);
        mTime = addText(context);
        mName.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Before setUser, or after setUser(null), a tap on the name does nothing, and the
                // tap does not fall back to the row tap either.
                if (mListener != null && mUser != null) {
                    mListener.onClick(v, FeedElement.USER_NICKNAME, mPosition, Long.valueOf(mUser.uin));
                }
            }
        });
        setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(v, FeedElement.NOTHING, mPosition, null);
                }
            }
        });
    }

    /**
     * The order of the addText calls in the constructor fixes the top-to-bottom order of the row.
     */
    private TextView addText(Context context) {
        TextView view = new TextView(context);
        addView(view);
        return view;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public void setUser(User user) {
        mUser = user;
        mName.setText(user == null ? "" : user.nickName);
    }

    /** The pictures of the feed, or one picture of a media kind (2 music, 3 video, 5 voice), or nothing (0). */
    public void setPicture(ArrayList<PictureItem> pictures, int kind, PictureUrl url) {
        String text = "";
        // Pictures win over the kind. Three pictures with kind 3 give "[图片3张]", not "[视频]".
        if (pictures != null && !pictures.isEmpty()) {
            text = "[图片" + pictures.size() + "张]";
        } else if (kind == 2) {
            text = "[音乐]";
        } else if (kind == 3) {
            text = "[视频]";
        } else if (kind == 5) {
            text = "[语音]";
        }
        mMedia.setText(text);
        // Empty text collapses the line. For example, no pictures with kind 0 leaves the media
        // line GONE.
        mMedia.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        // The summary is hidden on every call, whatever the pictures or kind.
        mSummary.setVisibility(GONE);
    }

    public void setSummary(String summary) {
        mSummary.setText(summary);
        // A null or empty summary keeps the line GONE.
        mSummary.setVisibility(TextUtils.isEmpty(summary) ? GONE : VISIBLE);
    }

    public void setPublishTimeDesc(String time) {
        mTime.setText(time);
    }

    /** What happened: the title (naming whom it concerns) and the feed's words. */
    public void setContent(String title, User titleUser, String summary) {
        StringBuilder text = new StringBuilder();
        // Title and words are joined by one space only when both are present. "A" and "B" give "A
        // B", only "B" gives "B", and both empty leave the text empty.
        if (!TextUtils.isEmpty(title)) {
            text.append(title);
        }
        if (!TextUtils.isEmpty(summary)) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(summary);
        }
        mContent.setText(text.toString());
    }

    public void setOnFeedElementClickListener(OnFeedElementClickListener listener) {
        mListener = listener;
    }
}
