/*
 * Screen shown when there is no network. netCheck tests connectivity again; if it is available it
 * opens MainActivity and closes itself, and otherwise it shows a toast.
 */
package com.zalnenix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalnenix.R;
import com.zalnenix.util.CommonUtils;

/**
 * 无网络连接页面
 * 
 */
public class NoNetWork extends ChildActivity {

    // 上下文
    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nonetwork);
    }

    // 点击检测网络连接状态
    public void netCheck(View v) {
        // 判定当前网络是否可用
        if (CommonUtils.checknetstate(context)) {
            // Finishing removes this screen, so back from MainActivity does not return here.
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            CommonUtils.getMyToast(context, "请检查您的网络连接");
        }
    }

}
