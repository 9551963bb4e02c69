/*
 * Builds a sync processor by reflection. The requested type picks an index from SyncClassIndex,
 * ClassFactoryRegistry turns that index into a class, and ReflectionInvoker constructs that class
 * with the context and the observer.
 */
package com.tencent.qqpim.sdk.accesslayer;

import android.content.Context;

import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.ISyncProcessor;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.ISyncProcessorObsv;
import com.tencent.qqpim.sdk.defines.ClassFactoryRegistry;
import com.tencent.qqpim.sdk.defines.SyncClassIndex;
import com.tencent.qqpim.sdk.utils.ReflectionInvoker;

public class SyncProcessorFactory 

{	
	/**
	 * create SyncProcessor instance type
	 */
	public static final int TYPE_SYNC_PROCESSOR = 1;
	
	/**
	 * create DhwSyncProcessor instance type
	 */
	public static final int TYPE_DHW_SYNC_PROCESSOR = 2;
	
	/**
	 * Create SyncProcessor or DhwSyncProcessor instance
	 * TYPE_SYNC_PROCESSOR creates a SyncProcessor, any other type a DhwSyncProcessor
	 */
	public static ISyncProcessor createSyncProcessor(android.content.Context aContext, ISyncProcessorObsv aOb, int aProcessorType) {	

		ISyncProcessor _retObj = null;
		if (TYPE_SYNC_PROCESSOR == aProcessorType) {   
            // The Class array lists the constructor's parameter types in the same order as the
            // arguments, so the registered class needs a (Context, ISyncProcessorObsv)
            // constructor.
            _retObj = (ISyncProcessor)ReflectionInvoker.newInstance(ClassFactoryRegistry.getClassByIndex(SyncClassIndex.E_CLASS_INDEX_SyncProcessor.getIndex()), new Object[]{aContext, aOb},
            		new Class[]{Context.class, ISyncProcessorObsv.class});
		}
		else {
			_retObj = (ISyncProcessor)ReflectionInvoker.newInstance(ClassFactoryRegistry.getClassByIndex(SyncClassIndex.E_CLASS_INDEX_DhwSyncProcessor.getIndex()), new Object[]{aContext, aOb}, new Class[]{Context.class, ISyncProcessorObsv.class});
		}
				
		// The cast throws ClassCastException if the registered class does not implement
		// ISyncProcessor.
		return _retObj;
	}
}
