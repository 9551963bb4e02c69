package com.syteria.requestengine.callbacks;

import com.syteria.common.business.result.QZoneResult;

/**
 * 业务数据回传的入口
 *
 */
public interface QZoneServiceCallback extends com.syteria.adapter.feedcomponent.IServiceCallback<QZoneResult> {

}
