// Stand-in for the maker's SDK class DES3Tool: encrypts request values (passwords) with DESede/ECB/PKCS5Padding + Base64; the server shares KEY.
package com.gogotown.app.sdk.tool;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DES3Tool {
    /** 24-byte DESede key shared with the server (the maker's key is not available). */
    public static final String KEY = "GoGoTown3DesProtocolKey!";

    public static String encode(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "DESede"));
        return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
