// Stand-in for the host's ad-slot JCE struct (BOSSStrategyCenter.tAdvDesc): one ad of a slot, its trace info and its data as JSON text.
package BOSSStrategyCenter;

import java.io.Serializable;

public class tAdvDesc implements Serializable {
    public String res_traceinfo = "";
    public String res_data = "";
}
