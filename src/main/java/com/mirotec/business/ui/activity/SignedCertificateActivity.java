/*
 * Collects two photos for an order, one for the deal amount page and one for the contract seal
 * page, and then advances the order's status. Each button checks the storage read permission,
 * asking for it if needed, and then opens AlbumActivity to pick one image. onActivityResult
 * uploads the chosen file, and handleMessageImpl stores the returned uuid and shows a preview. The
 * request codes 16 and 17 serve as the permission code, the album request code and the upload
 * reply's message what, so these three steps stay linked to the right page. Completing needs both
 * uuids before httpNextOrderStatus posts them with the order id; on success the activity finishes
 * with RESULT_OK.
 */
package com.mirotec.business.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.base.ui.activity.PaBiKuActivity;
import com.fcp.albumlibrary.activity.AlbumActivity;
import com.fcp.albumlibrary.bean.Image;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.model.UploadImg;
import com.mirotec.business.ui.CommonProcess;
import com.mirotec.business.utils.GsonUtils;
import com.mirotec.business.utils.HttpCrypto;
import com.mirotec.business.utils.PromptUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignedCertificateActivity extends PaBiKuActivity implements View.OnClickListener {


    @Bind(R.id.iv_return)
    ImageView iv_return;
    @Bind(R.id.txt_complete)
    TextView txt_complete;
    @Bind(R.id.iv_sig_t_amount_page)
    ImageView iv_sig_t_amount_page;
    @Bind(R.id.bt_sig_t_amount_page)
    Button bt_sig_t_amount_page;
    @Bind(R.id.iv_contract_seal_page)
    ImageView iv_contract_seal_page;
    @Bind(R.id.bt_contract_seal_page)
    Button bt_contract_seal_page;


    private ImageLoader imageLoader;
    /**
     * Reassigned with each album result; only its first entry is uploaded.
     */
    ArrayList<Image> images = new ArrayList<>();
    /**
     * Each of these two codes is used for the permission request, the album result and the upload
     * reply, which lets all three be routed to the amount page.
     */
    private static final int mAmountRequestCode = 16;
    private static final int mContractRequestCode = 17;

    /**
     * Empty strings mean "not yet set"; the two image ids are filled only by successful upload
     * replies.
     */
    private String orderId = "";
    private String img_idOne = "";
    private String img_idTwo = "";


    @Override
    protected int getLayoutResId() {
        return R.layout.act_signed_certificate;
    }

    @Override
    protected void initView() {
        super.initView();
        imageLoader = ImageLoader.getInstance();
        orderId = getIntent().getStringExtra("OrderId");

    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_return.setOnClickListener(this);
        txt_complete.setOnClickListener(this);
        bt_sig_t_amount_page.setOnClickListener(this);
        bt_contract_seal_page.setOnClickListener(this);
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
            case R.id.txt_complete:
                // The amount page is checked first, so when both images are missing only the
                // amount-page toast appears.
                if (img_idOne.isEmpty()) {
                    PromptUtils.showToast("成交金额页图片未上传！");
                } else if (img_idTwo.isEmpty()) {
                    PromptUtils.showToast("合同盖章页图片未上传！");
                } else {
                    httpNextOrderStatus();
                }

                break;
            case R.id.bt_sig_t_amount_page:
                // Without the permission, the album opens later from onRequestPermissionsResult
                // with the same code; with it, the album opens right away, limited to a single
                // image.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // 没有申请权限，进行申请
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, mAmountRequestCode);
                } else {
                    // 申请了权限，可以调用打开相册的函数
                    AlbumActivity.startAlbumActivity(SignedCertificateActivity.this, 1, true, 1, mAmountRequestCode);
                }
                break;
            case R.id.bt_contract_seal_page:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // 没有申请权限，进行申请
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, mContractRequestCode);
                } else {
                    // 申请了权限，可以调用打开相册的函数
                    AlbumActivity.startAlbumActivity(SignedCertificateActivity.this, 1, true, 1, mContractRequestCode);
                }
                break;
        }
    }

    @Override
    public void handleMessageImpl(Message msg) {
        super.handleMessageImpl(msg);
        switch (msg.what) {

            // Upload reply for the amount page; the what value is the request code passed to
            // httpUpload.
            case mAmountRequestCode:
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {

                        List<UploadImg> uploadImgs = GsonUtils.toObject(CommonProcess.mCommonData.getData(),
                                new TypeToken<List<UploadImg>>() {
                                }.getType());
                        // Only the first uploaded entry is used; its uuid becomes the id sent when
                        // completing.
                        img_idOne = "" + uploadImgs.get(0).getUuid();

                        // The preview loads the returned image URL with a fixed query suffix
                        // appended.
                        imageLoader.displayImage(uploadImgs.get(0).getImg_url() + "?imageView2/0/w/300/h/300", iv_sig_t_amount_page);
                    } else {
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast("" + CommonProcess.mCommonData.getError().get(0));
                        }
                    }
                }
                break;
            case mContractRequestCode:
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {

                        List<UploadImg> uploadImgs = GsonUtils.toObject(CommonProcess.mCommonData.getData(),
                                new TypeToken<List<UploadImg>>() {
                                }.getType());
                        img_idTwo = "" + uploadImgs.get(0).getUuid();

                        imageLoader.displayImage(uploadImgs.get(0).getImg_url() + "?imageView2/0/w/300/h/300", iv_contract_seal_page);
                    } else {
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast("" + CommonProcess.mCommonData.getError().get(0));
                        }
                    }
                }
                break;
            // Status-change reply. Success sets RESULT_OK before finishing so the calling screen
            // can tell the order moved on.
            case 100043:
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        PromptUtils.showToast("提交成功！");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast("" + CommonProcess.mCommonData.getError().get(0));

                        }
                    }

                }
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // A cancelled request gives an empty grantResults, which is handled like a denial and
            // only shows a toast.
            case mAmountRequestCode:
                // 请求被取消时 grantResults 为空
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //申请了权限，可以调用打开相册的函数
                    AlbumActivity.startAlbumActivity(SignedCertificateActivity.this, 1, true, 1, mAmountRequestCode);
                } else {
                    Toast.makeText(this, "请手动打开相机权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case mContractRequestCode:
                // 请求被取消时 grantResults 为空
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //申请了权限，可以调用打开相册的函数
                    AlbumActivity.startAlbumActivity(SignedCertificateActivity.this, 1, true, 1, mContractRequestCode);
                } else {
                    Toast.makeText(this, "请手动打开相机权限", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the album is handled; a cancelled pick leaves the stored id
        // unchanged.
        if (requestCode == mAmountRequestCode && resultCode == RESULT_OK) {
            // 获取选中的图片集合
            images = data.getParcelableArrayListExtra("select_result");
            // The request code is passed on as the upload's message what, so the reply updates the
            // matching page.
            httpUpload(images.get(0).getPath(), mAmountRequestCode);
        } else if (requestCode == mContractRequestCode && resultCode == RESULT_OK) {
            // 获取选中的图片集合
            images = data.getParcelableArrayListExtra("select_result");
            httpUpload(images.get(0).getPath(), mContractRequestCode);
        }
    }

    /**
     * 上传图片
     */
    public void httpUpload(String uri, int what) {
        // The progress dialog is opened before posting; the catch block closes it if building or
        // sending the request fails.
        showCommonProgressDialog(false);
        try {
            Map<String, String> map = new HashMap<>();
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            // Sends the file at the given path as the "img" part along with the encrypted token
            // map.
            mHttpWrapper.postImg(Config.Url.UPLOAD, uri, "img", HttpCrypto.httpMapData(map),
                    mHandler, what, SignedCertificateActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            PromptUtils.showMessage("图片上传失败！", SignedCertificateActivity.this);
            closeLoadingDialog();

        }
    }

    /**
     * 进入下一状态
     */
    public void httpNextOrderStatus() {
        try {
            showCommonProgressDialog(false);
            Map<String, String> map = new HashMap<>();
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            map.put("order_id", orderId);
            // Both ids go out as one comma-separated value, amount page first and contract page
            // second.
            map.put("img_ids", img_idOne + "," + img_idTwo);
            mHttpWrapper.post(Config.Url.NEXT_ORDER_STATUS, HttpCrypto.httpMapData(map),
                    mHandler, 100043);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            PromptUtils.showToast("进入下一状态失败！");
        }
    }

}
