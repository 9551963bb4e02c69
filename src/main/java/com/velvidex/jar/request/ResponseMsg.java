/*
 * Holds one response (an id, a response code, body bytes and an extra Bundle) and writes it to and
 * reads it from a Parcel in that order. equals and hashCode use only the id, so two responses with
 * the same id match in sets and maps whatever their data.
 */
package com.velvidex.jar.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ResponseMsg implements Parcelable {
	private int mId;
	private byte[] data;
	private int responseCode;
	private Bundle mExtra = new Bundle();
	public static final Parcelable.Creator<ResponseMsg> CREATOR = new Parcelable.Creator<ResponseMsg>() {
		public ResponseMsg createFromParcel(Parcel source) {
			return new ResponseMsg(source);
		}

		public ResponseMsg[] newArray(int size) {
			return new ResponseMsg[size];
		}
	};

	public ResponseMsg() {
	}


	public ResponseMsg(Parcel in) {
		this.readFromParcel(in);
	}

	public void setId(int id) {
		mId = id;
	}

	public int getId() {
		return mId;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public byte[] getData() {
		return data;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public int getResponseCode() {
		return responseCode;
	}

	/**
	 * Stores a copy of the given Bundle; null keeps the current extra.
	 */
	public void setExtra(Bundle extra) {
		if (extra != null) {
			mExtra = new Bundle(extra);
		}
	}

	public Bundle getExtra() {
		return mExtra;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mId);
		dest.writeInt(responseCode);
		// Null and empty data both write a length of 0 and no array, and the reader reads an array
		// only for a positive length, so empty data comes back as null.
		if (data != null && data.length > 0) {
			dest.writeInt(data.length);
			dest.writeByteArray(data);
		} else {
			dest.writeInt(0);
		}
		if (mExtra != null) {
			dest.writeBundle(mExtra);
		}
	}

	public void readFromParcel(Parcel source) {
		mId = source.readInt();
		responseCode = source.readInt();
		try {
			int len = source.readInt();
			if (len > 0) {
				data = new byte[len];
				source.readByteArray(data);
			}
		} catch (Exception e) {
		}
		try {
			mExtra = source.readBundle();
		} catch (Exception e) {
		}

	}

	@Override
	public boolean equals(Object object) {
		return object != null && object instanceof ResponseMsg && mId == ((ResponseMsg) object).getId();
	}

	@Override
	public int hashCode() {
		return 291 + mId;
	}
}
