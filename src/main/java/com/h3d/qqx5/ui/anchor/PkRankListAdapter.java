/*
 * Fills a fixed two-row list for a PK results page. Row 0 inflates a card with four match rows,
 * taken from the seat map under keys 1 to 4, and marks the viewer's own match with a badge. Row 1
 * inflates a panel showing the viewer's score and the gap to the next place up; tapping it passes
 * the room ID to enterRoomOrOpenBrowser. The fullScreen flag picks the layout pair and the height
 * limits. View references live in fields that each bind overwrites, so highlightMatch acts on
 * whichever card was bound last.
 */
package com.h3d.qqx5.ui.anchor;

import android.content.Context;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.RoomSeatInfo;
import com.h3d.qqx5.model.video.swig.EnterRoomSource;
import com.h3d.qqx5.model.video.swig.VideoPK2017MyMatchStatus;
import com.h3d.qqx5.ui.control.StrokeTextView;
import com.h3d.qqx5.utils.AdvertisementJumpUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.StringUtil;
import com.h3d.qqx5.utils.ViewUtils2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.HashMap;

/**
 * vr pk页面listview适配器
 *
 */
public class PkRankListAdapter extends BaseListAdapter {

    private String tag = "PKRankListAdapter";
    private Context context;
    private VideoRoomView videoModel;
    /**
     * Seat info per match slot. bindPkViews reads keys 1 to 4, and a missing key leaves that row's
     * texts as inflated.
     */
    private HashMap<Integer, RoomSeatInfo> matches ;
    private String roomId = "";
    /**
     * Slot of the viewer's own match. Values 1 to 4 index matches and pick the badge; any other
     * value gives a zero score and no badge.
     */
    private int myRank = 0;
    private RelativeLayout backgroundLayout ;
    private LinearLayout activityInfoLayout ;
    /**
     * Set once at construction; it picks both the layouts and the minimum height that
     * adjustViewHeight accepts.
     */
    private boolean fullScreen ;
    private TextView pkTitleText ;
    private TextView num1Text;
    private TextView num2Text ;
    private TextView num3Text;
    private TextView num4Text;
    private TextView score1Text ;
    private TextView score2Text ;
    private TextView score3Text;
    private TextView score4Text;
    private TextView time1Text;
    private TextView time2Text;
    private TextView time3Text;
    private TextView time4Text;
    private StrokeTextView match1Text;
    private StrokeTextView match2Text;
    private StrokeTextView match3Text;
    private StrokeTextView match4Text;
    private TextView myScoreText;
    private TextView topScoreText;
    /**
     * Taken off the screen height, together with a per-layout margin, when sizing the row-0
     * background.
     */
    private int headerHeight = DensityUtil.dpToPx(80);
    private int screenWidth = 0;
    private int screenHeight = 0;


    @SuppressWarnings("deprecation")
	public PkRankListAdapter(Context context, HashMap<Integer, RoomSeatInfo> items , String roomID, int myNum , boolean fullScreen) {
        super(context, null, 0);
        this.context = context;
        videoModel = ModuleManager.getInstance().getModule(VideoRoomView.class);
        matches = items ;
        roomId = roomID ;
        myRank = myNum ;
        this.fullScreen = fullScreen ;

        // Screen size is read once here with the deprecated Display getters, so the row-0 height
        // is always based on the size seen at construction.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
    }

    @Override
    public int getCount() {
        // Always two rows, the match card and the activity panel, however many entries the map
        // holds.
        return 2;
    }

    /**
     * Sets the view's height only when the target reaches 220dp in full screen or 515dp otherwise;
     * below that the XML height stays, so a short screen does not squeeze the card. The cast
     * requires the view's parent to use LinearLayout params, and null params leave the view
     * unchanged.
     */
    private void adjustViewHeight(View view , int height){
        if(fullScreen){
            if(height < DensityUtil.dpToPx(220)){
                return;
            }
        }else{
            if(height < DensityUtil.dpToPx(515)){
                return;
            }
        }

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        if(linearParams != null){
            linearParams.height = height;
            view.setLayoutParams(linearParams);
        }
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        View layoutView = null;
        if(fullScreen){
            if(position == 0){
                layoutView = LayoutInflater.from(context).inflate(R.layout.pkranking_one_full_layout, null);
                RelativeLayout layout = (RelativeLayout) layoutView.findViewById(R.id.rl_backgroud);
                // The target is the screen height minus the 80dp header minus 60dp. For example,
                // if these come to 1920, 240 and 180 px, the background is set to 1500 px.
                adjustViewHeight(layout,screenHeight-headerHeight-DensityUtil.dpToPx(60));
                bindPkViews(layoutView);
            }else{
                layoutView = LayoutInflater.from(context).inflate(R.layout.pkranking_two_layout_full, null);
                bindActivityInfo(layoutView);
            }
        }else{
            if(position == 0){
                layoutView = LayoutInflater.from(context).inflate(R.layout.pkranking_one_layout, null);
                RelativeLayout layout = (RelativeLayout) layoutView.findViewById(R.id.rl_backgroud);
                // The windowed layout subtracts 63dp instead of 60dp, and adjustViewHeight needs
                // at least 515dp here.
                adjustViewHeight(layout,screenHeight-headerHeight-DensityUtil.dpToPx(63));
                bindPkViews(layoutView);
            }else{
                layoutView = LayoutInflater.from(context).inflate(R.layout.pkranking_two_layout, null);
                bindActivityInfo(layoutView);
            }
        }

        return layoutView;
    }

