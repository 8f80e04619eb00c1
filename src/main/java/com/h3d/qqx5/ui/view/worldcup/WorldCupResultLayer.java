/*
 * Shows the outcome of one world-cup guessing round as an overlay. The constructors inflate the
 * result layout into this RelativeLayout, fetch the video-room and guessing modules, and prepare a
 * transparent WebView that plays bundled HTML animations. showResult restarts a countdown,
 * resolves both teams from the video module's country config, then hands off to the success,
 * failure or pass branch. Each branch sets the message text, title image, sizes and which views
 * are visible. The anchor name is read when showResult runs and the callback when the countdown
 * fires, so their setters must be called before those points to take effect.
 */
package com.h3d.qqx5.ui.view.worldcup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.worldcup.WorldCupService;
import com.h3d.qqx5.model.worldcup.WorldCupCountry;
import com.h3d.qqx5.model.worldcup.WorldCupGuessChoice;
import com.h3d.qqx5.ui.control.ChatItemTextView;
import com.h3d.qqx5.ui.view.discover.DiscoverWebview;
import com.h3d.qqx5.ui.view.room.RoomView;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.TextHelper;
import com.h3d.qqx5.utils.ViewUtils2;
import com.tencent.tmgp.MGCForAndroid.R;

public class WorldCupResultLayer extends RelativeLayout {

    /**
     * Holds RoomView's simple name, not this class's, so log lines and the DrawableHelper lookups
     * in this class are labelled with that name.
     */
    private String tag = RoomView.class.getSimpleName();
    private DiscoverWebview webView;
    private ImageView staticPicView; // 静态图
    private ImageView resultTitleView;// 比赛结果标题
    private ImageView h5PicView; // H5图
    private TextView resultDesView; // 比赛结果文字描述
    private ChatItemTextView winCountryDesView; // 猜对结果的文案描述

    private VideoRoomView videoModel = null;
    private WorldCupService guessModel = null;
    private Context context;
    private int matchIndex = -1;// 当前比赛序号id
    /**
     * Raw winner value passed to showResult; getWinCountryColorName compares it with the
     * WorldCupGuessChoice values to pick team A, team B or a draw.
     */
    private int matchWinNumber = -1;// 本局比赛胜利方
    /**
     * Set to true only inside getWinCountryColorName and reset to false at the start of every
     * showResult, so it never carries a draw over from an earlier round.
     */
    private boolean isDraw = false; // 比赛平局
    private WorldCupCountry teamA = null; // 赛场 A方国家 信息
    private WorldCupCountry teamB = null; // 赛场 B方国家 信息
    /**
     * When this is null or empty, setResultDes shows the plain title line instead of the sentence
     * built around the name.
     */
    private String bindAnchorName; // 结算主播昵称

    /**
     * Both pages are local asset files, which matters because the WebView is configured in
     * cache-only mode.
     */
    private final String succUrl = "file:///android_asset/guess/result_succ/shijiebei_shengli.html";
    private final String failUrl = "file:///android_asset/guess/result_fail/shijiebei_shibai.html";

    public enum ResultType {
        WCGR_SUCC, // 猜对结果
        WCGR_FAIL, // 猜错结果
        WCGR_PASS, // 过场讯息
    }

    /**
     * Keeps the last posted runnable so cancelResultTimer can remove it from UiHandler before it
     * fires.
     */
    private Runnable resultTimer = null;
    private ResultCallback resultCallback = null;

    public interface ResultCallback {
        /**
         * @Description: 结算动画时间到的回调
         */
        void onAnimationFinished();
    }

