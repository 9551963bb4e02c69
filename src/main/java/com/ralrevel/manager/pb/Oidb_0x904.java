/*
 * Protobuf message classes for one request and reply pair. ReqBody carries a 64-bit group code
 * plus two nested sub-command messages, and RspBody mirrors it with a group code and one result
 * message per sub-command. Each class declares a static field map of wire tags, field names and
 * defaults, and each name matches a public field of the same class, which the MessageMicro runtime
 * uses to encode and decode. The outer class has a private constructor and only groups the
 * messages.
 */
package com.ralrevel.manager.pb;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class Oidb_0x904 {
    private Oidb_0x904() {

    }

    public static final class ReqBody extends MessageMicro<ReqBody> {
        /**
         * Tags use protobuf wire encoding, field number shifted left three bits plus wire type: 8
         * = 1<<3|0 is field 1 as a varint, and 18 = 2<<3|2 and 26 = 3<<3|2 are fields 2 and 3 as
         * length-delimited embedded messages. Defaults are 0 for the integer and null for the two
         * messages.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 18, 26},
                new String[]{"opt_uint64_groupcode", "opt_msg_0x01mngauth",
                        "opt_msg_0x02addmsg"}, new Object[]{Long.valueOf(0L), null,
                        null}, ReqBody.class);
        public final PBUInt64Field opt_uint64_groupcode = PBField.initUInt64(0L);
        /**
         * The nested messages start as empty instances, so callers can set their fields directly
         * without creating them first.
         */
        public Oidb_0x904.SubCmd0x01ManageAuthority opt_msg_0x01mngauth = new Oidb_0x904.SubCmd0x01ManageAuthority();
        public Oidb_0x904.SubCmd0x02AddComGrpSysMsg opt_msg_0x02addmsg = new Oidb_0x904.SubCmd0x02AddComGrpSysMsg();
    }

    public static final class RspBody extends MessageMicro<RspBody> {
        /**
         * Uses the same tags as ReqBody, so field 1 is the group code in both directions and
         * fields 2 and 3 hold the result for each sub-command.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 18, 26},
                new String[]{"opt_uint64_groupcode", "opt_msg_cmd0x01_result",
                        "opt_msg_cmd0x02_resukt"}, new Object[]{Long.valueOf(0L),
                        null, null}, RspBody.class);
        public final PBUInt64Field opt_uint64_groupcode = PBField.initUInt64(0L);
        public Oidb_0x904.SubCmd0x01Result opt_msg_cmd0x01_result = new Oidb_0x904.SubCmd0x01Result();
        public Oidb_0x904.SubCmd0x02Result opt_msg_cmd0x02_resukt = new Oidb_0x904.SubCmd0x02Result();
    }

    public static final class SubCmd0x01Result extends MessageMicro<SubCmd0x01Result> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8},
                new String[]{"rpt_uint64_ok_uin"},
                new Object[]{Long.valueOf(0L)},
                SubCmd0x01Result.class);
        /**
         * A repeated field built with PBUInt64Field's repeat helper holds a list of longs, each
         * written as a varint under tag 8.
         */
        public final PBRepeatField<Long> rpt_uint64_ok_uin = PBField
                .initRepeat(PBUInt64Field.__repeatHelper__);
    }

    public static final class SubCmd0x02Result extends MessageMicro<SubCmd0x02Result> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8},
                new String[]{"opt_uint64_msg_seq"},
                new Object[]{Long.valueOf(0L)},
                SubCmd0x02Result.class);
        public final PBUInt64Field opt_uint64_msg_seq = PBField.initUInt64(0L);
    }

    public static final class SubCmd0x01ManageAuthority extends MessageMicro<SubCmd0x01ManageAuthority> {
        /**
         * Tags 8, 16 and 24 are fields 1 to 3, all varints: a repeated list of 64-bit uins
         * followed by two 32-bit values that default to 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 16, 24},
                new String[]{"rpt_uint64_admin_uin", "opt_uint32_authority",
                        "opt_uint32_operate"}, new Object[]{Long.valueOf(0L),
                        Integer.valueOf(0), Integer.valueOf(0)},
                SubCmd0x01ManageAuthority.class);
        public final PBRepeatField<Long> rpt_uint64_admin_uin = PBField
                .initRepeat(PBUInt64Field.__repeatHelper__);
        public final PBUInt32Field opt_uint32_authority = PBField
                .initUInt32(0);
        public final PBUInt32Field opt_uint32_operate = PBField.initUInt32(0);
    }

    public static final class SubCmd0x02AddComGrpSysMsg extends MessageMicro<SubCmd0x02AddComGrpSysMsg> {
        /**
         * The twelve tags are fields 1 to 12 in order; every tag except 42 and 98 ends in wire
         * type 0 (varint), while 42 = 5<<3|2 and 98 = 12<<3|2 mark the title and message bytes as
         * length-delimited.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 16, 24, 32, 42, 48, 56, 64, 72, 80, 88, 98},
                new String[]{"opt_uint32_msg_type",
                        "opt_uint32_store_type", "opt_uint64_key_uin",
                        "opt_uint32_notify_type", "opt_bytes_title",
                        "opt_uint64_uin1", "opt_uint64_uin2",
                        "opt_uint64_action_uin", "opt_uint64_action_time",
                        "opt_uint32_src_id", "opt_uint32_sub_src_id",
                        "opt_bytes_msg"}, new Object[]{Integer.valueOf(0),
                        Integer.valueOf(0), Long.valueOf(0L),
                        Integer.valueOf(0),
                        ByteStringMicro.EMPTY, Long.valueOf(0L),
                        Long.valueOf(0L), Long.valueOf(0L),
                        Long.valueOf(0L), Integer.valueOf(0),
                        Integer.valueOf(0),
                        ByteStringMicro.EMPTY}, SubCmd0x02AddComGrpSysMsg.class);
        public final PBUInt32Field opt_uint32_msg_type = PBField.initUInt32(0);
        public final PBUInt32Field opt_uint32_store_type = PBField.initUInt32(0);
        public final PBUInt64Field opt_uint64_key_uin = PBField.initUInt64(0L);
        public final PBUInt32Field opt_uint32_notify_type = PBField.initUInt32(0);
        /**
         * Byte fields default to ByteStringMicro.EMPTY, the same value the field map lists for
         * them.
         */
        public final PBBytesField opt_bytes_title = PBField
                .initBytes(ByteStringMicro.EMPTY);
        public final PBUInt64Field opt_uint64_uin1 = PBField.initUInt64(0L);
        public final PBUInt64Field opt_uint64_uin2 = PBField.initUInt64(0L);
        public final PBUInt64Field opt_uint64_action_uin = PBField.initUInt64(0L);
        public final PBUInt64Field opt_uint64_action_time = PBField.initUInt64(0L);
        public final PBUInt32Field opt_uint32_src_id = PBField.initUInt32(0);
        public final PBUInt32Field opt_uint32_sub_src_id = PBField.initUInt32(0);
        public final PBBytesField opt_bytes_msg = PBField
                .initBytes(ByteStringMicro.EMPTY);
    }
}
