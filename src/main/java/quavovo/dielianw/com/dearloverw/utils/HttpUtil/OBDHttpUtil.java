/*
 * Builds and sends HTTP requests through OkHttpUtils, with one static helper per request shape:
 * form GET and POST, JSON POST, multipart uploads, raw file POST, bitmap download and file
 * download. Each call is asynchronous: the request is built and executed, and its outcome reaches
 * the caller only through the callback passed in. Header sets differ by method. Some reuse the
 * shared static headerMap, some build a map holding only the app key, and postData and postVideo
 * add a user agent and the stored login token on every call. Requests sent with a tag can later be
 * cancelled through cancleRequest.
 */
package quavovo.dielianw.com.dearloverw.utils.HttpUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.BitmapCallback;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.App;
import quavovo.dielianw.com.dearloverw.bean.LoginBean;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

public class OBDHttpUtil {
    /**
     * Shared header map used by getData, postWithTag, getImage, upImg and upallImg; this class
     * only reads it, so those requests carry whatever it holds at call time.
     */
    private static Map<String, String> headerMap = new HashMap<>();
    public OBDHttpUtil() {
    }

    /**
     * Sends a GET with params appended to the URL as a query string.
     */
    public static void getData(String url, Map<String, String> params, StringCallback stringCallback) {

        OkHttpUtils.get()
                .headers(headerMap)//消息头
                .url(url)
                .params(params)
                .build()
                .execute(stringCallback);
    }

    public static void postData(String url, Map<String, String> params, StringCallback stringCallback) {

        // Headers are rebuilt on every call so the token matches the login stored at that moment;
        // the local map hides the static field of the same name.
        ShareUtils share = new ShareUtils(App.appliction);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("User-Agent", "Android");
        LoginBean login = share.getLogiinInfor();
        // With no stored login the token header is still sent, with an empty value, so the key is
        // always present.
        headerMap.put("token", login == null ? "" : login.getToken());
        headerMap.put("DL-Appkey",
                "YOUR_DL_APPKEY");
        OkHttpUtils.post()
                .headers(headerMap)//消息头
                .url(url)
                .params(params)
                .build()
                .execute(stringCallback);
    }

    /**
     * Tags the request with the given string, so cancleRequest with the same tag can cancel it
     * while it is in flight.
     */
    public static void postWithTag(String url, Map<String, String> params,String tag, StringCallback stringCallback) {

        OkHttpUtils.post()
                .headers(headerMap)//消息头
                .url(url)
                .tag(tag)
                .params(params)
                .build()
                .execute(stringCallback);
    }

    /**
     * GET that carries only the app key header; no login is read, so it behaves the same whether
     * or not a user is signed in.
     */
    public static void geData(String url, Map<String, String> params, StringCallback stringCallback) {

        Map<String, String> header = new HashMap<>();
        header.put("DL-Appkey",
                "YOUR_DL_APPKEY");
        OkHttpUtils.get()
                .headers(header)//消息头
                .url(url)
                .params(params)
                .build()
                .execute(stringCallback);
    }

    /**
     * POST counterpart of geData: form params plus only the app key header.
     */
    public static void posData(String url, Map<String, String> params, StringCallback stringCallback) {

        Map<String, String> heade = new HashMap<>();
        heade.put("DL-Appkey",
                "YOUR_DL_APPKEY");
        OkHttpUtils.post()
                .headers(heade)
                .url(url)
                .params(params)
                .build()
                .execute(stringCallback);
    }

