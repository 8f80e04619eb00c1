/*
 * Drives page navigation for one activity by showing BaseFragment pages one at a time in a single
 * container, while a BackStackManager keeps the ordered tags used to walk back. Forward moves go
 * through switchTo or show into switchToImpl, which stages a transaction with the chosen
 * animation, extra data, shared elements and optional Live or Login helper pages, hides the old
 * page, commits and executes at once, then runs the leave and enter hooks and clears per-switch
 * state through resetState. Back moves pop a tag, show the previous fragment and remove the
 * current one. A process-wide instance is built by init, and the mSwitching flag blocks back moves
 * while a switch is marked in progress.
 */
package com.h3d.qqx5.framework.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.loading.LoadingBrandFragment;
import com.h3d.qqx5.ui.view.login.LoginFragment;
import com.h3d.qqx5.ui.view.login.SelectServerFragment;
import com.h3d.qqx5.ui.view.room.RoomView;
import com.h3d.qqx5.ui.view.concertroom.ServiceRoomFragment;
import com.h3d.qqx5.ui.view.setting.SystemSettingFragment;
import com.h3d.qqx5.ui.view.video.LiveFragment;
import com.h3d.qqx5.utils.SpeedDetectUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.HashMap;

/**
 * Singleton: fields set before a switch (pending arg, shared elements, helper-page flags,
 * animation switch) are read by the next switchToImpl and cleared at its end by resetState.
 */
public class UISwitcher implements UiMarker {
    public final static int MODE_ROOT_LEVEL = 1;
    public final static int MODE_STACKED = 2;
    private final static String TAG = "SingletonUISwitcher";
    /**
     * Public slot that no code in this class reads or writes.
     */
    public Object savedState;
    public BaseFragment mCurrentFragment; // 当前UI页面
    private MainFragmentActivity mActivity;
    private FragmentManager mFragmentManager; // FragmenetManager
    private FragmentTransaction mTransaction;
    private int mContainerId; // FrameLayout容器ID
    /**
     * Keyed values set through putArg. resetState leaves them alone, so they persist across
     * switches until clearArgs runs.
     */
    private HashMap<String, Object> mArgs = new HashMap<>();
    private boolean mAnimEnabled = true; // 是否使用动画效果
    /**
     * Created lazily by putSharedElement, handed to the next page in switchToImpl, then set back
     * to null.
     */
    private HashMap<String, ViewContracts> mSharedElements;
    /**
     * One value delivered to the next page, whether it is entered forward or returned to through a
     * back move, then cleared.
     */
    private Object mPendingArg;
    /**
     * One-shot requests read by the next switchToImpl and reset afterward by resetState.
     */
    private boolean mNeedVideoFragment = false;
    private boolean mNeedLoginFragment = false;
    /**
     * Codes returned by getExitAnimType and mapped to animator resources in switchToBackImpl.
     */
    private final int EXIT_ANIM_SLIDE = 0;
    private final int EXIT_ANIM_FADE_OUT = 1;
    private final int EXIT_ANIM_NONE = 2;
    private final int EXIT_ANIM_FADE_OUT_IMMEDIATELY = 3;

    /**
     * Ordered tag path used to find the page each back move returns to.
     */
    private BackStackManager mStack;
    /**
     * True while a switch is in progress, and switchToBackImpl does nothing while it is set. An
     * animated forward switch and every completed back move leave it true, so setSwitching(false)
     * must run before another back move takes effect. The exception is switchToBackImplByOutRoom,
     * which clears it itself before each step.
     */
    private boolean mSwitching = false;

    /*** 私有无参构造函数 **/
    private UISwitcher() {
        mStack = BackStackManager.getInstance();
    }

    //<editor-fold desc="[参数]">

    public static String getFragmentTag(Class<? extends BaseFragment> fragName) {
        // The fully qualified class name is the default tag. switchTo appends '@' and a hash code
        // for a repeat instance of a class already on the path.
        return fragName.getName();
    }
    //</editor-fold>

    //<editor-fold desc="[singleton instance]">
    private static UISwitcher sInstance;

