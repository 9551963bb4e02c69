/*
 * Checks an address against one regular expression and reports a mismatch by throwing a checked
 * exception.
 */
package com.tencent.qqmail.utilities.validate;

import java.util.regex.Pattern;

/**
 * Checks a mail address: a local part, "@", and a domain of dot-separated labels ending in a
 * name of two or more letters.
 */
public final class ValidateEmail {
    private static final Pattern ADDRESS = Pattern.compile(
            "^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9\\-]+(\\.[A-Za-z0-9\\-]+)*\\.[A-Za-z]{2,}$");

    private ValidateEmail() {
    }

    /**
     * An address that is not a mail address.
     */
    public static class EmailException extends Exception {
        public EmailException(String address) {
            super("not a mail address: " + address);
        }
    }

    public static void validate(String address) throws EmailException {
        // The address is trimmed before matching, so surrounding spaces pass; a null address
        // throws.
        if (address == null || !ADDRESS.matcher(address.trim()).matches()) {
            throw new EmailException(address);
        }
    }
}
