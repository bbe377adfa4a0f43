package com.galmeto.base.bean

/** The user's share card. */
class ShareuserModel
