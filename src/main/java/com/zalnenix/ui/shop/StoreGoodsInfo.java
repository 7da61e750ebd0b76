/*
 * Shows one product's detail page; every server call goes through ShopTask, and each reply returns
 * to onPostExecute keyed by request code. onCreate finds the views, reads the type and
 * select_goods extras and requests details with code 4101, while onResume requests the cart count
 * with code 16390 each time the page returns to the foreground. A 4101 reply fills the image
 * carousel, prices, first review, comments, HTML description and style buttons, and sets inventory
 * and stockLimit from the default style. A 4114 reply plays the cart animation or shows the server
 * message; a 16390 reply writes the count onto the cart button.
 */
package com.zalnenix.ui.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.app.AppContext;
import com.zalnenix.callback.AsyncCallback;
import com.zalnenix.net.ShopTask;
import com.zalnenix.pojo.shop.GoodsAttr;
import com.zalnenix.pojo.shop.GoodsComment;
import com.zalnenix.pojo.shop.GoodsDetailRes;
import com.zalnenix.pojo.shop.GoodsDetails;
import com.zalnenix.pojo.shop.GoodsPc;
import com.zalnenix.pojo.shop.PhotoAlbum;
import com.zalnenix.pojo.shop.ProStyle;
import com.zalnenix.pojo.spec.Gdetail;
import com.zalnenix.ui.ChildActivity;
import com.zalnenix.ui.PhotoAlbumActivity;
import com.zalnenix.util.CommonUtils;
import com.zalnenix.view.ItemClickListener;
import com.zalnenix.view.NetworkImageIndicatorView;
import com.zalnenix.view.ProgressWebView;
import com.zalnenix.view.ScrollViewContainer;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 商品信息
 */
public class StoreGoodsInfo extends ChildActivity implements AsyncCallback, ItemClickListener {

    /**
     * The activity itself, used as the Context for ShopTask, layout inflation, new views and
     * toasts.
     */
    Context context = this;

    private ScrollViewContainer container;//滑动视图
    private NetworkImageIndicatorView indicatorView = null;//多图片轮播

    private ProgressWebView htmlView = null;//商品介绍

    private RadioGroup styleGroup = null;//商品类型

    private RelativeLayout bottomLayout;//底端布局
    private LinearLayout styleLayout;//styleshow容器
    private LinearLayout pingceLayout;//pingce容器
    private LinearLayout commentLayout;//评论容器
    private LinearLayout noContentLayout;//没有数据提示布局
    private LinearLayout noPingceLayout;//没有pingce提示布局
    private LinearLayout noCommentLayout;//没有评论提示布局

    /**
     * Value of the select_goods extra, sent as the first argument of the 4101 request; the empty
     * string stops loadGoodsDetail from sending it.
     */
    private String selectGoods = "";
    TextView discountView = null;//商品折扣
    TextView discountToView = null;//商品折扣
    private TextView titleView = null;//商品标题
    private TextView introView = null;//商品介绍
    TextView newPriceView = null;//现价
    TextView oldPriceView = null;//原始价格
    TextView numView = null;//数量
    TextView stockNumView = null;//库存数量
    private Button plusButton = null;//加号
    private Button minusButton = null;//减号
    private Button addCartButton = null;//加入购物车
    private Button cartButton = null;//购物车

    ArrayList<ProStyle> proStyles = null; //商品类型
    String styleCode;
    String styleName;
    String stylePrice; //所选款式单价
    /**
     * One radio button per proStyles entry, created in the same order, so index i in both refers
     * to the same style.
     */
    private RadioButton[] styleButton = null;
    /**
     * Stock of the default style, parsed from its inventory text when a 4101 reply with styles
     * arrives; otherwise it stays 0.
     */
    int inventory = 0; //库存
    /**
     * Purchase cap: maximum when that is above 0, otherwise the default style's stock. For
     * example, maximum 3 with stock 50 gives 3, and maximum 0 with stock 50 gives 50.
     */
    int stockLimit = 0; //限购数量
    /**
     * Per-purchase limit parsed from the detail's maximum text; 0 or below means the style's stock
     * is used as the cap instead.
     */
    int maximum = 0;
    String quantity = "1";//购买商品数量
    String promotionCode = ""; //商品优惠码

    Gdetail goodsDetail = null;//商品基本信息
    private GoodsAttr attribute = null;//商品属性
    private ArrayList<GoodsPc> pingceList = null;//商品评测
    private ArrayList<GoodsComment> commentList = null;//商品评论

