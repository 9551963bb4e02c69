// Stand-in for the host's web-process runtime (com.tencent.mobileqq.app.BrowserAppInterface): the
// runtime of the web screens, with its own managers by id.
package com.tencent.mobileqq.app;

import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;

public class BrowserAppInterface extends AppInterface {
    public BrowserAppInterface(BaseApplicationImpl application, String processName) {
        super(application, processName);
    }
}
