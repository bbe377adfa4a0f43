/*
 * An empty class, so equals and hashCode fall back to identity.
 */
package com.quararen.base.been

class ExchangeGiftBean
