/*
 * Application class that registers its feature modules with the shared module manager and routes
 * app-wide events to the video room module. Termination leaves the room and destroys the modules,
 * the asset-copy callback initialises the video client from a config folder under the files
 * directory, and Wi-Fi and phone-call callbacks forward to the room or change its playback volume.
 * logout() resets session state, the modules and the chat timers, and the main activity is kept
 * here and handed to the room module.
 */
package com.h3d.qqx5;

import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.application.X5BaseApplication;
import com.h3d.qqx5.framework.service.AssetsManager;
import com.h3d.qqx5.model.anchor.AnchorDynamicModule;
import com.h3d.qqx5.model.anchor.VideoDetailModule;
import com.h3d.qqx5.model.bottomview.GiftModule;
import com.h3d.qqx5.model.cache.VideoActivityModelImpl;
import com.h3d.qqx5.model.chat.ChatTimerManager;
import com.h3d.qqx5.model.customhall.CustomHallModule;
import com.h3d.qqx5.model.customservice.CustomServiceModule;
import com.h3d.qqx5.model.gifupload.GifUploadModule;
import com.h3d.qqx5.model.hotupdate.HotUpdateModule;
import com.h3d.qqx5.model.loading.LoadingModule;
import com.h3d.qqx5.model.login.LoginModule;
import com.h3d.qqx5.model.nobility.NobilityModule;
import com.h3d.qqx5.model.notify.NotifySettingModule;
import com.h3d.qqx5.model.personcenter.PersonCenterModule;
import com.h3d.qqx5.model.player.PlayerModule;
import com.h3d.qqx5.model.recharge.RechargeModule;
import com.h3d.qqx5.model.search.SearchModule;
import com.h3d.qqx5.model.signin.SignInModule;
import com.h3d.qqx5.model.task.TaskModule;
import com.h3d.qqx5.model.videobitrate.VideoBitRateModule;
import com.h3d.qqx5.model.videolist.VideoListModule;
import com.h3d.qqx5.model.video.GameRewardModule;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.playerlist.PlayerListModule;
import com.h3d.qqx5.model.video.logic.RankingModule;
import com.h3d.qqx5.model.video.lottery.LotteryModuleImpl;
import com.h3d.qqx5.model.video.nativeWrapper.VideoWrapper;
import com.h3d.qqx5.model.video.seaworld.SeaWorldGuessModule;
import com.h3d.qqx5.model.video.worldcup.WorldCupModule;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import java.util.Timer;
import java.util.TimerTask;

public class X5MobileApplication extends X5BaseApplication
{

    private MainFragmentActivity activity;
    /**
     * Set by onCallActive and cleared by onCallIdle while a phone call is active; setPhoneStarted
     * can also change it.
     */
    private boolean phoneStarted = false;

    public boolean isPhoneStarted()
    {
        return phoneStarted;
    }

    public void setPhoneStarted(boolean phoneStarted)
    {
        this.phoneStarted = phoneStarted;
    }

    public void onCreateBase() {
        super.onCreate();
    }


    @Override
    public void onTerminate()
    {
        // The room is left while the modules still exist, before the manager destroys them.
        VideoRoomView videoRoomView = moduleManager.getModule(VideoRoomView.class);
        if(videoRoomView != null){
            videoRoomView.leaveRoom(true,true);
        }
        moduleManager.destroy();
        // The manager is null from here on, so no method here that uses moduleManager may run
        // after onTerminate.
        moduleManager = null;
        super.onTerminate();
    }

    /**
     * 请在此处引用/添加app中所有使用到的的module.
     */
    @Override
    protected void initModules()
    {
        //热更新
        moduleManager.register(new HotUpdateModule(moduleManager,getApplicationContext()));
        //播放的model
        moduleManager.register(new PlayerModule(moduleManager, getApplicationContext()));

        //注册登录model
        moduleManager.register(new LoginModule(moduleManager, this.getApplicationContext()));

        //注册视频数据处理模块
        moduleManager.register(new VideoModule(moduleManager, getApplicationContext()));

        //世界杯
        moduleManager.register(new WorldCupModule(moduleManager, getApplicationContext()));
        //海底世界竞猜
        moduleManager.register(new SeaWorldGuessModule(moduleManager, getApplicationContext()));
        //注册排行的Model
        moduleManager.register(new RankingModule(moduleManager, getApplicationContext()));
        //注册onlineList
        moduleManager.register(new PlayerListModule(moduleManager, getApplicationContext()));
        //注册任务model
        moduleManager.register(new TaskModule(moduleManager));
        //贵族
        moduleManager.register(new NobilityModule(moduleManager));
        //画面质量
        moduleManager.register(new VideoBitRateModule(moduleManager));

        //搜索
        moduleManager.register(new SearchModule(moduleManager, getApplicationContext()));
        //WebLoading
        moduleManager.register(new LoadingModule(moduleManager, getApplicationContext()));

        //注册活动Model
        moduleManager.register(new VideoActivityModelImpl(moduleManager, getApplicationContext()));

        //注册游戏送礼初级Model
        moduleManager.register(new GameRewardModule(moduleManager, getApplicationContext()));

        //注册送礼基础Model .
        moduleManager.register(new GiftModule(moduleManager, getApplicationContext()));

        //充值
        moduleManager.register(new RechargeModule(moduleManager, getApplicationContext()));
        //通知
        moduleManager.register(new NotifySettingModule(moduleManager, getApplicationContext()));
        //注册签到Model
        moduleManager.register(new SignInModule(moduleManager, getApplicationContext()));

        //注册个人中心Model
        moduleManager.register(new PersonCenterModule(moduleManager, getApplicationContext()));
        //注册抽奖model
        moduleManager.register(new LotteryModuleImpl(moduleManager, getApplicationContext()));
        //注册贴图上传
        moduleManager.register(new GifUploadModule(moduleManager, getApplicationContext()));

        //自定义直播大厅
        moduleManager.register(new CustomHallModule(moduleManager, getApplicationContext()));
        //自定义客服
        moduleManager.register(new CustomServiceModule(moduleManager, getApplicationContext()));
        moduleManager.register(new VideoDetailModule(moduleManager, getApplicationContext()));
        moduleManager.register(new AnchorDynamicModule(moduleManager, getApplicationContext()));
        moduleManager.register(new VideoListModule(moduleManager, getApplicationContext()));

    }

