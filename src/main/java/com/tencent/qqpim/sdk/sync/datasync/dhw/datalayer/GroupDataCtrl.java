/*
 * Two-way group sync between the local group store and a server, with upload and download sides
 * that share one mapping table. For upload, getPieceData builds a queue of groups once: every
 * local group as an add, or in fast-sync mode only groups that differ from the saved map, plus
 * deletions. It hands the queue out in compressed, encrypted slices, recording each queued group
 * in groupObjects. handleOpRet merges the server's per-group results with groupObjects into the
 * saved map. For download, writeBack unpacks adds, modifies and deletes, applies them through the
 * group store, and queues op results in opRetList, which getOpRetData packs and empties. nextCode
 * tells the caller when each side is finished.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer;

import QQMPS.DataList;

import android.content.Context;

import com.qq.taf.jce.JceInputStream;
import com.tencent.qqpim.sdk.defines.GroupInfo;
import com.tencent.qqpim.sdk.interfaces.IGroupDao;
import com.tencent.qqpim.sdk.libs.CryptoUtil;
import com.tencent.qqpim.sdk.object.GroupRequest;
import com.tencent.qqpim.sdk.sync.contact.GroupDaoFactory;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl.IDHW_ERROR_CODE;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataListener;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IMapDataCtrl;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.GroupObject;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.GroupObject.OPTYPE;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.LocalOpRetObj;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.LocalOpRetObj.LocalOpRetObjOpType;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.MapGroupObject;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.util.PackageModel;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.OpRetObject;
import com.tencent.qqpim.sdk.utils.CompressUtil;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.utils.log.Plog;
import com.tencent.qqpim.sdk.utils.StringUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

/**
 * Holds per-session state in its fields, so one instance serves one sync run; clear() drops most
 * of that state but keeps mapDataCtrl, nextCode and accountKey.
 */
public class GroupDataCtrl extends DhwDataCtrl {
    // 组的key映射
    private Map groupObjects = null;
    // 一级打包或解包
    private PackageModel packageModel = null;
    // 映射数据管理器
    private IMapDataCtrl mapDataCtrl = null;

    // 待发送队列
    private Queue groupQueue = null;
    //操作结果列表
    private List opRetList = null;

    //通知接口
    private IDhwDataListener listener = null;

    private final int initialValue = 0;

    // 组存储接口
    private IGroupDao groupDao = null;

    /**
     * Name to list of GroupObjects, filled by dedupeGroups and reset to null by getResultCode.
     */
    private Map groupIndex = null;

    /**
     * Starts as DATA_STATUS_POST in init and becomes DATA_STATUS_END when the upload queue or the
     * op-result list runs out.
     */
    private IDhwDataCtrl.IDHW_NEXT_CODE nextCode;

    /**
     * Passed to every MapDataCtrl this class creates, so the saved group map is per account.
     */
    private String accountKey = null;

    public GroupDataCtrl(String accountKey) {
        super();
        setStatus(2);
        this.accountKey = accountKey;
    }

    @Override
    public void setDataListener(IDhwDataListener listener) {
        this.listener = listener;
    }

    @Override
    public void setMapDataCtrl(IMapDataCtrl mapDataCtrl) {
        // A null argument is replaced by a new MapDataCtrl for this account, so later getGroupMap
        // calls do not hit a null controller.
        if (mapDataCtrl == null) {
            mapDataCtrl = new MapDataCtrl(accountKey);
        }
        this.mapDataCtrl = mapDataCtrl;
    }

    @Override
    public void init(int type, int type2, byte[] key, Context context) {
        //初始调用基类init方法
        super.init(type, type2, key, context);

        // Set after the base init so each new session starts in the posting state.
        nextCode = IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_POST;
	}

    @Override
    public IDhwDataCtrl.IDHW_NEXT_CODE getNextCode() {
        return nextCode;
    }

    @Override
    public boolean isOpFlag() {
        ensureGroupDao();
        // A positive op flag from the group store selects fast-sync mode, both for building the
        // upload queue and for filtering downloaded adds and deletes.
        return (groupDao.getOpFlag() > 0);
    }

    @Override
    public byte[] getPieceData(int storeId) {
        // The queue is built on the first call only; later calls keep draining the same queue.
        prepareGroupQueue();

        // 已经没有消息可以等待发送。
        if (groupQueue == null || groupQueue.size() == 0) {
            nextCode = IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_END;
            return null;
        }

        // 构造等待发送的组列表
        ArrayList waitGroup = new ArrayList();
        // storeId is used as the maximum number of groups per slice; for example, with 120 queued
        // groups and storeId 50 the calls return 50, 50 and then 20 groups.
        for (int i = 0; i < storeId; i++) {
            if (null == groupQueue.peek()) {
                break;
            } else {
                waitGroup.add((GroupObject) groupQueue.poll());
            }
        }

        // The end flag is set as soon as this slice empties the queue, so the caller stops before
        // a call that would return null.
        if (null == groupQueue.peek()) {
            nextCode = IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_END;
        }

        Plog.w("GroupDataCtrl", "upload gruop size is " + waitGroup.size());
        // Packs the slice through PackageModel, then compresses and encrypts it; an empty slice
        // (storeId 0) still goes through packing.
        return packToBytes(packList(waitGroup));
    }

