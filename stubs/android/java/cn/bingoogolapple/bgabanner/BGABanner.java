// Stand-in for BGABanner (cn.bingoogolapple.bgabanner): a pager of local images, used for the guide pages.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Shows one image page per drawable given to {@link #setData}.
 */
public class BGABanner extends ViewPager {

    public BGABanner(Context context) {
        this(context, null);
    }

    /**
     * BGABanner is a layout that holds its own pager, with indicators and autoplay. This stub is
     * the pager itself and has neither.
     */
    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One page per drawable, scaled with the scale type. The first argument is a decoding size
     * hint for the images; this stand-in decodes at full size and takes null.
     */
    public void setData(Object imageSize, ImageView.ScaleType scaleType, int... drawableIds) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return drawableIds.length;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(scaleType);
                image.setImageResource(drawableIds[position]);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
    }
}
