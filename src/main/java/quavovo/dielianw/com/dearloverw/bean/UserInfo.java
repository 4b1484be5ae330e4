package quavovo.dielianw.com.dearloverw.bean;

/**
 * 他人主页：User/Info/get_user_info 的返回，和自己的资料同一结构
 */
public class UserInfo extends UserBean {
}
