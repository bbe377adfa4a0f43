package com.quararen.audiortc

/** The RTC engine's voice changer presets; OFF is the plain voice. */
object VoiceChanger {
    const val VOICE_CHANGER_OFF = 0
}
