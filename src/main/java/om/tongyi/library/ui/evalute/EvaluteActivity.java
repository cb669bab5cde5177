/*
 * Lets a user evaluate one course session and attach media to the evaluation. The launch extras
 * carry the session bean and a character flag. These fill the header views and decide whether the
 * star rating and its title are shown. Images and videos picked or recorded through the pick-file
 * dialog go into mediacontainerData, which backs a four-column grid, while a recorded audio file
 * is kept separately in audioFile. On submit, the media are split into image and video file lists
 * and sent with the text, score and session ids through NetManger.addEvalaute; a "succ" reply sets
 * RESULT_OK and finishes. Callers start it through open or openForResult, which put the two extras
 * that onCreate reads.
 */
package om.tongyi.library.ui.evalute;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cafe.adriel.androidaudiorecorder.AndroidAudioRecorder;
import cafe.adriel.androidaudiorecorder.model.AudioChannel;
import cafe.adriel.androidaudiorecorder.model.AudioSampleRate;
import cafe.adriel.androidaudiorecorder.model.AudioSource;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.orhanobut.dialogplus.DialogPlus;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import om.tongyi.library.R;
import om.tongyi.library.R2;
import om.tongyi.library.bean.CommonBean;
import om.tongyi.library.bean.MediaBean;
import om.tongyi.library.bean.TodayCourseBean;
import om.tongyi.library.constant.NetManger;
import om.tongyi.library.utils.DialogUtils;
import om.tongyi.library.utils.VideoUtils;

import org.mj.zippo.common.BaseActivity;
import org.mj.zippo.http.HttpUtil;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.utils.MatisseUtils;
import org.mj.zippo.utils.UriUtils;
import org.mj.zippo.view.RatingBar;
import org.mj.zippo.view.SquareImageView;

import school.tongyi.com.videorecordlib.ui.VideoRecorderActivity;

public class EvaluteActivity extends BaseActivity {
    /**
     * Request code handed to the audio recorder builder; onActivityResult matches it but does
     * nothing with the result.
     */
    public static final int REQUEST_RECORD_AUDIO = 200;

    @BindView(R2.id.titlebar)
    protected CommonTitleBar titlebar;
    @BindView(R2.id.contentEt)
    protected EditText contentEt;
    /**
     * Looked up by id in onCreate rather than bound. It is hidden unless character is 2, and
     * submitData reads its star step whenever character is not 1.
     */
    protected RatingBar ratingBar;
    @BindView(R2.id.ll)
    protected LinearLayout ll;

    /**
     * These three ids are copied from the session bean in onCreate and passed unchanged to
     * addEvalaute; they stay null when the extras carry no "value".
     */
    protected String timtabid;
    protected String couid;
    protected String teaid;
    @BindView(R2.id.timeTv)
    TextView timeTv;
    @BindView(R2.id.addressTv)
    TextView addressTv;
    @BindView(R2.id.imageBgiv)
    ImageView imageBgiv;
    @BindView(R2.id.pickFile)
    ImageView pickFile;
    @BindView(R2.id.submitSb)
    SuperButton submitSb;

    /**
     * Session bean from the launch extras; null when the activity was started without them.
     */
    TodayCourseBean.ArrayBean value;
    /**
     * Defaults to 1 when the extras omit it. Only 2 keeps the rating visible, and in submitData
     * only 1 forces the score to 0.
     */
    int character = 1;

    /**
     * Paths of picked images only, so the picker limit counts images and not videos. For example,
     * with 4 images already picked the next pick allows 9 - 4 = 5.
     */
    ArrayList<String> pictures = new ArrayList<>();
    int pictureMaxCount = 9;
    @BindView(R2.id.mediaContainerRv)
    RecyclerView mediaContainerRv;
    private static final int PICTURE_CODE = 300;
    private static final int VIDEO_CODE = 400;
    private static final int VIDEO_LOCAL_CODE = 500;
    /**
     * Replaced on every granted recording request, so it always points at the latest recording
     * path.
     */
    private File audioFile;

