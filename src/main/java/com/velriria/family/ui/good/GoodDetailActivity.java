/*
 * Shows one shop good and lets the user exchange points for it. onCreate binds the views once
 * MultiStatusActivity has inflated the layout, reads the good id from the "shoid" extra, shows the
 * loading state and calls loadData. loadData fetches the good on an io thread and fills the views
 * on the main thread; if re is not "succ" or no good came back, it shows the empty state and the
 * server message instead. A tap on exchange calls exchangeGood, which posts a record for the same
 * shoid and, on "succ", calls loadData again. Both requests are bound to the activity lifecycle.
 */
package com.velriria.family.ui.good;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.velriria.family.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import om.tongyi.library.bean.AddShopBean;
import om.tongyi.library.bean.InfoShopBean;
import om.tongyi.library.constant.NetManger;

import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.http.HttpUtil;
import org.mj.zippo.oberver.CommonObserver2;

/**
 * One good of the shop (started with extra "shoid"): picture, name, points, stock and the HTML
 * description; "兑换" spends the points and reloads the good.
 */
public class GoodDetailActivity extends MultiStatusActivity {
    @BindView(R.id.goodName)
    TextView goodName;
    @BindView(R.id.jifen)
    TextView jifen;
    @BindView(R.id.goodAmount)
    TextView goodAmount;
    @BindView(R.id.goodDesc)
    SuperTextView goodDesc;
    @BindView(R.id.exchange)
    SuperButton exchange;
    @BindView(R.id.shopPicIv)
    ImageView shopPicIv;
    @BindView(R.id.webView)
    WebView webView;

    private String shoid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run after super.onCreate, because MultiStatusActivity inflates
        // getContentView() into the status view there; binding earlier would find none of these
        // views.
        ButterKnife.bind(this);
        initTitleBarView(titlebar, "商品详情");
        // If the extra is missing, shoid stays null and is passed to both requests as it is.
        shoid = getIntent().getStringExtra("shoid");
        multipleStatusView.showLoading();
        loadData();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_good_detail;
    }

    private void loadData() {
        NetManger.infoShop(shoid).compose(this.<InfoShopBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<InfoShopBean>(multipleStatusView) {
                    @Override
                    public void onSuccess(InfoShopBean value) {
                        InfoShopBean.ArrayBean good = value.getArray();
                        // A non-"succ" answer, or a "succ" answer without a good, leaves the views
                        // blank and shows the empty state with the server's message.
                        if (!"succ".equals(value.getRe()) || good == null) {
                            multipleStatusView.showEmpty();
                            ToastUtils.showShort(value.getMsg());
                            return;
                        }
                        goodName.setText(good.getSho_name());
                        // The number gets "积分" appended, so a sho_money of "200" shows as "200积分".
                        jifen.setText(good.getSho_money() + "积分");
                        goodAmount.setText("库存:" + good.getSho_num());
                        Glide.with(GoodDetailActivity.this).load(HttpUtil.baseUrl + good.getSho_images()).into(shopPicIv);
                        // The server base URL is given as the page base, so relative links and
                        // images inside the HTML description resolve against the server.
                        webView.loadDataWithBaseURL(HttpUtil.baseUrl, good.getSho_content(), "text/html", "utf-8", null);
                    }
                });
    }

    private void exchangeGood() {
        // The same prompt dialog is handed to the observer below.
        prompDialog.showLoading("请等待");
        NetManger.addShopRecord(shoid).compose(this.<AddShopBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<AddShopBean>(prompDialog) {
                    @Override
                    public void onSuccess(AddShopBean value) {
                        if ("succ".equals(value.getRe())) {
                            // An empty server message falls back to "兑换成功". loadData then
                            // refetches the good, so the stock shown is the server's new value.
                            ToastUtils.showShort(TextUtils.isEmpty(value.getMsg()) ? "兑换成功" : value.getMsg());
                            loadData();
                        } else {
                            ToastUtils.showShort(value.getMsg());
                        }
                    }
                });
    }

    /**
     * goodName is bound here too, but only a tap on exchange does anything.
     */
    @OnClick({R.id.goodName, R.id.exchange})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.exchange) {
            exchangeGood();
        }
    }
}