    /**
     * 初始化
     */
    public void setActivity(MainFragmentActivity activity) {
        mActivity = activity;
        mFragmentManager = mActivity.getFragmentManager();
        // Opens a fresh transaction in mTransaction; switchTo replaces it through beginTransaction
        // before using it.
        mTransaction = mFragmentManager.beginTransaction();
    }

    /**
     * 判断当前Fragment是否准备好切换到下一个Fragment了
     */
    public boolean isCurrentFragmentAnimating() {
        // False when no page is current.
        return mCurrentFragment != null && mCurrentFragment.isAnimating();
    }

    /**
     * 在程序初始化后调用此方法初始化单例
     */
    public static UISwitcher init(FragmentManager fm, int containerId, MainFragmentActivity activity) {
        Logger2.info(TAG, "create SingletonUISwitcher:" + sInstance);
        // Double-checked creation: only the first call stores its container id, manager and
        // activity. Later calls return the existing instance and ignore their arguments.
        if (sInstance == null) {
            synchronized (UISwitcher.class) {
                if (sInstance == null) {
                    sInstance = new UISwitcher();
                    sInstance.mContainerId = containerId;
                    sInstance.mFragmentManager = fm;
                    sInstance.mActivity = activity;
                }
            }
        }
        Logger2.info(TAG, "create SingletonUISwitcher over:" + sInstance);
        return sInstance;
    }

    public static UISwitcher getInstance() {
        // Null before init and after release.
        return sInstance;
    }
    //</editor-fold>

    //<editor-fold desc="[indexed args ]">
    public void release() {
        Logger2.info(TAG, "deleteMe!!!");
        // After this, getInstance returns null until init runs again; mStack and the remaining
        // fields of this object are not touched.
        mFragmentManager = null;
        sInstance = null;
    }

    /** Empties the back stack, so the next page shown is its only entry. */
    public void resetStack() {
        mStack.clear();
    }

    public FragmentManager getFragmentManager() {
        return mFragmentManager;
    }

    public UISwitcher putArg(String key, Object value) {
        // A repeated key overwrites the earlier value.
        mArgs.put(key, value);
        return this;
    }

    public Object getArg(String key) {
        // Null both when the key is absent and when it was stored with a null value.
        return mArgs.get(key);
    }
    //</editor-fold>

    //<editor-fold desc="[ui switch]">

    /**
     * 添加共享元素
     */
    public UISwitcher putSharedElement(String gameName, ViewContracts shardEle) {
        if (mSharedElements == null) {
            mSharedElements = new HashMap<>();
        }
        // A repeated name replaces the earlier element.
        mSharedElements.put(gameName, shardEle);
        return this;
    }

    /**
     * 设置是否支持动画效果
     *
     * @param enabled 是否开启动画true, false
     */
    public UISwitcher setAnimEnabled(boolean enabled) {
        // resetState sets this back to true, so disabling animation applies only to the next
        // forward switch.
        mAnimEnabled = enabled;
        return this;
    }

    //</editor-fold>

    //<editor-fold desc="[fragment ops]">

    public void setNeedVideoFragment() {
        // Makes the next forward switch also add a LiveFragment under its class-name tag if none
        // is attached. It also lets switchTo move from a RoomView to LiveFragment.
        this.mNeedVideoFragment = true;
    }

    public void setNeedLoginFragment() {
        // Makes the next forward switch add a hidden LoginFragment under its class-name tag if
        // none is attached.
        this.mNeedLoginFragment = true;
    }

