/*
 * Searches a user's saved favorites for a keyword and turns each hit into a string-valued Bundle
 * for a global search screen. matchSearch tries the title, brief, note, author, content and
 * type-label matchers in that order, and the first non-null MatchInfo wins. MatchInfo.toBundle
 * then derives the display title, source label, highlight offsets, author extras and a preview
 * image or icon. searchFavorites posts a search to the favorite service on the main looper and
 * blocks the calling thread until the callback reports the end or a timeout passes. It then
 * converts the collected matches and appends an end-marker bundle.
 */
package com.belbebex.data;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.belbebex.FavoriteService;
import com.belbebex.QfavAppInterface;
import com.belbebex.protocal.VelneliaCommonMessage;
import com.belbebex.util.FavoriteFileUtil;
import com.belbebex.util.StringUtil;
import com.belbebex.util.TextUtils;
import com.belbebex.util.Util;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.utils.ChnToSpell;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class GlobalSearcher {
    /**
     * Keys of the bundles built by toBundle and searchFavorites. Every value is stored as a
     * String, except the bitmap key, which holds a byte array.
     */
    public static final String FAV_ID_KEY = "favID";
    public static final String FAV_SRC_KEY = "favSrc";
    public static final String FAV_MODIFY_TIME_KEY = "favModifyTime";
    public static final String FAV_TYPE_KEY = "favType";
    public static final String FAV_AUTHOR_UIN_KEY = "favAuthorUin";
    public static final String PLAYABLE_KEY = "playable";
    public static final String AUTHOR_TYPE_KEY = "favAuthorType";
    public static final String DRAWABLE_URL_KEY = "drawableUrl";
    public static final String DRAWABLE_RES_ID_KEY = "drawableResId";
    public static final String DRAWABLE_BITMAP_KEY = "drawableBitmap";
    public static final String MATCH_MODE_KEY = "matchMode";
    public static final String HIGHLIGHT_START_KEY = "highlightS";
    public static final String HIGHLIGHT_END_KEY = "highlightE";
    public static final String HIGHLIGHT_PART_KEY = "highlightPart";
    public static final String KEY_TITLE = "title";

    /**
     * MAX_SNIPPET_LENGTH is the length passed to trimAround, with 14 as the second argument,
     * wherever a matched text is cut down for display.
     */
    public static final int SNIPPET_PADDING = 6;
    public static final int MAX_SNIPPET_LENGTH = 30;

    /**
     * Returns a new convertor on each call, so every matchSegments call gets its own instance.
     */
    public static StringUtil.IPinYinConvertor createPinyinConvertor(){
        return new StringUtil.IPinYinConvertor() {
            @Override
            public String convertPinYin(String src,boolean annotated) {
                // The annotated flag chooses the second argument of toSpell: 2 when annotated,
                // otherwise 1.
                return  ChnToSpell.toSpell(src, annotated?2:1);
            }
        };
    }

    /**
     * Holds one search hit: the segment fields inherited from MatchedSegment (full text, keyword,
     * mode, start/end offsets), plus the favorite the hit came from and which field matched.
     */
    public static class MatchInfo extends StringUtil.MatchedSegment {
        /**
         * matchType holds one of the MATCH_* constants below and selects how getDisplayTitle
         * builds the title. source caches the label from getSourceLabel, or the author text set by
         * matchAuthor.
         */
        public FavoriteData favData;
        public int matchType;
        public boolean playable;
        public String source;

        /**
         * The numbering follows the order in which matchSearch tries the fields, from title to
         * type keyword.
         */
        public final static int MATCH_TITLE = 0;
        public final static int MATCH_BRIEF = 1;
        public final static int MATCH_NOTE = 2;
        public final static int MATCH_AUTHOR = 3;
        public final static int MATCH_CONTENT = 4;
        public final static int MATCH_TYPE_KEYWORD = 5;

        /**
         * Copies the six segment fields from the matched segment, so the highlight offsets refer
         * to rhs.fullText. A null argument leaves this object unchanged.
         */
        public void copyFrom(StringUtil.MatchedSegment rhs) {
            if (rhs == null) {
                return;
            }
            fullText = rhs.fullText;
            keyword = rhs.keyword;
            segmentText = rhs.segmentText;
            mode = rhs.mode;
            start = rhs.start;
            end = rhs.end;
        }

        /**
         * Requires favData to be non-null, because its id, time and type are read without a check.
         */
        public Bundle toBundle() {
            Bundle ret = new Bundle();
            ret.putString(FAV_ID_KEY, "" + favData.getId());
            // getDisplayTitle must run before start, end and fullText are written below. For some
            // match types it rewrites these fields: it shifts start/end by 3 or sets them to -1.
            ret.putString(KEY_TITLE, GlobalSearcher.getDisplayTitle(this));
            // getSourceLabel can set playable as a side effect for links. Computing source here,
            // before PLAYABLE_KEY is written, keeps that flag in the bundle.
            if (source == null) {
                source = GlobalSearcher.getSourceLabel(this);
            }
            ret.putString(FAV_SRC_KEY, source);
            ret.putString(FAV_MODIFY_TIME_KEY, "" + favData.mModifyTime);
            ret.putString(FAV_TYPE_KEY, "" + favData.mType);
            ret.putString(PLAYABLE_KEY, "" + (playable ? 1 : 0));
            ret.putString(HIGHLIGHT_START_KEY, "" + start);
            ret.putString(HIGHLIGHT_END_KEY, "" + end);
            // The flag is "1" only for author matches, whose matched text is kept in source rather
            // than in the title.
            ret.putString(HIGHLIGHT_PART_KEY, "" + (matchType == MATCH_AUTHOR ? 1 : 0));
            ret.putString(MATCH_MODE_KEY, "" + mode);
            // putDrawableExtras writes one drawable key at most: a preview URL, then an icon
            // resource id, then bitmap bytes, in that order of preference.
            putAuthorExtras(ret, favData);
            putDrawableExtras(ret, favData);
            return ret;
        }
    }

    /**
     * Adds a batch-level method. searchFavorites's callback collects each batch and stops waiting
     * once the bundle carries "search_params_end".
     */
    public interface IGlobalSearchCb extends FavoriteService.SearchCallback {
        void onMatchResults(List<MatchInfo> matchInfos, Bundle params);
    }

    /**
     * Picks the first non-blank label from a chain. First comes a type-specific source: rich media
     * tries a fixed resource string for favorites from other businesses, then the publisher, then
     * the host of the original URI; links try the publisher, then the host. Next come the author
     * group name and the author display name, and last a fixed default label. Blank or
     * whitespace-only results count as missing at every step, so the method returns null only when
     * matchInfo or its favData is null.
     */
    public static String getSourceLabel(MatchInfo matchInfo) {
        if (matchInfo == null || matchInfo.favData == null) {
            return null;
        }

        FavoriteData fav = matchInfo.favData;
        String ret = null;

        switch (fav.mType) {
            case 8: { // rich media
                // The do/while(false) lets each successful step break out early. If no step
                // succeeds, ret ends as null, so the shared fallbacks below take over.
                do {
                    if (fav.isFromOtherBiz()) {
                        ret = BaseApplicationImpl.getContext().getString(2131631992);
                        break;
                    }

                    ret = fav.getCollectionSummary().rich_media_summary.publisher.get();
                    if (ret != null && !ret.trim().isEmpty()) {
                        break;
                    }

                    ret = extractHost(fav.getCollectionSummary().rich_media_summary.original_uri.get());
                    if (ret != null && !ret.trim().isEmpty()) {
                        break;
                    }
                    ret = null;
                } while (false);
                break;
            }

            case 6: { // link
                // A non-zero link type marks the item playable even when no publisher is found.
                if (fav.getCollectionSummary().link_summary.type.get() != 0) {
                    matchInfo.playable = true;
                }
                ret = fav.getCollectionSummary().link_summary.publisher.get();
                if (ret != null && !ret.trim().isEmpty()) {
                    // One specific publisher name also marks the item playable.
                    if ("QQ音乐".equals(ret)) {
                        matchInfo.playable = true;
                    }
                    break;
                }

                ret = extractHost(fav.getCollectionSummary().link_summary.uri.get());
                if (ret == null || ret.trim().isEmpty()) {
                    ret = null;
                }

                break;
            }
            default:
                break;
        }

        if (ret == null) {
            // This step runs only when the group name is non-blank. A blank result from
            // getNameOrFallback still falls through to the display-name step.
            if (fav.mAuthorGroupName != null && !fav.mAuthorGroupName.trim().isEmpty()) {
                ret = Util.getNameOrFallback(QfavAppInterface.getPluginRuntime(),
                        fav.mAuthorType, fav.mAuthorGroupId, fav.mAuthorGroupName);
                if (ret == null || ret.trim().isEmpty()) {
                    ret = null;
                }
            }
        }

        if (ret == null) {
            ret = Util.getDisplayName(QfavAppInterface.getPluginRuntime(),
                    fav.mAuthorType, fav.mAuthorNumId, fav.mAuthorStrId, fav.mAuthorGroupId, fav.mAuthorGroupName);
            if (ret == null || ret.trim().isEmpty()) {
                ret = null;
            }
        }

        // The fixed default keeps the label non-null for any favorite that reaches this point.
        if (ret == null) {
            ret = "QQ收藏";
        }

        return ret;
    }

    /**
     * Returns a string URI for a preview image, or null. File favorites (type 3) map to a local
     * file: URI only when the chosen file exists on disk. Every other type uses the uri of the
     * largest entry in the favorite's picture list.
     */
    public static String getPreviewUri(FavoriteData fav) {
        if (fav == null) {
            return null;
        }

        String uri;
        if (fav.mType == 3) { // file
            // The file type comes from the source file name in the summary. It decides whether the
            // source file or its thumbnail is used.
            int fileType = FileManagerUtil.getFileType(fav.getCollectionSummary().file_summary.src_file_info.name.get());
            String uriFile = FavoriteFileUtil.getSrcFilePath(fav);
            boolean isSrcFileValid = uriFile != null && !uriFile.trim().isEmpty();
            if (fileType == 0) {
                String thumbFile = FavoriteFileUtil.getBestThumbPath(fav);
                // For file type 0 the thumbnail replaces the source path when the source path is
                // blank, or when a non-blank thumbnail exists. If both are missing, uriFile
                // becomes null and the result is null.
                if (!isSrcFileValid || thumbFile != null && !thumbFile.trim().isEmpty()) {
                    uriFile = thumbFile;
                }
            } else if (2 == fileType) {
                uriFile = FavoriteFileUtil.getBestThumbPath(fav);
            } else {
                // Any other file type gets an empty path, which names no existing file, so the
                // result is null.
                uriFile = "";
            }

            if (uriFile != null) {
                File file = new File(uriFile);
                if (file.exists()) {
                    uri = Uri.fromFile(file).toString();
                } else {
                    uri = null;
                }
            } else {
                uri = null;
            }
        } else {

            List<VelneliaCommonMessage.PicInfo> thumbs = fav.getPicInfoList();
            if (thumbs != null && !thumbs.isEmpty()) {
                // The uri is read from the index that findLargestPicIndex returns, which must be
                // within the non-empty list.
                int index = FavoriteFileUtil.findLargestPicIndex(thumbs);
                uri = thumbs.get(index).uri.get();
            } else {
                uri = null;
            }
        }
        return uri;
    }

    /**
     * Returns 0 for a null favorite, and a drawable resource id otherwise. putDrawableExtras uses
     * the id only when it is positive.
     */
    public static int getTypeIconResId(FavoriteData fav) {
        if (fav == null) {
            return 0;
        }

        // Default icon for types without a dedicated case, including rich media that is not from
        // another business.
        int resId = 2131169173;
        switch (fav.mType) {
            case 3: // file
                // For files, the value from FavoriteFileUtil.getFileType on the file name is used
                // directly as the icon id.
                resId = FavoriteFileUtil.getFileType(fav.getCollectionSummary().file_summary.file_info.name.get());
                break;
            case 4: // audio
            case 9: // talk
                resId = 2131169174;
                break;
            case 6: // link
                resId = 2131169171;
                break;
            case 7: // location
                resId = 2131169172;
                break;
            case 8: // rich media
                if (fav.isFromOtherBiz()) {
                    resId = 2131169164;
                }
                break;
            default:
                break;
        }
        return resId;
    }

    private static byte[] getThumbnailBytes(FavoriteData fav) {
        if (fav == null) {
            return null;
        }

        if (fav.mType != 4) {
        }
        return null;
    }

    public static String extractHost(String url) {
        if (url == null) {
            return null;
        }

        String ret = null;
        int start = url.indexOf("://");
        if (start > 0) {
            start += "://".length();
            // The ':' search takes priority, so a port separator ends the host before any '/'.
            int end = url.indexOf(':', start);
            if (end == -1) {
                end = url.indexOf('/', start);
            }

            // With neither a ':' nor a '/' after the scheme, the rest of the string is the host.
            if (end == -1) {
                ret = url.substring(start);
            } else {
                ret = url.substring(start, end);
            }
        } else {
            try {
                URI uri = new URI("http://" + url);
                ret = uri.getHost();
            } catch (URISyntaxException e) {
            }
        }

        return ret;
    }

    /**
     * Builds the display title for a match and can mutate the match while doing so. Note and
     * type-keyword matches on audio or talk favorites rewrite fullText or the highlight offsets. A
     * null or empty result becomes a fixed "unnamed" label. Every case except a null matchInfo
     * expects favData to be set.
     */
    public static String getDisplayTitle(MatchInfo matchInfo) {
        if (matchInfo == null) {
            return null;
        }

        String title = null;
        switch (matchInfo.matchType) {
            case MatchInfo.MATCH_NOTE:
                // For audio and talk notes, a three-character note prefix is prepended. start and
                // end move by 3 so the highlight still covers the keyword. For example, a match at
                // 2..4 in the note becomes 5..7 in the prefixed text.
                if (matchInfo.favData.mType == 4 ||
                        matchInfo.favData.mType == 9) {
                    matchInfo.fullText = "备注：" + matchInfo.fullText;
                    matchInfo.start += 3;
                    matchInfo.end += 3;
                }
                title = matchInfo.trimAround(MAX_SNIPPET_LENGTH, 14).fullText;
                break;
            // For author matches the highlighted text lives in source, so the title is built from
            // the favorite's own fields by type, with fixed labels as fallbacks.
            case MatchInfo.MATCH_AUTHOR:


                switch (matchInfo.favData.mType) {
                    case 4: // audio
                    case 9: { // talk
                        title = matchInfo.favData.getCollectionSummary().audio_summary.note.get();
                        if (title == null || title.trim().isEmpty()) {
                            title = "语音";
                            break;
                        }

                        title = "备注：" + title;
                        break;
                    }
                    case 5: { // video
                        title = matchInfo.favData.getCollectionSummary().video_summary.title.get();
                        if (title == null || title.trim().isEmpty()) {
                            title = "视频";
                        }
                        break;
                    }
                    case 6: { // link
                        title = matchInfo.favData.getCollectionSummary().link_summary.title.get();
                        if (title == null || title.trim().isEmpty()) {
                            title = "链接";
                        }
                        break;
                    }
                    case 8: { // rich media
                        // A favorite that is a single picture shows a picture label, prefixed by
                        // the count when pic_list has more than one entry. For example, 3 entries
                        // give "3张图片".
                        if (Util.isSinglePicture(matchInfo.favData)) {
                            int nr = matchInfo.favData.getCollectionSummary().rich_media_summary.pic_list.size();
                            if (nr > 1) {
                                title = nr + "张图片";
                            } else {
                                title = "图片";
                            }
                        } else {
                            title = matchInfo.favData.getCollectionSummary().rich_media_summary.title.get();
                            if (title == null || title.trim().isEmpty()) {
                                title = matchInfo.favData.getCollectionSummary().rich_media_summary.brief.get();
                            }
                        }
                        break;
                    }
                    case 7: { // location
                        title = matchInfo.favData.getCollectionSummary().location_summary.name.get();
                        if (title == null || title.trim().isEmpty()) {
                            title = matchInfo.favData.getCollectionSummary().location_summary.address.get();
                        }
                        if (title == null || title.trim().isEmpty()) {
                            title = "位置";
                        }
                        break;
                    }
                    case 1: { // text
                        title = "文本";
                        break;
                    }
                    case 3: { // file
                        title = matchInfo.favData.getCollectionSummary().file_summary.file_info.name.get();
                        break;
                    }
                    case 2: { // picture
                        title = "图片";
                        break;
                    }
                    default:
                        title = null;
                        break;
                }

                // A title containing character code 20 is passed through TextUtils.encodeSysFaces.
                if (title != null && -1 != title.indexOf(20)) {
                    title = TextUtils.encodeSysFaces(title);
                }
                break;
            // For audio and talk, the title becomes the prefixed note when one exists. start and
            // end are set to -1 because the keyword matched the type label, not this note.
            case MatchInfo.MATCH_TYPE_KEYWORD:
                if (matchInfo.favData.mType != 4 &&
                        matchInfo.favData.mType != 9) {
                    title = matchInfo.trimAround(MAX_SNIPPET_LENGTH, 14).fullText;
                } else {
                    String note = matchInfo.favData.getCollectionSummary().audio_summary.note.get();
                    if (note != null && !note.trim().isEmpty()) {
                        title = "备注：" + note;
                        matchInfo.end = -1;
                        matchInfo.start = -1;
                    } else {
                        title = "语音";
                    }
                }
                break;
            case MatchInfo.MATCH_TITLE:
            default:
                title = matchInfo.trimAround(MAX_SNIPPET_LENGTH, 14).fullText;
                break;
        }

        // The "unnamed" label is used only for null or empty titles; a whitespace-only title is
        // kept.
        if (title == null || title.isEmpty()) {
            title = "未命名收藏";
        }

        return title;
    }

    /**
     * Prefers the numeric author id with type "1", falls back to the group id with type "2", and
     * writes neither key when both ids are zero or negative.
     */
    private static void putAuthorExtras(Bundle result, FavoriteData fav) {
        if (fav == null || result == null) {
            return;
        }

        if (fav.mAuthorNumId > 0) {
            result.putString(FAV_AUTHOR_UIN_KEY, "" + fav.mAuthorNumId);
            result.putString(AUTHOR_TYPE_KEY, "1");
        } else if (fav.mAuthorGroupId > 0) {
            result.putString(FAV_AUTHOR_UIN_KEY, "" + fav.mAuthorGroupId);
            result.putString(AUTHOR_TYPE_KEY, "2");
        }
    }

    /**
     * The three drawable sources are tried in order, so a bundle carries one of the drawable keys
     * at most.
     */
    private static void putDrawableExtras(Bundle result, FavoriteData fav) {
        if (fav == null || result == null) {
            return;
        }

        // A blank preview URI counts as absent, and the type icon is used instead.
        String url = getPreviewUri(fav);
        if (url != null && !url.trim().isEmpty()) {
            result.putString(DRAWABLE_URL_KEY, url);
        } else {
            int typeIcon = getTypeIconResId(fav);
            if (typeIcon > 0) {
                result.putString(DRAWABLE_RES_ID_KEY, "" + typeIcon);
            } else {
                byte[] bitmap = getThumbnailBytes(fav);
                if (bitmap != null) {
                    result.putByteArray(DRAWABLE_BITMAP_KEY, bitmap);
                }
            }
        }
    }

    /**
     * Tries the matchers in a fixed priority order, and the first non-null result wins. So a
     * favorite whose title matches is never reported as a brief, note, author, content or type
     * match. A null favorite, or a null or blank query, returns null. multiPin is passed along
     * unchanged.
     */
    public static MatchInfo matchSearch(String str, FavoriteData fav, boolean multiPin) {


        if (str == null || fav == null || str.trim().isEmpty()) {
            return null;
        }

        MatchInfo mi = matchTitle(str, fav, multiPin);
        if (mi == null) {
            mi = matchBrief(str, fav, multiPin);
        }
        if (mi == null) {
            mi = matchNote(str, fav, multiPin);
        }
        if (mi == null) {
            mi = matchAuthor(str, fav, multiPin);
        }
        if (mi == null) {
            mi = matchContent(str, fav, multiPin);
        }
        if (mi == null) {
            mi = matchTypeKeyword(str, fav, multiPin);
        }
        return mi;
    }

    /**
     * Each field matcher follows one pattern: pick a text by mType, call StringUtil.matchSegments,
     * and return null when it returns null. Otherwise it returns a MatchInfo built from the first
     * segment. A favorite without a collection summary returns null before any matching.
     */
    public static MatchInfo matchTitle(String str, FavoriteData fav, boolean multiPin) {
        if (str == null || fav == null || str.trim().isEmpty() || fav.getCollectionSummary() == null) {
            return null;
        }

        MatchInfo mi = new MatchInfo();
        String title = null;

        // Types without a case here leave title null, and that null is passed to matchSegments.
        switch (fav.mType) {

            case 5: { // video
                title = fav.getCollectionSummary().video_summary.title.get();
                break;
            }
            case 8: { // rich media
                title = fav.getCollectionSummary().rich_media_summary.title.get();
                break;
            }
            case 7: { // location
                title = fav.getCollectionSummary().location_summary.name.get();
                break;
            }
            case 6: { // link
                title = fav.getCollectionSummary().link_summary.title.get();
                break;
            }
            case 3: { // file
                title = fav.getCollectionSummary().file_summary.file_info.name.get();
                break;
            }
            default: {
                break;
            }
        }

        List<StringUtil.MatchedSegment> segs = StringUtil.matchSegments
                (str, title,
                        0,
                        1,
                        31,
                        createPinyinConvertor());
        if(null!=segs){
            mi.matchType = MatchInfo.MATCH_TITLE;
            mi.favData = fav;
            // Only the first segment is kept; its offsets become the highlight range.
            mi.copyFrom(segs.get(0));
        }

        return segs == null ? null : mi;
    }

    /**
     * Matches the brief text, which exists only for text, rich media and link favorites.
     */
    public static MatchInfo matchBrief(String str, FavoriteData fav, boolean multiPin) {

        if (str == null || fav == null || str.trim().isEmpty() || fav.getCollectionSummary() == null) {
            return null;
        }

        MatchInfo mi = new MatchInfo();
        String text = null;

        switch (fav.mType) {

            case 1: { // text
                text = fav.getCollectionSummary().text_summary.brief.get();
                break;
            }
            case 8: { // rich media
                text = fav.getCollectionSummary().rich_media_summary.brief.get();
                break;
            }
            case 6: { // link
                text = fav.getCollectionSummary().link_summary.brief.get();
                break;
            }

            default: {
                break;
            }
        }

        List<StringUtil.MatchedSegment> segs = StringUtil.matchSegments
                (str, text,
                        0,
                        1,
                        31,
                        createPinyinConvertor());

        if(null!=segs){
            mi.matchType = MatchInfo.MATCH_BRIEF;
            mi.favData = fav;
            mi.copyFrom(segs.get(0));
        }
        return segs == null ? null : mi;
    }

    /**
     * Matches the user's note. Audio and talk read the audio summary, video reads the preview
     * picture's note, pictures read the gallery notes, and locations read the location note.
     */
    public static MatchInfo matchNote(String str, FavoriteData fav, boolean multiPin) {

        if (str == null || fav == null || str.trim().isEmpty() || fav.getCollectionSummary() == null) {
            return null;
        }

        MatchInfo mi = new MatchInfo();
        String note = null;

        switch (fav.mType) {

            case 4: // audio
            case 9: { // talk
                note = fav.getCollectionSummary().audio_summary.note.get();
                break;
            }
            case 5: { // video
                note = fav.getCollectionSummary().video_summary.preview_pic_info.note.get();
                break;
            }
            case 2: { // picture
                note = fav.getCollectionSummary().gallery_summary.notes.get();
                break;
            }
            case 7: { // location
                note = fav.getCollectionSummary().location_summary.note.get();
                break;
            }

            default: {
                break;
            }
        }

        List<StringUtil.MatchedSegment> segs = StringUtil.matchSegments
                (str, note,
                        0,
                        1,
                        31,
                        createPinyinConvertor());
        if(null!=segs){
            mi.matchType = MatchInfo.MATCH_NOTE;
            mi.favData = fav;
            mi.copyFrom(segs.get(0));
        }
        return segs == null ? null : mi;


    }

    /**
     * Tries author-like texts in order, stopping at the first one that matches. The type-specific
     * sources come first, in the same order as getSourceLabel, then the group name, then the
     * display name. On success, the trimmed matched text is stored in source, so toBundle shows
     * the highlighted author text instead of recomputing the label.
     */
    public static MatchInfo matchAuthor(String str, FavoriteData fav, boolean multiPin) {
        if (str == null || fav == null || str.trim().isEmpty() || fav.getCollectionSummary() == null) {
            return null;
        }

        MatchInfo mi = new MatchInfo();
        List<StringUtil.MatchedSegment> segs = null;


        switch (fav.mType) {

            case 8: { // rich media
                do {
                    // Favorites from another business match only against a fixed resource string.
                    // Their publisher and host are never tried.
                    if (fav.isFromOtherBiz()) {
                        String src = BaseApplicationImpl.getContext().getString(2131631992);
                        segs = StringUtil.matchSegments
                                (str, src,
                                        0,
                                        1,
                                        31,
                                        createPinyinConvertor());
                        break;
                    }
                    segs = StringUtil.matchSegments
                            (str, fav.getCollectionSummary().rich_media_summary.publisher.get(),
                                    0,
                                    1,
                                    31,
                                    createPinyinConvertor());
                    if (segs != null) {
                        break;
                    }

                    segs = StringUtil.matchSegments
                            (str, extractHost(fav.getCollectionSummary().rich_media_summary.original_uri.get()),
                                    0,
                                    1,
                                    31,
                                    createPinyinConvertor());
                } while (false);

                break;
            }
            // playable is set on mi before matching, but it reaches the caller only when some
            // later step also matches.
            case 6: { // link
                if (fav.getCollectionSummary().link_summary.type.get() != 0) {
                    mi.playable = true;
                }
                String publisher = fav.getCollectionSummary().link_summary.publisher.get();
                segs = StringUtil.matchSegments
                        (str, publisher,
                                0,
                                1,
                                31,
                                createPinyinConvertor());
                // For the playable publisher and two other specific publisher names, the URI host
                // is not tried. Matching then falls to the group and display names below.
                if ("QQ音乐".equals(publisher)) {
                    mi.playable = true;
                } else if (segs == null && !"应用分享".equals(publisher) && !"企鹅FM".equals(publisher)) {
                    segs = StringUtil.matchSegments
                            (str, extractHost(fav.getCollectionSummary().link_summary.uri.get()),
                                    0,
                                    1,
                                    31,
                                    createPinyinConvertor());
                }
                break;
            }
            default: {
                break;
            }
        }

        // Unlike getSourceLabel, this step needs only a non-null group name, so a blank name is
        // still passed through getNameOrFallback.
        if (segs == null && fav.mAuthorGroupName != null) {
            segs = StringUtil.matchSegments
                    (str,
                            Util.getNameOrFallback(QfavAppInterface.getPluginRuntime(),
                                    fav.mAuthorType, fav.mAuthorGroupId, fav.mAuthorGroupName),
                            0,
                            1,
                            31,
                            createPinyinConvertor());
        }

        if (segs == null) {
            segs = StringUtil.matchSegments
                    (str,
                            Util.getDisplayName(QfavAppInterface.getPluginRuntime(),
                                    fav.mAuthorType, fav.mAuthorNumId, fav.mAuthorStrId, fav.mAuthorGroupId, fav.mAuthorGroupName),
                            0,
                            1,
                            31,
                            createPinyinConvertor());
        }

        if(null!=segs){
            mi.matchType = MatchInfo.MATCH_AUTHOR;
            mi.favData = fav;
            mi.copyFrom(segs.get(0));
            // source is filled here, so toBundle skips getSourceLabel for author matches.
            mi.source = mi.trimAround(MAX_SNIPPET_LENGTH, 14).fullText;
        }
        return segs == null ? null : mi;
    }

    /**
     * Searches the full content, not the summary: the text body for text favorites, and paragraph
     * items and then the HTML-stripped compatible content for rich media. Unlike the summary
     * matchers, this one does not check getCollectionSummary().
     */
    public static MatchInfo matchContent(String str, FavoriteData fav, boolean multiPin) {
        if (str == null || fav == null || str.trim().isEmpty()) {
            return null;
        }

        MatchInfo mi = new MatchInfo();
        VelneliaCommonMessage.CollectionContent wyContent = fav.getCollectionContent();

        List<StringUtil.MatchedSegment> segs = null;

        switch (fav.mType) {

            case 1: { // text
                // A missing collection content simply gives no match.
                segs = wyContent != null ? StringUtil.matchSegments
                        (str, wyContent.text_content.data.get(),
                                0,
                                1,
                                3,
                                createPinyinConvertor()) : null;
                break;
            }
            case 8: { // rich media



                // The do/while(false) plus the breakDone flag stop both loops at the first
                // paragraph item that matches. Later sections are not scanned.
                if (wyContent != null) {
                    do {
                        List<VelneliaCommonMessage.Section> sections = wyContent.rich_media_content.rich_media.sections.get();
                        if (sections == null) {
                            break;
                        }

                        boolean breakDone = false;
                        for (VelneliaCommonMessage.Section section : sections) {
                            List<VelneliaCommonMessage.Item> items = section.items.get();
                            if (items == null) {
                                continue;
                            }
                            for (VelneliaCommonMessage.Item item : items) {
                                // only paragraph items are searched
                                if (item.item_type.get() != 1) {
                                    continue;
                                }

                                segs = StringUtil.matchSegments
                                        (str, item.parag.content.get(),
                                                0,
                                                1,
                                                3,
                                                createPinyinConvertor());
                                if (segs != null) {
                                    breakDone = true;
                                    break;
                                }
                            }
                            if (breakDone) {
                                break;
                            }
                        }
                    } while (false);
                }

                // The compatible HTML content is consulted only when no paragraph item matched,
                // including when the content or its section list is missing.
                if (segs == null) {



                    VelneliaCommonMessage.GetCompatibleCollectionInfoMsgRsp ret = fav.getCompatibleContent();
                    segs = ret != null ? StringUtil.matchSegments
                            (str, Util.stripHtmlTags(ret.html_content.get()),
                                    0,
                                    1,
                                    3,
                                    createPinyinConvertor()) : null;
                }
                break;
            }
            default: {
                break;
            }
        }

        if(null!=segs){
            mi.matchType = MatchInfo.MATCH_CONTENT;
            mi.favData = fav;
            mi.copyFrom(segs.get(0));
        }



        return segs == null ? null : mi;
    }

    /**
     * Succeeds only when the whole query equals the type label exactly, for example searching for
     * the video label. A partial query such as one character of the label does not match here.
     * Types without a label, and rich media that is not a single picture, never match.
     */
    public static MatchInfo matchTypeKeyword(String str, FavoriteData fav, boolean multiPin) {
        if (str == null || fav == null || str.trim().isEmpty()) {
            return null;
        }

        MatchInfo mi = new MatchInfo();
        String fullText = null;

        switch (fav.mType) {
            case 8: { // rich media
                // The displayed text may include a count. The comparison label stays the plain
                // picture label, so a query equal to that label still matches.
                if (Util.isSinglePicture(fav)) {
                    int nr = fav.getCollectionSummary().rich_media_summary.pic_list.size();
                    if (nr > 1) {
                        mi.fullText = nr + "张图片";
                    } else {
                        mi.fullText = "图片";
                    }
                    fullText = "图片";
                }
                break;
            }
            case 4: // audio
            case 9: { // talk
                fullText = "语音";
                break;
            }
            case 2: // picture
                fullText = "图片";
                break;
            case 5: { // video
                fullText = "视频";
                break;
            }
            default:
                break;
        }

        List<StringUtil.MatchedSegment> segs = null;
        if (str.equals(fullText)) {
            // mi.fullText is already set only for the counted picture case. Otherwise the plain
            // label becomes the text to match.
            if (mi.fullText == null) {
                mi.fullText = fullText;
            }
            // Matching runs on the displayed text. The counted label ends with the plain label, so
            // the segment offsets point at the label inside it.
            segs = StringUtil.matchSegments(str, mi.fullText, 0, 1, 1, null);
            if (segs != null) {
                mi.matchType = MatchInfo.MATCH_TYPE_KEYWORD;
                mi.favData = fav;
                mi.copyFrom(segs.get(0));
            }
        }

        return segs == null ? null : mi;
    }


    /**
     * Expects exactly four arguments: keyword, result limit, iterator timestamp and a
     * remote-search flag. Integer.valueOf and Long.valueOf throw NumberFormatException on
     * non-numeric text. Boolean.valueOf gives false for anything other than "true", ignoring case.
     * Returns null for bad input, and otherwise the match bundles followed by one end-marker
     * bundle.
     */
    public static List<Bundle> searchFavorites(final QfavAppInterface app, String[] arguments) {
        if (app == null || arguments == null || arguments.length != 4) {
            return null;
        }


        String keyword = arguments[0];
        int limits = Integer.valueOf(arguments[1]);
        long timestamp = Long.valueOf(arguments[2]);
        boolean searchRemote = Boolean.valueOf(arguments[3]);
        if (keyword == null || limits < 1 || keyword.trim().isEmpty()) {
            return null;
        }

        final List<MatchInfo> results = new ArrayList<>();
        // Used only to wait for and signal the end of the search. The results list has its own
        // monitor because the callback adds to it from another thread.
        final Object lock = new Object();
        final Bundle params = new Bundle();
        params.putString("search_params_key", keyword);
        // Searching the remote side turns off the local-database iterator flag.
        params.putBoolean("search_params_iterator_querylocaldb", !searchRemote);
        params.putInt("search_params_req_cnt", limits);
        params.putLong("search_params_iterator_timestamp", timestamp);
        params.putBoolean("is_global_search", true);

        // The params are registered in DataCenter under an id, and the callback under the same id.
        // Both are removed once waiting is over.
        final long id = DataCenter.getInstance().addBundle(params);
        final IGlobalSearchCb callback = new IGlobalSearchCb() {
            @Override
            public void onSearchResult(List<FavoriteData> datas, Bundle bundle) {
            }

            @Override
            public void onMatchResults(List<MatchInfo> matchInfos, Bundle bundle) {
                // Results from every batch are kept. onSearchResult ignores raw data, so only
                // MatchInfo lists reach the output.
                synchronized (results) {
                    results.addAll(matchInfos);
                }
                // Only a batch flagged as the end wakes the waiting thread. Earlier batches just
                // append.
                if (bundle.getBoolean("search_params_end")) {
                    synchronized (lock) {
                        lock.notify();
                    }
                }
            }
        };

        // The search runs through a Runnable posted to the main looper while this thread blocks
        // below. It can run in parallel only when this method is called from another thread.
        DataCenter.getInstance().putSearchCallback(id, callback);
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            @Override
            public void run() {
                app.getFavoriteService().searchFavorites(params, callback);
            }
        });

        // Waits up to 2500 ms for the end signal, and skips the wait when the shared params
        // already carry the end flag. An interrupt ends the wait early.
        try {
            synchronized (lock) {
                if (!params.getBoolean("search_params_end")) {
                    lock.wait(2500);
                }
            }
        } catch (InterruptedException ignored) {
        }

        // After the callback is unregistered, a further wait of at most 50 ms lets a nearly
        // finished batch arrive.
        DataCenter.getInstance().removeById(id);
        try {
            synchronized (lock) {
                if (!params.getBoolean("search_params_end")) {
                    lock.wait(50);
                }
            }
        } catch (InterruptedException ignored) {
        }

        List<Bundle> datas;

        // Holding the results monitor keeps a late callback from changing the list while it is
        // converted.
        synchronized (results) {
            Bundle end = new Bundle();
            // The end marker carries the iterator timestamp read back from params, or the caller's
            // timestamp when params has none, so the next call can continue from there.
            end.putString(FAV_MODIFY_TIME_KEY, "" + params.getLong("search_params_iterator_timestamp", timestamp));
            end.putString(FAV_ID_KEY, "-1");
            // The id "-2" marks a finished search: the local side has ended, and so has the remote
            // side when it was requested. Otherwise "-1" means more results may follow.
            if (params.getBoolean("search_params_local_end") &&
                    (!searchRemote || params.getBoolean("search_params_remote_end"))) {
                end.putString(FAV_ID_KEY, "-2");
            }

            if (results.size() > 0) {
                datas = new ArrayList<>(results.size());
                for (MatchInfo d : results) {
                    datas.add(d.toBundle());
                }
            } else {
                datas = new ArrayList<>(1);
            }

            // The end marker is always the last element, so a non-null result holds at least one
            // bundle.
            datas.add(end);

        }


        return datas;
    }
}
