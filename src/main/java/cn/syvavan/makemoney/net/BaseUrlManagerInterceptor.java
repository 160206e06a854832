package cn.syvavan.makemoney.net;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Points requests at another server without rebuilding Retrofit. IPChangeDialog gives it the new
 * base URL and, as the original, the base URL in use until then (Config.API_SERVER_URL_TEST); each
 * request whose URL starts with an original base URL is sent to the same path under the new one.
 * Retrofit keeps building URLs under its fixed base, so every original given so far stays mapped:
 * after a second change the requests (still under the first base) go to the latest address.
 */
public class BaseUrlManagerInterceptor implements Interceptor {
    private final Set<String> originalBaseUrls = new CopyOnWriteArraySet<>();
    private volatile String newBaseUrl;

    public void setNewBaseUrl(String newBaseUrl) {
        this.newBaseUrl = trimSlash(newBaseUrl);
    }

    public void setOriginalBaseUrl(String originalBaseUrl) {
        if (originalBaseUrl != null) {
            originalBaseUrls.add(trimSlash(originalBaseUrl));
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String target = newBaseUrl;
        if (target == null) {
            return chain.proceed(request);
        }
        String url = request.url().toString();
        for (String original : originalBaseUrls) {
            if (url.startsWith(original) && (url.length() == original.length() || "/?#".indexOf(url.charAt(original.length())) >= 0)) {
                String rewritten = target + url.substring(original.length());
                HttpUrl newUrl = HttpUrl.parse(rewritten);
                if (newUrl == null) {
                    // The entered address is not an http(s) URL; the request fails with this message.
                    throw new IOException("服务器地址无效: " + target);
                }
                return chain.proceed(request.newBuilder().url(newUrl).build());
            }
        }
        return chain.proceed(request);
    }

    private static String trimSlash(String url) {
        if (url == null) {
            return null;
        }
        String s = url.trim();
        while (s.endsWith("/")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }
}
