/*
 * Looks up the four text views of a version-update dialog layout so VersionUpdateManager can fill
 * them. Both update layouts need these ids; any id not found leaves its field null.
 */
package com.h3d.qqx5.model.video.version_update;

import android.view.View;
import android.widget.TextView;

import com.tencent.tmgp.MGCForAndroid.R;

/**
 * 版本更新对话框中的控件
 */
public class VersionViewHolder {
	public TextView versionNumberView;
	public TextView versionSizeView;
	public TextView contentView;
	/**
	 * Uses the same view id as the button that VersionUpdateManager wires to start the download.
	 */
	public TextView forceUpView;

	public VersionViewHolder(View rootView) {
		versionNumberView = (TextView) rootView
				.findViewById(R.id.new_version_number);
		versionSizeView = (TextView) rootView
				.findViewById(R.id.new_version_size);
		contentView = (TextView) rootView
				.findViewById(R.id.new_version_content_des);
		forceUpView = (TextView) rootView
				.findViewById(R.id.new_version_force_up);
	}
}
