package org.mj.zippo.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;

import om.tongyi.library.bean.AdvertBean;

import org.mj.zippo.http.HttpUtil;

/**
 * One banner page: an image filling the page, loaded from the advert's adv_image path on the
 * server.
 */
public class LocalImageHolderView implements Holder<Object> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, Object data) {
        Glide.with(context).load(HttpUtil.baseUrl + ((AdvertBean.ArrayBean) data).getAdv_image()).into(imageView);
    }
}
