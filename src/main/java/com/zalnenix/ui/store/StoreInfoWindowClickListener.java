/*
 * Handles a tap on a store's info window in MapActivity. It slides the search panel into view if
 * it is hidden, selects driving mode, puts the tapped marker's title on the end button and closes
 * the window. StoreMarkerClickListener creates one per tapped marker and reaches the activity
 * through owner.
 */
package com.zalnenix.ui.store;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zalnenix.R;
import com.baidu.mapapi.map.InfoWindow.OnInfoWindowClickListener;
import com.baidu.mapapi.map.Marker;

class StoreInfoWindowClickListener implements OnInfoWindowClickListener {

    final StoreMarkerClickListener owner;
    final Marker marker;

    StoreInfoWindowClickListener(StoreMarkerClickListener storeMarkerClickListener, Marker marker) {
        this.owner = storeMarkerClickListener;
        this.marker = marker;
    }

    @Override
    public void onInfoWindowClick() {
        // The enter animation runs only when the panel is hidden, so a repeat tap never
        // re-animates a visible panel.
        if (!owner.activity.searchLayout.isShown()) {
            Animation animation = AnimationUtils.loadAnimation(owner.activity.context,
                    R.anim.enterm);
            owner.activity.searchLayout.setAnimation(animation);
            owner.activity.searchLayout.setVisibility(View.VISIBLE);
        }
        owner.activity.carRadio.setChecked(true);
        owner.activity.endButton.setText(marker.getTitle());
        owner.activity.baiduMap.hideInfoWindow();
    }
}
