/*
 * Attachment kinds; QMAttachUtils.typeOf never returns NONE.
 */
package com.tencent.qqmail.attachment.model;

/**
 * The kind of an attachment.
 */
public enum AttachType {
    NONE, IMAGE, VIDEO, AUDIO, DOCUMENT
}
