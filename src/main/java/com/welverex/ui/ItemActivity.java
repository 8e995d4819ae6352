/*
 * Shows a single image whose URL comes from the launching intent's imgurl extra, in a view
 * inflated without a parent and then set as the content.
 */
package com.welverex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welverex.R;
import com.welverex.ui.widget.ZZXImageView;

public class ItemActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		View view = getLayoutInflater().inflate(R.layout.zzx_fragment_item_detail, null);
        ZZXImageView zzxImageView01 = (ZZXImageView)view.findViewById(R.id.zzx_fragment_item_img);
        //递上链接
        String imgurl = intent.getStringExtra("imgurl");
        // A missing extra passes null as the URL.
        zzxImageView01.setImageUrl(imgurl, R.id.zzx_fragment_item_img);
        setContentView(view);
	}
}
