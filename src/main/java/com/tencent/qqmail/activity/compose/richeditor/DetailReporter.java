/*
 * A static helper: reportNote logs one event for every new note, plus one more for each kind of
 * content it finds. The checks look for literal tags in the body HTML, so a body with two pictures
 * still logs the picture event only once. needReport is a public flag that callers read and clear;
 * reportNote itself never checks it.
 */
package com.tencent.qqmail.activity.compose.richeditor;

import com.tencent.qqmail.model.uidomain.ComposeMailUI;
import com.tencent.qqmail.protocol.DataCollector;

/**
 * Reports what a new note holds (text, pictures, recordings, files), once a compose screen saves
 * one; the screen turns it off when it closes.
 */
public final class DetailReporter {
    public static boolean needReport = true;

    private DetailReporter() {
    }

    public static void reportNote(ComposeMailUI mail) {
        String body = mail.getContent().getBody();
        DataCollector.logEvent("Event_Note_New");
        if (body.contains("<img ")) {
            DataCollector.logEvent("Event_Note_New_With_Image");
        }
        if (body.contains("<audio ")) {
            DataCollector.logEvent("Event_Note_New_With_Audio");
        }
        // Attachments are read from the mail model, not from the body.
        if (mail.hasVeritableAttach()) {
            DataCollector.logEvent("Event_Note_New_With_Attach");
        }
    }
}
