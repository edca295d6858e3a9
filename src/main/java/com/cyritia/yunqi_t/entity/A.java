/*
 * An empty public class with no fields, methods or behavior.
 */
package com.cyritia.yunqi_t.entity;

public class A {
}
