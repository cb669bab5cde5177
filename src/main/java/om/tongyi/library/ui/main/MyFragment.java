/*
 * Profile screen: each onResume, and each UpdateSign event posted on EventBus, calls loadData.
 * loadData fetches the profile, stores the user name and avatar URL in SPUtils, and records the
 * WeChat binding flag in ifo. Tapping tokenStv runs loginByWeixin, which starts authorization with
 * this fragment as the PlatformActionListener. onComplete then sends the returned openid and
 * unionid to the server and reloads the profile when the server answers "succ". Other rows open
 * their own screens, and the two share methods build one-key share dialogs with fixed content.
 */
package om.tongyi.library.ui.main;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;

import com.allen.library.CircleImageView;
import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import me.leefeng.promptlibrary.PromptDialog;

import om.tongyi.library.R;
import om.tongyi.library.R2;
import om.tongyi.library.bean.CommonBean;
import om.tongyi.library.bean.MyBean;
import om.tongyi.library.bean.UpdateSign;
import om.tongyi.library.constant.NetManger;
import om.tongyi.library.ui.course.RemainListActivity;
import om.tongyi.library.ui.evalute.EvaluteListActivity;
import om.tongyi.library.ui.exchange.ExchangeRecordActivity;
import om.tongyi.library.ui.integration.MyIntegrationActivity;
import om.tongyi.library.ui.set.PersonDataActivity;
import om.tongyi.library.ui.set.SettingActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.mj.zippo.http.HttpUtil;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.rxlife.RxFragment;
import org.mj.zippo.utils.PromptDialogUtils;

/**
 * A simple {@link Fragment} subclass.
 */
public class MyFragment extends RxFragment implements PlatformActionListener{

    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle keys that newInstance writes and onCreate reads, so both must use these same
     * constants.
     */
    private static final String ARG_PARAM2 = "param2";
    /**
     * ButterKnife fills these fields in onCreateView, and they are released by unbind in
     * onDestroyView.
     */
    @BindView(R2.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R2.id.tokenStv)
    SuperTextView tokenStv;
    @BindView(R2.id.jifen)
    SuperTextView jifen;
    @BindView(R2.id.yuyujilu)
    SuperTextView yuyujilu;
    @BindView(R2.id.duihuanjilu)
    SuperTextView duihuanjilu;
    @BindView(R2.id.setting)
    SuperTextView setting;
    /**
     * The handle from ButterKnife.bind, kept so that onDestroyView can release the bound views.
     */
    Unbinder unbinder;
    @BindView(R2.id.headerImage)
    CircleImageView headerImage;
    /**
     * The loading dialog is created in onComplete on the UI thread. The token request's
     * doOnComplete dismisses it, and it is also passed to that request's observer.
     */
    PromptDialog prompDialog;
    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    private TextView nameTv;
    public MyFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MyFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static MyFragment newInstance(String param1, String param2) {
        // The parameters go into the arguments Bundle so they survive when the fragment is
        // re-created.
        MyFragment fragment = new MyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the fragment was made with the plain constructor there are no arguments, and both
        // params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        // Binding after inflation fills the @BindView fields and wires the @OnClick handler.
        unbinder = ButterKnife.bind(this,view);
        nameTv = view.findViewById(R.id.nameTv);
        // Registered with each view (and unregistered in onDestroyView) so that a posted
        // UpdateSign event reloads the profile.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The profile is fetched again on every resume, so changes made on other screens show up
        // when the user returns.
        loadData();
    }

