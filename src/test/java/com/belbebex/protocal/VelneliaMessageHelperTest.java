/*
 * Round-trips response packets through VelneliaMessageHelper: each test builds a head and body,
 * encodes them with encodePacket and checks what decodeMsg, getResultFlag, extractFavorites and
 * buildCollection read back from the bytes.
 */
package com.belbebex.protocal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VelneliaMessageHelperTest {
    /**
     * Builds an encoded answer packet with the given return code. A null listResult leaves the
     * list result unset, so calls differ only in the head.
     */
    private static byte[] answer(int retcode, Integer listResult) {
        VelneliaCommonMessage.MsgHead head = new VelneliaCommonMessage.MsgHead();
        head.type.set(2);
        head.cmd.set(20000);
        head.retcode.set(retcode);
        VelneliaCommonMessage.MsgBody body = new VelneliaCommonMessage.MsgBody();
        if (listResult != null) body.RspMsg_body.GetCollectionListMsgRsp_body.result.set(listResult);
        return VelneliaMessageHelper.encodePacket(head, body);
    }

    @Test
    public void packetsAreReadByTheirHeadAndBody() {
        // Too short, or a wrong magic: read as failed (3).
        assertEquals(3, VelneliaMessageHelper.decodeMsg(new byte[5]).retCode);
        byte[] wrongMagic = answer(0, null);
        // Flipping the lowest bit of byte 0 changes only the packet's start and leaves its length
        // and body intact.
        wrongMagic[0] ^= 1;
        assertEquals(3, VelneliaMessageHelper.decodeMsg(wrongMagic).retCode);

        // A server error keeps its code and brings no body.
        VelneliaMsg failed = VelneliaMessageHelper.decodeMsg(answer(1001, null));
        assertEquals(1001, failed.retCode);
        assertEquals(null, failed.getMsgBody());

        // A list page flagged 215000 is the last one.
        VelneliaMsg last = VelneliaMessageHelper.decodeMsg(answer(0, 215000));
        assertEquals(0, last.retCode);
        assertTrue(last.getResultFlag());
        // The same packet with result 0 reads as not the last page, so the flag value alone
        // decides it.
        assertFalse(VelneliaMessageHelper.decodeMsg(answer(0, 0)).getResultFlag());
    }

    @Test
    public void aListedFavouriteIsSentBackWithTheServersStatus() {
        VelneliaCommonMessage.MsgHead head = new VelneliaCommonMessage.MsgHead();
        head.type.set(2);
        head.cmd.set(20000);
        VelneliaCommonMessage.MsgBody body = new VelneliaCommonMessage.MsgBody();
        VelneliaCommonMessage.Collection listed = new VelneliaCommonMessage.Collection();
        listed.cid.set("c1");
        listed.status.set(1);
        body.RspMsg_body.GetCollectionListMsgRsp_body.collection_list.add(listed);
        // Encodes the one listed favourite, decodes it, takes the first extracted favourite and
        // rebuilds a collection from it. Status 1 must survive the whole round trip.
        com.belbebex.data.FavoriteData fav = VelneliaMessageHelper.extractFavorites(
                VelneliaMessageHelper.decodeMsg(VelneliaMessageHelper.encodePacket(head, body))).get(0);
        assertEquals(1, VelneliaMessageHelper.buildCollection(fav, true).status.get());
    }
}
