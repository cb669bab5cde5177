/*
 * Static request builders for an admin-side HTTP API. Each method fills an OkGo HttpParams with
 * its arguments, and in most cases adds the school id and admin id stored under "jsChoolId" and
 * "admid" through SPUtils. It then passes a path, the params and a bean class to HttpUtil.get or
 * HttpUtil.post and returns the typed RxJava Observable. The class keeps no state of its own. The
 * stored ids are read again on every call, so they must be saved before any method that reads them
 * is used. Most paths also repeat the school id as a Jschool query parameter.
 */
package om.tongyi.library.constant;

import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.model.HttpParams;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

import om.tongyi.library.bean.AdminShowMy;
import om.tongyi.library.bean.Baobiao;
import om.tongyi.library.bean.ClassArrayBean;
import om.tongyi.library.bean.ClassArrayDetailInfoBean;
import om.tongyi.library.bean.ClassRecordItemBean;
import om.tongyi.library.bean.ClassRecordList;
import om.tongyi.library.bean.CommentBean;
import om.tongyi.library.bean.CommonBean;
import om.tongyi.library.bean.ContactBean;
import om.tongyi.library.bean.DayWaller;
import om.tongyi.library.bean.DotBean;
import om.tongyi.library.bean.EmailBean;
import om.tongyi.library.bean.GenBean;
import om.tongyi.library.bean.GenjinBean;
import om.tongyi.library.bean.GongZiFenxi;
import om.tongyi.library.bean.HomeWorkBean;
import om.tongyi.library.bean.Kaoqin;
import om.tongyi.library.bean.MessageBean;
import om.tongyi.library.bean.SalaryBean;
import om.tongyi.library.bean.SchoolAddredssBean;
import om.tongyi.library.bean.ShowTableBean;
import om.tongyi.library.bean.ShowZhiBean;
import om.tongyi.library.bean.StudentlistBean;
import om.tongyi.library.bean.XiaoxiBean;
import om.tongyi.library.bean.Xueshengzuoye;
import om.tongyi.library.bean.YixiangSchoolBean;

import org.mj.zippo.http.HttpUtil;

public class AdminNetManager {

    /**
     * The school id comes from the caller here, not from preferences, and is sent both in the
     * query string and in the form body. No admid is sent.
     */
    public static Observable<CommonBean> login(String iphone, String password,String jschool) {
        HttpParams params = new HttpParams();
        params.put("iphone", iphone);
        params.put("password", password);
        params.put("Jschool", jschool);
        return HttpUtil.post("/api.php/ALogin/index?Jschool=" + jschool, params, CommonBean.class);
    }

