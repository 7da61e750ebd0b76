/*
 * Full-screen photo browser. It reads a list of PhotoAlbum items under "list" and a zero-based
 * "position" from the intent, and passes them to PhotoAlbumView with the inherited displayOptions.
 * A "current/total" label is kept up to date through the onPosition callback. The activity
 * registers with the activity manager in onCreate, and in onDestroy it clears the view and
 * unregisters.
 */
package com.zalnenix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.app.AppContext;
import com.zalnenix.pojo.shop.PhotoAlbum;
import com.zalnenix.view.OnPositionChangeListener;
import com.zalnenix.view.PhotoAlbumView;

import java.util.ArrayList;

public class PhotoAlbumActivity extends BaseActivity implements OnPositionChangeListener{

    // 视图控件（呈现图片浏览的视图控件）
    private PhotoAlbumView albumView;
    // 显示当前图片页码的TextView
    private TextView pageText;

    // 图片列表
    private ArrayList<PhotoAlbum> albums = null;
    // 图片的当前位置
    private int position;

    /**
     * 绑定页面的控件
     */
    private void bindViews() {
        albumView = (PhotoAlbumView) findViewById(R.id.network_indicate_view);
        // The listener is registered before loadAlbums sets the current item.
        albumView.setOnItemChangeListener(this);
        pageText = (TextView) findViewById(R.id.txt_page);
    }

    /**
     * 从intent中解析图片列表信息生成AlbumView
     */
    private void loadAlbums() {
        Intent intent = getIntent();
        albums=intent.getParcelableArrayListExtra("list");
        position = intent.getIntExtra("position", 0);
        // With a null or empty list nothing is shown and the page label keeps its layout default.
        if (albums != null && albums.size() > 0) {
            // Position is zero-based, so position 2 in a list of 5 shows "3/5". The range of
            // position is not checked here.
            pageText.setText(String.valueOf(position + 1) + "/"
                    + albums.size());
            albumView.setupLayoutByImageUrl(albums,displayOptions);
            albumView.setCurrentItem(position);
            albumView.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 添加Activity到堆栈
        AppContext.getActivityManager().addActivity(this);
        setContentView(R.layout.photo_album);
        bindViews();
        loadAlbums();
    }

    @Override
    protected void onDestroy() {
        if (albumView != null) {
            // The view is cleared before the reference is dropped, so it can release its images
            // before the activity goes away.
            albumView.clearView();
            albumView = null;
        }
        // 结束Activity以堆栈管理
        AppContext.getActivityManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * onPosition用来设置页码文字的内容，position从零开始
     */
    @Override
    public void onPosition(int position, int total) {
        // The total shown comes from the view's callback, not from albums.size().
        if(albums.size()>0)
        pageText.setText(String.valueOf(position + 1) + "/" + total);
    }
}