    private ImageView pingceImage = null;//评测图标
    private TextView pingceTitle = null;//评测标题
    private TextView pingceContent = null;//评测内容
    /**
     * Index of the style whose eof is "是". When several match, the last one wins; when none match,
     * the first style is checked.
     */
    private int defaultStyleIndex = 0; //默认选择
    /**
     * Product type from the launching intent; -1, the default when the extra is absent, means no
     * detail request is sent.
     */
    private int type = -1;
    /**
     * Carousel images from a 4101 reply, set only when that list is non-empty, and passed whole to
     * PhotoAlbumActivity on a tap.
     */
    private ArrayList<PhotoAlbum> photoAlbums = null;


    /**
     * Loaded once in initAnimation and played on cartAnimIcon after a successful 4114 reply.
     */
    private Animation cartAnim;
    ImageView cartAnimIcon;
    /**
     * Code 16390 is excluded in both onPreExecute and onPostExecute, so this refresh, sent on
     * every onResume, never shows or cancels the progress dialog.
     */
    final void requestCartCount() {
        new ShopTask(context, this, 16390).execute();
    }
    /**
     * Runs after loadGoodsDetail in onCreate; the animation is only needed once a 4114 reply
     * arrives, and GoodsInfoAnimationListener is given this activity.
     */
    private void initAnimation(){
        cartAnim = AnimationUtils.loadAnimation(this, R.anim.cart_anim);
        cartAnim.setAnimationListener(new GoodsInfoAnimationListener(this));
    }

    /**
     * Runs before loadGoodsDetail in onCreate, so every view that onPostExecute writes to has been
     * looked up before the request is sent.
     */
    private void initViews() {
        noContentLayout = (LinearLayout) findViewById(R.id.nocontent);//没有数据布局
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom);//底端布局

        container = (ScrollViewContainer) findViewById(R.id.container);//滑动容器
        cartAnimIcon = (ImageView)findViewById(R.id.cart_anim_icon);
        htmlView = (ProgressWebView) findViewById(R.id.page_html);//商品介绍htm
        htmlView.setEnabled(false);

        styleLayout = (LinearLayout) findViewById(R.id.styleshow);//styleshow容器
        pingceLayout = (LinearLayout) findViewById(R.id.layout_pingce);
        pingceImage = (ImageView) findViewById(R.id.img_pingce);//pingce图标
        pingceTitle = (TextView) findViewById(R.id.pingce_title);//pingce标题
        pingceContent = (TextView) findViewById(R.id.pingce_content);//pingce内容
        noPingceLayout = (LinearLayout) findViewById(R.id.layout_no_pingce); //没有pingce提示

        commentLayout = (LinearLayout) findViewById(R.id.layout_comment);//评论容器
        noCommentLayout = (LinearLayout) findViewById(R.id.layout_no_comment);//没有评论提示

        // Zoom is switched off three ways: built-in controls, zoom support and the on-screen zoom
        // buttons.
        WebSettings set = htmlView.getSettings();//关闭缩放
        set.setBuiltInZoomControls(false);
        set.setSupportZoom(false);
        set.setDisplayZoomControls(false);

        // Overview mode without a wide viewport, together with the single-column layout below,
        // asks the description page to fit the view's width.
        htmlView.getSettings().setLoadWithOverviewMode(true);//缩放至屏幕的大小
        htmlView.getSettings().setUseWideViewPort(false);

        htmlView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        htmlView.setVerticalScrollBarEnabled(false);
        htmlView.setVerticalScrollbarOverlay(false);
        htmlView.setHorizontalScrollBarEnabled(false);
        htmlView.setHorizontalScrollbarOverlay(false);

        htmlView.setWebViewClient(new GoodsInfoWebViewClient(this));

        styleGroup = (RadioGroup) findViewById(R.id.layout_prostyle);//ProStyle容器
        discountView = (TextView) findViewById(R.id.discount);//商品折扣
        discountToView = (TextView) findViewById(R.id.discountto);//商品折扣
        stockNumView = (TextView) findViewById(R.id.stack_num);
        titleView = (TextView) findViewById(R.id.title);//标题
        introView = (TextView) findViewById(R.id.intro);//介绍
        numView = (TextView) findViewById(R.id.num);
        newPriceView = (TextView) findViewById(R.id.newprice);
        oldPriceView = (TextView) findViewById(R.id.oldprice);
        // The strike-through paint flag makes the original price appear crossed out beside the
        // discounted one.
        oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        plusButton = (Button) findViewById(R.id.btn_plus);
        minusButton = (Button) findViewById(R.id.btn_minus);
        addCartButton = (Button) findViewById(R.id.btn_add_shopcart);
        cartButton = (Button) findViewById(R.id.btn_shopcart);

