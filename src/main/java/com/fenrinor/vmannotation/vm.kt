package com.fenrinor.vmannotation

/** A view-model field that the class's generated <Class>_vmBinding fills. */
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
annotation class vm
