/*
 * Chain node that looks up the event's target folder by account id and folder id and checks
 * whether that folder is shown. A shown folder lets the chain go on. A hidden one leads to
 * onUnhandled, because this node is terminal, and the user is asked through an action sheet with
 * two options. The sheet's option listener receives both events, the callback and the EventData.
 * Cancelling the sheet goes to SheetCancelListener with the callback.
 */
package com.tencent.qqmail.calendar.fragment;

import android.content.Context;

import com.tencent.androidqqmail.R;
import com.tencent.qqmail.calendar.entity.CalendarEvent;
import com.tencent.qqmail.calendar.entity.CalendarFolder;
import com.tencent.qqmail.calendar.model.QMCalendarManager;
import com.tencent.qqmail.utilities.ui.ActionSheet;
import com.tencent.qqmail.utilities.ui.ActionSheetBuilder;

import org.chromium.base.ThreadUtils;

/**
 * 检查文件夹Handler
 */
public final class FolderCheckHandler extends EventHandler {

    public FolderCheckHandler(Context context) {
        super(context);
    }

    @Override
    protected boolean canHandle(CalendarEvent oldEvent, 
                                CalendarEvent newEvent, 
                                EventData baseCallBack) {
        CalendarFolder calendarFolder = QMCalendarManager.getInstance()
                                                         .getFolder(newEvent.getAccountId(), 
                                                                    newEvent.getFolderId());
        // A missing folder throws IllegalStateException instead of returning false, so the chain
        // never reaches onUnhandled for that case.
        if (calendarFolder == null) {
            throw new IllegalStateException("creating calendar event while no default folder exist, "
                    + "accountId:" + newEvent.getAccountId() + ",calderFolderId:" + newEvent.getFolderId());
        }
        return calendarFolder.isShown();
    }

    @Override
    protected boolean isTerminal() {
        return true;
    }

    @Override
    protected void onUnhandled(CalendarEvent oldEvent, 
                               CalendarEvent newEvent, 
                               EventCallback eventCallback, 
                               EventData eventData) {
        CalendarFolder calendarFolder = QMCalendarManager.getInstance()
                                                         .getFolder(newEvent.getAccountId(), 
                                                                    newEvent.getFolderId());
        ActionSheetBuilder builder = new ActionSheetBuilder(mContext);
        builder.setTitle(String.format(mContext
                .getString(R.string.calendar_create_in_unshown_folder_title), calendarFolder.getName()));
        // Options are added in this order, so the uncover text is the first entry of the sheet and
        // the cover text the second.
        builder.addOption(mContext.getString(R.string.calendar_create_with_folder_uncover));
        builder.addOption(mContext.getString(R.string.calendar_create_with_folder_cover));

        builder.setListener(new FolderOptionClickListener(this, calendarFolder, oldEvent, newEvent,
                eventCallback, eventData));
        ActionSheet sheet = builder.build();
        // Tapping outside cancels the sheet, which then reaches SheetCancelListener just as a
        // back-key cancel would.
        sheet.setCanceledOnTouchOutside(true);
        sheet.setOnCancelListener(new SheetCancelListener(this, eventCallback));
        // The sheet is not shown at once; ShowSheetTask holds the built sheet and shows it on the
        // UI thread after a 300 ms delay.
        ThreadUtils.postOnUiThreadDelayed(new ShowSheetTask(this, sheet), 300);
    }
}
