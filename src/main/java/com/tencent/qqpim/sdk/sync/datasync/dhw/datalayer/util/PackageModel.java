/*
 * Converts between sync-protocol JCE records (a DataList of DataItems, each a RecordHead plus a
 * byte payload) and local objects for contacts, operation results and groups. The unpack methods
 * read a server DataList, branch on head.type (1 add, 2 modify, 3 delete), and fill field lists
 * that callers then read through the getters. The pack methods go the other way and build a new
 * DataList from upload or result objects. Contact lists persist and grow across calls until
 * clearEntities, unpackGroups replaces its lists on each valid call, and the vCard codec is
 * created on first use and then reused.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.util;

import QQMPS.DataItem;
import QQMPS.DataList;
import QQMPS.EntityPacket;
import QQMPS.GroupPacket;
import QQMPS.OpResult;
import QQMPS.PacketHead;
import QQMPS.PhotoPacket;
import QQMPS.PhotoUrl;
import QQMPS.RecordHead;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqpim.sdk.defines.VcardFactory;
import com.tencent.qqpim.sdk.interfaces.IEntity;
import com.tencent.qqpim.sdk.interfaces.IVcard;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl.IDHW_ERROR_CODE;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.GroupObject;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.GroupObject.OPTYPE;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.LocalOpRetObj;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.LocalOpRetObj.LocalOpRetObjOpType;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.LocalOpRetObj.LocalOpRetObjState;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.NeedDownloadPhoto;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.PhotoPiece;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.UploadIEntityObj;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.OpRetObject;
import com.tencent.qqpim.sdk.utils.log.Plog;
import com.tencent.qqpim.sdk.utils.StringUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PackageModel {
	/**
	 * Entities decoded from add records. Entries are appended together with addedIds and only when
	 * deserialization yields an entity, so the two lists stay index-aligned.
	 */
	private List addedEntities;

	/**
	 * Decoded modify-record entities, index-aligned with modifiedIds in the same way.
	 */
	private List modifiedEntities;

	/**
	 * Local ids (head.id) from delete records, index-aligned with deletedRevisions, which receives
	 * the head.serverId of the same record.
	 */
	private List deletedIds;
	
	private List addedIds;
	
	private List modifiedIds;
	
	private List deletedRevisions;
	
	/**
	 * One NeedDownloadPhoto per add or modify record that carries a PhotoUrl. clearEntities does
	 * not touch this list.
	 */
	private List photoRequests;
	
	private List addedGroups;
	
	private List modifiedGroups;
	
	private List deletedGroups;
	
	/**
	 * Successful op results keyed by head.id, so a later record with the same id replaces the
	 * earlier entry.
	 */
	private Map                    opResults;

	private List                   opExtras;

	/**
	 * vCard codec from VcardFactory.createVcardCodec(1), created lazily by unpackContacts or
	 * packUploadEntities.
	 */
	private IVcard vcardCodec;

	/**
	 * Every collection starts null, so each getter returns null until the matching unpack call has
	 * run.
	 */
	public PackageModel() {
		addedEntities = null;
		modifiedEntities = null;
		deletedIds = null;
		addedIds = null;
		modifiedIds = null;
		deletedRevisions = null;
		photoRequests = null;
		
		addedGroups = null;
		modifiedGroups = null;
		deletedGroups = null;
		
		opResults = null;
		opExtras = null;
		
		vcardCodec = null;
	}

	/**
	 * Creates the list even when photoUrl is null, and then adds nothing for that case. A
	 * non-empty url produces an ADD request with the url stored in photoMd5. A PhotoUrl whose url
	 * is empty produces a DEL request with a null photoMd5, so the local photo for that record is
	 * queued for removal.
	 */
	private void addPhotoRequest(PhotoUrl photoUrl,int serverId, String localId) {
		if (photoRequests == null) {
			photoRequests = new ArrayList();
		}
		if(photoUrl ==null){
			return ;
		}
		String url = photoUrl.url;
		if(!StringUtil2.isEmpty(url)){
			NeedDownloadPhoto needDownloadPhoto = new NeedDownloadPhoto();
			needDownloadPhoto.opType = NeedDownloadPhoto.OP_TYPE.ADD;
			needDownloadPhoto.localId = localId;
			needDownloadPhoto.serverId = serverId;
			needDownloadPhoto.photoMd5 = url;
			photoRequests.add(needDownloadPhoto);
		}else{
			NeedDownloadPhoto needDownloadPhoto = new NeedDownloadPhoto();
			needDownloadPhoto.opType = NeedDownloadPhoto.OP_TYPE.DEL;
			needDownloadPhoto.localId = localId;
			needDownloadPhoto.serverId = serverId;
			needDownloadPhoto.photoMd5 = null;
			photoRequests.add(needDownloadPhoto);
		}
	}

	/**
	 * Copies the piece's photo id, index, total and data into a new PhotoPacket. A null piece
	 * gives null.
	 */
	public PhotoPacket toPackagePhoto(PhotoPiece piece) {
		if (piece == null) {
			return null;
		}
		PhotoPacket photo = new PhotoPacket();
		PacketHead head = new PacketHead();
		head.photoId = piece.photoId;
		head.pieceIndex = piece.pieceIndex;
		head.pieceTotal = piece.pieceTotal;
		photo.head = head;
		photo.body = piece.pieceData;
		return photo;
	}

	/**
	 * Returns SUCC as an int, or UNPACKAGE_ERROR only when the list or its items are null.
	 * Unreadable individual records are skipped without changing the result, and results are
	 * appended to earlier ones rather than replacing them.
	 */
	public int unpackContacts(DataList dataList) {
		IDHW_ERROR_CODE ret = IDHW_ERROR_CODE.SUCC;
		if (dataList == null || dataList.items == null) {
			ret = IDHW_ERROR_CODE.UNPACKAGE_ERROR;
		} else {
			List items = dataList.items;
			if (vcardCodec == null) {
				vcardCodec = VcardFactory.createVcardCodec(1);
			}
			if (addedEntities == null) {
				addedEntities = new ArrayList();
			}
			if (modifiedEntities == null) {
				modifiedEntities = new ArrayList();
			}
			if (deletedIds == null) {
				deletedIds = new ArrayList();
			}
			if (addedIds == null) {
				addedIds = new ArrayList();
			}
			if (modifiedIds == null) {
				modifiedIds = new ArrayList();
			}
			if (deletedRevisions == null) {
				deletedRevisions = new ArrayList();
			}
			for (Iterator it = items.iterator(); it.hasNext();) {
				DataItem item = (DataItem) it.next();
				RecordHead head = item.head;
				// record type: 1 = add, 2 = modify, 3 = delete
				switch (head != null?head.type:-1) {
					// A null head becomes -1 in the switch, so that item falls to default and is
					// ignored.
					case 1: {
						byte[] buf = item.payload;
						if (buf == null) {
							break;
						}
						
						JceInputStream is = new JceInputStream(buf);
						EntityPacket entityPacket = new EntityPacket();
						// Decoding runs before the try block, so an exception thrown here leaves
						// the method instead of reaching the catch below.
						entityPacket.readFrom(is);
						
						try {
							byte[] buffer = entityPacket.entity;
							PhotoUrl photoUrl = entityPacket.photo;
							// The photo request is queued before the vCard is deserialized, so a
							// record whose entity fails to decode still contributes its photo
							// work.
							addPhotoRequest(photoUrl, head.serverId, head.id);
							if (buffer != null) {
								IEntity entity = vcardCodec
										.deserializeEntity(buffer);
								if (entity != null) {
									addedEntities.add(entity);
									// addedIds stores the server id, because new records have no
									// local id yet.
									addedIds.add(head.serverId);
								}
							}
						}
						catch (Exception e) {
							
							Plog.e("PackageModel", "unpackContact"+e.toString());
							break;
						}
						break;
					}
					case 2 : {
						byte[] buf = item.payload;
						if (buf == null) {
							break;
						}
						
						JceInputStream is = new JceInputStream(buf);
						EntityPacket entityPacket = new EntityPacket();
						entityPacket.readFrom(is);
						
						try {
							byte[] buffer = entityPacket.entity;

							PhotoUrl p = entityPacket.photo;
							addPhotoRequest(p, head.serverId, head.id);
							// A modify record with an empty entity body only carries its photo
							// change, which was already queued above.
							if (buffer == null || buffer.length <= 0) {
								break;
							}
							IEntity entity = vcardCodec.deserializeEntity(buffer);
							if (entity != null) {
								// The local id is put on the entity so the update targets the
								// existing local record. Added entities get no id here.
								entity.setId(head.id);
								modifiedEntities.add(entity);
								modifiedIds.add(head.serverId);
							}
						}
						catch (Exception e) {
							Plog.e("PackageModel", e.toString());
							break;
						}
						break;
					}
					case 3 : {
						// Delete records need no payload, so only the two ids from the head are
						// kept.
						deletedIds.add(head.id);
						deletedRevisions.add(head.serverId);
						break;
					}
					default :
						break;
				}
			}
		}
		return ret.toInt();
	}

	/**
	 * Returns SUCC unless the list or its items are null. Only records whose OpResult status is 1
	 * are kept. Each kept record stores head.id in errorMessage and head.serverId in resultCode,
	 * and types other than 1 to 3 leave opType unset. The map and extras list are created lazily
	 * and keep growing across calls.
	 */
	public int unpackOpResults(DataList dataList) {
		IDHW_ERROR_CODE ret = IDHW_ERROR_CODE.SUCC;
		if (dataList == null || dataList.items == null) {
			ret = IDHW_ERROR_CODE.UNPACKAGE_ERROR;
		} else {
			List items = dataList.items;
			for (Iterator it = items.iterator(); it.hasNext();) {
				DataItem item = (DataItem) it.next();
				RecordHead head = item.head;
				byte[] payload = item.payload;

				JceInputStream is = new JceInputStream(payload);
				OpResult opResultObj = new OpResult();
				opResultObj.readFrom(is);
				
				if (opResultObj.status == 1) {
					LocalOpRetObj retObj = new LocalOpRetObj();
					retObj.errorMessage = head.id;
					retObj.resultCode = head.serverId;
					retObj.state = LocalOpRetObjState.OK;
					if (head.type == 1) {
						retObj.opType = LocalOpRetObjOpType.ADD;
					}else if(head.type == 2){
						retObj.opType = LocalOpRetObjOpType.UPDATE;
					}
					if (head.type == 3) {
						retObj.opType = LocalOpRetObjOpType.DELETE;
					}

					if (opResults == null) {
						opResults = new HashMap();
					}
					opResults.put(head.id, retObj);
					// Extras are kept in arrival order, and only for successful results.
					if (head.extra != null) {
						if (opExtras == null) {
							opExtras = new ArrayList();
						}
						opExtras.add(head.extra);
					}

				}
			}
		}
		return ret.toInt();
	}

	/**
	 * Each call with a valid list creates three new lists and drops the previous results. Null
	 * input leaves the earlier lists in place and returns UNPACKAGE_ERROR.
	 */
	public int unpackGroups(DataList dataList) {
		IDHW_ERROR_CODE ret = IDHW_ERROR_CODE.SUCC;
		if (dataList == null || dataList.items == null) {
			ret = IDHW_ERROR_CODE.UNPACKAGE_ERROR;
		} else {
			List items = dataList.items;
			addedGroups = new ArrayList();
			modifiedGroups = new ArrayList();
			deletedGroups = new ArrayList();
			for (Iterator it = items.iterator(); it.hasNext();) {
				DataItem item = (DataItem) it.next();
				RecordHead head = item.head;
				// record type: 1 = add, 2 = modify, 3 = delete
				switch (head != null?head.type:-1) {
					case 1: {
						byte[] buf = item.payload;
						if (buf == null) {
							break;
						}
						
						JceInputStream is = new JceInputStream(buf);
						// Strings are decoded as UTF-8, the same encoding packGroups uses when
						// writing.
						is.setServerEncoding("UTF-8");
						GroupPacket groupPacket = new GroupPacket();
						groupPacket.readFrom(is); 
						
						GroupObject addedGroup = new GroupObject();
						// Added groups get no clientId, only the server id.
						addedGroup.name = groupPacket.groupName;
						// serverId carries head.serverId for all three record kinds.
						addedGroup.serverId = head.serverId;
						addedGroup.members = groupPacket.memberNames;
						addedGroups.add(addedGroup);
						
						break;
					}
					case 2 : {
						byte[] buf = item.payload;
						if (buf == null) {
							break;
						}

						JceInputStream is = new JceInputStream(buf);
						is.setServerEncoding("UTF-8");
						GroupPacket groupPacket = new GroupPacket();
						groupPacket.readFrom(is); 
						
						GroupObject modifiedGroup = new GroupObject();
						
						modifiedGroup.clientId = head.id;
						modifiedGroup.serverId = head.serverId;
						
						modifiedGroup.name = groupPacket.groupName;
						modifiedGroup.members = groupPacket.memberNames;
						modifiedGroups.add(modifiedGroup);
						break;
					}
					// Unlike contact deletes, a group delete needs a payload. An item with a null
					// payload is skipped and produces no delete entry.
					case 3 : {
						byte[] buf = item.payload;
						if (buf == null) {
							break;
						}
						
						JceInputStream is = new JceInputStream(buf);
						is.setServerEncoding("UTF-8");
						GroupPacket groupPacket = new GroupPacket();
						groupPacket.readFrom(is); 
						
						GroupObject deletedGroup = new GroupObject();
						
						deletedGroup.name = groupPacket.groupName;
						deletedGroup.serverId = head.serverId;
						deletedGroup.clientId = head.id;
						
						deletedGroups.add(deletedGroup);
						break;
					}
					default :
						break;
				}
			}
		}
		return ret.toInt();
	}

	public List getAddedEntities() {
		return addedEntities;
	}

	public List getModifiedEntities() {
		return modifiedEntities;
	}

	public List getDeletedIds() {
		return deletedIds;
	}

	/**
	 * Sums the three entity-bearing lists and skips the parallel id lists. For example, 2 adds, 1
	 * modify and 3 deletes give 6.
	 */
	public int getEntityCount() {
		int count = 0;
		if (addedEntities != null) {
			count += addedEntities.size();
		}
		if (modifiedEntities != null) {
			count += modifiedEntities.size();
		}
		if (deletedIds != null) {
			count += deletedIds.size();
		}
		return count;
	}

	/**
	 * Lists are cleared in place, so lists already handed out by the getters also become empty.
	 * Photo requests, op results and groups are left unchanged.
	 */
	public void clearEntities() {
		if (addedEntities != null) {
			addedEntities.clear();
		}
		if (modifiedEntities != null) {
			modifiedEntities.clear();
		}
		if (deletedIds != null) {
			deletedIds.clear();
		}
		if (addedIds != null) {
			addedIds.clear();
		}
		if (modifiedIds != null) {
			modifiedIds.clear();
		}
		if (deletedRevisions != null) {
			deletedRevisions.clear();
		}
	}

	public List getPhotoRequests() {
		return photoRequests;
	}

	public List getAddedIds() {
		return addedIds;
	}

	public List getModifiedIds() {
		return modifiedIds;
	}

	public List getDeletedRevisions() {
		return deletedRevisions;
	}

	/**
	 * The ids of the successful results of the last unpackOpResults, or null when none succeeded.
	 */
	public List getOpRetIds() {
		// A new list is built on every call, so changing it does not affect opResults. Its order
		// follows HashMap iteration and need not match arrival order.
		return opResults == null ? null : new ArrayList(opResults.keySet());
	}

	public Map getOpResults() {
		return opResults;
	}

	public List getOpExtras() {
		return opExtras;
	}

	public List getAddedGroups() {
		return addedGroups;
	}

	public List getModifiedGroups() {
		return modifiedGroups;
	}

	public List getDeletedGroups() {
		return deletedGroups;
	}

	/**
	 * Returns null for a null or empty list. Otherwise each upload object becomes one DataItem in
	 * a DataList of type 1, with the head type mapped 1/2/3 from ADD/UPDATE/DELETE.
	 */
	public DataList packUploadEntities(List uploadIEntityObjList) {
		if (uploadIEntityObjList == null || uploadIEntityObjList.size() == 0) {
			return null;
		}
		if (vcardCodec == null) {
			vcardCodec = VcardFactory.createVcardCodec(1);
		}

		DataList contacts = new DataList();
		contacts.type = 1;
		List items = new ArrayList();
		UploadIEntityObj uploadObj = null;
		IEntity iEntity = null;
		UploadIEntityObj.OPTYPE optype = UploadIEntityObj.OPTYPE.ADD;
		EntityPacket entityPacket = null;
		for (Iterator it = uploadIEntityObjList.iterator(); it.hasNext();) {
			uploadObj = (UploadIEntityObj) it.next();
			iEntity = uploadObj.getEntity();
			if(uploadObj.getOpType() == UploadIEntityObj.OPTYPE.UPDATE || uploadObj.getOpType() == UploadIEntityObj.OPTYPE.ADD){
				entityPacket = new EntityPacket();
				// Entity bytes are written only when isReadOnly() is true and an entity exists.
				// Otherwise the packet is sent without an entity body.
				if(uploadObj.isReadOnly() && iEntity != null ){
					byte[] buffer = vcardCodec.serializeEntity(iEntity);
					if (buffer != null) {
						entityPacket.entity = buffer;
					}
				}
				// For a conflicted object the remote key is sent both as the packet's photo url
				// and, below, as head.extra.
				if(uploadObj.isConflicted()){
					PhotoUrl photoUrl = new PhotoUrl();
					photoUrl.url = uploadObj.getRemoteKey();
					entityPacket.photo = photoUrl;
				}
			}
			RecordHead head = new RecordHead();
			optype = uploadObj.getOpType();
			if (optype == UploadIEntityObj.OPTYPE.ADD) {
				head.type = 1;
				head.version = uploadObj.getVersion();
			} else if(optype == UploadIEntityObj.OPTYPE.UPDATE){
				head.type = 2;
				head.version = uploadObj.getVersion();
			}else if(optype == UploadIEntityObj.OPTYPE.DELETE){
				head.type = 3;
			}
			head.id = uploadObj.getLocalId();
			// An ADD leaves serverId at its default, because the server has not assigned one yet.
			if(optype != UploadIEntityObj.OPTYPE.ADD){
				head.serverId = uploadObj.getServerId();
			}
			if (uploadObj.isConflicted()) {
				head.extra = uploadObj.getRemoteKey();
			}
			DataItem item = new DataItem();
			item.head = head;
			// DELETE items carry only a head. ADD and UPDATE items always hold a packet built in
			// this iteration, since entityPacket is reassigned for them above.
			if ((uploadObj.getOpType() == UploadIEntityObj.OPTYPE.ADD || uploadObj.getOpType() == UploadIEntityObj.OPTYPE.UPDATE) && entityPacket != null) {
				item.payload = entityPacket.toByteArray();
			}
			items.add(item);
		}
		contacts.items = items;
		return contacts;
	}

	/**
	 * Each result object becomes a DataItem. The head carries the op type, the timestamp as
	 * version, the error message as id, the detail message as extra, and the server id. The
	 * payload is an OpResult holding the status and extra message. The returned list's type field
	 * is not set.
	 */
	public DataList packOpResults(List resultObjs) {
		List items = new ArrayList();
		Iterator it = resultObjs.iterator();
		OpRetObject retObject = null;
		while (it.hasNext()) {
			retObject = (OpRetObject) it.next();
			RecordHead head = new RecordHead();
			head.type = retObject.getOpType();
			head.version = retObject.getTimestamp();
			// Null strings leave the head fields at their defaults instead of being written.
			if (retObject.getErrorMsg() != null) {
				head.id = retObject.getErrorMsg();
			}
			String extra = retObject.getDetailMsg();
			if (extra != null) {
				head.extra = extra;
			}
			head.serverId = retObject.getServerId();

			OpResult opResultObj = new OpResult();

			opResultObj.status = retObject.getStatus();
			String msg = retObject.getExtraMsg();
			if (msg != null) {
				opResultObj.extraMsg = msg;
			}
			DataItem item = new DataItem();
			item.head = head;
			item.payload = opResultObj.toByteArray();
			items.add(item);
		}
		DataList dataList = new DataList();
		dataList.items = items;
		return dataList;
	}

	/**
	 * Returns null for a null list, and null entries are skipped. UPDATE and DELETE carry the
	 * server id, and ADD and UPDATE carry a version.
	 */
	public DataList packGroups(List uploadIEntityObjList) {
		if (uploadIEntityObjList == null) {
			return null;
		}

		DataList contacts = new DataList();
		List items = new ArrayList();
		GroupObject groupObject = null;
		try {
		for (Iterator it = uploadIEntityObjList.iterator(); it.hasNext();) {
			groupObject = (GroupObject) it.next();
			if(groupObject == null){
				continue;
			}
			DataItem item = new DataItem();
			RecordHead head = new RecordHead();
			if (groupObject.opType == OPTYPE.ADD) {
				head.type = 1;
				head.version = groupObject.getVersion();
			} else if(groupObject.opType == OPTYPE.UPDATE){
				head.type = 2;
				head.serverId = groupObject.serverId;
				head.version = groupObject.getVersion();
			}else if(groupObject.opType == OPTYPE.DELETE){
				head.type = 3;
				head.serverId = groupObject.serverId;
			}
			head.id = groupObject.clientId;
			item.head = head;
			// A delete is sent with only its head. Other kinds get a UTF-8 GroupPacket holding the
			// name and members.
			if(groupObject.opType != OPTYPE.DELETE){
				GroupPacket packGroupObj = new GroupPacket();
				
				JceOutputStream os = new JceOutputStream();
				os.setServerEncoding("UTF-8");
				packGroupObj.groupName = groupObject.name;
				packGroupObj.memberNames = groupObject.members;
				packGroupObj.writeTo(os);
				item.payload = os.toByteArray();
			}
			items.add(item);
		}
		
		} catch (Exception e) {
				// Any exception ends the loop, and the DataList is still returned with the items
				// packed before the failure.
				Plog.e("PackageModel", e.getMessage());
		}

		contacts.items = items;
		return contacts;
	}

}
