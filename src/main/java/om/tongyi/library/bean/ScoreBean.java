/*
 * A total score string plus a list of score records: publish time, content, an int state and the
 * amount as a string. sco_state is the only int, so an unset state reads 0, not null.
 */
package om.tongyi.library.bean;

import java.util.List;

public class ScoreBean {

    private String score;
    private List<ArrayBean> array;

    public String getScore() {
        return score;
    }

    public List<ArrayBean> getArray() {
        return array;
    }

    public static class ArrayBean {

        private String sco_pubtime;
        private String sco_content;
        private int sco_state;
        private String sco_num;

        public String getSco_pubtime() {
            return sco_pubtime;
        }

        public String getSco_content() {
            return sco_content;
        }

        public int getSco_state() {
            return sco_state;
        }

        public String getSco_num() {
            return sco_num;
        }
    }
}
