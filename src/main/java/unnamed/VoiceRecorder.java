/*
 * Adds only getDuration, which returns the inherited getFileDurationMs for the given file path, in
 * milliseconds.
 */
package unnamed;

import android.content.Context;

import com.tencent.mobileqq.utils.QQRecorder;

/**
 * The favourites' voice recorder on newer systems: the host's recorder, with the length of a
 * recording in milliseconds.
 */
public class VoiceRecorder extends QQRecorder {
    public VoiceRecorder(Context context) {
        super(context);
    }

    public long getDuration(String path) {
        return getFileDurationMs(path);
    }
}
