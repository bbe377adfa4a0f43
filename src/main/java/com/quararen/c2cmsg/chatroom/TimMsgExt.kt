package com.quararen.c2cmsg.chatroom

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A chat row's time header for a time in milliseconds: "MM-dd HH:mm". */
fun formatMsgTime(millis: Long): String = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date(millis))
