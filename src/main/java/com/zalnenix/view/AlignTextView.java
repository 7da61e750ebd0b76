/*
 * Draws a TextView's text itself instead of calling the superclass drawing. Each newline-separated
 * paragraph is wrapped by measured width. Every line but a paragraph's last is spread across the
 * width, and the last line is placed left, center or right according to align. onDraw rebuilds
 * lines and tailLines from scratch on each draw, then once resizes the view to fit its own line
 * count.
 */
package com.zalnenix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AlignTextView extends TextView
{
	/**
	 * Wrapped lines of all paragraphs, in drawing order.
	 */
	private List<String> lines = new ArrayList<String>();
	/**
	 * Indexes into lines of each non-empty paragraph's last line; these lines are not stretched.
	 */
	private List<Integer> tailLines = new ArrayList<Integer>();
	private Align align = Align.ALIGN_LEFT;
	/**
	 * Content width in pixels, that is, the measured width minus horizontal padding; onDraw sets
	 * it before calc runs.
	 */
	private int width;
	private float textHeight;
	/**
	 * Lets the height correction in onDraw happen only once.
	 */
	private boolean adjustHeight = true ;

	public AlignTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Wraps one paragraph greedily. A line is emitted when the text from start through the current
	 * character measures wider than width, and that character begins the next line. For example,
	 * with width 100 and 30-px characters, "abcd" gives "abc" then "d", and the index of "d" goes
	 * into tailLines.
	 */
	private void calc(Paint paint, String text)
	{
		if (text.length() == 0)
		{	
			// An empty paragraph still takes one line so the blank row keeps its height. It is not
			// added to tailLines.
			lines.add("\n");
		}
		else
		{
			StringBuffer line = new StringBuffer("");
			int start = 0, i = 0;
			for (; i < text.length(); i++)
			{
				if (paint.measureText(text.substring(start, i + 1)) > width)
				{
					lines.add(line.toString());
					line = new StringBuffer();
					start = i;
				}
				line.append(text.charAt(i));
			}
			if (line.length() > 0)
			{
				lines.add(line.toString());
			}
			tailLines.add(lines.size() - 1);
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		TextPaint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		paint.drawableState = getDrawableState();
		// The measured width is read on each draw, so the wrapping follows size changes.
		width = getMeasuredWidth();
		String text = getText().toString();

		Paint.FontMetrics fm = paint.getFontMetrics();
		Layout layout = getLayout();

		if (layout == null)
		{
			return;
		}
		textHeight = fm.descent - fm.ascent;
		// Line height follows the layout's spacing: (descent - ascent) * multiplier + add.
		textHeight = textHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd();
		float textSize = getTextSize();

		int gravity = getGravity();
		float y;
		// The first baseline is either textSize or textSize plus half the gap between line height
		// and text size, for example 40 + (50 - 40) / 2 = 45.
		if ((gravity & 0x1000) != 0)
			y = textSize;
		else
			y = textSize + (textHeight - textSize) / 2;

		int paddingLeft = getPaddingLeft();
		int paddingRight = getPaddingRight();
		width -= paddingLeft;
		width -= paddingRight;
		lines.clear();
		tailLines.clear();
		// String.split drops trailing empty strings, so trailing newlines add no blank lines.
		String[] paragraphs = text.split("\\n");
		for (String paragraph : paragraphs)
		{
			calc(paint, paragraph);
		}
		int i = 0, lineSize = 0;
		while (i < lines.size())
		{
			float textY = y + i * textHeight;
			String line = lines.get(i);
			float x = paddingLeft;

			// d is the leftover width, and dividing it among the length - 1 gaps justifies the
			// line. For example, width 300 and a 5-character line measuring 260 give d = 40 and 10
			// px per gap.
			float d = width - paint.measureText(line);
			float space = d / (line.length() - 1);

			// A paragraph's last line is not stretched. Its leftover d shifts it by half for
			// center alignment or in full for right alignment.
			if (tailLines.contains(i))
			{
				space = 0;
				if (align == Align.ALIGN_CENTER)
				{
					x += d / 2;
				}
				else if (align == Align.ALIGN_RIGHT)
				{
					x += d;
				}
			}

			for (int j = 0; j < line.length(); j++)
			{
				// Each character's x is the left edge plus the gaps so far plus the measured width
				// of the text before it.
				canvas.drawText(line.substring(j, j + 1), x + j * space + paint.measureText(line.substring(0, j)), textY, paint);
			}
			i++;
			lineSize++;
		}
		if( adjustHeight ) {
			// Changes the height by the difference between this view's line count and the
			// layout's, then redraws. For example, 5 lines against 4 with a 30-px line height adds
			// 30 px.
			setHeight(getHeight() + (lineSize - getLineCount()) * getLineHeight());
			invalidate();
			adjustHeight = false ;
		}
	}

	/**
	 * Affects only where paragraph-final lines are placed; invalidate redraws with the new
	 * setting.
	 */
	public void setAlign(Align align)
	{
		this.align = align;
		invalidate();
	}

	public enum Align
	{
		ALIGN_LEFT, ALIGN_CENTER, ALIGN_RIGHT
	}
}
