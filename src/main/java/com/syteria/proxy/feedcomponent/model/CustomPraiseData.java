/*
 * Converts between the praise the account uses and the praise cell a feed holds.
 * toCellCustomPraise and createFrom copy only the item id, the type and the button picture, so a
 * round trip drops both zip urls and the frame rate.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

/**
 * The custom praise the account wears (or a feed was liked with): its item, the button picture,
 * the animation zips (single and combo) with their frame rate, and its kind (0 plays the
 * animation, 1 shows particles).
 */
public class CustomPraiseData implements SmartParcelable {
    @NeedParcel
    public long itemId;

    @NeedParcel
    public int praiseType;

    @NeedParcel
    public String praiseIconUrl;

    @NeedParcel
    public String praiseZipUrl;

    @NeedParcel
    public String praiseComboZipUrl;

    @NeedParcel
    public int frameRate;

    /** The praise as a feed carries it after a like with it. */
    public CellCustomPraise toCellCustomPraise() {
        // Builds a new cell on each call, with uiComboCount fixed at 1 for a single like.
        CellCustomPraise praise = new CellCustomPraise();
        praise.iItemId = itemId;
        praise.type = praiseType;
        praise.uiComboCount = 1;
        praise.strPraiseButton = praiseIconUrl;
        return praise;
    }

    public static CustomPraiseData createFrom(CellCustomPraise praise) {
        // A null cell gives null rather than an empty praise, so callers must check the result.
        if (praise == null) {
            return null;
        }
        // Both zip urls and frameRate stay null and 0, because nothing is read from the cell for
        // them.
        CustomPraiseData data = new CustomPraiseData();
        data.itemId = praise.iItemId;
        data.praiseType = praise.type;
        data.praiseIconUrl = praise.strPraiseButton;
        return data;
    }
}
