/*
 * Handles the keyboard search action in SearchActivity's keyword box. It hides the soft keyboard
 * and trims the text. It then opens SearchInfoA with that text under search_name, or shows a toast
 * when the text is empty.
 */
package com.zalnenix.ui;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.zalnenix.util.CommonUtils;

class SearchEditorListener
  implements TextView.OnEditorActionListener
{
 
	SearchEditorListener(SearchActivity searchActivity)
    {
        this.searchActivity = searchActivity;
    }
 
 
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
    {
        // Only the search action is handled; other actions are ignored.
        if(actionId == EditorInfo.IME_ACTION_SEARCH)
        {
            InputMethodManager inputMethodManager = (InputMethodManager)searchActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(searchActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // The text is trimmed, so a query of only spaces gets the toast.
            String searchName = searchActivity.keyInput.getText().toString().trim();
            if(!"".equals(searchName))
            {
                Intent intent = new Intent(searchActivity.context, SearchInfoA.class);
                // SearchInfoA.readSearchName reads this extra and runs a search when it is not
                // empty.
                intent.putExtra("search_name", searchName);
                searchActivity.startActivity(intent);
            } else
            {
                CommonUtils.getMyToast(searchActivity.context, "\u8BF7\u8F93\u5165\u5546\u54C1\u540D\u79F0");
            }
        }
        // Returning false leaves the event unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
 
    final SearchActivity searchActivity;
}
