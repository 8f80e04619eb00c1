/*
 * Loads World Cup country entries from the GBK-encoded asset
 * video_config/video_worldcupguess_country_cfg.xml into a map keyed by country id. Construction
 * triggers load, which opens the asset and gives a pull parser to readConfig. Each Item start tag
 * is handed to parseItem, which builds one WorldCupCountry from its attributes and stores it.
 * Lookups go through getCountryMap or getCountry.
 */
package com.h3d.qqx5.model.worldcup;

import android.content.Context;
import android.util.Xml;

import com.h3d.qqx5.utils.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WorldCupCountryConfig {
    private String tag = "WorldCupGuessCountryConfigManager";
    private Context context;
    /**
     * readConfig swaps in a new map on every parse, so references taken before a reload do not see
     * the new entries.
     */
    private Map<Integer, WorldCupCountry> countryMap = new HashMap<Integer, WorldCupCountry>();


    public WorldCupCountryConfig(Context context) {
        this.context = context;
        load();
    }

    /**
     * Errors are logged rather than thrown. A non-numeric id attribute raises
     * NumberFormatException, which passes through readConfig and lands here, keeping only the
     * items parsed before it.
     */
    public void load() {
        XmlPullParser pullParser = Xml.newPullParser();
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open("video_config/video_worldcupguess_country_cfg.xml");
            pullParser.setInput(inputStream, "gbk");
            readConfig(pullParser);
        } catch (Exception e) {
            Logger2.e(tag, "(parseConfig) : parse error:" + e);
        }

        // Closing happens in its own try, so a failed parse still releases the asset stream.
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
        countryMap = new HashMap<Integer, WorldCupCountry>();
        int eventType = 0;
        try {
            eventType = pullParser.getEventType();
            Logger2.debug(tag, "(readConfig) : eventType:" + eventType);
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String nodeName = pullParser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // nodeName is only read for start tags, where the parser always reports a
                        // name. The element match is case-sensitive, while attribute keys in
                        // parseItem are not.
                        if (nodeName.equals("Item")) {
                            parseItem(pullParser);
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
     * A missing id leaves the key at 0, and a duplicate id overwrites the earlier country.
     */
    private void parseItem(XmlPullParser pullParser) {
        int countryId = 0;
        WorldCupCountry worldCupCountry = new WorldCupCountry();
        int count = pullParser.getAttributeCount();
        for (int i = 0; i < count; ++i) {
            String key = pullParser.getAttributeName(i);
            if(key.equalsIgnoreCase("id")) {
                countryId = Integer.valueOf(pullParser.getAttributeValue(i));
                worldCupCountry.setCountryId(countryId);
            }
            if(key.equalsIgnoreCase("iconName")) {
                String iconName = pullParser.getAttributeValue(i);
                // An icon name with no matching drawable resolves to 0.
                worldCupCountry.setIconResId(context.getResources().getIdentifier(iconName, "drawable", context.getPackageName()));
            } else if(key.equalsIgnoreCase("name")) {
                String name = pullParser.getAttributeValue(i);
                worldCupCountry.setName(name);
            }
        }

        Logger2.debug(tag, "(setCountryInfoByPullParser) countryId:" + countryId + "_worldCupCountry:"+worldCupCountry);
        countryMap.put(countryId, worldCupCountry);
    }


    public Map<Integer, WorldCupCountry> getCountryMap() {
        return countryMap;
    }

    public WorldCupCountry getCountry(int countryId) {
        // Null covers both an unknown id and a null map.
        return (countryMap != null) && (countryMap.get(countryId) != null) ? countryMap.get(countryId) : null;
    }
}
