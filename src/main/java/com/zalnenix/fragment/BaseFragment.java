/*
 * Gives fragments a shared set of helpers, all created in onActivityCreated: a progress dialog, a
 * list footer with a loading part and an all-loaded part, a Gson instance, a user preference store
 * and image display options. Subclasses must call super.onActivityCreated before touching any of
 * them, since each field is null until then. Footer helpers switch either the whole footer or only
 * its all-loaded part, and isLogin reads the stored user id.
 */
package com.zalnenix.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalnenix.R;
import com.zalnenix.config.UserPrefs;
import com.zalnenix.view.MyProgressDialog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.HashMap;

/**
 * 基类fragment
 *
 */
public class BaseFragment extends Fragment {
    protected boolean needsRefresh = true;
    public MyProgressDialog progressDialog;
    public Gson gson;
    protected UserPrefs userStore;
    protected DisplayImageOptions displayOptions;
    /**
     * Public and inflated with no parent, so a subclass can attach it to its own ListView as a
     * footer.
     */
    public View footerView;
    private LinearLayout loadingLayout;
    private LinearLayout allLoadedLayout;

    /**
     * 初始化底部信息
     */
    private void initFooterView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.pullfooterview, null);
        loadingLayout = (LinearLayout) footerView.findViewById(R.id.layout_loading);
        allLoadedLayout = (LinearLayout) footerView.findViewById(R.id.layout_all);
    }

    /**
     * 初始化图片显示玄素
     */
    private void initDisplayOptions() {
        // One placeholder drawable covers loading, empty uri and failure; images are cached in
        // memory and on disk. RGB_565 uses 2 bytes per pixel instead of 4, so a 100 by 100 bitmap
        // takes 20,000 bytes rather than 40,000.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.tempimage2).showImageForEmptyUri(R.drawable.tempimage2).showImageOnFail(R.drawable.tempimage2).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).build();
    }

    /**
     * 获取用户存储
     */
    private void initUserStore() {
        userStore = new UserPrefs(getActivity());
    }

    /**
     * 对话框配置
     */
    private void initProgressDialog() {
        progressDialog = new MyProgressDialog(getActivity(), R.style.DialogStyle);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void initGson() {
        gson = new Gson();
    }

    /**
     * 显示加载完成
     */
    public void footerViewAll() {
        // Only the inner all-loaded layout changes, so a footer hidden by hideFooterView stays
        // hidden.
        allLoadedLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示正在加载
     */
    public void footerViewLoad() {
        // Hides the all-loaded layout; loadingLayout keeps its current visibility.
        allLoadedLayout.setVisibility(View.GONE);
    }

    /**
     * 隐藏底部
     */
    public void hideFooterView() {
        footerView.setVisibility(View.GONE);
    }

    /**
     * 显示底载
     */
    public void showFooterView() {
        footerView.setVisibility(View.VISIBLE);
    }

    /**
     * 检测是否登录
     */
    public boolean isLogin() {
        // Only an empty userid means logged out; a missing key gives null, and this check counts
        // that as logged in.
        HashMap<String, String> user = userStore.getUserInfo();
        if ("".equals(user.get("userid"))) {
            return false;
        }
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // getActivity is non-null by this point, which the dialog, the inflater and the preference
        // store need.
        super.onActivityCreated(savedInstanceState);
        initProgressDialog();
        initFooterView();
        initGson();
        initUserStore();
        initDisplayOptions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base Fragment supplies no view here; subclasses return their own layout.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
