// Stand-in for the com.blakstone.font.data library, which can't be had: its tables are
// made here, once, from GNU Unifont (/usr/share/unifont/unifont.hex, Debian's unifont).
package com.blakstone.font.data;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

class Unifont {
	// 코드 → 16줄, 한 줄 16비트 (8폭 글자는 왼쪽 반)
	static final Map<Integer, int[]> m_mapGlyph = new HashMap<Integer, int[]>();

	static {
		try {
			for (String strLine : Files.readAllLines(Paths.get("/usr/share/unifont/unifont.hex"))) {
				String[] aryPart = strLine.split(":");
				int nWidth = aryPart[1].length() / 32;
				int[] aryRow = new int[16];
				for (int nRow = 0; nRow < 16; nRow++)
					aryRow[nRow] = Integer.parseInt(aryPart[1].substring(nRow * nWidth * 2, (nRow + 1) * nWidth * 2), 16) << (16 - nWidth * 8);
				m_mapGlyph.put(Integer.parseInt(aryPart[0], 16), aryRow);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	// 16×16 글자 32바이트: 왼쪽 8열의 0..15줄, 다음에 오른쪽 8열의 0..15줄
	static int[] Glyph(int nCode) {
		int[] aryRow = m_mapGlyph.get(nCode);
		int[] aryFont = new int[32];
		for (int nRow = 0; nRow < 16; nRow++) {
			aryFont[nRow] = aryRow[nRow] >> 8;
			aryFont[16 + nRow] = aryRow[nRow] & 0xff;
		}
		return aryFont;
	}

	// 음절(코드 - 0xAC00)의 초성, 중성, 종성 조각 번호(종성 없으면 0): CleanLoadApplet.DisplayHangle2의 첫가끝, 중가끝, 끝가끝
	static int[] Pieces(int nTxtValue) {
		int nHanEnd = nTxtValue % 28;
		int nHanMid = nTxtValue / 28 % 21;
		int nHanFir = nTxtValue / 28 / 21;
		int nFirSet = "000000001333124442130".charAt(nHanMid) - '0';
		if (nHanEnd > 0)
			nFirSet = 5 + (nFirSet + 1) / 2;
		int nMidSet = (nHanFir == 0 || nHanFir == 15 ? 0 : 1) + (nHanEnd > 0 ? 2 : 0);
		int nEndSet = "020212123021331213311".charAt(nHanMid) - '0';
		return new int[] { 1 + 20 * nFirSet + nHanFir, 161 + 22 * nMidSet + nHanMid,
				nHanEnd > 0 ? 248 + 28 * nEndSet + nHanEnd : 0 };
	}

	// 8×4×4 조각 360개: 각 조각은 그 조각을 쓰는 모든 음절에 공통인 픽셀
	static int[] Johab() {
		int[] aryTbl = new int[360 * 32];
		boolean[] aryUsed = new boolean[360];
		for (int nTxtValue = 0; nTxtValue < 11172; nTxtValue++) {
			int[] aryFont = Glyph(0xAC00 + nTxtValue);
			for (int nPiece : Pieces(nTxtValue)) {
				if (nPiece == 0)
					continue;
				for (int i = 0; i < 32; i++)
					aryTbl[nPiece * 32 + i] = aryUsed[nPiece] ? aryTbl[nPiece * 32 + i] & aryFont[i] : aryFont[i];
				aryUsed[nPiece] = true;
			}
		}
		return aryTbl;
	}

	// KS X 1001 한글 2350자: 초성 조각 번호, 중성 번호 - 161, 종성 번호 - 248 (없으면 0)
	static int[] HanIndex() {
		int[] aryTbl = new int[2350 * 3];
		for (int nAdd = 0; nAdd < 2350; nAdd++) {
			byte[] aryTxt = { (byte) (0xB0 + nAdd / 94), (byte) (0xA1 + nAdd % 94) };
			int[] aryPiece = Pieces(new String(aryTxt, Charset.forName("EUC-KR")).charAt(0) - 0xAC00);
			aryTbl[nAdd * 3] = aryPiece[0];
			aryTbl[nAdd * 3 + 1] = aryPiece[1] - 161;
			aryTbl[nAdd * 3 + 2] = aryPiece[2] > 0 ? aryPiece[2] - 248 : 0;
		}
		return aryTbl;
	}
}
