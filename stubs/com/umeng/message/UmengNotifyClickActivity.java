// Stand-in for Umeng push (com.umeng.message.UmengNotifyClickActivity): the activity a notification
// click opens; it hands its intent (extra "body" = the message JSON) to onMessage.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onMessage(getIntent());
    }

    public void onMessage(Intent intent) {
    }
}
