package quavovo.dielianw.com.dearloverw.utils;

/**
 * 对话框工具（BaseActivity持有）
 */
public class DialogUtils {
}
