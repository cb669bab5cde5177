/*
 * Full-screen viewer for a single image. The two static open methods start it with a bundle that
 * holds either an image URL string or a Uri. onCreate loads whichever is present into a zoomable
 * PhotoView with Glide, and tapping the image acts like pressing back.
 */
package org.mj.zippo.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import org.mj.zippo.R;
import org.mj.zippo.R2;
import org.mj.zippo.common.BaseActivity;

public class PhotoViewActivity extends BaseActivity {

    @BindView(R2.id.photoView)
    PhotoView photoView;
    @BindView(R2.id.activity_photo_view)
    FrameLayout activityPhotoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        ButterKnife.bind(this);
        // Shared-element transitions pair views by this name, so a launching screen must use the
        // same string.
        ViewCompat.setTransitionName(photoView, "shareImageView");
        // Each open method puts only one of the two keys, so the other one reads as null.
        Bundle extras = getIntent().getExtras();
        String imageUrl = extras.getString("imageUrl");
        Uri uri = extras.getParcelable("uri");
        // A non-empty URL wins. For example, open(Uri) leaves imageUrl null, so the Uri branch
        // loads the image.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(this).load(imageUrl).into(photoView);
        } else {
            Glide.with(this).load(uri).into(photoView);
        }

    }

    @OnClick(R2.id.photoView)
    public void onViewClicked() {
        onBackPressed();
    }

    public static void open(Uri uri) {
        Bundle bundle =new Bundle();
        bundle.putParcelable("uri",uri);
        ActivityUtils.startActivity(bundle, PhotoViewActivity.class);
    }

    public static void open(String imageUrl) {
        Bundle bundle=new Bundle();
        bundle.putString("imageUrl",imageUrl);
        ActivityUtils.startActivity(bundle,PhotoViewActivity.class);
    }
}
