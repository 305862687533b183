/*
 * Tests drive CleanLoadApplet through its fields and doClick, then read its 16×112 PixelPane grid
 * back as rows of '#' and '.'. Images are PNGs written to a temporary folder, and a modal error
 * dialog is caught by clicking on a second thread and closing the dialog from the test thread.
 */
package com.dorvevia.cleanload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blakstone.font.data.KSX1001_006_320X240_Font;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// 화면이 있어야 한다 (Applet은 headless에서 만들어지지 않음): xvfb-run
public class CleanLoadAppletTest {
	@Rule
	public TemporaryFolder m_folder = new TemporaryFolder();
	/**
	 * JUnit builds a new test object for each test, so every test gets its own applet, initialised
	 * in Init.
	 */
	CleanLoadApplet m_applet = new CleanLoadApplet();

	@Before
	public void Init() {
		m_applet.init();
	}

	// nFrom..nTo-1 열을 줄마다 '#'(초록)과 '.'(그 밖)으로
	String Columns(int nFrom, int nTo) {
		StringBuilder sb = new StringBuilder();
		// Each grid row gives one line of nTo - nFrom characters, so Columns(0, 8) is 16 lines of
		// 8; green is matched by reference to Color.GREEN.
		for (int nRow = 0; nRow < CleanLoadApplet.PANEROWSIZE; nRow++) {
			for (int nCol = nFrom; nCol < nTo; nCol++)
				sb.append(m_applet.m_pPanePixel[nRow][nCol].getBackground() == Color.GREEN ? '#' : '.');
			sb.append('\n');
		}
		return sb.toString();
	}

	void Input(String strText) {
		m_applet.m_tText.setText(strText);
		// doClick runs the listeners on this thread, so the grid is already updated when Input
		// returns.
		m_applet.m_btnInput.doClick();
	}

	// 흰 바탕에 (줄, 열) 쌍의 검은 점을 찍은 PNG
	String Png(int nWidth, int nHeight, int... aryDot) throws Exception {
		BufferedImage img = new BufferedImage(nWidth, nHeight, BufferedImage.TYPE_INT_RGB);
		for (int nRow = 0; nRow < nHeight; nRow++)
			for (int nCol = 0; nCol < nWidth; nCol++)
				img.setRGB(nCol, nRow, 0xffffff);
		// Dots come as (row, column) but setRGB takes x then y, so Png(16, 16, 3, 4) blackens row
		// 3, column 4.
		for (int i = 0; i < aryDot.length; i += 2)
			img.setRGB(aryDot[i + 1], aryDot[i], 0);
		File file = m_folder.newFile();
		ImageIO.write(img, "png", file);
		return file.getPath();
	}

	void LoadImg(String strPath) {
		m_applet.m_tImgFilePath.setText(strPath);
		m_applet.m_btnLoadImg.doClick();
	}

	// 이미지로딩의 모달 대화상자: 누른 스레드가 대화상자에서 기다릴 때 메시지를 읽고 닫는다
	String LoadImgDialog(String strPath) throws Exception {
		// The click blocks until its modal dialog closes, so it runs on its own thread while this
		// one watches.
		Thread thLoad = new Thread(() -> LoadImg(strPath));
		thLoad.start();
		String strMessage = null;
		while (thLoad.isAlive()) {
			// Only once the loading thread waits inside the modal dialog's loop is the showing
			// JDialog read, its JOptionPane message kept and the dialog closed.
			if (Arrays.toString(thLoad.getStackTrace()).contains("WaitDispatchSupport.enter")) {
				for (Window window : Window.getWindows()) {
					if (window instanceof JDialog && window.isShowing()) {
						strMessage = (String) ((JOptionPane) ((JDialog) window).getContentPane().getComponent(0)).getMessage();
						window.dispose();
					}
				}
			}
			Thread.sleep(10);
		}
		return strMessage;
	}

