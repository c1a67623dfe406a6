// Stand-in for the maker's SDK interface IDataCallBack: receives the result of an HTTP request (code, request id, result or message).
package com.gogotown.app.sdk.business.html;

public interface IDataCallBack {
    void handleHttpResult(int resultCode, int requestId, Object obj);
}