    private void bindPkViews(View view){
        pkTitleText = (TextView) view.findViewById(R.id.txt_pktitle);
        num1Text = (TextView) view.findViewById(R.id.txt_num1);
        num2Text = (TextView) view.findViewById(R.id.txt_num2);
        num3Text = (TextView) view.findViewById(R.id.txt_num3);
        num4Text = (TextView) view.findViewById(R.id.txt_num4);
        score1Text = (TextView) view.findViewById(R.id.txt_score1);
        score2Text = (TextView) view.findViewById(R.id.txt_score2);
        score3Text = (TextView) view.findViewById(R.id.txt_score3);
        score4Text = (TextView) view.findViewById(R.id.txt_score4);
        time1Text = (TextView) view.findViewById(R.id.txt_time1);
        time2Text = (TextView) view.findViewById(R.id.txt_time2);
        time3Text = (TextView) view.findViewById(R.id.txt_time3);
        time4Text = (TextView) view.findViewById(R.id.txt_time4);
        match1Text = (StrokeTextView) view.findViewById(R.id.txt_match1);
        match2Text = (StrokeTextView) view.findViewById(R.id.txt_match2);
        match3Text = (StrokeTextView) view.findViewById(R.id.txt_match3);
        match4Text = (StrokeTextView) view.findViewById(R.id.txt_match4);

        // All four match labels get the same stroke colour; highlightMatch decides later which of
        // them is visible.
        match1Text.setStrokeColor(context.getResources().getColor(R.color.pkrank_stroke_color));
        match2Text.setStrokeColor(context.getResources().getColor(R.color.pkrank_stroke_color));
        match3Text.setStrokeColor(context.getResources().getColor(R.color.pkrank_stroke_color));
        match4Text.setStrokeColor(context.getResources().getColor(R.color.pkrank_stroke_color));


        pkTitleText.setText("【"+videoModel.getRoomInfo().getAnchorName()+"】"+"的PK赛战况");
        // Slots are bound 1 to 4 with their own position, so the row whose position equals myRank
        // also gets its badge shown.
        bindMatchRow(num1Text, score1Text, time1Text, matches.get(1),1);
        bindMatchRow(num2Text, score2Text, time2Text, matches.get(2), 2);
        bindMatchRow(num3Text, score3Text, time3Text, matches.get(3),3);
        bindMatchRow(num4Text, score4Text, time4Text, matches.get(4),4);
    }

