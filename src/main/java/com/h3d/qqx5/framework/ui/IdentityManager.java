/*
 * Holds the process-wide identity state, chiefly the current PlayerType, and uses it to choose one
 * value from a per-type list of alternatives. Callers get a ViewResourceSetter from
 * getIdentityProvider, which lazily builds an IdentityHelperImpl bound to the eager singleton.
 * Each setter passes its varargs to pickByPlayerType, which indexes them by the type's ordinal and
 * applies the picked drawable, text, color, visibility or class to the view. An inner
 * InvocationHandler can screen such calls by checking the trailing array argument before invoking
 * the helper. The same singleton also keeps the selected server and the user identity list used to
 * look up a zone's channel.
 */
package com.h3d.qqx5.framework.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3d.qqx5.annotation.MethodHook;
import com.h3d.qqx5.annotation.MethodTag;
import com.h3d.qqx5.framework.BlockingTask;
import com.h3d.qqx5.info.UserIdentity;
import com.h3d.qqx5.model.selectServer.ServerInfo;
import com.h3d.qqx5.utils.Logger2;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * The Class helps manage identity and picks resources by the current player
 * type.
 */
public class IdentityManager {

	private PlayerType playerType = PlayerType.NULL_PLAYER; // 初始化一个值，防止getPlayerTypeIndex出错

	public static final String TAG = "IdentityHelper";
	private static IdentityManager instance = new IdentityManager();

	private ViewResourceSetter identityProvider;

	private ArrayList<UserIdentity> userIdentityList;

	private ServerInfo selectedServer;
	
	private IdentityManager() {
		
	}

	public static IdentityManager getInstance() {
		return instance;
	}

	/**
	 * Created on first use, so every later caller shares the same helper bound to the singleton.
	 */
	private ViewResourceSetter ensureProvider(){
		if (identityProvider == null) {
			identityProvider = new IdentityHelperImpl()
					.bindManager(instance);
		}
		return identityProvider;
	}
	
	public static ViewResourceSetter getIdentityProvider() {
		return instance.ensureProvider();
	}

	public ServerInfo getSelectedServer() {
		return selectedServer;
	}

	public void setSelectedServer(ServerInfo selectedServer) {
		this.selectedServer = selectedServer;
	}

	public interface ViewResourceSetter {
		void setBackground(View v, Drawable... drawables);

		void setBackgroundByKey(String tag, View v, ViewLayoutParams... layout);

		void setImageDrawable(ImageView v, Drawable... drawables);

		void setImageByKey(String tag, ImageView v, ViewLayoutParams... layout);

		void setTextColor(TextView v, Integer... color);

		void setText(TextView v, CharSequence... s);

		<K> K pickValue(K... ks);

		/**
		 * This tag makes the proxy handler reject a call whose task for the current player type is
		 * null.
		 */
		@MethodTag
		<T> T pickSupplied(BlockingTask<T>... tasks);

		void setVisibility(View v, Integer... visibility);

		Class<? extends BaseFragment> pickClass(
				Class<? extends BaseFragment>... region);

	}

	private class IdentityHelperImpl implements ViewResourceSetter {
		public static final String TAG = "IndentityHelerImpl";
		private IdentityManager identityManager;

		/**
		 * Gates reflective calls on the helper: methods marked MethodHook pass straight through.
		 * Other methods need a non-null trailing array long enough to hold an entry at the current
		 * type's ordinal, and a non-null entry there when marked MethodTag; any failed check is
		 * logged and yields null instead of a call.
		 */
		private class AnnotationProxyHandler implements InvocationHandler {
			private IdentityManager manager;

			@SuppressWarnings("unused")
			@Deprecated
			public AnnotationProxyHandler(IdentityManager manager) {
				this.manager = manager;
			}

			@SuppressWarnings("unchecked")
			@Deprecated
			@Override
			public Object invoke(Object proxy, Method method, Object[] args)
					throws IllegalAccessException, InvocationTargetException {
				Object result = null;
				if (method.getAnnotation(MethodHook.class) == null) {
					String errorMsg = null;
					if (args != null) {
						// Only the last argument is examined, since it is the varargs array the
						// helper indexes by player type.
						Object lastParam = args[args.length - 1];
						if (lastParam != null && lastParam.getClass().isArray()) {
							final int ordinal = manager.getPlayerType()
									.ordinal();
							// 针对PlayerType进行调整
							Object[] arrayParam = (Object[]) lastParam;
							// Unlike pickByPlayerType, which falls back to an earlier slot, an
							// array too short for the ordinal is refused here; for example
							// VIDEO_PLAYER (ordinal 1) with a one-element array is logged and not
							// invoked.
							if (ordinal < arrayParam.length) {
								if (method.getAnnotation(MethodTag.class) == null) {
									return invokeTarget(method,
											IdentityHelperImpl.this, args);
								} else {
									if (arrayParam[ordinal] != null) {
										return invokeTarget(method,
												IdentityHelperImpl.this, args);
									} else {
										errorMsg = "参数检查,参数值是空.";
									}
								}
							} else {
								errorMsg = "数据长度不符合要求" + "ordinal:" + ordinal
										+ "   " + "lastArguments.length:"
										+ arrayParam.length;
							}
						} else {
							errorMsg = "方法参数末尾不为数组,或者参数是空";
						}
					} else {
						errorMsg = "方法参数本身是空";
					}
					if (errorMsg != null) {
						Logger2.error(TAG, errorMsg);
					}
				} else {
					result = invokeTarget(method, IdentityHelperImpl.this,
							args);
				}
				return result;
			}

