// Stand-in for the com.blakstone.font.data library, which can't be had: glyphs from GNU Unifont (see Unifont).
package com.blakstone.font.data;

public class EngFont {
	// ASCII 32..127, 8×16: (코드 - 32) × 16 + 줄, 0x80이 왼쪽 픽셀
	public static final int[] ASCIIFontTbl = new int[96 * 16];

	static {
		for (int nCode = 32; nCode < 128; nCode++)
			System.arraycopy(Unifont.Glyph(nCode), 0, ASCIIFontTbl, (nCode - 32) * 16, 16);
	}
}
