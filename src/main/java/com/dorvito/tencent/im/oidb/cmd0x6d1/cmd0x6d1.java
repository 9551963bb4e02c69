/*
 * Protocol buffer message holder for the 0x6d1 command, whose ItemInfo pairs an invited member's
 * uin with an invite id.
 */
package com.dorvito.tencent.im.oidb.cmd0x6d1;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * The group video invite protocol (0x6d1): one invited member of an invite answer.
 */
public final class cmd0x6d1 {
    private cmd0x6d1() {
    }

    public static final class ItemInfo extends MessageMicro<ItemInfo> {
        /**
         * The tags are the wire keys, (field number << 3) | wire type: 8 is field 1 as a varint
         * and 18 is field 2 as length-delimited. They match the two fields below in order, with 0
         * and an empty string as defaults.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 18},
                new String[]{"uint64_uin", "str_id"},
                new Object[]{Long.valueOf(0L), ""}, ItemInfo.class);
        /** The invited member. */
        public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
        /** The invite's id (to cancel it). */
        public final PBStringField str_id = PBField.initString("");
    }
}
