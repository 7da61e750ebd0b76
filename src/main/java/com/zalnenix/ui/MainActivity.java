/*
 * Main screen with a five-tab bottom bar. Each tab's fragment is created lazily on first selection
 * and added to R.id.content under its TAB_TAGS tag, and after that it is only hidden and shown.
 * The selected index is kept in instance state under "PREV_SELINDEX". After recreation, fragments
 * are found again by tag and reused rather than added twice. On a first run a welcome dialog is
 * shown; otherwise a version check runs once per process over Wi-Fi, and its reply may start
 * AppUpdater. Pressing back twice within two seconds ends the process.
 */
package com.zalnenix.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.app.AppContext;
import com.zalnenix.callback.AsyncCallback;
import com.zalnenix.config.AppConfig;
import com.zalnenix.fragment.BaikeFragment;
import com.zalnenix.fragment.MineFragment;
import com.zalnenix.fragment.SecKillFragment;
import com.zalnenix.fragment.ShopFragment;
import com.zalnenix.fragment.StoreFragment;
import com.zalnenix.net.AccountTask;
import com.zalnenix.util.AppUpdater;
import com.zalnenix.util.CommonUtils;
import com.zalnenix.util.NetworkUtils;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class MainActivity extends BaseActivity implements View.OnClickListener,
        AsyncCallback {

    /**
     * Indexed by tab number. setTabSelection adds with TAB_TAGS[index] and restoreFragments looks
     * up the same tags, so the order must stay 0 SecKill, 1 Shop, 2 Baike, 3 Store, 4 Mine.
     */
    private static final String[] TAB_TAGS = { "spec", "shop", "baike", "store",
            "mine" };

    // 特卖画面的Fragment对象
    private SecKillFragment specialFragment;
    // 百科画面的Fragment对象
    private BaikeFragment baikeFragment;
    // 美店画面的Fragment对象
    private ShopFragment shopFragment;
    // 活动画面的Fragment对象
    private StoreFragment storeFragment;
    // 个人中心画面的Fragment对象
    private MineFragment mineFragment;

    // 点击切换特卖，百科，美店，活动，我的画面的布局
    private View specialSellLayout;
    private View encyclopediaLayout;
    private View storeLayout;
    private View mineLayout;
    private View activeLayout;

    private ImageView specialSellImage;
    private ImageView encyclopediaImage;
    private ImageView storeImage;
    private ImageView mineImage;
    private ImageView activeImage;

    private TextView specialText;
    private TextView encyclopediaText;
    private TextView storeText;
    private TextView mineText;
    private TextView activeText;

    // 返回的时间
    private long lastBackTime = 0;
    // Fragment管理者
    private FragmentManager fragmentManager;
    private HashMap<String, String> extras = null;

    /**
     * The tab requested through the "page" extra, which defaults to selectedIndex.
     */
    private int pageIndex = 0;
    /**
     * The currently selected tab, 0 to 4, saved and restored across recreation.
     */
    private int selectedIndex = 0;

    private Context context = this;

    // 欢迎页相关
    Dialog welcomeDialog;
    private View welcomeView;
    private ImageView welcomeButton;

    // 检测APP版本信息
    final void checkVersion() {

        // The check runs only on a Wi-Fi connection. On other networks no request is made.
        boolean netState = NetworkUtils.haveWifiConnection(this);
        if (netState) {
            // Task type 39321. onPostExecute does not check the type, since this is the only task
            // started here.
            AccountTask task = new AccountTask(context, this, 39321);
            task.execute();
        }

    }

    /**
     * 恢复已保存的选中下标和Fragment
     * 
     * @param savedInstanceState
     */
    private void restoreFragments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The restored tab takes priority. With "page" removed, selectInitialTab falls back to
            // it: launched with page=2, switched to tab 4, then recreated, tab 4 is shown.
            selectedIndex = savedInstanceState.getInt("PREV_SELINDEX",
                    selectedIndex);
            // 恢复的tab优先于启动时的page参数
            getIntent().removeExtra("page");
            // The FragmentManager re-attaches the old fragments itself, so keeping references to
            // them lets setTabSelection show them instead of adding duplicates.
            specialFragment = (SecKillFragment) fragmentManager
                    .findFragmentByTag(TAB_TAGS[0]);
            baikeFragment = (BaikeFragment) fragmentManager
                    .findFragmentByTag(TAB_TAGS[2]);
            shopFragment = (ShopFragment) fragmentManager
                    .findFragmentByTag(TAB_TAGS[1]);
            mineFragment = (MineFragment) fragmentManager
                    .findFragmentByTag(TAB_TAGS[4]);
            storeFragment = (StoreFragment) fragmentManager
                    .findFragmentByTag(TAB_TAGS[3]);
        }

    }

    /**
     * 隐藏所有Fragment
     * 
     * @param transaction
     *            用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Fragments are created only when their tab is first chosen, so any of them may still be
        // null.
        if (specialFragment != null) {
            transaction.hide(specialFragment);
        }
        if (baikeFragment != null) {
            transaction.hide(baikeFragment);
        }
        if (shopFragment != null) {
            transaction.hide(shopFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
        if (storeFragment != null) {
            transaction.hide(storeFragment);
        }
    }

    private void selectInitialTab() {
        Intent intent = this.getIntent();
        if (intent != null) {
            // With no extra, the current selectedIndex is used, which is 0 on a fresh start.
            pageIndex = intent.getIntExtra("page", selectedIndex);
            setTabSelection(pageIndex);
        }
    }

    /**
     * 实例化欢迎页
     */
    private void showWelcome() {
        welcomeDialog = new Dialog(context, R.style.Transparent);
        // The back key cannot dismiss the dialog, so it stays until the welcome button's listener
        // handles it.
        welcomeDialog.setCancelable(false);
        welcomeView = LayoutInflater.from(context).inflate(
                R.layout.main_welcome, null);
        welcomeButton = (ImageView) welcomeView.findViewById(R.id.wel_btn);
        welcomeButton.setOnClickListener(new NavConfirmListener(this));

        welcomeDialog.setContentView(welcomeView);
    }

    /**
     * 绑定底部导航控件
     */
    private void bindViews() {

        // 特卖，百科，美店，活动，我的布局按钮
        specialSellLayout = findViewById(R.id.specialSellLayout);
        encyclopediaLayout = findViewById(R.id.encyclopediaLayout);
        storeLayout = findViewById(R.id.storeLayout);
        mineLayout = findViewById(R.id.mineLayout);
        activeLayout = findViewById(R.id.activeLayout);
        // 特卖
        specialSellImage = (ImageView) findViewById(R.id.specialsell_image);
        // 百科
        encyclopediaImage = (ImageView) findViewById(R.id.encyclopedia_image);
        // 美店
        storeImage = (ImageView) findViewById(R.id.store_image);
        // 活动
        activeImage = (ImageView) findViewById(R.id.active_image);
        // 我的
        mineImage = (ImageView) findViewById(R.id.mine_image);

        specialText = (TextView) findViewById(R.id.specialsell_text);
        encyclopediaText = (TextView) findViewById(R.id.encyclopedia_text);
        storeText = (TextView) findViewById(R.id.store_text);
        mineText = (TextView) findViewById(R.id.mine_text);
        activeText = (TextView) findViewById(R.id.active_text);

        // All five layouts share this activity as their listener, and onClick maps each view id to
        // a tab index.
        specialSellLayout.setOnClickListener(this);
        encyclopediaLayout.setOnClickListener(this);
        storeLayout.setOnClickListener(this);
        mineLayout.setOnClickListener(this);
        activeLayout.setOnClickListener(this);
    }

    /**
     * setTabSelection calls this first, then highlights only the chosen tab.
     */
    private void resetNavIcons() {
        // 把所有的导航按钮重设为未选中状态
        specialSellImage.setImageResource(R.drawable.nav_temai);
        specialText.setTextColor(getResources().getColor(R.color.gray));
        encyclopediaImage.setImageResource(R.drawable.nav_faxian);
        encyclopediaText.setTextColor(getResources().getColor(R.color.gray));
        storeImage.setImageResource(R.drawable.nav_meidian);
        storeText.setTextColor(getResources().getColor(R.color.gray));
        mineImage.setImageResource(R.drawable.nav_me);
        mineText.setTextColor(getResources().getColor(R.color.gray));
        activeImage.setImageResource(R.drawable.nav_hd);
        activeText.setTextColor(getResources().getColor(R.color.gray));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results returned with RESULT_OK are handled.
        if (resultCode == RESULT_OK) {

            // Request code 8213 returning OK switches to the mine tab.
            if (requestCode == 8213) {
                setTabSelection(4);
            } else {
                // Any other request code goes to the Umeng SSO handler registered for it, if one
                // exists.
                UMSsoHandler ssoHandler = SocializeConfig.getSocializeConfig()
                        .getSsoHandler(requestCode);
                if (null != ssoHandler) {

                    ssoHandler
                            .authorizeCallBack(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.specialSellLayout:
                // 当点击了特卖Tab时，选中第1个Tab
                setTabSelection(0);
                break;
            // storeLayout maps to index 1, which creates ShopFragment. activeLayout maps to index
            // 3, which creates StoreFragment.
            case R.id.storeLayout:
                // 当点击了美店Tab时，选中第2个Tab
                setTabSelection(1);
                break;
            case R.id.encyclopediaLayout:
                // 当点击了百科Tab时，选中第3个Tab
                setTabSelection(2);
                break;
            case R.id.activeLayout:
                // 当点击了活动Tab时，选中第4个Tab
                setTabSelection(3);
                break;
            case R.id.mineLayout:
                // 当点击了我的Tab时，选中第5个Tab
                setTabSelection(4);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 添加Activity到堆栈
        AppContext.getActivityManager().addActivity(this);
        setContentView(R.layout.activity_main);
        bindViews();
        // This must be assigned before restoreFragments and selectInitialTab, which both use it.
        fragmentManager = getSupportFragmentManager();
        restoreFragments(savedInstanceState);
        // 根据Intent选中初始tab
        selectInitialTab();

        // A first run shows the welcome dialog and skips the version check for that launch.
        if (isFirst()) {
            showWelcome();
            welcomeDialog.show();
        } else {
            // The flag is static, so the check runs at most once per process even if this activity
            // is recreated.
            if (!AppConfig.versionChecked) {
                AppConfig.versionChecked = true;
                checkVersion();// 检测版本
            }
        }

    }

    /**
     * 点击两次退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean listened = false;
        // Only the ACTION_DOWN of the back key is consumed. Every other key goes to the parent
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            listened = true;
            // With presses at 0 ms and 1500 ms, the second is within 2000 ms and exits. A second
            // press at 2500 ms shows the toast again and restarts the window.
            if ((System.currentTimeMillis() - lastBackTime) > 2 * 1000) {// 两秒内点击两次退出
                CommonUtils.getMyToast(context, "再按一次退出程序");
                lastBackTime = System.currentTimeMillis();
            } else {
                this.finish();// 移除Activity
                AppContext.getActivityManager().removeAllActivity();
                // All tracked activities are finished first, then the whole process is ended.
                System.exit(0);// 结束进程
            }
        } else {
            listened = super.onKeyDown(keyCode, event);
        }
        return listened;
    }

    @Override
    public void onPostExecute(int taskType, String result) {

        // An empty reply is ignored. No progress dialog is used for the version check.
        if (!"".equals(result)) {

            CommonUtils.showLogs(result);
            // Any failure while parsing the reply is swallowed and nothing is shown.
            try {
                JSONObject json = new JSONObject(result);
                String rstboot = json.getString("RstBoot");

                if ("成功".equals(rstboot)) {
                    // Results holds a JSON string that is parsed a second time. Its "edition" is
                    // read as text and converted to an int.
                    String strres = json.getString("Results");
                    JSONObject results = new JSONObject(strres);
                    int newVersion = Integer.parseInt(results
                            .getString("edition"));
                    // The updater is started only when checkSoftwareVersion returns true for that
                    // edition number.
                    if (CommonUtils.checkSoftwareVersion(this, newVersion)) {
                        String linkurl = results.getString("linkurl");
                        new AppUpdater(this, linkurl).checkUpdateInfo();
                    }
                }
            } catch (Exception e) {
            }
        }

    }

    @Override
    public void onPreExecute(int taskType) {
    }

    @Override
    public void onProgressUpdate(int taskType, int value) {
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // This runs after onCreate, so the tab has already been chosen by then. The value read
        // here is the same one restoreFragments used.
        selectedIndex = savedInstanceState.getInt("PREV_SELINDEX", selectedIndex);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The index is written before super, alongside the fragment state that super saves.
        outState.putInt("PREV_SELINDEX", selectedIndex);
        super.onSaveInstanceState(outState);
    }

    /**
     * 根据传入的index参数来设置选中的tab页。
     * 
     * @param index
     *            每个tab页对应的下标。0特卖,1美店,2百科,3活动,4我的
     */
    public void setTabSelection(int index) {
        // Icons are reset first, then all fragments are hidden in one transaction, and finally one
        // fragment is added or shown and the transaction is committed.
        resetNavIcons();
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        // An index outside 0 to 4 matches no case, so everything stays hidden and gray while the
        // empty transaction still commits.
        switch (index) {
            case 0:
                // 当点击了特卖tab时，改变控件的图片和文字颜色
                initTitleBar(R.string.zalnenix);
                selectedIndex = 0;
                // Tabs 0 to 3 use the same title-bar flags. Tab 4 uses a different set.
                showTitle(true, false, false, true, false);
                specialSellImage.setImageResource(R.drawable.nav_temaion);
                specialText.setTextColor(getResources().getColor(R.color.nav_txt));
                if (specialFragment == null) {
                    // 如果SecKillFragment为空，则创建一个并添加到界面上
                    specialFragment = new SecKillFragment();
                    // The tag is what lets restoreFragments find this fragment after recreation.
                    transaction.add(R.id.content, specialFragment, TAB_TAGS[index]);
                } else {
                    // 如果SecKillFragment不为空，则直接将它显示出来
                    transaction.show(specialFragment);
                }
                break;
            case 1:
                initTitleBar(R.string.store);
                showTitle(true, false, false, true, false);
                selectedIndex = 1;
                storeImage.setImageResource(R.drawable.nav_meidianon);
                storeText.setTextColor(getResources().getColor(R.color.nav_txt));
                if (shopFragment == null) {
                    shopFragment = new ShopFragment();
                    transaction.add(R.id.content, shopFragment, TAB_TAGS[index]);
                } else {
                    // 如果ShopFragment不为空，则直接将它显示出来
                    transaction.show(shopFragment);
                }
                break;
            case 2:
                initTitleBar(R.string.encyclopedia);
                showTitle(true, false, false, true, false);
                selectedIndex = 2;
                encyclopediaImage.setImageResource(R.drawable.nav_faxianon);
                encyclopediaText.setTextColor(getResources().getColor(R.color.nav_txt));
                if (baikeFragment == null) {
                    baikeFragment = new BaikeFragment();
                    transaction.add(R.id.content, baikeFragment, TAB_TAGS[index]);
                } else {
                    // 如果BaikeFragment不为空，则直接将它显示出来
                    transaction.show(baikeFragment);
                }
                break;
            case 3:
                initTitleBar(R.string.active);
                showTitle(true, false, false, true, false);
                selectedIndex = 3;
                activeImage.setImageResource(R.drawable.nav_hdon);
                activeText.setTextColor(getResources().getColor(R.color.nav_txt));
                if (storeFragment == null) {
                    storeFragment = new StoreFragment();
                    transaction.add(R.id.content, storeFragment, TAB_TAGS[index]);
                } else {
                    // 如果StoreFragment不为空，则直接将它显示出来
                    transaction.show(storeFragment);
                }
                break;
            case 4:
                initTitleBar(R.string.mine);
                // The mine tab shows a different set of title-bar buttons from the other four
                // tabs.
                showTitle(false, false, true, false, true);
                selectedIndex = 4;
                mineImage.setImageResource(R.drawable.nav_meon);
                mineText.setTextColor(getResources().getColor(R.color.nav_txt));
                if (mineFragment == null) {
                    // 如果MineFragment为空，则创建一个并添加到界面上
                    mineFragment = new MineFragment();
                    transaction.add(R.id.content, mineFragment, TAB_TAGS[index]);
                } else {
                    // 如果MineFragment不为空，则直接将它显示出来
                    transaction.show(mineFragment);
                }
                break;
        }
        // All the hide, add and show steps take effect together at this commit.
        transaction.commit();
    }
}
