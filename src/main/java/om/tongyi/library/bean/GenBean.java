/*
 * No fields or methods; an instance stores no values.
 */
package om.tongyi.library.bean;

public class GenBean {
}
