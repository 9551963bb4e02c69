/*
 * Declares the actions a feed item's UI hands to business logic. These include opening comment,
 * reply and doodle-comment editors, and handling clicks on items, photos, videos, music, avatars
 * and left thumbnails. It also covers moving to detail, main, like-list and visit pages, and
 * receiving like, forward, comment and reply results. Several methods come as overload families
 * that add optional parameters such as anonymous, withDoodle, isAvatarPendant or element. Getter
 * and setter pairs for the last unique key and last storage key, plus getters for the current
 * feed, comment and target user, expose state an implementation holds across calls.
 */
package com.syteria.proxy.feedcomponent.ui;

import android.content.Intent;
import android.view.View;

import com.syteria.adapter.feedcomponent.IResult;
import com.syteria.adapter.feedcomponent.IServiceCallback;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellLeftThumb;
import com.syteria.proxy.feedcomponent.model.ClickedPicture;
import com.syteria.proxy.feedcomponent.model.Comment;
import com.syteria.proxy.feedcomponent.model.PraiseAvatarsAreaClickInfo;
import com.syteria.proxy.feedcomponent.model.Reply;
import com.syteria.proxy.feedcomponent.model.User;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfo;

import java.util.ArrayList;

public interface IFeedUIBusiness {
    public void onFeedSeparatorClick(BusinessFeedData feed);

    void invokeItemClick(BusinessFeedData feed);

    void toComment(BusinessFeedData feed, ArrayList<User> mentionedUsers, User target, boolean onlyReplyOnce, long commentId);

    void toComment(BusinessFeedData feed, ArrayList<User> mentionedUsers, User target, boolean onlyReplyOnce, boolean anonymous, long commentId);

    void toComment(BusinessFeedData feed, ArrayList<User> mentionedUsers, User target, boolean onlyReplyOnce, boolean anonymous, long commentId, boolean withDoodle);

    /**
     * Same parameters as the anonymous overload above, but with commentId before anonymous. Java
     * picks between the two by argument order, so a caller must place the long and the boolean in
     * the intended positions.
     */
    void toComment(BusinessFeedData feed, ArrayList<User> mentionedUsers, User target, boolean onlyReplyOnce, long commentId, boolean anonymous);

    void onActivityResult(IServiceCallback callback, int requestCode, int resultCode, Intent data);

    void onLikeFinish(IResult result);

    void onForwardFinish(IResult result);

    void onCommentFinish(IResult result);

    void onReplytFinish(IResult result);

    void toReply(BusinessFeedData feed, Comment comment, ArrayList<User> mentionedUsers, User target);

    void toDoodleComment(BusinessFeedData feed, long commentId);

    void setIsFromReadCenter(boolean isFromReadCenter);

    void onForwardButtonClick(BusinessFeedData feed, long commentId, View view);

    void toBrowser(String url, String title, boolean isSileceLogin, BusinessFeedData feed);

    void goToOpApp(String title, int jumpType, int from, int operationResId);

    void goToMainPage(BusinessFeedData data);

    void goToMainPage(long uin, String name);

    void goToMainPage(long uin, BusinessFeedData data);

    void goToLikeList(BusinessFeedData data, int likeNum);

    void goToOriginalDetailPage(BusinessFeedData data);

    void goToVisitPage(BusinessFeedData data);

    void goToDetailPage(BusinessFeedData data, long commentId, boolean scrollToComment);

    void goToOriginalDetailPage(BusinessFeedData data, long commentId, boolean scrollToComment);

    void goToDetailPage(BusinessFeedData data, boolean scrollToComment);

    void showDebugDialog(BusinessFeedData data);

    String getLastUniqueKey();

    void setLastUniqueKey(String uniqueKey);

    String getLastStorageKey();

    void setLastStorageKey(String storageKey);

    BusinessFeedData getCurrentFeedData();

    Comment getCurrentComment();

    User getTargetUser();

    /**
     * Comment and reply item clicks return a boolean, unlike the void photo and music click
     * handlers below.
     */
    boolean onCommentItemClick(BusinessFeedData data, Comment comment, User user);

    boolean onReplyItemClick(BusinessFeedData data, Reply reply, Comment comment, User user);

    void onVideoClick(ClickedPicture picture, BusinessFeedData feedData);

    boolean onVideoClick(String linkUrl, int busiParam, String cover, BusinessFeedData feedData);

    void onPraiseAvatarClick(BusinessFeedData praiseFeedData, PraiseAvatarsAreaClickInfo clickInfo);

    void onPhotoClick(ClickedPicture picture, BusinessFeedData feedData, String albumId, int busiParam);

    void onMusicClick(ClickedPicture picture, BusinessFeedData feedData, int busiParam);

    void onMusicClick(String musicUrl, String musicName, BusinessFeedData feedData, int busiParam);

    void onLeftThumbAreaClick(BusinessFeedData feedData, CellLeftThumb leftThumb, int busiParam);

    boolean autoVideoToLiveRoom(BusinessFeedData feedData, VideoPlayInfo playInfo);

    /**
     * Fullest onItemClick form. The overloads below drop element, then isAvatarPendant, or
     * everything except from, cellInfo and feed.
     */
    void onItemClick(int from, String cellInfo, boolean isRecommend, String jumpUrl, BusinessFeedData feed, boolean isAvatarPendant, FeedElement element);

    void onItemClick(int from, String cellInfo, boolean isRecommend, String jumpUrl, BusinessFeedData feed);

    void onItemClick(int from, String cellInfo, boolean isRecommend, String jumpUrl, BusinessFeedData feed, boolean isAvatarPendant);

    void onItemClick(int from, String cellInfo, BusinessFeedData feed);

    /**
     * Enumerates feed sources: friend, own and profile feeds, and list pages for mood, blog and
     * message entries.
     */
    enum LikeFeedType {
        FriendFeed, MyFeed, ProfileFeed, LISTPAGE_MOOD, LISTPAGE_BLOG, LISTPAGE_MESSAGE
    }
}
