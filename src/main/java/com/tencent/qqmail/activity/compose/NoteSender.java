/*
 * Builds a note from a compose mail and writes it in two places: first to NoteStorage on the
 * phone, then through NoteManager to the server. Notifications are posted only after both calls.
 * The constructor fixes the catalog and the source mail id for every send. send is the only entry
 * point, and it returns the note's id to the caller.
 */
package com.tencent.qqmail.activity.compose;

import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.model.NoteManager;
import com.tencent.qqmail.model.NoteStorage;
import com.tencent.qqmail.model.qmdomain.QMComposeNote;
import com.tencent.qqmail.model.uidomain.ComposeMailUI;
import com.tencent.qqmail.utilities.observer.QMNotification;

import java.util.UUID;

/**
 * Saves what the note editor holds: into the notes on the phone (a new note gets a new id, an
 * edited one keeps its id) and its catalog as the last used, then to the mail server; the note
 * lists hear NOTE_DATACHANGE, and a note made from a mail is announced as saved.
 */
public class NoteSender {
    private final long mailId;
    private final String catalogId;
    private final String catalogName;
    private final String fromController;

    public NoteSender(long mailId, String catalogId, String catalogName, String fromController) {
        this.mailId = mailId;
        this.catalogId = catalogId;
        this.catalogName = catalogName;
        this.fromController = fromController;
    }

    /** The id the note is saved under. */
    public String send(ComposeMailUI mail, QMComposeNote note) {
        // A note with no id, or no note at all, counts as new and gets a random UUID. An edited
        // note reuses its id, so the storage and upload calls get the same id as before.
        String noteId = note != null && note.getId() != null ? note.getId() : UUID.randomUUID().toString();
        String subject = mail.getInformation().getSubject();
        String content = mail.getContent().getBody();
        NoteStorage.sharedInstance(QMApplicationContext.sharedInstance()).saveNote(noteId, subject, content, catalogId);
        NoteStorage.setLastCatalogId(catalogId);
        // The mail carries the note's id as its remote id and is marked saved only after the local
        // write has been made.
        mail.getInformation().setRemoteId(noteId);
        mail.setSaved(true);
        NoteManager.getInstance().uploadNote(noteId, catalogId, subject, content);
        QMNotification.postNotification(ComposeNoteActivity.NOTE_DATACHANGE, noteId);
        // Zero means the note was not made from a mail, so only the data-change notification goes
        // out. Any other id is posted as the payload of SAVE_MAIL_AS_NOTE_DONE.
        if (mailId != 0) {
            QMNotification.postNotification(ComposeNoteActivity.SAVE_MAIL_AS_NOTE_DONE, mailId);
        }
        return noteId;
    }
}
