/*
 * Returns the HttpResult unchanged when its code is 200, 310, 311 or 320. Any other code throws
 * ApiException carrying the code and message; inside an Rx operator this ends the stream in
 * onError, where SubscriberCallBack's ApiException branch handles it.
 */
package cn.syvavan.makemoney.rx;

import cn.syvavan.makemoney.net.ApiException;

import io.reactivex.functions.Function;

/***
 * 默认回调
 */
public class HttpResultFunc<T> implements Function<HttpResult<T>, HttpResult<T>> {
    @Override
    public HttpResult<T> apply(HttpResult<T> httpResult) throws Exception {

        if (httpResult.getCode() != 200
                && httpResult.getCode() != 310
                && httpResult.getCode() != 311
                && httpResult.getCode() != 320) {//如果服务器端返回的Code不是200、310、311、320,则抛出异常

            //请求错误
            throw new ApiException(httpResult.getCode(), httpResult.getMessage());
        }
        return httpResult;
    }

}