    /**
     * 跳转到目标Fragment/UI
     */
    private UISwitcher switchToImpl(BaseFragment nextUI) {
        if (nextUI == null) {
            Logger2.error("SingletonUISwitcher[UISwitch]", "(switchToImpl) : fragment == null..");
        }

        // Stays true after return when the switch was animated; see mSwitching.
        mSwitching = true;
        boolean isRootlevelSwitch = false;
        // A root-level switch is a move between two pages that both report canHandleBack. Such a
        // switch never animates, and its tag is recorded by addFragmentToPath followed by
        // removeLastTag.
        if (mCurrentFragment != null && mCurrentFragment.canHandleBack()
                && nextUI.canHandleBack()) {
            isRootlevelSwitch = true;
        }
        SpeedDetectUtil.beginFragmentDisplay("switch begin");
        // switchTo always opens a transaction first, but a fragment passed straight to show may
        // arrive with none, so one is opened here.
        if (mTransaction == null) {
            beginTransaction();
        }
        // 是否需要对下一个UI/Fragment进行动画处理
        boolean needAnim = mAnimEnabled
                && nextUI.isCacheable()
                && !isRootlevelSwitch;
        // needAnim, computed just above, requires animation enabled, a cacheable page and a
        // non-root-level switch. For example, a cacheable page reached by a root-level move still
        // enters without animation.
        Logger2.debug(TAG, "(switchToImpl) : needAnim : " + needAnim + "---fragment:" + nextUI.getClass().getName());
        // Login and server-selection pages always enter with no animation. Other pages slide in
        // from the right only when needAnim holds and the activity is not stopped.
        if (nextUI instanceof SelectServerFragment || nextUI instanceof LoginFragment) {
            Logger2.debug(TAG, "bFragment != null isSelectServerFragment:" + (nextUI instanceof SelectServerFragment) + "---isLoginFragment:" + (nextUI instanceof LoginFragment));
            mTransaction.setCustomAnimations(0, R.animator.fragment_enter_empty);
        } else {
            if (needAnim) {
                if (mActivity.isStopped()) {
                    mTransaction.setCustomAnimations(0, R.animator.fragment_enter_empty);
                } else {
                    mTransaction.setCustomAnimations(R.animator.fragment_enter_from_right, R.animator.fragment_enter_empty);
                }
            }
        }
        nextUI.onAfterLeave();

        if (mCurrentFragment != null) {
            // The incoming page records the outgoing page's tagName as its page name.
            nextUI.setPageName(mCurrentFragment.tagName);
        }
        nextUI.needInitWhenEnter = true;
        if (mSharedElements != null) {
            // 填入共享元素数据
            nextUI.setChildFragments(mSharedElements);
            mSharedElements = null;
        }

        // The pending arg is not cleared here; resetState clears it after the transaction has run.
        if (mPendingArg != null) {
            nextUI.setExtraData(mPendingArg);
        }

        // The helper pages go into the same transaction, and their tags are added to the path
        // before the target page's tag.
        if (mNeedVideoFragment) {
            String defaultStackKey = getFragmentTag(LiveFragment.class);
            Fragment videoFragment = mFragmentManager
                    .findFragmentByTag(defaultStackKey);
            if (videoFragment == null) {
                videoFragment = createFragment(LiveFragment.class);
                ((BaseFragment) videoFragment).backTagName = defaultStackKey;
                this.mStack.addFragmentToPath(defaultStackKey);
                // The LiveFragment added here stays visible, while the LoginFragment added below
                // is hidden as soon as it is added.
                mTransaction.add(mContainerId, videoFragment,
                        ((BaseFragment) videoFragment).backTagName);
            }
        }
        if (mNeedLoginFragment) {
            Logger2.debug(TAG, "mNeedLoginFragment:" + mNeedLoginFragment);
            String defaultStackKey = getFragmentTag(com.h3d.qqx5.ui.view.login.LoginFragment.class);
            Fragment loginFragment = mFragmentManager
                    .findFragmentByTag(defaultStackKey);
            if (loginFragment == null) {
                loginFragment = createFragment(com.h3d.qqx5.ui.view.login.LoginFragment.class);
                ((BaseFragment) loginFragment).backTagName = defaultStackKey;
                this.mStack.addFragmentToPath(defaultStackKey);
                mTransaction.add(mContainerId, loginFragment,
                        ((BaseFragment) loginFragment).backTagName);
                mTransaction.hide(loginFragment);
            }
        }
        // An already attached fragment is only shown; otherwise it is added under its backTagName.
        if (isRootlevelSwitch) {
            this.mStack.addFragmentToPath(nextUI.backTagName);
            this.mStack.removeLastTag();
            if (nextUI.isAdded()) {
                Logger2.debug(TAG, "(switchToImpl) :isrootlevelSwitch && isadded!");
                mTransaction.show(nextUI);
            } else {
                Logger2.debug(TAG, "(switchToImpl) :isrootlevelSwitch && not add . so add!");
                mTransaction.add(mContainerId, nextUI, nextUI.backTagName);
            }
        } else {
            // When a LoginFragment is entered while the path's current tag is LiveFragment's and
            // LiveFragment is also in the back stack, the current entry is replaced by the Login
            // tag instead of a new one being pushed. This case is logged as an error.
            boolean isSpecailFragment = nextUI instanceof LoginFragment;
            if (isSpecailFragment
                    && mStack.getCurrentTag().equals(
                    getFragmentTag(LiveFragment.class))
                    && mStack.backstackContainsFragment(LiveFragment.class)) {
                mStack.setCurrentTagOnly(nextUI.backTagName);
                Logger2.error(TAG,
                        "(switchToImpl) isSpecailFragment error");
            } else {
                this.mStack.addFragmentToPath(nextUI.backTagName);
            }
            // The non-root case always adds rather than shows; switchTo only reaches this branch
            // with a fragment that is not yet attached.
            mTransaction.add(mContainerId, nextUI, nextUI.backTagName);
        }

        // 隐藏当前UI对应Fragment
        if (mCurrentFragment != null) {
            // The old page is hidden, not removed, so it stays attached for a later back move.
            mTransaction.hide(mCurrentFragment);
        }
        if (nextUI != null) {
            Logger2.info("SingletonUISwitcher[UISwitch]", "(switchToImpl) : fragment mBacktagName: " + nextUI.backTagName);
        }

        // 提交切换到目标UI第事务指令
        mTransaction.commitAllowingStateLoss(); // 提交事务

        // Executing the commit at once ensures the new fragment is attached before the hooks below
        // run. Allowing state loss keeps a switch made after the activity saved its state from
        // throwing.
        mFragmentManager.executePendingTransactions();

        // The old page's leave hook runs only after the swap has been applied.
        if (mCurrentFragment != null) { // 退出旧UI
            mCurrentFragment.onLeaveUI2();
        }

        // 切换到新的UI
        mCurrentFragment = nextUI;
        // Per-switch state is cleared before the enter hook runs; the page has already received
        // its extra data through setExtraData.
        resetState();
        mCurrentFragment.onInitGoForward();
        // Without an animation, the stack is adjusted for the entered tag right away and the
        // switch ends. With one, neither happens here and mSwitching stays true.
        if (!needAnim) {
            notifyEnterAnimEnd(nextUI.backTagName);
            mSwitching = false;
        }
        SpeedDetectUtil.endFragmentDisplay("SingletonUISwitcherswitch end");
        nextUI.logLifecycle("switchTo obj end");

        return this;
    }

