/*
 * A list of teachers, each with an admin id and user name, a course name and image path, and a
 * school address. All fields are strings with no setters, so a value that is never filled reaches
 * callers as null.
 */
package om.tongyi.library.bean;

import java.util.List;

public class ShowMyTeacher {

    private List<ArrayBean> array;

    public List<ArrayBean> getArray() {
        return array;
    }

    public static class ArrayBean {

        private String adm_id;
        private String adm_username;
        private String cou_name;
        private String cou_image;
        private String sch_address;

        public String getAdm_id() {
            return adm_id;
        }

        public String getAdm_username() {
            return adm_username;
        }

        public String getCou_name() {
            return cou_name;
        }

        public String getCou_image() {
            return cou_image;
        }

        public String getSch_address() {
            return sch_address;
        }
    }
}
