/*
 * Drives the contact side of a sync round: it reads local contacts in batches, decides for each
 * whether to upload it as an add, update or delete, and packs the result into compressed,
 * encrypted DataList payloads; it also applies server replies back to the contact database.
 * Outbound, getPieceData fills uploadQueue through getEntityData2 and either the map comparison or
 * the plain add path, while pending map entries collect in mapContacts until handleOpRet merges
 * them with the server's per-item results. Inbound, writeBack unpacks add, modify and delete lists
 * into packageModel, and executeOperations writes them through the DAO. Each written item becomes
 * an OpRetObject in opRetList, which getOpRetData later packs for the server. init must run first
 * to reset per-round state, and mapDataCtrl must be set before the map-dependent steps run.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer;

import QQMPS.DataList;

import android.content.Context;
import android.text.TextUtils;

import com.qq.taf.jce.JceInputStream;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.qqpim.sdk.commonfoundation.DataDaoFactory;
import com.tencent.qqpim.sdk.defines.TccErrorCode;
import com.tencent.qqpim.sdk.interfaces.IEntity;
import com.tencent.qqpim.sdk.libs.CryptoUtil;
import com.tencent.qqpim.sdk.object.ContactEntity;
import com.tencent.qqpim.sdk.sync.contact.SYSContactDao;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataListener;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IMapDataCtrl;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.LocalOpRetObj;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.LocalOperateDetail;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.MapContactObject;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.NeedDownloadPhoto;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.NeedUpdatePhoto;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.PhotoObject;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.UploadIEntityObj;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.util.PackageModel;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.OpRetObject;
import com.tencent.qqpim.sdk.utils.CompressUtil;
import com.tencent.qqpim.sdk.utils.ContactFilterUtil;
import com.tencent.qqpim.sdk.utils.Md5Utils;
import com.tencent.qqpim.sdk.utils.log.Plog;
import com.tencent.qqpim.sdk.utils.StringUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

/**
 * @func 通讯录的数据层实现类，包括通讯录的取数据，处理，以及解包，回写等
 */
public class ContactDataCtrl extends DhwDataCtrl
{

    /**
     * 通讯录Dao对象
     */
    private SYSContactDao dao = null;
    /**
     * 所有的联系人ID（用来获取需要同步联系人详情的ID）
     */
    private List allIds = null;
    /**
     * 将要上传的数据队列
     */
    private Queue uploadQueue = null;
    /**
     * 同步时，已经处理过的联系人的ID范围（下标）
     */
    private int readIndex = 0;
    /**
     * 数据的打包和解包相关处理对象
     */
    private PackageModel packageModel = null;
    /**
     * 映射表数据管理类
     */
    private IMapDataCtrl mapDataCtrl = null;
    /**
     * 用于存放更新映射表时的数据
     */
    private Map mapContacts = null;
    /**
     * 照片MD5与联系人ID的对应表
     */
    private Map photoMap = null;
    /**
     * 服务器ID与本地ID的映射
     */
    private Map idMapping = null;
    /**
     * 需要下载的照片信息
     */
    private List needDownloadPhotos = null;
    /**
     * 结果集合
     */
    private List opRetList = null;
    /**
     * 监听类
     */
    private IDhwDataListener listener = null;
    /**
     * 错误码
     */
    private int errorCode = 0;
    /**
     * 本地操作明细类
     */
    private LocalOperateDetail operateDetail = null;
    /**
     * 本次通讯录初始化过程中需要过滤的联系人个数（因电话号码不合法等情况 该联系人被过滤）
     */
    private int illegalCount = 0;
    /**
     * 数据下一步状态
     */
    private IDhwDataCtrl.IDHW_NEXT_CODE nextCode;
    /**
     * 帐号
     */
    private String accountKey = null;

    /**
     * 构造函数 设置帐号名
     * 
     * @param accountKey
     */
    public ContactDataCtrl(String accountKey) {
        // Status 1 is handed to the base class first; the account key is what setMapDataCtrl and
        // mergeMapContacts pass to a new MapDataCtrl when none is supplied.
        setStatus(1);
        this.accountKey = accountKey;
    }

    /**
     * 是否读取完成
     */
    private boolean readFinished = false;

    /**
     * @param readFinished
     *            是否读取完成
     */
    private void setReadFinished(boolean readFinished) {
        // getEntityData2 sets this to true once the last batch of ids is scheduled, and
        // pollUploadList and the delete pass act on the end of input only after that; init sets it
        // back to false.
        this.readFinished = readFinished;
    }

    /**
     * add操作后更新本地数据
     * 
     * @param elist
     * @param vList
     * @return 返回结果---> 错误码
     */
    private int exeAdd2(List elist, List vList) {
        // elist holds entities from the server and vList the server ids at the same positions.
        // Empty or mismatched lists count as nothing to do and return ERROR_NONE rather than SUCC,
        // so executeOperations does not treat them as a DB error.
        if (elist == null || elist.size() == 0 || vList == null || vList.size() != elist.size()) {
            Plog.i("ContactDataCtrl", "exeAdd() size = 0");
            return IDhwDataCtrl.IDHW_ERROR_CODE.ERROR_NONE.toInt();
        }
        int ret_code = IDhwDataCtrl.IDHW_ERROR_CODE.SUCC.toInt();
        try {
            ensureDao();

            // The size is captured before conflicts are removed, so the progress event at the end
            // reports the count received, not the count actually inserted.
            int elistSize = elist.size();
            Plog.i("ContactDataCtrl", "exeAdd() size = " + elistSize);

            if (isOpFlag()) {
                Map map = mapDataCtrl.getUpdatedMap();
                if (map != null && map.size() > 0) {
                    List conflict_origin = null;
                    List conflict_remote = null;
                    // The loop walks backwards so that removing index i from both lists never
                    // shifts an index still to be visited, and elist and vList stay paired. An
                    // entry whose server id is already a key of the updated map is not inserted;
                    // its id and server id are recorded as a successful add result instead, and
                    // recordOpRet does nothing when no such entry was found because both lists are
                    // still null.
                    for (int i = elistSize - 1; i >= 0; i--) {
                        Object object = map.get(vList.get(i));
                        if (object != null) {
                            if (conflict_origin == null) {
                                conflict_origin = new ArrayList();
                            }
                            if (conflict_remote == null) {
                                conflict_remote = new ArrayList();
                            }
                            final IEntity ie = (IEntity) elist.get(i);
                            conflict_origin.add(ie.getId());
                            elist.remove(i);
                            conflict_remote.add((Integer) vList.get(i));
                            vList.remove(i);
                        }
                    }
                    /*
                     * 处理conflict
                     */
                    recordOpRet(conflict_origin, conflict_remote, true, 1);
                }
            }
            // Only the entries left after conflict removal are inserted; if every entry was a
            // conflict nothing reaches the DAO, but the progress event is still sent.
            if (elist.size() != 0) {
                // This local list shadows the field: it only collects the new local ids in elist
                // order, which dispatchOpRet pairs with vList and codes by index.
                ArrayList opRetList = new ArrayList();
                int codes[] = new int[elist.size()];
                // A false result aborts with EXE_DB_ERROR before any add results are recorded;
                // otherwise per-item insert failures travel in codes and become status 2 results.
                boolean bRet = addEntities(elist, opRetList, codes);
                if (bRet == false) {
                    return IDhwDataCtrl.IDHW_ERROR_CODE.EXE_DB_ERROR.toInt();
                }
                /*
                 * 处理结果集(add)
                 */
                dispatchOpRet(opRetList, vList, codes, 1);
            }
            // Status 4 is sent with max and progress both set to the size before conflict removal.
            notifyListener(4, elistSize, elistSize, null);
        } catch (Throwable e) {
            // Any exception, whether from mapDataCtrl, the DAO or result handling, becomes
            // EXE_DB_ERROR; results already added to opRetList before the failure stay there.
            ret_code = IDhwDataCtrl.IDHW_ERROR_CODE.EXE_DB_ERROR.toInt();
        }
        return ret_code;
    }