    public boolean isSwitching() {
        return mSwitching;
    }

    public void setSwitching(boolean mSwitching) {
        // Back moves stay blocked until this is called with false.
        this.mSwitching = mSwitching;
    }

    public UISwitcher switchTo(Class<? extends BaseFragment> className) {
        // Requesting the page already shown only refreshes it. Per-switch state such as a pending
        // arg is left in place for a later switch.
        if (mCurrentFragment != null
                && mCurrentFragment.getClass() == className) {
            mCurrentFragment.onUpdateUi();
            return this;
        }
        // Blocks a move from RoomView to LiveFragment unless setNeedVideoFragment was called
        // first.
        if (mNeedVideoFragment == false
                && isVideoFromRoom(className.getName())) {
            Logger2.debug(TAG, "(switchTo) : error from RoomFragment to LiveFragment!");
            return this;
        }
        BaseFragment.logSpeed("switchTo Class begin", className.getName());
        BaseFragment nextFragment = null;
        boolean newInstanceFragment = false;
        // Replaces any transaction left open by setActivity or an earlier call.
        beginTransaction();
        String defaultStackKey = getFragmentTag(className);
        // A class whose tag is current or on the stack always gets a fresh instance.
        // newInstanceFragment stays false on this path, so the tag becomes the class name plus '@'
        // and the hash code, keeping it distinct from the earlier instance.
        if (mStack.isCurrentOrInStack(defaultStackKey)) {
            // 已在回溯栈中的Fragment新建实例, 使用带hashCode的标签区分
            nextFragment = createFragment(className);
        } else {
            nextFragment = (BaseFragment) mFragmentManager
                    .findFragmentByTag(defaultStackKey);
            if (nextFragment == null) {
                newInstanceFragment = true;
                nextFragment = createFragment(className);
            } else {
                // In the existing-fragment branch newInstanceFragment ends true on every path, so
                // the plain class-name tag is kept. A root-level move reuses the existing
                // fragment. Otherwise an attached one, such as a hidden one added by
                // preAddFragment, is replaced by a fresh instance, and an unattached one is
                // reused.
                if (mCurrentFragment != null
                        && mCurrentFragment.canHandleBack()
                        && nextFragment.canHandleBack()) {

                    newInstanceFragment = true;
                }

                if (!newInstanceFragment && nextFragment.isAdded()) {
                    Logger2.debug(TAG, "(switchTo) : framgnet!");
                    newInstanceFragment = true;
                    nextFragment = createFragment(className);
                } else {
                    newInstanceFragment = true;
                }
            }
        }

        // 主逻辑
        if (newInstanceFragment) {
            nextFragment.backTagName = defaultStackKey;
        } else {
            nextFragment.backTagName = defaultStackKey + "@"
                    + nextFragment.hashCode();
        }

        show(nextFragment);

        return this;
    }

