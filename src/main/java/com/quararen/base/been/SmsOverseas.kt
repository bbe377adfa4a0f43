/*
 * Holds nothing: the class takes no arguments and its body is empty.
 */
package com.quararen.base.been

class SmsOverseas
