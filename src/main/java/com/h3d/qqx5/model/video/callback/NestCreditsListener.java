/*
 * Notified with a MailSummary when the nest credits update.
 */
package com.h3d.qqx5.model.video.callback;

import com.h3d.qqx5.info.MailSummary;

public interface NestCreditsListener {
	void onNestCreditsUpdated(MailSummary creditsTemp);
}
