/*
 * Two helpers: one reformats any object's toString() text by starting new indented lines at
 * brackets and commas, and the other copies a DOM NodeList into a Kotlin list in index order.
 */
package kr.co.dorlaro.coviad

import org.w3c.dom.Node
import org.w3c.dom.NodeList

fun Any.prettyPrint(): String {
    var indentLevel = 0
    val indentWidth = 4
    val text = toString()
    val sb = StringBuilder(text.length)
    var i = 0
    while (i < text.length) {
        val ch = text[i]
        if (ch == '(' || ch == '[' || ch == '{') {
            sb.appendLine(ch).append(prettyPrintPadding(++indentLevel, indentWidth))
        } else if (ch == ')' || ch == ']' || ch == '}') {
            sb.appendLine().append(prettyPrintPadding(--indentLevel, indentWidth)).append(ch)
        } else if (ch == ',') {
            // For example "A(x, y)" becomes "A(", "    x,", "    y", ")". At the end of the text,
            // getOrElse yields the comma itself, so the lookahead never goes out of bounds.
            sb.appendLine(ch).append(prettyPrintPadding(indentLevel, indentWidth))
            // skip a single space following the comma
            if (text.getOrElse(i + 1) { ch } == ' ') i++
        } else sb.append(ch)
        i++
    }
    return sb.toString()
}

private fun prettyPrintPadding(indentLevel: Int, indentWidth: Int) = "".padStart(indentLevel * indentWidth)

fun NodeList.asList(): List<Node> {
    val len = length
    val list: MutableList<Node> = ArrayList(len)
    for (i in 0 until len) list += item(i)
    return list
}
