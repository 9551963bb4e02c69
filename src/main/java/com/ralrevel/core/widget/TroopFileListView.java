/*
 * A subclass of the com.tencent.widget ListView that adds nothing beyond the code and XML
 * constructors.
 */
package com.ralrevel.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.widget.ListView;

/** The list of the group-file screens. */
public class TroopFileListView extends ListView {
    public TroopFileListView(Context context) {
        super(context);
    }

    public TroopFileListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
