/*
 * Robolectric tests for two parts of the data layer: MapDataCtrl's group map, stored per account,
 * and the vCard codec's round trip of contact records. setUp must set BelnoNorUtils.appContext
 * before any MapDataCtrl is created.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer;

import com.tencent.qqpim.sdk.defines.VcardFactory;
import com.tencent.qqpim.sdk.interfaces.IEntity;
import com.tencent.qqpim.sdk.interfaces.IVcard;
import com.tencent.qqpim.sdk.object.ContactEntity;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.MapGroupObject;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MapDataCtrlTest {

    @Before
    public void setUp() {
        BelnoNorUtils.appContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void groupMapIsWrittenAndReadBackPerAccount() {
        MapGroupObject group = new MapGroupObject();
        group.clientId = "7";
        group.serverId = 42;
        group.name = "同事";
        group.version = 1700000000L;
        Map groups = new HashMap();
        groups.put(group.clientId, group);
        // Saved by one instance and read by a new one, so the map outlives the object that wrote
        // it.
        new MapDataCtrl("10001").saveGroupMap(groups);

        MapGroupObject read = (MapGroupObject) new MapDataCtrl("10001").getGroupMap().get("7");
        assertEquals(42, read.serverId);
        assertEquals("同事", read.name);
        assertEquals(1700000000L, read.version);
        // Account 10002 sees nothing of account 10001's map.
        assertNull(new MapDataCtrl("10002").getGroupMap().get("7"));
    }

    @Test
    public void vcardKeepsSeparatorsInValues() {
        ContactEntity contact = new ContactEntity();
        // The values hold ;, : and a newline, the characters a vCard line uses as separators.
        contact.addRecord("N", "", "张;三");
        contact.addRecord("TEL", "CELL", "138:0013\n8000");
        IVcard codec = VcardFactory.createVcardCodec(1);

        // Serialize, then deserialize; records come back in order and are read with moveToFirst
        // and moveToNext.
        IEntity back = codec.deserializeEntity(codec.serializeEntity(contact));
        back.moveToFirst();
        assertEquals("张;三", back.getCurrentRecord().getValue(2));
        back.moveToNext();
        assertEquals("CELL", back.getCurrentRecord().getValue(1));
        assertEquals("138:0013\n8000", back.getCurrentRecord().getValue(2));
        // Bytes that do not form a whole vCard entity give null, not an empty entity.
        assertNull(codec.deserializeEntity("TEL:1".getBytes()));
    }
}
