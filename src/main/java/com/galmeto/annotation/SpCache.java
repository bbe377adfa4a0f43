package com.galmeto.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** A service method whose answer its repository caches with the given strategy. */
@Retention(RetentionPolicy.RUNTIME)
public @interface SpCache {
    NetworkFetchStrategy fetchStrategy();
}
