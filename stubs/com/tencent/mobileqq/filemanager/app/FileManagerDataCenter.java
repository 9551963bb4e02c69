// Stand-in for the host's record of chat files (com.tencent.mobileqq.filemanager.app.FileManagerDataCenter):
// the files sent and received in chats, newest first, found by their cloud copy.
package com.tencent.mobileqq.filemanager.app;

import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.utils.HexUtil;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileManagerDataCenter {
    private final List<FileManagerEntity> entities = new ArrayList<>();

    public synchronized void addEntity(FileManagerEntity entity) {
        entities.add(entity);
    }

    public synchronized boolean removeEntity(FileManagerEntity entity) {
        return entities.remove(entity);
    }

    /** Every record, newest first. */
    public synchronized List<FileManagerEntity> getAllEntities() {
        List<FileManagerEntity> all = new ArrayList<>(entities);
        Collections.sort(all, new Comparator<FileManagerEntity>() {
            @Override
            public int compare(FileManagerEntity a, FileManagerEntity b) {
                return Long.compare(b.srvTime, a.srvTime);
            }
        });
        return all;
    }

    public synchronized FileManagerEntity findEntityByCloudId(byte[] cloudId) {
        for (FileManagerEntity entity : entities) {
            if (entity.cloudFile != null && Arrays.equals(entity.cloudFile.cloudId, cloudId)) {
                return entity;
            }
        }
        return null;
    }

    /** The record of the chat session, or null. */
    public synchronized FileManagerEntity kN(long sessionId) {
        for (FileManagerEntity entity : entities) {
            if (entity.nSessionId == sessionId) {
                return entity;
            }
        }
        return null;
    }

    /** The record of the (PC) file path, or null. */
    public synchronized FileManagerEntity Wd(String filePath) {
        for (FileManagerEntity entity : entities) {
            if (filePath != null && filePath.equals(entity.strFilePath)) {
                return entity;
            }
        }
        return null;
    }

    /** The record of that name whose content has the SHA-1 (hex), or null. */
    public synchronized FileManagerEntity hM(String sha1, String fileName) {
        for (FileManagerEntity entity : entities) {
            if (fileName != null && fileName.equals(entity.fileName) && entity.strFilePath != null
                    && sha1.equalsIgnoreCase(HexUtil.bytes2HexStr(FileManagerUtil.getSHA1(entity.strFilePath)))) {
                return entity;
            }
        }
        return null;
    }
}
