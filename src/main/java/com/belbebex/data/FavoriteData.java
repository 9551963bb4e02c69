/*
 * A stored favorite record made of scalar columns plus several byte-array columns, each paired
 * with a private protobuf object or list that is parsed from those bytes on first access. Each
 * getter parses its raw field only while the cached object is null and the bytes are non-empty,
 * then keeps the result. Setters and in-place edits change only the cached object; prewrite
 * serializes every present cached object back into its raw field before calling the base class.
 * Picture and file lookups read the parsed summary or content and choose fields by mType (2, 3, 5,
 * 6 or 8).
 */
package com.belbebex.data;

import android.text.TextUtils;

import com.belbebex.protocal.VelneliaCommonMessage;
import com.belbebex.util.Util;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.defaultzero;
import com.tencent.qphone.base.util.QLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 收藏数据对象
 */
public class FavoriteData extends Entity implements Cloneable {
    /**
     * Log tag used when syncPicInfo finds no matching picture.
     */
    private static final String TAG = "belbebex.FavoriteData";
    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 收藏provider字段
    public String mUuid; // 收藏ID, 主key
    public int mType; // 收藏类型
    public int mStatus; // 收藏状态
    public long mAuthorType; // 作者身份类型
    public long mAuthorNumId; //  作者ID(数值ID)
    public String mAuthorStrId; // 作者ID(字符串ID)
    public long mAuthorGroupId; // 作者所属群组的ID
    public String mAuthorGroupName; // 作者所属群组的名称
    public long mBid; // 收藏业务ID
    public long mSrcAppId; // 收藏原APPID
    public String mSrcAppVer; // 收藏原APP版本号
    public long mCategory; // 收藏分类
    public long mCreateTime; // 创建时间
    public long mCollectTime; // 收藏时间
    public long mModifyTime; // 修改时间
    public long mSequence; // 收藏号
    public String mBizKey; // 业务ID（用以其它业务索引）
    public String mShare_url; //收藏分享地址

    // UGC相关
    public String mUgcKey; // 收藏号-UGC

    /**
     * Unlike most numeric columns, this starts at 0 rather than -1, and only the long constructor
     * sets it.
     */
    public long mShareAppId; // 收藏分享AppID

    /**
     * Starts in the default group until a custom group is assigned.
     */
    public long mCustomGroupId = FavoriteGroupData.DEFAULT_GROUP_ID; // 定制分组ID
    /**
     * Starts at 0 in the default constructor and is otherwise set only through the long
     * constructor.
     */
    public long mGroupModifyTime; // 分组修改时间

    /**
     * Zero means not pinned, and the annotation gives the column a default of zero.
     */
    public @defaultzero long mTopSeq; // 置顶顺序，0为未置顶

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 额外的字段
    public byte[] mBizDataListRawData; // 原始biz_data_list的数据对象，转成二进制后的数据
    /**
     * Holds the serialized summary; getCollectionSummary parses it only while the cached object is
     * null, and prewrite overwrites it from that object when one is present.
     */
    public byte[] mCollectionSummaryRawData; // 原始摘要数据对象，转成二进制后的数据
    /**
     * Serialized content; setCollectionContent(null) and clearCollectionContent both empty it so
     * old content is not parsed again.
     */
    public byte[] mCollectionContentRawData; // 原始内容数据对象，转成二进制后的数据
    /**
     * Serialized compatible-protocol response; when it parses to an object, getPicInfoList reads
     * type 8 pictures from the summary rather than from the content.
     */
    public byte[] mCompatibleContentRawData; // 原始内容数据对象（兼容协议），转成二进制后的数据
    /**
     * Serialized draft; setDraftsInfo leaves it untouched, so only clearDraftsInfo empties it.
     */
    public byte[] mDraftsRawData; // 草稿数据对象（图文类型）,二进制后的数据

    // 本地图片的下标列表,格式参照：0|1|2|3
    public String mLocalPicIdxList;
    // 同上，标记img.uri本地文件路径的Url列表
    public String mLocalPicPathList;

