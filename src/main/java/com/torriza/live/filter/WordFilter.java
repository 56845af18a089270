/*
 * Holds fixed string tables and text helpers used for filtering input. Entry i of wordSetB is the
 * first character of entry i of wordSetG, and wordSetC, wordSetD and wordSetE pair with wordSetH,
 * wordSetI and wordSetJ in the same way, so a first-character table can narrow which longer
 * entries to compare. toHalfWidth normalizes width, and replaceSpecialChars and
 * containsSpecialChars share the specialChars table, so they always agree on which characters
 * count.
 */
package com.torriza.live.filter;

import java.util.ArrayList;

public class WordFilter {
    public static final String[] wordSetA = new String[]{"\u8131", "\u64cd", "\u8349", "\u8279", "\u88f8", "\u903c", "\u9a9a", "\u8d31",
            "\u5c44", "\u9e21", "\u5c4e", "j", "J", "\u5978"};
    /**
     * Has 52 entries, matching wordSetG index for index, which is why characters repeat here.
     */
    public static final String[] wordSetB = new String[]{"\u4f60", "\u54aa", "\u505a", "\u6fc0", "\u5e72", "\u63d2", "J", "j", "J",
            "\u90aa", "\u7cbe", "\u50bb", "\u88f8", "\u5c41", "\u5904", "\u85cf", "\u64cd", "\u64cd", "\u64cd",
            "\u63d2", "\u63d2", "\u63d2", "\u63d2", "\u63d2", "\u63d2", "\u63d2", "\u6cd5", "\u53cd", "\u53cd",
            "\u53cd", "\u776a", "\u9ec4", "\u83ca", "\u88f8", "\u5356", "\u5356", "\u5356", "\u5356", "\u5356",
            "\u5356", "\u767c", "\u767c", "\u767c", "\u767c", "\u6cd5", "\u6cd5", "\u6cd5", "\u6cd5", "\u6cd5",
            "\u6cd5", "\u6cd5", "\u53cd"};
    /**
     * Has 31 entries, each the first character of the wordSetH entry at the same index.
     */
    public static final String[] wordSetC = new String[]{"\u5171", "\u6bdb", "\u4e60", "\u6c5f", "\u6e29", "\u6cd5", "\u64cd", "\u63d2",
            "\u63d2", "\u63d2", "\u63d2", "\u6cd5", "\u6cd5", "\u6cd5", "\u6cd5", "\u53cd", "\u53cd", "\u53cd",
            "\u53cd", "\u83ca", "\u83ca", "\u83ca", "\u5c31", "\u4f2a", "\u6170", "\u6eab", "\u6587", "\u6587",
            "\u4f60", "\u4f60", "\u9ec4"};
    /**
     * Has 15 entries, each the first character of the wordSetI entry at the same index.
     */
    public static final String[] wordSetD = new String[]{"\u51fa", "\u51fa", "\u51fa", "\u51fa", "\u51fa", "\u51fa", "\u5904", "\u6cd5",
            "\u53cd", "\u9ec4", "\u9ec4", "\u5c31", "\u5c31", "\u88f8", "\u6ee1"};
    /**
     * Has 6 entries, each the first character of the wordSetJ entry at the same index.
     */
    public static final String[] wordSetE = new String[]{"\u63d2", "\u63d2", "\u63d2", "\u63d2", "\u63d2", "\u9ec4"};
    public static final String[] emptyWords = new String[0];
    public static final String[] wordSetG = new String[]{"\u4f60\u5a18", "\u54aa\u54aa", "\u505a\u7231", "\u6fc0\u60c5", "\u5e72\u4f60",
            "\u63d2\u4f60", "JJ", "jj", "Jj", "\u90aa\u6559", "\u7cbe\u5b50", "\u50bb\u903c", "\u88f8\u804a",
            "\u5c41\u773c", "\u5904\u5973", "\u85cf\u72ec", "\u64cd\u903c", "\u64cd\u6bd4", "\u64cd\u6211",
            "\u63d2\u7206", "\u63d2\u903c", "\u63d2\u809b", "\u63d2\u5f04", "\u63d2\u5973", "\u63d2\u8089",
            "\u63d2\u7a74", "\u6cd5\u8f6e", "\u53cd\u52a8", "\u53cd\u5171", "\u53cd\u534e", "\u776a\u4e38",
            "\u9ec4\u7247", "\u83ca\u7a74", "\u88f8\u966a", "\u5356\u903c", "\u5356\u6bd4", "\u5356\u5417",
            "\u5356\u67aa", "\u5356\u9a9a", "\u5356\u6deb", "\u767c\u502b", "\u767c\u6dea", "\u767c\u8f2a",
            "\u767c\u8ad6", "\u6cd5\u56f5", "\u6cd5\u6ca6", "\u6cd5\u7eb6", "\u6cd5\u8f2a", "\u6cd5\u6dea",
            "\u6cd5\u502b", "\u6cd5\u8ad6", "\u53cd\u515a"};
    public static final String[] wordSetH = new String[]{"\u5171\u4ea7\u515a", "\u6bdb\u6cfd\u4e1c", "\u4e60\u8fd1\u5e73",
            "\u6c5f\u6cfd\u6c11", "\u6e29\u5bb6\u5b9d", "\u6cd5\u8f6e\u529f", "\u64cd\u5c0f\u903c",
            "\u63d2\u8fdb\u7a74", "\u63d2\u59b9\u59b9", "\u63d2\u8fdb\u6765", "\u63d2\u5165\u7a74", "\u6cd5lun\u529f",
            "\u6cd5X\u529f", "\u6cd5\u8f6e\u529f", "\u6cd5\u8f2a\u529f", "\u53cd\u52a82", "\u53cd\u9769\u547d",
            "\u53cd\u5bf9\u515a", "\u53cd\u653f\u5e9c", "\u83ca\u82b1\u6d1e", "\u83ca\u82b1\u857e",
            "\u83ca\u82b1\u7a74", "\u5c31\u53bb\u5e72", "\u4f2a\u653f\u5e9c", "\u6170\u5b89\u5987",
            "\u6eab\u5bb6\u5bf6", "\u6587\u5b57\u72f1", "\u6587\u5b57\u7344", "\u4f60\u5988\u903c",
            "\u4f60\u4ed6\u5988", "\u9ec4\u8272\u7247"};
    public static final String[] wordSetI = new String[]{"\u51fa\u552eAV", "\u51fa\u552e\u5904\u7537", "\u51fa\u552e\u5904\u5973",
            "\u51fa\u552e\u5047\u5e01", "\u51fa\u552e\u67aa\u652f", "\u51fa\u552e\u624b\u67aa",
            "\u5904\u7537\u51fa\u552e", "\u6cd5\u8f6e\u5927\u6cd5", "\u53cd\u53f3\u9898\u6750",
            "\u9ec4\u8272\u7535\u5f71", "\u9ec4\u8272\u6fc0\u60c5", "\u5c31\u53bb\u64ad\u64ad",
            "\u5c31\u53bb\u8272\u8272", "\u88f8\u804a\u5408\u6cd5", "\u6ee1\u5e8a\u6625\u8272"};
    public static final String[] wordSetJ = new String[]{"\u63d2\u7684\u597d\u8212\u670d", "\u63d2\u7684\u597d\u8212\u9002",
            "\u63d2\u8fdb\u4f60\u4e0b\u9762", "\u63d2\u4f60\u7684\u4e0b\u9762", "\u63d2\u8fdb\u4f60\u7684\u4e0b\u9762",
            "\u9ec4\u8272\u514d\u8d39\u7535\u5f71"};
    /**
     * Holds the last two entries of wordSetJ.
     */
    public static final String[] wordSetK = new String[]{"\u63d2\u8fdb\u4f60\u7684\u4e0b\u9762", "\u9ec4\u8272\u514d\u8d39\u7535\u5f71"};
    public static final String[] starMarks = new String[]{"*", "**", "***", "****", "******", "*******"};
    /**
     * Shared by replaceSpecialChars and containsSpecialChars, so changing it changes both.
     */
    public static final String[] specialChars = new String[]{"\uffe5", "\u2460", "\u2461", "\u2462", "\u00b9", "\u00b2", "\u00b3", "\u2026"};
    /**
     * These lists are static and mutable: final fixes only the reference, and 8100 is a starting
     * capacity, not a limit.
     */
    public static final ArrayList<String> resultsN = new ArrayList<>(8100);
    public static final ArrayList<String> resultsO = new ArrayList<>(8100);
    public static final String[] codeTable = new String[]{"1200"};
    public static final ArrayList<String> resultsQ = new ArrayList<>(8100);
    private static int counter = 0;

