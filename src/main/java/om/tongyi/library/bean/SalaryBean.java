/*
 * Holds a re/msg pair, two summary strings sum and sum1, and two lists whose entry types,
 * ArrayBean and Array2Bean, carry the same two string fields. All members are plain private fields
 * with getters and setters. Nothing is computed, so sum and sum1 are never checked against the
 * list contents.
 */
package om.tongyi.library.bean;

import java.util.List;

public class SalaryBean {

    private String re;
    private String msg;
    /**
     * Amounts are kept as text, so any arithmetic requires parsing first. A null or non-numeric
     * value will fail at that parse, not here.
     */
    private String sum;
    private String sum1;
    private List<ArrayBean> array;
    private List<Array2Bean> array2;

    public String getSum1() {
        return sum1;
    }

    public void setSum1(String sum1) {
        this.sum1 = sum1;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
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

    public List<Array2Bean> getArray2() {
        return array2;
    }

    public void setArray2(List<Array2Bean> array2) {
        this.array2 = array2;
    }

    /**
     * Each entry pairs a name string with an amount string, both unparsed.
     */
    public static class ArrayBean {

        private String admmonrec2_wagname;
        private String admmonrec2_allmoney;

        public String getAdmmonrec2_wagname() {
            return admmonrec2_wagname;
        }

        public void setAdmmonrec2_wagname(String admmonrec2_wagname) {
            this.admmonrec2_wagname = admmonrec2_wagname;
        }

        public String getAdmmonrec2_allmoney() {
            return admmonrec2_allmoney;
        }

        public void setAdmmonrec2_allmoney(String admmonrec2_allmoney) {
            this.admmonrec2_allmoney = admmonrec2_allmoney;
        }
    }

    /**
     * Same fields as ArrayBean but a distinct type, so an element of array2 cannot be added to
     * array, or passed where ArrayBean is expected, without copying its two fields.
     */
    public static class Array2Bean {

        private String admmonrec2_wagname;
        private String admmonrec2_allmoney;

        public String getAdmmonrec2_wagname() {
            return admmonrec2_wagname;
        }

        public void setAdmmonrec2_wagname(String admmonrec2_wagname) {
            this.admmonrec2_wagname = admmonrec2_wagname;
        }

        public String getAdmmonrec2_allmoney() {
            return admmonrec2_allmoney;
        }

        public void setAdmmonrec2_allmoney(String admmonrec2_allmoney) {
            this.admmonrec2_allmoney = admmonrec2_allmoney;
        }
    }
}
