/*
 * Converts chat text between the mobile form, where faces are written "#newqqfaceNNNN_1", and a
 * '$'-delimited X5 form. convertFaceTags first doubles every '$', then writes text runs as
 * "$t$…$z" and faces as "$i<tag>$18$18$". convertX5ToMobileFormat parses that form back with a
 * small state machine: text is unescaped, images become face tags or fallback words, and links
 * become HTML anchors. buildClickableText runs the same parser but skips images and returns a
 * SpannableString whose link ranges carry MyUrlSpan. isWithinLimit measures the encoded form in
 * GB2312 bytes.
 */
package com.h3d.qqx5.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.text.style.UpdateAppearance;
import android.view.View;

import java.text.DecimalFormat;
import java.util.ArrayList;

/*
    Format of X5 chat text:

    DELIMITER is '$' !
    Text: $t$..text..$z     NOTE: any '$' in text is written as $$
    Image: $i<image-uir>$18$18$
    Link: $l<url>$..$..$..text..$z

*/

public class ChatFormatUtil {

    private static String TAG = "ChatFormatUtil";

    /**
     * Every marker below is built from this character, so changing it changes the whole wire
     * format.
     */
    private static char DELIMITER = '$';
    private static String TEXT_OPEN = ""+DELIMITER+"t"+DELIMITER;// 纯文本
    private static String TEXT_CLOSE = DELIMITER+"z";// 纯文本
    private static String IMAGE_PREFIX = DELIMITER+"i";
    /**
     * Together the image markers give "$i" + tag + "$18$18$", e.g. "$if01$18$18$" for face 1.
     */
    private static String IMAGE_SUFFIX = DELIMITER+"18"+DELIMITER+"18"+DELIMITER;

    private static char FACE_PREFIX = 'f';
    private static char GIF_PREFIX = 'g';
    private static char ANIM_PREFIX = 'h';
    /**
     * Face ids split into ranges by prefix: 0–99 use 'f', 100–199 use 'g', and 200 and up use 'h';
     * e.g. 105 is written "g05".
     */
    private static int GIF_BASE_INDEX = 100;
    private static int ANIM_BASE_INDEX = 200;
    private static String UNKNOWN_FACE_TEXT = "[未知表情]";
    /**
     * Returned by parseFaceIndex when a tag's first letter is not f, g or h.
     */
    private static int UNKNOWN_FACE_INDEX = 9999;

    /* 解析状态 */
    private static final int STATE_SEARCH = 0;
    /**
     * Parser states: SEARCH scans for the next '$', and the letter after it selects TEXT, IMAGE or
     * LINK.
     */
    private static final int STATE_TEXT = 1;
    private static final int STATE_IMAGE = 2;
    private static final int STATE_LINK = 3;

    /*
 * *****************************************************************************
 * *****************************************************************************
 * *****************************************************************************
 * ********************** Mobile 表情格式 -> X5 表情格式
 * 转换****************************
 * *****************************************************************************
 * *****************************************************************************
 * *****************************************************************************
 */

