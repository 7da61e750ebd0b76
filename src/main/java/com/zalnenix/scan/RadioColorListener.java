/*
 * Colours a sort radio button with the app's main red while it is checked and grey once unchecked.
 * The listener reads the colour resource from the result activity.
 */
package com.zalnenix.scan;

import android.graphics.Color;
import android.widget.CompoundButton;

import com.zalnenix.R;

class RadioColorListener implements CompoundButton.OnCheckedChangeListener
{

	final ResultActivity resultActivity;
	RadioColorListener(ResultActivity _resultActivity)
	{
		resultActivity=_resultActivity;
	}
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if(isChecked)
		{
			button.setTextColor(resultActivity.getResources().getColor(R.color.main_red));
		}else
		{
			button.setTextColor(Color.GRAY);
		}
	}
	
}