    public UISwitcher show(BaseFragment fragment) {
        // The caller's fragment must already carry its backTagName, because both the path and the
        // transaction use it as the tag.
        return switchToImpl(fragment);
    }

    public void resetState() {
        // Nulling the transaction makes the next switchToImpl open a new one; mArgs is left
        // untouched here.
        mTransaction = null;
        mPendingArg = null;
        mSharedElements = null;
        mAnimEnabled = true;
        mNeedVideoFragment = false;
        mNeedLoginFragment = false;
    }

    /**
     * 获取当前Fragment所在Activity
     */
    public MainFragmentActivity getActivity() {
        return mActivity;
    }
    //</editor-fold>

    //<editor-fold desc="[back ops]">

    public void switchBack() {
        // Does nothing when no page is current; otherwise it performs a non-silent, non-rapid back
        // move.
        if (mCurrentFragment != null) {
            switchBackImplDefault(null);
        }

    }

    /**
     * argSlient is false here, so an exit animation is set.
     * rapid only selects the rapid slide when getExitAnimType() returns EXIT_ANIM_SLIDE.
     */
    public void switchBack(boolean rapid) {
        if (mCurrentFragment != null) {
            switchToBackImpl(
                    /* trans= */null, /* skipAnim= */false, rapid);
        }
    }

    /**
     * Silent: no custom animations are set on the back transaction.
     */
    public void switchBackSilently() {
        if (mCurrentFragment != null) {
            switchBackImplFlagged(/* trans= */
                    null, /* argSlient= */true);
        }
    }

