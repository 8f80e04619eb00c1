/*
 * Builds an in-memory table of anchor medals from the GBK-encoded asset
 * video_config/video_badge_cfg.xml, keyed by medal id. The constructor runs load. load opens the
 * asset and hands a pull parser to readConfig. readConfig walks the parser events and passes each
 * Badge start tag to parseBadge, which fills one AnchorMedalInfo from the tag's attributes and
 * stores it. getBadgeMap and getBadge then read that table.
 */
package com.h3d.qqx5.model.badge;

import android.content.Context;
import android.util.Xml;

import com.h3d.qqx5.room.medal.AnchorMedalInfo;
import com.h3d.qqx5.utils.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AnchorBadgeConfig {
    private String tag = "AnchorBadgeConfigManager";
    private Context context;
    /**
     * Starts empty; readConfig replaces it with a fresh map on each parse, so a map obtained
     * earlier from getBadgeMap keeps its old contents after a reload.
     */
    private Map<Integer, AnchorMedalInfo> badgeMap = new HashMap<Integer, AnchorMedalInfo>();


    public AnchorBadgeConfig(Context context) {
        this.context = context;
        load();
    }

    /**
     * Any failure while opening or parsing is only logged, and entries stored before the failure
     * are kept. For example, a non-numeric id makes Integer.valueOf throw; readConfig does not
     * catch that, so it ends up in the catch here.
     */
    public void load() {
        XmlPullParser pullParser = Xml.newPullParser();
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open("video_config/video_badge_cfg.xml");
            pullParser.setInput(inputStream, "gbk");
            readConfig(pullParser);
        } catch (Exception e) {
            Logger2.e(tag, "(parseConfig) : parse error:" + e);
        }

        // Closing sits in its own try, so the stream is released whether or not the parse
        // succeeded.
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            Logger2.debug(tag, "(parseConfig) :close error:" + e);
        }
    }

    private void readConfig(XmlPullParser pullParser) {
        if (pullParser == null) {
            Logger2.e(tag, "(readConfig) : pullParser null");
            return;
        }
        badgeMap = new HashMap<Integer, AnchorMedalInfo>();
        int eventType = 0;
        try {
            eventType = pullParser.getEventType();
            Logger2.debug(tag, "(readConfig) : eventType:" + eventType);
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String nodeName = pullParser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // Element names are matched case-sensitively and at any depth, while
                        // attribute names in parseBadge are matched ignoring case.
                        if (nodeName.equals("Badge")) {
                            parseBadge(pullParser);
                        }
                        break;
                }
                eventType = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            Logger2.debug(tag, "(readConfig) :parse e:" + e);
        } catch (IOException e) {
            Logger2.debug(tag, "(readConfig) :io e:" + e);
        }
    }

    /**
     * A Badge tag without an id attribute is stored under key 0, and a repeated id replaces the
     * earlier entry.
     */
    private void parseBadge(XmlPullParser pullParser) {
        int medalId = 0;
        AnchorMedalInfo anchorMedalInfoItem = new AnchorMedalInfo();
        int count = pullParser.getAttributeCount();
        for (int i = 0; i < count; ++i) {
            String key = pullParser.getAttributeName(i);
            if(key.equalsIgnoreCase("id")) {
                medalId = Integer.valueOf(pullParser.getAttributeValue(i));
                anchorMedalInfoItem.setMedalId(medalId);
            }
            if(key.equalsIgnoreCase("url")) {
                String imgName = pullParser.getAttributeValue(i);
                // getIdentifier yields 0 when no drawable has that name, so an unknown image name
                // gives an icon id of 0.
                anchorMedalInfoItem.setMedalIconResourceId(context.getResources().getIdentifier(imgName, "drawable", context.getPackageName()));
            } else if(key.equalsIgnoreCase("name")) {
                String name = pullParser.getAttributeValue(i);
                anchorMedalInfoItem.setMedalName(name);
            } else if(key.equalsIgnoreCase("desc")) {
                String desc = pullParser.getAttributeValue(i);
                anchorMedalInfoItem.setMedalDesc(desc);
            }
        }

        Logger2.debug(tag, "(setAnchorMedalInfoByPullParser) medalId:" + medalId + "_anchorMedalInfoItem:"+anchorMedalInfoItem);
        badgeMap.put(medalId, anchorMedalInfoItem);

    }


    public Map<Integer, AnchorMedalInfo> getBadgeMap() {
        return badgeMap;
    }

    public AnchorMedalInfo getBadge(int medalId) {
        // Returns null both when the id is absent and when the map is null.
        return (badgeMap != null) && (badgeMap.get(medalId) != null) ? badgeMap.get(medalId) : null;
    }
}
