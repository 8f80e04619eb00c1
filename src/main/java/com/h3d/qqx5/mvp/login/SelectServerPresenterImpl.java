/*
 * Fills the server selection screen from the login module and turns a server click into a login
 * attempt. showServerList shows or hides the game and X5 sections from two login module flags and
 * passes on any non-null role lists. Each click handler records a login_success start time, sets
 * the IdentityManager player type and stores a RoomProxyInfo with setRoleInfo. The MGC handler
 * stores null; the other two store the chosen one. Each handler then shows the loading dialog and
 * asks the login module to enter the game, except that an MGC click with no MGC zone cancels the
 * login. release swaps in NullSelectServerView.
 */
package com.h3d.qqx5.mvp.login;

import android.content.Context;
import android.view.View;

import com.h3d.qqx5.X5MobileApplication;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.framework.ui.IdentityManager;
import com.h3d.qqx5.info.RoomProxyInfo;
import com.h3d.qqx5.room.stats.EventIds;
import com.h3d.qqx5.room.stats.UserBehavior;
import com.h3d.qqx5.model.login.LoginView;
import com.h3d.qqx5.model.video.event.EventPlayerReq;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.Logger2;

public class SelectServerPresenterImpl implements SelectServerContract.SelectServerPresenter {
    private static final String TAG = "SelectServerPresenter";

    private LoginView loginModel;
    private SelectServerContract.SelectServerView view;

    private Context context;

    public SelectServerPresenterImpl(Context context, SelectServerContract.SelectServerView view) {
        this.context = context;
        // The context has to be the X5MobileApplication because getModule casts it. loginModel is
        // fetched once here and reused by every method.
        this.loginModel = getModule(LoginView.class);
        this.view = view;
        initZones();
    }

    private void initZones() {

    }

    @Override
    public void showServerList() {
        // The three flags come from isAutoLogin, isMobile and isConnected as they stand. Only the
        // second and third set visibility; the first is just logged.
        boolean mHasMGCZone = loginModel.isAutoLogin();
        boolean mHasGameZone = loginModel.isMobile();
        boolean mHasX5Zone = loginModel.isConnected();
        Logger2.info(TAG, "Login_SelectServer_SelectServerPresenter_init_mHasMGCZone:" + mHasMGCZone + "---mHasGameZone:" + mHasGameZone + "---mHasX5Zone:" + mHasX5Zone);
        // Example: isMobile true and isConnected false give a visible game section and a GONE X5
        // section.
        if (!mHasGameZone) {
            view.setGameZoneVisibility(View.GONE);
        } else {
            view.setGameZoneVisibility(View.VISIBLE);
        }
        if (!mHasX5Zone) {
            view.setX5ZoneVisibility(View.GONE);
        } else {
            view.setX5ZoneVisibility(View.VISIBLE);
        }

        // A null list means the setter is not called at all, so the view keeps whatever zones it
        // had.
        if (loginModel.getRoles() != null) {
            view.setGameZones(loginModel.getRoles());
        }
        if (loginModel.getRoleList() != null) {
            view.setX5Zones(loginModel.getRoleList());
        }
    }


    protected <T> T getModule(Class<T> clazz) {
        X5MobileApplication app = (X5MobileApplication) context;
        ModuleManager mm = app.getModuleManager();
        return mm.getModule(clazz);
    }

    @Override
    public void onMgcServerClick() {
        EventIds.reportEvent("login_to_mgc", null, true); // 登录选区
        // Each of the three handlers records the login_success start time at click time, before
        // the login module is asked to do anything.
        UserBehavior.putStartTime("login_success", System.currentTimeMillis());

        boolean mHasMGCZone = loginModel.isAutoLogin();
        Logger2.info(TAG, "Login_SelectServer_SelectServerPresenter_mgcServerClick_mHasMGCZone:" + mHasMGCZone);

        IdentityManager.getInstance().setPlayerType(IdentityManager.PlayerType.VIDEO_PLAYER);
        // The role info is cleared to null, replacing any role that an earlier game or X5 click
        // stored.
        loginModel.setRoleInfo((RoomProxyInfo) null);
        DialogManager.getInstance().showLoadingDialog();
        // The loading dialog is shown before this branch, so it appears whether the login is
        // cancelled or entered.
        if (!mHasMGCZone) {
            loginModel.cancelLogin();
        } else {
            loginModel.enterGame();
        }

    }

    @Override
    public void onGameServerClick(RoomProxyInfo serverRole) {
        EventIds.reportEvent("login_to_x5", null, true); // 登录选区
        UserBehavior.putStartTime("login_success", System.currentTimeMillis());

        // EventPlayerReq goes out through RequestMgr before the role is stored and the game
        // entered; the MGC path sends none.
        RequestMgr.getInstance().sendEvent(new EventPlayerReq());
        Logger2.info(TAG, "Login_SelectServer_SelectServerPresenter_gameServerClick");
        IdentityManager.getInstance().setPlayerType(IdentityManager.PlayerType.GAME_PLAYER);
        // Player type and role are both set before enterGame, so they are in place when entering
        // starts.
        loginModel.setRoleInfo(serverRole);
        DialogManager.getInstance().showLoadingDialog();
        loginModel.enterGame();
    }

    @Override
    public void release() {
        // Only the view is swapped. loginModel stays, so later calls still query and drive the
        // login module but update no screen.
        view = NullSelectServerView.INSTANCE;
    }


    @Override
    public void onX5ServerClick(RoomProxyInfo serverRole) {
        // This follows the same steps as onGameServerClick, but with the X52_PLAYER type and no
        // reportEvent call.
        UserBehavior.putStartTime("login_success", System.currentTimeMillis());
        RequestMgr.getInstance().sendEvent(new EventPlayerReq());
        Logger2.info(TAG, "Login_SelectServer_SelectServerPresenter_gameServerClick");
        IdentityManager.getInstance().setPlayerType(IdentityManager.PlayerType.X52_PLAYER);
        loginModel.setRoleInfo(serverRole);
        DialogManager.getInstance().showLoadingDialog();
        loginModel.enterGame();
    }

}
