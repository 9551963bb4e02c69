/*
 * Parses the XML body of a sync reply that reports per-item change results. It walks the Sync
 * element, its first Collection and each Change under Responses, and stops at the first missing
 * element or failing status. Each status it reaches is kept in a field. After parseResponse, the
 * isSuccess, getErrorCode and getErrorMessage overrides report the most specific one: a failing
 * change first, then the collection, then the sync, then the base class.
 */
package com.tencent.moai.sync.response;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

import com.tencent.moai.mail.exchange.sync.status.CollectionStatus;
import com.tencent.moai.mail.exchange.sync.status.SyncStatus;
import com.tencent.moai.mail.net.http.HttpSettings;
import com.tencent.moai.mail.util.XmlUtils;

public final class SyncChangeResponse extends SyncBaseResponse {
	public SyncChangeResponse(String fetchUrl, String account, HttpSettings defaultHttps) {
		super(fetchUrl, account, defaultHttps);
	}

	private SyncStatus syncStatus;
	private CollectionStatus collectionStatus;
	private String syncKey;
	/**
	 * Holds one status per Change element parsed, in document order. The list is never cleared, so
	 * a second parseResponse call appends to it.
	 */
	private ArrayList<CollectionStatus> changes = new ArrayList<CollectionStatus>();

	/**
	 * Returns false for a missing or non-OK HTTP reply, unparsable XML, a missing required element
	 * or a non-OK status. Fields set before the failing step keep their values.
	 */
	public final boolean parseResponse() {
		if (httpResponse == null) {
			// 请求就出现了错误
			return false;
		}

		if (!httpResponse.isOk()) {
			// HTTP响应错误
			return false;
		}

		// 请注意，同步完成时，可能出现响应内容为空的情况，此时返回
		if (httpResponse.getBody() == null) {
			return true;
		} else if (httpResponse.getBody().length == 0) {
			return true;
		}

		Document doc = XmlUtils.bytes2XmlDoc(httpResponse.getBody());

		if (doc == null) {
			return false;
		}

		// 解析Sync标签，里面有同步状态
		Node nSync = XmlUtils.getChildNode(doc, "Sync");
		if (nSync == null) {
			return false;
		}

		// 解析同步状态
		int syncStatusCode = XmlUtils.getChildIntContent(nSync, "Status");

		// Stored before checking, so the error getters can report this code even when parsing
		// stops here.
		syncStatus = new SyncStatus(syncStatusCode);
		if (!syncStatus.isStatusOk()) {
			// 同步状态有错，直接返回
			return false;
		}

		// 解析collections标签
		Node nCollections = XmlUtils.getChildNode(nSync, "Collections");
		if (nCollections == null) {
			return false;
		}

		ArrayList<Node> nls = XmlUtils.getChildNodes(nCollections, "Collection");
		if ((nls == null) || (nls.size() == 0)) {
			return false;
		}

		// 只取第一个collection标签（也就是文件夹）
		Node nCollection = nls.get(0);

		// 解析collection的状态
		int collectionStatusCode = XmlUtils.getChildIntContent(nCollection, "Status");

		collectionStatus = new CollectionStatus(collectionStatusCode);

		if (!collectionStatus.isStatusOk()) {
			// 有错误
			return false;
		}

		// 解析同步键，这个标签必须在Collection标签内部
		syncKey = XmlUtils.getChildText(nCollection, "SyncKey");

		if (syncKey == null) {
			// 没有同步键
			return false;
		}

		// 解析Responses标签，标签不存在时返回失败
		Node nResponses = XmlUtils.getChildNode(nCollection, "Responses");
		if (nResponses == null) {
			return false;
		}

		ArrayList<Node> changeResponses = XmlUtils.getChildNodes(nResponses, "Change");
		if (changeResponses == null) {
			return false;
		}

		String serverId;

		for (Node nChange : changeResponses) {
			// Only checks that ServerId is present; its value is not kept.
			serverId = XmlUtils.getChildText(nChange, "ServerId");
			if (serverId == null) {
				return false;
			}

			int changeSt = XmlUtils.getChildIntContent(nChange, "Status");

			CollectionStatus changeStatus = new CollectionStatus(changeSt);
			// Added before its check, so a failing change stays in changes, where isSuccess and
			// the error getters find it.
			changes.add(changeStatus);

			if (!changeStatus.isStatusOk()) {
				// 有错误
				return false;
			}
		}

		return true;
	}

	// 所有方法依存在的优先级：Change > Collection > General
	@Override
	public final boolean isSuccess() {
		// If no change has failed, the result falls back exactly as when there are no changes: the
		// collection status, then the sync status, then the base class.
		if (changes.size() > 0) {
			for (CollectionStatus c : changes) {
				if (!c.isStatusOk()) {
					// 有错误
					return false;
				}
			}

			return collectionStatus != null ? collectionStatus.isStatusOk()
					: (syncStatus != null ? syncStatus.isStatusOk() : super
							.isSuccess());
		} else {
			if (collectionStatus != null) {
				return collectionStatus.isStatusOk();
			} else {
				if (syncStatus != null) {
					return syncStatus.isStatusOk();
				} else {
					return super.isSuccess();
				}
			}
		}
	}

	@Override
	public final int getErrorCode() {
		// Same order as isSuccess: the first failing change's code, else the collection, sync or
		// base-class code.
		if (changes.size() > 0) {
			for (CollectionStatus c : changes) {
				if (!c.isStatusOk()) {
					// 有错误
					return c.getStatus();
				}
			}

			return collectionStatus != null ? collectionStatus.getStatus()
					: (syncStatus != null ? syncStatus.getStatus() : super
							.getErrorCode());
		} else {
			return collectionStatus != null ? collectionStatus.getStatus()
					: (syncStatus != null ? syncStatus.getStatus() : super
							.getErrorCode());
		}
	}

	@Override
	public final String getErrorMessage() {
		// The message is chosen in the same order as getErrorCode.
		if (changes.size() > 0) {
			for (CollectionStatus c : changes) {
				if (!c.isStatusOk()) {
					// 有错误
					return c.getStatusMessage();
				}
			}

			return collectionStatus != null ? collectionStatus.getStatusMessage()
					: (syncStatus != null ? syncStatus.getStatusMessage() : super.getErrorMessage());
		} else {
			return collectionStatus != null ? collectionStatus.getStatusMessage()
					: (syncStatus != null ? syncStatus.getStatusMessage() : super.getErrorMessage());
		}
	}

	public final CollectionStatus getCollectionStatus() {
		return collectionStatus;
	}

	public final String getSyncKey() {
		return syncKey;
	}
}
