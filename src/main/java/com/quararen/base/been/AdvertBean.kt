/*
 * An advert's picture, link and title; each stays null until set.
 */
package com.quararen.base.been

class AdvertBean(var img: String? = null, var href: String? = null, var title: String? = null)
