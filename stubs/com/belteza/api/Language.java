// Stand-in for the host application's API.
package com.belteza.api;

import java.util.*;

public class Language {
    // From languages/<fileName>.properties in the caller's bundle.
    public static String getTranslatedText(String fileName, String key) {
        ClassLoader loader = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass().getClassLoader();
        return ResourceBundle.getBundle("languages." + fileName, Locale.getDefault(), loader).getString(key);
    }
}