    /**
     * Links a timetable id to an opportunity id. The stored school id is read twice, once for the
     * body and once for the URL, so both copies come from the same preference key.
     */
    public static Observable<CommonBean> addSTimeTables(String stimtabid, String oppid) {
        HttpParams params = new HttpParams();
        params.put("stimtabid", stimtabid);
        params.put("oppid", oppid);
        params.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));
        return HttpUtil.post("/api.php/AIndex/addSTimeTables?Jschool=" + SPUtils.getInstance().getString("jsChoolId"), params, CommonBean.class);
    }

    /**
     * The third argument goes out under the literal key "string", next to title and content. The
     * notice is tied to whatever admid is stored at call time.
     */
    public static Observable<CommonBean> addNotice(String title, String content, String string) {
        HttpParams params = new HttpParams();
        params.put("admid", SPUtils.getInstance().getString("admid"));
        params.put("string", string);
        params.put("content", content);
        params.put("title", title);
        params.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));
        return HttpUtil.post("/api.php/AIndex/addNotice?Jschool=" + SPUtils.getInstance().getString("jsChoolId"), params, CommonBean.class);
    }

    /**
     * Reads nothing from preferences, so it does not depend on admid or jsChoolId being stored.
     * The account is found by phone number plus the school id passed in. repassword gets the same
     * value as password, so any server-side check that the two match always passes.
     */
    public static Observable<CommonBean> changePassword(String iphone, String password, String string,String jschoolId) {
        HttpParams params = new HttpParams();
        params.put("iphone", iphone);
        params.put("password", password);
        params.put("repassword", password);
        params.put("string", string);
        params.put("Jschool", jschoolId);
        return HttpUtil.post("/api.php/ALogin/changePassword?Jschool=" + jschoolId, params, CommonBean.class);
    }

    /**
     * Signed-in variant: the account is found by the stored admid and the old password is
     * required. As with changePassword, repassword repeats the new password.
     */
    public static Observable<CommonBean> changePassword2(String password, String oldpassword) {
        HttpParams params = new HttpParams();
        params.put("admid", SPUtils.getInstance().getString("admid"));
        params.put("password", password);
        params.put("repassword", password);
        params.put("oldpassword", oldpassword);
        params.put("Jschool",SPUtils.getInstance().getString("jsChoolId"));
        return HttpUtil.post("/api.php/AIndex/changePassword?Jschool=" + SPUtils.getInstance().getString("jsChoolId"), params, CommonBean.class);
    }

    /**
     * The only parameter is the stored school id, sent in both the body and the query.
     */
    public static Observable<ContactBean> showTel() {
        HttpParams params = new HttpParams();
        params.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));
        return HttpUtil.post("/api.php/AIndex/showTel?Jschool=" + SPUtils.getInstance().getString("jsChoolId"), params, ContactBean.class);
    }

    /**
     * Paged GET with the page size fixed at 30. page is forwarded unchanged, so the caller's
     * numbering must match what the server expects.
     */
    public static Observable<Xueshengzuoye> showHomeWorkRecord(String homworid, int page) {
        HttpParams params = new HttpParams();
        params.put("homworid", homworid);
        params.put("size", 30);
        params.put("page", page);
        params.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));
        return HttpUtil.get("/api.php/AIndex/showHomeWorkRecord?Jschool="+SPUtils.getInstance().getString("jsChoolId"), params, Xueshengzuoye.class);
    }

    /**
     * Filters evaluations for the stored admin by a time string and a timetable id, 30 per page.
     * time is sent exactly as given, with no formatting.
     */
    public static Observable<CommentBean> showEvaluate(String time, String timtabid, int page) {
        HttpParams params = new HttpParams();
        params.put("admid", SPUtils.getInstance().getString("admid"));
        params.put("size", 30);
        params.put("page", page);
        params.put("time",time);
        params.put("timtabid", timtabid);
        params.put("Jschool",SPUtils.getInstance().getString("jsChoolId"));
        return HttpUtil.post("/api.php/AIndex/showEvaluate?Jschool="+SPUtils.getInstance().getString("jsChoolId"), params, CommentBean.class);
    }


    public static Observable<XiaoxiBean> infoNotice(String notid) {
        HttpParams params = new HttpParams();
        params.put("notid", notid);
        params.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));
        return HttpUtil.get("/api.php/AIndex/infoNotice?Jschool="+SPUtils.getInstance().getString("jsChoolId"), params, XiaoxiBean.class);
    }

    /**
     * Here admid comes from the caller, not from preferences. Text fields go first, then the file
     * lists are flattened into numbered keys.
     */
    public static Observable<CommonBean> addHomeWork(String couid, String timtabid,
                                                     String admid, String content, List<File> tv, List<File> images) {
        HttpParams params = new HttpParams();
        params.put("couid", couid);
        params.put("timtabid", timtabid);
        params.put("admid", admid);
        params.put("content", content);
        params.put("Jschool",SPUtils.getInstance().getString("jsChoolId"));
        // Each file gets its list index appended to a fixed prefix. For example, two images and
        // one tv file produce keys image0, image1 and tv0. A null list is skipped and an empty
        // list adds nothing, so either kind of attachment can be left out.
        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                params.put("image" + i, images.get(i));
            }
        }
        if (tv != null) {
            for (int i = 0; i < tv.size(); i++) {
                params.put("tv" + i, tv.get(i));
            }
        }
        return HttpUtil.post("/api.php/AIndex/addHomeWork?Jschool="+SPUtils.getInstance().getString("jsChoolId"), params, CommonBean.class);
    }

    /**
     * Same upload layout as addHomeWork but with no course id. Keys follow list order, so
     * reordering a list changes which file ends up under which numbered key.
     */
    public static Observable<CommonBean> addEvaluateCourse(String timtabid,
                                                           String admid, String content, List<File> tv, List<File> images) {
        HttpParams params = new HttpParams();
        params.put("timtabid", timtabid);
        params.put("admid", admid);
        params.put("content", content);
        params.put("Jschool",SPUtils.getInstance().getString("jsChoolId"));
        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                params.put("image" + i, images.get(i));
            }
        }
        if (tv != null) {
            for (int i = 0; i < tv.size(); i++) {
                params.put("tv" + i, tv.get(i));
            }
        }
        return HttpUtil.post("/api.php/AIndex/addEvaluateCourse?Jschool="+SPUtils.getInstance().getString("jsChoolId"), params, CommonBean.class);
    }

    /**
     * Uses a page size of 10, smaller than the 30 used by the other paged lists here. page comes
     * from the caller.
     */
    public static Observable<MessageBean> showMessage(int page) {
        HttpParams params = new HttpParams();
        params.put("admid", SPUtils.getInstance().getString("admid"));
        params.put("page", page);
        params.put("size", 10);
        params.put("Jschool",SPUtils.getInstance().getString("jsChoolId"));
        return HttpUtil.get("/api.php/AIndex/showMessage?Jschool="+SPUtils.getInstance().getString("jsChoolId"), params, MessageBean.class);
    }

    /**
     * Sends a GET to showTimeTablesB with the stored school and admin ids and parses the reply as
     * DotBean.
     */
    public static Observable<DotBean> getDot() {
        HttpParams params = new HttpParams();
        params.put("Jschool",SPUtils.getInstance().getString("jsChoolId"));
        params.put("admid", SPUtils.getInstance().getString("admid"));
        return HttpUtil.get("/api.php/AIndex/showTimeTablesB?Jschool="+SPUtils.getInstance().getString("jsChoolId"), params, DotBean.class);
    }

    /**
     * page is fixed at 1 and size at 1000, and there is no page argument. Only that first page is
     * ever requested.
     */
    public static Observable<ClassArrayBean> getClassArray(String time) {
        HttpParams params = new HttpParams();
        params.put("admid", SPUtils.getInstance().getString("admid"));
        params.put("page", 1);
        params.put("size", 1000);
        params.put("time", time);
        params.put("Jschool",SPUtils.getInstance().getString("jsChoolId"));
        return HttpUtil.post("/api.php/AIndex/showTimeTables?Jschool="+SPUtils.getInstance().getString("jsChoolId"), params, ClassArrayBean.class);
    }

    /**
     * Looks up one timetable entry by its id. No admid is sent, so the result does not depend on
     * the signed-in admin.
     */
    public static Observable<ClassArrayDetailInfoBean> getClassArrayDetailInfo(String timetableId) {
        HttpParams params = new HttpParams();
        params.put("timtabid", timetableId);
        params.put("Jschool",SPUtils.getInstance().getString("jsChoolId"));
        return HttpUtil.get("/api.php/AIndex/infoTimeTables?Jschool="+SPUtils.getInstance().getString("jsChoolId"), params, ClassArrayDetailInfoBean.class);
    }

    /**
     * Takes no arguments. The first page of 1000 check-work records for the stored admin is the
     * only page this method can fetch.
     */
    public static Observable<ClassRecordList> classRecordList() {
        HttpParams params = new HttpParams();
        params.put("admid", SPUtils.getInstance().getString("admid"));
        params.put("page", 1);
        params.put("size", 1000);
        params.put("Jschool",SPUtils.getInstance().getString("jsChoolId"));
        return HttpUtil.get("/api.php/AIndex/showCheckWork?Jschool="+SPUtils.getInstance().getString("jsChoolId"), params, ClassRecordList.class);
    }

    /**
     * POST variant that adds a time filter to the stored admin's check-work query. Paging is fixed
     * at page 1, size 1000, as in classRecordList.
     */
    public static Observable<Kaoqin> showCheckWorkAll(String time) {
        HttpParams params = new HttpParams();
        params.put("admid", SPUtils.getInstance().getString("admid"));
        params.put("page", 1);
        params.put("size", 1000);
        params.put("time", time);
        params.put("Jschool",SPUtils.getInstance().getString("jsChoolId"));
        return HttpUtil.post("/api.php/AIndex/showCheckWorkAll?Jschool="+SPUtils.getInstance().getString("jsChoolId"), params, Kaoqin.class);
    }

    /**
     * Scoped by timetable id alone, with no admid. It uses the same fixed page 1, size 1000 as the
     * other check-work queries.
     */
    public static Observable<ClassRecordItemBean> classRecordItems(String timetableId) {
        HttpParams params = new HttpParams();
        params.put("page", 1);
        params.put("size", 1000);
        params.put("timtabid", timetableId);
        params.put("Jschool",SPUtils.getInstance().getString("jsChoolId"));
        return HttpUtil.get("/api.php/AIndex/showCheckWorkS?Jschool="+SPUtils.getInstance().getString("jsChoolId"), params, ClassRecordItemBean.class);

    }

    /**
     * Fetches the profile bean for the stored admin. Both ids come from preferences at call time.
     */
    public static Observable<AdminShowMy> showMy() {
        HttpParams params = new HttpParams();
        params.put("Jschool",SPUtils.getInstance().getString("jsChoolId"));
        params.put("admid", SPUtils.getInstance().getString("admid"));
        return HttpUtil.get("/api.php/AIndex/showMy?Jschool="+SPUtils.getInstance().getString("jsChoolId"), params, AdminShowMy.class);
    }

    /**
     * Paged notice list for the stored admin, 30 per page, with the page number chosen by the
     * caller.
     */
    public static Observable<EmailBean> showNotice(int page) {
        HttpParams params = new HttpParams();
        params.put("admid", SPUtils.getInstance().getString("admid"));
        params.put("page", page);
        params.put("Jschool",SPUtils.getInstance().getString("jsChoolId"));
        params.put("size", 30);
        return HttpUtil.get("/api.php/AIndex/showNotice?Jschool="+SPUtils.getInstance().getString("jsChoolId"), params, EmailBean.class);
    }

    /**
     * Paged opportunity list for the stored admin, 30 per page.
     */
    public static Observable<GenjinBean> showOpportunity(int page) {
        HttpParams params = new HttpParams();
        params.put("admid", SPUtils.getInstance().getString("admid"));
        params.put("page", page);
        params.put("size", 30);
        params.put("Jschool",SPUtils.getInstance().getString("jsChoolId"));
        return HttpUtil.get("/api.php/AIndex/showOpportunity?Jschool="+SPUtils.getInstance().getString("jsChoolId"), params, GenjinBean.class);
    }

    /**
     * The opp_id argument is sent under the key "oppid". The remark is attributed to the stored
     * admid.
     */
    public static Observable<CommonBean> addRemark(String opp_id,String content){
        HttpParams params = new HttpParams();
        params.put("admid",SPUtils.getInstance().getString("admid"));
        params.put("oppid",opp_id);
        params.put("content",content);
        params.put("Jschool",SPUtils.getInstance().getString("jsChoolId"));

        return HttpUtil.post("/api.php/AIndex/addRemark?Jschool="+SPUtils.getInstance().getString("jsChoolId"),params,CommonBean.class);
    }

    /**
     * Hits the same showStimeTables path as showstable, but as a POST with a caller-chosen page
     * and size 30, and parses the reply as CommonBean instead of ShowTableBean.
     */
    public static Observable<CommonBean> yuyueshiting(String opp_id, int page){
        HttpParams params = new HttpParams();
        params.put("oppid",opp_id);
        params.put("page",page);
        params.put("size",30);
        params.put("Jschool",SPUtils.getInstance().getString("jsChoolId"));
        return HttpUtil.post("/api.php/AIndex/showStimeTables?Jschool="+SPUtils.getInstance().getString("jsChoolId"),params,CommonBean.class);
    }

    /**
     * The page comes from the caller, but size is 300000, far above the 30 used by showWallet. No
     * admid is sent.
     */
    public static Observable<DayWaller> showDayWallet(int page) {
        HttpParams params = new HttpParams();
        params.put("page", page);
        params.put("size", 300000);
        params.put("Jschool",SPUtils.getInstance().getString("jsChoolId"));
        return HttpUtil.get("/api.php/AIndex/showDayWallet?Jschool="+SPUtils.getInstance().getString("jsChoolId"), params, DayWaller.class);
    }

    /**
     * Paged wallet list, 30 per page, scoped only by the stored school id.
     */
    public static Observable<ShowZhiBean> showWallet(int page) {
        HttpParams params = new HttpParams();
        params.put("page", page);
        params.put("size", 30);
        params.put("Jschool",SPUtils.getInstance().getString("jsChoolId"));
        return HttpUtil.get("/api.php/AIndex/showWallet?Jschool="+SPUtils.getInstance().getString("jsChoolId"), params, ShowZhiBean.class);
    }

    /**
     * Forwards one opaque string under "str" to succShopRecord, without changing it.
     */
    public static Observable<CommonBean> succShopRecord(String str){
        HttpParams params = new HttpParams();
        params.put("str",str);
        params.put("Jschool",SPUtils.getInstance().getString("jsChoolId"));
        return HttpUtil.post("/api.php/AIndex/succShopRecord?Jschool="+SPUtils.getInstance().getString("jsChoolId"),params,CommonBean.class);
    }

    /**
     * Sends year, month and day as three separate strings to the showTable path. Any padding or
     * validation is left to the caller.
     */
    public static Observable<Baobiao> baobiao(String year, String month, String day){
        HttpParams params = new HttpParams();
        params.put("year",year);
        params.put("month",month);
        params.put("day",day);
        params.put("Jschool",SPUtils.getInstance().getString("jsChoolId"));
        return HttpUtil.get("/api.php/AIndex/showTable?Jschool="+SPUtils.getInstance().getString("jsChoolId"),params,Baobiao.class);
    }

    /**
     * Joins the two arguments with a hyphen into one time value, with no zero padding. For
     * example, year "Y" and month "7" produce "Y-7", not "Y-07", so callers must pass the month
     * already in the form the server expects.
     */
    public static Observable<GongZiFenxi> showWagesAnalysis(String year,String month){
        HttpParams params = new HttpParams();
        params.put("time",year+"-"+month);
        params.put("Jschool",SPUtils.getInstance().getString("jsChoolId"));
        return HttpUtil.post("/api.php/AIndex/showWagesAnalysis?Jschool="+SPUtils.getInstance().getString("jsChoolId"),params,GongZiFenxi.class);
    }

    /**
     * From here on, most paths carry the school id only as a form parameter, not in the query
     * string.
     */
    public static Observable<HomeWorkBean> showHomeWork(int page){
        HttpParams params = new HttpParams();
        params.put("page",page);
        params.put("admid",SPUtils.getInstance().getString("admid"));
        params.put("size",30);
        params.put("Jschool",SPUtils.getInstance().getString("jsChoolId"));
        return HttpUtil.get("/api.php/AIndex/showHomeWork",params,HomeWorkBean.class);
    }

    /**
     * Sends an explicit school id as schid alongside the stored Jschool. order is forwarded as
     * given. Paging is fixed at page 1 with size 300000.
     */
    public static Observable<Opinion> showOpinion(String schid,String order){
        HttpParams params = new HttpParams();
        params.put("schid",schid);
        params.put("order",order);
        params.put("page",1);
        params.put("size",300000);
        params.put("Jschool",SPUtils.getInstance().getString("jsChoolId"));
        return HttpUtil.get("/api.php/AIndex/showOpinion",params,Opinion.class);
    }

    /**
     * Each argument is forwarded under a key equal to its parameter name, and the stored admid is
     * added. All 23 parameters are Strings, so the compiler cannot catch values passed in the
     * wrong position. Adding a field means adding both a parameter and its put.
     */
    public static Observable<CommonBean> doaddOpportunity(String username,String iphone,String sex,
        String status,String source,String intention,String relationship,
         String fusername,String fiphone,String birthday,String school,
        String grade,String busid1,String busid2,String busid3,String address,
        String qq,String email,String adviser,String biao,String schid,
        String couid1,String couid2){
        HttpParams params = new HttpParams();
        params.put("admid", SPUtils.getInstance().getString("admid"));
        params.put("username",username);
        params.put("iphone",iphone);
        params.put("sex",sex);
        params.put("status",status);
        params.put("source",source);
        params.put("intention",intention);
        params.put("relationship",relationship);
        params.put("fusername",fusername);
        params.put("fiphone",fiphone);
        params.put("birthday",birthday);
        params.put("school",school);
        params.put("grade",grade);
        params.put("busid1",busid1);
        params.put("busid2",busid2);
        params.put("busid3",busid3);
        params.put("address",address);
        params.put("qq",qq);
        params.put("email",email);
        params.put("adviser",adviser);
        params.put("biao",biao);
        params.put("schid",schid);
        params.put("couid1",couid1);
        params.put("couid2",couid2);
        params.put("Jschool",SPUtils.getInstance().getString("jsChoolId"));
        return HttpUtil.post("/api.php/AIndex/doaddOpportunity",params,CommonBean.class);

    }

    /**
     * GET on the showStimeTables path for one opportunity, fixed at page 1 with size 300000.
     */
    public static Observable<ShowTableBean> showstable(String oppid){
        HttpParams params = new HttpParams();
        params.put("oppid",oppid);
        params.put("page",1);
        params.put("size",300000);
        params.put("Jschool",SPUtils.getInstance().getString("jsChoolId"));
        return HttpUtil.get("/api.php/AIndex/showStimeTables",params,ShowTableBean.class);

    }

    /**
     * Sends an empty parameter set, with no school or admin id. This is the same pattern as
     * laiyuanstatus, intention and relationship, and each of those parses a GenBean from its own
     * path.
     */
    public static Observable<GenBean> status(){
        HttpParams params = new HttpParams();
        return HttpUtil.get("/api.php/AIndex/status",params,GenBean.class);

    }

    /**
     * Requests the source path and returns the same GenBean shape as status.
     */
    public static Observable<GenBean> laiyuanstatus(){
        HttpParams params = new HttpParams();
        return HttpUtil.get("/api.php/AIndex/source",params,GenBean.class);

    }

    /**
     * Parameterless lookup on the intention path.
     */
    public static Observable<GenBean> intention(){
        HttpParams params = new HttpParams();
        return HttpUtil.get("/api.php/AIndex/intention",params,GenBean.class);

    }

    /**
     * Parameterless lookup on the relationship path.
     */
    public static Observable<GenBean> relationship(){
        HttpParams params = new HttpParams();
        return HttpUtil.get("/api.php/AIndex/relationship",params,GenBean.class);

    }

    /**
     * Posts the stored admid with a time string to showWages. Unlike showWagesAnalysis, the time
     * value is sent exactly as the caller gives it.
     */
    public static Observable<SalaryBean> salary(String time){
        HttpParams params = new HttpParams();
        params.put("admid",SPUtils.getInstance().getString("admid"));
        params.put("time",time);
        params.put("Jschool",SPUtils.getInstance().getString("jsChoolId"));
        return HttpUtil.post("/api.php/AIndex/showWages",params,SalaryBean.class);

    }

    /**
     * The argument order is status first, then checworid, while the body puts checworid first.
     * Callers must follow the method signature.
     */
    public static Observable<CommonBean> doCheckWork(String status,String checworid){
        HttpParams params = new HttpParams();
        params.put("checworid",checworid);
        params.put("status",status);
        params.put("Jschool",SPUtils.getInstance().getString("jsChoolId"));
        return HttpUtil.post("/api.php/AIndex/doCheckWork",params,CommonBean.class);
    }

    /**
     * The timetable id goes into both the query string and the body, while the school id goes only
     * into the body.
     */
    public static Observable<CommonBean> doTeacherConfirm(String timtabid){
        HttpParams params = new HttpParams();
        params.put("timtabid",timtabid);
        params.put("Jschool",SPUtils.getInstance().getString("jsChoolId"));
        return HttpUtil.post("/api.php/AIndex/doTeacherConfirm?timtabid=" + timtabid,params,CommonBean.class);
    }

    /**
     * Student list for the stored admin, fixed at page 1 with size 100000, with no page argument.
     */
    public static Observable<StudentlistBean> studenglist(){
        HttpParams params = new HttpParams();
        params.put("admid",SPUtils.getInstance().getString("admid"));
        params.put("page",1);
        params.put("size",100000);
        params.put("Jschool",SPUtils.getInstance().getString("jsChoolId"));
        return HttpUtil.get("/api.php/AIndex/showMyStudent",params,StudentlistBean.class);
    }

    /**
     * POST whose only parameter is the stored school id.
     */
    public static Observable<YixiangSchoolBean> yixiangxiaoqu(){
        HttpParams params = new HttpParams();
        params.put("Jschool",SPUtils.getInstance().getString("jsChoolId"));
        return HttpUtil.post("/api.php/AIndex/school",params,YixiangSchoolBean.class);
    }

    /**
     * Same shape as yixiangxiaoqu, aimed at the course path.
     */
    public static Observable<Yixiangkecheng> yixiangkecheng(){
        HttpParams params = new HttpParams();
        params.put("Jschool",SPUtils.getInstance().getString("jsChoolId"));
        return HttpUtil.post("/api.php/AIndex/course",params,Yixiangkecheng.class);
    }

    /**
     * Calls a path under Login rather than AIndex. The search key is forwarded as given, together
     * with the stored school id.
     */
    public static Observable<SchoolAddredssBean> showSchool(String key){
        HttpParams params=new HttpParams();
        params.put("key",key);
        params.put("Jschool", SPUtils.getInstance().getString("jsChoolId"));
        return HttpUtil.post("/api.php/Login/showSchool",params,SchoolAddredssBean.class);
    }

}
