/*
 * No members are declared; an instance carries only its type.
 */
package om.tongyi.library.bean;

public class ContactBean {
}
