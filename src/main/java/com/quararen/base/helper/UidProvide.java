package com.quararen.base.helper;

/** Gives the logged-in user's uid; Kotlin callers read it as the property uid. */
public interface UidProvide {
    String getUid();
}
