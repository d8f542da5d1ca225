/*
 * Shows, as text, the latitude and longitude passed in the intent, using the return_point_location
 * string.
 */
package com.fenrorex.globalsurf.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.fenrorex.globalsurf.R;
import com.fenrorex.globalsurf.base.HeaderActivity;
import com.fenrorex.globalsurf.config.Constants;

/**
 * 网点位置: the point given under "lat" and "lng". No map SDK is part of this module.
 */
public class ReturnPointMapActivity extends HeaderActivity {

    @Override
    public int initContextView(Bundle savedInstanceState) {
        return R.layout.activity_return_point_map;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(getString(R.string.lattice_point));
        // A missing extra reads as 0, so an intent without coordinates shows 0 for both values
        // instead of failing.
        double lat = getIntent().getDoubleExtra(Constants.LAT, 0);
        double lng = getIntent().getDoubleExtra(Constants.LNG, 0);
        TextView location = findViewById(R.id.tv_return_point_location);
        location.setText(getString(R.string.return_point_location, lat, lng));
    }
}
