/*
 * Full-screen image viewer. onCreate binds the PhotoView, loads the URL passed in the imageUrl
 * intent extra with Glide, and closes the screen when the user taps outside the photo.
 */
package cn.net.eldatia.zjt.units.exer_doexercise.page;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

public class BigImagePreviewActivity extends AppCompatActivity {
    @BindView(R.id.iv_pic)
    PhotoView ivPic;
    @BindView(R.id.activity_big_image_preview)
    RelativeLayout activityBigImagePreview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image_preview_zjt);
        ButterKnife.bind(this);
        // This is null if the launching intent omitted the imageUrl extra.
        String imageUrl = getIntent().getStringExtra("imageUrl");
        Glide.with(SkbApp.getmContext()).load(imageUrl).into(ivPic);

        // Only taps outside the photo's drawn area end the activity. Taps on the photo itself stay
        // with PhotoView's zoom handling.
        ivPic.setOnOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {
            @Override
            public void onOutsidePhotoTap(ImageView imageView) {
                finish();
            }
        });
    }
}
