// Stand-in for the host's action sheet (com.tencent.mobileqq.widget.dialog.ListOperationDialog): a list of
// rows; a tap on a plain row goes to the item handler, on a group row to the group handler; the confirm
// (a) and cancel (b) buttons go to the dialog handler.
package com.tencent.mobileqq.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ListOperationDialog extends Dialog {
    public interface NormalItemHandler {
        void a(RecyclerView.Adapter adapter, int position, NormalActionItem item);
    }

    public interface DialogHandler {
        void a(ListOperationDialog dialog, int position);

        void b(ListOperationDialog dialog, int position);
    }

    public interface GroupItemHandler {
        void a(ActionItem item, int position);
    }

    private List<ActionItem> data = new ArrayList<>();
    private NormalItemHandler normalItemHandler;
    private DialogHandler dialogHandler;
    private GroupItemHandler groupItemHandler;
    private int style;

    public ListOperationDialog(Context context) {
        super(context);
    }

    public void setFullScreen(boolean fullScreen) {
    }

    /** 1 groups with confirm, 2 plain rows. */
    public void setStyle(int style) {
        this.style = style;
    }

    public void setData(List<ActionItem> data) {
        this.data = data;
    }

    public void a(NormalItemHandler handler) {
        normalItemHandler = handler;
    }

    public void a(DialogHandler handler) {
        dialogHandler = handler;
    }

    public void a(GroupItemHandler handler) {
        groupItemHandler = handler;
    }

    public List<ActionItem> getData() {
        return data;
    }

    /** Taps the row at position. */
    public void clickItem(int position) {
        ActionItem item = data.get(position);
        if (item instanceof NormalActionItem && normalItemHandler != null) {
            normalItemHandler.a(null, position, (NormalActionItem) item);
        } else if (groupItemHandler != null) {
            groupItemHandler.a(item, position);
        }
    }

    @Override
    public void show() {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < data.size(); i++) {
            final int position = i;
            TextView row = new TextView(getContext());
            row.setText(data.get(i).title);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickItem(position);
                }
            });
            list.addView(row);
        }
        if (style == 1) {
            list.addView(button("确定", true));
        }
        list.addView(button("取消", false));
        setContentView(list);
        super.show();
    }

    private TextView button(String text, final boolean confirm) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandler == null) {
                    eVz();
                } else if (confirm) {
                    dialogHandler.a(ListOperationDialog.this, -1);
                } else {
                    dialogHandler.b(ListOperationDialog.this, -1);
                }
            }
        });
        return button;
    }

    /** Closes the sheet. */
    public void eVz() {
        dismiss();
    }
}
