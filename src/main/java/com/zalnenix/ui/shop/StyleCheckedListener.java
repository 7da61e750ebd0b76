package com.zalnenix.ui.shop;

import android.widget.CompoundButton;

/**
 * When a style button becomes checked, copies that style's price, code, discount and stock from
 * info.proStyles into StoreGoodsInfo and its views. The button's tag must hold an Integer index
 * into proStyles. stylePrice and styleCode feed the add-to-cart request; inventory and stockLimit
 * bound the quantity stepper.
 */
class StyleCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final StoreGoodsInfo info;

	StyleCheckedListener(StoreGoodsInfo info) {
		this.info = info;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			int index = (Integer) buttonView.getTag();
			if (info.proStyles != null && info.proStyles.size() > 0) {
				info.stylePrice = info.proStyles.get(index).getNewprice();
				info.styleCode = info.proStyles.get(index).getStylenumber();
				info.discountView.setText(info.proStyles.get(index).getDiscount()
						+ "折");
				info.discountToView.setText(info.proStyles.get(index)
						.getDiscount() + "折");
				info.newPriceView.setText("¥"
						+ info.proStyles.get(index).getNewprice());
				info.oldPriceView.setText("¥"
						+ info.proStyles.get(index).getOriginalprice());
				info.stockNumView.setText("库存 "
						+ info.proStyles.get(index).getInventory());
				info.inventory = Integer.parseInt(info.proStyles.get(index)
						.getInventory());
				// Example: maximum 2 with inventory 10 gives stockLimit 2; maximum 0 leaves
				// stockLimit at 10.
				if (info.maximum > 0) {
					info.stockLimit = info.maximum;
				} else {
					info.stockLimit = Integer.parseInt(info.proStyles.get(
							index).getInventory());
				}
			}

		}
	}
}
