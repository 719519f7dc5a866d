/*
 * Static helpers that each wrap one Glide request chain, loading a URL or local resource into an
 * ImageView or a caller's target with some mix of placeholder, error image, size override, cache
 * policy, circle, rounded-corner or blur transform, and listener. Every loader starts from
 * Glide.with(context), so the request follows that context's lifecycle. The rounded and blur
 * loaders share loadTransform, which turns a local drawable into a shaped thumbnail request shown
 * until the URL arrives. loadImages warms the disk cache on a worker thread, and clearAllCache
 * splits memory and disk clearing by thread.
 */
package com.telvalix.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideUtils {

    /**
     * With no transform set, Glide sizes the decode to the view and picks crop or fit from the
     * view's scaleType.
     */
    public static void loadImage(Context mContext, String url, ImageView imageView) {
        Glide.with(mContext).load(url).into(imageView);
    }

    /**
     * centerCrop scales the image to fill the view's bounds and trims the overflow, overriding
     * what the view's scaleType would choose.
     */
    public static void loadImageCenterCrop(Context mContext, String url, ImageView imageView) {
        Glide.with(mContext)
                .load(url)
                .centerCrop()
                .into(imageView);
    }

    /**
     * asBitmap decodes to a Bitmap, so an animated GIF shows only its first frame.
     */
    public static void loadImageAsBitmap(Context mContext, String url, ImageView imageView) {
        Glide.with(mContext).asBitmap().load(url).into(imageView);
    }

    /**
     * One resource serves as both placeholder and error image, so the view shows it while the
     * request runs and again if it fails.
     */
    public static void loadImageWithPlaceholder(Context mContext, String url, int drawable, ImageView imageView) {
        Glide.with(mContext)
                .load(url)
                .placeholder(drawable)
                .error(drawable)
                .into(imageView);
    }

    /**
     * Only an error image is set: nothing new is shown while loading, and drawable appears only if
     * the load fails.
     */
    public static void loadImageWithErrorPlace(Context mContext, String url, int drawable, ImageView imageView) {
        Glide.with(mContext)
                .load(url)
                .error(drawable)
                .into(imageView);
    }

    /**
     * override decodes at width by height pixels instead of the view's measured size.
     */
    public static void loadImageInSpecialSize(Context mContext, String url, int width, int height, ImageView imageView) {
        Glide.with(mContext)
                .load(url)
                .override(width, height)
                .into(imageView);
    }

    /**
     * The memory cache is bypassed for this request but the disk cache still applies, so the image
     * is decoded again from disk or network.
     */
    public static void loadImageSkipMemoryCache(Context mContext, String url, ImageView imageView) {
        Glide.with(mContext)
                .load(url)
                .skipMemoryCache(true)
                .into(imageView);
    }

    /**
     * With DiskCacheStrategy.NONE nothing is written to disk, so a load not served from memory
     * goes back to the URL.
     */
    public static void loadImageNoDiskCache(Context mContext, String url, int drawable, ImageView imageView) {
        Glide.with(mContext)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)//不做硬盘缓存
                .error(drawable)
                .into(imageView);
    }

    /**
     * Same request shape as loadImageWithErrorPlace: drawable shows only on failure.
     */
    public static void loadImageWithDefaultDrawable(Context mContext, String url, int drawable, ImageView imageView) {
        Glide.with(mContext)
                .load(url)
                .error(drawable)
                .into(imageView);
    }

    /**
     * The result goes to the caller's target instead of a view, so sizing and display are up to
     * that target.
     */
    public static void loadImageToSimpleTarget(Context mContext, String url, SimpleTarget<Drawable> simpleTarget) {
        Glide.with(mContext)
                .load(url)
                .into(simpleTarget);

    }

    /**
     * Same as the Drawable variant but decodes to a Bitmap, as the target's type requires.
     */
    public static void loadImageToSimpleTargetWithBitmap(Context mContext, String url, SimpleTarget<Bitmap> simpleTarget) {
        Glide.with(mContext)
                .asBitmap()
                .load(url)
                .into(simpleTarget);

    }

    /**
     * preload fetches and decodes the URL into the caches without displaying it; RESOURCE keeps
     * the decoded result on disk so a later load with the same options skips decoding.
     */
    public static void loadImagePreload(Context mContext, String url, ImageView imageView) {
        Glide.with(mContext)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .preload();
    }

    /**
     * Instance method: fetches the source bytes into Glide's disk cache on a new thread and
     * discards the returned File.
     */
    public void loadImages(Context mContext, String url) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // downloadOnly at SIZE_ORIGINAL stores the source data untouched rather than a
                    // resized copy.
                    FutureTarget<File> target = Glide.with(mContext)
                            .load(url)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    // get() blocks until the download finishes, which is why the whole request
                    // runs on its own thread instead of the caller's.
                    target.get();
                } catch (Exception e) {
                    // A failed or interrupted download is only printed; the caller is not told.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Both callbacks return false, which lets Glide carry on with its default handling, so the
     * image or error drawable still reaches the view.
     */
    public void loadImageInListener(Context mContext, String url, ImageView imageView) {
         Glide.with(mContext)
                .load(url)
                 .listener(new RequestListener<Drawable>() {
                     @Override
                     public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                         return false;
                     }

                     @Override
                     public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                         return false;
                     }
                 })
                .into(imageView);
    }

    /**
     * Returning true from the listener's callbacks stops Glide from setting the image or error on
     * the view; disk caching is off, so each load not in memory refetches the URL.
     */
    public static void loadImageInListener(Context mContext, String url, ImageView imageView, RequestListener listener) {
        Glide.with(mContext)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)//不做硬盘缓存
                .listener(listener)
                .into(imageView);
    }

    public static void loadImageInCircle(Context mContext, String url, ImageView imageView) {
        // circleCropTransform center-crops the image into a circle sized to the target.
        RequestOptions requestOptions = RequestOptions.circleCropTransform();
        Glide.with(mContext)
                .load(url) //圆形裁剪
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * Glide does not run transformations on placeholder and error drawables, so drawableId shows
     * in its own shape, not cropped to a circle.
     */
    public static void loadImageInCircle(Context mContext, String url, int drawableId, ImageView imageView) {
        RequestOptions requestOptions = RequestOptions.circleCropTransform();
        Glide.with(mContext)
                .load(url) //圆形裁剪
                .apply(requestOptions)
                .placeholder(drawableId)
                .error(drawableId)
                .into(imageView);
    }

    /**
     * 圆角矩形
     * @param context
     * @param url
     * @param imageView
     * @param roundingRadius
     * @param drawableId
     */
    public static void loadImageInRoundCircle(Context context, String url, ImageView imageView, int drawableId,int roundingRadius) {

        // CenterCrop runs before the corner rounding so the corners are cut on the cropped edges
        // that match the view; rounding first would have its corners cropped away. The thumbnail
        // shows drawableId with the same crop and radius until the URL loads, the cross-fade then
        // swaps them, and the fixed mipmap placeholder covers the moment before that thumbnail is
        // ready.
        Glide.with(context)
                .load(url)
                .transform(new CenterCrop(),new RoundedCornersTransformation(roundingRadius, 0))
                .thumbnail(loadTransform(imageView.getContext(), drawableId, roundingRadius))
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(com.telvalix.common.R.mipmap.rmsh_icon_placeholder_3)
                .into(imageView);
    }

    /**
     * 圆角矩形
     * 不指定ScaleType
     * @param context
     * @param url
     * @param imageView
     * @param roundingRadius
     * @param drawableId
     */
    public static void loadImageInRoundCircleNoScaleType(Context context, String url, ImageView imageView, int drawableId,int roundingRadius) {

        // No crop or fit runs, so corners are cut on the image's own decoded edges; because a
        // transform is set, Glide no longer adds one from the view's scaleType, and the view then
        // scales the result itself.
        Glide.with(context)
                .load(url)
                .transform(new RoundedCornersTransformation(roundingRadius, 0))
                .thumbnail(loadTransform(imageView.getContext(), drawableId, roundingRadius))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * 圆角矩形
     * @param context
     * @param url
     * @param imageView
     * @param roundingRadius
     * @param drawableId
     */
    public static void loadImageInRoundCircleFitCenter(Context context, String url, ImageView imageView, int drawableId,int roundingRadius) {

        // FitCenter shrinks the image to fit inside the view before rounding, so the corners
        // follow the fitted image, while the thumbnail from loadTransform is still center-cropped.
        Glide.with(context)
                .load(url)
                .transform(new FitCenter(),new RoundedCornersTransformation(roundingRadius, 0))
                .thumbnail(loadTransform(imageView.getContext(), drawableId, roundingRadius))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    public static void loadBlurTransImage(Context context,ImageView imageView, String url, int placeholder) {
        // A null view returns before any request, as imageView.getContext() below would otherwise
        // be called on null.
        if (imageView == null) return;
        // The thumbnail goes through loadTransform with radius 0, so it is center-cropped with
        // square corners and not blurred; only the URL image gets BlurTransformation, and RESOURCE
        // caches the blurred result so later loads skip the blur.
        Glide.with(context)
                .load(url)
                .thumbnail(loadTransform(imageView.getContext(), placeholder, 0))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new BlurTransformation())
                .into(imageView);
    }

    /**
     * Builds a request for a local resource id, center-cropped then rounded by radius, used by the
     * loaders above as a thumbnail so the local image shows shaped like the final one until the
     * URL loads; radius 0 gives square corners.
     */
    private static RequestBuilder<Drawable> loadTransform(Context context, int placeholder, int radius) {
        return Glide.with(context)
                .load(placeholder)
                .transform(new CenterCrop(), new RoundedCornersTransformation(radius, 0));

    }

    /**
     * 加载圆角的本地图片
     * @param context
     * @param imageView
     * @param drawable
     * @param roundingRadius
     */
    public static void loadImageInBottomRoundCircleDrawable(Context context, ImageView imageView, int drawable, int roundingRadius) {

        // The resource id is resolved to a Drawable through ContextCompat first, and that Drawable
        // is what Glide loads, cropped then rounded like the URL variant.
        Glide.with(context)
                .load(ContextCompat.getDrawable(context,drawable))
                .transform(new CenterCrop(),new RoundedCornersTransformation(roundingRadius, 0))
                .into(imageView);
    }

    /**
     * 清理所有缓存
     *
     * @param context 上下文
     */
    public static void clearAllCache(Context context) {
        // Glide requires clearMemory on the main thread and clearDiskCache off it, so the thread
        // is checked first: on the main thread memory is cleared inline and disk on a new thread,
        // while on any other thread only the disk cache is cleared.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            //主线程
            Glide.get(context).clearMemory();//清理内存缓存  可以在UI主线程中进行
            new Thread(() -> Glide.get(context).clearDiskCache()).start();
        } else {
            Glide.get(context).clearDiskCache();//清理磁盘缓存 需要在子线程中执行
        }
    }

}
