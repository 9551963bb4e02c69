/*
 * Interprets the reply to a SendMail command. A successful HTTP reply with no body counts as
 * success, while a reply with a body must hold a SendMail element whose Status passes CommonStatus
 * validation. When no status was parsed, the status and error getters fall back to the base class.
 */
package com.tencent.moai.mailsdk.protocol.activesync.response;

import com.tencent.moai.mailsdk.net.http.HttpResponse;
import com.tencent.moai.mailsdk.protocol.activesync.Status.CommonStatus;
import com.tencent.moai.mailsdk.util.XmlDocumentHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class SendMailResponse extends ActiveSyncResponse {
    private CommonStatus commonStatus;

    public SendMailResponse(String folderId, String cmd, HttpResponse response){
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

        // Unlike the Provision replies, a successful reply without a body is accepted.
        // commonStatus then stays null, and isStatusOk, getErrorCode and getErrorMsg defer to
        // ActiveSyncResponse.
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

        Node sendMail = XmlDocumentHelper.getChildNode(document, "SendMail");
        if (sendMail == null) {
            return false;
        }

        int status = XmlDocumentHelper.getChildIntContent(sendMail, "Status");
        // The status is stored before the check so that an invalid SendMail status is still
        // reported by getErrorCode and getErrorMsg after parseResponse returns false.
        commonStatus = new CommonStatus(status);
        if (!commonStatus.isValid()) {
            return false;
        }

        return true;
    }

    @Override
    public boolean isStatusOk() {
        if (commonStatus != null) {
            return commonStatus.isValid();
        }
        return super.isStatusOk();
    }

    @Override
    public int getErrorCode() {
        if (commonStatus != null) {
            return commonStatus.getStatus();
        }

        return super.getErrorCode();
    }

    @Override
    public String getErrorMsg() {
        if (commonStatus != null) {
            return commonStatus.getErrorMessage();
        }

        return super.getErrorMsg();
    }
}