	@Test
	public void InitLaysOutFieldsButtonsAndBlackGrid() {
		assertArrayEquals(new Component[] { m_applet.m_pPaneSetting, m_applet.m_pPanePrint, m_applet.m_pPaneOutput },
				m_applet.getComponents());
		assertArrayEquals(new Component[] { m_applet.m_tText, m_applet.m_btnInput, m_applet.m_tImgFilePath, m_applet.m_btnLoadImg },
				m_applet.m_pPaneSetting.getComponents());
		assertEquals("테스트", m_applet.m_tText.getText());
		GridLayout layout = (GridLayout) m_applet.m_pPanePrint.getLayout();
		assertEquals(16, layout.getRows());
		assertEquals(112, layout.getColumns());
		assertEquals(16 * 112, m_applet.m_pPanePrint.getComponentCount());
		for (Component pane : m_applet.m_pPanePrint.getComponents())
			assertTrue(pane instanceof PixelPane && pane.getBackground() == Color.BLACK);
		assertTrue(m_applet.m_pPaneOutput.isAncestorOf(m_applet.m_btnOutput16));
		assertTrue(m_applet.m_pPaneOutput.isAncestorOf(m_applet.m_btnOutputAll));
		assertTrue(m_applet.m_pPaneOutput.isAncestorOf(m_applet.m_taOutput));
	}

	@Test
	public void InputDrawsSkipsAndCuts() {
		// The default text 테스트 fills three 16-column cells, columns 0 to 47, leaving 48 to 111
		// black.
		m_applet.m_btnInput.doClick();
		for (int nCol = 0; nCol < 48; nCol += 16)
			assertTrue(Columns(nCol, nCol + 16).contains("#"));
		assertFalse(Columns(48, 112).contains("#"));
		Input("A");
		String strEng = Columns(0, 8);
		Input("가");
		String strHan = Columns(0, 16);
		Input("♥");
		String strHeart = Columns(0, 16);
		assertTrue(strEng.contains("#") && strHan.contains("#") && strHeart.contains("#"));
		// 제어 문자와 그리지 않는 문자는 건너뜀
		Input("A\t漢가♥A");
		// With the tab and 漢 skipped, A takes columns 0 to 7, 가 8 to 23, ♥ 24 to 39 and A 40 to
		// 47.
		assertEquals(Arrays.asList(strEng, strHan, strHeart, strEng),
				Arrays.asList(Columns(0, 8), Columns(8, 24), Columns(24, 40), Columns(40, 48)));
		assertFalse(Columns(48, 112).contains("#"));
		// 112열을 넘는 8번째 글자는 잘림
		Input("가가가가가가가가");
		// Seven 16-wide syllables reach column 111; the eighth would need columns 112 to 127.
		assertEquals(strHan, Columns(96, 112));
		Input("");
		assertFalse(Columns(0, 112).contains("#"));
	}

	@Test
	public void DisplayHangleMatchesDisplayHangle2AndSkipsAscii() {
		m_applet.DisplayHangle2("테스트한글값");
		Object aryPixel2 = m_applet.m_aryPixel.clone();
		m_applet.DisplayHangle("테스트 a한글값");
		// Only the six syllables are drawn, 256 pixels each; the space and 'a' add nothing.
		assertEquals(6 * 256, m_applet.m_aryPixel.size());
		assertEquals(aryPixel2, m_applet.m_aryPixel);
	}

	@Test
	public void DisplayFontUnpacksGlyphBits() {
		int nIndex = 161;
		m_applet.DisplayFont(nIndex);
		assertEquals(256, m_applet.m_aryPixel.size());
		assertTrue(m_applet.m_aryPixel.contains(true));
		// Pixel i is bit i % 8, counted from 0x80, of byte nIndex × 32 + i / 8; i = 9 reads byte 1
		// shifted left once.
		for (int i = 0; i < 256; i++)
			assertEquals(((KSX1001_006_320X240_Font.KSX1001_FontTbl[nIndex * 32 + i / 8] << (i % 8)) & 0x80) != 0,
					m_applet.m_aryPixel.get(i));
	}