    public static String convertFaceTags(String info, ArrayList<String> arrayList) {
        // Splitting on the tag pattern yields the text pieces between faces, while pos walks
        // through info emitting tags and text in order. Trace "#newqqface0001_1hi": the split
        // gives ["", "hi"]. The empty piece emits "$if01$18$18$" and moves pos to 16. Then "hi" is
        // written as "$t$hi$z" and pos becomes 18. When arrayList is non-null it collects each
        // face tag, e.g. "f01".
        StringBuilder result = new StringBuilder();
        // Escaping first lets literal '$' survive as "$$" inside "$t$…$z"; the face pattern has no
        // '$', so splitting is unaffected.
        info = escapeDelimiters(info);

        String tagPattern = "#newqqface[0-9][0-9][0-9][0-9]_1";
        String[] pureTextArray = info.split(tagPattern);
        int pos = 0;
        // Every face tag is exactly 16 characters long: "#newqqface" (10), four digits and "_1".
        int tagSize = "#newqqfaceXXXX_1".length();

        for (int i = 0; i < pureTextArray.length; i++) {
            String text = pureTextArray[i];
            if (text.length() > 0) {
                // Start of this piece in info, found by skipping the tags that begin at pos.
                int textStartIndex = indexOfFace(info, text, pos, i);
                // Emits the tags lying between pos and the start of this text before the text
                // itself, keeping faces in their original order.
                while (pos + tagSize <= textStartIndex
                        && textStartIndex < info.length()) {
                    String tagString = info.substring(pos, pos + tagSize);
                    appendFaceTag(tagString, result, arrayList);
                    pos += tagSize;
                }
                result.append(TEXT_OPEN);
                result.append(text);
                result.append(TEXT_CLOSE);
                pos = textStartIndex + text.length();
            } else {
                // Empty pieces come from leading or back-to-back tags; Math.min keeps the
                // substring in range, and a shorter piece near the end cannot match the pattern,
                // which ends the loop.
                String tagString = info.substring(pos,
                        Math.min(pos + tagSize, info.length()));
                while (tagString.matches(tagPattern)) {
                    appendFaceTag(tagString, result, arrayList);
                    pos += tagSize;
                    tagString = info.substring(pos,
                            Math.min(pos + tagSize, info.length()));
                }
            }
        }

        // String.split drops trailing empty pieces, so faces after the last text are emitted here,
        // e.g. "hi#newqqface0002_1" emits the face at pos 2.
        while (pos + tagSize <= info.length()) {
            String tagString = info.substring(pos, pos + tagSize);
            appendFaceTag(tagString, result, arrayList);
            pos += tagSize;
        }
        return result.toString();
    }

    /**
     * indexOf would find a piece that is a substring of the tag inside the preceding tag,
     * e.g. "a" in "a#newqqface0001_1a". The start is therefore taken just past the tags that
     * directly follow pos (1 + 16 = 17 here).
     */
    private static int indexOfFace(String info, String text, int pos,
                                   int textIndex) {
        int textStartIndex = pos;
        int tagSize = "#newqqfaceXXXX_1".length();
        // Stops at the first 16-character chunk that is not a tag, or when fewer than 16
        // characters remain.
        while (textStartIndex + tagSize <= info.length()
                && info.substring(textStartIndex, textStartIndex + tagSize)
                        .matches("#newqqface[0-9][0-9][0-9][0-9]_1")) {
            textStartIndex += tagSize;
        }
        return textStartIndex;
    }

    /*
     * ************************************************************************
     * ************************************************************************
     * ************************************************************************
     * ********************** X5 表情格式 -> Mobile 表情格式
     * 转换****************************
     * ************************************************************************
     * ************************************************************************
     * ************************************************************************
     */

    /**
     * @Title: convertX5ToMobileFormat
     * @Description: 转换X5消息格式到手机端格式
     * @param source 原始字符串
     * @param context
     * @return
     * @return: String
     */

