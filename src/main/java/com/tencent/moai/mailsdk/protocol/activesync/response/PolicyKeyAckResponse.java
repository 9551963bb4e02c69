/*
 * Parses an ActiveSync Provision reply. The body must hold a Provision element with a Status, and
 * inside Policies/Policy a second Status and a PolicyKey. parseResponse walks that tree from the
 * top, storing each status as soon as it is read and returning false at the first missing node or
 * invalid status. isStatusOk, getErrorCode and getErrorMsg then read the stored statuses and
 * prefer the policy status to the outer one, so they only reflect the reply after parseResponse
 * has run.
 */
package com.tencent.moai.mailsdk.protocol.activesync.response;

import com.tencent.moai.mailsdk.net.http.HttpResponse;
import com.tencent.moai.mailsdk.protocol.activesync.Status.ProvisionCommonStatus;
import com.tencent.moai.mailsdk.protocol.activesync.Status.ProvisionStatus;
import com.tencent.moai.mailsdk.util.XmlDocumentHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class PolicyKeyAckResponse extends ActiveSyncResponse {
    /**
     * Outer status read from the Provision element. It is kept even when it fails validation, so
     * the error getters can still report it.
     */
    private ProvisionCommonStatus provisionCommonStatus;
    private ProvisionStatus provisionStatus;
    /**
     * Text of Policy/PolicyKey. parseResponse assigns it only after both statuses have passed
     * validation.
     */
    private String policyKey;

    public PolicyKeyAckResponse(String folderId, String cmd, HttpResponse response){
        super(folderId, cmd, response);
    }

    @Override
    public boolean parseResponse() {

        // A missing, unsuccessful, absent or zero-length HTTP body gives no key to read, so each
        // of these cases fails the parse.
        if (httpResponse == null) {
            return false;
        }

        if (!httpResponse.isSuccess()) {
            return false;
        }

        if (httpResponse.getBody() == null) {
            return false;
        }

        if (httpResponse.getBody().length == 0) {
            return false;
        }

        Document document =  XmlDocumentHelper.bytes2XmlDoc(httpResponse.getBody());

        if (document == null) {
            return false;
        }

        Node provision = XmlDocumentHelper.getChildNode(document, "Provision");
        if (provision == null) {
            return false;
        }

        int status = XmlDocumentHelper.getChildIntContent(provision, "Status");
        // The status is stored before the validity check so that a rejected Provision status stays
        // readable through getErrorCode and getErrorMsg.
        provisionCommonStatus = new ProvisionCommonStatus(status);
        if (!provisionCommonStatus.isValid()) {
            return false;
        }

        Node policies = XmlDocumentHelper.getChildNode(provision, "Policies");
        if (policies == null) {
            return false;
        }

        Node policy = XmlDocumentHelper.getChildNode(policies, "Policy");

        if (policy == null) {
            return false;
        }

        status = XmlDocumentHelper.getChildIntContent(policy, "Status");
        // This follows the same order as the outer status: an invalid policy status is kept for
        // the error getters before false is returned.
        provisionStatus = new ProvisionStatus(status);
        if (!provisionStatus.isValid()) {
               return false;
        }

        policyKey = XmlDocumentHelper.getChildText(policy, "PolicyKey");
        if (policyKey == null) {
            return false;
        }

        return true;
    }

    @Override
    public boolean isStatusOk() {
        // Both statuses must be present, so a parse that stopped at the outer status or earlier
        // reports not OK, even if that outer status was valid.
        if (provisionCommonStatus == null) {
            return false;
        }
        if (provisionStatus == null) {
            return false;
        }
        return provisionCommonStatus.isValid() && provisionStatus.isValid();
    }

    @Override
    public int getErrorCode() {
        // The policy status is checked first because parseResponse only sets it once the outer
        // status has passed. For example, a valid outer status with an invalid policy status
        // yields the policy code, while on a first parse an invalid outer status leaves
        // provisionStatus null and yields the outer code.
        if (provisionStatus != null) {
            return provisionStatus.getStatus();
        }

        if (provisionCommonStatus != null) {
            return provisionCommonStatus.getStatus();
        }

        return super.getErrorCode();
    }

    @Override
    public String getErrorMsg() {
        if (provisionStatus != null) {
            return provisionStatus.getErrorMessage();
        }

        if (provisionCommonStatus != null) {
            return provisionCommonStatus.getErrorMessage();
        }

        return super.getErrorMsg();
    }

    public ProvisionCommonStatus getProvisionCommonStatus() {
        return provisionCommonStatus;
    }

    public void setProvisionCommonStatus(ProvisionCommonStatus provisionCommonStatus) {
        this.provisionCommonStatus = provisionCommonStatus;
    }

    public ProvisionStatus getProvisionStatus() {
        return provisionStatus;
    }

    public void setProvisionStatus(ProvisionStatus provisionStatus) {
        this.provisionStatus = provisionStatus;
    }

    public String getPolicyKey() {
        return policyKey;
    }

    public void setPolicyKey(String policyKey) {
        this.policyKey = policyKey;
    }
}
