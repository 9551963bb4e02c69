// Stand-in for the cloud-file SDK's answer callback (com.tencent.mobileqq.cloudfile.CloudFileSDKCallback).
package com.tencent.mobileqq.cloudfile;

import com.tencent.cloudfile.CloudBase;

public class CloudFileSDKCallback {
    /** cloudBase: the item asked for, or null. */
    public void onGetCloudItemCallBack(CloudBase cloudBase) {
    }
}
