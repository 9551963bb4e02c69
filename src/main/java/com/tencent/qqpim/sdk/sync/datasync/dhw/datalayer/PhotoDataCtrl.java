/*
 * Sends and receives contact photos in pieces during a sync and keeps a contact map's photo state
 * in line with what was written. For sending, setPhotoMap queues the photos flagged for upload;
 * each getPieceData call reads the next photo from the system contacts when no pieces are pending,
 * splits it into numbered pieces, then packs, compresses and encrypts one piece per call. For
 * receiving, writeBack decrypts and unpacks each piece, assemblePhoto joins the pieces once the
 * last one arrives, and the finished photo becomes one item per target contact in addList.
 * updatePhotoList writes these in batches, records an OpRetObject per item for getOpRetData, and
 * updates the contact map through mapCtrl. setMapDataCtrl must be called before setPhotoMap,
 * handleOpRet or any batch write, since these use mapCtrl without checking it for null.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer;

import QQMPS.DataList;
import QQMPS.PhotoPacket;

import android.content.Context;

import com.qq.taf.jce.JceInputStream;
import com.tencent.qqpim.sdk.commonfoundation.DataDaoFactory;
import com.tencent.qqpim.sdk.defines.PhotoIdItem;
import com.tencent.qqpim.sdk.interfaces.IEntity;
import com.tencent.qqpim.sdk.libs.CryptoUtil;
import com.tencent.qqpim.sdk.object.ContactEntity;
import com.tencent.qqpim.sdk.sync.contact.SYSContactDao;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl.IDHW_ERROR_CODE;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl.IDHW_NEXT_CODE;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataListener;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IMapDataCtrl;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.MapContactObject;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.NeedUpdatePhoto;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.PhotoObject;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.PhotoPiece;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.util.PackageModel;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.OpRetObject;
import com.tencent.qqpim.sdk.utils.CompressUtil;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.utils.Md5Utils;
import com.tencent.qqpim.sdk.utils.log.Plog;
import com.tencent.qqpim.sdk.utils.StringUtil2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

/**
 * The queues, lists and counters below persist across calls for one sync session, and clear()
 * drops the collections and helpers.
 */
public class PhotoDataCtrl extends DhwDataCtrl {

	private static final String TAG = "PhotoDataCtrl";

	// 系统联系人访问dao
	private SYSContactDao contactDao = null;

	/**
	 * 需要同步的头像信息
	 */
	private Map photoMap = null;

	/**
	 * 需要更新头像的联系人列表
	 */
	private Map updateMap = null;

	/**
	 * 需要删除头像的联系人列表
	 */
	private List deleteIds = null;

	/**
	 * 操作结果
	 */
	private List opRetList = null;

	/**
	 * 头像分片列表
	 */
	private Queue pieceQueue = null;

	/**
	 * 需要上传的头像列表
	 */
	private Queue uploadQueue = null;

	/**
	 * 接收分片列表
	 */
	private Queue receiveQueue = null;

	/**
	 * 需要更新的联系人列表
	 */
	private List addList = null;

	/**
	 * 打包类
	 */
	private PackageModel packageModel = null;

	/**
	 * 接受到的头像的总长
	 */
	private int receivedLength = 0;

	/**
	 * 所有的分片都已经切完
	 */
	private boolean queueDrained = false;

	/**
	 * 错误码
	 */
	private int errorCode = 0;

	/**
	 * 状态通知
	 */
	private IDhwDataListener listener = null;

	/**
	 * Map对象
	 */
	private IMapDataCtrl mapCtrl = null;

	/**
	 * 当前的状态
	 */
	private IDHW_NEXT_CODE nextCode = null;

	/**
	 * 需要上传的数量
	 */
	private int needUploadNum = 0;

	/**
	 * 创建默认MapDataCtrl时使用的参数
	 */
	private String ownerKey = null;

	/**
	 * The key is kept only to build a default MapDataCtrl when setMapDataCtrl is given null.
	 */
	public PhotoDataCtrl(String enCryptKey) {
		super();
		// 初始状态
		setStatus(3);
		ownerKey = enCryptKey;
	}

	/**
	 * After the base setup, the next code starts as DATA_STATUS_POST and becomes DATA_STATUS_END
	 * once pieces or pending results run out.
	 */
	@Override
	public void init(int synctype, int optype, byte[] sid, Context context) {
		// 更新状态
		super.init(synctype, optype, sid, context);
		nextCode = IDHW_NEXT_CODE.DATA_STATUS_POST;
	}

	@Override
	public void setDataListener(IDhwDataListener listener) {
		this.listener = listener;
	}