    /**
     * modify操作后更新本地数据
     * 
     * @param elist
     * @param vList
     * @return 返回结果---> 错误码
     */
    private int exeModify(List elist, List vList) {
        // Same pairing rule as exeAdd2: elist holds modified entities and vList their server ids,
        // and empty or mismatched input returns ERROR_NONE.
        if (elist == null || elist.size() == 0 || vList == null || vList.size() != elist.size()) {
            Plog.i("ContactDataCtrl", "exeMdf() size = 0");
            return IDhwDataCtrl.IDHW_ERROR_CODE.ERROR_NONE.toInt();
        }
        try {
            ensureDao();
            int elistSize = elist.size();
            Plog.i("ContactDataCtrl", "exeMdf() size = " + elistSize);
            if (isOpFlag()) {
                Map map = mapDataCtrl.getUpdatedMap();
                if (map != null && map.size() > 0) {
                    List conflict_remote = null;
                    List conflict_item = null;
                    // Backward walk as in exeAdd2 with the test inverted: an entry whose server id
                    // is not a key of the updated map has no local counterpart to modify, so it is
                    // moved into conflict_item and conflict_remote to be inserted.
                    for (int i = elistSize - 1; i >= 0; i--) {
                        Object object = map.get(vList.get(i));
                        if (object == null) {
                            if (conflict_remote == null) {
                                conflict_remote = new ArrayList();
                            }
                            if (conflict_item == null) {
                                conflict_item = new ArrayList();
                            }
                            conflict_remote.add((Integer) vList.get(i));
                            vList.remove(i);
                            IEntity ie = (IEntity) elist.get(i);
                            conflict_item.add(ie);
                            elist.remove(i);
                        }
                    }
                    // 映射表中没有的记录按新增写入数据库
                    if (conflict_item != null && conflict_item.size() > 0) {
                        // These inserted items are dispatched with opType 2, so they are reported
                        // to the server and counted as modifications, not as adds.
                        int conflictSize = conflict_item.size();
                        ArrayList opRetList = new ArrayList();
                        int codes[] = new int[conflictSize];
                        boolean bRet = addEntities(conflict_item, opRetList, codes);
                        if (!bRet) {
                            return IDhwDataCtrl.IDHW_ERROR_CODE.EXE_DB_ERROR.toInt();
                        }
                        /*
                         * 处理结果集
                         */
                        dispatchOpRet(opRetList, conflict_remote, codes, 2);
                    }
                }
            }
            if (elist.size() > 0) {
                // codes keeps the array default of zero for every entry and is passed on as the
                // per-item result codes, because updateEntities reports only one boolean for the
                // whole batch.
                int[] codes = new int[elist.size()];
                boolean bRet = dao.updateEntities(elist);
                if (!bRet) {
                    return IDhwDataCtrl.IDHW_ERROR_CODE.EXE_DB_ERROR.toInt();
                }
                List opRetList = new ArrayList();
                // Each result slot carries the entity's own id, and null is kept in place for a
                // null entity so positions still line up with vList.
                for (int i = 0; i < elist.size(); i++) {
                    IEntity e = (IEntity) elist.get(i);
                    if (e != null) {
                        opRetList.add(e.getId());
                    } else {
                        opRetList.add(null);
                    }
                }
                /*
                 * 处理结果集(modify)
                 */
                dispatchOpRet(opRetList, vList, codes, 2);
            }
            notifyListener(4, elistSize, elistSize, null);
        } catch (Throwable e) {
            // Failure returns straight from the catch; a DB error from either the insert path or
            // the update path yields the same EXE_DB_ERROR.
            return IDhwDataCtrl.IDHW_ERROR_CODE.EXE_DB_ERROR.toInt();
        }
        return IDhwDataCtrl.IDHW_ERROR_CODE.SUCC.toInt();
    }

    /**
     * delete操作后更新本地数据
     * 
     * @param elist
     * @param vList
     * @return 返回结果---> 错误码
     */
    private int exeDelete(List elist, List vList) {
        // Here elist holds local id strings to delete and vList the matching revisions from the
        // server; a null or empty elist means there is nothing to delete.
        if (elist == null || elist.size() == 0) {
            Plog.i("ContactDataCtrl", "exeDel() size = 0");
            return IDhwDataCtrl.IDHW_ERROR_CODE.ERROR_NONE.toInt();
        }
        // ensureDao runs before the try, so an exception raised there reaches the caller instead
        // of being mapped to EXE_DB_ERROR.
        ensureDao();
        int elistSize = elist.size();
        Plog.i("ContactDataCtrl", "exeDel() size = " + elistSize);
        try {
            if (isOpFlag()) {
                Map map = mapDataCtrl.getUpdatedMap();
                if (map != null && map.size() > 0) {
                    List conflict_origin = null;
                    List conflict_remote = null;
                    // An id whose revision is not a key of the updated map is not deleted locally;
                    // it is recorded directly as a successful delete result with opType 3.
                    for (int i = elistSize - 1; i >= 0; i--) {
                        Object object = map.get(vList.get(i));
                        if (object == null) {
                            if (conflict_origin == null) {
                                conflict_origin = new ArrayList();
                            }
                            if (conflict_remote == null) {
                                conflict_remote = new ArrayList();
                            }
                            conflict_origin.add((String) elist.get(i));
                            elist.remove(i);
                            conflict_remote.add((Integer) vList.get(i));
                            vList.remove(i);
                        }
                    }
                    recordOpRet(conflict_origin, conflict_remote, true, 3);
                }
            }
            if (elist.size() > 0) {
                // deleteEntities answers with one boolean for the whole list; a false result
                // returns EXE_DB_ERROR before any delete results are recorded.
                IDao.ENUM_IDaoReturnValue bRet = dao.deleteEntities(elist) ? IDao.ENUM_IDaoReturnValue.ACTION_SUCCEED
                        : IDao.ENUM_IDaoReturnValue.ACTION_FAILED;
                if (bRet != IDao.ENUM_IDaoReturnValue.ACTION_SUCCEED) {
                    return IDhwDataCtrl.IDHW_ERROR_CODE.EXE_DB_ERROR.toInt();
                }
                List opRetList = new ArrayList();
                int[] codes = new int[elist.size()];
                // dispatchOpRet is called on every pass, but its length check requires opRetList,
                // vList and codes to match, and opRetList grows by one each pass, so the call only
                // does its work on the final pass. Example: three ids give calls with list sizes
                // 1, 2 and 3 against codes of length 3, and only the third records results.
                for (int i = 0; i < elist.size(); i++) {
                    opRetList.add((String) elist.get(i));
                    // 联系人删除成功
                    if (bRet == IDao.ENUM_IDaoReturnValue.ACTION_SUCCEED) {
                        codes[i] = TccErrorCode.TCC_ERR_NONE.getCode();
                    } else {
                        codes[i] = TccErrorCode.TCC_ERR.getCode();
                    }
                    /*
                     * 处理结果集(delete)
                     */
                    dispatchOpRet(opRetList, vList, codes, 3);
                }
            }
            notifyListener(4, elistSize, elistSize, null);
        } catch (Throwable ex) {
            Plog.e("ContactDataCtrl", "exeDel() " + ex.toString());
            // The whole stack trace is written to the error log one frame at a time before
            // EXE_DB_ERROR is returned.
            StackTraceElement[] st = ex.getStackTrace();
            if (st != null) {
                for (StackTraceElement sTraceElement : st) {
                    if (sTraceElement != null) {
                        Plog.e("ContactDataCtrl", sTraceElement.toString());
                    }
                }
            }
            return IDhwDataCtrl.IDHW_ERROR_CODE.EXE_DB_ERROR.toInt();
        }
        return IDhwDataCtrl.IDHW_ERROR_CODE.SUCC.toInt();
    }

    /**
     * Inserts the entities; opRetList gets each new local id (null when the insert failed) and
     * codes the matching TccErrorCode.
     */
    private boolean addEntities(List elist, List opRetList, int[] codes) {
        // The array is read by position, pairing added[i] with the i-th input entity and with
        // codes[i], which is why callers size codes to the input list.
        IEntity[] added = dao.insertEntities(elist);
        for (int i = 0; i < added.length; i++) {
            opRetList.add(added[i] == null ? null : added[i].getId());
            codes[i] = added[i] == null ? TccErrorCode.TCC_ERR.getCode() : TccErrorCode.TCC_ERR_NONE.getCode();
        }
        return true;
    }