    private void bindActivityInfo(View view){
        activityInfoLayout = (LinearLayout) view.findViewById(R.id.ln_activityinfo);
        myScoreText = (TextView) view.findViewById(R.id.txt_myscore);
        topScoreText = (TextView) view.findViewById(R.id.txt_topscore);

        // Only slots 1 to 4 are looked up. Zero, 5 or a negative value shows a zero score and
        // hides the gap line.
        if(myRank>=1 && myRank<5){
            RoomSeatInfo info = matches.get(myRank);
            if(info == null){
                setHighlightText("当前积分 : "+0,"0", myScoreText);
                topScoreText.setVisibility(View.GONE);
            }else{
                // A joined seat shows its formatted seatJoinTime as the score. Any other role
                // shows zero and hides the gap line.
                if(info.seatRole == VideoPK2017MyMatchStatus.VPK2017MMS_JOIN_MATCH.swigValue()){
                    setHighlightText("当前积分 : "+ViewUtils2.formatMegabytes(info.seatJoinTime),ViewUtils2.formatMegabytes(info.seatJoinTime), myScoreText);
                    // seatSpeakState is the rank that bindMatchRow displays. At 1 there is no
                    // place above, so the gap line is hidden.
                    if(info.seatSpeakState == 1){
                        topScoreText.setVisibility(View.GONE);
                    }else{
                        setHighlightText("距离上一名还差 ： "+ViewUtils2.formatMegabytesMin(info.seatLastTime), ViewUtils2.formatMegabytesMin(info.seatLastTime), topScoreText);
                    }
                }else{
                    setHighlightText("当前积分 : "+0,"0", myScoreText);
                    topScoreText.setVisibility(View.GONE);
                }
            }
        }else{
            setHighlightText("当前积分 : "+0,"0", myScoreText);
            topScoreText.setVisibility(View.GONE);
        }

        // The state drawable gives the panel a pressed look. The click passes the constructor's
        // room ID to enterRoomOrOpenBrowser with source ERS_Normal.
        activityInfoLayout.setBackgroundDrawable(DrawableHelper.getStateDrawable(tag,
                R.drawable.bt_pksongli,R.drawable.bt_pksonglipressdown));
        activityInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvertisementJumpUtil.enterRoomOrOpenBrowser(roomId,1, EnterRoomSource.ERS_Normal.swigValue());
            }
        });

    }

    /**
     * Wraps the first occurrence of lightTxt in a yellow font tag and renders the result as HTML.
     * lightTxt must occur in text; otherwise indexOf returns -1 and substring throws. Example:
     * text "当前积分 : 0" with lightTxt "0" gives before "当前积分 : " and after "", and only the 0 is
     * coloured.
     */
    private void setHighlightText(String text,String lightTxt,TextView view){
        int strPos = text.indexOf(lightTxt);
        String beforeTxt = text.substring(0, strPos);
        String afterTxt = text.substring(strPos+lightTxt.length(), text.length());
        String highlightTxt = "<font color=#FFEF68>"+lightTxt+"</font>";

        view.setText(Html.fromHtml(beforeTxt+highlightTxt+afterTxt));
    }

    /**
     * A null seat leaves the row as inflated. A joined seat shows its rank, or 未上榜 when
     * seatSpeakState is -1, plus its score. Any other role shows 未参赛 and hides the score line. The
     * date range comes from seatStatus and seatUserId, each turned into a string and passed to
     * formatMonthDay.
     */
    private void bindMatchRow(TextView numTxt, TextView scoreTxt, TextView timeTxt,RoomSeatInfo info,int pos){
        if(info != null){
            scoreTxt.setVisibility(View.VISIBLE);
            if(info.seatRole == VideoPK2017MyMatchStatus.VPK2017MMS_JOIN_MATCH.swigValue()){
                if(info.seatSpeakState == -1){
                    numTxt.setText("排名 : "+"未上榜");
                }else{
                    numTxt.setText("排名 : "+info.seatSpeakState);
                }
                scoreTxt.setText("积分 : "+ViewUtils2.formatMegabytes(info.seatJoinTime));
            }else{
                numTxt.setText("排名 : "+"未参赛");
                scoreTxt.setVisibility(View.GONE);
            }

            timeTxt.setText("比赛时间 : "+StringUtil.formatMonthDay(""+info.seatStatus)+"-"+StringUtil.formatMonthDay(""+info.seatUserId));
            if(myRank == pos){
                highlightMatch(pos);
            }
        }
    }

    /**
     * Shows exactly one of the four badges for flags 1 to 4 and hides all four for any other flag.
     * bindMatchRow only calls it when the row's position equals myRank.
     */
    private void highlightMatch(int flag){
        switch (flag) {
            case 1:
                match1Text.setVisibility(View.VISIBLE);
                match2Text.setVisibility(View.GONE);
                match3Text.setVisibility(View.GONE);
                match4Text.setVisibility(View.GONE);
                break;
            case 2:
                match1Text.setVisibility(View.GONE);
                match2Text.setVisibility(View.VISIBLE);
                match3Text.setVisibility(View.GONE);
                match4Text.setVisibility(View.GONE);
                break;
            case 3:
                match1Text.setVisibility(View.GONE);
                match2Text.setVisibility(View.GONE);
                match3Text.setVisibility(View.VISIBLE);
                match4Text.setVisibility(View.GONE);
                break;
            case 4:
                match1Text.setVisibility(View.GONE);
                match2Text.setVisibility(View.GONE);
                match3Text.setVisibility(View.GONE);
                match4Text.setVisibility(View.VISIBLE);
                break;

            default:
                match1Text.setVisibility(View.GONE);
                match2Text.setVisibility(View.GONE);
                match3Text.setVisibility(View.GONE);
                match4Text.setVisibility(View.GONE);
                break;
        }
    }
}
