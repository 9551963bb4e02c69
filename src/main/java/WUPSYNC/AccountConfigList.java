/*
 * Sends a list of AccountConfigItem at tag 0, written only when non-null, plus an int
 * timeReminderDays at tag 1, which is always written.
 */
package WUPSYNC;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

public final class AccountConfigList extends JceStruct {
    public ArrayList<AccountConfigItem> accountConfigList = null;
    public int timeReminderDays = 0;

    /**
     * Its single blank item marks the element type for reading tag 0. A stream without that tag
     * leaves accountConfigList null, while timeReminderDays keeps its current value.
     */
    static ArrayList<AccountConfigItem> cache_accountConfigList = new ArrayList<AccountConfigItem>();

    static {
        cache_accountConfigList.add(new AccountConfigItem());
    }

    public AccountConfigList() {
    }

    public AccountConfigList(ArrayList<AccountConfigItem> accountConfigList, int timeReminderDays) {
        this.accountConfigList = accountConfigList;
        this.timeReminderDays = timeReminderDays;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (accountConfigList != null) {
            os.write(accountConfigList, 0);
        }
        os.write(timeReminderDays, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        accountConfigList = (ArrayList<AccountConfigItem>) is.read(cache_accountConfigList, 0, false);
        timeReminderDays = is.read(timeReminderDays, 1, false);
    }
}
