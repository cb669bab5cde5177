/*
 * Shows a paged list of evaluations from NetManger.showEvaluate for an evaluation id and a mode
 * read from the launching extras, which open() puts there. onRefresh and onLoadmore move
 * currentPage and call loadData, whose observer replaces datalist on page 1 or appends to it on
 * later pages, then notifies commonAdapter, which getAdapeter builds over that same list. Each row
 * binds the author, time and text, then the star, video, image and reply helpers fill or hide its
 * optional sections. In mode 3 a delete icon removes the row at once and puts it back if the
 * server call fails or does not answer succ. Back presses and onPause defer to the JZVideoPlayer
 * fullscreen player.
 */
package om.tongyi.library.ui.evalute;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cafe.adriel.androidaudiorecorder.AudioPlayerActivity;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.blankj.utilcode.util.ActivityUtils;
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
import om.tongyi.library.bean.CommonBean;
import om.tongyi.library.bean.EvaluateBean;
import om.tongyi.library.constant.NetManger;

import org.mj.zippo.common.RecyclerViewActivity;
import org.mj.zippo.http.HttpUtil;
import org.mj.zippo.nicevideoplayer.NiceVideoPlayer;
import org.mj.zippo.nicevideoplayer.NiceVideoPlayerController;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.ui.PhotoViewActivity;
import org.mj.zippo.view.RatingBar;

/*
* type:1:评价学生 2：评价老师 3：我的评价记录
*
* */
public class EvaluteListActivity extends RecyclerViewActivity {


    /**
     * Evaluation id sent with every page request; read once from the extras in onCreate.
     */
    private int evaid;
    /**
     * Mode from the extras: 1 hides the rating bar, 3 shows the delete icon, and the value also
     * picks the title.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // getInt returns 0 for a missing key, so an absent type takes the last title branch below.
        evaid = extras.getInt("evaid");
        type = extras.getInt("type");
        String title = "";
        // Any value other than 1 or 2, including 3 and 0, gets the third title.
        if (type == 1) {
            title = "评价学生";
        } else if (type == 2) {
            title = "评价老师";
        } else {
            title = "我的评价";
        }
        initTitleBarView(titlebar, title);
        // The first page is requested as soon as the title is set, with currentPage still 1.
        loadData();
        videoPlayer = new NiceVideoPlayer(this);
        // Every callback overridden on this controller is empty, so play state, progress, volume
        // and brightness changes are not shown anywhere.
        videoPlayer.setController(new NiceVideoPlayerController(this) {
            @Override
            protected void onPlayStateChanged(int playState) {

            }

            @Override
            protected void onPlayModeChanged(int playMode) {

            }

            @Override
            protected void reset() {

            }

            @Override
            protected void updateProgress() {

            }

            @Override
            protected void showChangePosition(long duration, int newPositionProgress) {

            }

            @Override
            protected void hideChangePosition() {

            }

            @Override
            protected void showChangeVolume(int newVolumeProgress) {

            }

            @Override
            protected void hideChangeVolume() {

            }

            @Override
            protected void showChangeBrightness(int newBrightnessProgress) {

            }

            @Override
            protected void hideChangeBrightness() {

            }
        });
    }

    /**
     * 1-based page number: onRefresh resets it to 1, onLoadmore increments it, and a failed later
     * page steps it back.
     */
    private int currentPage = 1;
    /**
     * Backing list shared with commonAdapter; it is changed only by main-thread code (the load and
     * delete observers and the dialog click).
     */
    private ArrayList<EvaluateBean.ArrayBean> datalist;
    private CommonAdapter<EvaluateBean.ArrayBean> commonAdapter;

