/*
 * Answers name and face lookups with fixed rules: every name lookup returns the number it was
 * given, except that the current nickname and the self info both return the account given to the
 * constructor, and every face lookup returns null.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import mqq.app.AppRuntime;

/**
 * Names and faces of the people and groups a favourite came from, for the favourites plug-in.
 * The plug-in's process holds no friend or group list: a name the host has not handed over is
 * shown as its number, and no face is known.
 */
public class QfavInfoProvider {
    private final AppRuntime runtime;
    private final String account;
    private final Context context;

    public QfavInfoProvider(AppRuntime runtime, String account, Context context) {
        this.runtime = runtime;
        this.account = account;
        this.context = context;
    }

    /**
     * Nothing is released: the provider keeps only the three references from the constructor.
     */
    public void onDestroy() {
    }

    public String getFriendNick(String uin) {
        return uin;
    }

    public String getCurrentNickname() {
        return account;
    }

    public String getSelfInfo() {
        return account;
    }

    /**
     * The group or discussion number is ignored; the member's own number is returned.
     */
    public String getTroopMemberName(String troopUin, String memberUin) {
        return memberUin;
    }

    public String getDiscussionMemberName(String discussionUin, String memberUin) {
        return memberUin;
    }

    public String getTroopName(String troopUin) {
        return troopUin;
    }

    public String getDiscussionName(String discussionUin) {
        return discussionUin;
    }

    public String getDisplayName(String uin) {
        // The user's own number maps to the account, any other to itself: with account 123, uin
        // 123 gives 123 through getCurrentNickname and uin 456 gives 456; TextUtils.equals also
        // treats two nulls as equal.
        return TextUtils.equals(uin, account) ? getCurrentNickname() : getFriendNick(uin);
    }

    /**
     * Callers always get null here, so they must supply their own default face.
     */
    public Bitmap getFaceBitmap(String uin) {
        return null;
    }
}
