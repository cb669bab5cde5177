/*
 * Holds the reply that ChatActivity gets from NetManger.loadTalk. The reply carries a qaid value
 * and a list of ArrayBean messages for the chat screen. Each message's qa_type picks its row
 * layout, and its image fields are appended to the server base URL to load an avatar. All members
 * are plain get/set pairs with no checks, so any field may be null.
 */
package om.tongyi.library.bean;

import java.util.List;

public class TalkBean {
    /**
     * ChatActivity reads this after every load and passes it unchanged to NetManger.talk when a
     * message is sent.
     */
    private String qaid;
    private String re;
    private String msg;
    /**
     * On each successful load this list replaces the chat list's whole contents in the given
     * order, and the list is then scrolled toward its end.
     */
    private List<ArrayBean> array;

    public String getQaid() {
        return qaid;
    }

    public void setQaid(String qaid) {
        this.qaid = qaid;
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

    public static class ArrayBean {
        private String qa_id;
        private String qa_userid;
        private String qa_teaid;
        private String qa_content;
        private String qa_fid;
        private String qa_pubtime;
        private String qa_state;
        private String qa_root;
        private String qa_look;
        /**
         * ChatActivity's two row delegates match only "2" and "1". Rows of type "2" show admimage
         * and rows of type "1" show stuimage. Which of the student and teache layouts each type
         * uses flips with whether a stuid is stored locally.
         */
        private String qa_type;
        private String stuimage;
        /**
         * This field is typed Object, so it is joined to the base URL through its string form when
         * the avatar is loaded.
         */
        private Object admimage;

        public String getQa_id() {
            return qa_id;
        }

        public void setQa_id(String qa_id) {
            this.qa_id = qa_id;
        }

        public String getQa_userid() {
            return qa_userid;
        }

        public void setQa_userid(String qa_userid) {
            this.qa_userid = qa_userid;
        }

        public String getQa_teaid() {
            return qa_teaid;
        }

        public void setQa_teaid(String qa_teaid) {
            this.qa_teaid = qa_teaid;
        }

        public String getQa_content() {
            return qa_content;
        }

        public void setQa_content(String qa_content) {
            this.qa_content = qa_content;
        }

        public String getQa_fid() {
            return qa_fid;
        }

        public void setQa_fid(String qa_fid) {
            this.qa_fid = qa_fid;
        }

        public String getQa_pubtime() {
            return qa_pubtime;
        }

        public void setQa_pubtime(String qa_pubtime) {
            this.qa_pubtime = qa_pubtime;
        }

        public String getQa_state() {
            return qa_state;
        }

        public void setQa_state(String qa_state) {
            this.qa_state = qa_state;
        }

        public String getQa_root() {
            return qa_root;
        }

        public void setQa_root(String qa_root) {
            this.qa_root = qa_root;
        }

        public String getQa_look() {
            return qa_look;
        }

        public void setQa_look(String qa_look) {
            this.qa_look = qa_look;
        }

        public String getQa_type() {
            return qa_type;
        }

        public void setQa_type(String qa_type) {
            this.qa_type = qa_type;
        }

        public String getStuimage() {
            return stuimage;
        }

        public void setStuimage(String stuimage) {
            this.stuimage = stuimage;
        }

        public Object getAdmimage() {
            return admimage;
        }

        public void setAdmimage(Object admimage) {
            this.admimage = admimage;
        }
    }
}
