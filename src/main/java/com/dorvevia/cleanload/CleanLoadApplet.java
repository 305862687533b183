/*
 * Builds an applet for viewing and exporting a 16-pixel-high bitmap font, with a grid of cells 16
 * rows by 112 columns. The grid can be filled by rendering typed text or by thresholding a loaded
 * image. Each glyph is turned into a flat list of on/off bits in m_aryPixel, and actionPerformed
 * then paints those bits onto the grid as 8x16 cells. The grid cells' background color is the only
 * pixel state: green means on, black means off. OutputFont reads that color back and packs each
 * 8-pixel row into a hex byte.
 */
package com.dorvevia.cleanload;

import com.blakstone.font.data.EngFont;
import com.blakstone.font.data.HanIndexTbl;
import com.blakstone.font.data.KSX1001_006_320X240_Font;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Each 8-column slice of the grid is one 8x16 cell holding 16 row bytes, so the 112 columns fit 14
 * cells. A 16x16 glyph occupies two neighbouring cells.
 */
public class CleanLoadApplet extends Applet implements ActionListener {
	public static final int FONTXSIZE = 8;
	public static final int FONTYSIZE = 16;
	public static final int PANEROWSIZE = FONTYSIZE;
	public static final int PANECOLSIZE = FONTXSIZE * 14;

	JPanel m_pPaneSetting = new JPanel();
	JTextField m_tText = new JTextField(20);
	JButton m_btnInput = new JButton("입력");
	JTextField m_tImgFilePath = new JTextField(40);
	JButton m_btnLoadImg = new JButton("이미지로딩");

	JPanel m_pPanePrint = new JPanel();
	/**
	 * Indexed [row][column]. A cell's background color is the stored pixel, and OutputFont reads
	 * this array back to rebuild the font bytes.
	 */
	PixelPane[][] m_pPanePixel = new PixelPane[PANEROWSIZE][PANECOLSIZE];
	/**
	 * Filled by the Display methods and drained by actionPerformed. Every 8 booleans form one
	 * byte's bits, most significant first, and every 128 form one 8x16 cell.
	 */
	ArrayList<Boolean> m_aryPixel = new ArrayList<Boolean>();

	JPanel m_pPaneOutput = new JPanel();
	JButton m_btnOutput16 = new JButton("16변환");
	JButton m_btnOutputAll = new JButton("전체변환");
	JTextArea m_taOutput = new JTextArea("", 6, 10);

	public void init() {
		m_tText.setText("테스트");
		m_pPaneSetting.add(m_tText);
		m_pPaneSetting.add(m_btnInput);
		m_pPaneSetting.add(m_tImgFilePath);
		m_pPaneSetting.add(m_btnLoadImg);
		// GridLayout fills row by row, left to right, so adding cells in this nested order puts
		// cell [row][col] at that screen position.
		m_pPanePrint.setLayout(new GridLayout(PANEROWSIZE, PANECOLSIZE, 1, 1));
		for (int nRow = 0; nRow < PANEROWSIZE; nRow++) {
			for (int nCol = 0; nCol < PANECOLSIZE; nCol++) {
				m_pPanePixel[nRow][nCol] = new PixelPane();
				m_pPanePixel[nRow][nCol].setBackground(Color.BLACK);
				m_pPanePrint.add(m_pPanePixel[nRow][nCol]);
			}
		}

		m_pPaneOutput.setLayout(new BorderLayout());
		JPanel pPaneOutputN = new JPanel();
		pPaneOutputN.add(m_btnOutput16);
		pPaneOutputN.add(m_btnOutputAll);
		m_taOutput.setLineWrap(true);
		m_pPaneOutput.add(pPaneOutputN, BorderLayout.NORTH);
		m_pPaneOutput.add(m_taOutput, BorderLayout.CENTER);

		setLayout(new BorderLayout());
		add(m_pPaneSetting, BorderLayout.NORTH);
		add(m_pPanePrint, BorderLayout.CENTER);
		add(m_pPaneOutput, BorderLayout.SOUTH);

		m_btnInput.addActionListener(this);
		m_btnLoadImg.addActionListener(this);
		m_btnOutput16.addActionListener(this);
		m_btnOutputAll.addActionListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The Input button blacks out the whole grid before drawing, so no glyph from an earlier
		// run stays lit.
		if (e.getSource().equals(m_btnInput)) {
			// 기존 panel 초기화
			for (int nRow = 0; nRow < PANEROWSIZE; nRow++) {
				for (int nCol = 0; nCol < PANECOLSIZE; nCol++) {
					m_pPanePixel[nRow][nCol].setBackground(Color.BLACK);
				}
			}

			DisplayHangle2(m_tText.getText());

			int nX = 0;
			int nY = 0;
			int nChar = 0;
			for (int nIndex = 0; nIndex < m_aryPixel.size(); nIndex++) {
				// Decomposes a flat bit index into cell, row and column. For example, nIndex 300
				// gives cell 2 with remainder 44, so row 5 and column 4, which lands at grid
				// column 2*8+4 = 20.
				nChar = (nIndex) / (FONTXSIZE * FONTYSIZE);
				nY = (nIndex % (FONTXSIZE * FONTYSIZE)) / FONTXSIZE;
				nX = (nIndex % (FONTXSIZE * FONTYSIZE)) % FONTXSIZE;
				// 화면 폭을 넘는 문자는 표시하지 않음
				if (nChar * FONTXSIZE + nX >= PANECOLSIZE)
					break;
				if (m_aryPixel.get(nIndex) == true) {
					m_pPanePixel[nY][nChar * FONTXSIZE + nX]
							.setBackground(Color.GREEN);
				}
			}
		} else if (e.getSource().equals(m_btnLoadImg)) {
			OnLoadImg(m_tImgFilePath.getText());
		} else if (e.getSource().equals(m_btnOutput16)) {
			OutputFont(16);
		}else if (e.getSource().equals(m_btnOutputAll)) {
			// Passing PANECOLSIZE exports all 14 cells, while 16 exports only the first two cells,
			// which is one 16x16 glyph.
			OutputFont(PANECOLSIZE);
		}
	}