    public WorldCupResultLayer(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public WorldCupResultLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public WorldCupResultLayer(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    /**
     * @Title: initViews
     * @Description: 初始化控件
     * @return: void
     */
    private void initViews() {
        // Passing this as the root attaches the inflated children directly to this layout, so the
        // lookups below find them inside this view.
        View currView = View.inflate(context, R.layout.worldcup_result_layout,
                this);
        webView = (DiscoverWebview) currView.findViewById(R.id.wb_h5_layer);
        staticPicView = (ImageView) currView.findViewById(R.id.iv_static_pic);
        resultTitleView = (ImageView) currView.findViewById(R.id.iv_result_title);
        h5PicView = (ImageView) currView.findViewById(R.id.iv_h5_pic);
        resultDesView = (TextView) currView.findViewById(R.id.tv_result_des);
        winCountryDesView = (ChatItemTextView) currView.findViewById(R.id.tv_wincountry_des);
        // Both modules are fetched once, at construction; showResult later reads the country
        // config through videoModel.
        videoModel = ModuleManager.getInstance().getModule(
                VideoRoomView.class);
        guessModel = ModuleManager.getInstance().getModule(
                WorldCupService.class);

        initWebView();
    }

    /**
     * @Title: startResultTimer
     * @Description: 倒计时开始，时间到后回调结算动画结束
     * @return: void
     */
    public void startResultTimer(int animmTime) {
        Logger2.info(tag, "animTime startResultTime开始时间:" + animmTime);
        // The callback is read when the runnable fires, not when it is posted, so a callback set
        // after this call is still used. With no callback, the runnable only logs and leaves the
        // WebView page loaded.
        resultTimer = new Runnable() {
            @Override
            public void run() {
                Logger2.info(tag, "animTime startResultTime时间到了:");
                if (resultCallback != null) {
                    webView.loadUrl("about:blank");
                    resultCallback.onAnimationFinished();
                }else{
                    Logger2.info(tag, "startAnimationTime mOnGuessMatchAnimCallBack null!");
                }
            }
        };
        // The delay is given in seconds and converted to milliseconds, e.g. animmTime 5 posts the
        // runnable 5000 ms ahead.
        UiHandler.getInstance().postDelayed(animmTime * 1000, resultTimer);
    }

    /**
     * @Title: cancelResultTimer
     * @Description: 取消动画时间
     * @return: void
     */
    public void cancelResultTimer() {
        // Clearing the field after removal lets this be called any number of times, including
        // before any timer was started.
        if (resultTimer != null) {
            UiHandler.getInstance().removeCallback(resultTimer);
            resultTimer = null;
        }
    }

    /**
     * @Title: initWebView
     * @Description: 初始化WEBView
     * @return: void
     */
    private void initWebView() {
        ViewUtils2.removeSearchBoxBridge(webView);
        webView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Cache-only mode never fetches from the network; the pages used here come from the app's
        // assets.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setClickable(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        WebViewClient wvc = new WebViewClient() {
            // Returning true stops navigation for every link the animation page tries to follow;
            // loadUrl calls made from this class are not routed through this method.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        };
        webView.setWebViewClient(wvc);
    }

    /**
     * @Title: showResult
     * @Description: 根据结算类型调用相关函数设置内容和显示结算界面
     * @param type
     * @return: void
     */
    public void showResult(ResultType type, int teamA, int teamB,
                           int matchIndex, int gameResult, int animatTime) {

        // Must be reset here because the pass branch never calls getWinCountryColorName, the only
        // place this flag is set.
        this.isDraw = false;
        // The timer starts before any content is set; a runnable from an earlier call is removed
        // first.
        cancelResultTimer();
        startResultTimer(animatTime);

        this.matchWinNumber = gameResult;
        this.matchIndex = matchIndex;

        // If either lookup yields null, getWinCountryColorName returns an empty name and the
        // country line shows no team.
        this.teamA = videoModel.getWorldCupCountryConfig().getCountry(teamA);
        this.teamB = videoModel.getWorldCupCountryConfig().getCountry(teamB);

        Logger2.debug(tag, "swtichResultLayout" + type);
        if (type == ResultType.WCGR_SUCC) {
            showSuccessResult();
        } else if (type == ResultType.WCGR_FAIL) {
            showFailResult();
        } else if (type == ResultType.WCGR_PASS) {
            showPassResult();
        } else {
            Logger2.debug(tag, "swtichResultLayout worldCupResultLayoutType error!"
                    + type);
            showPassResult();
        }
    }

    /**
     * Func Desc:成功结算展示
     */
    private void showSuccessResult() {

        // Starts the victory animation; the message and title below are set while the page loads.
        webView.loadUrl(succUrl);
        // 猜对相关文字
        String title = "恭喜您赢得胜利~";
        // The sentence is built even when no anchor name is set, because setResultDes decides
        // afterwards which of the two strings to show.
        String des = new StringBuilder("恭喜您在【").append(bindAnchorName)
                .append("】的庇护下赢得胜利！").toString();
        setResultDes(title, des);

        setResultCountryContent(true);
        setResultTitleIcon(R.drawable.bg_shenglitiaotou);
        // Sizes are in dp and converted to pixels inside setH5PicLayout: 109 by 99 dp, 49 dp from
        // the top.
        setH5PicLayout(109.0F, 99.0F, 49.0F);
        // The result text sits 128 dp down in the success and failure layouts, but 40 dp down in
        // the pass layout.
        setResultResPosition(128); // 结算文字对应位置
        h5PicView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        staticPicView.setVisibility(View.GONE);
        winCountryDesView.setVisibility(View.VISIBLE);
    }

    /**
     * Func Desc:失败结算的展示
     */
    private void showFailResult() {
        // Mirrors showSuccessResult, differing only in the page, texts, title image and a 48 dp
        // instead of 49 dp top margin.
        webView.loadUrl(failUrl);
        // 猜错相关文字
        String title = "加油，下次一定能赢~";
        String des = new StringBuilder("【").append(bindAnchorName)
                .append("】！保佑我下次能赢~").toString();
        setResultDes(title, des);
        setResultCountryContent(false);
        setResultTitleIcon(R.drawable.bg_shibaibiaotou);
        setH5PicLayout(109.0F, 99.0F, 48.0F);
        setResultResPosition(128); // 结算文字对应位置
        h5PicView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        staticPicView.setVisibility(View.GONE);
        winCountryDesView.setVisibility(View.VISIBLE);
    }

    /**
     * Func Desc:过场结算展示
     */
    private void showPassResult() {
        // The pass layout plays no web animation; it shows a static picture and hides the country
        // line, and isDraw keeps the false value that showResult set.
        String title = "下一局比赛马上开始，不要再错过啦！";
        String des = new StringBuilder("【").append(bindAnchorName)
                .append("】邀请你参加下一局比赛~快来试试手气吧~").toString();
        setResultDes(title, des);

        setResultTitleIcon(R.drawable.bg_cuoguobiaotou);
        setH5PicLayout(314.0F, 70.0F, 72.0F);
        setResultResPosition(40);

        staticPicView
                .setBackgroundDrawable(DrawableHelper.getDrawableById(tag,
                        R.drawable.img_kuailaicanjia));
        h5PicView.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        staticPicView.setVisibility(View.VISIBLE);
        winCountryDesView.setVisibility(View.GONE);

    }

    /*
     * ************************************************************************
     * ************************************************************************
     * ************************************************************************
     * ********************** 各类控件操作
     * 职能区*******************************************
     * ************************************************************************
     * ************************************************************************
     * ************************************************************************
     */

    /**
     * @Title: setResultDes
     * @Description: 设置结算简介内容
     * @return: void
     */
    private void setResultDes(String failDes, String desWithAnchorName) {
        // Picks the text by anchor name. For example, with bindAnchorName null the failure layout
        // shows only "加油，下次一定能赢~", while with a name it shows the sentence naming that anchor.
        String resultDes = "";
        if (!TextUtils.isEmpty(bindAnchorName)) {
            resultDes = desWithAnchorName;
        } else {
            resultDes = failDes;
        }
        resultDesView.setText(resultDes);
    }

    /**
     * @Title: getWinCountryColorName
     * @Description: 设置获胜队伍文案
     * @return: String
     */
    private String getWinCountryColorName() {
        // Returns an empty string when either team or guessModel is null. Otherwise it names team
        // A, team B or a draw, wrapped in a colour tag from world_guess_text_color. Any value it
        // does not recognise falls back to team A's name.
        String winCountryName = "";
        if (teamA != null && teamB != null) {
            if (guessModel != null) {
                String origin = "";
                if (matchWinNumber == WorldCupGuessChoice.WCGR_A.getValue()) {
                    origin = teamA.getName() + "队";
                } else if (matchWinNumber == WorldCupGuessChoice.WCGR_B
                        .getValue()) {
                    origin = teamB.getName() + "队";
                } else if (matchWinNumber == WorldCupGuessChoice.WCGR_NULL
                        .getValue()
                        || matchWinNumber == WorldCupGuessChoice.WCGR_ALL
                        .getValue()) {

                    // Side effect read by setResultCountryContent right after this method returns.
                    isDraw = true;
                    origin = "平局";
                } else {
                    origin = teamA.getName() + "队";
                    Logger2.debug(tag, "getWinCountryColorName mMatchWinNumber error !"
                            + matchWinNumber);
                }
                winCountryName = TextHelper
                        .wrapWithColorTag(
                                context.getResources().getColor(
                                        R.color.world_guess_text_color), origin);
            }
        }

        return winCountryName;
    }

    /**
     * @param isSucc
     * @Title: setResultCountryContent
     * @Description: 设置结算国家的内容
     * @return: void
     */
    private void setResultCountryContent(boolean isSucc) {
        // Must run before isDraw is read below, because this call is what sets the flag for the
        // current round.
        String winCountryName = getWinCountryColorName();
        String result = "";
        if (isSucc) {
            if (isDraw) {
                result = "猜对啦~本局是" + winCountryName + "耶~";
            } else {
                result = "猜对啦~本局" + winCountryName + "获胜哦~";
            }
        } else {
            if (isDraw) {
                result = "呜呜~猜错了，本局为" + winCountryName;
            } else {
                result = "呜呜~猜错了，本局" + winCountryName + "胜利";
            }
        }
        winCountryDesView.setText(result);
    }

    /**
     * @param picId
     * @Title: setResultTitleIcon
     * @Description: 设置结算标题图片
     * @return: void
     */
    private void setResultTitleIcon(int picId) {
        resultTitleView
                .setBackgroundDrawable(DrawableHelper.getDrawableById(tag,
                        picId));
    }

    /**
     * @param width
     * @param height
     * @param topMargin
     * @Title: setH5PicLayout
     * @Description: 设置H5图片所在的位置
     * @return: void
     */
    private void setH5PicLayout(float width, float height, float topMargin) {
        // A fresh LayoutParams replaces whatever the layout XML gave this view, so only the
        // centring rule and top margin set here remain.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                DensityUtil.dpToPx(width), DensityUtil.dpToPx(height));
        params.addRule(CENTER_HORIZONTAL);
        params.setMargins(0, DensityUtil.dpToPx(topMargin), 0, 0);
        h5PicView.setLayoutParams(params);
    }

    /**
     * @param topMargin
     * @Title: setResultResPosition
     * @Description: 设置结算文字所处位置
     * @return: void
     */
    private void setResultResPosition(int topMargin) {
        // Unlike setH5PicLayout, this reuses the existing params, so every other rule from the XML
        // is kept and only topMargin changes; the cast relies on the parent being a
        // RelativeLayout.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) resultDesView
                .getLayoutParams();
        param.topMargin = DensityUtil.dpToPx(topMargin);
        resultDesView.setLayoutParams(param);
    }

    /**
     * Func Desc:设置绑定主播名字
     */

    public void setBindAnchorName(String anchorName) {
        // Takes effect on the next showResult, since the branch methods read the field when they
        // build the messages.
        bindAnchorName = anchorName;
    }

    /**
     * Func Desc:设置结算回调
     */

    public void setOnGuessResultCallBack(ResultCallback callback) {
        // Read when the countdown runnable fires; a null callback there means the animation's end
        // is only logged.
        resultCallback = callback;
    }
}
