/*
 * Plain bean that links a contact id to a photo id and the photo bytes. The array is stored and
 * returned as the same reference, and all fields start null.
 */
package com.tencent.qqpim.sdk.defines;

/**
 * 要写入联系人的头像：联系人id、头像md5和头像数据
 */
public class PhotoIdItem {
    private String contactId = null;
    private String photoId = null;
    private byte[] photo = null;

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public byte[] getPhoto() {
        return photo;
    }

    public void setPhoto(byte[] photo) {
        this.photo = photo;
    }
}
