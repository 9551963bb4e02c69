// Stand-in for the host's beautify result of a local photo (cooperation.qzone.model.BeautifyInfo),
// kept per photo url by the local picture viewer.
package cooperation.qzone.model;

import java.io.Serializable;

public class BeautifyInfo implements Serializable {
}
