// Stand-in for the host's font download service (cooperation.qzone.font.FontInterface): no font pack is downloaded here, so every font asked for is not there and the text keeps the system font.
package cooperation.qzone.font;

public class FontInterface {
    public interface FullTypeResult {
        void result(int fontId, String fontPath, String savePath);
    }

    public interface TrueTypeResult {
        void result(int fontId, String fontPath, String url);
    }

    /** The path of font {@code fontId} when it is on the device, else null. */
    public static String getFullTypeFont(int fontId, String url, Object extra, FullTypeResult result) {
        return null;
    }

    /** The path of font {@code fontId} when it is on the device, else null. */
    public static String getTrueTypeFont(int fontId, String fontName, Object extra, boolean forceDownload,
            TrueTypeResult result) {
        return null;
    }
}
