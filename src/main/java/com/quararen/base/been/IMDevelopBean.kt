package com.quararen.base.been

/** The hosts and IM settings of the backend in use: new_main is the API host. */
class IMDevelopBean(
    var new_main: String? = null,
    var main: String? = null,
    var imBigGroupID: String? = null,
    var prefix: String? = null,
    var zs_prefix: String? = null
)
