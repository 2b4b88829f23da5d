/*
 * One-time guide screen. The back key is ignored, so the only way out is the acknowledge button,
 * which stores mainActivityFirst as false and finishes the screen.
 */
package com.norrilia.neihan.activity.guide;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.norrilia.neihan.R;
import com.norrilia.neihan.emoticon.PrefsStore;

public class MainActivity extends Activity implements View.OnClickListener {
    Button knowButton;
    @Override protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.guide_activity_main);
        super.onCreate(savedInstanceState);
        knowButton=(Button) findViewById(R.id.btn_know);
        knowButton.setOnClickListener(this);
    }

    @Override public void onBackPressed() {
        //屏蔽返回键
    }

    @Override public void onClick(View v) {
        if (v == knowButton) {
            // The flag is stored as a Boolean through PrefsStore, and the key must match wherever
            // the guide flag is read.
            PrefsStore.putValue(this, "mainActivityFirst", Boolean.valueOf(false));
            finish();
        }
    }
}
