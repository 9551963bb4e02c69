/*
 * Base class for the profile panels. It holds the home owner's uin, the logged-in uin and one
 * listener, and forwards every click it receives to that listener. Subclasses bind their views in
 * init and refresh them through the two update overloads.
 */
package com.syteria.homepage.ui.component;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import com.syteria.common.account.LoginData;
import com.syteria.homepage.business.model.BusinessUserInfoData;
import com.syteria.personalize.model.CustomNaviCacheData;

public abstract class UserInfoPanel implements View.OnClickListener {

    /**
     * Action type codes for the listener's type argument; onClick in this class always passes 0.
     */
    public static final int INVITE_REGISTER = 1;
    public static final int ANSWER_QUESTION = 2;
    public static final int APPLY_ACCESS = 3;
    public static final int PRIVATE_MSG = 4;
    public static final int ADD_FRIEND = 5;
    public static final int DELETE_VISITOR = 6;
    public static final int FOLLOW = 7;

    private UserInfoListener mUserInfoListener;
    final protected long mUin;
    /**
     * Read at construction; isGuest reads it again while it is still 0.
     */
    private long mLoginUin;
    protected Context mContext;

    public UserInfoPanel(Context context, long userHome) {
        mContext = context;
        mUin = userHome;
        mLoginUin = LoginData.getInstance().getUin();
    }

    public void setUserInfoListener(UserInfoListener listener) {
        mUserInfoListener = listener;
    }

    public UserInfoListener getUserInfoListener() {
        return mUserInfoListener;
    }

    public long getUin() {
        return mUin;
    }

    /**
     * True whenever the home's uin differs from the logged-in uin; while no login uin is known,
     * the comparison is made against 0.
     */
    public boolean isGuest() {
        if (mLoginUin == 0) {
            mLoginUin = LoginData.getInstance().getUin();
        }
        return (mUin != mLoginUin);
    }

    abstract public void init(View contentView, Activity activity);

    abstract public void update(BusinessUserInfoData busData);

    abstract public void update(CustomNaviCacheData busData);

    protected Context getContext() {
        return mContext;
    }

    protected Resources getResources() {
        return mContext.getResources();
    }

    protected LayoutInflater getLayoutInflater() {
        return (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void onClick(View v) {
        UserInfoListener listener = getUserInfoListener();
        if (listener != null) {
            // The view id identifies the tapped control, and the type is fixed at 0.
            listener.onClick(v.getId(), 0, v);
        }
    }

    public static interface UserInfoListener {
        void onClick(int viewId, int type, View v);
    }

    /**
     * Relationship codes 1, 3, 4 and 7 count as friends, and 0 counts only when isBothFriend is
     * set; null data is never a friend.
     */
    static public boolean isFriend(BusinessUserInfoData busData) {
        if (busData == null) {
            return false;
        }
        return busData.relationShip == 4 || busData.relationShip == 7
                || busData.relationShip == 3
                || busData.relationShip == 1
                || (busData.relationShip == 0 && busData.isBothFriend);
    }



}