    /**
     * The value is -1 until the first successful load, then it holds getIfO(). loginByWeixin
     * treats only 1 as already authorized, and every other value, including -1, starts
     * authorization.
     */
    private int ifo=-1;
    private void loadData() {

        // The network call runs on the io scheduler and its results arrive on the main thread.
        // Where subscribeOn sits in the chain does not change where the subscription happens.
        NetManger.showMy()
                .compose(this.<MyBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<MyBean>() {
                    @Override
                    public void onSuccess(MyBean value) {
                        MyBean.ArrayBean array=value.getArray();
                        if (array!=null){
                           String stu_image= array.getImage();
                            ifo=array.getIfO();
                            String stu_username = array.getUsername();
                            // A null or empty user name is stored as a single space, so the cached
                            // "userName" is never empty. The TextView still receives the raw
                            // value.
                            if (!TextUtils.isEmpty(stu_username)){
                                SPUtils.getInstance().put("userName",stu_username);
                            }else {
                                SPUtils.getInstance().put("userName"," ");
                            }
                            nameTv.setText(stu_username);
                            // The avatar is only updated when an image path is present. For
                            // example, "/up/a.png" is cached and loaded as baseUrl + "/up/a.png".
                            // With no path, the old avatar and the old cached URL remain.
                            if (!TextUtils.isEmpty(stu_image)){
                                SPUtils.getInstance().put("imageUrl",HttpUtil.baseUrl+stu_image);
                                Glide.with(MyFragment.this).load(HttpUtil.baseUrl+stu_image).into(headerImage);
                            }
                            // Only getIfO() == 1 shows the authorized label; any other value shows
                            // the unauthorized one.
                            if (array.getIfO()==1){
                                tokenStv.setRightString("已授权");
                            }else {
                                tokenStv.setRightString("未授权");
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // EventBus throws when an already registered subscriber registers again, so this
        // unregister must stay paired with the register in onCreateView for each view.
        EventBus.getDefault().unregister(this);
    }

    /**
     * With no thread mode given, EventBus calls this on the posting thread. The observeOn in
     * loadData still moves the UI updates to the main thread.
     */
    @Subscribe
    public void updateEvent(UpdateSign sign){
         loadData();
    }




    /**
     * These are R2 ids for the same library-module reason as in IndexFragment. wodepingjia has no
     * bound field but still gets this click handler.
     */
    @OnClick({R2.id.wodepingjia,R2.id.jifen, R2.id.yuyujilu, R2.id.duihuanjilu, R2.id.setting,R2.id.headerImage, R2.id.tokenStv})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.wodepingjia) {
          EvaluteListActivity.open(-1,3);

        } else if (i == R.id.jifen) {
            MyIntegrationActivity.open();
        } else if (i == R.id.yuyujilu) {
            RemainListActivity.open();
        } else if (i == R.id.duihuanjilu) {
            ExchangeRecordActivity.open();
        } else if (i == R.id.setting) {
            SettingActivity.open();
        } else if (i == R.id.headerImage) {
            PersonDataActivity.open();
        } else if (i == R.id.tokenStv) {
           // The authorization row does not open a screen; it starts the WeChat binding flow.
           loginByWeixin();
        }
    }

    /**
     * This builds a one-key share dialog with fixed texts and links. Its callback methods are
     * empty, so share results are ignored.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://sharesdk.cn");
        // text是分享文本，所有平台都需要这个字段
        oks.setText("我是分享文本");
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl("http://sharesdk.cn");
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment("我是测试评论文本");
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl("http://sharesdk.cn");
        //分享回调
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        // 启动分享GUI
        oks.show(getContext());
    }


    /**
     * Like showShare, this adds a title and a local image path, plus a callback that rewrites the
     * parameters for one platform just before sharing.
     */
    private void showShare1() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitle("分享");
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl("http://sharesdk.cn");
        // text是分享文本，所有平台都需要这个字段
        oks.setText("我是分享文本");
        // imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
        oks.setImagePath("/sdcard/test.jpg");//确保SDcard下面存在此张图片
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl("http://sharesdk.cn");
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment("我是测试评论文本");
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // When the chosen platform is WeChat, the share becomes a webpage share with a
                // fixed URL, text, image URL and title.
                if (Wechat.NAME.equals(platform.getName())||Wechat.NAME.equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    String url = "http://wwww.baidu.com";
                    paramsToShare.setUrl(url);
                    paramsToShare.setText("entity.intro");
                    // 设置默认的图片
                    paramsToShare.setImageUrl("http://cpro.baidu.com/cpro/ui/uijs.php?en=mywWUA71T1YsFh7sT7qGujYsFhPC5H0huAbqniuGTdq9TZ0qnauJp1dBuWbsnyfvmyNBPy7-uHTzFh_qFRFjFRf4FRcdFRnYFRfsFRDkFRfzFRcvFRfLFRPAFRPjFRcYFh_s5iNafzNDriNaPiNjPaNDnaNKniNDnBNaPBNDPzNjwBNjfzNaPauonHY-fbm-f1b-fYD-wjn-fbc-fRm-fYD-wbf-fbR-wDfhp1cqFRn3FRPaFRnkFRc1FRPKFRcvFRckFRmsFRPaFRR1FRcLFRD3Fh_15iNjfiNAwaNawiNDwaNaPzNDPBNjwiNAPBNjwaNAraNDPiNawiuoPjY-f1c-wWc-fWb-fWT-fYf-wW6hp1RqFRfYFRnvFRPjFRD3FRn4FRFDFhkdpvbqPzuVmLKV5HDzPHmYnBuk5yP1uA4Bmy-bINqWTZchThcqniuzT1YkFMP-UAk-T-qGujYkFMPGujYLnhN-Py7-mWu9nyf4nAFhFMPYpyfqnHDLFMfqIZKWUA-WpvNbndqCmzuYujY1n1bzPWn3FMwVT1YkPHnLPj03rH63FMwd5gR1n1bzPWn3FMRqpZwYTZn-nYD-nbm-nbuBUAqMFHF7mLPbUBRzwy4-Iauv5HDhpHYsmhRknAuWms&c=news&cf=1&expid=6837_9010_9060_9209_9219_9408_9502_9523_9552_9553_9572_9577_9587_9599_12203_12209&fv=0&itm=0&kdi0=1&kdi1=8&kdi2=8&kdi3=8&kdi4=8&kdi5=8&lu_idc=tc&lukid=7&mscf=0&n=10&nttp=1&p=baidu&ssp2=1&tsf=dtp:1&u=%2Fexampleuser%2Farticle%2Fdetails%2F75258432&urlid=0");
                    paramsToShare.setTitle("黑恶");
                }
            }
        });
        // 启动分享GUI
        oks.show(getContext());
    }



    /**
     * When ifo is 1 the user is already bound, and only a toast is shown. Otherwise the WeChat
     * platform gets this fragment as its listener, so the result comes back through onComplete,
     * onError or onCancel.
     */
    private void loginByWeixin(){
        if (ifo==1){
            ToastUtils.showShort("你已获得微信授权");
        }else {
            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
            wechat.setPlatformActionListener(this);
            wechat.SSOSetting(false);
            if (!wechat.isClientValid()){
                ToastUtils.showShort("请先安装微信");
            }
            authorize(wechat);
        }
    }

    /**
     * An existing valid authorization is removed first, so the showUser(null) that follows always
     * goes through a fresh login. A null platform is ignored.
     */
    private void authorize(Platform platform) {
        if (platform != null) {
            if (platform.isAuthValid()) {
                platform.removeAccount(true);
            }
            platform.showUser(null);

        }
    }

    /**
     * The openid and unionid are read from the user data map that authorization returns. The
     * loading dialog is created through runOnUiThread, so it is built on the main thread whichever
     * thread delivers this callback.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = platform;
        String unionid = (String) hashMap.get("unionid");
        String openid = (String) hashMap.get("openid");

        getActivity().runOnUiThread(new Runnable() {
           @Override
           public void run() {
               prompDialog = PromptDialogUtils.getPrompDialog(getActivity());
               prompDialog.showLoading("请等待");
           }
       });
        // The binding request is tied to the fragment lifecycle, runs on the io scheduler and
        // reports on the main thread. doOnComplete dismisses the loading dialog once the request
        // has finished.
        NetManger.tokenweixin(openid,unionid)
                .compose(this.<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<CommonBean>() {
                    @Override
                    public void accept(CommonBean commonBean) throws Exception {
                    }
                })
                .doOnComplete(new Action(){
                    @Override
                    public void run() throws Exception {
                        prompDialog.dismiss();
                    }
                })
                .subscribe(new CommonObserver2<CommonBean>(prompDialog) {
                    @Override
                    public void onSuccess(CommonBean value) {
                        // A "succ" result reloads the profile, which updates ifo and the
                        // authorization label. Any other result shows the server's message.
                        if ("succ".equals(value.getRe())){
                            ToastUtils.showShort("绑定成功");
                            loadData();
                        }else {
                            ToastUtils.showShort(value.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
            // The failure toast has the throwable's message appended to it.
            ToastUtils.showShort("授权失败"+throwable.getMessage());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Cancelling only shows a toast, and ifo and the labels stay unchanged.
        Message msg = Message.obtain();
        msg.what = 3;
        ToastUtils.showShort("授权取消");
    }
}
