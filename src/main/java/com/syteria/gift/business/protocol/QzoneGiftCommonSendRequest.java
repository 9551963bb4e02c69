/*
 * Wraps one gift item in send_common_gift_req under the sendCommonGift command.
 */
package com.syteria.gift.business.protocol;

import NS_MOBILE_TEMPLATE_GIFT.s_send_gift_item;
import NS_MOBILE_TEMPLATE_GIFT.send_common_gift_req;

import com.syteria.common.protocol.request.QZoneRequest;

/**
 * Request for the sendCommonGift command: one gift item to its receivers.
 */
public class QzoneGiftCommonSendRequest extends QZoneRequest {
    private static final String CMD_STRING = "sendCommonGift";

    public QzoneGiftCommonSendRequest(s_send_gift_item item) {
        super(CMD_STRING);
        this.req = new send_common_gift_req(item);
    }

    /**
     * Every instance gives the same key, the command name, whatever item it carries.
     */
    @Override
    public String uniKey() {
        return CMD_STRING;
    }
}
