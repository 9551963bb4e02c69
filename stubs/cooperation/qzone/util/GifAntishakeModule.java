// Stand-in for the host's GIF anti-shake module (cooperation.qzone.util.GifAntishakeModule): steadies the
// pictures of a GIF; its native library is not installed here, so it is off and steadies nothing.
package cooperation.qzone.util;

import java.util.ArrayList;

public class GifAntishakeModule {
    private static final GifAntishakeModule INSTANCE = new GifAntishakeModule();

    public static GifAntishakeModule hER() {
        return INSTANCE;
    }

    /** Whether anti-shake is switched on. */
    public boolean hET() {
        return false;
    }

    /** Whether its library is loaded. */
    public boolean hEV() {
        return false;
    }

    /** Whether the pictures are fit for it (count and size). */
    public boolean he(ArrayList<String> paths) {
        return false;
    }

    /** Whether the pictures shake enough to need it. */
    public boolean hc(ArrayList<String> paths) {
        return false;
    }

    /** The steadied pictures' paths; null when it could not steady them. */
    public ArrayList<String> gZ(ArrayList<String> paths) {
        return null;
    }
}
