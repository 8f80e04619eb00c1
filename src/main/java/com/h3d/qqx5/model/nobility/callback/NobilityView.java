/*
 * Generic view contract: a start signal, then a result passed as Object that implementers must
 * cast.
 */
package com.h3d.qqx5.model.nobility.callback;

public interface NobilityView {
	void onStart();

	void onResult(Object data);
}
