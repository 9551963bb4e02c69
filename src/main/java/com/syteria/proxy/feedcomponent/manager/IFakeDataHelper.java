/*
 * Declares the operations that build and change locally held feed entries for user actions such as
 * publishing, commenting, replying, liking, forwarding, editing and deleting. Every on... method
 * takes an IFakeFeedLogic as its first argument, which gives it that interface's query, save,
 * update and delete operations. The set... methods take no IFakeFeedLogic and receive the
 * BusinessFeedData as their last argument. genearateFakeFeed returns a new BusinessFeedData from
 * an int and a string.
 */
package com.syteria.proxy.feedcomponent.manager;

import com.syteria.proxy.feedcomponent.model.AudioInfo;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.FaceData;
import com.syteria.proxy.feedcomponent.model.PictureItem;
import com.syteria.proxy.feedcomponent.model.ShuoshuoVideoInfo;
import com.syteria.proxy.feedcomponent.model.User;

import java.util.ArrayList;
import java.util.List;

public interface IFakeDataHelper {
    BusinessFeedData genearateFakeFeed(int i, String str);

    void onCommentFeed(IFakeFeedLogic iFakeFeedLogic, String str, String str2, ArrayList arrayList, PictureItem pictureItem, String str3);

    void onCommentFeedSuccess(IFakeFeedLogic iFakeFeedLogic, String str, String str2, String str3);

    void onCommentPassiveFeed(IFakeFeedLogic iFakeFeedLogic, String str, String str2, String str3, String str4);

    void onDeleteComment(IFakeFeedLogic iFakeFeedLogic, String str, String str2);

    void onDeleteFeed(IFakeFeedLogic iFakeFeedLogic, String str);

    void onDeletePhoto(IFakeFeedLogic iFakeFeedLogic, String str, String str2);

    void onDeleteQueue(IFakeFeedLogic iFakeFeedLogic, String str, boolean z, String str2);

    void onDeleteReply(IFakeFeedLogic iFakeFeedLogic, String str, String str2, String str3);

    /**
     * The only method here taking a byte array, and it mixes an untyped ArrayList with an
     * ArrayList<Object>.
     */
    void onEditBlog(IFakeFeedLogic iFakeFeedLogic, String str, String str2, String str3, String str4, ArrayList arrayList, ArrayList<Object> arrayList2, byte[] bArr);

    /**
     * Unlike the request methods, onEditFeedSuccess and onPublishFeedSuccess receive a complete
     * BusinessFeedData rather than separate fields.
     */
    void onEditFeedSuccess(IFakeFeedLogic iFakeFeedLogic, String str, BusinessFeedData businessFeedData);

    void onForwardFeed(IFakeFeedLogic iFakeFeedLogic, String str, String str2, String str3);

    void onLikeFeed(IFakeFeedLogic iFakeFeedLogic, String str, boolean z);

    void onLikePic(IFakeFeedLogic iFakeFeedLogic, String str, boolean z, int i);

    void onOperateFace(IFakeFeedLogic iFakeFeedLogic, int i, String str, ArrayList<FaceData> arrayList, long j, PictureItem pictureItem);

    void onPostSeal(IFakeFeedLogic iFakeFeedLogic, int i, String str, Object obj);

    /**
     * Has exactly the parameter list of onPostSeal, so a caller can pass the same values to both.
     */
    void onPostSealSuccess(IFakeFeedLogic iFakeFeedLogic, int i, String str, Object obj);

    /**
     * Raw List and ArrayList parameters carry no element type, so the compiler does not check what
     * a caller puts in them or what an implementation reads out.
     */
    void onPublishBlog(IFakeFeedLogic iFakeFeedLogic, String str, String str2, String str3, List list);

    void onPublishFeedSuccess(IFakeFeedLogic iFakeFeedLogic, String str, BusinessFeedData businessFeedData);

    /**
     * Integer and Long here are boxed, so the compiler accepts null for them, unlike the primitive
     * int and long parameters of onUploadPhoto.
     */
    void onPublishMood(IFakeFeedLogic iFakeFeedLogic, String str, String str2, List list, ArrayList<AudioInfo> arrayList, String str3, ArrayList<ShuoshuoVideoInfo> arrayList2, Integer num, String str4, Long l, String str5);

    void onPublishSign(IFakeFeedLogic iFakeFeedLogic, String str, String str2, String str3);

    void onReplyFeed(IFakeFeedLogic iFakeFeedLogic, String str, String str2, String str3, User user, String str4);

    void onReplyPassiveFeed(IFakeFeedLogic iFakeFeedLogic, String str, String str2, String str3, String str4, User user);

    /**
     * Also takes a boxed Integer, which may be passed as null.
     */
    void onUploadMiniVideo(IFakeFeedLogic iFakeFeedLogic, String str, String str2, ArrayList<ShuoshuoVideoInfo> arrayList, Integer num);

    void onUploadPhoto(IFakeFeedLogic iFakeFeedLogic, String str, List list, String str2, String str3, String str4, long j, int i, long j2, String str5);

    /**
     * Together with setPassiveFeedCommentInfo and setPassiveReplyInfo, these methods are called
     * with the BusinessFeedData itself rather than with an IFakeFeedLogic.
     */
    void setLeaveMsgPassiveFeedCmtInfo(String str, String str2, BusinessFeedData businessFeedData);

    void setPassiveFeedCommentInfo(String str, BusinessFeedData businessFeedData);

    void setPassiveReplyInfo(String str, String str2, User user, BusinessFeedData businessFeedData);
}
