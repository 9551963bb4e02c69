/*
 * Carries one daily_config_eventcard at tag 0, written only when present and decoded through the
 * static cache_eventCard_conf template.
 */
package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class get_daily_config_rsp extends JceStruct {
    /**
     * Shared by all instances and used only to name the struct type for readFrom.
     */
    static daily_config_eventcard cache_eventCard_conf = new daily_config_eventcard();

    public daily_config_eventcard eventCard_conf;

    public get_daily_config_rsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.eventCard_conf != null) {
            out.write(this.eventCard_conf, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.eventCard_conf = (daily_config_eventcard) in.read(cache_eventCard_conf, 0, false);
    }
}
