package com.qq.taf.jce;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.qq.jce.wup.UniPacket;
import java.util.ArrayList;
import java.util.HashMap;
import org.junit.Test;

public class JceStreamTest {
    public static final class Item extends JceStruct {
        static ArrayList<Long> cache_ids;
        public String name = "";
        public ArrayList<Long> ids = null;

        @Override
        public void writeTo(JceOutputStream os) {
            os.write(name, 0);
            if (ids != null) {
                os.write(ids, 20);
            }
        }

        @Override
        public void readFrom(JceInputStream is) {
            name = is.readString(0, true);
            if (cache_ids == null) {
                cache_ids = new ArrayList<>();
                cache_ids.add(0L);
            }
            ids = (ArrayList<Long>) is.read(cache_ids, 20, false);
        }
    }

    public static final class Page extends JceStruct {
        static Item cache_first = new Item();
        static HashMap<String, Item> cache_byName;
        public long seq = 0;
        public Item first = null;
        public HashMap<String, Item> byName = null;
        public byte[] blob = null;
        public int count = 7;

        @Override
        public void writeTo(JceOutputStream os) {
            os.write(seq, 0);
            os.write(first, 1);
            os.write(byName, 2);
            os.write(blob, 3);
        }

        @Override
        public void readFrom(JceInputStream is) {
            seq = is.read(seq, 0, false);
            first = (Item) is.read(cache_first, 1, false);
            if (cache_byName == null) {
                cache_byName = new HashMap<>();
                cache_byName.put("", new Item());
            }
            byName = (HashMap<String, Item>) is.read(cache_byName, 2, false);
            blob = is.read(blob, 3, false);
            count = is.read(count, 4, false);
        }
    }

    private static Page sample() {
        Page page = new Page();
        page.seq = 1L << 40;
        page.first = new Item();
        page.first.name = "首页" + "x".repeat(300);
        page.first.ids = new ArrayList<>();
        page.first.ids.add(-1L);
        page.first.ids.add(70000L);
        page.byName = new HashMap<>();
        Item other = new Item();
        other.name = "b";
        page.byName.put("b", other);
        page.blob = new byte[]{1, 2, 3};
        return page;
    }

    private static void assertSample(Page in) {
        assertEquals(1L << 40, in.seq);
        assertEquals(sample().first.name, in.first.name);
        assertEquals(sample().first.ids, in.first.ids);
        assertEquals("b", in.byName.get("b").name);
        assertNull(in.byName.get("b").ids);
        assertArrayEquals(new byte[]{1, 2, 3}, in.blob);
        // a tag that was not written keeps the field's default
        assertEquals(7, in.count);
    }

    @Test
    public void nestedStructListMapRoundTrip() {
        Page in = new Page();
        in.readFrom(new JceInputStream(sample().toByteArray()));
        assertSample(in);
    }

    @Test(expected = JceDecodeException.class)
    public void missingRequiredTagFails() {
        new Item().readFrom(new JceInputStream(new byte[0]));
    }

    @Test
    public void uniPacketRoundTrip() {
        for (boolean version3 : new boolean[]{false, true}) {
            UniPacket out = new UniPacket(version3);
            out.setEncodeName("UTF-8");
            out.setServantName("servant");
            out.setFuncName("func");
            out.setRequestId(9);
            out.put("req", sample());
            UniPacket in = new UniPacket(version3);
            in.setEncodeName("UTF-8");
            in.decode(out.encode());
            assertEquals("func", in.getFuncName());
            assertEquals(9, in.getRequestId());
            assertSample(in.getByClass("req", new Page()));
            assertNull(in.getByClass("absent", new Page()));
        }
    }
}
