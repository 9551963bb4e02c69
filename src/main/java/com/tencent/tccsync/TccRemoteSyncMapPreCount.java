/*
 * Declares native counting queries over the sync map. They are loaded with the shared library at
 * class initialisation. Results come back through the AtomicInteger and list arguments, which
 * serve as holders the native code can write.
 */
package com.tencent.tccsync;

import com.tencent.qqpim.sdk.utils.NativeLibLoader;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class TccRemoteSyncMapPreCount {
	
    static {
        NativeLibLoader.loadLibrary(SoTool.getLibraryName(), BelnoNorUtils.appContext);
    }
    
    public native int getAddAndDelQuickCount(String addQuickInfo, List list, AtomicInteger addCount, AtomicInteger delCount);

	public native int getLocalChangeCount(ITccSyncDbAdapter dbAdapter,String serverInfo, AtomicInteger addC,
			AtomicInteger delC, AtomicInteger changeC);

	public native int getSyncContactsDetailChangeList(ITccSyncDbAdapter dbAdapter,String serverInfo, ArrayList adds, ArrayList dels,
			ArrayList changes);
	
}
