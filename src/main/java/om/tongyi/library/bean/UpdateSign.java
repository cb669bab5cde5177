/*
 * Declares an empty class with no fields or methods.
 */
package om.tongyi.library.bean;

public class UpdateSign {
}
