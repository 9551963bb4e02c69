// Stand-in for the host's search result row (com.tencent.mobileqq.troop.data.TroopFileSearchByTypeItemData): one file of a
// GroupFileAppSvr.GetFileSearch answer, its uploader and the file record made from it.
package com.tencent.mobileqq.troop.data;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.utils.TimeFormatterUtils;

import tencent.im.cs.cmd0x383.cmd0x383;

public class TroopFileSearchByTypeItemData {
    public long groupCode;
    /** The uploader's uin. */
    public long DYt;
    /** The uploader's name as the server gave it. */
    public String DYu;
    public TroopFileInfo DYz;

    public TroopFileSearchByTypeItemData(QQAppInterface app, cmd0x383.ApplyFileSearchRspBody.Item item) {
        groupCode = item.uint64_group_code.get();
        DYt = item.uint64_uploader_uin.get();
        DYu = item.str_uploader_name.get();
        if (item.str_file_path.get().length() > 0) {
            DYz = new TroopFileInfo();
            DYz.Tn = item.str_file_path.get();
            DYz.str_file_name = item.str_file_name.get();
            DYz.uint64_file_size = item.uint64_file_size.get();
            DYz.DXE = item.uint32_bus_id.get();
            DYz.DXK = DYt;
            DYz.DXG = item.uint32_upload_time.get();
            DYz.DXS = TimeFormatterUtils.y(app.getApp(), DYz.DXG * 1000L);
        }
    }

    @Override
    public String toString() {
        return "TroopFileSearchByTypeItemData{" + groupCode + ", " + DYt + ", " + (DYz == null ? null : DYz.str_file_name) + "}";
    }
}
