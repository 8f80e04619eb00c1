/*
 * Notified with the guard list, passed as a MailSummary, when it updates.
 */
package com.h3d.qqx5.model.video.callback;

import com.h3d.qqx5.info.MailSummary;

public interface GuardListListener {

	public void onGuardListUpdated(MailSummary guardList);

}
