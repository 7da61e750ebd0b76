/*
 * AsyncTask that requests a WeChat Pay prepay order for OrderConfirm. onPreExecute shows the
 * activity's progress dialog on the UI thread. doInBackground delegates to requestPrepay, which
 * builds the request body from wxInfo, posts it to the unified-order URL and decodes the XML reply
 * into a map. onPostExecute hands that map to onPrepayReceived back on the UI thread.
 */
package com.zalnenix.ui.shop;

import android.os.AsyncTask;

import com.zalnenix.pojo.WXInfo;
import com.zalnenix.wxpay.WXPayUtil;
import com.zalnenix.wxpay.WxHttpClient;

import java.util.Map;

class WxPrepayTask extends AsyncTask<Void, Void, Map<String, String>> {
    WXInfo wxInfo;

    final OrderConfirm confirm;
    public WxPrepayTask(OrderConfirm confirm, WXInfo wxinfo){
        super();
        this.confirm = confirm;
        this.wxInfo = wxinfo;
    }

    /**
     * Runs on the background thread. Any exception is printed and null is returned, which
     * onPrepayReceived treats the same as an empty reply.
     */
    protected Map<String, String> requestPrepay(Void... params) {
        String url = String.format("https://api.mch.weixin.qq.com/pay/unifiedorder");

        Map<String, String> xml = null;
        try {
            // genProductArgs turns wxInfo into the request body that is posted.
            String entity = WXPayUtil.genProductArgs( wxInfo );

            byte[] buf = WxHttpClient.httpPost(url, entity);
            // The reply bytes are turned into text with the platform default charset before XML
            // decoding.
            String content = new String(buf);
            xml = WXPayUtil.decodeXml(content);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return  xml;
    }

    protected void onPrepayReceived(Map<String,String> result) {
        // The map is stored on confirm before sendWeChatPay is called, whether or not it is
        // usable.
        confirm.prepayResult = result;
        // Null and empty maps both take the else branch.
        if(confirm.prepayResult != null && confirm.prepayResult.size() > 0) {
            confirm.sendWeChatPay();
        } else {
            // The dialog shown in onPreExecute is cancelled first, then showSoldOutDialog is
            // called.
            if (confirm.progressDialog != null) {
                confirm.progressDialog.cancel();
            }
             confirm.showSoldOutDialog();
        }
    }

    @Override
    protected Map<String, String> doInBackground(Void... params) {
        return requestPrepay(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Map<String, String> result) {
        onPrepayReceived(result);
    }

    @Override
    protected void onPreExecute() {
        if (confirm.progressDialog != null) {
            confirm.progressDialog.setMessage("正在生成预支付订单...");
            confirm.progressDialog.show();
        }
    }
}
