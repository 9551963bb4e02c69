/*
 * Holds one MIME header both as its raw line and as a name and value pair. With the one-argument
 * constructor, only the line is set, and getName and getValue return null until parse() runs. The
 * two-argument constructor builds the line from the name and value.
 */
package com.tencent.moai.mail.multipart;

import com.tencent.moai.mail.core.AbstractHeader;

/**
 * set or parse mime headers
 */
public final class MimeHeader extends AbstractHeader {

    protected String name;

    protected String value;

    protected String line;

    public MimeHeader(String line) {
        this.line = line;
    }

    public MimeHeader(String name, String value) {
        this.name = name;
        this.value = value;
        // line is still null at this point, so format() builds "name: value" from the fields just
        // set.
        this.line = format();
    }

    public final String getName() {
        return name;
    }

    public final String getValue() {
        return value;
    }

    public final void parse() {
        int pos = line.indexOf(":");
        // A line without a colon sets both name and value to the whole line.
        if (pos < 0) {
            name = line;
            value = line;
        } else {
            // Only the first colon splits the line: "X-Id: a:b" gives name "X-Id" and value "a:b",
            // both trimmed.
            name = line.substring(0, pos).trim();
            value = line.substring(pos + 1, line.length()).trim();
        }
    }

    /**
     * generate line for MimeHeader
     */
    public final String format() {
        // Once line is set it is returned as stored, so changing name or value later does not
        // change the output.
        return line != null ? line : name + ": " + value;
    }
}
