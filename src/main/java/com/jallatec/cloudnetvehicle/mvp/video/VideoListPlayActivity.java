/*
 * Shows the video playback screen for one car: the shared plain layout titled 录像回放, with the
 * certId intent extra as its plate text.
 */
package com.jallatec.cloudnetvehicle.mvp.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.jallatec.cloudnetvehicle.R;
import com.jallatec.cloudnetvehicle.base.BaseMapAppCompatActivity;

import java.util.ArrayList;

/**
 * 录像回放：打开所给车辆，列出它的视频通道
 */
public class VideoListPlayActivity extends BaseMapAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain, "录像回放");
        ((TextView) findViewById(R.id.plain_cert_tv)).setText(getIntent().getStringExtra("certId"));
        // The channel names from the "list" extra are shown one per line; for example, ["1", "2"]
        // gives two lines. A missing or empty list shows 暂无视频通道 instead.
        ArrayList<String> list = getIntent().getStringArrayListExtra("list");
        ((TextView) findViewById(R.id.plain_content_tv)).setText(list == null || list.isEmpty() ? "暂无视频通道" : TextUtils.join("\n", list));
    }
}
