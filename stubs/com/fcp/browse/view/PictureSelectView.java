// Stand-in for the photo library's PictureSelectView (com.fcp.browse.view): a row of thumbnails of the
// picked images plus an add tile while fewer than maxCount are held.
package com.fcp.browse.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fcp.albumlibrary.bean.Image;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PictureSelectView extends LinearLayout {

    private final ArrayList<Image> mArrayList = new ArrayList<>();
    private int mMaxCount = 9;
    private OnPictureSelectClick mOnPictureSelectClick;

    public interface OnPictureSelectClick {
        void clickAddPicture();

        void clickNormalItem(int position);
    }

    public PictureSelectView(Context context) {
        this(context, null);
    }

    public PictureSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        refresh();
    }

    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
        refresh();
    }

    public void setOnPictureSelectClick(OnPictureSelectClick onPictureSelectClick) {
        mOnPictureSelectClick = onPictureSelectClick;
    }

    public int remainSize() {
        return mMaxCount - mArrayList.size();
    }

    public ArrayList<Image> getArrayList() {
        return mArrayList;
    }

    public void addPicture(ArrayList<Image> images) {
        mArrayList.addAll(images);
        refresh();
    }

    public void delete(int index) {
        mArrayList.remove(index);
        refresh();
    }

    private void refresh() {
        removeAllViews();
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mArrayList.size(); i++) {
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String path = mArrayList.get(i).getPath();
            ImageLoader.getInstance().displayImage(path.contains("://") ? path : "file://" + path, imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnPictureSelectClick != null) {
                        mOnPictureSelectClick.clickNormalItem(position);
                    }
                }
            });
            addTile(imageView, size, margin);
        }
        if (mArrayList.size() < mMaxCount) {
            TextView add = new TextView(getContext());
            add.setText("+");
            add.setTextSize(32);
            add.setTextColor(Color.GRAY);
            add.setGravity(Gravity.CENTER);
            add.setBackgroundColor(0xFFEEEEEE);
            add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnPictureSelectClick != null) {
                        mOnPictureSelectClick.clickAddPicture();
                    }
                }
            });
            addTile(add, size, margin);
        }
    }

    private void addTile(View tile, int size, int margin) {
        LayoutParams lp = new LayoutParams(size, size);
        lp.rightMargin = margin;
        addView(tile, lp);
    }
}
