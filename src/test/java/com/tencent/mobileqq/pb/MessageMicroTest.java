package com.tencent.mobileqq.pb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import org.junit.Test;

public class MessageMicroTest {
    public static final class Inner extends MessageMicro<Inner> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18},
                new String[]{"int64_size", "str_name"}, new Object[]{0L, ""}, Inner.class);
        public final PBInt64Field int64_size = PBField.initInt64(0L);
        public final PBStringField str_name = PBField.initString("");
    }

    public static final class Outer extends MessageMicro<Outer> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 32, 42},
                new String[]{"uint64_uin", "bytes_data", "msg_inner", "rpt_uint64_ids", "rpt_msg_files"},
                new Object[]{0L, ByteStringMicro.EMPTY, null, 0L, null}, Outer.class);
        public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
        public final PBBytesField bytes_data = PBField.initBytes(ByteStringMicro.EMPTY);
        public Inner msg_inner = new Inner();
        public final PBRepeatField<Long> rpt_uint64_ids = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
        public final PBRepeatMessageField<Inner> rpt_msg_files = PBField.initRepeatMessage(Inner.class);
    }

    @Test
    public void roundTripKeepsNestedRepeatedAndPresence() throws Exception {
        Outer out = new Outer();
        out.uint64_uin.set(0xFFFFFFFFFFL);
        out.bytes_data.set(ByteStringMicro.copyFromUtf8("body"));
        out.msg_inner.str_name.set("名字");
        out.rpt_uint64_ids.add(1L);
        out.rpt_uint64_ids.add(300L);
        Inner file = new Inner();
        file.int64_size.set(-5L);
        out.rpt_msg_files.add(file);

        Outer in = new Outer().mergeFrom(out.toByteArray());
        assertEquals(0xFFFFFFFFFFL, in.uint64_uin.get());
        assertEquals("body", in.bytes_data.get().toStringUtf8());
        assertTrue(in.msg_inner.has());
        assertEquals("名字", in.msg_inner.str_name.get());
        assertFalse(in.msg_inner.int64_size.has());
        assertEquals(Arrays.asList(1L, 300L), in.rpt_uint64_ids.get());
        assertEquals(-5L, in.rpt_msg_files.get(0).int64_size.get());
        // an unset field is not written at all
        assertArrayEquals(new byte[0], new Outer().toByteArray());
    }

    @Test
    public void readsPackedRepeatedAndSkipsUnknownFields() throws Exception {
        // field 4 packed: 1, 2; field 9 (unknown varint) 7; field 1 = 5
        byte[] data = {34, 2, 1, 2, 72, 7, 8, 5};
        Outer in = new Outer().mergeFrom(data);
        assertEquals(Arrays.asList(1L, 2L), in.rpt_uint64_ids.get());
        assertEquals(5L, in.uint64_uin.get());
    }

    @Test(expected = InvalidProtocolBufferMicroException.class)
    public void truncatedDataFails() throws Exception {
        new Outer().mergeFrom(new byte[]{18, 5, 1});
    }
}
