/*
 * Carries one file, its content type and its form field name. QMHttpUtil reads these fields
 * directly to build the part header and to count the part's length.
 */
package com.tencent.qqmail.utilities.qmnetwork;

import java.io.File;

/**
 * A file sent as one part of a multipart request.
 */
public class QMFileEntity {
    final File file;
    final String contentType;
    final String fieldName;

    public QMFileEntity(File file, String contentType, String fieldName) {
        this.file = file;
        this.contentType = contentType;
        this.fieldName = fieldName;
    }
}
