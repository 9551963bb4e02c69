/*
 * Describes one account by name and type strings at tags 0 and 1 and a contact count at tag 2,
 * name before type, unlike AccountConfigItem. The count is always written and keeps its current
 * value when absent, while a null string is skipped and reads back as null.
 */
package WUPSYNC;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AccountInfoItem extends JceStruct {
    public String accountName = "";
    public String accountType = "";
    public int contactNum = 0;

    public AccountInfoItem() {
    }

    public AccountInfoItem(String accountName, String accountType, int contactNum) {
        this.accountName = accountName;
        this.accountType = accountType;
        this.contactNum = contactNum;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (accountName != null) {
            os.write(accountName, 0);
        }
        if (accountType != null) {
            os.write(accountType, 1);
        }
        os.write(contactNum, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        accountName = is.readString(0, false);
        accountType = is.readString(1, false);
        contactNum = is.read(contactNum, 2, false);
    }
}
