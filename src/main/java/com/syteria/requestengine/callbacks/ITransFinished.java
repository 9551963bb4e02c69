/*
 * Callback interface whose single method receives the Request that has finished.
 */
package com.syteria.requestengine.callbacks;

import com.syteria.requestengine.request.Request;

public interface ITransFinished {

    /**
     * 转承完成
     * @param request
     */
    public void transFinished(Request request);
}