    public static String convertX5ToMobileFormat(String source, Context context) {

        // Parsing ends at the end of source, when pos becomes -1, or when assemble is set by
        // truncated input; whatever was built so far is returned.
        StringBuilder result = new StringBuilder();
        int pos = 0;
        int len = source.length();

        // Pads the face id to four digits to rebuild the mobile tag, e.g. 105 becomes "0105".
        DecimalFormat df = new DecimalFormat("0000");
        int state;
        int next;
        boolean assemble;
        char c;
        state = STATE_SEARCH;
        next = 0;
        assemble = false;
        Logger2.debug(TAG, "X5ChatFormatToMobileChatFormat " + source);
        while (pos != len && pos != -1 && !assemble) {
            switch (state) {
                case (STATE_SEARCH):
                    // Leaves pos on the letter after '$'; any letter other than t, i or l keeps
                    // the SEARCH state and scanning continues from there.
                    pos = source.indexOf(DELIMITER, pos);
                    if (pos != -1) {
                        ++pos;
                        // A '$' at the very end leaves pos equal to len, which ends the outer
                        // loop.
                        if (pos == len)
                            break;
                        c = source.charAt(pos);
                        if (c == 't') {
                            state = STATE_TEXT;
                        } else if (c == 'i') {
                            state = STATE_IMAGE;
                        } else if (c == 'l') {
                            state = STATE_LINK;
                        }

                    }

                    break;
                // pos is on 't', so this finds the '$' of "$t$". Trace "$t$a$$b$z": start is 3,
                // the scan steps over "$$" at 4 and stops at 7 on "$z". The text "a$$b" is
                // unescaped to "a$b", and pos moves to 8.
                case (STATE_TEXT):
                    next = source.indexOf(DELIMITER, pos);
                    if (next != -1) {
                        int start = next + 1;
                        next = start;
                        // "$$" 为转义的'$'，跳过；遇到"$z"为文本结束
                        while (next + 1 < len && !(source.charAt(next) == DELIMITER && source
                                .charAt(next + 1) == 'z')) {
                            if (source.charAt(next) == DELIMITER
                                    && source.charAt(next + 1) != 'z') {
                                next += 2;
                            } else {
                                next++;
                            }
                        }
                        // With no "$z" before the end, the text is dropped and parsing stops.
                        if (next + 1 >= len) {
                            next = -1;
                        }
                        if (start == len || next == -1) {
                            pos = next;
                            assemble = true;
                            break;
                        }
                        pos = next + 1;
                        result.append(unescapeDelimiters(source.substring(start, next)));
                    }
                    state = STATE_SEARCH;

                    break;
                // pos is on 'i' and moves to the tag's first letter. For "g05", parseFaceIndex
                // gives 105 and the mapped tag is "#newqqface0105_1". The "$18$18$" suffix is then
                // passed over by SEARCH, because '1' and '$' select no state.
                case (STATE_IMAGE):
                    pos++;
                    next = source.indexOf(DELIMITER, pos);
                    if (next != -1) {
                        String image_uir;
                        image_uir = source.substring(pos, next);
                        int faceIndex = parseFaceIndex(image_uir);
                        String mappedTag = "#newqqfaceXXXX_1".replace("XXXX",
                                df.format(faceIndex));
                        // Without a matching drawable, the raw tag is looked up in
                        // ChatFaceUtils.wordMap; if no word is found, "[未知表情]" is written.
                        if (!hasDrawableResource(mappedTag, context)) { // 没有原生表情
                            String meinfo = ChatFaceUtils.wordMap.get(image_uir);
                            Logger2.debug(TAG, faceIndex + " imageid  uir "
                                    + image_uir + " picMeaning " + meinfo);
                            if (!TextUtils.isEmpty(meinfo)) {
                                result.append(meinfo);
                            } else {
                                result.append(UNKNOWN_FACE_TEXT);
                            }
                        } else { // 存在原生表情
                            result.append(mappedTag);
                        }
                        state = STATE_SEARCH;
                    } else {
                        assemble = true;
                    }
                    break;
                // The URL runs up to the first '$', the next two '$'-separated fields are skipped,
                // and the link text runs from after the third '$' to the first "$z". The text is
                // written as an HTML anchor without unescaping.
                case (STATE_LINK):
                    pos++;
                    next = source.indexOf(DELIMITER, pos);
                    assemble = false;
                    if (next != -1) {
                        String url;
                        url = source.substring(pos, next);
                        next++;
                        next = source.indexOf(DELIMITER, next);
                        if (next != -1) {
                            next++;
                            next = source.indexOf(DELIMITER, next);
                            if (next != -1) {
                                int textStart = next + 1;
                                int textEnd = source.indexOf(TEXT_CLOSE, textStart);
                                if (textStart != len && textEnd != -1) {
                                    // Leaves pos on the 'z' of "$z", so the next SEARCH starts
                                    // after the link.
                                    pos = textEnd + 1;
                                    String linktext;
                                    linktext = source.substring(textStart, textEnd);
                                    result.append("<a href=\"" + url + "\">" + linktext + "</a>");
                                    assemble = false;
                                } else {
                                    // textEnd is -1 here in both failing cases, because indexOf
                                    // from len finds nothing, so the outer loop stops.
                                    pos = textEnd;
                                }
                            }
                        }
                    }
                    // If any of the inner '$' searches fails, parsing resumes in SEARCH from just
                    // after the 'l'.
                    state = STATE_SEARCH;
                    break;
                default:
                    break;

            }
        }
        return result.toString();
    }
    
