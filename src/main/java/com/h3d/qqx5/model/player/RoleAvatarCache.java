/*
 * Holds one avatar Drawable and a timestamp, reachable through a static shared instance.
 * loadAvatar decodes image bytes into a rounded drawable. release runs before every load, set or
 * clear, so the old drawable is dropped first. A null or undecodable byte array leaves the avatar
 * null.
 */
package com.h3d.qqx5.model.player;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.h3d.qqx5.framework.image.RoundedBitmapDrawable;

/**
 * 角色头像缓存
 */
public class RoleAvatarCache
{

	private Drawable avatar;
	private long timestamp;
	/**
	 * True only while avatar holds a drawable built by loadAvatar; release checks it before
	 * casting to RoundedBitmapDrawable. A drawable given to setAvatar leaves it false and so is
	 * dropped without release.
	 */
	private boolean loaded;

	private static final RoleAvatarCache instance = new RoleAvatarCache();

	public static RoleAvatarCache getInstance()
	{
		return instance;
	}

	public RoleAvatarCache()
	{
		avatar = null;
		timestamp = 0;
		loaded = false;
	}

	public void loadAvatar(byte[] data)
	{
		release();
		if (data != null)
		{
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			if (bitmap != null)
			{
				avatar = new RoundedBitmapDrawable(bitmap, 8, 0, true);
				loaded = true;
			}
		}
	}

	public Drawable getAvatar()
	{
		return avatar;
	}

	public void setAvatar(Drawable avatar)
	{
		release();
		this.avatar = avatar;
	}

	public void clear()
	{
		release();
		this.timestamp = 0;
	}

	public long getTimestamp()
	{
		return timestamp;
	}

	public void setTimestamp(long timestamp)
	{
		this.timestamp = timestamp;
	}

	private void release()
	{
		if (loaded)
		{
			if (avatar != null)
			{
				avatar.setCallback(null);
				((RoundedBitmapDrawable) avatar).release();
			}
		}
		loaded = false;
		avatar = null;
	}

}
