package com.galmeto.base.bean

/** The boot advert: its image, the page it links to and that page's title. */
class BootModel(var img: String = "", var href: String = "", var title: String = "")
