package com.galmeto.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** A service method with the default values of some of its fields. */
@Retention(RetentionPolicy.RUNTIME)
public @interface AutoApi {
    String[] keys() default {};

    String[] defaultValues() default {};
}
