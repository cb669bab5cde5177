/*
 * Home screen: it shows a stored name in the title bar, a list of courses, an advert banner and
 * eight shortcut entries. onViewCreated sets up the adapter over dataList and then calls loadData.
 * loadData fetches the course list and the adverts together and waits for both before filling the
 * banner and adding to the list. dataList is shared by the adapter, loadData and the item click
 * listener, so an adapter position is always an index into it. The ButterKnife bindings made in
 * onCreateView stay valid until onDestroyView unbinds them.
 */
package om.tongyi.library.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import om.tongyi.library.R;
import om.tongyi.library.R2;
import om.tongyi.library.bean.AdvertBean;
import om.tongyi.library.bean.ImageAndListBean;
import om.tongyi.library.bean.RemainListBean;
import om.tongyi.library.constant.NetManger;
import om.tongyi.library.ui.CustomerBrowerActivity;
import om.tongyi.library.ui.award.AwardActivity;
import om.tongyi.library.ui.course.RemainCourseActivity;
import om.tongyi.library.ui.course.ReservationCourseActivity;
import om.tongyi.library.ui.course.TodayCourseActivity;
import om.tongyi.library.ui.evalute.EvaluteListActivity;
import om.tongyi.library.ui.homework.HomeWorkActivity;
import om.tongyi.library.ui.liuyanban.StudentLiuyan;
import om.tongyi.library.ui.notification.NotificationMessageActivity;

import org.mj.zippo.common.BrowerActivity;
import org.mj.zippo.http.HttpUtil;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.rxlife.RxFragment;
import org.mj.zippo.view.LocalImageHolderView;

/**
 * A simple {@link Fragment} subclass.
 */
public class IndexFragment extends RxFragment {

    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle keys that newInstance writes and onCreate reads back, so both sides must use these
     * same constants.
     */
    private static final String ARG_PARAM2 = "param2";

    /**
     * ButterKnife fills these fields in onCreateView, and they can only be used until
     * unbinder.unbind() runs in onDestroyView.
     */
    @BindView(R2.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R2.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R2.id.tv1)
    TextView tv1;
    @BindView(R2.id.tv2)
    TextView tv2;
    @BindView(R2.id.tv3)
    TextView tv3;
    @BindView(R2.id.tv4)
    TextView tv4;
    @BindView(R2.id.tv5)
    TextView tv5;
    @BindView(R2.id.tv6)
    TextView tv6;
    @BindView(R2.id.tv7)
    TextView tv7;
    @BindView(R2.id.tv8)
    TextView tv8;

    /**
     * The handle returned by ButterKnife.bind, kept so that onDestroyView can release the bound
     * views.
     */
    Unbinder unbinder;
    @BindView(R2.id.mainRecyclerView)
    RecyclerView mainRecyclerView;
    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    /**
     * The adapter holds this same list instance, so appending to it and then calling
     * notifyDataSetChanged is what refreshes the rows. The item click listener also reads it by
     * adapter position.
     */
    ArrayList<RemainListBean.ArrayBean> dataList=new ArrayList<>();
    private CommonAdapter<RemainListBean.ArrayBean> adapter;

    /**
     * Android re-creates fragments through this no-argument constructor, so arguments must travel
     * in the Bundle that newInstance sets.
     */
    public IndexFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment IndexFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static IndexFragment newInstance(String param1, String param2) {
        // The parameters go into the arguments Bundle rather than into fields, so they survive
        // when the system re-creates the fragment.
        IndexFragment fragment = new IndexFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built with the plain constructor, and then
        // both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_index, container, false);
        // Binding after inflation fills the @BindView fields and wires the @OnClick handler to
        // these views.
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title bar's left slot gets an empty View, so nothing shows on that side.
        titlebar.setLeftView(new View(getActivity()));
        titlebar.getCenterTextView().setText(SPUtils.getInstance().getString("name"));
        // With nested scrolling off, the list does not take part in nested scroll handling itself,
        // so a scrolling parent moves it as a whole.
        mainRecyclerView.setNestedScrollingEnabled(false);
        mainRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row loads its image from baseUrl joined with the item's relative path (baseUrl +
        // "/img/a.jpg", for example), then sets the course name and a label carrying getNum().
        adapter = new CommonAdapter<RemainListBean.ArrayBean>(getContext(), R.layout.fragment_index_recycler_item, dataList) {
            @Override
            protected void convert(ViewHolder holder, RemainListBean.ArrayBean s, int position) {
                Glide.with(IndexFragment.this).load(HttpUtil.baseUrl+s.getCou_image()).into((ImageView) holder.getView(R.id.bg));
                holder.setText(R.id.nameTv,s.getCou_name());
                holder.setText(R.id.remainTv,"剩余:"+s.getNum());
            }
        };
        mainRecyclerView.setAdapter(adapter);
        // A tap builds the course detail URL from the tapped item's cou_id and opens it with a
        // fixed title and that item's stimtab id. For example, cou_id 12 gives baseUrl +
        // "/api.php/Index/infoCourse?couid=12".
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                CustomerBrowerActivity.openURL(HttpUtil.baseUrl+"/api.php/Index/infoCourse?couid="+dataList.get(position).getCou_id(),"预约试听",dataList.get(position).getStimtab_id());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        // This runs on every view creation, so each new view triggers a fresh fetch.
        loadData();
    }

