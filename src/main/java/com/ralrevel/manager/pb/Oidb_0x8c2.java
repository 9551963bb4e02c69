/*
 * Holds the request and answer bodies of the Oidb_0x8c2 protobuf messages. The request carries a
 * group id, and the answer carries the group id and a robot uin, both as unsigned 64-bit fields.
 */
package com.ralrevel.manager.pb;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class Oidb_0x8c2 {
    /**
     * A holder for the nested types only. The private constructor means it is never instantiated.
     */
    private Oidb_0x8c2() {
    }

    public static final class ReqBody extends MessageMicro<ReqBody> {
        /**
         * Key 8 is field 1 as a varint: (1 << 3) | 0. The names and defaults arrays line up with
         * the keys by position.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8},
                new String[]{"group_id"},
                new Object[]{0L}, ReqBody.class);
        public final PBUInt64Field group_id = PBField.initUInt64(0L);
    }

    public static final class RspBody extends MessageMicro<RspBody> {
        /**
         * Keys 8 and 16 are fields 1 and 2, both varints.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 16},
                new String[]{"group_id", "robot_uin"},
                new Object[]{0L, 0L}, RspBody.class);
        public final PBUInt64Field group_id = PBField.initUInt64(0L);
        public final PBUInt64Field robot_uin = PBField.initUInt64(0L);
    }
}
