/*
 * An empty class; UserVm.addBlack hands on a new one whenever the answer's data is null.
 */
package com.quararen.base.been

class BaseBean
