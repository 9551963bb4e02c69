/*
 * Copies the fields of a host red packet response into a plain holder; rsp must not be null, and
 * hb_info refers to the same s_hb_info object as the response, not a copy.
 */
package com.syteria.redpocket.business.model;

import NS_MOBILE_MAIN_PAGE.mobile_host_hb_info_rsp;
import NS_MOBILE_MAIN_PAGE.s_hb_info;

/**
 * The red packet a space's owner left for visitors, as the server answered it: whether one is left,
 * its ids, key and channel, and its kind (plain or with a password).
 */
public class HostHBInfo {
    public boolean has_available;
    public String hb_id;
    public String feeds_id;
    public String encryp_key;
    public int channel;
    public s_hb_info hb_info;

    public HostHBInfo(mobile_host_hb_info_rsp rsp) {
        has_available = rsp.has_available;
        hb_id = rsp.hb_id;
        feeds_id = rsp.feeds_id;
        encryp_key = rsp.encryp_key;
        channel = rsp.channel;
        hb_info = rsp.hb_info;
    }
}