			private Object invokeTarget(Method method, Object helper,
					Object... args) throws IllegalAccessException,
					InvocationTargetException {
				// Exceptions thrown by the target arrive wrapped in InvocationTargetException and
				// are rethrown to the proxy caller.
				return method.invoke(helper, args);
			}
		}

		public ViewResourceSetter bindManager(IdentityManager manager) {
			this.identityManager = manager;
			return this;
		}

		@Override
		public void setBackgroundByKey(String tag, View v,
				ViewLayoutParams... layout) {
			v.setBackgroundDrawable(DrawableHelper.getDrawableForLayout(tag,
					pickByPlayerType(layout)));
		}

		@Override
		public void setImageByKey(String tag, ImageView v,
				ViewLayoutParams... layout) {
			v.setImageDrawable(DrawableHelper.getDrawableForLayout(tag,
					pickByPlayerType(layout)));
		}

		@Override
		public void setBackground(View v, Drawable... drawables) {
			v.setBackgroundDrawable(pickByPlayerType(drawables));
		}

		@Override
		public void setText(TextView v, CharSequence... s) {
			v.setText(pickByPlayerType(s));
		}

		@Override
		public void setImageDrawable(ImageView v, Drawable... drawables) {
			v.setImageDrawable(pickByPlayerType(drawables));
		}

		/**
		 * Reads the array in PlayerType declaration order; when it is too short, types after
		 * VIDEO_PLAYER take slot 1 and the others take slot 0, so NULL_PLAYER (ordinal 3) with two
		 * entries gets resources[1] while GAME_PLAYER gets resources[0].
		 */
		private <RESOURCE_TYPE> RESOURCE_TYPE pickByPlayerType(
				RESOURCE_TYPE[] resources) {
			return resources.length > identityManager.getPlayerTypeIndex() ? resources[identityManager
					.getPlayerTypeIndex()] : identityManager
					.getPlayerTypeIndex() > PlayerType.VIDEO_PLAYER.ordinal() ? resources[PlayerType.VIDEO_PLAYER
					.ordinal()] : resources[PlayerType.GAME_PLAYER.ordinal()];
		}

		@Override
		public void setTextColor(TextView v, Integer... color) {
			v.setTextColor(pickByPlayerType(color));
		}

		@Override
		public <T> T pickSupplied(BlockingTask<T>... tasks) {
			// Only the chosen task's getResult is called; the other tasks are left untouched.
			return pickByPlayerType(tasks).getResult();
		}

		@Override
		public Class<? extends BaseFragment> pickClass(
				Class<? extends BaseFragment>... region) {
			return pickByPlayerType(region);
		}

		@Override
		public void setVisibility(View v, Integer... visibility) {
			v.setVisibility(pickByPlayerType(visibility));
		}

		@Override
		public <K> K pickValue(K... ks) {
			return pickByPlayerType(ks);
		}

	}

	public ArrayList<UserIdentity> getUserIdentityList() {

		Logger2.debug(TAG, "getUserIndentityList");

		return userIdentityList;
	}

	public void setUserIdentityList(ArrayList<UserIdentity> userIdentityList) {
		this.userIdentityList = userIdentityList;
	}

	/**
	 * 根据targetZone获取channelId.
	 * 
	 * @param targetZone
	 *            指定的分区
	 * @return targetZone对应的channelId,若无对应分区，则返回0
	 */
	public int getChannelIdForZone(int targetZone) {
		// Returns the channel of the first identity whose zone matches, so later duplicates are
		// ignored; a null or empty list and a missing zone each log an error and leave the result
		// at 0.
		int channelId = 0;
		ArrayList<UserIdentity> userIdentityList = getUserIdentityList();
		if (userIdentityList != null && (!userIdentityList.isEmpty())) {
			boolean existed = false;
			for (int i = 0; i < userIdentityList.size(); i++) {
				UserIdentity item = userIdentityList.get(i);
				if (item.zoneId == targetZone) {
					channelId = item.channel;
					existed = true;
					break;
				}
			}
			if (!existed) {
				Logger2.error(TAG,
						"[debugChannel](getChannelIdForTargetZone) : error: can't found identity for zone: "
								+ targetZone);
				Logger2.debugList(TAG,
						"[debugChannel] (getChannelIdForTargetZone) : userIndentityList",
						userIdentityList);
			}
			Logger2.info(TAG, "(getChannelIdForTargetZone) : "
					+ "getChannelIdForTargetZone_channelId:" + channelId);
		} else {

			Logger2.error(TAG,
					"[debugChannel](getChannelIdForTargetZone) error : empty identityList"
							+ " for zone:" + targetZone);
		}

		return channelId;
	}

	public void setPlayerType(PlayerType playerType) {
		this.playerType = playerType;
	}

	public PlayerType getPlayerType() {
		// Logs on every call, including each check made by the proxy handler.
		Logger2.debug(TAG, "Identity:" + playerType);
		return playerType;
	}

	/** 获取playerType的Ordinal */
	public int getPlayerTypeIndex() {
		return playerType.ordinal();
	}

	/**
	 * Ordinals serve as indices into every per-type varargs list, so reordering or inserting
	 * constants changes which value each player type receives.
	 */
	public enum PlayerType {
		GAME_PLAYER, VIDEO_PLAYER, QGAME_PLAYER, NULL_PLAYER, X52_PLAYER;
	}
}
