package com.quararen.base.been

class MusicBean
