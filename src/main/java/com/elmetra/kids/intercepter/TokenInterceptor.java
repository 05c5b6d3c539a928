/*
 * OkHttp interceptor that adds a fixed set of common parameters, an MD5 sign and an Authorization
 * header to outgoing requests. intercept gathers the URL query parameters and builds the common
 * map (app_key, version, format, nonce, timestamp). A GET request is signed over the query plus
 * the common parameters and rebuilt with all of them in its query. A request with a body is signed
 * over the common parameters alone and gets them as headers, in the query, and in the body when
 * the body is a form, a multipart or has no content type. injectParamsIntoUrl does the final query
 * rewrite and adds the token header; a non-GET request without a body passes through unchanged.
 */
package com.elmetra.kids.intercepter;

import android.util.Log;

import com.elmetra.kids.utils.Global;
import com.elmetra.kids.utils.MD5Utils;
import com.elmetra.kids.utils.StringUtils;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {

    private static final String TAG = "TokenInterceptor";

    public TokenInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // req starts as the original request, so a request that is neither GET nor has a body is
        // forwarded untouched.
        Request req = request;
        //1.url携带参数
        HttpUrl url = request.url();
        Set<String> names = url.queryParameterNames();
        Iterator<String> iterator = names.iterator();
        // A HashMap keeps one value per name and queryParameter returns the first value, so a
        // query like ?id=1&id=2 contributes only id=1.
        Map<String, String> reqUrlParams = new HashMap<>();
        while (iterator.hasNext()) {
            String name = iterator.next();
            String val = url.queryParameter(name);
            reqUrlParams.put(name, val);
        }
        //2.公共参数
        Map<String, String> mParams = new TreeMap<>();
        // mParams is a TreeMap, so its keys iterate sorted: app_key, format, nonce, sign (once
        // added), timestamp, version.
        mParams.put("app_key",    "YOUR_APP_KEY");
        mParams.put("version", "v2");
        mParams.put("format", "json");
        // The nonce is the millisecond clock, a literal "0", then a random int from 1 to 10000;
        // for example clock 1234 and random 57 give "1234057".
        mParams.put("nonce", System.currentTimeMillis() + "0" + ((int) (Math.random() * 10000 + 1)));
        // The timestamp is in whole seconds, so two requests within the same second share it and
        // differ only by nonce.
        mParams.put("timestamp", String.valueOf(getSecondTimestampTwo(new Date())));
        Map<String, String> mAllParams = new TreeMap<>();
        mAllParams.putAll(reqUrlParams);
        // The common params are put last, so they replace any query parameter with the same name.
        mAllParams.putAll(mParams);
        Log.i(TAG, "intercept: "+ reqUrlParams);
        RequestBody requestBody = request.body();
        //GET方式        直接将url+公共参数    此方式请求参数拼接到url后
        if (request.method().equals("GET")) {
            // The sign is computed before "sign" is put into the map, so it never covers itself;
            // its input is every param in key order plus the secret.
            String urlParams = StringUtils.tranfer_param_v2(mAllParams);
            mAllParams.put("sign", MD5Utils.getStringMD5(urlParams + "YOUR_SIGN_SECRET"));
            // The query is cleared first: mAllParams holds the original query params already.
            req = injectParamsIntoUrl(request.url().newBuilder().encodedQuery(""), request.newBuilder(), mAllParams, Global.getToken());
        }

        // Bodies are signed over the common params only; the original query parameters stay in the
        // URL and the common params are added after them.
        if (requestBody != null && requestBody instanceof RequestBody) {
            // Only the common params feed this sign, so a request's own query or body fields do
            // not change it.
            String signParams = StringUtils.tranfer_param_v2(mParams);
            mParams.put("sign", MD5Utils.getStringMD5(signParams + "YOUR_SIGN_SECRET"));
            //3.1 如果是FormBody.方式 我们把公共参数加入实体参数中
            //方式二：不但在请求头添加公共参数，把公共参数加入form表单中
            if (requestBody instanceof FormBody) {
                FormBody.Builder builder = new FormBody.Builder();
                FormBody formBody = (FormBody) requestBody;
                int formBodySize = formBody.size();
                Request.Builder head = request.newBuilder();
                for (int i = 0; i < formBodySize; i++) {
                    // The original fields are copied first in their order; the common params are
                    // appended after them.
                    builder.add(formBody.name(i), formBody.value(i));
                }
                for (Map.Entry<String, String> entry : mParams.entrySet()) {
                    builder.add(entry.getKey(), entry.getValue());
                    // addHeader appends rather than replaces, so a header already on the request
                    // with one of these names is sent twice.
                    head.addHeader(entry.getKey(), entry.getValue());
                }
                //重建request
                req = injectParamsIntoUrl(head.post(builder.build()).build().url().newBuilder(), head, mParams, Global.getToken());
            }
            //4.1 如果是Multipart.方式 我们把公共参数加入实体参数中
            else if (requestBody instanceof MultipartBody) {
                List<MultipartBody.Part> multipartBodyList = ((MultipartBody) requestBody).parts();
                // The rebuilt body is always of type FORM, whatever the original multipart type
                // was; the original parts are reused as they are.
                MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                Request.Builder head = request.newBuilder();
                for (MultipartBody.Part part : multipartBodyList) {
                    multipartBodyBuilder.addPart(part);
                }
                //遍历添加自己的额外参数
                for (Map.Entry<String, String> entry : mParams.entrySet()) {
                    multipartBodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
                    head.addHeader(entry.getKey(), entry.getValue());
                }
                req = injectParamsIntoUrl(head.post(multipartBodyBuilder.build()).build().url().newBuilder(), head, mParams, Global.getToken());
            }
            //5.为空 指定POST请求
            else if(requestBody.contentType() == null){
                // This form holds only the common params; nothing from the original body is copied
                // into it.
                FormBody.Builder builder = new FormBody.Builder();
                Request.Builder head = request.newBuilder();
                for (Map.Entry<String, String> entry : mParams.entrySet()) {
                    builder.add(entry.getKey(), entry.getValue());
                    head.addHeader(entry.getKey(), entry.getValue());
                }
                //重建request
                req = injectParamsIntoUrl(head.post(builder.build()).build().url().newBuilder(), head, mParams, Global.getToken());
            }else {
                //3.2如果是字符拼接。或者image,file类型 我们把公共参数加入POST请求的url后面
                Request.Builder head = request.newBuilder();
                for (Map.Entry<String, String> entry : mParams.entrySet()) {
                    head.addHeader(entry.getKey(), entry.getValue());
                }
                // The original body is reused unchanged; here and in the other body branches
                // post(...) makes the rebuilt request a POST.
                req = injectParamsIntoUrl(head.post(request.body()).build().url().newBuilder(), head, mParams, Global.getToken());
            }
        }
        return chain.proceed(req);
    }

    /**
     * Adds paramsMap to the builder's query and adds the Authorization header. Returns null for
     * an empty map, but every caller passes at least the common params.
     */
    private Request injectParamsIntoUrl(HttpUrl.Builder httpUrlBuilder,
                                        Request.Builder requestBuilder,
                                        Map<String, String> paramsMap, String token) {
        //PS：这边添加完公共参数  OkHttp内部会自动将httpUrl拼成最后的Url 这边可以直接build
        if (paramsMap.size() > 0) {
            // 遍历map中所有参数到builder
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                // addQueryParameter appends, so a name already in the URL gains a second value;
                // only the GET path clears the query first.
                httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            // A null token sends an empty Authorization header instead of omitting it.
            requestBuilder.addHeader("Authorization", token == null ? "" : token)
                        .url(httpUrlBuilder.build());
            // 返回
            return requestBuilder.build();
        }
        //参数为空时返回null
        return null;
    }

    /***
     * 根据传入的Date，获取Unix时间戳
     *
     * @param sdate Date
     * @return int 秒级 10位
     */
    private static int getSecondTimestampTwo(Date sdate) {
        if (null == sdate) return 0;
        // For example 1500 ms gives "1" and then 1; a count of seconds above Integer.MAX_VALUE
        // would make Integer.valueOf throw NumberFormatException.
        String timestamp = String.valueOf(sdate.getTime() / 1000);
        return Integer.valueOf(timestamp);
    }
}