    @Override
    public void loadData() {
        // bindToLifecycle ties the request to the activity lifecycle; the call runs on the io
        // scheduler and results arrive on the main thread, where datalist and the adapter can be
        // touched. The observer is given the status view and refresh layout.
        NetManger.showEvaluate(currentPage, type, evaid).compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<EvaluateBean>(multipleStatusView, refreshLayout) {


                    @Override
                    public void onSuccess(EvaluateBean value) {
                        List<EvaluateBean.ArrayBean> array = value.getArray();
                        // A null or empty page ends paging by marking load-more finished; the
                        // empty view is shown only on page 1, so an empty third page keeps the
                        // rows already listed and leaves currentPage at 3.
                        if (array == null || array.size() == 0) {
                            refreshLayout.setLoadmoreFinished(true);
                            if (currentPage == 1) {
                                multipleStatusView.showEmpty();
                            }
                            return;
                        }
                        // Page 1 replaces the list and later pages append; for example, refreshing
                        // after two pages of 10 rows clears all 20 before adding the new 10.
                        if (EvaluteListActivity.this.currentPage == 1) {
                            datalist.clear();
                        }
                        datalist.addAll(array);
                        commonAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        // The failed page is asked for again by the next load more.
                        if (currentPage > 1) {
                            // Example: page 3 fails, so currentPage goes back to 2; a failed page
                            // 1 stays at 1.
                            currentPage--;
                        }
                        return super.onFailure(e);
                    }
                });
    }

    @Override
    public RecyclerView.Adapter getAdapeter() {

        // The list is created here, so getAdapeter must run before loadData's observer delivers a
        // page, or clear and addAll would hit null.
        datalist = new ArrayList<>();

        commonAdapter = new CommonAdapter<EvaluateBean.ArrayBean>(this, R.layout.activity_evalute_list, datalist) {
            @Override
            protected void convert(ViewHolder holder, EvaluateBean.ArrayBean o, final int position) {
                ImageView headerImage = holder.getView(R.id.headerImage);
                // Server image paths are joined to HttpUtil.baseUrl, as are the picture, video and
                // audio paths below.
                Glide.with(EvaluteListActivity.this).load(HttpUtil.baseUrl + o.getStu_image()).into(headerImage);
                holder.setText(R.id.teacherNameTv, o.getStu_username());
                holder.setText(R.id.timeTv, o.getEva_pubtime());
                holder.setText(R.id.pinjia, o.getEva_content());
                // INVISIBLE rather than GONE keeps the icon's space in the row in modes other than
                // 3.
                if (type == 3) {
                    holder.getView(R.id.deleteIm).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.deleteIm).setVisibility(View.INVISIBLE);
                }

                holder.getView(R.id.deleteIm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(EvaluteListActivity.this).setMessage("确定删除?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The row is removed before the request is sent, and the removed
                                // item is kept so it can be reinserted at the same index; position
                                // is the one captured when this row was bound.
                                EvaluateBean.ArrayBean remove = datalist.remove(position);
                                notifyDataSetChanged();
                                prompDialog.showLoading("请等待");
                                // A refused or failed delete puts the row back where it was. The
                                // loading dialog is handed to the observer.
                                NetManger.delEvaluate(remove.getEva_id()).observeOn(AndroidSchedulers.mainThread())
                                        .subscribeOn(Schedulers.io())
                                        .subscribe(new CommonObserver2<CommonBean>(prompDialog) {
                                            @Override
                                            public void onSuccess(CommonBean value) {
                                                // Any reply whose re is not exactly succ, including
                                                // a null re, restores the row.
                                                if (!"succ".equals(value.getRe())) {
                                                    datalist.add(position, remove);
                                                    notifyDataSetChanged();
                                                }
                                            }

                                            @Override
                                            public boolean onFailure(Throwable e) {
                                                datalist.add(position, remove);
                                                notifyDataSetChanged();
                                                return super.onFailure(e);
                                            }
                                        });

                            }
                        }).setNegativeButton("取消", null).show();
                    }
                });
                // Each helper sets its section's visibility on every bind, since a recycled holder
                // keeps whatever an earlier row left showing.
                star(holder, o);
                video(holder, o);
                image(holder, o);
                reply(holder, o);
            }

            private void image(ViewHolder holder, EvaluateBean.ArrayBean o) {
                RecyclerView imageContainer = holder.getView(R.id.imageContainer);
                List<String> images = o.getImages();
                // A null or empty list hides the grid; otherwise a new 3-column layout manager and
                // a new adapter over this row's images are set on every bind.
                if (images == null || images.size() == 0) {
                    imageContainer.setVisibility(View.GONE);
                } else {
                    imageContainer.setVisibility(View.VISIBLE);
                    imageContainer.setLayoutManager(new GridLayoutManager(mContext, 3));
                    CommonAdapter<String> adapter = new CommonAdapter<String>(mContext, R.layout.pickture_item, images) {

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
                            // images is the list captured from this row, so a tap opens the full
                            // URL of the tapped cell.
                            PhotoViewActivity.open(HttpUtil.baseUrl + images.get(position));
                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                            // Returning false leaves long presses unhandled.
                            return false;
                        }
                    });
                }
            }

            private void video(ViewHolder holder, EvaluateBean.ArrayBean o) {
                final List<String> tvs = o.getTvs();


                LinearLayout videoContainer = holder.getView(R.id.videoContainer);
                if (tvs == null || tvs.size() == 0) {
                    videoContainer.setVisibility(View.GONE);
                } else {
                    videoContainer.setVisibility(View.VISIBLE);
                    // Old tiles from a recycled row are cleared first, then one square black tile
                    // with a play icon is added per entry; two entries give two tiles, each
                    // diment86dp wide and high.
                    videoContainer.removeAllViews();
                    for (int i = 0; i < tvs.size(); i++) {
                        // finalI copies the loop index so each tile's listener plays its own
                        // entry.
                        final int finalI = i;
                        int videoSize = (int) getResources().getDimension(R.dimen.diment86dp);
                        ImageView imageView = new ImageView(EvaluteListActivity.this);
                        imageView.setLayoutParams(new LinearLayout.LayoutParams(videoSize, videoSize));
                        imageView.setBackgroundResource(R.color.black);
                        imageView.setImageResource(R.drawable.aar_ic_play);
                        videoContainer.addView(imageView);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // mp4 files play as video, anything else as audio
                                String s = tvs.get(finalI);
                                // The test is a case-sensitive suffix match: a.mp4 plays as video,
                                // while a.MP4, a.m4a, or an empty or null entry goes to the audio
                                // player.
                                if (!TextUtils.isEmpty(s) && s.endsWith("mp4")) {
                                    JZVideoPlayerStandard.startFullscreen(EvaluteListActivity.this, JZVideoPlayerStandard.class, HttpUtil.baseUrl + s, "饺子辛苦了");
                                } else {
                                    AudioPlayerActivity.open(HttpUtil.baseUrl + s);
                                }

                            }
                        });
                    }

                }
            }

            private void star(ViewHolder holder, EvaluateBean.ArrayBean o) {
                RatingBar view = holder.getView(R.id.ratingBar);
                // The rating is set before visibility is chosen, so in mode 1 it is still filled
                // in, just hidden.
                view.setStar(o.getNum());
                if (type == 1) {
                    holder.getView(R.id.ratingBar).setVisibility(View.GONE);

                } else {
                    holder.getView(R.id.ratingBar).setVisibility(View.VISIBLE);
                }
            }

            private void reply(ViewHolder holder, EvaluateBean.ArrayBean o) {
                LinearLayout replayContainer = holder.getView(R.id.replayContainer);
                List<EvaluateBean.ReplayBean> child = o.getChild();
                // A null or empty reply list hides the container; otherwise old views are cleared
                // and one TextView per reply is added.
                if (child == null || child.size() == 0) {
                    replayContainer.setVisibility(View.GONE);
                } else {
                    replayContainer.setVisibility(View.VISIBLE);
                    int size = child.size();
                    replayContainer.removeAllViews();
                    for (int i = 0; i < size; i++) {
                        TextView childTv = new TextView(mContext);
                        // Each reply shows at most four lines, formatted as admin name, then 回复:,
                        // then the content; a null field prints as null through string
                        // concatenation.
                        childTv.setMaxLines(4);
                        childTv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        EvaluateBean.ReplayBean replayBean = child.get(i);
                        String eva_content = replayBean.getEva_content();
                        String adm_username = replayBean.getAdm_username();
                        childTv.setText(adm_username + "回复:" + eva_content);
                        replayContainer.addView(childTv);
                    }


                }
            }
        };
        return commonAdapter;
    }

    /**
     * Puts both ints under the keys onCreate reads, so the names evaid and type must match on both
     * sides.
     */
    public static void open(int evaid, int type) {

        Bundle bundle = new Bundle();
        bundle.putInt("evaid", evaid);
        bundle.putInt("type", type);
        ActivityUtils.startActivity(bundle, EvaluteListActivity.class);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // If this page fails, loadData's failure handler undoes the increment.
        currentPage++;
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Restarting at page 1 makes onSuccess clear the list before adding.
        currentPage = 1;
        loadData();
    }


    private NiceVideoPlayer videoPlayer;

    @Override
    public void onBackPressed() {

        // When JZVideoPlayer.backPress() reports that it handled the press, the activity stays
        // open; otherwise normal back handling runs.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases any JZVideoPlayer video when the screen is paused, so playback started from a
        // row does not keep running.
        JZVideoPlayer.releaseAllVideos();
    }
}
