/*
 * Shows a paged list of class homework, with each item's course image, time, place, teacher and
 * homework text plus any submitted images and videos, and sends items that are not done to
 * DoHomeWorkActivity. dataList and commonAdapter are created only in getAdapeter, and the success
 * path of loadData writes into both. currentPage is the shared page cursor: refresh resets it to
 * 1, load more raises it, and the callbacks of loadData clear the list, append to it or step the
 * cursor back. Video playback goes through JZVideoPlayer, so back presses and pauses are passed to
 * it first.
 */
package om.tongyi.library.ui.homework;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import om.tongyi.library.R;
import om.tongyi.library.bean.HomeWorkBean;
import om.tongyi.library.constant.NetManger;

import org.mj.zippo.common.RecyclerViewActivity;
import org.mj.zippo.http.HttpUtil;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.utils.ImageViewUtils;

/**
 * Describe :课堂作业
 */
public class HomeWorkActivity extends RecyclerViewActivity {
    /**
     * Page cursor starting at 1. A successful page 1 replaces dataList, while any later page is
     * appended to it.
     */
    private int currentPage = 1;
    private ArrayList<HomeWorkBean.ArrayBean> dataList;
    private CommonAdapter<HomeWorkBean.ArrayBean> commonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "课堂作业");
        loadData();
    }

    @Override
    public void loadData() {
        // Fetches currentPage and merges the result into dataList. Example: after a refresh
        // currentPage is 1, so the list is cleared and filled with page 1; a load more then sets
        // it to 2, and page 2 is appended below.
        NetManger.showHomeWork(currentPage)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())//管理生命周期
                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
                .subscribe(new CommonObserver2<HomeWorkBean>(multipleStatusView, refreshLayout) {
                    @Override
                    public void onSuccess(HomeWorkBean value) {
                        List<HomeWorkBean.ArrayBean> array = value.getArray();
                        // A null array on page 1 shows the empty state. On later pages it means
                        // there are no more items yet: the list is kept and the next load more asks
                        // for that page again.
                        if (array == null) {
                            if (currentPage == 1) {
                                multipleStatusView.showEmpty();
                            } else {
                                currentPage--;
                            }
                        } else {
                            if (currentPage == 1) {
                                dataList.clear();
                            }
                            dataList.addAll(array);
                            commonAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        // The failed page is asked for again by the next load more.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        return super.onFailure(e);
                    }
                });
    }

    /**
     * Builds the backing list and the row adapter together. The adapter holds this same dataList,
     * so the clear and addAll calls in loadData, followed by notifyDataSetChanged, are what
     * refresh the rows.
     */
    @Override
    public RecyclerView.Adapter getAdapeter() {
        dataList = new ArrayList<>();
        commonAdapter = new CommonAdapter<HomeWorkBean.ArrayBean>(this,
                R.layout.activity_home_work, dataList) {

            @Override
            protected void convert(ViewHolder holder, final HomeWorkBean.ArrayBean s, int position) {
                TextView doHomeWorkTv = holder.getView(R.id.doHomeWork);
                Glide.with(HomeWorkActivity.this).load(HttpUtil.baseUrl + s.getCou_image()).into((ImageView) holder.getView(R.id.bgrc));
                holder.setText(R.id.timtab_time, "时间:" + s.getTimtab_time());
                holder.setText(R.id.sch_address, "地点:" + s.getSch_address());
                holder.setText(R.id.adm_username, "老师:" + s.getAdm_username());
                holder.setText(R.id.cou_name, s.getCou_name());
                holder.setText(R.id.contentEt, s.getHomwor_content());
                // Both media helpers set visibility in each case, so a reused row never keeps the
                // images or videos of its previous item.
                video(holder, s);
                image(holder, s);

                // An item counts as done when ifH is "2" or it already has images or videos. A null
                // list counts as none, as in the media helpers.
                if ("2".equals(s.getIfH()) || (s.getImages() != null && s.getImages().size() > 0)
                        || (s.getTvs() != null && s.getTvs().size() > 0)) {
                    doHomeWorkTv.setText("已完成");
                    doHomeWorkTv.setEnabled(false);
                    doHomeWorkTv.setCompoundDrawables(null, null, null, null);
                } else {
                    // Both branches set the text, the enabled state and the icon, because a reused
                    // row may still carry the other state from its previous item.
                    doHomeWorkTv.setEnabled(true);
                    doHomeWorkTv.setText("做作业");
                    // The pen icon is sized to a 20dp square in pixels. setCompoundDrawables draws
                    // a drawable only with the bounds set here, unlike the WithIntrinsicBounds
                    // variant.
                    int px = SizeUtils.dp2px(20);
                    Drawable drawable = getResources().getDrawable(R.mipmap.pen);
                    drawable.setBounds(0, 0, px, px);
                    doHomeWorkTv.setCompoundDrawables(drawable, null, null, null);
                    doHomeWorkTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Hands over the tapped item itself, so the report screen can send its
                            // ids.
                            DoHomeWorkActivity.open(s);
                        }
                    });
                }
            }
        };
        return commonAdapter;
    }

    public static void open() {
        ActivityUtils.startActivity(HomeWorkActivity.class);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Moves to the next page before loading. The callbacks in loadData undo this step when
        // that page returns a null array or fails.
        currentPage += 1;
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to 1 makes the next success clear dataList before adding items.
        currentPage = 1;
        loadData();
    }


    /**
     * 图片
     */
    private void image(ViewHolder holder, HomeWorkBean.ArrayBean o) {
        // Shows the submitted images in a three-column grid inside the row, or hides the grid when
        // the list is null or empty. The list passed to the adapter is the item's own list.
        RecyclerView imageContainer = holder.getView(R.id.mediaContainerRv);
        final List<String> images = o.getImages();
        if (images == null || images.size() == 0) {
            imageContainer.setVisibility(View.GONE);
        } else {
            imageContainer.setVisibility(View.VISIBLE);
            GridLayoutManager layout = new GridLayoutManager(this, 3);
            imageContainer.setLayoutManager(layout);
            CommonAdapter<String> adapter = new CommonAdapter<String>(this, R.layout.pickture_item, images) {
                @Override
                protected void convert(ViewHolder holder, String o, int position) {
                    ImageView view = holder.getView(R.id.imageView);
                    Glide.with(mContext).load(HttpUtil.baseUrl + o).into(view);

                }
            };
            imageContainer.setAdapter(adapter);
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Builds full URLs for the whole list so the preview can swipe through all of
                    // them. Example: with three images, tapping the second previews all three
                    // starting at index 1.
                    String[] strings = new String[images.size()];
                    for (int i = 0; i < images.size(); i++) {
                        strings[i] = HttpUtil.baseUrl + images.get(i);
                    }
                    ImageViewUtils.preview(strings, position);

                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Returning false leaves long presses unhandled.
                    return false;
                }
            });
        }

    }

    /**
     * 视频
     */
    private void video(ViewHolder holder, HomeWorkBean.ArrayBean o) {
        // Adds one black square play tile per video, sized by the diment86dp dimension. Tapping a
        // tile opens that video full screen at baseUrl plus its path.
        final List<String> tvs = o.getTvs();
        LinearLayout videoContainer = holder.getView(R.id.videoContainer);
        if (tvs == null || tvs.size() == 0) {
            videoContainer.setVisibility(View.GONE);
        } else {
            videoContainer.setVisibility(View.VISIBLE);
            // Clears the tiles left by the previous item of a reused row, so they do not pile up.
            videoContainer.removeAllViews();
            for (int i = 0; i < tvs.size(); i++) {
                int videoSize = (int) getResources().getDimension(R.dimen.diment86dp);
                ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(videoSize, videoSize));
                imageView.setBackgroundResource(R.color.black);
                imageView.setImageResource(R.drawable.aar_ic_play);
                videoContainer.addView(imageView);
                // The loop index is copied into a final local so the click listener can capture
                // it.
                final int finalI = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JZVideoPlayerStandard.startFullscreen(HomeWorkActivity.this, JZVideoPlayerStandard.class, HttpUtil.baseUrl + tvs.get(finalI), "饺子辛苦了");
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When JZVideoPlayer reports that it handled the back press, for example by leaving full
        // screen, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every video whenever the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }
}
