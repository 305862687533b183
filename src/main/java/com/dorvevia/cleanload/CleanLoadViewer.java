/*
 * Shows CleanLoadApplet in a JFrame that exits the program on close, calling init before layout
 * and start once visible.
 */
package com.dorvevia.cleanload;

import javax.swing.JFrame;

// 애플릿 뷰어 대신 CleanLoadApplet을 창에 띄운다
public class CleanLoadViewer {
	public static void main(String[] args) {
		CleanLoadApplet applet = new CleanLoadApplet();
		applet.init();
		JFrame frame = new JFrame("CleanLoad");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(applet);
		frame.pack();
		frame.setVisible(true);
		applet.start();
	}
}
