// Stand-in for the maker's SDK interface IProgressbarCallBack: download progress of one document (file bytes plus offset within all files).
package com.gogotown.app.sdk.business.html;

public interface IProgressbarCallBack {
    void onLoading(int documentId, long fileTotal, long fileCurrent, long offsetBytes, long allBytes);
}
