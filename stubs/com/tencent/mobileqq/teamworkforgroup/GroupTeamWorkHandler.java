// Stand-in for the host's group online-docs handler (com.tencent.mobileqq.teamworkforgroup.GroupTeamWorkHandler,
// handler 105): links a doc to a group (GroupTeamWork.AddPad) and marks the group's files seen
// (GroupTeamWork.ReadRedDot) through the host channel; GroupTeamWorkObserver hears the answers.
package com.tencent.mobileqq.teamworkforgroup;

import com.tencent.mobileqq.app.BusinessHandler;
import com.tencent.mobileqq.app.BusinessObserver;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import tencent.im.oidb.cmd0xae9.online_docs;

public class GroupTeamWorkHandler extends BusinessHandler {
    public GroupTeamWorkHandler(QQAppInterface app) {
        super(app);
    }

    @Override
    protected Class<? extends BusinessObserver> observerClass() {
        return GroupTeamWorkObserver.class;
    }

    /** Marks the group's new files seen. */
    public void oG(long troopUin) {
        online_docs.GroupPad pad = new online_docs.GroupPad();
        pad.uint64_group_code.set(troopUin);
        ToServiceMsg request = createToServiceMsg("GroupTeamWork.ReadRedDot");
        request.putWupBuffer(pad.toByteArray());
        send(request);
    }

    /** Links the doc to the group under its title. */
    public void a(long troopUin, online_docs.DocId docId, String title) {
        online_docs.GroupPad pad = new online_docs.GroupPad();
        pad.uint64_group_code.set(troopUin);
        pad.msg_doc_id.set(docId);
        pad.str_title.set(title == null ? "" : title);
        ToServiceMsg request = createToServiceMsg("GroupTeamWork.AddPad");
        request.putWupBuffer(pad.toByteArray());
        send(request);
    }

    @Override
    public void onReceive(ToServiceMsg request, FromServiceMsg response, Object data) {
        int retCode = !response.isSuccess() ? response.getResultCode() : data instanceof Integer ? (Integer) data : 0;
        boolean ok = response.isSuccess() && retCode == 0;
        if (request.getServiceCmd().equals("GroupTeamWork.AddPad")) {
            GPadInfo info = null;
            try {
                online_docs.GroupPad pad = new online_docs.GroupPad().mergeFrom(request.getWupBuffer());
                info = new GPadInfo();
                info.groupCode = pad.uint64_group_code.get();
                info.domainId = pad.msg_doc_id.uint32_domainid.get();
                info.padId = pad.msg_doc_id.bytes_localpadid.get().toStringUtf8();
                info.title = pad.str_title.get();
            } catch (Exception e) {
                ok = false;
            }
            notifyUI(GroupTeamWorkObserver.TYPE_ADD_LINK, ok, new Object[]{retCode, ok ? "" : "failed", info});
        } else {
            notifyUI(GroupTeamWorkObserver.TYPE_RED_DOT, ok, new Object[]{retCode, ok ? "" : "failed"});
        }
    }
}
