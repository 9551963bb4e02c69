/*
 * A detail-page banner that shows an author's avatar and nickname; tapping its link area reports a
 * nickname click with the author's uin. The constructor stores the context and listener before
 * calling initView, because initView inflates with that context and the click handler calls that
 * listener. setUser is the only method that fills the banner; setData and setLink do nothing. If
 * inflation throws, the error is logged and the view fields stay null, which setAuthorIcon and
 * setAuthorNickName both allow for.
 */
package com.syteria.module.feedcomponent.detail;

import android.content.Context;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.widget.AvatarImageView;
import com.syteria.proxy.feedcomponent.FLog;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.syteria.proxy.feedcomponent.ui.FeedElement;
import com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener;
import com.syteria.proxy.feedcomponent.ui.detail.AbsFeedDetailUiContainer;

public class FeedDetailLinkBanner extends AbsFeedDetailUiContainer {
    public static final String TAG = "FeedDetailLinkBanner";
    AvatarImageView authorIcon;
    CellTextView authorNickName;
    RelativeLayout feedLink;
    Context mContext;
    User mUser;
    /**
     * Called on each banner tap once a user is set; the handler does not null-check it, so it must
     * be non-null for taps to be handled.
     */
    OnFeedElementClickListener onFeedElementClickListener;

    public FeedDetailLinkBanner(Context context, OnFeedElementClickListener onFeedElementClickListener) {
        super(context);
        this.mContext = context;
        this.onFeedElementClickListener = onFeedElementClickListener;
        initView();
    }

    void initView() {
        View view = null;
        try {
            // Inflated without a parent; setView then hands the result to the container.
            view = LayoutInflater.from(this.mContext).inflate(FeedResources.getLayoutId(FeedResources.LayoutID.FEED_DETAIL_LINKINFO), null);
        } catch (InflateException e) {
            FLog.e(TAG, "InflateException", e);
        }
        // On inflation failure this returns early, leaving feedLink, authorIcon and authorNickName
        // null.
        if (view == null) {
            return;
        }
        setView(view);
        this.feedLink = (RelativeLayout) view.findViewById(FeedResources.getViewId(FeedResources.ViewID.ID_READ_CENTER_FEED_LINK));
        this.feedLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mUser is set only by setUser with a non-null user, so a tap before that is
                // ignored.
                if (FeedDetailLinkBanner.this.mUser == null) {
                    return;
                }
                FeedDetailLinkBanner.this.onFeedElementClickListener.onClick(null, FeedElement.FRIEND_NICKNAME, 0, FeedDetailLinkBanner.this.mUser.uin);
            }
        });
        this.authorIcon = (AvatarImageView) view.findViewById(FeedResources.getViewId(FeedResources.ViewID.ID_READ_CENTER_AUTHOR_ICON));
        this.authorNickName = (CellTextView) view.findViewById(FeedResources.getViewId(FeedResources.ViewID.ID_READ_CENTER_AUTHOR_NICKNAME));
    }

    public void setUser(User user) {
        // A null user keeps the previous user, along with its avatar and nickname, on screen.
        if (user == null) {
            return;
        }
        this.mUser = user;
        setAuthorIcon(this.mUser.uin);
        setAuthorNickName(this.mUser.nickName);
    }

    @Override
    public void setData(BusinessFeedData businessFeedData) {
    }

    void setAuthorIcon(long uin) {
        // Read into a local for the null check; with no icon view, for example after failed
        // inflation, the uin is ignored.
        AvatarImageView avatarImageView = this.authorIcon;
        if (avatarImageView == null) {
            return;
        }
        avatarImageView.loadAvatar(uin);
    }

    void setAuthorNickName(String nickName) {
        // A null or empty nickname leaves the current text unchanged. For example, switching from
        // a user named "A" to a user with an empty name still shows "A".
        if (nickName == null || nickName.length() <= 0 || this.authorNickName == null) {
            return;
        }
        this.authorNickName.setText(nickName);
    }

    public void setLink(String link) {
    }
}
