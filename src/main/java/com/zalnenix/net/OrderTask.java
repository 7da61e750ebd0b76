/*
 * Builds and sends order, address, account and coupon requests in the background: the
 * constructor's taskType picks a case in doRequest, which adds that request's fields to the global
 * parameter map, posts them with HttpUtil.doPost and returns the response body. The result reaches
 * the AsyncCallback on the UI thread together with the taskType, and onPreExecute signals the same
 * callback before the request starts. Most cases attach the logged-in user from
 * AppConfig.cachedUserId instead of taking it as an argument.
 */
package com.zalnenix.net;

import android.content.Context;
import android.os.AsyncTask;

import com.zalnenix.callback.AsyncCallback;
import com.zalnenix.config.AppConfig;
import com.zalnenix.http.HttpUtil;
import com.zalnenix.util.CommonUtils;

import java.io.IOException;
import java.util.Map;

public class OrderTask extends AsyncTask<String, Integer, String> {

    /**
     * 请求链接
     */
    private String url = "";
    /**
     * 响应结果
     */
    private String result = "";
    /**
     * 请求参数
     */
    private Map<String, String> params = null;
    /**
     * 回调接口
     */
    private AsyncCallback callback;
    /**
     * 任务类型
     */
    private int taskType;
    /**
     * 用于接收传入的Activity的引用
     */
    private Context context;

    /**
     * 支持传入Activity和回调接口的构造方法
     */
    public OrderTask(Context context, AsyncCallback callback, int taskType) {
        super();
        this.context = context;
        this.callback = callback;
        this.taskType = taskType;
    }

