/*
 * Holds a re/msg pair and a list of ArrayBean entries, all with package-private fields plus plain
 * getters and setters. Each entry has six strings and one int counter.
 */
package om.tongyi.library.bean;

import java.util.List;

public class StudentlistBean {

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

    /**
     * Declared without static, so every ArrayBean keeps a reference to a StudentlistBean. It can
     * only be created as outer.new ArrayBean(), never on its own.
     */
    public class ArrayBean {

        String stu_id;
        String stu_username;
        String stu_image;
        String sch_name;
        String cou_name;
        /**
         * Primitive int, so it reads 0 when never set.
         */
        int qacount;
        String qa_content;

        public int getQacount() {
            return qacount;
        }

        public void setQacount(int qacount) {
            this.qacount = qacount;
        }

        public String getQa_content() {
            return qa_content;
        }

        public void setQa_content(String qa_content) {
            this.qa_content = qa_content;
        }

        public String getStu_id() {
            return stu_id;
        }

        public void setStu_id(String stu_id) {
            this.stu_id = stu_id;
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

        public String getSch_name() {
            return sch_name;
        }

        public void setSch_name(String sch_name) {
            this.sch_name = sch_name;
        }

        public String getCou_name() {
            return cou_name;
        }

        public void setCou_name(String cou_name) {
            this.cou_name = cou_name;
        }
    }
}
