/*
 * Moves the pager one page with animation: the next button advances unless on the last page, and
 * any other view steps back while pages exist.
 */
package com.zalnenix.view;

import android.view.View;

class ImageIndicatorArrowListener implements View.OnClickListener {
	final ImageIndicatorView view;
    
    ImageIndicatorArrowListener(ImageIndicatorView view){
    	this.view = view;    	
    }
    
    public void onClick(View v){
		if(v == view.nextButton){
			if(view.currentIndex < view.totalCount-1){
				view.viewPager.setCurrentItem(view.currentIndex+1, true);
			}
		}else {
			if(view.totalCount > 0){
				view.viewPager.setCurrentItem(view.currentIndex-1, true);
			}
		}
    }
}
