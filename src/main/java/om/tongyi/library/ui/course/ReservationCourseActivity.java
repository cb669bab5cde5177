/*
 * Lets the user filter a list of schedule entries by campus, course type and date through a
 * three-tab DropDownMenu. Each entry has a button that opens a course page in
 * CustomerBrowerActivity. onCreate builds the list first (rootView), then the menus that wrap it,
 * then fetches the menu options and the first list. The three check strings hold the current
 * choices. Each menu pick updates one of them and reloads the list with all three. There are two
 * status views: multipleStatusView covers the menu-option request and statusView, inside rootView,
 * covers the list.
 */
package om.tongyi.library.ui.course;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.classic.common.MultipleStatusView;
import com.yyydjk.library.DropDownMenu;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import om.tongyi.library.R;
import om.tongyi.library.bean.RemainListBean;
import om.tongyi.library.bean.ReservationBean;
import om.tongyi.library.bean.SchoolBean;
import om.tongyi.library.constant.NetManger;
import om.tongyi.library.constant.ShowCourseBean;
import om.tongyi.library.ui.CustomerBrowerActivity;

import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.http.HttpUtil;
import org.mj.zippo.oberver.CommonObserver2;

/**
 * 预约课程
 */
public class ReservationCourseActivity extends MultiStatusActivity {

    private static final String TAG = "ReservationCourseActivi";

    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    private ArrayList<Object> courseTypeData;
    /**
     * Tab titles in the same order as popupViews. onCreate replaces the third one with today's
     * date before setDropDownMenu reads the array.
     */
    private String headers[] = {"选择校区", "课程类型", "上课时间"};
    private List<View> popupViews = new ArrayList<>();

    private GirdDropDownAdapter schoolAdapter;
    private ListDropDownAdapter courseTypeAdapter;
    private ListDropDownAdapter timeAdapter;
    private ConstellationAdapter constellationAdapter;

    private int constellationPosition = 0;
    private ArrayList<Object> schoolData;
    private ArrayList<RemainListBean.ArrayBean> dataList;
    private CommonAdapter<RemainListBean.ArrayBean> adapter;
    private RecyclerView recyclerView;
    private View rootView;
    private MultipleStatusView statusView;
    /**
     * The three filters start empty. They are sent as they are to showStimeTables, and only the
     * menu listeners change them.
     */
    String checkSchoolId="";
    String checkcoudId="";
    /**
     * Only the calendar listener sets this, in yyyy-MM-dd form. The header shows today's date, but
     * this stays empty until a day is picked.
     */
    String checkDate="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitleBarView(titlebar, "预约课程");
        // Formats the current time as yyyy-MM-dd for the third tab title.
        String currentDate = TimeUtils.millis2String(new Date().getTime(), new SimpleDateFormat("yyyy-MM-dd"));
        headers[2] = (currentDate);
        // This must come before initDropView, because it creates rootView, which setDropDownMenu
        // uses as the content under the tabs.
        initRecyclerView();


        // Creates schoolData, courseTypeData and their adapters. It must run before the loadData
        // callback fills them.
        initDropView();

