/*
 * Holds a re/msg pair and a list of ArrayBean entries, each with six string fields and one int.
 * Fields are package-private rather than private, so classes in this package can read and write
 * them directly, bypassing the getters and setters.
 */
package om.tongyi.library.bean;

import java.util.List;

public class ShopRecordBean {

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

    public static class ArrayBean {

        String shorec_id;
        String shorec_shoid;
        /**
         * The amount is kept as text, so parse it before comparing or summing.
         */
        String shorec_moneyall;
        String shorec_order;
        /**
         * The only int field in the entry. An entry whose value was never set reads 0, not null,
         * so 0 cannot be told apart from an absent value.
         */
        int shorec_root;
        String sho_name;
        String sho_images;

        public String getShorec_id() {
            return shorec_id;
        }

        public void setShorec_id(String shorec_id) {
            this.shorec_id = shorec_id;
        }

        public String getShorec_shoid() {
            return shorec_shoid;
        }

        public void setShorec_shoid(String shorec_shoid) {
            this.shorec_shoid = shorec_shoid;
        }

        public String getShorec_moneyall() {
            return shorec_moneyall;
        }

        public void setShorec_moneyall(String shorec_moneyall) {
            this.shorec_moneyall = shorec_moneyall;
        }

        public String getShorec_order() {
            return shorec_order;
        }

        public void setShorec_order(String shorec_order) {
            this.shorec_order = shorec_order;
        }

        public int getShorec_root() {
            return shorec_root;
        }

        public void setShorec_root(int shorec_root) {
            this.shorec_root = shorec_root;
        }

        public String getSho_name() {
            return sho_name;
        }

        public void setSho_name(String sho_name) {
            this.sho_name = sho_name;
        }

        public String getSho_images() {
            return sho_images;
        }

        public void setSho_images(String sho_images) {
            this.sho_images = sho_images;
        }
    }
}
