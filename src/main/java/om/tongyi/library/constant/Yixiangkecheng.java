/*
 * Declares no members, so an instance carries no values.
 */
package om.tongyi.library.constant;

public class Yixiangkecheng {
}
