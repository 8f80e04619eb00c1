/*
 * Keeps the app's fragment navigation history as a list of string tags plus a separately held
 * current tag, in one process-wide instance. Tags are fragment class names, optionally followed by
 * "@" and a suffix, and toBaseTag strips that suffix for the root and ignored checks.
 * addFragmentToPath pushes the current tag before switching, and popFragment makes the top entry
 * current again. adjustBackstackAfterEnter and adjustBackPathToFragment prune entries and remove
 * or hide the matching fragments through the caller's FragmentManager. All callers share the stack
 * and current tag, and no access to them is locked.
 */
package com.h3d.qqx5.framework.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.h3d.qqx5.ui.view.AdvertisementWebFragment;
import com.h3d.qqx5.ui.view.discover.DiscoverFragment;
import com.h3d.qqx5.ui.view.loading.LoadingBrandFragment;
import com.h3d.qqx5.ui.view.login.LoginFragment;
import com.h3d.qqx5.ui.view.person_center.PersonCenterPage;
import com.h3d.qqx5.ui.view.rank.RankingFragment;
import com.h3d.qqx5.ui.view.room.AnchorDetailCard;
import com.h3d.qqx5.ui.view.room.RoomView;
import com.h3d.qqx5.ui.view.concertroom.ServiceRoomFragment;
import com.h3d.qqx5.ui.view.smallvideo.VideoDetailFragment;
import com.h3d.qqx5.ui.view.video.LiveFragment;
import com.h3d.qqx5.ui.view.video.player.PlayerDetailCardFragment;
import com.h3d.qqx5.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

public class BackStackManager
{
		
	private static final String LOG_TAG = "UIBackManager";
	private Class<? extends BaseFragment> fragmentClass;
	
	/**
	 * Gates only logBackStack; every other debug line in this class logs regardless.
	 */
	private boolean logEnabled;
	/**
	 * String.split takes a regular expression, and "@" has no special meaning there, so it splits
	 * literally.
	 */
	public static final String TAG_SEPARATOR = "@";
	/**
	 * Tab-level fragments used by adjustBackPathToFragment, which compares raw stack entries to
	 * these, so a suffixed tag never matches.
	 */
	private List<String> rootTags;
	
	/**
	 * Ordered oldest to newest; the last element is what popFragment returns, and currentTag is
	 * held apart from the list rather than in it.
	 */
	private ArrayList<String> backStack;
	/**
	 * 当前界面是这些fragment之一且backEnabled为true时，不允许出栈返回
	 */
	private ArrayList<String> rootFragmentTags;
	
	/**
	 * 这里加的fragment 都是返回的时候会被忽略
	 */
	private ArrayList<String> ignoredTags;
	
	/**
	 * 当前正在显示的Fragment的tag
	 * 
	 */
	private String currentTag;
	
	/**
	 * When false, the next popFragment pops even from a root fragment, and that pop sets it back
	 * to true, so false lasts for a single pop.
	 */
	private boolean backEnabled ; 

	private static BackStackManager instance = null;
	
	private BackStackManager()
	{
		currentTag = null;

		backStack = new ArrayList<String>();
		backEnabled  = true;//默认是允许返回的
		logEnabled  = true ;//默认打log
		
		initRootTags();
		initIgnoredTags();
		initRootFragments();
	}
	
	private void initRootFragments()
	{
		rootFragmentTags = new ArrayList<String>();
		rootFragmentTags.add(classToTag(LoadingBrandFragment.class));
		rootFragmentTags.add(classToTag(LiveFragment.class));
		
	}
	
	/**
	 * Gives the bare class name with no "@" suffix, so exact contains checks built on it never
	 * match suffixed entries.
	 */
	private String classToTag(Class<? extends BaseFragment> c)
	{
		return c.getName();
	}
	
