/*
 * Declares six argument-less step methods that an implementing class must supply.
 */
package com.quararen.living.dialog

interface FragmentOperateImp {
    /**
     * 操作方法
     */
    fun stepOne()

    fun stepTwo()

    fun stepThree()

    fun stepFour()

    fun stepFive()

    fun stepSix()
}
