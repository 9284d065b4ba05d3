/*
 * Result of a permission check: granted or denied, with nothing in between.
 */
package com.zenvitec.permission

enum class GrantStatus {
    GRANTED,
    DENIED,
}
