// Stand-in for the photo viewer library's BrowseDeleteActivity (com.fcp.browse): shows the images one
// at a time (previous/next), with a delete button when deletable. Once something is deleted the result
// is 2100 with extra "picture_delete": the positions deleted, each one in the list as it was at that
// moment, so deleting them one after the other in that order gives the same list.
package com.fcp.browse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fcp.albumlibrary.bean.Image;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class BrowseDeleteActivity extends Activity {

    private static final int RESULT_DELETED = 2100;

    private ArrayList<Image> mImages;
    private int mPosition;
    private final ArrayList<Integer> mDeleted = new ArrayList<>();

    private TextView mIndexText;
    private ImageView mImageView;
    private Button mPrevButton;
    private Button mNextButton;

    public static void startBrowsePhotoActivity(Activity activity, ArrayList<Image> images, int position, boolean deletable, int requestCode) {
        Intent intent = new Intent(activity, BrowseDeleteActivity.class);
        intent.putParcelableArrayListExtra("images", images);
        intent.putExtra("position", position);
        intent.putExtra("deletable", deletable);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mImages = intent.getParcelableArrayListExtra("images");
        mPosition = intent.getIntExtra("position", 0);
        boolean deletable = intent.getBooleanExtra("deletable", false);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        mIndexText = new TextView(this);
        mIndexText.setTextColor(Color.WHITE);
        mIndexText.setTextSize(18);
        mIndexText.setGravity(Gravity.CENTER);
        bar.addView(mIndexText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (deletable) {
            Button delete = new Button(this);
            delete.setText("删除");
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteCurrent();
                }
            });
            bar.addView(delete);
        }
        root.addView(bar);

        mImageView = new ImageView(this);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(mImageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bottom = new LinearLayout(this);
        mPrevButton = new Button(this);
        mPrevButton.setText("上一张");
        mPrevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPosition--;
                show();
            }
        });
        bottom.addView(mPrevButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mNextButton = new Button(this);
        mNextButton.setText("下一张");
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPosition++;
                show();
            }
        });
        bottom.addView(mNextButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bottom);

        setContentView(root);
        show();
    }

    private void show() {
        mIndexText.setText((mPosition + 1) + "/" + mImages.size());
        String path = mImages.get(mPosition).getPath();
        ImageLoader.getInstance().displayImage(path.contains("://") ? path : "file://" + path, mImageView);
        mPrevButton.setEnabled(mPosition > 0);
        mNextButton.setEnabled(mPosition < mImages.size() - 1);
    }

    private void deleteCurrent() {
        mDeleted.add(mPosition);
        mImages.remove(mPosition);
        Intent data = new Intent();
        data.putIntegerArrayListExtra("picture_delete", new ArrayList<>(mDeleted));
        setResult(RESULT_DELETED, data);
        if (mImages.isEmpty()) {
            finish();
            return;
        }
        if (mPosition >= mImages.size()) {
            mPosition = mImages.size() - 1;
        }
        show();
    }
}