    private void prepareGroupQueue() {
        Plog.i("GroupDataCtrl", "catchGroup()");
        // 已经有待发送的组信息
        if (groupQueue != null) {
            // A non-null queue means it was already built in this session; only clear() resets it.
            return;
        }

        // Fast sync compares local groups against the saved map; otherwise every local group is
        // sent as an add.
        if (isOpFlag()) {
            // 快速同步，只发送与映射表相比有变化的组
            handleFastSync2();
        } else {
            // 不是快速同步，则发送所有本地数据
            loadGroupsToQueue();
        }

        if (groupQueue == null) {
            Plog.w("GroupDataCtrl", " mGroupQueue == null");
        } else {
            Plog.w("GroupDataCtrl", "group size is " + groupQueue.size());
        }
    }

    /**
     * Reads every group from the store and queues each one as an ADD, with its members attached; a
     * group with no id or no name is skipped.
     */
    private void loadGroupsToQueue() {
        ensureGroupDao();

        // 获取所有组信息
        List requestList = groupDao.getAllGroupRequests();
        List groupInfoList = groupDao.queryGroups(requestList);
        // With no local groups nothing is queued and groupQueue stays null, which getPieceData
        // treats as the end of upload.
        if (groupInfoList == null || groupInfoList.size() == 0) {
            nextCode = IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_END;
            return;
        }

        if (groupQueue == null) {
            groupQueue = new LinkedList();
        }

        for (Iterator it = groupInfoList.iterator(); it.hasNext(); ) {
            GroupInfo gi = (GroupInfo) it.next();
            String groupId = gi.getId();
            String groupName = gi.getName();
            ArrayList members = (ArrayList) gi.getMembers();

            // 没有组id或组名，则跳过该组
            if (groupId == null || groupName == null) {
                continue;
            }

            // 转换GroupObject
            GroupObject gb = new GroupObject();
            // Each queued add is also recorded in groupObjects with server id 0, so handleOpRet
            // can later match the server result to this group by client id.
            gb.opType = OPTYPE.ADD;
            gb.clientId = groupId;
            gb.name = groupName; // 组名
            gb.members = members;

            // 加入到发送队列
            groupQueue.offer(gb);

            // 记录映射表
            recordGroup(gb.clientId, 0, gb.name, gb.getVersion(), gb.opType);
        }
    }

    /**
     * Builds the fast-sync queue: local groups missing from the saved map become adds, groups
     * whose version differs become updates, and map entries with no local group become deletes.
     */
    private void handleFastSync2() {
        Map map = mapDataCtrl.getGroupMap();
        // An empty or missing saved map means there is nothing to compare against, so it falls
        // back to a full upload.
        if (map == null || map.size() == 0) {
            Plog.i("GroupDataCtrl", "handleFastSync() map size = null or 0");
            loadGroupsToQueue();
            return;
        }
        Plog.i("GroupDataCtrl", "handleFastSync() map size = " + map.size());

        ensureGroupDao();
        if (groupQueue == null) {
            groupQueue = new LinkedList();
        }

        // 本地现有的组ID
        Map localIds = new HashMap();
        List requestList = groupDao.getAllGroupRequests();
        List groupInfoList = groupDao.queryGroups(requestList);
        if (groupInfoList != null && groupInfoList.size() != 0) {
            Plog.i("GroupDataCtrl", "handleFastSync() group size = " + groupInfoList.size());
            for (Iterator it = groupInfoList.iterator(); it.hasNext(); ) {
                GroupInfo gi = (GroupInfo) it.next();
                // The id is recorded before the null checks, so a group that is skipped for a
                // missing name still counts as present and is not queued for deletion.
                localIds.put(gi.getId(), true);
                String groupId = gi.getId();
                String groupName = gi.getName();
                List members = gi.getMembers();
                if (groupId == null || groupName == null) {
                    continue;
                }

                GroupObject gb = new GroupObject();
                gb.clientId = groupId;
                gb.name = groupName;
                if (members != null) {
                    gb.members = (ArrayList) members;
                }

                // The saved map is keyed by client id; a miss means the server has never seen this
                // group.
                MapGroupObject mgo = (MapGroupObject) map.get(gb.clientId);
                int key;
                if (mgo == null) {
                    // 映射表中没有，表示新增
                    gb.opType = OPTYPE.ADD;
                    groupQueue.offer(gb);
                    key = 0;
                } else {
                    // 版本一致，表示没有变化
                    if (mgo.version == gb.getVersion()) {
                        // A matching version means the group is unchanged since the last sync, so
                        // it is neither queued nor recorded.
                        continue;
                    }
                    // Updates carry the server id from the map so the server can find the existing
                    // group; that id is also what recordGroup keeps.
                    gb.serverId = mgo.serverId;
                    gb.opType = OPTYPE.UPDATE;
                    groupQueue.offer(gb);
                    key = mgo.serverId;
                }
                recordGroup(gb.clientId, key, gb.name, gb.getVersion(), gb.opType);
            }
        }
        // Runs whether or not the store returned any groups, so an empty local store queues a
        // delete for every mapped group.
        queueDeletions(localIds, map);
    }

