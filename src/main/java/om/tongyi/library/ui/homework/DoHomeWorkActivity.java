/*
 * Reuses the evaluation screen from EvaluteActivity as a homework report form. It hides the rating
 * bar, the ll view and the tab, relabels the text box, and replaces submitData with a homework
 * upload. open packs one homework item under the key "s" and onCreate reads it back, so the screen
 * must be started with that extra present. On submit, the picked media are split into image and
 * video files and sent with the item's timetable, course and homework ids and the trimmed text. A
 * "succ" reply shows a dialog that closes the screen.
 */
package om.tongyi.library.ui.homework;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import om.tongyi.library.R;
import om.tongyi.library.bean.CommonBean;
import om.tongyi.library.bean.HomeWorkBean;
import om.tongyi.library.bean.MediaBean;
import om.tongyi.library.constant.NetManger;
import om.tongyi.library.ui.evalute.EvaluteActivity;

import org.mj.zippo.oberver.CommonObserver2;

/**
 * Describe : 做作业
 */
public class DoHomeWorkActivity extends EvaluteActivity {
    /**
     * Homework item this report belongs to. It is set once in onCreate and supplies the three ids
     * that submitData sends.
     */
    private HomeWorkBean.ArrayBean homeWork;
    private String homworid;

    /**
     * The key "s" written here must match the key that onCreate reads back.
     */
    public static void open(HomeWorkBean.ArrayBean homeWork) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("s", homeWork);
        ActivityUtils.startActivity(bundle, DoHomeWorkActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "作业");
        ratingBar.setVisibility(View.GONE);
        ll.setVisibility(View.GONE);
        findViewById(R.id.tab).setVisibility(View.GONE);
        contentEt.setHint("记录下作业完成情况");
        // The Intent must carry extras holding the parcelable under "s"; opening the screen
        // through open guarantees this.
        homeWork = getIntent().getExtras().getParcelable("s");
    }

    @Override
    public void submitData() {
        // The loading dialog is handed to CommonObserver2 below, which receives the result of the
        // request.
        prompDialog.showLoading("请等待");
        List<File> imageList = new ArrayList<>();
        List<File> videoList = new ArrayList<>();
        // Media with type 1 go to the image list and type 2 go to the video list; an entry of any
        // other type is left out of the upload. Each kept entry becomes a File built from its
        // stored path.
        for (MediaBean mediaBean : mediacontainerData) {
            if (mediaBean.getType() == 1) {
                imageList.add(new File(mediaBean.getFilePath()));
            } else if (mediaBean.getType() == 2) {
                videoList.add(new File(mediaBean.getFilePath()));
            }
        }
        NetManger.addHomeWorkRecord(homeWork.getTimtab_id(), homeWork.getCou_id(), homeWork.getHomwor_id(),
                contentEt.getText().toString().trim(), videoList, imageList)
                .compose(this.bindToLifecycle())//管理生命周期
                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//回到主线程 处理请求结果
                .subscribe(new CommonObserver2<CommonBean>(prompDialog) {
                    @Override
                    public void onSuccess(CommonBean value) {
                        String re = value.getRe();
                        // Only the exact reply "succ" closes the screen, when its dialog closes; any
                        // other reply keeps the user here with a retry toast.
                        if ("succ".equals(re)) {
                            new AlertDialog.Builder(DoHomeWorkActivity.this).
                                    setTitle("提交成功").
                                    setPositiveButton("确定", null).
                                    setOnDismissListener(dialog -> DoHomeWorkActivity.this.finish()).show();
                        } else {
                            ToastUtils.showShort("上传失败,请重试");
                        }
                    }
                });
    }
}