    /**
     * 更新IDMAPPING
     * 
     * @param localList
     *            本地ID
     * @param remoteIdList
     *            远程ID
     */
    private void putIdMapping(List localList, List remoteIdList) {
        // idMapping maps server id to local id and is created lazily; pairs with a null on either
        // side are skipped and a repeated server id keeps the last local id. getNeedUpdatePhoto
        // uses it to find the local contact for a photo that arrived without a local id.
        int size = localList.size();
        if (idMapping == null) {
            idMapping = new HashMap();
        }
        for (int i = 0; i < size; i++) {
            if (remoteIdList.get(i) != null && localList.get(i) != null) {
                idMapping.put((Integer) remoteIdList.get(i), (String) localList.get(i));
            }
        }
    }

    /**
     * @func 把组包后的返回结果 拆包 同时将结果更新回本地数据库
     * @param dlist
     *            组包后的返回结果
     */
    private int applyDataList(DataList dlist) {
        if (packageModel == null) {
            packageModel = new PackageModel();
        }
        // 拆包 获取到add modify delete等操作条件
        int ret_code = IDhwDataCtrl.IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
        // ret_code starts as UNPACKAGE_ERROR, so an exception thrown while unpacking is logged and
        // reported the same as an unpack failure the model returns itself.
        try {
            ret_code = packageModel.unpackContacts(dlist);
        } catch (Exception e) {
            Plog.i("ContactDataCtrl", "generateUpdateList() e = " + e.toString());
        }

        // 拆包是否成功
        if (ret_code != IDhwDataCtrl.IDHW_ERROR_CODE.SUCC.toInt()) {
            return ret_code;
        }
        // Photo requests are taken before the size check, so getNeedUpdatePhoto sees them even when
        // the operations are applied later.
        needDownloadPhotos = packageModel.getPhotoRequests();
        // 不足200条时直接返回成功
        if (packageModel.getEntityCount() < 200) {
            // Below 200 entities nothing is written yet: the unpacked operations stay in
            // packageModel and reach the database later when getResultCode calls
            // executeOperations; at 200 or more they are applied here at once.
            return IDhwDataCtrl.IDHW_ERROR_CODE.SUCC.toInt();
        }
        // 执行将拆包的数据回写到 本地数据库操作
        return executeOperations();
    }

    /**
     * 打包IEntity 作为上传的数据格式 UpLoadObject
     * 
     * @param ientity
     * @param time
     * @param localVersion
     * @param photoFlag
     * @param opType
     * @return
     */
    private UploadIEntityObj buildUploadObject(IEntity ientity, long time, int localVersion, String photoFlag, UploadIEntityObj.OPTYPE opType) {
        // localVersion is the server id taken from the contact map and is only set for UPDATE and
        // DELETE, while the modified time becomes the version only for ADD and UPDATE. Example: an
        // UPDATE built with localVersion 7 and time 1000 carries server id 7 and version 1000.
        if (ientity == null) {
            return null;
        }
        UploadIEntityObj uploadObj = new UploadIEntityObj();
        uploadObj.setOpType(opType);
        uploadObj.setLocalId(ientity.getId());
        if (opType == UploadIEntityObj.OPTYPE.UPDATE || opType == UploadIEntityObj.OPTYPE.DELETE) {
            // 此处添加serverId
            uploadObj.setServerId(localVersion);
        }
        if (opType == UploadIEntityObj.OPTYPE.ADD || opType == UploadIEntityObj.OPTYPE.UPDATE) {
            uploadObj.setVersion(time);
        }
        // The operateDetail counters move as written here: a DELETE raises pendingConflict, an ADD
        // raises pendingDelete, and an UPDATE raises neither.
        if (operateDetail != null) {
            if (opType == UploadIEntityObj.OPTYPE.DELETE) {
                operateDetail.pendingConflict++;
            } else if (opType == UploadIEntityObj.OPTYPE.ADD) {
                operateDetail.pendingDelete++;
            }
        }
        uploadObj.setReadOnly(true);
        uploadObj.setEntity(ientity);
        // A non-null photoFlag is the photo MD5 from getPhotoMd5; it marks the object as
        // conflicted and is sent as the remote key.
        if (photoFlag != null) {
            uploadObj.setConflicted(true);
            uploadObj.setRemoteKey(photoFlag);
        }
        return uploadObj;
    }

    /**
     * 记录执行过程中映射表的数据（通过getAddedMap() 后进行更改后 saveContactMap()）
     * 
     * @param localId
     * @param time
     * @param photoFlag
     * @param opType
     *            操作
     */
    private void recordMapContact(String localId, long time, String photoFlag, UploadIEntityObj.OPTYPE opType) {
        // Entries are keyed by local id, so a later record for the same contact in the same round
        // replaces the earlier one. The photo MD5 is kept in contactName and removed is set false
        // only when a photo exists; these pending entries reach the saved map through
        // mergeMapContacts once the server answers.
        MapContactObject mapObject = new MapContactObject();
        mapObject.contactId = localId;
        mapObject.modifiedTime = time;
        if (photoFlag != null) {
            mapObject.removed = false;
            mapObject.contactName = photoFlag;
        }
        if (opType == UploadIEntityObj.OPTYPE.ADD) {
            mapObject.opType = MapContactObject.ContactOpType.ADD;
        } else if (opType == UploadIEntityObj.OPTYPE.UPDATE) {
            mapObject.opType = MapContactObject.ContactOpType.UPDATE;
        } else if (opType == UploadIEntityObj.OPTYPE.DELETE) {
            mapObject.opType = MapContactObject.ContactOpType.DELETE;
        }
        if (mapContacts == null) {
            mapContacts = new HashMap();
        }
        mapContacts.put(localId, mapObject);
    }

    /**
     * 将结果添加到结果集
     * 
     * @param localId
     * @param serverId
     * @param status
     *            操作状态（true成功/false失败）
     * @param opType
     *            操作标记
     */
    private void recordOpRet(List localId, List serverId, boolean status, int opType) {
        // Every entry gets the caller's status and no timestamp, and the local id travels in the
        // errorMsg field as in addOpRetObjects. Both lists are read by the same index, so serverId
        // must be at least as long as localId.
        if (localId == null || serverId == null) {
            return;
        }
        if (opRetList == null) {
            opRetList = new ArrayList();
        }
        int len = localId.size();
        for (int i = 0; i < len; i++) {
            OpRetObject ret = new OpRetObject();
            ret.setOpType(opType);
            ret.setErrorMsg((String) localId.get(i));
            ret.setServerId((Integer) serverId.get(i));
            ret.setStatus(status ? 1 : 2);
            opRetList.add(ret);
        }
    }

    /**
     * 调度更新远程操作结果数据
     * 
     * @param localId
     * @param serverId
     * @param codes
     * @param opType
     */
    private void dispatchOpRet(List localId, List serverId, int[] codes, int opType) {
        // TODO 以下情况是否需要排除？
        if (localId != null && serverId != null && codes != null && localId.size() == serverId.size() && localId.size() == codes.length) {
            // 更新ID映射表
            putIdMapping(localId, serverId);

            // If the three inputs differ in length nothing is recorded at all: no id mapping, no
            // results and no map change. Deletes need no database read; adds and modifies re-read
            // the written contacts so each result can carry the stored modified time.
            if (opType == 3) { // 删除操作
                // 更新结果集
                addOpRetObjects(localId, serverId, codes, opType, null);
                // 更新MAP
                removeMapContacts(localId, codes);
            }
            // ADD|MOD情况 处理机制相同
            else {
                // 根据ID查询DB中的Contact
                IEntity[] ientitys = queryEntities(localId);

                // Entities are keyed by id so they can be matched back to localId positions; an
                // entity with an empty id is left out, which makes its result fail in
                // addOpRetObjects and skips it in saveMapContacts.
                Map entityMap = new HashMap(); // 按ID保存在MAP列表中
                if (ientitys != null) {
                    for (IEntity entity : ientitys) {
                        if (entity != null && !TextUtils.isEmpty(entity.getId())) {
                            entityMap.put(entity.getId(), entity);
                        }
                    }
                }
                // 更新结果集
                addOpRetObjects(localId, serverId, codes, opType, entityMap);
                // 更新Map
                saveMapContacts(localId, serverId, codes, entityMap);
            }
        }
    }

