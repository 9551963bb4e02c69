/*
 * Copies the patch cell's test number from incoming cell data onto the feed as a parcelable
 * CellPatchData object.
 */
package com.syteria.module.feedcomponent.extend;

import com.syteria.proxy.feedcomponent.FLog;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.JceCellData;
import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class CellPatchData implements SmartParcelable{

    @NeedParcel
    public long testData = -1;

    public static void fillExtendData(BusinessFeedData feedData, JceCellData jceCellData){
        // If the feed, the cell data or its patch cell is null, nothing is created and
        // feedData.cellPatch keeps its earlier value.
        if((feedData != null) && (jceCellData != null) && jceCellData.patchCell != null){
            CellPatchData cellPatchData = new CellPatchData();
            cellPatchData.testData = jceCellData.patchCell.uTestNum;
            feedData.cellPatch = cellPatchData;
            // Logging happens only in debug builds.
            if(FeedGlobalEnv.g().isDebug()) FLog.i("Patch", "patch data "+cellPatchData.testData);
        }
    }

}
