/*
 * Holds a reply that carries a list of ArrayBean records. Each record pairs stu_ fields with
 * homworrec_ fields and two media fields. Each kind of media appears twice, as one string and as a
 * list of strings, and nothing here derives one from the other. Record fields are public and also
 * have plain getters and setters, so both access styles reach the same value.
 */
package om.tongyi.library.bean;

import java.util.List;

public class Xueshengzuoye {

    public String re;
    public String msg;
    /**
     * Stays null unless something assigns it; the class gives no default empty list.
     */
    public List<ArrayBean> array;

    /**
     * All twelve members are public, so the getters and setters below are optional ways to reach
     * the same fields.
     */
    public static class ArrayBean {

        public String stu_id;
        public String stu_username;
        public String stu_image;
        public String homworrec_id;
        public String homworrec_content;
        /**
         * This is the single-string form beside the images list; this class never splits the
         * string into the list or joins the list into it.
         */
        public String homworrec_images;
        /**
         * This is the single-string form beside the tvs list, kept separate in the same way as
         * homworrec_images.
         */
        public String homworrec_tvs;
        public String homworrec_pubtime;
        /**
         * getImages returns this same list object, so changes a caller makes to it show in this
         * record.
         */
        public List<String> images;
        public List<String> tvs;

        public String getStu_id() {
            return stu_id;
        }

        public void setStu_id(String stu_id) {
            this.stu_id = stu_id;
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

        public String getHomworrec_id() {
            return homworrec_id;
        }

        public void setHomworrec_id(String homworrec_id) {
            this.homworrec_id = homworrec_id;
        }

        public String getHomworrec_content() {
            return homworrec_content;
        }

        public void setHomworrec_content(String homworrec_content) {
            this.homworrec_content = homworrec_content;
        }

        public String getHomworrec_images() {
            return homworrec_images;
        }

        public void setHomworrec_images(String homworrec_images) {
            this.homworrec_images = homworrec_images;
        }

        public String getHomworrec_tvs() {
            return homworrec_tvs;
        }

        public void setHomworrec_tvs(String homworrec_tvs) {
            this.homworrec_tvs = homworrec_tvs;
        }

        public String getHomworrec_pubtime() {
            return homworrec_pubtime;
        }

        public void setHomworrec_pubtime(String homworrec_pubtime) {
            this.homworrec_pubtime = homworrec_pubtime;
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
    }
}
