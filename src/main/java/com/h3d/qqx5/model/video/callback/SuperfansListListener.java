/*
 * Notified with superfans updates; the index change hook defaults to doing nothing.
 */
package com.h3d.qqx5.model.video.callback;

import com.h3d.qqx5.anchor.TripleIndexInfo;

public interface SuperfansListListener {
	public void onSuperfansUpdated(TripleIndexInfo superfansList);

	default void onIndexChanged(TripleIndexInfo tripleIndexInfo)
	{
	}
}
