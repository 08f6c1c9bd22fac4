package com.lanlenor.christmasmatching;

import android.widget.ImageButton;

/**
 * A card the player has turned: its button on the board and its column x and row y in the grid.
 */
public class Card {

	public int x;
	public int y;
	public ImageButton button;

	public Card(ImageButton button, int x, int y) {
		this.x = x;
		this.y = y;
		this.button = button;
	}
}
