/*
 * Draws a header image inside a crown image. inflateViews builds the two child images, and
 * readAttributes reads the crown, header, position and three ratios from XML. onLayout then sizes
 * and places the header from those ratios and the crown's laid-out size. A crownPosition of 1 puts
 * the crown in front of the header once the view has a size. Callers change the header afterwards
 * through loadHeader, setHeaderResource or resetHeader, and the crown through setmCrownSrc.
 */
package com.android.ohzb.ui.view.rank_list;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.ohzb.R;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.helper.ImageLoaderHelper;
import com.android.ohzb.ui.view.YzImageView;

public class CrownView extends RelativeLayout {

    private YzImageView crownImage;
    private YzImageView headerImage;
    private int crownResId = 0;

    /**
     * Fractions of the crown's width and height that set the header radius and centre; unset
     * attributes leave them at 0.
     */
    private float sizeRatio, centerXRatio, centerYRatio;
    private int crownPosition;

    public CrownView(Context context) {
        this(context, null);
    }

    public CrownView(Context context, AttributeSet attr) {
        super(context, attr);
        // Views are inflated before the attributes are read, because reading them writes images
        // into crownImage and headerImage.
        inflateViews(context);
        readAttributes(context, attr);
        // 填充之前先重置头像
        resetHeader();
    }

    private void inflateViews(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.crown_view_layout, this, true);
        crownImage = (YzImageView) v.findViewById(R.id.crown_iv);
        headerImage = (YzImageView) v.findViewById(R.id.header_iv);
    }

    private void readAttributes(Context context, AttributeSet attr) {
        TypedArray array = context.obtainStyledAttributes(attr, R.styleable.CrownView);
        int n = array.getIndexCount();
        // getIndex returns positions in R.styleable.CrownView, so the literal cases 0 to 5 follow
        // the attribute declaration order: 0 crown, 1 header, 2 position, 3 size ratio, 4 and 5
        // centre ratios. Reordering the declared attributes changes which field receives each
        // value.
        for (int i = 0; i < n; i++) {
            int attrIndex = array.getIndex(i);
            switch (attrIndex) {
                case 0:
                    crownResId = array.getResourceId(attrIndex, 0);
                    if (crownResId != 0) {
						crownImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), crownResId));
                    }
                    break;

                case 2:
                    crownPosition = array.getInt(attrIndex, 0);
                    break;

                case 3:
                    sizeRatio = array.getFloat(attrIndex, 0.0f);
                    break;

                case 4:
                    centerXRatio = array.getFloat(attrIndex, 0.0f);
                    break;

                case 5:
                    centerYRatio = array.getFloat(attrIndex, 0.0f);
                    break;

                case 1:
                    int headerResId = array.getResourceId(attrIndex, 0);
                    if (headerResId != 0) {
                        ImageLoaderHelper.loadResourceImage(null, headerResId, headerImage, 100, 100);
                    }
                    break;
                default:
                    break;
            }
        }
        // The TypedArray has to be recycled once all indices are read.
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // In a RelativeLayout later children draw on top, so bringing the crown to the front draws
        // it over the header; other values keep the inflated order.
        if (crownPosition == 1) {
            crownImage.bringToFront();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Decodes the crown resource on every layout pass; with no crown attribute crownResId is
        // 0 and no bitmap decodes, so header placement is skipped.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), crownResId);
        if (bitmap == null) {
            return;
        }
        float scaleWidth = crownImage.getWidth() / (float) bitmap.getWidth();
        float scaleHeight = crownImage.getHeight() / (float) bitmap.getHeight();
        RelativeLayout.LayoutParams params = (LayoutParams) headerImage.getLayoutParams();
        // Example: a 200x240px crown with sizeRatio 0.3 and centre ratios 0.5 and 0.6 gives radius
        // 60 and centre (100, 144), so the header is laid out at (40, 84)-(160, 204). The crown's
        // own left and top offsets are not added.
        int headerRadius = (int) (crownImage.getWidth() * sizeRatio);
        params.height = headerRadius;
        params.width = headerRadius;

        int headerCenterX = (int) (crownImage.getWidth() * centerXRatio);
        int headerCenterY = (int) (crownImage.getHeight() * centerYRatio);

        headerImage.layout(headerCenterX - headerRadius,
                headerCenterY - headerRadius,
                headerCenterX + headerRadius,
                headerCenterY + headerRadius);

    }

    public void loadHeader(String url, int resId) {
        // A blank url returns early, so the header keeps whatever image it already shows.
        if(StringUtils.isBlank(url)){
        	return;
        }
    	// url is treated as a path and is appended to a fixed media host prefix; resId goes to the
    	// loader with it.
    	ImageLoaderHelper.loadImage("http://down.media.example/comm" + url, headerImage, resId);
    }

    public void loadHeader(String url) {
        loadHeader(url, R.mipmap.default_place_holder_circel);
    }

    public void setmCrownSrc(int src) {
        this.crownImage.setImageResource(src);
    }

    public void resetHeader() {
        setHeaderResource(R.mipmap.default_place_holder_circel);
    }

    public void setHeaderResource(int resId) {
        if (headerImage != null)
            headerImage.setImageResource(resId);
    }

    public YzImageView getmHeaderIv() {
        return headerImage;
    }

}
