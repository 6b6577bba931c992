package ru.allelin.core

import kotlinx.serialization.json.JsonElement

/** An amount as the server sends it (a number or a decimal string); OrderUtils.formatMoney reads it. */
typealias Money = JsonElement