	/**
	 * Returns the text before the first separator, for example "com.a.RoomView@12" gives
	 * "com.a.RoomView"; a tag without "@" is returned unchanged.
	 */
	public String toBaseTag(String tag)
	{
		
		if(tag.contains(TAG_SEPARATOR))
		{
			return tag.split(TAG_SEPARATOR)[0];
		}else{
			return tag;
		}
			
	}
	
	private void initIgnoredTags()
	{
		ignoredTags = new ArrayList<String>();
		ignoredTags.add(classToTag(LoadingBrandFragment.class));
	}
	/**
	 * Compares the base tag, so a LoadingBrandFragment tag counts as ignored whatever suffix it
	 * carries.
	 */
	public boolean isIgnored(String tag)
	{
		return ignoredTags
.contains(toBaseTag(tag));
	}
	private void initRootTags()
	{
		rootTags = new ArrayList<String>();
		rootTags.add(classToTag(LiveFragment.class));
		rootTags.add(classToTag(RankingFragment.class));
		rootTags.add(classToTag(PersonCenterPage.class));
		rootTags.add(classToTag(DiscoverFragment.class));
	}
	
	/**
	 * The instance is built on the first call; the constructor fills all three fixed tag lists,
	 * and backEnabled starts as true.
	 */
	public static BackStackManager getInstance()
	{
		if (instance == null)
		{
			synchronized (BackStackManager.class)
			{
				if (instance == null)
				{
					instance = new BackStackManager();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Builds one line such as "[  -> a -> b ]" from the bottom of the stack up, after logging the
	 * current tag with the given label.
	 */
	private void logBackStack(String tag)
	{
		if(logEnabled)
		{
			Logger2.debug(LOG_TAG, tag + "[CURRENT]:" + currentTag);
			String log  = "[ ";
			for(int i = 0 ; i < backStack.size() ; i++)
			{
				log += " -> " + backStack.get(i);
			}
			log +=" ]" ;
			Logger2.debug(LOG_TAG, log);
		}
	}

	/**
	 * Drops only the top tag, leaving currentTag and the fragments alone; it does nothing on an
	 * empty stack.
	 */
	public void removeLastTag()
	{
		if (backStack == null || backStack.isEmpty())
		{
			return;
		}
		backStack.remove(backStack.size() - 1);
	}

	public String getCurrentTag() {
		return currentTag;
	}

	/**
	 * Popping is allowed when backEnabled is false or the current tag is not LoadingBrandFragment
	 * or LiveFragment by base tag. The top entry then becomes currentTag and leaves the list. It
	 * returns null when refused or when the stack is empty, and in both cases currentTag is kept;
	 * for example, a current LiveFragment with backEnabled true gives null.
	 */
	public String popFragment()
	{

		String nextFragmentTag = null;
		if(!backEnabled ||   isNotRootFragment())
		{
			resetBackEnabled();
			
			if (!backStack.isEmpty())
			{
				nextFragmentTag = backStack.get(backStack.size() - 1);
				currentTag = nextFragmentTag;
				
				backStack.remove(backStack.size() - 1);
			}
			
		}else{
			Logger2.debug(LOG_TAG, "popFragmentFromStack: 当前界面不允许返回！" + fragmentClass);
		}
		

		return nextFragmentTag;
	}

	public Class<? extends BaseFragment> getFragmentClass()
	{
		return fragmentClass;
	}
		
	
	
	/**
	 * Passing false lets the next popFragment leave a root fragment; popFragment sets it back
	 * afterwards.
	 */
	public void setBackEnabled(boolean backEnabled)
	{
		this.backEnabled = backEnabled ;
	}

	private void resetBackEnabled()
	{
		this.backEnabled = true ;
	}

	/**
	 * Matches on the base tag; a null currentTag counts as not a root.
	 */
	private boolean isNotRootFragment()
	{
		if (currentTag == null)
		{
			return true;
		}
		
		String base = toBaseTag(currentTag);
		if(rootFragmentTags.contains(base))
		{
			return false ;
		}else{
			return true ;
		}
	}

	/**
	 * The loop starts and stops at the last index, so only the top entry is examined. It is
	 * removed and returned when it starts with the AnchorDetailCard or PlayerDetailCardFragment
	 * class name; otherwise the result is null.
	 */
	public String popRoomOrPlayerTag()
	{
		if (backStack == null || backStack.isEmpty())
		{
			return null;
		}
		for (int i = backStack.size() - 1; i >= backStack.size() - 1; i--)
		{
			String tag = backStack.get(i);
			
			if(tagStartsWith(tag, AnchorDetailCard.class) || tagStartsWith(tag, PlayerDetailCardFragment.class))
			{
				backStack.remove(i);
				return tag;
			}

		}
		return null;
	}
	
	/**
	 * Scanning downward and overwriting on every match leaves the lowest matching index. For
	 * example, [Live, RoomView@1, Rank, VideoDetail@2] gives 1, and -1 means no room-type entry.
	 */
	private int getOldRoomIndex()
	{
		int oldIndex = -1 ;
		if (backStack == null || backStack.isEmpty())
		{
			return oldIndex;
		}
		for (int i = backStack.size() - 1; i >= 0; i--)
		{
			String tag = backStack.get(i);
			
			if(tag.startsWith(RoomView.class.getName()) || tag.startsWith(VideoDetailFragment.class.getName())
					|| tag.startsWith(ServiceRoomFragment.class.getName()))
			{
				Logger2.debug(LOG_TAG, "(getOldRoomIndexInBackStack) tag:" + tag);
				oldIndex = i ;
			}

		}
		
		return oldIndex;
	}

	/**
	 * If the exact class tag is in the stack, every entry above its last occurrence is removed;
	 * for example, [Live, Rank, A, B] targeting Rank leaves [Live, Rank]. Otherwise, if that
	 * fragment exists and canHandleBack, root entries are replaced by the target and hidden while
	 * other entries are removed. Any other case returns false with nothing changed. The
	 * transaction is only filled here, and the caller commits it.
	 */
	public boolean adjustBackPathToFragment(Class<? extends BaseFragment> currentFragment,FragmentManager fm,FragmentTransaction ft)
	{
		String currentFragmentClassTag = classToTag(currentFragment);
		boolean hasBackToRoot = false ;
		if(backStack.contains(currentFragmentClassTag))
		{
			Logger2.debug(LOG_TAG, "(adjustBackPathTailToFragment), contains!");
			
			int tagIndex = backStack.lastIndexOf(currentFragmentClassTag);
			// Walking from the top down keeps the lower indices valid as entries are removed.
			for(int i = backStack.size()-1 ;tagIndex < i ; i--)
			{
				String removeTag = backStack.get(i);
				Logger2.debug(LOG_TAG, "(adjustBackPathTailToFragment), remove last:" + removeTag);
				backStack.remove(i);
				ft.remove(fm.findFragmentByTag(removeTag));
			}
			
			hasBackToRoot = true ;
		}else{
			BaseFragment f = (BaseFragment) fm.findFragmentByTag(currentFragmentClassTag);
			if(f!= null && f.canHandleBack())
			{
				Logger2.debug(LOG_TAG, "(adjustBackPathTailToFragment), not contains and is root :" + currentFragmentClassTag);

				// Example: [Live, X, Rank] targeting Discover hides Rank, removes X and hides
				// Live, leaving [Discover, Discover].
				for(int i = backStack.size()-1 ;  i >= 0 ;i--)
				{
					String tag = backStack.get(i);
					BaseFragment fg = (BaseFragment) fm.findFragmentByTag(tag);
					if(rootTags.contains(tag))
					{
						Logger2.debug(LOG_TAG, "(adjustBackPathTailToFragment), switch root :" + tag);
						backStack.set(i,currentFragmentClassTag);
						ft.hide(fg);
					}else
					{
						Logger2.debug(LOG_TAG, "(adjustBackPathTailToFragment), remove none root :" + tag );
						backStack.remove(i);
						ft.remove(fg);
					}
				}
				hasBackToRoot = true ;

			}else{
				hasBackToRoot = false ;
				Logger2.debug(LOG_TAG, "(adjustBackPathTailToFragment), not contains and not root :" + currentFragmentClassTag);
			}
			
		}
		
		return hasBackToRoot;
	}

	/**
	 * Exact match on the RoomView class name, so a suffixed room tag is not counted.
	 */
	public boolean isRoomCurrentOrInStack() {
		String roomTag = classToTag(RoomView.class);
		return isCurrentOrInStack(roomTag); 
	}

	/**
	 * The first call only sets the current tag; later calls push the previous one. For example,
	 * current A with B added gives a stack ending in A and a current B.
	 */
	public void addFragmentToPath(String nextFragmentTag)
	{
		Logger2.debug(LOG_TAG, "(adjustBackstackAfterEnter) addFragmentToPath_mCurrentFragmentTag:" + currentTag);
		if (currentTag != null)
		{
			backStack.add(currentTag);
		}
		currentTag = nextFragmentTag;
		logBackStack("after addFragmentToPath");
	}
	/**
	 * 只设置当前tag，原来的current不压入返回栈
	 * @param nextFragmentTag
	 */
	public void setCurrentTagOnly(String nextFragmentTag)
	{
		Logger2.debug(LOG_TAG, "(adjustBackstackAfterEnter) addFragmentToPath_mCurrentFragmentTag:" + currentTag);
		currentTag = nextFragmentTag;
		logBackStack("after addFragmentToPath");
	}
	/**
	 * Prefix match on the class name, so "com.a.RoomView@3" matches RoomView.
	 */
	public boolean tagStartsWith(String tag , Class<? extends BaseFragment> c)
	{
		return tag.startsWith(c.getName());
	}
	
	/**
	 * Dispatches on the tag being entered. Detail cards replace a detail card on top, and
	 * room-type pages prune older room entries. AdvertisementWebFragment drops ignored and login
	 * entries on top, and any other tag only drops an ignored top entry. Each removal commits its
	 * own transaction with commitAllowingStateLoss, which also runs after the activity state has
	 * been saved.
	 */
	public void adjustBackstackAfterEnter(FragmentManager fm,String nextFragmentTag)
	{
		Logger2.debug(LOG_TAG, "(adjustBackstackAfterEnter) !");
		logBackStack("before enter adjust");
		
		// Example: when the top is "…AnchorDetailCard@5" and PlayerDetailCardFragment@7 is
		// entered, the top entry and its fragment are removed.
		if(tagStartsWith(nextFragmentTag, AnchorDetailCard.class) || tagStartsWith(nextFragmentTag, PlayerDetailCardFragment.class))
		{
			String tag = popRoomOrPlayerTag();
			if(tag != null)
			{

				fm.beginTransaction().remove(fm.findFragmentByTag(tag)).commitAllowingStateLoss();

			}
		}else if(tagStartsWith(nextFragmentTag, RoomView.class) || tagStartsWith(nextFragmentTag, VideoDetailFragment.class)
				|| tagStartsWith(nextFragmentTag, ServiceRoomFragment.class)){

			handleRoomFragmentWhenEnter(fm);
			
		}else if (tagStartsWith(nextFragmentTag, AdvertisementWebFragment.class)) {
			adjustForLoginEnter(fm);

		} else{
			removeLastIgnoredFragment(fm);

		}
		
		logBackStack("after enter adjust");

		
	}
	
	/**
	 * First drops a LoginFragment on top, then walks from the top down to the oldest room-type
	 * entry, removing each entry unless a keep condition holds. Those conditions rely on
	 * currentTag and on isInBackStack, which is evaluated again on every iteration against the
	 * shrinking stack. Example: with current RoomView@3 and no VideoDetailFragment in the stack,
	 * [Live, RoomView@1, Rank] becomes [Live].
	 */
	private void handleRoomFragmentWhenEnter(FragmentManager fm)
	{
		Logger2.debug(LOG_TAG, "(handleRoomFragmentLogicWhenEnter)");
		removeLastLoginFragment(fm);
		
		int oldRoomIndex = getOldRoomIndex();
		if (oldRoomIndex != -1)
		{

			FragmentTransaction ft = fm.beginTransaction();
			for (int i = backStack.size() - 1; i >= oldRoomIndex; i--)
			{
				String tag = backStack.get(i);
				
				// 以下任一情况成立时保留该tag，不从返回栈移除
				boolean hasVideoDetailToRoom = tagStartsWith(currentTag, VideoDetailFragment.class) && isInBackStack(RoomView.class) && !tag.startsWith(classToTag(RoomView.class));
				boolean hasVideoDetailToVideoDetail = tagStartsWith(currentTag, VideoDetailFragment.class) && isInBackStack(VideoDetailFragment.class) && !tag.startsWith(classToTag(VideoDetailFragment.class));
				boolean hasRoomToVideoDetail = tagStartsWith(currentTag, RoomView.class) && isInBackStack(VideoDetailFragment.class) && !tag.startsWith(classToTag(VideoDetailFragment.class));
				
				// With a ServiceRoomFragment current and any VideoDetailFragment entry, every
				// entry is kept.
				boolean hasServiceRoomToVideoDetail = tagStartsWith(currentTag, ServiceRoomFragment.class) && isInBackStack(VideoDetailFragment.class);
				if (!hasServiceRoomToVideoDetail && !hasVideoDetailToRoom && !hasVideoDetailToVideoDetail && !hasRoomToVideoDetail)
				{
					backStack.remove(i);
					Logger2.debug(LOG_TAG, "(handleRoomFragmentLogicWhenEnter) :remove backTag:" + tag + " current:" + currentTag);
					ft.remove(fm.findFragmentByTag(tag));
				}

			}

			// All removals in this walk go into this one transaction.
			ft.commitAllowingStateLoss();

		}
	}
	
	/**
	 * Logs each entry on its own line, and unlike logBackStack it ignores logEnabled.
	 */
	private void printBackstack()
	{
		Logger2.debug(LOG_TAG, "(printBackstack) ----start");
		if (backStack != null && backStack.size() > 0)
		{
			for (String tag : backStack)
			{
				Logger2.debug(LOG_TAG, "(printBackstack) mBackstack:" + tag);
			}
		}
		Logger2.debug(LOG_TAG, "(printBackstack)  ----end");
	}
	
	


	/**
	 * Up to two top entries can go here, each in its own transaction: an ignored one first, then a
	 * LoginFragment that the first removal exposes.
	 */
	private void adjustForLoginEnter(FragmentManager fm)
	{
		if (backStack == null || backStack.isEmpty())
		{
			return;
		}
		
		removeLastIgnoredFragment(fm);
		if (backStack.isEmpty())
		{
			return;
		}
		
		// 去除栈顶重复的登录节点
		String tag = backStack.get(backStack.size() - 1);
		// Exact equality, so a LoginFragment tag with a suffix stays.
		if(tag.equals(LoginFragment.class.getName()))
		{
			Logger2.debug(LOG_TAG, "(adjustBackstackAfterEnter) :distinct remove :" + tag);
			backStack.remove(backStack.size() - 1);
			fm.beginTransaction().remove(fm.findFragmentByTag(tag)).commitAllowingStateLoss();

		}
	}


	/**
	 * Only the top entry is examined, so at most one ignored tag is removed per call.
	 */
	private void removeLastIgnoredFragment(FragmentManager fm)
	{
		
		Logger2.debug(LOG_TAG, "(adjustBackstackAfterEnter) :removeLastIgnoreFragment");

		if (backStack == null || backStack.isEmpty())
		{
			return;
		}
		
		String tag = backStack.get(backStack.size() - 1);
		Logger2.debug(LOG_TAG, "(adjustBackstackAfterEnter) :because is ignored :" + tag);

		if(isIgnored(tag))
		{
			Logger2.debug(LOG_TAG, "(adjustBackstackAfterEnter) :remove last fragment..because is ignored :" + tag);
			backStack.remove(backStack.size() - 1);
			fm.beginTransaction().remove(fm.findFragmentByTag(tag)).commitAllowingStateLoss();

		}

	}
	//需要去除重复的登录节点
	private void removeLastLoginFragment(FragmentManager fm)
	{
		
		Logger2.debug(LOG_TAG, "(adjustBackstackAfterEnter) :removeLastIgnoreFragment");

		if (backStack == null || backStack.isEmpty())
		{
			return;
		}
		
		String tag = backStack.get(backStack.size() - 1);
		Logger2.debug(LOG_TAG, "(adjustBackstackAfterEnter) :because is ignored :" + tag);

		// Exact equality with the bare LoginFragment class name.
		if(tag.equals(LoginFragment.class.getName()))
		{
			Logger2.debug(LOG_TAG, "(adjustBackstackAfterEnter) :remove last fragment..because is ignored :" + tag);
			backStack.remove(backStack.size() - 1);
			fm.beginTransaction().remove(fm.findFragmentByTag(tag)).commitAllowingStateLoss();
			
		}
		
	}

	public boolean isCurrentOrInStack(String tag)
	{
		// && binds tighter than ||, so this reads as "current equals tag, or the stack contains
		// it", both as exact matches.
		boolean flag = currentTag != null && currentTag.equals(tag) || backStack.contains(tag);
		return flag;
	}

	/**
	 * Returns the live list, so changes made by the caller alter this manager's stack.
	 */
	public ArrayList<String> getBackStack()
	{
		return backStack;
	}

	/**
	 * List.remove(Object) removes only the first equal entry and leaves fragments alone.
	 */
	public void removeBackTag(String tag)
	{
		backStack.remove(tag);
	}

	/**
	 * Inserts the bare LiveFragment tag at the bottom unless that exact tag is already present;
	 * currentTag is not checked.
	 */
	public void addLiveFragmentAtBottom()
	{
		
		if(!backStack.contains(classToTag(LiveFragment.class)))
		{
			backStack.add(0, classToTag(LiveFragment.class));
		}
		Logger2.debug(LOG_TAG, "singleswitching addLiveFragmentToBackstackFirst mBackstack:" + backStack);
	}

	/**
	 * Prefix match, unlike backstackContainsFragment; for example, a stack holding only
	 * "…RoomView@2" gives true here and false there.
	 */
	public boolean isInBackStack(Class<? extends BaseFragment> c)
	{
		boolean flag = false;
		if (backStack != null && backStack.size() > 0)
		{
			for (String tag : backStack)
			{
				if (tag.startsWith(c.getName()))
				{
					flag = true;
					break;
				}
			}
		}

		Logger2.debug(LOG_TAG, "isBackStackContainsFragment:flag" + flag);
		return flag;
	}
	
	public boolean backstackContainsFragment(Class<? extends BaseFragment> c) {
		boolean flag = false ;
		if (backStack != null && backStack.size() != 0) {
			String tag = classToTag(c);
			flag = backStack.contains(tag);
		}

		Logger2.debug(LOG_TAG, "backstackContainsFragment:flag" + flag);

		return flag;
	}

	/**
	 * Swapping in a new list means a list obtained earlier from getBackStack keeps its old
	 * contents. backEnabled is not reset.
	 */
	public void clear() {
		Logger2.debug(LOG_TAG, "clearBackstack");
		currentTag = null;
		backStack = new ArrayList<String>();
		backStack.clear();
	}

}
