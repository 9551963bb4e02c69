/*
 * Declares a task contract with a parallel execute call, a callback setter, a string-array setter
 * and a nested callback that reports start, error or success.
 */
package com.syteria.proxy.feedcomponent.widget;

public interface ILoadFileTask {

    void executeParallel();

    void setCallBack(OnHttpLoadFileCallback callback);

    void setInvalidList(String[] invalidList);

    interface OnHttpLoadFileCallback {

        void onLoadFileStart();

        void onUploadError(int code, String msg, String localSmallPicUrl);

        void onUploadSucceed(String localSmallPicUrl, String largeSmallPicUrl);
    }
}
