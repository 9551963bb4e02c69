/*
 * Converts between the stored form of a rich-media favorite and the html its editor works on.
 * getInnerHtml builds the editor html from the compatible content, from raw or gzip-compressed
 * content bytes, or from the XML content, and rewrites each img tag to a local or default picture
 * path. On save, initDraftsInfo seeds a draft collection, buildDraftsInfo fills it from the edited
 * html through extractBriefAndPics, and applyDraftsInfo copies the draft summary and content back
 * onto the favorite, so these three run in that order. Pictures are paired with PicInfo entries by
 * the order of img tags, or by the index held in a tag's name attribute.
 */
package com.belbebex.edit;

import android.text.Html;
import android.text.TextUtils;

import com.belbebex.QfavAppInterface;
import com.belbebex.activity.RichMediaCompatibleParser;
import com.belbebex.activity.RichMediaXMLParser;
import com.belbebex.data.FavoriteData;
import com.belbebex.protocal.VelneliaCommonMessage.Collection;
import com.belbebex.protocal.VelneliaCommonMessage.CollectionContent;
import com.belbebex.protocal.VelneliaCommonMessage.CollectionFullInfo;
import com.belbebex.protocal.VelneliaCommonMessage.CollectionSummary;
import com.belbebex.protocal.VelneliaCommonMessage.PicInfo;
import com.belbebex.protocal.VelneliaCommonMessage.RichMediaContent;
import com.belbebex.protocal.VelneliaCommonMessage.RichMediaSummary;
import com.belbebex.protocal.VelneliaMessageHelper;
import com.belbebex.util.FavoriteFactory;
import com.belbebex.util.Util;
import com.tencent.mobileqq.filemanager.data.FMConstants;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.mobileqq.utils.httputils.URI;
import com.tencent.qphone.base.util.QLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public class QfavEditHelper {

    private static final String TAG = "belbebex.QfavEditHelper";

    // matches a whole <img ...> tag
    public static final String IMG_TAG_PATTERN = "<[\\s*|\\t*|\\r*|\\n*]*img[^>]*>";

    /**
     * Writes a new summary and content into the draft info held by favoriteData and returns the
     * same object. The draft info must already exist (see initDraftsInfo), since its collection
     * and content fields are written without a null check.
     */
    public static FavoriteData buildDraftsInfo(FavoriteData favoriteData, String updatedTitle, String newHtmlContent) {

        // 设置一些默认值。以防后面出现pb required字段为空抛异常的情况
        CollectionSummary newCollectionSummary = new CollectionSummary();
        // Content type 1 marks uncompressed html, which is how getInnerHtml later reads the
        // raw_data stored below.
        RichMediaSummary newRichMediaSummary = new RichMediaSummary();
        newRichMediaSummary.content_type.set(1);

        // 重新抽取摘要
        StringBuilder brief = new StringBuilder();
        ArrayList<PicInfo> picList = new ArrayList<>();
        StringBuilder summaryContent = new StringBuilder();
        // Fills brief, picList and summaryContent in one pass over the img tags of the new html.
        QfavEditHelper.extractBriefAndPics(favoriteData, newHtmlContent, brief, picList, summaryContent);
        // The picture list is rebuilt from the html below, so the old local path list is reset.
        favoriteData.mLocalPicPathList = "";

        // 摘要内容可以完全清空
        if (brief.length() > 0) {
            newRichMediaSummary.brief.set(brief.toString());
        }

        // The same picList goes into both the summary and the content, so both list the same
        // pictures in the same order.
        newRichMediaSummary.pic_list.set(picList);

        // 设置标题
        newRichMediaSummary.title.set(TextUtils.isEmpty(updatedTitle) ? "" : updatedTitle);

        // Only original_uri and publisher are carried over from the old summary, and only when
        // non-empty; every other old summary field is dropped.
        if (favoriteData.getCollectionSummary() != null) {

            RichMediaSummary originalRichMediaSummary = favoriteData.getCollectionSummary().rich_media_summary;

            if (originalRichMediaSummary != null && originalRichMediaSummary.has()) {

                if (!TextUtils.isEmpty(originalRichMediaSummary.original_uri.get())) {
                    newRichMediaSummary.original_uri.set(originalRichMediaSummary.original_uri.get());
                }

                if (!TextUtils.isEmpty(originalRichMediaSummary.publisher.get())) {
                    newRichMediaSummary.publisher.set(originalRichMediaSummary.publisher.get());
                }
            }
        }

        newCollectionSummary.rich_media_summary.set(newRichMediaSummary);

        // 把新的summary缓存起来
        favoriteData.getDraftsInfo().collection.summary.clear();
        // The old draft summary is cleared before the new one is set, so no field of it survives
        // into the saved draft.
        favoriteData.getDraftsInfo().collection.summary.set(newCollectionSummary);

        // 设置新的content
        CollectionContent newCollectionContent = new CollectionContent();

        RichMediaContent newRichMediaContent = new RichMediaContent();
        newRichMediaContent.pic_list.set(picList);
        // String.getBytes uses the platform charset, which is UTF-8 on Android and matches the
        // toStringUtf8 decoding in getInnerHtml; null or empty html is stored as zero bytes.
        newRichMediaContent.raw_data.set(ByteStringMicro.copyFrom(TextUtils.isEmpty(newHtmlContent) ? new byte[0] : newHtmlContent.getBytes()));
        newCollectionContent.rich_media_content.set(newRichMediaContent);

        favoriteData.getDraftsInfo().content.set(newCollectionContent);

        return favoriteData;
    }

    /**
     * Builds a plain-text brief of at most about 100 characters, with each picture shown as a
     * marker, and turns each img tag into a PicInfo through genPicInfo. For "ab<img src='x'>cd"
     * the brief becomes "ab[图片]cd" and picList gets one entry.
     */
    public static void extractBriefAndPics(FavoriteData favoriteData, String htmlContent, StringBuilder brief, ArrayList<PicInfo> picList, StringBuilder summaryContent) {

        Matcher m = Pattern.compile(IMG_TAG_PATTERN).matcher(htmlContent);

        int lastImgEndPos = 0;
        // text is taken from the previous img start; the img tag itself is stripped with the other tags
        int descBeginPos = 0;
        // Stays true until some non-empty text has been added; if the html holds only pictures,
        // the markers alone are thrown away at the end and the brief is empty.
        boolean needClearBrief = true;
        while (m.find()) {

            // Text is gathered only while the 100-character budget has room; pictures are still
            // collected after it runs out.
            if (100 - brief.length() > 0) {

                int imgBeginPos = m.start();
                // From the second tag on, the slice starts at the previous img tag, which the
                // tag-stripping regex below removes, so only the text between the two tags
                // remains.
                String desc = htmlContent.substring(descBeginPos, imgBeginPos);

                // remove html comment
                desc = desc.replaceAll("<!--[\\s\\S]*?-->", "");
                desc = desc.replaceAll("<[^>]*>", "");
                desc = unescapeHtml(desc);

                int subLen = 100 - brief.length();
                int descLen = desc.length();
                if (subLen > descLen) {
                    subLen = descLen;
                }

                // Takes only what fits: with 95 characters already in brief and a 20-character
                // desc, subLen is 5.
                brief.append(desc.subSequence(0, subLen).toString());
                if (needClearBrief) {
                    // Once set to false it never goes back to true, because this line only runs
                    // while it is still true.
                    needClearBrief = subLen <= 0;
                }

                descBeginPos = imgBeginPos;
            }

            // Moves the tail start past this tag, so the text after the last picture is read by
            // the block after the loop.
            lastImgEndPos = m.end();
            String wholeImgStr = m.group();

            String url = extractAttribute(wholeImgStr, "(?i)src[\\s*|\\t*|\\r*|\\n*]*=");
            // A name attribute that does not hold an index gives -1, which genPicInfo treats as a
            // newly inserted picture.
            int imgIndex = parsePicIndex(extractAttribute(wholeImgStr, "(?i)name[\\s*|\\t*|\\r*|\\n*]*="));

            PicInfo pic = genPicInfo(favoriteData, imgIndex, url, summaryContent);
            if (pic != null) {
                picList.add(pic);
            }

            // The marker is added only while the budget has room, so a brief that is already full
            // gets no more markers.
            if (100 - brief.length() > 0) {
                brief.append("[图片]");
            }
        }


        // Handles the text after the last img tag, or the whole html when it has none, since
        // lastImgEndPos then stays 0.
        if (100 - brief.length() > 0 && lastImgEndPos < htmlContent.length()) {

            String desc = htmlContent.substring(lastImgEndPos);

            // remove html comment
            desc = desc.replaceAll("<!--[\\s\\S]*?-->", "");
            desc = desc.replaceAll("<[^>]*>", "");
            desc = unescapeHtml(desc);


            int subLen = 100 - brief.length();
            int descLen = desc.length();
            if (subLen > descLen) {
                subLen = descLen;
            }

            brief.append(desc.subSequence(0, subLen).toString());
            if (needClearBrief) {
                needClearBrief = subLen <= 0;
            }
        }

        // For "<img src='x'>" the desc is empty, subLen is 0, the flag stays true and "[图片]" is
        // cleared here.
        if (needClearBrief) {
            brief.setLength(0);
        }
    }

    /**
     * Only these five entities are turned back into characters; any other entity is left as
     * written. The patterns hold no regex metacharacters, so replaceAll acts as a literal replace.
     */
    public static String unescapeHtml(String desc) {

        String newDesc = desc.replaceAll("&nbsp;", " ");
        newDesc = newDesc.replaceAll("&lt;", "<");
        newDesc = newDesc.replaceAll("&gt;", ">");
        newDesc = newDesc.replaceAll("&quot;", "\"");
        // "&amp;" is replaced last, so "&amp;lt;" turns into "&lt;" and is not unescaped a second
        // time into "<".
        newDesc = newDesc.replaceAll("&amp;", "&");

        return newDesc;
    }

    // 把html里图片地址替换为本地缓存路径
    public static String replaceImgWithLocalPath(QfavAppInterface app, FavoriteData favoriteData, String rawDataContent, List<PicInfo> picInfos) {

        // With no html or no picture info there is nothing to pair, so the input comes back
        // unchanged.
        if (TextUtils.isEmpty(rawDataContent) || picInfos == null || picInfos.isEmpty()) {
            return rawDataContent;
        }

        Matcher m = Pattern.compile(IMG_TAG_PATTERN).matcher(rawDataContent);
        StringBuilder sb = new StringBuilder();
        int lastImgEndPos = 0;
        int picSummaryIndex = 0;

        while (m.find()) {

            // Text between tags is copied as is; only the img tags themselves are rewritten.
            sb.append(rawDataContent.substring(lastImgEndPos, m.start()));

            // Tags are paired with picInfos by position, so a tag beyond the end of the list is
            // dropped from the output; the index still advances.
            if (picSummaryIndex >= picInfos.size()) {
                if (QLog.isColorLevel()) {
                    QLog.w(TAG, 2, "replaceLocalPicPath|raw data pic num more than summary. discard:" + rawDataContent.substring(m.start(), m.end()));
                }
                lastImgEndPos = m.end();
                picSummaryIndex++;
                continue;
            }

            String src = app.getFavoriteService().getPicPath(favoriteData, picInfos.get(picSummaryIndex), 640);
            if (TextUtils.isEmpty(src)) {
                src = FMConstants.DEFAULT_PIC_PATH;
            } else {
                src = "file://" + src;
            }

            if (null == src) {
                src = "";
            }

            // Each tag is rebuilt, so attributes of the old tag are lost; the name attribute
            // carries the picture's position, which extractBriefAndPics reads back through
            // parsePicIndex. %% yields a literal percent sign in the style.
            String img = String.format("<img src=\"%s\"  style=\"max-width:100%%\" name=\"%s\" onmousedown=\"javascript:onMouseDown();\"  onmouseup=\"javascript:onMouseUp();\" />", src, RichMediaXMLParser.buildPicName(favoriteData.getId(), picSummaryIndex, 640));
            sb.append(img);

            lastImgEndPos = m.end();
            picSummaryIndex++;
        }

        // Appends whatever follows the last tag, or the whole html when no tag matched.
        if (lastImgEndPos < rawDataContent.length()) {
            sb.append(rawDataContent.substring(lastImgEndPos));
        }

        if (QLog.isDevelopLevel()) {
            QLog.d(TAG, 4, sb.toString());
        }

        return sb.toString();
    }

    /**
     * Pairs img tags with picInfos by position like replaceImgWithLocalPath, but writes each
     * picture's uri as its source instead of a local path.
     */
    public static String replaceImgWithUrl(String rawDataContent, List<PicInfo> picInfos) {

        if (TextUtils.isEmpty(rawDataContent) || picInfos == null || picInfos.isEmpty()) {
            return rawDataContent;
        }

        Matcher m = Pattern.compile(IMG_TAG_PATTERN).matcher(rawDataContent);
        StringBuilder sb = new StringBuilder();
        int lastImgEndPos = 0;
        int picSummaryIndex = 0;

        while (m.find()) {

            sb.append(rawDataContent.substring(lastImgEndPos, m.start()));

            if (picSummaryIndex >= picInfos.size()) {
                if (QLog.isColorLevel()) {
                    QLog.w(TAG, 2, "replaceLocalPicPath|raw data pic num more than summary. discard:" + rawDataContent.substring(m.start(), m.end()));
                }
                lastImgEndPos = m.end();
                picSummaryIndex++;
                continue;
            }

            String src = picInfos.get(picSummaryIndex).uri.get();

            // fix shp.qpic.cn/collector/ uri
            // 只能处理qpic的url，正确性无法保证, 特征: http://shp.qpic.cn/collector/%d/imagename
            if (picInfos.get(picSummaryIndex).type.get() == 0 || src.startsWith("http://shp.qpic.cn/collector")) {
                // Type 0 pictures, or uris starting with the prefix checked here, get a trailing
                // "0" segment: ".../abc" becomes ".../abc/0" and ".../abc/" becomes ".../abc/0".
                // Other uris are kept unchanged and only logged.
                src = src + (src.endsWith("/") ? "0" : "/0");
            } else if (QLog.isColorLevel()) {
                QLog.w(TAG, 2, "replaceLocalPicPath|not qpic. idx=" + picSummaryIndex + ",type=" + picInfos.get(picSummaryIndex).type.get() + ",url=" + src);
            }

            // The new tag carries only src; every other attribute of the original tag is dropped.
            String img = String.format("<img src=\"%s\" />", src);
            sb.append(img);

            lastImgEndPos = m.end();
            picSummaryIndex++;
        }

        if (lastImgEndPos < rawDataContent.length()) {
            sb.append(rawDataContent.substring(lastImgEndPos));
        }

        if (QLog.isDevelopLevel()) {
            QLog.d(TAG, 4, sb.toString());
        }

        return sb.toString();
    }

    /**
     * Returns the PicInfo for one img tag: a copy of the favorite's existing picture at imgIndex,
     * or a new one built from url when the index is negative or outside the old list. May return
     * null when FavoriteFactory.buildPicInfo does.
     */
    private static PicInfo genPicInfo(FavoriteData favoriteData, int imgIndex, String url, StringBuilder summaryContent) {

        PicInfo pic;

        if (url.contains("file://")) {
            url = url.substring("file://".length());
        }

        // 插入新图
        if (imgIndex < 0) {
            // A new picture uses its path as pic_id and type 1.
            pic = FavoriteFactory.buildPicInfo(url, null, 0L, true);
            if (pic != null) {
                pic.pic_id.set(url);
                pic.type.set(1);
            }
            return pic;
        }

        // 替换已有图。
        List<PicInfo> oldPicList = null;
        CollectionSummary summary = favoriteData.getCollectionSummary();
        if (summary != null && summary.has() && summary.rich_media_summary.has() && summary.rich_media_summary.pic_list.has()) {
            oldPicList = summary.rich_media_summary.pic_list.get();
        }

        // An index past the end of the old list, or no old list at all, is handled the same as a
        // new picture.
        if (oldPicList == null || imgIndex >= oldPicList.size()) {
            QLog.i("belbebex", 1, "genPicInfo : picList == null || oldIndex >= picList.size()");
            pic = FavoriteFactory.buildPicInfo(url, null, 0L, true);
            if (pic != null) {
                pic.pic_id.set(url);
                pic.type.set(1);
            }
            return pic;
        }

        PicInfo oldPic = oldPicList.get(imgIndex);
        // The old picture is copied into a fresh PicInfo so the new list does not hold the same
        // object as the old summary.
        pic = new PicInfo();
        pic.set(oldPic);

        return pic;
    }

    /**
     * Accepts only three integer segments split by '|' and returns the middle one: "123|4|640"
     * gives 4, while "a|4|640", "4|640" or an empty string give -1.
     */
    public static int parsePicIndex(String ss) {

        if (TextUtils.isEmpty(ss)) {
            return -1;
        }

        String[] segments = ss.split("\\|");
        if (segments == null || segments.length != 3) {
            return -1;
        }

        // Every segment must parse as an integer, not only the returned middle one.
        for (String s : segments) {
            try {
                Integer.valueOf(s);
            } catch (Exception ignore) {
                return -1;
            }
        }

        return Integer.valueOf(segments[1]);
    }

    /**
     * Returns the quoted value after the first match of pattern, e.g. "a.png" from <img
     * src="a.png">, with html entities decoded and whitespace trimmed, or "" when the attribute is
     * missing or has no closing quote.
     */
    public static String extractAttribute(String wholeImgStr, String pattern) {

        Matcher m = Pattern.compile(pattern).matcher(wholeImgStr);
        if (!m.find()) {
            return "";
        }

        // position of the opening quote, or the end of the match if there is none
        int idx = m.end();

        int valEndIdx = -1;
        // Single and double quotes are treated alike, so the value ends at the next quote of
        // either kind.
        for (int i = idx; i < wholeImgStr.length(); i++) {
            if (wholeImgStr.charAt(i) == '\'' || wholeImgStr.charAt(i) == '"') {
                idx = i;
                break;
            }
        }

        int valBeginIdx = idx + 1;
        for (int i = valBeginIdx; i < wholeImgStr.length(); i++) {
            if (wholeImgStr.charAt(i) == '\'' || wholeImgStr.charAt(i) == '"') {
                valEndIdx = i;
                break;
            }
        }

        // valEndIdx stays -1 when no closing quote follows, which lands here and gives "".
        if (valEndIdx <= idx) {
            QLog.i("belbebex", 1, "the format is wrong:" + wholeImgStr);
            return "";
        }

        String attr = wholeImgStr.substring(valBeginIdx, valEndIdx);

        if (!attr.contains("\u0014")) {
            return Html.fromHtml(attr).toString().trim();
        }

        return attr.trim();
    }

    /**
     * URL-decodes html as UTF-8; when URLDecoder throws, for example on a malformed escape like
     * "%zz", the URI helper's decode is used instead.
     */
    public static String decode(String htmlContent) {
        String decodeString;

        try {
            decodeString = URLDecoder.decode(htmlContent, "utf-8");
            if (QLog.isColorLevel()) {
                QLog.i("belbebex", 2, "decodeString:" + decodeString);
            }
        } catch (Exception e) {
            decodeString = URI.decode(htmlContent, true);
            if (QLog.isColorLevel()) {
                QLog.i("belbebex", 2, "NewHtmlContent:" + decodeString);
            }
            e.printStackTrace();
        }

        return decodeString;
    }

    /**
     * Replaces img tags whose id is "face|sys|..." or "face|emoji|..." with the text held in the
     * id's third segment, and copies all other tags and text unchanged.
     */
    public static String replaceImgWithFaces(String htmlContent) {

        Matcher m = Pattern.compile(IMG_TAG_PATTERN).matcher(htmlContent);

        StringBuilder sb = new StringBuilder();
        int lastImgEndPos = 0;

        while (m.find()) {

            int imgBeginPos = m.start();
            // Only copies text when there is some between the previous tag and this one.
            if (imgBeginPos > lastImgEndPos) {
                sb.append(htmlContent.subSequence(lastImgEndPos, imgBeginPos));
            }
            lastImgEndPos = m.end();
            String wholeImgStr = m.group();

            String idFormat = extractAttribute(wholeImgStr, "(?i)id[\\s*|\\t*|\\r*|\\n*]*=");
            if (QLog.isDevelopLevel()) {
                QLog.i("belbebex", 4, "id:" + idFormat);
            }

            idFormat = idFormat.trim();

            // id format: face|subType|xxx
            if (idFormat.startsWith("face")) {

                String[] segments = idFormat.split("\\|");

                if (segments.length != 3) {
                    sb.append(wholeImgStr);
                    continue;
                }

                // 这里丢弃，因为现在只支持sys表情。现在汇聚后台导流过来时会混入老的表情格式
                // 要区分开来
                if (segments[1].equals("sys")) {

                    // 是系统表情
                    if (segments[2].startsWith("\u0014")) {
                        String newLine = segments[2];
                        sb.append(newLine);

                        if (QLog.isColorLevel()) {
                            QLog.i("belbebex", 2, "replaceImgTagToFace SysFace:" + newLine);
                        }
                    }

                } else if (segments[1].equals("emoji")) {
                    String emoji = segments[2];
                    sb.append(emoji);

                    if (QLog.isColorLevel()) {
                        QLog.i("belbebex", 2, "replaceImgTagToFace EmojiFace:" + emoji);
                    }
                } else {
                    sb.append(wholeImgStr);
                }

            } else {
                sb.append(wholeImgStr);
            }

        }

        if (lastImgEndPos < htmlContent.length()) {
            sb.append(htmlContent.substring(lastImgEndPos));
        }

        return sb.toString();
    }


    /**
     * Returns true only when dest is non-empty and differs from compare; an empty or null dest
     * always counts as unchanged.
     */
    public static boolean isDifferent(String compare, String dest) {

        if (TextUtils.isEmpty(dest)) {
            return false;
        }

        return !dest.equals(compare);
    }

    /**
     * With no summary, any non-empty title counts as a change; with a summary, the title is
     * compared exactly, so a null newTitle against a stored title counts as changed.
     */
    public static boolean hasTitleChanged(FavoriteData fav, String newTitle) {

        if (fav == null) {
            return false;
        }

        CollectionSummary cs = fav.getCollectionSummary();
        if (cs == null) {
            if (TextUtils.isEmpty(newTitle)) {
                return false;
            }
        } else {
            // The stored title is read from the summary's rich media part even when that part was
            // never set.
            String oldTitle = cs.rich_media_summary.title.get();
            if (oldTitle.equals(newTitle)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Seeds the draft info with a collection built from data; buildDraftsInfo then overwrites its
     * summary and content, so this must run first.
     */
    public static void initDraftsInfo(FavoriteData data) {
        CollectionFullInfo draftsInfo = new CollectionFullInfo();
        Collection draftsCollection = VelneliaMessageHelper.buildCollection(data, true);
        draftsInfo.collection.set(draftsCollection);
        data.setDraftsInfo(draftsInfo);
    }

    /**
     * Copies the draft summary and, for type 8, the draft content onto data. Does nothing when no
     * draft exists.
     */
    public static void applyDraftsInfo(FavoriteData data) {
        CollectionFullInfo draftsInfo = data.getDraftsInfo();
        if (draftsInfo == null) {
            return;
        }

        int choiceType = data.mType;
        // Every supported type is switched to type 8, which is the only type whose draft content
        // is applied below.
        if (Util.isSupportedType(data.mType)) {
            choiceType = 8;
        }
        data.mType = choiceType;

        // 应用草稿摘要信息
        if (draftsInfo.collection.summary.has()) {
            try {
                CollectionSummary finalSummary = new CollectionSummary();
                // Serializing and merging into a new message gives data a summary object separate
                // from the one held by the draft. A parse failure is only printed and leaves the
                // old summary in place.
                byte[] summaryData = draftsInfo.collection.summary.get().toByteArray();
                finalSummary.mergeFrom(summaryData);
                data.setCollectionSummary(finalSummary);
            } catch (InvalidProtocolBufferMicroException e) {
                e.printStackTrace();
            }
        }

        // 应用草稿内容信息
        if (8 == choiceType) {

            if (draftsInfo.content.has()) {
                try {

                    CollectionContent finalContent = new CollectionContent();
                    // Same copy by serialization as the summary; on any failure the old content
                    // stays.
                    byte[] contentData = draftsInfo.content.get().toByteArray();
                    finalContent.mergeFrom(contentData);

                    data.setCollectionContent(finalContent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // 重置兼容content
        data.setCompatibleContent(null);
    }


    /**
     * Returns the decompressed bytes. On an IOException, such as input that is not gzip, whatever
     * was written before the error is returned, which can be an empty array.
     */
    public static byte[] gunzip(byte[] bytes) {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes));
            byte[] buffer = new byte[2048];
            for (int n; (n = in.read(buffer)) != -1; ) {
                baos.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return baos.toByteArray();
    }

    /**
     * Picks html in this order: compatible html for category 3 items not from another business,
     * then raw content bytes, then html built from the XML content. Raw or compatible html then
     * has its images rewritten and faces turned into img tags. Never returns null; a missing
     * result becomes "".
     */
    public static String getInnerHtml(QfavAppInterface app, FavoriteData favoriteData, boolean preferCompatibleWhenPickPathChanged) {

        if (favoriteData == null) {
            return "";
        }

        String htmlContent = null;

        // For content types 1 and 2 of category 3, the compatible content wins over the stored
        // bytes; applyDraftsInfo sets it to null, so after a save the bytes are used.
        if (!favoriteData.isFromOtherBiz() && favoriteData.mCategory == 3) {
            CollectionSummary summary = favoriteData.getCollectionSummary();
            if (summary != null && summary.rich_media_summary.has()) {

                RichMediaSummary richMediaSummary = summary.rich_media_summary.get();
                if (richMediaSummary.content_type.has()) {

                    int contentType = richMediaSummary.content_type.get();

                    // 1: raw html, 2: gzip compressed html
                    if (contentType == 1 || contentType == 2) {

                        // A missing compatible content only logs, and htmlContent stays null so
                        // the next block tries the stored bytes.
                        if (favoriteData.getCompatibleContent() != null) {
                            htmlContent = favoriteData.getCompatibleContent().html_content.get();
                        } else {
                            QLog.e(TAG, 1, "getInnerHtmlFromData|compatible content null");
                        }
                    }
                }
            }
        }

        // 尝试直接拿content进行显示。 有可能的话在上面拿过content了
        if (htmlContent == null) {

            CollectionSummary summary = favoriteData.getCollectionSummary();
            if (summary != null && summary.rich_media_summary.has()) {

                RichMediaSummary richMediaSummary = summary.rich_media_summary.get();
                if (richMediaSummary.content_type.has()) {

                    int contentType = richMediaSummary.content_type.get();

                    if (contentType == 1 || contentType == 2) {

                        CollectionContent content = favoriteData.getCollectionContent();
                        if (content != null) {
                            if (content.rich_media_content.has() && content.rich_media_content.raw_data.has()) {

                                ByteStringMicro rawContent = content.rich_media_content.raw_data.get();

                                // Type 2 bytes are gzip-compressed and are inflated before UTF-8
                                // decoding; type 1 bytes are decoded directly.
                                if (contentType == 2) {
                                    htmlContent = ByteStringMicro.copyFrom(gunzip(rawContent.toByteArray())).toStringUtf8();
                                } else {
                                    htmlContent = rawContent.toStringUtf8();
                                }
                            }
                        } else {
                            QLog.e(TAG, 1, "getInnerHtmlFromData|html content null");
                        }
                    }
                }
            }
        }

        if (htmlContent != null) {

            // Picks which image source rewrite runs; the XML fallback below gets the same flag.
            if (preferCompatibleWhenPickPathChanged) {
                htmlContent = RichMediaCompatibleParser.replaceImgWithCompatiblePath(app, favoriteData, htmlContent);
            } else {
                htmlContent = replaceImgWithLocalPath(app, favoriteData, htmlContent, favoriteData.getPicInfoList());
            }
            htmlContent = RichMediaCompatibleParser.formatHtml(htmlContent);
            // Turns face text back into img tags of size 22 whose id holds three '|'-separated
            // parts, the form replaceImgWithFaces reads back on save.
            htmlContent = com.belbebex.util.TextUtils.buildFaceHtml(
                    htmlContent,
                    22,
                    "<img src=\"%s\" height=\"%d\" width=\"%d\" id=\"%s\\|%s\\|%s\"/>");
        }

        // fall back to building the html from the xml content
        if (htmlContent == null && favoriteData.getCollectionContent() != null) {
            // Reached only when no html was found above; an exception here is printed and leaves
            // htmlContent null, which becomes "" below.
            try {
                htmlContent = RichMediaXMLParser.getHtmlFromXml(app, favoriteData, preferCompatibleWhenPickPathChanged);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }

        if (QLog.isColorLevel()) {
            QLog.d("belbebex", 2, "getInnerHtmlFromData:html = " + htmlContent);
        }

        // Empty and null results are logged the same way and both returned as "".
        if (TextUtils.isEmpty(htmlContent)) {
            QLog.e(TAG, 1, "getInnerHtmlFromData|htmlContent null. fav:" + favoriteData.toSimpleString());
            htmlContent = "";
        }

        return htmlContent;
    }

    /**
     * True for type 1, or when the summary's rich media part exists but has no pictures. A
     * favorite with no summary and another type is not text-only.
     */
    public static boolean isTextOnly(FavoriteData data) {
        if (data.mType == 1) {
            return true;
        }

        if (data.getCollectionSummary() != null && data.getCollectionSummary().rich_media_summary.has()) {
            RichMediaSummary richMediaSummary = data.getCollectionSummary().rich_media_summary.get();
            if (richMediaSummary != null) {
                if (richMediaSummary.pic_list == null || !richMediaSummary.pic_list.has() || richMediaSummary.pic_list.size() == 0) {
                    return true;
                }
            }
        }

        return false;
    }
}
