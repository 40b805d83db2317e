/*
 * Shows a company QR code fetched from the server and lets the user save it to storage or share
 * it. After the listeners are set, storage permission is checked: if it is granted, the token is
 * posted to the code endpoint; if not, it is requested and the fetch waits for the result. The
 * reply arrives as message 100037 in handleMessageImpl, which reads CommonProcess.mCommonData,
 * sets the company name and hands the code to initQR. initQR renders an image file on a background
 * thread, shows it, then deletes the file. Save and share both snapshot the ll_code layout through
 * createViewBitmap.
 */
package com.mirotec.business.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.base.ui.activity.PaBiKuActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.model.GetCode;
import com.mirotec.business.ui.CommonProcess;
import com.mirotec.business.utils.FileUtils;
import com.mirotec.business.utils.GsonUtils;
import com.mirotec.business.utils.HttpCrypto;
import com.mirotec.business.utils.IsThirdPartyInstallation;
import com.mirotec.business.utils.PromptUtils;
import com.mirotec.business.utils.QRCodeUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

/**
 * 企业二维码
 */
public class QrCodeEnterpriseActivity extends PaBiKuActivity implements View.OnClickListener {

    @Bind(R.id.iv_return)
    ImageView iv_return;
    @Bind(R.id.iv)
    ImageView iv;
    @Bind(R.id.bt_save_qr_code)
    Button bt_save_qr_code;
    @Bind(R.id.bt_share)
    Button bt_share;
    @Bind(R.id.txt_company_name)
    TextView txt_company_name;
    @Bind(R.id.ll_code)
    LinearLayout ll_code;

    private ImageLoader imageLoader;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to
     * recognise this storage request.
     */
    private final int REQUEST_EXTERNAL_STORAGE = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.act_qr_code_enterprise;
    }

    @Override
    protected void initView() {
        super.initView();
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_return.setOnClickListener(this);
        bt_save_qr_code.setOnClickListener(this);
        bt_share.setOnClickListener(this);

        // Only WRITE is checked, but READ and WRITE are both requested. Until permission is
        // granted no code is fetched, so a denial leaves the screen empty.
        int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            String permissions[] = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            requestPermissions(permissions, REQUEST_EXTERNAL_STORAGE);
        } else {
            httpGetCode();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                // Only the first result is tested, which belongs to READ_EXTERNAL_STORAGE because
                // of the order of the requested array.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    httpGetCode();
                } else {
                    PromptUtils.showToast("请手动打开存储权限！");
                }
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.bt_save_qr_code:
                // The saved image is whatever ll_code currently draws. The millisecond timestamp
                // gives each save a new file name, so earlier saves are not overwritten.
                Bitmap obmp = createViewBitmap(ll_code);
                String fileName = System.currentTimeMillis() + ".jpg";
                boolean saved = FileUtils.saveImageToGallery(this, obmp, Config.FILE+"/pabiku/images/", fileName);
                if(saved){
                    PromptUtils.showToast("保存成功 路径："+Config.FILE+"/pabiku/images/"+fileName);
                }else{
                    PromptUtils.showToast("保存失败！");
                }

                break;
            case R.id.bt_share:
                Bitmap obmpshare = createViewBitmap(ll_code);
                // The same snapshot bitmap serves as both the shared image and its thumbnail.
                UMImage image =new UMImage(this, obmpshare);

                UMImage thumb = new UMImage(this, obmpshare);
                image.setThumb(thumb);

                new ShareAction(this)
                        .withText("趴比库")
                        .withMedia(image)
                        .setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)
                        .setCallback(shareListener)
                        .open();
                break;
        }
    }

    /**
     * The image file is only temporary: once it is decoded into iv it is deleted. If createQRImage
     * reports failure, nothing is shown and no message appears.
     */
    public void initQR(final String code, final String url) {
        //先保存到sd卡在加载到手机上
        FileUtils.fileIsExists(Config.FILE+"/pabiku/images");
        final String filePath = Config.FILE+"/pabiku/images/qr_pabiku_" + System.currentTimeMillis() + ".jpg";
        // Encoding runs off the main thread, and iv is touched only inside runOnUiThread, because
        // Android views may only be changed on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = QRCodeUtil.createQRImage(code, 800, 800,
                        null, filePath);
                if (success) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            iv.setImageBitmap(BitmapFactory.decodeFile(filePath));
                            FileUtils.deleteFile(filePath);
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void handleMessageImpl(Message msg) {
        super.handleMessageImpl(msg);
        switch (msg.what) {
            // 100037 is the message code given to mHttpWrapper.post in httpGetCode, so this branch
            // handles that request's reply.
            case 100037:
                if (CommonProcess.mCommonData != null) {
                    // Status 1 means success, and data is parsed into GetCode. Any other status
                    // hides the save button and shows the first error, if there is one.
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        GetCode codeInfo = GsonUtils.toObject(CommonProcess.mCommonData.getData(), GetCode.class);
                        txt_company_name.setText(codeInfo.getCompany_name());
                        initQR(codeInfo.getCode(),codeInfo.getLogo_img());
                    } else {
                        bt_save_qr_code.setVisibility(View.GONE);
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast("" + CommonProcess.mCommonData.getError().get(0));
                        }
                    }
                }
                break;
        }
    }

    public void httpGetCode() {
        try {
            showCommonProgressDialog(false);
            Map<String, String> map = new HashMap<>();
            // This needs a logged-in user. If mRespLogin is null or empty, the exception is
            // caught, the dialog is closed and a failure toast is shown.
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            mHttpWrapper.post(Config.Url.GEI_CODE, HttpCrypto.httpMapData(map), mHandler, 100037);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            PromptUtils.showToast("获取二维码失败！");
        }
    }
    /**
     * Draws the view at its current laid-out size. A view that has not been measured yet has width
     * 0, and createBitmap rejects a zero size. ARGB_8888 uses 4 bytes per pixel, so a 720×900 view
     * takes about 2.6 MB.
     */
    public Bitmap createViewBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(),
                v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // A toast appears only when the chosen app is not installed. Other share errors pass
            // silently.
            if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                if (!IsThirdPartyInstallation.isWeixinAvailable(QrCodeEnterpriseActivity.this)) {
                    PromptUtils.showToast("请先安装微信!");
                }
            }
            if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) {
                if (!IsThirdPartyInstallation.isQQClientAvailable(QrCodeEnterpriseActivity.this)) {
                    PromptUtils.showToast("请先安装QQ!");
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results so the share SDK can complete callbacks that return from the
        // target app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity when it is destroyed.
        UMShareAPI.get(this).release();
    }
}
