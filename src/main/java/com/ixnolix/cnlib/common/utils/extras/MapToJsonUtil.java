package com.ixnolix.cnlib.common.utils.extras;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.Map;

/**
 * Map 转 JSON 文本
 */
public class MapToJsonUtil {

    /** pretty 为 true 时带缩进换行 */
    public static String toJsonStr(boolean pretty, Map<String, ?> map) {
        // Both branches use fastjson defaults. PrettyFormat only adds whitespace.
        return pretty ? JSON.toJSONString(map, SerializerFeature.PrettyFormat) : JSON.toJSONString(map);
    }
}
