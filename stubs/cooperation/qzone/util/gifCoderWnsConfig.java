// Stand-in for the host's GIF coder settings (cooperation.qzone.util.gifCoderWnsConfig): the device
// class (1 low, 2 middle, 3 high), here from the processor count.
package cooperation.qzone.util;

public class gifCoderWnsConfig {
    public static int hFy() {
        int processors = Runtime.getRuntime().availableProcessors();
        return processors <= 2 ? 1 : processors <= 4 ? 2 : 3;
    }
}