	@Override
	public void setMapDataCtrl(IMapDataCtrl mapDataCtrl) {
		// 判断传入对象是否有效
		if (mapDataCtrl == null) {
			mapCtrl = new MapDataCtrl(ownerKey);
		} else {
			mapCtrl = mapDataCtrl;
		}
	}

	/**
	 * The index is used as the maximum piece length. Pieces come from pieceQueue, which is
	 * refilled with the next photo only when it is empty. Example: a 2500-byte photo with index
	 * 1000 gives three calls returning pieces 1, 2 and 3, each with a total of 3. When no photo is
	 * left, the method returns null and sets DATA_STATUS_END.
	 */
	@Override
	public byte[] getPieceData(int index) {
		// 初始化队列
		ensurePieceQueue(index);
		// 没有可发送的分片
		if (pieceQueue == null || pieceQueue.peek() == null) {
			// 更新状态
			nextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
			return null;
		}
		// 解析头像片段
		PhotoPiece piece = (PhotoPiece) pieceQueue.poll();
		// DATA_STATUS_END is set as soon as the last piece of the last photo is taken, so the
		// caller sees it together with that final piece.
		if (pieceQueue.size() == 0 && queueDrained) {
			// 更新状态
			nextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
		}
		// 初始化打包类
		if (packageModel == null) {
			packageModel = new PackageModel();
		}
		// 打包头像片段
		PhotoPacket photoPkt = packageModel.toPackagePhoto(piece);
		// The null check only guards the log line, because encodePacket returns null for a null
		// packet.
		if (photoPkt != null) {
			Plog.i(TAG, "getData() stream id = " + photoPkt.head.photoId + "seq = "
					+ photoPkt.head.pieceIndex + "num = " + photoPkt.head.pieceTotal);
		}
		// 返回数据
		return encodePacket(photoPkt);
	}

	/**
	 * Each call handles one encrypted piece. A photo becomes update items only when its last piece
	 * arrives, and contacts are written only once 10 or more items are pending. getResultCode
	 * writes any remainder.
	 */
	@Override
	public int writeBack(byte[] data) {
		Plog.i(TAG, "writeBack()");
		// This local variable hides the errorCode field, so a failure here is reported only
		// through the return value.
		int errorCode = IDHW_ERROR_CODE.ERROR_NONE.toInt();
		// 解析数据包
		PhotoPacket photoPkt = parsePhotoPacket(data);
		if (photoPkt != null) {
			// 组装数据包
			PhotoObject photoObj = assemblePhoto(photoPkt);
			// 将需要更新的数据放入待更新列表
			collectUpdateItems(photoObj);
			// 批量更新
			if (isUploadBatchFull()) {
				errorCode = updatePhotoList();
			}
		} else {
			errorCode = IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
		}
		// 返回状态码
		return errorCode;
	}

	public boolean isPhotoCtrl() {
		return true;
	}

	/**
	 * If any decoding stage fails, parseDataList records that stage in the errorCode field and
	 * returns null.
	 */
	@Override
	public int handleOpRet(byte[] bytes) {
		// 解析DataList
		DataList dList = this.parseDataList(bytes);
		// 处理返回码
		return handleOpRet(dList);
	}

	@Override
	public byte[] getOpRetData() {
		// The pending operation results are packed and then cleared. With none pending, this
		// returns null and ends the stream with DATA_STATUS_END.
		DataList dlist = null;
		// 构建DataList
		dlist = takeNextDataList();
		// 打包DataList对象
		return packageToBytes(dlist);
	}

	@Override
	public IDHW_NEXT_CODE getNextCode() {
		return nextCode;
	}

	/**
	 * Calling this flushes the work left after writeBack: pending deletions, plus any added items
	 * below the batch size of 10.
	 */
	@Override
	public int getResultCode() {
		return updatePhotoList();
	}

