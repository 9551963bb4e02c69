/*
 * Converts a contact entity to bytes and back, one method for each direction.
 */
package com.tencent.qqpim.sdk.interfaces;

/**
 * 联系人与 vCard 文本之间的编解码
 */
public interface IVcard {

    byte[] serializeEntity(IEntity entity);

    IEntity deserializeEntity(byte[] buffer);
}
