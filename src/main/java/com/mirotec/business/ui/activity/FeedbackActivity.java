/*
 * Collects feedback text plus up to four chosen images and submits them. On submit, images are
 * uploaded one at a time: each 100005 reply stores the returned uuid and starts the next upload.
 * When every image has a uuid, the uuids are joined with commas and the feedback is posted. A type
 * of "1" goes to the general feedback endpoint (reply 100013); any other type goes to the order
 * feedback endpoint with the order id (reply 100056). Any failure resets location and imgStr so
 * the next submit restarts from the first image. Permission and activity-result callbacks fill
 * picture_view from the album picker and remove images chosen for deletion in the browse screen.
 */
package com.mirotec.business.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.base.ui.activity.PaBiKuActivity;
import com.fcp.albumlibrary.activity.AlbumActivity;
import com.fcp.albumlibrary.bean.Image;
import com.fcp.browse.BrowseDeleteActivity;
import com.fcp.browse.view.PictureSelectView;
import com.google.gson.reflect.TypeToken;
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

/**
 * 意见反馈
 */
public class FeedbackActivity extends PaBiKuActivity implements View.OnClickListener {
    @Bind(R.id.picture_view)
    PictureSelectView picture_view;
    @Bind(R.id.iv_return)
    ImageView iv_return;
    @Bind(R.id.bt_submit)
    Button bt_submit;
    @Bind(R.id.et_info)
    EditText et_info;
    @Bind(R.id.txt_picture_number)
    TextView txt_picture_number;
    @Bind(R.id.txt_title)
    TextView txt_title;

    /**
     * Request code for the storage permission prompt, matched in onRequestPermissionsResult.
     */
    public final int CAMERA_RESULT = 1001;
    /**
     * Request codes for the album picker and the browse/delete screen, matched in
     * onActivityResult.
     */
    private static final int mRequestCode = 0x0010;
    private static final int mRequestCode2 = 0x0011;
    /**
     * Snapshot of picture_view's list taken at submit time; the upload chain indexes into it with
     * location.
     */
    ArrayList<Image> pictures = new ArrayList<>();
    /**
     * Uploaded image uuids, in upload order; its size tells how many uploads have finished.
     */
    List<String> imgStr = new ArrayList<>();
    String type = "";
    String id = "";
    /**
     * Index in pictures of the image being uploaded; it must be 0 when a submit starts.
     */
    int location = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.act_feedback;
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        id = intent.getStringExtra("id");

