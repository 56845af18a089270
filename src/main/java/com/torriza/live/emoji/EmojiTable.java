/*
 * Holds a fixed table of 36 emoji entries as three parallel arrays, where index i links a text
 * code, a private-use character and a drawable resource id. Two lazily built maps index the
 * characters, one to codes and one to drawable ids; both are static, so every instance shares
 * them. getInstance creates the single instance on its first call and builds the resource map
 * right away.
 */
package com.torriza.live.emoji;

import com.torriza.mobile.kk.R;

import java.util.HashMap;

public class EmojiTable {
	private static EmojiTable instance = null;

	/**
	 * Lazy singleton; calling getResIdMap here fills the resource map before the first caller
	 * receives the instance.
	 */
	public static EmojiTable getInstance() {
		if (instance == null) {
			instance = new EmojiTable();
			instance.getResIdMap();
		}
		return instance;
	}

	/**
	 * The three arrays must keep the same length and order: entry i of each describes the same
	 * emoji, and both maps pair them by index alone.
	 */
	public static String[] emojiCodes = new String[36];
	public static String[] emojiChars = new String[36];
	public static int[] emojiResIds = new int[36];
	static {
		// Each code is a slash, then escaped characters, then a semicolon;
		// EmojiConverter.codesToChars replaces it with the character at the same index.
		emojiCodes[0] = "/\u8272;";
		emojiCodes[1] = "/\u5f97\u610f;";
		emojiCodes[2] = "/\u54ed;";
		emojiCodes[3] = "/\u5bb3\u7f9e;";
		emojiCodes[4] = "/\u6124\u6012;";
		emojiCodes[5] = "/\u8c03\u76ae;";
		emojiCodes[6] = "/\u5f00\u5fc3;";
		emojiCodes[7] = "/\u9177;";
		emojiCodes[8] = "/\u6293\u72c2;";
		emojiCodes[9] = "/\u5077\u7b11;";
		emojiCodes[10] = "/\u5fae\u7b11;";
		emojiCodes[11] = "/\u6050\u60e7;";
		emojiCodes[12] = "/\u5927\u5175;";
		emojiCodes[13] = "/\u5618;";
		emojiCodes[14] = "/\u62a0\u9f3b;";
		emojiCodes[15] = "/\u50bb\u7b11;";
		emojiCodes[16] = "/\u5de6\u54fc;";
		emojiCodes[17] = "/\u53f3\u54fc;";
		emojiCodes[18] = "/\u9119\u89c6;";
		emojiCodes[19] = "/\u59d4\u5c48;";
		emojiCodes[20] = "/\u6deb\u7b11;";
		emojiCodes[21] = "/\u4eb2\u4eb2;";
		emojiCodes[22] = "/\u53ef\u601c;";
		emojiCodes[23] = "/\u543b;";
		emojiCodes[24] = "/\u5fc3;";
		emojiCodes[25] = "/\u5fc3\u788e;";
		emojiCodes[26] = "/\u62c7\u6307;";
		emojiCodes[27] = "/\u63e1\u624b;";
		emojiCodes[28] = "/\u80dc\u5229;";
		emojiCodes[29] = "/\u62b1\u62f3;";
		emojiCodes[30] = "/\u52fe\u624b;";
		emojiCodes[31] = "/\u540c\u610f;";
		emojiCodes[32] = "/\u6c14\u7403;";
		emojiCodes[33] = "/\u5723\u8bde;";
		emojiCodes[34] = "/\u718a;";
		emojiCodes[35] = "/\u7687\u51a0;";

		// The characters run from E001 to E01F and then skip E020, so from index 31 on the index
		// no longer matches the code point offset.
		emojiChars[0] = "\uE001";
		emojiChars[1] = "\uE002";
		emojiChars[2] = "\uE003";
		emojiChars[3] = "\uE004";
		emojiChars[4] = "\uE005";
		emojiChars[5] = "\uE006";
		emojiChars[6] = "\uE007";
		emojiChars[7] = "\uE008";
		emojiChars[8] = "\uE009";
		emojiChars[9] = "\uE00A";
		emojiChars[10] = "\uE00B";
		emojiChars[11] = "\uE00C";
		emojiChars[12] = "\uE00D";
		emojiChars[13] = "\uE00E";
		emojiChars[14] = "\uE00F";
		emojiChars[15] = "\uE010";
		emojiChars[16] = "\uE011";
		emojiChars[17] = "\uE012";
		emojiChars[18] = "\uE013";
		emojiChars[19] = "\uE014";
		emojiChars[20] = "\uE015";
		emojiChars[21] = "\uE016";
		emojiChars[22] = "\uE017";
		emojiChars[23] = "\uE018";
		emojiChars[24] = "\uE019";
		emojiChars[25] = "\uE01A";
		emojiChars[26] = "\uE01B";
		emojiChars[27] = "\uE01C";
		emojiChars[28] = "\uE01D";
		emojiChars[29] = "\uE01E";
		emojiChars[30] = "\uE01F";
		emojiChars[31] = "\uE021";
		emojiChars[32] = "\uE022";
		emojiChars[33] = "\uE023";
		emojiChars[34] = "\uE024";
		emojiChars[35] = "\uE025";

		// Drawable numbers are not contiguous, so a resource id is linked to its character only by
		// array position; reordering any one array breaks the pairing.
		emojiResIds[0] = R.drawable.xiuba_smiley_2;
		emojiResIds[1] = R.drawable.xiuba_smiley_4;
		emojiResIds[2] = R.drawable.xiuba_smiley_5;
		emojiResIds[3] = R.drawable.xiuba_smiley_6;
		emojiResIds[4] = R.drawable.xiuba_smiley_11;
		emojiResIds[5] = R.drawable.xiuba_smiley_12;
		emojiResIds[6] = R.drawable.xiuba_smiley_13;
		emojiResIds[7] = R.drawable.xiuba_smiley_16;
		emojiResIds[8] = R.drawable.xiuba_smiley_18;
		emojiResIds[9] = R.drawable.xiuba_smiley_20;
		emojiResIds[10] = R.drawable.xiuba_smiley_21;
		emojiResIds[11] = R.drawable.xiuba_smiley_26;
		emojiResIds[12] = R.drawable.xiuba_smiley_29;
		emojiResIds[13] = R.drawable.xiuba_smiley_33;
		emojiResIds[14] = R.drawable.xiuba_smiley_41;
		emojiResIds[15] = R.drawable.xiuba_smiley_44;
		emojiResIds[16] = R.drawable.xiuba_smiley_45;
		emojiResIds[17] = R.drawable.xiuba_smiley_46;
		emojiResIds[18] = R.drawable.xiuba_smiley_48;
		emojiResIds[19] = R.drawable.xiuba_smiley_49;
		emojiResIds[20] = R.drawable.xiuba_smiley_51;
		emojiResIds[21] = R.drawable.xiuba_smiley_52;
		emojiResIds[22] = R.drawable.xiuba_smiley_54;
		emojiResIds[23] = R.drawable.xiuba_smiley_65;
		emojiResIds[24] = R.drawable.xiuba_smiley_66;
		emojiResIds[25] = R.drawable.xiuba_smiley_67;
		emojiResIds[26] = R.drawable.xiuba_smiley_79;
		emojiResIds[27] = R.drawable.xiuba_smiley_81;
		emojiResIds[28] = R.drawable.xiuba_smiley_82;
		emojiResIds[29] = R.drawable.xiuba_smiley_83;
		emojiResIds[30] = R.drawable.xiuba_smiley_84;
		emojiResIds[31] = R.drawable.xiuba_smiley_89;
		emojiResIds[32] = R.drawable.xiuba_smiley_90;
		emojiResIds[33] = R.drawable.xiuba_smiley_91;
		emojiResIds[34] = R.drawable.xiuba_smiley_92;
		emojiResIds[35] = R.drawable.xiuba_smiley_93;
	}

	/**
	 * Static and shared by all instances; built once, on the first getTextMap call.
	 */
	private static HashMap textMap;

	/**
	 * Builds the character-to-code map under the class lock so concurrent first calls create it
	 * only once; later calls return the same map.
	 */
	public HashMap getTextMap() {
		synchronized (EmojiTable.class) {
			int length = emojiChars.length;
			if (textMap == null) {
				textMap = new HashMap(length + 2);
				for (int i = 0; i < length; ++i) {
					textMap.put(emojiChars[i], emojiCodes[i]);
				}

			}
		}
		return textMap;
	}

	private static HashMap resIdMap;

	/**
	 * Same pattern as getTextMap, mapping each character to its boxed drawable id; EmojiConverter
	 * casts the values back to Integer.
	 */
	public HashMap getResIdMap() {
		synchronized (EmojiTable.class) {
			int length = emojiChars.length;
			if (resIdMap == null) {
				resIdMap = new HashMap(length + 2);
				for (int i = 0; i < length; ++i) {
					resIdMap.put(emojiChars[i], emojiResIds[i]);
				}

			}
		}
		return resIdMap;
	}
}
