/*
 * First step of password recovery: the user enters a phone number and taps send, which starts a
 * countdown and sends an AccountTask with type 0 and the action "fgetpassword" to request a code.
 * Tapping next sends the phone number and the typed code with type 16386. Both tasks report back
 * through onPreExecute and onPostExecute, which show and cancel the inherited progress dialog and
 * read RstBoot and RstMsg from the JSON reply. A successful check passes the returned "Results"
 * value to FindPwd2 as the "userid" extra and closes this screen, and onStop stops the countdown.
 */
package com.zalnenix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.callback.AsyncCallback;
import com.zalnenix.net.AccountTask;
import com.zalnenix.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码第一步
 *
 * 该类负责找回密码第一步操作，以手机号为凭证进行用户信息验证，发送手机号到服务端获取验证码
 */
public class FindPwd extends ChildActivity implements View.OnClickListener, AsyncCallback {

    /**
     * The activity itself, used as the Context for tasks and toasts.
     */
    private Context context = this;

    // 发送验证码
    LinearLayout timerLayout;
    // 倒计时显示
    TextView timerText;
    // 点击发送验证码
    Button sendButton;
    // 提交按钮
    private Button nextButton;
    // 手机号码输入框
    private EditText phoneInput;
    // 验证码输入框
    private EditText codeInput;
    // 倒计时计时器
    private FindPwdTimer countDown;
    // 手机号码
    private String phoneNum = "";
    // 验证码
    private String valCode = "";

    // 绑定页面控件
    private void bindViews() {
        timerLayout = (LinearLayout) findViewById(R.id.layout_timer);
        timerText = (TextView) findViewById(R.id.txt_timer);
        nextButton = (Button) findViewById(R.id.btn_next);
        phoneInput = (EditText) findViewById(R.id.txt_phonenum);
        codeInput = (EditText) findViewById(R.id.txt_valcode);
        sendButton = (Button) findViewById(R.id.txt_send);
        sendButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    // 倒计时61秒
    private void startCountDown() {
        // 每秒回调一次
        countDown = new FindPwdTimer(this, 61000L, 1000L);
        countDown.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 发送验证码
            case R.id.txt_send:
                // The text is not trimmed, so an input of only spaces counts as non-empty and is
                // sent.
                phoneNum = phoneInput.getText().toString();
                if (!"".equals(phoneNum)) {
                    sendButton.setBackgroundResource(R.drawable.btn_red_press);
                    sendButton.setText("再发一次");
                    // The button is made unclickable once a code request starts, so another
                    // request cannot be sent from it while the countdown runs.
                    sendButton.setClickable(false);
                    timerLayout.setVisibility(View.VISIBLE);
                    startCountDown();

                    // Task type 0 routes the reply to the code-request branch of onPostExecute.
                    new AccountTask(context, this, 0).execute(phoneNum, "fgetpassword");
                } else {
                    CommonUtils.getMyToast(context, "请先输入您的手机号");
                    break;
                }
                break;

            // 下一步按钮
            case R.id.btn_next:
                // 获取界面输入的值
                phoneNum = phoneInput.getText().toString();
                valCode = codeInput.getText().toString();

                // 如果输入框有一个值为空，提示错误并中断处理程序
                if (!"".equals(phoneNum) && !"".equals(valCode)) {
                    // Task type 16386 routes the reply to the verification branch, which moves on
                    // to step two.
                    new AccountTask(context, this, 16386).execute(phoneNum, valCode);
                } else {
                    CommonUtils.getMyToast(context, "信息不完整哦");
                    break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findpwd);
        initTitleBar(R.string.findpwd);
        showTitle(false, true, false, false, false);
        bindViews();

    }

    @Override
    public void onPostExecute(int taskType, String result) {
        // progressDialog comes from the parent class and may be null, so each use is guarded.
        if (progressDialog != null) {
            progressDialog.cancel();
        }

        CommonUtils.showLogs(result);
        // An empty reply is dropped silently, with no toast.
        if (!"".equals(result)) {
            try {
                JSONObject json = null;
                Intent intent = null;

                // taskType is the value given to AccountTask in onClick, and any other value does
                // nothing.
                switch (taskType) {
                    // 获取验证码请求
                    case 0:
                        json = new JSONObject(result);
                        String rstboot = json.getString("RstBoot");
                        // Only the exact value "成功" counts as success. Any other value shows the
                        // server's RstMsg as a toast.
                        if ("成功".equals(rstboot)) {
                            CommonUtils.getMyToast(context, "验证码发送中...");
                        } else {
                            String rstmsg = json.getString("RstMsg");
                            CommonUtils.getMyToast(context, rstmsg);
                        }
                        break;

                    // 检验验证码请求
                    case 16386:
                        json = new JSONObject(result);
                        // 请求状态
                        String rstboot2 = json.getString("RstBoot");
                        if ("成功".equals(rstboot2)) {
                            // 获取用户id
                            String resultsid = json.getString("Results");
                            // 携带信息跳转到下一屏
                            intent = new Intent(this, FindPwd2.class);
                            // FindPwd2 reads this value back under the same "userid" key.
                            intent.putExtra("userid", resultsid);
                            startActivity(intent);
                            // Finishing here means the back key from step two does not return to
                            // this screen.
                            finish();
                        } else {
                            String rstmsg2 = json.getString("RstMsg");
                            CommonUtils.getMyToast(context, rstmsg2);
                        }
                        break;
                }
            } catch (JSONException e) {
                // Malformed JSON or a missing RstBoot, RstMsg or Results key ends here with a
                // generic toast.
                CommonUtils.getMyToast(context, "系统维护中...");
            }
        }
    }

    @Override
    public void onPreExecute(int taskType) {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void onProgressUpdate(int taskType, int value) {
    }

    // 销毁倒计时, 按钮恢复可用
    @Override
    protected void onStop() {
        super.onStop();
        // The null check covers a stop before any code was sent. onFinish is called explicitly
        // after cancel, so the timer's end-of-countdown handling also runs when the screen stops.
        if (countDown != null) {
            countDown.cancel();
            countDown.onFinish();
            countDown = null;
        }
    }
}
