/*
 * Holds re, msg and one ArrayBean, not a list, describing a single eva_ record together with its
 * stu_ fields. Unlike the list-based records in CommentBean and EvaluateBean, images and tvs are
 * single Strings here, so splitting them into items is left to the caller. The fields are
 * package-private, so any class in om.tongyi.library.bean can read or write them directly and
 * bypass the setters.
 */
package om.tongyi.library.bean;

public class EvaluteChildBean {

    String re;
    String msg;
    /**
     * Null until setArray is called; callers must check it before reading the nested fields.
     */
    ArrayBean array;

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

    public ArrayBean getArray() {
        return array;
    }

    public void setArray(ArrayBean array) {
        this.array = array;
    }

    public static class ArrayBean {

        String eva_id;
        String eva_content;
        String eva_pubtime;
        String stu_username;
        String stu_image;
        /**
         * A String, not the List<String> used in EvaluateBean.ArrayBean, so code that copies
         * between the two types has to convert it.
         */
        String images;
        String tvs;

        public String getEva_id() {
            return eva_id;
        }

        public void setEva_id(String eva_id) {
            this.eva_id = eva_id;
        }

        public String getEva_content() {
            return eva_content;
        }

        public void setEva_content(String eva_content) {
            this.eva_content = eva_content;
        }

        public String getEva_pubtime() {
            return eva_pubtime;
        }

        public void setEva_pubtime(String eva_pubtime) {
            this.eva_pubtime = eva_pubtime;
        }

        public String getStu_username() {
            return stu_username;
        }

        public void setStu_username(String stu_username) {
            this.stu_username = stu_username;
        }

        public String getStu_image() {
            return stu_image;
        }

        public void setStu_image(String stu_image) {
            this.stu_image = stu_image;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public String getTvs() {
            return tvs;
        }

        public void setTvs(String tvs) {
            this.tvs = tvs;
        }
    }
}
