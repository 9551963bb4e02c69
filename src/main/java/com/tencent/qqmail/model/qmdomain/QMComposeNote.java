/*
 * Serializable note model with nested Information and Status parts and an HTML content string. Two
 * static converters link it to ComposeMailUI. generateMailFromNote copies the subject, body and
 * catalog into a new note-type compose mail. NoteWithMailUI goes the other way: it takes the id
 * from the mail's remote id and derives the update time in seconds from the mail date, or from the
 * current time when the date is null.
 */
package com.tencent.qqmail.model.qmdomain;

import com.tencent.qqmail.model.uidomain.ComposeMailUI;

import java.io.Serializable;

/**
 * A note as the editor gets and gives it: its id, subject and catalog (information), its last
 * change in seconds (status) and its HTML content.
 */
public class QMComposeNote implements Serializable {
    public static class Information implements Serializable {
        public String noteId;
        public String subject = "";
        /**
         * A new note starts in this default catalog, and NoteWithMailUI keeps it whenever the
         * compose mail has no catalog id.
         */
        public QMNNoteCategory category = new QMNNoteCategory("1", "未分类");
    }

    public static class Status implements Serializable {
        /**
         * Seconds as a double, so milliseconds survive as the fraction.
         */
        public double updateUTC;
    }

    public Information information = new Information();
    public Status status = new Status();
    public String content = "";

    public String getId() {
        return information.noteId;
    }

    /** The compose mail the editor works on for this note. */
    public static ComposeMailUI generateMailFromNote(QMComposeNote note) {
        ComposeMailUI mail = new ComposeMailUI();
        mail.setType(ComposeMailUI.QMComposeMailType.COMPOSE_TYPE_NOTE);
        mail.getInformation().setSubject(note.information.subject);
        mail.getContent().setBody(note.content);
        // Reads the category without a null check; the default catalog is never null unless
        // information.category has been replaced with null.
        mail.setNoteCatalogId(note.information.category.getCatalogId());
        mail.setNoteCatalogName(note.information.category.getCatalogName());
        return mail;
    }

    /** The note a compose mail stands for; its id is the mail's remote id (null for a new note). */
    public static QMComposeNote NoteWithMailUI(ComposeMailUI mail) {
        QMComposeNote note = new QMComposeNote();
        note.information.noteId = mail.getInformation().getRemoteId();
        note.information.subject = mail.getInformation().getSubject();
        // Only a non-null catalog id replaces the default, and the name is copied as given, so it
        // may be null alongside a valid id.
        if (mail.getNoteCatalogId() != null) {
            note.information.category = new QMNNoteCategory(mail.getNoteCatalogId(), mail.getNoteCatalogName());
        }
        note.content = mail.getContent().getBody();
        // The date's milliseconds divided by 1000.0: a getTime() of 12345 becomes 12.345.
        note.status.updateUTC = (mail.getInformation().getDate() != null
                ? mail.getInformation().getDate().getTime() : System.currentTimeMillis()) / 1000.0;
        return note;
    }
}
