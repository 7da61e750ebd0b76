/*
 * Second step of password recovery: it takes the user id passed in by step one and checks that the
 * two new-password fields are both filled and equal. It then sends the id and the password with
 * task type 16387. On a "成功" reply it opens FindPwdSuccess and closes itself, and otherwise it
 * shows the server's RstMsg.
 */
package com.zalnenix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalnenix.R;
import com.zalnenix.callback.AsyncCallback;
import com.zalnenix.net.AccountTask;
import com.zalnenix.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码第二步
 * 
 * 该类负责找回密码第二步操作，提交新密码进行密码更新操作
 * 
 */
public class FindPwd2 extends ChildActivity implements View.OnClickListener,
        AsyncCallback {

    private Context context = this;
    // 提交按钮
    private Button confirmButton;
    // 新密码输入框
    private EditText pwdInput;
    // 重复密码输入框
    private EditText confirmInput;
    // 用户id
    private String userId = "";
    // 新密码
    private String newPwd = "";
    // 重复新密码
    private String confirmPwd = "";

    // 获取上一页的信息
    private void loadUserId() {
        Intent intent = getIntent();
        // The value may be null if the extra is absent, and it is passed on to the task unchanged.
        userId = intent.getStringExtra("userid");
    }

    // 绑定页面组件
    private void bindViews() {
        confirmButton = (Button) findViewById(R.id.btn_ok);
        pwdInput = (EditText) findViewById(R.id.txt_newpwd);
        confirmInput = (EditText) findViewById(R.id.txt_newpwd_confirm);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 确定按钮
            case R.id.btn_ok:
                // 获取页面输入信息
                newPwd = pwdInput.getText().toString().trim();
                confirmPwd = confirmInput.getText().toString().trim();

                if (!"".equals(newPwd) && !"".equals(confirmPwd)) {
                    if (newPwd.equals(confirmPwd)) {
                        // Only confirmPwd is sent. At this point it equals newPwd.
                        new AccountTask(context, this, 16387).execute(userId,
                                confirmPwd);
                    } else {
                        CommonUtils.getMyToast(context, "两次密码不一致");
                    }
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
        setContentView(R.layout.findpwd2);
        initTitleBar(R.string.findpwd);
        showTitle(false, false, false, false, false);
        bindViews();
        loadUserId();
    }

    @Override
    public void onPostExecute(int taskType, String result) {
        if (progressDialog != null) {
            progressDialog.cancel();
        }

        CommonUtils.showLogs(result);
        // An empty reply is ignored silently.
        if (!"".equals(result)) {
            try {
                // This screen starts only one kind of task, so taskType is not checked.
                JSONObject json = new JSONObject(result);
                String rstboot = json.getString("RstBoot");
                // 密码修改成功
                if ("成功".equals(rstboot)) {
                    Intent intent = new Intent(this, FindPwdSuccess.class);
                    startActivity(intent);
                    finish();
                } else {
                    String rstmsg = json.getString("RstMsg");
                    CommonUtils.getMyToast(context, rstmsg);
                }
            } catch (JSONException e) {
                // A malformed reply or a missing key shows the generic maintenance toast.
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

}
