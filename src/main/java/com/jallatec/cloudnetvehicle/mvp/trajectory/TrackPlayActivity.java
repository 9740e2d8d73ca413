/*
 * Shows the track playback screen for one car: the shared plain layout titled 轨迹回放, with the
 * certId intent extra in its text view. A missing extra leaves that view empty.
 */
package com.jallatec.cloudnetvehicle.mvp.trajectory;

import android.os.Bundle;
import android.widget.TextView;

import com.jallatec.cloudnetvehicle.R;
import com.jallatec.cloudnetvehicle.base.BaseMapAppCompatActivity;

/**
 * 轨迹回放：打开所给车辆
 */
public class TrackPlayActivity extends BaseMapAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain, "轨迹回放");
        ((TextView) findViewById(R.id.plain_cert_tv)).setText(getIntent().getStringExtra("certId"));
    }
}