        // Each of the four buttons gets its own GoodsInfoClickListener bound to this activity.
        plusButton.setOnClickListener(new GoodsInfoClickListener(this));
        minusButton.setOnClickListener(new GoodsInfoClickListener(this));
        addCartButton.setOnClickListener(new GoodsInfoClickListener(this));
        cartButton.setOnClickListener(new GoodsInfoClickListener(this));

        indicatorView = (NetworkImageIndicatorView) findViewById(R.id.network_indicate_view); //多图片轮播
        // Taps on a carousel image reach OnItemClick below.
        indicatorView
                .setOnItemClickListener(this);
        indicatorView
                .setOnItemChangeListener(new GoodsInfoPositionListener(this));
    }

    /**
     * Reads the launch extras and sends the 4101 detail request only when type was supplied. A
     * missing select_goods extra gives null, which is not equal to the empty string and so still
     * passes the check.
     */
    private void loadGoodsDetail() {
        Intent intent = this.getIntent();

        type = intent.getIntExtra("type", -1);
        selectGoods = intent.getStringExtra("select_goods");

        if (type != -1 && !"".equals(selectGoods)) {
            // Arguments are the select_goods value and the type as text; for example, type 2 is
            // sent as "2".
            new ShopTask(context, this, 4101).execute(selectGoods,String.valueOf(type));
        }
    }

    /**
     * Opens the album viewer on the tapped image with the whole list and the tapped position;
     * photoAlbums is still null if no reply with images has arrived.
     */
    @Override
    public void OnItemClick(View view, int position) {
        Intent intent = new Intent(this, PhotoAlbumActivity.class);
        intent.putParcelableArrayListExtra("list", photoAlbums);
        intent.putExtra("position", position);
        startActivity(intent);
    }


    /**
     * The layout is set before initViews looks up views, and the views exist before
     * loadGoodsDetail starts the request whose reply fills them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.a_shop_goods_info);//布局划分
        initTitleBar(R.string.goods_info);
        showTitle(false, true, false, false, false);

        initViews();//初始化布局
        loadGoodsDetail();//加载商品详情
        initAnimation();
    }

    /**
     * Drops reply data and view references, clears the lists, destroys the web view and carousel
     * content, stops the container's timer and unregisters the activity before super.onDestroy.
     */
    @Override
    protected void onDestroy() {

        if (goodsDetail != null) {
            goodsDetail = null;
        }
        if (pingceList != null) {
            pingceList.clear();
            pingceList = null;
        }
        if (commentList != null) {
            commentList.clear();
            commentList = null;
        }

        if (proStyles != null) {
            proStyles.clear();
            proStyles = null;
        }

        if (styleButton != null) {
            styleButton = null;
        }

        if (indicatorView != null) {
            indicatorView.clearView();
            indicatorView = null;
        }

        if (htmlView != null) {
            htmlView.destroy();
            htmlView = null;
        }

        styleGroup = null;

        // container is assigned in initViews, so this call relies on onCreate having run.
        container.destroyTimer();
        AppContext.getActivityManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Single callback for every ShopTask started here. requestCode selects how result is read, and
     * an empty string is treated as no server connection for any code.
     */
    @Override
    public void onPostExecute(int requestCode, String result) {

        // The dialog is cancelled for every reply except the background cart-count refresh,
        // matching onPreExecute.
        if (progressDialog != null && requestCode != 16390) {
            progressDialog.cancel();
        }

        CommonUtils.showLogs(result);

        if (!"".equals(result)) {
            switch (requestCode) {
                case 4101://获取商品详情
                    try {
                        // Any exception in this branch lands in the catch below and hides the
                        // whole page: malformed JSON, non-numeric maximum or inventory, or a null
                        // photo album list.
                        GoodsDetails details = gson.fromJson(result, GoodsDetailRes.class)
                                .getResults();//获取结果
                        goodsDetail = details.getDetail();
                        attribute = details.getAttribute();
                        pingceList = details.getPingce();
                        commentList = details.getComment();

                        // The carousel is built and shown only when at least one image came back.
                        if (details.getPhotoalbum().size() > 0) {
                            indicatorView.setupLayoutByImageUrl(details.getPhotoalbum(), displayOptions);
                            indicatorView.show();
                            photoAlbums = details.getPhotoalbum();
                        }

                        if (goodsDetail != null) {
                            // maximum must be numeric text: "5" gives 5, while empty text throws
                            // and ends in the catch.
                            maximum = Integer.parseInt(goodsDetail.getMaximum());
                            // Discount text gets the 折 suffix, so "8.5" shows as "8.5折"; both
                            // prices get a ¥ prefix.
                            discountView.setText(goodsDetail.getDiscount() + "折");
                            discountToView.setText(goodsDetail.getDiscount() + "折");
                            introView.setText(goodsDetail.getGoodsdescription());
                            newPriceView.setText("¥" + goodsDetail.getNewprice());
                            oldPriceView.setText("¥" + goodsDetail.getOriginalprice());
                            titleView.setText(" /" + goodsDetail.getGoodsname());
                            promotionCode = goodsDetail.getPromotionsactivitycode();
                        }

                        /** 设置评测 */
                        if (pingceList != null && pingceList.size() > 0) {
                            ImageLoader.getInstance().displayImage(pingceList.get(0).getUserhead(), pingceImage, displayOptions);
                            pingceTitle.setText(pingceList.get(0).getCommenttitle());
                            pingceContent.setText(pingceList.get(0).getCommentcontent());
                            noPingceLayout.setVisibility(View.GONE);
                            pingceLayout.setVisibility(View.VISIBLE);
                        } else {
                            noPingceLayout.setVisibility(View.VISIBLE);
                            pingceLayout.setVisibility(View.GONE);
                        }

                        /** 设置comment */
                        if (commentList != null && commentList.size() > 0) {
                            // Each comment inflates its own item layout, which is filled from that
                            // comment and appended to commentLayout in list order.
                            int len = commentList.size();

                            for (int i = 0; i < len; i++) {
                                View layout = LayoutInflater.from(context).inflate(R.layout.a_shop_goods_info_comment_item, null);
                                ImageView headImage = (ImageView) layout.findViewById(R.id.goods_img_evaluate);
                                TextView title = (TextView) layout.findViewById(R.id.title);
                                TextView content = (TextView) layout.findViewById(R.id.content);
                                RatingBar ratingBar = (RatingBar) layout.findViewById(R.id.rat);
                                LinearLayout imageLayout = (LinearLayout) layout.findViewById(R.id.layout_img);

                                ImageLoader.getInstance().displayImage(commentList.get(i).getUserhead(), headImage, displayOptions);
                                title.setText(commentList.get(i).getCommenttitle());
                                content.setText(commentList.get(i).getCommentcontent());

                                // The rating is set only for non-empty score text, parsed as a
                                // float, so "4.5" sets a rating of 4.5.
                                if (!"".equals(commentList.get(i).getScore())) {
                                    ratingBar.setRating(Float.parseFloat(commentList.get(i).getScore()));
                                }

                                // An empty image array adds no thumbnails; otherwise one square
                                // ImageView is added per image URL.
                                int commentImageLen = commentList.get(i).getCommentImage().length;
                                if (commentImageLen > 0) {
                                    for (int j = 0; j < commentImageLen; j++) {
                                        ImageView imageView = new ImageView(context);

                                        // 70dp is converted to pixels for this screen: at density
                                        // 2.0 it is 140, and the cast drops any fraction.
                                        int dimenSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70.0F,
                                                context.getResources().getDisplayMetrics());

                                        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(dimenSize, dimenSize);
                                        imageView.setBackgroundResource(R.drawable.gyd);
                                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                        // Side margins are raw pixels, not converted the way the
                                        // size is.
                                        imageParams.setMargins(5, 0, 5, 0);
                                        // set layout
                                        imageView.setLayoutParams(imageParams);

                                        ImageLoader.getInstance().displayImage(commentList.get(i).getCommentImage()[j],
                                                imageView,
                                                displayOptions);

                                        imageLayout.addView(imageView);
                                    }
                                }

                                commentLayout.addView(layout);
                            }

                            noCommentLayout.setVisibility(View.GONE);
                            commentLayout.setVisibility(View.VISIBLE);

                        } else {
                            noCommentLayout.setVisibility(View.VISIBLE);
                            commentLayout.setVisibility(View.GONE);
                        }

                        /** 设置商品介绍 */
                        if (attribute != null) {
                            // 加载商品介绍
                            String productDetail = attribute.getProductdetail();

                            // The attribute's productdetail text is loaded into the web view as a
                            // URL.
                            this.htmlView.loadUrl(productDetail);
                        }

                        /** 设置商品类型 */
                        proStyles = details.getProstyle();
                        // With no styles, the style section is hidden, and inventory and
                        // stockLimit keep their current values.
                        if (proStyles != null && proStyles.size() > 0) {
                            int len = proStyles.size();

                            styleButton = new RadioButton[len];
                            for (int i = 0; i < len; i++) {
                                styleButton[i] = new RadioButton(context);
                                styleButton[i].setBackgroundResource(R.drawable.radio_type_selecto);
                                // A transparent button drawable removes the radio circle, leaving
                                // only the selector background to show the checked state.
                                styleButton[i].setButtonDrawable(getResources().getDrawable(
                                        android.R.color.transparent));
                                styleButton[i].setPadding(20, 10, 20, 10);
                                styleButton[i].setText(proStyles.get(i).getStylename());
                                // An empty style name hides the whole style section, though its
                                // button is still created and added.
                                if("".equals(proStyles.get(i).getStylename()) ){
                                    styleLayout.setVisibility(View.GONE);
                                }

                                //判断默认选择；
                                if ("是".equals(proStyles.get(i).getEof())) {
                                    defaultStyleIndex = i;
                                }

                                styleButton[i].setTag(i);
                                styleButton[i].setTextSize(12.0F);
                                // Each button gets its own StyleCheckedListener bound to this
                                // activity, attached before the default is checked below.
                                styleButton[i].setOnCheckedChangeListener(new StyleCheckedListener(this));

                                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);

                                styleGroup.addView(styleButton[i], layoutParam);
                            }

                            // Runs after every listener is attached, so checking the default fires
                            // its listener just as a tap would.
                            styleButton[defaultStyleIndex].setChecked(true);
                            stockNumView.setText("库存 " + proStyles.get(defaultStyleIndex).getInventory());

                            // inventory and stockLimit both come from the default style's
                            // inventory text, which must be numeric or the catch hides the page.
                            inventory = Integer.parseInt(proStyles.get(defaultStyleIndex).getInventory());

                            //如果存在有购买限制的数量
                            if (maximum > 0) {
                                stockLimit = maximum;
                            } else {
                                stockLimit = Integer.parseInt(proStyles.get(defaultStyleIndex).getInventory());
                            }

                        } else {
                            styleLayout.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        // On any failure in this reply, the content and bottom bar are hidden and
                        // the no-content layout is shown.
                        bottomLayout.setVisibility(View.GONE);
                        container.setVisibility(View.GONE);
                        noContentLayout.setVisibility(View.VISIBLE);
                    }
                    break;

                // Reply with RstBoot and RstMsg fields. "成功" shows and animates the cart icon with
                // a success toast, any other status shows RstMsg, and unparseable JSON shows the
                // maintenance toast.
                case 4114:
                    try {
                        JSONObject jsonObject = new JSONObject(result);

                        if ("成功".equals(jsonObject.getString("RstBoot"))) {
                            cartAnimIcon.setVisibility(View.VISIBLE);
                            cartAnimIcon.startAnimation(cartAnim);
                            CommonUtils.getMyToast(context, "加入购物车成功！");
                        } else {
                            CommonUtils.getMyToast(context, jsonObject.getString("RstMsg"));
                        }
                    } catch (Exception e) {
                        CommonUtils.getMyToast(context, "系统维护中...");
                    }
                    break;

                // Results is read as a string and parsed as its own JSON object, whose ordersnum
                // becomes the cart button's text; any status other than "成功" leaves the button
                // unchanged.
                case 16390:
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if ("成功".equals(jsonObject.getString("RstBoot"))) {
                            String resultStr = jsonObject.getString("Results");
                            JSONObject resultsObject = new JSONObject(resultStr);
                            String counts = resultsObject.getString("ordersnum");
                            cartButton.setText(counts);
                        }
                    } catch (Exception e) {
                        CommonUtils.getMyToast(context, "系统维护中...");
                    }
                    break;

                default:
                    break;
            }
        } else {
            CommonUtils.getMyToast(context, "无法连接到服务器");
        }
    }

    /**
     * Shows the progress dialog for every request except the 16390 cart-count refresh.
     */
    @Override
    public void onPreExecute(int requestCode) {
        if (progressDialog != null && requestCode != 16390) {
            progressDialog.show();
        }
    }

    @Override
    public void onProgressUpdate(int requestCode, int progress) {

    }

    /**
     * Refreshes the cart count every time the page returns to the foreground, including right
     * after onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestCartCount();
    }
}
