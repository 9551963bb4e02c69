// Stand-in for the host's group-file protocol (com.tencent.biz.troop.file.TroopFileProtocol): a
// folder's list, creating and renaming a folder, sent through the host channel
// (GroupFileAppSvr.GetFileList / CreateFolder / RenameFolder, cmd0x383); each answer reaches its
// observer on the main thread.
package com.tencent.biz.troop.file;

import android.os.Bundle;

import com.tencent.biz.ProtoServlet;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.troop.data.TroopFileInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import mqq.app.NewIntent;
import mqq.observer.BusinessObserver;
import tencent.im.cs.cmd0x383.cmd0x383;

public class TroopFileProtocol {
    /** Told of a folder's page of files: its files, whether it was the last page and where the next starts. */
    public abstract static class FileListObserver extends Observer {
        public abstract void a(boolean isSuccess, int retCode, List<TroopFileInfo> files, boolean isEnd, int nextIndex);

        @Override
        void onAnswer(boolean isSuccess, int retCode, cmd0x383.RspBody rsp) {
            List<TroopFileInfo> files = new ArrayList<>();
            for (cmd0x383.FileItem item : rsp.msg_file_list_rsp_body.item_list.get()) files.add(info(item));
            a(isSuccess, retCode, files, rsp.msg_file_list_rsp_body.uint32_is_end.get() == 1, rsp.msg_file_list_rsp_body.uint32_next_index.get());
        }
    }

    /** Told of a folder created: the folder, or the server's code. */
    public abstract static class CreateFolderObserver extends Observer {
        public abstract void a(boolean isSuccess, int retCode, TroopFileInfo folder);

        @Override
        void onAnswer(boolean isSuccess, int retCode, cmd0x383.RspBody rsp) {
            a(isSuccess, retCode, isSuccess ? info(rsp.msg_folder) : null);
        }
    }

    /** Told of a folder renamed: its id and new name, or the server's code. */
    public abstract static class RenameFolderObserver extends Observer {
        String folderId;
        String name;

        public abstract void a(boolean isSuccess, int retCode, String folderId, String name);

        @Override
        void onAnswer(boolean isSuccess, int retCode, cmd0x383.RspBody rsp) {
            a(isSuccess, retCode, folderId, name);
        }
    }

    abstract static class Observer implements BusinessObserver {
        abstract void onAnswer(boolean isSuccess, int retCode, cmd0x383.RspBody rsp);

        @Override
        public void onReceive(int type, boolean isSuccess, Bundle bundle) {
            cmd0x383.RspBody rsp = new cmd0x383.RspBody();
            int retCode = -1;
            try {
                byte[] data = bundle == null ? null : bundle.getByteArray("data");
                if (isSuccess && data != null) {
                    rsp.mergeFrom(data);
                    retCode = rsp.int32_ret_code.get();
                }
            } catch (Exception e) {
                retCode = -1;
            }
            onAnswer(retCode == 0, retCode, rsp);
        }
    }

    /** A file or folder of the group as the screens keep it; its id is made from its path. */
    public static TroopFileInfo info(cmd0x383.FileItem item) {
        TroopFileInfo info = new TroopFileInfo();
        info.Id = UUID.nameUUIDFromBytes(item.str_path.get().getBytes());
        info.Tn = item.str_path.get();
        info.bIsFolder = item.bool_is_folder.get();
        info.mParentId = item.str_parent_folder_id.get();
        info.str_file_name = item.str_name.get();
        info.uint64_file_size = item.uint64_size.get();
        info.DXE = item.uint32_bus_id.get();
        info.DXK = item.uint64_uploader_uin.get();
        info.UploaderName = item.str_uploader_name.get();
        info.DXG = item.uint32_upload_time.get();
        return info;
    }

    public static void a(QQAppInterface app, long troopUin, String folderId, int startIndex, int count, FileListObserver observer) {
        cmd0x383.ReqBody body = new cmd0x383.ReqBody();
        body.uint64_groupcode.set(troopUin);
        body.uint32_app_id.set(3);
        body.msg_file_list_req_body.str_folder_id.set(folderId);
        body.msg_file_list_req_body.uint32_start_index.set(startIndex);
        body.msg_file_list_req_body.uint32_count.set(count);
        body.msg_file_list_req_body.setHasFlag(true);
        send(app, "GroupFileAppSvr.GetFileList", body, observer);
    }

    /** Creates the folder name in the folder parentId. */
    public static void a(QQAppInterface app, long troopUin, String parentId, String name, CreateFolderObserver observer) {
        cmd0x383.ReqBody body = new cmd0x383.ReqBody();
        body.uint64_groupcode.set(troopUin);
        body.uint32_app_id.set(3);
        body.msg_folder_req_body.str_parent_folder_id.set(parentId);
        body.msg_folder_req_body.str_folder_name.set(name);
        body.msg_folder_req_body.setHasFlag(true);
        send(app, "GroupFileAppSvr.CreateFolder", body, observer);
    }

    /** Renames the folder folderId to name. */
    public static void a(QQAppInterface app, long troopUin, String folderId, String name, RenameFolderObserver observer) {
        cmd0x383.ReqBody body = new cmd0x383.ReqBody();
        body.uint64_groupcode.set(troopUin);
        body.uint32_app_id.set(3);
        body.msg_folder_req_body.str_folder_id.set(folderId);
        body.msg_folder_req_body.str_folder_name.set(name);
        body.msg_folder_req_body.setHasFlag(true);
        observer.folderId = folderId;
        observer.name = name;
        send(app, "GroupFileAppSvr.RenameFolder", body, observer);
    }

    private static void send(QQAppInterface app, String cmd, cmd0x383.ReqBody body, BusinessObserver observer) {
        NewIntent intent = new NewIntent(app.getApp(), ProtoServlet.class);
        intent.putExtra("cmd", cmd);
        intent.putExtra("data", body.toByteArray());
        intent.setObserver(observer);
        app.startServlet(intent);
    }
}