    /**
     * 更新结果集
     * 
     * @param localId
     * @param serverId
     * @param codes
     * @param opType
     *            1:add 2:modify 3:delete
     * @param entityMap
     */
    private void addOpRetObjects(List localId, List serverId, int[] codes, int opType, Map entityMap) {
        // Status 1 marks success and 2 failure. For add and modify, a success is turned into 2
        // when the contact could not be re-read, and the value countMatching returns for the
        // entity becomes the result timestamp. Example: three adds with codes all equal to
        // TCC_ERR_NONE where one id is missing from entityMap give statuses 1, 1, 2 and succ_count
        // 2.
        Plog.i("ContactDataCtrl", "generalOpret()");
        if (opRetList == null) {
            opRetList = new ArrayList();
        }
        if (operateDetail == null) {
            operateDetail = new LocalOperateDetail();
        }
        int succ_count = 0;
        int localIdSize = localId.size();
        for (int i = 0; i < localIdSize; i++) {
            OpRetObject ret = new OpRetObject();
            ret.setOpType(opType);
            ret.setErrorMsg((String) localId.get(i));
            ret.setServerId((Integer) serverId.get(i));
            if (codes[i] == TccErrorCode.TCC_ERR_NONE.getCode()) {
                ret.setStatus(1);
                succ_count++;
                if (opType == 1 || opType == 2) {
                    if (entityMap != null) {
                        IEntity ientity = (IEntity) entityMap.get(localId.get(i));
                        if (ientity != null) {
                            long modifiedTime = ientity.countMatching(IEntity.ENUM_FILTER.FILTER_CONTACT_NO_GROUP);
                            ret.setTimestamp(modifiedTime);
                        } else {
                            ret.setStatus(2);
                            succ_count--;
                        }
                    }
                }
            } else {
                ret.setStatus(2);
            }
            opRetList.add(ret);
        }
        // The success count goes to a different operateDetail counter per opType: remoteDelete for
        // 1, conflictCount for 2 and skipCount for 3.
        if (operateDetail != null) {
            if (opType == 1) {
                int rdel = operateDetail.getRemoteDelete();
                rdel += succ_count;
                operateDetail.setRemoteDelete(rdel);
            } else if (opType == 2) {
                int conflict = operateDetail.getConflictCount();
                conflict += succ_count;
                operateDetail.setConflictCount(conflict);
            } else if (opType == 3) {
                int skip = operateDetail.getSkipCount();
                skip += succ_count;
                operateDetail.setSkipCount(skip);
            }
        }
    }

    /**
     * 更新MAP（ID mapping）
     * 
     * @param localId
     * @param serverId
     * @param codes
     * @param contactMap
     */
    private void saveMapContacts(List localId, List serverId, int[] codes, Map contactMap) {
        Plog.i("ContactDataCtrl", "saveMap()");
        // Only the two list lengths are compared; codes is not read, and an entry whose insert
        // failed is left out because its null id finds no entity in contactMap.
        int localIdSize = localId != null ? localId.size() : 0;
        int serverIdSize = serverId != null ? serverId.size() : 0;
        if (localIdSize != serverIdSize) // 操作结果信息错误
        {
            return;
        }
        // The whole contact map is loaded, changed in place and saved back in one call at the end.
        // An entry is written only when its entity was re-read and has a non-null id and a
        // non-zero modified time. Example: server id 42 and time 1000 turn an existing entry into
        // version 42, time 1000, removed true, or else create a new entry with that version and
        // time.
        Map map = mapDataCtrl.getContactMap();
        for (int i = 0; i < localIdSize; i++) {
            if (contactMap != null) {
                IEntity ientity = (IEntity) contactMap.get(localId.get(i));
                if (ientity != null) {
                    String id = ientity.getId();
                    long modifiedTime = ientity.countMatching(IEntity.ENUM_FILTER.FILTER_CONTACT_NO_GROUP);
                    if (id != null && modifiedTime != 0) {
                        MapContactObject object = (MapContactObject) map.get(id);
                        if (object != null) {
                            object.version = (Integer) serverId.get(i);
                            object.modifiedTime = modifiedTime;
                            object.removed = true;
                        } else {
                            object = new MapContactObject();
                            object.contactId = id;
                            object.version = (Integer) serverId.get(i);
                            object.modifiedTime = modifiedTime;
                            map.put(id, object);
                        }
                    }
                }
            }
        }
        mapDataCtrl.saveContactMap(map);
    }

    /**
     * 设置错误码
     * 
     * @param code
     */
    private void setErrorCode(int code) {
        errorCode = code;
    }

    /**
     * 从待上传的队列中获取UploadIEntityObject
     * 
     * @param maxLength
     *            可取的上限
     * @return List UploadIEntityObject
     */
    private List pollUploadList(int maxLength) {
        // Takes up to maxLength objects in queue order and returns null, not an empty list, when
        // the queue is empty. nextCode becomes DATA_STATUS_END only once reading has finished and
        // the queue is drained, so the caller keeps asking while batches remain. Example: 5 queued
        // with maxLength 3 returns 3 and leaves 2.
        Queue q = getUploadQueue();
        List result = null;
        if (q == null || q.size() == 0) {
            Plog.i("ContactDataCtrl", "getData() no data");
            if (isReadFinished()) {
                nextCode = IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_END;
            }
        } else {
            Plog.i("ContactDataCtrl", "needUploadContact.size() = " + q.size());
            result = new ArrayList();
            for (int i = 0; i < maxLength && q.peek() != null; i++) {
                UploadIEntityObj uploadObj = (UploadIEntityObj) q.poll();
                result.add(uploadObj);
            }
            if (isReadFinished() && q.size() == 0) {
                nextCode = IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_END;
            }
            if (result.size() > 0) {
                // Event 9 is sent only when at least one object was taken.
                notifyListener(9, 0, 0, null);
            }
        }
        return result;
    }

    /**
     * 处理服务器操作的返回数据
     * 
     * @param dlist
     * @return
     */
    private int handleOpRetList(DataList dlist) {
        // The merge with mapContacts and the save run whether or not unpacking succeeded; the
        // unpack code is returned unchanged.
        if (packageModel == null) {
            packageModel = new PackageModel();
        }
        int ret = IDhwDataCtrl.IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
        try {
            ret = packageModel.unpackOpResults(dlist);
        } catch (Exception e) {
            Plog.e("ContactDataCtrl", "handleOpRet(DataList dlist)" + e.toString());
        }
        Map resultMap = packageModel.getOpResults();
        Map map = mergeMapContacts(mapContacts, resultMap);
        mapDataCtrl.saveContactMap(map);
        return ret;
    }

    /**
     * 删除操作后 在MAP列表中移除相关项
     * 
     * @param list
     * @param codes
     */
    private void removeMapContacts(List list, int[] codes) {
        // codes must line up with list by index. An id leaves the saved map only when its code
        // equals TCC_ERR_NONE and an entry exists, and an empty map returns without saving.
        if (list == null || codes == null || list.size() != codes.length) {
            return;
        }
        Plog.i("ContactDataCtrl", "delMap()");
        Map map = mapDataCtrl.getContactMap();
        if (map == null || map.size() == 0) {
            return;
        }
        int len = list.size();
        for (int i = 0; i < len; i++) {
            if (codes[i] == TccErrorCode.TCC_ERR_NONE.getCode() && map.get(list.get(i)) != null) {
                map.remove(list.get(i));
            }
        }
        mapDataCtrl.saveContactMap(map);
    }

    /**
     * 打包dlist 用于上传
     * 
     * @param dlist
     * @return
     */
    private byte[] packData(DataList dlist) {
        // The steps run in a fixed order that unpackData reverses: serialize, compress, then
        // encrypt with the key from getData(). A failed step records ZIP_ERROR or ENCRYPT_ERROR
        // and yields null; a null dlist, as when nothing was queued, returns null without setting
        // any code.
        if (dlist == null) {
            return null;
        }
        //  package  data
        byte[] byteData = dlist.toByteArray();
        // 压缩
        byteData = CompressUtil.compress(byteData);
        if (byteData == null) {
            setErrorCode(IDhwDataCtrl.IDHW_ERROR_CODE.ZIP_ERROR.toInt());
            return null;
        }
        // 加密
        byteData = CryptoUtil.encrypt(byteData, getData());
        if (byteData == null) {
            setErrorCode(IDhwDataCtrl.IDHW_ERROR_CODE.ENCRYPT_ERROR.toInt());
        }
        if (byteData != null) {
            Plog.i("ContactDataCtrl", "bytes lenth:" + byteData.length);
        }
        return byteData;
    }

