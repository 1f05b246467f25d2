/*
 * Data holder naming a language with its ringtone count and id.
 */
package com.zalreria.wahegurukiphoto.ikonkar.models

data class LanguageRingtone(
    val name: String,
    val ringtonecount: Int,
    val language_id: Int
)
