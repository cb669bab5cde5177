/*
 * Shows and updates the user's avatar and name. onCreate fills both from values kept in SPUtils.
 * Tapping the avatar row opens a dialog whose two choices both call MatisseUtils.pickImage, and
 * the picked file comes back through onActivityResult and is uploaded. After a successful upload
 * the local file path replaces the stored imageUrl, the avatar view reloads, and an UpdateSign
 * event is posted on the default EventBus.
 */
package om.tongyi.library.ui.set;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;
import com.orhanobut.dialogplus.DialogPlus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import om.tongyi.library.R;
import om.tongyi.library.R2;
import om.tongyi.library.bean.CommonBean;
import om.tongyi.library.bean.UpdateSign;
import om.tongyi.library.constant.NetManger;
import om.tongyi.library.utils.DialogUtils;

import org.greenrobot.eventbus.EventBus;
import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.utils.MatisseUtils;

/**
 * 个人资料
 */
public class PersonDataActivity extends MultiStatusActivity {

    @BindView(R2.id.setHeader)
    SuperTextView setHeader;
    @BindView(R2.id.setName)
    SuperTextView setName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitleBarView(titlebar, "个人资料");
        // Either value may be absent; an empty or missing string leaves the row's layout default
        // in place.
        String imageUrl = SPUtils.getInstance().getString("imageUrl");
        if (!TextUtils.isEmpty(imageUrl)){
            setimage(imageUrl);
        }
        String userName = SPUtils.getInstance().getString("userName");
        if (!TextUtils.isEmpty(userName)){
            setName.setRightString(userName);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_person_data;
    }

    public static void open() {
        ActivityUtils.startActivity(PersonDataActivity.class);
    }

    @OnClick({R2.id.setHeader, R2.id.setName})
    public void onViewClicked(View view) {

        int id = view.getId();
        if (id == R.id.setHeader) {
            View view1 = LayoutInflater.from(this).inflate(R.layout.pick_image, null);
            // view1 is the inflated pick_image layout; its capture and photo views are looked up
            // through the dialog's holder view after show.
            DialogPlus dialogPlus = DialogUtils.getDialog("选择照片",view1);
            dialogPlus.show();
            // This empty listener on the capture view is replaced by the one set further down, so
            // capture ends up behaving the same as photo.
            dialogPlus.getHolderView().findViewById(R.id.capture).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            dialogPlus.getHolderView().findViewById(R.id.photo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogPlus.dismiss();
                    MatisseUtils.pickImage(PersonDataActivity.this, 1, 200);
                }
            });
            dialogPlus.getHolderView().findViewById(R.id.capture).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogPlus.dismiss();
                    MatisseUtils.pickImage(PersonDataActivity.this, 1, 200);
                }
            });


        } else if (id == R.id.setName) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code 200 passed to the picker is not compared here, so any successful result
        // that carries data is treated as a picked image.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        // Only the first selected image is used, and its Uri is resolved to a File before the
        // upload.
        Uri uri = MatisseUtils.getImages(data).get(0);
        File file = MatisseUtils.getFile(uri, getApplicationContext());
        uploaImage(file);
    }

    private void uploaImage(File file) {
        prompDialog.showLoading("请等待");
        NetManger.uploadHeaderImage(file)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.<CommonBean>bindToLifecycle())
                .subscribe(new CommonObserver2<CommonBean>(prompDialog) {
                    @Override
                    public void onSuccess(CommonBean value) {
                        if ("succ".equals(value.getRe())) {
                            // The local absolute path, not a server URL, is stored under imageUrl,
                            // so onCreate later loads the avatar from this device's file.
                            SPUtils.getInstance().put("imageUrl", file.getAbsolutePath());
                            setimage(file.getAbsolutePath());
                            // Posted only after a successful upload, so subscribers elsewhere
                            // refresh only once the stored image has changed.
                            EventBus.getDefault().post(new UpdateSign());
                        }else {
                            prompDialog.showError("上传失败,请重试");
                        }
                    }
                });
    }
    /**
     * Glide accepts the string as either a URL or a file path; callers ignore the returned Target.
     */
    private Target<GlideDrawable> setimage(String imageUrl){
      return  Glide.with(this).load(imageUrl).into(setHeader.getLeftIconIV());
    }
}
