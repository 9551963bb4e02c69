/*
 * Keeps a bitmask of Flag bits and a set of names that ignores case, and renders both as one
 * parenthesized, space-separated list. setFlag and addHeader only ever add entries. toString
 * writes the standard flags first, in a fixed order, and then the stored names.
 */
package com.tencent.moai.mail.core;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * Holds a set of flags and header names, printed as a parenthesized list.
 */
public class Headers {

    /**
     * Keys are lowercased names and values are the spelling given to the latest call, so
     * addHeader("Subject") followed by addHeader("SUBJECT") leaves one entry whose value is
     * "SUBJECT".
     */
    private Hashtable<String, String> headers = new Hashtable();

    /**
     * OR of the bits of every Flag set so far; starts with no flags.
     */
    private int flags = 0;

    /**
     * Create an empty Headers object.
     */
    public Headers() {
    }

    /**
     * Create a copy of the given headers.
     *
     * @param headers the other Headers
     */
    public Headers(Headers headers) {
        this.flags = headers.flags;
        if (headers.headers != null) {
            // The clone is a separate table, so adding names to the copy does not change the
            // source.
            this.headers = (Hashtable<String, String>) headers.headers.clone();
        }
    }

    public final void setFlag(final Flag flag) {
        // Setting a flag that is already set leaves the mask unchanged.
        flags |= flag.bits;
    }

    public final void addHeader(final String name) {
        headers.put(name.toLowerCase(Locale.ENGLISH), name);
    }

    public final boolean hasFlag(final Flag flag) {
        // True when the mask shares any bit with the flag.
        return (flags & flag.bits) != 0;
    }

    /**
     * Returns the stored original spellings, not the lowercase keys, in the Hashtable's
     * enumeration order, which is unspecified.
     */
    private String[] getHeaderValues() {
        Vector<String> stringVector = new Vector();
        if (headers != null) {
            Enumeration<String> enumeration = headers.elements();
            while (enumeration.hasMoreElements()) {
                stringVector.addElement(enumeration.nextElement());
            }
        }

        String[] headerValues = new String[stringVector.size()];
        stringVector.copyInto(headerValues);

        return headerValues;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("(");

        // Map flags to strings
        boolean first = true;
        // Collecting in this sequence fixes the output order: Answered, Deleted, Draft, Flagged,
        // Recent, Seen.
        Vector<Flag> v = new Vector<Flag>();

        if ((flags & Flag.ANSWERED.bits) != 0) {
            v.addElement(Flag.ANSWERED);
        }
        if ((flags & Flag.DELETED.bits) != 0) {
            v.addElement(Flag.DELETED);
        }
        if ((flags & Flag.DRAFT.bits) != 0) {
            v.addElement(Flag.DRAFT);
        }
        if ((flags & Flag.FLAGGED.bits) != 0) {
            v.addElement(Flag.FLAGGED);
        }
        if ((flags & Flag.RECENT.bits) != 0) {
            v.addElement(Flag.RECENT);
        }
        if ((flags & Flag.SEEN.bits) != 0) {
            v.addElement(Flag.SEEN);
        }
        if ((flags & Flag.USER.bits) != 0) {
            v.addElement(Flag.USER);
        }

        // This local array shadows the int field of the same name for the rest of the method.
        Flag[] flags = new Flag[v.size()];
        v.copyInto(flags);

        for (int i = 0; i < flags.length; i++) {
            String s;
            if (flags[i] == Flag.ANSWERED) {
                s = "\\Answered";
            } else if (flags[i] == Flag.DELETED) {
                s = "\\Deleted";
            } else if (flags[i] == Flag.DRAFT) {
                s = "\\Draft";
            } else if (flags[i] == Flag.FLAGGED) {
                s = "\\Flagged";
            } else if (flags[i] == Flag.RECENT) {
                s = "\\Recent";
            } else if (flags[i] == Flag.SEEN) {
                s = "\\Seen";
            } else {
                // Only USER reaches this branch; it has no system name, so it adds nothing to the
                // output.
                continue;    // skip it
            }

            // first is shared with the name loop below so that exactly one space separates all
            // items; for example, ANSWERED and SEEN plus the name "Subject" give "(\Answered \Seen
            // Subject)", and an empty object gives "()".
            if (first) {
                first = false;
            } else {
                sb.append(' ');
            }
            sb.append(s);
        }

        String[] headerValues = getHeaderValues();

        for (int i = 0; i < headerValues.length; i++) {
            if (first) {
                first = false;
            } else {
                sb.append(' ');
            }
            sb.append(headerValues[i]);
        }

        sb.append(")");
        return sb.toString();
    }

}
