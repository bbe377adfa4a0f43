package com.galmeto.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a cache provider class with the key it is known by.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Provider {
    String providerKey();
}
