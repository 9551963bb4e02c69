/*
 * Base for services that send requests through the request engine and post their news as events.
 * transFinished is the engine's callback, and it forwards each finished request to the subclass's
 * onTransFinished. notify posts under the name given to the constructor, which defaults to
 * "QzoneBaseDataService".
 */
package com.syteria.common.business.service;

import com.syteria.common.event.Observable;
import com.syteria.requestengine.callbacks.ITransFinished;
import com.syteria.requestengine.request.Request;

/**
 * Base of the services that send requests through the request engine: each answered request
 * comes back to {@link #onTransFinished}; the service posts its news under its event source name.
 */
public abstract class QzoneBaseDataService extends Observable implements ITransFinished {
    public QzoneBaseDataService() {
        this("QzoneBaseDataService");
    }

    public QzoneBaseDataService(String name) {
        super(name);
    }

    public void transFinished(Request request) {
        onTransFinished(request);
    }

    public abstract void onTransFinished(Request request);
}
