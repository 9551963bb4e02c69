/*
 * Plain holder of one input and one output stream; it never opens or closes them.
 */
package core;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The streams a launch keeps open until its flow ends.
 */
public class CloseableHolder {
    public InputStream input;
    public OutputStream output;
}
