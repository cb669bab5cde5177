/*
 * Shows one month's pay slip as a column of label and amount rows. onCreate sets time to the
 * current month, finds the views and calls loadData. loadData writes that month into the picker
 * row, empties mContainer and requests the month's salary, and a "succ" reply is drawn by
 * inflateView. Tapping the picker row opens a year-month picker that is built on first use. A
 * selection rewrites time and calls loadData again, so time is the state that the picker and the
 * request share.
 */
package om.tongyi.library.ui.money;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.allen.library.SuperTextView;
import com.bigkoo.pickerview.TimePickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import om.tongyi.library.R;
import om.tongyi.library.bean.SalaryBean;
import om.tongyi.library.constant.AdminNetManager;

import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.oberver.CommonObserver2;

public class SalaryActivity extends MultiStatusActivity implements View.OnClickListener {
    private SuperTextView mPickTimeStv;
    private LinearLayout mContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        multipleStatusView.showLoading();
        initTitleBarView(titlebar, "工资条");
        // Replaces the field's initial month before initView and loadData run; the pattern yyyy-MM
        // gives a four-digit year, a dash and a two-digit month, the same shape the picker
        // callback builds.
        time = TimeUtils.date2String(new Date(), new SimpleDateFormat("yyyy-MM"));
        initView();
        loadData();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_salary;
    }

    public void loadData() {
        // The picker row shows the month being requested even when the reply carries no data.
        mPickTimeStv.setRightString(time);
        // Rows from the previous month are removed before the request, so after a non-"succ" reply
        // or a failure the container stays empty instead of showing old figures.
        mContainer.removeAllViews();
        AdminNetManager.salary(time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilOnDestoryEvent())
                .subscribe(new CommonObserver2<SalaryBean>(multipleStatusView, prompDialog) {
                    @Override
                    public void onSuccess(SalaryBean value) {
                        //请求成功后处理数据
                        if ("succ".equals(value.getRe())) {
                            inflateView(value);
                        } else {
                            ToastUtils.showShort("暂无数据");
                        }

                    }
                });
    }

    /**
     * Builds the slip in a fixed order: one row per item of getArray, a divider, the 应发工资 row from
     * getSum, one row per item of getArray2, a divider, and the 实发工资 row from getSum1. A null list
     * only skips its loop, and the dividers and both total rows are added in every case, so a
     * reply with both lists null still yields two dividers and two total rows.
     */
    private void inflateView(SalaryBean salaryBean) {
        List<SalaryBean.ArrayBean> arrays = salaryBean.getArray();
        for (int i = 0; arrays != null && i < arrays.size(); i++) {
            SalaryBean.ArrayBean arrayBean = arrays.get(i);
            SuperTextView stv = getStv();
            stv.setLeftString(arrayBean.getAdmmonrec2_wagname());
            stv.setRightString(arrayBean.getAdmmonrec2_allmoney());
            mContainer.addView(stv);
        }
        mContainer.addView(getBorder());

        SuperTextView stv = getStv();
        stv.setLeftString("应发工资");
        stv.setRightString(salaryBean.getSum());
        mContainer.addView(stv);


        List<SalaryBean.Array2Bean> arrays2 = salaryBean.getArray2();
        for (int i = 0; arrays2 != null && i < arrays2.size(); i++) {
            SalaryBean.Array2Bean arrayBean = arrays2.get(i);
            SuperTextView stv1 = getStv();
            stv1.setLeftString(arrayBean.getAdmmonrec2_wagname());
            stv1.setRightString(arrayBean.getAdmmonrec2_allmoney());
            mContainer.addView(stv1);
        }
        mContainer.addView(getBorder());
        SuperTextView stv2 = getStv();
        stv2.setLeftString("实发工资");
        stv2.setRightString(salaryBean.getSum1());
        mContainer.addView(stv2);

    }

    @NonNull
    private View getBorder() {
        View child = new View(this);
        // Full width, with a height taken from the diment4dp dimension resource.
        child.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.diment4dp)));
        child.setBackgroundColor(getResources().getColor(R.color.e8e8e8));
        return child;
    }


    /**
     * Starts the screen with an empty bundle, so no extras are passed.
     */
    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, SalaryActivity.class);
    }

    private void initView() {
        mContainer = findViewById(R.id.container);
        mPickTimeStv = findViewById(R.id.pickTimeStv);
        mPickTimeStv.setOnClickListener(this);
    }

    /**
     * Month to request, in year-dash-month form; loadData reads it, and onCreate and the picker
     * callback write it.
     */
    private String time = "2018-05";
    private TimePickerView pvTime;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pickTimeStv) {
            if (pvTime == null) {
                // The picker is created once and reused. The later setType call enables only the
                // year and month wheels, and the callback uses only the year and month of the
                // chosen date.
                pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        pvTime.dismiss();
                        String month = om.tongyi.library.utils.TimeUtils.getMonthString(date);
                        String year = om.tongyi.library.utils.TimeUtils.getYearString(date);
                        // Rebuilt in the same year-dash-month form that onCreate produces, then
                        // the loading dialog is shown and the slip is reloaded for that month.
                        time = year + "-" + month;
                        prompDialog.showLoading("请等待");
                        loadData();
                    }
                })
                        .setType(new boolean[]{true, true, true, true, true, true})// 默认全部显示
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setContentSize(18)//滚轮文字大小
                        .setTitleSize(20)//标题文字大小
                        .setTitleText("请选择时间")//标题文字
                        .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                        .isCyclic(true)//是否循环滚动
                        .setTitleColor(Color.BLACK)//标题文字颜色
                        .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                        .setCancelColor(Color.BLUE)//取消按钮文字颜色
                        .setType(new boolean[]{true, true, false, false, false, false}) //year month 分别显示
                        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .build();

            }

            pvTime.show();
        }

    }

    public SuperTextView getStv() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.stv, null, false);
        // Each call inflates a fresh copy of the stv layout, and the SuperTextView is taken out of
        // its inflated parent because a view that still has a parent cannot be added to
        // mContainer.
        SuperTextView stv = inflate.findViewById(R.id.stv);
        ((ViewGroup) stv.getParent()).removeAllViews();
        return stv;
    }
}
