package com.syteria.common.business.service;

import com.syteria.requestengine.callbacks.ITransFinished;
import com.syteria.requestengine.request.Request;

/**
 * Base of the services that send requests through the request engine: each answered request
 * comes back to {@link #onTransFinished}.
 */
public abstract class QzoneBaseDataService implements ITransFinished {
    public void transFinished(Request request) {
        onTransFinished(request);
    }

    public abstract void onTransFinished(Request request);
}
