/*
 * Loads rocket skin definitions from an XML asset once, at construction, and finds the skin whose
 * time window covers a given instant. The constructor calls loadConfig, which opens the asset,
 * feeds it to a pull parser and hands it to readConfig. readConfig walks the events and builds one
 * RocketSkinInfo per skin element in the shared currentSkin field, appending it to skins on the
 * closing tag. A failure is logged and stops parsing, leaving skins with whatever was added before
 * it, or null. getSkinAt scans skins in file order.
 */
package com.h3d.qqx5.model.video.rocketskin;

import android.content.Context;
import android.graphics.Color;
import android.util.Xml;

import com.h3d.qqx5.utils.DateTimeUtil;
import com.h3d.qqx5.utils.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 解析和匹配皮肤
 *
 */

public class RocketSkinConfigManager {
    private Context context;
    private List<RocketSkinInfo> skins;
    private String tag = "RocketSkinConfigManager";
    private RocketSkinInfo currentSkin;

    /**
     * Loading runs eagerly on the caller's thread, so skins is filled, or left null on failure, by
     * the time the constructor returns.
     */
    public RocketSkinConfigManager(Context context) {
        this.context = context;
        loadConfig();
    }

    private void loadConfig() {
        XmlPullParser pullParser = Xml.newPullParser();
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open("video_config/video_rocket_skin_config.xml");
            pullParser.setInput(inputStream, "utf-8");
            readConfig(pullParser);
        } catch (Exception e) {
            Logger2.error(tag, "(parseConfig) : parse error:" + e);
        } finally {
            // The stream is closed in finally even when parsing fails; a close failure is only
            // logged.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger2.debug(tag, "(parseConfig) :close error:" + e);
                }
            }
        }
    }

    private void readConfig(XmlPullParser pullParser) {
        if (pullParser == null) {
            Logger2.error(tag, "(readConfig) : pullParser null");
            return;
        }

        try {
            // Parsing begins at START_DOCUMENT, which matches neither case below, so the first
            // pass only advances the parser.
            int eventType = pullParser.getEventType();
            Logger2.debug(tag, "(readConfig) : eventType:" + eventType);
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName is null for text events; comparing with literal.equals avoids a
                // NullPointerException.
                String nodeName = pullParser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("RocketSkin".equals(nodeName)) {
                            // Each RocketSkin start tag creates a fresh list, so a second such tag
                            // would drop the skins read before it.
                            skins = new ArrayList<>();
                        } else if ("skin".equals(nodeName)) {
                            // A child tag that appears before any skin tag finds currentSkin null
                            // and throws NullPointerException, which escapes readConfig and is
                            // logged by loadConfig.
                            currentSkin = new RocketSkinInfo();
                        } else if ("headIcon".equals(nodeName)) {
                            // nextText consumes the element text and stops on its end tag, so the
                            // END_TAG branch never sees child names like headIcon.
                            currentSkin.setHeadIcon(pullParser.nextText());
                        } else if ("playerNickColor".equals(nodeName)) { 
                            // Color.parseColor throws IllegalArgumentException on a bad color
                            // string; readConfig does not catch it, so it ends loading in
                            // loadConfig's catch.
                            currentSkin.setPlayerNickColor(Color.parseColor(pullParser.nextText()));
                        } else if ("anchorNickColor".equals(nodeName)) {
                            currentSkin.setAnchorNickColor(Color.parseColor(pullParser.nextText()));
                        } else if ("roomIdColor".equals(nodeName)) {
                            currentSkin.setRoomIdColor(Color.parseColor(pullParser.nextText()));
                        } else if ("defaultColor".equals(nodeName)) {
                            currentSkin.setDefaultColor(Color.parseColor(pullParser.nextText()));
                        } else if ("background".equals(nodeName)) {
                            currentSkin.setBackground(pullParser.nextText());
                        } else if ("tailIcon".equals(nodeName)) {
                            currentSkin.setTailIcon(pullParser.nextText());
                        } else if ("period".equals(nodeName)) {
                            // Unlike the other children, period carries its bounds in the begin
                            // and end attributes, not in text.
                            parsePeriod(currentSkin, pullParser);
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        if ("skin".equals(nodeName)) {
                            // A skin reaches the list only on its closing tag; a skin with no
                            // period keeps begin and end at 0.
                            skins.add(currentSkin);
                            currentSkin = null;
                        }
                        break;
                }
                eventType = pullParser.next();
            }
        } catch (ParseException e) {
            Logger2.debug(tag, "(readConfig) :parse e:" + e);
        } catch (XmlPullParserException e1) {
            Logger2.debug(tag, "(readConfig) :parse e:" + e1);
        } catch (IOException e1) {
            Logger2.debug(tag, "(readConfig) :io e:" + e1);
        }
    }

    /**
     * Both attributes must match the pattern yyyy-MM-dd HH:mm:ss. A ParseException propagates to
     * readConfig and stops reading the rest of the file.
     */
    private void parsePeriod(RocketSkinInfo currentSkin, XmlPullParser pullParser) throws ParseException {
        if (currentSkin == null || pullParser == null) return;
        String startTimeStr = pullParser.getAttributeValue(null, "begin");
        String endTimeStr = pullParser.getAttributeValue(null, "end");
        long startTime = DateTimeUtil.parseDate(startTimeStr, "yyyy-MM-dd HH:mm:ss").getTime();
        long endTime = DateTimeUtil.parseDate(endTimeStr, "yyyy-MM-dd HH:mm:ss").getTime();
        currentSkin.setBeginTime(startTime);
        currentSkin.setEndTime(endTime);
        Logger2.info(tag, "(parsePeriod) beginTime:" + startTimeStr + "_endTime:" + endTimeStr);
    }

    /**
     * Both bounds are inclusive: a skin spanning 1000 to 2000 matches 1000 and 2000 but not 2001.
     * Overlapping windows resolve to the skin listed first. The method returns null when nothing
     * matches or loading failed.
     */
    public RocketSkinInfo getSkinAt(long time) {
        if (skins != null && skins.size() > 0) {
            for (RocketSkinInfo skin : skins) {
                if (time >= skin.getBeginTime() && time <= skin.getEndTime()) {
                    return skin;
                }
            }
        }

        return null;
    }
}
