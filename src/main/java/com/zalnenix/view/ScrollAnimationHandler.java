/*
 * Advances an automatic slide by 8.5 per message: AUTO_UP moves mMoveLen toward -mViewHeight and
 * settles on view 1, AUTO_DOWN moves it back to 0 and settles on view 0, and a relayout then shows
 * the new offset.
 */
package com.zalnenix.view;

import android.os.Handler;
import android.os.Message;

class ScrollAnimationHandler extends Handler {
	final ScrollViewContainer container;
	
	ScrollAnimationHandler(ScrollViewContainer container) {
		this.container = container;
	}

	@Override
	public void handleMessage(Message msg) {
		if (container.mMoveLen != 0) {
			if(container.state == ScrollViewContainer.AUTO_UP){//向上滚动
				container.mMoveLen -= 8.5F;
				// 滚动距离达到或超过视图高度
				if (container.mMoveLen <= (-container.mViewHeight)) {
					// Clamping stops overshoot, e.g. with height 100, -97.5 steps to -106 and is
					// reset to -100.
					container.mMoveLen = -container.mViewHeight;
					// 设置为正常操作状态
					container.state = ScrollViewContainer.DONE;
					// 设置当前view的索引为1
					container.mCurrentViewIndex = 1;
				}
			}else if(container.state == ScrollViewContainer.AUTO_DOWN){//向下滚动
				container.mMoveLen += 8.5F;
				// 回到顶部
				if (container.mMoveLen >= 0) {
					container.mMoveLen = 0;
					// 设置为正常操作状态
					container.state = ScrollViewContainer.DONE;
					// 设置当前view的索引为0
					container.mCurrentViewIndex = 0;
				}
			}else{
				//其他状态下取消计时器
				container.mTimer.cancel();
			}
		}
		// 重新布局，实现效果
		container.requestLayout();
	}
}
