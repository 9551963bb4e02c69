package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces;

import android.content.Context;

import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.LocalOperateDetail;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.NeedUpdatePhoto;

import java.util.Map;

/**
 * Controller object of Data Hanlder wrapper used by sync engine <br>
 */
public interface IDhwDataCtrl
{
	void setDataListener(IDhwDataListener dataListener);

	void clear();

	int writeBack(byte[] data);

	int handleOpRet(byte[] data);

	byte[] getPieceData(int pieceIndex);

	/**
	 * IDHW_NEXT_CODE has no import, so it must be a type in this same package.
	 */
	IDHW_NEXT_CODE getNextCode();

	void setSyncPhoto(boolean syncPhoto);

	void setOpType(int opType);

	byte[] getOpRetData();

	int getResultCode();

	void setNeedUpdatePhoto(NeedUpdatePhoto needUpdatePhoto);

	NeedUpdatePhoto getNeedUpdatePhoto();

	/**
	 * The maps here are raw types, so the compiler checks neither keys nor values, and callers
	 * must agree on what they hold: photo md5 -> PhotoObject.
	 */
	void setPhotoMap(Map photoMap);

	Map getPhotoMap();

	LocalOperateDetail getOperateDetail();

	void setMapDataCtrl(IMapDataCtrl mapDataCtrl);

	void init(int sessionType, int dataType, byte[] data, Context context);

	/**
	 * The kind of data: 1 contacts, 2 groups, 3 photos.
	 */
	int getStatus();

	enum IDHW_NEXT_CODE {
		DATA_STATUS_POST, DATA_STATUS_END, DATA_STATUS_ERROR;

		public int toInt() {
			return ordinal();
		}
	}

	enum IDHW_ERROR_CODE {
		ERROR_NONE, SUCC, ENCRYPT_ERROR, DECRYPT_ERROR, ZIP_ERROR, UNZIP_ERROR, UNPACKAGE_ERROR, EXE_DB_ERROR,
		READ_DB_ALLID_NULLORZERO;

		public int toInt() {
			return ordinal();
		}
	}
}
