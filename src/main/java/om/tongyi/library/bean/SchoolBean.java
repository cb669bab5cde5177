package om.tongyi.library.bean;

import java.util.List;

public class SchoolBean {

    private String re;
    private String msg;
    private List<ArrayBean> array;

    public String getRe() {
        return re;
    }

    public String getMsg() {
        return msg;
    }

    public List<ArrayBean> getArray() {
        return array;
    }

    public static class ArrayBean {

        private String sch_id;
        private String sch_name;

        public String getSch_id() {
            return sch_id;
        }

        @Override
        public String toString() {
            return sch_name;
        }
    }
}
