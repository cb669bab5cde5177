/*
 * Public-field holder for msg and a list of ArrayBean records; unlike its sibling beans, it has no
 * re field.
 */
package om.tongyi.library.bean;

import java.util.List;

public class GenjinBean {

    public String msg;
    public List<ArrayBean> array;

    public static class ArrayBean {

        public String opp_id;
        public String opp_pubtime;
        public String opp_username;
        public String opp_iphone;
        public String opprec_content;
        public String opprec_pubtime;
    }
}
