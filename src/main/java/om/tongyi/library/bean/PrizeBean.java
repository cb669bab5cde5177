/*
 * A re status plus a list of prize entries, each a user name, project and publish time, all as
 * strings. No setters or constructors exist, so these fields stay null unless reflection, such as
 * JsonConvert's Gson parse, fills them.
 */
package om.tongyi.library.bean;

import java.util.List;

public class PrizeBean {

    private String re;
    private List<ArrayBean> array;

    public String getRe() {
        return re;
    }

    public List<ArrayBean> getArray() {
        return array;
    }

    public static class ArrayBean {

        private String pri_username;
        private String pri_project;
        private String pri_pubtime;

        public String getPri_username() {
            return pri_username;
        }

        public String getPri_project() {
            return pri_project;
        }

        public String getPri_pubtime() {
            return pri_pubtime;
        }
    }
}
