/*
 * Network message 41489 carrying two maps from integer keys to word lists, decoded at proto
 * indexes 1 and 2 into guessWords and filteredWords.
 */
package com.h3d.qqx5.model.chat.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 语料库
 */
public class ChatWordListEvent extends Message2 {


    public ChatWordListEvent() {
    }

    @Override
    public int getMessageId() {
        return 41489;
    }


    @ProtoField(index = 1)
    public HashMap<Integer, ArrayList<String>> guessWords; // 匹配敏感词  敏感词替换
    @ProtoField(index = 2)
    public HashMap<Integer, ArrayList<String>> filteredWords;// 过滤敏感词  敏感词替换
}