    /*
     * *****************************************************************************
     * *****************************************************************************
     * *****************************************************************************
     * 
     * ************************** 其他
     * 工具区*******************************************
     * *****************************************************************
     * ************************************************************
     * *****************************************************************************
     * *****************************************************************************
     * *****************************************************************************
     */

    /**
     * @param source
     * @param suffix
     * @param maxBytes
     * @return
     * @Title: isWithinLimitWithSuffix
     * @Description: 消息长度限制判断
     * @return: boolean
     */
    public static boolean isWithinLimitWithSuffix(String source,
                                                  String suffix,
                                                  int maxBytes) {
        // The suffix counts toward the same byte limit as the message itself.
        source += suffix;
        return isWithinLimit(source, maxBytes);
    }

    /**
     * @param source
     * @param maxBytes
     * @return
     * @Title: isWithinLimit
     * @Description: 消息长度限制判断
     * @return: boolean
     */
    public static boolean isWithinLimit(String source, int maxBytes) {
        // The limit applies to the encoded X5 form, so markers count too. For example, "hi"
        // becomes "$t$hi$z" (7 bytes), and each two-digit face adds 12 bytes such as
        // "$if01$18$18$". A null byte array from the conversion is treated as within the limit.
        source = convertFaceTags(source, null);
        byte[] tmp = Base64Util.toGb2312Bytes(source);
        if (tmp == null || tmp.length <= maxBytes) {
            return true;
        }
        return false;
    }

    // 更改$为$$,对字符串特殊处理
    private static String escapeDelimiters(String source) {
        // Doubles each '$', e.g. "a$b" becomes "a$$b", so the parser can tell it apart from
        // markers.
        StringBuilder result = new StringBuilder();
        int pos , len;
        len = source.length();
        char c;
        for (pos = 0; pos < len; pos++) {
            c = source.charAt(pos);
            if (c == DELIMITER) {
                result.append(c);
                result.append(c);
            } else {
                result.append(c);
            }
        }
        return result.toString();
    }

    // 更改$$为$,对字符串特殊处理
    private static String unescapeDelimiters(String source) {
        // Turns each "$$" into one '$' and keeps a lone '$' as is, e.g. "a$$b" becomes "a$b".
        StringBuilder result = new StringBuilder();
        int pos , len;
        len = source.length();
        char c;
        for (pos = 0; pos < len; pos++) {
            c = source.charAt(pos);
            if (c == DELIMITER) {
                if (pos < len - 1) {
                    if (source.charAt(pos + 1) == DELIMITER) {
                        result.append(c);
                        ++pos;
                    } else {
                        result.append(c);
                    }
                } else {
                    result.append(c);
                }
            } else {
                result.append(c);
            }
        }
        return result.toString();
    }

    // 由表情编号获取数字部分，转换成fAA或gAA或hAA的形式
    private static String faceIdToTag(int id) {
        // Examples: 7 becomes "f07", 105 becomes "g05" and 205 becomes "h05". The "00" pattern
        // sets a minimum of two digits, so ids from 300 up produce three, e.g. "h100".
        StringBuilder result = new StringBuilder();
        if (id >= ANIM_BASE_INDEX) {
            result.append(ANIM_PREFIX);
            id -= ANIM_BASE_INDEX;
        } else if (id >= GIF_BASE_INDEX) {
            result.append(GIF_PREFIX);
            id -= GIF_BASE_INDEX;
        } else {
            result.append(FACE_PREFIX);
        }
        DecimalFormat df = new DecimalFormat("00");
        result.append(df.format(id));
        return result.toString();
    }