    // Converts full-width characters (and the ideographic space) to their half-width forms.
    public static String toHalfWidth(String text)
    {
        // Works on a copy of the characters, so the caller's string is left as it is. A null text
        // throws NullPointerException here.
        char[] chars = text.toCharArray();

        for (int i = 0; i < chars.length; ++i)
        {
            if (chars[i] == '\u3000')
            {
                chars[i] = ' ';
            }
            else if (chars[i] > '\uff00' && chars[i] < '\uff5f')
            {
                // 65248 is 0xFEE0, the gap between the two blocks. For example, U+FF21 (65313)
                // minus 65248 gives 65, which is ASCII 'A'.
                chars[i] = (char)(chars[i] - 65248);
            }
        }

        return new String(chars);
    }

    public static String replaceSpecialChars(String text)
    {
        // Replaces each table entry in turn with "_". Since "_" is not itself in the table, the
        // order of the passes does not change the result. For example, "a" followed by U+2026 and
        // "b" becomes "a_b".
        for (int i = 0; i < specialChars.length; ++i)
        {
            text = text.replace(specialChars[i], "_");
        }

        return text;
    }

    public static boolean containsSpecialChars(String text)
    {
        // Stops at the first match. An empty text matches nothing and returns false, and a text
        // for which this returns false comes back unchanged from replaceSpecialChars.
        boolean found = false;

        for (int i = 0; i < specialChars.length; ++i)
        {
            if (text.contains(specialChars[i]))
            {
                found = true;
                break;
            }
        }

        return found;
    }
}
