/*
 * Holds a re/msg pair plus a list of ArrayBean entries, each a flat set of nineteen string fields:
 * one content field and two groups prefixed mes_ and mt_. All members are private with plain
 * getters and setters. Nothing is derived or checked, so any field that was never set stays null.
 */
package om.tongyi.library.bean;

import java.util.List;

public class MessageBean {

    private String re;
    private String msg;
    /**
     * The getter returns the same list reference the setter stored, so edits to the returned list
     * change this object's contents. A null list means no setter call happened.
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
     * Static nested class, so entries can be built on their own without a MessageBean instance.
     */
    public static class ArrayBean {
        /**
         * content is a separate field from mt_content, and setting one leaves the other unchanged.
         * Its accessors are placed after all the mt_ accessors.
         */
        private String content;
        private String mes_id;
        private String mes_userid;
        private String mes_mtid;
        private String mes_state;
        private String mes_root;
        private String mes_type;
        private String mes_pubtime;
        private String mes_school;
        /**
         * mes_type2 and mes_type are independent strings, as are mt_type2 and mt_type. Neither
         * value is derived from the other.
         */
        private String mes_type2;
        private String mt_id;
        private String mt_content;
        private String mt_pubtime;
        private String mt_title;
        private String mt_type;
        private String mt_school;
        private String mt_root;
        private String mt_admid;
        private String mt_type2;

        public String getMes_id() {
            return mes_id;
        }

        public void setMes_id(String mes_id) {
            this.mes_id = mes_id;
        }

        public String getMes_userid() {
            return mes_userid;
        }

        public void setMes_userid(String mes_userid) {
            this.mes_userid = mes_userid;
        }

        public String getMes_mtid() {
            return mes_mtid;
        }

        public void setMes_mtid(String mes_mtid) {
            this.mes_mtid = mes_mtid;
        }

        public String getMes_state() {
            return mes_state;
        }

        public void setMes_state(String mes_state) {
            this.mes_state = mes_state;
        }

        public String getMes_root() {
            return mes_root;
        }

        public void setMes_root(String mes_root) {
            this.mes_root = mes_root;
        }

        public String getMes_type() {
            return mes_type;
        }

        public void setMes_type(String mes_type) {
            this.mes_type = mes_type;
        }

        public String getMes_pubtime() {
            return mes_pubtime;
        }

        public void setMes_pubtime(String mes_pubtime) {
            this.mes_pubtime = mes_pubtime;
        }

        public String getMes_school() {
            return mes_school;
        }

        public void setMes_school(String mes_school) {
            this.mes_school = mes_school;
        }

        public String getMes_type2() {
            return mes_type2;
        }

        public void setMes_type2(String mes_type2) {
            this.mes_type2 = mes_type2;
        }

        public String getMt_id() {
            return mt_id;
        }

        public void setMt_id(String mt_id) {
            this.mt_id = mt_id;
        }

        public String getMt_content() {
            return mt_content;
        }

        public void setMt_content(String mt_content) {
            this.mt_content = mt_content;
        }

        public String getMt_pubtime() {
            return mt_pubtime;
        }

        public void setMt_pubtime(String mt_pubtime) {
            this.mt_pubtime = mt_pubtime;
        }

        public String getMt_title() {
            return mt_title;
        }

        public void setMt_title(String mt_title) {
            this.mt_title = mt_title;
        }

        public String getMt_type() {
            return mt_type;
        }

        public void setMt_type(String mt_type) {
            this.mt_type = mt_type;
        }

        public String getMt_school() {
            return mt_school;
        }

        public void setMt_school(String mt_school) {
            this.mt_school = mt_school;
        }

        public String getMt_root() {
            return mt_root;
        }

        public void setMt_root(String mt_root) {
            this.mt_root = mt_root;
        }

        public String getMt_admid() {
            return mt_admid;
        }

        public void setMt_admid(String mt_admid) {
            this.mt_admid = mt_admid;
        }

        public String getMt_type2() {
            return mt_type2;
        }

        public void setMt_type2(String mt_type2) {
            this.mt_type2 = mt_type2;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
