/*
 * Builds the getMainPage request by putting the signed-in account's uin, the owner's uin and the
 * referring screen into one mobile_main_page_req, sent under CMD_STRING.
 */
package com.syteria.friend.business.protocol;

import NS_MOBILE_MAIN_PAGE.mobile_main_page_req;

import com.syteria.common.account.LoginData;
import com.syteria.common.protocol.request.QZoneRequest;

/**
 * Request for the getMainPage command: the home page facts of one space, with the screen the user
 * came from.
 */
public class QZoneGetMainPageRequest extends QZoneRequest {
    public static final String CMD_STRING = "getMainPage";

    public QZoneGetMainPageRequest(long hostUin, String refer) {
        super(CMD_STRING);
        this.req = new mobile_main_page_req(LoginData.getInstance().getUin(), hostUin, refer);
    }
}