    // 自定义数据，写入前由mCustomData转成二进制
    public byte[] mRawCustomData;
    public long mHasIdxFlag; // 有效的索引标识
    public long mReuploadFlag; // 重传的标识

    public int mDraftStatu; // 草稿状态

    // 重试次数
    public int mRetryTimes;

    /**
     * Cache for the parsed list; null means the next getBizDataList call parses
     * mBizDataListRawData again.
     */
    private ArrayList<byte[]> mBizDataList; // 解析biz_data_list后的数据对象
    /**
     * Each cached object below is filled by its getter from the matching raw field and written
     * back by prewrite; null means either not yet parsed or explicitly cleared.
     */
    private VelneliaCommonMessage.CollectionSummary mCollectionSummary; // 摘要解析出来的数据对象，二进制转成对象
    private VelneliaCommonMessage.CollectionContent mCollectionContent; // 内容解析出来的数据对象，二进制转成对象
    private VelneliaCommonMessage.GetCompatibleCollectionInfoMsgRsp mCompatibleContent;
    private QfavCustomData.CustomData mCustomData;

    /**
     * Set directly by setDraftsInfo, or parsed from mDraftsRawData by getDraftsInfo.
     */
    private VelneliaCommonMessage.CollectionFullInfo mDraftsInfo; // 草稿解析出来的数据对象

    /**
     * Unknown numeric fields start at -1 and strings at "", so an unset field can be told apart
     * from a real zero. Raw byte fields start as empty arrays, apart from custom data, which
     * starts as null.
     */
    public FavoriteData() {
        mUuid = "";
        mType = -1;
        mStatus = -1;
        mAuthorType = -1;
        mAuthorNumId = -1;
        mAuthorStrId = "";
        mAuthorGroupId = -1;
        mAuthorGroupName = "";
        mBid = -1;
        mSrcAppId = -1;
        mSrcAppVer = "";
        mCategory = -1;
        mCreateTime = -1;
        mCollectTime = -1;
        mModifyTime = -1;
        mSequence = -1;
        mBizKey = "";
        mShare_url = "";
        // Empty arrays rather than null let the getters' length checks treat the record as having
        // no stored data.
        mBizDataListRawData = new byte[0];
        mCollectionSummaryRawData = new byte[0];
        mCollectionContentRawData = new byte[0];
        mCompatibleContentRawData = new byte[0];
        mDraftsRawData = new byte[0];
        mUgcKey = "";
        mHasIdxFlag = 0;
        mLocalPicIdxList = "";
        mLocalPicPathList = "";
        // Kept null here; getCustomData checks for null before parsing, and prewrite writes this
        // field only when a custom data object exists.
        mRawCustomData = null;
        mReuploadFlag = 0;
        mDraftStatu = 0;
        mRetryTimes = 0;
        mShareAppId = 0;
        mCustomGroupId = FavoriteGroupData.DEFAULT_GROUP_ID; // 定制分组ID
        mGroupModifyTime = 0; // 分组修改时间
        mTopSeq = 0;
        // Null caches make the first getter call parse whatever raw bytes are present at that
        // time.
        mBizDataList = null;
        mCollectionSummary = null;
        mCollectionContent = null;
        mCompatibleContent = null;
        mCustomData = null;
        mDraftsInfo = null;
    }

