/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package quavovo.dielianw.com.dearloverw.bean;

public class CheckSmsBean {


}
