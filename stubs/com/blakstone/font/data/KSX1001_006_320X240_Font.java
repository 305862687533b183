// Stand-in for the com.blakstone.font.data library, which can't be had: glyphs from GNU Unifont (see Unifont).
package com.blakstone.font.data;

public class KSX1001_006_320X240_Font {
	// 한글 조각 360개, 32바이트씩 (0번과 쓰이지 않는 자리는 빈 글자)
	public static final int[] KSX1001_FontTbl = Unifont.Johab();
	// ♡ ♥ ℃ ㎥ ㎍, 32바이트씩
	public static final int[] ETC_FontTbl = new int[5 * 32];

	static {
		int[] aryCode = { 0x2661, 0x2665, 0x2103, 0x33A5, 0x338D };
		for (int i = 0; i < 5; i++)
			System.arraycopy(Unifont.Glyph(aryCode[i]), 0, ETC_FontTbl, i * 32, 32);
	}
}
