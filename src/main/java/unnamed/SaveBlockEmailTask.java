/*
 * Holds one RoamBlockEmail, the object given at construction and not a copy, so that the manager's
 * updateEntityStatus runs for it on whatever thread runs this Runnable.
 */
package unnamed;

import com.tencent.biz.bindqqemail.MailManager;
import com.tencent.mobileqq.data.RoamBlockEmail;

/**
 * Writes one block state to the database off the main thread.
 */
public class SaveBlockEmailTask implements Runnable {

	final MailManager manager;
	final RoamBlockEmail email;

	public SaveBlockEmailTask(MailManager manager, RoamBlockEmail email) {
		this.manager = manager;
		this.email = email;
	}

	@Override
	public void run() {
		manager.updateEntityStatus(email);
	}
}
