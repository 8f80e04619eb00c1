/*
 * Callback interface through which a changed avatar is delivered as a Drawable.
 */
package com.h3d.qqx5.model.player;

import android.graphics.drawable.Drawable;

public interface AvatarListener
{
	void onAvatarChanged(Drawable avatar);
}
