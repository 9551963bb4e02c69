/*
 * Turns the HTTP reply to an ActiveSync Search command over the Global Address List into validated
 * statuses and a list of contacts. parseResponse walks Search, then Response, then Store. It
 * checks the Search status before going deeper and the Store status before reading Result entries,
 * and returns false at the first missing node or invalid status. Statuses are stored as they are
 * read, so the status-reporting overrides describe whichever level failed. A successful reply with
 * an absent or empty body counts as a successful parse, with no contacts and no statuses set.
 */
package com.tencent.moai.mailsdk.protocol.activesync.response;

import com.tencent.moai.mailsdk.model.Contact;
import com.tencent.moai.mailsdk.net.http.HttpResponse;
import com.tencent.moai.mailsdk.protocol.activesync.Status.CommonStatus;
import com.tencent.moai.mailsdk.protocol.activesync.Status.SearchGALStatus;
import com.tencent.moai.mailsdk.util.XmlDocumentHelper;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Result of a Global Address List search: statuses plus the contacts found.
 */
public class SearchGALResponse extends ActiveSyncResponse {
    /**
     * Set from the Search element's Status; it stays null until parseResponse reaches that
     * element.
     */
    private CommonStatus commonStatus;
    /**
     * Set from the Store element's Status only after commonStatus has been accepted, so when it is
     * non-null it is the more specific outcome.
     */
    private SearchGALStatus searchGALStatus;
    /**
     * Starts empty, so callers get an empty list rather than null when there are no results.
     */
    private ArrayList<Contact> contactList = new ArrayList<Contact>();

    public SearchGALResponse(String folderId, String cmd, HttpResponse response){
        super(folderId, cmd, response);
    }
    /**
     * Returns false for a missing or unsuccessful HTTP reply, an unparsable body, a missing
     * Search, Response or Store node, or an invalid status, and true otherwise, including for an
     * empty body. Accepted contacts are appended to contactList in document order.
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

        // Store is read from Response, and Result entries are read from Store.
        Node response = XmlDocumentHelper.getChildNode(search, "Response");

        if (response == null) {
            return false;
        }

        Node store = XmlDocumentHelper.getChildNode(response, "Store");
        if (store == null) {
            return false;
        }

        status = XmlDocumentHelper.getChildIntContent(store, "Status");
        searchGALStatus = new SearchGALStatus(status);
        if (!searchGALStatus.isValid()) {
            return false;
        }

        // Contacts lacking either an email address or a display name are skipped rather than
        // failing the whole parse.
        ArrayList<Node> nodes = XmlDocumentHelper.getChildNodes(store, "Result");
        for (int i = 0, count = nodes.size(); i < count; i++) {
            // Each entry's contact data is read from its Properties child.
            Node node = XmlDocumentHelper.getChildNode(nodes.get(i), "Properties");
            String mail = XmlDocumentHelper.getChildText(node, "EmailAddress");
            if (mail == null) {
                continue;
            }
            String displayName = XmlDocumentHelper.getChildText(node, "DisplayName");
            if (displayName == null) {
                continue;
            }
            Contact contact = new Contact(mail, displayName);
            contactList.add(contact);
        }

        return true;
    }

    /**
     * Prefers the Store-level status, then the Search-level status, then the base class. For
     * example, if the Search status was invalid, searchGALStatus was never assigned, so
     * commonStatus decides.
     */
    @Override
    public boolean isStatusOk() {
        if (searchGALStatus != null) {
            return searchGALStatus.isValid();
        }

        if (commonStatus != null) {
            return commonStatus.isValid();
        }

        return super.isStatusOk();
    }

    @Override
    public int getErrorCode() {
        if (searchGALStatus != null) {
            return searchGALStatus.getStatus();
        }

        if (commonStatus != null) {
            return commonStatus.getStatus();
        }

        return super.getErrorCode();
    }

    /**
     * Uses the same precedence as isStatusOk and getErrorCode, so the message belongs to the same
     * status as the code.
     */
    @Override
    public String getErrorMsg() {
        if (searchGALStatus != null) {
            return searchGALStatus.getErrorMessage();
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

    public SearchGALStatus getSearchGALStatus() {
        return searchGALStatus;
    }

    public void setSearchGALStatus(SearchGALStatus searchGALStatus) {
        this.searchGALStatus = searchGALStatus;
    }

    public ArrayList<Contact> getContactList() {
        return contactList;
    }

    /**
     * Replaces the list that parseResponse appends to, so a later parse adds to the list given
     * here.
     */
    public void setContactList(ArrayList<Contact> contactList) {
        this.contactList = contactList;
    }
}
