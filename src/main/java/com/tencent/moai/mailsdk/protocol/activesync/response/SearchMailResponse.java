/*
 * Turns the HTTP reply to an ActiveSync mailbox Search command into validated statuses, a list of
 * mails and the server's total match count. parseResponse goes down through Search, Response and
 * Store, rejecting the reply at the first missing node or invalid status. It then records Total
 * and hands each Result's Properties node to ActiveSyncMailParser, stamping each result with the
 * entry's LongId. Statuses are kept as they are read, and the status-reporting overrides report
 * the deepest one that was reached. A successful reply with an absent or empty body is a
 * successful parse with no mails, a zero total and no statuses.
 */
package com.tencent.moai.mailsdk.protocol.activesync.response;

import com.tencent.moai.mailsdk.model.Mail;
import com.tencent.moai.mailsdk.net.http.HttpResponse;
import com.tencent.moai.mailsdk.protocol.activesync.ActiveSyncMailParser;
import com.tencent.moai.mailsdk.protocol.activesync.Status.CommonStatus;
import com.tencent.moai.mailsdk.protocol.activesync.Status.SearchMailStatus;
import com.tencent.moai.mailsdk.util.XmlDocumentHelper;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Result of a mailbox search: statuses, the matched mails and the server's total hit count.
 */
public class SearchMailResponse extends ActiveSyncResponse {

    private CommonStatus commonStatus;
    private SearchMailStatus searchMailStatus;
    private ArrayList<Mail> mails = new ArrayList<Mail>();
    /**
     * Stays 0 unless parseResponse reaches a Store with a valid status; it is read before the
     * Result loop.
     */
    private int totalCount;

    public SearchMailResponse(String folderId, String cmd, HttpResponse response){
        super(folderId, cmd, response);
    }

    /**
     * Returns true only when the reply succeeded and either had no body or passed every node and
     * status check. Each Result then yields exactly one Mail, with none skipped, appended in
     * document order.
     */
    @Override
    public boolean parseResponse() {
        if (httpResponse == null) {
            return false;
        }
        if (!httpResponse.isSuccess()) {
            return false;
        }

        if (httpResponse.getBody() == null) {
            //no result
            return true;
        }

        if (httpResponse.getBody().length == 0) {
            // no result
            return true;
        }

        Document document =  XmlDocumentHelper.bytes2XmlDoc(httpResponse.getBody());
        if (document == null) {
            return false;
        }

        Node search = XmlDocumentHelper.getChildNode(document, "Search");
        if (search == null) {
            return false;
        }
        int status = XmlDocumentHelper.getChildIntContent(search, "Status");
        commonStatus = new CommonStatus(status);
        if (!commonStatus.isValid()) {
            return false;
        }

        Node response = XmlDocumentHelper.getChildNode(search, "Response");

        if (response == null) {
            return false;
        }

        // As in the contact search, Store is read from inside Response.
        Node store = XmlDocumentHelper.getChildNode(response, "Store");
        if (store == null) {
            return false;
        }

        // The Store status is reached only once the Search status is valid; if it fails,
        // totalCount and mails are left as they were.
        status = XmlDocumentHelper.getChildIntContent(store, "Status");
        searchMailStatus = new SearchMailStatus(status);
        if (!searchMailStatus.isValid()) {
            return false;
        }

        // Total is the server's overall match count and may exceed the number of Result entries in
        // this response.
        totalCount = XmlDocumentHelper.getChildIntContent(store, "Total");

        ArrayList<Node> nodes = XmlDocumentHelper.getChildNodes(store, "Result");
        for (int i = 0, count = nodes.size(); i < count; i++) {
            Node node = nodes.get(i);
            // The LongId text becomes the mail's remote id and may be null if the element is
            // absent.
            String serverId = XmlDocumentHelper.getChildText(node, "LongId");
            Node mailProps = XmlDocumentHelper.getChildNode(node, "Properties");
            // Properties is passed through even when missing; the parser's handling of that case
            // decides the outcome.
            Mail mail = ActiveSyncMailParser.parseMail(mailProps);
            mail.setRemoteId(serverId);
            mails.add(mail);
        }

        return true;
    }

    /**
     * Prefers the Store status, then the Search status, then the base class. Because
     * searchMailStatus is assigned only after commonStatus is valid, a Search-level failure is
     * reported through commonStatus.
     */
    @Override
    public boolean isStatusOk() {
        if (searchMailStatus != null) {
            return searchMailStatus.isValid();
        }

        if (commonStatus != null) {
            return commonStatus.isValid();
        }

        return super.isStatusOk();
    }

    @Override
    public int getErrorCode() {
        if (searchMailStatus != null) {
            return searchMailStatus.getStatus();
        }

        if (commonStatus != null) {
            return commonStatus.getStatus();
        }

        return super.getErrorCode();
    }

    /**
     * Follows the same precedence as isStatusOk and getErrorCode, so the code and the message come
     * from one status.
     */
    @Override
    public String getErrorMsg() {
        if (searchMailStatus != null) {
            return searchMailStatus.getErrorMessage();
        }

        if (commonStatus != null) {
            return commonStatus.getErrorMessage();
        }

        return super.getErrorMsg();
    }

    public CommonStatus getCommonStatus() {
        return commonStatus;
    }

    public void setCommonStatus(CommonStatus commonStatus) {
        this.commonStatus = commonStatus;
    }

    public SearchMailStatus getSearchMailStatus() {
        return searchMailStatus;
    }

    public void setSearchMailStatus(SearchMailStatus searchMailStatus) {
        this.searchMailStatus = searchMailStatus;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public ArrayList<Mail> getMails() {
        return mails;
    }

    /**
     * Replaces the list that parseResponse appends to.
     */
    public void setMails(ArrayList<Mail> mails) {
        this.mails = mails;
    }
}