    /**
     * Returns all op results gathered by writeBack since the last call as one package, or null
     * with DATA_STATUS_END when there are none.
     */
    @Override
    public byte[] getOpRetData() {
        // 下一包
        return packToBytes(nextPackage());
    }

    /**
     * Decrypts and decompresses the download, then applies its adds, modifies and deletes to the
     * local store; results are queued for getOpRetData.
     */
    @Override
    public int writeBack(byte[] down) {
        Plog.i("GroupDataCtrl", "writeBack()");

        DataList ds = unpackBytes(down);
        // An undecodable or empty download is reported as UNPACKAGE_ERROR.
        if (ds == null) {
            return IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
        } else {
            // 应用本地的列表
            return applyPackage(ds);
        }
    }

    /**
     * Ends the download phase by dropping the name index built by dedupeGroups; the return value
     * is always 0.
     */
    @Override
    public int getResultCode() {
        Plog.i("GroupDataCtrl", "writeBackEnd()");

        groupIndex = null;

        return 0;
    }

    public int getPackSizeLimit() {
        return 0;
    }

    /**
     * Handles the server's answer to uploaded slices; a null buffer is rejected before any
     * decryption is attempted.
     */
    @Override
    public int handleOpRet(byte[] bindata) {
        if (bindata == null) {
            return IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
        } else {
            DataList ds = unpackBytes(bindata);
            return handleOpRet2(ds);
        }
    }

    /**
     * Drops session state so the next getPieceData rebuilds the queue; mapDataCtrl is kept, so the
     * saved map controller survives.
     */
    @Override
    public void clear() {
        this.groupObjects = null;
        this.packageModel = null;
        this.groupQueue = null;
        this.opRetList = null;
        this.listener = null;
        this.groupDao = null;
        this.groupIndex = null;
    }

    /**
     * 解析服务端返回的操作结果，如果有错误直接打log
     */
    private int handleOpRet2(DataList dlist) {
        // If unpacking throws, this initial error code is returned; if a later step throws, the
        // unpack result is returned and the map may not be saved.
        int ret = IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();

        // The order matters: the op results must be unpacked before getOpResults can return them,
        // and the merged map is saved last.
        try {
            // 解包
            ret = packageModel.unpackOpResults(dlist);

            // 组装组的map
            Map opRetMap = packageModel.getOpResults();

            // 应用本地的操作
            Map newMap = applyLocalOps(groupObjects, opRetMap);

            // 记录同步后Map
            mapDataCtrl.saveGroupMap(newMap);

        } catch (Exception e) {
            Plog.e("GroupDataCtrl",
                    "handleOpRet(DataList dlist)" + e.toString());
        }

        // 返回处理结果
        return ret;
    }

    /**
     * Merges server results into a copy of the saved map: each result is matched by its key to the
     * pending entry recorded in groupObjects during upload. Returns null when there are no
     * results.
     */
    private Map applyLocalOps(Map localMap, Map opRetMap) {
        if (opRetMap == null || opRetMap.size() == 0) {
            return null;
        }

        // Starts from the currently saved map so groups absent from this result set keep their
        // entries.
        Map map = mapDataCtrl.getGroupMap();
        if (map == null) {
            map = new HashMap();
        }

        for (Iterator it = opRetMap.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry en = (Map.Entry) it.next();
            String key = (String) en.getKey();
            LocalOpRetObj opRet = (LocalOpRetObj) en.getValue();

            // For an add, the pending entry takes its clientId from the result's errorMessage and
            // its serverId from resultCode, then enters the map.
            if (opRet.opType == LocalOpRetObjOpType.ADD) {
                if (localMap != null) {
                    MapGroupObject mgo = (MapGroupObject) localMap.get(key);
                    if (mgo != null) {
                        mgo.clientId = opRet.errorMessage;
                        mgo.serverId = opRet.resultCode;
                        map.put(key, mgo);
                    }
                }
                continue;
            }

            // For an update, only version and name are copied onto the existing map entry; the
            // server id already stored there is kept.
            if (opRet.opType == LocalOpRetObjOpType.UPDATE) {
                if (localMap != null) {
                    MapGroupObject mgo = (MapGroupObject) localMap.get(key);
                    if (mgo != null) {
                        long version = mgo.version;
                        String name = mgo.name;
                        MapGroupObject old = (MapGroupObject) map.get(key);
                        if (old != null) {
                            old.version = version;
                            old.name = name;
                        }
                    }
                }
                continue;
            }

            // A delete result removes the entry whether or not anything was recorded for it
            // locally.
            if (opRet.opType == LocalOpRetObjOpType.DELETE) {
                map.remove(key);
            }
        }
        return map;
    }