    private void loadData() {
        // Results are observed on the main thread so that the adapter can be changed in onSuccess.
        Observable<RemainListBean> listBeanObservable = NetManger.showStimeTables("","","",1)
                .observeOn(AndroidSchedulers.mainThread());

        // The advert request is subscribed on the io scheduler, and its results are delivered on
        // the main thread.
        Observable<AdvertBean> imageObservable=NetManger.showAdvert()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
        // zip pairs the first emission of each source and emits only after both have arrived. If
        // either request fails, the zipped stream fails, and neither the banner nor the list is
        // updated.
        Observable.zip(listBeanObservable, imageObservable, new BiFunction<RemainListBean, AdvertBean, ImageAndListBean>() {
            @Override
            public ImageAndListBean apply(RemainListBean remainListBean, AdvertBean advertBean) throws Exception {
                return new ImageAndListBean(remainListBean,advertBean);
            }
        })
                .compose(this.<ImageAndListBean>bindToLifecycle())
                .subscribe(new CommonObserver2<ImageAndListBean>() {
            @Override
            public void onSuccess(ImageAndListBean value) {
                // Each part is checked for null on its own, so a missing advert array still lets
                // the course list fill, and the other way round.
                List<AdvertBean.ArrayBean> images=value.getAdvertBean().getArray();
               if (images!=null){
                   setViewPagerData(images);
               }
               List<RemainListBean.ArrayBean> array =value.getRemainListBean().getArray();
               if (array!=null){

                  // The new items are appended to what is already in dataList, and
                  // notifyDataSetChanged then redraws every row.
                  dataList.addAll(array);
                  adapter.notifyDataSetChanged();
               }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, so nothing may touch them after this point.
        unbinder.unbind();
    }


    /**
     * The annotation uses R2 ids because resource ids in a library module are not compile-time
     * constants. For the same reason the body compares against R.id in an if-else chain instead of
     * a switch.
     */
    @OnClick({R2.id.tv1,R2.id.tv2,R2.id.tv3,R2.id.tv4,R2.id.tv5,R2.id.tv6,R2.id.tv7,R2.id.tv8})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.tv1) {
            NotificationMessageActivity.open();
        } else if (i == R.id.tv2) {
            TodayCourseActivity.open();
        } else if (i == R.id.tv3) {
            ReservationCourseActivity.open();
        } else if (i == R.id.tv4) {
            RemainCourseActivity.open();
        } else if (i == R.id.tv5) {
            HomeWorkActivity.open();
        } else if (i == R.id.tv6) {
            AwardActivity.open();
        } else if (i == R.id.tv7) {
            StudentLiuyan.open();
        } else if (i == R.id.tv8) {
            // This opens the evaluation list with the same arguments as the evaluation entry in
            // MyFragment.
            EvaluteListActivity.open(-1, 3);
        }
    }


    /**
     * The adverts are copied into a list of Object for the banner pages. The original images list
     * is kept for the click handler, which looks items up by page position.
     */
    private void setViewPagerData(final List<AdvertBean.ArrayBean> images) {
        ArrayList<Object> objects = new ArrayList<>();
        for (AdvertBean.ArrayBean b:images){

            objects.add(b);
        }
        // The creator returns a new LocalImageHolderView each time the banner asks for a page
        // holder, and the page indicator is centred horizontally.
        convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, objects)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // The banner turns pages automatically every 5000 ms, and each slide animation lasts 3000
        // ms.
        convenientBanner.startTurning(5000);
        convenientBanner.setScrollDuration(3000);

        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // TextUtils.isEmpty is true for both null and "", so an advert without a link
                // shows a toast instead of opening a page.
                String adv_content = images.get(position).getAdv_content();
                if (!TextUtils.isEmpty(adv_content)){
                    // prepend a scheme only when the link has none
                    if (!adv_content.startsWith("http://") && !adv_content.startsWith("https://")){
                        adv_content="http://"+adv_content;
                    }
                    BrowerActivity.openURL(adv_content,"详情");
                }else {
                    ToastUtils.showShort("网页链接为空");
                }
            }
        });
    }
}
