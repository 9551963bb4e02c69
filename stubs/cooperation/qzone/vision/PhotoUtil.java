// Stand-in for the host's photo-quality library (cooperation.qzone.vision.PhotoUtil): compares two
// photos' 64-bit hashes; its native quality library is not installed here.
package cooperation.qzone.vision;

public class PhotoUtil {
    /** The share of equal bits of two 64-bit photo hashes, 0 to 1. */
    public static float getHashSimilarity(long first, long second) {
        return (64 - Long.bitCount(first ^ second)) / 64.0f;
    }

    /** Whether the quality library can be used: it is not installed. */
    public static boolean hFH() {
        return false;
    }

    /** Whether the quality library is loaded: it is not installed. */
    public static boolean hFG() {
        return false;
    }
}
