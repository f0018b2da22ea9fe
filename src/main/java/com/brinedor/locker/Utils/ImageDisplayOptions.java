/*
 * Builds Universal Image Loader display settings for list, wallpaper and theme images, returning a
 * new DisplayImageOptions object on each call. All four skip the memory cache and keep the disk
 * cache, so a repeat load is decoded again from the disk copy, and they pass null for every
 * placeholder image, so no placeholder drawable is shown.
 */
package com.brinedor.locker.Utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ImageDisplayOptions {

    /**
     * Clearing the view before each load keeps a reused view from showing its old image while the
     * new one loads, and IN_SAMPLE_INT decodes at a size reduced by an integer sampling factor.
     */
    public static DisplayImageOptions getListOptions() {
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(null) // 设置图片Uri为空或是错误的时候显示的图片  
                .showImageOnFail(null) // 设置图片加载或解码过程中发生错误显示的图片  
                .cacheInMemory(false) // 设置下载的图片是否缓存在内存中  
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中  
                .bitmapConfig(Bitmap.Config.ARGB_8888) // 图片展示格式  
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT) // 图片的缩放方式
                .considerExifParams(false) // 是否考虑JPEG图像EXIF参数（旋转，翻转）  
                .resetViewBeforeLoading(true) // 显示图片之前先重置View.
                .build();
    }

    /**
     * Builds the same settings as getListOptions, field for field.
     */
    public static DisplayImageOptions getWallpaperListOptions() {
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(null) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(null) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(false) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.ARGB_8888) // 图片展示格式
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT) // 图片的缩放方式
                .considerExifParams(false) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .resetViewBeforeLoading(true) // 显示图片之前先重置View.
                .build();
    }

    /**
     * Differs from the wallpaper list options only in leaving the view's current image in place
     * until the new one is ready, so the old wallpaper stays visible during loading instead of
     * going blank.
     */
    public static DisplayImageOptions getWallpaperShowOptions() {
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(null) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(null) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(false) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.ARGB_8888) // 图片展示格式
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT) // 图片的缩放方式
                .considerExifParams(false) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .resetViewBeforeLoading(false) // 显示图片之前不重置View.
                .build();

    }

    /**
     * EXACTLY scaling shrinks the decoded image to the target size instead of only subsampling by
     * an integer factor, and loading starts with no delay; caching matches the other builders.
     */
    public static DisplayImageOptions getWallpaperThemeOptions() {

        return new DisplayImageOptions.Builder()
                .showImageOnLoading(null) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(null) //设置图片Uri为空或是错误的时候显示的图片
                .delayBeforeLoading(0) //加载前不延时
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .showImageOnFail(null) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(false) //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.EXACTLY) //图片的缩放方式
                .considerExifParams(false) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .resetViewBeforeLoading(true) // 显示图片之前先重置View.
                .build();
    }
}
