/*
 * Keeps a route-guidance panel of zoom-in, zoom-out and overview buttons in step with the map's
 * zoom level, the day or night theme and whether the full-route view is shown. The constructor
 * finds the panel views inside a given parent and attaches shared click and touch listeners to all
 * three buttons. The day-mode flag and the two enabled flags are shared state that every redraw
 * reads, so a theme change repaints the buttons without losing whether each is enabled.
 * updateZoomButton reads the current level from MapController, and show and hide toggle the whole
 * container.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnenix.R;
import com.baidu.navisdk.ui.routeguide.control.MapController;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;

public class ZoomButtonPanel {
	
	private RelativeLayout container = null;
	ImageView zoomInButton = null;
	ImageView zoomOutButton = null;
	ImageView overviewButton = null;
	private View topBar = null;
	private View bottomBar = null;
	
	/**
	 * Starts true, so the day images are used until applyDayMode is first called.
	 */
	private boolean dayMode = true;
	/**
	 * Both enabled flags are remembered so that applyDayMode can redraw each button in its current
	 * enabled or disabled form.
	 */
	private boolean zoomInEnabled = true;
	private boolean zoomOutEnabled = true;
	
	ZoomPanelListener listener;
	Context context;
	
	public ZoomButtonPanel(Context context, View parent) {
		
		this.context = context;
        container = (RelativeLayout)parent.findViewById(R.id.CommonProgressLayout01);
        zoomInButton = (ImageView)parent.findViewById(R.id.Widget06);
        zoomOutButton = (ImageView)parent.findViewById(R.id.Widget08);
        overviewButton = (ImageView)parent.findViewById(R.id.Widget09);
        topBar = parent.findViewById(R.id.Widget07);
        bottomBar = parent.findViewById(R.id.dividerVertical02);
        
        // The listener fields are declared below, but Java runs field initializers before the
        // constructor body, so they are already set when attached here.
        zoomInButton.setOnClickListener(clickListener);
        zoomOutButton.setOnClickListener(clickListener);
        overviewButton.setOnClickListener(clickListener);
        
        zoomInButton.setOnTouchListener(touchListener);
        zoomOutButton.setOnTouchListener(touchListener);
        overviewButton.setOnTouchListener(touchListener);
        
	}
	
	/**
	 * Both listeners and the handler receive this panel, so they can reach its buttons and state.
	 */
	private View.OnClickListener clickListener = new ZoomClickListener(this);
	private View.OnTouchListener touchListener = new ZoomTouchListener(this);
    
    Handler handler = new ZoomHandler(this);
	
	/**
	 * Stores the flag, then picks one of four images: enabled or disabled, each in a day and a
	 * night form chosen by dayMode.
	 */
	private void updateZoomInButton(boolean enabled) {
		zoomInEnabled = enabled;
		if (enabled) {
			zoomInButton.setImageDrawable( dayMode ? 
					JarUtils.getResources().getDrawable(R.drawable.img_wait_send)
					: JarUtils.getResources().getDrawable(R.drawable.indicator) );
    	} else {
    		zoomInButton.setImageDrawable( dayMode ?
    				JarUtils.getResources().getDrawable(R.drawable.img_wait_evaluate)
    				: JarUtils.getResources().getDrawable(R.drawable.img_wait_recevice) );
    	}
	}
	
	private void updateZoomOutButton(boolean enabled) {
		zoomOutEnabled = enabled;
		if (enabled) {
			zoomOutButton.setImageDrawable( dayMode ? 
					JarUtils.getResources().getDrawable(R.drawable.indicator_bg_top)
					: JarUtils.getResources().getDrawable(R.drawable.indicator_focused) );
    	} else {
    		zoomOutButton.setImageDrawable( dayMode ?
    				JarUtils.getResources().getDrawable(R.drawable.indicator_arrow) 
    				: JarUtils.getResources().getDrawable(R.drawable.indicator_bg_bottom) );
    	}
	}
	
	public RelativeLayout getContainer() {
		return this.container;
	}
	
	public void setListener(ZoomPanelListener listener) {
		this.listener = listener;
	}
	
	public void applyDayMode(boolean isDayMode) {
		
		// Set first, because the background choices and the two update calls below all read
		// dayMode to pick their images.
		dayMode = isDayMode;
		
		zoomInButton.setBackgroundDrawable(dayMode ? 
				JarUtils.getResources().getDrawable(R.drawable.icon_en)
				: JarUtils.getResources().getDrawable(R.drawable.icon_st));
		zoomOutButton.setBackgroundDrawable(dayMode ? 
				JarUtils.getResources().getDrawable(R.drawable.img_fail)
				: JarUtils.getResources().getDrawable(R.drawable.img_my_evaluate));
		
		// Reapplies the stored enabled flags so that a theme switch keeps a disabled button
		// looking disabled.
		updateZoomOutButton(zoomOutEnabled);
		updateZoomInButton(zoomInEnabled);
		
		overviewButton.setBackgroundDrawable(dayMode ? 
				JarUtils.getResources().getDrawable(R.drawable.launch1)
				: JarUtils.getResources().getDrawable(R.drawable.ljty));
		// The overview image follows the guidance state machine: when its state name is "Fullview"
		// it gets the same image that updateOverviewButton(true) sets.
		if ("Fullview".equals(RouteGuideFSM.getInstance().getCurrentState())) {
			overviewButton.setImageDrawable(dayMode ? 
					JarUtils.getResources().getDrawable(R.drawable.next_)
					: JarUtils.getResources().getDrawable(R.drawable.nodingdan));
		} else {
			overviewButton.setImageDrawable(dayMode ? 
					JarUtils.getResources().getDrawable(R.drawable.nav_temai)
					: JarUtils.getResources().getDrawable(R.drawable.nav_temaion));
		}
		
		topBar.setBackgroundDrawable(dayMode ? 
				JarUtils.getResources().getDrawable(R.drawable.umeng_socialize_comment_item_bg_shape)
				: JarUtils.getResources().getDrawable(R.drawable.umeng_socialize_comment_normal));
		bottomBar.setBackgroundDrawable(dayMode ? 
				JarUtils.getResources().getDrawable(R.drawable.umeng_socialize_comment_item_bg_shape)
				: JarUtils.getResources().getDrawable(R.drawable.umeng_socialize_comment_normal));

	}
	
	public void updateZoomButton() {

		int level = MapController.getInstance().getZoomLevel();
		LogUtil.e("Map", "updateZoomButton. level = " + level);
		
		// enable or disable the zoom buttons at the ends of the level range
		if (level <= 3) {
			updateZoomInButton(true);
			updateZoomOutButton(false);
		} else if (level >= 19) {
			updateZoomInButton(false);
			updateZoomOutButton(true);
		} else {
			updateZoomInButton(true);
			updateZoomOutButton(true);
		}
	}
	
	public void updateOverviewButton(boolean isFullView) {
		
		// Guards against a missing overview view; unlike the other methods, this one does nothing
		// instead of failing when the button is null.
		if (null != overviewButton) {
			if (isFullView) {
				overviewButton.setImageDrawable(dayMode ? 
						JarUtils.getResources().getDrawable(R.drawable.next_)
						: JarUtils.getResources().getDrawable(R.drawable.nodingdan));
			} else {
				overviewButton.setImageDrawable(dayMode ? 
						JarUtils.getResources().getDrawable(R.drawable.nav_temai)
						: JarUtils.getResources().getDrawable(R.drawable.nav_temaion));
			}
		}
		
	}
	
	public void show() {
		container.setVisibility(View.VISIBLE);

        // After the container becomes visible, asks the button's parent to take the zoom-in button
        // into account when it computes its transparent region.
        zoomInButton.getParent().requestTransparentRegion(zoomInButton);
	}
	
	public void hide() {
		container.setVisibility(View.GONE);
	}
}
