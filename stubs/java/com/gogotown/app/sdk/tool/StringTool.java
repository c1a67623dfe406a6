// Stand-in for the maker's SDK class StringTool: checks for a mainland mobile number and an e-mail address.
package com.gogotown.app.sdk.tool;

public class StringTool {
    public static boolean matePhoneNumber(String text) {
        return text != null && text.matches("^1\\d{10}$");
    }

    public static boolean mateEmail(String text) {
        return text != null && text.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }
}
