/*
 * Immutable, serializable catalog id and name. QMComposeNote builds a default one and copies a
 * compose mail's catalog into a new one.
 */
package com.tencent.qqmail.model.qmdomain;

import java.io.Serializable;

/**
 * A note catalog: its id and name.
 */
public class QMNNoteCategory implements Serializable {
    private final String catalogId;
    private final String catalogName;

    public QMNNoteCategory(String catalogId, String catalogName) {
        this.catalogId = catalogId;
        this.catalogName = catalogName;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }
}