    /**
     * Target path chosen before the permission request; the VIDEO_CODE result reads it back to
     * build the grid item.
     */
    private File videoFile;
    /**
     * Items are typed by number: 1 image, 2 video, 3 audio. Both the grid binding and submitData
     * branch on that type.
     */
    protected ArrayList<MediaBean> mediacontainerData;
    protected CommonAdapter<MediaBean> mediaAdapter;
    /**
     * Evaluated once per instance. Only the audio path calls createOrExistsDir on it before use.
     */
    String dirPath = Environment.getExternalStorageDirectory().getPath() + "/SCHOOL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evalute);
        ButterKnife.bind(this);
        // Found here because it has no @BindView; it must be assigned before the hide call below.
        ratingBar = findViewById(R.id.ratingBar);
        Bundle extras = getIntent().getExtras();
        // Without extras or a bean, the header keeps its layout defaults and the ids stay null,
        // but the media grid is still set up below.
        if (extras != null) {
            value = extras.getParcelable("value");
            if (value != null) {
                character = extras.getInt("character");
                timtabid = value.getTimtab_id();
                couid = value.getCou_id();
                teaid = value.getAdm_id();
                timeTv.setText("时间:" + value.getTimtab_time());
                addressTv.setText("地点:" + value.getSch_address());
                ((TextView) findViewById(R.id.teacherTv)).setText("老师:" + value.getAdm_username());
                ((TextView) findViewById(R.id.coureTv)).setText(value.getCou_name());
                Glide.with(this).load(HttpUtil.baseUrl + value.getCou_image()).into(imageBgiv);
                // Character 2 keeps the rating and gets its own title. Any other value hides the
                // rating and changes the text hint.
                if (character == 2) {//老师
                    initTitleBarView(titlebar, "评价老师");
                } else {
                    initTitleBarView(titlebar, "评价学生");
                    ratingBar.setVisibility(View.GONE);
                    contentEt.setHint("在这里记录孩子的表现");
                }
            }
        }

