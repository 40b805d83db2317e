/*
 * Shows the user's avatar, name and phone taken from the launching intent, lets each be edited,
 * and returns the edited values to the caller when the return button is tapped. Changing the
 * avatar runs as a chain: a storage permission check, an album pick, a system crop into a
 * timestamped file, an upload of that file, and then a second request that binds the uploaded
 * image's uuid as the avatar. Both network replies come back through handleMessageImpl with codes
 * 100005 and 100008, and their content is read from the shared CommonProcess.mCommonData rather
 * than from the message. The images list feeds the full-size viewer and is rebuilt after each
 * confirmed avatar change.
 */
package com.mirotec.business.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.base.ui.activity.PaBiKuActivity;
import com.fcp.albumlibrary.activity.AlbumActivity;
import com.fcp.albumlibrary.bean.Image;
import com.fcp.browse.BrowseDeleteActivity;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.custom.CircleImageView;
import com.mirotec.business.model.ChangeHeadImg;
import com.mirotec.business.model.UploadImg;
import com.mirotec.business.ui.CommonProcess;
import com.mirotec.business.utils.FileUtils;
import com.mirotec.business.utils.GsonUtils;
import com.mirotec.business.utils.HttpCrypto;
import com.mirotec.business.utils.PromptUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的信息
 */

public class MyInfoActivity extends PaBiKuActivity implements View.OnClickListener {
    @Bind(R.id.fl_name)
    FrameLayout fl_name;
    @Bind(R.id.fl_phone)
    FrameLayout fl_phone;
    @Bind(R.id.fl_pw)
    FrameLayout fl_pw;
    @Bind(R.id.iv_return)
    ImageView iv_return;
    @Bind(R.id.fl_portrait)
    FrameLayout fl_portrait;
    @Bind(R.id.civ_portrait)
    CircleImageView civ_portrait;
    @Bind(R.id.txt_name)
    TextView txt_name;
    @Bind(R.id.txt_phone)
    TextView txt_phone;

