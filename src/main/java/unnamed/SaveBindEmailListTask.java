/*
 * Runs over a batch and passes every RoamBlockEmail in it, unchanged, to the manager's
 * saveBlockEmail. Items of any other class are skipped, and an empty list does nothing at all.
 */
package unnamed;

import com.tencent.biz.bindqqemail.MailManager;
import com.tencent.mobileqq.data.RoamBlockEmail;

import java.util.List;

/**
 * Keeps a batch of block states from the server: each entry goes to the manager's cache and is
 * written to the database.
 */
public class SaveBindEmailListTask implements Runnable {

	final MailManager manager;
	final List list;

	public SaveBindEmailListTask(MailManager manager, List list) {
		this.manager = manager;
		this.list = list;
	}

	@Override
	public void run() {
		for (Object o : list) {
			if (o instanceof RoamBlockEmail) {
				manager.saveBlockEmail((RoamBlockEmail) o);
			}
		}
	}
}