    /**
     * 合并MAP列表
     * 
     * @param contacts
     *            老数据
     * @param result
     *            操作结果
     * @return 合后数据
     */
    private Map mergeMapContacts(Map contacts, Map result) {
        // result is keyed by local id. An ADD takes the pending entry from contacts and stores it
        // with version set to the result code; an UPDATE copies only the pending modified time and
        // photo MD5 onto an existing saved entry; a DELETE drops the saved entry. A key without a
        // pending entry is ignored for ADD and UPDATE.
        if (result == null) {
            return null;
        }
        if (mapDataCtrl == null) {
            mapDataCtrl = new MapDataCtrl(this.accountKey);
        }
        Map map = mapDataCtrl.getContactMap();
        if (map == null) {
            map = new HashMap();
        }
        Set set = result.entrySet();
        for (Iterator i = set.iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            String key = (String) entry.getKey();
            LocalOpRetObj value = (LocalOpRetObj) entry.getValue();
            if (value.opType == LocalOpRetObj.LocalOpRetObjOpType.ADD) {
                if (contacts != null) {
                    MapContactObject object = (MapContactObject) contacts.get(key);
                    if (object != null) {
                        object.contactId = key;
                        object.version = value.resultCode;
                        map.put(key, object);
                    }
                }
            } else if (value.opType == LocalOpRetObj.LocalOpRetObjOpType.UPDATE) {
                if (contacts != null) {
                    MapContactObject object = (MapContactObject) contacts.get(key);
                    if (object != null) {
                        long time = object.modifiedTime;
                        String flag = object.contactName;
                        MapContactObject def = (MapContactObject) map.get(key);
                        if (def != null) {
                            def.modifiedTime = time;
                            def.contactName = flag;
                        }
                    }
                }
            } else if (value.opType == LocalOpRetObj.LocalOpRetObjOpType.DELETE) {
                map.remove(key);
            }
        }
        return map;
    }

    /**
     * 通知监听状态
     * 
     * @param status
     * @param max
     * @param progress
     * @param content
     */
    private void notifyListener(int status, int max, int progress, Object content) {
        // Events go out with type 1 and are dropped when no listener is set, so none are sent
        // after clear().
        if (listener != null) {
            listener.onDataEvent(1, status, max, progress, content);
        }
    }

    /**
     * 填充需要上传的对象队列
     */
    private void fillUploadQueue() {
        // The database is read again only once every queued object has been taken, so each
        // getPieceData call reads at most one more batch of ids.
        Queue q = getUploadQueue();
        if (q == null || q.size() == 0) {
            ensureDao();
            readNeedUploadList2();
        }
    }

    /**
     * 保证dao不为空
     */
    private void ensureDao() {
        if (dao == null) {
            // Flag 1 is passed to the factory and the result is cast to SYSContactDao; it is
            // cached until init or clear sets dao back to null.
            dao = (SYSContactDao) DataDaoFactory.getDataDaoByFlag(1, getContext());
        }
    }

    /**
     * 获取所有需要上传的对象存入UploadContact队列，判断上传方式，形成fastsync
     * 用的mapDataCtrl型或slowsync用的
     * UpdateList集合，同时根据上传方式更新映射表（通过getAddedMap
     * ()后进行更改后setNewMap()）
     */
    private void readNeedUploadList2() {
        // 获取所有名单
        List elist = getEntityData2();
        // An empty batch can still end the round: with the op flag set and reading finished,
        // deletes are computed from the contact map. Otherwise isOpFlag() chooses the map
        // comparison over queuing every contact as an add.
        if (elist == null || elist.size() == 0) {
            Plog.i("ContactDataCtrl", "readNeedUploadList() elist == null || elist.size() == 0");
            if (isOpFlag() && isReadFinished()) {
                // 计算已删除联系人列表
                handleNeedDel2();
            }
        } else {
            if (uploadQueue == null) {
                uploadQueue = new LinkedList();
            }
            if (isOpFlag()) { // 快速对比
                handleFastSync3(elist);
            } else {// 慢速
                handleSlowSync2(elist);
            }
        }
    }

    /**
     * 计算已经删除的联系人列表
     */
    private void handleNeedDel2() {
        // Any contact-map key that is not in allIds is queued as a DELETE carrying the stored
        // version as server id, and recorded in mapContacts with time 0. allIds is taken before
        // illegal contacts are filtered out, so a filtered contact is not deleted. Example: map
        // keys 1, 2, 3 with allIds 1 and 3 queue one delete, for 2.
        Plog.i("ContactDataCtrl", "handleNeedDel()");
        Map map = mapDataCtrl.getContactMap();
        if (map == null) {
            return;
        }
        if (uploadQueue == null) {
            uploadQueue = new LinkedList();
        }
        Set set = map.entrySet();
        Boolean boolReserved = false;
        Map contactInDb = new HashMap();
        if (allIds != null && allIds.size() > 0) {
            for (int i = 0; i < allIds.size(); i++) {
                contactInDb.put((String) allIds.get(i), true); // just add a
                                                                // true value
            }
        }
        Plog.i("ContactDataCtrl", "contactInDb size " + contactInDb.size());
        for (Iterator i = set.iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            boolReserved = (Boolean) contactInDb.get(entry.getKey());
            if (boolReserved == null) { // if this id not in the
                // contacts
                // allIdList",add it to del
                // list
                MapContactObject mapObject = (MapContactObject) entry.getValue();
                if (mapObject != null) {
                    UploadIEntityObj object = new UploadIEntityObj();
                    object.setOpType(UploadIEntityObj.OPTYPE.DELETE);
                    object.setLocalId(mapObject.contactId);
                    object.setServerId(mapObject.version);
                    uploadQueue.offer(object);

                    recordMapContact(mapObject.contactId, 0, null, UploadIEntityObj.OPTYPE.DELETE);
                }
            }
        }
    }

    /**
     * 执行服务器返回的操作（添加，修改，删除）
     */
    private int executeOperations() {
        // Adds run first, then modifies, then deletes, and a failure in one does not stop the
        // others. Event 10 is sent only when at least one list is non-empty. The result is
        // EXE_DB_ERROR if any step returned it and SUCC otherwise, including the ERROR_NONE
        // returns for empty lists.
        int ret = IDhwDataCtrl.IDHW_ERROR_CODE.SUCC.toInt();
        if (packageModel != null) {
            if (packageModel.getAddedEntities() != null && packageModel.getAddedEntities().size() > 0
                    || packageModel.getModifiedEntities() != null && packageModel.getModifiedEntities().size() > 0
                    || packageModel.getDeletedIds() != null && packageModel.getDeletedIds().size() > 0) {
                notifyListener(10, 0, 0, null);
            }
            // pendingAdd grows by the number of added entities and pendingUpdate by the number of
            // deleted ids, as written.
            if (operateDetail != null) {
                int pa = packageModel.getAddedEntities() == null ? 0 : packageModel.getAddedEntities().size();
                operateDetail.pendingAdd += pa;

                pa = packageModel.getDeletedIds() == null ? 0 : packageModel.getDeletedIds().size();
                operateDetail.pendingUpdate += pa;
            }
            int code = exeAdd2(packageModel.getAddedEntities(), packageModel.getAddedIds());
            int code2 = exeModify(packageModel.getModifiedEntities(), packageModel.getModifiedIds());
            int code3 = exeDelete(packageModel.getDeletedIds(), packageModel.getDeletedRevisions());

            // 释放内存
            packageModel.clearEntities();
            ret = (code == IDhwDataCtrl.IDHW_ERROR_CODE.EXE_DB_ERROR.toInt() || code2 == IDhwDataCtrl.IDHW_ERROR_CODE.EXE_DB_ERROR.toInt() || code3 == IDhwDataCtrl.IDHW_ERROR_CODE.EXE_DB_ERROR
                    .toInt()) ? IDhwDataCtrl.IDHW_ERROR_CODE.EXE_DB_ERROR.toInt() : IDhwDataCtrl.IDHW_ERROR_CODE.SUCC.toInt();
        }
        return ret;
    }

