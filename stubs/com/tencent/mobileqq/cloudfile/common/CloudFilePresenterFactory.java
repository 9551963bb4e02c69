// Stand-in for the host's cloud-file presenters (com.tencent.mobileqq.cloudfile.common.CloudFilePresenterFactory):
// one presenter of each kind for a screen (2: file and folder actions).
package com.tencent.mobileqq.cloudfile.common;

import android.content.Context;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.mvp.cloudfile.CloudFileAndFolderOperationPresenter;
import com.tencent.mobileqq.mvp.cloudfile.CloudFileContract$ListViewController;

import java.util.HashMap;
import java.util.Map;

public class CloudFilePresenterFactory {
    private final QQAppInterface app;
    private final CloudFileContract$ListViewController view;
    private final Map<Integer, Object> presenters = new HashMap<>();

    public CloudFilePresenterFactory(QQAppInterface app, Context context, CloudFileContract$ListViewController view) {
        this.app = app;
        this.view = view;
    }

    public Object getPresenter(int kind) {
        Object presenter = presenters.get(kind);
        if (presenter == null && kind == 2) {
            presenter = new CloudFileAndFolderOperationPresenter(app, view);
            presenters.put(kind, presenter);
        }
        return presenter;
    }

    public void destroy() {
        presenters.clear();
    }
}
