/*
 * Groups a parent, a child view, a selection flag and a tag.
 */
package com.zalnenix.view;

import android.view.View;
import android.view.ViewGroup;

class ViewTagHolder{
	
	public ViewGroup parent;
	
	public View view;
	
	public boolean selected;
	
	public Object tag;

}
