/*
 * Shows a swipeable full-screen preview of a list of image addresses, starting at a given index.
 * The public methods turn a string array into ImageInfo entries that use each address as both the
 * original and the thumbnail. The private method then configures the ImagePreview instance and
 * starts it. The short overload uses the topmost activity as the context and hides the download
 * button.
 */
package org.mj.zippo.utils;

import android.content.Context;
import android.os.Environment;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.blankj.utilcode.util.ActivityUtils;

import java.util.ArrayList;

public class ImageViewUtils {
    /**
     * Read once, when the class loads, from the external storage root. It is passed to
     * ImagePreview as the folder name for downloaded images.
     */
    public static final String folderName = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * 在指定position上预览图片
     */
    public static void preview(String imagList[], int position){
        preview(imagList, ActivityUtils.getTopActivity(), position, false);
    }

    public static void preview(String imagList[], Context context, int position, boolean showDownButton) {
        // A null array shows nothing.
        if (imagList != null) {
            ArrayList<ImageInfo> imageInfoList = new ArrayList<>();
            for (int i = 0; i < imagList.length; i++) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setOriginUrl(imagList[i]);
                imageInfo.setThumbnailUrl(imagList[i]);
                imageInfoList.add(imageInfo);
            }
            preview(context, imageInfoList, position, showDownButton);
        }
    }
    /**
     * 在指定position上预览图片，position越界时不预览
     */
    private static void preview(Context context, ArrayList<ImageInfo> imageInfoList, int position, boolean showDownButton) {
        // Only the upper bound is checked. With 3 images, position 3 gives 3 < 3, which is false,
        // so no preview opens.
        if (imageInfoList != null && position < imageInfoList.size()) {
            // The shared instance is configured again in full on every call, so no option is
            // carried over from an earlier preview.
            ImagePreview
                    .getInstance()
                    // 上下文
                    .setContext(context)
                    // 设置从第几张开始看（索引从0开始）
                    .setIndex(position)
                    // 设置需要显示的数据
                    // 图片数据List<ImageInfo>，包含原图地址url和缩略图地址thumbnailUrl
                    .setImageInfoList(imageInfoList)
                    // 设置是否显示下载按钮
                    .setShowDownButton(showDownButton)
                    // 设置缩放级别
                    .setScaleLevel(1, 3, 8)
                    .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                    .setFolderName(folderName)
                    .setZoomTransitionDuration(300)
                    // 设置是否显示关闭按钮
                    .setShowCloseButton(true)
                    // 设置是否开启拖动关闭
                    .setEnableDragClose(true)
                    // 设置是否开启点击关闭
                    .setEnableClickClose(true)
                    // 开始预览
                    .start();
        }
    }
}
