package com.tencent.qqpim.sdk.object;

import com.tencent.qqpim.sdk.interfaces.IEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

/**
 * 一个联系人：本地id、各条记录（N 姓名、TEL 电话、GROUP 分组……）和头像
 */
public class ContactEntity implements IEntity {
    private String id;
    private final List<ContactRecord> records = new ArrayList<ContactRecord>();
    private int position;
    private byte[] photo;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 追加一条记录：标签、类型和值
     */
    public ContactRecord addRecord(String tag, String type, String value) {
        ContactRecord record = new ContactRecord();
        record.setValue(0, tag);
        record.setValue(1, type);
        record.setValue(2, value);
        records.add(record);
        return record;
    }

    public List<ContactRecord> getRecords() {
        return records;
    }

    public byte[] getPhoto() {
        return photo;
    }

    public void setPhoto(byte[] photo) {
        this.photo = photo;
    }

    @Override
    public boolean moveToFirst() {
        position = 0;
        return !records.isEmpty();
    }

    @Override
    public boolean moveToNext() {
        position++;
        return position < records.size();
    }

    @Override
    public boolean isAfterLast() {
        return position >= records.size();
    }

    @Override
    public ContactRecord getCurrentRecord() {
        return isAfterLast() ? null : records.get(position);
    }

    @Override
    public ContactRecord getCurrentEntry() {
        return getCurrentRecord();
    }

    /**
     * 记录内容的CRC32；不含分组的过滤条件下跳过 GROUP 记录
     */
    @Override
    public long countMatching(ENUM_FILTER filter) {
        CRC32 crc = new CRC32();
        for (ContactRecord record : records) {
            if (!"GROUP".equals(record.getValue(0))) {
                for (int i = 0; i < record.size(); i++) {
                    crc.update((record.getValue(i) + "\u0001").getBytes());
                }
            }
        }
        if (photo != null && filter == ENUM_FILTER.FILTER_CONTACT_ALL_WITH_PHOTO_MD5_WITHOUT_GROUP) {
            crc.update(photo);
        }
        return crc.getValue();
    }
}