    public AssetsManager getFramework(){
        return videoEngine;
    }
    /**
     * Unlike the Wi-Fi and call handlers, this does not null-check the room module, so it must be
     * registered; it also must extend BaseModule or the cast throws ClassCastException.
     */
    @Override
    public void onComplete()
    {
        Logger2.info("X5MobileApplication", "OnCopyAssetsFinished");
        VideoRoomView videoRoomView = moduleManager.getModule(VideoRoomView.class);
        // Plain concatenation, so getFilesDirPath must end with a separator: a files path of
        // /data/files/ gives /data/files/video_config/.
        String configPath = videoEngine.getFilesDirPath() + "video_config/";
        Logger2.debug("X5BaseApplication", "OnCopyAssetsFinished:"+configPath);
        // The client gets the copied config folder and the cache directory, and the module is
        // stopped right after.
        videoRoomView.initVideoClient(configPath, videoEngine.getCacheDirPath());
        ((BaseModule)videoRoomView).onStop();
    }

    @Override
    public void onWifiDisabled() {
        VideoRoomView videoRoomView = moduleManager.getModule(VideoRoomView.class);
        // Forwarded only when the room module is registered.
        if(videoRoomView != null) {
            videoRoomView.onWifiDisconnected();
        }
    }

    @Override
    public void onWifiEstablished() {
        VideoRoomView videoRoomView = moduleManager.getModule(VideoRoomView.class);
        if(videoRoomView != null) {
            videoRoomView.onWifiConnectEstablished();
        }
    }

    public void releaseModels()
    {
        moduleManager.release();
    }

    public void logout(final boolean needToSendLogout) {
        Logger2.debug("X5BaseApplication", "logout:  needToSendLogout:  " + needToSendLogout);
        VideoRoomView videoRoomView = moduleManager.getModule(VideoRoomView.class);
        // Session teardown order: clear the sync time to 0, leave the room, drop the video
        // connection, reset the modules, then stop the chat timers.
        AppConfig.lastSyncTime = 0;
        // No null check here: logout needs the room module to be registered.
        videoRoomView.leaveRoom(true, true);

        VideoWrapper.Ins().disconnectWhenLogout();

        moduleManager.reset();
        cancelTimers();
    }

    /**
     * Cancels the notice and ban timers and tasks held by the chat timer singleton, skipping null
     * fields and nulling each one after cancelling so later checks see nothing scheduled; a
     * RuntimeException ends the remaining steps and is ignored.
     */
    private void cancelTimers()
    {
        try
        {
            Timer noticeTimer = ChatTimerManager.getInstance().noticeTimer;
            if (noticeTimer != null)
            {
                // Timer.cancel discards every task still scheduled on that timer; TimerTask.cancel
                // below stops further runs of that task.
                noticeTimer.cancel();
                ChatTimerManager.getInstance().noticeTimer = null;
            }

            TimerTask noticeTask = ChatTimerManager.getInstance().noticeTask;
            if (noticeTask != null)
            {
                noticeTask.cancel();
                ChatTimerManager.getInstance().noticeTask = null;
            }


            Timer banTimer = ChatTimerManager.getInstance().banTimer;
            if (banTimer != null)
            {
                banTimer.cancel();
                ChatTimerManager.getInstance().banTimer = null;
            }

            TimerTask banTask = ChatTimerManager.getInstance().banTask;
            if (banTask != null)
            {
                banTask.cancel();
                ChatTimerManager.getInstance().banTask = null;
            }
        }
        catch (RuntimeException e){
        }
    }

    public void setActivity(MainFragmentActivity activity) {
        this.activity = activity;
        // The video module shows its dialogs and reads the package manager through the activity.
        moduleManager.getModule(VideoRoomView.class).setActivity(activity);
    }

    public void refreshActivity() {

        // Does nothing until setActivity has supplied an activity.
        if(activity != null) {
            activity.refresh();
        }

    }

    @Override
    protected void onCallActive()
    {
        Logger2.info("X5MobileApplication", "OnPhoneStart");
        VideoRoomView videoRoomView = moduleManager.getModule(VideoRoomView.class);
        // The flag is set even when the room module is not registered.
        phoneStarted = true;
        if(videoRoomView != null)
        {
            // Volume 0 silences playback during the call; onCallIdle decides whether to raise it
            // again.
            videoRoomView.setPlaybackVolume(0);
        }
    }

    @Override
    protected void onCallIdle()
    {
        // Cleared before the module lookup, so the flag follows the call even without a room
        // module.
        phoneStarted = false;
        Logger2.info("X5MobileApplication", "OnPhoneStop");
        VideoRoomView videoRoomView = moduleManager.getModule(VideoRoomView.class);
        if(videoRoomView != null)
        {
            // A muted room stays silent after the call, but for the customer-service room, whose
            // sound ignores the mute (as VideoEngineManager starts its stream); otherwise the
            // volume goes back to 255.
            if(videoRoomView.isMute() && !videoRoomView.isServiceRoom())
                return;
            videoRoomView.setPlaybackVolume(255);
        }
    }
}
