/*
 * Plain mutable holder that pairs the string fields re and msg with one nested ArrarBean record,
 * not a list. Every member is a bare getter or setter, so nothing is validated, converted or
 * derived from another field.
 */
package om.tongyi.library.bean;

public class AdminShowMy {

    private String re;
    private String msg;
    /**
     * Holds a single object, unlike the list payloads in CommentBean and EvaluateBean, and stays
     * null until setArray is called.
     */
    private ArrarBean array;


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

    public ArrarBean getArray() {
        return array;
    }

    public void setArray(ArrarBean array) {
        this.array = array;
    }


    public static class ArrarBean {

        private String adm_id;
        private String adm_image;
        private String adm_username;
        private String score;
        /**
         * Primitive int, so it reads 0 when never set, while the String fields beside it stay
         * null.
         */
        private int is_bind;
        public String getAdm_id() {
            return adm_id;
        }

        public void setAdm_id(String adm_id) {
            this.adm_id = adm_id;
        }

        public String getAdm_image() {
            return adm_image;
        }

        public void setAdm_image(String adm_image) {
            this.adm_image = adm_image;
        }

        public String getAdm_username() {
            return adm_username;
        }

        public void setAdm_username(String adm_username) {
            this.adm_username = adm_username;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public int getIs_bind() {
            return is_bind;
        }

        public void setIs_bind(int is_bind) {
            this.is_bind = is_bind;
        }
    }
}
