/*
 * Shows one row of the album list: a cover image, the album name and a photo count. bindEntity
 * fills all three from an AlbumEntity. The three-argument constructor delegates to the
 * two-argument one, so defStyleAttr is not passed on and the layout is inflated exactly once,
 * there.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.entity.AlbumEntity;
import com.android.ohzb.helper.LegacyImageLoader;

/**
 * Description: 相册列表里边的item   <br>
 */
public class AlbumItemView extends LinearLayout {
    private YzImageView albumImage;
    private TextView nameText;
    private TextView countText;

    public AlbumItemView(Context context) {
        this(context, null);
    }

    public AlbumItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.album_item_view, this, true);
        albumImage = (YzImageView) findViewById(R.id.iv_album);
        nameText = (TextView)findViewById(R.id.tv_name_la);
        countText = (TextView)findViewById(R.id.tv_count);
    }

    public AlbumItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public void setAlbumImage(String path) {
        LegacyImageLoader.loadImage(albumImage,"file://" + path);
    }


    public void bindEntity(AlbumEntity entity) {
        setAlbumImage(entity.getRecent());
        setName(entity.getName());
        setCount(entity.getCount());
    }

    public void setName(CharSequence name) {
        nameText.setText(name);
    }

    public void setCount(int count) {
        // The count goes into the hint, not the text, with the 张 suffix; for example, 8 shows as
        // "8张" while no text is set.
        countText.setHint(count + "张");
    }
}
