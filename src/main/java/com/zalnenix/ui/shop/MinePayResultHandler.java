/*
 * Reads payment results for OrderConfirmMine on the looper thread this handler was created on. A
 * what-1 message carries the raw result string, the shape AlipayMinePayTask posts. PayResult
 * splits that string, AppConfig.payResultReturned is set, a toast is chosen by resultStatus, and
 * the activity finishes. A what-2 message toasts msg.obj, and other codes are ignored.
 */
package com.zalnenix.ui.shop;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalnenix.alipay.PayResult;
import com.zalnenix.config.AppConfig;
import com.zalnenix.util.CommonUtils;

class MinePayResultHandler extends Handler {

    final OrderConfirmMine mine;

    MinePayResultHandler(OrderConfirmMine mine) {
        this.mine = mine;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                PayResult payResult = new PayResult((String) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();

                // Set for every status before any toast is shown, cancelled and failed payments
                // included.
                AppConfig.payResultReturned = true;

                // resultStatus 为“9000”代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    CommonUtils.getMyToast(mine.context, "支付成功");
                } else {
                    // “8000”代表支付结果确认中
                    if (TextUtils.equals(resultStatus, "8000") ) {
                        CommonUtils.getMyToast(mine.context, "支付结果确认中");
                    } else if (TextUtils.equals(resultStatus, "4000") ){
                        CommonUtils.getMyToast(mine.context, "支付失败");
                    } else if (TextUtils.equals(resultStatus, "6001") ){
                        CommonUtils.getMyToast(mine.context, "用户中途取消");
                    } else if (TextUtils.equals(resultStatus, "6002") ){
                        CommonUtils.getMyToast(mine.context, "网络连接出错");
                    } else {
                        CommonUtils.getMyToast(mine.context, "支付失败");
                    }
                }

                // Finishing happens for every what-1 message, whether the payment succeeded,
                // failed or was cancelled.
                mine.finish();
                break;
            }
            case 2: {
                CommonUtils.getMyToast(mine.context, "检查结果为：" + msg.obj);
                break;
            }
            default:
                break;
        }
    }
}
