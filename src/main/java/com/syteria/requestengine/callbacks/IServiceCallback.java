/*
 * Callback interface that receives a single QZoneResult through onResult.
 */
package com.syteria.requestengine.callbacks;

import com.syteria.common.business.result.QZoneResult;

public interface IServiceCallback {

    public void onResult(QZoneResult result);
}
