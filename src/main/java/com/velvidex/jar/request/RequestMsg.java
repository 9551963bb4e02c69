/*
 * Carries one outgoing request (URL, method that is POST unless set, optional body, timeout,
 * header map and an extra Bundle) and moves it through a Parcel. writeToParcel and readFromParcel
 * must keep the same order: timeout, url, method, body, a bundle marker with the bundle, then a
 * header count with key/value pairs. CREATOR builds instances through the Parcel constructor,
 * which delegates to readFromParcel.
 */
package com.velvidex.jar.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Iterator;

public class RequestMsg implements Parcelable {
	private HashMap<String, String> headers;
	private int timeout;
	private String url;
	private String body;
	private String method = METHOD_POST;
	public static final String METHOD_POST = "POST";
	public static final String METHOD_GET = "GET";
	public static final Parcelable.Creator<RequestMsg> CREATOR = new Parcelable.Creator<RequestMsg>() {
		public RequestMsg createFromParcel(Parcel source) {
			return new RequestMsg(source);
		}

		public RequestMsg[] newArray(int size) {
			return new RequestMsg[size];
		}
	};

	private Bundle mExtra;

	public RequestMsg() {

	}

	public RequestMsg(Parcel in) {
		this.readFromParcel(in);
	}

	public RequestMsg(String url) {
		this.url = url;
	}

	public RequestMsg(String url, String body) {
		this.url = url;
		this.body = body;
	}

	/**
	 * The map is made on first use, so getHeaders returns null until a header is added; a repeated
	 * key replaces the earlier value.
	 */
	public void addHeader(String key, String value) {
		if (headers == null) {
			headers = new HashMap<String, String>();
		}
		headers.put(key, value);
	}

	public HashMap<String, String> getHeaders() {
		return headers;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}


	public void setExtra(Bundle bundle) {
		mExtra = bundle;
	}

	public Bundle getExtra() {
		return mExtra;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(timeout);

		dest.writeString(url);

		dest.writeString(method);

		// A null body is stored back as "" on this object, so after writing, getBody returns ""
		// rather than null.
		if (body == null) {
			body = "";
		}
		dest.writeString(body);

		// 0 marks a following bundle, -1 marks none
		if (mExtra != null) {
			dest.writeInt(0);
			dest.writeBundle(mExtra);
		} else {
			dest.writeInt(-1);
		}

		// -1 stands for no headers; the reader makes an empty map for any count of zero or less,
		// so a null map comes back empty.
		if (headers != null) {
			dest.writeInt(headers.size());
			Iterator<String> headerKeyIter = headers.keySet().iterator();
			while (headerKeyIter.hasNext()) {
				String key = headerKeyIter.next();
				String value = headers.get(key);
				dest.writeString(key);
				dest.writeString(value);
			}
		} else {
			dest.writeInt(-1);
		}
	}

	public void readFromParcel(Parcel source) {
		timeout = source.readInt();
		url = source.readString();
		method = source.readString();
		body = source.readString();
		// A failure while reading the extra or the headers is swallowed, keeping whatever was read
		// before it.
		try {
			int extraFlag = source.readInt();
			if (extraFlag == 0) {
				mExtra = source.readBundle();
			}
		} catch (Exception e) {
		}
		try {

			headers = new HashMap<String, String>();
			int size = source.readInt();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					headers.put(source.readString(), source.readString());
				}
			}
		} catch (Exception ex) {

		}
	}
}
