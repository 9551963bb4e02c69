// Stand-in for the host's QzoneHandlerThreadFactory (cooperation.qzone.thread.QzoneHandlerThreadFactory).
package cooperation.qzone.thread;

public class QzoneHandlerThreadFactory {
}
