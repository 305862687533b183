// Stand-in for the com.blakstone.font.data library, which can't be had: glyphs from GNU Unifont (see Unifont).
package com.blakstone.font.data;

public class HanIndexTbl {
	// KS X 1001 한글 순서로 3개씩: 초성 조각, 중성 조각 - 161, 종성 조각 - 248 (없으면 0)
	public static final int[] HanIndexTbl = Unifont.HanIndex();
}
