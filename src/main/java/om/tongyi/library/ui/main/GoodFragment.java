/*
 * Shows the points-exchange shop as a three-column grid of goods, each with its price in points,
 * plus the user's point balance. onCreateView binds the views, builds the grid and adapter, then
 * starts two separate requests: showShop for the current page of goods and myScore for the
 * balance. Each shop reply is appended to dataList, which the adapter renders. Pulling up requests
 * the next page through onLoadmore, which moves currentPage forward before the request; a null or
 * failed reply moves it back. Tapping a good opens a detail screen found by class name and passes
 * the good's sho_id.
 */
package om.tongyi.library.ui.main;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import om.tongyi.library.R;
import om.tongyi.library.bean.ShowBean;
import om.tongyi.library.constant.NetManger;

import org.mj.zippo.divider.DividerItemDecoration;
import org.mj.zippo.http.HttpUtil;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.rxlife.RxFragment;

/**
 * A simple {@link android.support.v4.app.Fragment} subclass.
 * Use the {@link GoodFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class GoodFragment extends RxFragment implements OnLoadmoreListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    @BindView(R.id.titleBar)
    CommonTitleBar titleBar;
    Unbinder unbinder;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.sb)
    SuperButton sb;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in initRecyclerView together with dataList. loadData's reply handler and the click
     * listener both use them, so initRecyclerView must run before loadData.
     */
    private CommonAdapter<ShowBean.ArrayBean> adapter;
    private ArrayList<ShowBean.ArrayBean> dataList;
    /**
     * 1-based page for showShop. Load-more increments it, a failed or empty page takes it back,
     * and refresh is disabled, so pages already shown are never requested again.
     */
    private int currentPage = 1;

    public GoodFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_good, container, false);
        //底部导航栏的页面不需要默认显示返回按钮，看情况而定
        unbinder = ButterKnife.bind(this, view);
        // An empty View fills the title bar's left slot, so no back button appears.
        titleBar.setLeftView(new View(getActivity()));
        titleBar.getCenterTextView().setText("兑换商城");
        // Must come before loadData, because the shop reply writes into dataList and the adapter
        // that this call creates.
        initRecyclerView();
        loadData();
        getScore();
        return view;
    }

    private void getScore() {
        // ShowBean is reused for the balance reply, and only its re and score fields are read.
        NetManger.myScore()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.<ShowBean>bindToLifecycle())
                .subscribe(new CommonObserver2<ShowBean>() {
                    @Override
                    public void onSuccess(ShowBean value) {
                        // The balance is shown only when re equals succ; any other reply leaves
                        // the text as it was. For example, a score of 120 is shown as the text
                        // 120.
                        if ("succ".equals(value.getRe())) {
                            int score = value.getScore();
                            number.setText(score + "");
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Both arguments are read back into mParam1 and mParam2 in onCreate; IndexActivity passes
     * empty strings for both.
     */
    public static GoodFragment newInstance(String param1, String param2) {
        GoodFragment fragment = new GoodFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadData() {
        NetManger.showShop(currentPage).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.<ShowBean>bindToLifecycle())
                .subscribe(new CommonObserver2<ShowBean>(smartRefreshLayout) {
                    @Override
                    public void onSuccess(ShowBean value) {
                        List<ShowBean.ArrayBean> array = value.getArray();
                        // A non-null array is appended, so pages pile up in the order they arrive.
                        // A null array on page 2 or later counts as no page and steps currentPage
                        // back. A non-null but empty array keeps the page number. Example: page 3
                        // returns null, currentPage becomes 2, and the next load more asks for
                        // page 3 again.
                        if(array!=null){
                            dataList.addAll(array);
                        }else if (currentPage > 1) {
                            currentPage--;
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        // The failed page is asked for again by the next load more.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        // The page is rolled back first, then the base observer handles the error
                        // and its result is returned unchanged.
                        return super.onFailure(e);
                    }
                });
    }

    private void initRecyclerView() {
        // Refresh is off because loadData only appends; reloading page 1 would show its goods
        // twice.
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadmoreListener(this);

        // Three goods per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        final DividerItemDecoration decor = new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL) {
        };

        decor.setDrawable(getResources().getDrawable(R.drawable.divider_shape));


        final DividerItemDecoration decor1 = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL) {
        };

        decor1.setDrawable(getResources().getDrawable(R.drawable.divider_shape));


        recyclerView.addItemDecoration(decor);

        dataList = new ArrayList<>();
        // Each cell shows the good's sho_money followed by the points suffix, its name, and its
        // image loaded from HttpUtil.baseUrl joined directly to sho_images.
        adapter = new CommonAdapter<ShowBean.ArrayBean>(getContext(), R.layout.activity_goodfragment_item, dataList) {
            @Override
            protected void convert(ViewHolder holder, ShowBean.ArrayBean o, int position) {
                TextView scoreTv = holder.getView(R.id.scoreTv);
                TextView goodNameTv = holder.getView(R.id.goodNameTv);
                ImageView goodPicSiv = holder.getView(R.id.goodPicSiv);

                scoreTv.setText(o.getSho_money() + "积分");
                goodNameTv.setText(o.getSho_name());
                Glide.with(GoodFragment.this).load(HttpUtil.baseUrl + o.getSho_images()).into(goodPicSiv);

            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The detail activity is looked up by its fully qualified name at run time. If
                // that class is absent, the stack trace is printed and nothing opens.
                try {
                    Bundle bundle = new Bundle();
                    // The detail screen receives the good's id under the key shoid.
                    bundle.putString("shoid", dataList.get(position).getSho_id());
                    ActivityUtils.startActivity(bundle, Class.forName("com.velriria.family.ui.good.GoodDetailActivity"));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }


    @OnClick({R.id.number, R.id.sb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.number:
                break;
            case R.id.sb:
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page moves before the request; a failed or empty reply moves it back, so the next
        // load-more asks for the same page. Example: after two answered load-mores, page 3 is
        // requested.
        currentPage++;
        loadData();
    }
}
