/*
 * Runnable that hands payInfo to the Alipay SDK PayTask for OrderConfirmMine and, once pay returns
 * its result string, posts that string to mine.handler in a message with what 1.
 */
package com.zalnenix.ui.shop;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayMinePayTask implements Runnable {

    final OrderConfirmMine mine;
    final String payInfo;

    AlipayMinePayTask(OrderConfirmMine mine, String payInfo) {
        this.mine = mine;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(mine);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(payInfo);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        mine.handler.sendMessage(msg);
    }
}
