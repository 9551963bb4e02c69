package com.tencent.qqmail.utilities.qmnetwork.service;

import android.app.Service;

/**
 * A mail pieces' service.
 */
public abstract class BaseService extends Service {
}
