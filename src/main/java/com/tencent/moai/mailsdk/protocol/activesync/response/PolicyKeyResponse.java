/*
 * Reads a Provision reply with the same layout and checks as PolicyKeyAckResponse: the Provision
 * Status, then Policies/Policy with its own Status, then the PolicyKey text. Each status is stored
 * as it is read, and parseResponse stops with false at the first missing element or invalid
 * status. The status and error getters rely on whatever that parse managed to store, and they give
 * priority to the policy status.
 */
package com.tencent.moai.mailsdk.protocol.activesync.response;

import com.tencent.moai.mailsdk.net.http.HttpResponse;
import com.tencent.moai.mailsdk.protocol.activesync.Status.ProvisionCommonStatus;
import com.tencent.moai.mailsdk.protocol.activesync.Status.ProvisionStatus;
import com.tencent.moai.mailsdk.util.XmlDocumentHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class PolicyKeyResponse extends ActiveSyncResponse {
    /**
     * Status of the outer Provision element. It stays set after a failed validity check, so the
     * error getters can report the rejection.
     */
    private ProvisionCommonStatus provisionCommonStatus;
    private ProvisionStatus provisionStatus;
    /**
     * Key taken from Policy/PolicyKey. It is reached only when the outer and policy statuses are
     * both valid.
     */
    private String policyKey;

    public PolicyKeyResponse(String folderId, String cmd, HttpResponse response){
        super(folderId, cmd, response);
    }

    @Override
    public boolean parseResponse() {

        // There is no way to obtain a key without a successful reply that has a non-empty body, so
        // each of these early checks returns false.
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
        // The status is assigned before isValid is tested so that a failing status remains
        // available to getErrorCode and getErrorMsg.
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
        // The policy status is stored before its check for the same reason as the outer status,
        // keeping an invalid value for error reporting.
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
        // This needs both statuses, so a reply that failed before the Policy element was read is
        // never reported as OK.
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
        // The policy status is the more specific result and exists only if the outer status
        // passed. If it is absent, the outer code is returned, and the base class code is used
        // when neither status was parsed.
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