    /**
     * 获取返回结果的集合，打包结果集用于返回服务端
     * 
     * @return
     */
    private DataList packOpRet() {
        // With no results left, nextCode becomes DATA_STATUS_END and null is returned, which
        // packData passes on as null. Otherwise the results are packed and the list is cleared, so
        // each result is sent once.
        if (opRetList == null || opRetList.size() == 0) {
            nextCode = IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_END;
            return null;
        }
        if (packageModel == null) {
            packageModel = new PackageModel();
        }
        DataList dlist = packageModel.packOpResults(opRetList);

        // 释放OpRet内存
        opRetList.clear();
        return dlist;
    }

    /**
     * UploadList的getter
     */
    private Queue getUploadQueue() {
        return uploadQueue;
    }

    /**
     * 返回照片的MD5，没有照片时返回null
     * 
     * @param ie
     * @return
     */
    private String getPhotoMd5(IEntity ie) {
        // The entity is cast to ContactEntity; a contact without photo bytes gives null, which
        // recordPhoto ignores and the map comparison treats as having no photo.
        String md5 = null;
        byte[] bytes = ((ContactEntity) ie).getPhoto();
        if (bytes != null) {
            md5 = Md5Utils.toMd5(bytes);
        }
        return md5;
    }

    /**
     * 根据服务器返回，更新本地的Contact数据，存入db；
     * 
     * @param bytes
     * @return
     */
    @Override
    public int writeBack(byte[] bytes) {
        Plog.i("ContactDataCtrl", "writeBack()");
        DataList dlist = unpackData(bytes);
        // A body that cannot be unpacked is reported as UNPACKAGE_ERROR. Any more specific cause
        // is kept only in errorCode, if it was set at all.
        if (dlist == null) {
            Plog.i("ContactDataCtrl", "writeBack() dlist == null");
            return IDhwDataCtrl.IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
        }

        // applyDataList decides whether the unpacked operations are written now or left in
        // packageModel for getResultCode.
        return applyDataList(dlist);
    }

    /**
     * 服务器返回的操作结果集字节数组形式转为List，将返回的明细结果更新立项映射明细，存入DB
     * 
     * @param bytes
     * @return
     */
    @Override
    public int handleOpRet(byte[] bytes) {
        // The bytes take the same decrypt and decompress path as writeBack; a null DataList from
        // unpackData is passed on rather than stopped here.
        return handleOpRetList(unpackData(bytes));
    }

    /**
     * Reverses packData: decrypt with getData(), decompress, then read a JCE DataList. Null input
     * or a failed step sets the matching error code and returns null. An exception during parsing
     * also returns null, but without setting a code.
     */
    private DataList unpackData(byte[] bytes) {
        DataList dlist = null;
        //解包  JCE解析
        try {
            // 解包
            if (bytes == null) {
                setErrorCode(IDhwDataCtrl.IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt());
                return null;
            }
            // 解密
            byte[] bDecrypted = CryptoUtil.decrypt(bytes, getData());
            if (bDecrypted == null) {
                setErrorCode(IDhwDataCtrl.IDHW_ERROR_CODE.DECRYPT_ERROR.toInt());
                return null;
            }
            // 解压缩
            byte[] bUncompressed = CompressUtil.decompress(bDecrypted);
            if (bUncompressed == null) {
                setErrorCode(IDhwDataCtrl.IDHW_ERROR_CODE.UNZIP_ERROR.toInt());
                return null;
            }
            // 返回包解析 获取到DataList
            JceInputStream jceinputstream = new JceInputStream(bUncompressed);
            dlist = new DataList();
            // readFrom fills the new DataList from the decompressed JCE bytes; any exception from
            // here or the steps above is caught and makes the result null.
            dlist.readFrom(jceinputstream);
        } catch (Throwable e) {
            dlist = null;
            Plog.e("ContactDataCtrl", "getDataList() error = " + e.toString());
        }
        return dlist;
    }

    /**
     * slowsync时放入队列
     * 
     * @param elist
     */
    private void handleSlowSync2(List elist) {
        // Every contact becomes an ADD with server id 0 and a pending ADD record, whatever the
        // contact map holds. When isAborted() is true the photo MD5 is computed, indexed in
        // photoMap and attached to both the upload object and the map record; otherwise no photo
        // data is involved.
        Plog.i("ContactDataCtrl", "handleSlowSync()");
        if (elist == null || elist.size() == 0) {
            return;
        }
        if (isAborted()) // 包含Photo相关信息的Contact对象
        {
            Iterator iterator = elist.iterator();
            while (iterator.hasNext()) {
                IEntity ientity = (IEntity) iterator.next();
                long time = ientity.countMatching(IEntity.ENUM_FILTER.FILTER_CONTACT_NO_GROUP);
                String photoFlag = getPhotoMd5(ientity);
                recordPhoto(photoFlag, ientity.getId());
                UploadIEntityObj object = buildUploadObject(ientity, time, 0, photoFlag, UploadIEntityObj.OPTYPE.ADD);
                uploadQueue.offer(object);
                recordMapContact(ientity.getId(), time, photoFlag, UploadIEntityObj.OPTYPE.ADD);
            }
        } else // 不含Photo信息的Contact对象
        {
            Iterator iterator = elist.iterator();
            while (iterator.hasNext()) {
                IEntity ientity = (IEntity) iterator.next();
                long time = ientity.countMatching(IEntity.ENUM_FILTER.FILTER_CONTACT_NO_GROUP);
                UploadIEntityObj object = buildUploadObject(ientity, time, 0, null, UploadIEntityObj.OPTYPE.ADD);
                uploadQueue.offer(object);
                recordMapContact(ientity.getId(), time, null, UploadIEntityObj.OPTYPE.ADD);
            }
        }
    }

    /**
     * fastsync时放入队列
     * 
     * @param elist
     */
    private void handleFastSync3(List elist) {
        Plog.i("ContactDataCtrl", "handleFastSync()");
        if (elist == null || elist.size() == 0) {
            return;
        }
        // A missing or empty contact map leaves nothing to compare against, so the batch falls
        // back to the slow path and every contact is sent as an add.
        Map map = mapDataCtrl.getContactMap();

        if (map == null || map.size() == 0) {
            Plog.i("ContactDataCtrl", "readNeedUploadList() mMap == null || mMap.size() == 0");
            handleSlowSync2(elist);
            return;
        } else {
            Plog.i("ContactDataCtrl", "handleFastSync() map num = " + map.size());
        }
        if (isAborted()) // 比较修改时间和照片MD5
        {
            Iterator iterator = elist.iterator();
            while (iterator.hasNext()) {
                IEntity ie = (IEntity) iterator.next();
                String photoFlag = getPhotoMd5(ie);
                recordPhoto(photoFlag, ie.getId());

                // A contact absent from the map is an add. A mapped contact becomes an UPDATE
                // carrying the stored version when its modified time differs or its photo MD5
                // differs from the one kept in contactName, which covers a photo that appeared or
                // disappeared. Example: stored time 1000 with no MD5 against local time 1000 with
                // an MD5 gives an update; equal times and no MD5 on either side give nothing.
                long localDate = ie.countMatching(IEntity.ENUM_FILTER.FILTER_CONTACT_NO_GROUP);
                MapContactObject object = (MapContactObject) map.get(ie.getId());
                if (object == null) {
                    UploadIEntityObj uploadObject = buildUploadObject(ie, localDate, 0, photoFlag, UploadIEntityObj.OPTYPE.ADD);
                    uploadQueue.offer(uploadObject);
                    recordMapContact(ie.getId(), localDate, photoFlag, UploadIEntityObj.OPTYPE.ADD);
                } else {
                    if (object.modifiedTime != localDate || (object.contactName != null && photoFlag != null ? !object.contactName.equals(photoFlag) : object.contactName == null && photoFlag != null)
                            || (object.contactName != null && photoFlag == null)) {
                        UploadIEntityObj uploadObject = buildUploadObject(ie, localDate, object.version, photoFlag, UploadIEntityObj.OPTYPE.UPDATE);
                        uploadQueue.offer(uploadObject);
                        recordMapContact(ie.getId(), localDate, photoFlag, UploadIEntityObj.OPTYPE.UPDATE);
                    }
                }
            }
        } else // 只比较修改时间
        {
            Iterator iterator = elist.iterator();
            while (iterator.hasNext()) {
                IEntity ie = (IEntity) iterator.next();
                long localDate = ie.countMatching(IEntity.ENUM_FILTER.FILTER_CONTACT_NO_GROUP);
                MapContactObject object = (MapContactObject) map.get(ie.getId());
                if (object == null) {
                    UploadIEntityObj uploadObject = buildUploadObject(ie, localDate, 0, null, UploadIEntityObj.OPTYPE.ADD);
                    uploadQueue.offer(uploadObject);
                    recordMapContact(ie.getId(), localDate, null, UploadIEntityObj.OPTYPE.ADD);
                } else {
                    // Without photo data only the modified time decides; an unchanged contact
                    // produces neither an upload object nor a map record.
                    if (object.modifiedTime != localDate) {
                        UploadIEntityObj uploadObject = buildUploadObject(ie, localDate, object.version, null, UploadIEntityObj.OPTYPE.UPDATE);
                        uploadQueue.offer(uploadObject);
                        recordMapContact(ie.getId(), localDate, null, UploadIEntityObj.OPTYPE.UPDATE);
                    }
                }
            }
        }

        // Deletes are computed after the batch that finishes reading, so they sit in the queue
        // behind the last adds and updates.
        if (isReadFinished()) { // 计算已删除联系人列表
            handleNeedDel2();
        }
    }