        multipleStatusView.showLoading();
        loadData();
        // The first list query runs alongside loadData with all three filters still empty.
        loadSchoolData();



    }

    private void loadData() {

        // Each request subscribes on the io scheduler and delivers on the main thread.
        Observable<SchoolBean> schoolBeanObservable = NetManger.showSchool()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());

        Observable<ShowCourseBean> courseBeanObservable = NetManger.showCourse()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());

        // zip waits for both responses and emits one ReservationBean holding the pair. If either
        // request fails, the combined stream fails and the menus stay empty.
        Observable
                .zip(
                        schoolBeanObservable, courseBeanObservable
                        , new BiFunction<SchoolBean, ShowCourseBean, ReservationBean>() {
                            @Override
                            public ReservationBean apply(SchoolBean schoolBean, ShowCourseBean showCourseBean) throws Exception {
                                return new ReservationBean(schoolBean, showCourseBean);
                            }
                        }
                )
                .compose(bindUntilOnDestoryEvent())
                .subscribe(new CommonObserver2<ReservationBean>(multipleStatusView) {
                    @Override
                    public void onSuccess(ReservationBean value) {
                        ShowCourseBean courseBean = value.getCourseBean();
                        SchoolBean schoolBean = value.getSchoolBean();
                        // If either response or either array is missing, the empty view is shown
                        // and neither menu is filled.
                        if(courseBean==null||schoolBean==null||courseBean.getArray()==null||schoolBean.getArray()==null){
                            ToastUtils.showShort("没有返回学校或课程列表");
                            multipleStatusView.showEmpty();
                            return;
                        }
                        // Clearing before adding stops a repeated load from listing the same
                        // options twice.
                        schoolData.clear();
                        courseTypeData.clear();

                        // Both lists are typed as Object, so the click listeners cast items back
                        // to their bean types and the tabs show each item's toString.
                        schoolData.addAll(schoolBean.getArray());
                        courseTypeData.addAll(courseBean.getArray());
                        schoolAdapter.notifyDataSetChanged();
                        courseTypeAdapter.notifyDataSetChanged();

                    }


                });
    }

    private void initDropView() {

        //init school menu
        final ListView schoolView = new ListView(this);
        schoolData = new ArrayList<>();
        // The adapter holds schoolData itself, so the notifyDataSetChanged calls in loadData are
        // enough to show the filled list.
        schoolAdapter = new GirdDropDownAdapter(this, schoolData);
        schoolView.setDividerHeight(0);
        schoolView.setAdapter(schoolAdapter);


        //init course type menu
        final ListView courseTypeView = new ListView(this);
        courseTypeView.setDividerHeight(0);
        courseTypeData = new ArrayList<>();
        courseTypeAdapter = new ListDropDownAdapter(this, courseTypeData);
        courseTypeView.setAdapter(courseTypeAdapter);

        //init time
        final View timeView = getLayoutInflater().inflate(R.layout.time,null);
        CalendarView timeCalendarView = timeView.findViewById(R.id.calendarView);



        //init popupViews
        popupViews.add(schoolView);
        popupViews.add(courseTypeView);
        popupViews.add(timeView);

        //add item click event
        schoolView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                schoolAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(schoolData.get(position).toString());
                mDropDownMenu.closeMenu();
                // The cast relies on loadData filling schoolData only from schoolBean.getArray().
                checkSchoolId = ((SchoolBean.ArrayBean) schoolData.get(position)).getSch_id();
                loadSchoolData();
            }
        });

        courseTypeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                courseTypeAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(courseTypeData.get(position).toString());
                mDropDownMenu.closeMenu();
                // The cast holds because loadData fills courseTypeData only with
                // ShowCourseBean.ArrayBean items.
                checkcoudId = ((ShowCourseBean.ArrayBean) courseTypeData.get(position)).getCou_id();
                loadSchoolData();

            }
        });

        // A picked day sets checkDate, shows it on the tab, closes the menu and reloads the list.
        timeCalendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                Log.d(TAG, "onSelectedDayChange() called with: view = [" + view + "], year = [" + year + "], month = [" + month + "], dayOfMonth = [" + dayOfMonth + "]");
                // format the picked date as yyyy-MM-dd
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(year).append("-");
                // CalendarView months count from 0, so 1 is added. Month index 2 with day 5 is
                // padded to "-03-05", so the date is always yyyy-MM-dd.
                int i = month + 1;
                if(i<10){
                    stringBuilder.append("0");
                }
                stringBuilder.append(i).append("-");
                if(dayOfMonth<10){
                    stringBuilder.append("0");
                }
                stringBuilder.append(dayOfMonth);

                checkDate = stringBuilder.toString();

                mDropDownMenu.setTabText(checkDate);
                mDropDownMenu.closeMenu();
                loadSchoolData();
            }
        });

        //init dropdownview
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, rootView);
    }





    /**
     * Fetches page 1 of the schedule entries for the current school, course and date filters and
     * replaces the list. No further page is ever requested here.
     */
    private void loadSchoolData() {

        statusView.showLoading();
        NetManger.showStimeTables(checkSchoolId, checkcoudId, checkDate, 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver2<RemainListBean>(statusView) {

                    @Override
                    public void onSuccess(RemainListBean value) {
                        List<RemainListBean.ArrayBean> array = value.getArray();
                        // A null or empty result only switches statusView to empty. dataList keeps
                        // its earlier rows in that case.
                        if(array==null||array.size()==0){
                            statusView.showEmpty();
                        }else {
                            // The new rows replace the old ones. Pages are not combined because
                            // the query always asks for page 1.
                            dataList.clear();
                            dataList.addAll(array);
                            adapter.notifyDataSetChanged();

                        }

                    }
                });

    }

    private void initRecyclerView() {
        // Inflated with no parent, because DropDownMenu attaches it as its content view.
        rootView = getLayoutInflater().inflate(R.layout.activity_reservation_course_recyclerview, null);
       recyclerView = rootView.findViewById(R.id.recyclerView);
         statusView = rootView.findViewById(R.id.multiple_status_view2);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        dataList = new ArrayList<>();
        adapter = new CommonAdapter<RemainListBean.ArrayBean>(this,R.layout.activity_reservation_course_item,dataList) {
            @Override
            protected void convert(ViewHolder holder, RemainListBean.ArrayBean s, int position) {
                ImageView bg = holder.getView(R.id.bg);
                Glide.with(ReservationCourseActivity.this)

                        .load(HttpUtil.baseUrl+s.getCou_image())
                        .into(bg);
                TextView tv = holder.getView(R.id.numTv);
                tv.setText("剩余:"+s.getNum());
                holder.setText(R.id.couNameTv,s.getCou_name());
                holder.setText(R.id.contentTv,s.getContent());
                holder.setOnClickListener(R.id.reservationBtn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the row from dataList at the bound position, builds the course URL
                        // from its cou_id, and passes the title and its stimtab_id to
                        // CustomerBrowerActivity.
                        CustomerBrowerActivity.openURL(HttpUtil.baseUrl+"/api.php/Index/infoCourse?couid="+dataList.get(position).getCou_id(),"预约试听",dataList.get(position).getStimtab_id());
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);


    }




    @Override
    public int getContentView() {
        return R.layout.activity_reservation_course;
    }

    /**
     * If a drop-down is open, Back closes it and the activity stays. Only a second Back leaves the
     * screen.
     */
    @Override
    public void onBackPressed() {
        //退出activity前关闭菜单
        if (mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Starts the screen with no extras, so all three filters begin empty.
     */
    public static void open() {
        ActivityUtils.startActivity(ReservationCourseActivity.class);
    }

}
