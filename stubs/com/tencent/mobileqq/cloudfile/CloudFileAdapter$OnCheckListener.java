// Stand-in for the host's cloud-list check listener (com.tencent.mobileqq.cloudfile.CloudFileAdapter$OnCheckListener,
// named so by its users): told when an item's check box is ticked or cleared.
package com.tencent.mobileqq.cloudfile;

public interface CloudFileAdapter$OnCheckListener {
    void onCheckChanged(Object item, boolean checked);
}
