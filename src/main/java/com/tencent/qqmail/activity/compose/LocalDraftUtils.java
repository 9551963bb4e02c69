/*
 * Keeps one draft note in a fixed file as the bytes ComposeMailUI.convertToByte yields, and
 * restores it with ComposeMailUI.fromByte. Every public method locks the class, so a save,
 * compare, load or delete never interleaves with another. Each save overwrites the previous draft.
 */
package com.tencent.qqmail.activity.compose;

import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.model.uidomain.ComposeMailUI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The note being written, kept on the phone until it is saved or dropped (one draft, a file in
 * the app's files folder), so an editor that was closed by the system comes back with it.
 */
public final class LocalDraftUtils {
    private static final String DRAFT_FILE = "compose_note.draft";

    private LocalDraftUtils() {
    }

    private static File draftFile() {
        return new File(QMApplicationContext.sharedInstance().getFilesDir(), DRAFT_FILE);
    }

    public static synchronized void saveLocalDraft(ComposeMailUI mail) {
        // A null conversion leaves any earlier draft untouched.
        byte[] data = mail.convertToByte();
        if (data == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(draftFile())) {
            out.write(data);
        } catch (IOException e) {
            // Deleting after a failed write means a later load finds no draft rather than a partly
            // written one.
            draftFile().delete();
        }
    }

    /** Rewrites the draft when the mail differs from it. */
    public static synchronized void updateLocalDraft(ComposeMailUI mail) {
        byte[] data = mail.convertToByte();
        // A missing or unreadable file reads as null, which never equals the new bytes, so the
        // draft is written.
        if (data != null && !Arrays.equals(data, read())) {
            // The class lock is reentrant, so calling the synchronized save from here doesn't
            // block; the conversion runs a second time inside it.
            saveLocalDraft(mail);
        }
    }

    /** The draft, or null when there is none (or it can't be read). */
    public static synchronized ComposeMailUI loadLocalDraft() {
        byte[] data = read();
        return data == null ? null : ComposeMailUI.fromByte(data);
    }

    public static synchronized void deleteLocalDraft() {
        draftFile().delete();
    }

    private static byte[] read() {
        File file = draftFile();
        // A folder with the draft's name also counts as no draft.
        if (!file.isFile()) {
            return null;
        }
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }
}
