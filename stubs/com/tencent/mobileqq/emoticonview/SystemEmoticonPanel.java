// Stand-in for the host's system emoticon panel (com.tencent.mobileqq.emoticonview.SystemEmoticonPanel):
// a grid of the system emoticon table (empty here) over a tab strip; a tap sends the emoticon to
// the callback.
package com.tencent.mobileqq.emoticonview;

import android.content.Context;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.text.EmotcationConstants;

public class SystemEmoticonPanel extends RelativeLayout {
    protected final EmoticonCallback callback;
    protected final GridView grid;

    public SystemEmoticonPanel(Context context, EmoticonCallback callback) {
        super(context);
        this.callback = callback;
        LinearLayout strip = new LinearLayout(context);
        strip.setId(tabStripId(context));
        RelativeLayout.LayoutParams stripParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        stripParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(strip, stripParams);
        grid = new GridView(context);
        grid.setNumColumns(7);
        RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        gridParams.addRule(ABOVE, strip.getId());
        addView(grid, gridParams);
        grid.setOnItemClickListener((parent, view, position, id) -> callback.send(infoAt(position)));
    }

    protected EmoticonInfo infoAt(int position) {
        return new SystemEmoticonInfo(position);
    }

    protected int count() {
        return EmotcationConstants.SYS_EMOTION_COUNT;
    }

    static int tabStripId(Context context) {
        return context.getResources().getIdentifier("tabstrip", "id", context.getPackageName());
    }

    /** Releases the panel's views. */
    public void destory() {
        removeAllViews();
    }
}
