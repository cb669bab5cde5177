/*
 * Generic holder whose array field carries a payload of any type T beside the string fields re,
 * msg, stuid, admid and type. CommonBeanObserver accepts only this type or its subclasses.
 */
package om.tongyi.library.bean;

public class CommonBean<T> {
    String re;
    String msg;
    String stuid;
    String admid;
    /**
     * T is fixed by the subclass or the use site; the field is null until setArray runs.
     */
    T array;
    String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStuid() {
        return stuid;
    }

    public String getAdmid() {
        return admid;
    }

    public void setAdmid(String admid) {
        this.admid = admid;
    }

    public void setStuid(String stuid) {
        this.stuid = stuid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getArray() {
        return array;
    }

    public void setArray(T array) {
        this.array = array;
    }

    public String getRe() {
        return re;
    }

    public void setRe(String re) {
        this.re = re;
    }

    @Override
    public String toString() {
        // Only re is printed; msg, type, array and the id fields are left out of the output.
        return "CommonBean{" +
                "re='" + re + '\'' +
                '}';
    }
}
