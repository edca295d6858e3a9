package com.melravex.communal.library.util;

/**
 * Same as the app's Json (fromJson, toJson, toList).
 */
public class JsonUtil extends com.cyritia.yunqi_t.utils.Json {
}
