/*
 * Gives an outcome button three looks: normal, selected and unselected. Each method sets the text
 * colour and the background together, so whichever call came last decides how the button looks.
 */
package com.h3d.qqx5.ui.view.worldcup;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.tmgp.MGCForAndroid.R;

public class WorldCupChooseCountryButton extends TextView{
    public WorldCupChooseCountryButton(Context context) {
        super(context);
    }

    public WorldCupChooseCountryButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WorldCupChooseCountryButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * normal state
     */
    public void applyNormalStyle(){
        setTextColor(Color.WHITE);
        // The normal look uses a selector drawable, so its background can change with the button's
        // press state. The other two looks set plain backgrounds.
        setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_worldcup_choose_country_normal_state));
    }


    public void applySelectedStyle() {
        // The same purple the outer panel uses for its percentage text.
        setTextColor(Color.parseColor("#8656DF"));
        setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_worldcup_choose_country_btn_normal));
    }

    public void applyUnselectedStyle() {
        setTextColor(Color.WHITE);
        setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_worldcup_choose_country_btn_unselected));
    }
}
