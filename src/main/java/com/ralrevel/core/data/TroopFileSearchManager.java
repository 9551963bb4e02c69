/*
 * search builds a cmd0x383 request for the first PAGE_SIZE matches of a key word, sends it through
 * ProtoServlet, and turns each found item into a TroopFileInfo for the callback. Each search takes
 * the next number from mSearchSeq. The answer is used only if that number is still current, so a
 * newer search or release() silences an older one. The instance comes from hvo().
 */
package com.ralrevel.core.data;

import android.os.Bundle;

import com.tencent.biz.ProtoServlet;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.troop.data.TroopFileInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import mqq.app.NewIntent;
import mqq.observer.BusinessObserver;
import tencent.im.cs.cmd0x383.cmd0x383;

/**
 * The group-file search by name (GroupFileAppSvr.GetFileSearch with a key word): one search at a
 * time; an answer to a search that was replaced or released is dropped.
 */
public class TroopFileSearchManager {
    public static final int PAGE_SIZE = 50;
    private static TroopFileSearchManager sInstance;
    private int mSearchSeq;

    /** Told of the files found for a key word, or of the server's code when it failed. */
    public interface Callback {
        void onResult(String keyWord, int retCode, List<TroopFileInfo> files);
    }

    public static synchronized TroopFileSearchManager hvo() {
        if (sInstance == null) sInstance = new TroopFileSearchManager();
        return sInstance;
    }

    public void search(QQAppInterface app, long troopUin, final String keyWord, final Callback callback) {
        // Example: search A takes 1 and search B takes 2; A's answer then sees 1 ≠ 2 and never
        // reaches its callback.
        final int seq = ++mSearchSeq;
        cmd0x383.ApplyFileSearchReqBody req = new cmd0x383.ApplyFileSearchReqBody();
        // The sync cookie is empty, so every search asks for the first page only.
        req.bytes_sync_cookie.set(ByteStringMicro.copyFromUtf8(""));
        req.uint32_file_type.set(0);
        req.uint32_count.set(PAGE_SIZE);
        req.bytes_key_word.set(ByteStringMicro.copyFromUtf8(keyWord));
        cmd0x383.ReqBody body = new cmd0x383.ReqBody();
        body.uint64_groupcode.set(troopUin);
        body.uint32_app_id.set(3);
        body.msg_file_search_req_body.set(req);
        NewIntent intent = new NewIntent(app.getApp(), ProtoServlet.class);
        intent.putExtra("cmd", "GroupFileAppSvr.GetFileSearch");
        intent.putExtra("data", body.toByteArray());
        intent.setObserver(new BusinessObserver() {
            public void onReceive(int type, boolean isSuccess, Bundle bundle) {
                if (seq != mSearchSeq) return;
                List<TroopFileInfo> files = new ArrayList<>();
                // retCode stays -1 when the call failed or no data came; the callback then gets -1
                // and an empty list.
                int retCode = -1;
                try {
                    byte[] data = bundle == null ? null : bundle.getByteArray("data");
                    if (isSuccess && data != null) {
                        cmd0x383.RspBody rsp = new cmd0x383.RspBody().mergeFrom(data);
                        retCode = rsp.int32_ret_code.get();
                        for (cmd0x383.ApplyFileSearchRspBody.Item item : rsp.msg_file_search_rsp_body.item_list.get()) {
                            TroopFileInfo info = new TroopFileInfo();
                            // The id is a name-based UUID of the path's bytes, so the same path
                            // always yields the same id.
                            info.Id = UUID.nameUUIDFromBytes(item.str_file_path.get().getBytes());
                            info.Tn = item.str_file_path.get();
                            info.str_file_name = item.str_file_name.get();
                            info.uint64_file_size = item.uint64_file_size.get();
                            info.DXE = item.uint32_bus_id.get();
                            info.DXK = item.uint64_uploader_uin.get();
                            info.UploaderName = item.str_uploader_name.get();
                            info.DXG = item.uint32_upload_time.get();
                            files.add(info);
                        }
                    }
                } catch (Exception e) {
                    // A parse failure sets -1 but keeps the files already added.
                    retCode = -1;
                }
                // The callback runs on the thread that delivers onReceive; nothing here switches
                // threads.
                callback.onResult(keyWord, retCode, files);
            }
        });
        app.startServlet(intent);
    }

    /** Drops the search under way. */
    public void release() {
        // Moving the number on makes the pending answer fail the seq check in onReceive.
        mSearchSeq++;
    }
}
