/*
 * Sends a request to set the user's phone tail on the business looper, then reports completion to
 * the caller's Handler under the caller's request id. setUserTail stores that id on the task, and
 * onTaskResponse reads it back to pick the message code.
 */
package com.syteria.phonetail.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.syteria.common.business.IQZoneServiceListener;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.common.business.task.QZoneTask;
import com.syteria.phonetail.protocol.QZoneSetUserTailRequest;

public class QZoneSetUserTailService implements IQZoneServiceListener{
	@Override
	public void onTaskResponse(QZoneTask task) {
		// Nothing is sent if the task, its handler, request or response is missing.
		if (task == null || task.getHandler() == null ||(task.mRequest == null)||(task.mRequest.rsp == null))
			return;
		int requestId = ((Integer)task.getParameter("webplugin_service_requestId")).intValue();
		Handler handler = task.getHandler();
		Bundle bundle = new Bundle();
		Message msg = handler.obtainMessage(requestId);
		if (msg != null) {
			// The reply carries the fixed code 1 and none of the response contents.
			bundle.putLong("param.requestCode", 1L);
			msg.obj = bundle;
			handler.sendMessage(msg);
		}
	}
	public void setUserTail(String tail, String islandId, int phoneType, int requestId, Handler handler){
		QZoneSetUserTailRequest req = new QZoneSetUserTailRequest(tail, islandId, phoneType);
		// This service is the task's listener, so the looper's response arrives in onTaskResponse.
		QZoneTask task = new QZoneTask(req,handler,this,0);
		task.addParameter("webplugin_service_requestId", Integer.valueOf(requestId));
		QZoneBusinessLooper.getInstance().runTask(task);
	}
}
