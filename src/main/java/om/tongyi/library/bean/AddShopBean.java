/*
 * Exchange answer: a re status string and a message.
 */
package om.tongyi.library.bean;

public class AddShopBean {

    private String re;
    private String msg;

    public String getRe() {
        return re;
    }

    public String getMsg() {
        return msg;
    }
}
