// Stand-in for the host's online-docs handler (com.tencent.mobileqq.teamwork.TeamWorkHandler, handler 100):
// the account's docs list is the online docs service's, which is not rebuilt here.
package com.tencent.mobileqq.teamwork;

import com.tencent.mobileqq.app.BusinessHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

public class TeamWorkHandler extends BusinessHandler {
    public TeamWorkHandler(QQAppInterface app) {
        super(app);
    }

    /** Drops a doc the user deleted (by its url) from the account's docs: no docs service here, nothing kept. */
    public void asx(String url) {
    }

    @Override
    public void onReceive(ToServiceMsg request, FromServiceMsg response, Object data) {
    }
}
