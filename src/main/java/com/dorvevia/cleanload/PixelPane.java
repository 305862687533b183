package com.dorvevia.cleanload;

import javax.swing.JPanel;

// 격자의 한 픽셀: 배경색(초록/검정)이 곧 픽셀 값
public class PixelPane extends JPanel {
}