    /**
     * The third parameter selects the rapid slide, and callers pass their rapid flag in it.
     */
    private void switchToBackImpl(FragmentTransaction trans, Boolean argSlient, boolean isMusicBackground) {
        // Ignored while a switch is marked in progress, which includes the time right after any
        // successful back move, since that leaves mSwitching true.
        if (!mSwitching) {
            String currentStackkey = mStack.getCurrentTag();
            // The stack is popped before either fragment is looked up, and the early returns below
            // do not push the tag back.
            String prvStackKey = mStack.popFragment();
            if (prvStackKey == null) {
                Logger2.error(TAG, "(switchToBackImpl) : back prv null!");
                return;
            } else {
                mSwitching = true;
            }
            Logger2.info("SingletonUISwitcher[UISwitch]", "(switchToBackImpl) : current:" + currentStackkey + " prv:" + prvStackKey);

            BaseFragment prvFragment = (BaseFragment) mFragmentManager
                    .findFragmentByTag(prvStackKey);
            BaseFragment currentFragment = (BaseFragment) mFragmentManager.findFragmentByTag(currentStackkey);
            Logger2.debug(TAG, "(switchToBackImpl) : prvFragment:" + prvFragment);
            Logger2.debug(TAG, "(switchToBackImpl) : currentFragment:" + currentFragment);
            // Returning here resets the flag so that later back moves are not blocked.
            if (currentFragment == null) {
                Logger2.error(TAG, "(switchToBackImpl) : currentFragment == null... so skip switch to back...");
                mSwitching = false;
                return;
            }
            // The outgoing page's pause and leave hooks run before it is known whether the
            // previous page exists.
            currentFragment.onPauseHook();
            currentFragment.onLeaveUI2();

            // 若未指定Transaction对象，则新建之
            if (trans == null) {
                trans = mFragmentManager.beginTransaction();
            }

            if (!argSlient) {// 不静默切换
                // A null prvFragment fails every instanceof test and gets EXIT_ANIM_SLIDE; the
                // null case itself is handled just after. For example, leaving a LoginFragment for
                // a LiveFragment gives EXIT_ANIM_FADE_OUT_IMMEDIATELY, and a slide uses the rapid
                // variant only when the third argument is true.
                int animType = getExitAnimType(prvFragment, currentFragment);
                if (animType == EXIT_ANIM_FADE_OUT) {
                    trans.setCustomAnimations(0, R.animator.fragment_exit_fade_out);
                } else if (animType == EXIT_ANIM_NONE) {
                    trans.setCustomAnimations(0, R.animator.fragment_enter_empty);
                } else if (animType == EXIT_ANIM_FADE_OUT_IMMEDIATELY) {
                    trans.setCustomAnimations(0, R.animator.fragment_exit_fade_out_immediately);
                } else if (isMusicBackground) {
                    trans.setCustomAnimations(0, R.animator.fragment_exit_to_right_rapid);
                } else {
                    trans.setCustomAnimations(0, R.animator.fragment_exit_to_right);
                }
            }
            if (prvFragment == null) {
                Logger2.error(TAG, "(switchToBackImpl) : prvFragment == null... so skip switch to back...");
                mSwitching = false;
                return;
            }
            // mCurrentFragment follows the popped tag once both fragments are known to exist.
            mCurrentFragment = prvFragment;

            // The pending arg goes to the page being returned to and is cleared once its back hook
            // has run.
            if (mPendingArg != null) {
                prvFragment.setExtraData(mPendingArg);
            }
            // 执行切换出栈和入栈操作
            trans.show(prvFragment).remove(currentFragment)
                    .commitAllowingStateLoss();

            // The returning page is named after the outgoing page's class name, whereas forward
            // switches pass the outgoing tagName. Unlike the forward path, the commit is not
            // executed at once, so these hooks run before the transaction is applied.
            prvFragment.setPageName(currentFragment.getClass().getName());
            prvFragment.onInitBack();
            mPendingArg = null;
        }
    }

    public void switchBackOutOfRoom(boolean fromEnterLive, boolean rapid) {
        // This form sets both flags. The one-argument form below passes fromEnterLive through and
        // never uses the rapid slide.
        if (mCurrentFragment != null) {
            switchToBackImplByOutRoom(null, fromEnterLive, rapid);
        }
    }

    public void switchBackOutOfRoom(boolean fromEnterLive) {
        if (mCurrentFragment != null) {
            switchBackImplWithAnim(null, fromEnterLive);
        }
    }

    private void switchToBackImplByOutRoom(FragmentTransaction trans, boolean fromEnterLive, boolean rapid) {
        int count = 1;
        Logger2.info(TAG, "(switchToBackImplByOutRoom) !");
        int fragSize = this.mStack.getBackStack().size();
        // Scans the back stack from index 0 for the first RoomView or ServiceRoomFragment tag. If
        // it is found at index i, the step count is fragSize - i, plus one when fromEnterLive is
        // set: with 5 entries and the room at index 2 that gives 3, or 4. If none is found, the
        // count is 1 with fromEnterLive and 0 without, and an empty stack gives 1.
        for (int i = 0; i < fragSize; i++) {
            String keyStr = ((String) this.mStack.getBackStack().get(i)).toString();
            BaseFragment fragment = (BaseFragment) mFragmentManager
                    .findFragmentByTag(keyStr);
            // A tag with no fragment found for it ends the whole method before any back step is
            // taken.
            if (fragment == null) {
                Logger2.info("SingletonUISwitcher[UISwitch]", "(switchToBackImplByOutRoom) : prvFragment == null... skip....");
                return;
            } else {
                String className = fragment.getClass().getName();
                if (!className.equals(RoomView.class.getName())
                        && !className.equals(ServiceRoomFragment.class.getName())) {
                    count = fromEnterLive ? 1 : 0;
                    continue;
                }
                count = fromEnterLive ? fragSize - i + 1 : fragSize - i;
                break;
            }
        }

        Logger2.error(TAG, " switchToBackImplByOutRoom intentNum :" + count);
        // Each back move leaves mSwitching true, so it is cleared before every step to let the
        // next one run.
        for (int i = 0; i < count; i++) {
            mSwitching = false;
            switchToBackImpl(null, false, rapid);
        }
    }

