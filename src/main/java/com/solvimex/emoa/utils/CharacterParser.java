/*
 * Turns Chinese text into lowercase pinyin initials for search keys and index letters. Both public
 * methods apply their own rules to ASCII and send every other character to getChineseFirstLetter.
 * That method encodes the character as GB2312, computes its 区位码 and finds the range in
 * SEC_POS_VALUES that contains it.
 */
package com.solvimex.emoa.utils;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转拼音首字母。Uses the GB2312 code table: its level-1 characters (区位码1601-5589) are
 * ordered by pinyin, so the first letter follows from the range a character's code falls in.
 * Level-2 characters and other symbols have no letter.
 */
public class CharacterParser {
    /**
     * 每个首字母区间的起始区位码，最后一个是一级汉字的结束边界
     */
    private static final int[] SEC_POS_VALUES = {
            1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472,
            3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590
    };
    /**
     * One letter per range: entry i belongs to the range from SEC_POS_VALUES[i] up to
     * SEC_POS_VALUES[i + 1]. That is why this array is one entry shorter than the boundary table.
     */
    private static final char[] FIRST_LETTERS = {
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm',
            'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'
    };

    private static CharacterParser sInstance;

    public static CharacterParser getInstance() {
        if (sInstance == null) {
            sInstance = new CharacterParser();
        }
        return sInstance;
    }

    private CharacterParser() {
    }

    /**
     * 拼音简写：每个汉字取首字母，英文字母转小写，数字保留，其余字符略去。例如"张三a1"得到"zsa1"。
     */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            // ASCII is handled without encoding, and any punctuation or space in that range is
            // dropped.
            if (c < 128) {
                if (Character.isLetterOrDigit(c)) {
                    builder.append(Character.toLowerCase(c));
                }
            } else {
                char letter = getChineseFirstLetter(c);
                if (letter != 0) {
                    builder.append(letter);
                }
            }
        }
        return builder.toString();
    }

    /**
     * 首字母，小写a-z；不是字母开头(数字、符号、无法识别的字)时为"~"，排在z之后，列表显示为"#"
     */
    public String getFirstLettler(String chs) {
        // Null or blank input sorts last, the same as any non-letter.
        if (chs == null || chs.trim().length() == 0) {
            return "~";
        }
        char c = chs.trim().charAt(0);
        char letter;
        if (c < 128) {
            // ASCII digits and symbols lower-case to themselves and then fail the a-z test below,
            // giving "~".
            letter = Character.toLowerCase(c);
        } else {
            letter = getChineseFirstLetter(c);
        }
        if (letter >= 'a' && letter <= 'z') {
            return String.valueOf(letter);
        }
        return "~";
    }

    /**
     * 一级汉字的首字母，不是一级汉字时为0
     */
    private char getChineseFirstLetter(char c) {
        byte[] bytes;
        try {
            bytes = String.valueOf(c).getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            return 0;
        }
        // Anything that does not encode to exactly two bytes has no 区位码 and gets no letter.
        if (bytes.length != 2) {
            return 0;
        }
        // Each GB2312 byte is its 区 or 位 number plus 160. The 区 number times 100 plus the 位 number
        // gives the four-digit code: bytes 0xB0 and 0xA1 give 16 * 100 + 1 = 1601.
        int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
        for (int i = 0; i < FIRST_LETTERS.length; i++) {
            // The ranges are half-open. A code of 1700 is at least 1637 and below 1833, so it
            // gives 'b'. Codes of 5590 and above fall past the last range, and the method returns
            // 0.
            if (code >= SEC_POS_VALUES[i] && code < SEC_POS_VALUES[i + 1]) {
                return FIRST_LETTERS[i];
            }
        }
        return 0;
    }
}
