/*
 * Runs through a batch of block entries and saves each RoamBlockEmail again through the manager,
 * keeping its key and mail type but with a status of 0. Items of any other class are skipped, and
 * an empty list saves nothing.
 */
package unnamed;

import com.tencent.biz.bindqqemail.MailManager;
import com.tencent.mobileqq.data.RoamBlockEmail;

import java.util.List;

/**
 * Drops a batch of block entries: each address is kept as not blocked.
 */
public class RemoveBindEmailListTask implements Runnable {

	final MailManager manager;
	final List list;

	public RemoveBindEmailListTask(MailManager manager, List list) {
		this.manager = manager;
		this.list = list;
	}

	@Override
	public void run() {
		for (Object o : list) {
			if (o instanceof RoamBlockEmail) {
				RoamBlockEmail email = (RoamBlockEmail) o;
				manager.saveBlockEmail(new RoamBlockEmail(email.key, 0, email.mailType));
			}
		}
	}
}