    /**
     * Stores what was uploaded for a client id in groupObjects; a later record for the same id
     * replaces the earlier one.
     */
    private void recordGroup(String groupID, int key, String groupName,
                             long groupVersion, OPTYPE optype) {
        MapGroupObject mg = new MapGroupObject();
        mg.clientId = groupID;
        mg.version = groupVersion;
        mg.name = groupName;
        // Adds have no server id yet, so it stays at the MapGroupObject default; updates and
        // deletes carry the known id.
        if (optype == OPTYPE.UPDATE || optype == OPTYPE.DELETE) {
            mg.serverId = key;
        }

        if (groupObjects == null) {
            groupObjects = new HashMap();
        }
        groupObjects.put(groupID, mg);
    }

    /**
     * Does nothing for an empty list; otherwise queues one op result per group and then refreshes
     * the saved map.
     */
    private void recordOpRet(List list, boolean ret, int optype) {
        if (list == null || list.size() == 0) {
            return;
        }

        addOpRets(list, ret, optype);

        updateMapData(list, ret, optype);
    }

    /**
     * Appends rather than replaces, so results from adds, modifies and deletes in one writeBack
     * end up in a single package.
     */
    private void addOpRets(List list, boolean ret, int optype) {
        if (opRetList == null) {
            opRetList = new ArrayList();
        }
        // 遍历组信息
        for (Iterator it = list.iterator(); it.hasNext(); ) {
            GroupObject go = (GroupObject) it.next();
            // 生成操作结果
            OpRetObject or = new OpRetObject();
            // The client id travels in the error-message field, the same field applyLocalOps reads
            // back as clientId.
            or.setErrorMsg(go.clientId);
            or.setServerId(go.serverId);
            // Status 1 marks success and 2 failure; the same value is applied to every group in
            // the list.
            if (ret) {
                or.setStatus(1);
            } else {
                or.setStatus(2);
            }
            or.setOpType(optype);
            opRetList.add(or);
        }
    }

    /**
     * Rewrites the saved map for groups just changed by a download: deletes drop their entries,
     * and other ops refresh name, server id and a version recomputed from what the store now
     * holds.
     */
    private void updateMapData(List list, boolean ret, int optype) {
        ensureGroupDao();

        // Reads the groups back from the store so the version reflects what was actually written,
        // not what the server sent.
        Map group = fetchGroupMap(list);

        if (mapDataCtrl == null) {
            mapDataCtrl = new MapDataCtrl(accountKey);
        }

        Map map = mapDataCtrl.getGroupMap();
        if (map == null) {
            map = new HashMap();
        }

        // 遍历组信息
        for (Iterator it = list.iterator(); it.hasNext(); ) {
            GroupObject go = (GroupObject) it.next();

            String strClientID = go.clientId;
            int serverId = go.serverId;

            // 删除操作
            if (optype == 3) {
                // Removal does not need the store lookup, so it happens before the empty-lookup
                // check below.
                map.remove(strClientID);
                continue;
            }

            // If the store returned nothing for these ids, non-delete entries are left unchanged.
            if (group == null || group.size() == 0) {
                continue;
            }

            GroupInfo gi = (GroupInfo) group.get(go.clientId);
            if (gi == null) {
                continue;
            }
            // Computed the same way as upload versions, so the next fast sync sees this group as
            // unchanged.
            long version = GroupObject.calcVersion(gi.getName(), gi.getMembers());
            MapGroupObject mgo = (MapGroupObject) map.get(strClientID);
            if (mgo == null) {
                mgo = new MapGroupObject();
                mgo.clientId = strClientID;
                mgo.serverId = serverId;
                mgo.name = gi.getName();
                mgo.version = version;
                map.put(strClientID, mgo);
            } else {
                mgo.clientId = strClientID;
                mgo.serverId = serverId;
                mgo.name = gi.getName();
                mgo.version = version;
            }

        }

        // 回写同步后的Map
        mapDataCtrl.saveGroupMap(map);
    }

