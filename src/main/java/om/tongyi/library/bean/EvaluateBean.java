/*
 * Holds re, msg and a list of ArrayBean records. Each record may carry replies in two lists, child
 * and array2, both of ReplayBean. getChild picks between them by preference: array2 wins when it
 * is non-empty, otherwise child is returned. Callers reading replies should therefore go through
 * getChild rather than either field. eva_num is exposed through two accessor pairs, getNum/setNum
 * and getEva_num/setEva_num, which read and write the same int.
 */
package om.tongyi.library.bean;

import java.util.List;

public class EvaluateBean {

    String re;
    String msg;
    List<ArrayBean> array;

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

    public static class ArrayBean {

        private String eva_id;
        private String eva_pubtime;
        private String eva_stuid;
        private String stu_username;
        private String stu_image;
        private String eva_content;
        private String adm_username;
        private int eva_num;
        private List<String> images;
        private List<String> tvs;
        /**
         * Returned by getChild only when array2 is null or empty.
         */
        private List<ReplayBean> child;
        /**
         * Takes precedence over child in getChild whenever it holds at least one element.
         */
        private List<ReplayBean> array2;

        public List<ReplayBean> getArray2() {
            return array2;
        }

        public void setArray2(List<ReplayBean> array2) {
            this.array2 = array2;
        }

        /**
         * Alias of getEva_num; both read the same field, so a value set through either setter is
         * seen through both getters.
         */
        public int getNum() {
            return eva_num;
        }

        public int getEva_num() {
            return eva_num;
        }

        public void setEva_num(int eva_num) {
            this.eva_num = eva_num;
        }

        /**
         * Writes eva_num, the same field as setEva_num, so whichever of the two is called last
         * wins.
         */
        public void setNum(int num) {
            this.eva_num = num;

        }

        public List<ReplayBean> getChild() {
            // Examples: array2 null and child [r1] gives [r1]; array2 empty and child null gives
            // null; array2 [r2] and child [r1] gives [r2]. The size() <= 0 check is equivalent to
            // isEmpty().
            return array2 == null || array2.size() <= 0 ? child : array2;
        }

        public void setChild(List<ReplayBean> child) {
            this.child = child;
        }

        public String getEva_id() {
            return eva_id;
        }

        public void setEva_id(String eva_id) {
            this.eva_id = eva_id;
        }

        public String getEva_pubtime() {
            return eva_pubtime;
        }

        public void setEva_pubtime(String eva_pubtime) {
            this.eva_pubtime = eva_pubtime;
        }

        public String getEva_stuid() {
            return eva_stuid;
        }

        public void setEva_stuid(String eva_stuid) {
            this.eva_stuid = eva_stuid;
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

        public String getEva_content() {
            return eva_content;
        }

        public void setEva_content(String eva_content) {
            this.eva_content = eva_content;
        }

        public String getAdm_username() {
            return adm_username;
        }

        public void setAdm_username(String adm_username) {
            this.adm_username = adm_username;
        }
    }

    /**
     * Reply record with only content and adm_username; it has no id or time of its own.
     */
    public static class ReplayBean {
        private String eva_content;
        private String adm_username;

        public String getEva_content() {
            return eva_content;
        }

        public void setEva_content(String eva_content) {
            this.eva_content = eva_content;
        }

        public String getAdm_username() {
            return adm_username;
        }

        public void setAdm_username(String adm_username) {
            this.adm_username = adm_username;
        }
    }
}
