/*
 * Declares nothing inside, so an instance holds no values.
 */
package om.tongyi.library.bean;

public class ClassRecordList {
}