    /**
     * collectNumId is stored as mSequence and authorNumUgcKey as mUgcKey.
     */
    public FavoriteData(String uuid, int type, int status, long authorType, long authorNumId, String authorStrId, long authorGroupId, String authorGroupName,
            long bizId, long srcAppId, String srcAppVer, long category, long createTime, long collectTime,
            long modifyTime, long collectNumId, String bizKey, String authorNumUgcKey, long shareAppId, long customGroupId, long groupModifyTime) {
        // Runs the default constructor first so that fields not passed here, such as raw data and
        // flags, get their defaults.
        this();
        // mShare_url, mTopSeq, the raw byte fields and the local picture lists are not parameters
        // here, so they keep the values set by this().
        this.mUuid = uuid;
        this.mType = type;
        this.mStatus = status;
        this.mAuthorType = authorType;
        this.mAuthorNumId = authorNumId;
        this.mAuthorStrId = authorStrId;
        this.mAuthorGroupId = authorGroupId;
        this.mAuthorGroupName = authorGroupName;
        this.mBid = bizId;
        this.mSrcAppId = srcAppId;
        this.mSrcAppVer = srcAppVer;
        this.mCategory = category;
        this.mCreateTime = createTime;
        this.mCollectTime = collectTime;
        this.mModifyTime = modifyTime;
        this.mSequence = collectNumId;
        this.mBizKey = bizKey;
        this.mUgcKey = authorNumUgcKey;
        this.mShareAppId = shareAppId;
        this.mCustomGroupId = customGroupId;
        this.mGroupModifyTime = groupModifyTime;
    }

