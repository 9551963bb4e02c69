/*
 * Builds FavoriteData records for a favorites collection and fills them with typed summary and
 * content protobufs. The header factories (createFromBundle, createFavorite,
 * createFavoriteWithTimes, fromCollectionInfo) set the author, group, timestamps and category. The
 * set* methods then attach one kind of payload: text, link, location, audio, pictures, chat
 * messages, mixed text and pictures, files or short videos. Picture inputs go through
 * buildPicInfo, which works out an MD5, copies the source into favorites storage when it is
 * missing there and reads the image size. formatImgTag and the nested ContentBuilder turn pictures
 * and text into the HTML fragment stored as raw_data. buildAuthor and setFileValues read the
 * author fields of the record, so a header factory has to fill the record before those setters
 * run.
 */
package com.belbebex.util;

import android.content.ContentValues;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.belbebex.QfavAppInterface;
import com.belbebex.data.FavoriteData;
import com.belbebex.data.QfavCustomData;
import com.belbebex.protocal.VelneliaCommonMessage;
import com.belbebex.protocal.VelneliaMessageHelper;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.data.ChatMessage;
import com.tencent.mobileqq.data.MessageForLongMsg;
import com.tencent.mobileqq.data.MessageForMixedMsg;
import com.tencent.mobileqq.data.MessageForPic;
import com.tencent.mobileqq.data.MessageForText;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.transfile.AbsDownloader;
import com.tencent.mobileqq.transfile.TranDbRecord;
import com.tencent.mobileqq.transfile.URLDrawableHelper;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qphone.base.util.QLog;

import cooperation.qqfav.QfavUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mqq.app.AppRuntime;

/**
 * Stateless collection of static builders; TAG is the only shared field, and each method works
 * only on the FavoriteData and arguments it is given.
 */
public class FavoriteFactory {
    /**
     * Log tag for the Util.logAlways and Util.logInfo calls here; the QLog error paths and
     * setFileValues log under the shorter "belbebex" tag instead.
     */
    private static final String TAG = "belbebex.FavoriteFactory";

    /**
     * Reads the header fields from Bundle keys, each with its own default, and fills the gaps from
     * the app. A null Bundle yields a default-constructed FavoriteData rather than null. Example:
     * with no "lUin" key, uin is -1, so the logged-in account and its nickname replace both uin
     * and any "sName" that was supplied.
     */
    public static FavoriteData createFromBundle(QfavAppInterface app, Bundle params) {
        if (params != null) {
            // Logs the whole Bundle, including every key, on each call.
            Util.logAlways(TAG, "createFavoriteData" + "|" + params.toString());
            int type = params.getInt("nType", 0);
            int authorType = params.getInt("nAuthorType", 1);
            long uin = params.getLong("lUin", -1);
            String name = params.getString("sName");
            long groupUin = params.getLong("lGroupUin", -1);
            String groupName = params.getString("sGroupName");
            // When no collect time is given, the current clock is used; the same value later fills
            // both the collect-time and sequence slots of the constructor.
            long timestamp = params.getLong("lCollectTime", System.currentTimeMillis());
            long lModifyTime = params.getLong("lCollectTime", timestamp);
            long lCreateTime = params.getLong("lCreateTime", timestamp);
            long lCategory = params.getLong("lCategory", 1);
            long lAppId = 0;
            // The app id is read only when "bAppShare" is true; otherwise it stays 0.
            if (params.getBoolean("bAppShare")) lAppId = params.getLong("lAppId");
            // Covers both the -1 default and an explicit 0. Long.parseLong throws
            // NumberFormatException if the account string is not numeric.
            if (uin <= 0) {
                uin = Long.parseLong(app.getAccount());
                name = app.getCurrentNickname();
            }
            // Runs after the account fallback, so an empty nickname still falls back to the
            // display name looked up for the numeric uin.
            if (android.text.TextUtils.isEmpty(name)) name = app.getDisplayName("" + uin);

            // A missing group (-1 default) or any other negative value is clamped to 0.
            if (groupUin < 0) groupUin = 0;

            // Keeps groupName non-null so the constructor always gets a string.
            if (android.text.TextUtils.isEmpty(groupName)) groupName = "";

            // Fixed owner app id and version that are written on every Bundle-built record.
            long nOwnerAppId = 30272;
            String sOwnerAppVer = "5.0";
            // Argument order, going by the mapping in fromCollectionInfo: id, type, a constant 3,
            // author type, author number, author name, group id, group name, bid, source app id,
            // source app version, category, create, collect and modify times, sequence, biz key,
            // an empty string, original app id, custom group id, and a trailing 0.
            return new FavoriteData("", type, 3, authorType, uin, name, groupUin, groupName, 1, nOwnerAppId, sOwnerAppVer,
            lCategory, lCreateTime, timestamp, lModifyTime, timestamp, "", "", lAppId, 0, 0);
        }
        return new FavoriteData();
    }

    /**
     * Builds a header authored by a group when groupUin is positive, and by the current account
     * otherwise. All four time fields share one clock reading, and category, bid and owner app id
     * are all 1. Example: groupUin 12345 makes 12345 the author number and the group id, and the
     * display name is looked up for "12345".
     */
    public static FavoriteData createFavorite(QfavAppInterface app, int type, long groupUin) {
        long timestamp = System.currentTimeMillis();
        String strCurrentAccount = groupUin > 0 ? String.valueOf(groupUin) : app.getCurrentAccountUin();
        // For the current account, the uin string is parsed into a long, so a non-numeric account
        // string throws NumberFormatException here.
        long uin = groupUin > 0 ? groupUin : Long.parseLong(strCurrentAccount);
        long nAuthorNum = uin;
        // The name comes from getDisplayName for whichever id was chosen above, so a group header
        // gets the name looked up for the group number.
        String auhtorName = app.getDisplayName(strCurrentAccount);
        long nAuthorType = 1;
        long nBid = 1;
        String sOwnerVersion = "5.0";
        long nOwnerAppId = 1;
        long nCollectTime = timestamp;
        long nModifyTime = timestamp;
        long nCreateTime = timestamp;
        long nSequence = timestamp;
        long nCategory = 1;
        // The same uin fills both the author-number and the group-id slots, and the group name is
        // always empty.
        return new FavoriteData("", type, 3, nAuthorType, nAuthorNum, auhtorName, uin, "", nBid, nOwnerAppId, sOwnerVersion,
        nCategory, nCreateTime, nCollectTime, nModifyTime, nSequence, "", "", 0L, 0L, 0L);
    }

    /**
     * Same header as createFavorite, except that the category and the custom group id come from
     * the caller instead of being fixed at 1 and 0.
     */
    public static FavoriteData createFavoriteWithTimes(QfavAppInterface app, int type, long groupUin, long category, long customGroupId) {
        long timestamp = System.currentTimeMillis();
        String strCurrentAccount = groupUin > 0 ? String.valueOf(groupUin) : app.getCurrentAccountUin();
        long uin = groupUin > 0 ? groupUin : Long.parseLong(strCurrentAccount);
        long nAuthorNum = uin;
        String auhtorName = app.getDisplayName(strCurrentAccount);
        long nAuthorType = 1;
        long nBid = 1;
        String sOwnerVersion = "5.0";
        long nOwnerAppId = 1;
        long nCollectTime = timestamp;
        long nModifyTime = timestamp;
        long nCreateTime = timestamp;
        long nSequence = timestamp;
        long nCategory = category;
        // customGroupId lands in the custom-group slot, which is the second-to-last long argument;
        // a 0 there matches what createFavorite writes.
        return new FavoriteData("", type, 3, nAuthorType, nAuthorNum, auhtorName, uin, "", nBid, nOwnerAppId, sOwnerVersion,
        nCategory, nCreateTime, nCollectTime, nModifyTime, nSequence, "", "", 0L, customGroupId, 0L);
    }