    /**
     * 将list打包
     * 
     * @param list
     * @return
     */
    private DataList packList(List list) {
        // remoteAdd grows by the number of objects packed, whatever their op types. A packing
        // exception is swallowed and returns null, which packData turns into null without setting
        // an error code.
        DataList dList = null;
        if (list != null && list.size() != 0) {
            if (operateDetail != null) {
                int na = operateDetail.getRemoteAdd();
                na += list.size();
                operateDetail.setRemoteAdd(na);
            }
            if (packageModel == null) {
                packageModel = new PackageModel();
            }
            try {
                dList = packageModel.packUploadEntities(list);
            } catch (Throwable e) {
                // 打包失败时返回null
            }
        }
        return dList;
    }

    /**
     * 根据ID查询DB中的IEntity
     * 
     * @param localIdList
     * @return
     */
    private IEntity[] queryEntities(List localIdList) {
        // The ids go to the DAO as a String array read with the photo-MD5 filter; dispatchOpRet
        // matches the returned entities back by id, not by position.
        String[] ids = null;
        if (localIdList != null) {
            ids = (String[]) localIdList.toArray(new String[localIdList.size()]);
        }
        IEntity[] ientityArray = null;
        if (ids != null) {
            ientityArray = dao.queryEntitiesByIds(ids, IEntity.ENUM_FILTER.FILTER_CONTACT_ALL_WITH_PHOTO_MD5_WITHOUT_GROUP);
        }
        return ientityArray;
    }

    /**
     * 按照片MD5记录对应的联系人ID
     * 
     * @param photoFlag
     * @param id
     */
    private void recordPhoto(String photoFlag, String id) {
        // photoMap groups contact ids by photo MD5, so contacts sharing one picture end up in the
        // same PhotoObject; recording the same id twice lists it twice.
        if (photoFlag == null || id == null) {
            return;
        }
        if (photoMap == null) {
            photoMap = new HashMap();
        }
        PhotoObject po = (PhotoObject) photoMap.get(photoFlag);
        if (po != null) {
            if (po.contactIds == null) {
                po.contactIds = new ArrayList();
            }
            po.contactIds.add(id);
        } else {
            po = new PhotoObject();
            po.photoId = photoFlag;
            po.contactIds = new ArrayList();
            po.contactIds.add(id);
            photoMap.put(photoFlag, po);
        }
    }

    /**
     * Resets the per-round reading state after the base class stores its arguments. mapContacts,
     * photoMap, idMapping, needDownloadPhotos, mapDataCtrl and listener are left as they are and
     * carry into the next round until clear() runs; illegalCount is reset when getEntityData2
     * first loads ids.
     */
    @Override
    public void init(int dType, int dContent, byte[] rawdata, Context c) {
        super.init(dType, dContent, rawdata, c);
        // 数据重新初始化
        dao = null;
        allIds = null;
        uploadQueue = null;
        readIndex = 0;
        packageModel = null;
        opRetList = null;
        setErrorCode(0);
        setReadFinished(false);
        // A new LocalOperateDetail is created each round, so counters from the previous round are
        // dropped.
        operateDetail = new LocalOperateDetail();
        operateDetail.reset();
        nextCode = IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_POST;
    }

    /**
     * Replaces the listener used by notifyListener; null silences every event.
     */
    @Override
    public void setDataListener(IDhwDataListener cl) {
        listener = cl;
    }

    /**
     * A null argument is replaced by a new MapDataCtrl for the current account. Only
     * mergeMapContacts creates one itself; handleFastSync3, handleNeedDel2, saveMapContacts,
     * removeMapContacts, getNeedUpdatePhoto and the exe methods read mapDataCtrl directly.
     */
    @Override
    public void setMapDataCtrl(IMapDataCtrl mapDataCtrl) {
        this.mapDataCtrl = mapDataCtrl == null ? new MapDataCtrl(this.accountKey) : mapDataCtrl;
    }

    /**
     * One outbound step: refill the queue from the database if it is empty, take up to request
     * objects, pack them into a DataList, then compress and encrypt. A null return means nothing
     * was queued or a packing step failed.
     */
    @Override
    public byte[] getPieceData(int request) {
        Plog.i("ContactDataCtrl", "getData()");
        fillUploadQueue(); // 填充要上传的联系人列表uploadList
        return packData(packList(pollUploadList(request))); // 打包
    }

    /**
     * Drops every reference, including the map controller and the listener. Unlike init it leaves
     * readIndex, errorCode, readFinished and nextCode as they are, so init is needed before the
     * object is used again.
     */
    @Override
    public void clear() {
        dao = null;
        allIds = null;
        uploadQueue = null;
        packageModel = null;
        mapDataCtrl = null;
        mapContacts = null;
        photoMap = null;
        idMapping = null;
        needDownloadPhotos = null;
        opRetList = null;
        operateDetail = null;
        listener = null;
    }

