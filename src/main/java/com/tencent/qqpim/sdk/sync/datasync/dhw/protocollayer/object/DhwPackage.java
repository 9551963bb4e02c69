/*
 * Carries one package between protocol layers, either as raw payload bytes with an id or as a
 * built SyncPacket, tagged by type.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object;

import QQMPS.SyncPacket;

/**
 * DhwPackage 数据包数据格式
 */
public class DhwPackage {

	/**
	 * packageType 类型
	 */
	public DhwPackageType packageType = DhwPackageType.TYPE_PACKAGE_DATA;
	
	public int packageId = 0;
	
	public byte[] payload = null;
	
	public int stateCode = 0;
	
	public int errorCode = 0;
	
	public SyncPacket packet = null;

	/**
	 * Constructor
	 */
	public DhwPackage(int id, byte[] data, DhwPackageType type) {
		// This form leaves packet null and stateCode and errorCode at 0.
		packageId = id;
		payload = data;
		packageType = type;
	}
	
	/**
	 * Constructor
	 */
	public DhwPackage(DhwPackageType type, final SyncPacket packet, 
							final int index, final int count) {
		// In this form stateCode holds the index and errorCode the count, while packageId and
		// payload keep their defaults of 0 and null.
		this.packet = packet;
		packageType = type;
		stateCode = index;
		errorCode = count;
	}

	public enum DhwPackageType {
		TYPE_PACKAGE_COMMAND, TYPE_PACKAGE_DATA, TYPE_PACKAGE_PROCEDUE
	}
}
