/*
 * Protobuf message types on the MessageMicro runtime for one request and response exchange.
 * ReqBody holds a group code plus six nested sub-requests, and RspBody holds a group code plus six
 * matching responses at the same field numbers. Each class pairs public PB fields with a static
 * field map whose tag, name and default arrays line up by index with those fields.
 */
package com.tencent.mobileqq.troop.org.pb;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class oidb_0x4c4 {

    /**
     * Private, so the container is never instantiated; callers create the nested message classes
     * directly.
     */
    private oidb_0x4c4() {
    }

    public static final class AddMemToMultiDepReq extends MessageMicro<AddMemToMultiDepReq> {

        /**
         * Tags follow the protobuf rule tag = field number << 3 | wire type. So 16 is field 2
         * varint, 24 is field 3 varint, and 34 is field 4 length-delimited, which makes
         * msg_mem_card an embedded message. Field 1 is not used. The null default marks that
         * message field, which has no scalar default.
         */
        static final MessageMicro.FieldMap __fieldMap__
                = MessageMicro.initFieldMap(new int[]{16, 24, 34}, new String[]{"rpt_uint64_dep_id", "uint64_uin", "msg_mem_card"}, new Object[]{Long.valueOf(0L), Long.valueOf(0L), null}, oidb_0x4c4.AddMemToMultiDepReq.class);
        /**
         * Not final, unlike the scalar fields, and created eagerly so a caller can fill its bytes
         * without a null check.
         */
        public oidb_0x4c4.MemCardInfo msg_mem_card = new oidb_0x4c4.MemCardInfo();
        public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
        /**
         * Repeated uint64 under tag 16 with wire type 0, so each department id is written as its
         * own field 2 entry rather than as one packed block.
         */
        public final PBRepeatField<Long> rpt_uint64_dep_id = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
    }

    public static final class AddMemToMultiDepRsp extends MessageMicro<oidb_0x4c4.AddMemToMultiDepRsp> {
        /**
         * Tag 8 is field 1 varint, so the response lists department ids at field 1 while the
         * request uses field 2.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"rpt_uint64_dep_id"}, new Object[]{Long.valueOf(0L)}, oidb_0x4c4.AddMemToMultiDepRsp.class);
        public final PBRepeatField<Long> rpt_uint64_dep_id = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
    }

    public static final class AddMultiMemToDepReq extends MessageMicro<oidb_0x4c4.AddMultiMemToDepReq> {
        /**
         * Field 2 holds the single department id and field 3 the repeated uins;
         * DelMultiMemFromDepReq uses the same layout.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{16, 24}, new String[]{"uint64_dep_id", "rpt_uint64_uin"}, new Object[]{Long.valueOf(0L), Long.valueOf(0L)}, oidb_0x4c4.AddMultiMemToDepReq.class);
        public final PBRepeatField<Long> rpt_uint64_uin = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
        public final PBUInt64Field uint64_dep_id = PBField.initUInt64(0L);
    }

    public static final class AddMultiMemToDepRsp extends MessageMicro<oidb_0x4c4.AddMultiMemToDepRsp> {
        /**
         * Keeps the department id at field 2 but puts the member list at field 1, under a
         * different name than the request's rpt_uint64_uin.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"rpt_uint64_members", "uint64_dep_id"}, new Object[]{Long.valueOf(0L), Long.valueOf(0L)}, oidb_0x4c4.AddMultiMemToDepRsp.class);
        public final PBRepeatField<Long> rpt_uint64_members = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
        public final PBUInt64Field uint64_dep_id = PBField.initUInt64(0L);
    }

    public static final class DelMemFromMultiDepReq extends MessageMicro<oidb_0x4c4.DelMemFromMultiDepReq> {
        /**
         * Same numbers as AddMemToMultiDepReq without field 4, so no card info is carried here.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{16, 24}, new String[]{"rpt_uint64_dep_id", "uint64_uin"}, new Object[]{Long.valueOf(0L), Long.valueOf(0L)}, oidb_0x4c4.DelMemFromMultiDepReq.class);
        public final PBRepeatField<Long> rpt_uint64_dep_id = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
        public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
    }

    public static final class DelMemFromMultiDepRsp extends MessageMicro<oidb_0x4c4.DelMemFromMultiDepRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"rpt_uint64_dep_id"}, new Object[]{Long.valueOf(0L)}, oidb_0x4c4.DelMemFromMultiDepRsp.class);
        public final PBRepeatField<Long> rpt_uint64_dep_id = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
    }

    public static final class DelMultiMemFromDepReq extends MessageMicro<oidb_0x4c4.DelMultiMemFromDepReq> {

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{16, 24}, new String[]{"uint64_dep_id", "rpt_uint64_uin"}, new Object[]{Long.valueOf(0L), Long.valueOf(0L)}, oidb_0x4c4.DelMultiMemFromDepReq.class);
        public final PBUInt64Field uint64_dep_id = PBField.initUInt64(0L);
        public final PBRepeatField<Long> rpt_uint64_uin = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
    }

    public static final class DelMultiMemFromDepRsp extends MessageMicro<oidb_0x4c4.DelMultiMemFromDepRsp> {
        /**
         * Mirrors AddMultiMemToDepRsp field for field.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"rpt_uint64_members", "uint64_dep_id"}, new Object[]{Long.valueOf(0L), Long.valueOf(0L)}, oidb_0x4c4.DelMultiMemFromDepRsp.class);
        public final PBRepeatField<Long> rpt_uint64_members = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
        public final PBUInt64Field uint64_dep_id = PBField.initUInt64(0L);
    }

    public static final class MemCardInfo extends MessageMicro<oidb_0x4c4.MemCardInfo> {
        /**
         * Tag 10 is field 1 with wire type 2, the length-delimited form that bytes use; the EMPTY
         * default matches the field initializer below.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"bytes_position"}, new Object[]{ByteStringMicro.EMPTY}, oidb_0x4c4.MemCardInfo.class);
        public final PBBytesField bytes_position = PBField.initBytes(ByteStringMicro.EMPTY);

    }

    public static final class MoveAllMemInDepReq extends MessageMicro<oidb_0x4c4.MoveAllMemInDepReq> {
        /**
         * Both department ids are varints, old at field 1 and new at field 2; unlike most other
         * requests, this one starts at field 1.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"uint64_old_dep_id", "uint64_new_dep_id"}, new Object[]{Long.valueOf(0L), Long.valueOf(0L)}, oidb_0x4c4.MoveAllMemInDepReq.class);
        public final PBUInt64Field uint64_old_dep_id = PBField.initUInt64(0L);
        public final PBUInt64Field uint64_new_dep_id = PBField.initUInt64(0L);
    }

    public static final class MoveAllMemInDepRsp extends MessageMicro<oidb_0x4c4.MoveAllMemInDepRsp> {
        /**
         * Returns the destination department at field 1 and the uins as a repeated field 2.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"uint64_new_dep_id", "rpt_uint64_uin"}, new Object[]{Long.valueOf(0L), Long.valueOf(0L)}, oidb_0x4c4.MoveAllMemInDepRsp.class);
        public final PBUInt64Field uint64_new_dep_id = PBField.initUInt64(0L);
        public final PBRepeatField<Long> rpt_uint64_uin = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
    }

    public static final class ReqBody extends MessageMicro<oidb_0x4c4.ReqBody> {
        /**
         * Field 1 is the group code as a varint. Fields 2 to 7 are the six sub-requests, each
         * length-delimited: for example, 18 = 2 << 3 | 2 and 58 = 7 << 3 | 2.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 34, 42, 50, 58},
                new String[]{"uint64_group_code", "req_add_mem_multi_dep", "req_del_mem_multi_dep", "req_add_multi_mem_dep", "req_del_multi_mem_dep", "req_reset_mem_in_dep", "req_move_all_mem_in_dep"},
                new Object[]{Long.valueOf(0L), null, null, null, null, null, null}, oidb_0x4c4.ReqBody.class);
        /**
         * Every sub-request is allocated up front, so reading or filling any of them never meets
         * null.
         */
        public oidb_0x4c4.AddMemToMultiDepReq req_add_mem_multi_dep = new oidb_0x4c4.AddMemToMultiDepReq();

        public oidb_0x4c4.DelMemFromMultiDepReq req_del_mem_multi_dep = new oidb_0x4c4.DelMemFromMultiDepReq();

        public oidb_0x4c4.AddMultiMemToDepReq req_add_multi_mem_dep = new oidb_0x4c4.AddMultiMemToDepReq();

        public oidb_0x4c4.DelMultiMemFromDepReq req_del_multi_mem_dep = new oidb_0x4c4.DelMultiMemFromDepReq();

        public oidb_0x4c4.ResetMemInDepReq req_reset_mem_in_dep = new oidb_0x4c4.ResetMemInDepReq();

        public oidb_0x4c4.MoveAllMemInDepReq req_move_all_mem_in_dep = new oidb_0x4c4.MoveAllMemInDepReq();
        public final PBUInt64Field uint64_group_code = PBField.initUInt64(0L);
    }

    public static final class ResetMemInDepReq extends MessageMicro<oidb_0x4c4.ResetMemInDepReq> {
        /**
         * All three are varint tags: department id at 1, update time at 2 and the repeated uin
         * list at 3. ResetMemInDepRsp uses an identical map.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"uint64_dep_id", "uint64_update_time", "rpt_uint64_uin"}, new Object[]{Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L)}, oidb_0x4c4.ResetMemInDepReq.class);
        public final PBUInt64Field uint64_dep_id = PBField.initUInt64(0L);
        public final PBUInt64Field uint64_update_time = PBField.initUInt64(0L);
        public final PBRepeatField<Long> rpt_uint64_uin = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
    }

    public static final class ResetMemInDepRsp extends MessageMicro<oidb_0x4c4.ResetMemInDepRsp> {
        public final PBUInt64Field uint64_dep_id = PBField.initUInt64(0L);
        public final PBUInt64Field uint64_update_time = PBField.initUInt64(0L);
        public final PBRepeatField<Long> rpt_uint64_uin = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
        /**
         * Declared after the instance fields here. The position changes nothing, since a static
         * initializer runs once at class initialization, before any instance exists.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"uint64_dep_id", "uint64_update_time", "rpt_uint64_uin"}, new Object[]{Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L)}, oidb_0x4c4.ResetMemInDepRsp.class);
    }

    public static final class RspBody extends MessageMicro<oidb_0x4c4.RspBody> {
        /**
         * Same tags as ReqBody, so each response sits at the field number of its request.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 34, 42, 50, 58},
                new String[]{"uint64_group_code", "rsp_add_mem_multi_dep", "rsp_del_mem_multi_dep", "rsp_add_multi_mem_dep", "rsp_del_multi_mem_dep", "rsp_reset_mem_in_dep", "rsp_move_all_mem_in_dep"},
                new Object[]{Long.valueOf(0L), null, null, null, null, null, null}, oidb_0x4c4.RspBody.class);
        public oidb_0x4c4.AddMemToMultiDepRsp rsp_add_mem_multi_dep = new oidb_0x4c4.AddMemToMultiDepRsp();

        public oidb_0x4c4.DelMemFromMultiDepRsp rsp_del_mem_multi_dep = new oidb_0x4c4.DelMemFromMultiDepRsp();

        public oidb_0x4c4.AddMultiMemToDepRsp rsp_add_multi_mem_dep = new oidb_0x4c4.AddMultiMemToDepRsp();

        public oidb_0x4c4.DelMultiMemFromDepRsp rsp_del_multi_mem_dep = new oidb_0x4c4.DelMultiMemFromDepRsp();

        public oidb_0x4c4.ResetMemInDepRsp rsp_reset_mem_in_dep = new oidb_0x4c4.ResetMemInDepRsp();

        public oidb_0x4c4.MoveAllMemInDepRsp rsp_move_all_mem_in_dep = new oidb_0x4c4.MoveAllMemInDepRsp();
        public final PBUInt64Field uint64_group_code = PBField.initUInt64(0L);
    }
}