    /**
     * Converts a received CollectionFullInfo protobuf into a FavoriteData. The type is mapped
     * through VelneliaMessageHelper.mapVelneliaTypeToFavorite, and the author fields are copied
     * one by one. original_app_id and custom_group_id are passed through Util.toUnsignedLong
     * before they are stored.
     */
    public static FavoriteData fromCollectionInfo(VelneliaCommonMessage.CollectionFullInfo collectionFullInfo) {
        // The collection message is fetched once and reused for every field except the type, which
        // is read straight from collectionFullInfo.
        VelneliaCommonMessage.Collection collection = (VelneliaCommonMessage.Collection)collectionFullInfo.collection.get();
        // author.get() is cast again for each of the five author fields; all five read the same
        // Author message.
        FavoriteData favoriteData = new FavoriteData("", VelneliaMessageHelper.mapVelneliaTypeToFavorite(collectionFullInfo.collection.type.get()), 3,
        ((VelneliaCommonMessage.Author)collection.author.get()).type.get(), ((VelneliaCommonMessage.Author)collection.author.get()).num_id.get(), ((VelneliaCommonMessage.Author)collection.author.get()).str_id.get(),
        ((VelneliaCommonMessage.Author)collection.author.get()).group_id.get(), ((VelneliaCommonMessage.Author)collection.author.get()).group_name.get(), collection.bid.get(), collection.src_app_id.get(),
        collection.src_app_ver.get(), collection.category.get(), collection.create_time.get(), collection.collect_time.get(), collection.modify_time.get(), collection.sequence.get(),
        collection.biz_key.get(), "", Util.toUnsignedLong(collection.original_app_id.get()), Util.toUnsignedLong(collection.custom_group_id.get()), 0L);
        // Summary and content are copied only when present in the message, so a record built from
        // a header-only message has neither set.
        if (collection.summary.has())
            favoriteData.setCollectionSummary((VelneliaCommonMessage.CollectionSummary)collection.summary.get());
        if (collectionFullInfo.content.has())
            favoriteData.setCollectionContent((VelneliaCommonMessage.CollectionContent)collectionFullInfo.content.get());
        return favoriteData;
    }

    /**
     * Public text entry point; it always asks fillTextContent to decode system face marks, and it
     * always returns true.
     */
    public static boolean setText(FavoriteData fb, String envelopeTitle, String sTextContent) {
        return fillTextContent(fb, envelopeTitle, sTextContent, true);
    }

    /**
     * Sets the record to type 8 and writes the text twice. The summary gets a truncated,
     * plain-text brief; the content gets the full text as HTML in raw_data. It never fails and
     * always returns true.
     */
    private static boolean fillTextContent(FavoriteData fb, String envelopeTitle, String sTextContent, boolean needDecode) {
        fb.mType = 8;
        String summaryText = sTextContent;
        TextUtils.containsFaceMark(sTextContent);
        VelneliaCommonMessage.RichMediaSummary richMediaSummary = new VelneliaCommonMessage.RichMediaSummary();
        // Truncation happens before face decoding, so the length limit applies to the text with
        // face marks still encoded.
        String text = Util.truncateString(summaryText);
        // needDecode picks between the decoded and the raw brief; the only caller shown passes
        // true.
        richMediaSummary.brief.set(needDecode ? TextUtils.decodeSysFaces(text) : text);
        richMediaSummary.content_type.set(1);
        VelneliaCommonMessage.CollectionSummary collectionSummary = new VelneliaCommonMessage.CollectionSummary();
        collectionSummary.rich_media_summary.set(richMediaSummary);
        fb.setCollectionSummary(collectionSummary);
        VelneliaCommonMessage.RichMediaContent richMediaContent = new VelneliaCommonMessage.RichMediaContent();
        // HTML-escaping runs before the newline-to-<br/> step, so the inserted tags are not
        // escaped themselves. Replacing "  " with " &nbsp;" keeps runs of spaces visible. For
        // example, four spaces become " &nbsp; &nbsp;".
        String contentText = Util.htmlEncodeText(TextUtils.decodeSysFaces(sTextContent)).replaceAll("(\r\n|\r|\n)", "<br/>").replace("  ", " &nbsp;");
        // String.getBytes uses the platform default charset, which is UTF-8 on Android.
        richMediaContent.raw_data.set(ByteStringMicro.copyFrom(contentText.getBytes()));
        VelneliaCommonMessage.CollectionContent collectionContent = new VelneliaCommonMessage.CollectionContent();
        collectionContent.rich_media_content.set(richMediaContent);
        fb.setCollectionContent(collectionContent);
        return true;
    }

    /**
     * Copies the five author fields of the record into a new Author message. The long mAuthorType
     * is narrowed to int, and the result is used as the owner of pictures.
     */
    public static VelneliaCommonMessage.Author buildAuthor(FavoriteData fb) {
        VelneliaCommonMessage.Author author = new VelneliaCommonMessage.Author();
        author.type.set((int)fb.mAuthorType);
        author.num_id.set(fb.mAuthorNumId);
        author.str_id.set(fb.mAuthorStrId);
        author.group_id.set(fb.mAuthorGroupId);
        author.group_name.set(fb.mAuthorGroupName);
        return author;
    }

    /**
     * Builds a location summary only, with no content. It returns false only for a null record.
     * Empty optional strings leave their protobuf fields unset.
     */
    public static boolean setLocation(FavoriteData fb, float lat, float lng, String address, String recommend, String comment) {
        if (fb == null)
            return false;
        VelneliaCommonMessage.LocationSummary locationSummary = new VelneliaCommonMessage.LocationSummary();
        locationSummary.latitude.set(lat);
        locationSummary.longitude.set(lng);
        // The recommend string goes into the address field, while the address argument goes into
        // the name field below.
        if (!android.text.TextUtils.isEmpty(recommend))
            locationSummary.address.set(recommend);
        // The address is stored as the name only when it differs from a fixed string resource; an
        // address equal to that resource string leaves the name unset.
        if (!android.text.TextUtils.isEmpty(address) && !address.equals(BaseApplicationImpl.getContext().getResources().getString(2131627841)))
            locationSummary.name.set(address);
        // The note gets face-decoded text, matching how text and audio notes are stored.
        if (!android.text.TextUtils.isEmpty(comment))
            locationSummary.note.set(TextUtils.decodeSysFaces(comment));
        VelneliaCommonMessage.CollectionSummary collectionSummary = new VelneliaCommonMessage.CollectionSummary();
        collectionSummary.location_summary.set(locationSummary);
        fb.setCollectionSummary(collectionSummary);
        return true;
    }

    /**
     * Attaches a single picture at a known path. If buildPicInfo fails, it returns false before
     * the record is touched. The local path list becomes the path followed by ';', for example
     * "/sdcard/a.jpg" becomes "/sdcard/a.jpg;".
     */
    public static boolean setPicFile(AppRuntime app, FavoriteData fb, String md5, String picId, String picPath, boolean noChecking, long size, int bizType) {
        VelneliaCommonMessage.PicInfo picInfo = buildPicInfo(picPath, md5, size, noChecking);
        if (picInfo == null)
            return false;
        // buildPicInfo already returned null for an empty path, so picPath is non-empty by this
        // point.
        fb.mLocalPicPathList = (picPath == null) ? "" : picPath;
        String str = fb.mLocalPicPathList;
        fb.mLocalPicPathList = str + ";";
        // The owner is copied from the record's author fields, so the header must be filled before
        // this call.
        VelneliaCommonMessage.Author author = buildAuthor(fb);
        picInfo.pic_id.set(picId);
        picInfo.type.set(bizType);
        picInfo.owner.set(author);
        List<VelneliaCommonMessage.PicInfo> picList = new ArrayList<VelneliaCommonMessage.PicInfo>();
        picList.add(picInfo);
        return fillPicList(app, fb, picList);
    }

