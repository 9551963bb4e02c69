/*
 * Checks that AudioMediaPlayer refuses both a path that does not exist and an empty file before
 * any playback. Each is reported to the error listener with ERROR_FILE_NOT_EXIST, and the static
 * state stays IDLE.
 */
package com.syteria.component.sound;

import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AudioMediaPlayerTest {

    @Test
    public void voiceFileThatIsMissingOrEmptyIsReportedAndNothingPlays() throws Exception {
        final List<Integer> errors = new ArrayList<Integer>();
        MediaPlayer.OnErrorListener listener = new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                errors.add(what);
                // Returning true tells MediaPlayer the error was handled.
                return true;
            }
        };
        AudioMediaPlayer player = AudioMediaPlayer.getInstance(AudioMediaPlayer.INSTANCE_ONE);
        player.setOnErrorListener(listener);

        player.start("/no/such/voice.amr");
        File empty = File.createTempFile("voice", ".amr");
        // createTempFile makes a zero-byte file, so the file exists but is still reported the same
        // way as a missing one.
        player.start(empty.getPath());

        assertEquals(2, errors.size());
        assertEquals(AudioMediaPlayer.ERROR_FILE_NOT_EXIST, (int) errors.get(0));
        assertEquals(AudioMediaPlayer.ERROR_FILE_NOT_EXIST, (int) errors.get(1));
        assertEquals(AudioMediaPlayer.IDLE, AudioMediaPlayer.state);
    }
}
