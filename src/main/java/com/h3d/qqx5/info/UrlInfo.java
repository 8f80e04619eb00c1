/*
 * Holds a url with int start and end positions, all public, unchecked, and printed by toString.
 */
package com.h3d.qqx5.info;

public class UrlInfo {
    public int start;
    public int end;
    public String url;

    @Override
    public String toString() {
        return "UrlInfo{" +
                "start=" + start +
                ", end=" + end +
                ", url='" + url + '\'' +
                '}';
    }
}