    /**
     * Serializes the package, compresses it, then encrypts it with the value from getData();
     * unpackBytes undoes these steps in reverse order.
     */
    private byte[] packToBytes(DataList pack) {
        if (pack == null) {
            return null;
        }
        byte[] bindata = pack.toByteArray();
        if (bindata != null) {
            // 先压缩再加密
            bindata = CompressUtil.compress(bindata);
        }
        // A null package returns null before this point, so callers get null for "nothing to
        // send".
        return CryptoUtil.encrypt(bindata, this.getData());
    }

    /**
     * Reuses one PackageModel for the session, creating it on first use.
     */
    private DataList packList(ArrayList waitList) {
        if (packageModel == null) {
            packageModel = new PackageModel();
        }
        return packageModel.packGroups(waitList);
    }

    /**
     * Queues a delete for each saved-map entry whose key is not in localIds, using the client id,
     * server id and name stored in the map.
     */
    private void queueDeletions(Map localIds, Map localMap) {
        //MAP中有但是现在本地没有的，表示删除
         Set entries = localMap.entrySet();
        for (Iterator it = entries.iterator(); it.hasNext(); ) {
            Map.Entry en = (Map.Entry) it.next();
            String strClientID = (String)en.getKey();
            MapGroupObject ci = (MapGroupObject)en.getValue();

            // The single-pass loop works as a breakable block: break skips the delete for groups
            // that still exist locally.
            do {
                if (localIds != null) {
                    Object ret = localIds.get(strClientID);
                    if (ret != null) {
                        break;
                    }
                }
                GroupObject gb = new GroupObject();
                gb.opType = OPTYPE.DELETE;
                gb.clientId = ci.clientId;
                gb.serverId = ci.serverId;
                gb.name = ci.name;
                // 追加到发送队列
                groupQueue.offer(gb);
            } while (false);
        }
    }

    /**
     * Drops a group when another group with the same name and the same members is already indexed;
     * the index persists in groupIndex until getResultCode.
     */
    private List dedupeGroups(List groups) {
        if (groups == null || groups.size() == 0) {
            return null;
        }
        if (groupIndex == null) {
            groupIndex = new HashMap();
        }

        // 同名且成员相同的组去重复
        for (int index = groups.size() - 1; index != 0; index--) {
            GroupObject gb = (GroupObject) groups.get(index);
            if (gb == null || gb.name == null) {
                groups.remove(index);
                continue;
            }

            // Groups with the same name but different members are all kept and indexed under that
            // name.
            List ogbs = (List) groupIndex.get(gb.name);
            if (ogbs != null) {
                boolean bFound = false;
                for (Iterator it = ogbs.iterator(); it.hasNext(); ) {
                    GroupObject mgb = (GroupObject) it.next();
                    if (this.sameMembers(mgb, gb)) {
                        bFound = true;
                        groups.remove(index);
                        break;
                    }
                }
                if (!bFound) {
                    ogbs.add(gb);
                }
            } else {
                ogbs = new ArrayList();
                ogbs.add(gb);
                groupIndex.put(gb.name, ogbs);
            }
        }//end of for

        return groups;
    }

