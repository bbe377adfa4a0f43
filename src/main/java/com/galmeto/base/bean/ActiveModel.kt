package com.galmeto.base.bean

/** The activity the main screen shows once a day: its picture, title and page (no page, no popup). */
class ActiveModel(var url: String? = null, var img: String = "", var title: String = "")