    /**
     * Holds what the full-size viewer shows; onActivityResult replaces it with the album
     * selection, and a successful avatar change resets it to one entry with the server URL.
     */
    ArrayList<Image> images = new ArrayList<>();
    /**
     * Request codes that let onActivityResult tell apart album pick, crop, name edit and phone
     * edit results.
     */
    private static final int mRequestCode = 16;
    private static final int mTailoringRequestCode = 544;
    private static final int mModifyNameRequestCode = 545;
    private static final int mModifyPhoneRequestCode = 546;
    /**
     * Used as the request code for the READ_EXTERNAL_STORAGE prompt and matched in
     * onRequestPermissionsResult.
     */
    public final int CAMERA_RESULT = 1001;
    private ImageLoader imageLoader;
    /**
     * Current avatar URL; it starts from the "url" extra, changes only after the server confirms a
     * new avatar, and is handed back to the caller on return.
     */
    public String modifiedImg = "";
    /**
     * Crop output path; it is set before the crop is launched and read when the crop result
     * arrives, so it must keep its value between the two.
     */
    private String imgTailoringUrl = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.act_my_info;
    }

    @Override
    protected void initView() {
        super.initView();
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    protected void initListener() {
        super.initListener();
        fl_name.setOnClickListener(this);
        fl_phone.setOnClickListener(this);
        fl_pw.setOnClickListener(this);
        iv_return.setOnClickListener(this);
        civ_portrait.setOnClickListener(this);
        fl_portrait.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent i = getIntent();
        modifiedImg = i.getStringExtra("url");
        // Appends a resize query with width and height 100 to the stored URL, so the small circle
        // loads a reduced image.
        imageLoader.displayImage(modifiedImg + "?imageView2/0/w/100/h/100", civ_portrait);
        txt_name.setText(i.getStringExtra("name"));
        txt_phone.setText(i.getStringExtra("phone"));
        //把图片存起来 以便查看大图
        Image im = new Image(modifiedImg, "头像", 0);
        images.add(im);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                // The caller receives the avatar URL, name and phone only through this button,
                // always with RESULT_OK, even if nothing changed.
                Intent i = new Intent();
                i.putExtra("url", modifiedImg);
                i.putExtra("name", txt_name.getText().toString());
                i.putExtra("phone", txt_phone.getText().toString());
                setResult(RESULT_OK, i);
                finish();
                break;
            case R.id.fl_portrait:
                // Without read permission, the prompt is shown first and the album opens from
                // onRequestPermissionsResult once access is granted; otherwise the album opens at
                // once under mRequestCode.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_RESULT);
                } else {
                    AlbumActivity.startAlbumActivity(this, 1, true, 1, mRequestCode);
                }
                break;
            case R.id.civ_portrait:
                // Tapping the circle shows the known avatar full size; with an empty path it falls
                // through to the same pick flow as the portrait row.
                if (images.size() > 0 && !images.get(0).getPath().isEmpty()) {
                    BrowseDeleteActivity.startBrowsePhotoActivity(this, images, 0, false, 0);
                } else {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_RESULT);
                    } else {
                        AlbumActivity.startAlbumActivity(this, 1, true, 1, mRequestCode);
                    }
                }
                break;
            case R.id.fl_name:
                // The current name is passed so the editor can show it; the new name comes back
                // under mModifyNameRequestCode.
                Bundle bundle = new Bundle();
                bundle.putString("name", txt_name.getText().toString());
                forward(MyInfoActivity.this, ModifyNameActivity.class, false, bundle, true, mModifyNameRequestCode);
                break;
            case R.id.fl_phone:
                forward(MyInfoActivity.this, ModifyPhoneActivity.class, false, mModifyPhoneRequestCode);
                break;
            case R.id.fl_pw:
                // Started without a request code, since nothing on this screen shows the password.
                forward(MyInfoActivity.this, ModifyPasswordActivity.class, false);
                break;
        }
    }

    /**
     * 处理返回的信息
     *
     * @param msg
     */
    @Override
    public void handleMessageImpl(Message msg) {
        super.handleMessageImpl(msg);
        // For both codes, status 1 means success; otherwise the first server error, if any, is
        // shown as a toast.
        switch (msg.what) {
            case 100005://上传图片
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {//成功
                        List<UploadImg> uploadImgs = GsonUtils.toObject(CommonProcess.mCommonData.getData(), new TypeToken<List<UploadImg>>() {
                        }.getType());
                        Log.e("----------==", CommonProcess.mCommonData.getData() + "");
                        // Only the first uploaded image's uuid is used; the follow-up request
                        // binds it as the avatar and replies with 100008.
                        httpChangeHeadImg(uploadImgs.get(0).getUuid() + "");
                    } else {
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast(CommonProcess.mCommonData.getError().get(0) + "");
                        }
                    }
                }
                break;
            case 100008://修改头像
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {//成功
                        Log.e("----------==", CommonProcess.mCommonData.getData() + "");
                        PromptUtils.showToast("头像修改成功！");
                        List<ChangeHeadImg> headImgs = GsonUtils.toObject(CommonProcess.mCommonData.getData(), new TypeToken<List<ChangeHeadImg>>() {
                        }.getType());
                        // Replacing modifiedImg updates the thumbnail, the viewer entry and the
                        // URL returned to the caller together.
                        modifiedImg = headImgs.get(0).getHead_img();
                        imageLoader.displayImage(modifiedImg + "?imageView2/0/w/100/h/100", civ_portrait);
                        //把图片存起来 以便查看大图
                        images.clear();
                        Image im = new Image(modifiedImg, "头像", 0);
                        images.add(im);
                    } else {
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast(CommonProcess.mCommonData.getError().get(0) + "");
                        }
                    }
                }
                break;
        }
    }

    /**
     * 权限管理
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case CAMERA_RESULT: {
                // An empty grantResults array, as when the prompt is cancelled, is treated the
                // same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AlbumActivity.startAlbumActivity(this, 1, true, 1, mRequestCode);
                } else {
                    Toast.makeText(this, "请手动打开相机权限", Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == mRequestCode && resultCode == RESULT_OK) {
            // The selection replaces the viewer list; only its first entry is cropped.
            images = data.getParcelableArrayListExtra("select_result");
            // The millisecond timestamp gives each crop its own output file name.
            imgTailoringUrl = Config.FILE + "/pabiku/images/" + System.currentTimeMillis() + ".jpg";
            FileUtils.fileExists(imgTailoringUrl);
            Intent intent = new Intent("com.android.camera.action.CROP");
            // From Android N onward, passing a file URI to another app throws
            // FileUriExposedException, so the input goes through FileProvider with a read grant;
            // the authority must match the provider declared for this package.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider",
                        new File(images.get(0).getPath()));
                intent.setDataAndType(contentUri, "image/*");
            } else {
                intent.setDataAndType(Uri.fromFile(new File(images.get(0).getPath())), "image/*");
            }
            // Asks for a square 1:1 crop written as JPEG to imgTailoringUrl instead of being
            // returned as bitmap data in the result.
            intent.putExtra("crop", "true");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imgTailoringUrl)));
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);
            intent.putExtra("return-data", false);
            startActivityForResult(intent, mTailoringRequestCode);
        } else if (requestCode == mTailoringRequestCode && resultCode == RESULT_OK) {//裁剪图片成功
            // Uploads the file the crop wrote; the reply arrives in handleMessageImpl as 100005.
            httpUpload(imgTailoringUrl);
        } else if (requestCode == mModifyNameRequestCode && resultCode == RESULT_OK) {//修改昵称
            // Shows the name the editor returned; the same value is later handed back to this
            // screen's caller.
            txt_name.setText(data.getStringExtra("name"));
        } else if (requestCode == mModifyPhoneRequestCode && resultCode == RESULT_OK) {//修改手机号
            txt_phone.setText(data.getStringExtra("phone"));
        }
    }

    //上传文件一下
    public void httpUpload(String uri) {
        // The dialog is shown before the request; if building or sending the request throws, the
        // catch closes it and shows a failure message.
        showCommonProgressDialog(false);
        try {
            Map<String, String> map = new HashMap<String, String>();
            // The token comes from the first login response; any exception while reading it, or
            // while posting, lands in the catch below.
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            // Sends the file at uri as form field "img", with the encrypted token parameters, and
            // replies to mHandler with code 100005.
            mHttpWrapper.postImg(Config.Url.UPLOAD, uri, "img", HttpCrypto.httpMapData(map), mHandler, 100005, this);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            PromptUtils.showMessage("图片上传失败！", this);
            closeLoadingDialog();
        }
    }

    //修改头像
    public void httpChangeHeadImg(String uuid) {
        showCommonProgressDialog(false);
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            map.put("uuid", uuid);
            // Sends the token and uuid encrypted, and replies to mHandler with code 100008, which
            // updates the avatar on success.
            mHttpWrapper.post(Config.Url.CHANGE_HEAD_IMG, HttpCrypto.httpMapData(map), mHandler, 100008);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            PromptUtils.showMessage("获取统计数据失败！", this);
        }
    }
}
