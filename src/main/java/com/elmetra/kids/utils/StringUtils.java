package com.elmetra.kids.utils;

import java.util.Map;
import java.util.TreeMap;

public class StringUtils {

    /**
     * The string a request sign is made from: the params sorted by name, as name=value joined by
     * '&'.
     */
    public static String tranfer_param_v2(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
