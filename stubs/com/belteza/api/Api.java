// Stand-in for the host application's API.
package com.belteza.api;

import java.util.*;

public class Api {
    public static Dictionary<String, Object> addMenuComponent(String menu, boolean b) {
        return new Hashtable<>(Map.of("menu", menu));
    }
}