    /**
     * Linear scan of all map values; a group matches when both its name and its version equal a
     * saved entry.
     */
    private boolean hasMappedGroup(Map groupMap, GroupObject gb) {
        for (Iterator it = groupMap.values().iterator(); it.hasNext(); ) {
            MapGroupObject mgo = (MapGroupObject) it.next();
            if (mgo != null && mgo.name != null && mgo.name.equals(gb.name)
                    && mgo.version == gb.getVersion()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Two null member lists count as equal, and so do two empty lists; otherwise the lists must be
     * equal element by element in the same order.
     */
    private boolean sameMembers(GroupObject g1, GroupObject g2) {
        if (g1.members == null && g2.members == null) {
            return true;
        }
        if (g1.members == null || g2.members == null) {
            return false;
        }
        if (g1.members.size() != g2.members.size()) {
            return false;
        }
        if (g1.members.size() == 0) {
            return true;
        }

        return g1.members.equals(g2.members);
    }

    /**
     * 应用打包好的数据
     */
    private int applyPackage(DataList ds) {
        // Unpacks the downloaded group lists and applies adds, then modifies, then deletes.
        int ret;

        if (packageModel == null) {
            packageModel = new PackageModel();
        }

        // 还原打包结构
        ret = IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
        try {
            // An exception here leaves ret at UNPACKAGE_ERROR, so a malformed package returns
            // before any local change.
            ret = packageModel.unpackGroups(ds);
        } catch (Exception e) {
            Plog.i("GroupDataCtrl",
                    "generateUpdateList() e = " + e.toString());
        }

        // 如果发生错误，则返回
        if (ret != IDHW_ERROR_CODE.SUCC.toInt()) {
            // Any non-success unpack code is passed straight back to writeBack's caller.
            return ret;
        }

        // 新增组
        List groupAddList = packageModel.getAddedGroups();
        // 修改组
        List groupMdfList = packageModel.getModifiedGroups();
        // 删除组
        List groupDelList = packageModel.getDeletedGroups();

        // 分别执行各操作
        executeAdd(groupAddList);
        // 修改组
        executeModify(groupMdfList);
        // 删除组
        executeDelete(groupDelList);

        // Once unpacking succeeds this is returned even if store writes fail; those failures show
        // only as status 2 in the op results.
        return IDHW_ERROR_CODE.SUCC.toInt();
    }

    /**
     * Creates downloaded groups in the store, assigns the new local ids to the GroupObjects, adds
     * their members, and records the results.
     */
    private void executeAdd(List groups) {
        if (groups == null || groups.size() == 0) {
            return;
        }
        Plog.i("GroupDataCtrl",
                "exeAdd() mGroupAddList size = " + groups.size());

        // In fast-sync mode, incoming groups that already match a saved entry by name and version
        // are not created again, but are reported to the server as successful adds.
        if (isOpFlag()) {
            // 查找MapGroup中是否已包含组
            Map groupMap = mapDataCtrl.getGroupMap();
            if (groupMap != null && groupMap.size() > 0) {
                Plog.i("GroupDataCtrl", "exeAdd() map size = " + groupMap.size());

                int cnt = groups.size();
                List t = new ArrayList();
                for (int i = cnt - 1; i >= 0; i--) {
                    Object tmp = groups.get(i);
                    GroupObject gb = (GroupObject) tmp;
                    // The map is keyed by clientId, so its entries are searched by group name.
                    //map 版本一致
                    if (hasMappedGroup(groupMap, gb)) {
                        t.add(groups.get(i));
                        groups.remove(i);
                    }
                }
                // The skipped groups get results without a store call, and updateMapData refreshes
                // their saved entries.
                addOpRets(t, true, 1);
            }
        }//end of if (isFastSync)

        if (groups.size() > 0) {
            ensureGroupDao();

            // 待添加的组
            List waitingGroups = new ArrayList();

            //由后到前打包
            int cnt = groups.size();

            // 待添加的组的名字列表
            List names = new ArrayList();

            // Walks backwards so removals keep earlier indexes valid; inserting at position 0
            // keeps names in the same order as the remaining groups.
            for (int index = cnt - 1; index >= 0; index--) {
                GroupObject gmb = (GroupObject) groups.get(index);
                if (gmb == null || gmb.name == null) {
                    //组名为空
                    groups.remove(index);
                } else {
                    names.add(0, gmb.name);
                }
            }

            List ids = new ArrayList();
            // ids is filled by the store; on failure the method returns before recording any
            // results or notifying the listener.
            if (!groupDao.addGroups(names, ids)) {
                Plog.i("GroupDataCtrl", "exeAdd() false");
                return;
            }

            // Ids are matched to groups by position, so a count mismatch means they cannot be
            // paired and nothing is recorded.
            if (names.size() != ids.size()) {
                return;
            }

            int size = names.size();
            // Example: names ["A","B"] and ids ["7","9"] give group A client id "7" and group B
            // "9"; a null id leaves that group unpaired.
            for (int index = 0; index < size; index++) {
                GroupObject mb = (GroupObject) groups.get(index);
                if (mb == null || mb.name == null ||
                        ids.get(index) == null) {
                    continue;
                }
                // 记录组ID
                mb.clientId = (String) ids.get(index);

                GroupInfo gi = new GroupInfo();
                gi.setId(mb.clientId);
                gi.setName(mb.name);
                gi.setMembers(mb.members);
                waitingGroups.add(gi);
            }
            // 进行绑定和追加操作
            if (waitingGroups.size() != 0) {
                // The single member-add result is applied to the whole list, including any group
                // whose id was null.
                recordOpRet(groups, groupDao.addGroupMembers(waitingGroups), 1);
            }
        }
        // 通知监听者
        if (listener != null) {
            // Fires only on paths that reach the end; the early returns above skip it.
            listener.onDataEvent(2, 4,
                    0, 1, null);
        }
    }

    /**
     * Applies downloaded changes to existing groups: renames where the stored name differs, and
     * member adds and removals from a diff against the stored members.
     */
    private void executeModify(List groups) {
        if (groups == null || groups.size() == 0) {
            return;
        }
        Plog.i("GroupDataCtrl",
                "exeMdf() mGroupMdfList size = " + groups.size());

        ensureGroupDao();

        // Runs before any lookup, so it happens even when the method then returns for lack of
        // local groups.
        groupDao.clearGroupFlags();

        // 获取组本地的映射信息
        Map membersMap = loadGroupMap();
        // With no local groups there is nothing to diff against, and no op results are recorded
        // for these groups.
        if (membersMap == null || membersMap.size() == 0) {
            return;
        }

        List groupIds = null;
        List groupNames = null;
        List nameSetSet = null;
        List nameSetMarked = null;

        //由后到前打包
        int cnt = groups.size();
        for (int index = cnt - 1; index >= 0; index--) {
            GroupObject mg = (GroupObject) groups.get(index);
            if (mg == null || StringUtil2.isEmpty(mg.clientId)) {
                groups.remove(index);
                continue;
            }

            // 修改组名
            String oldName = this.groupDao.getGroupName(Integer.valueOf(mg.clientId));
            // clientId must parse as an integer, or Integer.valueOf throws; a group the store has
            // no name for is not renamed.
            if (oldName != null && !oldName.equals(mg.name)) {
                if (groupIds == null) {
                    groupIds = new ArrayList();
                }
                groupIds.add(mg.clientId);
                if (groupNames == null) {
                    groupNames = new ArrayList();
                }
                groupNames.add(mg.name);
            }

            // 修改组好友
            List changeMembers = new ArrayList();
            List deleteMembers = new ArrayList();
            List pmembers = mg.members;
            List om = (List) membersMap.get(mg.clientId);
            // Example: incoming [a,b,c] against stored [b,d] gives member adds [a,c] and removals
            // [d].
            splitDiff(pmembers, om, changeMembers, deleteMembers);

            if (changeMembers.size() != 0) {
                GroupInfo setGi = new GroupInfo();
                setGi.setId(mg.clientId);
                setGi.setMembers(changeMembers);
                if (nameSetSet == null) {
                    nameSetSet = new ArrayList();
                }
                nameSetSet.add(setGi);
            }
            if (deleteMembers.size() != 0) {
                GroupInfo setGi = new GroupInfo();
                setGi.setId(mg.clientId);
                setGi.setMembers(deleteMembers);
                if (nameSetMarked == null) {
                    nameSetMarked = new ArrayList();
                }

                nameSetMarked.add(setGi);
            }
        }
        // Stays true when no rename or member add is needed, so a modify with no removals is
        // reported as successful.
        boolean ret = true;

        // 进行组名修改
        if (groupIds != null && groupIds.size() != 0) {
            // A failed rename or member add returns without recording results, so the server gets
            // no answer for any group in this batch.
            ret = this.groupDao.renameGroups(groupIds, groupNames);
            if (!ret) {
                return;
            }
        }
        // 添加组成员
        if (nameSetSet != null && nameSetSet.size() != 0) {
            // The final result recorded for the batch is the member-removal result when there are
            // removals, otherwise the last step's result.
            ret = this.groupDao.addGroupMembers(nameSetSet);
            if (!ret) {
                return;
            }
        }

        // 删除组成员
        recordOpRet(groups, nameSetMarked != null && nameSetMarked.size() != 0
                ? this.groupDao.removeGroupMembers(nameSetMarked) : ret, 2);
    }

    /**
     * Fills changes with items of s1 that are not in s2 and deletes with items of s2 that are not
     * in s1, using one set that starts as s2.
     */
    private void splitDiff(List s1, List s2, List changes, List deletes) {
        boolean ff = false;
        Iterator it;

        Set set = new HashSet();
        //把所有的客户端ids先放到一个集合里面
        if (s2 != null && s2.size() != 0) {
            it = s2.iterator();
            while (it.hasNext()) {
                set.add((String) it.next());
            }
        }

        // 遍历s1，集合中原来没有的为新增
        if (s1 != null && s1.size() != 0) {
            it = s1.iterator();
            while (it.hasNext()) {
                String ss = (String) it.next();
                // add returns true only for an item that was not in the set; removing it
                // afterwards takes shared items out, so they never reach deletes.
                ff = set.add(ss);
                if (ff) {
                    changes.add(ss);
                }
                set.remove(ss);
            }
        }
        // 集合中剩下的为删除
        if (s2 != null && s2.size() != 0) {
            // Whatever is left in the set came only from s2, so it is a member to remove.
            it = set.iterator();
            while (it.hasNext()) {
                deletes.add((String) it.next());
            }
        }

    }

    /**
     * Deletes downloaded groups from the store by client id and records the results, which also
     * removes their saved-map entries.
     */
    private void executeDelete(List list) {
        if (list == null || list.size() == 0) {
            return;
        }

        Plog.i("GroupDataCtrl", "exeDel size" + list.size());
        // In fast-sync mode, groups absent from the saved map are reported as deleted without
        // touching the store; if none remain, the method stops.
        if (isOpFlag()) {
            // 查找mapGroup中是否已包含组
            Map groupMap = mapDataCtrl.getGroupMap();
            if (groupMap != null && groupMap.size() > 0) {
                int cnt = list.size();
                List t = new ArrayList();
                // 由后到前的删除方式
                for (int i = cnt - 1; i >= 0; i--) {
                    GroupObject mb = (GroupObject) list.get(i);
                    // Only presence in the map is checked, by client id.
                    if (groupMap.get(mb.clientId) == null) {
                        t.add(list.get(i));
                        list.remove(i);
                    }
                }
                addOpRets(t, true, 3);
            }
            if (list.size() == 0) {
                return;
            }
        }

        ensureGroupDao();

        Plog.i("GroupDataCtrl",
                "exeDel() mGroupDelList size = " + list.size());

        // 待删除的组ID
        List waitingIds = new ArrayList();
        List waitingInfos = new ArrayList();
        int cnt = list.size();
        for (int index = 0; index < cnt; index++) {
            GroupObject mb = (GroupObject) list.get(index);
            if (mb == null || StringUtil2.isEmpty(mb.clientId)) {
                // 移除无效的组
                list.remove(index);
                // Stepping the index and count back keeps the loop on the element that shifted
                // into the removed slot.
                index--;
                cnt--;
                continue;
            }

            waitingIds.add(mb.clientId);

            GroupInfo mgi = new GroupInfo();
            mgi.setId(mb.clientId);
            mgi.setMembers(mb.members);
            waitingInfos.add(mgi);
        }
        if (waitingInfos.size() == 0) {
            return;
        }

        // One call deletes the whole batch, and its single result applies to every group in the
        // list.
        boolean nameDele = this.groupDao.deleteGroups(
                waitingIds);

        // 回写MAP和操作结果
        recordOpRet(list, nameDele, 3);
    }


    /**
     * Builds a client-id to GroupInfo map by querying the store for the given groups; returns null
     * when the query finds nothing.
     */
    private Map fetchGroupMap(List members) {
        List modify = new ArrayList();
        // 遍历所有的组
        for (Iterator it = members.iterator(); it.hasNext(); ) {
            GroupObject gb = (GroupObject) it.next();
            if (StringUtil2.isEmpty(gb.clientId)) {
                continue;
            }
            GroupRequest gr = new GroupRequest();
            // Client ids must be integer strings here too, or Integer.valueOf throws.
            gr.setId(Integer.valueOf(gb.clientId).intValue());
            gr.setName(gb.name); // 设置组名
            modify.add(gr);
        }

        // 查询这些组的信息
        ensureGroupDao();
        List modifyList = groupDao.queryGroups(modify);
        if (modifyList == null || modifyList.size() == 0) {
            return null;
        }

        // 按组ID建立映射
        Map map = new HashMap();
        for (Iterator it = modifyList.iterator(); it.hasNext(); ) {
            GroupInfo mgi = (GroupInfo) it.next();
            map.put(mgi.getId(), mgi);
        }

        return map;
    }

    /**
     * Packs every pending op result at once; an empty list ends the result phase.
     */
    private DataList nextPackage() {
        if (opRetList == null || opRetList.size() == 0) {
            nextCode = IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_END;
            return null;
        }

        DataList ret;
        if (packageModel == null) {
            packageModel = new PackageModel();
        }
        ret = packageModel.packOpResults(opRetList);
        // Cleared after packing so the same results are not sent again on the next call.
        opRetList.clear();
        return ret;
    }

    /**
     * 使用存储接口
     */
    private void ensureGroupDao() {
        // Created lazily from the application context and kept until clear() sets it to null.
        if (groupDao == null) {
            groupDao = GroupDaoFactory.getGroupDao(
                    BelnoNorUtils.appContext);
        }
    }

    // 执行一级解包
    private DataList unpackBytes(byte[] bytes) {
        // Decrypts, then decompresses, then reads a JCE DataList; a null at any stage gives null.
        if (bytes == null) {
            return null;
        }
        //解密和解包
        DataList ret = null;
        try {
            byte[] data = CryptoUtil.decrypt(bytes, this.getData());
            if (data != null) {
                // 先解密后解压
                data = CompressUtil.decompress(data);
                if (data != null) {
                    JceInputStream jis = new JceInputStream(data);
                    ret = new DataList();
                    ret.readFrom(jis);
                }
            }

        } catch (Throwable e) {
            // Any Throwable during decoding is logged and turned into null, which callers report
            // as an unpack error.
            Plog.e("GroupDataCtrl", "getDataList() error = " + e.toString());
            return null;
        }

        return ret;
    }

    /**
     * Maps each stored group id to its member list for diffing in executeModify; returns null when
     * the store has no groups.
     */
    private Map loadGroupMap() {
        List modify = groupDao.getAllGroupRequests();

        List allGroupInfos = groupDao.queryGroups(modify);
        if (allGroupInfos == null || allGroupInfos.size() == 0) {
            return null;
        }

        Map membersMap = new HashMap();
        for (Iterator it = allGroupInfos.iterator(); it.hasNext(); ) {
            GroupInfo mgi = (GroupInfo) it.next();
            membersMap.put(mgi.getId(), mgi.getMembers());
        }
        return membersMap;
    }
}
