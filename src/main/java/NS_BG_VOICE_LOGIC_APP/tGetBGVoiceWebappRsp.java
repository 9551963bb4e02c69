/*
 * Background voice reply: three int settings (auto play on wifi, play mode, loop playback) under
 * tags 0 to 2, then an opaque byte array under tag 3. The array is written only when non-null.
 */
package NS_BG_VOICE_LOGIC_APP;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class tGetBGVoiceWebappRsp extends JceStruct {
    /**
     * One-byte template that marks tag 3 as a byte array for the reader.
     */
    static byte[] cache_stBGVoice = new byte[]{0};

    public int wifi_auto_play;
    public int play_mode_flag;
    public int loop_playback_flag;
    public byte[] stBGVoice;

    public tGetBGVoiceWebappRsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.wifi_auto_play, 0);
        out.write(this.play_mode_flag, 1);
        out.write(this.loop_playback_flag, 2);
        if (this.stBGVoice != null) {
            out.write(this.stBGVoice, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.wifi_auto_play = in.read(this.wifi_auto_play, 0, false);
        this.play_mode_flag = in.read(this.play_mode_flag, 1, false);
        this.loop_playback_flag = in.read(this.loop_playback_flag, 2, false);
        this.stBGVoice = in.read(cache_stBGVoice, 3, false);
    }
}