        // A missing type extra gives null, which "1".equals handles, so the screen falls back to
        // the order feedback title.
        if ("1".equals(type)) {
            txt_title.setText("意见反馈");
        } else {
            txt_title.setText("订单反馈");
        }
        // The limit of 4 matches the "/4" counter set in onActivityResult.
        picture_view.setMaxCount(4);
        picture_view.setOnPictureSelectClick(new PictureSelectView.OnPictureSelectClick() {
            @Override
            public void clickAddPicture() {
                // Without read-storage permission it asks first, and the picker opens from
                // onRequestPermissionsResult once permission is granted.
                if (ContextCompat.checkSelfPermission(FeedbackActivity.this.getApplication(), Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_RESULT);
                } else {
                    // The picker limit is picture_view.remainSize(), so picked images cannot push
                    // the total past four.
                    AlbumActivity.startAlbumActivity(
                            FeedbackActivity.this,
                            1,
                            true,
                            picture_view.remainSize(),
                            mRequestCode);
                }
            }

            @Override
            public void clickNormalItem(int position) {
                BrowseDeleteActivity.startBrowsePhotoActivity(
                        FeedbackActivity.this,
                        picture_view.getArrayList(),
                        position,
                        true,
                        mRequestCode2);
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_return.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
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
            case R.id.bt_submit:
                // Only fully empty text is rejected; text made only of spaces is not trimmed and
                // passes.
                if (!et_info.getText().toString().isEmpty()) {
                    pictures = picture_view.getArrayList();
                    showCommonProgressDialog(false, false);
                    if (pictures.size() > 0) {
                        httpUpload(pictures.get(location).getPath());
                    } else {
                        httpFeedback("");
                    }

                } else {
                    PromptUtils.showToast("反馈内容不能为空！");
                }
                break;
        }
    }

    @Override
    public void handleMessageImpl(Message msg) {
        super.handleMessageImpl(msg);
        switch (msg.what) {
            case 100005:
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        List<UploadImg> uploadImgs = GsonUtils.toObject(CommonProcess.mCommonData.getData(), new TypeToken<List<UploadImg>>() {
                        }.getType());
                        // With three pictures, the first reply makes imgStr size 1, which is below
                        // 3, so location becomes 1 and the second upload starts; after the third
                        // reply the sizes are equal and the feedback is sent.
                        imgStr.add("" + uploadImgs.get(0).getUuid());
                        if (pictures.size() > imgStr.size()) {
                            location++;
                            httpUpload(pictures.get(location).getPath());
                        } else {
                            String imgIds = "";
                            // Joins the uuids with commas and no trailing comma, so ["a","b","c"]
                            // becomes "a,b,c".
                            for (int i = 0; i < imgStr.size(); i++) {
                                if (imgStr.size() != i + 1) {
                                    imgIds = imgIds + imgStr.get(i) + ",";
                                } else {
                                    imgIds = imgIds + imgStr.get(i);
                                }
                            }
                            httpFeedback(imgIds);
                        }
                    } else {
                        // A failed upload resets the chain and closes the dialog, so the next tap
                        // starts over from the first image.
                        location = 0;
                        imgStr.clear();
                        closeLoadingDialog();
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast(CommonProcess.mCommonData.getError().get(0) + "");
                        }
                    }
                }
                break;
            case 100013:
            case 100056:
                // Both feedback endpoints share this handling: on success it shows a toast and
                // closes the screen, and on failure it resets the upload state.
                closeLoadingDialog();
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        PromptUtils.showToast("提交反馈成功！");
                        finish();
                    } else {
                        location = 0;
                        imgStr.clear();
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast(CommonProcess.mCommonData.getError().get(0) + "");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Called with "" when there are no pictures, so img_ids is sent empty; order_id is added only
     * for non-"1" types.
     */
    public void httpFeedback(String imgIds) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            map.put("img_ids", imgIds);
            map.put("content", et_info.getText().toString());
            if ("1".equals(type)) {
                mHttpWrapper.post(Config.Url.FEEDBACK, HttpCrypto.httpMapData(map), mHandler, 100013);
            } else {
                map.put("order_id", id);
                mHttpWrapper.post(Config.Url.ORDER_FEEDBACK, HttpCrypto.httpMapData(map), mHandler, 100056);
            }
        } catch (Exception e) {
            e.printStackTrace();
            location = 0;
            imgStr.clear();
            closeLoadingDialog();
            PromptUtils.showMessage("提交反馈失败！", this);
        }
    }

    /**
     * Uploads the file at the given path under the name "img" along with the token; the reply
     * arrives as 100005 and drives the chain above.
     */
    public void httpUpload(String uri) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            mHttpWrapper.postImg(Config.Url.UPLOAD, uri, "img", HttpCrypto.httpMapData(map), mHandler, 100005, this);
        } catch (Exception e) {
            e.printStackTrace();
            location = 0;
            imgStr.clear();
            closeLoadingDialog();
            PromptUtils.showMessage("图片上传失败！", this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case CAMERA_RESULT: {
                // An empty grantResults array counts as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AlbumActivity.startAlbumActivity(
                            this,
                            1,
                            true,
                            picture_view.remainSize(),
                            mRequestCode
                    );
                } else {
                    Toast.makeText(this, "请手动打开相机权限", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Selected images are returned under "select_result" and appended to picture_view.
        if (requestCode == mRequestCode && resultCode == RESULT_OK) {
            ArrayList<Image> images = data.getParcelableArrayListExtra("select_result");
            picture_view.addPicture(images);
        } else if (requestCode == mRequestCode2 && resultCode == 2100) {
            ArrayList<Integer> mDeleteArrayList = data.getIntegerArrayListExtra("picture_delete");
            for (Integer index : mDeleteArrayList) {
                picture_view.delete(index);
            }
        }
        // The counter is refreshed after every result, including cancelled ones and other request
        // codes.
        txt_picture_number.setText(picture_view.getArrayList().size() + "/4");
    }
}
