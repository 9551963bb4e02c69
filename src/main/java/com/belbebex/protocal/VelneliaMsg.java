/*
 * Holds one decoded response: the parsed head and body, a numeric return code and a result flag,
 * all filled in by decodeMsg.
 */
package com.belbebex.protocal;

public class VelneliaMsg {

    VelneliaCommonMessage.MsgHead msgHead;

    VelneliaCommonMessage.MsgBody msgBody;

    public int retCode;
    /**
     * Stays false unless decodeMsg finds a collection-list result of 215000.
     */
    boolean resultFlag = false;


    public boolean getResultFlag() {
        return resultFlag;
    }

    public void setResultFlag(boolean resultFlag) {
        this.resultFlag = resultFlag;
    }

    public void setMsgHead(VelneliaCommonMessage.MsgHead msgHead) {
        this.msgHead = msgHead;
    }

    public VelneliaCommonMessage.MsgHead getMsgHead() {
        return this.msgHead;
    }

    public void setMsgBody(VelneliaCommonMessage.MsgBody msgBody) {
        this.msgBody = msgBody;
    }

    public VelneliaCommonMessage.MsgBody getMsgBody() {
        return this.msgBody;
    }
}