    /**
     * Shared tail for single-picture setters. It sets type 8 and puts the same picList into both
     * the content and the summary. raw_data is the concatenation of one img tag per picture, and a
     * picture whose path cannot be resolved adds an empty string. It always returns true.
     */
    private static boolean fillPicList(AppRuntime app, FavoriteData fb, List<VelneliaCommonMessage.PicInfo> picList) {
        fb.mType = 8;
        VelneliaCommonMessage.RichMediaContent richMediaContent = new VelneliaCommonMessage.RichMediaContent();
        richMediaContent.pic_list.set(picList);
        String rawData = "";
        Iterator<VelneliaCommonMessage.PicInfo> iterator = picList.iterator();
        while (iterator.hasNext()) {
            // Picture order in raw_data follows the list order.
            rawData = rawData + formatImgTag(app, fb, iterator.next());
        }
        richMediaContent.raw_data.set(ByteStringMicro.copyFrom(rawData.getBytes()));
        VelneliaCommonMessage.CollectionContent collectionContent = new VelneliaCommonMessage.CollectionContent();
        collectionContent.rich_media_content.set(richMediaContent);
        fb.setCollectionContent(collectionContent);
        VelneliaCommonMessage.RichMediaSummary richMediaSummary = new VelneliaCommonMessage.RichMediaSummary();
        richMediaSummary.content_type.set(1);
        richMediaSummary.pic_list.set(picList);
        VelneliaCommonMessage.CollectionSummary collectionSummary = new VelneliaCommonMessage.CollectionSummary();
        collectionSummary.rich_media_summary.set(richMediaSummary);
        fb.setCollectionSummary(collectionSummary);
        return true;
    }

    /**
     * Attaches one picture taken from a chat message. Any null argument, or a picture that cannot
     * be found on disk or in the download cache, returns false. sbPicPath receives the local path
     * plus ';' from buildPicInfoFromMessage and becomes mLocalPicPathList.
     */
    public static boolean setPicMessage(AppRuntime app, FavoriteData fb, MessageForPic mr) {
        if (null == app || null == fb || null == mr)
            return false;
        StringBuffer sbPicPath = new StringBuffer();
        VelneliaCommonMessage.PicInfo picInfo = buildPicInfoFromMessage(app, mr, fb, sbPicPath);
        if (null == picInfo)
            return false;
        fb.mLocalPicPathList = sbPicPath.toString();
        List<VelneliaCommonMessage.PicInfo> picList = new ArrayList<VelneliaCommonMessage.PicInfo>();
        picList.add(picInfo);
        return fillPicList(app, fb, picList);
    }

    /**
     * Builds a link summary with no content. Only the URL is checked: an empty URL or
     * "about:blank" is logged and rejected. After that it always returns true, even when no
     * thumbnail could be attached.
     */
    public static boolean setLink(FavoriteData fb, String title, String url, String strAppName, String content, String thumbUrl, int nSubType, String appShareID) {
        // Both "about:blank" and the form with a trailing ';' count as blank.
        if (android.text.TextUtils.isEmpty(url) || url.equals("about:blank;") || url.equals("about:blank")) {
            if (QLog.isColorLevel())
                QLog.e("belbebex", 2, "FavoriteFactory:newLink:" + fb.mType + ":" + fb.mAuthorType + ":" + fb.mAuthorNumId + ":" + fb.mAuthorStrId + ":" + fb.mAuthorGroupId + ":" + fb.mAuthorGroupName + title + ":" + url + ":" + strAppName + ":" + thumbUrl + ":" + nSubType + ":" + appShareID);
            return false;
        }
        VelneliaCommonMessage.PicInfo picInfo = null;
        VelneliaCommonMessage.LinkSummary linkSummary = new VelneliaCommonMessage.LinkSummary();
        if (!android.text.TextUtils.isEmpty(title))
            linkSummary.title.set(title);
        linkSummary.uri.set(url);
        if (!android.text.TextUtils.isEmpty(strAppName))
            linkSummary.publisher.set(strAppName);
        if (!android.text.TextUtils.isEmpty(content))
            linkSummary.brief.set(content);
        // A thumbnail is optional; a leading '/' marks a local file, and anything else is stored
        // as a remote URI without further checks.
        if (!android.text.TextUtils.isEmpty(thumbUrl)) {
            if (thumbUrl.startsWith("/")) {
                // The local path list is set before buildPicInfo runs, so it keeps the path even
                // when no PicInfo results.
                fb.mLocalPicPathList = thumbUrl;
                // needCopy is true, so a local thumbnail is copied into durable favorites storage.
                // Its MD5 is derived from the file because no key is passed.
                picInfo = buildPicInfo(thumbUrl, null, 0L, true);
                if (null != picInfo) {
                    picInfo.pic_id.set(thumbUrl);
                    picInfo.type.set(1);
                }
            } else {
                picInfo = new VelneliaCommonMessage.PicInfo();
                picInfo.uri.set(thumbUrl);
                picInfo.type.set(2);
            }
            // pic_list gets at most one entry per call, and gets none when the local thumbnail
            // could not be processed.
            if (null != picInfo)
                linkSummary.pic_list.add(picInfo);
        }
        // The subtype is stored as given, with no validation.
        linkSummary.type.set(nSubType);
        if (!android.text.TextUtils.isEmpty(appShareID))
            linkSummary.resource_uri.set(appShareID);
        VelneliaCommonMessage.CollectionSummary collectionSummary = new VelneliaCommonMessage.CollectionSummary();
        collectionSummary.link_summary.set(linkSummary);
        fb.setCollectionSummary(collectionSummary);
        return true;
    }

