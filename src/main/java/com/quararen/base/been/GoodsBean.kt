/*
 * An empty class whose instances carry no data, only their type.
 */
package com.quararen.base.been

class GoodsBean