        // Runs in both cases so that onActivityResult and submitData always find a non-null list
        // and adapter.
        initMediaContainer();
    }

    private void initMediaContainer() {
        // Four tiles per row.
        mediaContainerRv.setLayoutManager(new GridLayoutManager(this, 4));
        mediacontainerData = new ArrayList<>();
        mediaContainerRv.setNestedScrollingEnabled(false);
        // The adapter holds the same list object, so adding to mediacontainerData and then calling
        // notifyDataSetChanged is enough to refresh the grid.
        mediaAdapter = new CommonAdapter<MediaBean>(this, R.layout.media_container_rv_item, mediacontainerData) {

            @Override
            protected void convert(ViewHolder holder, MediaBean o, int position) {
                SquareImageView squareImageView = holder.getView(R.id.squareIv);
                // The play overlay appears only on video tiles; it is reset on every bind because
                // recycled holders keep their old visibility.
                if (o.getType() == 2) {
                    holder.getView(R.id.playIv).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.playIv).setVisibility(View.GONE);
                }
                String filePath = o.getFilePath();
                if (o.getType() == 2) {
                    // The first frame is decoded on each bind, on the thread that binds the view.
                    Bitmap videoFirstFrame = VideoUtils.getVideoFirstFrame(filePath);
                    squareImageView.setImageBitmap(videoFirstFrame);
                } else if (o.getType() == 1) {
                    Glide.with(EvaluteActivity.this).load(filePath).into(squareImageView);
                } else if (o.getType() == 3) {//音频
                    // Audio tiles get a plain blue background and no image.
                    squareImageView.setBackgroundColor(Color.BLUE);
                }

            }
        };
        mediaAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only video tiles respond. They open fullscreen in the JZ player with an empty
                // title; image and audio taps do nothing.
                MediaBean mediaBean = mediacontainerData.get(position);
                if (mediaBean.getType() == 3) {//audio

                } else if (mediaBean.getType() == 1) {//image

                } else if (mediaBean.getType() == 2) {//video
                    JZVideoPlayerStandard.startFullscreen(EvaluteActivity.this,
                            JZVideoPlayerStandard.class, mediaBean.getFilePath(), "");
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        mediaContainerRv.setAdapter(mediaAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.w("ddd");
        // The audio recorder result is ignored here; submitData picks up the recording from the
        // audioFile field.
        if (requestCode == REQUEST_RECORD_AUDIO) {

        } else if (requestCode == PICTURE_CODE) {
            if (resultCode == RESULT_OK) {
                // Each returned Uri is resolved to a file path. The path goes into both lists so
                // that pictures keeps counting toward the picker limit.
                List<Uri> uris = MatisseUtils.getImages(data);
                for (Uri uri : uris) {
                    MediaBean mediaBean = new MediaBean(1, UriUtils.getRealPathFromURI(this, uri));
                    mediacontainerData.add(mediaBean);
                    pictures.add(mediaBean.getFilePath());
                }
                mediaAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == VIDEO_CODE) {
            if (resultCode == RESULT_OK) {

                // The recorder was told to write to videoFile, so its path, not the returned
                // intent, names the new video.
                MediaBean mediaBean = new MediaBean(2, videoFile.getAbsolutePath());
                mediacontainerData.add(mediaBean);
                mediaAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == VIDEO_LOCAL_CODE) {
            if (resultCode == RESULT_OK) {
                // The picked content Uri is resolved to a file path before being stored as a video
                // item.
                Uri selectedVideo = data.getData();
                String realPathFromURI = UriUtils.getRealPathFromURI(this, selectedVideo);

                MediaBean mediaBean = new MediaBean(2, realPathFromURI);
                mediacontainerData.add(mediaBean);
                mediaAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick({R2.id.pickFile, R2.id.submitSb})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Hides the keyboard and shows a dialog with record, video, capture and photo options,
        // each of which dismisses the dialog first.
        if (id == R.id.pickFile) {
            KeyboardUtils.hideSoftInput(this);
            View inflate = LayoutInflater.from(this).inflate(R.layout.pick_file_layout, null);
            DialogPlus dialogPlus = DialogUtils.getDialog("上传文件", inflate);
            dialogPlus.getHolderView().findViewById(R.id.record).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogPlus.dismiss();
                    recordAudio();
                }
            });
            dialogPlus.getHolderView().findViewById(R.id.video).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogPlus.dismiss();
                    // The three-video limit counts recorded and chosen videos alike. With two
                    // videos the user may add a third; with three the toast is shown and no
                    // chooser opens.
                    int videoCount = 0;
                    for (int i = 0; i < mediacontainerData.size(); i++) {
                        if (mediacontainerData.get(i).getType() == 2) {
                            videoCount++;
                        }
                    }
                    if (videoCount >= 3) {
                        ToastUtils.showShort("您最多可发送三条视频");
                    } else {
                        new AlertDialog.Builder(EvaluteActivity.this).setTitle("请选择").setMessage("录制视频---选择文件").setNegativeButton("视频录制", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A new random name per recording keeps earlier recordings from
                                // being overwritten.
                                videoFile = new File(dirPath, UUID.randomUUID() + ".mp4");
                                mediaPession();
                                dialog.dismiss();
                            }
                        }).setPositiveButton("选择文件", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setType("video/*");
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                intent.addCategory(Intent.CATEGORY_OPENABLE);
                                // Opens any openable video content; the result arrives under
                                // VIDEO_LOCAL_CODE.
                                startActivityForResult(intent, VIDEO_LOCAL_CODE);
                            }
                        }).show();
                    }
                }
            });
            dialogPlus.getHolderView().findViewById(R.id.capture).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogPlus.dismiss();

                    // Capture and photo open the same multi-image picker, capped at the number of
                    // image slots still free.
                    MatisseUtils.pickImage(EvaluteActivity.this, pictureMaxCount - pictures.size(), PICTURE_CODE);
                }
            });
            dialogPlus.getHolderView().findViewById(R.id.photo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogPlus.dismiss();

                    MatisseUtils.pickImage(EvaluteActivity.this, pictureMaxCount - pictures.size(), PICTURE_CODE);
                }
            });
            dialogPlus.show();
        } else if (id == R.id.submitSb) {
            submitData();
        }
    }

    private void mediaPession() {
        // Needs audio, camera and storage permissions before opening the recorder with videoFile's
        // path. On denial the request ends silently.
        AndPermission.with(this)
                .permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        VideoRecorderActivity.openForResult(EvaluteActivity.this, videoFile.getPath(), VIDEO_CODE);
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {

                    }
                })
                .start();
    }

    public void recordAudio() {
        recordPerssion();
    }

    private void recordPerssion() {
        AndPermission.with(this)
                .permission(Manifest.permission.RECORD_AUDIO)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Makes sure the target directory exists before the recorder writes into
                        // it.
                        FileUtils.createOrExistsDir(dirPath);
                        // The name carries the current time in milliseconds, and the field is
                        // overwritten, so submitData sends only this latest file.
                        audioFile = new File(dirPath, System.currentTimeMillis() + "_recorded_audio.wav");
                        AndroidAudioRecorder.with(EvaluteActivity.this)
                                // Required
                                .setFilePath(audioFile.getPath())
                                .setColor(ContextCompat.getColor(EvaluteActivity.this, R.color.recorder_bg))
                                .setRequestCode(REQUEST_RECORD_AUDIO)

                                // Optional
                                .setSource(AudioSource.MIC)
                                .setChannel(AudioChannel.STEREO)
                                .setSampleRate(AudioSampleRate.HZ_48000)
                                .setAutoStart(false)
                                .setKeepDisplayOn(true)
                                // Start recording
                                .record();
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        ToastUtils.showShort("请先授权录音权限");
                    }
                })
                .start();
    }

    @Override
    public void onBackPressed() {
        // While a fullscreen video is showing, back closes the player instead of the activity.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases any playing video when the activity leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    public void submitData() {
        // The same dialog is handed to CommonObserver2 below for the duration of the request.
        prompDialog.showLoading("请等待");
        int score = 0;
        // Character 1 always sends 0. Otherwise the star step is rounded half up, so 3.5 becomes 4
        // and 3.4 becomes 3.
        if (character == 1) {
            score = 0;
        } else {
            score = Math.round(ratingBar.getStarStep());
        }
        List<File> imageFiles = new ArrayList<>();
        List<File> videoFiles = new ArrayList<>();
        // Type 1 (images) goes into imageFiles, the last argument of addEvalaute. Types 2 and 3
        // (video and audio) go into videoFiles, so the argument order decides which upload part
        // each list lands in.
        for (MediaBean mediaBean : mediacontainerData) {
            if (mediaBean.getType() == 1) {
                imageFiles.add(new File(mediaBean.getFilePath()));
            } else if (mediaBean.getType() == 2 || mediaBean.getType() == 3) {
                videoFiles.add(new File(mediaBean.getFilePath()));
            }
        }
        // The recorded audio never enters mediacontainerData, so it reaches the upload only
        // through this field. Each new recording replaces audioFile, so only the latest one is
        // sent. The exists check leaves it out when nothing was written at that path.
        if (audioFile != null && audioFile.exists()) {
            videoFiles.add(audioFile);
        }
        // The text is trimmed before sending. bindToLifecycle ties the request to this activity's
        // lifecycle, and the upload runs on the io scheduler while the reply is handled on the
        // main thread.
        NetManger.addEvalaute(timtabid, couid, teaid, character, score, contentEt.getText().toString().trim(), videoFiles, imageFiles)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<CommonBean>(prompDialog) {
                    @Override
                    public void onSuccess(CommonBean value) {
                        // Only the exact reply "succ" counts as success. Any other value shows a
                        // failure toast and leaves the activity open so the user can submit again.
                        if ("succ".equals(value.getRe())) {
                            ToastUtils.showShort("上传成功");
                            // openForResult callers receive RESULT_OK with their request code once
                            // the upload succeeds.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.showShort("上传失败");
                        }
                    }
                });
    }

    /**
     * Starts the activity without expecting a result, so the RESULT_OK set on success reaches no
     * caller.
     */
    public static void open(TodayCourseBean.ArrayBean value, int character) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("value", value);
        bundle.putInt("character", character);
        ActivityUtils.startActivity(bundle, EvaluteActivity.class);
    }

    /**
     * Puts the same two extras as open, but starts through the given activity so that it receives
     * the result under its requestCode.
     */
    public static void openForResult(Activity activity, TodayCourseBean.ArrayBean value, int character, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("value", value);
        bundle.putInt("character", character);
        Intent intent = new Intent(activity, EvaluteActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }
}