    // 从fAA或gAA或hAA的形式取出表情id
    private static int parseFaceIndex(String image_uir) {
        // Inverse of faceIdToTag: "g05" gives 100 + 5 = 105. An unknown prefix gives 9999, a uir
        // of length 0 or 1 gives 0, and non-digits after a valid prefix make Integer.valueOf throw
        // NumberFormatException.
        int res = 0;
        int parsedIndex = 0;
        boolean success = false;
        if (image_uir.length() > 1) {
            Logger2.debug(TAG, "image_uir " + image_uir);
            if (image_uir.charAt(0) == ANIM_PREFIX) {
                parsedIndex = ANIM_BASE_INDEX;
                success = true;
            } else if (image_uir.charAt(0) == GIF_PREFIX) {
                parsedIndex = GIF_BASE_INDEX;
                success = true;
            } else if (image_uir.charAt(0) == FACE_PREFIX) {
                success = true;
            }
            if (success) {
                String substring = image_uir.substring(1, image_uir.length());
                parsedIndex += Integer.valueOf(substring);
                res = parsedIndex;
            } else {
                res = UNKNOWN_FACE_INDEX;
            }
        }
        return res;
    }

    // "#newqqfaceXXXX_1" 转换为 "$i" + 表情标记 + "$18$18$"
    private static void appendFaceTag(String tagString, StringBuilder result,
                                      ArrayList<String> arrayList) {
        // Reads the four digits after "#newqqface", e.g. "#newqqface0105_1" gives 105, which is
        // written as "$ig05$18$18$". A chunk without the prefix appends nothing.
        int prefixIndex = tagString.indexOf("#newqqface");
        if (prefixIndex != -1) {
            String faceIndexStr = tagString.substring(prefixIndex
                    + "#newqqface".length(), prefixIndex + "#newqqface".length()
                    + 4);
            int faceIndex = Integer.valueOf(faceIndexStr);

            result.append(IMAGE_PREFIX);
            String str = faceIdToTag(faceIndex);
            result.append(str);
            if (arrayList != null) {
                arrayList.add(str);
            }

            result.append(IMAGE_SUFFIX);
        }
    }

    // 该id的资源是否存在,true表示存在，false表示不存在
    private static boolean hasDrawableResource(String imageUir, Context context) {
        String drawableName = "";
        // imageUir format : #newqqfaceXXXX
        // drawableName format : newqqfaceXXXX
        Logger2.info(TAG, "IsMobileImageExist " + context);
        // Only '#' is stripped, so "#newqqface0105_1" looks up the drawable named
        // "newqqface0105_1".
        drawableName = imageUir.replace("#", "");

        @SuppressWarnings("deprecation")
        int drawableId = context.getResources().getIdentifier(drawableName,
                "drawable", context.getPackageName());
        // getIdentifier returns 0 when no resource of that name and type exists in the package.
        return (drawableId != 0);
    }

    /**
     * 链接点击监听器
     *
     * @see #buildClickableText
     */
    public static interface LinkClickListener {
        /**
         * Called by MyUrlSpan.onClick with the URL taken from the link markup.
         */
        public void onLinkClick(String url);
    }


    /*
     * *****************************************************************************
     * *****************************************************************************
     * *****************************************************************************
     * ********************** 控件可交互区
     * **************************************************
     * *****************************************************************************
     * *****************************************************************************
     * *****************************************************************************
     */

