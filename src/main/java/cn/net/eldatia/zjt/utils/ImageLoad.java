/*
 * Loads images into ImageViews through Glide, with shared caching options, and supplies a
 * transformation that center-crops a bitmap and redraws it with rounded corners. Each load call
 * builds fresh RequestOptions from getOptions or getOptionsNoImgae, asks for a scaled thumbnail
 * first, and delivers the result to the view. GlideRoundTransform's equals, hashCode and disk
 * cache key all depend on its pixel radius, so Glide keeps loads with different radii in separate
 * cache entries.
 */
package cn.net.eldatia.zjt.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class ImageLoad {


  public static RequestOptions getOptions() {
      // The memory cache stays on, and DiskCacheStrategy.ALL stores both the source data and the
      // decoded, transformed result on disk.
      return new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL);
  }

  public static RequestOptions getOptionsNoImgae() {
      return new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL);
  }


  public static void load(Context context, ImageView image, Object url) {
      // thumbnail(0.5f) first shows a copy at half the target size while the full image loads.
      Glide.with(context).load(url).apply(getOptions()).thumbnail(0.5f).into(image);


  }


  //圆角参数 dp
  public static void loadRound(Context context, int dp, ImageView image, Object url) {
      // The round transform is added to new options, so the corner radius applies to this request
      // only.
      Glide.with(context).load(url).apply(getOptions().transform(new GlideRoundTransform(context, dp))).thumbnail(0.5f).into(image);
  }

    /**
     * Uses the same cache settings but a tenth-size thumbnail, and the listener is told whether
     * the load succeeded or failed.
     */
    public static void load(Context context, ImageView image, Object url, RequestListener listener) {
        Glide.with(context)
                .load(url)
                .apply(getOptionsNoImgae())
                .thumbnail(0.1f)
                .listener(listener)
                .into(image);
    }

  public static class GlideRoundTransform extends BitmapTransformation {

      private static final String ID = "cn.net.eldatia.zjtGlideRoundTransform.1";
      private static final byte[] ID_BYTES = ID.getBytes(CHARSET);
      private static final int VERSION = 1;

      private float radius = 0f;

      public GlideRoundTransform(Context context, int radius) {
          super();
          // The radius is turned into pixels with the system display density; for example, 8 at
          // density 3.0 gives 24 pixels.
          this.radius = Resources.getSystem().getDisplayMetrics().density * radius;
      }



      @Override
      protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
          // The bitmap is center-cropped to the requested size first, so the rounded rectangle is
          // drawn over exactly the output area.
          return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
      }

      private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
          if (source == null) return null;

          // A pooled bitmap of the same size is reused when one is available, and ARGB_8888 keeps
          // an alpha channel so the cut-off corners stay transparent.
          Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
          if (result == null) {
              result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
          }

          Canvas canvas = new Canvas(result);
          Paint paint = new Paint();
          // The shader paints the source pixels, so drawing a rounded rectangle over the whole
          // bitmap leaves only the corners unpainted.
          paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
          paint.setAntiAlias(true);
          RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
          canvas.drawRoundRect(rectF, radius, radius, paint);
          return result;
      }

      @Override
      public boolean equals(Object o) {
          // Instances count as equal only when their radii match.
          return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
      }

      @Override
      public int hashCode() {
          // The ID is mixed with the radius, so hash codes agree with equals, which compares only
          // the radius.
          return ID.hashCode() * 31 + Float.valueOf(radius).hashCode();
      }

      @Override
      public void updateDiskCacheKey(MessageDigest messageDigest) {
          // The disk cache key holds the fixed ID and the radius.
          messageDigest.update(ID_BYTES);
          // The float's four bytes, in ByteBuffer's default big-endian order, give each radius its
          // own disk cache entry.
          messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
      }



  }
}
