/*
 * Parses the XML body of a sync fetch reply into mail items. It checks the sync status, the first
 * Collection's status and its SyncKey, then turns each Fetch element's ApplicationData into a
 * Mail2 through MailParser and tags it with its ServerId. Items carry no status of their own, so
 * success and errors come only from the collection, sync or base-class status.
 */
package com.tencent.moai.sync.response;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

import com.tencent.moai.mail.exchange.sync.MailParser;
import com.tencent.moai.mail.exchange.sync.status.CollectionStatus;
import com.tencent.moai.mail.exchange.sync.status.SyncStatus;
import com.tencent.moai.mail.model.Mail2;
import com.tencent.moai.mail.net.http.HttpSettings;
import com.tencent.moai.mail.util.XmlUtils;

/**
 * 解析同步获取响应的类
 */
public final class SyncFetchResponse extends SyncBaseResponse {
	public SyncFetchResponse(String fetchUrl, String account, HttpSettings defaultHttps) {
		super(fetchUrl, account, defaultHttps);
	}

	private SyncStatus syncStatus;
	private CollectionStatus collectionStatus;
	private String syncKey;
	/**
	 * Filled in Fetch order by parseResponse and never cleared, so repeated parsing appends.
	 * getFetchedItems returns this list itself.
	 */
	private ArrayList<Mail2> fetchedItems = new ArrayList<Mail2>();

	/**
	 * An empty or absent body counts as success with no items. Structural problems and non-OK sync
	 * or collection statuses return false.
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

		// Kept even when not OK, so getErrorCode can report it.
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

		// A null list fails the parse even though the collection status was OK.
		ArrayList<Node> fetchResponses = XmlUtils.getChildNodes(nResponses, "Fetch");
		if (fetchResponses == null) {
			return false;
		}

		String serverId;
		Node nAppData;
		Mail2 smail;

		for (Node nFetch : fetchResponses) {
			serverId = XmlUtils.getChildText(nFetch, "ServerId");
			nAppData = XmlUtils.getChildNode(nFetch, "ApplicationData");

			// A Fetch that lacks a ServerId or ApplicationData is skipped without failing the
			// parse.
			if (serverId == null) {
				continue;
			}

			if (nAppData == null) {
				continue;
			}

			// MailParser builds the item from ApplicationData; the ServerId is attached
			// afterwards.
			smail = MailParser.parse(nAppData);

			// 设置serverid
			smail.setServerId(serverId);
			fetchedItems.add(smail);
		}

		return true;
	}

	// 所有方法依存在的优先级：Collection > General
	@Override
	public final boolean isSuccess() {
		// The most specific status wins: the collection, then the sync, then the base class.
		return collectionStatus != null ? collectionStatus.isStatusOk()
				: (syncStatus != null ? syncStatus.isStatusOk() : super.isSuccess());
	}

	@Override
	public final int getErrorCode() {
		return collectionStatus != null ? collectionStatus.getStatus()
				: (syncStatus != null ? syncStatus.getStatus() : super
						.getErrorCode());
	}

	@Override
	public final String getErrorMessage() {
		return collectionStatus != null ? collectionStatus.getStatusMessage()
				: (syncStatus != null ? syncStatus.getStatusMessage() : super.getErrorMessage());
	}

	public final CollectionStatus getCollectionStatus() {
		return collectionStatus;
	}

	public final String getSyncKey() {
		return syncKey;
	}

	public final ArrayList<Mail2> getFetchedItems() {
		return fetchedItems;
	}
}
