/*
 * Declares a class with no fields or methods beyond those of Any.
 */
package com.quararen.base.been

class SearchItemBean
