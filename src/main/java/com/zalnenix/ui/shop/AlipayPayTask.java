/*
 * Runnable that hands payInfo to the Alipay SDK PayTask for OrderConfirm and, once pay returns its
 * result string, posts that string to confirm.handler in a message with what 1.
 */
package com.zalnenix.ui.shop;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayTask implements Runnable {

    final OrderConfirm confirm;
    final String payInfo;

    AlipayPayTask(OrderConfirm confirm, String payInfo) {
        this.confirm = confirm;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(confirm);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(payInfo);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        confirm.handler.sendMessage(msg);
    }
}
