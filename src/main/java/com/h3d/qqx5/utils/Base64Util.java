/*
 * Converts strings to GB2312 or UTF-8 byte arrays and encodes or decodes standard Base64 with the
 * '+' and '/' alphabet and '=' padding. Encoding accepts any byte array. Decoding turns the text
 * back into bytes and then reads them as GB2312 text, so it pairs with
 * encodeBase64(toGb2312Bytes(s)). The decode table is the inverse of the shared alphabet and is
 * built once when the class loads.
 */
package com.h3d.qqx5.utils;

import java.io.UnsupportedEncodingException;

public class Base64Util {
    private static final char[] BASE64_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();
    /**
     * Maps each ASCII code to its 6-bit value. Codes outside the alphabet, including '=', stay 0,
     * the same value as 'A', and codes of 128 or above fall outside the array.
     */
    private static int[] DECODE_TABLE = new int[128];

    static {
        for(int i =0;i<BASE64_CHARS.length;i++){
            DECODE_TABLE[BASE64_CHARS[i]] = i;
        }
    }

    public static byte[] toUtf8Bytes(String str) {
        byte[] utfbytes = null;
        try {
            utfbytes = str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return utfbytes;
    }

    public static String convertGb2312ToUtf8(String str) {
        String strUtf8 = null;
        try {
            strUtf8 = new String(str.getBytes("UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return strUtf8;
    }

    public static String convertUtf8ToGb2312(String str) {
        String strGb = null;
        try {
            // Round trip through GB2312: characters that charset cannot encode come back as
            // replacement characters.
            strGb = new String(str.getBytes("GB2312"), "GB2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return strGb;
    }

    public static byte[] toGb2312Bytes(String str) {
        byte[] utfbytes = null;
        try {
            utfbytes = str.getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return utfbytes;
    }



    public static String encodeBase64(byte [] bytes) {
        int srclen = bytes.length;
        // Every 3 input bytes become 4 characters, rounded up: 4 bytes give (4+2)/3*4 = 8
        // characters.
        int dstlen = (srclen + 2)/3*4;
        char[] base64buf = new char[dstlen];
        char[] base64data = BASE64_CHARS;
        int j=0;
        for(int i=0;i<srclen;){
            byte b0,b1,b2;
            b0 = bytes[i++];
            b1 = i< bytes.length?bytes[i++]:0;
            b2 = i<bytes.length?bytes[i++]:0;
            // Bytes are signed, so each result is masked with 0x3f, and the lower bytes are masked
            // with 0xff before shifting right. For "Man" (0x4D 0x61 0x6E) the four indexes are 19,
            // 22, 5 and 46, giving "TWFu".
            base64buf[j++] = base64data[((b0>>2)) & 0x3f];
            base64buf[j++] = base64data[((b0<<4)|(((b1)& 0xff)>>4))& 0x3f];
            base64buf[j++] = base64data[((b1<<2)|(((b2)& 0xff)>>6))& 0x3f];
            base64buf[j++] = base64data[(b2) & 0x3f];
        }
        // Missing input bytes were encoded as zero, so their trailing characters are overwritten
        // with '='. Case 2 falls through into the empty default.
        switch (srclen % 3){
            case 1:{
                base64buf[--j] = '=';
                base64buf[--j] = '=';
                break;
            }
            case 2:{
                base64buf[--j] = '=';
            }
            default:{
                // do nothing ...
            }
        }
        return new String(base64buf);
    }

    public static String decodeBase64(String src) {
        String decodeStr;
        int padding = 0;
        if(src.endsWith("==")){
            padding = 2;
        }else if(src.endsWith("=")){
            padding = 1;
        }else{
            padding = 0;
        }
        // The input length must be a multiple of four, since each pass reads four characters.
        // "TWE=" gives 4*3/4-1 = 2 bytes, and the breaks below stop once that many bytes are
        // written, so padding does not become output.
        int dstLen = src.length()*3/4-padding;
        byte[] dstbuf = new byte[dstLen];
        int dstindex = 0;
        for(int i=0;i< src.length();i+=4){
            int base64index = DECODE_TABLE[src.charAt(i)];
            int d1 = DECODE_TABLE[src.charAt(i+1)];
            dstbuf[dstindex++] = (byte)(((base64index << 2)|((d1>>4)))&0xff);
            if(dstindex>=dstbuf.length){
                break;
            }
            base64index = DECODE_TABLE[src.charAt(i+2)];
            dstbuf[dstindex++] = (byte)(((d1<<4) | (base64index>>2))&0xff);
            if(dstindex>=dstbuf.length){
                break;
            }
            d1 = DECODE_TABLE[src.charAt(i+3)];
            dstbuf[dstindex++] = (byte)(((base64index << 6)|d1)&0xff);
        }
        try {
            decodeStr = new String(dstbuf,"GB2312");
        } catch (UnsupportedEncodingException e) {
            decodeStr = "unknown";
        }
        return decodeStr;
    }

}