    private void switchBackImplWithAnim(FragmentTransaction trans, boolean rapid) {
        // The value passed in as rapid reaches the fromEnterLive parameter, and the rapid slide is
        // always off.
        switchToBackImplByOutRoom(trans, rapid, false);
    }

    private void switchBackImplDefault(FragmentTransaction trans) {
        switchBackImplFlagged(trans, /* argSlient= */false);
    }

    private void switchBackImplFlagged(FragmentTransaction trans,
                                       Boolean argSlient) {
        // Never uses the rapid slide.
        switchToBackImpl(trans, argSlient, /* rapid= */false);
    }

    /**
     * 获取从Fragment current 退回到 Fragment prv 时的动画形式
     *
     * @return 0. 为正常退回动画<br/>
     * 1. 为渐隐消失效果<br/>
     * 2. 为无动画效果<br/>
     * 3. 为无动画效果 立即退回<br/>
     */
    private int getExitAnimType(BaseFragment prv, BaseFragment current) {
        // && binds tighter than ||, so each line pair is a single (current, prv) match. The
        // results map to the EXIT_ANIM_ constants as listed in the doc above.
        if (current instanceof LoadingBrandFragment
                && prv instanceof LoginFragment
                || current instanceof LoadingBrandFragment
                && prv instanceof LiveFragment) {
            // For example, going back from LoadingBrandFragment to LoginFragment fades out.
            return EXIT_ANIM_FADE_OUT;
        } else if (current instanceof SystemSettingFragment
                && prv instanceof LoginFragment
                || current instanceof SelectServerFragment && prv instanceof LiveFragment) {
            return EXIT_ANIM_NONE;
        } else if (current instanceof LoginFragment && prv instanceof LiveFragment) {
            return EXIT_ANIM_FADE_OUT_IMMEDIATELY;
        } else {
            return EXIT_ANIM_SLIDE;
        }
    }

