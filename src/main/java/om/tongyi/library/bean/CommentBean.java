/*
 * Mutable holder for re, msg and a list of ArrayBean records. Each record carries eva_ prefixed
 * strings, two stu_ strings and three string lists. All members are plain getters and setters, so
 * no field is computed from another. eva_images and images are stored independently, as are
 * eva_tvs and tvs, and nothing keeps either pair in step. Lists are stored and handed back by
 * reference, so a caller that changes a returned list changes the bean itself.
 */
package om.tongyi.library.bean;

import java.util.List;

public class CommentBean {

    /**
     * re and msg are independent Strings; nothing in this class reads or interprets them.
     */
    private String re;
    private String msg;
    /**
     * Null until setArray runs, so callers that iterate it have to handle null as well as an empty
     * list.
     */
    private List<ArrayBean> array;

    public String getRe() {
        return re;
    }

    public void setRe(String re) {
        this.re = re;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ArrayBean> getArray() {
        return array;
    }

    public void setArray(List<ArrayBean> array) {
        this.array = array;
    }

    /**
     * Static nested class, so records can be created without an enclosing CommentBean instance.
     */
    public static class ArrayBean {

        private String eva_id;
        private String eva_couid;
        private String eva_teaid;
        private String eva_stuid;
        private String eva_time;
        /**
         * Kept as a String here, whereas EvaluateBean.ArrayBean holds eva_num as an int; code that
         * copies between the two has to parse it and handle null or non-numeric text.
         */
        private String eva_num;
        private String eva_content;
        /**
         * The String form sits beside the images list; setEva_images never touches images, and
         * setImages never touches eva_images.
         */
        private String eva_images;
        private String eva_tvs;
        private String eva_type;
        private String eva_fid;
        private String eva_state;
        private String eva_root;
        private String eva_pubtime;
        private String eva_timtabid;
        private String eva_faid;
        private String eva_fatype;
        /**
         * The stu_ fields live flat in the same record as the eva_ fields rather than in a nested
         * object.
         */
        private String stu_image;
        private String stu_username;
        /**
         * A list of plain strings, unlike EvaluateBean, whose child list holds ReplayBean objects;
         * code that moves replies between the two types must convert them.
         */
        private List<String> child;
        private List<String> images;
        private List<String> tvs;

        public String getEva_id() {
            return eva_id;
        }

        public void setEva_id(String eva_id) {
            this.eva_id = eva_id;
        }

        public String getEva_couid() {
            return eva_couid;
        }

        public void setEva_couid(String eva_couid) {
            this.eva_couid = eva_couid;
        }

        public String getEva_teaid() {
            return eva_teaid;
        }

        public void setEva_teaid(String eva_teaid) {
            this.eva_teaid = eva_teaid;
        }

        public String getEva_stuid() {
            return eva_stuid;
        }

        public void setEva_stuid(String eva_stuid) {
            this.eva_stuid = eva_stuid;
        }

        public String getEva_time() {
            return eva_time;
        }

        public void setEva_time(String eva_time) {
            this.eva_time = eva_time;
        }

        public String getEva_num() {
            return eva_num;
        }

        public void setEva_num(String eva_num) {
            this.eva_num = eva_num;
        }

        public String getEva_content() {
            return eva_content;
        }

        public void setEva_content(String eva_content) {
            this.eva_content = eva_content;
        }

        public String getEva_images() {
            return eva_images;
        }

        public void setEva_images(String eva_images) {
            this.eva_images = eva_images;
        }

        public String getEva_tvs() {
            return eva_tvs;
        }

        public void setEva_tvs(String eva_tvs) {
            this.eva_tvs = eva_tvs;
        }

        public String getEva_type() {
            return eva_type;
        }

        public void setEva_type(String eva_type) {
            this.eva_type = eva_type;
        }

        public String getEva_fid() {
            return eva_fid;
        }

        public void setEva_fid(String eva_fid) {
            this.eva_fid = eva_fid;
        }

        public String getEva_state() {
            return eva_state;
        }

        public void setEva_state(String eva_state) {
            this.eva_state = eva_state;
        }

        public String getEva_root() {
            return eva_root;
        }

        public void setEva_root(String eva_root) {
            this.eva_root = eva_root;
        }

        public String getEva_pubtime() {
            return eva_pubtime;
        }

        public void setEva_pubtime(String eva_pubtime) {
            this.eva_pubtime = eva_pubtime;
        }

        public String getEva_timtabid() {
            return eva_timtabid;
        }

        public void setEva_timtabid(String eva_timtabid) {
            this.eva_timtabid = eva_timtabid;
        }

        public String getEva_faid() {
            return eva_faid;
        }

        public void setEva_faid(String eva_faid) {
            this.eva_faid = eva_faid;
        }

        public String getEva_fatype() {
            return eva_fatype;
        }

        public void setEva_fatype(String eva_fatype) {
            this.eva_fatype = eva_fatype;
        }

        public String getStu_image() {
            return stu_image;
        }

        public void setStu_image(String stu_image) {
            this.stu_image = stu_image;
        }

        public String getStu_username() {
            return stu_username;
        }

        public void setStu_username(String stu_username) {
            this.stu_username = stu_username;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public List<String> getTvs() {
            return tvs;
        }

        public void setTvs(List<String> tvs) {
            this.tvs = tvs;
        }

        /**
         * Returns child exactly as stored, with no fallback; compare
         * EvaluateBean.ArrayBean.getChild, which may return array2 instead.
         */
        public List<String> getChild() {
            return child;
        }

        public void setChild(List<String> child) {
            this.child = child;
        }
    }
}
