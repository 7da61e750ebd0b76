package com.zalnenix.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.zalnenix.util.CommonUtils;

/**
 * Handles the keyboard search action by opening SearchInfoA with the trimmed keyword.
 */
class SearchEditorListener
  implements android.widget.TextView.OnEditorActionListener
{
 
	SearchEditorListener(SearchActivity searchactivity)
    {
        searchActivity = searchactivity;
    }
 
 
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        // Action id 3 is EditorInfo.IME_ACTION_SEARCH; other actions are ignored.
        if(i == 3)
        {
            InputMethodManager inputmethodmanager = (InputMethodManager)searchActivity.getSystemService("input_method");
            // getCurrentFocus can be null if no view has focus, which would throw here.
            inputmethodmanager.hideSoftInputFromWindow(searchActivity.getCurrentFocus().getWindowToken(), 2);
            String s = searchActivity.keyInput.getText().toString().trim();
            if(!"".equals(s))
            {
                Intent intent = new Intent(searchActivity.context, com.zalnenix.ui.SearchInfoA.class);
                intent.putExtra("search_name", s);
                searchActivity.startActivity(intent);
            } else
            {
                CommonUtils.getMyToast(searchActivity.context, "\u8BF7\u8F93\u5165\u5546\u54C1\u540D\u79F0");
            }
        }
        // Returning false leaves default handling of the action to the system.
        return false;
    }
 
    final SearchActivity searchActivity;
}
