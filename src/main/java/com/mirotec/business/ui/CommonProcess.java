/*
 * Holds app-wide static state and the shared handling for API responses, stored login data and
 * in-app upgrades. commonHandleMessageImpl decodes each response into mCommonData, and on status 3
 * or 6 it opens the re-login or upgrade dialog on C.mCurrentActivity. initLoginInfo loads the
 * stored login record into mRespLogin. The upgrade path runs update, then download when the button
 * is tapped, then the check in matchesInstalledSignature, before the file goes to InstallUtils for
 * installation. Each dialog field doubles as a guard: while it is non-null no second dialog of
 * that kind is built, and the paths that close it set it back to null.
 */
package com.mirotec.business.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.base.C;
import com.base.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.custom.MyDialog;
import com.mirotec.business.custom.update.InstallUtils;
import com.mirotec.business.model.CommonData;
import com.mirotec.business.model.RespLogin;
import com.mirotec.business.model.Update;
import com.mirotec.business.ui.activity.LoginActivity;
import com.mirotec.business.utils.Crypto;
import com.mirotec.business.utils.GsonUtils;
import com.mirotec.business.utils.PromptUtils;
import com.mirotec.business.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class CommonProcess {

    /**
     * Holds the parsed login records, or null when nothing valid is loaded; the code here only
     * ever reads element 0.
     */
    public static List<RespLogin> mRespLogin;
    /**
     * Holds the result of the latest commonHandleMessageImpl call. It is reset to null at the
     * start of each call and stays null when the response lacks any of the four expected keys.
     */
    public static CommonData mCommonData = null;
    /**
     * Upgrade dialog; while it is non-null, update will not build a second one.
     */
    public static MyDialog myUpdateDialog=null;
    /**
     * Session-expired dialog, guarded the same way inside sessionInvalid.
     */
    public static MyDialog myDialog = null;

    // 读取APP数据
    public static synchronized void initLoginInfo() {
        //要用lock锁
        String loginmsg = SharedPreferencesUtil.getInstance(C.mCurrentActivity.getApplicationContext()).getString(Config.CURRENT_LOGIN_USER_INFO, "");
        // An empty stored record leaves mRespLogin as it was; otherwise the field is replaced by
        // the parsed list or set to null.
        if (!StringUtils.isNullOrEmpty(loginmsg)) {
            mRespLogin = GsonUtils.toObject(loginmsg,  new TypeToken<List<RespLogin>>() {}.getType());
            if (mRespLogin != null) {
                // A record whose first user lacks a phone or a token counts as invalid. The field
                // is cleared and the stored record deleted, so the next read finds nothing.
                if ((StringUtils.isNullOrEmpty(mRespLogin.get(0).getUser_info().getPhone()) ||
                        StringUtils.isNullOrEmpty(mRespLogin.get(0).getUser_info().getToken()))) {
                    mRespLogin = null;
                    SharedPreferencesUtil.getInstance(C.mCurrentActivity.getApplicationContext()).delete(Config.CURRENT_LOGIN_USER_INFO);
                }
            } else {
                // When parsing yields nothing, the unusable record is also dropped from storage.
                mRespLogin = null;
                SharedPreferencesUtil.getInstance(C.mCurrentActivity.getApplicationContext()).delete(Config.CURRENT_LOGIN_USER_INFO);
            }
        }
    }

    public static synchronized void sessionInvalid() {
        // Only one session-expired dialog exists at a time, so repeated status-3 responses while
        // it is open do nothing. The dialog cannot be cancelled, which leaves the re-login button
        // as the only way out.
        if(myDialog == null){
            Activity activity = C.mCurrentActivity;
            myDialog = new MyDialog(activity, R.layout.dlg_session_invalid);
            myDialog.setCancelable(false);
            myDialog.setResetView(new MyDialog.ResetView() {
                @Override
                public void initView(Dialog dialog) {
                    Button mBtnReLogin = dialog.findViewById(R.id.mBtnReLogin);
                    mBtnReLogin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.cancel();
                            // Clearing the field before leaving lets a later expiry show a fresh
                            // dialog.
                            myDialog = null;
                            Intent mIntent = new Intent();
                            mIntent.setClass(activity.getApplicationContext(), LoginActivity.class);
                            // Deleting the stored login means a later notification tap in
                            // MipushTestActivity routes to LoginActivity.
                            SharedPreferencesUtil.getInstance(activity.getApplicationContext()).delete(Config.CURRENT_LOGIN_USER_INFO);
                            // NEW_TASK together with CLEAR_TASK removes every activity of the
                            // task, so Back from the login screen cannot return to pages that held
                            // the expired session.
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            activity.startActivity(mIntent);
                            activity.finish();
                        }
                    });
                }
            });
            myDialog.show();
        }
    }

    public static synchronized void update(String data){
        if(myUpdateDialog == null){
            // data is the data field of a status-6 response, parsed as Update to supply the
            // description, download URL and version.
            Update updateInfo = GsonUtils.toObject(data, Update.class);
            Activity activity = C.mCurrentActivity;
            myUpdateDialog = new MyDialog(activity,R.layout.dlg_update);
            myUpdateDialog.setCancelable(false);
            myUpdateDialog.setResetView(new MyDialog.ResetView() {
                @Override
                public void initView(Dialog dialog) {
                    Button bt_upgrade = dialog.findViewById(R.id.bt_upgrade);
                    TextView tv_title = dialog.findViewById(R.id.tv_title);
                    TextView tv_msg = dialog.findViewById(R.id.tv_msg);
                    TextView tv_progress = dialog.findViewById(R.id.tv_progress);
                    tv_title.setText("发现新版本啦！");
                    tv_msg.setText(updateInfo.getDescription());
                    tv_msg.setVisibility(View.VISIBLE);
                    bt_upgrade.setVisibility(View.VISIBLE);
                    tv_title.setVisibility(View.VISIBLE);
                    tv_progress.setVisibility(View.GONE);

                    bt_upgrade.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The prompt is swapped for the progress text here; the failure
                            // callbacks swap them back so the button can be pressed again.
                            tv_msg.setVisibility(View.GONE);
                            bt_upgrade.setVisibility(View.GONE);
                            tv_title.setVisibility(View.GONE);
                            tv_progress.setVisibility(View.VISIBLE);
                            tv_progress.setText("下载中：0%");
                            // The file name is a fixed prefix followed by the version, so version
                            // 3.2 gives a name ending in _3.2.
                            download(activity,updateInfo.getDownload_url(),"Pabiku_" + updateInfo.getVersion(),tv_progress,tv_title,tv_msg,bt_upgrade);

                        }
                    });
                }
            });
            myUpdateDialog.show();
        }
    }

    /**
     * The download starts at once. The callbacks update the progress text and the dialog views
     * passed in, and on success they hand the file to installAPK.
     */
    public static void download(Activity activity, String apkUrl, String apkName,TextView tv_progress, TextView tv_title, TextView tv_msg, Button bt_upgrade) {
        //初始化下载类
        InstallUtils installUtils = new InstallUtils(activity, apkUrl, apkName, new InstallUtils.DownloadCallBack() {

            @Override
            public void onStart() {
                tv_progress.setText("下载中：" + 0 + "%");
            }

            @Override
            public void onComplete(String path) {
                // The file is installed only when it is a build of this same package with matching
                // signatures. Otherwise the dialog returns to its prompt so the user can retry.
                if (!matchesInstalledSignature(activity, path)) {
                    PromptUtils.showToast("安装失败！");
                    tv_msg.setVisibility(View.VISIBLE);
                    bt_upgrade.setVisibility(View.VISIBLE);
                    tv_title.setVisibility(View.VISIBLE);
                    tv_progress.setVisibility(View.GONE);
                    return;
                }
                //下载完成自动跳出安装界面
                InstallUtils.installAPK(activity, path, new InstallUtils.InstallCallBack() {
                    @Override
                    public void onSuccess() {
                        PromptUtils.showToast("正在安装程序！");
                    }

                    @Override
                    public void onFail(Exception e) {
                        PromptUtils.showToast("安装失败！");
                        tv_msg.setVisibility(View.VISIBLE);
                        bt_upgrade.setVisibility(View.VISIBLE);
                        tv_title.setVisibility(View.VISIBLE);
                        tv_progress.setVisibility(View.GONE);
                    }
                });
                tv_progress.setText("下载中：" + 100 + "%");
                PromptUtils.showToast("下载成功！");
                // The dialog is closed and its field cleared after installAPK is called, so a
                // later status-6 response can open a new upgrade dialog.
                myUpdateDialog.cancel();
                myUpdateDialog = null;

            }

            @Override
            public void onLoading(long total, long current) {
                // The percentage is computed in long before the int cast; 512 of 2048 bytes gives
                // 51200 / 2048 = 25.
                tv_progress.setText("下载中：" + (int)(current * 100 / total) + "%");
            }

            @Override
            public void onFail(Exception e) {
                // The dialog stays open with its prompt restored, so tapping the button starts a
                // new download.
                PromptUtils.showToast("下载失败！");
                tv_msg.setVisibility(View.VISIBLE);
                bt_upgrade.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.VISIBLE);
                tv_progress.setVisibility(View.GONE);
            }


        });
        //开始下载
        installUtils.downloadAPK();
    }

    /**
     * Compares the downloaded archive with the running app. The package names must match, and the
     * signature arrays must be equal entry by entry in the same order.
     */
    private static boolean matchesInstalledSignature(Activity activity, String path) {
        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            // Missing archive or signature info fails the check. An installed app with an empty
            // signature array still fails below, because the archive array is non-empty.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed == null || installed.signatures == null) {
                return false;
            }
            return activity.getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            // Any lookup error, such as an unreadable file, also counts as a mismatch.
            return false;
        }
    }
    /**
     * 解析接口返回数据，并处理网络错误、登录失效和版本更新
     */
    public static void commonHandleMessageImpl(Message msg) {
        if (msg != null && msg.obj != null) {
            Log.e("apiResult", msg.obj.toString());
        }
        // Codes 90000, 90002, 90004, 90006 and 90007 each show their own network toast, and any
        // other what shows nothing. The parsing below runs in every case.
        switch (msg.what) {
            case 90000:
                PromptUtils.showToast("您的网络有点慢哦！");
                break;
            case 90002:
                PromptUtils.showToast("请检查您的网络连接！");
                break;
            case 90004:
                PromptUtils.showToast("WIFI不给力呀！");
                break;
            case 90006:
                PromptUtils.showToast("移动网络不给力呀！");
                break;
            case 90007:
                PromptUtils.showToast("找不到服务器！");
                break;
            default:
                break;
        }

        // Resetting first ensures a stale result from an earlier response never survives a
        // response that lacks the expected keys.
        mCommonData = null;
        try {
            // 根据JSON串生成JSONObj做校验
            String objStr = Crypto.base64DecodedString(msg.obj.toString());

            // msg.obj holds Base64 text that decodes to the JSON envelope; a decode or parse
            // failure jumps to the catch below.
            JSONObject jsonObject = new JSONObject(objStr);
            // 下面这串东西只是判断它是否含有所有我们需要的东西
            Iterator<String> iterator = jsonObject.keys();
            // JSON object keys are unique, so a count of 4 means status, debug, data and error are
            // all present. Extra keys are ignored, so {status, debug, data, error, ts} still
            // counts 4.
            int keyFormat = 0;
            while (iterator != null && iterator.hasNext()) {
                String key = iterator.next();
                if ("status".equals(key)) {
                    keyFormat++;
                } else if ("debug".equals(key)) {
                    keyFormat++;
                } else if ("data".equals(key)) {
                    keyFormat++;
                } else if ("error".equals(key)) {
                    keyFormat++;
                }
            }
            // 这里keyFormat最大正常情况下只能为4
            if (keyFormat == 4) {

                mCommonData = new CommonData();
                // getInt throws when status is not numeric, which lands in the catch and yields
                // status -100.
                mCommonData.setStatus(jsonObject.getInt("status"));
                mCommonData.setDebug(jsonObject.getString("debug"));
                mCommonData.setData(jsonObject.getString("data"));
                Gson gson = new Gson();
                // getString gives the text of the error value, which Gson then reads as a list of
                // strings such as ["bad id"].
                List<String> errorList = gson.fromJson(jsonObject.getString("error"),new TypeToken<List<String>>() {}.getType());
                mCommonData.setError(errorList);

            }
            // Status 3 replaces the server's errors with a single empty entry and raises the
            // re-login dialog.
            if (mCommonData != null && mCommonData.getStatus() != null && mCommonData.getStatus() == 3) {
                List<String> error = new ArrayList<>();
                error.add("");
                mCommonData.setError(error);
                sessionInvalid();
            }

            // Status 6 treats data as upgrade info and opens the upgrade dialog.
            if (mCommonData != null && mCommonData.getStatus() != null && mCommonData.getStatus() == 6){
                update(mCommonData.getData());
            }

        } catch (Exception e) {

            // Any exception (bad Base64, bad JSON, wrong value types, or one thrown while opening
            // a dialog) leaves a fallback result with status -100, one error message and empty
            // data. So mCommonData is non-null after every failed parse.
            mCommonData = new CommonData();
            mCommonData.setStatus(-100);
            List<String> error = new ArrayList<>();
            error.add("返回数据为空");
            mCommonData.setError(error);
            mCommonData.setData("");

        }

    }

}