	@Test
	public void LoadImgTurnsDarkGreenAndLightBlack() throws Exception {
		for (int nWidth : new int[] { 8, 16, 112 }) {
			Input("테스트테스트테");
			String strRest = Columns(nWidth, 112);
			LoadImg(Png(nWidth, 16, 0, 0, 15, nWidth - 1));
			String strDots = Columns(0, nWidth);
			assertEquals('#', strDots.charAt(0));
			// length - 2 skips the final newline, so this is row 15 at the last image column.
			assertEquals('#', strDots.charAt(strDots.length() - 2));
			assertEquals(2, strDots.replaceAll("[^#]", "").length());
			assertEquals(strRest, Columns(nWidth, 112));
		}
		// 거의 검은 회색 점(0x0A0A0A)도 어두움
		File file = new File(Png(16, 16));
		BufferedImage img = ImageIO.read(file);
		img.setRGB(4, 3, 0x0a0a0a);
		ImageIO.write(img, "png", file);
		LoadImg(file.getPath());
		// setRGB(4, 3) is x 4, y 3, so the near-black dot shows in row 3 at column 4.
		assertEquals("....#...........", Columns(0, 16).split("\n")[3]);
	}

	@Test
	public void LoadImgErrorsShowDialogAndKeepGrid() throws Exception {
		m_applet.m_btnInput.doClick();
		String strGrid = Columns(0, 112);
		File fileText = m_folder.newFile();
		Files.write(fileText.toPath(), "not an image".getBytes());
		// A missing file, a non-image file, a wrong height and a wrong width each fail without
		// touching the grid.
		assertEquals("Img Load Error", LoadImgDialog(new File(m_folder.getRoot(), "none.png").getPath()));
		assertEquals("Img Load Error", LoadImgDialog(fileText.getPath()));
		assertEquals("Height !=16", LoadImgDialog(Png(16, 15)));
		assertEquals("Width !=112or16", LoadImgDialog(Png(20, 16)));
		assertEquals(strGrid, Columns(0, 112));
	}

	// 8열 묶음마다 16줄, 0x80이 왼쪽 픽셀
	String[] LoadKnownImg() throws Exception {
		// Byte index is group × 16 + row: row 2 columns 0, 2, 5, 7 give 0x80 + 0x20 + 0x04 + 0x01
		// = 0xA5 at byte 2, row 15 column 8 is byte 31, and row 0 column 111 is byte 208 = 0x01.
		LoadImg(Png(112, 16, 0, 0, 1, 7, 2, 0, 2, 2, 2, 5, 2, 7, 3, 1, 3, 3, 3, 4, 3, 6, 15, 8, 0, 111));
		// 14 groups of 8 columns × 16 rows make 224 bytes, each written as upper-case "0xNN,".
		String[] aryByte = Collections.nCopies(224, "0x00,").toArray(new String[0]);
		aryByte[0] = "0x80,";
		aryByte[1] = "0x01,";
		aryByte[2] = "0xA5,";
		aryByte[3] = "0x5A,";
		aryByte[31] = "0x80,";
		aryByte[208] = "0x01,";
		return aryByte;
	}

	@Test
	public void Output16Gives32Bytes() throws Exception {
		String[] aryByte = LoadKnownImg();
		m_applet.m_btnOutput16.doClick();
		// Output16 covers only the first 16 columns, two groups, hence 32 bytes.
		assertEquals(String.join("", Arrays.copyOf(aryByte, 32)), m_applet.m_taOutput.getText());
	}

	@Test
	public void OutputAllGives224Bytes() throws Exception {
		String[] aryByte = LoadKnownImg();
		m_applet.m_btnOutputAll.doClick();
		assertEquals(String.join("", aryByte), m_applet.m_taOutput.getText());
	}
}
