// Stand-in for the cloud-file SDK's item base (com.tencent.cloudfile.CloudBase): a file or folder in the cloud.
package com.tencent.cloudfile;

public class CloudBase {
}
