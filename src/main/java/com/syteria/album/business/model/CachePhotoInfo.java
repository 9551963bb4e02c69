/*
 * Builds a photo entry from a server Photo together with its Album, feed cells and share data, and
 * lets it round-trip through a SQLite cache and a parcel. createFrom copies and normalises the
 * fields, then lets video URLs override the picture URLs and fills in album, feed-cell and share
 * details. toPhotoCacheData converts the result into a PhotoCacheData. The praise methods keep
 * hasPraise, pssHasFeedPraise and praiseCount in step as likes change. For storage, writeTo keeps
 * uin and videoflag as columns and parcels the whole object into one BLOB, which createFromCursor
 * unparcels back.
 */
package com.syteria.album.business.model;

import NS_MOBILE_FEEDS.cell_comm;
import NS_MOBILE_FEEDS.cell_comment;
import NS_MOBILE_FEEDS.cell_id;
import NS_MOBILE_FEEDS.cell_like;
import NS_MOBILE_FEEDS.cell_operation;
import NS_MOBILE_FEEDS.s_picurl;

import NS_MOBILE_PHOTO.Album;
import NS_MOBILE_PHOTO.Photo;
import NS_MOBILE_PHOTO.s_outshare;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.text.TextUtils;

import com.syteria.lib.wrapper.db.IDBCacheDataWrapper;
import com.syteria.proxy.feedcomponent.model.PictureItem;
import com.syteria.proxy.feedcomponent.model.VideoInfo;
import com.syteria.proxy.feedcomponent.util.FeedDataConvertHelper;
import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.component.app.common.SmartParcelable;
import com.tencent.component.media.image.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CachePhotoInfo extends PhotoIndexMemoryCacheData implements SmartParcelable {
	public CachePhotoInfo() {
	}

	@NeedParcel
	public String albumId = "";
	@NeedParcel
	public long uin = 0;
	@NeedParcel
	public String albumName;
	@NeedParcel
	public int albumPriv;
	
	@NeedParcel
	public int uploadtime;
	@NeedParcel
	public String currentUrl = "";
	@NeedParcel
	public String thumbUrl = "";
	@NeedParcel
	public String smallUrl = "";
	@NeedParcel
	public String middleUrl = "";
	@NeedParcel
	public String bigUrl = "";
	@NeedParcel
	public String orgUrl = "";
	@NeedParcel
	public String desc = "";
	@NeedParcel
	public int praiseCount;
	@NeedParcel
	public boolean hasPraise = false; // 是否“喜欢”
	@NeedParcel
	public String unikey = "";
	@NeedParcel
	public String curkey = "";
	@NeedParcel
	public String lloc = "";
	@NeedParcel
	public String sloc = "";
	@NeedParcel
	public Map<Integer, String> busi_param = new HashMap<Integer, String>();
	@NeedParcel
	public int photoType = 1;
	@NeedParcel
	public int isIndependentUgc = -1;

	@NeedParcel
	public int flag = 0;
	@NeedParcel
	public Boolean hasLocalOrgFile = null; // 是否有本地原图缓存
	@NeedParcel
	public int commentCount;
	@NeedParcel
	public int photoOpmask;
	@NeedParcel
	public int shareSpaceRight;
	@NeedParcel
	public int shareAlbumRight;
	@NeedParcel
	public long ctime;
	@NeedParcel
	public long date;
	
	@NeedParcel
	public boolean hasPreDownload = false;
	@NeedParcel
	public boolean hasVisited = false;
	@NeedParcel
	public boolean quanLoaded = false;
	
	public static int SHOW_STATIC_PHOTO = 0;
	public static int SHOW_NEITHER_GIF_NOR_PLAY= 1;
	public static int SHOW_GIF= 2;
	
	@NeedParcel
	public int showGifState = SHOW_STATIC_PHOTO; 	
	@NeedParcel
	public Boolean hasQRCode = null; // 该图片是否有提取二维码信息
	
	// 分享图片按此顺序依次查找可用尺寸
	private static final int[] PIC_SIZE_TYPE = new int[] { 11, 3, 1, 0};
	
	@NeedParcel
	public String faceInfoUrl;
	@NeedParcel
	public int opsynflag;
	@NeedParcel
	public int opMask = 0;
	@NeedParcel
	public int allow_share = 0;
	
	@NeedParcel
	public int videoflag = 0;
	@NeedParcel
	public VideoInfo videodata = null;
	
	// Feed属性
	@NeedParcel
	public boolean hasLoaded;
	@NeedParcel
	public int progress;
	@NeedParcel
	public String uploadOwner = "";
	@NeedParcel
	public long uploaduin = 0;
	@NeedParcel
	public int appid; // 相册对应的appid
	// PSS信息
	@NeedParcel
	public String pssCellId = "";
	@NeedParcel
	public String pssCellSubId = "";
	
	@NeedParcel
	public String pssUgcKey = "";
	@NeedParcel
	public int pssSubId;
	@NeedParcel
	public String pssCurLikeKey = "";
	@NeedParcel
	public String pssOrgLikeKey = "";
	
	@NeedParcel
	public Map<Integer, String> pssBusiParam;
	@NeedParcel
	public boolean pssHasFeedPraise;
	
	// 自定义属性
	@NeedParcel
	public boolean isSelected; // 图片是否被选中
	@NeedParcel
	public ArrayList<AlbumImageTagInfo> tagList; // Tag信息列表

	// 分享相关
	@NeedParcel
	public String shareWeixinUrl = "";// 微信分享url
	@NeedParcel
	public String shareQqUrl = "";// qq分享url
	@NeedParcel
	public String shareTitle = "";// 分享标题
	@NeedParcel
	public String shareSummary = "";// 分享简介
	@NeedParcel
	public String sharePhotoUrl = "";// 分享所带的图片

	/**
	 * Only uin and videoflag are kept as separate columns; every other field lives inside the
	 * NAME_THIS_OBJECT blob, so a query can filter on uin or videoflag but on no other field.
	 */
	public static final String NAME_VIDEO_FLAG = "videoflag";
	private static final String TYPE_VIDEO_FLAG_UIN = "INTEGER";
	public static final String NAME_UIN = "nameuin";
	private static final String TYPE_UIN = "INTEGER";
	private static final String NAME_THIS_OBJECT = "namethisobject";
	private static final String TYPE_THIS_OBJECT = "BLOB";
	
	@NeedParcel
	public ArrayList<String> labelInfos = new ArrayList<String>();

	/**
	 * Returns null when source is null. album and each cell argument may be null, and the block
	 * that reads it is then skipped. The steps run in order because later ones overwrite earlier
	 * ones. labelInfos ends up null, not an empty list, when the source has no labels.
	 */
	public static CachePhotoInfo createFrom(Album album, Photo source, int appid, cell_id cellId, 
			cell_comm commId, cell_operation operation, cell_like pssLike, cell_comment pssComment, s_outshare shareData) {
		if (source == null)
			return null;
		CachePhotoInfo destObj = new CachePhotoInfo();

		destObj.uin = source.uin;
		destObj.albumId = source.albumid;
		// Each URL field ends up non-null: an empty or null source URL is stored as "".
		if (!TextUtils.isEmpty(source.currenturl))
			destObj.currentUrl = source.currenturl;
		else
			destObj.currentUrl = "";
		if (!TextUtils.isEmpty(source.thumburl))
			destObj.thumbUrl = source.thumburl;
		else
			destObj.thumbUrl = "";
		if (!TextUtils.isEmpty(source.smallurl))
			destObj.smallUrl = source.smallurl;
		else
			destObj.smallUrl = "";
		if (!TextUtils.isEmpty(source.midurl))
			destObj.middleUrl = source.midurl;
		else
			destObj.middleUrl = "";
		if (!TextUtils.isEmpty(source.bigurl))
			destObj.bigUrl = source.bigurl;
		else
			destObj.bigUrl = "";
		if (!TextUtils.isEmpty(source.url))
			destObj.orgUrl = source.url;
		else
			destObj.orgUrl = "";

		destObj.photoType = source.type;
		destObj.praiseCount = source.likenum;
		destObj.commentCount = source.cmtnum;

		destObj.hasPraise = (source.mylike == 1);
		destObj.unikey = source.unikey;
		destObj.curkey = source.curkey;
		destObj.lloc = source.lloc;
		destObj.sloc = source.sloc;
		destObj.desc = source.desc;
		// The source map is assigned, not copied, so putting key 54 writes into the source's own
		// map object.
		if (source.busi_param != null) {
			if (destObj.busi_param != null) {
				// 保留原有的54号参数
				String oldValue = destObj.busi_param.get(54);
				destObj.busi_param = source.busi_param;
				if (!TextUtils.isEmpty(oldValue)) {
					destObj.busi_param.put(54, oldValue);
				}
			} else {
				destObj.busi_param = source.busi_param;
			}
		}
		destObj.opsynflag = source.opsynflag;
		destObj.isIndependentUgc = source.isIndependentUgc;
		// tagList is set only when the converted list has entries; otherwise it stays null.
		ArrayList<AlbumImageTagInfo> imageList = AlbumImageTagInfo.createListFrom(source.photoTag);
		if (imageList != null && !imageList.isEmpty()) {
			destObj.tagList = imageList;
		}
		destObj.flag = source.flag;
		// flag keeps source.flag and gains bit 2. With source.flag 1 the result is 3, which
		// isLongPhoto still treats as long.
		if (source.quanflag != 0)
			destObj.flag |= 2;

		destObj.videoflag = source.videoflag;
		destObj.videodata = FeedDataConvertHelper.getVideo(source.videodata);

		destObj.uploadtime = source.uploadtime;
		destObj.photoOpmask = source.opmask;
		destObj.uploadOwner = (source.pic_host_nick != null ? source.pic_host_nick.nick : "");
		destObj.uploaduin = (source.pic_host_nick != null ? source.pic_host_nick.uin : 0);
		destObj.appid = appid;

		// Runs after the picture URLs are copied and before the hasLocalOrgFile check, so for a
		// video that check sees the video's origin URL.
		overridePhotoByVideo(destObj);

		// Computed only when there is an origin URL; true when ImageLoader's vj returns non-null
		// for orgUrl. It stays null when orgUrl is empty.
		if (!TextUtils.isEmpty(destObj.orgUrl) && destObj.hasLocalOrgFile == null) {
			destObj.hasLocalOrgFile = (ImageLoader.getInstance().vj(destObj.orgUrl) != null);
		}

		if (album != null) {
			// Example: a photo uin of 0 with an album uin of 20000 becomes 20000, while a photo
			// uin of 12345 is kept whatever the album holds.
			if (destObj.uin < 10001L && album.uin >= 10001L)
				destObj.uin = album.uin;
			if (TextUtils.isEmpty(destObj.albumId) && !TextUtils.isEmpty(album.albumid))
				destObj.albumId = album.albumid;
			destObj.allow_share = album.allow_share;
			destObj.opMask = album.opmask;
			destObj.albumName = album.name;
		}
		
		// For appid 311 the feed cells replace the photo's own counts: a pssLike num of 7
		// overwrites a likenum of 5 in praiseCount, and pssComment num likewise overwrites
		// commentCount.
		if (appid == 311) {
			if (cellId != null){
				destObj.pssCellId = cellId.cellid;
				destObj.pssCellSubId = cellId.subid;
			}
			if (commId != null){
				destObj.pssUgcKey = commId.ugckey;
				destObj.pssSubId = commId.subid;
				destObj.pssCurLikeKey = commId.curlikekey;
				destObj.pssOrgLikeKey = commId.orglikekey;
			}
			if (operation != null)
				destObj.pssBusiParam = operation.busi_param;
			if (pssLike != null){
				destObj.pssHasFeedPraise = (pssLike.isliked == 1);
				destObj.praiseCount = pssLike.num;
			}
			if(pssComment != null){
				destObj.commentCount = pssComment.num;
			}
		}
		
		if (shareData != null) {
			destObj.shareWeixinUrl = shareData.weixin_url;
			destObj.shareQqUrl = shareData.qq_url;
			destObj.shareTitle = shareData.title;
			destObj.shareSummary = shareData.summary;
			// Picks the first usable size in PIC_SIZE_TYPE order, or "" when none has a URL.
			destObj.sharePhotoUrl = fetchSharePhotoUrl(shareData.photourl);
			destObj.shareSpaceRight = shareData.space_right;
			destObj.shareAlbumRight = shareData.album_right;
		}
		if(source.face_info != null && !TextUtils.isEmpty(source.face_info.url))
			destObj.faceInfoUrl = source.face_info.url;
		else
			destObj.faceInfoUrl = "";
		if(source.label_info != null && source.label_info.labels != null && source.label_info.labels.size() > 0){
			destObj.labelInfos = source.label_info.labels;
		}else{
			destObj.labelInfos = null;
		}
		return destObj;
	}

	/**
	 * Convert to cache data of photo
	 * @return Cache data of photo
	 */
	public PhotoCacheData toPhotoCacheData() {
		PhotoCacheData cacheData = new PhotoCacheData();
		cacheData.albumid = albumId;
		cacheData.desc = desc;
		cacheData.uploadtime = uploadtime;

		cacheData.picItem = new PictureItem();
		// The fallback prefers currentUrl, then bigUrl, then orgUrl. Example: currentUrl "",
		// bigUrl "b", orgUrl "" gives "b" for all three picItem URLs, so each is filled whenever
		// any of the three is.
		String defaultUrl =  (!TextUtils.isEmpty(currentUrl) ? currentUrl : (!TextUtils.isEmpty(bigUrl) ? bigUrl : !TextUtils.isEmpty(orgUrl) ? orgUrl : ""));
		cacheData.picItem.bigUrl.url = !TextUtils.isEmpty(bigUrl) ? bigUrl : defaultUrl;
		cacheData.picItem.currentUrl.url = !TextUtils.isEmpty(currentUrl) ? currentUrl : defaultUrl;
		cacheData.picItem.originUrl.url = !TextUtils.isEmpty(orgUrl) ? orgUrl : defaultUrl;
		cacheData.unikey = unikey;
		cacheData.curkey = curkey;
		cacheData.lloc = lloc;
		
		cacheData.cmtnum = commentCount;
		cacheData.likenum = praiseCount;
		cacheData.mylike = hasPraise ? 1 : 0;
		
		cacheData.fakeType = 2;
		
		cacheData.allow_share = allow_share;
		cacheData.opmask = opMask;
		cacheData.videoflag = videoflag;
		cacheData.videodata = videodata;
		cacheData.uploadUin = uploaduin;
		cacheData.uploadNickName = uploadOwner;
		cacheData.type = photoType;
		cacheData.videodata = videodata;
		
		return cacheData;
	}

	/**
	 * Acts only when videoflag is 1 and videodata is set. defaultUrl is the first non-empty of the
	 * video's current, big and origin URLs. Each photo URL takes defaultUrl only when its video
	 * wrapper is null; a non-null wrapper's url is copied as is, even if empty. Example: current
	 * wrapper null and big url "v" makes currentUrl "v".
	 */
	private static void overridePhotoByVideo(CachePhotoInfo photo) {
		if (photo == null) {
			return;
		}
		if (photo.videoflag == 1 && photo.videodata != null) {
			String defaultUrl = "";
			if (photo.videodata.currentUrl != null && !TextUtils.isEmpty(photo.videodata.currentUrl.url)) {
				defaultUrl = photo.videodata.currentUrl.url;
			} else if (photo.videodata.bigUrl != null && !TextUtils.isEmpty(photo.videodata.bigUrl.url)) {
				defaultUrl = photo.videodata.bigUrl.url;
			} else if (photo.videodata.originUrl != null && !TextUtils.isEmpty(photo.videodata.originUrl.url)) {
				defaultUrl = photo.videodata.originUrl.url;
			}

			photo.bigUrl = photo.videodata.bigUrl != null ? photo.videodata.bigUrl.url : defaultUrl;
			photo.currentUrl = photo.videodata.currentUrl != null ? photo.videodata.currentUrl.url : defaultUrl;
			photo.orgUrl = photo.videodata.originUrl != null ? photo.videodata.originUrl.url : defaultUrl;
		}
	}

	/**
	 * Tries keys 11, 3, 1 and 0 in that order and returns the first entry whose value and url are
	 * both non-null. Example: {3: entry with null url, 1: "x"} returns "x". A null map or no match
	 * gives "".
	 */
	private static String fetchSharePhotoUrl(Map<Integer, s_picurl> urlMap) {
		if (urlMap == null)
			return "";
		for (int sizeType : PIC_SIZE_TYPE) {
			if (!urlMap.containsKey(sizeType))
				continue;
			if (urlMap.get(sizeType) == null || urlMap.get(sizeType).url == null)
				continue;
			return urlMap.get(sizeType).url;
		}
		return "";
	}

	public boolean isGifPhoto() {
		return photoType == 2;
	}
	
	public boolean isLongPhoto(){
		// Only the lowest bit is tested; bit 2, set by createFrom, does not affect the result.
		return (flag & 1) == 1;
	}

	/**
	 * The feed like always moves praiseCount, but hasPraise follows it only when isIndependentUgc
	 * is 0.
	 */
	public void updateFeedPraiseAndCount(boolean hasFeedPraise) {
		pssHasFeedPraise = hasFeedPraise;
		if (isIndependentUgc == 0) {
			hasPraise = pssHasFeedPraise;
		}
		updatePraiseCount(hasFeedPraise);
	}

	public void updatePhotoPraiseAndCount(boolean hasPhotoPraise) {
		hasPraise = hasPhotoPraise;
		updatePraiseCount(hasPhotoPraise);
	}
	
	/**
	 * Sets only the flag and leaves praiseCount unchanged, unlike updatePhotoPraiseAndCount.
	 */
	public void updatePhotoPraise(boolean hasPhotoPraise) {
		hasPraise = hasPhotoPraise;
	}	
	
	/**
	 * Adds or removes one like and floors the count at 0. A count of 0 followed by an unlike goes
	 * to -1 and is reset to 0, so repeated unlikes never leave it negative.
	 */
	private void updatePraiseCount(boolean isLike) {
		if (isLike) {
			praiseCount++;
		} else {
			praiseCount--;
		}
		if (praiseCount < 0)
			praiseCount = 0;
	}

	@Override
	public void writeTo(ContentValues v) {
		v.put(NAME_UIN, uin);
		v.put(NAME_VIDEO_FLAG, videoflag);
		
		// The object is written through ParcelableWrapper, the same path createFromCursor reads
		// back. The parcel is recycled only after marshall has produced the byte array.
		Parcel parcel = Parcel.obtain();
		ParcelableWrapper.writeDataToParcel(parcel, 0, this);
		byte[] data = parcel.marshall();
		parcel.recycle();
		v.put(NAME_THIS_OBJECT, data);
	}

	public static final IDBCacheDataWrapper.DbCreator<CachePhotoInfo> DB_CREATOR = new IDBCacheDataWrapper.RawDbCreator<CachePhotoInfo>() {

		@Override
		public IDBCacheDataWrapper.Structure[] structure() {
			return new IDBCacheDataWrapper.Structure[] {
					new IDBCacheDataWrapper.Structure(NAME_UIN, TYPE_UIN),
					new IDBCacheDataWrapper.Structure(NAME_VIDEO_FLAG, TYPE_VIDEO_FLAG_UIN),
					new IDBCacheDataWrapper.Structure(NAME_THIS_OBJECT, TYPE_THIS_OBJECT) };
		}

		@Override
		public int version() {
			return 1;
		}

		@Override
		public CachePhotoInfo createFromCursor(Cursor cursor) {

			CachePhotoInfo value = null;
			// A null blob skips decoding, and the method returns null.
			byte[] data = cursor.getBlob(cursor
					.getColumnIndex(NAME_THIS_OBJECT));
			if (data != null) {
				try {
					Parcel in = Parcel.obtain();
					in.unmarshall(data, 0, data.length);
					// unmarshall leaves the read position at the end of the data, so it is reset
					// to 0 before reading. Any exception while rebuilding is printed and yields
					// null instead of propagating.
					in.setDataPosition(0);
					value = (CachePhotoInfo) ParcelableWrapper
							.createDataFromParcel(in);
					in.recycle();
					return value;
				} catch (Exception e) {
					e.printStackTrace();
					value = null;
				}
			}
			return value;
		}

		@Override
		public String sortOrder() {
			return null;
		}

		@Override
		public String indexRawSql(String tableName) {
			// Returns null for an empty table name. Otherwise IF NOT EXISTS lets the statement run
			// again on a table that already has the index without failing.
			if (TextUtils.isEmpty(tableName))
				return null;
			return "CREATE INDEX IF NOT EXISTS nameuin_index  ON " + tableName + " (" + NAME_UIN + ")";
		}

		@Override
		public int delRawSql(SQLiteDatabase db, String tableName,
				String whereClause) {
			return 0;
		}

		@Override
		public String queryRawSql(String tableName, String columnsName,
				String notkey, String allowke) {
			return null ;
		}
	};

}