    /**
     * Stores audio as a summary with duration and note, plus content holding the raw file bytes,
     * and saves a copy named by the MD5 of those bytes. The summary is attached before the file is
     * read, so a false return can leave the record with an audio summary but no content.
     */
    public static boolean setAudio(FavoriteData fb, String filePath, int duration, String replyStatement) {
        VelneliaCommonMessage.AudioSummary audioSummary = new VelneliaCommonMessage.AudioSummary();
        // The duration argument is taken in seconds and stored in milliseconds, for example 7
        // becomes 7000. The int multiply only fits durations up to 2147483 seconds.
        audioSummary.duration.set(duration * 1000);
        if (!android.text.TextUtils.isEmpty(replyStatement))
            audioSummary.note.set(TextUtils.decodeSysFaces(replyStatement));
        VelneliaCommonMessage.CollectionSummary collectionSummary = new VelneliaCommonMessage.CollectionSummary();
        collectionSummary.audio_summary.set(audioSummary);
        fb.setCollectionSummary(collectionSummary);
        byte[] audioData = null;
        try {
            // An IOException is only printed; audioData then stays null and the null check below
            // turns it into a false return.
            audioData = FavoriteFileUtil.toByteArray(filePath);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        if (null == audioData) {
            if (QLog.isColorLevel())
                QLog.e("belbebex", 2, "FavoriteFactory:newAudio:data null:" + filePath + ":" + duration);
            return false;
        }
        VelneliaCommonMessage.AudioContent audioContent = new VelneliaCommonMessage.AudioContent();
        audioContent.data.set(ByteStringMicro.copyFrom(audioData));
        VelneliaCommonMessage.CollectionContent collectionContent = new VelneliaCommonMessage.CollectionContent();
        collectionContent.audio_content.set(audioContent);
        fb.setCollectionContent(collectionContent);
        String suffix = FileUtil.getExtension(filePath);
        // The saved file's name is derived from the MD5 hex of the content plus the source
        // extension. Identical audio bytes therefore map to the same file.
        String audioFile = FavoriteFileUtil.getAudioPath(FavoriteFileUtil.md5Hex(audioData), suffix);
        // A failed save returns false even though the content is already set on the record.
        if (!FavoriteFileUtil.saveBytesToFile(audioData, audioFile)) {
            if (QLog.isColorLevel()) {
                QLog.e("belbebex", 2, "FavoriteFactory:newAudio:savefile:" + filePath + ":" + duration + ":" + audioFile);
            }
            return false;
        }
        return true;
    }

    /**
     * Turns a picture file into a PicInfo. It returns null for an empty path or when the copy into
     * favorites storage fails. With no key, the MD5 bytes come from the file; with a key, the hex
     * string is parsed. needCopy picks the durable favorites path over the cache path.
     */
    public static VelneliaCommonMessage.PicInfo buildPicInfo(String sourcePath, String key, long size, boolean needCopy) {
        // pair receives the width at index 0 and the height at index 1 from readImageSize. Zeros
        // mean unknown, and those fields stay unset.
        int[] pair = new int[2];
        pair[0] = 0;
        pair[1] = 0;
        if (android.text.TextUtils.isEmpty(sourcePath))
            return null;
        ByteStringMicro md5B = null;
        String md5S = key;
        if (android.text.TextUtils.isEmpty(key)) {
            md5B = FavoriteFileUtil.loadFileBytes(sourcePath);
            // If the file yields nothing, the MD5 of the path string itself is used, so an
            // unreadable file still gets a stable key for that path.
            if (null == md5B)
                md5B = ByteStringMicro.copyFrom(MD5.toMD5Byte(sourcePath));
            // md5S is always the hex form of md5B here, and it becomes the PicInfo name.
            md5S = FavoriteFileUtil.toHexString(md5B);
        } else {
            md5B = FavoriteFileUtil.hexStringToByteString(md5S);
        }
        String desPath = "";
        if (needCopy) {
            desPath = FavoriteFileUtil.getPicFilePath(md5B, "", 0L);
        } else {
            desPath = FavoriteFileUtil.getPicCachePath(md5B, "", 0L);
        }
        // The destination name depends only on the MD5, so the same picture added twice is copied
        // once.
        if (!FavoriteFileUtil.copyFileIfMissing(sourcePath, desPath))
            return null;
        FavoriteFileUtil.readImageSize(desPath, pair);
        // A size of 0 means the caller did not know it, and the source file length is used
        // instead.
        if (0L == size) {
            size = (new File(sourcePath)).length();
        }
        VelneliaCommonMessage.PicInfo picInfo1 = new VelneliaCommonMessage.PicInfo();
        picInfo1.md5.set(md5B);
        // The size is narrowed to int, so values above 2147483647 bytes do not fit.
        picInfo1.size.set((int)size);
        picInfo1.name.set(md5S);
        if (pair[0] > 0)
            picInfo1.width.set(pair[0]);
        if (pair[1] > 0)
            picInfo1.height.set(pair[1]);
        return picInfo1;
    }

    /**
     * Finds a local file for a chat picture and wraps it in a PicInfo owned by the record's
     * author. It prefers the message's own path. If that file is missing, it looks in the download
     * cache for two drawable variants, in turn. If no file is found, picPath stays null,
     * buildPicInfo returns null, and so does this method.
     */
    public static VelneliaCommonMessage.PicInfo buildPicInfoFromMessage(AppRuntime app, MessageForPic pic, FavoriteData fb, StringBuffer sbPicPath) {
        String picPath;
        VelneliaCommonMessage.PicInfo picInfo = null;
        boolean isNeedOpenPicUrl = false;
        // A picture that is still at its own path is always copied into durable storage.
        if (null != pic.path && (new File(pic.path)).exists()) {
            picPath = pic.path;
            isNeedOpenPicUrl = true;
        } else {
            // A cached copy is copied into durable storage only when the message carries the
            // favorite extra flag; otherwise it goes to the cache path.
            isNeedOpenPicUrl = (pic.extraflag == TranDbRecord.PicDbRecord.EXTRA_FLAG_FAV);
            String url = URLDrawableHelper.getDrawable(pic, 1).getURL().toString();
            picPath = null;
            boolean isExist = AbsDownloader.hasFile(url);
            if (isExist) {
                File file = AbsDownloader.getFile(url);
                if (null != file)
                    picPath = file.getAbsolutePath();
            } else {
                // Second lookup, for a different drawable variant, used only when the first URL
                // has no cached file.
                url = URLDrawableHelper.getDrawable(pic, 65537).getURL().toString();
                isExist = AbsDownloader.hasFile(url);
                if (isExist) {
                    File file = AbsDownloader.getFile(url);
                    if (null != file)
                        picPath = file.getAbsolutePath();
                }
            }
        }
        picInfo = buildPicInfo(picPath, pic.md5, pic.size, isNeedOpenPicUrl);
        if (null == picInfo)
            return null;
        // buildPicInfo succeeded, so picPath is non-empty and the buffer gains, for example,
        // "/x.jpg;".
        sbPicPath.append(android.text.TextUtils.isEmpty(picPath) ? "" : picPath);
        sbPicPath.append(';');
        // The picture type comes from the conversation type of the message.
        int bizType = QfavUtil.getPicType(pic.istroop);
        String picBizKey = (pic.uuid != null) ? pic.uuid : "";
        // For types 4 and 5, the id is the numeric group file id instead of the uuid; a null uuid
        // becomes an empty id.
        if (4 == bizType || 5 == bizType)
            picBizKey = String.valueOf(pic.groupFileID);
        picInfo.pic_id.set(picBizKey);
        picInfo.type.set(bizType);
        picInfo.owner.set(buildAuthor(fb));
        return picInfo;
    }

    public static String formatImgTag(AppRuntime app, FavoriteData fb, VelneliaCommonMessage.PicInfo picInfo) {
        if (app == null || fb == null || picInfo == null)
            return "";
        String picPath = "";
        if (picInfo.type.get() == 2) {
            picPath = picInfo.uri.get();
        } else if (app instanceof QfavAppInterface) {
            picPath = ((QfavAppInterface)app).getFavoriteService().resolvePicPath(fb, picInfo, 0, false, true, false);
            if (!android.text.TextUtils.isEmpty(picPath))
                picPath = "file://" + picPath;
        }
        String imgTag = "";
        if (!android.text.TextUtils.isEmpty(picPath))
            imgTag = String.format("<img src=\"%s\" style=\"max-width:100%%\" />", new Object[] { android.text.TextUtils.htmlEncode(picPath) });
        Util.logInfo(TAG, "formatImgTag" + "|" + "tag:" + imgTag);
        return imgTag;
    }

    /**
     * Builds HTML content and a text summary from a mixed or long chat message. Any other message
     * type returns false and leaves the record untouched. Pictures are collected into one list
     * that is shared by content and summary, and their local paths are joined with ';' into
     * mLocalPicPathList. This setter does not change mType.
     */
    public static boolean setChatMessage(AppRuntime app, FavoriteData fb, ChatMessage chatMessage) {
        // A builder is used only after reset, which replaces every null field with its start
        // value.
        ContentBuilder contentBuilder = new ContentBuilder().reset();
        List<VelneliaCommonMessage.PicInfo> picInfoList = new ArrayList<VelneliaCommonMessage.PicInfo>();
        StringBuffer sbPicPath = new StringBuffer();
        if (chatMessage instanceof MessageForMixedMsg) {
            contentBuilder.appendMixed((MessageForMixedMsg)chatMessage, app, fb, picInfoList, sbPicPath);
        } else if (chatMessage instanceof MessageForLongMsg) {
            // pos and tt are overwritten by each text fragment, so only the last text fragment
            // decides whether a translation is appended.
            int pos = 0;
            String tt = null;
            MessageForLongMsg forwardMessage = (MessageForLongMsg)chatMessage;
            int N = forwardMessage.longMsgFragmentList.size();
            for (int i = 0; i < N; i++) {
                MessageRecord mr = (MessageRecord)forwardMessage.longMsgFragmentList.get(i);
                if (mr instanceof MessageForText) {
                    String flag;
                    contentBuilder.appendText((MessageForText)mr);
                    // A missing flag, or any value other than "1", means the fragment was not
                    // translated.
                    if (android.text.TextUtils.isEmpty(flag = mr.getExtInfoFromExtStr("translation_translated_flag")) || !flag.equals("1")) {
                        pos = 0;
                    } else {
                        pos = 1;
                    }
                    tt = mr.getExtInfoFromExtStr("translation_text");
                    continue;
                }
                if (mr instanceof MessageForPic) {
                    contentBuilder.appendPic((MessageForPic)mr, app, fb, picInfoList, sbPicPath);
                    continue;
                }
                // Fragments that are neither text, picture nor mixed are skipped without a trace.
                if (mr instanceof MessageForMixedMsg)
                    contentBuilder.appendMixed((MessageForMixedMsg)mr, app, fb, picInfoList, sbPicPath);
            }
            // The translation is appended once, after all fragments. Example: fragments text(flag
            // "1", translation "hi"), then a picture, add "hi" at the end; a later untranslated
            // text fragment would cancel it.
            if (pos != 0 && !android.text.TextUtils.isEmpty(tt))
                contentBuilder.appendPlainText(tt);
        } else {
            return false;
        }
        VelneliaCommonMessage.RichMediaContent richMediaContent = new VelneliaCommonMessage.RichMediaContent();
        richMediaContent.pic_list.set(picInfoList);
        richMediaContent.raw_data.set(ByteStringMicro.copyFrom(contentBuilder.html.getBytes()));
        VelneliaCommonMessage.CollectionContent collectionContent = new VelneliaCommonMessage.CollectionContent();
        collectionContent.rich_media_content.set(richMediaContent);
        fb.setCollectionContent(collectionContent);
        // The brief comes from the message's own text extraction, independent of the HTML built
        // above, and is then truncated and face-decoded.
        String text = MessageForMixedMsg.getTextFromMixedMsg(chatMessage).toString();
        text = Util.truncateString(text);
        VelneliaCommonMessage.RichMediaSummary richMediaSummary = new VelneliaCommonMessage.RichMediaSummary();
        richMediaSummary.brief.set(TextUtils.decodeSysFaces(text));
        richMediaSummary.content_type.set(1);
        fb.mLocalPicPathList = sbPicPath.toString();
        richMediaSummary.pic_list.set(picInfoList);
        VelneliaCommonMessage.CollectionSummary collectionSummary = new VelneliaCommonMessage.CollectionSummary();
        collectionSummary.rich_media_summary.set(richMediaSummary);
        fb.setCollectionSummary(collectionSummary);
        return true;
    }

    /**
     * Interleaves text and pictures. Each '\024' in the text is replaced by the next picture taken
     * from the front of picPathList, and pictures left over are appended after the text. Example:
     * "A\024B" with ["/p1","/p2"] gives A, img p1, B, img p2. It sets type 8 and always returns
     * true.
     */
    public static boolean setMixedContent(AppRuntime app, FavoriteData fb, List<String> picPathList, String title, String sTextContent, long subType, String contentFrom) {
        fb.mType = 8;
        List<VelneliaCommonMessage.PicInfo> picInfoList = new ArrayList<VelneliaCommonMessage.PicInfo>();
        // A null list is treated as having no pictures.
        if (null == picPathList)
            picPathList = new ArrayList<String>();
        String newContent = "";
        if (android.text.TextUtils.isEmpty(sTextContent))
            newContent = (new StringBuffer()).toString();
        else
            newContent = sTextContent;
        int first = 0;
        int index = 0;
        String rawData = "";
        // text segments are separated by '\024'; each separator is followed by the next picture
        while ((index = newContent.indexOf('\024', first)) != -1) {
            String textSegment = newContent.substring(first, index);
            first = index + 1;
            if (!android.text.TextUtils.isEmpty(textSegment)) {
                VelneliaCommonMessage.Item item = new VelneliaCommonMessage.Item();
                item.item_type.set(1);
                // Each text segment gets the same encoding as fillTextContent: faces decoded, HTML
                // escaped, newlines turned into <br/>, and double spaces into " &nbsp;".
                textSegment = Util.htmlEncodeText(TextUtils.decodeSysFaces(textSegment));
                textSegment = textSegment.replaceAll("(\r\n|\r|\n)", "<br/>");
                textSegment = textSegment.replace("  ", " &nbsp;");
                rawData = rawData + textSegment;
            }
            if (!picPathList.isEmpty()) {
                String key = "";
                boolean changed = false;
                // remove(0) changes the caller's list, so afterwards it holds only the pictures
                // that no marker used.
                String picPath = picPathList.remove(0);
                VelneliaCommonMessage.PicInfo dealPic = null;
                // A path that starts with neither "/" nor "http" produces no picture, but it still
                // uses up its marker.
                if (!android.text.TextUtils.isEmpty(picPath))
                    if (picPath.startsWith("/")) {
                        key = picPath;
                        changed = true;
                        dealPic = buildPicInfo(picPath, null, 0L, changed);
                        if (null != dealPic) {
                            dealPic.pic_id.set(key);
                            dealPic.type.set(1);
                        }
                    } else if (picPath.startsWith("http")) {
                        dealPic = new VelneliaCommonMessage.PicInfo();
                        dealPic.uri.set(picPath);
                        dealPic.type.set(2);
                    }
                if (null != dealPic) {
                    rawData = rawData + formatImgTag(app, fb, dealPic);
                    picInfoList.add(dealPic);
                }
            }
        }
        // After the last marker, or when there is no marker, the rest of the text is added the
        // same way.
        String tailText = newContent.substring(first);
        if (!android.text.TextUtils.isEmpty(tailText)) {
            VelneliaCommonMessage.Item item = new VelneliaCommonMessage.Item();
            item.item_type.set(1);
            tailText = Util.htmlEncodeText(TextUtils.decodeSysFaces(tailText));
            tailText = tailText.replaceAll("(\r\n|\r|\n)", "<br/>");
            tailText = tailText.replace("  ", " &nbsp;");
            rawData = rawData + tailText;
        }
        String picPath = "";
        // Pictures with no matching marker are added after all of the text, in list order.
        for (int i = 0; i < picPathList.size(); i++) {
            String localPath = "";
            boolean isLocal = false;
            VelneliaCommonMessage.Item item = new VelneliaCommonMessage.Item();
            localPath = picPathList.get(i);
            VelneliaCommonMessage.PicInfo dealPic = null;
            if (!android.text.TextUtils.isEmpty(localPath)) {
                if (localPath.startsWith("/")) {
                    isLocal = true;
                    dealPic = buildPicInfo(localPath, null, 0L, isLocal);
                    if (null != dealPic) {
                        dealPic.pic_id.set(localPath);
                        dealPic.type.set(1);
                    }
                } else if (localPath.startsWith("http")) {
                    dealPic = new VelneliaCommonMessage.PicInfo();
                    dealPic.uri.set(localPath);
                    dealPic.type.set(2);
                    localPath = "";
                }
            }
            if (null != dealPic) {
                rawData = rawData + formatImgTag(app, fb, dealPic);
                String pathEntry = localPath;
                if (i < picPathList.size() - 1)
                    pathEntry = pathEntry + ";";
                picPath = picPath + pathEntry;
                picInfoList.add(dealPic);
            }
        }
        VelneliaCommonMessage.RichMediaContent richMediaContent = new VelneliaCommonMessage.RichMediaContent();
        richMediaContent.raw_data.set(ByteStringMicro.copyFrom(rawData.getBytes()));
        VelneliaCommonMessage.CollectionContent collectionContent = new VelneliaCommonMessage.CollectionContent();
        collectionContent.rich_media_content.set(richMediaContent);
        fb.setCollectionContent(collectionContent);
        VelneliaCommonMessage.RichMediaSummary richMediaSummary = new VelneliaCommonMessage.RichMediaSummary();
        // Both pic lists are set only when at least one picture was built, and both refer to the
        // same list.
        if (!picInfoList.isEmpty()) {
            richMediaSummary.pic_list.set(picInfoList);
            richMediaContent.pic_list.set(picInfoList);
        }
        if (!android.text.TextUtils.isEmpty(title))
            richMediaSummary.title.set(title);
        // The brief keeps all of the text with the markers removed, then is truncated and
        // face-decoded.
        String briefText = newContent.replace("\024", "");
        briefText = Util.truncateString(briefText);
        briefText = TextUtils.decodeSysFaces(briefText);
        richMediaSummary.brief.set(briefText);
        richMediaSummary.content_type.set(1);
        // contentFrom is stored as the publisher only when non-empty.
        if (!android.text.TextUtils.isEmpty(contentFrom))
            richMediaSummary.publisher.set(contentFrom);
        VelneliaCommonMessage.CollectionSummary collectionSummary = new VelneliaCommonMessage.CollectionSummary();
        collectionSummary.rich_media_summary.set(richMediaSummary);
        fb.setCollectionSummary(collectionSummary);
        return true;
    }

    /**
     * Builds a picture-only record from paths; picPathList must be non-null. Paths starting with
     * "/" are copied as local pictures, paths starting with "http" become remote, and any other
     * path is skipped. With no usable picture, it returns false before any field of the record
     * changes.
     */
    public static boolean setPicList(AppRuntime app, FavoriteData fb, List<String> picPathList, String title) {
        List<VelneliaCommonMessage.PicInfo> picInfoList = new ArrayList<VelneliaCommonMessage.PicInfo>();
        String localPath = "";
        String rawData = "";
        for (int i = 0; i < picPathList.size(); i++) {
            String path = picPathList.get(i);
            boolean isLocal = false;
            VelneliaCommonMessage.PicInfo dealPic = null;
            if (!android.text.TextUtils.isEmpty(path))
                if (path.startsWith("/")) {
                    isLocal = true;
                    dealPic = buildPicInfo(path, null, 0L, isLocal);
                    if (null != dealPic) {
                        dealPic.pic_id.set(path);
                        dealPic.type.set(1);
                    }
                } else if (path.startsWith("http")) {
                    dealPic = new VelneliaCommonMessage.PicInfo();
                    dealPic.uri.set(path);
                    dealPic.type.set(2);
                    // Clearing path makes a web picture add an empty entry to the local path list.
                    path = "";
                }
            if (null != dealPic) {
                rawData = rawData + formatImgTag(app, fb, dealPic);
                picInfoList.add(dealPic);
                // Web pictures add an empty path. Each path is ';'-terminated, so two local
                // paths "/a" and "/b" become "/a;/b;".
                localPath = localPath + path + ";";
            }
        }
        if (picInfoList.isEmpty())
            return false;
        // The record is changed only after at least one picture succeeded.
        fb.mType = 8;
        fb.mLocalPicPathList = localPath;
        VelneliaCommonMessage.RichMediaSummary richMediaSummary = new VelneliaCommonMessage.RichMediaSummary();
        richMediaSummary.pic_list.set(picInfoList);
        if (!android.text.TextUtils.isEmpty(title))
            richMediaSummary.title.set(title);
        richMediaSummary.content_type.set(1);
        VelneliaCommonMessage.CollectionSummary collectionSummary = new VelneliaCommonMessage.CollectionSummary();
        collectionSummary.rich_media_summary.set(richMediaSummary);
        fb.setCollectionSummary(collectionSummary);
        VelneliaCommonMessage.RichMediaContent richMediaContent = new VelneliaCommonMessage.RichMediaContent();
        richMediaContent.pic_list.set(picInfoList);
        richMediaContent.raw_data.set(ByteStringMicro.copyFrom(rawData.getBytes()));
        VelneliaCommonMessage.CollectionContent collectionContent = new VelneliaCommonMessage.CollectionContent();
        collectionContent.rich_media_content.set(richMediaContent);
        fb.setCollectionContent(collectionContent);
        return true;
    }

    /**
     * Attaches one picture from a local path or a remote address. pathFile must be non-null. Any
     * string that does not start with "/" is stored as a remote URI, with no "http" check.
     */
    public static boolean setPicPath(AppRuntime app, FavoriteData fb, String pathFile) {
        String picId = "";
        boolean needCopy = false;
        VelneliaCommonMessage.PicInfo picInfo = null;
        if (pathFile.startsWith("/")) {
            picId = pathFile;
            needCopy = true;
            // Unlike setPicFile, the path list here holds the bare path with no trailing ';'. It
            // is set even if buildPicInfo then fails.
            fb.mLocalPicPathList = picId;
            picInfo = buildPicInfo(picId, null, 0L, needCopy);
            if (null != picInfo) {
                picInfo.pic_id.set(picId);
                picInfo.type.set(1);
            }
        } else {
            picInfo = new VelneliaCommonMessage.PicInfo();
            picInfo.uri.set(pathFile);
            picInfo.type.set(2);
        }
        // Only a failed local picture reaches this; remote pictures always build.
        if (null == picInfo)
            return false;
        // The owner is copied from the record's author, so the header must be filled first.
        VelneliaCommonMessage.Author author = buildAuthor(fb);
        picInfo.owner.set(author);
        List<VelneliaCommonMessage.PicInfo> picList = new ArrayList<VelneliaCommonMessage.PicInfo>();
        picList.add(picInfo);
        return fillPicList(app, fb, picList);
    }

    /**
     * Builds a file summary from ContentValues keys. fileCloudType, filePeerType and fileSize are
     * unboxed, so a missing key throws NullPointerException. An unsupported cloud type is logged
     * and returns false before the record is touched. Local source and thumbnail paths are kept in
     * custom data when the files exist.
     */
    public static boolean setFileValues(FavoriteData fb, ContentValues cv) {
        String fileUuId = cv.getAsString("fileUuId");
        String fileName = cv.getAsString("fileName");
        String filePath = cv.getAsString("filePath");
        String fileThumbPath = cv.getAsString("fileThumbPath");
        String fileMd5 = cv.getAsString("fileMd5");
        int fileCloudType = cv.getAsInteger("fileCloudType").intValue();
        int filePeerType = cv.getAsInteger("filePeerType").intValue();
        long fileSize = cv.getAsLong("fileSize").longValue();
        boolean cloudTypeOK = false;
        VelneliaCommonMessage.FileInfo srcFileInfo = new VelneliaCommonMessage.FileInfo();
        srcFileInfo.uid.set(fb.mAuthorNumId);
        // A positive group id replaces the author number as the uid.
        if (fb.mAuthorGroupId > 0L)
            srcFileInfo.uid.set(fb.mAuthorGroupId);
        srcFileInfo.fid.set(fileUuId);
        srcFileInfo.name.set(fileName);
        srcFileInfo.size.set(fileSize);
        // The MD5 is optional and is parsed from hex when present.
        if (!android.text.TextUtils.isEmpty(fileMd5)) {
            ByteStringMicro byteStringFileMd5 = FavoriteFileUtil.hexStringToByteString(fileMd5);
            srcFileInfo.md5.set(byteStringFileMd5);
        }
        // Cloud types 1 and 9 share src 1. Peer type 3000 selects bid 106, and any other peer type
        // selects bid 3.
        if (fileCloudType == 1 || fileCloudType == 9) {
            boolean isGroupChat = (3000 != filePeerType);
            cloudTypeOK = true;
            srcFileInfo.src.set(1);
            srcFileInfo.bid.set(isGroupChat ? 3 : 106);
        } else if (fileCloudType == 2) {
            cloudTypeOK = true;
            srcFileInfo.src.set(2);
            srcFileInfo.bid.set(25);
        } else if (fileCloudType == 4) {
            cloudTypeOK = true;
            srcFileInfo.src.set(1);
            srcFileInfo.bid.set(102);
        }
        // Only cloud types 1, 2, 4 and 9 are accepted.
        if (!cloudTypeOK) {
            Util.logInfo("belbebex", "fileName=" + fileName + ",cloudType=" + fileCloudType + "is not support.");
            return false;
        }
        VelneliaCommonMessage.FileSummary fileSummary = new VelneliaCommonMessage.FileSummary();
        fileSummary.src_file_info.set(srcFileInfo);
        VelneliaCommonMessage.CollectionSummary collectionSummary = new VelneliaCommonMessage.CollectionSummary();
        collectionSummary.file_summary.set(fileSummary);
        fb.setCollectionSummary(collectionSummary);
        QfavCustomData.CustomData customData = new QfavCustomData.CustomData();
        QfavCustomData.FileStoragePaths fileStoragePaths = null;
        if (FavoriteFileUtil.hasFile(filePath)) {
            fileStoragePaths = new QfavCustomData.FileStoragePaths();
            fileStoragePaths.fsp_src.set(filePath);
        }
        if (FavoriteFileUtil.hasFile(fileThumbPath)) {
            String tmpTN = FileManagerUtil.getFileName(fileThumbPath);
            // The thumbnail size class is the file-name prefix before the first '-'. Example:
            // "middle-abc.jpg" gives "middle", which is stored in fsp_128. A name without '-' or
            // with an unknown prefix is ignored.
            int first_ = tmpTN.indexOf("-");
            if (-1 != first_) {
                tmpTN = tmpTN.substring(0, first_);
                if (tmpTN.equals("small")) {
                    fileStoragePaths = new QfavCustomData.FileStoragePaths();
                    fileStoragePaths.fsp_64.set(fileThumbPath);
                } else if (tmpTN.equals("middle")) {
                    fileStoragePaths = new QfavCustomData.FileStoragePaths();
                    fileStoragePaths.fsp_128.set(fileThumbPath);
                } else if (tmpTN.equals("large")) {
                    fileStoragePaths = new QfavCustomData.FileStoragePaths();
                    fileStoragePaths.fsp_320.set(fileThumbPath);
                } else if (tmpTN.equals("xlarge")) {
                    fileStoragePaths = new QfavCustomData.FileStoragePaths();
                    fileStoragePaths.fsp_640.set(fileThumbPath);
                }
            }
        }
        // Custom data is attached only when some storage path was recorded.
        if (fileStoragePaths != null) {
            customData.file_storage_paths.set(fileStoragePaths);
            fb.setCustomData(customData);
        }
        return true;
    }

    /**
     * Builds a short-video summary from ContentValues keys. Each integer and long key is unboxed,
     * so a missing key throws NullPointerException. The video is then copied into favorites
     * storage, keyed by its MD5. A missing source file or a failed copy returns false after the
     * summary is already on the record.
     */
    public static boolean setShortVideo(FavoriteData fb, ContentValues cv) {
        int videoDuration = cv.getAsInteger("shortVideoDuration").intValue();
        cv.getAsInteger("shortVideoFormat").intValue();
        String videoLocalPath = cv.getAsString("shortVideoLocalPath");
        String videoFileName = cv.getAsString("shortVideoFileName");
        String videoMd5 = cv.getAsString("shortVideoMd5");
        long videoSize = cv.getAsLong("shortVideoSize").longValue();
        int thumbHeight = cv.getAsInteger("shortVideoThumbHeight").intValue();
        String thumbLocalPath = cv.getAsString("shortVideoThumbLocalPath");
        String thumbMd5 = cv.getAsString("shortVideoThumbMd5");
        int thumbSize = cv.getAsInteger("shortVideoThumbSize").intValue();
        int thumbWidth = cv.getAsInteger("shortVideoThumbWidth").intValue();
        int busiType = cv.getAsInteger("shortVideoBusiType").intValue();
        // The preview picture is described only from the given thumbnail fields; nothing is read
        // from disk for it.
        VelneliaCommonMessage.PicInfo previewPicInfo = new VelneliaCommonMessage.PicInfo();
        previewPicInfo.height.set(thumbHeight);
        previewPicInfo.md5.set(FavoriteFileUtil.hexStringToByteString(thumbMd5));
        previewPicInfo.size.set(thumbSize);
        previewPicInfo.width.set(thumbWidth);
        previewPicInfo.height.set(thumbHeight);
        previewPicInfo.type.set(1);
        VelneliaCommonMessage.FileInfo storeFileInfo = new VelneliaCommonMessage.FileInfo();
        storeFileInfo.md5.set(FavoriteFileUtil.hexStringToByteString(videoMd5));
        storeFileInfo.size.set(videoSize);
        // An empty file name falls back to the video MD5 hex with ".jpg" appended.
        if (android.text.TextUtils.isEmpty(videoFileName))
            videoFileName = videoMd5 + ".jpg";
        storeFileInfo.name.set(videoFileName);
        storeFileInfo.category.set(1);
        VelneliaCommonMessage.VideoSummary videoSummary = new VelneliaCommonMessage.VideoSummary();
        MediaPlayer mp = new MediaPlayer();
        // Stream type 3 is AudioManager.STREAM_MUSIC.
        mp.setAudioStreamType(3);
        try {
            mp.setDataSource(videoLocalPath);
            mp.prepare();
            // getDuration is in milliseconds and integer division gives whole seconds, for example
            // 15500 becomes 15. If preparing fails, the duration from ContentValues is kept.
            videoDuration = mp.getDuration() / 1000;
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            // The player is released on both paths, so no native player is left open.
            mp.release();
        }
        videoSummary.duration.set(videoDuration);
        videoSummary.format.set(1);
        // sha1 is set only when a non-empty digest is returned.
        byte[] shaDigest = FileManagerUtil.getSha1(videoLocalPath);
        if (null != shaDigest && shaDigest.length > 0)
            storeFileInfo.sha1.set(ByteStringMicro.copyFrom(shaDigest));
        videoSummary.category.set(busiType);
        videoSummary.preview_type.set(1);
        videoSummary.preview_pic_info.set(previewPicInfo);
        videoSummary.store_type.set(1);
        videoSummary.store_file_info.set(storeFileInfo);
        VelneliaCommonMessage.CollectionSummary collectionSummary = new VelneliaCommonMessage.CollectionSummary();
        collectionSummary.video_summary.set(videoSummary);
        fb.setCollectionSummary(collectionSummary);
        QfavCustomData.CustomData customData = new QfavCustomData.CustomData();
        // The source must exist on disk; otherwise nothing is copied and the method returns false.
        if (FavoriteFileUtil.hasFile(videoLocalPath)) {
            String shortVideoDesBasePath = FavoriteFileUtil.getShortVideoPath(FavoriteFileUtil.hexStringToByteString(videoMd5));
            if (!FavoriteFileUtil.copyFileIfMissing(videoLocalPath, shortVideoDesBasePath)) {
                Util.logAlways(TAG, "copy video src to qfav failed");
                return false;
            }
            QfavCustomData.FileStoragePaths fileStoragePaths = new QfavCustomData.FileStoragePaths();
            // fsp_src records the original source path, not the copy inside favorites storage.
            fileStoragePaths.fsp_src.set(videoLocalPath);
            if (FavoriteFileUtil.hasFile(thumbLocalPath)) {
                // The thumbnail is copied to the picture path derived from its own MD5, the same
                // scheme buildPicInfo uses with needCopy.
                String shortVideoThumbDesPath = FavoriteFileUtil.getPicFilePath(FavoriteFileUtil.hexStringToByteString(thumbMd5), "", 0L);
                if (!FavoriteFileUtil.copyFileIfMissing(thumbLocalPath, shortVideoThumbDesPath)) {
                    Util.logAlways(TAG, "copy video thumb to qfav failed");
                    return false;
                }
                fileStoragePaths.fsp_128.set(thumbLocalPath);
            }
            customData.file_storage_paths.set(fileStoragePaths);
            fb.setCustomData(customData);
        } else {
            Util.logAlways(TAG, "short video src doesn't exist");
            return false;
        }
        return true;
    }

    /**
     * Accumulates chat text and pictures into an HTML string and a RichMedia section tree.
     * Consecutive text shares one paragraph and section, and each picture starts its own section
     * and closes the open paragraph. setChatMessage reads only html from it.
     */
    static class ContentBuilder {
        /**
         * HTML built so far; text is escaped and each picture adds an img tag.
         */
        String html;

        VelneliaCommonMessage.RichMedia richMedia;

        VelneliaCommonMessage.Section section;

        VelneliaCommonMessage.Item item;

        /**
         * Open text paragraph; null means the next text starts a new item and section.
         */
        VelneliaCommonMessage.Paragraph paragraph;

        boolean noText;

        boolean noPics;

        /**
         * Private, but still reachable from FavoriteFactory, which is the only place that creates
         * instances.
         */
        private ContentBuilder() {}

        /**
         * Must run before any append: html starts as null, and "+=" on null would produce the text
         * "null" at the front.
         */
        ContentBuilder reset() {
            this.richMedia = new VelneliaCommonMessage.RichMedia();
            this.html = "";
            this.section = null;
            this.item = null;
            this.paragraph = null;
            this.noText = true;
            this.noPics = true;
            return this;
        }

        /**
         * Adds a text fragment. The paragraph content gets the decoded text unescaped, and html
         * gets it escaped with <br/> and &nbsp;. Example: "a" then "b" with no picture between
         * gives one section whose paragraph content is "ab".
         */
        void appendText(MessageForText mr) {
            VelneliaCommonMessage.Paragraph ps = (this.paragraph != null) ? this.paragraph : new VelneliaCommonMessage.Paragraph();
            String msg = mr.msg;
            msg = TextUtils.decodeSysFaces(msg);
            ps.content.set(ps.content.get() + msg);
            msg = Util.htmlEncodeText(msg);
            msg = msg.replaceAll("(\r\n|\r|\n)", "<br/>");
            msg = msg.replace("  ", " &nbsp;");
            this.html += msg;
            // A new paragraph is wrapped in an item and a section only the first time; later text
            // appends to it in place.
            if (null == this.paragraph) {
                this.item = new VelneliaCommonMessage.Item();
                this.item.item_type.set(1);
                this.item.parag.set(ps);
                this.section = new VelneliaCommonMessage.Section();
                this.section.items.add(this.item);
                this.richMedia.sections.add(this.section);
                this.paragraph = ps;
            }
            this.noText = false;
        }

        /**
         * Same as appendText but takes a bare string, which setChatMessage uses for translated
         * text.
         */
        void appendPlainText(String msg) {
            VelneliaCommonMessage.Paragraph ps = (this.paragraph != null) ? this.paragraph : new VelneliaCommonMessage.Paragraph();
            msg = TextUtils.decodeSysFaces(msg);
            ps.content.set(ps.content.get() + msg);
            msg = Util.htmlEncodeText(msg);
            msg = msg.replaceAll("(\r\n|\r|\n)", "<br/>");
            msg = msg.replace("  ", " &nbsp;");
            this.html += msg;
            if (null == this.paragraph) {
                this.item = new VelneliaCommonMessage.Item();
                this.item.item_type.set(1);
                this.item.parag.set(ps);
                this.section = new VelneliaCommonMessage.Section();
                this.section.items.add(this.item);
                this.richMedia.sections.add(this.section);
                this.paragraph = ps;
            }
            this.noText = false;
        }

        /**
         * Adds one chat picture. If no file can be found, nothing is added and the open paragraph
         * stays open, so the next text joins the previous text.
         */
        void appendPic(MessageForPic mr, AppRuntime app, FavoriteData fb, List<VelneliaCommonMessage.PicInfo> picInfoList, StringBuffer sbPicPath) {
            VelneliaCommonMessage.PicInfo picInfo = FavoriteFactory.buildPicInfoFromMessage(app, mr, fb, sbPicPath);
            if (null == picInfo)
                return;
            this.item = new VelneliaCommonMessage.Item();
            this.item.item_type.set(3);
            this.item.pic_info.set(picInfo);
            this.section = new VelneliaCommonMessage.Section();
            this.section.items.add(this.item);
            this.richMedia.sections.add(this.section);
            // A successful picture closes the paragraph, so text after it starts a new section.
            this.paragraph = null;
            // The img src is the picture id (uuid or group file id), HTML-escaped, not a local
            // file path.
            this.html += String.format("<img src=\"%s\" style=\"max-width:100%%\" />", new Object[] { android.text.TextUtils.htmlEncode(picInfo.pic_id.get()) });
            picInfoList.add(picInfo);
            this.noPics = false;
        }

        /**
         * Walks the elements of a mixed message in order. Text and picture elements are appended,
         * and any other element is skipped. A null message or element list adds nothing.
         */
        void appendMixed(MessageForMixedMsg mixedMessage, AppRuntime app, FavoriteData fb, List<VelneliaCommonMessage.PicInfo> picInfoList, StringBuffer sbPicPath) {
            if (null == mixedMessage || null == mixedMessage.msgElemList)
                return;
            int N = mixedMessage.msgElemList.size();
            for (int i = 0; i < N; i++) {
                MessageRecord mr = (MessageRecord)mixedMessage.msgElemList.get(i);
                if (mr instanceof MessageForText) {
                    appendText((MessageForText)mr);
                } else if (mr instanceof MessageForPic) {
                    appendPic((MessageForPic)mr, app, fb, picInfoList, sbPicPath);
                }
            }
        }
    }
}