	/**
	 * Takes a width in pixels; nSize/8 cells are exported, so a non-multiple of 8 drops the
	 * trailing part. Output for each cell is 16 bytes, top row first, which is the same order the
	 * Display methods read their tables in.
	 */
	public void OutputFont(int nSize){
		int nIndex = nSize/FONTXSIZE;
		int nPixle = 0;
		String strPixle = "";

		m_taOutput.setText("");
		for (int x = 0; x < nIndex; x++) {
			for (int y = 0; y < FONTYSIZE; y++) {

				// Packs one 8-pixel row with the leftmost pixel as the high bit. For example,
				// green cells only at columns 0 and 7 give 128+1 = 129, which is emitted as
				// "0x81,".
				nPixle = 0;
				if (m_pPanePixel[y][0 + x * FONTXSIZE].getBackground() == Color.GREEN)
					nPixle += 128;
				if (m_pPanePixel[y][1 + x * FONTXSIZE].getBackground() == Color.GREEN)
					nPixle += 64;
				if (m_pPanePixel[y][2 + x * FONTXSIZE].getBackground() == Color.GREEN)
					nPixle += 32;
				if (m_pPanePixel[y][3 + x * FONTXSIZE].getBackground() == Color.GREEN)
					nPixle += 16;
				if (m_pPanePixel[y][4 + x * FONTXSIZE].getBackground() == Color.GREEN)
					nPixle += 8;
				if (m_pPanePixel[y][5 + x * FONTXSIZE].getBackground() == Color.GREEN)
					nPixle += 4;
				if (m_pPanePixel[y][6 + x * FONTXSIZE].getBackground() == Color.GREEN)
					nPixle += 2;
				if (m_pPanePixel[y][7 + x * FONTXSIZE].getBackground() == Color.GREEN)
					nPixle += 1;

				strPixle = "0x"
						+ String.format("%02x", nPixle).toUpperCase() + ",";

				m_taOutput.append(strPixle);

			}
		}
	}