    /**
     * Tags the request with the context object, so cancelling by that object stops the download.
     */
    public static void getImage(Context context,String url, Map<String, String> params, BitmapCallback bitmapCallback) {
        OkHttpUtils
                .get()//
                .headers(headerMap)//消息头
                .url(url)//
                .tag(context)//
                .build()//
                .connTimeOut(20000)
                .readTimeOut(20000)
                .writeTimeOut(20000)
                .execute(new BitmapCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        bitmapCallback.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(Bitmap bitmap, int id) {

                        Log.e("TAG", "onResponse：complete");
                        bitmapCallback.onResponse(bitmap, id);

                    }
                });
    }

    /**
     * Sends the params map as a JSON body instead of form fields, so a single entry age=20 becomes
     * {"age":"20"}; no headers are added, and an instance is needed to call it.
     */
    public void postString(Context context,String url, Map<String, String> params, StringCallback stringCallback) {
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(params))
                .build()
                .execute(stringCallback);
    }

    /**
     * Multipart POST that puts the file in the form field avatar under the given file name, with
     * params as text parts.
     */
    public static void upImg(String url, Map<String, String> params, String fileName,
                             File file, StringCallback stringCallback) {

        OkHttpUtils.post()
                .addFile("avatar", fileName, file)
                .url(url)
                .params(params)
                .headers(headerMap)
                .build()
                .execute(stringCallback);
    }

    /**
     * Same upload as upImg, but it sends only the app key header and needs no token.
     */
    public static void registUpImg(String url, Map<String, String> params, String fileName,
                             File file, StringCallback stringCallback) {

        Map<String, String> header = new HashMap<>();
        header.put("DL-Appkey",
                "YOUR_DL_APPKEY");
        OkHttpUtils.post()
                .addFile("avatar", fileName, file)
                .url(url)
                .params(params)
                .headers(header)
                .build()
                .execute(stringCallback);
    }

    /**
     * Like upImg, but the file goes in the field pic.
     */
    public static void upallImg(String url, Map<String, String> params, String fileName,
                             File file, StringCallback stringCallback) {

        OkHttpUtils.post()
                .addFile("pic", fileName, file)
                .url(url)
                .params(params)
                .headers(headerMap)
                .build()
                .execute(stringCallback);
    }

    /**
     * One multipart request that carries a cover image (field pic_url) and a video (field video),
     * with the same per-call token headers as postData.
     */
    public static void postVideo(String url, Map<String, String> params, String photoname,
                                 File photofile,String videoName,File videoFile, StringCallback stringCallback) {

        ShareUtils share = new ShareUtils(App.appliction);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("User-Agent", "Android");
        LoginBean login = share.getLogiinInfor();
        headerMap.put("token", login == null ? "" : login.getToken());
        headerMap.put("DL-Appkey",
                "YOUR_DL_APPKEY");

        OkHttpUtils.post()
                .addFile("pic_url", photoname, photofile)
                .addFile("video", videoName, videoFile)
                .url(url)
                .params(params)
                .headers(headerMap)//消息头
                .build()
                .execute(stringCallback);
    }

    public static void postFile( Context context,String url, Map<String, String> params, File file, File bitmap,
                                 StringCallback stringCallback) {
        // For a missing file this only shows a short toast and sends nothing, so the callback is
        // never invoked.
        if(!file.exists()){
            Toast.makeText(context, "文件不存在，请修改文件路径", Toast.LENGTH_SHORT).show();
        }else {
            // Sends the file as the raw request body rather than as a multipart part.
            OkHttpUtils.postFile()
                    .url(url)
                    .file(file)
                    .build()
                    .execute(stringCallback);
        }

    }


    /**
     * Uploads one file under the field mFile with a fixed file name and caller-supplied headers; a
     * missing file ends in a toast with no callback.
     */
    public void uploadFile(Context context,String url, Map<String, String> params, Map<String, String> headers,
                           StringCallback stringCallback,File file) {
        if(!file.exists()){
            Toast.makeText(context, "文件不存在，请修改文件路径", Toast.LENGTH_SHORT).show();
        }else {
            OkHttpUtils.post()
                    .addFile("mFile", "messenger_01.png", file)
                    .url(url)
                    .params(params)
                    .headers(headers)
                    .build()
                    .execute(stringCallback);
        }


    }

    /**
     * Cancels every queued or running request whose tag equals the given one; untagged requests
     * are unaffected.
     */
    public static void cancleRequest(String tag){
        OkHttpUtils.getInstance().cancelTag(tag);
    }

    public void multiFileUpload(Context context,String url, Map<String, String> params, Map<String, String> headers,
                                StringCallback stringCallback) {
        // Both files come from the external storage root and are sent as separate parts that share
        // the field name mFile.
        File file = new File(Environment.getExternalStorageDirectory(), "messenger_01.png");
        File file2 = new File(Environment.getExternalStorageDirectory(), "test1#.txt");
        if (!file.exists()) {
            Toast.makeText(context, "文件不存在，请修改文件路径", Toast.LENGTH_SHORT).show();
        }else {
            OkHttpUtils.post()
                    .addFile("mFile", "messenger_01.png", file)
                    .addFile("mFile", "test1.txt", file2)
                    .url(url)
                    .params(params)
                    .build()
                    .execute(stringCallback);
        }

    }

    /**
     * 下载文件
     *
     * @param view
     */
    public void downloadFile(View view) {
        String url = "https://github.com/hongyangAndroid/okhttp-utils/blob/master/okhttputils-2_4_1.jar?raw=true";
        OkHttpUtils//
                .get()//
                .url(url)//
                .build()//
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), "gson-2.2.1.jar")//
                {
                    @Override
                    public void onBefore(Request request, int id) {
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(File file, int id) {

                    }
                });
    }


    /**
     * 其他的一些请求
     *
     * @param view
     */
    public void otherRequestDemo(View view) {
    }
}
