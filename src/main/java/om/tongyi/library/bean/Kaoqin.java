/*
 * Holds a result made of two top-level strings, re and msg, plus a list of ArrayBean entries, each
 * a flat set of string fields and one boolean. Every member is a private field with a plain getter
 * and setter. Nothing is computed, validated or defaulted, so each value is whatever was last set,
 * and every reference field starts as null until its setter runs.
 */
package om.tongyi.library.bean;

import java.util.List;

public class Kaoqin {

    /**
     * re and msg are kept as raw strings, and nothing here interprets them, so any status
     * comparison must be done by the caller on the exact text.
     */
    private String re;
    private String msg;
    /**
     * setArray stores the given list reference and getArray hands back that same reference, so a
     * change made to the list through either side is seen by both. An unset array stays null, so
     * check it before iterating.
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
     * Static nested class, so entries can be created without a Kaoqin instance. Every field except
     * tile is a String, so each value, whatever its name suggests, is stored as unparsed text and
     * must be converted by whoever reads it.
     */
    public static class ArrayBean {

        private String chewor_id;
        private String chewor_userid;
        private String chewor_type;
        private String chewor_daytime;
        private String chewor_day;
        private String chewor_time;
        private String chewor_card;
        private String chewor_state;
        private String chewor_root;
        private String chewor_status;
        private String chewor_content;
        private String chewor_pubtime;
        private String chewor_timtabid;
        private String chewor_daytimtabid;
        private String chewor_qtime;
        private String chewor_qtime2;
        private String chewor_status2;
        private String chewor_content2;
        /**
         * The adm_ fields sit in the same entry as the chewor_ fields and are set independently.
         * Nothing in this class ties their values together.
         */
        private String adm_id;
        private String adm_username;
        private String adm_card;
        /**
         * tile is a primitive boolean, so an entry whose setTile was never called reads false
         * rather than null.
         */
        private boolean tile;

        public String getChewor_id() {
            return chewor_id;
        }

        public void setChewor_id(String chewor_id) {
            this.chewor_id = chewor_id;
        }

        public String getChewor_userid() {
            return chewor_userid;
        }

        public void setChewor_userid(String chewor_userid) {
            this.chewor_userid = chewor_userid;
        }

        public String getChewor_type() {
            return chewor_type;
        }

        public void setChewor_type(String chewor_type) {
            this.chewor_type = chewor_type;
        }

        public String getChewor_daytime() {
            return chewor_daytime;
        }

        public void setChewor_daytime(String chewor_daytime) {
            this.chewor_daytime = chewor_daytime;
        }

        public String getChewor_day() {
            return chewor_day;
        }

        public void setChewor_day(String chewor_day) {
            this.chewor_day = chewor_day;
        }

        public String getChewor_time() {
            return chewor_time;
        }

        public void setChewor_time(String chewor_time) {
            this.chewor_time = chewor_time;
        }

        public String getChewor_card() {
            return chewor_card;
        }

        public void setChewor_card(String chewor_card) {
            this.chewor_card = chewor_card;
        }

        public String getChewor_state() {
            return chewor_state;
        }

        public void setChewor_state(String chewor_state) {
            this.chewor_state = chewor_state;
        }

        public String getChewor_root() {
            return chewor_root;
        }

        public void setChewor_root(String chewor_root) {
            this.chewor_root = chewor_root;
        }

        public String getChewor_status() {
            return chewor_status;
        }

        public void setChewor_status(String chewor_status) {
            this.chewor_status = chewor_status;
        }

        /**
         * The declared return type is Object although the field is a String, so a caller that
         * needs String methods must cast the result. The setter still accepts only String.
         */
        public Object getChewor_content() {
            return chewor_content;
        }

        public void setChewor_content(String chewor_content) {
            this.chewor_content = chewor_content;
        }

        public String getChewor_pubtime() {
            return chewor_pubtime;
        }

        public void setChewor_pubtime(String chewor_pubtime) {
            this.chewor_pubtime = chewor_pubtime;
        }

        public String getChewor_timtabid() {
            return chewor_timtabid;
        }

        public void setChewor_timtabid(String chewor_timtabid) {
            this.chewor_timtabid = chewor_timtabid;
        }

        public String getChewor_daytimtabid() {
            return chewor_daytimtabid;
        }

        public void setChewor_daytimtabid(String chewor_daytimtabid) {
            this.chewor_daytimtabid = chewor_daytimtabid;
        }

        public String getChewor_qtime() {
            return chewor_qtime;
        }

        public void setChewor_qtime(String chewor_qtime) {
            this.chewor_qtime = chewor_qtime;
        }

        public String getChewor_qtime2() {
            return chewor_qtime2;
        }

        public void setChewor_qtime2(String chewor_qtime2) {
            this.chewor_qtime2 = chewor_qtime2;
        }

        public String getChewor_status2() {
            return chewor_status2;
        }

        public void setChewor_status2(String chewor_status2) {
            this.chewor_status2 = chewor_status2;
        }

        /**
         * Like getChewor_content, this getter is typed Object over a String field, so cast the
         * result before using it as text.
         */
        public Object getChewor_content2() {
            return chewor_content2;
        }

        public void setChewor_content2(String chewor_content2) {
            this.chewor_content2 = chewor_content2;
        }

        public String getAdm_id() {
            return adm_id;
        }

        public void setAdm_id(String adm_id) {
            this.adm_id = adm_id;
        }

        public String getAdm_username() {
            return adm_username;
        }

        public void setAdm_username(String adm_username) {
            this.adm_username = adm_username;
        }

        public String getAdm_card() {
            return adm_card;
        }

        public void setAdm_card(String adm_card) {
            this.adm_card = adm_card;
        }

        public boolean isTile() {
            return tile;
        }

        public void setTile(boolean tile) {
            this.tile = tile;
        }
    }
}