    public static SpannableString buildClickableText(String source,
                                                     final Context context,
                                                     final LinkClickListener listener,
                                                     final int color) {
        // Runs the same parser as convertX5ToMobileFormat, except that 'i' selects no state, so
        // image markup is passed over without output. Link text is kept as plain text and its
        // range is recorded; the spans are attached only after the final string exists.
        StringBuilder dest = new StringBuilder();
        final ArrayList<SpanInfo> links = new ArrayList<SpanInfo>();
        int pos = 0;
        int len = source.length();

        int state;
        int next;
        boolean assemble;
        char c;

        state = STATE_SEARCH;
        assemble = false;

        while (pos != len && pos != -1 && !assemble) {
            switch (state) {
                case (STATE_SEARCH):
                    pos = source.indexOf(DELIMITER, pos);
                    if (pos != -1) {
                        ++pos;
                        if (pos == len)
                            break;
                        c = source.charAt(pos);
                        if (c == 't') {
                            state = STATE_TEXT;
                        } else if (c == 'l') {
                            state = STATE_LINK;
                        }

                    }
                    break;
                case (STATE_TEXT):
                    next = source.indexOf(DELIMITER, pos);
                    if (next != -1) {
                        int start = next + 1;
                        // As in convertX5ToMobileFormat, "$$" pairs are stepped over and only
                        // "$z" closes the text.
                        next = start;
                        while (next + 1 < len && !(source.charAt(next) == DELIMITER
                                && source.charAt(next + 1) == 'z')) {
                            next += (source.charAt(next) == DELIMITER) ? 2 : 1;
                        }
                        if (next + 1 >= len) {
                            next = -1;
                        }
                        if (start == len || next == -1) {
                            pos = next;
                            assemble = true;
                            break;
                        }
                        pos = next + 1;
                        dest.append(unescapeDelimiters(source.substring(start, next)));
                    }
                    state = STATE_SEARCH;

                    break;
                case (STATE_LINK):
                    pos++;
                    next = source.indexOf(DELIMITER, pos);
                    assemble = false;
                    if (next != -1) {
                        String url = source.substring(pos, next);
                        next++;
                        next = source.indexOf(DELIMITER, next);
                        if (next != -1) {
                            next++;
                            next = source.indexOf(DELIMITER, next);
                            if (next != -1) {
                                int textStart = next + 1;
                                int textEnd = source.indexOf(TEXT_CLOSE, textStart);
                                if (textStart != len && textEnd != -1) {
                                    pos = textEnd + 1;
                                    String linkText = source.substring(textStart,
                                            textEnd);

                                    SpanInfo spanInfo = new SpanInfo();
                                    // The range is taken before the text is appended, e.g. dest
                                    // "ab" plus link "go" gives span [2, 4).
                                    spanInfo.start = dest.length();
                                    spanInfo.end = spanInfo.start
                                            + linkText.length();
                                    spanInfo.url = url;
                                    links.add(spanInfo);
                                    dest.append(linkText);

                                    assemble = false;
                                } else {
                                    pos = textEnd;
                                }
                            }
                        }
                    }
                    state = STATE_SEARCH;
                    break;
                default:
                    break;
            }
        }
        SpannableString finalSpannable = new SpannableString(dest.toString());
        for (SpanInfo info : links) {
            MyUrlSpan urlSpan = new MyUrlSpan(info.url, color, listener);
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from joining the link.
            finalSpannable.setSpan(urlSpan, info.start, info.end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return finalSpannable;
    }

    /**
     * Records one link's range in the output text and its target URL until the SpannableString is
     * built.
     */
    static class SpanInfo {
        public int start, end;
        public String url;

        public SpanInfo() {}
    }

    /**
     * URLSpan subclass that draws links in the caller's colour and reports clicks to the listener
     * instead of opening the URL.
     */
    static class MyUrlSpan extends URLSpan implements UpdateAppearance {
        private int linkColor;
        private LinkClickListener listener;

        public MyUrlSpan(String url, int color, LinkClickListener listener) {
            super(url);
            this.listener = listener;
            linkColor = color;
        }

        @Override
        public void onClick(View widget) {
            // With a null listener, a click does nothing.
            if (listener != null) {
                listener.onLinkClick(getURL());
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(linkColor);
            ds.setUnderlineText(true);
        }

    }

}
