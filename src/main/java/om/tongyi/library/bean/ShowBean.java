/*
 * Holds a re/msg pair, an int score and a list of ArrayBean entries of nine string fields each.
 * Every member is private with a plain getter and setter and no checks, so reference fields stay
 * null until set.
 */
package om.tongyi.library.bean;

import java.util.List;

public class ShowBean {

    private String re;
    private String msg;
    /**
     * Primitive int, so an unset score reads 0 rather than null, and 0 cannot signal that no score
     * was given.
     */
    private int score;
    private List<ArrayBean> array;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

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
     * Static nested entry. sho_money, sho_num and sho_pubtime are strings like the rest, so
     * sorting them as text orders by characters: "10" comes before "9".
     */
    public static class ArrayBean {

        private String sho_id;
        private String sho_name;
        private String sho_money;
        private String sho_content;
        private String sho_num;
        private String sho_images;
        private String sho_state;
        private String sho_root;
        private String sho_pubtime;

        public String getSho_id() {
            return sho_id;
        }

        public void setSho_id(String sho_id) {
            this.sho_id = sho_id;
        }

        public String getSho_name() {
            return sho_name;
        }

        public void setSho_name(String sho_name) {
            this.sho_name = sho_name;
        }

        public String getSho_money() {
            return sho_money;
        }

        public void setSho_money(String sho_money) {
            this.sho_money = sho_money;
        }

        public String getSho_content() {
            return sho_content;
        }

        public void setSho_content(String sho_content) {
            this.sho_content = sho_content;
        }

        public String getSho_num() {
            return sho_num;
        }

        public void setSho_num(String sho_num) {
            this.sho_num = sho_num;
        }

        public String getSho_images() {
            return sho_images;
        }

        public void setSho_images(String sho_images) {
            this.sho_images = sho_images;
        }

        public String getSho_state() {
            return sho_state;
        }

        public void setSho_state(String sho_state) {
            this.sho_state = sho_state;
        }

        public String getSho_root() {
            return sho_root;
        }

        public void setSho_root(String sho_root) {
            this.sho_root = sho_root;
        }

        public String getSho_pubtime() {
            return sho_pubtime;
        }

        public void setSho_pubtime(String sho_pubtime) {
            this.sho_pubtime = sho_pubtime;
        }
    }
}
