/*
 * Builds the body of a getBatchFestival request from the caller's items, converting each one to
 * its wire form in order. Once the request has completed, the answer is read back through getResp.
 */
package com.syteria.festival;

import NS_QZONE_FESTIVAL.FestivalGetReq;
import NS_QZONE_FESTIVAL.FestivalGetRsp;

import com.syteria.common.protocol.request.QZoneRequest;

import java.util.ArrayList;

/**
 * Request for getBatchFestival: the festival of each date asked, in the order asked; eventId is the
 * message the caller's handler gets the result under.
 */
public class GetBatchFestivalRequest extends QZoneRequest {
    private static final String CMD_STRING = "getBatchFestival";

    public final int eventId;

    public GetBatchFestivalRequest(ArrayList<FestivalReqItemInfo> reqItems, int eventId) {
        super(CMD_STRING);
        this.eventId = eventId;
        FestivalGetReq reqBody = new FestivalGetReq();
        // A null item list sends an empty vector, not a null one.
        reqBody._vec_items = new ArrayList<>();
        if (reqItems != null) {
            for (FestivalReqItemInfo info : reqItems) {
                reqBody._vec_items.add(FestivalReqItemInfo.convertToProtoReqItem(info));
            }
        }
        this.req = reqBody;
    }

    public FestivalGetRsp getResp() {
        // Casts the base class's response field to the festival answer, so it is meant to be
        // called once the response has arrived.
        return (FestivalGetRsp) rsp;
    }
}
