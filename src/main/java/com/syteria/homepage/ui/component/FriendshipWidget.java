/*
 * Inflates one tag view, hidden at first. Each update picks one label for the tie between viewer
 * and owner, with special care before friend before followed, or hides the tag when none applies.
 */
package com.syteria.homepage.ui.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syteria.homepage.business.model.BusinessUserInfoData;

/**
 * The guest's view of a home page shows how the viewer stands with the owner (friend, special
 * care, following) in a tag under the title bar; nothing shows when they have no tie.
 */
public class FriendshipWidget {
    private final View mView;
    private final TextView mText;

    public FriendshipWidget(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.homepage_friendship_widget, null);
        mText = (TextView) mView.findViewById(R.id.homepage_friendship_text);
        mView.setVisibility(View.GONE);
    }

    public View getView() {
        return mView;
    }

    public void update(BusinessUserInfoData busData, long uin) {
        int text = 0;
        // Data for another uin counts as no data, so a stale answer never labels the wrong page.
        if (busData != null && busData.uin == uin) {
            if (busData.isSpecialCare) {
                text = R.string.homepage_friendship_special_care;
            } else if (UserInfoPanel.isFriend(busData)) {
                text = R.string.homepage_friendship_friend;
            } else if (busData.isFollowed) {
                text = R.string.homepage_friendship_followed;
            }
        }
        // 0 stands for no label; resource ids are never 0.
        if (text == 0) {
            mView.setVisibility(View.GONE);
        } else {
            mText.setText(text);
            mView.setVisibility(View.VISIBLE);
        }
    }
}
