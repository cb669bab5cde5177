/*
 * Hosts three bottom-tab pages, home, shop and mine, in a pager once a stored student id is
 * present. onCreate sends a user with no stored stuid to a login screen found by class name and
 * closes itself before any layout is set. Otherwise it binds the views, builds the tab bar and
 * pager, links them, and asks for storage, location, contacts and camera permissions. The pager's
 * adapter builds each page on demand, by position, through getFragment.
 */
package om.tongyi.library.ui.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

import om.tongyi.library.R;

import org.mj.zippo.common.BaseActivity;
import org.mj.zippo.view.NoScrollViewPager;
import org.mj.zippo.view.SpecialTab;

public class IndexActivity extends BaseActivity {

    @BindView(R.id.tab)
    PageNavigationView tab;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.container)
    LinearLayout container;
    /**
     * Read by getItem before it builds a page; a missing entry sends the position on to
     * getFragment.
     */
    SparseArray<Fragment> fragments = new SparseArray<>(4);

    /**
     * Page count. It must match the three tab items added in initView and the cases in
     * getFragment, which returns null for any other position.
     */
    final int pageSize = 3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TextUtils.isEmpty treats a missing and an empty stuid alike. The early return comes
        // before setContentView, so no view is bound and initView never runs. finish runs even
        // when the login class cannot be found, leaving only the toast.
        if (TextUtils.isEmpty(SPUtils.getInstance().getString("stuid"))) {
            try {
                Intent intent = new Intent(this, Class.forName("com.velriria.family.ui.user.LoginActivity"));
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                ToastUtils.showShort("无法找到登录接口");
                e.printStackTrace();
            }
            finish();
            return;
        }
        setContentView(R.layout.activity_index);
        setSwipeBackEnable(false);
        ButterKnife.bind(this);

        initView();
        requestPerssion();
    }

    private void requestPerssion() {

        // Storage, coarse and fine location, contacts and camera are requested together in one
        // AndPermission request.
        AndPermission.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.CAMERA)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        File externalStorageDirectory = Environment.getExternalStorageDirectory();
                        File mj = new File(externalStorageDirectory.getAbsolutePath(), "mj");
                        if (!mj.exists()) {
                        }
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                    }
                })
                .start();
    }

    private void initView() {

        // Each item takes its unchecked icon first and its checked icon second, in newItem's
        // parameter order. Item order must follow the page positions in getFragment, because the
        // bar is linked to the pager by index.
        NavigationController navigationController = tab.custom()
                .addItem(newItem(R.mipmap.dibu1_, R.mipmap.dibu1, "首页"))
                .addItem(newItem(R.mipmap.dibu2_, R.mipmap.dibu2, "商城"))
                .addItem(newItem(R.mipmap.dibu3_, R.mipmap.dibu3, "我的"))
                .build();

        FragmentStatePagerAdapter pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {


            @Override
            public Fragment getItem(int position) {
                Fragment fragment = fragments.get(position);
                if (fragment == null) {
                    fragment = getFragment(position);
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return pageSize;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // With a limit equal to the page count, every page stays alive once created, so switching
        // tabs does not rebuild pages or reload their data.
        viewPager.setOffscreenPageLimit(pageSize);
        // Links tab taps and the pager position so both show the same index.
        navigationController.setupWithViewPager(viewPager);


    }

    private Fragment getFragment(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = IndexFragment.newInstance("", "");
                break;
            case 1:
                fragment = GoodFragment.newInstance("", "");
                break;
            case 2:
                fragment = MyFragment.newInstance("", "");
                break;
        }
        return fragment;
    }


    /**
     * The tab text uses textColorPrimary when the tab is unselected and colorPrimary when it is
     * selected.
     */
    private BaseTabItem newItem(int drawable, int checkedDrawable, String text) {
        SpecialTab mainTab = new SpecialTab(this);
        mainTab.initialize(drawable, checkedDrawable, text);
        mainTab.setTextDefaultColor(getResources().getColor(R.color.textColorPrimary));
        mainTab.setTextCheckedColor(getResources().getColor(R.color.colorPrimary));
        return mainTab;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts this screen without extras; onCreate still redirects to login when no stuid is
     * stored.
     */
    public static void open() {
        ActivityUtils.startActivity(IndexActivity.class);
    }
}