    /**
     * A shallow copy: byte arrays and parsed objects are shared with the original, so changing one
     * in place changes both. Returns null if cloning fails.
     */
    @Override
    public FavoriteData clone() {
        FavoriteData data = null;
        try {
            // The copy shares the parent class's fields as well, including the row id returned by
            // getId.
            data = (FavoriteData)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        
        return data;
    }

    /**
     * 浅拷贝一份普通字段，不含Summary、GroupId等非普通字段
     */
    public FavoriteData copyCommonField() {
        // The new object starts from constructor defaults, so it has no row id, no raw or parsed
        // data, an empty local picture list and the default custom group. The string fields copied
        // below refer to the same String instances, which is harmless because strings are
        // immutable.
        FavoriteData ret = new FavoriteData();
        ret.mUuid = this.mUuid;
        ret.mType = this.mType;
        ret.mStatus = this.mStatus;

        ret.mAuthorType = this.mAuthorType;
        ret.mAuthorNumId = this.mAuthorNumId;
        ret.mAuthorStrId = this.mAuthorStrId;
        ret.mAuthorGroupId = this.mAuthorGroupId;
        ret.mAuthorGroupName = this.mAuthorGroupName;

        ret.mBid = this.mBid;
        ret.mSrcAppId = this.mSrcAppId;
        ret.mSrcAppVer = this.mSrcAppVer;
        ret.mCategory = this.mCategory;

        ret.mCreateTime = this.mCreateTime;
        ret.mCollectTime = this.mCollectTime;
        ret.mModifyTime = this.mModifyTime;

        ret.mSequence = this.mSequence;
        ret.mBizKey = this.mBizKey;
        ret.mUgcKey = this.mUgcKey;
        ret.mShare_url = this.mShare_url;

        return ret;
    }

    /**
     * Copies only the row id and status from the other object; all other fields stay as they are.
     */
    public void copyIdAndStatus(FavoriteData otherData) {
        // getId and setId come from the Entity base class, so this copies the stored row identity,
        // letting this object stand for the same database row.
        setId(otherData.getId());
        setStatus(otherData.getStatus());
    }

    /**
     * Joins the indexes with "|" and no trailing separator, so [0, 2, 5] becomes "0|2|5"; a null
     * or empty list stores "". The result is also kept in mLocalPicIdxList.
     */
    public String makeLocalPicIdxListString(List<Integer> picIdxList) {
        // The field is reset before appending; without this, repeated calls would add to the old
        // string.
        mLocalPicIdxList = "";
        if (picIdxList != null) {
            final int size = picIdxList.size();
            for (int i = 0; i < size; i++) {
                mLocalPicIdxList += String.valueOf(picIdxList.get(i));
                if (i != size - 1) {
                    // The separator goes between items only: for [4] the result is "4", and for
                    // [4, 9] it is "4|9".
                    mLocalPicIdxList += "|";
                }
            }
        }
        
        return mLocalPicIdxList;
    }
    
    /**
     * Parses the "0|1|2" form written by makeLocalPicIdxListString. Returns null when the string
     * is empty. A part that is not a number stops parsing, and the indexes read before it are
     * still returned.
     */
    public List<Integer> getLocalPicIdxList() {
        if (TextUtils.isEmpty(mLocalPicIdxList)) {
            return null;
        }
        // split takes a regular expression, so the pipe must be escaped; an unescaped "|" would
        // split between every character. "0|12" gives ["0", "12"].
        final String[] idxArr = mLocalPicIdxList.split("\\|");
        List<Integer> idxList = null;
        // A string of only separators, such as "||", splits to an empty array because trailing
        // empty parts are dropped, so null is returned.
        if (idxArr != null && idxArr.length > 0) {
            idxList = new ArrayList<Integer>();
            try {
                for (int i=0; i < idxArr.length; i++) {
                    // An empty part also stops parsing: "0||2" yields "" as its second part, so
                    // the result is [0].
                    idxList.add(Integer.valueOf(idxArr[i]));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        return idxList;
    }
    
    /**
     * 获取本地图片下标所对应的图片对象
     */
    public List<VelneliaCommonMessage.PicInfo> getLocalPicInfoList() {
        // Null means no local indexes; an empty list means there are indexes but no picture
        // matched them.
        final List<Integer> localPicIdxList = getLocalPicIdxList();
        if (localPicIdxList == null || localPicIdxList.isEmpty()) {
            return null;
        }

        List<VelneliaCommonMessage.PicInfo> ret = new ArrayList<VelneliaCommonMessage.PicInfo>();

        final List<VelneliaCommonMessage.PicInfo> allPicInfos = getPicInfoList();
        if (allPicInfos != null) {
            for (int i = 0; i < localPicIdxList.size(); i++) {
                final int idx = localPicIdxList.get(i);
                // Indexes at or past the end of the picture list are skipped, so [0, 4] against
                // three pictures returns only the first picture.
                if (idx < allPicInfos.size()) {
                    ret.add(allPicInfos.get(idx));
                }
            }
        }

        return ret;
    }

    /**
     * 获取文件或视频收藏内包含的文件信息
     */
    public List<VelneliaCommonMessage.FileInfo> getFileInfo() {
        // getCollectionSummary may parse the raw summary on this first call and caches the result
        // for the calls below.
        if (getCollectionSummary() == null) {
            return null;
        }

        List<VelneliaCommonMessage.FileInfo> ret = null;

        // Only type 3 (file) and type 5 (video) produce a list; every other type returns null.
        switch (mType) {
                // 如果是文件收藏，从原始的摘要中取出信息
            case 3:
                VelneliaCommonMessage.FileSummary fileSummary = getCollectionSummary().file_summary.get();
                if (fileSummary != null) {
                    VelneliaCommonMessage.FileInfo fi = fileSummary.file_info.get();
                    if (fi != null) {
                        ret = new ArrayList<VelneliaCommonMessage.FileInfo>();
                        ret.add(fi);
                    }
                }
                break;
                // 如果是视频收藏，从原始的摘要中取出信息
            case 5:
                VelneliaCommonMessage.VideoSummary videoSummary = getCollectionSummary().video_summary.get();
                if (videoSummary != null) {
                    VelneliaCommonMessage.FileInfo fi = videoSummary.store_file_info.get();
                    if (fi != null) {
                        ret = new ArrayList<VelneliaCommonMessage.FileInfo>();
                        ret.add(fi);
                    }
                }
                break;
        }

        return ret;
    }
    
    /**
     * 获取收藏内包含的图片信息
     */
    public List<VelneliaCommonMessage.PicInfo> getPicInfoList() {
        if (getCollectionSummary() == null) {
            return null;
        }
        List<VelneliaCommonMessage.PicInfo> ret = null;

        // Types 6 (link), 2 (gallery), 5 (video preview) and 8 (rich media) are handled; any other
        // type returns null.
        switch (mType) {
            // 链接
            case 6:
                VelneliaCommonMessage.LinkSummary linkSummary = getCollectionSummary().link_summary.get();
                if (linkSummary != null) {
                    ret = linkSummary.pic_list.get();
                }
                break;
            // 图集
            case 2:
                VelneliaCommonMessage.GallerySummary gallerySummary = getCollectionSummary().gallery_summary.get();
                if (gallerySummary != null) {
                    ret = gallerySummary.pic_list.get();
                }
                break;
                // 视频缩略图也作为图片
            case 5:
                VelneliaCommonMessage.VideoSummary videoSummary = getCollectionSummary().video_summary.get();
                if (videoSummary != null) {
                    VelneliaCommonMessage.PicInfo videoPi = videoSummary.preview_pic_info.get();
                    if (videoPi != null) {
                        ret = new ArrayList<VelneliaCommonMessage.PicInfo>();
                        ret.add(videoPi);
                    }
                }
                break;
                // 富媒体
            case 8:
                // Filled only in the structured rich-media branch below.
                final List<VelneliaCommonMessage.PicInfo> picList = new ArrayList<VelneliaCommonMessage.PicInfo>();
                VelneliaCommonMessage.GetCompatibleCollectionInfoMsgRsp compatibleRsp = getCompatibleContent();
                // Despite its name, this variable holds the regular content from
                // getCollectionContent, not the compatible response.
                VelneliaCommonMessage.CollectionContent compatibleContent = getCollectionContent();

                // The content is used only when no compatible response parsed and content exists;
                // in every other case the pictures come from the summary in the else branch.
                if (compatibleRsp == null && compatibleContent != null) {
                    VelneliaCommonMessage.RichMediaContent richContent = compatibleContent.rich_media_content.get();
                    if (richContent != null) {
                        // Raw rich content prefers its own picture list and falls back to the
                        // summary's. Structured rich media instead collects each item's picture in
                        // section order.
                        if (richContent.raw_data.has()) {
                            if (richContent.pic_list.has()) { // 如果内容有图片，优先使用
                                ret = richContent.pic_list.get();
                            } else { // 使用摘要的图片列表
                                VelneliaCommonMessage.RichMediaSummary summary = getCollectionSummary().rich_media_summary.get();
                                // 媒体摘要应该不会为空
                                if (summary.pic_list.has()) {
                                    ret = summary.pic_list.get();
                                }
                            }
                        } else if (richContent.rich_media.has()) {
                            VelneliaCommonMessage.RichMedia rsp = richContent.rich_media.get();
                            if (rsp != null) {
                                List<VelneliaCommonMessage.Section> sections = rsp.sections.get();
                                if (sections != null) {
                                    for (VelneliaCommonMessage.Section section : sections) {
                                        List<VelneliaCommonMessage.Item> items = section.items.get();
                                        if (items == null) {
                                            // A section whose item list is null ends the whole
                                            // scan, so pictures in later sections are not
                                            // collected.
                                            break;
                                        }
                                        for (VelneliaCommonMessage.Item item : items) {
                                            if (item.pic_info.has()) {
                                                picList.add(item.pic_info.get());
                                            }
                                        }
                                    }
                                    // An empty result stays null, matching the other cases.
                                    if(picList.size() > 0) {
                                        ret = picList;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // The compatible response is only checked for presence; its data is not read,
                    // and the summary's picture list is used instead.
                    VelneliaCommonMessage.RichMediaSummary summary = getCollectionSummary().rich_media_summary.get();
                    // 媒体摘要应该不会为空
                    if (summary.pic_list.has()) {
                        ret = summary.pic_list.get();
                    }
                }
                break;
        }

        return ret;
    }

    /**
     * 同步Uri或Md5相同的图片最新信息
     * @param pic 目标图片信息
     * @param picUri 目标图片的uri，可为空
     * @param picMd5 目标图片的md5，可为空
     * @param idxSuggest 建议的下标
     * @return 是否同步成功
     */
    public boolean syncPicInfo(VelneliaCommonMessage.PicInfo pic, String picUri, ByteStringMicro picMd5, int idxSuggest) {
        // Only type 8 (rich media) is handled; every other type returns false without changes.
        boolean ret = false;
        VelneliaCommonMessage.PicInfo node = null;

        switch (mType) {
            case 8:
                if (!getCollectionSummary().rich_media_summary.pic_list.has()) {
                    return ret;
                }
                List<VelneliaCommonMessage.PicInfo> list = getCollectionSummary().rich_media_summary.pic_list.get();
                if (list == null) {
                    return ret;
                }

                // 优先检查建议的下标
                if (idxSuggest >= 0 && idxSuggest < list.size()) {
                    node = list.get(idxSuggest);
                    if ((2 == node.type.get() && node.uri.get().equals(picUri)) || node.md5.get().equals(picMd5)) {
                        // Overwrites the entry inside the cached summary, so the change is only
                        // stored once prewrite serializes the summary.
                        node.set(pic);
                        ret = true;
                    }
                }
                // The fallback scan does not stop at the first match: if two entries share the
                // same md5, both are overwritten with pic.
                if (!ret) {
                    for (VelneliaCommonMessage.PicInfo info : list) {
                        if ((2 == info.type.get() && info.uri.get().equals(picUri)) || info.md5.get().equals(picMd5)) {
                            info.set(pic);
                            ret = true;
                        }
                    }
                }

                if (!ret) {
                    // node is the entry at the suggested index when that index was in range, and
                    // null otherwise; it is logged only so the old and new pictures can be
                    // compared.
                    QLog.e(TAG, 1, "syncPicInfo|not found. fav:" + this.toSimpleString() + ",oldPic:" + Util.describePicInfo(node) + ",newPic:" + Util.describePicInfo(pic));
                }

                break;
        }

        return ret;
    }
    
    // 摘要
    public void setCollectionSummary(VelneliaCommonMessage.CollectionSummary summary) {
        // Setting null also empties the raw bytes so the getter cannot bring back the old summary.
        // A non-null summary leaves the raw bytes stale until prewrite serializes it.
        mCollectionSummary = summary;
        if (mCollectionSummary == null) {
            mCollectionSummaryRawData = new byte[0];
        }
    }
    
    // 内容
    public void setCollectionContent(VelneliaCommonMessage.CollectionContent content) {
        // Same rule as setCollectionSummary: null clears both forms, and a non-null value reaches
        // the raw bytes only in prewrite.
        mCollectionContent = content;
        if (mCollectionContent == null) {
            mCollectionContentRawData = new byte[0];
        }
    }
    
    // 内容(兼容接口的版本)
    public void setCompatibleContent(VelneliaCommonMessage.GetCompatibleCollectionInfoMsgRsp content) {
        // Null clears the raw bytes too; this makes getPicInfoList take the content branch for
        // type 8 again.
        mCompatibleContent = content;
        if (mCompatibleContent == null) {
            mCompatibleContentRawData = new byte[0];
        }
    }
    
    // 业务数据列表
    public void setBizDataList(ArrayList<byte[]> bizDataList) {
        // The raw bytes are not touched: passing null makes the next getBizDataList parse
        // mBizDataListRawData again, and an empty list is never written over the raw bytes by
        // prewrite.
        mBizDataList = bizDataList;
    }
    
    // 草稿，不清空二进制数据
    public void setDraftsInfo(VelneliaCommonMessage.CollectionFullInfo draftInfo) {
        // Because the raw bytes remain, passing null only drops the cache, and the next
        // getDraftsInfo call parses the stored draft again.
        mDraftsInfo = draftInfo;
    }

    // 清空正文
    public void clearCollectionContent() {
        mCollectionContent = null;
        mCollectionContentRawData = new byte[0];
    }
    
    /**
     * Also clears the local picture path list, which is tied to the draft.
     */
    public void clearDraftsInfo() {
        mDraftsInfo = null;
        mDraftsRawData = new byte[0];
        mLocalPicPathList = "";
    }
    
    // 摘要
    public VelneliaCommonMessage.CollectionSummary getCollectionSummary() {
        // If parsing throws, the exception is printed and the cache stays null, so each later call
        // tries to parse the same bytes again.
        if (mCollectionSummary == null && mCollectionSummaryRawData != null && mCollectionSummaryRawData.length > 0) {
            try {
                mCollectionSummary = (VelneliaCommonMessage.CollectionSummary)new VelneliaCommonMessage.CollectionSummary().mergeFrom(mCollectionSummaryRawData);
            } catch (InvalidProtocolBufferMicroException e) {
                e.printStackTrace();
            }
        }
        
        return mCollectionSummary;
    }
    
    // 内容
    public VelneliaCommonMessage.CollectionContent getCollectionContent() {
        // Lazy parse with the same retry-on-failure behavior as getCollectionSummary.
        if (mCollectionContent == null && mCollectionContentRawData != null && mCollectionContentRawData.length > 0) {
            try {
                mCollectionContent = (VelneliaCommonMessage.CollectionContent)new VelneliaCommonMessage.CollectionContent().mergeFrom(mCollectionContentRawData);
            } catch (InvalidProtocolBufferMicroException e) {
                e.printStackTrace();
            }
        }
        
        return mCollectionContent;
    }
    
    // 内容(兼容接口的版本)
    public VelneliaCommonMessage.GetCompatibleCollectionInfoMsgRsp getCompatibleContent() {
        // Lazy parse of the compatible response; a failure leaves it null, which getPicInfoList
        // treats as having no compatible response.
        if (mCompatibleContent == null && mCompatibleContentRawData != null && mCompatibleContentRawData.length > 0) {
            try {
                mCompatibleContent = (VelneliaCommonMessage.GetCompatibleCollectionInfoMsgRsp)new VelneliaCommonMessage.GetCompatibleCollectionInfoMsgRsp().mergeFrom(mCompatibleContentRawData);
            } catch (InvalidProtocolBufferMicroException e) {
                e.printStackTrace();
            }
        }
        return mCompatibleContent;
    }
    
    // 业务数据列表
    public ArrayList<byte[]> getBizDataList() {
        // Unlike the protobuf getters, a partial read is kept: on an IOException, such as bytes
        // that end before count entries are read, the entries read so far stay in the list and the
        // bytes are not parsed again.
        if (mBizDataList == null) {
            if (mBizDataListRawData != null && mBizDataListRawData.length > 0) {
                mBizDataList = new ArrayList<byte[]>();
                ByteArrayInputStream bai = new ByteArrayInputStream(mBizDataListRawData);
                DataInputStream dis = new DataInputStream(bai);
                try {
                    // 1.biz data count
                    // 2.biz data len
                    // 3.biz data
                    int count = dis.readInt();
                    int len = 0;
                    // Each iteration consumes a 4-byte length; a stored count of 2 whose second
                    // length is 0 yields a list with one entry.
                    for (int i = 0; i < count; i++) {
                        len = dis.readInt();
                        // Entries with a length of zero or less are not added, so the parsed list
                        // can hold fewer items than the stored count.
                        if (len > 0) {
                            byte[] data = new byte[len];
                            dis.readFully(data);
                            mBizDataList.add(data);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        return mBizDataList;
    }

    // 统一的自定义数据
    public void setCustomData(QfavCustomData.CustomData customData) {
        mCustomData = customData;
    }

    // 统一的自定义数据
    public QfavCustomData.CustomData getCustomData() {
        // Same lazy pattern as the other getters; a parse failure leaves the cache null and is
        // retried on the next call.
        if (mCustomData == null && mRawCustomData != null && mRawCustomData.length > 0) {
            try {
                mCustomData = (QfavCustomData.CustomData) new QfavCustomData.CustomData().mergeFrom(mRawCustomData);
            } catch (InvalidProtocolBufferMicroException e) {
                e.printStackTrace();
            }
        }

        return mCustomData;
    }
    
    // 草稿
    public VelneliaCommonMessage.CollectionFullInfo getDraftsInfo() {
        // Parses the draft only when no draft object is cached, so a draft set through
        // setDraftsInfo takes precedence over the stored bytes.
        if (mDraftsInfo == null && mDraftsRawData != null && mDraftsRawData.length > 0) {
            try {
                mDraftsInfo = (VelneliaCommonMessage.CollectionFullInfo)new VelneliaCommonMessage.CollectionFullInfo().mergeFrom(mDraftsRawData);
            } catch (InvalidProtocolBufferMicroException e) {
                e.printStackTrace();
            }
        }
        
        return mDraftsInfo;
    }

    public void recalcCachedSize() {
    }
    
    @Override
    public void prewrite() {
        recalcCachedSize();
        // A present object is always serialized again, so edits made in place, such as those from
        // syncPicInfo, are saved. An absent object keeps the existing bytes, with null replaced by
        // an empty array.
        if (mCollectionSummary != null) {
            mCollectionSummaryRawData = mCollectionSummary.toByteArray();
        } else {
            if (mCollectionSummaryRawData == null) {
                mCollectionSummaryRawData = new byte[0];
            }
        }
        if (mCollectionContent != null) {
            mCollectionContentRawData = mCollectionContent.toByteArray();
        } else {
            if (mCollectionContentRawData == null) {
                mCollectionContentRawData = new byte[0];
            }
        }
        if (mCompatibleContent != null) {
            mCompatibleContentRawData = mCompatibleContent.toByteArray();
        } else {
            if (mCompatibleContentRawData == null) {
                mCompatibleContentRawData = new byte[0];
            }
        }
        if (mDraftsInfo != null) {
            mDraftsRawData = mDraftsInfo.toByteArray();
        } else {
            if (mDraftsRawData == null) {
                mDraftsRawData = new byte[0];
            }
        }
        // The list is written in the same count-then-length-prefixed layout that getBizDataList
        // reads; each entry's length is written before its bytes so the reader knows how much to
        // read.
        if (mBizDataList != null) {
            final int size = mBizDataList.size();
            // An empty list leaves the existing raw bytes as they are, so an empty list does not
            // clear stored biz data.
            if (size > 0) {
                ByteArrayOutputStream bao = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(bao);
                try {
                    // DataOutputStream writes each int as 4 big-endian bytes, the same form
                    // DataInputStream.readInt reads back in getBizDataList.
                    dos.writeInt(size);
                    for (int i = 0; i < size; i++) {
                        dos.writeInt(mBizDataList.get(i).length);
                        dos.write(mBizDataList.get(i));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The bytes are taken even if a write failed, so a failure can leave a shorter
                // buffer in place.
                mBizDataListRawData = bao.toByteArray();
            }
        } else {
            if (mBizDataListRawData == null) {
                mBizDataListRawData = new byte[0];
            }
        }

        // Custom data is only written when an object is present; with no object the raw bytes,
        // which start as null, are left unchanged.
        if (mCustomData != null) {
            mRawCustomData = mCustomData.toByteArray();
        }
        // The base class writes the row only after all raw fields have been refreshed above.
        super.prewrite();
    }

    // 是否来自其他业务的收藏
    public boolean isFromOtherBiz() {
        // Any business id other than 1 counts as coming from another business, including the unset
        // value -1.
        return mBid != 1L;
    }

    /**
     * Business id 2 uses the UGC key in place of the business key.
     */
    public String getBizKey() {
        // For any other business id, including the unset -1, mBizKey is returned.
        if (mBid == 2L) {
            return mUgcKey;
        }
        return mBizKey;
    }

    public String toSimpleString() {
        // Combines the base class's row id and status with the main identity and time fields;
        // syncPicInfo uses it in its log line.
        return "favId=" + getId() + ",status=" + getStatus() + ",uuid=" + mUuid + ",type=" + mType + ",createTime=" + mCreateTime + ",modifyTime=" + mModifyTime + ",collectTime=" + mCollectTime + ",category=" + mCategory;
    }

}
