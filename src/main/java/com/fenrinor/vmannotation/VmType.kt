package com.fenrinor.vmannotation

/** Where a bound view model comes from: FROM_NEW, one of the owner's own. */
enum class VmType {
    FROM_NEW
}
