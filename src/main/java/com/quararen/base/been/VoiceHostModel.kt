package com.quararen.base.been

class VoiceHostModel
