package com.tencent.qqmail;

import android.content.Context;
import android.content.ContextWrapper;

import com.tencent.common.app.BaseApplicationImpl;

/**
 * The mail pieces' process-wide context: the host application.
 */
public class QMApplicationContext extends ContextWrapper {
    private static QMApplicationContext instance;

    private QMApplicationContext(Context base) {
        super(base);
    }

    public static synchronized QMApplicationContext sharedInstance() {
        if (instance == null || instance.getBaseContext() != BaseApplicationImpl.getContext()) {
            instance = new QMApplicationContext(BaseApplicationImpl.getContext());
        }
        return instance;
    }
}