	/**
	 * 设置需要上传的头像的MD5 将需要上传的头像集中起来，为后面读取之用。
	 */
	@Override
    public void setPhotoMap(Map extras) {
		// 初始化数据
		if (extras == null || extras.size() == 0) {
			return;
		}
		// photoMap is kept so handleOpRet can look up each returned photo id. For a null or empty
		// map the method returns before uploadQueue is created, so if no earlier map was set, the
		// first getPieceData ends with DATA_STATUS_END.
		photoMap = extras;
		// 初始化队列
		uploadQueue = new LinkedList();
		// 遍历所有的头像信息
		Set entr = extras.entrySet();
		Iterator iterator = entr.iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			PhotoObject ctrl = (PhotoObject) entry.getValue();
			// 防空处理
			if (ctrl == null) {
				continue;
			}
			// 需要上传的进行封装
			if (ctrl.needUpload) {
				uploadQueue.add((PhotoObject) entry.getValue());
			}
		}
		// 初始化需要上传的数量
		setNeedUploadNum(uploadQueue.size());
		// 设置头像状态
		applyPhotoStatus(extras);
		Plog.i(TAG, "setPhotoMd5() needupLoad size = " + uploadQueue.size());
	}

	/**
	 * updateMap maps a photo id to the list of contact ids that should receive that photo, and
	 * deleteIds lists the contacts whose photos are removed. A null argument leaves the earlier
	 * values in place.
	 */
	@Override
	public void setNeedUpdatePhoto(NeedUpdatePhoto photosInfo) {
		if (photosInfo != null) {
			// 准备好对应的数据
			updateMap = photosInfo.getUpdateMap();
			deleteIds = photosInfo.getDeleteIds();
		}
	}

    public int getErrorCode() {
		return errorCode;
	}

	/**
	 * Only references are dropped: receivedLength, queueDrained, needUploadNum, errorCode and
	 * nextCode keep their values, and setMapDataCtrl must be called again before mapCtrl is used.
	 */
	@Override
	public void clear() {
		// 联系人访问dao
		contactDao = null;
		// 正在同步的头像信息
		photoMap = null;
		// 更新的联系人
		updateMap = null;
		// 删除的联系人
		deleteIds = null;
		// 操作结果
		opRetList = null;
		// 头像分片列表
		pieceQueue = null;
		// 需要上传的头像
		uploadQueue = null;
		// 接受分片列表
		receiveQueue = null;
		// 准备更新的头像
		addList = null;
		// 打包器
		packageModel = null;
		// 监听器
		listener = null;
		// Map对象
		mapCtrl = null;
	}

	/**
	 * 给头像分片相关数据
	 * 
	 * @param maxPacketLen
	 */
	private void ensurePieceQueue(int maxPacketLen) {
		// 判断数据类是否为空
		if (pieceQueue != null && pieceQueue.peek() != null) {
			// Returning while pieces remain means every piece of one photo is sent before the next
			// photo is read, and a new maxPacketLen only takes effect when the queue is rebuilt.
			return;
		}
		// 构建分片数据
		pieceQueue = buildPieceQueue(maxPacketLen);
	}

	/**
	 * 读取下一个需要上传的头像并切成分片
	 * 
	 * @param maxPacketLen
	 * @return
	 */
	private Queue buildPieceQueue(int maxPacketLen) {
		// 拆分为photo包
		// 1.首先读取对应的头像信息 2.对头像信息进行切片 3.完成封装
		PhotoObject ctrl = null;
		byte[] photo = null;
		int photoLen = 0;
		// 共用的stream 和分片类型
		int photoNum = 0;
		// Pieces are numbered from 1, so the last piece's index equals the total, which is the
		// test assemblePhoto uses on the receiving side.
		short seq = 1;
		short packetNum = 0;
		// 需要上传的照片数目
		int needUploadPhotoNum = 0;

		// 取得需要上传的头像数目
		needUploadPhotoNum = getNeedUploadNum();
		// 初始化磁盘访问对象
		if (contactDao == null) {
			// The DAO is created on the first call only, and progress event 0 with the upload
			// total is sent only at that point.
			contactDao = (SYSContactDao) DataDaoFactory.getDataDaoByFlag(
					1, BelnoNorUtils.appContext);
			// 通知当前的状态
			notifyListener(0, needUploadPhotoNum, 0, null);
			Plog.i(TAG, "getPhoto() needUploadPhotoNum = "
					+ String.valueOf(needUploadPhotoNum));
		}
		// 循环获取所有的需要更新的头像
		if (uploadQueue == null) {
			// uploadQueue is null when setPhotoMap never received a non-empty map.
			Plog.i(TAG, "getPhoto() mUploadIdqueue == null");
			nextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
			return null;
		}
		// The loop skips entries without contacts and those whose first contact has no readable
		// photo. Only the first contact is read, because every contact of a PhotoObject shares one
		// photo.
		while (uploadQueue.peek() != null) {
			// 提取上传的数据
			ctrl = (PhotoObject) uploadQueue.poll();
			if (ctrl == null || ctrl.contactIds == null || ctrl.contactIds.size() == 0) {
				continue;
			}
			// 读取头像信息
			photo = contactDao.readPhoto((String) (ctrl.contactIds.get(0)));
			if (photo != null) {
				Plog.i(TAG, "getPhoto() photo succ " + uploadQueue.size());
				break;
			} else {
				Plog.i(TAG, "getPhoto() photo == null");
				continue;
			}
		}
		photoLen = photo == null ? 0 : photo.length;
		// 分完所有的文件到分片中
		if (uploadQueue.size() == 0) {
			queueDrained = true;
		}
		// 对分片进行打包
		if (photo == null) {
			// Returning null here leaves pieceQueue empty, so getPieceData sets DATA_STATUS_END.
			return null;
		}
		if (pieceQueue == null) {
			pieceQueue = new LinkedList();
		}
		int length = photoLen;
		// 计算总的包数
		photoNum = (short) ((photo.length / maxPacketLen) + (photo.length
				% maxPacketLen == 0 ? 0 : 1));
		byte[] packetPhoto = null;
		int writedIx = 0;
		// For 2500 bytes at 1000, the loop cuts pieces of 1000, 1000 and 500 bytes, starting at
		// offsets 0, 1000 and 2000.
		while (length > 0) {
			// 提取包
			int packetLen = length >= maxPacketLen ? maxPacketLen : length;
			// 包名
			packetNum = seq;
			// 更新序号
			seq++;
			// 写入数据
			packetPhoto = new byte[packetLen];
			System.arraycopy(photo, writedIx, packetPhoto, 0, packetLen);
			// 创建分片
			PhotoPiece piece = new PhotoPiece();
			piece.photoId = ctrl.photoId;
			piece.pieceIndex = packetNum;
			piece.pieceTotal = (short) photoNum;
			piece.pieceData = packetPhoto;
			// 分片加入队列
			pieceQueue.offer(piece);
			// 更新读写标志
			writedIx += packetLen;
			// 本大段已经写完
			length -= packetLen;
		}
		// 更新当前的进度，进度按需要上传的头像的总数计算
		int currentNum = needUploadPhotoNum - uploadQueue.size();
		// 通知当前进度
		notifyListener(1, needUploadPhotoNum,
				currentNum, null);
		// 打包完成，通知状态更新
		if (queueDrained) {
			notifyListener(2, needUploadPhotoNum,
					currentNum, null);
		}
		// 返回数据
		return pieceQueue;
	}

	/**
	 * 设置需要上传的头像的总的数量
	 * 
	 * @param num
	 */
	private void setNeedUploadNum(int num) {
		needUploadNum = num;
	}

	/**
	 * 取得需要上传的头像的总的数量
	 * 
	 * @return
	 */
	private int getNeedUploadNum() {
		return needUploadNum;
	}

	/**
	 * 通知状态改变
	 * 
	 * @param status
	 * @param total
	 * @param index
	 * @param extra
	 */
	private void notifyListener(int status, int total, int index, Object extra) {
		// With no listener set, events are dropped. The first argument is the same constant for
		// every event this class sends.
		if (listener != null) {
			listener.onDataEvent(3, status, total, index,
					extra);
		}
	}

	/**
	 * 设置头像的状态
	 * 
	 * @param photo
	 *            头像
	 */
	private void applyPhotoStatus(Map photo) {
		// 同步更新头像信息
		Map.Entry entry = null;
		Iterator iterator = null;
		PhotoObject photoObj = null;
		List idList = null;
		// 联系人对应的id具体含义
		MapContactObject item = null;
		// 读取所有的联系人
		Map amap = mapCtrl.getContactMap();
		// The iterator is never null, so only amap decides whether the loop runs. saveContactMap
		// is still called afterwards with whatever getContactMap returned.
		if (amap != null && (iterator = photo.entrySet().iterator()) != null) {
			// 遍历所有的的photo信息
			while (iterator.hasNext()) {
				entry = (Map.Entry) iterator.next();
				// 防空处理
				if (entry == null
						|| (photoObj = (PhotoObject) entry.getValue()) == null) {
					continue;
				}
				// 防错处理
				if (photoObj.contactIds == null) {
					continue;
				}
				// 需要上传的头像跳过
				if (photoObj.needUpload) {
					continue;
				}
				// 获取相应的联系人
				idList = photoObj.contactIds;
				// 遍历所有指定的头像信息
				for (int j = 0; j < idList.size(); j++) {
					// amap is keyed by contact id. For photos that are not being uploaded, a DEL
					// upload type clears the contact's photo state; any other type stores the
					// photo map key in contactName.
					item = (MapContactObject) amap.get(idList.get(j));
					// 判断是否为需要更新的
					if (item != null) {
						// 更新头像信息
						if (photoObj.uploadType == PhotoObject.PhotoUploadType.DEL) {
							// 头像已删除
							item.hasPhoto = false;
							// 头像Md5信息
							item.contactName = null;
						} else {
							item.hasPhoto = true;
							item.contactName = (String) entry.getKey();
						}
					}
				}
			}
		}
		// 同步更新头像信息
		mapCtrl.saveContactMap(amap);
	}

	/**
	 * 处理二进制转化为数据包
	 * 
	 * @param bytes
	 *            二进制
	 * @return 数据包
	 */
	private DataList parseDataList(byte[] bytes) {
		// 判断bytes是否为空
		if (bytes == null) {
			// Each stage that fails sets its own error code in the field, and callers get null.
			errorCode = IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
			return null;
		}
		// 进行解密
		bytes = CryptoUtil.decrypt(bytes, getData());
		if (bytes == null) {
			errorCode = IDHW_ERROR_CODE.DECRYPT_ERROR.toInt();
			return null;
		}
		// 进行解压
		bytes = CompressUtil.decompress(bytes);
		if (bytes == null) {
			errorCode = IDHW_ERROR_CODE.UNZIP_ERROR.toInt();
			return null;
		}
		// 创建输入流
		JceInputStream httpStream = new JceInputStream(bytes);
		// 读取DataList
		DataList dl = new DataList();
		// The decoded bytes are read as a JCE structure. Unlike parsePhotoPacket, this read is not
		// wrapped in a catch.
		dl.readFrom(httpStream);
		// 返回DataList
		return dl;
	}

	/**
	 * 打包数据为服务器所接受的格式
	 * 
	 * @param dlist
	 *            需要打包的数据
	 * @return 压缩加密后的数据
	 */
	private byte[] packageToBytes(DataList dlist) {
		// This is the reverse of parseDataList: serialize, compress, then encrypt with the key
		// from getData().
		if (dlist == null) {
			return null;
		}
		// 进行打包
		byte[] bytes = dlist.toByteArray();
		// 进行zip压缩
		bytes = CompressUtil.compress(bytes);
		if (bytes == null) {
			errorCode = IDHW_ERROR_CODE.ZIP_ERROR.toInt();
			return null;
		}
		// 进行数据加密
		bytes = CryptoUtil.encrypt(bytes, getData());
		if (bytes == null) {
			errorCode = IDHW_ERROR_CODE.ENCRYPT_ERROR.toInt();
		}
		// If encryption fails, ENCRYPT_ERROR is recorded and null is returned.
		if (bytes != null) {
			Plog.i(TAG, "bytes lenth:" + bytes.length);
		}
		// 返回数据
		return bytes;
	}

	/**
	 * 批量更新头像
	 * 
	 * @return 批量操作的状态
	 */
	private int updatePhotoList() {
		// 先处理需要删除的头像
		clearDeletedPhotos();
		// 判断是否存在需要更新的头像
		if (addList == null || addList.size() == 0) {
			// 批量更新完毕
			return IDHW_ERROR_CODE.ERROR_NONE.toInt();
		}

		// 开始进行更新
		notifyListener(10, 0, 0, null);
		// total counts photo ids in updateMap, not contacts. updateMap is non-null here, because
		// collectUpdateItems adds nothing to addList without it.
		int total = updateMap.size();
		// 得到需要更新的联系人数目
		int current = addList.size();
		Plog.i(TAG, "updatePhoto() needAddList size = "
				+ String.valueOf(addList.size()));
		// 初始化磁盘访问对象
		if (contactDao == null) {
			contactDao = (SYSContactDao) DataDaoFactory.getDataDaoByFlag(
					1, BelnoNorUtils.appContext);
		}
		// 删除头像信息
		List ids = new ArrayList();
		for (Object item : addList) {
			ids.add(((PhotoIdItem) item).getContactId());
		}
		// The existing photos of every contact in the batch are deleted first. The add runs only
		// if that succeeds, so delSuccess ends up false when either step fails.
		boolean delSuccess = contactDao.deletePhotos(ids);
		if (delSuccess) {
			Plog.i(TAG, "delPhoto succ");
			// 更新头像信息
			delSuccess = contactDao.addPhotos(addList);
		}

		// 根据操作结果更新对应的MD5值
		updateAddedPhotoState(delSuccess, addList);

		// 通知状态已经更新完毕
		notifyListener(4, total, current, null);
		// 表示更新可能失败
		if (!delSuccess) {
			// 返回头像更新失败
			Plog.i(TAG, "updatePhoto() updateFail");
		}
		// The batch is cleared even after a failure, and SUCC is returned either way. A failure
		// shows only in the status of the queued operation results.
		addList.clear();
		return IDHW_ERROR_CODE.SUCC.toInt();
	}

	/**
	 * 逐一清空删除操作
	 */
	private void clearDeletedPhotos() {
		// 判断传入的参数
		if (deleteIds == null || deleteIds.size() == 0) {
			// deleteIds is cleared after one attempt whether or not it succeeded, so each deletion
			// list is tried only once.
			return;
		}
		// 初始化联系人DAO
		if (contactDao == null) {
			contactDao = (SYSContactDao) DataDaoFactory.getDataDaoByFlag(
					1, BelnoNorUtils.appContext);
		}
		// 删除所有需要删除的对象
		boolean delSuccess = false;
		delSuccess = contactDao.deletePhotos(deleteIds);
		// 删除成功
		if (delSuccess) {
			// Map entries are cleared only after the DAO deletion succeeded.
			Map amap = mapCtrl.getContactMap();
			if (amap != null) {
				MapContactObject item = null;
				// 删除对应的头像，清空map信息
				for (Object mapId : deleteIds) {
					if (mapId == null)
						continue;
					item = (MapContactObject) amap.get(mapId);
					// Entries that already have no contactName are skipped.
					if (item == null || item.contactName == null) {
						continue;
					}
					// 更新头像状态等头像信息
					item.contactName = null;
					item.hasPhoto = false;
				}
				mapCtrl.saveContactMap(amap);
			}
		}
		deleteIds.clear();
	}

	/**
	 * 收集更新数据
	 * 
	 * @param photoObj
	 */
	private void collectUpdateItems(PhotoObject photoObj) {
		if (photoObj == null) {
			return;
		}
		// addList is created before the updateMap check, so it exists even when nothing is added.
		if (addList == null) {
			addList = new ArrayList();
		}
		if (updateMap == null) {
			return;
		}
		List idList = null;
		// 获取相应的id
		if (photoObj.photoId != null) {
			idList = (List) updateMap.get(photoObj.photoId);
		}
		// 更新联系人
		if (idList != null && idList.size() != 0) {
			Plog.i(TAG, "catchUpdateList " + idList.size());
		} else {
			return;
		}
		String currentId = null;
		for (Object item : idList) {
			currentId = (String) item;
			// Empty ids are skipped. Each remaining contact gets its own item, and all of them
			// share the same photo bytes.
			if (StringUtil2.isEmpty(currentId)) {
				Plog.i(TAG, "updatePhoto() id == null");
				continue;
			}
			PhotoIdItem item2 = new PhotoIdItem();
			item2.setContactId((String) item);
			item2.setPhotoId(photoObj.photoId);
			item2.setPhoto(photoObj.photoData);
			addList.add(item2);
		}
	}

	/**
	 * 判断批量更新是否达到了指定大小
	 * 
	 * @return
	 */
	private boolean isUploadBatchFull() {
		// The threshold counts contacts, not photos: one photo aimed at 12 contacts gives 12 items
		// and triggers a write at once.
		if (addList != null && addList.size() >= 10) {
			return true;
		}
		// 返回结果
		return false;
	}

	/**
	 * 将收到的分片组装为完整的头像
	 * 
	 * @param photoPacket
	 * @return 收完所有分片时返回头像，否则返回null
	 */
	private PhotoObject assemblePhoto(PhotoPacket photoPacket) {
		// Pieces of one photo must arrive in order and one after another. receivedLength sums the
		// body lengths so the final buffer can be sized; for example, bodies of 1000, 1000 and 500
		// give a 2500-byte buffer.
		if (photoPacket == null) {
			return null;
		}
		// 初始化队列
		if (receiveQueue == null) {
			receiveQueue = new LinkedList();
		}
		// 收到的包的长度
		receivedLength += photoPacket.body.length;
		// 将包放入队列
		receiveQueue.offer(photoPacket);
		// 判断是否收完
		if (photoPacket.head.pieceTotal != photoPacket.head.pieceIndex) {
			return null;
		}
		// 判断是否长度正确
		if (photoPacket.head.pieceIndex != receiveQueue.size()) {
			receivedLength = 0;
			receiveQueue.clear();
			return null;
		}
		// 将所有的二进制拷贝到各位置
		byte[] photoEn = new byte[receivedLength];
		int writed = 0, len = 0;
		while (receiveQueue.peek() != null) {
			// 获取对应的包
			PhotoPacket tmp = (PhotoPacket) receiveQueue.poll();
			if (tmp == null) {
				receivedLength = 0;
				receiveQueue.clear();
				return null;
			}
			len = tmp.body.length;
			System.arraycopy(tmp.body, 0, photoEn, writed, len);
			writed += len;
		}
		// 组装完毕
		PhotoObject photoObject = new PhotoObject();
		// The packet's photo id (the photo's md5) is the key used to find the contacts in the
		// update map.
		photoObject.photoId = photoPacket.head.photoId;
		// The loop above has already emptied receiveQueue; resetting receivedLength prepares for
		// the next photo.
		photoObject.photoData = photoEn;
		// 清除异常值
		receivedLength = 0;
		// 返回更新的数据
		return photoObject;
	}

	/**
	 * 转化为PhotoPacket
	 * 
	 * @param pieceBytes
	 * @return
	 */
	private PhotoPacket parsePhotoPacket(byte[] pieceBytes) {
		PhotoPacket photoPacket = null;
		// Any failure while decrypting, decompressing or reading yields null, which writeBack
		// reports as UNPACKAGE_ERROR.
		try {
			if (pieceBytes != null) {
				// 解密
				pieceBytes = CryptoUtil.decrypt(pieceBytes, getData());
				// 判断是否成功
				if (pieceBytes != null) {
					// 解压
					pieceBytes = CompressUtil.decompress(pieceBytes);
					// 判断是否成功
					if (pieceBytes != null) {
						// 构建输入流
						JceInputStream jis = new JceInputStream(pieceBytes);
						photoPacket = new PhotoPacket();
						photoPacket.readFrom(jis);
					}
				}
			}
		} catch (Throwable e) {
			photoPacket = null;
			Plog.e(TAG, "getPhotoPiece() " + e.toString());
		}
		return photoPacket;
	}

	/**
	 * 编码package
	 * 
	 * @param pkt
	 * @return
	 */
	private byte[] encodePacket(PhotoPacket pkt) {
		// Event 9 is sent once for each piece that is encoded.
		if (pkt == null) {
			return null;
		}
		// 首先通知状态
		notifyListener(9, 0, 0, null);
		// 取得打包的缓存
		byte[] stream = pkt.toByteArray();
		// 首先进行compress操作
		if (stream != null) {
			// When serialization returns null, compression is skipped and the null goes to
			// encrypt.
			stream = CompressUtil.compress(stream);
		}
		// 对数据进行加密处理
		return CryptoUtil.encrypt(stream, getData());
	}

	/**
	 * 解析业务逻辑返回的状态
	 * @param dlist
	 * @return
	 */
	private int handleOpRet(DataList dlist) {
		Plog.i(TAG, "handleOpRet()");
		// 初始化错误码
		int errorCode = IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
		// 初始化操作解析类
		if (packageModel == null) {
			packageModel = new PackageModel();
		}
		try {
			errorCode = packageModel.unpackOpResults(dlist);
		} catch (Exception e) {
			Plog.e(TAG, "handleOpRet(DataList dlist)" + e.toString());
		}
		// 将对应的操作结果信息返回给data ctrl层
		List vlist = packageModel.getOpRetIds();
		// 读取联系人信息
		List list = null;
		// 读取所有的联系人
		Map map = mapCtrl.getContactMap();
		// The map, the returned ids and photoMap are all needed; without any of them the contact
		// map is not saved.
		if (map == null || vlist == null || photoMap == null) {
			return errorCode;
		}
		// 联系人id
		MapContactObject cont = null;
		// Each returned id is a photoMap key. All contacts of that photo are then marked according
		// to its upload type, and contactName receives the photo id.
		for (Object idObj : vlist) {
			String phId = (String) idObj;
			// 获取对应的photoid数据
			PhotoObject ph = (PhotoObject) photoMap.get(phId);
			// 判断是否有对应的联系人
			if (ph == null || (list = ph.contactIds) == null) {
				continue;
			}
			// 遍历对应的联系人
			for (Object conId : list) {
				cont = (MapContactObject) map.get((String) conId);
				// 判断联系人是否存在
				if (cont == null) {
					continue;
				}
				// 判断是否为删除操作
				if (ph.uploadType == PhotoObject.PhotoUploadType.DEL) {
					cont.hasPhoto = false;
					cont.contactName = null;
				} else {
					cont.hasPhoto = true;
					cont.contactName = phId;
				}
			}
		}
		// 更新到map中
		mapCtrl.saveContactMap(map);
		// 返回错误码
		return errorCode;
	}

	/**
	 * 更新头像的状态信息
	 * 
	 * @param isUpdateOk
	 * @param ids
	 */
	private void updateAddedPhotoState(boolean isUpdateOk, List ids) {
		// The contacts are read back so that the MD5 of each photo actually stored can be compared
		// with the photo id that was sent.
		if (ids == null || ids.size() == 0) {
			return;
		}
		// 取得对应的联系人id
		List idsIn = new ArrayList();
		for (Object item : ids) {
			idsIn.add(((PhotoIdItem) item).getContactId());
		}
		// 读取对应的联系人
		IEntity[] effectEntries = contactDao.queryEntitiesByIds((String[]) idsIn.toArray(new String[idsIn.size()]),
				IEntity.ENUM_FILTER.FILTER_CONTACT_ALL_WITH_PHOTO_MD5_WITHOUT_GROUP);
		if (effectEntries == null) {
			return;
		}
		List list = new ArrayList();
		IEntity contact = null;
		String md5Mcc = null;
		byte[] photo = null;
		for (int i = 0; i < effectEntries.length; i++) {
			contact = effectEntries[i];
			// 判断是否为空
			if (contact == null) {
				// A null slot keeps each MD5 at the same index as its item. If the list length
				// differs from ids, both consumers ignore the list.
				list.add(null);
				continue;
			} else {
				// 进行转化
				photo = ((ContactEntity) contact).getPhoto();
				if (photo != null) {
					md5Mcc = Md5Utils.toMd5String(photo);
				}
				list.add(md5Mcc);
			}
		}
		// 建立返回的操作结果
		buildOpRetList(isUpdateOk, ids, list);
		// 更新对应的Map信息
		applyContactPhotoState(isUpdateOk, ids, list);
	}

	/**
	 * 建立操作列表
	 * 
	 * @param isUpdateOk
	 * @param ids
	 *            联系人id
	 * @param mccs
	 *            对应的新id
	 */
	private void buildOpRetList(boolean isUpdateOk, List ids, List mccs) {
		if (ids == null) {
			return;
		}
		if (opRetList == null) {
			opRetList = new ArrayList();
		}
		int idsLen = ids.size();
		String idStr = null;
		String mccStr = null;
		OpRetObject aStuOpRet = null;
		// Each result uses operation type 1 and puts the photo id in errorMsg. detailMsg is set
		// only when the stored MD5 differs: a sent id "a" stored as "b" gives errorMsg "a" and
		// detailMsg "b". The status is 1 on success and 2 on failure.
		for (int i = 0; i < idsLen; i++) {
			// 取得对应的ID
			idStr = ((PhotoIdItem) ids.get(i)).getPhotoId();
			mccStr = null;
			// 判断是否有新的更新结果
			if (mccs != null && mccs.size() == idsLen) {
				mccStr = (String) mccs.get(i);
			}
			// 创建操作
			aStuOpRet = new OpRetObject();
			// 操作类型
			aStuOpRet.setOpType(1);
			// 操作的id，此处可能等于mcc，可能不等
			aStuOpRet.setErrorMsg(idStr);
			// 转化为新ID
			if (mccStr != null && !idStr.equals(mccStr)) {
				aStuOpRet.setDetailMsg(mccStr);
			}
			// 判断是否成功
			if (isUpdateOk) {
				aStuOpRet.setStatus(1);
			} else {
				aStuOpRet.setStatus(2);
			}
			// 保存到操作结果的列表中，等待发送到服务器
			opRetList.add(aStuOpRet);
		}
	}

	/**
	 * 更新对应的map对象的状态
	 * 
	 * @param isAddOk
	 * @param ids
	 * @param mccs
	 */
	private void applyContactPhotoState(boolean isAddOk, List ids, List mccs) {
		// 判断是否成功
		if (!isAddOk) {
			// On failure, the contact map is left unchanged.
			return;
		}
		// 定义相应的数据
		Map amap = mapCtrl.getContactMap();
		if (amap == null) {
			return;
		}
		int idsLen = ids.size();
		// 临时的id和新的mcc
		PhotoIdItem uniIdItem = null;
		// 旧的id和新的mcc
		String oldId = null;
		String mcc = null;
		// 临时的队列
		List category = null;
		// 更新联系人
		MapContactObject ctrl = null;
		for (int i = 0; i < idsLen; i++) {
			// 取得对应的ID
			uniIdItem = (PhotoIdItem) ids.get(i);
			// 判断是否为空
			if (uniIdItem == null) {
				continue;
			}
			// 取得对应的id
			oldId = uniIdItem.getPhotoId();
			// 取得对应的mcc
			mcc = null;
			// 判断是否有新的更新结果
			if (mccs != null && mccs.size() == idsLen) {
				mcc = (String) mccs.get(i);
			} else {
				mcc = oldId;
			}
			// 取得旧id
			if (oldId == null) {
				continue;
			}
			// 获取需要更新的联系人
			category = (List) updateMap.get(oldId);
			if (category == null) {
				continue;
			}
			// 遍历数据
			for (Object contactId : category) {
				// 获取相应的联系人
				ctrl = (MapContactObject) amap.get(contactId);
				if (ctrl == null) {
					continue;
				}
				// 更新状态
				ctrl.contactName = mcc;
				ctrl.hasPhoto = true;
			}
		}
		// 更新相应的状态
		mapCtrl.saveContactMap(amap);
	}

	/**
	 * 将待发送的操作结果打包为DataList，没有操作结果时返回null
	 * 
	 * @return 打包好的DataList
	 */
	private DataList takeNextDataList() {
		DataList dlist = null;
		if (opRetList == null || opRetList.size() == 0) {
			// Reaching this with no pending results also ends the result stream.
			nextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
			return null;
		}
		// 初始化数据打包程序
		if (packageModel == null) {
			packageModel = new PackageModel();
		}
		// 将所有的操作结果进行打包
		dlist = packageModel.packOpResults(opRetList);
		// 清空操作结果
		opRetList.clear();
		// 返回构造的dlist
		return dlist;
	}
}
