/*
 * Counts, when built, the non-whitespace characters of the four keyword groups and of the
 * exclusion words, and checks whether the keywords are single characters. It is Serializable so it
 * can travel in a Bundle.
 */
package com.jaltero.yq.fragment;

import android.text.TextUtils;

import com.jaltero.yq.pojo.KeywordInfo;

import java.io.Serializable;

/**
 * 方案关键词的字数统计: 四组关键词 (组内以空格分词) 和排除词的字数, 是否只是单字
 */
public class KeyWordNumHelper implements Serializable {

    /** 关键词的总字数 (不含空格) */
    public int keywordCharactersTotalNum;
    /** 排除词的总字数 (不含空格) */
    public int keywordExcludeCharactersTotalNum;
    private final String[] keywords;

    public KeyWordNumHelper(KeywordInfo keywordInfo) {
        keywords = new String[]{keywordInfo.keyword1, keywordInfo.keyword2, keywordInfo.keyword3, keywordInfo.keyword4};
        for (String keyword : keywords) keywordCharactersTotalNum += countCharacters(keyword);
        keywordExcludeCharactersTotalNum = countCharacters(keywordInfo.inputFilterKeyword);
    }

    private static int countCharacters(String text) {
        // Removes every whitespace character, so "苹果 手机" counts 4.
        return TextUtils.isEmpty(text) ? 0 : text.replaceAll("\\s", "").length();
    }

    public int getKeywordCharactersTotalNum() {
        return keywordCharactersTotalNum;
    }

    /** 关键词总共只有一个字 */
    public boolean isSingleWord() {
        return keywordCharactersTotalNum == 1;
    }

    /** 每个关键词都只有一个字 */
    public boolean isAllSingleWord() {
        boolean any = false;
        for (String keyword : keywords) {
            if (TextUtils.isEmpty(keyword)) continue;
            // Trims first so leading spaces yield no empty token: groups "a b" and "c" give true,
            // "ab" gives false, and all-empty groups give false.
            for (String word : keyword.trim().split("\\s+")) {
                if (word.length() > 1) return false;
                any = any || word.length() == 1;
            }
        }
        return any;
    }
}
