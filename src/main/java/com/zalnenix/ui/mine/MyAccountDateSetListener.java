/*
 * Writes the date picked in MyAccount's date dialog into its separate year, month and day text
 * views.
 */
package com.zalnenix.ui.mine;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class MyAccountDateSetListener implements DatePickerDialog.OnDateSetListener {

	final MyAccount myAccount;

	MyAccountDateSetListener(MyAccount myAccount) {
		this.myAccount = myAccount;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		myAccount.txt_year.setText(String.valueOf(year));
		// DatePicker months are zero-based, so January arrives as 0 and becomes 1 before
		// padTwoDigits formats it.
		myAccount.txt_month.setText(myAccount.padTwoDigits(monthOfYear + 1));
		myAccount.txt_day.setText(myAccount.padTwoDigits(dayOfMonth));
	}

}