	/**
	 * Any load or size failure shows a dialog and leaves the grid unchanged. On success, only
	 * columns 0 to nColSize-1 are rewritten, so wider columns keep their previous state.
	 */
	public void OnLoadImg(String strImgPath) {
		BufferedImage img;
		try {
			img = ImageIO.read(new File(strImgPath));
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, "Img Load Error");
			e.printStackTrace();
			return;
		}
		if (img == null) {
			JOptionPane.showMessageDialog(null, "Img Load Error");
			return;
		}
		if (img.getHeight() != FONTYSIZE) {
			JOptionPane.showMessageDialog(null, "Height !=16");
			return;
		}
		// Accepts exactly 8, 16 or 112 pixels wide, which matches one cell, one 16x16 glyph, or
		// the full grid.
		int nColSize = 0;
		if(img.getWidth() == 8)
			nColSize = 8;
		if(img.getWidth() == PANECOLSIZE)
			nColSize = PANECOLSIZE;
		if(img.getWidth() == 16)
			nColSize = 16;
		if(nColSize == 0){
			JOptionPane.showMessageDialog(null, "Width !=112or16");
			return;
		}
		int nRGB = 0;
		int nTemp = 0;
		// 이미지 밝기에 따라 panel 픽셀 설정
		for (int nRow = 0; nRow < PANEROWSIZE; nRow++) {
			for (int nCol = 0; nCol < nColSize; nCol++) {
				nTemp = 0;
				nRGB = img.getRGB(
						nCol,
						nRow);
				// Adds the blue, green and red channels, giving 0 to 765. Alpha is masked out.
				nTemp += (0x0000ff & nRGB) >> 0;
				nTemp += (0x00ff00 & nRGB) >> 8;
				nTemp += (0xff0000 & nRGB) >> 16;
				
				// Dark pixels turn on and light pixels turn off. For example, RGB (10,10,10) sums
				// to 30 and becomes green, while (20,20,20) sums to 60 and becomes black.
				if (nTemp > 50) {
					m_pPanePixel[nRow][nCol].setBackground(Color.BLACK);
				} else {
					m_pPanePixel[nRow][nCol].setBackground(Color.GREEN);
				}
			}
		}

	}

	/**
	 * Turns an EUC-KR lead and trail byte into a row-major index with 94 entries per row. For
	 * example, bytes 176,161 give 0 and bytes 177,162 give 94+1 = 95.
	 */
	public int GetHanIndex(int h, int l) {

		return ((h - 176) * (256 - 162)) + (l - 161);
	}

	/**
	 * Walks the EUC-KR bytes and renders only two-byte codes whose index is below 2350. Single
	 * bytes and codes outside that range add no pixels.
	 */
	public void DisplayHangle(String strText) {
		m_aryPixel.clear();
		byte[] aryTxt;
		try {
			aryTxt = strText.getBytes("euc-kr");
			int nIndex = 0;
			// Three font table glyph numbers read from HanIndexTbl, with three entries per
			// syllable. The second is shifted by 161, and the third by 248 only when it is
			// non-zero.
			int IndexBuf[] = new int[3];
			byte font[] = new byte[32];
			int i = 0;

			while (nIndex < aryTxt.length) {
				if ((aryTxt[nIndex] & 0x80) != 0) {
					int nAdd = GetHanIndex((aryTxt[nIndex] & 0xff),
							(aryTxt[nIndex + 1] & 0xff));
					if (nAdd < 2350) {
						IndexBuf[0] = HanIndexTbl.HanIndexTbl[nAdd * 3];
						IndexBuf[1] = 161 + HanIndexTbl.HanIndexTbl[nAdd * 3
								+ 1];
						IndexBuf[2] = HanIndexTbl.HanIndexTbl[nAdd * 3 + 2];
						if (IndexBuf[2] > 0)
							IndexBuf[2] = 248 + IndexBuf[2];

						// Each glyph takes 32 bytes in KSX1001_FontTbl, so glyph numbers become
						// byte offsets here.
						IndexBuf[0] = IndexBuf[0] * 32;
						IndexBuf[1] = IndexBuf[1] * 32;
						IndexBuf[2] = IndexBuf[2] * 32;

						for (i = 0; i < 16; i++) {
							// 두바이트 한문자
							font[i * 2] = (byte) KSX1001_006_320X240_Font.KSX1001_FontTbl[IndexBuf[0]
									+ i * 2];
							// The three component glyphs are OR-ed together byte by byte to
							// overlay them into one character.
							font[i * 2] |= (byte) KSX1001_006_320X240_Font.KSX1001_FontTbl[IndexBuf[1]
									+ i * 2];
							font[i * 2] |= (byte) KSX1001_006_320X240_Font.KSX1001_FontTbl[IndexBuf[2]
									+ i * 2];

							font[i * 2 + 1] = (byte) KSX1001_006_320X240_Font.KSX1001_FontTbl[IndexBuf[0]
									+ i * 2 + 1];
							font[i * 2 + 1] |= (byte) KSX1001_006_320X240_Font.KSX1001_FontTbl[IndexBuf[1]
									+ i * 2 + 1];
							font[i * 2 + 1] |= (byte) KSX1001_006_320X240_Font.KSX1001_FontTbl[IndexBuf[2]
									+ i * 2 + 1];
						}

						for (i = 0; i < 32; i++) {
							m_aryPixel.add((font[i] & 0x80) != 0);
							m_aryPixel.add((font[i] & 0x40) != 0);
							m_aryPixel.add((font[i] & 0x20) != 0);
							m_aryPixel.add((font[i] & 0x10) != 0);
							m_aryPixel.add((font[i] & 0x08) != 0);
							m_aryPixel.add((font[i] & 0x04) != 0);
							m_aryPixel.add((font[i] & 0x02) != 0);
							m_aryPixel.add((font[i] & 0x01) != 0);
						}

						// Skips the trail byte after a rendered code; every other byte advances by
						// one only.
						nIndex++;
					}
				}
				nIndex++;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Encodes as UTF-16BE so every char is two bytes, read as one 16-bit code. Each code unit is
	 * handled alone, so both halves of a surrogate pair fall into the unmatched branch and are
	 * skipped.
	 */
	public void DisplayHangle2(String strText) {
		m_aryPixel.clear();
		byte[] aryTxt;
		aryTxt = strText.getBytes(StandardCharsets.UTF_16BE);
		
		int nTxtCode = 0;
		int nTxtValue = 0;
		int nHanFir = 0;
		int nHanMid = 0;
		int nHanEnd = 0;
		

		int nPrintFir = 0;
		int nPrintMid = 0;
		int nPrintEnd = 0;
		
		byte font[] = new byte[32];
		int i = 0;
		for(int nIndex =0; nIndex<aryTxt.length; nIndex+=2){
			nTxtCode = (aryTxt[nIndex]&0x00ff)<<8;
			nTxtCode += aryTxt[nIndex+1]&0x00ff;
			// Printable ASCII uses 16 bytes per glyph starting at code 32, so it fills one 8x16
			// cell (128 bits). Control codes below 32 add nothing.
			if(nTxtCode<0x80){
				if (nTxtCode < 32)
					continue;
				// ASCII
				nTxtValue = nTxtCode - 32;
				for (i = 0; i < 16; i++) {
					// 한바이트
					font[i] = (byte) EngFont.ASCIIFontTbl[nTxtValue * 16 + i];
				}

				for (i = 0; i < 16; i++) {
					m_aryPixel.add((font[i] & 0x80) != 0);
					m_aryPixel.add((font[i] & 0x40) != 0);
					m_aryPixel.add((font[i] & 0x20) != 0);
					m_aryPixel.add((font[i] & 0x10) != 0);
					m_aryPixel.add((font[i] & 0x08) != 0);
					m_aryPixel.add((font[i] & 0x04) != 0);
					m_aryPixel.add((font[i] & 0x02) != 0);
					m_aryPixel.add((font[i] & 0x01) != 0);
				}
				continue;
			}
			
			// Outside the Hangul syllable block U+AC00 to U+D7A3, only five listed code points map
			// to ETC_FontTbl glyphs 0 to 4. Everything else is dropped.
			if((nTxtCode<0xac00) || (nTxtCode>0xd7a3)){
				if(nTxtCode == 0x2661)
					nTxtValue = 0;
				else if(nTxtCode == 0x2665)
					nTxtValue = 1;
				else if(nTxtCode == 0x2103)
					nTxtValue = 2;
				else if(nTxtCode == 0x33a5)
					nTxtValue = 3;
				else if(nTxtCode == 0x338d)
					nTxtValue = 4;
				else
					continue;
			
				for (i = 0; i < 32; i++) {
					// 두바이트 한문자
					font[i] = (byte) KSX1001_006_320X240_Font.ETC_FontTbl[nTxtValue*32 + i];
				}

				for (i = 0; i < 32; i++) {
					m_aryPixel.add((font[i] & 0x80) != 0);
					m_aryPixel.add((font[i] & 0x40) != 0);
					m_aryPixel.add((font[i] & 0x20) != 0);
					m_aryPixel.add((font[i] & 0x10) != 0);
					m_aryPixel.add((font[i] & 0x08) != 0);
					m_aryPixel.add((font[i] & 0x04) != 0);
					m_aryPixel.add((font[i] & 0x02) != 0);
					m_aryPixel.add((font[i] & 0x01) != 0);
				}
				continue;
				
				
			}
			
			nPrintFir = 0;
			nPrintMid = 0;
			nPrintEnd = 0;
			// Uses the standard Unicode split: syllable offset = (initial*21 + medial)*28 + final.
			// For example, U+AC01 gives offset 1, so final 1, medial 0 and initial 0.
			nTxtValue = nTxtCode-0xAC00;
			nHanEnd = nTxtValue%28;
			nHanMid = ((nTxtValue-nHanEnd)/28)%21;
			nHanFir = ((nTxtValue-nHanEnd)/28)/21;
			
			// 첫가끝
			// 종성이 없으면 
			if(nHanEnd == 0){
				if(nHanMid == 8 || nHanMid == 12 || nHanMid == 18){
					nPrintFir = nHanFir+21;
				}else if(nHanMid == 13 || nHanMid == 17){
					nPrintFir = nHanFir+41;
				}else if(nHanMid == 9 || nHanMid == 10 || nHanMid == 11 || nHanMid == 19){
					nPrintFir = nHanFir+61;
				}else if(nHanMid == 14 || nHanMid == 15 || nHanMid == 16){
					nPrintFir = nHanFir+81;
				}else{
					nPrintFir = nHanFir+1;
				}
				
			// 종성이 있으면 
			}else{
				if(nHanMid == 8 || nHanMid == 12 || nHanMid == 18 || nHanMid == 13 || nHanMid == 17){
					nPrintFir = nHanFir+121;
				}else if(nHanMid == 9 || nHanMid == 10 || nHanMid == 11 || nHanMid == 19 || nHanMid == 14 || nHanMid == 15 || nHanMid == 16){
					nPrintFir = nHanFir+141;
				}else{
					nPrintFir = nHanFir+101;
				}
			}
			
			// 중가끝
			// 종성이 없으면 
			if(nHanEnd == 0){
				if(nHanFir == 0 || nHanFir == 15 ){
					nPrintMid = nHanMid+161;
				}else{
					nPrintMid = nHanMid+183;
				}
			}else{
				if(nHanFir == 0 || nHanFir == 15 ){
					nPrintMid = nHanMid+205;
				}else{
					nPrintMid = nHanMid+227;
				}
			}
			
			// 끝가끝
			if(nHanEnd >0){
				if(nHanMid == 0 || nHanMid == 2 || nHanMid == 9)
					nPrintEnd = nHanEnd+248;
				else if(nHanMid == 4  || nHanMid == 6 || nHanMid == 11 || nHanMid == 14 || nHanMid == 16 || nHanMid == 19 || nHanMid == 20)
					nPrintEnd = nHanEnd+276;
				else if(nHanMid == 1 || nHanMid == 3  || nHanMid == 5 || nHanMid == 7 || nHanMid == 10 || nHanMid == 15 )
					nPrintEnd = nHanEnd+304;
				else
					nPrintEnd = nHanEnd+332;
			}
			
			nPrintFir *=32;
			nPrintMid *=32;
			nPrintEnd *=32;
			
			// All three parts are merged byte by byte into one 32-byte glyph. The first 16 bytes
			// become the left 8x16 cell and the next 16 bytes the right cell when actionPerformed
			// draws them.
			for(i =0; i<32; i++){
				// 두바이트 한문자
				font[i] = (byte) KSX1001_006_320X240_Font.KSX1001_FontTbl[nPrintFir + i];
				font[i] |= (byte) KSX1001_006_320X240_Font.KSX1001_FontTbl[nPrintMid + i];
				font[i] |= (byte) KSX1001_006_320X240_Font.KSX1001_FontTbl[nPrintEnd + i];
			}
			
			for(i =0; i<32; i++){
				// 폰트를 m_aryPixel에 넣기
				m_aryPixel.add((font[i] & 0x80) != 0);
				m_aryPixel.add((font[i] & 0x40) != 0);
				m_aryPixel.add((font[i] & 0x20) != 0);
				m_aryPixel.add((font[i] & 0x10) != 0);
				m_aryPixel.add((font[i] & 0x08) != 0);
				m_aryPixel.add((font[i] & 0x04) != 0);
				m_aryPixel.add((font[i] & 0x02) != 0);
				m_aryPixel.add((font[i] & 0x01) != 0);
			}
		}
	}
	
	/**
	 * Renders a single KSX1001_FontTbl glyph by its number and replaces anything already in
	 * m_aryPixel. It does not repaint the grid itself.
	 */
	public void DisplayFont(int nIndex) {
		m_aryPixel.clear();
		byte font[] = new byte[32];
		int i = 0;
		for (i = 0; i < 32; i++) {
			// 두바이트 한문자
			font[i] = (byte) KSX1001_006_320X240_Font.KSX1001_FontTbl[nIndex
					* 32 + i];
		}

		for (i = 0; i < 32; i++) {
			m_aryPixel.add((font[i] & 0x80) != 0);
			m_aryPixel.add((font[i] & 0x40) != 0);
			m_aryPixel.add((font[i] & 0x20) != 0);
			m_aryPixel.add((font[i] & 0x10) != 0);
			m_aryPixel.add((font[i] & 0x08) != 0);
			m_aryPixel.add((font[i] & 0x04) != 0);
			m_aryPixel.add((font[i] & 0x02) != 0);
			m_aryPixel.add((font[i] & 0x01) != 0);
		}
	}

}
