// Stand-in for the upload SDK's answer to a picture upload (com.tencent.upload.uinterface.data.ImageUploadResult): the file that was sent.
package com.tencent.upload.uinterface.data;

public class ImageUploadResult {
    public String imageFilePath;
}
