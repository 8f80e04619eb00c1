/*
 * Formats numbers and strings for display and measures text for layout. The number formatters
 * shorten large counts with a 万 or 亿 unit suffix, mostly through formatLongWithUnit, which keeps
 * one truncated decimal digit. The span builders color parts of a string around a separator, and
 * the width helpers measure with a TextView's or caller's TextPaint to shorten text with "...".
 * All methods are static and keep no state; the only field is a log tag.
 */
package com.h3d.qqx5.utils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.tencent.tmgp.MGCForAndroid.R;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextHelper {


    /**
     * 转化角标数字超过99即返回99+
     * @param num
     * @return
     */
    public static String formatCapped(int num) {
        // Values above 99 become "99+"; everything else, including zero and negatives, is printed
        // as is.
        return String.valueOf(num>99?"99+":num);
    }

    /**\
     * 传入一个字符串如果是数字则返回整型的数字字符串 否则返回本身
     * @param numberStr
     * @return
     */
    public static String normalizeDigits(String numberStr) {
        String tempNumberStr = numberStr;
        // Leading zeros are dropped, so "007" becomes "7", at any length. An empty string, which
        // isDigitsOnly passes, is returned as it is.
        if(!TextUtils.isEmpty(numberStr) && TextUtils.isDigitsOnly(numberStr)){
            BigInteger number = new BigInteger(numberStr);
            tempNumberStr = number+"";
        }

        return tempNumberStr;
    }

    public static String formatWithUnit(int number,int unit, String unitStr) {
        String formatStr;
        if(number>=unit){
            // One decimal digit is kept by truncation, not rounding: number 12345, unit 1000, "K"
            // gives 12 and 345*10/1000 = 3, so the result is "12.3 K".
            formatStr = ((int)(number/unit))+"."+(int)((((int)(number%unit))*10/unit))+" "+unitStr;
        }else{
            formatStr = number+"";
        }
        return formatStr;
    }

    public static String textOrDefault(String leadText, String text) {
        if(TextUtils.isEmpty(text)){
            // An empty or null text returns the placeholder without leadText.
            return "暂未填写";
        }else {
            return leadText + text;
        }
    }

    /**
     * 设置为粗体
     */
    public static void setBold(TextView tv){
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * 得到文本的高度
     * @return
     */
    public static float getTextHeight(TextView tv){
        String text = tv.getText().toString();
        Rect bounds = new Rect();
        TextPaint paint = tv.getPaint();
        // getTextBounds measures the ink bounds of the glyphs, so the height depends on the
        // characters present rather than the font's line height.
        paint.getTextBounds(text, 0, tv.length(), bounds);
        return bounds.height();
    }
    /**
     * 获取一个控件measure之后的高度
     *
     * @return
     */
    public static int measureHeight(TextView textView) {
        // getMode(0) is UNSPECIFIED, so both specs let the view take its natural size with no
        // width limit.
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.getMode(0));
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.getMode(0));
        textView.measure(widthMeasureSpec, heightMeasureSpec);
        return textView.getMeasuredHeight();
    }

    /**
     * 指定最大宽度之后 获取一个控件measure之后的高度
     *
     * @return
     */
    public static int measureHeightForWidth(TextView textView,int maxLines,int width) {
        // Width is capped at width (AT_MOST), so long text wraps and the returned height grows
        // with the number of lines.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width,View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.getMode(0));
        textView.measure(widthMeasureSpec, heightMeasureSpec);
        return textView.getMeasuredHeight();
    }

    public static  float measureTextWidth(TextView tv) {
        String text = tv.getText().toString();
        // Surrounding spaces are trimmed before measuring, while the log shows the untrimmed
        // length.
        text=text.trim();
        float textLength=0;
        if(!TextUtils.isEmpty(text)){
            textLength=tv.getPaint().measureText(text);
        }
        Logger2.debug(logTag, "textLength:" + textLength + "" + "   text:" + tv.getText().length());
        return textLength;
    }
    private static final String logTag = "AllTimeUtil";
    /**
     * 返回字符串
     * @param num 表示要计算的数字
     * @param maxValue 表示加单位前端不超过多少就返回本身的数字
     * @param unitValue 代表超过上面数字需要除的位数
     * @param unitStr 代表上述情况下拼接上去的单位字符串
     * @param needDecimal 是否需要小数
     * @return
     */
    public static String formatLongWithUnit(long num,int maxValue,int unitValue,String unitStr,boolean needDecimal){
        String str = null;

        // Below maxValue the plain number is returned. Otherwise num is divided by unitValue, with
        // one truncated decimal digit when needDecimal is set: 1234567 with 10000 and "万" gives
        // "123.4 万".
        if(num<maxValue){
            str = num+"";
        }else{
            if(needDecimal){
                str = ((long) (num/unitValue))+"."+(num%unitValue*10L/unitValue)+" "+unitStr;
            }else{
                // Without a decimal, no space is placed before the unit, so 1500000 gives "150万".
                str = ((long) (num/unitValue))+unitStr;
            }
        }
        return str;
    }
    public static String formatLongWithUnitDefault(long num,int maxValue,int unitValue,String unitStr){
     return formatLongWithUnit(num,maxValue,unitValue,unitStr,true);
    }

    /**
     *  传入前缀颜色,传入的原字符串,以及末尾固定字符串 将开始的数字高亮显示,返回一个前缀高亮的字符串
     * @param start
     * @param originalStr
     * @param suffixStr
     * @return
     */
    public static SpannableStringBuilder colorizeLastMatch(int start,String originalStr, String suffixStr) {
        // Spans are set from start up to the last occurrence of suffixStr. For example, "12/30"
        // with suffix "/" and start 0 gives lastO 2, making "12" yellow, "/" white and "30"
        // yellow.
        int lastO = originalStr.lastIndexOf(suffixStr);
        SpannableStringBuilder spannable = new SpannableStringBuilder(originalStr);
        if(start>=0){
            //设置前面的数字颜色
            spannable.setSpan(new ForegroundColorSpan(0xFFFFF04B),start, lastO, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
            //设置最后一个 /
            spannable.setSpan(new ForegroundColorSpan(0xFFFFFFFF),lastO , lastO+suffixStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
        }else{
            //如果start是-1 的话   就说明最后一个/ 前的字符串为空
            spannable.setSpan(new ForegroundColorSpan(0xFFFFFFFF),0 , lastO+suffixStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
        }
        // Text after the suffix is colored yellow in both branches.
        spannable.setSpan(new ForegroundColorSpan(0xFFFFF04B),lastO+suffixStr.length(), originalStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
        return spannable;
    }

    /**
     * 设置冒号之后的字体为黄色
     * @param originalStr
     * @return
     */
    public static SpannableStringBuilder colorizeAfterColon(String originalStr) {
        // Everything after the first colon is colored; text up to and including the colon keeps
        // its color.
        int lastO = originalStr.indexOf(":");
        SpannableStringBuilder spannable = new SpannableStringBuilder(originalStr);
        //设置后面的文本颜色是黄色
        spannable.setSpan(new ForegroundColorSpan(0xFFFFFF00),lastO+":".length(), originalStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
        return spannable;
    }

    public static SpannableStringBuilder colorizeAfterSpacer(String versionStr,String versionNumberStr) {
        String originalStr = versionStr+"    "+versionNumberStr;
        // The four-space separator is added here, and its last occurrence is searched, so spaces
        // inside versionStr do not move the colored part.
        int lastO = originalStr.lastIndexOf("    ");
        SpannableStringBuilder spannable = new SpannableStringBuilder(originalStr);
        //设置后面的文本颜色是黄色
        spannable.setSpan(new ForegroundColorSpan(0xFFFED000),lastO+"    ".length(), originalStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
        return spannable;
    }

    public static String formatWanCount(int count) {
        String tempStr = null;
        // Counts are capped at 9990000, so anything larger shows as "999 万".
        if(count>9990000){
            count = 9990000;
        }
        if(count>=999999){
            // A zero decimal digit is dropped, so 1200000 gives "120 万" while 1234567 gives "123.4
            // 万". Counts up to 999998 print in full.
            String tempValue = ((int)((count%10000)*10/10000))+"";
            tempValue = tempValue.equals("0")?"":"."+tempValue;
            tempStr = ((int)(count/10000))+tempValue+" 万";
        }else{
            tempStr = count+"";
        }
        return tempStr;
    }

    public static String formatWan(int count) {
        // Threshold 999999 itself is already shortened: 999999 gives "99.9 万", while 999998 stays
        // "999998".
        return formatLongWithUnitDefault(count, 999999, 10000,"万");
    }
    /**
     * 大于等于999999时以万为单位保留一位小数
     * @param count
     * @return
     */
    public static String formatWanLong(long count) {
        return formatLongWithUnitDefault(count, 999999, 10000, "万");
    }

    /**
     *  大数字显示规则：大于一亿显示xx.x亿，大于一百万显示xx万(不显示小数)，大于一万显示xx.x万，然后是普通显示
     * @param count
     * @return
     */
    public static String formatLargeNumber(long count) {
        String tempStr = null;
        // The comparisons are strict, so exactly 100000000 falls to the 万 branch and exactly
        // 1000000 to the one-decimal 万 branch, giving "100.0 万". For example, 250000000 gives "2.5
        // 亿" and 12345 gives "1.2 万".
        if(count>100000000){
            tempStr = formatLongWithUnitDefault(count, 100000000, 100000000, "亿");
        }else if(count>1000000){
            tempStr = formatLongWithUnit(count, 10000, 10000, "万", false);
        }else if(count>10000){
            tempStr = formatLongWithUnitDefault(count, 10000, 10000, "万");
        }else{
            tempStr = count+"";
        }
        return tempStr;
    }

    public static String ellipsizeEnd(String originString, int limit) {
        String result;
        // The result is limit - 2 characters plus "...", which is limit + 1 characters in total:
        // "abcdefg" with limit 5 gives "abc...". Null, short strings and limits under 3 are
        // returned unchanged.
        if(originString!=null && originString.length()>=limit && limit>=3){
            result = originString.substring(0, limit-2) + "...";
        }else{
            result = originString;
        }
        return result;
    }


    public static String formatIntEllipsized(int num, int limit) {
        return ellipsizeEnd(num+"",limit);
    }


    /**
     * Scans for each '#', takes the 16 characters that start there (the length of the sample tag),
     * and looks up a drawable named by them without the '#'. When one exists, every occurrence of
     * that tag is replaced with the 表情 placeholder.
     */
    public static String replaceFaceTags(String content,Context context){
        String tagString = "#newqqfaceXXXX_1";
        String emulateTagStr = "[表情]";
        int mIndex = 0;
        for(;;) {
            mIndex = content.indexOf("#",mIndex);
            if(mIndex==-1){
                break;
            }
            // When fewer than 16 characters remain after a '#', the scan stops, so any later '#'
            // is not examined.
            if(mIndex+tagString.length() <=content.length()){
                String tempTagStr = content.substring(mIndex,mIndex+tagString.length());
                if (context.getResources().getIdentifier(tempTagStr.replace("#",""), "drawable", context.getPackageName())!=-1) {
                    if(context.getResources().getIdentifier(tempTagStr.replace("#",""), "drawable", context.getPackageName())!=0){
                        content = content.replace(tempTagStr, emulateTagStr);
                    }
                }
                // The scan restarts one character past this '#', so adjacent tags are each
                // checked.
                mIndex = mIndex+1;
            }else{
                break;
            }
        }

        return content;
    }


    /**
     * 空格全角转半角
     * @param QJstr
     * @return
     */

    public static String normalizeFullWidth(String QJstr) {
        // Characters U+FF01 to U+FF5E map to ASCII by subtracting 65248 (0xFEE0), so "ＡＢ１" becomes
        // "AB1", and the ideographic space U+3000 becomes a normal space.
        char[] chuString = QJstr.toCharArray();
        for (int i = 0; i < chuString.length; i++) {
            if(chuString[i]=='　'){
                chuString[i] = ' ';
            }else if(chuString[i] > '\uff00' && chuString[i] < '\uff5f'){
                chuString[i] = (char)(chuString[i] - 65248);
            }
        }
        String tempStr = new String(chuString);
        //通通替换成半角
        tempStr = tempStr.replaceAll("【","[").replaceAll("】","]").replaceAll("！","!");
        String patternStr = "[『』]";
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(tempStr);
        tempStr = matcher.replaceAll("");
        return tempStr.trim();
    }


    /**
     * Applies the same bracket replacement, removal and trim as normalizeFullWidth, without
     * converting full-width characters.
     */
    public static String stripBrackets(String nickStr){
        nickStr=nickStr.replaceAll("【","[").replaceAll("】","]").replaceAll("！","!");
        String patternStr = "[『』]";
        nickStr=Pattern.compile(patternStr).matcher(nickStr).replaceAll("");
        return nickStr.trim();
    }


    public static Spanned buildMonthlyStatsHtml(Context context, String nickStr, String roomModel, Integer entranceCount) {
        // getColor returns an ARGB int, which is written into the font color attribute as a signed
        // decimal number.
        String colorHead="<font color=\"" + context.getResources().getColor(R.color.nest_human_supper_list_item) + "\">";
        String colorEnd="</font>";
        String nick=colorHead+nickStr+"("+roomModel+")"+colorEnd;
        String count=colorHead+entranceCount+colorEnd;
        return Html.fromHtml(nick+"本月进行了"+count+"次超级捧场");
    }

    public static String joinLines(ArrayList<String> statusTexts) {
        String targetText="";

        // A null list yields an empty string; newlines go only between entries, never after the
        // last.
        for (int i = 0; statusTexts != null && i<statusTexts.size(); i++) {
            targetText+=statusTexts.get(i);
            if(i!=statusTexts.size()-1){
                targetText+="\n";
            }
        }
        return targetText;
    }

    /**
     * 传入两个字符串 avail 代表可用的水平宽度
     * leadingPart trailingPart 代表两个字符串 tp 代表 画笔
     * @return
     */
    public static String ellipsizeLeadingText(String leadingPart,String trailingPart,TextPaint tp,float avail){

        // Returns "" for null parts or no width. If trailingPart alone fills avail, it is returned
        // without leadingPart; an empty leadingPart also returns trailingPart.
        if(leadingPart==null||trailingPart==null||avail<=0){
            return "";
        }
        String newStr=trailingPart;
        int prefixLength = leadingPart.length();
        if(prefixLength>0){
            Logger2.debug(logTag, "ellipsize: avail:" + avail);
            float _textPart2Width = tp.measureText(trailingPart);
            Logger2.debug(logTag, "ellipsize: textPart2Width:" + _textPart2Width);
            float _textPart1AvailWidth = avail - _textPart2Width;
            if(_textPart1AvailWidth<=0) {
                Logger2.debug(logTag, "ellipsizeStringAtSpecificPositon: avail 放part2都不够.");
            }else {
                float fullTextPart1Width = tp.measureText(leadingPart,0,prefixLength);
                Logger2.debug(logTag, "ellipsize: fullTextPart1Width:" + fullTextPart1Width);
                if(fullTextPart1Width<=_textPart1AvailWidth) {
                    Logger2.debug(logTag, "ellipsize: 尺寸够，不用ellipsize part1");
                    newStr = leadingPart + trailingPart;
                }else{
                    // Room for "..." is reserved first, then leadingPart is cut one character at a
                    // time from the end until its width fits what is left.
                    float adjustedTextPart1Width = _textPart1AvailWidth - tp.measureText("...");
                    for(;prefixLength>0;prefixLength--) {
                        float partTextWidth = tp.measureText(leadingPart, 0, prefixLength);
                        if(partTextWidth<=adjustedTextPart1Width) {
                            Logger2.debug(logTag, "ellipsize: break : end" + prefixLength);
                            break;
                        }
                    }
                    // If no prefix fits, prefixLength reaches 0 and the result is "..." followed
                    // by trailingPart.
                    newStr =leadingPart.substring(0,prefixLength) +"..."+ trailingPart;
                }
            }
        }
        return newStr;
    }


    public static int measureTextWidthInt(String text, TextPaint tp) {
        if(text==null ||text.isEmpty() ||tp==null) {
            return 0;
        }
        float width = tp.measureText(text);
        // The width is truncated toward zero, so 12.9 px returns 12.
        return (int)width;
    }

    public static String wrapWithColorTag(int color, String text) {
        if (text == null) {
            return "";
        }

        final String TAG = "ctfahgoantt";
        final String startTag = "<" + TAG + " color=\"" + color + "\">";
        final String endTag = "</" + TAG + ">";

        // The color is written as a signed decimal int. Each ASCII space is replaced with the
        // fixed token, while other whitespace is left as is.
        String changeSpaceText = text.replaceAll(" ", "r1e2n3b4p5l6a7s8p9c0e");
        return startTag + changeSpaceText + endTag;
    }
}
