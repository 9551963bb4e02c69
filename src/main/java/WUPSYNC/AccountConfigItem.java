/*
 * Pairs an account type and an account name as strings at tags 0 and 1, type first, which is the
 * reverse of AccountInfoItem. Null strings are not written, and absent tags read back as null.
 */
package WUPSYNC;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AccountConfigItem extends JceStruct {
    public String accountType = "";
    public String accountName = "";

    public AccountConfigItem() {
    }

    public AccountConfigItem(String accountType, String accountName) {
        this.accountType = accountType;
        this.accountName = accountName;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (accountType != null) {
            os.write(accountType, 0);
        }
        if (accountName != null) {
            os.write(accountName, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        accountType = is.readString(0, false);
        accountName = is.readString(1, false);
    }
}
