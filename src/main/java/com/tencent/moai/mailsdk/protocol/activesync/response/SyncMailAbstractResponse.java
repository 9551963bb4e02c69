/*
 * Parses a Sync reply that carries fetched messages. It checks the top-level Sync status, then
 * reads only the first Collection's status, SyncKey and Responses, turning each Fetch entry into a
 * Mail tagged with its ServerId. Fields are filled in as parsing proceeds, so after a failed parse
 * the stored statuses show how far it got. isStatusOk, getErrorCode and getErrorMsg prefer the
 * collection status, then the top-level status, then the base class. A successful HTTP reply
 * without a body counts as success with no mails.
 */
package com.tencent.moai.mailsdk.protocol.activesync.response;

import com.tencent.moai.mailsdk.model.Mail;
import com.tencent.moai.mailsdk.net.http.HttpResponse;
import com.tencent.moai.mailsdk.protocol.activesync.ActiveSyncMailParser;
import com.tencent.moai.mailsdk.protocol.activesync.Status.CommonStatus;
import com.tencent.moai.mailsdk.protocol.activesync.Status.SyncStatus;
import com.tencent.moai.mailsdk.util.XmlDocumentHelper;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class SyncMailAbstractResponse extends ActiveSyncResponse {
    private CommonStatus commonStatus;
    private SyncStatus syncStatus;
    private String syncKey;

    /**
     * The list starts empty and parseResponse only appends to it, so an empty body or a reply with
     * no usable Fetch entries leaves getMails returning an empty list rather than null.
     */
    private ArrayList<Mail> mails = new ArrayList<Mail>();

    public SyncMailAbstractResponse(String folderId, String cmd, HttpResponse response){
        super(folderId, cmd, response);
    }
    @Override
    public boolean parseResponse() {
        if (httpResponse == null) {
            return false;
        }

        if (!httpResponse.isSuccess()) {
            return false;
        }

        // An empty reply to a successful request is accepted as success with nothing fetched,
        // leaving both statuses null.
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

        Node sync = XmlDocumentHelper.getChildNode(document, "Sync");
        if (sync == null) {
            return false;
        }
        int status = XmlDocumentHelper.getChildIntContent(sync, "Status");
        // The status is stored before validation so that an invalid top-level Sync status remains
        // available to the error getters.
        commonStatus = new CommonStatus(status);
        if (!commonStatus.isValid()) {
            return false;
        }

        Node collections = XmlDocumentHelper.getChildNode(sync, "Collections");
        if (collections == null) {
            return false;
        }

        // A null or empty list fails the parse. Any Collection elements after the first are never
        // read.
        ArrayList<Node> collection = XmlDocumentHelper.getChildNodes(collections, "Collection");
        if (collection == null || collection.size() == 0) {
            return false;
        }


        Node collection0 = collection.get(0);

        status = XmlDocumentHelper.getChildIntContent(collection0, "Status");
        // This status is kept even when invalid, and once set it takes priority in isStatusOk,
        // getErrorCode and getErrorMsg.
        syncStatus = new SyncStatus(status);
        if (!syncStatus.isValid()) {
            return false;
        }

        syncKey = XmlDocumentHelper.getChildText(collection0, "SyncKey");
        if (syncKey == null) {
            return false;
        }

        Node responses = XmlDocumentHelper.getChildNode(collection0, "Responses");
        if (responses == null) {
            return false;
        }

        ArrayList<Node> fetch = XmlDocumentHelper.getChildNodes(responses, "Fetch");
        // Only a null list fails here. An empty list still reaches the true return at the end,
        // with mails unchanged.
        if (fetch == null) {
            return false;
        }

        for (Node node : fetch) {
            String serverID = XmlDocumentHelper.getChildText(node, "ServerId");
            Node mailProps = XmlDocumentHelper.getChildNode(node, "ApplicationData");
            // Entries without a ServerId or ApplicationData are skipped rather than failing the
            // parse. For example, with three Fetch entries where one lacks a ServerId, two mails
            // are added.
            if (serverID == null || mailProps == null) {
                continue;
            }
            Mail mail = ActiveSyncMailParser.parseMail(mailProps);
            // ApplicationData only supplies the properties handed to the mail parser, while the
            // ServerId comes from the enclosing Fetch element, so it is attached separately.
            mail.setRemoteId(serverID);
            mails.add(mail);
        }

        return true;
    }

    @Override
    public boolean isStatusOk() {
        // syncStatus is checked first because it is only set after commonStatus has passed, which
        // makes it the most specific result available.
        if (syncStatus != null) {
            return syncStatus.isValid();
        }

        if (commonStatus != null) {
            return commonStatus.isValid();
        }

        return super.isStatusOk();
    }

    @Override
    public int getErrorCode() {
        if (syncStatus != null) {
            return syncStatus.getStatus();
        }

        if (commonStatus != null) {
            return commonStatus.getStatus();
        }

        return super.getErrorCode();
    }

    @Override
    public String getErrorMsg() {
        if (syncStatus != null) {
            return syncStatus.getErrorMessage();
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

    public SyncStatus getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(SyncStatus syncStatus) {
        this.syncStatus = syncStatus;
    }

    public String getSyncKey() {
        return syncKey;
    }

    public void setSyncKey(String syncKey) {
        this.syncKey = syncKey;
    }

    public ArrayList<Mail> getMails() {
        return mails;
    }

    public void setMails(ArrayList<Mail> mails) {
        this.mails = mails;
    }
}
