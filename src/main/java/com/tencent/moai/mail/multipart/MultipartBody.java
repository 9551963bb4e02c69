/*
 * Parses and writes a multipart MIME body whose parts are separated by boundary lines. The
 * constructors create a fresh boundary and place it in the content type, while applyContentType
 * adopts the boundary from an existing header. parse reads lines into a preamble and then into
 * child parts: it recurses for nested multipart types, reads leaf parts through NestedPart, and
 * returns the line it stopped on so that an enclosing parser can continue. writeTo emits the
 * preamble, each delimited part and the closing delimiter, and getSize adds up the same layout.
 */
package com.tencent.moai.mail.multipart;

import com.tencent.moai.mail.exception.MimeException;
import com.tencent.moai.mail.core.Body;
import com.tencent.moai.mail.core.MimePart;
import com.tencent.moai.mail.core.MultipartContainer;
import com.tencent.moai.mail.message.mime.ContentType;
import com.tencent.moai.mail.message.mime.MimeConstants;
import com.tencent.moai.mail.message.mime.ProgressListener;
import com.tencent.moai.mail.util.AsciiUtil;
import com.tencent.moai.mail.util.MimeUtil;
import com.tencent.moai.mail.util.StringUtil;
import com.tencent.moai.mail.util.io.LineReader;
import com.tencent.moai.mail.util.io.LineWriter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class MultipartBody extends MultipartContainer {

    protected String preamble;

    /**
     * Holds the full delimiter line including the leading dashes; a boundary parameter "abc" gives
     * "--abc" here and "--abc--" as closingBoundary.
     */
    protected String boundary;

    protected String closingBoundary;

    public MultipartBody() throws MimeException {
        String value = MimeUtil.createBoundary();
        this.boundary = "--" + value;
        this.closingBoundary = boundary + "--";

        // The content type gets the MIXED subtype with the raw boundary value, without the dashes,
        // as its boundary parameter.
        ContentType ct = new ContentType(MimeConstants.MIXED);
        ct.setParameter(MimeConstants.BOUNDARY, value);
        this.setContentType(ct.toString());
    }

    public MultipartBody(final String contentType) throws MimeException {
        // regenerate the boundary
        String value = MimeUtil.createBoundary();
        this.boundary = "--" + value;
        this.closingBoundary = boundary + "--";

        // Keeps the caller's type but sets its boundary parameter to the newly generated value.
        ContentType ct = new ContentType(contentType);
        ct.setParameter(MimeConstants.BOUNDARY, value);
        this.setContentType(ct.toString());
    }

    /**
     * Replaces the generated delimiters with those named in the header; this must happen before
     * parse so that the delimiter lines match the incoming data.
     */
    public final void applyContentType(final String contentType) throws MimeException {
        this.setContentType(contentType);
        ContentType ct = new ContentType(contentType);
        this.boundary = "--" + ct.getParameter(MimeConstants.BOUNDARY);
        this.closingBoundary = boundary + "--";
    }

    public final String parse(final InputStream in, final ProgressListener listener)
            throws MimeException {
        LineReader reader;
        try {
            // Reuses the caller's reader so that nested parsers and the caller read from the same
            // position.
            if (in instanceof LineReader) {
                reader = (LineReader) in;
            } else {
                reader = new LineReader(in);
            }

            StringBuilder builder = new StringBuilder();
            String line = reader.readLine();
            if (line != null && listener != null) {
                listener.update(line.length());
            }

            // parse pre-boundary section
            while (line != null && !line.equalsIgnoreCase(boundary)) {
                builder.append(line);
                line = reader.readLine();
                if (line != null && listener != null) {
                    listener.update(line.length());
                }
            }
            this.preamble = builder.toString();

            // Runs until this body's closing delimiter or end of stream; the returned line is that
            // closing line, or null, and nothing after it is consumed.
            while (line != null && !line.equalsIgnoreCase(
                    closingBoundary)) { // parse body parts
                if (line.equalsIgnoreCase(boundary)) {
                    ParsedPart part = new ParsedPart();
                    // The part reads its headers from the shared reader, and the line it returns
                    // becomes the current line.
                    line = part.parse(reader, listener);

                    String ctStr = part.getHeader(MimeConstants.CONTENT_TYPE);
                    // A part with no Content-Type header is handled as a leaf part.
                    String ct = StringUtil.isEmpty(ctStr) ? "" : new ContentType(ctStr).getType();
                    // Only these five subtypes recurse, compared ignoring case; any other type,
                    // including the empty string, is read as a leaf part.
                    if (ct.equalsIgnoreCase(MimeConstants.MIXED) || ct
                            .equalsIgnoreCase(MimeConstants.ALTERNATIVE) || ct
                            .equalsIgnoreCase(MimeConstants.DIGEST) || ct
                            .equalsIgnoreCase(MimeConstants.PARALLEL) || ct
                            .equalsIgnoreCase(MimeConstants.RELATED)) {
                        // The constructor's random boundary is immediately replaced by the one in
                        // the part's header, so the child matches the delimiters in the stream.
                        MultipartBody body = new MultipartBody();
                        body.applyContentType(ctStr);
                        // The child returns its own closing delimiter line; the outer loop does
                        // not match it and skips forward to the next outer delimiter.
                        line = body.parse(reader, listener);
                        this.addBodyPart(body);
                    } else {
                        NestedPart nestedPart = new NestedPart(part);
                        // The leaf part gets the enclosing delimiters so that it can find where
                        // its content ends.
                        nestedPart.setBoundaries(boundary, closingBoundary);
                        line = nestedPart.parse(reader, listener);
                        this.addBodyPart(nestedPart);
                    }
                } else {
                    // Lines between parts that are not delimiters, such as a nested body's closing
                    // line, are skipped.
                    line = reader.readLine();
                    if (line != null && listener != null) {
                        listener.update(line.length());
                    }
                }
            }
            return line;
        } catch (IOException e) {
            // Read failures are wrapped with code 3; write failures use the same code.
            throw new MimeException(3, "multi part read io", e);
        }
    }

    @Override
    public final void writeTo(final OutputStream out, final ProgressListener listener)
            throws MimeException {
        LineWriter writer;
        if (out instanceof LineWriter) {
            writer = (LineWriter) out;
        } else {
            writer = new LineWriter(out);
        }

        try {
            // write pre-boundary section
            if (preamble != null) {
                byte[] b = AsciiUtil.getBytes(preamble);
                writer.write(b);
                if (listener != null) {
                    listener.update(b.length);
                }
                // A newline is added only when the preamble is non-empty and its last byte is
                // neither CR nor LF, so the first delimiter always starts on its own line.
                if (b.length > 0
                        && (b[b.length - 1] != '\r' && b[b.length
                        - 1] != '\n')) { // terminate the preamble section if needed
                    writer.newLine();
                    if (listener != null) {
                        listener.update(MimeConstants.CRLF.length());
                    }
                }
            }

            // Even with no parts, one delimiter and a blank line are written before the closing
            // delimiter.
            if (bodyParts.size() == 0) {
                writer.writeLine(boundary);
                if (listener != null) {
                    listener.update(boundary.length() + MimeConstants.CRLF.length());
                }
                writer.newLine();
                if (listener != null) {
                    listener.update(MimeConstants.CRLF.length());
                }
            } else {
                for (MimePart part : bodyParts) {
                    writer.writeLine(boundary);
                    if (listener != null) {
                        listener.update(boundary.length() + MimeConstants.CRLF.length());
                    }
                    // Each part's header block is written through its Body and then its content;
                    // the newLine after the content keeps the next delimiter on its own line.
                    part.getHeaders().writeTo(writer, listener);
                    part.writeTo(writer, listener);
                    writer.newLine();
                    if (listener != null) {
                        listener.update(MimeConstants.CRLF.length());
                    }
                }
            }
            writer.writeLine(closingBoundary);
            if (listener != null) {
                listener.update(closingBoundary.length() + MimeConstants.CRLF.length());
            }
            writer.flush();
        } catch (IOException e) {
            throw new MimeException(3, "multi part write io", e);
        }
    }

    /**
     * Builds a header block holding only Content-Type; a parent's writeTo and getSize call this
     * when this body is nested as one of its parts.
     */
    @Override
    public final Body getHeaders() {
        ParsedPart part = new ParsedPart();
        part.addHeader(MimeConstants.CONTENT_TYPE, this.getContentType());
        return part;
    }

    /**
     * Follows the same layout as writeTo. With no preamble, no parts, boundary "--abc" and a
     * two-byte CRLF, the total is 5+2, plus 2 for the blank line, plus 7+2 for "--abc--", which is
     * 18.
     */
    @Override
    public final long getSize() {
        long total = 0;
        if (preamble != null) {
            total += preamble.length();
        }

        if (bodyParts.size() == 0) {
            total += boundary.getBytes().length + MimeConstants.CRLF.getBytes().length;
            total += MimeConstants.CRLF.getBytes().length;
        } else {
            for (MimePart part : bodyParts) {
                total += boundary.getBytes().length + MimeConstants.CRLF.getBytes().length;
                total += part.getHeaders().getSize();
                total += part.getSize();
                total += MimeConstants.CRLF.getBytes().length;
            }
        }

        total += closingBoundary.getBytes().length + MimeConstants.CRLF.getBytes().length;
        return total;
    }
}