    /**
     * 直接跳转到目标Fragment
     */
    public void switchToBackToFragment(Class<? extends BaseFragment> fragClass) {
        if (mCurrentFragment != null) {
            // Back is disabled on the stack before the path is adjusted, and this method does not
            // re-enable it. The staged transaction is committed only through the back move, which
            // still obeys the mSwitching guard.
            this.mStack.setBackEnabled(false);
            FragmentTransaction trans = mFragmentManager.beginTransaction();
            // Reworks the path toward fragClass using the same transaction the back move will
            // commit. A false result skips the back move and only logs a warning.
            boolean canSwitch = mStack.adjustBackPathToFragment(fragClass,
                    mFragmentManager, trans);
            if (canSwitch) {
                switchBackImplDefault(trans);
            } else {
                Logger2.error(TAG, "switchToBackToFragment: warning："
                        + " something broken!");
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="[fragment pre-init]">

    public BaseFragment createFragment(Class<? extends BaseFragment> fragName) {
        BaseFragment page = null;
        try {
            // Needs a public no-argument constructor; any failure is logged and null is returned.
            page = fragName.getConstructor().newInstance();
        } catch (Exception e) {
            Logger2.error(TAG, "(newFragment) : error:" + e);
        }
        return page;
    }

    public FragmentTransaction beginTransaction() {
        return beginTransactionChecked(MODE_STACKED);
    }

    public FragmentTransaction beginTransactionChecked(int flags) {
        // mContainerId stays 0 until init stores a real container id, so use before init throws
        // here.
        if (mContainerId == 0) {
            throw new IllegalArgumentException("error : id&fmanager is empty.");
        }
        // Overwrites mTransaction, so any transaction opened earlier and not committed is dropped.
        mTransaction = mFragmentManager.beginTransaction();
        return mTransaction;
    }

    public void preAddFragment(Class<? extends BaseFragment> fragName) {
        // Attaches a hidden instance ahead of time under its class-name tag without touching the
        // back stack, and leaves an existing one as it is. The transaction, empty or not, is
        // committed, executed at once and cleared. Calling this between beginTransaction and a
        // switch would therefore drop the transaction staged for that switch.
        Logger2.debug(TAG, "preAddFragment:" + fragName.getName());
        beginTransactionChecked(MODE_STACKED);

        String defaultStackKey = getFragmentTag(fragName);
        if (mFragmentManager.findFragmentByTag(defaultStackKey) == null) {
            Fragment nextFragment = createFragment(fragName);
            ((BaseFragment) nextFragment).backTagName = defaultStackKey;
            this.mTransaction.add(mContainerId, nextFragment,
                    ((BaseFragment) nextFragment).backTagName);
            this.mTransaction.hide(nextFragment);

        }

        this.mTransaction.commitAllowingStateLoss(); // 提交事务

        mFragmentManager.executePendingTransactions();

        mTransaction = null;
    }

    /**
     * 先添加一个待发送的参数,到下一个新的fragment的OnInitGoForward里,会被设置到参数里,作为跳转的参数
     */
    public UISwitcher setPendingArg(Object args) {
        // A later call before the switch replaces the earlier value.
        this.mPendingArg = args;
        return this;
    }

    /** Drops the args a previous activity left in the (process-wide) switcher. */
    public void clearArgs() {
        mArgs.clear();
    }

    public void notifyEnterAnimEnd(String backTag) {
        Logger2.debug(TAG, "(notifyEnterAnimEnd) !");
        // Asks the back stack manager to adjust the path for the entered tag. switchToImpl calls
        // this directly when the switch has no animation.
        BackStackManager.getInstance().adjustBackstackAfterEnter(
                mFragmentManager, backTag);
    }
    //</editor-fold>

    /**
     * 隐藏fragment
     */
    public void hideFragmentByTag(String fragmentName) {
        Logger2.info(TAG, "hideFragmentByName_fragmentName:" + fragmentName);
        Fragment chatFragment = mFragmentManager
                .findFragmentByTag(fragmentName);
        FragmentTransaction trans = mFragmentManager.beginTransaction();
        // Only a found, visible fragment is hidden; otherwise the opened transaction is never
        // committed. The tag is matched as given, so pages tagged with '@' and a hash code need
        // that full tag.
        if (chatFragment != null && !chatFragment.isHidden()) {
            Logger2.info(TAG, "hideFragmentByName_hide");
            trans.hide(chatFragment);
            trans.commitAllowingStateLoss();
        }
    }

    private boolean isVideoFromRoom(String defaultStackKey) {
        // Only the LiveFragment class name, requested while a RoomView is current, counts;
        // switchTo uses this to block that move.
        if (defaultStackKey
                .equals(LiveFragment.class.getName())
                && mCurrentFragment != null
                && mCurrentFragment instanceof RoomView) {
            return true;
        }
        return false;
    }

    public void removeFragment(Class<? extends BaseFragment> fragName) {
        String defaultStackKey = getFragmentTag(fragName);
        BaseFragment fragment = (BaseFragment) mFragmentManager
                .findFragmentByTag(defaultStackKey);
        Logger2.debug(TAG, "removeFragment defaultStackKey:" + defaultStackKey);
        // Only the instance under the plain class-name tag is removed, from both the path and the
        // manager, while instances tagged with '@' are left. mCurrentFragment is not changed even
        // when it is that instance.
        if (fragment != null) {
            mStack.removeBackTag(defaultStackKey);
            mFragmentManager.beginTransaction().remove(fragment)
                    .commitAllowingStateLoss();
        }
    }

    public boolean hasFragment(Class<? extends BaseFragment> fragName) {
        String defaultStackKey = getFragmentTag(fragName);
        BaseFragment fragment = (BaseFragment) mFragmentManager
                .findFragmentByTag(defaultStackKey);
        // Checks only the plain class-name tag.
        return fragment != null ? true : false;
    }

    public BaseFragment getCurrentFragment() {
        // Null before the first switch.
        return mCurrentFragment;
    }

}
