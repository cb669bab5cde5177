/*
 * Static wrappers, one per server endpoint under /api.php, each of which builds a fresh HttpParams
 * set and hands it with a path and a bean class to HttpUtil.get or HttpUtil.post, returning the
 * RxJava Observable that HttpUtil gives back. Most calls read shared values from the default
 * SPUtils store: the school id under "jsChoolId", the student id under "stuid", and for some calls
 * "admid" or "remoteType". These must be stored before the calls that read them are made. List
 * calls forward a caller page number with a fixed size of 10. Two methods, talk and
 * uploadHeaderImage, pick their endpoint from whether a stuid is stored.
 */
package om.tongyi.library.constant;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableBody;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

import om.tongyi.library.bean.AddShopBean;
import om.tongyi.library.bean.AdvertBean;
import om.tongyi.library.bean.CommonBean;
import om.tongyi.library.bean.CourseDetailBean;
import om.tongyi.library.bean.EvaluateBean;
import om.tongyi.library.bean.HomeWorkBean;
import om.tongyi.library.bean.InfoShopBean;
import om.tongyi.library.bean.MessageBean;
import om.tongyi.library.bean.MyBean;
import om.tongyi.library.bean.PrizeBean;
import om.tongyi.library.bean.RemainCourseBean;
import om.tongyi.library.bean.RemainListBean;
import om.tongyi.library.bean.SchoolBean;
import om.tongyi.library.bean.ScoreBean;
import om.tongyi.library.bean.ShopRecordBean;
import om.tongyi.library.bean.ShowBean;
import om.tongyi.library.bean.ShowMyTeacher;
import om.tongyi.library.bean.TalkBean;
import om.tongyi.library.bean.TodayCourseBean;

import org.mj.zippo.http.HttpUtil;
import org.mj.zippo.http.JsonConvert;

/**
 * Holds no fields, and every method is static and creates its own HttpParams, so no parameters
 * leak from one request into another.
 */
public class NetManger {

    /**
     * Sends an empty parameter set to the same path as startUp, so the two methods issue identical
     * requests.
     */
    public static Observable<CommonBean> getSplashImage() {
        HttpParams httpParams = new HttpParams();
        return HttpUtil.post("/api.php/Login/showImg", httpParams, CommonBean.class);
    }

    public static Observable<AdvertBean> showAdvert() {
        HttpParams httpParams = new HttpParams();
        return HttpUtil.post("/api.php/Index/showAdvert", httpParams, AdvertBean.class);
    }