    /**
     * 获取需要读取的联系人列表 IDList按照uploadlist大小
     * 
     * @return
     */
    public List getEntityData2() {
        // 第一次（每轮同步只获取一次，开始获取mAllId）
        if (allIds == null) {
            // Ids are loaded once per round, on the first call after init; later calls only
            // advance readIndex through this list. A second count from getAllIds() is stored as
            // localUpdate for getOperateDetail, and a mismatch with the first list is only logged.
            ensureDao();
            // 从数据库获取所有联系人id
            allIds = dao.getAllIds(null, false);
            // 获取id不为空
            if (allIds == null || allIds.size() == 0) {
                Plog.i("ContactDataCtrl", "getEntityData() mAllId == null || mAllId.size() == 0");
                // With no contacts, event 2 is sent, READ_DB_ALLID_NULLORZERO is recorded and
                // reading is marked finished, so the next poll can end the round.
                notifyListener(2, 0, 0, null);
                setErrorCode(IDhwDataCtrl.IDHW_ERROR_CODE.READ_DB_ALLID_NULLORZERO.toInt());
                setReadFinished(true);
                return null;
            }
            int allSize = allIds.size();
            int contactNumByQueryNum = dao.getAllIds().size();
            illegalCount = 0;
            if (operateDetail != null) {
                operateDetail.setLocalUpdate(contactNumByQueryNum);
            }
            Plog.i("ContactDataCtrl", "getEntityData() allSize=" + allSize + " contactNumByQueryNum=" + contactNumByQueryNum);
            if (allSize != contactNumByQueryNum) {
                Plog.e("ContactDataCtrl", "getEntityData() error occur allSize=" + allSize + " contactNumByQueryNum=" + contactNumByQueryNum);
            }
            notifyListener(0, allSize, 0, null);
        }
        int allIdSize = allIds.size();

        Plog.i("ContactDataCtrl", "getEntityData() allIdSize = " + allIdSize);

        // getDataType() is used as the number of ids read per call and getSessionType() as the
        // size of each DAO query within that call.
        int request = getDataType();
        int uploadLength = getSessionType();

        List read = new ArrayList();
        // 表示联系人ID未处理完 大于0待处理
        if (allIdSize - readIndex > 0) {
            Plog.i("ContactDataCtrl", "getEntityData() remain = " + (allIdSize - readIndex));
            int start = readIndex;
            int end = 0;
            // 未处理完时需要判断需要处理的个数 remain
            int remain = allIdSize - readIndex;
            // The last call reads whatever remains and sets readFinished. Example: 250 ids, 100
            // per call and 40 per query read ids 0 to 100 as 40, 40 and 20, then 100 to 200 the
            // same way, then the last 50 as 40 and 10 with readFinished set.
            if (remain <= request) {
                request = remain;
                setReadFinished(true);
            }
            List itemList = null;
            while (request > 0) {
                if (request < uploadLength) {
                    end = start + request;
                } else {
                    end = start + uploadLength;
                }
                int readHint = end - start;
                Plog.i("ContactDataCtrl", "mAllId.subList(" + start + ", " + end + ")");
                itemList = allIds.subList(start, end);
                List elist = null;
                // The isAborted() branch also loads photo MD5s, which the photo comparison in
                // handleFastSync3 and handleSlowSync2 relies on; the other filter leaves photo
                // data out.
                if (isAborted()) // 获取包含照片MD5的联系人详细信息
                {
                    elist = dao.queryEntities(itemList,
                            IEntity.ENUM_FILTER.FILTER_CONTACT_ALL_WITH_PHOTO_MD5_WITHOUT_GROUP);
                } else {
                    // 不含照片和照片MD5
                    elist = dao.queryEntities(itemList,
                            IEntity.ENUM_FILTER.FILTER_CONTACT_NO_PHOTO_NO_PHOTOMD5_NO_GROUP);
                }
                if (elist != null) {
                    int bef = elist.size();
                    Plog.i("ContactDataCtrl", "getEntityData read = " + bef);
                    // Illegal contacts are dropped from the batch but their ids stay in allIds and
                    // are still counted by readIndex; the number dropped is added to illegalCount
                    // for getOperateDetail.
                    elist = ContactFilterUtil.filterIllegalContacts(elist);
                    illegalCount += (bef - elist.size());
                    Plog.i("ContactDataCtrl", "illegal contact number in this query " + (bef - elist.size()));
                    read.addAll(elist);
                } else {
                    Plog.i("ContactDataCtrl", "getEntityData read = null");
                }
                // 实际读取个数 readHint=end-start;
                request = request - readHint;
                // readIndex advances even when the query returned null, so a failed query is not
                // retried.
                readIndex = readIndex + readHint;
                start = start + readHint;
                // Event 1 reports progress as end out of allIdSize after each query.
                notifyListener(1, allIdSize, end, null);
            }
            if (isReadFinished()) {
                notifyListener(2, allIdSize, end, null);
            }
        } else // 做容错处理
        {
            // Reached when every id was already read, for example when getPieceData finds the
            // queue empty again after the last batch; the round is then marked with EXE_DB_ERROR
            // and DATA_STATUS_ERROR and an empty list is returned.
            Plog.i("ContactDataCtrl", "getEntityData() error : mCurrentReadId = " + readIndex);
            setErrorCode(IDhwDataCtrl.IDHW_ERROR_CODE.EXE_DB_ERROR.toInt());
            nextCode = IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_ERROR;
            return read;
        }
        return read;
    }

    /**
     * 是否读取完成
     * 
     * @return boolean
     */
    public boolean isReadFinished() {
        return readFinished;
    }

    /**
     * 检查Dao是否正常
     * 
     * @return
     */
    public boolean checkDaoReady() {
        // True exactly when ensureDao left a non-null DAO.
        ensureDao();
        IDao.ENUM_IDaoReturnValue ret = dao != null ? IDao.ENUM_IDaoReturnValue.ACTION_SUCCEED
                : IDao.ENUM_IDaoReturnValue.ACTION_FAILED;
        if (ret != IDao.ENUM_IDaoReturnValue.ACTION_SUCCEED) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public byte[] getOpRetData() {
        // Packs and clears the pending results; an empty result list also sets nextCode to
        // DATA_STATUS_END.
        return packData(packOpRet());
    }

    @Override
    public int getResultCode() {
        // Applies whatever operations writeBack left in packageModel, which is how batches of
        // fewer than 200 entities reach the database.
        return executeOperations();
    }

    @Override
    public IDhwDataCtrl.IDHW_NEXT_CODE getNextCode() {
        // Starts at DATA_STATUS_POST from init; pollUploadList and packOpRet move it to
        // DATA_STATUS_END and getEntityData2 to DATA_STATUS_ERROR.
        return nextCode;
    }

    @Override
    public Map getPhotoMap() {
        // Photo MD5 to PhotoObject map filled while contacts are read; null when no photo was
        // recorded since clear().
        return photoMap;
    }

    /**
     * 获取照片更新信息 将photo添加或增量修改分为一种情况（交给客户端去处理）
     */
    @Override
    public NeedUpdatePhoto getNeedUpdatePhoto() {
        // Photo requests from the last writeBack are sorted into downloads and deletions. An ADD
        // with an MD5 is resolved to a local id, from the item or else through idMapping by server
        // id, and kept only when the saved map has no entry or a different MD5 in contactName;
        // kept ids are grouped by MD5. Example: two items with the same MD5 for two contacts give
        // one map entry listing both ids.
        Map pic_map = new HashMap();
        List list = new ArrayList();
        if (needDownloadPhotos != null) {
            Map map = mapDataCtrl.getContactMap();
            for (Iterator iterator = needDownloadPhotos.iterator(); iterator.hasNext();) {
                NeedDownloadPhoto item = (NeedDownloadPhoto) iterator.next();
                if (item == null) {
                    continue;
                }
                if (item.opType == NeedDownloadPhoto.OP_TYPE.ADD) {// add
                    if (!StringUtil2.isEmpty(item.photoMd5)) {
                        String id = item.localId;
                        if (StringUtil2.isEmpty(id)) {
                            if (idMapping != null) {
                                id = (String) idMapping.get(item.serverId);
                            }
                        }

                        if (!StringUtil2.isEmpty(id)) {// Id不为空

                            // 映射表中照片信息不同时才需要下载
                            if (map == null || map.get(id) == null || ((MapContactObject) map.get(id)).contactName == null || !((MapContactObject) map.get(id)).contactName.equals(item.photoMd5)) {

                                Object object = pic_map.get(item.photoMd5);
                                if (object != null) {
                                    List ids = (List) object;
                                    ids.add(id);
                                } else {
                                    List ids = new ArrayList();
                                    ids.add(id);
                                    pic_map.put(item.photoMd5, ids);
                                }
                            }
                        }
                    }
                }

                // A DEL is listed only when the saved map still holds a photo MD5 for that local
                // id; an item with a null local id is not looked up through idMapping here.
                if (item.opType == NeedDownloadPhoto.OP_TYPE.DEL) {
                    if (map != null && item.localId != null) {
                        MapContactObject object = (MapContactObject) map.get(item.localId);
                        if (object != null && object.contactName != null) {// 如果存在PHOTO的信息则加入list
                            list.add(item.localId);
                        }
                    }
                }
            }
        }
        // Both collections are always set, and are empty when there was nothing to report.
        NeedUpdatePhoto needupdatephoto = new NeedUpdatePhoto();
        needupdatephoto.setUpdateMap(pic_map);
        needupdatephoto.setDeleteIds(list);// 将需要删除的file存入更新对象集合
        return needupdatephoto;
    }

    public int getErrorCode() {
        // Holds the last code any step recorded; a later success does not clear it, only init
        // does.
        return errorCode;
    }

    @Override
    public LocalOperateDetail getOperateDetail() {
        // before is the count saved at the first read minus illegalCount, and after is the current
        // count minus the same number. Example: 120 at start, 5 illegal and 130 now give before
        // 115 and after 125, stored in localUpdate and localDelete, with 5 in remoteUpdate.
        // illegalCount is then zeroed, so a second call reports no illegal contacts and no longer
        // subtracts them.
        ensureDao();
        if (operateDetail == null) {
            operateDetail = new LocalOperateDetail();
        }
        int contactNumByQueryNum = dao.getAllIds().size();
        int before = operateDetail.getLocalUpdate() - illegalCount; // 获取同步前的联系人数量
        int after = contactNumByQueryNum - illegalCount;
        Plog.i("ContactDataCtrl", "before sync " + before);
        Plog.i("ContactDataCtrl", "after sync " + after);
        operateDetail.setLocalDelete(after);
        operateDetail.setLocalUpdate(before);
        operateDetail.setRemoteUpdate(illegalCount);
        illegalCount = 0; // clean up
        return operateDetail;
    }
}
