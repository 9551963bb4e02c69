/*
 * Keeps the local map of contact and group sync entries and moves it to and from a peer as
 * encrypted, compressed pieces. On upload, getPieceData builds a queue of pieces from the cached
 * maps on its first call and hands out one encoded piece per call. On download, parseHeaderSize
 * decrypts and decompresses each piece and queues it. When the last piece arrives, the pieces are
 * joined and the decoded map replaces the cached maps and is saved through the MapModel. Keys must
 * be set with putKeyValue before either direction runs.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer;

import QQMPS.MapEntry;
import QQMPS.MapPacket;
import QQMPS.PacketHead;
import QQMPS.PhotoPacket;

import android.text.TextUtils;

import com.qq.taf.jce.JceInputStream;
import com.tencent.qqpim.sdk.libs.CryptoUtil;
import com.tencent.qqpim.sdk.sync.contact.GroupDaoFactory;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IMapDataCtrl;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.MapContactObject;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.MapGroupObject;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.util.IMap;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.util.MapModel;
import com.tencent.qqpim.sdk.utils.CompressUtil;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class MapDataCtrl implements IMapDataCtrl {
    /**
     * Both keys come from putKeyValue; decodePiece uses decryptKey and encodePiece uses
     * encryptKey.
     */
    private byte[] decryptKey = null;
    private byte[] encryptKey = null;
    /**
     * Incoming pieces in arrival order; pieceBytes holds the sum of their body lengths so the
     * joined buffer can be sized in one allocation.
     */
    private Queue downloadPieces = null;
    /**
     * Built once by buildUploadPieces and drained one piece per getPieceData call.
     */
    private Queue uploadPieces = null;
    private int pieceBytes = 0;
    /**
     * Lazily loaded caches of the stored maps; they are shared with applyMapData, which replaces
     * their contents, and with buildUploadPieces, which empties them.
     */
    private Map contactMap = null;
    private Map groupMap = null;
    private IMap mapModel = null;
    /**
     * Set to DATA_STATUS_END once the upload queue has no pieces left.
     */
    private IDhwDataCtrl.IDHW_NEXT_CODE nextCode;

    public MapDataCtrl(String accounts) {
        mapModel = new MapModel(accounts);
    }

    /**
     * Serializes the piece, compresses it, then encrypts it with encryptKey, the reverse order of
     * decodePiece.
     */
    private byte[] encodePiece(PhotoPacket piece) {
        if (piece == null) {
            return null;
        }

        // A local that hides the pieceBytes field; the download byte count is not touched here.
        byte[] pieceBytes = piece.toByteArray();
        if (pieceBytes != null) {
            pieceBytes = CompressUtil.compress(pieceBytes);
        }

        // 加密
        return CryptoUtil.encrypt(pieceBytes, encryptKey);
    }

    /**
     * Runs only while uploadPieces is null, so later calls reuse the queue already built.
     */
    private void buildUploadPieces(int pieceLength) {

        if (uploadPieces == null) {
            uploadPieces = new LinkedList();
            MapPacket mapPack = new MapPacket();
            List tContactList = new ArrayList();
            List tGroupList = new ArrayList();

            // This is the cached contactMap object itself, so the clear below empties the cache.
            // getContactMap then returns an empty map instead of reloading from the model.
            Map tcontactMap = getContactMap();
            if (tcontactMap != null && tcontactMap.size() > 0) {

                Plog.i("MapDataCtrl", "catchData() contactmap size = " + tcontactMap.size());

                Iterator iterator = tcontactMap.entrySet().iterator();
                for (; iterator.hasNext(); ) {

                    Object next = iterator.next();
                    MapContactObject mc = (MapContactObject) ((Map.Entry) next).getValue();
                    MapEntry ce = new MapEntry();
                    ce.contactId = mc.contactId;
                    ce.version = String.valueOf(mc.version);
                    ce.modifiedTime = mc.modifiedTime;
                    // A null name is sent as an empty string; applyMapData turns an empty name
                    // back into null.
                    ce.contactName = mc.contactName == null ? "" : mc.contactName;
                    tContactList.add(ce);
                }
                tcontactMap.clear();
            }

            Map tgroupMap = getGroupMap();
            if (tgroupMap != null && tgroupMap.size() > 0) {

                Plog.i("MapDataCtrl", "catchData() groupmap size = " + tgroupMap.size());

                Iterator iterator = tgroupMap.entrySet().iterator();

                for (; iterator.hasNext(); ) {
                    Object next = iterator.next();
                    MapGroupObject mg = (MapGroupObject) ((Map.Entry) next).getValue();
                    // Group entries reuse the contact record: contactId carries clientId, version
                    // carries the name, and modifiedTime carries the group version narrowed to
                    // int.
                    MapEntry ce = new MapEntry();
                    ce.contactId = mg.clientId;
                    ce.version = mg.name;
                    ce.modifiedTime = (int) mg.version;
                    tGroupList.add(ce);
                }
                tgroupMap.clear();

            }

            mapPack.contacts = tContactList;
            mapPack.groups = tGroupList;

            byte[] bufferData = mapPack.toByteArray();

            if (bufferData != null && bufferData.length != 0) {
                // For example, 2500 bytes with pieceLength 1000 gives 2500 / 1000 + 1 = 3 pieces.
                int pieceCount = bufferData.length / pieceLength + 1;
                int startPos = 0;

                // Piece indexes are 1-based, so the receiver sees the last piece when pieceIndex
                // equals pieceTotal.
                for (int index = 1; index <= pieceCount; index++) {

                    PhotoPacket pd = new PhotoPacket();

                    PacketHead pdh = new PacketHead();
                    pdh.pieceIndex = index;
                    pdh.pieceTotal = pieceCount;
                    pd.head = pdh;

                    if (index == pieceCount) { // 最后一个piece，计算piece body
                        // In the 2500-byte example the third piece gets 2500 % 1000 = 500 bytes.
                        // The first two pieces get 1000 bytes each.
                        pieceLength = bufferData.length % pieceLength;
                    }

                    byte[] body = new byte[pieceLength];
                    System.arraycopy(bufferData, startPos, body, 0, pieceLength);
                    pd.body = body;

                    uploadPieces.add(pd);

                    startPos += pieceLength;
                }
            }
        }
    }

    /**
     * Returns the joined buffer only on the call that completes a transfer, and null on every
     * other call.
     */
    private byte[] assemblePiece(PhotoPacket piece) {
        if (piece != null) {
            if (downloadPieces == null) {
                downloadPieces = new LinkedList();
            }
            // The sum is kept before the completeness check so the buffer below fits every queued
            // body.
            pieceBytes += piece.body.length;
            downloadPieces.offer(piece);
            PacketHead pdh = piece.head;

            // Completion is judged only when the final piece arrives. Pieces are joined in arrival
            // order, not by pieceIndex.
            if (pdh.pieceTotal == pdh.pieceIndex) {
                // For example, a final piece 3 of 3 with three pieces queued is joined. With only
                // two queued, something was lost, so the whole queue is dropped.
                if (pdh.pieceIndex == downloadPieces.size()) {
                    int offset = 0;
                    byte[] buffer = new byte[pieceBytes];
                    for (; downloadPieces.peek() != null; ) {
                        PhotoPacket pd = (PhotoPacket) downloadPieces.poll();
                        if (pd == null) {
                            pieceBytes = 0;
                            downloadPieces.clear();
                            return null;
                        }
                        System.arraycopy(pd.body, 0, buffer, offset, pd.body.length);
                        offset += pd.body.length;
                    }

                    pieceBytes = 0;
                    return buffer;
                } else {
                    downloadPieces.clear();
                }
                // Runs for the dropped case, so the next transfer starts counting from zero.
                pieceBytes = 0;
            }
        }
        return null;
    }

    /**
     * The decoded packet replaces the contents of each cached map that is present and saves it. It
     * always returns DATA_STATUS_END, so the caller treats the download as done.
     */
    private int applyMapData(byte[] buffer) {
        JceInputStream jceInputStream = new JceInputStream(buffer);
        MapPacket mapPack = new MapPacket();
        mapPack.readFrom(jceInputStream);
        List tContactlist = mapPack.contacts;
        if (tContactlist != null) {
            if (contactMap == null) {
                contactMap = new HashMap();
            } else {
                contactMap.clear();
            }
            for (Iterator iterator = tContactlist.iterator(); iterator.hasNext(); ) {
                MapEntry ce = (MapEntry) iterator.next();
                if (ce == null) {
                    continue;
                }
                MapContactObject mc = new MapContactObject();
                mc.contactId = ce.contactId;
                // A version that is not a number throws here. The exception reaches the catch in
                // parseHeaderSize, which reports DATA_STATUS_ERROR.
                mc.version = Integer.parseInt(ce.version);
                mc.modifiedTime = ce.modifiedTime;
                mc.contactName = TextUtils.isEmpty(ce.contactName) ? null : ce.contactName;
                if (TextUtils.isEmpty(mc.contactName)) {
                    mc.removed = false;
                }
                // Entries sharing a contactId overwrite each other, and the last one in the list
                // wins.
                contactMap.put(mc.contactId, mc);
            }
            mapModel.saveContactMap(contactMap);
            Plog.i("MapDataCtrl", "generalMap() contact size = " + contactMap.size());
        }
        List tGrouplist = mapPack.groups;
        if (tGrouplist != null) {
            if (groupMap == null) {
                groupMap = new HashMap();
            } else {
                groupMap.clear();
            }
            for (Iterator iterator = tGrouplist.iterator(); iterator.hasNext(); ) {
                MapEntry ce = (MapEntry) iterator.next();
                if (ce == null) {
                    continue;
                }
                MapGroupObject mg = new MapGroupObject();
                mg.clientId = ce.contactId;
                mg.name = ce.version;
                // This undoes the field reuse in buildUploadPieces: contactId becomes clientId,
                // version becomes name, and modifiedTime becomes version.
                mg.version = ce.modifiedTime;
                groupMap.put(mg.clientId, mg);
            }
            mapModel.saveGroupMap(groupMap);
            Plog.i("MapDataCtrl", "generalMap() group size = " + groupMap.size());
        }
        return IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_END.toInt();
    }

    /**
     * Any failure in decryption, decompression or parsing is logged, and null is returned instead.
     */
    private PhotoPacket decodePiece(byte[] buffer) {
        if (buffer != null) {

            try {
                // 解密
                buffer = CryptoUtil.decrypt(buffer, decryptKey);
                if (buffer != null) {
                    // 解压
                    buffer = CompressUtil.decompress(buffer);
                    if (buffer != null) {
                        JceInputStream jceInputStream = new JceInputStream(buffer);
                        PhotoPacket pd = new PhotoPacket();
                        pd.readFrom(jceInputStream);
                        return pd;
                    }
                }
            } catch (Throwable t) {
                Plog.e("MapDataCtrl", "getPhotoPiece() " + t.toString());
            }
        }
        return null;
    }

    @Override
    public byte[] getPieceData(int length) {
        buildUploadPieces(length);

        if (uploadPieces == null || uploadPieces.peek() == null) {
            nextCode = IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_END;
            return null;
        }

        Plog.i("MapDataCtrl", "getData() mUploadMapPiece size = " + uploadPieces.size());
        return encodePiece((PhotoPacket) uploadPieces.poll());
    }

    @Override
    public void saveContactMap(Map newMap) {
        Plog.i("MapDataCtrl", "updateContactMap() size = " + (newMap == null ? "null" : newMap.size()));
        mapModel.saveContactMap(newMap);
    }

    @Override
    public void saveGroupMap(Map deletedMap) {
        mapModel.saveGroupMap(deletedMap);
    }

    @Override
    public void setAccountName(String name) {
        mapModel.setAccount(name);
    }

    @Override
    public String getAccountName() {
        return mapModel.getAccount();
    }

    @Override
    public Map getContactMap() {
        // A missing stored map becomes an empty HashMap, so callers never get null.
        if (contactMap == null) {
            contactMap = mapModel.getContactMap();
            if (contactMap == null) {
                contactMap = new HashMap();
            }
        }
        return contactMap;
    }

    @Override
    public Map getGroupMap() {
        if (groupMap == null) {
            groupMap = mapModel.getGroupMap();
            if (groupMap == null) {
                groupMap = new HashMap();
            }
        }
        return groupMap;
    }

    @Override
    public Map getUpdatedMap() {
        Map map = getContactMap();
        if (map == null || map.size() == 0) {
            return null;
        } else {
            Map newContactMap = new HashMap();
            Iterator it = map.entrySet().iterator();
            for (; it.hasNext(); ) {
                MapContactObject mco = (MapContactObject) ((Map.Entry) it.next()).getValue();
                if (mco == null) {
                    continue;
                }
                newContactMap.put(mco.version, mco);

            }
            return newContactMap;
        }
    }

    @Override
    public void clearState() {
        if (contactMap != null) {
            contactMap.clear();
        }
        if (groupMap != null) {
            groupMap.clear();
        }
        mapModel.clearMaps();
    }

    @Override
    public boolean hasMap() {
        if (contactMap == null) {
            contactMap = mapModel.getContactMap();
        }
        if (contactMap == null) {
            return false;
        }
        if (groupMap == null) {
            groupMap = mapModel.getGroupMap();
        }
        if (groupMap == null) {
            GroupDaoFactory groupDaoFactory = GroupDaoFactory.getInstance(BelnoNorUtils.appContext);
            List groups = groupDaoFactory.getAllGroups();
            if (groups != null && groups.size() > 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String getSyncKey() {
        return mapModel.getSyncKey();
    }

    @Override
    public void saveSyncKey(String syncKey) {
        mapModel.saveSyncKey(syncKey);
    }

    @Override
    public IDhwDataCtrl.IDHW_NEXT_CODE getNextCode() {
        return nextCode;
    }

    @Override
    public int parseHeaderSize(byte[] buffer) {
        Plog.i("MapDataCtrl", "writeBack()");
        if (buffer == null) {
            return IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_POST.toInt();
        }
        PhotoPacket pd = decodePiece(buffer);
        if (pd == null) {
            return IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_POST.toInt();
        }
        buffer = assemblePiece(pd);
        if (buffer != null) {
            try {
                return applyMapData(buffer);
            } catch (Throwable t) {
                Plog.e("MapDataCtrl", "writeBack() t = " + t.toString());
                return IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_ERROR.toInt();
            }
        } else {
            return IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_POST.toInt();
        }
    }

    @Override
    public void putKeyValue(byte[] decryptKey, byte[] encryptKey) {
        this.decryptKey = decryptKey;
        this.encryptKey = encryptKey;
    }
}