    /**
     * 执行请求并获取结果
     */
    protected String doRequest(String... params) {
        // Positions in params are fixed per case: adding an address needs eight strings (0 to 7),
        // editing one needs nine, the last being the address id.
        this.params = CommonUtils.getGlobalParams();
        switch (taskType) {
            case 4120:// 获取账户信息
                this.params.put("userid", AppConfig.cachedUserId);
                url = "http://api.shop.example/User!getAccount.html";
                break;

            case 4144:// 获取支付信息
                this.params.put("ordercode", params[0]);
                this.params.put("userid", AppConfig.cachedUserId);
                // pay is taken from the caller here, unlike order placement in ShopTask, which
                // fixes it per case.
                this.params.put("pay", params[1]);
                url = "http://api.shop.example/order!getPayInfo.html";
                break;
            case 4133:// 查询物流
                this.params.put("ordercode", params[0]);
                url = "http://api.shop.example/Order!logistics.html";
                break;

            case 4105://获取订单列表
                this.params.put("selecttype", params[0]);
                this.params.put("userid", AppConfig.cachedUserId);
                this.params.put("page", params[1]);
                // Page size is fixed at eight; params[0] is the selection type and params[1] the
                // page.
                this.params.put("rows", "8");
                url = "http://api.shop.example/user!order.html";
                break;
            case 4117:// 添加地址
                this.params.put("recip_provice", params[0]);
                this.params.put("recip_city", params[1]);
                this.params.put("recip_area", params[2]);
                this.params.put("recipients", params[3]);
                this.params.put("recipientsphone", params[4]);
                this.params.put("postcode", params[5]);
                this.params.put("detailedaddress", params[6]);
                this.params.put("isdefault", params[7]);
                this.params.put("userid", AppConfig.cachedUserId);
                // Adding and editing (case 4128) share this endpoint and differ only in that
                // editing also sends an id.
                url = "http://api.shop.example/Recipientsaddress!Saverecipientsaddress.html";

                break;
            case 4113:// 获取地址
                this.params.put("userid", AppConfig.cachedUserId);
                url = "http://api.shop.example/Recipientsaddress!Getrecipientadress.html";
                break;
            case 16385:// 申请退换货
                // Only the global fields are sent; no order code or reason is added in this case.
                url = "http://api.shop.example/Order!returnOrder.html";
                break;
            case 16388:// 修改账户信息
                this.params.put("usernickname", params[0]);
                // The birthday goes as three separate fields in params[1] to params[3], followed
                // by the sex in params[4].
                this.params.put("year", params[1]);
                this.params.put("month", params[2]);
                this.params.put("day", params[3]);
                this.params.put("babysex", params[4]);
                this.params.put("userid", AppConfig.cachedUserId);
                url = "http://api.shop.example/User!editAccount.html";
                break;

            case 4131://获取退换货记录
                this.params.put("userid", AppConfig.cachedUserId);
                // Unlike the order list, this case sends no rows value.
                this.params.put("page", params[0]);
                url = "http://api.shop.example/User!returnsExchanges.html";
                break;

            case 4119://获取赏评
                this.params.put("page", params[0]);
                this.params.put("userid", AppConfig.cachedUserId);
                url = "http://api.shop.example/User!getcommentorder.html";
                break;
            case 4128://修改地址
                this.params.put("userid", AppConfig.cachedUserId);
                this.params.put("recip_provice", params[0]);
                this.params.put("recip_city", params[1]);
                this.params.put("recip_area", params[2]);
                this.params.put("recipients", params[3]);
                this.params.put("recipientsphone", params[4]);
                this.params.put("postcode", params[5]);
                this.params.put("detailedaddress", params[6]);
                this.params.put("isdefault", params[7]);
                this.params.put("id", params[8]);
                url = "http://api.shop.example/Recipientsaddress!Saverecipientsaddress.html";
                break;
            case 4129:// 删除地址
                this.params.put("userid", AppConfig.cachedUserId);
                this.params.put("id", params[0]);
                url = "http://api.shop.example/Recipientsaddress!Delrecipientsaddress.html";
                break;
            case 16402:// 去获取返利券
                this.params.put("userid", AppConfig.cachedUserId);
                this.params.put("amount", params[0]);
                this.params.put("goodscode", params[1]);
                this.params.put("type", params[2]);
                // The assembled fields, including the user id, are written to the log before
                // sending.
                CommonUtils.showLogs(this.params.toString());
                url = "http://api.shop.example/Vouchers!index.html";
                break;
            case 16403://兑换返利券
                this.params.put("userid", AppConfig.cachedUserId);
                this.params.put("vcode", params[0]);
                this.params.put("useraccount", params[1]);
                url = "http://api.shop.example/Vouchers!Voucher.html";
                CommonUtils.showLogs(this.params.toString());
                break;
            case 16387://忘记密码-重置密码
                // Although it shares taskType 16387 with the reset in AccountTask, this case uses
                // a different endpoint and sends old password, new password, phone and
                // verification code in that order.
                url = "http://api.shop.example/Login!forget_password1.html";
                this.params.put("opassword", params[0]);
                this.params.put("password", params[1]);
                this.params.put("telphone", params[2]);
                this.params.put("vcode", params[3]);
                break;
            // taskType 1 cancels an order; the value is unique only within this class, since
            // EncyclopediaTask uses 1 for a different request.
            case 1:// 取消订单
                this.params.put("ordercode", params[0]);
                this.params.put("bake", "unset");
                url = "http://api.shop.example/Order!unsetOrder.html";
                break;
        }

        try {
            // Any IOException from the post becomes an empty string, which the callback then
            // receives as the result.
            result = HttpUtil.doPost(url, this.params, "UTF-8");
        } catch (IOException e) {
            result = "";
        }
        return result;
    }

    @Override
    protected String doInBackground(String... params) {
        return doRequest(params);
    }

    /**
     * 分发结果
     */
    protected void deliverResult(String result) {
        super.onPostExecute(result);
        // A null callback is allowed; the result is then dropped.
        if (callback != null) callback.onPostExecute(taskType, result);
    }

    @Override
    protected void onPostExecute(String result) {
        deliverResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (callback != null) callback.onPreExecute(taskType);
    }

    @Override
    protected void onCancelled() {
        // AsyncTask skips onPostExecute after cancellation, so a cancelled task never reports a
        // result to the callback.
        super.onCancelled();
    }

}
