// Stand-in for the host's homework-group card messages (tencent.im.hw.group_mgr): a member's identity in a homework group, read and set.
package tencent.im.hw;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class group_mgr {
    private group_mgr() {
    }

    public static final class CardInfo extends MessageMicro<CardInfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 16, 26},
                new String[]{"uint64_group_code", "uint64_uin", "hwinfo"},
                new Object[]{0L, 0L, null}, CardInfo.class);
        public final PBUInt64Field uint64_group_code = PBField.initUInt64(0L);
        public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
        public CardHomeworkInfo hwinfo = new CardHomeworkInfo();
    }

    public static final class CardHomeworkInfo extends MessageMicro<CardHomeworkInfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8},
                new String[]{"identity"},
                new Object[]{0}, CardHomeworkInfo.class);
        public final PBUInt32Field identity = PBField.initUInt32(0);
    }

    public static final class GetCardReq extends MessageMicro<GetCardReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 16},
                new String[]{"uint64_group_code", "uint64_uin"},
                new Object[]{0L, 0L}, GetCardReq.class);
        public final PBUInt64Field uint64_group_code = PBField.initUInt64(0L);
        public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
    }

    public static final class GetCardRsp extends MessageMicro<GetCardRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 18, 26},
                new String[]{"int32_result", "str_errmsg", "card_info"},
                new Object[]{0, "", null}, GetCardRsp.class);
        public final PBInt32Field int32_result = PBField.initInt32(0);
        public final PBStringField str_errmsg = PBField.initString("");
        public CardInfo card_info = new CardInfo();
    }

    public static final class SetCardReq extends MessageMicro<SetCardReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10},
                new String[]{"card_info"},
                new Object[]{null}, SetCardReq.class);
        public CardInfo card_info = new CardInfo();
    }

    public static final class SetCardRsp extends MessageMicro<SetCardRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 18},
                new String[]{"int32_result", "str_errmsg"},
                new Object[]{0, ""}, SetCardRsp.class);
        public final PBInt32Field int32_result = PBField.initInt32(0);
        public final PBStringField str_errmsg = PBField.initString("");
    }
}