    /**
     * Both ids come from the caller, not the store, so any student and teacher pair can be loaded.
     * Only the school id is read from SPUtils, and the AIndex path is used whatever is stored.
     */
    public static Observable<TalkBean> loadTalk(String stuid, String teaid) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("stuid", stuid);
        httpParams.put("teaid", teaid);
        httpParams.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));
        return HttpUtil.post("/api.php/AIndex/showQa", httpParams, TalkBean.class);
    }

    /**
     * The page number is forwarded unchanged with a fixed size of 10, so the caller must track
     * which page comes next. A GET is used here, unlike the POST in loadTalk.
     */
    public static Observable<MessageBean> showMessage(int page) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("stuid", SPUtils.getInstance().getString("stuid"));
        httpParams.put("page", page);
        httpParams.put("size", 10);
        httpParams.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));
        return HttpUtil.get("/api.php/Index/showMessage", httpParams, MessageBean.class);
    }

    /**
     * This method and the next three message calls send only the message id and the school id and
     * differ only in path. None of them reads the stored stuid.
     */
    public static Observable<CommonBean> deleteMessage(String mesid) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("mesid", mesid);
        httpParams.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));
        return HttpUtil.get("/api.php/Index/deleteMessage", httpParams, CommonBean.class);
    }

    /**
     * Deletes by evaluation id under the My path. No student id is sent, so the request identifies
     * only the evaluation and the school.
     */
    public static Observable<CommonBean> delEvaluate(String evaid) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("evaid", evaid);
        httpParams.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));
        return HttpUtil.get("/api.php/My/delEvaluate", httpParams, CommonBean.class);
    }

    public static Observable<CommonBean> infoMessage(String mesid) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("mesid", mesid);
        httpParams.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));

        return HttpUtil.get("/api.php/Index/infoMessage", httpParams, CommonBean.class);
    }

    public static Observable<CommonBean> doMessage1(String mesid) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("mesid", mesid);
        httpParams.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));
        return HttpUtil.get("/api.php/Index/doMessage1", httpParams, CommonBean.class);
    }

    public static Observable<CommonBean> doMessage2(String mesid) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("mesid", mesid);
        httpParams.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));
        return HttpUtil.get("/api.php/Index/doMessage2", httpParams, CommonBean.class);
    }

    /**
     * The shop list is not tied to a student: only paging and the school id are sent, so every
     * stored stuid sees the same pages.
     */
    public static Observable<ShowBean> showShop(int currentPage) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("size", 10);
        httpParams.put("page", currentPage);
        httpParams.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));
        return HttpUtil.get("/api.php/Index/showShop", httpParams, ShowBean.class);
    }

    /**
     * Uses the same path and parameters as showMyScore but parses the reply into ShowBean instead
     * of ScoreBean, so callers of the two methods get different views of the same response.
     */
    public static Observable<ShowBean> myScore() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));
        httpParams.put("stuid", SPUtils.getInstance().getString("stuid"));
        return HttpUtil.get("/api.php/My/myScore", httpParams, ShowBean.class);
    }


    /**
     * Looks up one item by shoid within the stored school. No student id is sent.
     */
    public static Observable<InfoShopBean> infoShop(String shoid) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));
        httpParams.put("shoid", shoid);
        return HttpUtil.get("/api.php/Index/infoShop", httpParams, InfoShopBean.class);
    }

    /**
     * Sent as a POST for the stored stuid, so whichever student is saved in SPUtils is the one the
     * record is written for.
     */
    public static Observable<AddShopBean> addShopRecord(String shoid) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("shoid", shoid);
        httpParams.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));
        httpParams.put("stuid", SPUtils.getInstance().getString("stuid"));

        return HttpUtil.post("/api.php/Index/addShopRecord", httpParams, AddShopBean.class);
    }


    /**
     * Prize pages are per student: unlike showShop, the stored stuid is sent along with the page
     * and the fixed size of 10.
     */
    public static Observable<PrizeBean> showPrize(int currentPage) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("size", 10);
        httpParams.put("page", currentPage);
        httpParams.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));
        httpParams.put("stuid", SPUtils.getInstance().getString("stuid"));
        return HttpUtil.get("/api.php/Index/showPrize", httpParams, PrizeBean.class);
    }


    /**
     * The stuid, teaid, content and qaid arguments are sent as given. The stored stuid is only
     * used to choose the path, not as a parameter.
     */
    public static Observable<PrizeBean> talk(String stuid, String teaid, String content, String qaid) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("stuid", stuid);
        httpParams.put("teaid", teaid);
        httpParams.put("qaid", qaid);
        httpParams.put("content", content);
        httpParams.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));
        // TextUtils.isEmpty is true for both null and "", so a missing stored stuid selects the
        // AIndex path. For example, with a stored stuid the request goes to Index/addQa, otherwise
        // to AIndex/addQa, even though the stuid argument is the same in both cases.
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("stuid"))) {
            return HttpUtil.post("/api.php/Index/addQa", httpParams, PrizeBean.class);
        } else {
            return HttpUtil.post("/api.php/AIndex/addQa", httpParams, PrizeBean.class);
        }
    }


    /**
     * Parameters are the paging pair plus the stored school and student ids. The order of put
     * calls does not matter because each key is added once.
     */
    public static Observable<TodayCourseBean> showTodayCourse(int currentPage) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("size", 10);
        httpParams.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));
        httpParams.put("page", currentPage);
        httpParams.put("stuid", SPUtils.getInstance().getString("stuid"));
        return HttpUtil.get("/api.php/Index/showDayTimeTables", httpParams, TodayCourseBean.class);
    }

    /**
     * Takes the same inputs as showTodayCourse but targets infoTimeTables and parses into
     * CourseDetailBean. The page number is the only caller input.
     */
    public static Observable<CourseDetailBean> courseDetail(int currentPage) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("size", 10);
        httpParams.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));
        httpParams.put("page", currentPage);
        httpParams.put("stuid", SPUtils.getInstance().getString("stuid"));
        return HttpUtil.get("/api.php/Index/infoTimeTables", httpParams, CourseDetailBean.class);
    }


    /**
     * remainCourse and remainCourse2 send identical parameters and share RemainCourseBean. Only
     * the path differs, Index/yuTimeTables versus My/showSTimeTables.
     */
    public static Observable<RemainCourseBean> remainCourse(int currentPage) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("size", 10);
        httpParams.put("page", currentPage);
        httpParams.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));
        httpParams.put("stuid", SPUtils.getInstance().getString("stuid"));
        return HttpUtil.get("/api.php/Index/yuTimeTables", httpParams, RemainCourseBean.class);
    }

    public static Observable<RemainCourseBean> remainCourse2(int currentPage) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("size", 10);
        httpParams.put("page", currentPage);
        httpParams.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));
        httpParams.put("stuid", SPUtils.getInstance().getString("stuid"));
        return HttpUtil.get("/api.php/My/showSTimeTables", httpParams, RemainCourseBean.class);
    }

    /**
     * Lists homework for the stored student, 10 items per page.
     */
    public static Observable<HomeWorkBean> showHomeWork(int currentPage) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("size", 10);
        httpParams.put("page", currentPage);
        httpParams.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));
        httpParams.put("stuid", SPUtils.getInstance().getString("stuid"));
        return HttpUtil.get("/api.php/Index/showHomeWork", httpParams, HomeWorkBean.class);
    }

    /**
     * Needs only the stored school id; no student or paging values are sent.
     */
    public static Observable<SchoolBean> showSchool() {
        HttpParams httpParams = new HttpParams();

        httpParams.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));

        return HttpUtil.get("/api.php/Index/showSchool", httpParams, SchoolBean.class);
    }

    /**
     * Like showSchool, this sends only the school id and returns the whole result in one reply.
     */
    public static Observable<ShowCourseBean> showCourse() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));

        return HttpUtil.get("/api.php/Index/showCourse", httpParams, ShowCourseBean.class);
    }

    /**
     * Same request as myScore, but the reply is parsed as ScoreBean.
     */
    public static Observable<ScoreBean> showMyScore() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));
        httpParams.put("stuid", SPUtils.getInstance().getString("stuid"));
        return HttpUtil.get("/api.php/My/myScore", httpParams, ScoreBean.class);
    }

    /**
     * The paged counterpart of showMyScore, on the My/showScore path, with the fixed page size of
     * 10.
     */
    public static Observable<ScoreBean> showScoreDetail(int currentPage) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("size", 10);
        httpParams.put("page", currentPage);
        httpParams.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));
        httpParams.put("stuid", SPUtils.getInstance().getString("stuid"));
        return HttpUtil.get("/api.php/My/showScore", httpParams, ScoreBean.class);
    }

    /**
     * Paged list of shop records for the stored student, on the My path.
     */
    public static Observable<ShopRecordBean> showShopRecord(int currentPage) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("size", 10);
        httpParams.put("page", currentPage);
        httpParams.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));
        httpParams.put("stuid", SPUtils.getInstance().getString("stuid"));
        return HttpUtil.get("/api.php/My/showShopRecord", httpParams, ShopRecordBean.class);
    }

    /**
     * The parameter set is the same for all three paths, including evaid. Only type changes which
     * path receives it.
     */
    public static Observable<EvaluateBean> showEvaluate(int currentPage, int type, int evaid) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("size", 10);
        httpParams.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));
        httpParams.put("page", currentPage);
        httpParams.put("stuid", SPUtils.getInstance().getString("stuid"));
        httpParams.put("evaid", evaid);
        String url;
        // type 1 selects infoEvaluate1 and type 2 selects infoEvaluate2. Any other value, such as
        // 0 or 3, falls through to My/showEvaluate.
        if (type == 1) {
            url = "/api.php/Index/infoEvaluate1";
        } else if (type == 2) {
            url = "/api.php/Index/infoEvaluate2";
        } else {
            url = "/api.php/My/showEvaluate";
        }
        return HttpUtil.get(url, httpParams, EvaluateBean.class);

    }

    /**
     * Sends schid, couid and day from the caller along with the stored school and student ids, as
     * a POST instead of the GET used by the other list calls.
     */
    public static Observable<RemainListBean> showStimeTables(String schid, String couid, String day, int currentPage) {
        HttpParams httpParams = new HttpParams();
        // The page and size are fixed at 1 and 10000 instead of the usual caller page and size 10,
        // so the request asks for a single very large page.
        httpParams.put("size", 10000);
        httpParams.put("page", 1);
        httpParams.put("day", day);
        httpParams.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));
        httpParams.put("schid", schid);
        httpParams.put("couid", couid);
        httpParams.put("stuid", SPUtils.getInstance().getString("stuid"));
        return HttpUtil.post("/api.php/Index/showStimeTables", httpParams, RemainListBean.class);
    }

    /**
     * Uploads one image file plus an owner id. The owner is chosen the same way as in talk, from
     * whether a stuid is stored.
     */
    public static Observable<CommonBean> uploadHeaderImage(File file) {
        HttpParams httpParams = new HttpParams();
        // The file part is keyed "pic" and given a generated name: the current millisecond count
        // followed by ".png". Two uploads in the same millisecond would get the same name.
        httpParams.put("pic", file, System.currentTimeMillis() + ".png");
        httpParams.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));
        String url;
        // With a stored stuid, the stuid is sent to My/saveUserImage. Otherwise the stored admid
        // is sent to AIndex/saveUserImage, so exactly one of the two ids is included.
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("stuid"))) {
            httpParams.put("stuid", SPUtils.getInstance().getString("stuid"));
            url = "/api.php/My/saveUserImage";
        } else {
            url = "/api.php/AIndex/saveUserImage";
            httpParams.put("admid", SPUtils.getInstance().getString("admid"));
        }
        // Builds the OkGo request directly instead of calling HttpUtil.post. It prefixes
        // HttpUtil.baseUrl itself and uses a JsonConvert for CommonBean, then adapts the result to
        // an Observable through ObservableBody.
        PostRequest<CommonBean> request = OkGo.<CommonBean>post(HttpUtil.baseUrl + url)
                .params(httpParams)
                .converter(new JsonConvert<CommonBean>(CommonBean.class));
        return request.adapt(new ObservableBody<CommonBean>());
    }

    /**
     * Sends the stored stuid, the stored remoteType as "type", and the school id. Nothing comes
     * from the caller.
     */
    public static Observable<CommonBean> addScore() {
        HttpParams param = new HttpParams();
        param.put("stuid", SPUtils.getInstance().getString("stuid"));
        param.put("type", SPUtils.getInstance().getString("remoteType"));
        param.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));
        return HttpUtil.post("/api.php/Index/succWechat", param, CommonBean.class);
    }

    /**
     * Only the feedback text comes from the caller. The student, school and remoteType values are
     * read from the store.
     */
    public static Observable<CommonBean> addOpinion(String content) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("stuid", SPUtils.getInstance().getString("stuid"));
        httpParams.put("content", content);
        httpParams.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));
        httpParams.put("type", SPUtils.getInstance().getString("remoteType"));
        return HttpUtil.post("/api.php/My/addOpinion", httpParams, CommonBean.class);
    }

    /**
     * Reports the device's Android ID as "number" and the installed versionName as "version_id",
     * with "type" fixed to "2" instead of the stored remoteType.
     */
    public static Observable<CommonBean> checkAPP() {
        String number = DeviceUtils.getAndroidID();
        PackageManager pm = Utils.getApp().getPackageManager();
        PackageInfo pi = null;
        try {
            // Looks up this app's own package with flags 0. On NameNotFoundException the trace is
            // printed and pi stays null.
            pi = pm.getPackageInfo(Utils.getApp().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = pi.versionName;
        HttpParams httpParams = new HttpParams();
        httpParams.put("number", number);
        httpParams.put("version_id", versionName);
        httpParams.put("type", "2");
        httpParams.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));
        return HttpUtil.post("/api.php/My/checkAPP", httpParams, CommonBean.class);
    }

    /**
     * Sends the same three stored values as addOpinion (stuid, Jschool and remoteType as "type"),
     * but as a GET.
     */
    public static Observable<MyBean> showMy() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("stuid", SPUtils.getInstance().getString("stuid"));
        httpParams.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));
        httpParams.put("type", SPUtils.getInstance().getString("remoteType"));
        return HttpUtil.get("/api.php/My/showMy", httpParams, MyBean.class);
    }

    /**
     * This binds to the stored stuid.
     */
    public static Observable<CommonBean> tokenweixin(String openid, String unionid) {
        // openid and unionid are forwarded unchanged alongside the stored school id, as a POST to
        // My/getOpenId.
        HttpParams httpParams = new HttpParams();
        httpParams.put("stuid", SPUtils.getInstance().getString("stuid"));
        httpParams.put("openid", openid);
        httpParams.put("unionid", unionid);
        httpParams.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));

        return HttpUtil.post("/api.php/My/getOpenId", httpParams, CommonBean.class);
    }

    /**
     * Counterpart of tokenweixin for the admid account: it sends the stored admid instead of
     * stuid, to the AIndex/bind_wechat path.
     */
    public static Observable<CommonBean> tokenweixinschool(String openid, String unionid) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("admid", SPUtils.getInstance().getString("admid"));
        httpParams.put("openid", openid);
        httpParams.put("unionid", unionid);
        httpParams.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));
        return HttpUtil.post("/api.php/AIndex/bind_wechat", httpParams, CommonBean.class);
    }

    /**
     * Requests page 1 with size 1000, so up to 1000 teachers come back in one reply rather than
     * page by page.
     */
    public static Observable<ShowMyTeacher> showMyTeacher() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("stuid", SPUtils.getInstance().getString("stuid"));
        httpParams.put("size", 1000);
        httpParams.put("page", 1);
        httpParams.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));
        httpParams.put("stuid", SPUtils.getInstance().getString("stuid"));
        return HttpUtil.get("/api.php/Index/showMyTeacher", httpParams, ShowMyTeacher.class);
    }

    /**
     * Takes the school id as an argument instead of reading "jsChoolId", so it can run before any
     * school id has been stored. Nothing is written to SPUtils here.
     */
    public static Observable<CommonBean> login(String iphone, String password, String jschool) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("iphone", iphone);
        httpParams.put("password", password);
        httpParams.put("Jschool", jschool);
        return HttpUtil.post("/api.php/Login/index", httpParams, CommonBean.class);
    }

    /**
     * The single password argument fills both password and repassword, so the server's match check
     * always passes. The verification code is sent under the key "string".
     */
    public static Observable<CommonBean> register(String iphone, String password, String code, String jsChoolId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("iphone", iphone);
        httpParams.put("Jschool", jsChoolId);
        httpParams.put("password", password);
        httpParams.put("repassword", password);
        httpParams.put("string", code);
        return HttpUtil.post("/api.php/Login/login", httpParams, CommonBean.class);
    }

    /**
     * Sends the same parameter set as register, including the code under "string", but to
     * Login/changePassword.
     */
    public static Observable<CommonBean> changePassword(String iphone, String password, String code, String jsChoolId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("iphone", iphone);
        httpParams.put("Jschool", jsChoolId);
        httpParams.put("password", password);
        httpParams.put("repassword", password);
        httpParams.put("string", code);
        return HttpUtil.post("/api.php/Login/changePassword", httpParams, CommonBean.class);
    }

    /**
     * The logged-in variant: it identifies the user by the stored stuid and remoteType and sends
     * oldpassword instead of a verification code. repassword again repeats the new password.
     */
    public static Observable<CommonBean> changePassword2(String password, String oldpassword) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("password", password);
        httpParams.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));
        httpParams.put("repassword", password);
        httpParams.put("oldpassword", oldpassword);
        httpParams.put("stuid", SPUtils.getInstance().getString("stuid"));
        httpParams.put("type", SPUtils.getInstance().getString("remoteType"));

        return HttpUtil.post("/api.php/My/changePassword", httpParams, CommonBean.class);
    }

    /**
     * The only request here that sends no school id and no stored value: just the mobile number
     * and the state string from the caller.
     */
    public static Observable<CommonBean> messageCode(String mobile, String state) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("mobile", mobile);
        httpParams.put("state", state);
        return HttpUtil.post("/api.php/Mobile/index", httpParams, CommonBean.class);
    }

    /**
     * The charachter argument is sent under the key "type", and num is sent as given. The text
     * fields are added first, then any files.
     */
    public static Observable<CommonBean> addEvalaute(String timtabid, String couid, String teaid, int charachter, int num, String content, List<File> videoFiles, List<File> imageFiles) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("stuid", SPUtils.getInstance().getString("stuid"));
        httpParams.put("timtabid", timtabid);
        httpParams.put("couid", couid);
        httpParams.put("teaid", teaid);
        httpParams.put("type", charachter);
        httpParams.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));
        httpParams.put("num", num);
        httpParams.put("content", content);
        // The null check sits in the loop condition, so a null or empty list adds no parts. For
        // example, three images become image0, image1 and image2.
        for (int i = 0; imageFiles != null && i < imageFiles.size(); i++) {
            httpParams.put("image" + i, imageFiles.get(i));
        }
        // Videos are numbered separately from images, so two videos become tv0 and tv1 whatever
        // the image count.
        for (int i = 0; videoFiles != null && i < videoFiles.size(); i++) {
            httpParams.put("tv" + i, videoFiles.get(i));
        }
        return HttpUtil.post("/api.php/Index/addEvalaute", httpParams, CommonBean.class);
    }

    /**
     * Enrolls in the schedule given by stimtabid using the caller's name, phone and verification
     * code, the code again sent under "string", plus the stored stuid.
     */
    public static Observable<CommonBean> baoming(String stimtabid, String username, String iphone, String code) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("stuid", SPUtils.getInstance().getString("stuid"));
        httpParams.put("stimtabid", stimtabid);
        httpParams.put("username", username);
        httpParams.put("iphone", iphone);
        httpParams.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));
        httpParams.put("string", code);
        return HttpUtil.post("/api.php/Index/addSTimeTables", httpParams, CommonBean.class);
    }


    /**
     * Sends exactly the same request as getSplashImage: an empty parameter set to Login/showImg.
     */
    public static Observable<CommonBean> startUp() {
        HttpParams httpParams = new HttpParams();
        return HttpUtil.post("/api.php/Login/showImg", httpParams, CommonBean.class);
    }

    /**
     * Same file handling as addEvalaute: images become image0 upward and videos tv0 upward, and a
     * null list is skipped. The record is tied to homworid and the stored stuid.
     */
    public static Observable<CommonBean> addHomeWorkRecord(String timtabid, String couid, String homworid, String content, List<File> videoFiles, List<File> imageFiles) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("stuid", SPUtils.getInstance().getString("stuid"));
        httpParams.put("timtabid", timtabid);
        httpParams.put("couid", couid);
        httpParams.put("homworid", homworid);
        httpParams.put("content", content);
        httpParams.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));
        for (int i = 0; imageFiles != null && i < imageFiles.size(); i++) {
            httpParams.put("image" + i, imageFiles.get(i));
        }
        for (int i = 0; videoFiles != null && i < videoFiles.size(); i++) {
            httpParams.put("tv" + i, videoFiles.get(i));
        }
        return HttpUtil.post("/api.php/Index/addHomeWorkRecord", httpParams, CommonBean.class);
    }

}
