/* Stand-in for AndEngine (not served by any registry here): lets the project's code run; no GL, nothing drawn. */
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Width and height are measured from the text's lines with the font.
 */
public class Text extends Entity {
	private final Font mFont;
	private CharSequence mText;
	private float mLeading = 0;

	public Text(float pX, float pY, Font pFont, CharSequence pText, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		mFont = pFont;
		setText(pText);
	}

	public CharSequence getText() {
		return mText;
	}

	public void setText(CharSequence pText) {
		mText = pText;
		String[] lines = pText.toString().split("\n");
		float width = 0;
		for (String line : lines) width = Math.max(width, mFont.measureText(line));
		mWidth = width;
		mHeight = lines.length * mFont.getLineHeight() + (lines.length - 1) * mLeading;
	}

	public void setLeading(float pLeading) {
		mLeading = pLeading;
		setText(mText);
	}
}
