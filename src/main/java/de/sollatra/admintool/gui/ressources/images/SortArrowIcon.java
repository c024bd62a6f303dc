/*
 * Draws a small gray filled triangle used as a sort arrow in a table header. The icon is square,
 * SIZE pixels on each side, and the constructor's direction value alone decides which way the tip
 * points.
 */
package de.sollatra.admintool.gui.ressources.images;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Sortierpfeil fuer den Tabellenkopf: 1 = aufsteigend (Spitze oben),
 * 2 = absteigend (Spitze unten).
 */
public class SortArrowIcon implements Icon {

	private static final int SIZE = 8;
	private int direction;

	public SortArrowIcon(int direction) {
		this.direction = direction;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		g.setColor(Color.GRAY);
		int[] xs = {x, x + SIZE, x + SIZE / 2};
		int[] ys;
		// Only direction 1 puts the tip at the top; any other value points it down. With x = 0, y
		// = 0 and direction 1, the corners are (0,8), (8,8) and (4,0).
		if (direction == 1) {
			ys = new int[] {y + SIZE, y + SIZE, y};
		} else {
			ys = new int[] {y, y, y + SIZE};
		}
		g.fillPolygon(xs, ys, 3);
	}

	@Override
	public int getIconWidth() {
		return SIZE;
	}

	@Override
	public int getIconHeight() {
		return SIZE;
	}
}
