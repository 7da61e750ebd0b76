/*
 * Reads payment results for OrderConfirm on the looper thread this handler was created on. A
 * what-1 message carries the raw result string, the shape AlipayPayTask posts. PayResult splits
 * that string, the result and status are logged, AppConfig.payResultReturned is set, a toast is
 * chosen by status, and the activity finishes. A what-2 message toasts msg.obj, and other codes
 * are ignored.
 */
package com.zalnenix.ui.shop;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalnenix.alipay.PayResult;
import com.zalnenix.config.AppConfig;
import com.zalnenix.util.CommonUtils;

class AlipayResultHandler extends Handler {

    final OrderConfirm confirm;

    AlipayResultHandler(OrderConfirm confirm) {
        this.confirm = confirm;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // msg.obj is cast to String, so a what-1 message carrying any other object throws
                // ClassCastException here.
                PayResult payResult = new PayResult((String) msg.obj);
                String resultInfo = payResult.getResult();
                CommonUtils.showLogs(resultInfo);
                String resultStatus = payResult.getResultStatus();

                CommonUtils.showLogs(resultStatus);

                // Set for every status, including cancel and network error, before any toast is
                // shown.
                AppConfig.payResultReturned = true;

                // resultStatus 为“9000”代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    CommonUtils.getMyToast(confirm.context, "支付成功");
                } else {
                    // “8000”代表支付结果确认中
                    if (TextUtils.equals(resultStatus, "8000") ) {
                        CommonUtils.getMyToast(confirm.context, "支付结果确认中");
                    } else if (TextUtils.equals(resultStatus, "4000") ){
                        CommonUtils.getMyToast(confirm.context, "支付失败");
                    } else if (TextUtils.equals(resultStatus, "6001") ){
                        CommonUtils.getMyToast(confirm.context, "用户中途取消");
                    } else if (TextUtils.equals(resultStatus, "6002") ){
                        CommonUtils.getMyToast(confirm.context, "网络连接出错");
                    } else {
                        CommonUtils.getMyToast(confirm.context, "支付失败");
                    }
                }

                // Runs after every what-1 message, so even a cancelled payment closes the
                // confirmation page.
                confirm.finish();
                break;
            }
            case 2: {
                CommonUtils.getMyToast(confirm.context, "检查结果为：" + msg.obj);
                break;
            }
            default:
                break;
        }
    }
}
