package com.seltarel.light2345.baseservice.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class whose names must survive obfuscation (JSON beans read by field name).
 * The keep rule: -keep @com.seltarel.light2345.baseservice.annotation.NotProguard class * { *; }
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface NotProguard {
}
