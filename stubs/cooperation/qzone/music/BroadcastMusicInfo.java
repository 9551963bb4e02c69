// Stand-in for the host's radio programme record (cooperation.qzone.music.BroadcastMusicInfo): one programme of a user's broadcast list.
package cooperation.qzone.music;

import java.io.Serializable;

public class BroadcastMusicInfo implements Serializable {
}
